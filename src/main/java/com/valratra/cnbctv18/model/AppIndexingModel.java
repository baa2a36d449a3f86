/*
 * Holds three strings, an API URL, a page type and a URL suffix, passed through getters and
 * setters without checks. Each field is null until set.
 */
package com.valratra.cnbctv18.model;

public class AppIndexingModel {
    private String api_url;
    private String page_type;
    private String url_appending_str;

    public String getApi_url() {
        return api_url;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getUrl_appending_str() {
        return url_appending_str;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setUrl_appending_str(String url_appending_str) {
        this.url_appending_str = url_appending_str;
    }
}
