/*
 * Shows one video article inside the main activity's detail pager. The article URL from
 * setBundleData is fetched, the returned VideoDetailsModel fills the title, description, category
 * and time row, suggested stories and sponsored slot, and then a playable stream is resolved and
 * handed either to ExoPlayerManager or to a YouTube child fragment. setUserVisibleHint decides
 * when pages fetch, play and send analytics, while onPause, onStop and onDestroyView release the
 * player. Orientation changes switch between a full-screen and a mini player layout, and each
 * switch re-runs the banner placement read from the "AdsObject" JSON kept in the "appdata"
 * preferences. An overlay banner is loaded after the player reports that its video ad has
 * completed.
 */
package com.valratra.cnbctv18.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.LiveTvActivity;
import com.valratra.cnbctv18.adapters.ArticleSuggestedAdapter;
import com.valratra.cnbctv18.exoplayer.ExoPlayerManager;
import com.valratra.cnbctv18.exoplayer.PlayerVisibilityListener;
import com.valratra.cnbctv18.interfaces.VideoAdCompleted;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.VideoDetailsModel;
import com.valratra.cnbctv18.model.VideoUrlsModel;
import com.valratra.cnbctv18.parser.ApiConstants;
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

import androidx.core.content.ContextCompat;

/**
 * Acts as its own listener for player events, video-ad completion and YouTube initialization, so
 * `this` is what gets passed to ExoPlayerManager and to every
 * YouTubePlayerSupportFragmentX.initialize call.
 */
public class VideoConsumptionFragment extends Fragment implements PlayerVisibilityListener, VideoAdCompleted, YouTubePlayer.OnInitializedListener {

    private static final String TAG = "MainActivity";
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    private PlayerView exoPlayerView;
    /**
     * Last URL given to callToPlayer; onResume passes it to the player again to rebuild playback
     * after a pause.
     */
    private String videoUrl;
    private SimpleExoPlayer exoPlayer;
    private Context context;
    private View rootView;
    private TextView article_consump_post_title;
    private ProgressBar loading_bar;
    private ProgressBar fb_loading_bar;
    private NestedScrollView article_consump_scrollView;
    private TextView article_consump_date, article_category_name, error_message;
    /**
     * Opened on the "appdata" file; its "video" and "AdsObject" strings feed the player manager
     * and the ad lookups.
     */
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    /**
     * activityCreated is set once onActivityCreated runs; isScrollable is true only in landscape,
     * and the poster image's touch listener returns it, so the image consumes touches while full
     * screen.
     */
    private boolean activityCreated, isScrollable;
    private FrameLayout webViewContainer;
    private WebView fb_webview;
    private WebView webView;
    /**
     * videoOverlayAd holds the ad unit code of the last active "video" overlay entry found by
     * getOverlayAdsData.
     */
    private String fbPostUrl, htmlTemplet, videoOverlayAd;
    /**
     * False when the current URL contains "m3u8", true otherwise; set together with videoUrl in
     * callToPlayer.
     */
    private boolean isMp4;
    private ExoPlayerManager exoPlayerManager;
    private ImageView article_consump_post_image, fullScreen;
    private TextView post_desc, sponsored_ads_txt;
    private View dividerLine;
    private ImageView videoPlay;
    private LinearLayout fb_comment_layout, watchlivetv_layout, suggested_story_layout, video_desc_ll, author_desc_ll, fb_post_ll, suggested_story_ll, timeMainLayout, timeDetailLayout, youtube_ll;
    private RelativeLayout consump_root_layout, livetv_parent_ll, frame_player, overlay_ad, overlay_ad_layout, consump_error_layout, consump_subchild_layout, admobi_bottom, admobi_top;
    private RecyclerView suggested_list;
    private ArticleSuggestedAdapter articleSuggestedAdapter;
    private ImageView fbShare, twitterShare, whatsAppShare, emailShare, close_overlay_ad;
    private ProgressBar progressBar;
    /**
     * Whole response of the details request; nearly every reader uses only getData().get(0), so
     * the first entry is treated as the article being shown.
     */
    private VideoDetailsModel articleDetailsModel;
    private EditText focus_text;
    private int articlePosition;
    private Snackbar snackbar;
    private Button consump_retry;
    private LinearLayout sponsored_ads_layout;
    private ImageView sponsored_ads_img;
    private ConfigModel configModel;
    /**
     * Ad unit code of the banner entry that getAdsData is currently placing; overwritten on each
     * matching entry of the loop.
     */
    private String listingAdCode;
    LinearLayout parent_layout;
    HashMap<String, String> map;

    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
    );

    /**
     * Mirrors the last value given to setUserVisibleHint; stream lookups, YouTube setup and
     * onResume replay only act while it is true.
     */
    boolean isVisible;

    /**
     * Set when a visible, resumed page fetches in setUserVisibleHint, so onCreateView skips a
     * second fetch of the same article.
     */
    boolean dataCalled;

    private String rssurl = null;
    /**
     * Collects error and connectivity messages raised while the activity is not yet created or the
     * page is not visible.
     */
    private ArrayList<String> snackbarList = new ArrayList<>(10);
    /**
     * When fromSuggested is true, setVisibilityOfContent scrolls the page back to the top on every
     * state change.
     */
    private boolean fromSuggested = false, isFromSearch = false;
    private String searchQuery;
    /**
     * Read by setDfp both when requesting and when an ad arrives, so banners are kept out of the
     * full-screen layout.
     */
    private boolean fullScreenMode = false;
    /**
     * Tells the full-screen button which orientation to request next; updated only by
     * onConfigurationChanged.
     */
    private boolean isLandscape;
    /**
     * Once the user taps the overlay close button this stays true, and setOverlayAd stops loading
     * the overlay for the rest of the fragment's life.
     */
    private boolean overlay_closed = false;

    //////youtubeplayer///////
    private String youtube_Video_Id = "";
    private YouTubePlayerSupportFragmentX youTubePlayerFragment = null;
    /**
     * Request code given to the YouTube error dialog; onActivityResult matches it to retry
     * initialization.
     */
    private int RECOVERY_DIALOG_REQUEST = 1;

    public VideoConsumptionFragment() {
    }

    /**
     * Stores the article URL and the suggested flag; it must run before onCreateView, because the
     * first fetch there reads rssurl.
     */
    public void setBundleData(String rssurl, boolean isFromSuggested, boolean isFromSearch, String searchQuery) {

        this.rssurl = rssurl;
        fromSuggested = isFromSuggested;
    }

    public String getBundleData() {
        return rssurl;
    }

    /**
     * Binds the layout's views and wires every click and touch handler. onCreateView calls it
     * after binding exoPlayerView and youtube_ll and before the first fetch, because
     * fetchArticleData and setVisibilityOfContent touch the views bound here.
     */
    public void initView(View view) {


        loading_bar = (ProgressBar) view.findViewById(R.id.loading_bar);
        fb_loading_bar = (ProgressBar) view.findViewById(R.id.fb_loading_bar);
        article_consump_scrollView = (NestedScrollView) view.findViewById(R.id.article_consump_scrollView);
        article_consump_post_title = (TextView) view.findViewById(R.id.article_consump_post_title);
        article_consump_post_image = (ImageView) view.findViewById(R.id.article_consump_post_image);
        article_consump_date = (TextView) view.findViewById(R.id.article_consump_date);
        article_category_name = (TextView) view.findViewById(R.id.article_consump_cat);
        error_message = (TextView) view.findViewById(R.id.error_message);
        post_desc = (TextView) view.findViewById(R.id.post_desc);
        consump_root_layout = (RelativeLayout) view.findViewById(R.id.consump_root_layout);
        webViewContainer = (FrameLayout) view.findViewById(R.id.webViewContainer);
        fb_comment_layout = (LinearLayout) view.findViewById(R.id.fb_comment_layout);
        suggested_story_layout = (LinearLayout) view.findViewById(R.id.suggested_story_layout);
        suggested_list = view.findViewById(R.id.suggested_list);
        watchlivetv_layout = view.findViewById(R.id.watchlivetv_layout);
        fbShare = (ImageView) view.findViewById(R.id.fb_share);
        twitterShare = (ImageView) view.findViewById(R.id.twitter_share);
        whatsAppShare = (ImageView) view.findViewById(R.id.whatsapp_share);
        emailShare = (ImageView) view.findViewById(R.id.email_share);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        focus_text = view.findViewById(R.id.focus_text);

        fullScreen = view.findViewById(R.id.bottom_fullscreen);

        focus_text.setFocusable(false);

        //ads
        admobi_bottom = view.findViewById(R.id.admobi_bottom);
        admobi_top = view.findViewById(R.id.admobi_top);
        //Overlay Ad
        overlay_ad_layout = view.findViewById(R.id.overlay_ad_layout);
        overlay_ad = view.findViewById(R.id.overlay_ad);
        close_overlay_ad = view.findViewById(R.id.overlay_close_btn);

        // Closing hides the overlay and records overlay_closed, so later ad completions do not
        // bring it back.
        close_overlay_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlay_closed = true;
                overlay_ad_layout.setVisibility(View.GONE);
            }
        });

        consump_subchild_layout = view.findViewById(R.id.consump_subchild_layout);

        // Returning isScrollable marks the event as consumed while in landscape, and leaves it
        // unconsumed in portrait.
        article_consump_post_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isScrollable;
            }
        });

        sponsored_ads_txt = view.findViewById(R.id.sponsored_ads_txt);
        livetv_parent_ll = view.findViewById(R.id.chlid_layout1);
        video_desc_ll = view.findViewById(R.id.chlid_layout2);
        author_desc_ll = view.findViewById(R.id.author_desc_layout);
        fb_post_ll = view.findViewById(R.id.fb_post_layout);
        suggested_story_ll = view.findViewById(R.id.suggested_story_layout);
        frame_player = view.findViewById(R.id.frame_player);
        parent_layout = view.findViewById(R.id.parent_layout);


        timeMainLayout = view.findViewById(R.id.time_main_layout);
        dividerLine = view.findViewById(R.id.divider_vw);
        timeDetailLayout = view.findViewById(R.id.time_mins_read_ll);

        consump_error_layout = view.findViewById(R.id.consump_error_layout);

        consump_retry = view.findViewById(R.id.consump_retry);
        // Retry repeats the same details request for rssurl, which starts with the loading state
        // again.
        consump_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchArticleData(rssurl);
            }
        });


        sponsored_ads_layout = view.findViewById(R.id.sponsored_ads_layout);
        sponsored_ads_img = view.findViewById(R.id.sponsored_ads_img);

        fbShare.setVisibility(View.VISIBLE);
        twitterShare.setVisibility(View.VISIBLE);
        whatsAppShare.setVisibility(View.VISIBLE);
        emailShare.setVisibility(View.VISIBLE);

        videoPlay = view.findViewById(R.id.video_play_img);


        // Only requests the opposite orientation here; the layout change itself happens in
        // onConfigurationChanged, which also updates isLandscape and the button icon.
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isLandscape) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }


            }
        });

        // Each share button passes the first entry's post_title as the title and its post_name as
        // the URL, with an empty image, to articleShare; nothing happens until a model has
        // arrived.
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


        // Tapping play hides the poster and resolves the stream again through initPlayingVideo.
        videoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                article_consump_post_image.setVisibility(View.GONE);
                initPlayingVideo();
            }

        });


        // Opens LiveTvActivity only when the first entry carries a livetv value, which is passed
        // under the "LiveTVUrl" extra.
        watchlivetv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (articleDetailsModel != null && articleDetailsModel.getData() != null && articleDetailsModel.getData().size() > 0
                        && articleDetailsModel.getData().get(0).getLivetv() != null) {
                    Intent intent = new Intent(getActivity(), LiveTvActivity.class);
                    intent.putExtra("LiveTVUrl", articleDetailsModel.getData().get(0).getLivetv());
                    startActivity(intent);
                }

            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activityCreated = true;
    }

    /**
     * Runs after the YouTube recovery dialog returns. An existing player fragment is simply
     * initialized again; otherwise a new one is built from the first entry's youtube_id and placed
     * in youtube_view with the same steps as fetchNewVideoUrl's YouTube branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            if (youTubePlayerFragment != null) {
                youTubePlayerFragment.initialize(ApiConstants.YOUTUBE_DEV_KEY, this);
            } else {
                try {
                    if (articleDetailsModel != null && articleDetailsModel.getData() != null && articleDetailsModel.getData().size() > 0) {
                        if (articleDetailsModel.getData().get(0) != null && articleDetailsModel.getData().get(0).getYoutube_id() != null &&
                                !articleDetailsModel.getData().get(0).getYoutube_id().isEmpty()) {
                            youTubePlayerFragment = YouTubePlayerSupportFragmentX.newInstance();
                        }


                        // Swaps the child fragment into youtube_view, hides the ExoPlayer view and
                        // play button, shows the YouTube container and stores the id that
                        // onInitializationSuccess will load.
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.youtube_view, youTubePlayerFragment);
                        transaction.commit();
                        exoPlayerView.setVisibility(View.GONE);
                        videoPlay.setVisibility(View.GONE);
                        youtube_ll.setVisibility(View.VISIBLE);
                        youtube_Video_Id = articleDetailsModel.getData().get(0).getYoutube_id();
                        youTubePlayerFragment.initialize(ApiConstants.YOUTUBE_DEV_KEY, this);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_video_play), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception during the rebuild ends in the same "no video" toast as a
                    // model without entries.
                    Toast.makeText(context, context.getResources().getString(R.string.no_video_play), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, preference reads and API calls; methods that run before attach or after
        // detach would see the previous or a null context.
        this.context = context;
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAudioMute(boolean isMuted) {
    }

    @Override
    public void onChannelClicked(int position) {
    }

    /**
     * Landscape adds the window's full-screen flag, makes the poster consume touches, turns off
     * paging in the host's detailViewPager and switches to the full-screen layout. Portrait
     * reverses each step. The casts require the host activity to be CNBCMainActivity.
     */
    @Override
    public void onConfigurationChanged(Configuration appliedConfig) {
        super.onConfigurationChanged(appliedConfig);

        if (appliedConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            isScrollable = true;
            ((CNBCMainActivity) getActivity()).detailViewPager.setPagingEnabled(false);
            fullScreenMode = true;
            fullScreenVideoMode();
            fullScreen.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_fullscreen_exit));
            isLandscape = true;
        } else if (appliedConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            isScrollable = false;
            ((CNBCMainActivity) getActivity()).detailViewPager.setPagingEnabled(true);
            fullScreenMode = false;
            miniVideoMode();
            fullScreen.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_fullscreen_white));
            isLandscape = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates the article menu only into an empty menu, so several pager pages calling this
        // do not stack duplicate items.
        if (menu != null && menu.size() == 0) {
            inflater.inflate(R.menu.article_menu, menu);
        }
    }


    /**
     * Inflates the layout, builds the player manager on the exoplayer view, binds the rest through
     * initView and then either fetches the article with mini-mode banners or shows the offline
     * error. The daily interstitial check runs at the end in both cases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_consumption, container, false);

        prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
        editor = prefernce.edit();
        exoPlayerView = rootView.findViewById(R.id.exoplayer);
        youtube_ll = rootView.findViewById(R.id.youtube_lay);
        // The manager gets the stored "video" preference, this fragment as listener and the
        // "VideoConsumption" label; init is called on it later with a stream URL.
        exoPlayerManager = new ExoPlayerManager(exoPlayerView, getContext(), prefernce.getString("video", ""), this, "VideoConsumption");

        setHasOptionsMenu(true);
        if (getActivity() != null) {

            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }
        exoPlayerManager.shouldAutoPlay = true;
        // Must run before the fetch below, because the fetch immediately calls
        // setVisibilityOfContent on views bound there.
        initView(rootView);
        // Skipped when setUserVisibleHint has already fetched for this view, which avoids two
        // requests for the same page.
        if (Utils.getInstance().isOnline(context) && !dataCalled) {

            fetchArticleData(rssurl);
            fullScreenMode = false;
            getAdsData(fullScreenMode);

        } else {

            // A non-empty message makes setVisibilityOfContent hide the article and show the error
            // layout with this text.
            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, "An active internet connection is needed.");
        }

        //Show Intersitial Ad
        String adDate = PrefrenceHelper.getString(context, "consumption_date");
        // The stored date and count describe how many interstitials this screen has shown on that
        // day.
        int adCount = PrefrenceHelper.getInt(context, "consumption_count");
        // Resetting here makes a count from any earlier day behave as zero.
        if (!adDate.equals(Utils.getCurrentDate())) { adDate = ""; adCount = 0; }

        // The interstitial shows only when fewer than two have been counted today; a date from
        // another day counts as none and its count starts again. For example, counts 0 and 1
        // show and become 1 and 2; at count 2 nothing shows.
        if ((adDate.equals(Utils.getCurrentDate()) || adDate.equals("")) && (adCount < 2)) {
            // Date and count are saved before the ad is requested, so the visit counts even if the
            // ad fails to appear.
            PrefrenceHelper.putString(context, "consumption_date", Utils.getCurrentDate());
            PrefrenceHelper.putInt(context, "consumption_count", ++adCount);

            new AllAdData().showIntersitalAd(getActivity());
        }
        return rootView;
    }

    /**
     * Hides the action bar and every section below the player, sizes the player frame to the
     * device width and height and drops the outer margins. Banners are hidden both directly and
     * through getAdsData(true).
     */
    private void fullScreenVideoMode() {

        ((CNBCMainActivity) getActivity()).getSupportActionBar().hide();
        livetv_parent_ll.setVisibility(View.GONE);
        video_desc_ll.setVisibility(View.GONE);
        author_desc_ll.setVisibility(View.GONE);
        fb_post_ll.setVisibility(View.GONE);
        suggested_story_ll.setVisibility(View.GONE);
        fullScreenMode = true;
        // With true, every active banner entry hides both containers instead of requesting an ad.
        getAdsData(fullScreenMode);
        Log.e("ADLoAded", "AAA------ADLoAded full()fullscreenmode : " + fullScreenMode);
        admobi_bottom.setVisibility(View.GONE);
        admobi_top.setVisibility(View.GONE);

        if (frame_player != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getdeviceWidth(), Utils.getdeviceHieght());
            frame_player.setLayoutParams(params);
        }


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        parent_layout.setLayoutParams(params);


    }

    /**
     * Undoes fullScreenVideoMode: the sections come back, the player frame returns to a 200dp
     * height, the outer layout gets 10dp margins on the left, right and bottom, and banners are
     * requested again with getAdsData(false).
     */
    private void miniVideoMode() {
        ((CNBCMainActivity) getActivity()).getSupportActionBar().show();

        livetv_parent_ll.setVisibility(View.VISIBLE);
        video_desc_ll.setVisibility(View.VISIBLE);
        author_desc_ll.setVisibility(View.VISIBLE);
        fb_post_ll.setVisibility(View.VISIBLE);
        suggested_story_ll.setVisibility(View.VISIBLE);
        fullScreenMode = false;
        Log.e("ADLoAded", "AAA------ADLoAded mini()fullscreenmode : " + fullScreenMode);
        getAdsData(fullScreenMode);

        if (frame_player != null) {
            int height = Utils.getPixelValueFromdp(200);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            frame_player.setLayoutParams(params);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = Utils.getPixelValueFromdp(10);
        params.setMargins(margin, 0, margin, margin);
        parent_layout.setLayoutParams(params);
    }

    /**
     * Picks the source in order: a non-empty video_url goes through fetchNewVideoUrl for a fresh
     * stream, otherwise a mobi_video_url that is neither empty nor the text "null" is played
     * directly. Each path needs a connection; with no usable source a URL error toast shows.
     */
    private void initPlayingVideo() {
        youtube_ll.setVisibility(View.GONE);
        exoPlayerView.setVisibility(View.VISIBLE);
        videoPlay.setVisibility(View.VISIBLE);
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

    /**
     * Switches the visible player to ExoPlayer and starts it on url. Offline, nothing is started
     * and the play button stays visible; a null or empty url gives a "no video" toast.
     */
    private void callToPlayer(String url) {
        youtube_ll.setVisibility(View.GONE);
        exoPlayerView.setVisibility(View.VISIBLE);
        videoPlay.setVisibility(View.VISIBLE);
        if (url != null && !TextUtils.isEmpty(url)) {
            if (Utils.getInstance().isOnline(context)) {
                videoUrl = url;
                // Both branches pass the same arguments; only isMp4 differs, false for a URL
                // containing "m3u8".
                if (videoUrl.contains("m3u8")) {

                    isMp4 = false;
                    exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));

                } else {

                    exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));
                    isMp4 = true;
                }
                // Hiding the play button marks that playback has been started.
                videoPlay.setVisibility(View.GONE);
            }

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_video_play), Toast.LENGTH_LONG).show();
            videoPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the stored "AdsObject" config and, for each video_overlay_ad_tag entry whose ad_type
     * is "video" and status "1" with a non-empty code, shows the overlay container and loads a
     * banner into it. The close button stays hidden until setOverlayDfp's listener reports a
     * loaded ad.
     */
    public void getOverlayAdsData() {
        if (overlay_ad != null) {

            Gson gson = new Gson();
            final String json1 = prefernce.getString("AdsObject", "");
            if (json1 != null) {
                configModel = gson.fromJson(json1, ConfigModel.class);
                if (configModel != null && configModel.getVideo_overlay_ad_tag() != null && configModel.getVideo_overlay_ad_tag().size() > 0) {


                    for (int i = 0; i < configModel.getVideo_overlay_ad_tag().size(); i++) {

                        if (configModel.getVideo_overlay_ad_tag().get(i).getAd_type().equalsIgnoreCase("video")) {
                            if (configModel.getVideo_overlay_ad_tag().get(i).getStatus().equalsIgnoreCase("1")) {
                                videoOverlayAd = configModel.getVideo_overlay_ad_tag().get(i).getAdcode();
                                if (overlay_ad != null && !TextUtils.isEmpty(videoOverlayAd)) {
                                    Log.e("ADLoAded", "AAA------getAdsDatafullscreenmode : " + fullScreenMode);

                                    overlay_ad_layout.setVisibility(View.VISIBLE);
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
     * Walks the config's article_ad entries of type "banner_ad". An active entry with a code loads
     * into the top or bottom container matching its position in mini mode, and hides both
     * containers in full-screen mode. An inactive entry hides its own position's container. For
     * example, in portrait, [top active, bottom inactive] loads the top banner and hides the
     * bottom one.
     */
    public void getAdsData(boolean fullScreenMode1) {
        if (prefernce != null) {
            Gson gson = new Gson();
            final String json1 = prefernce.getString("AdsObject", "");
            if (json1 != null) {
                configModel = gson.fromJson(json1, ConfigModel.class);
                if (configModel != null && configModel.getArticle_ad() != null && configModel.getArticle_ad().size() > 0) {


                    for (int i = 0; i < configModel.getArticle_ad().size(); i++) {

                        if (configModel.getArticle_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad")) {
                            if (configModel.getArticle_ad().get(i).getStatus().equalsIgnoreCase("1")) {

                                listingAdCode = configModel.getArticle_ad().get(i).getAdcode();

                                if (listingAdCode != null && !TextUtils.isEmpty(listingAdCode)) {
                                    Log.e("ADLoAded", "AAA------getAdsDatafullscreenmode : " + fullScreenMode1);

                                    if (!fullScreenMode1) {
                                        if (configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(getResources().getString(R.string.top_text))) {


                                            // A missing container skips only this entry; the loop
                                            // goes on with the remaining entries.
                                            if (admobi_top == null) {
                                                continue;
                                            }
                                            setDfp(context, admobi_top, AdSize.BANNER, listingAdCode);
                                        } else if (configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(getResources().getString(R.string.bottom_text))) {


                                            if (admobi_bottom == null) {
                                                continue;
                                            }
                                            setDfp(context, admobi_bottom, AdSize.BANNER, listingAdCode);
                                        }
                                    } else {

                                        admobi_bottom.setVisibility(View.GONE);
                                        admobi_top.setVisibility(View.GONE);


                                    }


                                }
                            } else if (configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(getResources().getString(R.string.top_text))) {

                                if (admobi_top == null) {
                                    continue;
                                }
                                admobi_top.setVisibility(View.GONE);

                            } else if (configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(getResources().getString(R.string.bottom_text))) {
                                if (admobi_bottom == null) {
                                    continue;
                                }
                                admobi_bottom.setVisibility(View.GONE);

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds a new PublisherAdView for the unit, puts it in the container at once and requests it
     * with AnalyticsTrack's targeting, plus the current content URL when Utils has a non-empty
     * one. A loaded ad is re-added, shown and gets its close button; a failure clears and hides
     * the container and its close button and logs the error code.
     */
    public void setOverlayDfp(Context context, final RelativeLayout listingAdBanner, AdSize adSize, String adUnitIdad, final ImageView close_overlay_ad) {
        final PublisherAdView publisherAdView = new PublisherAdView(context);
        publisherAdView.setAdUnitId(adUnitIdad);
        publisherAdView.setAdSizes(adSize);
        listingAdBanner.removeAllViews();
        AnalyticsTrack analyticsTrack = new AnalyticsTrack();
        listingAdBanner.addView(publisherAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean ifEmpty;
        ifEmpty = TextUtils.isEmpty(Utils.getInstance().getAdContentUrl());


        PublisherAdRequest.Builder builder = analyticsTrack.createDFPPublisherRequestCustomTarget();
        if (!ifEmpty)
            builder.setContentUrl(Utils.getInstance().getAdContentUrl());
        publisherAdView.loadAd(builder.build());

        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                listingAdBanner.removeAllViews();
                listingAdBanner.addView(publisherAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listingAdBanner.setVisibility(View.VISIBLE);
                close_overlay_ad.setVisibility(View.VISIBLE);
                Log.e("ADLoAded", "AAA------ADLoAded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listingAdBanner.removeAllViews();
                listingAdBanner.setVisibility(View.GONE);
                close_overlay_ad.setVisibility(View.GONE);
                Log.e("errocode", "A----" + errorCode);
                if (errorCode == PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.e("errocode", "0");

                } else if (errorCode == PublisherAdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.e("errocode", "1");

                } else if (errorCode == PublisherAdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.e("errocode", "2");

                } else if (errorCode == PublisherAdRequest.ERROR_CODE_NO_FILL) {
                    Log.e("errocode", "3");

                }
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Same request flow as setOverlayDfp, but fullScreenMode is checked when requesting and again
     * when the ad arrives.
     */
    public void setDfp(Context context, final RelativeLayout listingAdBanner, AdSize adSize, String adUnitIdad) {
        final PublisherAdView publisherAdView = new PublisherAdView(context);
        publisherAdView.setAdUnitId(adUnitIdad);
        publisherAdView.setAdSizes(adSize);
        listingAdBanner.removeAllViews();
        AnalyticsTrack analyticsTrack = new AnalyticsTrack();


        // In full-screen mode no request is made and the container is emptied and hidden.
        if (!fullScreenMode) {
            listingAdBanner.addView(publisherAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            boolean ifEmpty;
            ifEmpty = TextUtils.isEmpty(Utils.getInstance().getAdContentUrl());


            PublisherAdRequest.Builder builder = analyticsTrack.createDFPPublisherRequestCustomTarget();
            if (!ifEmpty)
                builder.setContentUrl(Utils.getInstance().getAdContentUrl());
            publisherAdView.loadAd(builder.build());
        } else {
            Log.e("ADLoAded", "AAA------ADLoAded fullscreen11112fullscreenmode : " + fullScreenMode);
            listingAdBanner.removeAllViews();
            listingAdBanner.setVisibility(View.GONE);

        }

        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("ADLoAded", "AAA------ADLoAded 1111fullscreenmode : " + fullScreenMode);

                // Checked again because the orientation can change between the request and the
                // load; an ad that arrives in full-screen mode is dropped and its container
                // hidden.
                if (!fullScreenMode) {
                    listingAdBanner.removeAllViews();
                    listingAdBanner.addView(publisherAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    listingAdBanner.setVisibility(View.VISIBLE);
                    Log.e("ADLoAded", "AAA------ADLoAded miniscreen11111fullscreenmode : " + fullScreenMode);
                } else {
                    Log.e("ADLoAded", "AAA------ADLoAded fullscreen11112fullscreenmode : " + fullScreenMode);
                    listingAdBanner.removeAllViews();
                    listingAdBanner.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Any load failure leaves the container empty and hidden, whatever the error code.
                listingAdBanner.removeAllViews();
                listingAdBanner.setVisibility(View.GONE);
                Log.e("errocode", "A----" + errorCode);
                if (errorCode == PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.e("errocode", "0");

                } else if (errorCode == PublisherAdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.e("errocode", "1");

                } else if (errorCode == PublisherAdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.e("errocode", "2");

                } else if (errorCode == PublisherAdRequest.ERROR_CODE_NO_FILL) {
                    Log.e("errocode", "3");

                }
            }

            @Override
            public void onAdOpened() {
            }
        });
    }


    /**
     * Shows the loading bar and requests the video details for articleUrl. On success the model
     * fills the page, the poster is hidden and stream resolution starts, so playback begins
     * without a tap. A failure shows the error layout with "Unable to fetch data". A null success
     * object leaves the loading bar as it is.
     */
    private void fetchArticleData(String articleUrl) {
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");

        ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
        OnResponseReceiveEvent listener = new OnResponseReceiveEvent<VideoDetailsModel>() {
            @Override
            public VideoDetailsModel getFailure() {
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");
                return null;
            }

            @Override
            public void getSuccess(VideoDetailsModel object) {
                if (object != null) {
                    setValues(object);
                    article_consump_post_image.setVisibility(View.GONE);
                    fetchNewVideoUrl();
                }
            }
        };
        apiRequestResponse.getVideoDetailsResponse(context, listener, articleUrl);
    }

    /**
     * video_url takes priority over youtube_id. A failed URL lookup is silent. The YouTube player
     * is built only for the visible page; setUserVisibleHint fetches again when a page is shown.
     */
    private void fetchNewVideoUrl() {
        // Everything below needs a model with a non-null first entry; otherwise the method does
        // nothing.
        if (articleDetailsModel != null && articleDetailsModel.getData() != null &&
                articleDetailsModel.getData().size() > 0 && articleDetailsModel.getData().get(0) != null) {

            if (articleDetailsModel.getData().get(0).getVideo_url() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getVideo_url())) {
                // video_url is not played itself: it is the address of a second request that
                // returns the stream variants.
                ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
                OnResponseReceiveEvent listener = new OnResponseReceiveEvent<VideoUrlsModel>() {
                    @Override
                    public VideoUrlsModel getFailure() {
                        return null;
                    }

                    @Override
                    public void getSuccess(VideoUrlsModel object) {
                        if (object != null) {
                            // A result that arrives after the page was swiped away is dropped, so
                            // only the visible page starts playback.
                            if (isVisible) {
                                // From KitKat on, a non-empty hls stream is preferred and pd is
                                // the fallback; older versions use pd only. Example: hls "" and pd
                                // set gives pd on every version.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    if (!TextUtils.isEmpty(object.getHls()))
                                        callToPlayer(object.getHls());
                                    else
                                        callToPlayer(object.getPd());

                                } else {
                                    callToPlayer(object.getPd());
                                }
                            }
                        }
                    }
                };
                apiRequestResponse.getVideoUrlsResponse(context, listener, articleDetailsModel.getData().get(0).getVideo_url());
            } else if (isVisible && articleDetailsModel.getData().get(0).getYoutube_id() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getYoutube_id())) {

                try {
                    // Builds a new child player fragment on each visible fetch and replaces
                    // whatever youtube_view held before.
                    youTubePlayerFragment = YouTubePlayerSupportFragmentX.newInstance();
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.youtube_view, youTubePlayerFragment);
                    transaction.commit();
                    exoPlayerView.setVisibility(View.GONE);
                    videoPlay.setVisibility(View.GONE);
                    youtube_ll.setVisibility(View.VISIBLE);
                    youtube_Video_Id = articleDetailsModel.getData().get(0).getYoutube_id();
                    youTubePlayerFragment.initialize(ApiConstants.YOUTUBE_DEV_KEY, this);
                } catch (Exception e) {
                    // Any failure while building or committing the child fragment ends in a "no
                    // video" toast.
                    Toast.makeText(context, context.getResources().getString(R.string.no_video_play), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Fills the parts of the page that come from the model: poster, description, title, category
     * and time row, suggested stories and sponsored slot. A missing model or a detached fragment
     * leads instead to the unknown-error layout.
     */
    void setNonWebViewContent() {

        if (articleDetailsModel != null && getActivity() != null) {
            // Poster loads through Glide with a placeholder, a half-size thumbnail, a cross-fade
            // and full disk caching.
            if (articleDetailsModel.getData().get(0).getPost_image() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_image())) {
                article_consump_post_image.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(articleDetailsModel.getData().get(0).getPost_image())
                        .placeholder(R.drawable.defaultplaceholder_home)
                        .thumbnail(0.5f)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(article_consump_post_image);
            }

            if (articleDetailsModel.getData().get(0) != null && post_desc != null && articleDetailsModel.getData().get(0).getPost_content() != null &&
                    !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_content()) && !articleDetailsModel.getData().get(0).getPost_content().equals("")) {
                // The HTML content is rendered as styled text, and LinkMovementMethod makes its
                // links tappable.
                post_desc.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getPost_content()));
                post_desc.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                post_desc.setText("");
            }


            // An empty title hides the view instead of clearing its text.
            if (articleDetailsModel.getData().get(0).getPost_title() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_title()) && article_consump_post_title != null) {
                article_consump_post_title.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getPost_title()));
            } else {
                article_consump_post_title.setVisibility(View.GONE);
            }

            // Four cases for the category and time row: both present show category, divider and
            // time; only the date shows time without divider; only the category shows it without
            // divider or time; neither hides the row. Presence is tested on post_creationdate,
            // while the shown text comes from creationdate through convertTime.
            if (articleDetailsModel.getData().get(0).getCategory_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name()) &&
                    (articleDetailsModel.getData().get(0).getPost_creationdate() != null) && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_creationdate())) {

                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.VISIBLE);

                dividerLine.setVisibility(View.VISIBLE);
                timeDetailLayout.setVisibility(View.VISIBLE);

                if (article_category_name != null) {
                    article_category_name.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getCategory_name()));
                }
                if (article_consump_date != null) {
                    String timeAgo = Utils.getInstance().convertTime(String.valueOf(articleDetailsModel.getData().get(0).getCreationdate()));

                    // When the conversion returns nothing, the date and divider are hidden and the
                    // category keeps its place.
                    if (timeAgo == null || timeAgo.isEmpty()) {
                        article_consump_date.setVisibility(View.GONE);
                        dividerLine.setVisibility(View.GONE);

                    } else {
                        article_consump_date.setVisibility(View.VISIBLE);
                        article_consump_date.setText(timeAgo);
                    }
                }
            } else if ((articleDetailsModel.getData().get(0).getCategory_name() == null || TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name())) &&
                    (articleDetailsModel.getData().get(0).getPost_creationdate() != null) && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_creationdate())) {

                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.GONE);

                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.VISIBLE);


                if (article_consump_date != null) {
                    String timeAgo = Utils.getInstance().convertTime(String.valueOf(articleDetailsModel.getData().get(0).getCreationdate()));

                    if (timeAgo == null || timeAgo.isEmpty()) {
                        article_consump_date.setVisibility(View.GONE);
                        dividerLine.setVisibility(View.GONE);

                    } else {
                        article_consump_date.setVisibility(View.VISIBLE);
                        article_consump_date.setText(timeAgo);
                    }
                }

            } else if (articleDetailsModel.getData().get(0).getCategory_name() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name())
                    && (articleDetailsModel.getData().get(0).getPost_creationdate() == null || TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_creationdate()))) {

                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.VISIBLE);

                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.GONE);

                if (article_category_name != null) {
                    article_category_name.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getCategory_name()));
                }

            } else {

                timeMainLayout.setVisibility(View.GONE);
                article_category_name.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.GONE);
            }


            // Suggested stories fill a horizontal list; an empty or missing list hides the whole
            // section.
            if (articleDetailsModel.getSuggestedstories() != null && articleDetailsModel.getSuggestedstories().size() > 0) {
                setCategoryArticles(context, suggested_list, articleDetailsModel.getSuggestedstories());
            } else {
                suggested_story_layout.setVisibility(View.GONE);
            }
            // The sponsored slot shows only when the first entry's ads_status is "1"; its image
            // comes from ads_img_url.
            if (articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0) != null && articleDetailsModel.getData().get(0).getAds_status() != null && articleDetailsModel.getData().get(0).getAds_status().equalsIgnoreCase("1")) {
                sponsored_ads_layout.setVisibility(View.VISIBLE);
                if (articleDetailsModel.getData().get(0).getAds_img_url() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getAds_img_url())) {
                    Glide.with(getContext())
                            .load(articleDetailsModel.getData().get(0).getAds_img_url())
                            .placeholder(R.drawable.defaultplaceholder_home)
                            .thumbnail(0.5f)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(sponsored_ads_img);
                }
                sponsored_ads_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping opens ads_api_url with ACTION_VIEW, so the system picks the app
                        // for the link; an empty value makes the tap do nothing.
                        if (articleDetailsModel.getData().get(0).getAds_api_url() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getAds_api_url())) {
                            String link = articleDetailsModel.getData().get(0).getAds_api_url();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(link));
                            startActivity(intent);
                        }
                    }
                });


            } else {
                sponsored_ads_layout.setVisibility(View.GONE);
            }

        } else {
            // getString throws once the fragment is detached, so the error display is wrapped.
            try {
                Log.e("TAG", "VVV--------Error----22----");
                setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the player before the view it renders into is destroyed.
        exoPlayerManager.releasePlayerWithAd();
        // A view created again must fetch its own article.
        dataCalled = false;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A user-recoverable error shows the library's dialog, whose result returns to
     * onActivityResult under RECOVERY_DIALOG_REQUEST; other errors show a toast. Nothing happens
     * while detached.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (getActivity() != null && errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(getActivity(), RECOVERY_DIALOG_REQUEST).show();
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), "There was an error initializing the YouTubePlayer", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A restored player simply resumes. A new one loads youtube_Video_Id after setting the
     * full-screen control flag, and an empty id leaves the player idle.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (player == null) {
            return;
        }
        if (wasRestored) {
            player.play();
        } else {
            if (youtube_Video_Id != null && !youtube_Video_Id.equals("")) {
                player.addFullscreenControlFlag(4);
                player.loadVideo(youtube_Video_Id);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than share return false so other handlers can take them; share always
        // returns true, even when nothing could be shared.
        if (item.getItemId() != R.id.menu_action_share) {
            return false;
        }
        if (articleDetailsModel != null && articleDetailsModel.getData() != null) {
            if (Utils.getInstance().isOnline(context)) {
                Utils.getInstance().composeAndShareArticle(context, articleDetailsModel.getData().get(0).getPost_title(), articleDetailsModel.getData().get(0).getPost_name());
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    /**
     * Stores the model and, while attached, either shows the content or an error. With data, the
     * connectivity snackbar is shown when the page is ready and visible, queued when it is not,
     * and dismissed when online; the page content is then filled. Without data, the error text
     * depends on connectivity. Any exception ends in the unknown-error layout.
     */
    private void setValues(VideoDetailsModel object) {
        articleDetailsModel = object;


        if (isAdded()) {
            try {
                if (articleDetailsModel != null && articleDetailsModel.getData() != null) {
                    if (!Utils.getInstance().isOnline(getActivity())) {

                        if (activityCreated && (getUserVisibleHint())) {
                            showSnackBar(true, context.getString(R.string.alert_internet));
                        } else
                            snackbarList.add(context.getString(R.string.alert_internet));

                    } else {
                        showSnackBar(false, context.getString(R.string.alert_internet));
                    }
                    setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");


                    setNonWebViewContent();


                    // Returning here skips the no-data error branches below once the content has
                    // been filled.
                    return;
                } else {
                    if (!Utils.getInstance().isOnline(getActivity()))
                        setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, context.getString(R.string.alert_internet));
                    else {
                        try {
                            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            } catch (Exception e) {

                try {
                    Log.e("TAG", "VVV--------Error----00----" + e.getMessage());
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));

                } catch (Exception ex) {
                    Log.e("TAG", "VVV--------Error----00----" + ex.getMessage());
                    ex.printStackTrace();
                }

                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any current snackbar with an indefinite one whose RETRY action fetches rssurl
     * again. With show false the new snackbar is dismissed at once, so the call clears any visible
     * message. Exceptions, such as a detached fragment, are only logged.
     */
    private void showSnackBar(boolean show, String message) {
        try {
            if (snackbar != null)
                snackbar.dismiss();

            snackbar = Snackbar.make(consump_root_layout, message, Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchArticleData(rssurl);
                }
            });

            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            if (show)
                snackbar.show();
            else
                snackbar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets to a visible scroll view with no error, then lets msg decide: an empty msg keeps the
     * article visible, a non-empty one hides it and shows the error layout with that text. Only
     * the loading bar follows showLoading. Example: (GONE, GONE, VISIBLE, "Unable to fetch data")
     * hides the bar and shows the error.
     */
    void setVisibilityOfContent(int showLoading, int showContent, int showError, String msg) {


        if (article_consump_scrollView != null)
            article_consump_scrollView.setVisibility(View.VISIBLE);


        // Returns an article opened from suggestions to the top of the scroll view.
        if (fromSuggested) {
            article_consump_scrollView.scrollTo(0, 0);
        }
        if (consump_error_layout != null)
            consump_error_layout.setVisibility(View.GONE);


        if (consump_error_layout != null && !msg.equalsIgnoreCase("")) {


            // Messages raised before the activity exists or while the page is hidden are also
            // queued.
            if (!activityCreated || (!getUserVisibleHint()))
                snackbarList.add(msg);
            article_consump_scrollView.setVisibility(View.GONE);
            error_message.setText(msg);
            consump_error_layout.setVisibility(View.VISIBLE);
        }

        if (loading_bar != null)
            loading_bar.setVisibility(showLoading);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback stops whenever the fragment pauses; onResume decides whether to rebuild it.
        exoPlayerManager.releasePlayerWithAd();
    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onResume() {
        super.onResume();


        // Only a visible page whose manager kept a resume position rebuilds playback from the last
        // videoUrl; both branches make the same call.
        if (exoPlayerManager.haveResumePosition && isVisible) {
            youtube_ll.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.VISIBLE);
            videoPlay.setVisibility(View.VISIBLE);
            if (isMp4) {
                exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));
            } else {
                exoPlayerManager.init(videoUrl, prefernce.getString("video", ""));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        exoPlayerManager.releasePlayerWithAd();
    }

    @Override
    public void onVideoAdCompleted(boolean isCompleted) {
        Log.e("TAG", "ADDDD--------VCF---" + isCompleted);
        // The completion flag from the player decides whether the overlay banner is loaded.
        setOverlayAd(isCompleted);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Hands the share to ArticleShare only when a title exists; any exception it throws becomes a
     * short toast.
     */
    public void articleShare(ShareType shareType, String title, String url, String postImage) {

        if (title != null) {
            try {
                new ArticleShare(getActivity()).shareUrl(shareType, url, title, postImage, context);
            } catch (Exception e) {
                Toast.makeText(context, "Unable to complete request.", Toast.LENGTH_SHORT).show();
            }

        }


    }


    /**
     * The overlay is hidden first in every case; a completed ad that the user has not closed then
     * starts a new overlay load, which shows the container again only if an active entry is found.
     */
    public void setOverlayAd(boolean isCompleted) {
        if (isCompleted && !overlay_closed) {
            overlay_ad_layout.setVisibility(View.GONE);
            getOverlayAdsData();
        } else {
            overlay_ad_layout.setVisibility(View.GONE);

        }
    }


    /**
     * Called by the pager as pages change. A page becoming visible while resumed fetches its
     * article and marks dataCalled. Every hint change, visible or not, puts the poster and play
     * button back and releases the player, so a page swiped away stops playing. Before
     * onCreateView, exoPlayerManager is null and the views are left alone.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
        if (isVisible) {
            if (isResumed()) {
                fetchArticleData(rssurl);
                dataCalled = true;
            }
        }


        if (exoPlayerManager != null) {
            article_consump_post_image.setVisibility(View.VISIBLE);
            videoPlay.setVisibility(View.VISIBLE);
            exoPlayerManager.releasePlayerWithAd();
        }

        if (getActivity() != null && isAdded()) {
            if (isVisible) {

                // A visible page with a loaded model logs a page view whose path is
                // content_type/category_name/post_title-ID, with "?search_text=" and the query
                // appended for non-empty search queries. It then reports a "news_consumption"
                // event with the category, the brand "video" and the ID.
                if (articleDetailsModel != null && articleDetailsModel.getData() != null && articleDetailsModel.getData().get(0) != null &&
                        articleDetailsModel.getData().get(0).getCategory_name() != null && articleDetailsModel.getData().get(0).getID() != null) {

                    String param = "";
                    if (isFromSearch) {
                        if (searchQuery != null && !searchQuery.isEmpty())
                            param = "?search_text=" + searchQuery;
                        AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), articleDetailsModel.getData().get(0).getContent_type() + "/" + articleDetailsModel.getData().get(0).getCategory_name() + "/" + articleDetailsModel.getData().get(0).getPost_title() + "-" + articleDetailsModel.getData().get(0).getID(), param);
                    } else {

                        AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), articleDetailsModel.getData().get(0).getContent_type() + "/" + articleDetailsModel.getData().get(0).getCategory_name() + "/" + articleDetailsModel.getData().get(0).getPost_title() + "-" + articleDetailsModel.getData().get(0).getID(), param);
                    }


                    String category_name = articleDetailsModel.getData().get(0).getCategory_name();
                    String item_brand = "video";
                    AnalyticsTrack.getInstance().callArjunApi("news_consumption", category_name, item_brand, String.valueOf(articleDetailsModel.getData().get(0).getID()), "", getActivity());


                }
            }


        }
    }

    @Override
    public void showProgressBar(boolean show) {
        // Lets the player manager show or hide the page's progress bar.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the suggestions in a horizontal list. A tap while online goes to the host's
     * onSuggestedStoriesItemClick, which requires context to be CNBCMainActivity; offline shows a
     * toast.
     */
    public void setCategoryArticles(Context context, RecyclerView recyclerView, List<CategoryArticleModel> articleList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ArticleSuggestedAdapter adapter = new ArticleSuggestedAdapter(context, articleList);
        adapter.setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(ArticleSuggestedAdapter articleAdapter, View itemView, int position, long categoryId, CategoryArticleModel articleModel, List<CategoryArticleModel> articleListItems) {
                if (Utils.getInstance().isOnline(context)) {
                    ((CNBCMainActivity) context).onSuggestedStoriesItemClick(position, categoryId, articleModel, articleListItems, "", true);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();

                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
