/*
 * Wraps a list of BreakingNewsNodeModel entries that stays null until setNode is called; getNode
 * returns that same list reference.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

import java.util.List;

public class BreakingNewsModel implements IBaseEntity {

    public List<BreakingNewsNodeModel> getNode() {
        return node;
    }

    public void setNode(List<BreakingNewsNodeModel> node) {
        this.node = node;
    }

    private List<BreakingNewsNodeModel> node = null;
}
