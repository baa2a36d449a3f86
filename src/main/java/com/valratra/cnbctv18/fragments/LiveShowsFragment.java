/*
 * Shows one live TV show. It fetches the show feed for the URL given to setBundleData, fills the
 * title, description, image and time row, lists the show's segments, and plays the first segment
 * through ExoPlayerManager. Tapping a segment releases the player and resolves that segment's
 * stream. Rotating the device switches between a mini player with a bottom banner ad and a
 * full-screen player with the banner hidden, and the shared fullScreenMode flag decides whether a
 * late banner is shown. When the manager reports a completed video ad, an overlay ad is taken from
 * the ad config JSON stored in shared preferences, unless the user has closed it. setBundleData
 * must run before onCreateView, because onCreateView fetches rssurl at once.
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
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
import com.valratra.cnbctv18.activity.ShowActivity;
import com.valratra.cnbctv18.adapters.ArticleSuggestedAdapter;
import com.valratra.cnbctv18.adapters.LiveShowListAdapter;
import com.valratra.cnbctv18.exoplayer.ExoPlayerManager;
import com.valratra.cnbctv18.exoplayer.PlayerVisibilityListener;
import com.valratra.cnbctv18.interfaces.LiveShowsInteractiveListener;
import com.valratra.cnbctv18.interfaces.VideoAdCompleted;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.LiveTvShowsModel;
import com.valratra.cnbctv18.model.VideoUrlsModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

/**
 * Serves as the listener for the objects it creates. ExoPlayerManager receives it through "this"
 * in initView, and LiveShowListAdapter receives it in fetchArticleData, so segment taps and
 * progress requests come back here.
 */
public class LiveShowsFragment extends Fragment implements PlayerVisibilityListener, LiveShowsInteractiveListener, VideoAdCompleted {
    private RecyclerView liveTvList;
    private LinearLayout llTvShowListParent;
    private LinearLayout fb_parent;
    private View rootView;
    private Context context;
    private LiveTvShowsModel liveTvShowsModel;
    private ArticleSuggestedAdapter articleSuggestedAdapter;
    private TextView article_consump_post_title, post_desc, article_consump_date, article_category_name, error_message;
    private ImageView article_consump_post_image;
    private ProgressBar loading_bar, fb_loading_bar;
    private NestedScrollView article_consump_scrollView;
    private RelativeLayout consump_root_layout;
    private Snackbar snackbar;
    private WebView webView, fb_webview;
    private SharedPreferences prefernce;
    private String htmlTemplet;
    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
    );
    Gson gson = new Gson();
    /**
     * Stays null until setBundleData is called. It is the URL sent to fetchArticleData from
     * onCreateView, from the retry button and from the snackbar's RETRY action.
     */
    private String rssurl = null;
    private String listingAdCode;
    private ConfigModel configModel;
    /**
     * Collects messages that could not be shown because the activity was not yet created or the
     * fragment was not visible. The 10 is only an initial capacity, so it does not cap the list.
     */
    private ArrayList<String> snackbarList = new ArrayList<String>(10);
    private FrameLayout webViewContainer;
    private EditText focus_text;
    /**
     * setDfp and its onAdLoaded callback read this flag. A banner that finishes loading after a
     * rotation into landscape is therefore hidden and not shown over the full-screen player.
     */
    private boolean fullScreenMode = false;
    /**
     * Set to true only by the overlay close button, and nothing in this class sets it back. After
     * the user closes the overlay once, setOverlayAd keeps it hidden for the rest of the
     * fragment's life.
     */
    private boolean overlay_closed = false;
    /**
     * Set in onActivityCreated. Together with getUserVisibleHint it decides whether a message is
     * shown now or added to snackbarList.
     */
    private boolean activityCreated;
    private LinearLayout fb_comment_layout;
    private ProgressBar progressBar;
    private String videoUrl;
    boolean isVisible;
    private ImageView fullScreen, close_overlay_ad;
    /**
     * Only onConfigurationChanged updates this flag. The full-screen button reads it to decide
     * which orientation to request next.
     */
    private boolean isLandscape;
    private PlayerView exoPlayerView;
    private SimpleExoPlayer exoPlayer;
    private ExoPlayerManager exoPlayerManager;
    /**
     * The scroll view's touch listener returns this value. Returning true consumes the touch, so
     * the page cannot scroll in landscape. In portrait it is false and the page scrolls normally.
     */
    private boolean isScrollable;
    private SharedPreferences.Editor editor;
    private ImageView videoPlay;
    HashMap<String, String> map;
    private String videoOverlayAd;
    private RelativeLayout consump_error_layout, frame_player, overlay_ad, admobi_bottom, overlay_ad_layout;
    private Button consump_retry;
    /**
     * Set in callToPlayer to true when the stream URL does not contain "m3u8".
     */
    private boolean isMp4;
    private int articlePosition;
    private RelativeLayout consump_top_layout;
    private LinearLayout livetv_parent_ll, video_desc_ll;
    private TextView latest_episode_headline, show_header_title;
    private LinearLayout timeDetailLayout, timeMainLayout;
    private View dividerLine;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showProgressBar(boolean need) {
        // Toggles the progress bar found in initView. Calling this before initView has run would
        // hit a null view.
        if (need)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onShowClicked(String url, int articlePosition) {
        // The current stream and its ad are released before the new URL is resolved, so two videos
        // never play at once. The page also scrolls to the top so the player is back in view.
        exoPlayerManager.releasePlayerWithAd();
        article_consump_scrollView.scrollTo(0, 0);
        // Builds the page-view label as show name, episode name and show id, joined by hyphens.
        // For example show "X", episode "Y" and id "5" give "X-Y-5". The fetchArticleData label
        // uses "/" after the show name instead.
        if (liveTvShowsModel != null && liveTvShowsModel.getNode() != null && liveTvShowsModel.getNode().getShow_name() != null && liveTvShowsModel.getNode().getShow_id() != null && liveTvShowsModel.getNode().getSegments() != null && liveTvShowsModel.getNode().getSegments().getData().get(0).getEpisode_name() != null)
            AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), liveTvShowsModel.getNode().getShow_name() + "-" + liveTvShowsModel.getNode().getSegments().getData().get(articlePosition).getEpisode_name() + "-" + liveTvShowsModel.getNode().getShow_id(), "");

        // Resolves the tapped segment's URL asynchronously. Playback starts only in the success
        // callback of that request.
        fetchNewVideoUrl(url);
    }

    @Override
    public void onChannelClicked(int fragment) {}

    /**
     * Fills the given list horizontally with suggested articles. The item click handler casts
     * context to CNBCMainActivity, so this only works when the context is that activity. While
     * offline, a tap shows a toast and does not navigate.
     */
    public void setCategoryArticles(final Context context, RecyclerView liveTvList, List<CategoryArticleModel> liveTvShows) {
        liveTvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ArticleSuggestedAdapter articleSuggestedAdapter = new ArticleSuggestedAdapter(context, liveTvShows);
        articleSuggestedAdapter.setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(ArticleSuggestedAdapter adapter, View view, int position, long id, CategoryArticleModel model, List<CategoryArticleModel> liveTvShows) {
                if (Utils.getInstance().isOnline(context)) {
                    ((CNBCMainActivity) context).onSuggestedStoriesItemClick(position, id, model, liveTvShows, "", true);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                }
            }
        });
        liveTvList.setAdapter(articleSuggestedAdapter);
        articleSuggestedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAudioMute(boolean mute) {}

    @Override
    public void onPlayError() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetches, toasts and snackbar text all use this stored context. onCreateView depends on
        // it being set here first.
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = mInflater.inflate(R.layout.live_shows_consumption, container, false);
        if (getActivity() != null) {
            // The preferences must be loaded before initView, because initView reads the "video"
            // value from prefernce to build ExoPlayerManager. If getActivity() returns null,
            // prefernce stays null.
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }
        initView(rootView);
        // While offline, nothing is fetched. The error layout shows the message and the loading
        // bar is hidden.
        if (Utils.getInstance().isOnline(context)) {
            fetchArticleData(rssurl);
            fullScreenMode = false;
            // Loads the bottom banner in mini-player mode, since the view always starts in
            // portrait layout.
            getAdsData(false);
        } else
            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, "An active internet connection is needed.");
        return rootView;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Release also runs in onPause and onDestroyView. One teardown therefore sends several
        // release calls to the manager.
        exoPlayerManager.releasePlayerWithAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        exoPlayerManager.releasePlayerWithAd();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must be called before the view is created to affect the first load. A later call only
     * changes what the retry actions fetch.
     */
    public void setBundleData(String articleurl) {
        rssurl = articleurl;
    }

    public String getBundleData() {
        return rssurl;
    }

    void setNonWebViewContent() {

    }

    /**
     * Reads an asset file as UTF-8 text in 1024-character chunks and returns it as a string. Read
     * errors are printed and the text gathered so far is returned. The stream is closed in the
     * finally block.
     */
    private String getRawJson(String fileName) {
        InputStream is = null;
        try {
            is = getContext().getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }

    /**
     * Binds every view and wires the retry, overlay close, scroll, full-screen and play listeners.
     * It also creates the ExoPlayerManager, so it needs prefernce to be set already.
     */
    public void initView(View view) {
        liveTvList = view.findViewById(R.id.tv_show_list);
        llTvShowListParent = view.findViewById(R.id.tv_shows_list_parent);
        fb_parent = view.findViewById(R.id.fb_parent);
        loading_bar = view.findViewById(R.id.loading_bar);
        fb_loading_bar = view.findViewById(R.id.fb_loading_bar);
        article_consump_scrollView = view.findViewById(R.id.article_consump_scrollView);
        article_consump_post_title = view.findViewById(R.id.article_consump_post_title);
        article_consump_post_image = view.findViewById(R.id.article_consump_post_image);
        article_consump_post_image.setVisibility(View.VISIBLE);
        article_consump_date = view.findViewById(R.id.article_consump_date);
        article_category_name = view.findViewById(R.id.article_consump_cat);
        error_message = view.findViewById(R.id.error_message);
        post_desc = view.findViewById(R.id.post_desc);
        consump_root_layout = view.findViewById(R.id.consump_root_layout);
        webViewContainer = view.findViewById(R.id.webViewContainer);
        fb_comment_layout = view.findViewById(R.id.fb_comment_layout);
        progressBar = view.findViewById(R.id.progressBar);
        focus_text = view.findViewById(R.id.focus_text);
        focus_text.setFocusable(false);

        fullScreen = view.findViewById(R.id.bottom_fullscreen);
        exoPlayerView = view.findViewById(R.id.show_exoplayer);
        videoPlay = view.findViewById(R.id.video_play_img);
        consump_error_layout = view.findViewById(R.id.consump_error_layout);
        consump_retry = view.findViewById(R.id.consump_retry);
        consump_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the same rssurl that onCreateView used.
                fetchArticleData(rssurl);
            }
        });
        /* ------------ findOVerlayads views -----------------*/
        overlay_ad_layout = view.findViewById(R.id.overlay_ad_layout);
        overlay_ad = view.findViewById(R.id.overlay_ad);
        close_overlay_ad = view.findViewById(R.id.overlay_close_btn);
        close_overlay_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembering the close means a later completed ad does not bring the overlay back
                // (see setOverlayAd).
                overlay_closed = true;
                overlay_ad_layout.setVisibility(View.GONE);
            }
        });
        latest_episode_headline = view.findViewById(R.id.latest_episode_headline);
        show_header_title = view.findViewById(R.id.show_header_title);
        // Creates the manager with the player view, the stored "video" preference value, this
        // fragment as listener and the "LiveShow" tag. The same preference value is passed again
        // on every init call.
        exoPlayerManager = new ExoPlayerManager(exoPlayerView, getContext(), prefernce.getString("video", ""), this, "LiveShow");
        livetv_parent_ll = view.findViewById(R.id.chlid_layout1);
        video_desc_ll = view.findViewById(R.id.chlid_layout2);
        consump_top_layout = view.findViewById(R.id.consump_top_layout);
        frame_player = view.findViewById(R.id.frame_player);
        timeDetailLayout = view.findViewById(R.id.time_mins_read_ll);
        dividerLine = view.findViewById(R.id.divider_vw);
        timeMainLayout = view.findViewById(R.id.time_layout);
        admobi_bottom = view.findViewById(R.id.admobi_bottom);
        article_consump_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return isScrollable;
            }
        });
        // This only requests an orientation. The layout switch happens in onConfigurationChanged,
        // which Android calls only when the host activity handles orientation changes itself.
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle between portrait and landscape
                if (isLandscape) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        videoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the poster image only. It does not start playback.
                article_consump_post_image.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // In landscape the window becomes full screen, the button shows the exit icon, and
                // page scrolling is blocked before fullScreenVideoMode resizes the player.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullScreen.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_fullscreen_exit));
                isScrollable = true;
                isLandscape = true;
                fullScreenMode = true;
                fullScreenVideoMode();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // In portrait the page scrolls back to the top so the mini player is visible
                // again. Then scrolling is allowed and miniVideoMode restores the layout.
                article_consump_scrollView.scrollTo(0,0);
                fullScreen.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_fullscreen_white));
                isScrollable = false;
                isLandscape = false;
                fullScreenMode = false;
                miniVideoMode();
                break;
        }
    }

    @Override
    public void onVideoAdCompleted(boolean completed) {
        Log.e("TAG", "ADDDD--------LTVSF---" + completed);
        // A completed ad may bring up the overlay ad. Any other value hides the overlay.
        setOverlayAd(completed);

    }

    /**
     * Hides the action bar only when the host is LiveTvActivity or ShowActivity; any other host
     * keeps its bar. It then hides the description block and stretches frame_player to the device
     * width and height.
     */
    private void fullScreenVideoMode() {
        if (getActivity() != null && isAdded()) {
            if (getActivity() instanceof LiveTvActivity) {
                ((LiveTvActivity) getActivity()).getSupportActionBar().hide();
            } else if (getActivity() instanceof ShowActivity) {
                ((ShowActivity) getActivity()).getSupportActionBar().hide();
            }
        }

        video_desc_ll.setVisibility(View.GONE);
        fullScreenMode = true;
        // getAdsData(true) hides the banner container only when an enabled banner entry exists in
        // the config. The next line therefore hides it in every case.
        getAdsData(true);
        admobi_bottom.setVisibility(View.GONE);

        if (frame_player != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.getdeviceWidth(), Utils.getdeviceHieght());
            frame_player.setLayoutParams(layoutParams);
        }
        // Removes the padding of the top layout so the player fills the screen edge to edge.
        consump_top_layout.setPadding(0,0,0,0);
    }

    /**
     * Undoes fullScreenVideoMode. It shows the action bar again for the two known hosts, shows the
     * description and reloads the bottom banner. The player frame goes back to wrap-content width
     * and a height of 200dp converted to pixels.
     */
    private void miniVideoMode() {
        if (getActivity() != null && isAdded()) {
            if (getActivity() instanceof LiveTvActivity) {
                ((LiveTvActivity) getActivity()).getSupportActionBar().show();
            } else if (getActivity() instanceof ShowActivity) {
                ((ShowActivity) getActivity()).getSupportActionBar().show();
            }
        }
        video_desc_ll.setVisibility(View.VISIBLE);
        fullScreenMode = false;
        getAdsData(false);
        if (frame_player != null) {
            int height = Utils.getPixelValueFromdp(200);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            frame_player.setLayoutParams(layoutParams);
        }
        // Gives the top layout match-parent width, wrap-content height and 10dp padding on all
        // sides, replacing the zero padding set for full screen.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dpval = Utils.getPixelValueFromdp(10);
        consump_top_layout.setLayoutParams(linearParams);
        consump_top_layout.setPadding(dpval, dpval, dpval, dpval);
    }

    private void fetchArticleData(String url) {
        // Shows the loading bar and clears any earlier error before the request starts.
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
        apiRequestResponse.getLiveTvShowResponse(context, new OnResponseReceiveEvent<LiveTvShowsModel>() {
            @Override
            public void getSuccess(LiveTvShowsModel liveTvShowsFeed) {
                liveTvShowsModel = liveTvShowsFeed;

                if (liveTvShowsModel != null) {
                    // The segment list and autoplay need a non-empty segment list. A model without
                    // segments still reaches setValues, so the show details are filled even when
                    // there is nothing to play.
                    if (liveTvShowsModel.getNode() != null && liveTvShowsModel.getNode().getSegments() != null) {
                        if (liveTvShowsModel.getNode().getSegments().getData() != null && liveTvShowsModel.getNode().getSegments().getData().size() > 0) {
                            article_consump_post_image.setVisibility(View.GONE);
                            // The first segment is played automatically. The poster is hidden so
                            // the player is visible.
                            fetchNewVideoUrl(liveTvShowsModel.getNode().getSegments().getData().get(0).getGt_url());
                            // The adapter receives this fragment as its listener, so segment taps
                            // come back through onShowClicked.
                            LiveShowListAdapter liveShowListAdapter = new LiveShowListAdapter(getContext(), liveTvShowsModel.getNode().getSegments().getData(), LiveShowsFragment.this);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            liveTvList.setLayoutManager(layoutManager);
                            liveTvList.setAdapter(liveShowListAdapter);
                            llTvShowListParent.setVisibility(View.VISIBLE);
                            // The label here is show name, "/", episode name, "-", show id. For
                            // example "X", "Y" and "5" give "X/Y-5".
                            if (liveTvShowsModel != null && liveTvShowsModel.getNode() != null && liveTvShowsModel.getNode().getShow_name() != null && liveTvShowsModel.getNode().getShow_id() != null && liveTvShowsModel.getNode().getSegments().getData().get(0).getEpisode_name() != null)
                                AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), liveTvShowsModel.getNode().getShow_name() + "/" + liveTvShowsModel.getNode().getSegments().getData().get(0).getEpisode_name() + "-" + liveTvShowsModel.getNode().getShow_id(), "");
                        }
                    }
                    setValues(liveTvShowsModel);
                }

            }

            @Override
            public LiveTvShowsModel getFailure() {
                // Hides the loading bar and shows the error layout with this text. The retry
                // button fetches again.
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");
                return null;
            }
        }, url);
    }

    /**
     * A null or empty URL is ignored without any message. A failed request is also ignored, so the
     * player stays released after a segment tap.
     */
    private void fetchNewVideoUrl(String newUrl) {
        if (newUrl != null && !TextUtils.isEmpty(newUrl)) {
            ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
            apiRequestResponse.getVideoUrlsResponse(context, new OnResponseReceiveEvent<VideoUrlsModel>() {
                @Override
                public void getSuccess(VideoUrlsModel videoUrlModels) {
                    if (videoUrlModels != null) {
                        String videoslist = null;
                        if (videoUrlModels != null) {
                            // On API 19 and above, the HLS URL is used when it is non-empty,
                            // otherwise the progressive URL "pd". Below API 19, "pd" is always
                            // used. callToPlayer handles the case where the chosen URL is empty.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                if (!TextUtils.isEmpty(videoUrlModels.getHls())) {
                                    videoslist = videoUrlModels.getHls();
                                    callToPlayer(videoslist);
                                } else {
                                    videoslist = videoUrlModels.getPd();
                                    callToPlayer(videoslist);
                                }
                            } else {
                                videoslist = videoUrlModels.getPd();
                                callToPlayer(videoslist);
                            }
                        }

                    }
                }

                @Override
                public VideoUrlsModel getFailure() {
                    return null;
                }
            }, newUrl);
        }
    }

    /**
     * With an empty URL it shows a toast and the play icon. While offline it shows the play icon
     * without a toast. Otherwise it starts the manager and hides the icon.
     */
    private void callToPlayer(String videoslist) {
        if (videoslist == null || TextUtils.isEmpty(videoslist)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_video_play), Toast.LENGTH_LONG).show();
            videoPlay.setVisibility(View.VISIBLE);
        } else {
            if (Utils.getInstance().isOnline(context)) {
                // Kept so that onResume can start the same stream again.
                videoUrl = videoslist;
                // The check is a plain substring test. For example ".../index.m3u8" sets isMp4 to
                // false and ".../clip.mp4" sets it to true. Both branches start the manager in the
                // same way.
                if (videoslist.contains("m3u8")) {
                    isMp4 = false;
                    exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));
                } else {
                    exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));
                    isMp4 = true;
                }
                videoPlay.setVisibility(View.GONE);
            } else {
                videoPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback only when the manager reports a saved resume position and the fragment
        // is user-visible. It relies on videoUrl having been set by an earlier callToPlayer.
        if (exoPlayerManager.haveResumePosition && getUserVisibleHint()) {
            exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        exoPlayerManager.releasePlayerWithAd();
    }

    /**
     * Parses the "AdsObject" JSON from preferences on every call. Each listing_ad entry of type
     * "banner_ad" with status "1" and a non-empty ad code is loaded into the bottom container in
     * mini mode, or hides the container in full screen.
     */
    public void getAdsData(boolean fullScreen) {
        if (admobi_bottom == null)
            return;

        Gson gson = new Gson();
        String ads = prefernce.getString("AdsObject", "");
        if (ads != null) {
            configModel = gson.fromJson(ads, ConfigModel.class);
            if (configModel != null) {
                if (configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                    for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                        // Both comparisons ignore case, so "BANNER_AD" also matches. With several
                        // matching entries, each call of setDfp replaces the container's content,
                        // and the ad that loads last is the one left showing.
                        if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                            listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                            if (admobi_bottom != null) {
                                if (!TextUtils.isEmpty(listingAdCode)) {
                                    if (!fullScreen) {
                                        setDfp(context, admobi_bottom, AdSize.BANNER, listingAdCode);
                                    }else{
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

    /**
     * Works like getAdsData, but over video_overlay_ad_tag entries of type "video" with status
     * "1". Each match makes the overlay layout visible and requests an overlay ad.
     */
    public void getOverlayAdsData() {
        if (overlay_ad == null)
            return;

        Gson gson = new Gson();
        String ads = prefernce.getString("AdsObject", "");
        if (ads != null) {
            configModel = gson.fromJson(ads, ConfigModel.class);
            if (configModel != null) {
                if (configModel.getVideo_overlay_ad_tag() != null && configModel.getVideo_overlay_ad_tag().size() > 0) {
                    for (int i = 0; i < configModel.getVideo_overlay_ad_tag().size(); i++) {
                        if (configModel.getVideo_overlay_ad_tag().get(i).getAd_type().equalsIgnoreCase("video") && configModel.getVideo_overlay_ad_tag().get(i).getStatus().equalsIgnoreCase("1")) {
                            videoOverlayAd = configModel.getVideo_overlay_ad_tag().get(i).getAdcode();
                            if (overlay_ad != null) {
                                if (!TextUtils.isEmpty(videoOverlayAd)) {
                                    Log.e("ADLoAded", "AAA------getAdsDatafullscreenmode : " + fullScreenMode);
                                    overlay_ad_layout.setVisibility(View.VISIBLE);
                                    // The close button stays hidden until onAdLoaded in
                                    // setOverlayDfp shows it, so the user never sees a close
                                    // button over an empty overlay.
                                    close_overlay_ad.setVisibility(View.GONE);
                                    setOverlayDfp(context, overlay_ad, AdSize.BANNER, videoOverlayAd, close_overlay_ad);
                                }
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * The overlay is hidden in both branches. It appears again only through getOverlayAdsData, and
     * only when the ad completed, the user has not closed the overlay and an enabled video entry
     * exists.
     */
    public void setOverlayAd(boolean isVideoCompleted) {
        if (isVideoCompleted && !overlay_closed) {
            overlay_ad_layout.setVisibility(View.GONE);
            getOverlayAdsData();
        } else {
            overlay_ad_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a publisher banner for the given ad unit. In mini mode it attaches the banner and
     * loads it with the targeting request from AnalyticsTrack, adding the content URL when one is
     * set. In full screen it clears and hides the container without loading anything.
     */
    public void setDfp(Context context, final RelativeLayout adContainerView, AdSize adSize, String adId) {
        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adId);
        adView.setAdSizes(adSize);
        adContainerView.removeAllViews();
        AnalyticsTrack analyticsTrack = new AnalyticsTrack();
        // fullScreenMode is checked here and again in onAdLoaded, because the device can rotate
        // between the request and the load.
        if (!fullScreenMode) {
            adContainerView.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            PublisherAdRequest.Builder builder = analyticsTrack.createDFPPublisherRequestCustomTarget();

            if (!TextUtils.isEmpty(Utils.getInstance().getAdContentUrl()))
                builder.setContentUrl(Utils.getInstance().getAdContentUrl());

            PublisherAdRequest adRequest = builder.build();

            adView.loadAd(adRequest);
        } else {
            Log.e("ADLoAded", "AAA------ADLoAded fullscreen11112fullscreenmode : " + fullScreenMode);
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
        }


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load clears and hides the container. The switch below only logs the
                // error code.
                adContainerView.removeAllViews();
                adContainerView.setVisibility(View.GONE);
                Log.e("errocode", "A----" + i);
                switch (i) {
                    case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.e("errocode", "0");
                        break;
                    case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.e("errocode", "1");
                        break;
                    case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.e("errocode", "2");
                        break;
                    case PublisherAdRequest.ERROR_CODE_NO_FILL:
                        Log.e("errocode", "3");
                        break;
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("ADLoAded", "AAA------ADLoAded 1111fullscreenmode : " + fullScreenMode);
                if (!fullScreenMode) {
                    // The banner was already added when it was requested, so it is removed before
                    // being added again. Adding a view that still has a parent throws an
                    // exception.
                    adContainerView.removeAllViews();
                    adContainerView.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    adContainerView.setVisibility(View.VISIBLE);
                    Log.e("ADLoAded", "AAA------ADLoAded miniscreen11111fullscreenmode : " + fullScreenMode);
                } else {
                    Log.e("ADLoAded", "AAA------ADLoAded fullscreen11112fullscreenmode : " + fullScreenMode);
                    adContainerView.removeAllViews();
                    adContainerView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Unlike setDfp, this ignores fullScreenMode and always requests the ad. A failure hides the
     * ad container and the close button but leaves overlay_ad_layout as it is. A successful load
     * shows both the ad and the close button.
     */
    public void setOverlayDfp(Context context, final RelativeLayout adContainerView, AdSize adSize, String adId, final ImageView closeBtn) {
        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adId);
        adView.setAdSizes(adSize);
        adContainerView.removeAllViews();
        AnalyticsTrack analyticsTrack = new AnalyticsTrack();

        adContainerView.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        PublisherAdRequest.Builder builder = analyticsTrack.createDFPPublisherRequestCustomTarget();

        if (!TextUtils.isEmpty(Utils.getInstance().getAdContentUrl()))
            builder.setContentUrl(Utils.getInstance().getAdContentUrl());

        PublisherAdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adContainerView.removeAllViews();
                adContainerView.setVisibility(View.GONE);
                closeBtn.setVisibility(View.GONE);
                Log.e("errocode", "A----" + i);
                switch (i) {
                    case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.e("errocode", "0");
                        break;
                    case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.e("errocode", "1");
                        break;
                    case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.e("errocode", "2");
                        break;
                    case PublisherAdRequest.ERROR_CODE_NO_FILL:
                        Log.e("errocode", "3");
                        break;
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainerView.removeAllViews();
                adContainerView.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                adContainerView.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.VISIBLE);
                Log.e("ADLoAded", "AAA------ADLoAded");
            }
        });
    }

    /**
     * A model without a node fills nothing and ends in the error layout below. Name and
     * description go through Html.fromHtml so that markup in the feed is rendered, not shown as
     * tags.
     */
    private void setValues(LiveTvShowsModel liveTvShowsModel) {
        // Keeps the field in step with the model that was rendered.
        this.liveTvShowsModel = liveTvShowsModel;

        if (liveTvShowsModel.getNode() != null) {
            if (!TextUtils.isEmpty(liveTvShowsModel.getNode().getShow_name())) {
                article_consump_post_title.setText(Html.fromHtml(liveTvShowsModel.getNode().getShow_name()));
            }
            if (!TextUtils.isEmpty(liveTvShowsModel.getNode().getShow_description())) {
                post_desc.setText(Html.fromHtml(liveTvShowsModel.getNode().getShow_description()));
            }

            if (!TextUtils.isEmpty(liveTvShowsModel.getNode().getShow_image())) {
                if (getContext() != null)
                    Glide.with(getContext()).load(liveTvShowsModel.getNode().getShow_image()).placeholder(R.drawable.defaultplaceholder_home).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(article_consump_post_image);
            }
            // Picks the time row from which of name and time are present. With both present, the
            // name, divider and time are shown. With only the time, the time is shown without name
            // or divider. With only the name, the name is shown without the time part. With
            // neither, the whole row is hidden. For example name "X" with an empty time takes the
            // third branch.
            if (liveTvShowsModel.getNode().getShow_name() != null && !TextUtils.isEmpty(liveTvShowsModel.getNode().getShow_name()) && liveTvShowsModel.getNode().getShow_time() != null && !TextUtils.isEmpty(liveTvShowsModel.getNode().getShow_time())) {
                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                timeDetailLayout.setVisibility(View.VISIBLE);
                article_category_name.setText(Html.fromHtml(liveTvShowsModel.getNode().getShow_name()));
                article_consump_date.setText(liveTvShowsModel.getNode().getShow_time());
            } else if ((liveTvShowsModel.getNode().getShow_name() == null || TextUtils.isEmpty(liveTvShowsModel.getNode().getShow_name())) && liveTvShowsModel.getNode().getShow_time() != null && !TextUtils.isEmpty(liveTvShowsModel.getNode().getShow_time())) {
                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.VISIBLE);
                article_consump_date.setText(liveTvShowsModel.getNode().getShow_time());
            } else if (liveTvShowsModel.getNode().getShow_name() != null && !TextUtils.isEmpty(liveTvShowsModel.getNode().getShow_name()) && (liveTvShowsModel.getNode().getShow_time() == null || TextUtils.isEmpty(liveTvShowsModel.getNode().getShow_time()))) {
                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.GONE);
                article_category_name.setText(Html.fromHtml(liveTvShowsModel.getNode().getShow_name()));
            } else {
                timeMainLayout.setVisibility(View.GONE);
                article_category_name.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.GONE);
            }
        }
        // Needs the fragment to be attached, because getString and the snackbar use its context
        // and activity.
        if (isAdded()) {
            try {
                if (liveTvShowsModel != null && liveTvShowsModel.getNode() != null) {
                    // When details are present but the device is offline, a snackbar with RETRY is
                    // shown if the fragment is visible, and the message is queued otherwise.
                    // Online, showSnackBar(false) dismisses any snackbar that was showing.
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        if (activityCreated && getUserVisibleHint()) {
                            showSnackBar(true, context.getString(R.string.alert_internet));
                        } else {
                            snackbarList.add(context.getString(R.string.alert_internet));
                        }
                    } else {
                        showSnackBar(false, context.getString(R.string.alert_internet));
                    }
                    // Hides the loading bar and the error layout so the filled content stays
                    // visible.
                    setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");
                    setNonWebViewContent();

                } else {
                    // Reached when the model has no node. The error layout shows the internet
                    // alert while offline and a generic error otherwise.
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, context.getString(R.string.alert_internet));
                    } else {
                        try {
                            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                try {
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }


        }
    }

    /**
     * Dismisses any earlier snackbar first, so at most one is held. The new one is indefinite,
     * with a red RETRY action that fetches rssurl again and white message text. When isOffline is
     * false it is built and dismissed at once, which only clears the screen. Exceptions, such as a
     * missing activity for the color lookup, are printed.
     */
    private void showSnackBar(boolean isOffline, String message) {
        try {
            if (snackbar != null) {
                snackbar.dismiss();
            }
            snackbar = Snackbar.make(consump_root_layout, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchArticleData(rssurl);
                }
            });
            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            if (isOffline) {
                snackbar.show();
            } else {
                snackbar.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the scroll view to visible and the error layout to hidden, then sets the loading bar
     * to homeVisibility. A non-empty message replaces the content with the error layout. For
     * example (VISIBLE, GONE, GONE, "") shows the loader over the content, while (GONE, GONE,
     * GONE, "Unable to fetch data") hides the loader and shows that text.
     */
    void setVisibilityOfContent(int homeVisibility, int articleVisibility, int errorVisibility, String errorMessage) {
        if (article_consump_scrollView != null) {
            article_consump_scrollView.setVisibility(View.VISIBLE);
        }
        if (consump_error_layout != null) {
            consump_error_layout.setVisibility(View.GONE);
        }
        if (consump_error_layout != null) {
            // An empty string means there is no error, so errorMessage must not be null. The
            // message is also queued while the fragment is not visible or its activity is not yet
            // created.
            if (!errorMessage.equalsIgnoreCase("")) {
                if (!activityCreated || !getUserVisibleHint()) {
                    snackbarList.add(errorMessage);
                }
                article_consump_scrollView.setVisibility(View.GONE);
                error_message.setText(errorMessage);
                consump_error_layout.setVisibility(View.VISIBLE);
            }
        }
        if (loading_bar != null) {
            loading_bar.setVisibility(homeVisibility);
        }
    }
}
