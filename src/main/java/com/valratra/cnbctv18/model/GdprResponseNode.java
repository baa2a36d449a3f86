/*
 * Holds a response record with a key, a web URL, and status and text values for a page, a checkbox
 * and a submit action, and lets it travel inside an Android Parcel. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order: key, web_url, page_status, checkbox_status,
 * checkbox_text, submit_status, submit_text. That order differs from the order the fields are
 * declared in. The two methods must stay in step, since a Parcel carries no field names. The only
 * constructor is the protected Parcel one, so outside this package instances come from CREATOR.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GdprResponseNode implements Parcelable {

    /**
     * Boxed Integer, so a missing status can be null; the parcel code encodes that null with a
     * flag byte placed ahead of the value.
     */
    private Integer checkbox_status;

    private String checkbox_text;

    /**
     * Reads values in exactly the order writeToParcel wrote them; each Integer is preceded by a
     * flag byte, where 0 means null and any other value means an int follows.
     */
    protected GdprResponseNode(Parcel in) {
        key = in.readString();
        web_url = in.readString();
        if (in.readByte() == 0) {
            page_status = null;
        } else {
            page_status = in.readInt();
        }
        if (in.readByte() == 0) {
            checkbox_status = null;
        } else {
            checkbox_status = in.readInt();
        }
        checkbox_text = in.readString();
        if (in.readByte() == 0) {
            submit_status = null;
        } else {
            submit_status = in.readInt();
        }
        submit_text = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates an array of the requested size with every slot null.
     */
    public static final Creator<GdprResponseNode> CREATOR = new Creator<GdprResponseNode>() {
        @Override
        public GdprResponseNode createFromParcel(Parcel in) {
            return new GdprResponseNode(in);
        }

        @Override
        public GdprResponseNode[] newArray(int size) {
            return new GdprResponseNode[size];
        }
    };

    public Integer getCheckbox_status() {
        return checkbox_status;
    }

    public String getCheckbox_text() {
        return checkbox_text;
    }

    public String getKey() {
        return key;
    }

    public Integer getPage_status() {
        return page_status;
    }

    public Integer getSubmit_status() {
        return submit_status;
    }

    public String getSubmit_text() {
        return submit_text;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setCheckbox_status(Integer checkbox_status) {
        this.checkbox_status = checkbox_status;
    }

    public void setCheckbox_text(String checkbox_text) {
        this.checkbox_text = checkbox_text;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPage_status(Integer page_status) {
        this.page_status = page_status;
    }

    public void setSubmit_status(Integer submit_status) {
        this.submit_status = submit_status;
    }

    public void setSubmit_text(String submit_text) {
        this.submit_text = submit_text;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    private String key;


    private String web_url;


    private Integer page_status;


    private Integer submit_status;

    private String submit_text;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(web_url);
        // Example: page_status 5 writes byte 1 then int 5, while null writes byte 0 alone, so the
        // reader knows whether to consume an int.
        if (page_status == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(page_status);
        }
        if (checkbox_status == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(checkbox_status);
        }
        dest.writeString(checkbox_text);
        if (submit_status == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(submit_status);
        }
        dest.writeString(submit_text);
    }
}
