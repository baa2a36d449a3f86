/*
 * Holds three URL strings, hls, hls_single and pd, with no checks and no fallback between them; a
 * getter returns null for any that was never set, so callers must choose among them and handle the
 * missing ones.
 */
package com.valratra.cnbctv18.model;

public class VideoUrlsModel {

    private String hls;
    private String hls_single;
    private String pd;

    public String getHls() {
        return hls;
    }

    public String getHls_single() {
        return hls_single;
    }

    public String getPd() {
        return pd;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setHls_single(String hls_single) {
        this.hls_single = hls_single;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }
}
