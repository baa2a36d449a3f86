/*
 * Pairs a StockCGlobalMarketListModel with its refresh_details node. Reaching a row takes
 * getList().getIndices(), and either step returns null if that part was never set.
 */
package com.valratra.cnbctv18.model;

public class StockCGlobalMarketModel {

    private StockCGlobalMarketListModel list;
    private StockCGlobalMarketNodeModel refresh_details;

    public StockCGlobalMarketListModel getList() {
        return list;
    }

    public StockCGlobalMarketNodeModel getRefresh_details() {
        return refresh_details;
    }

    public void setList(StockCGlobalMarketListModel list) {
        this.list = list;
    }

    public void setRefresh_details(StockCGlobalMarketNodeModel refresh_details) {
        this.refresh_details = refresh_details;
    }
}
