/*
 * Shows one live TV channel by chaining requests: a listing from the URL given through
 * setBundleData, then the first entry's channel details, then the show schedule and the resolved
 * stream URLs. onCreateView must open the "appdata" preferences before initView, because the
 * ExoPlayerManager is built from the stored "livetv" value and both the banner and overlay ad
 * configs are read from the same preferences. The fetched LiveTvArticleModel is kept in a field
 * that the player, layout and orientation code all read. Orientation changes switch between a
 * 200dp portrait player with details and ads and a full-device landscape player with them hidden.
 * The player is released on pause, stop, view destruction, play errors and show clicks.
 */
package com.valratra.cnbctv18.fragments;

import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.LiveTvActivity;
import com.valratra.cnbctv18.adapters.ArticleSuggestedAdapter;
import com.valratra.cnbctv18.adapters.LiveTvListAdapter;
import com.valratra.cnbctv18.exoplayer.ExoPlayerManager;
import com.valratra.cnbctv18.exoplayer.PlayerVisibilityListener;
import com.valratra.cnbctv18.interfaces.LiveShowsInteractiveListener;
import com.valratra.cnbctv18.interfaces.VideoAdCompleted;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.LiveTvArticleModel;
import com.valratra.cnbctv18.model.LiveTvModel;
import com.valratra.cnbctv18.model.TvShowsListModel;
import com.valratra.cnbctv18.model.VideoUrlsModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.share_enum.ShareType;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.ArticleShare;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

/**
 * Serves three roles: the player's visibility listener, the schedule list's click listener and the
 * video-ad completion listener, for the ExoPlayerManager and LiveTvListAdapter it creates.
 */
public class LiveTvFragment extends Fragment implements PlayerVisibilityListener, LiveShowsInteractiveListener, VideoAdCompleted {
    private NestedScrollView article_consump_scrollView;
    private TextView article_consump_post_title;
    private ImageView article_consump_post_image, videoPlay, fullScreen;
    private TextView article_category_name, article_consumption_date, post_desc, error_message, live_tv_header_title;
    private RelativeLayout consump_root_layout;
    private FrameLayout webViewContainer;
    private RecyclerView suggested_list, liveTvList;
    private Context context;
    private View rootView;
    private ArticleSuggestedAdapter articleSuggestedAdapter;
    private LinearLayout fb_comment_layout, suggested_story_layout, live_tv_details, video_desc_ll, suggested_story_ll, llLiveShowsListParent, author_desc_ll, fb_post_ll, consump_top_parent, latest_episode_parent, livetv_parent_ll;
    private WebView webView;
    private ProgressBar loading_bar, fb_loading_bar, progressBar;
    /**
     * Collects error and offline messages raised before the activity is created or while the
     * fragment is not visible to the user, instead of showing them then.
     */
    private ArrayList<String> snackbarList = new ArrayList<>(10);
    private String deviceManufacturer;
    private String deviceModelNo;
    private String listingAdCode;
    private RelativeLayout consump_error_layout, admobi_bottom, frame_player, overlay_ad, overlay_ad_layout, consump_top_layout;
    private WebView fb_webview;
    private String fbPostUrl;
    /**
     * Preferences named "appdata", opened in onCreateView; they hold the "livetv" value passed to
     * the player and the "AdsObject" JSON that both ad loaders parse.
     */
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    private ImageView img_gif;
    private Snackbar snackbar;
    /**
     * Set when the details carry an ad image, so miniVideoMode can show img_gif again after full
     * screen hid it.
     */
    private boolean showAd;
    private int articlePosition;
    /**
     * Returned by the scroll view's touch listener: true consumes every touch so the page cannot
     * scroll, which is the landscape full-screen state.
     */
    private boolean isScrollable;
    /**
     * Set in onActivityCreated; until then setValues and setVisibilityOfContent record messages in
     * snackbarList rather than showing a snackbar.
     */
    private boolean activityCreated;
    private Button consump_retry;
    private ConfigModel configModel;

    private LiveTvArticleModel articleDetailsModel;
    /**
     * When true, fetchNewVideoUrl always plays the single HLS URL instead of choosing between
     * progressive and adaptive ones; set by the device check in onCreateView.
     */
    private boolean hlsSingle;
    /**
     * Tracks the last orientation seen in onConfigurationChanged and decides which orientation the
     * full-screen button requests next.
     */
    private boolean isLandscape;
    /**
     * Listing URL, set by setBundleData and kept across recreation through onSaveInstanceState;
     * the first load, the retry button and the snackbar action all restart from it.
     */
    private String rssurl = null;
    /**
     * The host activity, cast in onAttach; show clicks from the schedule list are forwarded to it.
     */
    private LiveShowsInteractiveListener mCallback;
    /**
     * Set once the channel's block image is shown; keeps the play button hidden in onPause and
     * onShowClicked.
     */
    private boolean restrictedAccess;
    /**
     * Recorded by callToPlayer: false for URLs containing m3u8, true for any other URL.
     */
    private boolean isMp4;
    private PlayerView exoPlayerView;
    private ExoPlayerManager exoPlayerManager;
    private SimpleExoPlayer exoPlayer;
    /**
     * Last URL handed to the player; onResume restarts playback with it.
     */
    private String videoUrl;
    private String liveTvOverlayAd, htmlTemplet;
    private ImageView close_overlay_ad;
    /**
     * Read again by the ad listeners when a load finishes, so a banner that arrives after
     * switching to landscape is removed rather than shown.
     */
    private boolean fullScreenMode = false;
    /**
     * Set by the overlay close button and only ever set to true in this class, so once closed the
     * overlay ad is not requested again for this fragment instance.
     */
    private boolean overlay_closed = false;

    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");


    /**
     * Starts playback of a resolved stream URL when the device is online. Both branches initialise
     * the player the same way; only isMp4 differs, e.g. a URL ending in index.m3u8 records false
     * and one ending in .mp4 records true. The play button is hidden once playback starts and left
     * visible when offline or when the URL is null or empty, the last case also raising a toast.
     */
    private void callToPlayer(String videoUrl) {

        if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
            if (Utils.getInstance().isOnline(context)) {
                this.videoUrl = videoUrl;
                if (videoUrl.contains("m3u8")) {
                    isMp4 = false;
                    exoPlayerManager.init(this.videoUrl,
                            prefernce.getString("livetv", ""));
                } else {
                    exoPlayerManager.init(this.videoUrl,
                            prefernce.getString("livetv", ""));
                    isMp4 = true;
                }
                videoPlay.setVisibility(View.GONE);
            } else {
                videoPlay.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_video_play), Toast.LENGTH_LONG).show();
            videoPlay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the loading bar and requests the channel details. On success setValues stores the
     * model before fetchNewVideoUrl runs, which matters because fetchNewVideoUrl reads the stored
     * field, not the response. A failure shows the error layout with a fixed message.
     */
    private void fetchArticleData(final String rssurl) {
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        new ApiRequestResponse().getLiveTvDetailsResponse(new OnResponseReceiveEvent<LiveTvArticleModel>() {
            @Override
            public void getSuccess(LiveTvArticleModel t) {

                if (t != null) {
                    setValues(t);
                    // Analytics fire only when the first data entry has both a category name and a
                    // post name; the channel name is the value passed on.
                    if (t.getData() != null && t.getData().get(0) != null && t.getData().get(0).getCategory_name() != null && t.getData().get(0).getPost_name() != null) {
                        AnalyticsTrack.getInstance().callArjunApi("live tv", "", "", "", t.getData().get(0).getChannel(), getActivity());
                        //Add google analytics for livetv
                        AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), "live_tv/", String.valueOf(""));

                    }

                    // The schedule request needs the first entry's schedule URL, so it is skipped
                    // when data is absent; fetchNewVideoUrl runs for any non-null response and
                    // does its own checks.
                    if (t.getData() != null)
                        fetchLiveTvShowsList(t.getData().get(0).getLive_tv_schedule());
                    fetchNewVideoUrl();

                }
            }

            @Override
            public LiveTvArticleModel getFailure() {
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");

                return null;
            }
        }, rssurl);
    }

    /**
     * First step of the load chain, also used by the retry button and the snackbar action. Only
     * the first listing entry is used: its story URL becomes the details request. The failure
     * callback shows the error layout with a fixed message.
     */
    private void fetchListData(final String pageurl) {
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        new ApiRequestResponse().getLiveTvResponse(new OnResponseReceiveEvent<LiveTvModel>() {
            @Override
            public void getSuccess(LiveTvModel t) {

                if (t != null && t.getLivetv() != null) {
                    // Clears the loading state before fetchArticleData sets it again for the
                    // second request.
                    setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "");
                    fetchArticleData(t.getLivetv().get(0).getStoryrssurl());


                }
            }

            @Override
            public LiveTvModel getFailure() {
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");

                return null;
            }
        }, pageurl);

    }

    /**
     * Decides between playing and blocking. With no block image and a non-empty stream URL, the
     * poster is hidden, the player surface shown and the stream URL resolved into concrete video
     * URLs; with a block image, the player and play button are hidden, restrictedAccess is set and
     * the image is loaded into the poster view. With no block image and no stream URL nothing
     * changes.
     */
    private void fetchNewVideoUrl() {
        if (articleDetailsModel != null && articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0) != null) {
            if (TextUtils.isEmpty(articleDetailsModel.getData().get(0).getLive_tv_block_img())) {
                if (articleDetailsModel.getData().get(0).getChannel_stream_url() != null
                        && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getChannel_stream_url())) {
                    article_consump_post_image.setVisibility(View.GONE);
                    exoPlayerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
                    new ApiRequestResponse().getVideoUrlsResponse(context, new OnResponseReceiveEvent<VideoUrlsModel>() {
                        @Override
                        public void getSuccess(VideoUrlsModel videoUrls) {
                            if (videoUrls != null) {
                                // Choice of URL: devices flagged hlsSingle always get hls_single;
                                // otherwise pd is used below API 19 or when hls is empty, and hls
                                // in every other case. For example, an API 21 device with an empty
                                // hls value plays pd, and the same device with hls set plays hls.
                                if (hlsSingle) {
                                    callToPlayer(videoUrls.getHls_single());
                                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || TextUtils.isEmpty(videoUrls.getHls())) {
                                    callToPlayer(videoUrls.getPd());
                                } else {
                                    callToPlayer(videoUrls.getHls());
                                }
                            }
                        }

                        @Override
                        public VideoUrlsModel getFailure() {
                            return null;
                        }
                    }, articleDetailsModel.getData().get(0).getChannel_stream_url());
                }
            } else {
                // Stream is blocked: show the block image instead of the player
                exoPlayerView.getVideoSurfaceView().setVisibility(View.GONE);
                videoPlay.setVisibility(View.GONE);
                restrictedAccess = true;
                // Glide is bound to the application context, and the load is skipped once the
                // fragment has no activity.
                if (getActivity() != null && getActivity().getApplicationContext() != null) {
                    Glide.with(getActivity().getApplicationContext())
                            .load(articleDetailsModel.getData().get(0).getLive_tv_block_img())
                            .placeholder(R.drawable.defaultplaceholder_home)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(article_consump_post_image);
                }
            }
        }
    }

    /**
     * Delegates sharing to ArticleShare; a null URL does nothing and any exception from sharing
     * becomes a short toast.
     */
    public void articleShare(ShareType type, String url, String message, String imageUrl) {
        if (url != null) {
            try {
                new ArticleShare(getActivity()).shareUrl(type, message,
                        url, imageUrl,context);
            } catch (Exception e) {
                Toast.makeText(context, "Unable to complete request.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Channel clicks from the schedule list need no handling in this fragment.
     */
    @Override
    public void onChannelClicked(int position) {
    }

    /**
     * Stops live playback before leaving: hides the progress bar and video surface, brings back
     * the poster and, unless the channel is blocked, the play button, releases the player and then
     * passes the URL to the host with position 0 in place of the clicked position.
     */
    @Override
    public void onShowClicked(String showUrl, int position) {
        progressBar.setVisibility(View.GONE);
        exoPlayerView.getVideoSurfaceView().setVisibility(View.GONE);
        article_consump_post_image.setVisibility(View.VISIBLE);
        if (!restrictedAccess) {
            videoPlay.setVisibility(View.VISIBLE);
        }
        exoPlayerManager.releasePlayerWithAd();

        mCallback.onShowClicked(showUrl, 0);
    }

    /**
     * Fills the suggested-stories row with a horizontal list. Taps go to LiveTvActivity with the
     * full article list and the tapped position, so the context passed in must be that activity;
     * offline taps only show a toast.
     */
    public void setCategoryArticles(final Context context,
                                    RecyclerView recyclerView, final List<CategoryArticleModel> articles) {

        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));

        ArticleSuggestedAdapter articleSuggestedAdapter = new ArticleSuggestedAdapter(context,
                articles);

        recyclerView.setAdapter(articleSuggestedAdapter);

        articleSuggestedAdapter.notifyDataSetChanged();

        articleSuggestedAdapter
                .setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onRecyclerItemClick(ArticleSuggestedAdapter adapter, View view,
                                                    int position, long id, CategoryArticleModel item, List<CategoryArticleModel> articleList) {
                        if (Utils.getInstance().isOnline(context)) {
                            ((LiveTvActivity) context).onSuggestedStoriesItemClick(position, id, item, articles, "", true);

                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Binds every view and its listeners. It must run after rootView and prefernce are set, since
     * the player view is looked up on rootView rather than on the argument and the
     * ExoPlayerManager is built from the stored "livetv" value.
     */
    public void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        llLiveShowsListParent = (LinearLayout) view.findViewById(R.id.ll_shows_list_parent);
        liveTvList = (RecyclerView) view.findViewById(R.id.rv_live_tv_list);
        videoPlay = (ImageView) view.findViewById(R.id.video_play_img);
        fullScreen = (ImageView) view.findViewById(R.id.bottom_fullscreen);

        loading_bar = (ProgressBar) view.findViewById(R.id.loading_bar);
        fb_loading_bar = (ProgressBar) view.findViewById(R.id.fb_loading_bar);
        article_consump_scrollView = (NestedScrollView) view
                .findViewById(R.id.article_consump_scrollView);
        article_consump_post_title = (TextView) view
                .findViewById(R.id.article_consump_post_title);
        article_consump_post_image = (ImageView) view
                .findViewById(R.id.article_consump_post_image);
        article_category_name = (TextView) view
                .findViewById(R.id.article_consump_cat);
        article_consumption_date = (TextView) view
                .findViewById(R.id.article_consump_date);
        error_message = (TextView) view.findViewById(R.id.error_message);
        post_desc = (TextView) view.findViewById(R.id.post_desc);
        consump_root_layout = (RelativeLayout) view
                .findViewById(R.id.consump_root_layout);
        webViewContainer = (FrameLayout) view.findViewById(R.id.webViewContainer);
        fb_comment_layout = (LinearLayout) view.findViewById(R.id.fb_comment_layout);
        fb_webview = (WebView) view.findViewById(R.id.fb_comment_webview);
        suggested_story_layout = (LinearLayout) view.findViewById(R.id.suggested_story_layout);
        suggested_list = (RecyclerView) view.findViewById(R.id.suggested_list);
        live_tv_header_title = (TextView) view.findViewById(R.id.live_tv_header_title);
        img_gif = (ImageView) view.findViewById(R.id.ad_gif);
        video_desc_ll = (LinearLayout) view.findViewById(R.id.chlid_layout2);
        suggested_story_ll = (LinearLayout) view.findViewById(R.id.suggested_parent);
        consump_top_parent = (LinearLayout) view.findViewById(R.id.parent_layout);

        live_tv_details = (LinearLayout) view.findViewById(R.id.live_tv_details);
        frame_player = (RelativeLayout) view.findViewById(R.id.frame_player);

        consump_top_layout = (RelativeLayout) view.findViewById(R.id.consump_top_layout);
        admobi_bottom = (RelativeLayout) view.findViewById(R.id.admobi_bottom);

        consump_error_layout = (RelativeLayout) view.findViewById(R.id.consump_error_layout);
        consump_retry = (Button) view.findViewById(R.id.consump_retry);
        consump_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole chain from the listing URL rather than only the request
                // that failed.
                fetchListData(rssurl);

            }
        });

        // Overlay ad
        overlay_ad_layout = (RelativeLayout) view.findViewById(R.id.overlay_ad_layout);
        overlay_ad = (RelativeLayout) view.findViewById(R.id.overlay_ad);
        close_overlay_ad = (ImageView) view.findViewById(R.id.overlay_close_btn);
        close_overlay_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembered so setOverlayAd stops requesting overlay ads after the user closes
                // one.
                overlay_closed = true;
                overlay_ad_layout.setVisibility(View.GONE);
            }
        });

        article_consump_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the page scrolls only while isScrollable
                // is false, which is the portrait state.
                return isScrollable;
            }
        });

        videoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                article_consump_post_image.setVisibility(View.GONE);
                initPlayingVideo();
            }
        });

        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the opposite orientation; the layout change itself happens in
                // onConfigurationChanged.
                if (!isLandscape)
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        exoPlayerView = (PlayerView) rootView
                .findViewById(R.id.exoplayer);
        // The fragment is passed as PlayerVisibilityListener, so the progress, error and
        // ad-completion callbacks further down come from this manager.
        exoPlayerManager = new ExoPlayerManager(exoPlayerView,
                getContext(), prefernce.getString("livetv", ""), LiveTvFragment.this, "LiveTv");
    }

    /**
     * Run by the play button. With a loaded model, a non-empty stream URL and a connection, it
     * resolves and plays the stream through fetchNewVideoUrl; offline it shows a connection toast.
     * Without a model or stream URL it shows the video error toast.
     */
    private void initPlayingVideo() {
        if (articleDetailsModel != null && articleDetailsModel.getData().get(0).getChannel_stream_url() != null
                && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getChannel_stream_url())) {
            if (Utils.getInstance().isOnline(context)) {
                fetchNewVideoUrl();
            } else {
                Toast.makeText(context, getString(R.string.alert_need_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else if (articleDetailsModel != null && articleDetailsModel.getData().get(0).getChannel_stream_url() != null
                && !articleDetailsModel.getData().get(0).getChannel_stream_url().equalsIgnoreCase("")
                && !articleDetailsModel.getData().get(0).getChannel_stream_url().equalsIgnoreCase("null")) {
            if (Utils.getInstance().isOnline(context)) {
                callToPlayer(articleDetailsModel.getData().get(0).getChannel_stream_url());
            } else {
                Toast.makeText(context, getString(R.string.alert_need_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, getString(R.string.video_error_url), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the schedule list from the shows URL with this fragment as the click listener, so
     * taps come back to onShowClicked, and shows the list's parent only when a model arrives; a
     * failure changes nothing on screen.
     */
    private void fetchLiveTvShowsList(String tvsUrl) {
        new ApiRequestResponse().getLiveTvShowsListResponse(new OnResponseReceiveEvent<TvShowsListModel>() {
            @Override
            public void getSuccess(TvShowsListModel tvsListModel) {
                if (tvsListModel != null) {
                    LiveTvListAdapter adapter = new LiveTvListAdapter(getContext(), tvsListModel, LiveTvFragment.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    liveTvList.setLayoutManager(layoutManager);
                    liveTvList.setAdapter(adapter);
                    llLiveShowsListParent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public TvShowsListModel getFailure() {
                return null;
            }
        }, tvsUrl);
    }

    /**
     * Keeps the context for toasts, preferences and requests, and requires the host to implement
     * LiveShowsInteractiveListener; any other host fails here with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        try {
            mCallback = (LiveShowsInteractiveListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Marks the point after which setValues may show a snackbar directly instead of recording the
     * message.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored by the activity gets back the URL it was given.
        if (savedInstanceState != null) {
            rssurl = savedInstanceState.getString("rssurl");
        }
    }

    /**
     * Pairs with onCreate so the listing URL survives recreation of the fragment.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("rssurl", rssurl);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Restarts playback with the last URL only when the manager reports a saved resume position
     * and the fragment is marked visible; onPause clears that visibility hint, so after a pause
     * this path needs the hint set true again from outside.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayerManager.haveResumePosition && getUserVisibleHint()) {
            exoPlayerManager.init(videoUrl,
                    prefernce.getString("livetv", ""));

        }

    }

    /**
     * Opens preferences before initView needs them, then starts loading only when online: the
     * listing chain and the bottom banner in mini mode. Offline, the error layout is shown and
     * nothing is requested; the retry button restarts the chain.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.livetv_consumption, container, false);
        if (getActivity() != null) {
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }

        initView(rootView);

        if (Utils.getInstance().isOnline(context)) {
            fetchListData(rssurl);
            fullScreenMode = false;
            getAdsData(fullScreenMode);

        } else {
            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE,
                    "An active internet connection is needed.");
        }

        // Devices that only play the single HLS stream
        try {
            deviceManufacturer = Build.MANUFACTURER;
            deviceModelNo = Build.MODEL;
            if (!TextUtils.isEmpty(deviceManufacturer) && !TextUtils.isEmpty(deviceModelNo)) {
                // The manufacturer and model checks are case-sensitive substring matches, so only
                // the exact spellings listed set hlsSingle.
                if ((deviceManufacturer.contains("samsung") && (deviceModelNo.contains("GT-I8552") || deviceModelNo.contains("sm-g7102")))
                        || (deviceManufacturer.contains("LENOVO") && deviceModelNo.contains("A7000-a")))
                    hlsSingle = true;
            }
        } catch (Exception ex) {
        }

        return rootView;
    }

    /**
     * Switches between content, loading and error states. It always shows the scroll view scrolled
     * to the top and hides the error layout first; a non-empty error_msg then hides the scroll
     * view and shows the error layout with that text, also recording the message if the fragment
     * is not yet visible. The loading bar takes the first argument, e.g. (GONE, GONE, GONE,
     * "Unable to fetch data") hides the bar and shows the error layout.
     */
    void setVisibilityOfContent(int loading_bar_status, int article_layout_status,
                                int error_layout_status, String error_msg) {
        if (article_consump_scrollView != null)
            article_consump_scrollView.setVisibility(View.VISIBLE);
        // The scroll is posted so it runs after the visibility change has been laid out.
        article_consump_scrollView.post(new Runnable() {
            @Override
            public void run() {
                article_consump_scrollView.scrollTo(0, 0);
            }
        });
        if (consump_error_layout != null)
            consump_error_layout.setVisibility(View.GONE);
        if (consump_error_layout != null && !error_msg.equalsIgnoreCase("")) {
            if (!activityCreated || !getUserVisibleHint()) {
                snackbarList.add(error_msg);
            }
            article_consump_scrollView.setVisibility(View.GONE);
            error_message.setText(error_msg);

            consump_error_layout.setVisibility(View.VISIBLE);
        }
        if (loading_bar != null)
            loading_bar.setVisibility(loading_bar_status);
    }

    /**
     * Fills the channel details from the stored model's first entry. Each text is rendered with
     * Html.fromHtml, so the server may send markup; a missing or empty value hides its view.
     * Without a model or once the fragment has no activity, the unknown-error state is shown
     * instead.
     */
    void setNonWebViewContent() {

        if (articleDetailsModel != null && getActivity() != null) {


            // The description block needs both a description and a name; miniVideoMode repeats
            // this test when returning from full screen.
            if (articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0) != null &&
                    articleDetailsModel.getData().get(0).getChannel_desc() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getChannel_desc()) &&
                    articleDetailsModel.getData().get(0).getChannel_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getChannel_name())) {
                video_desc_ll.setVisibility(View.VISIBLE);
            } else {
                video_desc_ll.setVisibility(View.GONE);
            }
            if (articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0) != null &&
                    article_category_name != null && articleDetailsModel.getData().get(0).getCategory_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name())
                    && !articleDetailsModel.getData().get(0).getCategory_name().equals("")) {
                article_category_name.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getCategory_name()));
            } else {
                article_category_name.setVisibility(View.GONE);
            }
            if (articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0) != null &&
                    post_desc != null && articleDetailsModel.getData().get(0).getChannel_desc() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getChannel_desc())
                    && !articleDetailsModel.getData().get(0).getChannel_desc().equals("")) {
                post_desc.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getChannel_desc()));
            } else {
                post_desc.setVisibility(View.GONE);
            }

            if (articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0).getChannel_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getChannel_name())
                    && article_consump_post_title != null) {
                article_consump_post_title.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getChannel_name()));
            } else {

                article_consump_post_title.setVisibility(View.GONE);

            }
            if (articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0).getAdimg() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getAdimg())) {

                // The ad image is loaded with the fragment's context and showAd is recorded so the
                // image can reappear after full screen; a tap opens adimg_url in an external
                // browser only when that URL is set.
                Glide.with(context).load(articleDetailsModel.getData().get(0).getAdimg()).
                        into(img_gif);
                img_gif.setVisibility(View.VISIBLE);
                showAd = true;
                if (articleDetailsModel.getData().get(0).getAdimg_url() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getAdimg_url())) {
                    img_gif.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.openUrlInExternalBrowser(requireActivity(), articleDetailsModel.getData().get(0).getAdimg_url(), true, "News");
                        }
                    });
                }

            } else {
                showAd = false;
                img_gif.setVisibility(View.GONE);
            }

            // Suggested stories fill the horizontal list; with none, the whole section is hidden.
            if (articleDetailsModel.getSuggestedstories() != null && articleDetailsModel.getSuggestedstories().size() > 0) {
                //suggested stories
                setCategoryArticles(context, suggested_list, articleDetailsModel.getSuggestedstories());
            } else {

                suggested_story_layout.setVisibility(View.GONE);
            }
        } else {
            try {
                setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE,
                        getString(R.string.alert_unknown_error));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the model first, whatever its state, then updates the screen only while attached.
     * With data, an offline device shows a persistent snackbar (or records the message while not
     * visible) and an online one dismisses any snackbar; the details are then shown. Without data
     * the error layout names either the connection or an unknown error, and any exception falls
     * back to the unknown-error message.
     */
    private void setValues(LiveTvArticleModel contentArticleModel) {
        articleDetailsModel = contentArticleModel;
        if (isAdded()) {
            try {
                if (contentArticleModel != null
                        && contentArticleModel.getData() != null) {
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        if (activityCreated && getUserVisibleHint())
                            showSnackBar(true, context.getString(R.string.alert_internet));
                        else {
                            snackbarList.add(context.getString(R.string.alert_internet));
                        }
                    } else {
                        showSnackBar(false, context.getString(R.string.alert_internet));
                    }
                    setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");
                    setNonWebViewContent();

                } else {
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE,
                                context.getString(R.string.alert_internet));
                    } else {
                        try {
                            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE,
                                    getString(R.string.alert_unknown_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                try {
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE,
                            getString(R.string.alert_unknown_error));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when the hosting activity handles orientation changes itself instead of being
     * recreated. Landscape sets the window full screen, swaps the button icon, blocks page
     * scrolling and enlarges the player; portrait undoes each step. Other orientations are
     * ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        int orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullScreen.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_fullscreen_exit));
                isScrollable = true;
                isLandscape = true;
                fullScreenMode = true;
                fullScreenVideoMode();
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullScreen.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_fullscreen_white));
                isScrollable = false;
                isLandscape = false;
                fullScreenMode = false;
                miniVideoMode();
                break;
        }
    }

    /**
     * Hides the action bar, details, schedule, header and ad image, hides the bottom banner
     * through getAdsData(true), sizes the player to the device width and height and removes the
     * top layout's margins and padding.
     */
    private void fullScreenVideoMode() {
        ((LiveTvActivity) getActivity()).getSupportActionBar().hide();
        video_desc_ll.setVisibility(View.GONE);
        suggested_story_ll.setVisibility(View.GONE);
        live_tv_details.setVisibility(View.GONE);
        llLiveShowsListParent.setVisibility(View.GONE);
        live_tv_header_title.setVisibility(View.GONE);
        img_gif.setVisibility(View.GONE);
        fullScreenMode = true;
        getAdsData(fullScreenMode);
        admobi_bottom.setVisibility(View.GONE);

        if (frame_player != null) {
            // The player takes the width and height reported by Utils, filling the screen in
            // landscape.
            LinearLayout.LayoutParams playerRelParam = new LinearLayout.LayoutParams(Utils.getdeviceWidth(),
                    Utils.getdeviceHieght());
            frame_player.setLayoutParams(playerRelParam);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        consump_top_layout.setLayoutParams(layoutParams);
        consump_top_layout.setPadding(0,0,0,0);
    }

    /**
     * Reverses fullScreenVideoMode: shows the action bar and sections again, the description block
     * and ad image only when their data is present, reloads the bottom banner and sets the player
     * back to 200dp high with 10dp padding around the top layout.
     */
    private void miniVideoMode() {
        ((LiveTvActivity) getActivity()).getSupportActionBar().show();
        if (articleDetailsModel != null && articleDetailsModel.getData() !=null && articleDetailsModel.getData().get(0)!=null
                && articleDetailsModel.getData().get(0).getChannel_desc() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getChannel_desc()) &&
                articleDetailsModel.getData().get(0).getChannel_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getChannel_name())) {
            video_desc_ll.setVisibility(View.VISIBLE);
        } else {
            video_desc_ll.setVisibility(View.GONE);
        }
        if (showAd)
            img_gif.setVisibility(View.VISIBLE);

        live_tv_header_title.setVisibility(View.VISIBLE);
        suggested_story_ll.setVisibility(View.VISIBLE);
        live_tv_details.setVisibility(View.VISIBLE);
        llLiveShowsListParent.setVisibility(View.VISIBLE);
        fullScreenMode = false;
        getAdsData(fullScreenMode);
        if (frame_player != null) {
            int pixel = Utils.getPixelValueFromdp(200);
            LinearLayout.LayoutParams playerRelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    pixel);
            playerRelParam.setMargins(0, 0, 0, 0);
            frame_player.setLayoutParams(playerRelParam);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        int padding = Utils.getPixelValueFromdp(10);
        consump_top_layout.setLayoutParams(layoutParams);
        consump_top_layout.setPadding(padding, padding, padding, padding);
    }

    /**
     * Sets the listing URL; it has to be called before onCreateView, which starts the fetch with
     * it.
     */
    public void setBundleData(String rssurl) {
        this.rssurl = rssurl;
    }

    /**
     * Loads a banner into the given container. The container is always cleared; in mini mode the
     * new ad view is added and a request built from AnalyticsTrack's targeting, plus the shared
     * content URL when one is set, is loaded. In full-screen mode nothing is requested and the
     * container is hidden.
     */
    public void setDfp(final Context context, final RelativeLayout container,
                       AdSize adSize, String adCode) {

        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adCode);
        adView.setAdSizes(adSize);
        container.removeAllViews();
        AnalyticsTrack analyticsTrack = new AnalyticsTrack();
        if (!fullScreenMode) {
            container.addView(adView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // contentURL is true when no shared content URL exists, and only then is setContentUrl
            // left out of the request.
            boolean contentURL = TextUtils.isEmpty(Utils.getInstance().getAdContentUrl()) ? true : false;
            PublisherAdRequest.Builder pBuilder = analyticsTrack.createDFPPublisherRequestCustomTarget();
            if (!contentURL) {
                pBuilder.setContentUrl(Utils.getInstance().getAdContentUrl());
            }
            PublisherAdRequest request = pBuilder.build();
            adView.loadAd(request);
        } else {
            Log.e("ADLoAded", "AAA------ADLoAded fullscreen11112fullscreenmode : " + fullScreenMode);
            container.removeAllViews();
            container.setVisibility(View.GONE);

        }
        // fullScreenMode is read again when the ad arrives, since the orientation may have changed
        // while it loaded: a banner loaded after entering full screen is dropped and its container
        // hidden.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("ADLoAded", "AAA------ADLoAded 1111fullscreenmode : " + fullScreenMode);
                if (!fullScreenMode) {
                    container.removeAllViews();
                    container.addView(adView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    container.setVisibility(View.VISIBLE);
                    Log.e("ADLoAded", "AAA------ADLoAded miniscreen11111fullscreenmode : " + fullScreenMode);

                } else {
                    Log.e("ADLoAded", "AAA------ADLoAded fullscreen11112fullscreenmode : " + fullScreenMode);
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdOpened() {

            }

            // Any failure hides the container; the code is only logged, with one extra log line
            // for each of the four known codes.
            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
                container.removeAllViews();
                container.setVisibility(View.GONE);

                Log.e("errocode", "A----" + errorcode);
                if (errorcode == PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.e("errocode", "0");
                } else if (errorcode == PublisherAdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.e("errocode", "1");
                } else if (errorcode == PublisherAdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.e("errocode", "2");
                } else if (errorcode == PublisherAdRequest.ERROR_CODE_NO_FILL) {
                    Log.e("errocode", "3");
                }
            }
        });
    }

    /**
     * Reads the stored ad config JSON and, for each listing entry typed banner_ad with status 1
     * and a non-empty ad code, loads it into the bottom container in mini mode or hides the
     * container in full screen. The parameter shadows the field, and callers set the field before
     * passing it because setDfp reads the field. If several entries match, each clears the
     * container, so the banner left showing is the last to load.
     */
    public void getAdsData(boolean fullScreenMode) {
        if (admobi_bottom != null) {
            Gson gson = new Gson();
            String json = prefernce.getString("AdsObject", "");
            if (json != null) {
                configModel = gson.fromJson(json, ConfigModel.class);
                if (configModel != null) {

                    if (configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                        for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                            if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad")) {
                                if (configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                                    listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                                    if (admobi_bottom != null) {
                                        if (!TextUtils.isEmpty(listingAdCode)) {
                                            if (!fullScreenMode) {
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

        }
    }

    /**
     * Same scan as getAdsData over the video overlay tags, matching type livetv with status 1. For
     * a match with an ad code the overlay layout is shown with its close button hidden until the
     * ad loads, so an empty overlay offers nothing to close.
     */
    public void getOverlayAdsData() {
        if (overlay_ad != null) {
            Gson gson = new Gson();
            String json = prefernce.getString("AdsObject", "");
            if (json != null) {
                configModel = gson.fromJson(json, ConfigModel.class);
                if (configModel != null) {

                    if (configModel.getVideo_overlay_ad_tag() != null && configModel.getVideo_overlay_ad_tag().size() > 0) {
                        for (int i = 0; i < configModel.getVideo_overlay_ad_tag().size(); i++) {
                            if (configModel.getVideo_overlay_ad_tag().get(i).getAd_type().equalsIgnoreCase("livetv")) {
                                if (configModel.getVideo_overlay_ad_tag().get(i).getStatus().equalsIgnoreCase("1")) {
                                    liveTvOverlayAd = configModel.getVideo_overlay_ad_tag().get(i).getAdcode();
                                    if (overlay_ad != null) {
                                        if (!TextUtils.isEmpty(liveTvOverlayAd)) {
                                            Log.e("ADLoAded", "AAA------getAdsDatafullscreenmode : " + fullScreenMode);
                                            overlay_ad_layout.setVisibility(View.VISIBLE);
                                            close_overlay_ad.setVisibility(View.GONE);
                                            setOverlayDfp(context, overlay_ad, AdSize.BANNER, liveTvOverlayAd, close_overlay_ad);
                                        }
                                    }

                                }
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Like setDfp but without the full-screen check: the request is always sent. On load the
     * container and close button appear; on failure both are hidden while the overlay layout
     * itself stays as getOverlayAdsData left it.
     */
    public void setOverlayDfp(final Context context, final RelativeLayout container,
                              AdSize adSize, String adCode, final ImageView close_overlay_ad) {

        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adCode);
        adView.setAdSizes(adSize);
        container.removeAllViews();
        AnalyticsTrack analyticsTrack = new AnalyticsTrack();
        container.addView(adView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        boolean contentURL = TextUtils.isEmpty(Utils.getInstance().getAdContentUrl()) ? true : false;
        PublisherAdRequest.Builder pBuilder = analyticsTrack.createDFPPublisherRequestCustomTarget();
        if (!contentURL) {
            pBuilder.setContentUrl(Utils.getInstance().getAdContentUrl());
        }
        PublisherAdRequest request = pBuilder.build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.removeAllViews();
                container.addView(adView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                container.setVisibility(View.VISIBLE);
                close_overlay_ad.setVisibility(View.VISIBLE);
                Log.e("ADLoAded", "AAA------ADLoAded");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
                container.removeAllViews();
                container.setVisibility(View.GONE);
                close_overlay_ad.setVisibility(View.GONE);
                Log.e("errocode", "A----" + errorcode);
                if (errorcode == PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.e("errocode", "0");
                } else if (errorcode == PublisherAdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.e("errocode", "1");
                } else if (errorcode == PublisherAdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.e("errocode", "2");
                } else if (errorcode == PublisherAdRequest.ERROR_CODE_NO_FILL) {
                    Log.e("errocode", "3");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Releases the player together with the view, since the player view belongs to this layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        exoPlayerManager.releasePlayerWithAd();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Brings back the play button unless the channel is blocked, releases the player and clears
     * the visibility hint that onResume checks.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!restrictedAccess) {
            videoPlay.setVisibility(View.VISIBLE);
        }
        exoPlayerManager.releasePlayerWithAd();
        setUserVisibleHint(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && isAdded()) {
        }
    }

    private void showSnackBar(boolean status, String message) {
        try {
            if (snackbar != null) {
                snackbar.dismiss();
            }
            // Indefinite snackbar whose RETRY action restarts from the list URL, as the retry
            // button does. Any earlier snackbar is dismissed first, so at most one is shown. With
            // status false it is built and immediately dismissed.
            snackbar = Snackbar.make(consump_root_layout, message,
                    Snackbar.LENGTH_INDEFINITE).setAction("RETRY",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchListData(rssurl);
                        }
                    });
            // Needs an attached activity for the colour lookup; if the fragment has none, the
            // exception is caught below and no snackbar appears.
            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(),
                    R.color.red));

            // The material library's snackbar layout holds its message in the snackbar_text view,
            // recoloured white here.
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView
                    .findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            if (status)
                snackbar.show();
            else
                snackbar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stopping the fragment releases the player as well, matching onPause and onDestroyView.
     */
    @Override
    public void onStop() {
        super.onStop();
        exoPlayerManager.releasePlayerWithAd();

    }

    @Override
    public void onAudioMute(boolean muteAudioButtonStatus) {
    }

    /**
     * Listener callback mapping the status to the spinner's visibility.
     */
    @Override
    public void showProgressBar(boolean status) {
        progressBar.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * On a playback error the player is released and the spinner hidden.
     */
    @Override
    public void onPlayError() {
        exoPlayerManager.releasePlayerWithAd();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A finished video ad may bring up the overlay ad through setOverlayAd.
     */
    @Override
    public void onVideoAdCompleted(boolean status) {
        Log.e("TAG", "ADDDD--------LTVF---" + status);
        setOverlayAd(status);
    }

    /**
     * Hides the overlay either way; only when the ad completed with status true and the user has
     * not closed the overlay is a fresh overlay requested, which getOverlayAdsData shows again if
     * one is configured.
     */
    public void setOverlayAd(boolean status) {
        if (status && !overlay_closed) {
            overlay_ad_layout.setVisibility(View.GONE);
            getOverlayAdsData();
        } else {
            overlay_ad_layout.setVisibility(View.GONE);

        }
    }

}
