/*
 * Top-level holder with a list of VideoDetailDataModel entries, a Suggestedstories list of
 * CategoryArticleModel entries, an Integer fpepoch and a type string; both lists start null and
 * all values come only through the setters.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class VideoDetailsModel {

    private List<VideoDetailDataModel> data = null;
    private Integer fpepoch;
    /**
     * Uses the same field name and list type as SuggestedStoriesModel, so both classes expose
     * getSuggestedstories returning a CategoryArticleModel list.
     */
    private List<CategoryArticleModel> Suggestedstories = null;
    private String type;

    public List<VideoDetailDataModel> getData() {
        return data;
    }

    public Integer getFpepoch() {
        return fpepoch;
    }

    public List<CategoryArticleModel> getSuggestedstories() {
        return Suggestedstories;
    }

    public String getType() {
        return type;
    }

    public void setData(List<VideoDetailDataModel> data) {
        this.data = data;
    }

    public void setFpepoch(Integer fpepoch) {
        this.fpepoch = fpepoch;
    }

    public void setSuggestedstories(List<CategoryArticleModel> suggestedstories) {
        this.Suggestedstories = suggestedstories;
    }

    public void setType(String type) {
        this.type = type;
    }
}
