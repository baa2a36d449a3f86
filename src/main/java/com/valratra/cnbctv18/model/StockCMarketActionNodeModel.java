/*
 * Holds a String flag and a boxed Integer rate, both null until set; unboxing an unset rate into
 * an int throws NullPointerException.
 */
package com.valratra.cnbctv18.model;

public class StockCMarketActionNodeModel {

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
