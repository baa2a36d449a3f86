/*
 * Holds interstitial ad settings as strings plus pv as a boxed Integer. pv stays null unless
 * filled, and unboxing it to int for arithmetic then throws NullPointerException.
 */
package com.valratra.cnbctv18.model.ads;

/**
 * Interstitial ad settings. pv is a page-view count that AllAdData reads.
 */
public class Intersitial {

    private String ad_type;
    private String adcode;
    private String position;
    private Integer pv;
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

    public Integer getPv() {
        return pv;
    }

    public String getStatus() {
        return status;
    }
}
