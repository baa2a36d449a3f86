/*
 * Holds four strings of one ad slot: type, ad unit code, position and status. Because all four are
 * text, a reader must parse position before using it as a number.
 */
package com.valratra.cnbctv18.model;

/**
 * Article-page ad slot settings, in the shape of Home_ad.
 */
public class ArticleAd {

    private String ad_type;
    private String adcode;
    private String position;
    private String status;

    public String getAd_type() {
        return ad_type;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }
}
