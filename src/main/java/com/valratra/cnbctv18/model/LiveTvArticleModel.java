/*
 * Pairs a list of LiveTvDataModel entries with a list of CategoryArticleModel suggested stories.
 * Both lists start as null rather than empty, and the getters return the stored list itself rather
 * than a copy.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class LiveTvArticleModel {


    private List<LiveTvDataModel> data = null;

    private List<CategoryArticleModel> Suggestedstories = null;


    public List<LiveTvDataModel> getData() {
        return data;
    }

    public List<CategoryArticleModel> getSuggestedstories() {
        return Suggestedstories;
    }

    public void setData(List<LiveTvDataModel> data) {
        this.data = data;
    }

    public void setSuggestedstories(List<CategoryArticleModel> suggestedstories) {
        Suggestedstories = suggestedstories;
    }
}
