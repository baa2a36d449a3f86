/*
 * Mutable holder for one photo listing entry, with one plain getter and setter per field and no
 * checking or conversion. Integer fields are boxed and start null, as do the Strings and the
 * Images list. post_image and post_thumbnail are typed Object, so their runtime type is whatever
 * the setter was given. Implementing IBaseEntity lets instances travel where that interface type
 * is expected. PhotoArticleModel keeps a list of these, and PhotoDataModel wraps one.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

import java.util.List;

public class PhotoListingModel implements IBaseEntity {

    /**
     * The numeric fields (category_id, creationdate, ID, image_height, image_width, post_id,
     * post_views, sectionparentid, total_images) are boxed Integers. Each can be null, and
     * assigning a null one to an int throws NullPointerException.
     */
    private Integer category_id;
    private String category_name;
    private String content_type;
    /**
     * creationdate is an Integer, while post_creationdate, post_date, post_modified, post_time and
     * publish_date below are Strings. Nothing here converts between them or keeps them consistent.
     */
    private Integer creationdate;
    private String gradient_image;
    private String guid;
    private Integer ID;
    /**
     * Height and width are stored separately. For an aspect ratio, divide as doubles, because
     * Integer division truncates: 1080 / 1920 gives 0 as ints but 0.5625 as doubles.
     */
    private Integer image_height;
    private Integer image_width;
    /**
     * Capitalised field name. The list is stored and returned by reference, so changes made
     * through the list from getImages show up in this object.
     */
    private List<ImageModel> Images = null;
    private String mobi_video_url;
    private String post_audiovideo_url;
    private String post_author;
    private String post_avatar;
    private String post_content;
    private String post_content_type;
    private String post_creationdate;
    private String post_date;
    private String post_excerpt;
    private Integer post_id;
    /**
     * Typed Object, so any value type can be stored here. Check it with instanceof before casting,
     * or a mismatched cast throws ClassCastException.
     */
    private Object post_image;
    private String post_modified;
    private String post_name;
    private String post_tag;
    /**
     * Typed Object like post_image, and the same instanceof check applies before a cast.
     */
    private Object post_thumbnail;
    private String post_time;
    private String post_title;
    private Integer post_views;
    private String publish_date;
    private Integer sectionparentid;
    /**
     * total_images is stored independently of Images, and nothing here keeps it equal to
     * Images.size().
     */
    private Integer total_images;
    private String video_url_token;
    private String writer_designation;
    private String writer_img;
    private String writername;
    private String youtube_id;

    public Integer getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getContent_type() {
        return content_type;
    }

    public Integer getCreationdate() {
        return creationdate;
    }

    public String getGradient_image() {
        return gradient_image;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Returns null, not zero, when no ID was set.
     */
    public Integer getID() {
        return ID;
    }

    public Integer getImage_height() {
        return image_height;
    }

    public Integer getImage_width() {
        return image_width;
    }

    public List<ImageModel> getImages() {
        return Images;
    }

    public String getMobi_video_url() {
        return mobi_video_url;
    }

    public String getPost_audiovideo_url() {
        return post_audiovideo_url;
    }

    public String getPost_author() {
        return post_author;
    }

    public String getPost_avatar() {
        return post_avatar;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getPost_content_type() {
        return post_content_type;
    }

    public String getPost_creationdate() {
        return post_creationdate;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public Integer getPost_id() {
        return post_id;
    }

    /**
     * Returns the stored Object as is. QuizModel exposes a getter of the same name typed as
     * String, so values don't pass between the two without conversion.
     */
    public Object getPost_image() {
        return post_image;
    }

    public String getPost_modified() {
        return post_modified;
    }

    public String getPost_name() {
        return post_name;
    }

    public String getPost_tag() {
        return post_tag;
    }

    public Object getPost_thumbnail() {
        return post_thumbnail;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getPost_title() {
        return post_title;
    }

    /**
     * Boxed result: null when unset, so compare or unbox only after a null check.
     */
    public Integer getPost_views() {
        return post_views;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public Integer getSectionparentid() {
        return sectionparentid;
    }

    /**
     * May disagree with getImages().size(), because the two are set separately.
     */
    public Integer getTotal_images() {
        return total_images;
    }

    public String getVideo_url_token() {
        return video_url_token;
    }

    public String getWriter_designation() {
        return writer_designation;
    }

    public String getWriter_img() {
        return writer_img;
    }

    public String getWritername() {
        return writername;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCreationdate(Integer creationdate) {
        this.creationdate = creationdate;
    }

    public void setGradient_image(String gradient_image) {
        this.gradient_image = gradient_image;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Stores the boxed value as given. Passing null clears it back to the initial state.
     */
    public void setID(Integer ID) {
        this.ID = ID;
    }

    public void setImage_height(Integer image_height) {
        this.image_height = image_height;
    }

    public void setImage_width(Integer image_width) {
        this.image_width = image_width;
    }

    /**
     * Keeps the caller's list without copying. Later changes the caller makes to that list show up
     * here, and passing null clears it.
     */
    public void setImages(List<ImageModel> images) {
        this.Images = images;
    }

    public void setMobi_video_url(String mobi_video_url) {
        this.mobi_video_url = mobi_video_url;
    }

    public void setPost_audiovideo_url(String post_audiovideo_url) {
        this.post_audiovideo_url = post_audiovideo_url;
    }

    public void setPost_author(String post_author) {
        this.post_author = post_author;
    }

    public void setPost_avatar(String post_avatar) {
        this.post_avatar = post_avatar;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public void setPost_content_type(String post_content_type) {
        this.post_content_type = post_content_type;
    }

    public void setPost_creationdate(String post_creationdate) {
        this.post_creationdate = post_creationdate;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    public void setPost_id(Integer post_id) {
        this.post_id = post_id;
    }

    /**
     * Accepts any object, including null, and enforces no type on the way in.
     */
    public void setPost_image(Object post_image) {
        this.post_image = post_image;
    }

    public void setPost_modified(String post_modified) {
        this.post_modified = post_modified;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public void setPost_tag(String post_tag) {
        this.post_tag = post_tag;
    }

    /**
     * Same as setPost_image: any object or null is stored unchecked.
     */
    public void setPost_thumbnail(Object post_thumbnail) {
        this.post_thumbnail = post_thumbnail;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setPost_views(Integer post_views) {
        this.post_views = post_views;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setSectionparentid(Integer sectionparentid) {
        this.sectionparentid = sectionparentid;
    }

    public void setTotal_images(Integer total_images) {
        this.total_images = total_images;
    }

    public void setVideo_url_token(String video_url_token) {
        this.video_url_token = video_url_token;
    }

    public void setWriter_designation(String writer_designation) {
        this.writer_designation = writer_designation;
    }

    public void setWriter_img(String writer_img) {
        this.writer_img = writer_img;
    }

    public void setWritername(String writername) {
        this.writername = writername;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }
}
