/*
 * Hosts the live TV screen: a LiveTvFragment in a container, loaded with a URL from the
 * "LiveTVUrl" extra or, when the activity is opened by a link, with a URL built from the link's
 * last "/shows/" segment. Back is handled in steps: from landscape it rotates to portrait, after a
 * link launch it opens BaseActivity, then it pops any show fragment, and otherwise it closes.
 * Configuration changes move the container below or over the toolbar. As a listener, it stacks a
 * LiveShowsFragment when a show is tapped and opens CNBCMainActivity with a filtered article list
 * when a suggested story is tapped.
 */
package com.valratra.cnbctv18.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.fragments.LiveShowsFragment;
import com.valratra.cnbctv18.fragments.LiveTvFragment;
import com.valratra.cnbctv18.interfaces.LiveShowsInteractiveListener;
import com.valratra.cnbctv18.interfaces.SuggestedStoriesItemClick;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.LivetvListModel;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LiveTvActivity extends AppCompatActivity implements SuggestedStoriesItemClick, LiveShowsInteractiveListener {
    FragmentManager mFragmentManager;

    private ImageView liveTv_imageView;

    private RelativeLayout livetv_container;

    /**
     * Set only in onConfigurationChanged; onBackPressed reads it to rotate back to portrait
     * instead of leaving.
     */
    private boolean isLandscape;

    private Toolbar toolbar;

    private SharedPreferences sp;

    /**
     * Action bar height in pixels from the theme, used as the container's top margin in portrait.
     */
    private int mActionBarSize;

    private String[] ids;

    private String id;

    /**
     * True when the intent carries data, meaning the activity was opened by a link; back then goes
     * to BaseActivity instead of the previous screen.
     */
    private boolean comingFromAppIndexing = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);
        sp = getSharedPreferences("appdata", Context.MODE_PRIVATE);
        setUpActionbar();
        mFragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        String url = intent.getStringExtra("LiveTVUrl");
        // App Indexing
        Intent appLinkIntent = getIntent();
        Uri appLinkData = appLinkIntent.getData();
        if (appLinkData != null) {
            String appIndexUrl = appLinkData.toString();
            String adsSharedPrefObject = sp.getString("AdsObject", "");
            comingFromAppIndexing = true;
            // The query is cut off first, then the suffix. The replace below still strips ".htm"
            // left over. Example: ".../shows/abc.htm/amp?x=1" becomes ".../shows/abc".
            if (appIndexUrl.contains("?")) {
                appIndexUrl = appIndexUrl.split("\\?")[0];
            }
            if (appIndexUrl.contains(".htm/amp")) {
                appIndexUrl = appIndexUrl.replace(".htm/amp", "");
            } else {
                appIndexUrl = appIndexUrl.replace(".htm", "");
            }

            appIndexUrl = appIndexUrl.replace(".htm", "");

            ids = appIndexUrl.split("/shows/");
            if (ids.length != 0) {
                id = ids[ids.length - 1];
                Log.d("!!!!!URL3", id);
            }

            // The URL built from the ads preference JSON and the id replaces the one from the
            // "LiveTVUrl" extra.
            url = Utils.appIndexingUrl(adsSharedPrefObject, "livetv", id);
        }
        // App Indexing
        // On recreation the fragment manager restores the fragment already added.
        if (savedInstanceState == null) {
            LiveTvFragment liveTvFragment = new LiveTvFragment();
            liveTvFragment.setBundleData(url);
            FragmentTransaction liveTvFragmentTransaction = mFragmentManager.beginTransaction();
            liveTvFragmentTransaction.add(R.id.livetv_container, liveTvFragment);
            liveTvFragmentTransaction.commit();
        }

        // Reads the theme's actionBarSize; recycle returns the TypedArray once the value has been
        // read.
        TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize}
        );
        mActionBarSize = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only asks for portrait and the activity stays open.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (comingFromAppIndexing) {
            Intent intent = new Intent(this, BaseActivity.class);
            intent.putExtra("comingFromNotification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        RelativeLayout.LayoutParams relativeParams;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;
                // In landscape the container gets no margins; in portrait it gets a top margin of
                // mActionBarSize so it sits below the toolbar.
                relativeParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(0, 0, 0, 0);
                livetv_container.setLayoutParams(relativeParams);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;
                relativeParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(0, mActionBarSize, 0, 0);
                livetv_container.setLayoutParams(relativeParams);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowClicked(String url, int position) {
        LiveShowsFragment liveShowsFragment = new LiveShowsFragment();
        liveShowsFragment.setBundleData(url);
        FragmentTransaction livetimeFragmentTransaction = mFragmentManager.beginTransaction();
        // The transaction is put on the back stack with add, not replace, so the live fragment
        // stays underneath and back returns to it.
        livetimeFragmentTransaction.addToBackStack("LIVESHOW_FRAGMENT");
        livetimeFragmentTransaction.add(R.id.livetv_container, liveShowsFragment);
        livetimeFragmentTransaction.commit();
    }

    @Override
    public void onWatchLatestShowItemClick(int position, long itemId, BaseListingDataModel clickedModel, List<BaseListingDataModel> modelList, String tag, boolean flag) {

    }

    /**
     * The live TV icon is hidden on this screen, since the screen already plays live TV; GONE also
     * removes the icon from the layout.
     */
    private void disableLiveTvIcon() {
        liveTv_imageView = (ImageView) findViewById(R.id.live_tv_icon);
        liveTv_imageView.setVisibility(View.INVISIBLE);
        liveTv_imageView.setVisibility(View.GONE);
    }

    public void setUpActionbar() {
        toolbar = (Toolbar) findViewById(R.id.article_toolbar);
        livetv_container = (RelativeLayout) findViewById(R.id.livetv_container);
        setSupportActionBar(toolbar);
        // getSupportActionBar is read right after setSupportActionBar, which installs the toolbar
        // as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs inside setUpActionbar, after livetv_container is found, so onConfigurationChanged
        // can resize it.
        disableLiveTvIcon();
    }

    private void setValues(List<LivetvListModel> v) {
        // Does nothing for a null or empty list or while finishing; otherwise only the first
        // item's URL is used.
        if (!isFinishing() && v != null && v.size() > 0) {
            LiveTvFragment liveTvFragment = new LiveTvFragment();
            liveTvFragment.setBundleData(v.get(0).getStoryrssurl());
            FragmentTransaction liveTvFragmentTransaction = mFragmentManager.beginTransaction();
            liveTvFragmentTransaction.add(R.id.livetv_container, liveTvFragment);
            liveTvFragmentTransaction.commit();
        }
    }

    /**
     * Kept as a field, reused across clicks and cleared each time, then passed as parcelable
     * extras.
     */
    private ArrayList<BaseListingDataModel> appsflyerArticleList;

    @Override
    public void onSuggestedStoriesItemClick(int position, long itemId, CategoryArticleModel clickedModel, List<CategoryArticleModel> modelList, String tag, boolean flag) {
        // A clicked story without a URL opens nothing.
        if (TextUtils.isEmpty(clickedModel.getStoryrssurl())) {
            return;
        }
        ArrayList<String> articlesList = new ArrayList<>();
        ArrayList<CategoryArticleModel> activityArticleList = new ArrayList<>();
        int currentPageNumber = 0;
        // Keeps only items with the clicked item's content type and a URL. News, photo,
        // photogallery, show and anchor items are all kept, while for video and podcast only the
        // clicked item is kept. Example: clicking news 3 in [news 1, video 5, news 3] gives [news
        // 1, news 3], but clicking video 5 gives only [video 5].
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).getPost_content_type() != null) {
                CategoryArticleModel articleModel = modelList.get(i);
                if (articleModel.getPost_content_type().equalsIgnoreCase(clickedModel.getPost_content_type())) {

                    if (TextUtils.isEmpty(articleModel.getStoryrssurl())) {
                        continue;
                    }
                    if (articleModel.getPost_content_type().equalsIgnoreCase("news")) {
                        articlesList.add(articleModel.getStoryrssurl());
                    } else if (articleModel.getPost_content_type().equalsIgnoreCase("video")) {
                        if (clickedModel.getID() == articleModel.getID()) {
                            articlesList.add(articleModel.getStoryrssurl());
                        }
                    } else if (articleModel.getPost_content_type().equalsIgnoreCase("photo") || articleModel.getPost_content_type().equalsIgnoreCase("photogallery")) {
                        articlesList.add(articleModel.getStoryrssurl());
                    } else if (articleModel.getPost_content_type().equalsIgnoreCase("show") || articleModel.getPost_content_type().equalsIgnoreCase("anchor")) {
                        articlesList.add(articleModel.getStoryrssurl());
                    } else if (articleModel.getPost_content_type().equalsIgnoreCase("podcast")) {
                        if (clickedModel.getID() == articleModel.getID()) {
                            articlesList.add(articleModel.getStoryrssurl());
                        }
                    } else {
                        continue;
                    }
                    // Added in the same order as articlesList, so an index in one list matches the
                    // same story in the other.
                    activityArticleList.add(modelList.get(i));
                }
            }
        }

        Intent discoverItemCliskIntent = new Intent(this, CNBCMainActivity.class);
        if(appsflyerArticleList == null){
            appsflyerArticleList = new ArrayList<>();
        } else {
            appsflyerArticleList.clear();
        }
        // currentPageNumber becomes the index of the clicked ID in the filtered list: the last
        // match wins, and it stays 0 if there is none. In the news example above, it is 1.
        for (int i = 0; i < activityArticleList.size(); i++) {
            if (clickedModel.getID() == (activityArticleList.get(i).getID())) {
                currentPageNumber = i;
            }
            // Only ID, content type and title are copied into the lighter model passed under
            // ARTICLE_OBJECT_LIST.
            BaseListingDataModel tempObj = new BaseListingDataModel();
            tempObj.setID(activityArticleList.get(i).getID());
            tempObj.setPost_content_type(activityArticleList.get(i).getPost_content_type());
            tempObj.setPost_title(activityArticleList.get(i).getPost_title());
            appsflyerArticleList.add(tempObj);
        }
        discoverItemCliskIntent.putExtra("SELECTED_POSITION", currentPageNumber);
        discoverItemCliskIntent.putStringArrayListExtra("ARTICLE_LIST", articlesList);
        discoverItemCliskIntent.putExtra("VIEWTYPE", clickedModel.getPost_content_type());
        discoverItemCliskIntent.putParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST, appsflyerArticleList);

        discoverItemCliskIntent.putExtra("obj_content_type", clickedModel.getPost_content_type());
        String categoryName;
        // The category name falls back from category to sub-category to slug, then to
        // "Uncategorized" when all three are empty.
        if (clickedModel.getCategory_name() != null && !TextUtils.isEmpty(clickedModel.getCategory_name())) {
            categoryName = clickedModel.getCategory_name();
        } else if (clickedModel.getSub_category_name() != null && !TextUtils.isEmpty(clickedModel.getSub_category_name())) {
            categoryName = clickedModel.getSub_category_name();
        } else if (clickedModel.getCategories_slug() != null && !TextUtils.isEmpty(clickedModel.getCategories_slug())) {
            categoryName = clickedModel.getCategories_slug();
        } else {
            categoryName = "Uncategorized";
        }
        discoverItemCliskIntent.putExtra("obj_title", clickedModel.getPost_title());
        discoverItemCliskIntent.putExtra("obj_id", clickedModel.getID());
        discoverItemCliskIntent.putExtra("obj_cat_name", categoryName);
        startActivity(discoverItemCliskIntent);
    }
}
