/*
 * Wraps exactly one LiveShowsNodeModel under node, which stays null until setNode is called.
 */
package com.valratra.cnbctv18.model;

public class LiveTvShowsModel {

    public LiveShowsNodeModel getNode() {
        return node;
    }

    public void setNode(LiveShowsNodeModel node) {
        this.node = node;
    }

    private LiveShowsNodeModel node;

}
