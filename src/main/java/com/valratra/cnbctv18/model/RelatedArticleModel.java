/*
 * Read-only holder of three strings; with no constructor or setter, they stay null unless
 * reflectively filled.
 */
package com.valratra.cnbctv18.model;

/**
 * A related topic: its name, the listing feed rss_url and the tag slug.
 */
public class RelatedArticleModel {

    private String name;
    private String rss_url;
    private String slug;

    public String getName() {
        return name;
    }

    public String getRss_url() {
        return rss_url;
    }

    public String getSlug() {
        return slug;
    }
}
