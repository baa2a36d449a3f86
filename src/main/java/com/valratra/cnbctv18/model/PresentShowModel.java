/*
 * Mutable holder for one show entry. All nine fields are Strings with a plain getter and setter,
 * and nothing here parses, trims or checks any of them. A field that is never set reads back as
 * null.
 */
package com.valratra.cnbctv18.model;

public class PresentShowModel {

    /**
     * api_url is stored as plain text. No URL parsing happens here, so a malformed value only
     * fails where a caller tries to use it.
     */
    private String api_url;
    /**
     * is_now_playing is text, not a boolean. Callers compare its string value themselves, and null
     * or an unexpected value is not mapped to false here.
     */
    private String is_now_playing;
    /**
     * show_date, show_time and week_name are separate strings. No combined date-time is built from
     * them, and nothing checks that they agree.
     */
    private String show_date;
    private String show_description;
    private String show_image;
    private String show_name;
    private String show_slug;
    private String show_time;
    private String week_name;

    public String getApi_url() {
        return api_url;
    }

    public String getIs_now_playing() {
        return is_now_playing;
    }

    public String getShow_date() {
        return show_date;
    }

    public String getShow_description() {
        return show_description;
    }

    public String getShow_image() {
        return show_image;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getShow_slug() {
        return show_slug;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getWeek_name() {
        return week_name;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setIs_now_playing(String is_now_playing) {
        this.is_now_playing = is_now_playing;
    }

    public void setShow_date(String show_date) {
        this.show_date = show_date;
    }

    public void setShow_description(String show_description) {
        this.show_description = show_description;
    }

    public void setShow_image(String show_image) {
        this.show_image = show_image;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setShow_slug(String show_slug) {
        this.show_slug = show_slug;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setWeek_name(String week_name) {
        this.week_name = week_name;
    }
}
