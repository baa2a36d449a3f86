/*
 * Holds a list of MenuNodeDataModel nodes. It stays null until setNode stores a reference, and
 * getNode returns that reference as is.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class SearchModel {

    private List<MenuNodeDataModel> node = null;

    public List<MenuNodeDataModel> getNode() {
        return node;
    }

    public void setNode(List<MenuNodeDataModel> node) {
        this.node = node;
    }
}
