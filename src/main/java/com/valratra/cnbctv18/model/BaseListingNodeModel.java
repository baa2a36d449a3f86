/*
 * A JSON-mapped listing block that can also cross a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them: two strings, then a presence byte, then the list
 * when the byte says one follows. Changing one side without the other shifts every later read.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of a listing: type "vertical" or "horizontal", the view_type of its items and the
 * items themselves. Parcelable because MenuNodeDataModel writes it with Parcel.writeList.
 */
public class BaseListingNodeModel implements IBaseEntity, Parcelable {

    private String type;

    private String view_type;

    /**
     * May stay null; the presence byte lets parceling keep null apart from an empty list, so after
     * a round trip a null list is still null and an empty one still empty.
     */
    private List<BaseListingDataModel> data = null;

    /**
     * Reads in the order writeToParcel writes: type, view_type, then a presence byte and the list.
     */
    protected BaseListingNodeModel(Parcel in) {
        type = in.readString();
        view_type = in.readString();
        // Only byte 1 means a list follows. For example, two items write type, view_type, 1 and
        // the list, while a null list writes type, view_type and 0.
        if (in.readByte() == 0x01) {
            data = new ArrayList<BaseListingDataModel>();
            // The app's class loader is passed because readList recreates each element by its own
            // class, which the framework loader cannot find for app classes.
            in.readList(data, BaseListingDataModel.class.getClassLoader());
        } else {
            data = null;
        }
    }

    /**
     * Parcel looks up this public static field named CREATOR by reflection when it rebuilds the
     * object.
     */
    public static final Creator<BaseListingNodeModel> CREATOR = new Creator<BaseListingNodeModel>() {
        @Override
        public BaseListingNodeModel createFromParcel(Parcel in) {
            return new BaseListingNodeModel(in);
        }

        @Override
        public BaseListingNodeModel[] newArray(int size) {
            return new BaseListingNodeModel[size];
        }
    };

    public List<BaseListingDataModel> getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getView_type() {
        return view_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(view_type);
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element through writeValue, so every element has to be a type
            // Parcel can write, such as a Parcelable.
            dest.writeList(data);
        }
    }
}
