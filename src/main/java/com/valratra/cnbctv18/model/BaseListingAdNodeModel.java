/*
 * Pairs a type string with a data list of BaseListingAdDataModel entries; both stay null unless
 * filled.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class BaseListingAdNodeModel {

    private String type;
    private List<BaseListingAdDataModel> data;

    public String getType() {
        return type;
    }

    public List<BaseListingAdDataModel> getData() {
        return data;
    }
}
