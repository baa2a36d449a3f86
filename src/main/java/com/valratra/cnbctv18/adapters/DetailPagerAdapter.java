/*
 * Supplies the pages of a detail pager, one page per URL in articleUrlList. Each page is a
 * consumption fragment whose class is picked from the prefix of viewType: news or story, video,
 * photo, show, anchor, podcast or game_page. getItem builds a new fragment and hands it the URL
 * along with the suggested and search flags, while getItemPosition tells the pager whether a page
 * still maps to an index in the list. addData swaps in a new list and type, which the pager only
 * picks up after notifyDataSetChanged. Because the class extends FragmentStatePagerAdapter, pages
 * out of view can be destroyed with their state saved, and getItem is called again when they
 * return.
 */
package com.valratra.cnbctv18.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valratra.cnbctv18.fragments.AnchorsConsumptionFragment;
import com.valratra.cnbctv18.fragments.ArticleConsumptionFragment;
import com.valratra.cnbctv18.fragments.PhotoConsumptionFragment;
import com.valratra.cnbctv18.fragments.PodCastConsumptionFragment;
import com.valratra.cnbctv18.fragments.QuizConsumptionFragment;
import com.valratra.cnbctv18.fragments.ShowConsumptionFragment;
import com.valratra.cnbctv18.fragments.VideoConsumptionFragment;

import java.util.ArrayList;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Kept from the constructor; the same manager is also handed to the superclass.
     */
    private FragmentManager mFragmentManager;
    private ArrayList<String> articleUrlList;
    private String viewType;
    /**
     * Stays false until addData sets it, so pages built before the first addData call are not
     * marked as coming from suggestions.
     */
    private boolean fromSuggested = false;
    private boolean isFromSearch = false;
    private String search_query;

    /**
     * isFromSearch and search_query are fixed for the life of the adapter and passed to every
     * fragment except the show fragment.
     */
    public DetailPagerAdapter(FragmentManager fm, ArrayList<String> articleUrlList, String viewType, boolean isFromSearch, String search_query) {
        super(fm);
        this.articleUrlList = articleUrlList;
        this.viewType = viewType;
        this.mFragmentManager = fm;
        this.isFromSearch = isFromSearch;
        this.search_query = search_query;
    }

    /**
     * Replaces the list reference, type and flag without notifying the pager, so the caller must
     * call notifyDataSetChanged for pages to be rebuilt.
     */
    public void addData(ArrayList<String> list, String viewType, boolean fromSuggested) {
        this.articleUrlList = list;
        this.viewType = viewType;
        this.fromSuggested = fromSuggested;
    }

    @Override
    public int getCount() {
        return articleUrlList.size();
    }

    /**
     * Looks up, in articleUrlList, the URL read from a fragment of the matching type and returns
     * its index when found. Otherwise it returns POSITION_NONE, which makes the pager destroy that
     * page and ask getItem for a new one.
     */
    @Override
    public int getItemPosition(Object object) {
        int position = POSITION_NONE;
        String url = "";
        int index = -1;
        // Matching is by lower-cased prefix, so a viewType such as "StoryDetail" lands in the
        // article branch. A viewType matching no branch leaves index at -1 and yields
        // POSITION_NONE.
        if (viewType.toLowerCase().startsWith("news") || viewType.toLowerCase().startsWith("story")) {
            url = new ArticleConsumptionFragment().getBundleData();
            index = articleUrlList.indexOf(url);
        } else if (viewType.toLowerCase().startsWith("video")) {
            url = new VideoConsumptionFragment().getBundleData();
            index = articleUrlList.indexOf(url);
        } else if (viewType.toLowerCase().startsWith("photo") || viewType.equalsIgnoreCase("photogallery")) {
            url = new PhotoConsumptionFragment().getBundleData();
            index = articleUrlList.indexOf(url);
        } else if (viewType.toLowerCase().startsWith("show")) {
            url = new ShowConsumptionFragment().getBundleData();
            index = articleUrlList.indexOf(url);
        } else if (viewType.toLowerCase().startsWith("anchor")) {
            url = new AnchorsConsumptionFragment().getBundleData();
            index = articleUrlList.indexOf(url);
        } else if (viewType.toLowerCase().startsWith("podcast")) {
            url = new PodCastConsumptionFragment().getBundleData();
            index = articleUrlList.indexOf(url);
        }else if (viewType.toLowerCase().startsWith("game_page")) {
            url = new QuizConsumptionFragment().getBundleData();
            index = articleUrlList.indexOf(url);
        }

        if (index >= 0) {
            return index;
        }
        return position;

    }

    /**
     * The position indexes articleUrlList directly, so it must be below getCount.
     */
    @Override
    public Fragment getItem(int position) {
        mFragmentManager.getFragments();
        String url = articleUrlList.get(position);

        // A null or empty viewType, or one with no matching prefix, falls through and returns
        // null.
        if (viewType != null && !viewType.equals("")) {
            // The prefixes do not overlap, so the order of these checks does not change which
            // fragment is built. "photogallery" also starts with "photo" and lands in the photo
            // branch.
            if (viewType.toLowerCase().startsWith("news") || viewType.toLowerCase().startsWith("story")) {
                ArticleConsumptionFragment articleConsumptionFragment = new ArticleConsumptionFragment();
                articleConsumptionFragment.setBundleData(url, fromSuggested, isFromSearch, search_query);
                return articleConsumptionFragment;
            } else if (viewType.toLowerCase().startsWith("video")) {
                VideoConsumptionFragment videoConsumptionFragment = new VideoConsumptionFragment();
                videoConsumptionFragment.setBundleData(url, fromSuggested, isFromSearch, search_query);
                return videoConsumptionFragment;
            } else if (viewType.toLowerCase().startsWith("game_page")) {
                QuizConsumptionFragment quizConsumptionFragment = new QuizConsumptionFragment();
                quizConsumptionFragment.setBundleData(url, fromSuggested, isFromSearch, search_query);
                return quizConsumptionFragment;
             }
            else if (viewType.toLowerCase().startsWith("photo") || viewType.equalsIgnoreCase("photogallery")) {
                PhotoConsumptionFragment photoArticleFragment = new PhotoConsumptionFragment();
                photoArticleFragment.setBundleData(url, fromSuggested, isFromSearch, search_query);
                return photoArticleFragment;
            } else if (viewType.toLowerCase().startsWith("show")) {
                ShowConsumptionFragment showConsumptionFragment = new ShowConsumptionFragment();
                // The show fragment receives only the URL and the suggested flag, not the search
                // flag or query.
                showConsumptionFragment.setBundleData(url, fromSuggested);
                return showConsumptionFragment;
            } else if (viewType.toLowerCase().startsWith("anchor")) {
                AnchorsConsumptionFragment anchorsConsumptionFragment = new AnchorsConsumptionFragment();
                anchorsConsumptionFragment.setBundleData(url, fromSuggested, isFromSearch, search_query);
                return anchorsConsumptionFragment;
            } else if (viewType.toLowerCase().startsWith("podcast")) {
                PodCastConsumptionFragment podCastConsumptionFragment = new PodCastConsumptionFragment();
                podCastConsumptionFragment.setBundleData(url, fromSuggested, isFromSearch, search_query);
                return podCastConsumptionFragment;
            }
        }
        return null;
    }
}
