/*
 * Wraps one String that is stored in a field named node but read and written through getData and
 * setData.
 */
package com.valratra.cnbctv18.model;

public class SettingModel {

    private String node;

    public String getData() {
        return node;
    }

    public void setData(String node) {
        this.node = node;
    }
}
