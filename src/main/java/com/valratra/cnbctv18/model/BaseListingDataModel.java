/*
 * Holds one listing entry as plain mutable properties and lets Android pass it between components
 * through a Parcel. writeToParcel and the Parcel constructor handle every field in one fixed
 * sequence, and CREATOR sends unmarshalling to that constructor, so the two must stay in the same
 * order. A nullable Integer field travels as a presence byte, followed by an int only when a value
 * exists. Strings go straight through writeString and readString with no marker. The boolean share
 * flag is the last value in the stream.
 */
package com.valratra.cnbctv18.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

/**
 * Fields are declared in a different order from the one the Parcel methods use. Only the Parcel
 * order matters for marshalling, so moving declarations around is harmless, but reordering a read
 * or a write is not.
 */
public class BaseListingDataModel implements IBaseEntity, Parcelable {

    /**
     * This is the first value written and the first value read in the Parcel layout.
     */
    private String NS_NewsType;

    public String getPost_author() {
        return post_author;
    }

    public void setPost_author(String post_author) {
        this.post_author = post_author;
    }

    private String post_author;
    private String firstname;


    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    private String lastname;
    private String post_content_type;

    public String getPost_date_format() {
        return post_date_format;
    }

    public void setPost_date_format(String post_date_format) {
        this.post_date_format = post_date_format;
    }

    private String post_date_format;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    private String category_id;

    public String getPost_content_type() {
        return post_content_type;
    }

    public void setPost_content_type(String post_content_type) {
        this.post_content_type = post_content_type;
    }

    public Integer getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(Integer creationdate) {
        this.creationdate = creationdate;
    }

    /**
     * This is a boxed Integer that can be null, both after the no-argument constructor and after a
     * parcel carrying presence byte 0. Unboxing a null into an int at a call site throws
     * NullPointerException.
     */
    private Integer creationdate;

    public String getPost_modified_gmt() {
        return post_modified_gmt;
    }

    public void setPost_modified_gmt(String post_modified_gmt) {
        this.post_modified_gmt = post_modified_gmt;
    }

    private String post_modified_gmt;

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    /**
     * This is kept as the raw String. The class never converts it to a boolean, so any test of its
     * meaning is a text comparison done by the caller. The same holds for sponsored_post.
     */
    private String is_show;

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    private String publish_date;

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * This is parcelled like the other Integers. For example, a priority of 5 writes byte 1 and
     * then int 5, while a null priority writes only byte 0.
     */
    private Integer priority;

    public Integer getImage_width() {
        return image_width;
    }

    public void setImage_width(Integer image_width) {
        this.image_width = image_width;
    }

    public Integer getImage_height() {
        return image_height;
    }

    public void setImage_height(Integer image_height) {
        this.image_height = image_height;
    }

    /**
     * Width and height each get their own presence byte, so one can round-trip as null while the
     * other keeps a value.
     */
    private Integer image_width;
    private Integer image_height;

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    private String dimension;

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public String getSub_category_slug() {
        return sub_category_slug;
    }

    public void setSub_category_slug(String sub_category_slug) {
        this.sub_category_slug = sub_category_slug;
    }

    private String sub_category_name;
    private String sub_category_slug;

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getShow_slug() {
        return show_slug;
    }

    public void setShow_slug(String show_slug) {
        this.show_slug = show_slug;
    }

    private String show_name;
    private String show_slug;

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    private String view_type;

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getWriter_designation() {
        return writer_designation;
    }

    public void setWriter_designation(String writer_designation) {
        this.writer_designation = writer_designation;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    private String designation;
    private String writer_designation;
    private String organization;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    private String category_name;

    public String getCategories_slug() {
        return categories_slug;
    }

    public void setCategories_slug(String categories_slug) {
        this.categories_slug = categories_slug;
    }

    private String categories_slug;

    public String getPost_image() {


        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    private String post_image;

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    private String sub_category_id;

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    private String post_time;

    public String getGradient_image() {
        return gradient_image;
    }

    public void setGradient_image(String gradient_image) {
        this.gradient_image = gradient_image;
    }

    private String gradient_image;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    /**
     * The explicit null matches Java's default for an Integer field. ID stays null until setID is
     * called or until the Parcel constructor reads a nonzero presence byte for it.
     */
    private Integer ID = null;

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    private String post_title;

    public String getPost_url() {
        return post_url;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    private String post_url;

    public String getTwitter_id() {
        return twitter_id;
    }

    public void setTwitter_id(String twitter_id) {
        this.twitter_id = twitter_id;
    }

    private String twitter_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public String getNS_NewsType() {
        return NS_NewsType;
    }

    public void setNS_NewsType(String NS_NewsType) {
        this.NS_NewsType = NS_NewsType;
    }

    public String getPost_color_hexa() {
        return post_color_hexa;
    }

    public void setPost_color_hexa(String post_color_hexa) {
        this.post_color_hexa = post_color_hexa;
    }

    private String post_color_hexa;

    public String getOpen_page() {
        return open_page;
    }

    public void setOpen_page(String open_page) {
        this.open_page = open_page;
    }

    private String open_page;

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    private String post_excerpt;

    public String getPost_thumbnail() {
        return post_thumbnail;
    }

    public void setPost_thumbnail(String post_thumbnail) {
        this.post_thumbnail = post_thumbnail;
    }

    private String post_thumbnail;

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    private String post_date;

    public String getStoryrssurl() {
        return storyrssurl;
    }

    public void setStoryrssurl(String storyrssurl) {
        this.storyrssurl = storyrssurl;
    }

    private String storyrssurl;

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    private String weburl;

    public String getSponsored_post() {
        return sponsored_post;
    }

    public void setSponsored_post(String sponsored_post) {
        this.sponsored_post = sponsored_post;
    }

    public String getGame_weburl() {
        return game_weburl;
    }

    public void setGame_weburl(String game_weburl) {
        this.game_weburl = game_weburl;
    }

    private String sponsored_post;
    private String game_weburl;


    /**
     * This is the only primitive field, so it can never be null. It defaults to false and is
     * carried through the Parcel as a single byte.
     */
    private boolean isShareClickOnce;

    public boolean isShareClickOnce() {
        return isShareClickOnce;
    }

    public void setShareClickOnce(boolean shareClickOnce) {
        isShareClickOnce = shareClickOnce;
    }

    /**
     * Every other field is left null here; only the share flag is assigned.
     */
    public BaseListingDataModel() {
        isShareClickOnce = false;
    }

    /**
     * Values must be read in exactly the sequence writeToParcel wrote them, because a Parcel
     * stores no field names. One skipped, extra or swapped read shifts every later value into the
     * wrong field or misreads an int as a string.
     */
    public BaseListingDataModel(Parcel in) {
        NS_NewsType = in.readString();
        // This is a presence byte. Zero means the writer had null and wrote no int, so no int is
        // read. Any other value means an int follows and is read next.
        if (in.readByte() == 0) {
            ID = null;
        } else {
            ID = in.readInt();
        }
        post_author = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        post_content_type = in.readString();
        if (in.readByte() == 0) {
            creationdate = null;
        } else {
            creationdate = in.readInt();
        }
        post_title = in.readString();
        post_excerpt = in.readString();
        category_id = in.readString();
        post_date = in.readString();
        post_modified_gmt = in.readString();
        publish_date = in.readString();
        post_image = in.readString();
        post_thumbnail = in.readString();
        // Priority, image_width and image_height use the same byte-then-optional-int pattern. Each
        // check must sit at the same position as its write.
        if (in.readByte() == 0) {
            priority = null;
        } else {
            priority = in.readInt();
        }
        storyrssurl = in.readString();
        post_url = in.readString();
        weburl = in.readString();
        type = in.readString();
        if (in.readByte() == 0) {
            image_width = null;
        } else {
            image_width = in.readInt();
        }
        if (in.readByte() == 0) {
            image_height = null;
        } else {
            image_height = in.readInt();
        }
        dimension = in.readString();
        post_time = in.readString();
        post_color_hexa = in.readString();
        gradient_image = in.readString();
        view_type = in.readString();
        twitter_id = in.readString();
        designation = in.readString();
        writer_designation = in.readString();
        organization = in.readString();
        category_name = in.readString();
        categories_slug = in.readString();
        sub_category_id = in.readString();
        sub_category_name = in.readString();
        sub_category_slug = in.readString();
        show_name = in.readString();
        show_slug = in.readString();
        is_show = in.readString();
        sponsored_post = in.readString();
        post_date_format = in.readString();
        game_weburl = in.readString();
        open_page = in.readString();
        // Any nonzero byte reads back as true, while writeToParcel only ever writes 1 or 0.
        isShareClickOnce = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that the Parcel constructor reads back. A new field
        // must be added at the same position in both methods, and nullable Integers need the
        // presence-byte pattern.
        dest.writeString(NS_NewsType);
        // The presence byte keeps the stream aligned for the reader. For example, an ID of 42
        // writes byte 1 and then int 42, while a null ID writes only byte 0, and the constructor's
        // matching branch then reads nothing more for it.
        if (ID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ID);
        }
        // Strings have no presence byte; each one is handed directly to writeString.
        dest.writeString(post_author);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(post_content_type);
        if (creationdate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(creationdate);
        }
        dest.writeString(post_title);
        dest.writeString(post_excerpt);
        dest.writeString(category_id);
        dest.writeString(post_date);
        dest.writeString(post_modified_gmt);
        dest.writeString(publish_date);
        dest.writeString(post_image);
        dest.writeString(post_thumbnail);
        if (priority == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(priority);
        }
        dest.writeString(storyrssurl);
        dest.writeString(post_url);
        dest.writeString(weburl);
        dest.writeString(type);
        if (image_width == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(image_width);
        }
        if (image_height == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(image_height);
        }
        dest.writeString(dimension);
        dest.writeString(post_time);
        dest.writeString(post_color_hexa);
        dest.writeString(gradient_image);
        dest.writeString(view_type);
        dest.writeString(twitter_id);
        dest.writeString(designation);
        dest.writeString(writer_designation);
        dest.writeString(organization);
        dest.writeString(category_name);
        dest.writeString(categories_slug);
        dest.writeString(sub_category_id);
        dest.writeString(sub_category_name);
        dest.writeString(sub_category_slug);
        dest.writeString(show_name);
        dest.writeString(show_slug);
        dest.writeString(is_show);
        dest.writeString(sponsored_post);
        dest.writeString(post_date_format);
        dest.writeString(game_weburl);
        dest.writeString(open_page);
        // The boolean is mapped to 1 or 0 because it is written with writeByte.
        dest.writeByte((byte) (isShareClickOnce ? 1 : 0));
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * Parcel. createFromParcel defers entirely to the Parcel constructor, so that constructor
     * alone defines how the incoming data is read.
     */
    public static final Creator<BaseListingDataModel> CREATOR = new Creator<BaseListingDataModel>() {
        @Override
        public BaseListingDataModel createFromParcel(Parcel in) {
            return new BaseListingDataModel(in);
        }

        @Override
        public BaseListingDataModel[] newArray(int size) {
            // This returns an array of the requested length with every slot null. It does no
            // reading from any Parcel.
            return new BaseListingDataModel[size];
        }
    };
}
