/*
 * Holds one menu section and makes it Parcelable, so the whole nested menu can travel in a Parcel.
 * It carries a story section, dimension, RSS URL, status, refresh rate and a list of
 * MenuNodeDataModel entries. writeToParcel and the Parcel constructor use the same order:
 * storysection, dimension, RssURL, data, status, refresh_rate. Nested entries are written and read
 * through MenuNodeDataModel's own parcel code. The only constructor is the protected Parcel one,
 * so outside this package instances come from CREATOR.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MenuNodeModel implements Parcelable {

    private String storysection;

    private String dimension;


    private String RssURL;

    private Integer status;

    /**
     * Boxed Integer, null when absent; nothing here limits its range or checks that it is
     * positive.
     */
    private Integer refresh_rate;


    private List<MenuNodeDataModel> data = null;

    protected MenuNodeModel(Parcel in) {
        storysection = in.readString();
        dimension = in.readString();
        RssURL = in.readString();
        if (in.readByte() == 0x01) {
            data = new ArrayList<MenuNodeDataModel>();
            // Uses MenuNodeDataModel's class loader so each nested element is rebuilt through its
            // CREATOR; the result is a new ArrayList.
            in.readList(data, MenuNodeDataModel.class.getClassLoader());
        } else {
            data = null;
        }
        // status and refresh_rate use a 32-bit int flag, not the byte flag used for data. Reading
        // and writing must switch together, or every later value is read from the wrong position.
        if (in.readInt() != 1) {
            status = null;
        } else {
            status = in.readInt();
        }

        if (in.readInt() != 1) {
            refresh_rate = null;
        } else {
            refresh_rate = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storysection);
        dest.writeString(dimension);
        dest.writeString(RssURL);
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }
        // Example: status 3 with a null refresh_rate writes the ints 1, 3, 0, and the reader
        // rebuilds status 3 and refresh_rate null.
        if (status == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(status);
        }

        if (refresh_rate == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(refresh_rate);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuNodeModel> CREATOR = new Creator<MenuNodeModel>() {
        @Override
        public MenuNodeModel createFromParcel(Parcel in) {
            return new MenuNodeModel(in);
        }

        @Override
        public MenuNodeModel[] newArray(int size) {
            return new MenuNodeModel[size];
        }
    };

    public String getStorysection() {
        return storysection;
    }

    public void setStorysection(String storysection) {
        this.storysection = storysection;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getRssURL() {
        return RssURL;
    }

    public void setRssURL(String RssURL) {
        this.RssURL = RssURL;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRefresh_rate() {
        return refresh_rate;
    }

    public void setRefresh_rate(Integer refresh_rate) {
        this.refresh_rate = refresh_rate;
    }

    public List<MenuNodeDataModel> getData() {
        return data;
    }

    public void setData(List<MenuNodeDataModel> data) {
        this.data = data;
    }

}
