/*
 * Carries one tab's API URL, dimension, category id, name, news type and a three-state has_sub
 * flag, and implements Parcelable so the tab can move between Android components. The
 * four-argument constructor sets only four fields, so NS_NewsType and has_sub stay null until
 * their setters run. writeToParcel and the Parcel constructor must handle the same six values in
 * the same order, because a Parcel stores no field names.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TabModel implements Parcelable {
    private String api_url;

    public String getNS_NewsType() {
        return NS_NewsType;
    }

    public void setNS_NewsType(String NS_NewsType) {
        this.NS_NewsType = NS_NewsType;
    }

    private String NS_NewsType;

    public Boolean getHas_sub() {
        return has_sub;
    }

    public void setHas_sub(Boolean has_sub) {
        this.has_sub = has_sub;
    }

    private Boolean has_sub;
    private String dimension;
    private String category_id;
    private String name;

    public TabModel(String api_url, String dimension, String category_id, String name) {
        this.api_url = api_url;
        this.dimension = dimension;
        this.category_id = category_id;
        this.name = name;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding or moving a field in
     * only one of the two methods shifts every later value.
     */
    protected TabModel(Parcel in) {
        api_url = in.readString();
        // 2 marks a null has_sub
        byte tmpHas_sub = in.readByte();
        // Any byte other than 2 or 0 decodes as true, so 1 gives true and 0 gives false.
        has_sub = tmpHas_sub == 2 ? null : tmpHas_sub != 0;
        dimension = in.readString();
        category_id = in.readString();
        name = in.readString();
        NS_NewsType = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild TabModel objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<TabModel> CREATOR = new Parcelable.Creator<TabModel>() {
        @Override
        public TabModel createFromParcel(Parcel in) {
            return new TabModel(in);
        }

        @Override
        public TabModel[] newArray(int size) {
            return new TabModel[size];
        }
    };

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(api_url);
        // Writes null as 2, true as 1 and false as 0, matching the decode in the Parcel
        // constructor.
        parcel.writeByte((byte) (has_sub == null ? 2 : has_sub ? 1 : 0));
        parcel.writeString(dimension);
        parcel.writeString(category_id);
        parcel.writeString(name);
        parcel.writeString(NS_NewsType);
    }
}
