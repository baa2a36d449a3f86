/*
 * Holds one menu entry and makes it Parcelable: API URLs, name, category id, dimension, ad image
 * fields, flags and two nested lists (subcategories and listing nodes). writeToParcel and the
 * Parcel constructor share one fixed field order that differs from the declaration order. Each
 * nullable value carries a marker ahead of its data, so null and present values read back
 * distinctly. A public no-argument constructor also exists, so instances can be built empty, with
 * every field null, and filled through setters.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MenuNodeDataModel implements Parcelable {

    private String api_url;

    private Integer new_category = null;

    /**
     * Boxed Boolean with three states; the parcel code writes it as one byte: 2 for null, 1 for
     * true, 0 for false.
     */
    private Boolean has_sub;

    private String dimension;

    /**
     * Held as a String, unlike the Integer category_id in LiveTvDataModel.
     */
    private String category_id;

    private String name;

    public void setAppend_query(String append_query) {
        this.append_query = append_query;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setApi_url_new(String api_url_new) {
        this.api_url_new = api_url_new;
    }

    private String append_query;

    private String img_url;

    private String api_url_new;

    private String adimg;

    private String adimg_url;

    private String NS_NewsType;

    private String open_website;

    /**
     * Both lists start null. A non-null empty list is parcelled with flag 1 and comes back as an
     * empty ArrayList, so null and empty survive a round trip as different values.
     */
    private List<MenuSubcategoryModel> subcategory = null;

    private List<BaseListingNodeModel> list_data = null;

    public MenuNodeDataModel() {
    }

    protected MenuNodeDataModel(Parcel in) {
        api_url = in.readString();
        byte tmpHas_sub = in.readByte();
        // Only 2 maps to null and only 0 to false, so any other byte also reads as true; for
        // example, byte 1 gives Boolean.TRUE.
        has_sub = tmpHas_sub == 2 ? null : tmpHas_sub != 0;
        dimension = in.readString();
        category_id = in.readString();
        name = in.readString();
        adimg_url = in.readString();
        adimg = in.readString();
        NS_NewsType = in.readString();
        // Reads the list only when the flag equals 0x01, the value writeToParcel writes for
        // non-null lists. The elements are rebuilt with MenuSubcategoryModel's class loader, and
        // the result is always a new ArrayList, whatever list type was set before.
        if (in.readByte() == 0x01) {
            subcategory = new ArrayList<MenuSubcategoryModel>();
            in.readList(subcategory, MenuSubcategoryModel.class.getClassLoader());
        } else {
            subcategory = null;
        }
        if (in.readByte() == 0x01) {
            list_data = new ArrayList<BaseListingNodeModel>();
            in.readList(list_data, BaseListingNodeModel.class.getClassLoader());
        } else {
            list_data = null;
        }
        append_query = in.readString();
        img_url = in.readString();
        api_url_new = in.readString();
        // new_category uses the same 0/1 flag byte as the lists, but an int follows it instead of
        // a list.
        if (in.readByte() == 0) {
            new_category = null;
        } else {
            new_category = in.readInt();
        }
        open_website = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(api_url);
        dest.writeByte((byte) (has_sub == null ? 2 : has_sub ? 1 : 0));
        dest.writeString(dimension);
        dest.writeString(category_id);
        dest.writeString(name);
        dest.writeString(adimg_url);
        dest.writeString(adimg);
        dest.writeString(NS_NewsType);
        if (subcategory == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element through Parcel.writeValue, so every element must be of
            // a type Parcel can marshal, or the write throws a RuntimeException.
            dest.writeList(subcategory);
        }
        if (list_data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(list_data);
        }
        dest.writeString(append_query);
        dest.writeString(img_url);
        dest.writeString(api_url_new);
        if (new_category == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(new_category);
        }
        dest.writeString(open_website);
    }

    /**
     * Returning 0 tells Android the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuNodeDataModel> CREATOR = new Creator<MenuNodeDataModel>() {
        @Override
        public MenuNodeDataModel createFromParcel(Parcel in) {
            return new MenuNodeDataModel(in);
        }

        @Override
        public MenuNodeDataModel[] newArray(int size) {
            return new MenuNodeDataModel[size];
        }
    };


    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public Boolean getHas_sub() {
        return has_sub;
    }

    public void setHas_sub(Boolean has_sub) {
        this.has_sub = has_sub;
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

    public String getAdimg_url() {
        return adimg_url;
    }

    public void setAdimg_url(String adimg_url) {
        this.adimg_url = adimg_url;
    }

    public String getAdimg() {
        return adimg;
    }

    public void setAdimg(String adimg) {
        this.adimg = adimg;
    }

    public String getNS_NewsType() {
        return NS_NewsType;
    }

    public void setNS_NewsType(String NS_NewsType) {
        this.NS_NewsType = NS_NewsType;
    }

    public List<MenuSubcategoryModel> getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(List<MenuSubcategoryModel> subcategory) {
        this.subcategory = subcategory;
    }

    public List<BaseListingNodeModel> getList_data() {
        return list_data;
    }

    public void setList_data(List<BaseListingNodeModel> list_data) {
        this.list_data = list_data;
    }

    public String getAppend_query() {
        return append_query;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getApi_url_new() {
        return api_url_new;
    }

    public Integer getNew_category() {
        return new_category;
    }

    public void setNew_category(Integer new_category) {
        this.new_category = new_category;
    }

    public String getOpen_website() {
        return open_website;
    }

    public void setOpen_website(String open_website) {
        this.open_website = open_website;
    }
}
