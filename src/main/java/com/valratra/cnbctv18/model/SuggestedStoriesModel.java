/*
 * Wraps a single CategoryArticleModel list as an IBaseEntity; the list starts null, and the setter
 * stores the caller's list reference as it is, so later changes to that list show through
 * getSuggestedstories.
 */
package com.valratra.cnbctv18.model;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

import java.util.List;

public class SuggestedStoriesModel implements IBaseEntity {
    private List<CategoryArticleModel> Suggestedstories = null;

    public List<CategoryArticleModel> getSuggestedstories() {
        return Suggestedstories;
    }

    public void setSuggestedstories(List<CategoryArticleModel> suggestedstories) {
        this.Suggestedstories = suggestedstories;
    }
}
