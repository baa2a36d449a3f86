/*
 * Holds one row shaped like StockCGlobalMarketDataModel: a boxed Integer direction and four
 * strings. A missing direction stays null, and unboxing it to int throws NullPointerException.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

public class StockCMarketActionDataModel implements IBaseEntity {

    private String change;
    private Integer direction;
    private String lastprice;
    private String percentchange;
    private String stkexchg;

    public String getChange() {
        return change;
    }

    public Integer getDirection() {
        return direction;
    }

    public String getLastprice() {
        return lastprice;
    }

    public String getPercentchange() {
        return percentchange;
    }

    public String getStkexchg() {
        return stkexchg;
    }
}
