/*
 * Holds the fields of one category article through plain getters and setters, with no logic beyond
 * storing and returning values. Unlike BaseListingDataModel it is neither Parcelable nor an
 * IBaseEntity. Some field names it shares with that class have different types here: creationdate
 * is a String rather than an Integer, and sub_category_id is an Object rather than a String.
 * Values therefore cannot be assigned from one model to the other without conversion.
 */
package com.valratra.cnbctv18.model;

public class CategoryArticleModel {

    public Object getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(Object sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    /**
     * This is typed Object, so it holds whatever the populating code stores, including null. A
     * caller must check the runtime type before casting, or it risks a ClassCastException.
     */
    private Object sub_category_id;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    /**
     * ID and priority are nullable Integers. Unboxing either one into an int when it is null
     * throws NullPointerException.
     */
    private Integer ID;

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    private String post_title;

    public String getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;
    }

    /**
     * This is text here, unlike the Integer field of the same name in BaseListingDataModel. Any
     * parsing into a number or a date is left to callers.
     */
    private String creationdate;

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    private Integer priority;

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    /**
     * This is stored as raw text with no boolean conversion, so callers interpret its contents
     * themselves.
     */
    private String is_show;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    private String firstname;

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    private String lastname;

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    private String post_time;

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    private String post_date;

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

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    private String weburl;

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

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    private String post_image;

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

    public String getStoryrssurl() {
        return storyrssurl;
    }

    public void setStoryrssurl(String storyrssurl) {
        this.storyrssurl = storyrssurl;
    }

    private String storyrssurl;

    public String getPost_content_type() {
        return post_content_type;
    }

    public void setPost_content_type(String post_content_type) {
        this.post_content_type = post_content_type;
    }

    private String post_content_type;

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

    public String getPost_caption() {
        return post_caption;
    }

    public void setPost_caption(String post_caption) {
        this.post_caption = post_caption;
    }

    /**
     * Of the listing models in this document, only this class has a caption field.
     */
    private String post_caption;
}
