/*
 * Wraps a data list of LiveShowsDataModel entries, null until filled.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class LiveShowsSegmentsModel {

    private List<LiveShowsDataModel> data;

    public List<LiveShowsDataModel> getData() {
        return data;
    }
}
