/*
 * A menu tab entry with four strings: api_url, dimension, category_id and name. They are parceled
 * and read back in that fixed order.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub-section of a menu entry, shown as a tab. Parcelable because MenuNodeDataModel writes it
 * with Parcel.writeList.
 */
public class MenuSubcategoryModel implements Parcelable {

    private String api_url;

    private String dimension;

    private String category_id;

    private String name;

    /**
     * Must read in exactly the order writeToParcel writes: api_url, dimension, category_id, name.
     * Because all four are strings, a mismatch would not fail; it would silently move values into
     * the wrong fields.
     */
    protected MenuSubcategoryModel(Parcel in) {
        api_url = in.readString();
        dimension = in.readString();
        category_id = in.readString();
        name = in.readString();
    }

    /**
     * Found by Parcel through reflection under this exact public static name when list elements
     * are rebuilt.
     */
    public static final Creator<MenuSubcategoryModel> CREATOR = new Creator<MenuSubcategoryModel>() {
        @Override
        public MenuSubcategoryModel createFromParcel(Parcel in) {
            return new MenuSubcategoryModel(in);
        }

        @Override
        public MenuSubcategoryModel[] newArray(int size) {
            return new MenuSubcategoryModel[size];
        }
    };

    public String getApi_url() {
        return api_url;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getDimension() {
        return dimension;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the four may be null, since writeString and readString carry null through
        // unchanged.
        dest.writeString(api_url);
        dest.writeString(dimension);
        dest.writeString(category_id);
        dest.writeString(name);
    }
}
