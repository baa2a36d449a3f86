/*
 * Holds one row as five strings: chg, cp, dir, nm and pchg. Integer.parseInt on dir throws
 * NumberFormatException for null or non-numeric text, so readers must guard it.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

/**
 * dir is text holding an int.
 */
public class StockCCurrencyDataModel implements IBaseEntity {

    private String chg;
    private String cp;
    private String dir;
    private String nm;
    private String pchg;

    public String getChg() {
        return chg;
    }

    public String getCp() {
        return cp;
    }

    public String getDir() {
        return dir;
    }

    public String getNm() {
        return nm;
    }

    public String getPchg() {
        return pchg;
    }
}
