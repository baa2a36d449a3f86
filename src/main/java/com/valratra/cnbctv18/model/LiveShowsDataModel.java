/*
 * Holds one entry of show data as eight text fields: entry date, episode, segment, show name,
 * image, time, a formatted date and gt_url, with plain getters and setters. Every value, dates and
 * times included, is stored as a String. No parsing, formatting or validation happens here, and
 * any field stays null until it is set.
 */
package com.valratra.cnbctv18.model;

public class LiveShowsDataModel {

    private String ent_date;

    private String episode_name;

    private String gt_url;

    private String segment_name;

    /**
     * Kept as a separate string beside ent_date; nothing here derives one from the other or keeps
     * them consistent.
     */
    private String show_date_format;


    private String show_image;

    private String show_name;

    private String show_time;

    public String getEnt_date() {
        return ent_date;
    }

    public String getEpisode_name() {
        return episode_name;
    }

    public String getGt_url() {
        return gt_url;
    }

    public String getSegment_name() {
        return segment_name;
    }

    public String getShow_date_format() {
        return show_date_format;
    }

    public String getShow_image() {
        return show_image;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setEnt_date(String ent_date) {
        this.ent_date = ent_date;
    }

    public void setEpisode_name(String episode_name) {
        this.episode_name = episode_name;
    }

    public void setGt_url(String gt_url) {
        this.gt_url = gt_url;
    }

    public void setSegment_name(String segment_name) {
        this.segment_name = segment_name;
    }

    public void setShow_date_format(String show_date_format) {
        this.show_date_format = show_date_format;
    }

    public void setShow_image(String show_image) {
        this.show_image = show_image;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }
}
