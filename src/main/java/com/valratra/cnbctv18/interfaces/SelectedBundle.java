package com.valratra.cnbctv18.interfaces;

import com.valratra.cnbctv18.model.TabModel;

import java.util.List;

/*
 *   Interface to get bundle selection updated
 */
public interface SelectedBundle {

    void onBundleSelect(boolean isSelected);

    /**
     * The tab list and the isSubcateMenu flag always arrive together in one call.
     */
    void onHomeMenuSelected(List<TabModel> tabList, boolean isSubcateMenu);

}
