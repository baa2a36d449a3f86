/*
 * Flat holder for one video item's fields: author and writer details, post text and dates, image
 * sizes and several URL strings. Every field is a boxed Integer or a String that stays null until
 * its setter runs. Nothing here validates, parses or defaults a value, so each getter returns
 * exactly what was last set. The class overrides neither equals, hashCode nor toString, so two
 * instances with identical values are still unequal, and unlike TabModel it is not Parcelable.
 */
package com.valratra.cnbctv18.model;

public class VideoDetailDataModel {

    private String ads_api_url;
    private String ads_img_url;
    /**
     * ads_status is a String, not a Boolean, so any test on it has to compare text.
     */
    private String ads_status;
    /**
     * category_id is an Integer here but a String in TabModel, so moving an id between the two
     * needs a conversion such as Integer.parseInt on the tab's value.
     */
    private Integer category_id;
    private String category_name;
    private String content_type;
    /**
     * creationdate is an Integer while post_creationdate is a String; each is set on its own and
     * nothing keeps the two in step.
     */
    private Integer creationdate;
    private String gradient_image;
    /**
     * The upper-case field name gives the accessor pair getID and setID rather than getId and
     * setId.
     */
    private Integer ID;
    /**
     * Dividing these Integer dimensions in int arithmetic truncates, for example 640 / 360 gives
     * 1, so widen them to float before computing a ratio.
     */
    private Integer image_height;
    private Integer image_width;
    /**
     * livetv is kept as a String and is not interpreted here.
     */
    private String livetv;
    /**
     * The url-named fields, mobi_video_url, post_audiovideo_url, video_url, video_url_token,
     * watch_latest_episode_url and the two ads URLs, are plain Strings stored unchanged.
     */
    private String mobi_video_url;
    private Integer pagecount;
    private String post_audiovideo_url;
    private String post_author;
    private String post_avatar;
    private String post_content;
    private String post_content_type;
    /**
     * post_creationdate, post_date, post_modified, post_time and publish_date are unparsed
     * Strings, so sorting or reformatting them needs a parse first.
     */
    private String post_creationdate;
    private String post_date;
    private String post_excerpt;
    private String post_image;
    private String post_modified;
    private String post_name;
    private String post_tag;
    private String post_thumbnail;
    private String post_time;
    private String post_title;
    /**
     * post_views, like pagecount and the other Integer fields, returns null when unset, and
     * unboxing that into an int throws NullPointerException.
     */
    private Integer post_views;
    private String publish_date;
    /**
     * sectionparentid is separate from category_id; setting one leaves the other untouched.
     */
    private Integer sectionparentid;
    private String show_name;
    private String show_slug;
    private String video_url;
    private String video_url_token;
    private String watch_latest_episode_url;
    private String writer_designation;
    private String writer_img;
    private String writername;
    private String youtube_id;

    public String getAds_api_url() {
        return ads_api_url;
    }

    public String getAds_img_url() {
        return ads_img_url;
    }

    public String getAds_status() {
        return ads_status;
    }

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

    /**
     * The value is a boxed Integer, so comparing two IDs with == compares objects; only values
     * from -128 to 127 share cached instances, so use equals.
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

    public String getLivetv() {
        return livetv;
    }

    public String getMobi_video_url() {
        return mobi_video_url;
    }

    public Integer getPagecount() {
        return pagecount;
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

    public Integer getPost_views() {
        return post_views;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public Integer getSectionparentid() {
        return sectionparentid;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getShow_slug() {
        return show_slug;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_url_token() {
        return video_url_token;
    }

    public String getWatch_latest_episode_url() {
        return watch_latest_episode_url;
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
     * Setters assign without checks, so null or empty strings are stored as given and each call
     * replaces the earlier value.
     */
    public void setAds_api_url(String ads_api_url) {
        this.ads_api_url = ads_api_url;
    }

    public void setAds_img_url(String ads_img_url) {
        this.ads_img_url = ads_img_url;
    }

    public void setAds_status(String ads_status) {
        this.ads_status = ads_status;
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

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public void setImage_height(Integer image_height) {
        this.image_height = image_height;
    }

    public void setImage_width(Integer image_width) {
        this.image_width = image_width;
    }

    public void setLivetv(String livetv) {
        this.livetv = livetv;
    }

    public void setMobi_video_url(String mobi_video_url) {
        this.mobi_video_url = mobi_video_url;
    }

    public void setPagecount(Integer pagecount) {
        this.pagecount = pagecount;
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

    public void setPost_views(Integer post_views) {
        this.post_views = post_views;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setSectionparentid(Integer sectionparentid) {
        this.sectionparentid = sectionparentid;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setShow_slug(String show_slug) {
        this.show_slug = show_slug;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideo_url_token(String video_url_token) {
        this.video_url_token = video_url_token;
    }

    public void setWatch_latest_episode_url(String watch_latest_episode_url) {
        this.watch_latest_episode_url = watch_latest_episode_url;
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

    /**
     * youtube_id is stored separately from video_url and the other URL fields; nothing here
     * chooses which of them a player should use.
     */
    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }
}
