/*
 * Has the same shape as TrendingExchangeTabsModel: one TrendingTabItemModel list, null until
 * setItem is called.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class TrendingTabsModel {
    private List<TrendingTabItemModel> item = null;

    public List<TrendingTabItemModel> getItem() {
        return item;
    }

    public void setItem(List<TrendingTabItemModel> item) {
        this.item = item;
    }
}
