/*
 * Holds a flag string and a boxed Integer rate. getRate returns null when unset, so unboxing it to
 * an int throws NullPointerException.
 */
package com.valratra.cnbctv18.model;

public class StockCGlobalMarketNodeModel {

    private String flag;
    private Integer rate;

    public String getFlag() {
        return flag;
    }

    public Integer getRate() {
        return rate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }
}
