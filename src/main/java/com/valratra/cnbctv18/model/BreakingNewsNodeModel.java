/*
 * Wraps a data list of BreakingNewsDataModel items and is typed as an IBaseEntity.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

import java.util.List;

public class BreakingNewsNodeModel implements IBaseEntity {

    private List<BreakingNewsDataModel> data;

    public List<BreakingNewsDataModel> getData() {
        return data;
    }
}
