/*
 * Callback contract for two taps: a related article picked by position with an event name, and a
 * photo picked by position within its listing.
 */
package com.valratra.cnbctv18.interfaces;

import com.valratra.cnbctv18.model.PhotoListingModel;
import com.valratra.cnbctv18.model.RelatedArticleModel;

import java.util.List;

public interface TagClickListener {
    public void onItemClickofTAG(int position, RelatedArticleModel relatedArticleModel, String event_name);
    public void onPhotoListItemClick(int position, List<PhotoListingModel> photoListingModelList1);
}
