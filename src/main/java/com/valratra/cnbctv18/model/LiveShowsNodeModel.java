/*
 * Describes one show as a node: identity fields (show_id, show_slug, show_name), display text and
 * image, web URL, a segment folder path and a nested LiveShowsSegmentsModel. The class only stores
 * and returns values. getSegments hands back the same nested object that was set, so changes made
 * through it are seen by every holder of this node. LiveTvShowsModel wraps one of these under its
 * node field.
 */
package com.valratra.cnbctv18.model;

public class LiveShowsNodeModel {


    private String segment_folder_path;



    /**
     * Null until setSegments is called; callers must null-check it before reading segment data.
     */
    private LiveShowsSegmentsModel segments;


    private String show_date;

    /**
     * Boxed Integer, so an absent value stays null and auto-unboxing it to int throws
     * NullPointerException. The show_date string is stored separately and is not kept in step with
     * it.
     */
    private Integer show_date_epoch;

    private String show_description;


    private String show_id;


    private String show_image;


    private String show_name;


    private String show_slug;


    private String show_time;

    private String weburl;


    public String getSegment_folder_path() {
        return segment_folder_path;
    }

    public LiveShowsSegmentsModel getSegments() {
        return segments;
    }

    public String getShow_date() {
        return show_date;
    }

    public Integer getShow_date_epoch() {
        return show_date_epoch;
    }

    public String getShow_description() {
        return show_description;
    }

    public String getShow_id() {
        return show_id;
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

    public String getWeburl() {
        return weburl;
    }

    public void setSegment_folder_path(String segment_folder_path) {
        this.segment_folder_path = segment_folder_path;
    }

    public void setSegments(LiveShowsSegmentsModel segments) {
        this.segments = segments;
    }

    public void setShow_date(String show_date) {
        this.show_date = show_date;
    }

    public void setShow_date_epoch(Integer show_date_epoch) {
        this.show_date_epoch = show_date_epoch;
    }

    public void setShow_description(String show_description) {
        this.show_description = show_description;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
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

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
