/*
 * Holds one quote row as five strings, so prices and changes keep the exact text served.
 * Integer.parseInt on direction throws NumberFormatException when it is null or not numeric, so
 * readers must guard that call.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

/**
 * direction is text holding an int.
 */
public class StockCCommDataModel implements IBaseEntity {

    private String change;
    private String direction;
    private String lastprice;
    private String name;
    private String percentchange;

    public String getChange() {
        return change;
    }

    public String getDirection() {
        return direction;
    }

    public String getLastprice() {
        return lastprice;
    }

    public String getName() {
        return name;
    }

    public String getPercentchange() {
        return percentchange;
    }
}
