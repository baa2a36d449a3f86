/*
 * Mutable holder for one notification's values: nine String fields and two Integer fields, each
 * with a plain getter and setter that does no checking. Any field can therefore be null.
 */
package com.valratra.cnbctv18.model;

public class NotificationNodeModel {

    private String ID;
    private String IMAGE_URL;
    private String lang;
    private String MESSAGE;
    /**
     * The timestamp is kept as raw text and nothing here parses or checks its format, so callers
     * that need a time value must parse it themselves.
     */
    private String NOTIFICATION_TSTAMP;
    /**
     * POST_ID is a String here, while PhotoListingModel keeps post_id as an Integer, so matching
     * the two needs a conversion.
     */
    private String POST_ID;
    private String post_type;
    private String rss_url;
    private String SHARING_URL;
    /**
     * STATUS and save_opt are boxed Integers, so assigning either getter's result to an int throws
     * NullPointerException when the value was never set.
     */
    private Integer STATUS;
    private Integer save_opt;

    public String getID() {
        return ID;
    }

    public String getIMAGE_URL() {
        return IMAGE_URL;
    }

    public String getLang() {
        return lang;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public String getNOTIFICATION_TSTAMP() {
        return NOTIFICATION_TSTAMP;
    }

    public String getPOST_ID() {
        return POST_ID;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getRss_url() {
        return rss_url;
    }

    public String getSHARING_URL() {
        return SHARING_URL;
    }

    public Integer getSTATUS() {
        return STATUS;
    }

    public Integer getSave_opt() {
        return save_opt;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public void setIMAGE_URL(String IMAGE_URL) {
        this.IMAGE_URL = IMAGE_URL;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public void setNOTIFICATION_TSTAMP(String NOTIFICATION_TSTAMP) {
        this.NOTIFICATION_TSTAMP = NOTIFICATION_TSTAMP;
    }

    public void setPOST_ID(String POST_ID) {
        this.POST_ID = POST_ID;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setRss_url(String rss_url) {
        this.rss_url = rss_url;
    }

    public void setSHARING_URL(String SHARING_URL) {
        this.SHARING_URL = SHARING_URL;
    }

    public void setSTATUS(Integer STATUS) {
        this.STATUS = STATUS;
    }

    public void setSave_opt(Integer save_opt) {
        this.save_opt = save_opt;
    }
}
