/*
 * Wraps a data list of LiveTvShowDataModel entries, null until filled.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class PreviousShowsModel {

    private List<LiveTvShowDataModel> data;

    public List<LiveTvShowDataModel> getData() {
        return data;
    }
}
