/*
 * Carries a refresh_details node, an excng_dropdown list, a list of message strings and a list of
 * StockCCommDataModel rows. Each part starts null and is replaced whole by its setter, with no
 * copying.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class StockCCommModel {

    private StockCCommNodeModel refresh_details;
    private List<StockCCommExchgDropModel> excng_dropdown = null;
    /**
     * These lists stay null until set, so callers need a null check before iterating, not just a
     * check for emptiness.
     */
    private List<String> msg = null;
    private List<StockCCommDataModel> list = null;

    public List<StockCCommExchgDropModel> getExcng_dropdown() {
        return excng_dropdown;
    }

    public List<StockCCommDataModel> getList() {
        return list;
    }

    public List<String> getMsg() {
        return msg;
    }

    public StockCCommNodeModel getRefresh_details() {
        return refresh_details;
    }

    public void setExcng_dropdown(List<StockCCommExchgDropModel> excng_dropdown) {
        this.excng_dropdown = excng_dropdown;
    }

    public void setList(List<StockCCommDataModel> list) {
        this.list = list;
    }

    public void setMsg(List<String> msg) {
        this.msg = msg;
    }

    public void setRefresh_details(StockCCommNodeModel refresh_details) {
        this.refresh_details = refresh_details;
    }
}
