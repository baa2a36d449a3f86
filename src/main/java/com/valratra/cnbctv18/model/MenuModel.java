/*
 * Wraps a list of MenuNodeModel under node; the list is null, not empty, until setNode is called.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class MenuModel {

    private List<MenuNodeModel> node = null;

    public List<MenuNodeModel> getNode() {
        return node;
    }

    public void setNode(List<MenuNodeModel> node) {
        this.node = node;
    }
}
