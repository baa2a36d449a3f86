/*
 * Plain data holder for the full content of one article. Most fields are strings; two fields are
 * untyped Objects, the author is a boxed Integer, and live-blog data sits in a nested
 * LiveBlogModel. Getters return exactly what the setters stored, with no parsing, defaulting or
 * validation. Every field therefore starts null, and each reader must handle null and unexpected
 * text itself.
 */
package com.valratra.cnbctv18.model;

public class ArticleModel {

    private String post_url;
    /**
     * The category identifier is a String while post_author is an Integer, so the two need
     * different comparisons; use equals here unless the text is parsed.
     */
    private String category_id;
    private String post_name;
    /**
     * Date text is stored unparsed, and this class applies no format or time zone, so callers must
     * parse and validate it themselves.
     */
    private String post_date;
    private String post_content;
    private String post_content_type;
    private String ID;
    private String post_excerpt;
    /**
     * One of three time strings, with post_creationdate and post_modified. The class neither
     * parses them nor keeps them consistent with each other.
     */
    private String creationdate;
    private String post_description;
    /**
     * Declared as Object, so nothing constrains what type it holds. Callers must check its type
     * with instanceof before casting, or a ClassCastException follows.
     */
    private Object post_audiovideo_url;
    private String post_title;
    private String youtube_id;
    private String category_name;
    /**
     * Boxed Integer: it is null when unset, and assigning it to an int then throws
     * NullPointerException.
     */
    private Integer post_author;
    private String post_mobi_url;
    /**
     * Kept separate from post_content_type and view_type. All three are free-form strings that are
     * never checked against a fixed set of values here.
     */
    private String content_type;
    private String view_type;
    private String post_twitter;
    private String writer_img;
    private String post_tag;
    private String writer_designation;
    private String post_thumbnail;
    private String writername;
    private String post_image;
    /**
     * Also an untyped Object, with the same instanceof-before-cast rule as post_audiovideo_url.
     */
    private Object post_image620;
    private String open_page;
    private String post_avatar;
    private String post_creationdate;

    private String post_modified;

    private String post_caption;

    /**
     * Liveness is held as a String rather than a boolean, so it must be compared as text, and it
     * can be null.
     */
    private String post_isLive;

    /**
     * The explicit null matches the default field value. Width and height are strings, so sizing
     * code must parse them and must handle null or non-numeric text, which would make
     * Integer.parseInt throw.
     */
    private String image_width = null;

    private String image_height = null;

    private String game_weburl;

    /**
     * Nested live-blog data that stays null unless setLiveBlog is called, so readers must check it
     * before dereferencing.
     */
    private LiveBlogModel liveBlog;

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

    public String getID() {
        return ID;
    }

    public String getImage_height() {
        return image_height;
    }

    public String getImage_width() {
        return image_width;
    }

    public LiveBlogModel getLiveBlog() {
        return liveBlog;
    }

    public String getOpen_page() {
        return open_page;
    }

    /**
     * Returns the raw Object with no conversion; the caller decides what type to expect.
     */
    public Object getPost_audiovideo_url() {
        return post_audiovideo_url;
    }

    /**
     * May return null, so unbox only after a null check.
     */
    public Integer getPost_author() {
        return post_author;
    }

    public String getPost_avatar() {
        return post_avatar;
    }

    public String getPost_caption() {
        return post_caption;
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

    public String getPost_description() {
        return post_description;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public String getPost_image() {
        return post_image;
    }

    public Object getPost_image620() {
        return post_image620;
    }

    public String getPost_isLive() {
        return post_isLive;
    }

    public String getPost_mobi_url() {
        return post_mobi_url;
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

    public String getPost_title() {
        return post_title;
    }

    public String getPost_twitter() {
        return post_twitter;
    }

    public String getPost_url() {
        return post_url;
    }

    public String getView_type() {
        return view_type;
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
     * Each setter in this class assigns the argument directly, with no null, empty or format
     * checks, so invalid values are stored as given.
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

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setImage_height(String image_height) {
        this.image_height = image_height;
    }

    public void setImage_width(String image_width) {
        this.image_width = image_width;
    }

    /**
     * Stores the reference itself, so later changes to that LiveBlogModel object are visible
     * through getLiveBlog.
     */
    public void setLiveBlog(LiveBlogModel liveBlog) {
        this.liveBlog = liveBlog;
    }

    public void setOpen_page(String open_page) {
        this.open_page = open_page;
    }

    /**
     * Accepts any Object, so no type is enforced at assignment and a mismatch only surfaces when a
     * reader casts.
     */
    public void setPost_audiovideo_url(Object post_audiovideo_url) {
        this.post_audiovideo_url = post_audiovideo_url;
    }

    /**
     * Accepts null, which later makes any unboxing of the value throw.
     */
    public void setPost_author(Integer post_author) {
        this.post_author = post_author;
    }

    public void setPost_avatar(String post_avatar) {
        this.post_avatar = post_avatar;
    }

    public void setPost_caption(String post_caption) {
        this.post_caption = post_caption;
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

    public void setPost_description(String post_description) {
        this.post_description = post_description;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public void setPost_image620(Object post_image620) {
        this.post_image620 = post_image620;
    }

    public void setPost_isLive(String post_isLive) {
        this.post_isLive = post_isLive;
    }

    public void setPost_mobi_url(String post_mobi_url) {
        this.post_mobi_url = post_mobi_url;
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

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setPost_twitter(String post_twitter) {
        this.post_twitter = post_twitter;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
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
