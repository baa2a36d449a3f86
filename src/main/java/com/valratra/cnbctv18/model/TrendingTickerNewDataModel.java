/*
 * One ticker entry with four string fields; ApiInterface returns a list of them for the trending
 * ticker. Because direction is text, a check such as "1".equals(getDirection()) is false for null
 * as well as for any other value.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

/**
 * direction "1" means up.
 */
public class TrendingTickerNewDataModel implements IBaseEntity {

    private String direction;
    private String lastvalue;
    private String percentchange;
    private String shortname;

    public String getDirection() {
        return direction;
    }

    public String getLastvalue() {
        return lastvalue;
    }

    public String getPercentchange() {
        return percentchange;
    }

    public String getShortname() {
        return shortname;
    }
}
