/*
 * Plain data holder for one anchor or writer record. Every field is a String, and each getter and
 * setter passes the reference through without any check. Every field stays null until its setter
 * runs, so readers must handle null for each one.
 */
package com.valratra.cnbctv18.model;

public class AnchorDataModel {

    /**
     * The identifier is text, not a number, so compare it with equals, or parse it first for
     * numeric use.
     */
    private String ID;
    private String organization;
    /**
     * The anchor marker is a String rather than a boolean, so callers must compare its text, and
     * it may be null when unset.
     */
    private String is_anchor;
    private String post_title;
    private String writer_designation;
    private String post_excerpt;
    private String post_name;
    private String post_content_type;
    private String twitter_id;
    /**
     * Stored as given; this class does not check that it forms a usable image address.
     */
    private String post_image;

    public String getID() {
        return ID;
    }

    public String getOrganization() {
        return organization;
    }

    public String getIs_anchor() {
        return is_anchor;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getWriter_designation() {
        return writer_designation;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public String getPost_name() {
        return post_name;
    }

    public String getPost_content_type() {
        return post_content_type;
    }

    public String getTwitter_id() {
        return twitter_id;
    }

    public String getPost_image() {
        return post_image;
    }

    /**
     * Setters accept null and empty strings alike, so a later setter call can clear a value that
     * was set earlier.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setWriter_designation(String writer_designation) {
        this.writer_designation = writer_designation;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public void setPost_content_type(String post_content_type) {
        this.post_content_type = post_content_type;
    }

    public void setTwitter_id(String twitter_id) {
        this.twitter_id = twitter_id;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }
}
