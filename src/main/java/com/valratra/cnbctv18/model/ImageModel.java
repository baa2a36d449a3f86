/*
 * Gallery photo holding an image address and a caption. It goes into a Parcel as two strings and
 * comes back in the same order.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

/**
 * One photo of a gallery. Parcelable because the gallery list goes to FullImageActivity as
 * "PHOTOS_LIST".
 */
public class ImageModel implements IBaseEntity, Parcelable {

    private String post_image;

    private String post_caption;

    /**
     * Reads image then caption, matching writeToParcel; swapping the order on only one side would
     * swap the two values.
     */
    protected ImageModel(Parcel in) {
        post_image = in.readString();
        post_caption = in.readString();
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public String getPost_caption() {
        return post_caption;
    }

    public String getPost_image() {
        return post_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing caption comes back as null rather than empty.
        dest.writeString(post_image);
        dest.writeString(post_caption);
    }
}
