/*
 * Read-only holder of open_website, post_content_type and post_url; nothing in the class assigns
 * them, so only reflective mapping fills them.
 */
package com.valratra.cnbctv18.model;

public class AppIndexingExtraModel {

    private String open_website;
    private String post_content_type;
    private String post_url;

    public String getOpen_website() {
        return open_website;
    }

    public String getPost_content_type() {
        return post_content_type;
    }

    public String getPost_url() {
        return post_url;
    }
}
