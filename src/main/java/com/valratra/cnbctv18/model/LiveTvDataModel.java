/*
 * Holds one live TV entry: channel identity and stream fields, three channel logo strings,
 * category id and name, ad image fields, schedule and block image strings, and writer details. It
 * only stores values through getters and setters, with no parsing or checks, so any field may be
 * null. Many channel fields share their names and types with LivetvListModel. The two classes have
 * no common type, so moving data between them means copying each field one by one.
 */
package com.valratra.cnbctv18.model;

public class LiveTvDataModel {

    private String adimg;


    private String adimg_url;


    /**
     * Integer here, while MenuNodeDataModel keeps category_id as a String, so matching the two
     * needs a conversion such as Integer.parseInt or String.valueOf. A null id throws
     * NullPointerException when unboxed to int.
     */
    private Integer category_id;


    private String category_name;


    /**
     * The getter and setter keep the channe_live spelling, and LivetvListModel uses the identical
     * name.
     */
    private String channe_live;


    private String channel;

    private String channel_desc;


    /**
     * Three separate logo strings labelled 90, 180 and 270; nothing here chooses between them or
     * falls back to another when one is null.
     */
    private String channel_logo_180;


    private String channel_logo_270;


    private String channel_logo_90;


    private String channel_name;


    private String channel_stream_name;


    /**
     * Stored beside channel_stream_name as an independent string; setting one does not change the
     * other.
     */
    private String channel_stream_url;


    private String channel_svj;

    private String live_tv_block_img;


    /**
     * Held as a single String, not a list, so any structure inside it is for the caller to
     * interpret.
     */
    private String live_tv_schedule;


    private String post_name;

    private String writer_designation;


    private String writer_img;


    private String writername;


    public String getAdimg() {
        return adimg;
    }

    public String getAdimg_url() {
        return adimg_url;
    }


    public Integer getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }


    public String getChanne_live() {
        return channe_live;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannel_desc() {
        return channel_desc;
    }

    public String getChannel_logo_180() {
        return channel_logo_180;
    }

    public String getChannel_logo_270() {
        return channel_logo_270;
    }

    public String getChannel_logo_90() {
        return channel_logo_90;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getChannel_stream_name() {
        return channel_stream_name;
    }

    public String getChannel_stream_url() {
        return channel_stream_url;
    }

    public String getChannel_svj() {
        return channel_svj;
    }


    public String getLive_tv_block_img() {
        return live_tv_block_img;
    }

    public String getLive_tv_schedule() {
        return live_tv_schedule;
    }


    public String getPost_name() {
        return post_name;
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


    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }


    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }


    public void setChanne_live(String channe_live) {
        this.channe_live = channe_live;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }


    public void setChannel_desc(String channel_desc) {
        this.channel_desc = channel_desc;
    }


    public void setChannel_logo_180(String channel_logo_180) {
        this.channel_logo_180 = channel_logo_180;
    }


    public void setChannel_logo_270(String channel_logo_270) {
        this.channel_logo_270 = channel_logo_270;
    }


    public void setChannel_logo_90(String channel_logo_90) {
        this.channel_logo_90 = channel_logo_90;
    }


    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }


    public void setChannel_stream_name(String channel_stream_name) {
        this.channel_stream_name = channel_stream_name;
    }


    public void setChannel_stream_url(String channel_stream_url) {
        this.channel_stream_url = channel_stream_url;
    }


    public void setChannel_svj(String channel_svj) {
        this.channel_svj = channel_svj;
    }


    public void setLive_tv_block_img(String live_tv_block_img) {
        this.live_tv_block_img = live_tv_block_img;
    }


    public void setLive_tv_schedule(String live_tv_schedule) {
        this.live_tv_schedule = live_tv_schedule;
    }


    public void setPost_name(String post_name) {
        this.post_name = post_name;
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

}
