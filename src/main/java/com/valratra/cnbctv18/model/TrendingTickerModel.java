/*
 * Groups four sub-models, namely exchange tabs, a trending list, refresh details and tabs, into
 * one IBaseEntity. Each field starts null and is filled only through its setter. A chain such as
 * getList().getItem() therefore needs a null check on both the wrapper and its list. The exchange
 * tabs and the plain tabs use different wrapper classes, but both hold TrendingTabItemModel lists.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

public class TrendingTickerModel implements IBaseEntity {
    private TrendingExchangeTabsModel exchng_tabs;
    private TrendingListModel list;
    private TrendingRefreshDetailsModel refresh_details;
    private TrendingTabsModel tabs;

    public TrendingExchangeTabsModel getExchng_tabs() {
        return exchng_tabs;
    }

    public TrendingListModel getList() {
        return list;
    }

    public TrendingRefreshDetailsModel getRefresh_details() {
        return refresh_details;
    }

    public TrendingTabsModel getTabs() {
        return tabs;
    }

    public void setExchng_tabs(TrendingExchangeTabsModel exchng_tabs) {
        this.exchng_tabs = exchng_tabs;
    }

    public void setList(TrendingListModel list) {
        this.list = list;
    }

    public void setRefresh_details(TrendingRefreshDetailsModel refresh_details) {
        this.refresh_details = refresh_details;
    }

    public void setTabs(TrendingTabsModel tabs) {
        this.tabs = tabs;
    }
}
