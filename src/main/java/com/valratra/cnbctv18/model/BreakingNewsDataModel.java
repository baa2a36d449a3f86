/*
 * Holds four fields of one item, an Integer ID and three Strings, through plain getters and
 * setters with no other logic. Each field starts null. The class implements IBaseEntity but not
 * Parcelable, so unlike BaseListingDataModel it cannot travel through a Parcel.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

public class BreakingNewsDataModel implements IBaseEntity {
    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    private Integer ID;

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    private String post_title;

    public String getPost_content_type() {
        return post_content_type;
    }

    public void setPost_content_type(String post_content_type) {
        this.post_content_type = post_content_type;
    }

    private String post_content_type;

    public String getStoryrssurl() {
        return storyrssurl;
    }

    public void setStoryrssurl(String storyrssurl) {
        this.storyrssurl = storyrssurl;
    }

    private String storyrssurl;
}
