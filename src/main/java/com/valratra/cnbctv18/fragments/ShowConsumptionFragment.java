/*
 * Shows one video show page: it fetches the show's details from the URL given through
 * setBundleData, fills the title, image, excerpt, category and date, suggested stories and a paged
 * two-column grid of latest episodes, and plays the video through ExoPlayerManager. onCreateView
 * starts the detail request; setValues then stores the model, and setNonWebViewContent fills the
 * views and starts the episode request, with load_more appending further pages. Orientation
 * changes switch between a full-screen player and the normal layout, and the fullScreenMode flag
 * also decides whether the bottom banner ad loads. Messages go to an indefinite snackbar with
 * RETRY, queued in snackbarList until activityCreated is set and the page is visible. The player
 * is released on pause, stop, view destruction and every visibility change.
 */
package com.valratra.cnbctv18.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.LiveTvActivity;
import com.valratra.cnbctv18.adapters.ArticleSuggestedAdapter;
import com.valratra.cnbctv18.adapters.ShowsLatestEpisodeAdapter;
import com.valratra.cnbctv18.exoplayer.ExoPlayerManager;
import com.valratra.cnbctv18.exoplayer.PlayerVisibilityListener;
import com.valratra.cnbctv18.interfaces.VideoAdCompleted;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.BaseListingModel;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.VideoDetailsModel;
import com.valratra.cnbctv18.model.VideoUrlsModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.share_enum.ShareType;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.ArticleShare;
import com.valratra.cnbctv18.util.PrefrenceHelper;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ShowConsumptionFragment extends Fragment implements PlayerVisibilityListener, VideoAdCompleted {
    private ArticleSuggestedAdapter articleSuggestedAdapter;
    private String htmlTemplet;
    private ProgressBar loading_bar, fb_loading_bar;
    private Context context;
    private NestedScrollView article_consump_scrollView;
    private LinearLayout consump_top_parent;
    private TextView article_consump_post_title, article_consump_date, article_category_name, error_message,
            post_desc, show_header_title, latest_episode_headline;
    private ImageView article_consump_post_image;
    private String rssurl = null;
    private View rootView;
    private RelativeLayout consump_root_layout;
    private String fbPostUrl;
    private LinearLayout fb_comment_layout, suggested_story_layout, latest_eposide_layout, watchlivetv_layout;
    private RecyclerView suggested_list, lastest_episode_recycler;
    private ImageView fbShare, twitterShare, whatsAppShare, emailShare, fullScreen, videoPlay;
    private EditText focus_text;
    private WebView webView;
    private VideoDetailsModel articleDetailsModel;
    /**
     * Messages that arrive while the page can't show a snackbar wait here; showQueuedMessage later
     * shows only the last one and clears the list.
     */
    private ArrayList<String> snackbarList = new ArrayList<>(10);
    private Snackbar snackbar;
    private ProgressBar progressBar;
    /**
     * Set through setBundleData; when true, setVisibilityOfContent scrolls the page back to the
     * top each time it runs.
     */
    private boolean fromSuggested = false;
    /**
     * Set only in onActivityCreated; until then, messages are queued instead of being shown.
     */
    private boolean activityCreated;
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+" +
                    "(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
    );
    private WebView fb_webview;
    private FrameLayout webViewContainer;
    private PlayerView exoPlayerView;
    private int articlePosition;
    private ExoPlayerManager exoPlayerManager;
    private SimpleExoPlayer exoPlayer;
    private String videoUrl;
    /**
     * Returned by the scroll view's touch listener: when true the touch is consumed, so the page
     * can't scroll while the player is full screen in landscape.
     */
    private boolean isScrollable;
    private List<BaseListingDataModel> listItems;
    private LinearLayout video_desc_ll, livetv_parent_ll, author_desc_ll, fb_post_ll, latest_eposide_parent, timeMainLayout, timeDetailLayout;
    private LinearLayout latest_episode_parent;
    private ShowsLatestEpisodeAdapter latestEpisodeAdapter;
    private RelativeLayout consump_top_layout, frame_player;
    private LinearLayout suggested_story_ll;
    private ConfigModel configModel;
    /**
     * Last value passed to setUserVisibleHint; onResume restarts the player only while this is
     * true.
     */
    boolean isVisible;
    private Button load_more;
    private String listingAdCode;
    private RelativeLayout admobi_bottom;
    private View dividerLine;
    /**
     * Set by callToPlayer from the URL: false when it contains "m3u8", true otherwise.
     */
    private boolean isMp4;
    HashMap<String, String> map;

    @Override
    public void onAudioMute(boolean isMute) {

    }

    @Override
    public void onPlayError() {

    }

    /**
     * The player asks for the spinner; hidden means GONE, so it takes no layout space.
     */
    @Override
    public void showProgressBar(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onChannelClicked(int channelID) {

    }


    @Override
    public void onVideoAdCompleted(boolean isVideoAdCompleted) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.show_consumption, container, false);
        // Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);

        if (getActivity() != null) {
            // Must run before initView, because initView builds ExoPlayerManager with the "video"
            // value read from this preference.
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }

        initView(rootView);
        // Online, the detail request and the banner setup start at once; offline, the page only
        // shows the offline message, which is queued because activityCreated is still false at
        // this point.
        if (Utils.getInstance().isOnline(context)) {
            fetchArticleData(rssurl);
            fullScreenMode = false;
            getAdsData(false);
        } else {
            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, "An active internet connection is needed.");
        }

        // Caps interstitials per date. The stored count goes 0 to 1 and 1 to 2, showing an ad each
        // time; at 2 no more are shown. An empty stored date, or one from another day, counts as
        // none and its count starts again.
        String oldConsumptionDate = PrefrenceHelper.getString(context, "consumption_date");
        int oldConsumptionCount = PrefrenceHelper.getInt(context, "consumption_count");
        if (!oldConsumptionDate.equals(Utils.getCurrentDate())) { oldConsumptionDate = ""; oldConsumptionCount = 0; }
        if (oldConsumptionDate.equals(Utils.getCurrentDate()) || oldConsumptionDate.equals("")) {
            if (oldConsumptionCount < 2) {
                PrefrenceHelper.putString(context, "consumption_date", Utils.getCurrentDate());
                PrefrenceHelper.putInt(context, "consumption_count", oldConsumptionCount + 1);
                new AllAdData().showIntersitalAd(getActivity());
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback only if the player manager kept a resume position and the page is
        // visible, reusing the URL last passed to callToPlayer.
        if (exoPlayerManager.haveResumePosition) {
            if (isVisible) {
                exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));
            }
        }

    }

    /**
     * The loading bar shows while the request runs. On failure the loading bar, content and error
     * view all hide and "Unable to fetch data" is given with RETRY.
     */
    private void fetchArticleData(String rssurl) {
        // Shows the loading bar and hides the scroll view; the empty message means nothing is
        // shown or queued.
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        ApiRequestResponse apiRequestResponse = new ApiRequestResponse();

        OnResponseReceiveEvent<VideoDetailsModel> responseReceiveEvent = new OnResponseReceiveEvent<VideoDetailsModel>() {
            @Override
            public void getSuccess(VideoDetailsModel articleDetailsModel) {
                // A null model is ignored, so the loading bar stays as the start of this method
                // left it.
                if (articleDetailsModel != null) {
                    setValues(articleDetailsModel);
                }
            }

            @Override
            public VideoDetailsModel getFailure() {
                // Handle failure

                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");
                return null;
            }
        };
        // The reply comes back through the callbacks above; on success setValues keeps the model
        // and fills the page.
        apiRequestResponse.getVideoDetailsResponse(context, responseReceiveEvent, rssurl);
    }

    /**
     * Chooses the source from the first data item: a non-empty video_url is resolved by a second
     * request in fetchNewVideoUrl; otherwise mobi_video_url is played directly, unless it is empty
     * or the literal text "null"; with neither, an error toast is shown. Both sources also need a
     * connection.
     */
    private void initPlayingVideo() {

        if (articleDetailsModel != null && articleDetailsModel.getData().get(0).getVideo_url() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getVideo_url())) {
            if (Utils.getInstance().isOnline(context)) {
                fetchNewVideoUrl();
            } else {
                Toast.makeText(context, getString(R.string.alert_need_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (articleDetailsModel != null && articleDetailsModel.getData().get(0).getMobi_video_url() != null && !articleDetailsModel.getData().get(0).getMobi_video_url().equalsIgnoreCase("") && !articleDetailsModel.getData().get(0).getMobi_video_url().equalsIgnoreCase("null")) {
            if (Utils.getInstance().isOnline(context)) {
                callToPlayer(articleDetailsModel.getData().get(0).getMobi_video_url());
            } else {
                Toast.makeText(context, getString(R.string.alert_need_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, getString(R.string.video_error_url), Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchNewVideoUrl() {
        // Repeats the video_url check, so calling this method directly with no URL makes no
        // request.
        if (articleDetailsModel.getData().get(0).getVideo_url() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getVideo_url())) {
            ApiRequestResponse apiRequestResponse = new ApiRequestResponse();

            OnResponseReceiveEvent<VideoUrlsModel> responseReceiveEvent = new OnResponseReceiveEvent<VideoUrlsModel>() {
                @Override
                public void getSuccess(VideoUrlsModel videoUrlsModel) {
                    if (videoUrlsModel != null) {
                        // HLS is preferred when the device runs KitKat or later and the reply has
                        // a non-empty HLS URL; otherwise the progressive URL is used, which
                        // callToPlayer rejects if it is empty.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !TextUtils.isEmpty(videoUrlsModel.getHls())) {
                            callToPlayer(videoUrlsModel.getHls());
                        } else {
                            callToPlayer(videoUrlsModel.getPd());
                        }
                    }
                }

                // A failed request leaves the play button and thumbnail as they are, with no
                // message.
                @Override
                public VideoUrlsModel getFailure() {
                    // Handle failure
                    return null;
                }
            };
            apiRequestResponse.getVideoUrlsResponse(context, responseReceiveEvent, articleDetailsModel.getData().get(0).getVideo_url());
        }

    }

    /**
     * Keeps the URL in videoUrl so onResume can restart the same stream. A URL containing "m3u8"
     * sets isMp4 to false and any other sets it to true; both start the player the same way. The
     * play button hides only when playback starts, and comes back when offline or the URL is
     * empty.
     */
    private void callToPlayer(String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            if (Utils.getInstance().isOnline(context)) {
                this.videoUrl = url;
                if (url.contains("m3u8")) {
                    isMp4 = false;
                    exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));
                } else {
                    exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));
                    isMp4 = true;
                }
                videoPlay.setVisibility(View.GONE);

            } else {
                Toast.makeText(context, getString(R.string.alert_need_internet_connection), Toast.LENGTH_SHORT).show();
                videoPlay.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_video_play), Toast.LENGTH_LONG).show();
            videoPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows suggested stories in a horizontal list; a tap is forwarded, with the whole list, to
     * the host activity (cast to its main activity class) when online, or gives a toast when
     * offline.
     */
    public void setCategoryArticles(Context context, RecyclerView categoryArticleCrv, List<CategoryArticleModel> categoryArticleList) {

        categoryArticleCrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ArticleSuggestedAdapter adapter = new ArticleSuggestedAdapter(context, categoryArticleList);
        adapter.setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(ArticleSuggestedAdapter adapter, View view,
                                            int position, long id, CategoryArticleModel categoryFlexibleModel, List<CategoryArticleModel> categoryArticleList) {
                if (Utils.getInstance().isOnline(context)) {
                    ((CNBCMainActivity) context).onSuggestedStoriesItemClick(position, id, categoryFlexibleModel, categoryArticleList, "", true);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        categoryArticleCrv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The page number is appended as "&p=", so watchUrl must already carry a query string; for
     * example "…?id=7" with page 2 becomes "…?id=7&p=2".
     */
    private void fetchWatchLatestData(String watchUrl, int pageNo) {
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        watchUrl = watchUrl + "&p=" + pageNo;
        ApiRequestResponse apiRequestResponse = new ApiRequestResponse();

        OnResponseReceiveEvent<BaseListingModel> responseReceiveEvent = new OnResponseReceiveEvent<BaseListingModel>() {
            @Override
            public void getSuccess(BaseListingModel baseListingModel) {
                if (baseListingModel != null) {
                    // Passes the field mPageNo, which both callers have already set to the page
                    // being fetched.
                    setLatestEpiValues(baseListingModel, mPageNo);
                }

            }

            @Override
            public BaseListingModel getFailure() {
                // Handle failure
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "");
                return null;
            }
        };
        apiRequestResponse.getWatchLatestEpiResponse(responseReceiveEvent, watchUrl);
    }

    /**
     * Latest-episode page last requested; it starts at 1, and load_more raises it.
     */
    private int mPageNo = 1;
    /**
     * How many items the episode adapter has already been told about, so the next page can be
     * announced as an inserted range.
     */
    private int adapterItemCount = 0;
    /**
     * Read by setDfp and its ad listener to decide whether the banner is placed or hidden; the
     * orientation and video-mode methods keep it up to date.
     */
    private boolean fullScreenMode = false;

    //Adds call
    public void getAdsData(boolean fullScreenMode1) {

        if (admobi_bottom != null) {
            Gson gson = new Gson();
            // The ad configuration is stored as JSON under "AdsObject"; Gson gives null for the
            // empty default, and the null check below then skips everything.
            String adsConfiguration = prefernce.getString("AdsObject", "");
            if (adsConfiguration != null) {
                configModel = gson.fromJson(adsConfiguration, ConfigModel.class);
                if (configModel != null) {
                    if (configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                        for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                            // Each entry that is a "banner_ad" with status "1" and a non-empty
                            // adcode is acted on. Because setDfp clears the container first, when
                            // several match, the last one ends up in admobi_bottom.
                            if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                                listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                                if (admobi_bottom != null && !TextUtils.isEmpty(listingAdCode)) {

                                    // With fullScreenMode1 true, no request is made and the
                                    // container is simply hidden.
                                    if (fullScreenMode1 == false) {
                                        setDfp(context, admobi_bottom, AdSize.BANNER, listingAdCode);
                                    } else {
                                        admobi_bottom.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    private void setLatestEpiValues(BaseListingModel baseListingModel, int mPageNo) {
        // The first page creates the list. A later page-1 reply empties the existing list and
        // tells the adapter, so a reload doesn't stack duplicates.
        if (listItems == null) {
            listItems = new ArrayList<>();
        } else {
            if (mPageNo == 1) {
                listItems.clear();
                latestEpisodeAdapter.notifyDataSetChanged();
            }
        }
        for (int i = 0; i < baseListingModel.getNode().size(); i++) {
            // Only nodes of type "vertical" add items, in reply order; for example, a reply with
            // one "vertical" node of 6 items and one other node adds 6.
            if (baseListingModel.getNode().get(i).getType().equalsIgnoreCase("vertical")) {
                for (int j = 0; j < baseListingModel.getNode().get(i).getData().size(); j++) {
                    listItems.add(baseListingModel.getNode().get(i).getData().get(j));
                }
            }
        }

        // If no item has been gathered, the visibility set at request time is left as it was, so
        // the loading bar stays shown.
        if (listItems.size() > 0) {

            setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");
            lastest_episode_recycler.setVisibility(View.VISIBLE);
            setUiForGridView(listItems);
        }

    }

    /**
     * The first call builds a two-column grid whose adapter is given this list; later calls only
     * announce new rows. For example, a first page of 10 items sets adapterItemCount to 10; a
     * second page of 8 gives notifyItemRangeInserted(10, 8) and a count of 18.
     */
    public void setUiForGridView(final List<BaseListingDataModel> categoryArticleList) {
        if (latestEpisodeAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
            lastest_episode_recycler.setLayoutManager(gridLayoutManager);

            latestEpisodeAdapter = new ShowsLatestEpisodeAdapter(context, categoryArticleList);
            lastest_episode_recycler.setAdapter(latestEpisodeAdapter);
            latestEpisodeAdapter.setOnRecyclerItemClickListener(new ShowsLatestEpisodeAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(ShowsLatestEpisodeAdapter adapter, View view,
                                                int position, long id, BaseListingDataModel categoryFlexibleModel) {
                    ((CNBCMainActivity) context).onWatchLatestShowItemClick(position, id, categoryFlexibleModel, categoryArticleList, "", true);
                }
            });
            adapterItemCount = latestEpisodeAdapter.getItemCount();
            latestEpisodeAdapter.notifyDataSetChanged();
        } else {
            // only the items appended after the previously known count are new
            latestEpisodeAdapter.notifyItemRangeInserted(adapterItemCount, listItems.size() - adapterItemCount);
            adapterItemCount = latestEpisodeAdapter.getItemCount();
        }

        // The listener is set again on each page; a tap advances mPageNo and fetches the next page
        // only while mPageNo is below the page count.
        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (articleDetailsModel != null && articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0).getPagecount() != null
                        && articleDetailsModel.getData().get(0).getPagecount() > 1 && mPageNo < articleDetailsModel.getData().get(0).getPagecount()) {
                    mPageNo = mPageNo + 1;
                    fetchWatchLatestData(articleDetailsModel.getData().get(0).getWatch_latest_episode_url(), mPageNo);
                }
            }
        });

        // With a page count of 3, the button shows after pages 1 and 2 and hides after page 3; a
        // missing count or a count of 1 always hides it.
        if (articleDetailsModel != null && articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0).getPagecount() != null
                && articleDetailsModel.getData().get(0).getPagecount() > 1 && mPageNo < articleDetailsModel.getData().get(0).getPagecount()) {
            load_more.setVisibility(View.VISIBLE);
        } else {
            load_more.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new ad view for each call and empties the container first, so earlier banners are
     * dropped.
     */
    public void setDfp(Context context, final RelativeLayout container, AdSize size, String adCode) {
        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adCode);
        adView.setAdSizes(size);
        container.removeAllViews();
        AnalyticsTrack track = new AnalyticsTrack();
        // Out of full screen, the view is added and a request is built from the analytics helper's
        // targeting builder, with the shared content URL attached only when it is non-empty. In
        // full screen, the container is hidden and no request is made.
        if (!fullScreenMode) {
            container.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            boolean empty = TextUtils.isEmpty(Utils.getInstance().getAdContentUrl());
            PublisherAdRequest.Builder builder = track.createDFPPublisherRequestCustomTarget();
            if (!empty) {
                builder = builder.setContentUrl(Utils.getInstance().getAdContentUrl());
            }
            PublisherAdRequest request = builder.build();
            adView.loadAd(request);
        } else {
            Log.e("ADLoAded", "AAA------ADLoAded fullscreen11112" + "fullscreenmode" + " : " + fullScreenMode);

            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                container.removeAllViews();
                container.setVisibility(View.GONE);
                String error;
                Log.e("errocode", "A----" + errorCode);
                if (errorCode == PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    error = "0";
                } else if (errorCode == PublisherAdRequest.ERROR_CODE_INVALID_REQUEST) {
                    error = "1";
                } else if (errorCode == PublisherAdRequest.ERROR_CODE_NETWORK_ERROR) {
                    error = "2";
                } else if (errorCode == PublisherAdRequest.ERROR_CODE_NO_FILL) {
                    error = "3";
                } else {
                    return;
                }
                Log.e("errocode", error);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("ADLoAded", "AAA------ADLoAded 1111" + "fullscreenmode" + " : " + fullScreenMode);
                // fullScreenMode is checked again here because the orientation can change while
                // the ad loads; a banner that arrives in full screen is dropped and its container
                // hidden.
                if (fullScreenMode == false) {
                    container.removeAllViews();
                    container.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    container.setVisibility(View.VISIBLE);
                    Log.e("ADLoAded", "AAA------ADLoAded miniscreen11111" + "fullscreenmode" + " : " + fullScreenMode);
                } else {
                    Log.e("ADLoAded", "AAA------ADLoAded fullscreen11112" + "fullscreenmode" + " : " + fullScreenMode);
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdOpened() {
            }

        });
    }

    /**
     * Arguments are the loading bar's visibility, the scroll view's visibility, the error view's
     * visibility and a message; an empty message neither shows nor queues anything.
     */
    void setVisibilityOfContent(int loadingbar_content, int scroll_view_content, int error_view_content, String error_msg) {
        if (article_consump_scrollView != null) {
            article_consump_scrollView.setVisibility(scroll_view_content);
        }
        if (fromSuggested) {
            article_consump_scrollView.scrollTo(0, 0);
        }
        // A message is shown at once only when activityCreated is set and the page is visible to
        // the user. Otherwise it is queued in snackbarList, and shown when both hold.
        if (error_message != null && !error_msg.equalsIgnoreCase("")) {
            if (activityCreated && getUserVisibleHint())
                showSnackBar(true, error_msg);
            else
                snackbarList.add(error_msg);
        }
        if (loading_bar != null)
            loading_bar.setVisibility(loadingbar_content);
    }

    /**
     * Fills the page from the first data item and the suggested stories, then starts the
     * latest-episode request. With no model, or once the fragment has lost its activity, it shows
     * the unknown-error message instead.
     */
    void setNonWebViewContent() {
        if (articleDetailsModel != null && getActivity() != null) {
            if (articleDetailsModel.getData().get(0).getPost_image() != null && !articleDetailsModel.getData().get(0).getPost_image().equalsIgnoreCase("")) {
                // Loads the post image with a placeholder, a half-size thumbnail shown first and a
                // cross-fade, caching both the original and the resized images on disk.
                Glide.with(getContext())
                        .load(articleDetailsModel.getData().get(0).getPost_image())
                        .placeholder(R.drawable.defaultplaceholder_home)
                        .thumbnail(0.5f)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(article_consump_post_image);
            }

            // The excerpt is shown as HTML; a missing or empty excerpt clears the text but keeps
            // the view.
            if (articleDetailsModel.getData().get(0) != null && post_desc != null && articleDetailsModel.getData().get(0).getPost_excerpt() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_excerpt()) && !articleDetailsModel.getData().get(0).getPost_excerpt().equals("")) {
                post_desc.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getPost_excerpt()));
            } else {
                post_desc.setText("");
            }


            if (articleDetailsModel.getData().get(0).getPost_title() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_title()) && article_consump_post_title != null) {
                article_consump_post_title.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getPost_title()));
            } else {
                article_consump_post_title.setVisibility(View.GONE);
            }

            // Four cases: category and post date both present show both with the divider; category
            // only shows the category; date only shows the date without the category; neither
            // hides the whole row. In each case where the date is shown, an empty result from
            // convertTime hides the date and the divider.
            if (articleDetailsModel.getData().get(0).getCategory_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name()) && articleDetailsModel.getData().get(0).getPost_creationdate() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_creationdate())) {


                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                timeDetailLayout.setVisibility(View.VISIBLE);

                if (article_consump_post_title != null) {
                    article_category_name.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getCategory_name()));
                }

                if (article_consump_date != null) {
                    // The shown date comes from getCreationdate, converted to text by convertTime;
                    // the presence check above used getPost_creationdate.
                    String date = Utils.getInstance().convertTime(String.valueOf(articleDetailsModel.getData().get(0).getCreationdate()));
                    if (date == null || date.isEmpty()) {
                        article_consump_date.setVisibility(View.GONE);
                        dividerLine.setVisibility(View.GONE);
                    } else {
                        article_consump_date.setVisibility(View.VISIBLE);
                        article_consump_date.setText(date);
                    }

                }
            } else if (articleDetailsModel.getData().get(0).getCategory_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name())
                    || articleDetailsModel.getData().get(0).getPost_creationdate() == null || TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_creationdate())) {

                if (articleDetailsModel.getData().get(0).getCategory_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name()) && (articleDetailsModel.getData().get(0).getPost_creationdate() == null || TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_creationdate()))) {

                    timeMainLayout.setVisibility(View.VISIBLE);
                    article_category_name.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.GONE);
                    timeDetailLayout.setVisibility(View.GONE);
                    if (article_consump_post_title != null) {
                        article_category_name.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getCategory_name()));
                    }
                } else {
                    timeMainLayout.setVisibility(View.GONE);
                    article_category_name.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                    timeDetailLayout.setVisibility(View.GONE);
                }
            } else {


                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.VISIBLE);


                if (article_consump_date != null) {
                    String date = Utils.getInstance().convertTime(String.valueOf(articleDetailsModel.getData().get(0).getCreationdate()));
                    if (date == null || date.isEmpty()) {
                        article_consump_date.setVisibility(View.GONE);
                        dividerLine.setVisibility(View.GONE);
                    } else {
                        article_consump_date.setVisibility(View.VISIBLE);
                        article_consump_date.setText(date);
                    }
                }
            }

            // No suggested stories hides the whole suggested section.
            if (articleDetailsModel.getSuggestedstories() != null && articleDetailsModel.getSuggestedstories().size() > 0) {
                setCategoryArticles(context, suggested_list,
                        articleDetailsModel.getSuggestedstories());
            } else {
                suggested_story_layout.setVisibility(View.GONE);
            }

            if (articleDetailsModel.getData().get(0).getShow_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getShow_name()) && show_header_title != null) {
                show_header_title.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getShow_name()));
            } else {
                show_header_title.setVisibility(View.GONE);
            }

            // The episode request starts at the current mPageNo; with no episode URL, the
            // latest-episode section is hidden.
            if (articleDetailsModel.getData().get(0).getWatch_latest_episode_url() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getWatch_latest_episode_url())) {
                fetchWatchLatestData(articleDetailsModel.getData().get(0).getWatch_latest_episode_url(), mPageNo);
            } else {
                latest_eposide_parent.setVisibility(View.GONE);
            }

        } else {
            // getString throws once the fragment is detached, which this try catches.
            try {
                setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the request helpers, toasts and adapters; it is set before onCreateView runs.
        this.context = context;
    }

    /**
     * Tracks the current orientation so the full-screen button knows which orientation to request
     * next.
     */
    private boolean isLandscape;

    /**
     * Runs only when the host activity handles orientation changes itself instead of being
     * recreated. Landscape sets the window full screen, locks page scrolling, shows the exit icon
     * and enlarges the player; portrait reverses each step and scrolls back to the top.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                isScrollable = true;
                isLandscape = true;
                fullScreen.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_fullscreen_exit));
                fullScreenMode = true;
                fullScreenVideoMode();

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                article_consump_scrollView.scrollTo(0, 0);
                isScrollable = false;
                fullScreen.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_fullscreen_white));
                fullScreenMode = false;
                miniVideoMode();
                isLandscape = false;
                break;
            default:
        }
    }

    /**
     * Hides the action bar and every section around the player, hides the banner, sizes the player
     * to the full device width and height, and drops the top layout's margins and padding.
     */
    private void fullScreenVideoMode() {
        ((CNBCMainActivity) getActivity()).getSupportActionBar().hide();
        livetv_parent_ll.setVisibility(View.GONE);
        video_desc_ll.setVisibility(View.GONE);
        author_desc_ll.setVisibility(View.GONE);
        fb_post_ll.setVisibility(View.GONE);
        suggested_story_ll.setVisibility(View.GONE);
        latest_eposide_parent.setVisibility(View.GONE);

        fullScreenMode = true;
         // With true, getAdsData only hides the banner container.
         getAdsData(fullScreenMode);
        Log.e("ADLoAded", "AAA------ADLoAded full()" + "fullscreenmode" + " : " + fullScreenMode);

        // Hidden here as well, because getAdsData changes nothing when no banner entry matches.
        admobi_bottom.setVisibility(View.GONE);



        if (frame_player != null) {
            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(Utils.getdeviceWidth(), Utils.getdeviceHieght());
            frame_player.setLayoutParams(relativeParams);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        consump_top_layout.setLayoutParams(params);
        consump_top_layout.setPadding(0, 0, 0, 0);
    }

    /**
     * Restores the sections and action bar, sets the player back to 200dp high, gives the top
     * layout a 70dp bottom margin and 10dp padding, and asks getAdsData for the banner again.
     */
    private void miniVideoMode() {
        ((CNBCMainActivity) getActivity()).getSupportActionBar().show();
        livetv_parent_ll.setVisibility(View.VISIBLE);
        video_desc_ll.setVisibility(View.VISIBLE);
        author_desc_ll.setVisibility(View.VISIBLE);
        fb_post_ll.setVisibility(View.VISIBLE);
        suggested_story_ll.setVisibility(View.VISIBLE);
        latest_eposide_parent.setVisibility(View.VISIBLE);

        fullScreenMode = false;
        Log.e("ADLoAded", "AAA------ADLoAded mini()" + "fullscreenmode" + " : " + fullScreenMode);

        getAdsData(fullScreenMode);


        if (frame_player != null) {
            int hieghtInt = Utils.getPixelValueFromdp(200);
            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, hieghtInt);
            frame_player.setLayoutParams(relativeParams);

        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dpount = Utils.getPixelValueFromdp(70);
        params.setMargins(0, 0, 0, dpount);
        consump_top_layout.setLayoutParams(params);
        int padding = Utils.getPixelValueFromdp(10);
        consump_top_layout.setPadding(padding, 0, padding, padding);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates only into an empty menu, so the share item isn't added twice when the host has
        // already filled the menu.
        if (menu != null && menu.size() == 0)
            inflater.inflate(R.menu.article_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item is always reported as handled, even when offline or before the details
        // have arrived; any other item returns false so other handlers can take it.
        if (id == R.id.menu_action_share) {
            if (Utils.getInstance().isOnline(context)) {
                if (articleDetailsModel != null && articleDetailsModel.getData() != null) {
                    Utils.getInstance().composeAndShareArticle(context,
                            articleDetailsModel.getData().get(0).getPost_title(),
                            articleDetailsModel.getData().get(0).getPost_name());
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
            }
            return true;
        }


        return false;
    }

    /**
     * Looks up every view and wires the listeners. It must follow the preference lookup in
     * onCreateView, since the player manager is created here from the "video" preference, with
     * this fragment receiving its callbacks.
     */
    public void initView(View view) {
        loading_bar = (ProgressBar) view.findViewById(R.id.loading_bar);
        fb_loading_bar = (ProgressBar) view.findViewById(R.id.fb_loading_bar);
        article_consump_scrollView = (NestedScrollView) view.findViewById(R.id.article_consump_scrollView);
        article_consump_post_title = (TextView) view.findViewById(R.id.article_consump_post_title);
        article_consump_post_image = (ImageView) view.findViewById(R.id.article_consump_post_image);
        article_consump_post_image.setVisibility(View.VISIBLE);
        article_consump_date = (TextView) view.findViewById(R.id.article_consump_date);
        article_category_name = (TextView) view.findViewById(R.id.article_consump_cat);
        error_message = (TextView) view.findViewById(R.id.error_message);
        post_desc = (TextView) view.findViewById(R.id.post_desc);
        consump_root_layout = (RelativeLayout) view.findViewById(R.id.consump_root_layout);
        webViewContainer = (FrameLayout) view.findViewById(R.id.webViewContainer);
        fb_comment_layout = (LinearLayout) view.findViewById(R.id.fb_comment_layout);
        suggested_story_layout = (LinearLayout) view.findViewById(R.id.suggested_story_layout);
        suggested_list = (RecyclerView) view.findViewById(R.id.suggested_list);
        watchlivetv_layout = (LinearLayout) view.findViewById(R.id.watchlivetv_layout);
        fbShare = (ImageView) view.findViewById(R.id.fb_share);
        twitterShare = (ImageView) view.findViewById(R.id.twitter_share);
        whatsAppShare = (ImageView) view.findViewById(R.id.whatsapp_share);
        emailShare = (ImageView) view.findViewById(R.id.email_share);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        focus_text = (EditText) view.findViewById(R.id.focus_text);
        // Kept unfocusable so it can't take focus when the page opens.
        focus_text.setFocusable(false);
        fullScreen = (ImageView) view.findViewById(R.id.bottom_fullscreen);

        fbShare.setVisibility(View.VISIBLE);
        twitterShare.setVisibility(View.VISIBLE);
        whatsAppShare.setVisibility(View.VISIBLE);
        emailShare.setVisibility(View.VISIBLE);
        exoPlayerView = (PlayerView) view.findViewById(R.id.exoplayer);
        videoPlay = (ImageView) view.findViewById(R.id.video_play_img);
        latest_eposide_layout = (LinearLayout) view.findViewById(R.id.latest_episode_layout);
        latest_episode_headline = (TextView) view.findViewById(R.id.latest_episode_headline);
        lastest_episode_recycler = (RecyclerView) view.findViewById(R.id.latest_episode_recyclervw);
        load_more = (Button) view.findViewById(R.id.load_more);
        show_header_title = (TextView) view.findViewById(R.id.show_header_title);

        exoPlayerView = (PlayerView) rootView.findViewById(R.id.exoplayer);
        exoPlayerManager = new ExoPlayerManager(exoPlayerView, getContext(), prefernce.getString("video", ""), this, "VideoConsumption");
        livetv_parent_ll = (LinearLayout) view.findViewById(R.id.chlid_layout1);
        video_desc_ll = (LinearLayout) view.findViewById(R.id.chlid_layout2);
        author_desc_ll = (LinearLayout) view.findViewById(R.id.author_parent);
        fb_post_ll = (LinearLayout) view.findViewById(R.id.fb_parent);
        latest_eposide_parent = (LinearLayout) view.findViewById(R.id.latest_episode_parent);
        suggested_story_ll = (LinearLayout) view.findViewById(R.id.suggested_parent);
        consump_top_layout = (RelativeLayout) view.findViewById(R.id.consump_top_layout);
        frame_player = (RelativeLayout) view.findViewById(R.id.frame_player);
        consump_top_parent = (LinearLayout) view.findViewById(R.id.parent_layout);
        timeDetailLayout = (LinearLayout) view.findViewById(R.id.time_mins_read_ll);
        dividerLine = view.findViewById(R.id.divider_vw);
        timeMainLayout= (LinearLayout) view.findViewById(R.id.time_main_layout);
        admobi_bottom = (RelativeLayout) view.findViewById(R.id.admobi_bottom);

        // Returning true consumes the touch, so while isScrollable is set (landscape), the scroll
        // view can't be dragged.
        article_consump_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isScrollable;
            }
        });
        // Only requests the other orientation; the layout change itself happens in
        // onConfigurationChanged.
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLandscape) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        // Each share button passes the post title and post_name of the first data item, and does
        // nothing until the details have loaded.
        fbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (articleDetailsModel != null && articleDetailsModel.getData() != null) {
                    articleShare(ShareType.FACEBOOK_SHARE, articleDetailsModel.getData().get(0).getPost_title(), articleDetailsModel.getData().get(0).getPost_name(), "");
                }
            }
        });

        twitterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (articleDetailsModel != null && articleDetailsModel.getData() != null) {
                    articleShare(ShareType.TWITTER_SHARE, articleDetailsModel.getData().get(0).getPost_title(), articleDetailsModel.getData().get(0).getPost_name(), "");
                }
            }
        });


        whatsAppShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (articleDetailsModel != null && articleDetailsModel.getData() != null) {
                    articleShare(ShareType.WHATSAPP, articleDetailsModel.getData().get(0).getPost_title(), articleDetailsModel.getData().get(0).getPost_name(), "");
                }
            }
        });


        emailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (articleDetailsModel != null && articleDetailsModel.getData() != null) {
                    articleShare(ShareType.EMAIL_SHARE, articleDetailsModel.getData().get(0).getPost_title(), articleDetailsModel.getData().get(0).getPost_name(), "");
                }
            }
        });

        videoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thumbnail hides before playback starts; setUserVisibleHint shows it again
                // when the page changes visibility.
                article_consump_post_image.setVisibility(View.GONE);
                initPlayingVideo();
            }
        });

        watchlivetv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent liveTv = new Intent(getActivity(), LiveTvActivity.class);
                // Passes the first item's live TV value to the live TV screen under "LiveTVUrl".
                liveTv.putExtra("LiveTVUrl", articleDetailsModel.getData().get(0).getLivetv());
                startActivity(liveTv);
            }
        });
    }

    /**
     * The second argument receives the post title; nothing happens when it is null, and any
     * exception from the share helper becomes a toast.
     */
    public void articleShare(ShareType articleShareType, String categoryName, String post_name, String shortcut_icon_url) {
        if (categoryName != null) {
            try {
                ArticleShare articleShare = new ArticleShare(getActivity());
                articleShare.shareUrl(articleShareType, post_name, categoryName, shortcut_icon_url, context);
            } catch (Exception e) {
                Toast.makeText(context, "Unable to complete request.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the queue is flushed, since showQueuedMessage needs it to be true.
        activityCreated = true;
        showQueuedMessage();
    }

    /**
     * Once activityCreated is set and the page is visible, shows the last message queued in
     * snackbarList (such as the offline one from onCreateView) and empties the queue.
     */
    private void showQueuedMessage() {
        if (activityCreated && getUserVisibleHint() && !snackbarList.isEmpty()) {
            showSnackBar(true, snackbarList.get(snackbarList.size() - 1));
            snackbarList.clear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released on pause, stop and view destruction alike, so playback never
        // continues off screen.
        exoPlayerManager.releasePlayerWithAd();

    }


    public String getBundleData() {
        return rssurl;
    }

    /**
     * Must be called before the view is created, because onCreateView starts the detail request
     * with rssurl; fromSuggested makes the page scroll to the top when content visibility changes.
     */
    public void setBundleData(String rssuriString, boolean fromSuggested) {
        this.rssurl = rssuriString;
        this.fromSuggested = fromSuggested;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    /**
     * May be called before onCreateView, which is why the player manager is checked for null. Each
     * change, shown or hidden, puts the thumbnail and play button back and releases the player, so
     * paging away stops playback; becoming visible also reports a view to analytics when the first
     * item has a category and ID.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (exoPlayerManager != null) {
            article_consump_post_image.setVisibility(View.VISIBLE);
            videoPlay.setVisibility(View.VISIBLE);
            exoPlayerManager.releasePlayerWithAd();
        }
        // A message queued while the page was off screen shows when it comes into view.
        showQueuedMessage();
        if (isVisible) {
            if (articleDetailsModel != null && articleDetailsModel.getData() != null &&
                    articleDetailsModel.getData().get(0) != null && articleDetailsModel.getData().get(0).getCategory_name() != null
                    && articleDetailsModel.getData().get(0).getID() != null) {
                AnalyticsTrack.getInstance().callArjunApi("news_consumption", articleDetailsModel.getData().get(0).getCategory_name(),
                        "show", String.valueOf(articleDetailsModel.getData().get(0).getID()), "", getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        exoPlayerManager.releasePlayerWithAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        exoPlayerManager.releasePlayerWithAd();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The model is stored even when the fragment has been detached, but the views are touched only
     * while it is added.
     */
    private void setValues(VideoDetailsModel articleDetailsModel) {
        this.articleDetailsModel = articleDetailsModel;
        if (!isAdded()) return;
        try {
            if (articleDetailsModel != null && articleDetailsModel.getData() != null) {
                // Online, a snackbar is built and then dismissed, which clears any earlier offline
                // message; offline, the internet alert is shown or queued.
                if (Utils.getInstance().isOnline(getActivity())) {
                    showSnackBar(false, context.getString(R.string.alert_internet));
                } else {
                    if (activityCreated && getUserVisibleHint())
                        showSnackBar(true, context.getString(R.string.alert_internet));
                    else
                        snackbarList.add(context.getString(R.string.alert_internet));
                }
                setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");
                setNonWebViewContent();
            } else {
                // A reply with no data shows the unknown-error message when online, or the
                // internet alert when offline.
                if (Utils.getInstance().isOnline(getActivity())) {
                    try {
                        setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, "");
                    if (activityCreated && getUserVisibleHint())
                        showSnackBar(true, context.getString(R.string.alert_internet));
                    else
                        snackbarList.add(context.getString(R.string.alert_internet));
                }
            }
        } catch (Exception e) {
            // Any exception while filling the page falls back to the unknown-error message; the
            // inner try covers getString failing after detach.
            try {
                setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Only one snackbar exists at a time: the previous one is dismissed before a new one is made.
     * With show false, it is built and dismissed at once, used only to clear. RETRY runs the
     * detail request again with rssurl.
     */
    private void showSnackBar(boolean show, String text) {
        try {
            if (snackbar != null)
                snackbar.dismiss();
            snackbar = Snackbar.make(consump_root_layout, text, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchArticleData(rssurl);
                }
            });

            // The action text is red and the message white; a failure here, for example after
            // detach, is caught below and no snackbar appears.
            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            TextView textView = (TextView) (snackbar.getView()).findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            if (show) {
                snackbar.show();
            } else {
                snackbar.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
