/*
 * Carries the string attributes of one listing entry, and can be passed between Android components
 * as a Parcelable. writeToParcel emits eleven strings in a fixed order. CREATOR rebuilds an
 * instance by calling the protected constructor, which reads them back in that same order.
 * Implementing IBaseEntity lets it sit in lists typed on that interface beside other listing
 * items.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

public class BaseListingAdDataModel implements IBaseEntity, Parcelable {

    private String type;

    private String NS_NewsType;

    private String post_content_type;

    private String post_type;

    private String content_type;

    private String view_type;

    private String image_width;

    private String image_height;

    private String priority;

    private String storyrssurl;

    private String status;

    /**
     * Reads the eleven strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field. This is
     * the only constructor, so code outside the package and subclasses obtains instances through
     * CREATOR.
     */
    protected BaseListingAdDataModel(Parcel in) {
        type = in.readString();
        NS_NewsType = in.readString();
        post_content_type = in.readString();
        post_type = in.readString();
        content_type = in.readString();
        view_type = in.readString();
        image_width = in.readString();
        image_height = in.readString();
        priority = in.readString();
        storyrssurl = in.readString();
        status = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android calls it to rebuild single instances and arrays
     * when unmarshalling.
     */
    public static final Creator<BaseListingAdDataModel> CREATOR = new Creator<BaseListingAdDataModel>() {
        @Override
        public BaseListingAdDataModel createFromParcel(Parcel in) {
            return new BaseListingAdDataModel(in);
        }

        @Override
        public BaseListingAdDataModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null until the platform
            // fills them.
            return new BaseListingAdDataModel[size];
        }
    };

    public String getContent_type() {
        return content_type;
    }

    public String getImage_height() {
        return image_height;
    }

    public String getImage_width() {
        return image_width;
    }

    public String getNS_NewsType() {
        return NS_NewsType;
    }

    public String getPost_content_type() {
        return post_content_type;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getPriority() {
        return priority;
    }

    public String getStatus() {
        return status;
    }

    public String getStoryrssurl() {
        return storyrssurl;
    }

    public String getType() {
        return type;
    }

    public String getView_type() {
        return view_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setImage_height(String image_height) {
        this.image_height = image_height;
    }

    public void setImage_width(String image_width) {
        this.image_width = image_width;
    }

    public void setNS_NewsType(String NS_NewsType) {
        this.NS_NewsType = NS_NewsType;
    }

    public void setPost_content_type(String post_content_type) {
        this.post_content_type = post_content_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoryrssurl(String storyrssurl) {
        this.storyrssurl = storyrssurl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(NS_NewsType);
        dest.writeString(post_content_type);
        dest.writeString(post_type);
        dest.writeString(content_type);
        dest.writeString(view_type);
        dest.writeString(image_width);
        dest.writeString(image_height);
        dest.writeString(priority);
        dest.writeString(storyrssurl);
        dest.writeString(status);
    }
}
