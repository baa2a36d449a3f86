/*
 * Same shape as StockCCommModel without the msg list: a refresh_details node, a curncy_dropdown
 * list and a list of StockCCurrencyDataModel rows, each null until its setter runs.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class StockCCurrencyModel {

    private StockCCurrencyNodeModel refresh_details;
    private List<StockCCurrencyDropModel> curncy_dropdown = null;
    private List<StockCCurrencyDataModel> list = null;

    public List<StockCCurrencyDropModel> getCurncy_dropdown() {
        return curncy_dropdown;
    }

    /**
     * Returns the stored reference, so edits to the returned list change this model's contents.
     */
    public List<StockCCurrencyDataModel> getList() {
        return list;
    }

    public StockCCurrencyNodeModel getRefresh_details() {
        return refresh_details;
    }

    public void setCurncy_dropdown(List<StockCCurrencyDropModel> curncy_dropdown) {
        this.curncy_dropdown = curncy_dropdown;
    }

    public void setList(List<StockCCurrencyDataModel> list) {
        this.list = list;
    }

    public void setRefresh_details(StockCCurrencyNodeModel refresh_details) {
        this.refresh_details = refresh_details;
    }
}
