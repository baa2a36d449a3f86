/*
 * Pairs a list of PhotoListingModel items with a list of CategoryArticleModel suggestions. Both
 * lists start null, and each setter replaces its list reference as given, without copying.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

import java.util.List;

public class PhotoArticleModel implements IBaseEntity {

    private List<PhotoListingModel> data = null;

    /**
     * The field name starts with a capital letter; its getter and setter still read and write it
     * directly.
     */
    private List<CategoryArticleModel> Suggestedstories = null;

    public List<PhotoListingModel> getData() {
        return data;
    }

    public List<CategoryArticleModel> getSuggestedstories() {
        return Suggestedstories;
    }

    public void setData(List<PhotoListingModel> data) {
        this.data = data;
    }

    public void setSuggestedstories(List<CategoryArticleModel> suggestedstories) {
        this.Suggestedstories = suggestedstories;
    }
}
