/*
 * Read-only reply holder whose node and msg stay null unless the payload fills them.
 */
package com.valratra.cnbctv18.model;

/**
 * Reply of the GDPR fetch and post calls. node is a single object, not a list.
 */
public class GdprResponse {

    private GdprResponseNode node;
    private String msg;

    public GdprResponseNode getNode() {
        return node;
    }

    public String getMsg() {
        return msg;
    }
}
