/*
 * Mutable holder for one quiz article, reached from QuizDetailsModel through getArticle. Every
 * field is a String, including ID, post_id, the image sizes, post_views and total_images, which
 * PhotoListingModel keeps as Integer or Object. Callers therefore parse numbers themselves. Each
 * field has a plain getter and setter with no checking or conversion, so whatever text is passed,
 * including null, is stored and returned unchanged.
 */
package com.valratra.cnbctv18.model;

public class QuizModel {
    /**
     * The explicit null here, and on creationdate, guid, image_height, image_width and post_name,
     * changes nothing, because object fields already start as null.
     */
    private String category_id = null;
    private String category_name;
    private String content_type;
    private String creationdate = null;
    /**
     * game_weburl, show_name and show_slug have no counterpart in PhotoListingModel, so code
     * mapping between the two types has to handle them separately.
     */
    private String game_weburl;
    private String gradient_image;
    private String guid = null;
    /**
     * ID is text here. Compare IDs with equals, because == on Strings compares references, and two
     * equal IDs built separately can differ by reference.
     */
    private String ID;
    /**
     * Both sizes are strings. Getting a ratio means parsing first: Integer.parseInt("1080") /
     * (double) Integer.parseInt("1920") gives 0.5625, while non-numeric text throws
     * NumberFormatException.
     */
    private String image_height = null;
    private String image_width = null;
    private String mobi_video_url;
    private String post_audiovideo_url;
    private String post_author;
    private String post_avatar;
    private String post_content;
    private String post_content_type;
    private String post_creationdate;
    private String post_date;
    private String post_excerpt;
    private String post_id;
    /**
     * post_image and post_thumbnail are Strings here, whereas PhotoListingModel declares the same
     * names as Object, so values cannot move between them without a cast or conversion.
     */
    private String post_image;
    private String post_modified;
    private String post_name = null;
    private String post_tag;
    private String post_thumbnail;
    private String post_time;
    private String post_title;
    /**
     * As text, views sort by character, not by number: "900".compareTo("1500") is positive because
     * '9' comes after '1'. Parse the values before ordering or adding them.
     */
    private String post_views;
    /**
     * Date and time fields (creationdate, post_creationdate, post_date, post_modified, post_time,
     * publish_date) are unparsed strings whose format is never checked here.
     */
    private String publish_date;
    private String sectionparentid;
    private String show_name;
    private String show_slug;
    /**
     * total_images is only a count held as text; this class has no image list to compare it
     * against.
     */
    private String total_images;
    private String video_url_token;
    private String writer_designation;
    private String writer_img;
    private String writername;
    private String youtube_id;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public String getGame_weburl() {
        return game_weburl;
    }

    public String getGradient_image() {
        return gradient_image;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Returns the stored text unchanged, or null when unset.
     */
    public String getID() {
        return ID;
    }

    public String getImage_height() {
        return image_height;
    }

    public String getImage_width() {
        return image_width;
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

    public String getPost_id() {
        return post_id;
    }

    public String getPost_image() {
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

    public String getPost_thumbnail() {
        return post_thumbnail;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getPost_title() {
        return post_title;
    }

    /**
     * Returns the raw text, so callers get null or unparsed digits, never a number.
     */
    public String getPost_views() {
        return post_views;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public String getSectionparentid() {
        return sectionparentid;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getShow_slug() {
        return show_slug;
    }

    public String getTotal_images() {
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

    /**
     * Stores the text as passed, with no trimming, so surrounding spaces would survive into later
     * lookups or comparisons.
     */
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;
    }

    public void setGame_weburl(String game_weburl) {
        this.game_weburl = game_weburl;
    }

    public void setGradient_image(String gradient_image) {
        this.gradient_image = gradient_image;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setImage_height(String image_height) {
        this.image_height = image_height;
    }

    public void setImage_width(String image_width) {
        this.image_width = image_width;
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

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_image(String post_image) {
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

    public void setPost_thumbnail(String post_thumbnail) {
        this.post_thumbnail = post_thumbnail;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setPost_views(String post_views) {
        this.post_views = post_views;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setSectionparentid(String sectionparentid) {
        this.sectionparentid = sectionparentid;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setShow_slug(String show_slug) {
        this.show_slug = show_slug;
    }

    public void setTotal_images(String total_images) {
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
