/*
 * Callback contract for taps in two lists, one of CategoryArticleModel items and one of
 * BaseListingDataModel items. Each call passes the position, a long time value, the tapped item,
 * its list, a name and a flag for the right-hand module.
 */
package com.valratra.cnbctv18.interfaces;

import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.CategoryArticleModel;

import java.util.List;

public interface SuggestedStoriesItemClick {
    public void onSuggestedStoriesItemClick(int position, long epoch_millis, CategoryArticleModel categoryArticleModel, List<CategoryArticleModel> categorysubList, String name, boolean is_from_right_module);
    public void onWatchLatestShowItemClick(int position, long epoch_millis, BaseListingDataModel baseListingDataModel, List<BaseListingDataModel> categorysubList, String name, boolean is_from_right_module);
}
