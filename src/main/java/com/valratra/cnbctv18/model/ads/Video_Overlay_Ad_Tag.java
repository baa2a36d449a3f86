/*
 * Read-only set of three strings, ad_type, adcode and status, with the same shape as Video_ad_tag.
 */
package com.valratra.cnbctv18.model.ads;

public class Video_Overlay_Ad_Tag {

    private String ad_type;
    private String adcode;
    private String status;

    public String getAd_type() {
        return ad_type;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getStatus() {
        return status;
    }
}
