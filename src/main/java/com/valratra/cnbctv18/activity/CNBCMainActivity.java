/*
 * Shows article detail pages in a swipeable pager. In onCreate, getIntentValue reads the launch
 * extras. For a deep link it takes the article id and page type from the URL path and builds a
 * single request URL; some links also ask a server endpoint, whose success callback opens a
 * browser or builds the pager. setPagerData wraps the URL list in a DetailPagerAdapter, sends
 * page-view analytics and tracks the visible page. Clicks from listed stories either relaunch this
 * activity with a new list or refill the existing adapter, and back navigation sends notification
 * and deep-link entries to BaseActivity.
 */
package com.valratra.cnbctv18.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.adapters.DetailPagerAdapter;
import com.valratra.cnbctv18.interfaces.SuggestedStoriesItemClick;
import com.valratra.cnbctv18.interfaces.TagClickListener;
import com.valratra.cnbctv18.model.AppIndexingExtraModel;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.PhotoListingModel;
import com.valratra.cnbctv18.model.RelatedArticleModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.CustomViewPager;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Receives the suggested-story, show, photo-list and tag click callbacks; each handler either
 * starts another activity or changes the pager's data.
 */
public class CNBCMainActivity extends AppCompatActivity implements SuggestedStoriesItemClick,TagClickListener{

    /**
     * Stays null until setPagerData runs with a non-empty urlList, so onWatchLatestShowItemClick
     * and the page listener check it before use.
     */
    public CustomViewPager detailViewPager=null;
    /**
     * The URL each pager page loads, taken from the ARTICLE_LIST extra or, for a deep link without
     * that extra, a one-entry list built in getIntentValue.
     */
    private ArrayList<String> urlList;
    /**
     * Index of the page shown first; defaults to 0 when the extra is absent.
     */
    private int selectedPosition;
    private String searchText,browser;
    private boolean isFromSearch=false;
    /**
     * Both entry flags are set in getIntentValue and read only by onBackPressed.
     */
    private boolean comingFromNotification =false;
    private boolean comingFromAppIndexing = false;
    private ArrayList<Fragment> fragmentsList = null;
    private DetailPagerAdapter detailPagerAdapter;
    private Toolbar toolbar;
    /**
     * Updated by onConfigurationChanged; while true, back rotates to portrait instead of leaving.
     */
    private boolean isLandscape;
    /**
     * viewType is what the adapter gets; it can come from the VIEWTYPE extra, the deep-link path,
     * or the server's post content type.
     */
    private String sectionType, viewType, appLinkAction, appLinkData, id;
    /**
     * One model per page, index-aligned with the pager, used to pick baselistModel for the
     * selected page.
     */
    private ArrayList<BaseListingDataModel> articleIdlList;
    private ConfigModel configModel;
    protected int mIndex;
    /**
     * Opened in onCreate before getIntentValue; holds the "live_tv" stream URL and the "AdsObject"
     * config JSON.
     */
    private SharedPreferences sp;
    private Gson gson;
    private String search_query,obj_content_type,obj_cat_name,obj_title,obj_id;
    private String[] ids;
    /**
     * Reused across clicks and cleared each time, then sent as the object list extra of the
     * relaunch intent.
     */
    private ArrayList<BaseListingDataModel> appsflyerArticleList;
    /**
     * The list handed to the adapter, so onWatchLatestShowItemClick refills this same instance.
     */
    private ArrayList<String> dataList;
    private ImageView liveTv_imageView;


    /**
     * Called from setUpActionbar; Glide loads a raw resource into the icon. A click opens
     * LiveTvActivity only when the "live_tv" preference holds a URL, and does nothing otherwise.
     */
    private void setLiveTvIcon() {
        liveTv_imageView = findViewById(R.id.live_tv_icon);
        Glide.with(this).load(R.raw.live_tv).into(liveTv_imageView);
        liveTv_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, ">>>>>  onClick: Live Tv button clicked");
                String getApi_url = sp.getString("live_tv", null);
                if (getApi_url != null) {
                    Intent i = new Intent(CNBCMainActivity.this, LiveTvActivity.class);
                    Log.d(TAG, ">>>> getApi_url : " + getApi_url);
                    i.putExtra("LiveTVUrl", getApi_url);
                    startActivity(i);
                }
            }
        });
    }


    private static final String TAG = "CNBCMainActivity";

    /**
     * Extra keys that TagListingActivity reads for the feed URL, section name and slug.
     */
    private  String  ARG_API = "api";
    private String  ARG_SECTION = "section_name";
    private  String ARG_DIMEN = "dimen_name";

    /**
     * Default request URL; getIntentValue replaces it for deep links that lack an ARTICLE_LIST
     * extra.
     */
    private String finalurl="http://www.news-app.example/appapi/get_post/consumption/";

    /**
     * Model of the currently visible page; set from articleIdlList at selectedPosition and again
     * on every page change.
     */
    private BaseListingDataModel baselistModel=null;
    /**
     * Sends the request only when Utils reports the device online; offline it returns sectionType
     * unchanged, which is null on a fresh activity, and newsOrVideo then falls back to "webpage".
     * The callbacks write sectionType, browser and viewType.
     */
    public String fetchResponse(String url)
    {
        Log.wtf("!!!!!URL",url+" fetch response");
        if(Utils.getInstance().isOnline(this))
        {
            Log.wtf("!!!!!URL",sectionType);

            ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
            apiRequestResponse.getAppIndexExtraResponse(CNBCMainActivity.this, new OnResponseReceiveEvent<AppIndexingExtraModel>() {
                @Override
                public AppIndexingExtraModel getFailure() {
                    sectionType = "webpage";
                    browser = "external";
                    viewType = sectionType;
                    Log.wtf("!!!!!URL",sectionType);
                    return null;
                }

                @Override
                public void getSuccess(AppIndexingExtraModel obj) {


                    // The post content type drives both sectionType and the viewType given to the
                    // adapter.
                    sectionType=obj.getPost_content_type();
                    browser = obj.getOpen_website();
                    viewType = sectionType;
                    Log.wtf("!!!!!URL",sectionType);

                   // For webpage or liveblog posts, the internal browser is used only when
                   // open_website is exactly "internal" (a case-sensitive match); any other value,
                   // null included, opens the external browser.
                   if(viewType.equalsIgnoreCase("webpage")||viewType.equalsIgnoreCase("liveblog")){
                        Log.d("!!!!!Browser",String.valueOf(browser));
                        if(browser!=null&&browser.equals("internal"))
                            Utils.openUrlInInternalBrowser(CNBCMainActivity.this,obj.getPost_url(), true, "");
                        else
                            Utils.openUrlInExternalBrowser(CNBCMainActivity.this,obj.getPost_url(), true, "");
                    }
                    else if(viewType.equals("news"))
                    {

                        setPagerData();
                    }
                }
            },url);
        }
        return sectionType;
    }

    /**
     * The action reported to Firebase user actions; onStart and onStop each build their own object
     * through this method.
     */
    public Action getAction() {
        return Actions.newView("", "");
    }
    /**
     * Runs once from onCreate, after sp and gson exist, because the deep-link branch and
     * newsOrVideo need both. It resets articleIdlList and copies extras into fields, then ends in
     * setPagerData unless a deep-link rule returns early.
     */
    public void getIntentValue()
    {
        Intent mIntent = getIntent();
        // Keeps the list non-null even when the object list extra is missing.
        if (articleIdlList == null) {
            articleIdlList = new ArrayList<BaseListingDataModel>();
        } else {
            articleIdlList.clear();
        }
        if (mIntent != null)
        {
            selectedPosition = mIntent.getIntExtra("SELECTED_POSITION",0);
            urlList=mIntent.getStringArrayListExtra("ARTICLE_LIST");
            if(mIntent.hasExtra("SEARCHED_VALUE"))
                searchText = mIntent.getStringExtra("SEARCHED_VALUE");
            if(mIntent.hasExtra("comingFromNotification"))
                comingFromNotification =mIntent.getBooleanExtra("comingFromNotification", false);

            if(mIntent.hasExtra("VIEWTYPE"))
                viewType =mIntent.getStringExtra("VIEWTYPE");

            if(mIntent.hasExtra("obj_cat_name"))
                obj_cat_name=mIntent.getStringExtra("obj_cat_name");

            if(mIntent.hasExtra("obj_content_type"))
                obj_content_type=mIntent.getStringExtra("obj_content_type");

            if(mIntent.hasExtra("obj_title"))
                obj_title=mIntent.getStringExtra("obj_title");

            // The id is read as an int; if the extra exists with another type, getIntExtra yields
            // the default, so obj_id becomes "0".
            if(mIntent.hasExtra("obj_id"))
                obj_id=String.valueOf(mIntent.getIntExtra("obj_id",0));

            if(mIntent.hasExtra("isFromSearch"))
                isFromSearch=mIntent.getBooleanExtra("isFromSearch", false);

            if(mIntent.hasExtra("QUERY"))
                search_query = mIntent.getStringExtra("QUERY");

            if(mIntent.hasExtra(AppConstants.ARTICLE_OBJECT_LIST)) {
                articleIdlList = mIntent.getParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST);
                // Bounds and null checks keep baselistModel null when the position does not index
                // a real entry.
                if(selectedPosition>=0&&articleIdlList!=null&&articleIdlList.size()>0&&selectedPosition<articleIdlList.size()&&articleIdlList.get(selectedPosition)!=null)
                    baselistModel = articleIdlList.get(selectedPosition);
            }
            // For a deep-link launch the data string is the link URL, and it decides the branch
            // below.
            appLinkAction = mIntent.getAction();
            appLinkData = mIntent.getDataString();

            // A deep-link launch sets comingFromAppIndexing so that back leads to BaseActivity.
            if(appLinkData != null) {
                // Config JSON stored in preferences; it feeds newsOrVideo and
                // Utils.appIndexingUrl, and falls back to "" when absent.
                String COnfigString=sp.getString("AdsObject", "");
                comingFromAppIndexing=true;
                // strip query string and ".htm" / ".htm/amp" suffix from the app link
                if(appLinkData.contains("?"))
                    appLinkData=appLinkData.split("\\?")[0];
                // ".htm/amp" is checked first so the "/amp" tail goes with it; replacing only
                // ".htm" would leave "/amp" on the end.
                if(appLinkData.contains(".htm/amp"))
                    appLinkData = appLinkData.replace(".htm/amp", "");
                else
                    appLinkData = appLinkData.replace(".htm", "");
                Log.d("!!!!!URL2",appLinkData);
                // For a link like ".../markets/some-story-12345.htm", the stripping above leaves
                // ".../markets/some-story-12345" and the id becomes "12345", also when a query
                // string was cut off first.
                if (appLinkData.contains("-")) {
                    // the article id is the last dash-separated part of the link
                    ids=appLinkData.replace(".htm", "").split("-");
                    // split drops trailing empty parts, so a link ending in "-" yields the segment
                    // before it as id, and an all-dash string gives an empty array, leaving id as
                    // it was.
                    if(ids.length!=0) {
                        id = ids[ids.length - 1];
                        Log.d("!!!!!URL3",id);
                    }
                    // The path decides the view type in this order: videos, then photos, then quiz
                    // or crossword; only other links ask the server through newsOrVideo.
                    if(appLinkData.contains("/videos/")) {
                        viewType = "video";
                    }
                    else if(appLinkData.contains("/photos/")) {
                        viewType = "photo";
                    }
                    else if(appLinkData.contains("/quiz-list/")|| appLinkData.contains("/crossword/")){
                        viewType = "game_page";
                    }
                    else {
                        // newsOrVideo may start a request whose success callback itself calls
                        // setPagerData.
                        viewType = newsOrVideo(COnfigString);
                        Log.d("!!!!!TYPE",viewType);
                    }
                    // Built only when the intent gave no ARTICLE_LIST, so the pager then holds one
                    // page.
                    if(urlList==null)
                    {
                        urlList=new ArrayList<String>();
                        // A link ending in "story-12345/" gives id "12345/", and the slash is
                        // removed here before the URL is built.
                        if(id.contains("/"))
                            id=id.replace("/", "");
                        // The endpoint kind follows the path: "quiz" for quiz lists, "crossword"
                        // for crosswords, otherwise "consumption".
                        if (appLinkData.contains("/quiz-list/"))
                            finalurl = Utils.appIndexingUrl(COnfigString,"quiz", id);
                        else if (appLinkData.contains("/crossword/"))
                            finalurl = Utils.appIndexingUrl(COnfigString,"crossword", id);
                        else
                            finalurl = Utils.appIndexingUrl(COnfigString,"consumption", id);
                        urlList.add(finalurl);
                        Log.d("!!!!!URL4",finalurl+id+"/");
                    }
                    // For webpage or unknown types no pager is built here; for links resolved by
                    // the server, the success callback opens the browser or builds the pager
                    // itself.
                    if(viewType==null||viewType.equals("webpage"))
                        return;
                } else if ("news".equalsIgnoreCase(viewType))
                    return;
            }
            // Ordinary in-app launches reach here and build the pager directly from the extras.
            setPagerData();
        }
    }

    /**
     * Parses the config with Gson and takes the app-indexing entry whose page_type is "extra"; if
     * several match, the last wins. The URL is api_url + id + url_appending_str. It returns
     * sectionType only when fetchResponse gives back a non-empty value, and "webpage" otherwise,
     * including when the config has no entries.
     */
    public String newsOrVideo(String jsonString) {
        if(jsonString!=null) {
            configModel  = gson.fromJson(jsonString, ConfigModel.class);

            if (configModel != null && configModel.getAppindexing_api() != null && configModel.getAppindexing_api().size() > 0) {
                String url=null;
                for (int i = 0; i < configModel.getAppindexing_api().size(); i++) {
                    if(configModel.getAppindexing_api().get(i).getPage_type().equalsIgnoreCase("extra"))
                        url = configModel.getAppindexing_api().get(i).getApi_url() + id + configModel.getAppindexing_api().get(i).getUrl_appending_str();
                }
                if(!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(fetchResponse(url)))
                    return sectionType;
            }
        }
        return "webpage";
    }

    /**
     * Landscape is handled first, so back only rotates the screen. In portrait, notification and
     * deep-link launches start a fresh BaseActivity; both pass comingFromNotification as true.
     * Other launches simply finish.
     */
    @Override
    public void onBackPressed() {
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (comingFromNotification) {
                Intent main = new Intent(CNBCMainActivity.this, BaseActivity.class);
                main.putExtra("comingFromNotification", true);
                // NEW_TASK with CLEAR_TASK makes BaseActivity the root of a new task, so the
                // detail screen is not left behind it.
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();
            }else if (comingFromAppIndexing) {
                Intent main = new Intent(CNBCMainActivity.this, BaseActivity.class);
                main.putExtra("comingFromNotification", true);
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();
            } else {
                finish();
            }
        }

    }
    /**
     * Orientation values other than landscape or portrait leave isLandscape as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
    }
    /**
     * The layout must be set before setUpActionbar looks up the toolbar, and the preferences and
     * Gson before getIntentValue reads config from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_layout);
        sp = getSharedPreferences("appdata", MODE_PRIVATE);
        gson = new Gson();

        setUpActionbar();
        getIntentValue();
        Intent appLinkIntent = getIntent();
        appLinkIntent.getAction();
        appLinkIntent.getData();
    }

    /**
     * A null archive is ignored; otherwise it opens the tag listing with the archive's feed URL,
     * name and slug.
     */
    @Override
    public void onItemClickofTAG(int position, RelatedArticleModel archive,String tagSlugName) {

        if(archive!=null) {
            Intent intent = new Intent(CNBCMainActivity.this, TagListingActivity.class);
            intent.putExtra(ARG_API, archive.getRss_url());
            intent.putExtra(ARG_SECTION,archive.getName());
            intent.putExtra(ARG_DIMEN, archive.getSlug());
            startActivity(intent);
        }
    }


    //photo list click
    @Override
    public void onPhotoListItemClick(int position,List<PhotoListingModel> phtoList) {
        // Only the first element of phtoList supplies the images and the article metadata;
        // position becomes the starting image index.
        Intent i = new Intent(this, FullImageActivity.class);
        ArrayList imageUrlList = (ArrayList) phtoList.get(0).getImages();

        i.putParcelableArrayListExtra("PHOTOS_LIST", imageUrlList);
        i.putExtra("SELECTED_POSITION", position);

        i.putExtra("ARTICLE_CONTENT_TYPE", phtoList.get(0).getPost_content_type());
        i.putExtra("ARTICLE_TITLE", phtoList.get(0).getPost_title());
        i.putExtra("ARTICLE_ID", phtoList.get(0).getID().toString());

        startActivity(i);
    }

    /**
     * Starts the view action when the screen becomes visible; onStop ends it.
     */
    @Override
    public void onStart() {
        super.onStart();
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    public void onStop() {
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }


    /*********
     * Method to handle DETAIL item click of latest stories
     ********/
    @Override
    public void onSuggestedStoriesItemClick(int position ,long id, CategoryArticleModel itemPojo, List<CategoryArticleModel> listingPageModels,String storyTypeValue,boolean is_show) {

        if(!TextUtils.isEmpty(itemPojo.getStoryrssurl())) {
            ArrayList<String> dataList = new ArrayList<>();
            ArrayList<CategoryArticleModel> archiveItemListTemp = new ArrayList<>();
            for (int i = 0; i < listingPageModels.size(); i++) {

                if (listingPageModels.get(i) instanceof CategoryArticleModel && listingPageModels.get(i).getPost_content_type() != null && listingPageModels.get(i).getPost_content_type().equalsIgnoreCase(itemPojo.getPost_content_type()) && !TextUtils.isEmpty(listingPageModels.get(i).getStoryrssurl())) {
                    if (listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("news")) {
                        dataList.add(listingPageModels.get(i).getStoryrssurl());
                        archiveItemListTemp.add(listingPageModels.get(i));
                    } else if (listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("video")) {
                        if (Objects.equals(itemPojo.getID(), listingPageModels.get(i).getID())) {
                            dataList.add(listingPageModels.get(i).getStoryrssurl());
                        }
                        archiveItemListTemp.add(listingPageModels.get(i));
                    } else if (listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("photo") || listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("photogallery") || listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("show") || listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("anchor")||listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("game_page")) {
                        dataList.add(listingPageModels.get(i).getStoryrssurl());
                        archiveItemListTemp.add(listingPageModels.get(i));
                    } else if (listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("podcast")) {
                        if (Objects.equals(itemPojo.getID(), listingPageModels.get(i).getID())) {
                            dataList.add(listingPageModels.get(i).getStoryrssurl());
                        }
                        archiveItemListTemp.add(listingPageModels.get(i));
                    }
                }
            }
            int position1 = 0;
            Intent i = new Intent(CNBCMainActivity.this, CNBCMainActivity.class);
            // The models are rebuilt on every click so the extra holds only this click's list.
            if (appsflyerArticleList == null) {
                appsflyerArticleList = new ArrayList<>();
            } else {
                appsflyerArticleList.clear();
            }
            // position1 ends as the last index whose ID equals the clicked ID, or 0 if none
            // matches.
            for (int j = 0; j < archiveItemListTemp.size(); j++) {
                if (Objects.equals(itemPojo.getID(), archiveItemListTemp.get(j).getID()))
                    position1 = j;

                // Slim models carry only ID, type and title, index-aligned with
                // archiveItemListTemp.
                BaseListingDataModel oAPP = new BaseListingDataModel();
                oAPP.setID(archiveItemListTemp.get(j).getID());
                oAPP.setPost_content_type(archiveItemListTemp.get(j).getPost_content_type());
                oAPP.setPost_title(archiveItemListTemp.get(j).getPost_title());


                appsflyerArticleList.add(oAPP);
            }
            // Category label falls back from category name to sub-category name, then slug, then
            // "Uncategorized".
            String catName="";

            if(itemPojo.getCategory_name()!=null&&!TextUtils.isEmpty(itemPojo.getCategory_name()))
                catName=itemPojo.getCategory_name();
            else if(itemPojo.getSub_category_name()!=null&&!TextUtils.isEmpty(itemPojo.getSub_category_name()))
                catName=itemPojo.getSub_category_name();
            else if(itemPojo.getCategories_slug()!=null&&!TextUtils.isEmpty(itemPojo.getCategories_slug()))
                catName=itemPojo.getCategories_slug();
            else
                catName="Uncategorized";

            i.putExtra("SELECTED_POSITION", position1);
            i.putStringArrayListExtra("ARTICLE_LIST", dataList);
            i.putParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST, appsflyerArticleList);

            i.putExtra("obj_content_type",itemPojo.getPost_content_type());
            i.putExtra("VIEWTYPE",itemPojo.getPost_content_type());
            i.putExtra("obj_title",itemPojo.getPost_title());
            i.putExtra("obj_id",itemPojo.getID());
            i.putExtra("obj_cat_name",catName);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

    }
    /**
     *Watch latest shows.
     */
    @Override
    public void onWatchLatestShowItemClick(int position ,long id, BaseListingDataModel itemPojo, List<BaseListingDataModel> listingPageModels,String storyTypeValue,boolean is_show) {

        if(!TextUtils.isEmpty(itemPojo.getStoryrssurl())) {
            ArrayList<String> dataList = new ArrayList<>();
            ArrayList<BaseListingDataModel> archiveItemListTemp = new ArrayList<>();
            for (int i = 0; i < listingPageModels.size(); i++) {
                if (listingPageModels.get(i) instanceof BaseListingDataModel && ((!TextUtils.isEmpty(listingPageModels.get(i).getPost_content_type()) && listingPageModels.get(i).getPost_content_type().equalsIgnoreCase(itemPojo.getPost_content_type()) && listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("news") && !TextUtils.isEmpty(itemPojo.getStoryrssurl())) || ((!TextUtils.isEmpty(listingPageModels.get(i).getPost_content_type()) && listingPageModels.get(i).getPost_content_type().equalsIgnoreCase(itemPojo.getPost_content_type()) && listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("video") && listingPageModels.get(i).getIs_show() != null && !listingPageModels.get(i).getIs_show().equalsIgnoreCase("show") && !TextUtils.isEmpty(itemPojo.getStoryrssurl())) || ((!TextUtils.isEmpty(listingPageModels.get(i).getPost_content_type()) && listingPageModels.get(i).getPost_content_type().equalsIgnoreCase(itemPojo.getPost_content_type()) && (listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("photo") || listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("photogallery"))) && !TextUtils.isEmpty(itemPojo.getStoryrssurl())) || ((!TextUtils.isEmpty(listingPageModels.get(i).getView_type()) && listingPageModels.get(i).getView_type().equalsIgnoreCase("show") && listingPageModels.get(i).getIs_show() != null && listingPageModels.get(i).getIs_show().equalsIgnoreCase("show") && !TextUtils.isEmpty(itemPojo.getStoryrssurl())) || (!TextUtils.isEmpty(listingPageModels.get(i).getPost_content_type()) && listingPageModels.get(i).getPost_content_type().equalsIgnoreCase(itemPojo.getPost_content_type())) && (listingPageModels.get(i).getPost_content_type().equalsIgnoreCase("anchor")) && !TextUtils.isEmpty(itemPojo.getStoryrssurl()))))) {
                    dataList.add(listingPageModels.get(i).getStoryrssurl());
                    archiveItemListTemp.add(listingPageModels.get(i));
                }
            }

            int position1 = 0;

            // position1 is the last index matching the clicked ID, or 0.
            for (int j = 0; j < archiveItemListTemp.size(); j++) {
                if (Objects.equals(itemPojo.getID(), archiveItemListTemp.get(j).getID()))
                    position1 = j;
            }
            // The local dataList above shadows this field, and the field is the list given to the
            // adapter, so it is cleared and refilled in place.
            if (this.dataList != null) {
                this.dataList.clear();
            } else {
                this.dataList = new ArrayList<>();
            }
            String viewTypes=null;

            // A non-video item uses its content type. A video with view_type "video" and is_show
            // set but not "show" uses "video". A video with view_type and is_show both "show" uses
            // "show", and any other video leaves null; for example, type video, view_type show and
            // is_show show fail the first test and yield "show".
            if (!itemPojo.getPost_content_type().equalsIgnoreCase("video") || (itemPojo.getView_type().equalsIgnoreCase("video") && itemPojo.getIs_show() != null && !itemPojo.getIs_show().equalsIgnoreCase("show")))
            {
                viewTypes = itemPojo.getPost_content_type();
            } else if (itemPojo.getView_type().equalsIgnoreCase("show") && itemPojo.getIs_show() != null && itemPojo.getIs_show().equalsIgnoreCase("show")) {
                viewTypes = itemPojo.getView_type();
            }


            // Without an existing pager and adapter the click changes nothing.
            if (detailPagerAdapter != null && detailViewPager != null) {
                this.dataList.addAll(dataList);
                detailPagerAdapter.addData(this.dataList, viewTypes, is_show);
                detailPagerAdapter.notifyDataSetChanged();
                detailViewPager.setCurrentItem(position1);
            }
        }
    }


    /******** Method to show slider at view pager*****/
    public void setPagerData() {

        if (urlList != null && urlList.size() > 0) {

            mIndex = selectedPosition;
            detailViewPager = (CustomViewPager) findViewById(R.id.detail_viewpager);
            // The adapter gets a copy, so refilling it in onWatchLatestShowItemClick leaves
            // urlList untouched.
            dataList = new ArrayList<>();
            dataList.addAll(urlList);
            detailPagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), dataList, viewType, isFromSearch,search_query);
            detailViewPager.setAdapter(detailPagerAdapter);
            detailViewPager.setCurrentItem(selectedPosition);
            // The page path is type/category/title-id, for example "news/markets/Some
            // title-12345"; search launches add "?search_text=" plus the query. Nothing is sent
            // unless all four parts are non-null.
            if(isFromSearch&&search_query!=null&&!search_query.isEmpty()){
                if(obj_content_type!=null&&obj_cat_name!=null&&obj_title!=null&&obj_id!=null&&search_query!=null)
                    AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(this,obj_content_type+"/"+obj_cat_name+"/"+obj_title+"-"+obj_id,"?search_text="+search_query);
            } else {
                if(obj_content_type!=null&&obj_cat_name!=null&&obj_title!=null&&obj_id!=null)
                    AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(this,obj_content_type+"/"+obj_cat_name+"/"+obj_title+"-"+obj_id,"");
            }
            // Maps the content type to a label for the consumption event; unlisted types send an
            // empty label.
            if(obj_content_type!=null&&!obj_content_type.isEmpty()){
                String contentType="";
                if(obj_content_type.equalsIgnoreCase("news"))
                    contentType="news";
                else if(obj_content_type.equalsIgnoreCase("video"))
                    contentType="video";
                else if(obj_content_type.equalsIgnoreCase("photo") || obj_content_type.equalsIgnoreCase("photogallery"))
                    contentType="photo";
                else if(obj_content_type.equalsIgnoreCase("anchor"))
                    contentType="anchor";
                AnalyticsTrack.getInstance().callArjunApi("news_consumption",obj_cat_name,contentType,obj_id,"",this);
            }
        }
        if(baselistModel!=null &&baselistModel.getPost_content_type()!=null&&baselistModel.getID()!=null)
        {
            String date=Utils.getInstance().getCurrentSystemDate();
            if(date!=null&&baselistModel.getPost_title()!=null)
                baselistModel.getPost_title().isEmpty();
        }
        // Keeps baselistModel in step with the swiped page, using the same bounds checks as
        // getIntentValue.
        if(detailViewPager!=null)
            detailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(position>=0&&articleIdlList!=null&&articleIdlList.size()>0&&position<articleIdlList.size()&&articleIdlList.get(position)!=null) {
                        baselistModel = articleIdlList.get(position);
                        if(baselistModel!=null &&baselistModel.getPost_content_type()!=null&&baselistModel.getID()!=null)
                        {
                            String date=Utils.getInstance().getCurrentSystemDate();
                            if(date!=null&&baselistModel.getPost_title()!=null)
                                baselistModel.getPost_title().isEmpty();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
    }

    /**
     * The toolbar becomes the action bar with an empty title. Its back arrow calls onBackPressed,
     * so the landscape and entry-point handling there applies to it too; the live TV icon is wired
     * last.
     */
    public void setUpActionbar() {

        toolbar = (Toolbar) findViewById(R.id.article_toolbar);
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
        setLiveTvIcon();
    }
}
