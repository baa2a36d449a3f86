/*
 * Pairs a StockCMarketActionListModel with a StockCMarketActionNodeModel held in refresh_details;
 * both fields start null and are only read or replaced through their accessor pairs.
 */
package com.valratra.cnbctv18.model;

public class StockCMarketActionModel {

    private StockCMarketActionListModel list;
    /**
     * The underscore in the field name carries into the accessors, giving getRefresh_details and
     * setRefresh_details.
     */
    private StockCMarketActionNodeModel refresh_details;

    public StockCMarketActionListModel getList() {
        return list;
    }

    public StockCMarketActionNodeModel getRefresh_details() {
        return refresh_details;
    }

    public void setList(StockCMarketActionListModel list) {
        this.list = list;
    }

    public void setRefresh_details(StockCMarketActionNodeModel refresh_details) {
        this.refresh_details = refresh_details;
    }
}
