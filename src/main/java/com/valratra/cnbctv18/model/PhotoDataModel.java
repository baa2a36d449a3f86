/*
 * Parcelable wrapper around one PhotoListingModel reference, with the static CREATOR that Android
 * uses to rebuild instances and arrays from a Parcel.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoDataModel implements Parcelable {
    private PhotoListingModel photolisting;

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing. A rebuilt
     * instance therefore holds a null photolisting until setPhotoListingModel is called.
     */
    protected PhotoDataModel(Parcel in) {

    }

    public static final Creator<PhotoDataModel> CREATOR = new Creator<PhotoDataModel>() {
        @Override
        public PhotoDataModel createFromParcel(Parcel in) {
            return new PhotoDataModel(in);
        }

        @Override
        public PhotoDataModel[] newArray(int size) {
            return new PhotoDataModel[size];
        }
    };

    public PhotoListingModel getPhotoListingModel() {
        return photolisting;
    }

    public void setPhotoListingModel(PhotoListingModel photolisting) {
        this.photolisting = photolisting;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
