/*
 * Read-only holder of app_name, status and url; with no setter or constructor, the fields stay
 * null unless reflectively filled.
 */
package com.valratra.cnbctv18.model;

public class ArjunTrackingModel {

    private String app_name;
    private String status;
    private String url;

    public String getApp_name() {
        return app_name;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
