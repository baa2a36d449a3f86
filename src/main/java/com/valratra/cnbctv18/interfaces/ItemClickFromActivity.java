/*
 * Callback contract for item taps. One method reports the tapped entity with its section number,
 * its mixed-type list, a base URL and an event name. The other reports a tap by position in a
 * horizontal list of listing models.
 */
package com.valratra.cnbctv18.interfaces;

import com.valratra.cnbctv18.model.BaseListingDataModel;

import java.util.List;

public interface ItemClickFromActivity {
    public void onItemClickFromActivity(
            int section_no,
            long milliseconds,
            IBaseEntity iBaseEntity,
            List<IBaseEntity> baseListingDataModelList,
            String base_url,
            String event_name);

    public void onItemClickHorizontal(
            int position,
            long milliseconds,
            IBaseEntity iBaseEntity,
            List<BaseListingDataModel> baseListingDataModelList,
            String event_name);
}
