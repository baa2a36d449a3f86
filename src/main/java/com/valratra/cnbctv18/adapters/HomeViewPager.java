/*
 * Builds one pager page per tab, picking the fragment from the tab's dimension: "anchor" gives an
 * AnchorListFragment, "show" gives a ShowFragment, and anything else gives a HomeFragment. Each
 * page gets the tab's API URL, name and dimension, plus the pancake flag and name given to the
 * pager.
 */
package com.valratra.cnbctv18.adapters;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valratra.cnbctv18.fragments.AnchorListFragment;
import com.valratra.cnbctv18.fragments.HomeFragment;
import com.valratra.cnbctv18.fragments.ShowFragment;
import com.valratra.cnbctv18.model.MenuNodeDataModel;
import com.valratra.cnbctv18.model.TabModel;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPager extends FragmentStatePagerAdapter {
    private List<TabModel> mTabList = null;
    private boolean comingFromPancack = false;
    /**
     * Passed unchanged to every page fragment along with comingFromPancack.
     */
    private String name = "";

    public HomeViewPager(FragmentManager fm, List<TabModel> myDataSet, boolean comingFromPancack, String name) {
        super(fm);
        // tabs are added later through addTab; the passed list is not used
        this.mTabList = new ArrayList<>();
        this.mTabList.clear();
        this.comingFromPancack = comingFromPancack;
        this.name = name;
    }

    /**
     * Each added tab calls notifyDataSetChanged, so the pager picks up the new page count at once.
     */
    public void addTab(TabModel data) {
        this.mTabList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabList.size();
    }

    @Override
    public Fragment getItem(int position) {

        TabModel dataObj = mTabList.get(position);

        // The dimension comparison ignores case, so "Anchor" and "SHOW" pick the same fragments.
        if (dataObj.getDimension().equalsIgnoreCase("anchor")) {
            return AnchorListFragment.newInstance(dataObj.getApi_url(), dataObj.getName(), dataObj.getDimension(), comingFromPancack, name);
        } else if (dataObj.getDimension().equalsIgnoreCase("show")) {
            return ShowFragment.newInstance(dataObj.getApi_url(), dataObj.getName(), dataObj.getDimension(), comingFromPancack, name);
        } else {
            return HomeFragment.newInstance(dataObj.getApi_url(), dataObj.getName(), dataObj.getDimension(), comingFromPancack, name);
        }


    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList.get(position).getName();
    }

    public void removeTab(MenuNodeDataModel tabModel) {
        // Removal matches by equals against the stored tabs, and the pager is refreshed only when
        // the list had entries.
        if (!mTabList.isEmpty()) {
            mTabList.remove(tabModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Returning null keeps no fragment state for restoring, so pages are built again through
     * getItem after the pager is recreated.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
