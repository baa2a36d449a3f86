/*
 * Pairs a list of anchor records with a list of suggested stories. Setters store the caller's list
 * reference without copying it, so later changes to that list show through the getters. Both
 * fields are null until set.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class AnchorArticleModel {

    private List<AnchorDataModel> data;

    private List<CategoryArticleModel> Suggestedstories = null;

    public List<AnchorDataModel> getData() {
        return data;
    }

    public List<CategoryArticleModel> getSuggestedstories() {
        return Suggestedstories;
    }

    public void setData(List<AnchorDataModel> data) {
        this.data = data;
    }

    public void setSuggestedstories(List<CategoryArticleModel> suggestedstories) {
        Suggestedstories = suggestedstories;
    }
}
