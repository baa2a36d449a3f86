/*
 * Wraps a TrendingListItemModel list; getItem returns null until setItem supplies a list.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class TrendingListModel {
    private List<TrendingListItemModel> item = null;

    public List<TrendingListItemModel> getItem() {
        return item;
    }

    public void setItem(List<TrendingListItemModel> item) {
        this.item = item;
    }
}
