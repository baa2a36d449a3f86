/*
 * Holds one list of NotificationNodeModel entries. The list is null until setNode stores a
 * reference, and getNode returns that same reference.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class NotificationModel {

    private List<NotificationNodeModel> node = null;

    public List<NotificationNodeModel> getNode() {
        return node;
    }

    public void setNode(List<NotificationNodeModel> node) {
        this.node = node;
    }
}
