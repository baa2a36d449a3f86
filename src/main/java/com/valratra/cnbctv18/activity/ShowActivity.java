/*
 * Hosts a LiveShowsFragment for a shows API URL. The URL comes from the "LiveTVUrl" extra, or,
 * when the activity is opened with a data URI, from Utils.appIndexingUrl using the show id in that
 * URI and the stored "AdsObject" config. onCreate sets sp before getIntentValue reads it, and adds
 * the fragment only when a non-empty URL results. Rotation and back navigation share the
 * isLandscape flag: rotation adjusts the container's top margin, and back in landscape first
 * returns to portrait instead of closing.
 */
package com.valratra.cnbctv18.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.fragments.LiveShowsFragment;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.Utils;

public class ShowActivity extends AppCompatActivity{
    /**
     * Theme action bar height in pixels, read at the end of onCreate and used as the container's
     * top margin in portrait.
     */
    private int mActionBarSize;
    private RelativeLayout livetv_container ;
    /**
     * Set only by onConfigurationChanged; false until the first orientation change arrives.
     */
    private boolean isLandscape;
    private String ARG_API = "LiveTVUrl";
    private String api;
    private SharedPreferences sp;
    private String sectionName;
    private Toolbar toolbar;
    private String[] ids ;
    private String id;
    private boolean comingFromNotification = false;
    private String dimension;
    /**
     * True when the activity was opened with a data URI; it makes back restart BaseActivity
     * instead of just finishing.
     */
    private boolean comingFromAppIndexing;


    /**
     * Adds the fragment on top of the container and records it on the back stack under
     * "LIVESHOW_FRAGMENT". Because it uses add rather than replace, each call stacks another
     * fragment.
     */
    private void callToFragment(String api)
    {
        if (api != null) {
            LiveShowsFragment liveTVFragment = new LiveShowsFragment();
            liveTVFragment.setBundleData(api);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack("LIVESHOW_FRAGMENT");
            transaction.add(R.id.livetv_container,liveTVFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_tv);
        sp = getSharedPreferences("appdata", Context.MODE_PRIVATE);
        setUpActionbar();
        initViews();

        getIntentValue();
        // A null or empty URL leaves the container empty.
        if (!TextUtils.isEmpty(api))
           callToFragment(api);
        if (sectionName != null) {
            AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(ShowActivity.this, "newstopic/", "screen-1/");
            AnalyticsTrack.getInstance().callArjunApi("newslisting", sectionName, "", "", "", this);
        }

        // obtainStyledAttributes returns a pooled TypedArray, so recycle must follow the read.
        // getDimension falls back to 0 if the attribute is missing.
        final TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        mActionBarSize = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
    }

    private void getIntentValue() {
        Intent intent = getIntent();
        if (intent != null){
            // Replaced below whenever the intent carries a data URI.
            api = intent.getStringExtra(ARG_API);

            String uri = intent.getDataString();
            String urlPath = null;

            if (uri != null) {
                String configJson = sp.getString("AdsObject", "");
                comingFromAppIndexing = true;

                // A query string is cut off, then the suffix is removed before splitting. For a
                // path ending "/shows/abc-123.html?ref=x", id becomes "abc-123".
                if (uri.contains("?")) {
                    uri = uri.split("\\?")[0];
                }
                // AMP links drop ".htm/amp"; all others drop ".html".
                if (uri.contains(".htm/amp")) {
                    urlPath = uri.replace(".htm/amp", "");
                } else {
                    urlPath = uri.replace(".html", "");
                }
                // The id is the text after the last "/shows/". If the path has no "/shows/", the
                // whole path becomes the id.
                ids = urlPath.split("/shows/");
                if(ids.length != 0)
                {
                    id = ids[ids.length - 1] ;
                    Log.d("!!!!!URL3",id);
                }
                String finalurl = Utils.appIndexingUrl(configJson,"shows",id);
                Log.d("!!!!!FinalURL",finalurl);
                api = finalurl;
            }
        }
    }

    private void initViews()
    {
        livetv_container = (RelativeLayout) findViewById(R.id.livetv_container);
    }

    /**
     * After an app-indexing launch, back starts BaseActivity in a fresh task and finishes this
     * one. Otherwise, in landscape it only switches to portrait and stays open; in portrait it
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (comingFromNotification) {
            Intent intent = new Intent(this, BaseActivity.class);
            intent.putExtra("comingFromNotification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (comingFromAppIndexing){
            Intent intent = new Intent(this, BaseActivity.class);
            intent.putExtra("comingFromNotification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            finish();
        }
    }

    /**
     * Only portrait and landscape change the layout; any other orientation value returns early
     * without touching the container. Portrait sets a top margin of mActionBarSize, and landscape
     * removes it so the content can use the full height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout.LayoutParams params = null;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;
                params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,mActionBarSize,0,0);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;
                params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0,0);
                break;
            default:
                return;
        }
        livetv_container.setLayoutParams(params);
    }

    /**
     * Clears the title and routes the toolbar's back arrow through onBackPressed, so it follows
     * the same landscape and app-indexing rules as the system back key.
     */
    public void setUpActionbar(){

        toolbar = (Toolbar) this.findViewById(R.id.article_toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.back_arrow_white);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
