/*
 * Holds one content record as a mutable bean with thirty-four private fields. Each field has a
 * plain getter that returns it and a setter that overwrites it, with no validation, conversion or
 * link between fields. No constructor is declared, so the implicit no-argument constructor leaves
 * every field null until its setter runs. The setters are independent, so the order of calls never
 * changes the final state.
 */
package com.valratra.cnbctv18.model;

/**
 * Declares no equals or hashCode, so two instances with identical field values still compare by
 * identity in sets and maps.
 */
public class WatchLatestShow {
    private String author_name;
    private String categories_slug;
    private String category_id;
    private String category_name;
    private String content_type;
    /**
     * creationdate is a boxed Integer while post_date, post_time and post_modified_gmt are
     * Strings; all are kept unparsed and nothing checks that they agree.
     */
    private Integer creationdate;
    private String gradient_image;
    /**
     * ID is an Integer whereas category_id is a String, so comparing them needs an explicit
     * conversion; compare ID values with equals, because == on boxed Integers compares references
     * outside the cached range of -128 to 127.
     */
    private Integer ID;
    /**
     * image_height and image_width may be null or zero; in integer arithmetic a ratio such as 720
     * / 1280 truncates to 0, so a reader needs a null check and floating-point division.
     */
    private Integer image_height;
    private Integer image_width;
    private String is_show;
    private String post_author;
    private String post_color_hexa;
    private String post_color_rgb;
    private String post_content_type;
    private String post_date;
    private String post_excerpt;
    private String post_image;
    private String post_modified_gmt;
    private String post_time;
    private String post_title;
    private String post_type;
    private String post_url;
    /**
     * priority is boxed, so a missing value stays null instead of defaulting to 0, and a
     * comparator that unboxes it would throw on that null.
     */
    private Integer priority;
    private String show_name;
    private String show_slug;
    private String storyrssurl;
    /**
     * sub_category_id is typed Object, unlike the String category_id, so it can hold any value and
     * must be checked with instanceof before casting.
     */
    private Object sub_category_id;
    private String sub_category_name;
    private String sub_category_slug;
    private String type;
    private String view_type;
    private String writername;
    private String nS_NewsType;

    public String getAuthor_name() {
        return this.author_name;
    }

    public String getCategories_slug() {
        return this.categories_slug;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public String getCategory_name() {
        return this.category_name;
    }

    public String getContent_type() {
        return this.content_type;
    }

    /**
     * Returns the boxed value unchanged; assigning it to an int unboxes it and throws
     * NullPointerException if the field was never set.
     */
    public Integer getCreationdate() {
        return this.creationdate;
    }

    public String getGradient_image() {
        return this.gradient_image;
    }

    public Integer getID() {
        return this.ID;
    }

    public Integer getImage_height() {
        return this.image_height;
    }

    public Integer getImage_width() {
        return this.image_width;
    }

    public String getIs_show() {
        return this.is_show;
    }

    public String getPost_author() {
        return this.post_author;
    }

    public String getPost_color_hexa() {
        return this.post_color_hexa;
    }

    public String getPost_color_rgb() {
        return this.post_color_rgb;
    }

    public String getPost_content_type() {
        return this.post_content_type;
    }

    public String getPost_date() {
        return this.post_date;
    }

    public String getPost_excerpt() {
        return this.post_excerpt;
    }

    public String getPost_image() {
        return this.post_image;
    }

    public String getPost_modified_gmt() {
        return this.post_modified_gmt;
    }

    public String getPost_time() {
        return this.post_time;
    }

    public String getPost_title() {
        return this.post_title;
    }

    public String getPost_type() {
        return this.post_type;
    }

    public String getPost_url() {
        return this.post_url;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public String getShow_name() {
        return this.show_name;
    }

    public String getShow_slug() {
        return this.show_slug;
    }

    public String getStoryrssurl() {
        return this.storyrssurl;
    }

    /**
     * Returns the stored Object as is; a cast such as (String) getSub_category_id() throws
     * ClassCastException if a number was stored.
     */
    public Object getSub_category_id() {
        return this.sub_category_id;
    }

    public String getSub_category_name() {
        return this.sub_category_name;
    }

    public String getSub_category_slug() {
        return this.sub_category_slug;
    }

    public String getType() {
        return this.type;
    }

    public String getView_type() {
        return this.view_type;
    }

    public String getWritername() {
        return this.writername;
    }

    /**
     * The accessor keeps the field's exact casing after the get prefix and pairs with
     * setnS_NewsType.
     */
    public String getnS_NewsType() {
        return this.nS_NewsType;
    }


    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setCategories_slug(String categories_slug) {
        this.categories_slug = categories_slug;
    }

    public void setCategory_id(String category_id) {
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

    /**
     * Stores the reference without checking it, so passing null clears the ID.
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

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setPost_author(String post_author) {
        this.post_author = post_author;
    }

    public void setPost_color_hexa(String post_color_hexa) {
        this.post_color_hexa = post_color_hexa;
    }

    public void setPost_color_rgb(String post_color_rgb) {
        this.post_color_rgb = post_color_rgb;
    }

    public void setPost_content_type(String post_content_type) {
        this.post_content_type = post_content_type;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public void setPost_modified_gmt(String post_modified_gmt) {
        this.post_modified_gmt = post_modified_gmt;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setShow_slug(String show_slug) {
        this.show_slug = show_slug;
    }

    public void setStoryrssurl(String storyrssurl) {
        this.storyrssurl = storyrssurl;
    }

    /**
     * Accepts any Object, including null; no type is enforced when the value is stored.
     */
    public void setSub_category_id(Object sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public void setSub_category_slug(String sub_category_slug) {
        this.sub_category_slug = sub_category_slug;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public void setWritername(String writername) {
        this.writername = writername;
    }

    /**
     * Like every setter here it only assigns, so no setter depends on another having run first.
     */
    public void setnS_NewsType(String nS_NewsType) {
        this.nS_NewsType = nS_NewsType;
    }
}
