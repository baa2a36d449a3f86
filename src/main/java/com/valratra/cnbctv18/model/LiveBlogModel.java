/*
 * Holds one status string that nothing in the class assigns.
 */
package com.valratra.cnbctv18.model;

/**
 * status "1" marks the article as a live blog.
 */
public class LiveBlogModel {

    private String status;

    public String getStatus() {
        return status;
    }
}
