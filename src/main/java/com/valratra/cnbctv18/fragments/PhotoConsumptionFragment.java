/*
 * Shows one photo article inside a host activity. The caller sets the feed URL with setBundleData,
 * and onCreateView then binds the views and, when online, starts fetchArticleData and the banner
 * ad setup. The request result goes to setValues, which keeps it in articleDetailsModel and hands
 * off to setNonWebViewContent to fill the photo pager, title, category and date row and suggested
 * stories. setVisibilityOfContent switches among the progress bar, the content and the error
 * layout throughout. The stored model, and in practice its first data entry, is then read by the
 * share buttons, the menu share action, analytics and the full-screen photo launch.
 */
package com.valratra.cnbctv18.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.FullImageActivity;
import com.valratra.cnbctv18.adapters.ArticleSuggestedAdapter;
import com.valratra.cnbctv18.adapters.PhotoImageAdapter;
import com.valratra.cnbctv18.interfaces.PhotoClickListener;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.ImageModel;
import com.valratra.cnbctv18.model.PhotoArticleModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.share_enum.ShareType;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.ArticleShare;
import com.valratra.cnbctv18.util.PrefrenceHelper;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements PhotoClickListener so that PhotoImageAdapter, which receives this fragment in
 * setPhotoView, can report a photo tap back to loadPhotosEvent.
 */
public class PhotoConsumptionFragment extends Fragment implements PhotoClickListener {
    private Activity activity;
    private ArticleSuggestedAdapter articleSuggestedAdapter;
    private TextView article_category_name;
    private TextView article_consump_date;
    private TextView article_consump_post_title;
    private NestedScrollView article_consump_scrollView;
    private ConfigModel configModel;
    private RelativeLayout consump_error_layout;
    private RelativeLayout consump_root_layout;
    private Context context;
    private String listingAdCode;
    private ProgressBar loading_bar;
    private LinearLayout suggested_story_layout;
    private Snackbar snackbar;
    /**
     * Feed URL for the article request, set by setBundleData and reused by the retry button and
     * the snackbar RETRY action; it is null until setBundleData runs.
     */
    private String rssurl = null;
    private TextView error_message;
    /**
     * Holds messages that arrive while the activity is not yet created or the fragment is not
     * visible to the user, instead of showing them as a snackbar right away.
     */
    private ArrayList<String> snackbarList = new ArrayList<>(10);
    /**
     * Set in onActivityCreated; together with getUserVisibleHint it decides whether a message is
     * shown at once or added to snackbarList.
     */
    private boolean activityCreated;
    private WebView webView;
    private FrameLayout webViewContainer;

    private Button consump_retry;
    private View rootView;
    private ImageView fbShare, twitterShare, whatsAppShare, emailShare;
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    /**
     * When true, every setVisibilityOfContent call scrolls the article view back to the top.
     */
    private boolean fromSuggested = false;
    private RecyclerView suggested_list;
    private WebView fb_webview;
    private LinearLayout fb_comment_layout;
    private ProgressBar fb_loading_bar;
    private String fbPostUrl;
    private ViewPager photoPager;
    private TextView total_photo_count;
    private RelativeLayout pager_parent;
    /**
     * Zero-based index of the selected pager page, changed in onPageSelected and shown one-based
     * in the counter; loadPhotosEvent sends it as the selected position.
     */
    private int currentPostision = 0;
    private RelativeLayout admobi_bottom;
    private TextView post_desc;

    private RelativeLayout timeMainLayout;
    private LinearLayout timeDetailLayout;
    private View dividerLine;

    private int totalImageCount = 0;

    private String searchQuery;
    private boolean isFromSearch = false;
    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
    /**
     * Latest model passed to setValues, which stores it even when null; every reader guards for
     * null and takes data entry 0 as the article.
     */
    private PhotoArticleModel articleDetailsModel;
    private int articlePosition;

    /**
     * Must run before the view is created, because onCreateView fetches with rssurl right away;
     * the search flag and query only change the analytics path in setUserVisibleHint.
     */
    public void setBundleData(String rssUrl, boolean fromSuggested, boolean isFromSearch, String searchQuery) {
        this.rssurl = rssUrl;
        this.fromSuggested = fromSuggested;
        this.isFromSearch = isFromSearch;
        this.searchQuery = searchQuery;
    }

    public String getBundleData() {
        return this.rssurl;
    }

    /**
     * Binds the views first, then either fetches the article and sets up ads or, when offline,
     * shows the error layout; it ends by applying the twice-a-day interstitial limit kept in
     * preferences.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.photo_consump, container, false);
        // Opts in to the options menu so onCreateOptionsMenu and onOptionsItemSelected are called
        // for this fragment.
        setHasOptionsMenu(true);

        if (getActivity() != null) {
            // getAdsData reads the cached ad configuration from this preferences file under the
            // key "AdsObject".
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }
        // Views must be bound before fetchArticleData, since its first step changes the progress,
        // content and error views.
        initView(this.rootView);
        // The context was stored in onAttach, which runs before onCreateView, so it is available
        // for this check.
        if (Utils.getInstance().isOnline(this.context)) {
            fetchArticleData(this.rssurl);
            getAdsData();
        } else {
            // Nothing is requested in this case; the retry button or the snackbar RETRY action
            // starts the fetch later.
            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, "An active internet connection is needed.");
        }

        // Show the interstitial ad at most twice per day
        String date = PrefrenceHelper.getString(context, "consumption_date");
        // The count and date are read on each view creation, so the daily limit is shared by every
        // photo fragment that uses these keys.
        int count = PrefrenceHelper.getInt(context, "consumption_count");
        if (!date.equals(Utils.getCurrentDate())) { date = ""; count = 0; }
        // A date from another day counts as none and its count starts again. The stored count
        // allows two interstitials a day. For example, count 0 shows one and stores 1, count 1
        // shows one and stores 2, and count 2 shows none.
        if (date.equals(Utils.getCurrentDate()) || date.equals("")) {
            if (count < 2) {
                PrefrenceHelper.putString(context, "consumption_date", Utils.getCurrentDate());
                PrefrenceHelper.putInt(context, "consumption_count", count + 1);
                // The count and date are stored before the ad is requested, so the limit counts
                // attempts whether or not an ad is shown.
                new AllAdData().showIntersitalAd(getActivity());
            }
        }

        return this.rootView;
    }

    /**
     * Looks up every view from the inflated layout, wires retry and the four share buttons, and
     * sizes the photo pager container to a 16:9 height.
     */
    public void initView(View rootView) {
        this.loading_bar = (ProgressBar) rootView.findViewById(R.id.loading_bar);
        this.fb_loading_bar = (ProgressBar) rootView.findViewById(R.id.fb_loading_bar);
        this.article_consump_scrollView = (NestedScrollView) rootView.findViewById(R.id.article_consump_scrollView);
        this.article_consump_post_title = (TextView) rootView.findViewById(R.id.article_consump_post_title);
        this.article_consump_date = (TextView) rootView.findViewById(R.id.article_consump_date);

        this.article_category_name = (TextView) rootView.findViewById(R.id.article_consump_cat);
        post_desc = (TextView) rootView.findViewById(R.id.post_desc);
        total_photo_count = (TextView) rootView.findViewById(R.id.total_photo_count);

        this.error_message = (TextView) rootView.findViewById(R.id.error_message);

        this.consump_root_layout = (RelativeLayout) rootView.findViewById(R.id.consump_root_layout);
        this.webViewContainer = (FrameLayout) rootView.findViewById(R.id.webViewContainer);
        this.fb_comment_layout = (LinearLayout) rootView.findViewById(R.id.fb_comment_layout);
        this.fb_webview = (WebView) rootView.findViewById(R.id.fb_comment_webview);
        this.suggested_story_layout = (LinearLayout) rootView.findViewById(R.id.suggested_story_layout);
        this.suggested_list = (RecyclerView) rootView.findViewById(R.id.suggested_list);
        this.photoPager = (ViewPager) rootView.findViewById(R.id.photo_viewpager);
        this.fbShare = (ImageView) rootView.findViewById(R.id.fb_share);
        this.twitterShare = (ImageView) rootView.findViewById(R.id.twitter_share);
        this.whatsAppShare = (ImageView) rootView.findViewById(R.id.whatsapp_share);
        this.emailShare = (ImageView) rootView.findViewById(R.id.email_share);
        this.admobi_bottom = (RelativeLayout) rootView.findViewById(R.id.admobi_bottom);
        this.timeDetailLayout = (LinearLayout) rootView.findViewById(R.id.time_mins_read_ll);
        this.dividerLine = rootView.findViewById(R.id.divider_vw);
        this.timeMainLayout = (RelativeLayout) rootView.findViewById(R.id.time_layout);
        this.consump_error_layout = rootView.findViewById(R.id.consump_error_layout);

        consump_retry = rootView.findViewById(R.id.consump_retry);
        consump_retry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Refetches the same URL; fetchArticleData shows the progress bar and hides both
                // content and error first.
                fetchArticleData(rssurl);
            }
        });
        this.pager_parent = (RelativeLayout) rootView.findViewById(R.id.pager_parent);
        // The height is kept in the static AppConstants.PHOTO_IMG_HEIGHT. When it is not set yet,
        // getAspectHeight works it out for a 24 dp margin and stores it, so later fragments reuse
        // it. For example, with a 1080 px wide screen at 420 dpi the margin is 63 px, and (1080 -
        // 63) / 16 * 9 gives 572 px.
        if (this.pager_parent != null) {
            if (AppConstants.PHOTO_IMG_HEIGHT == 0 || AppConstants.PHOTO_IMG_HEIGHT <= 0) {
                this.pager_parent.getLayoutParams().height = (int) getAspectHeight(getActivity(), 24.0f);
                pager_parent.requestLayout();
                Log.e("TAG", "SIZE-----11-------" + AppConstants.PHOTO_IMG_HEIGHT);
            } else {
                this.pager_parent.getLayoutParams().height = AppConstants.PHOTO_IMG_HEIGHT;
                pager_parent.requestLayout();
                Log.e("TAG", "SIZE-----00-------" + AppConstants.PHOTO_IMG_HEIGHT);
            }
        }


        // All four share buttons are always shown here, before any data loads.
        this.fbShare.setVisibility(View.VISIBLE);
        this.twitterShare.setVisibility(View.VISIBLE);
        this.whatsAppShare.setVisibility(View.VISIBLE);
        this.emailShare.setVisibility(View.VISIBLE);
        // Each share button sends the title and name of data entry 0 with an empty description;
        // taps do nothing until a model with data has been stored.
        this.fbShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (articleDetailsModel != null) {
                    if (articleDetailsModel.getData() != null) {
                        articleShare(ShareType.FACEBOOK_SHARE, articleDetailsModel.getData().get(0).getPost_title(),
                                articleDetailsModel.getData().get(0).getPost_name(), "");
                    }
                }
            }
        });
        this.twitterShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (articleDetailsModel != null) {
                    if (articleDetailsModel.getData() != null) {
                        articleShare(ShareType.TWITTER_SHARE, articleDetailsModel.getData().get(0).getPost_title(),
                                articleDetailsModel.getData().get(0).getPost_name(), "");
                    }
                }
            }
        });
        this.whatsAppShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (articleDetailsModel != null) {
                    if (articleDetailsModel.getData() != null) {
                        articleShare(ShareType.WHATSAPP, articleDetailsModel.getData().get(0).getPost_title(),
                                articleDetailsModel.getData().get(0).getPost_name(), "");
                    }
                }
            }
        });
        this.emailShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (articleDetailsModel != null) {
                    if (articleDetailsModel.getData() != null) {
                        articleShare(ShareType.EMAIL_SHARE, articleDetailsModel.getData().get(0).getPost_title(),
                                articleDetailsModel.getData().get(0).getPost_name(), "");
                    }
                }
            }
        });
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, connectivity checks, the request, string lookups and the suggested
        // list; it is the only place this field is set.
        this.context = context;


    }

    public void onDetach() {
        super.onDetach();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on, messages can be shown as a snackbar when the fragment is also visible to
        // the user.
        activityCreated = true;
    }

    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates only into an empty menu, so the items are not added a second time when the menu
        // already holds entries.
        if (menu != null && menu.size() == 0) {
            inflater.inflate(R.menu.article_menu, menu);
        }
    }

    /**
     * Handles only the share item, which is consumed even when offline or with no data loaded;
     * every other item returns false and is left to other handlers.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_share:
                if (Utils.getInstance().isOnline(context)) {
                    if (articleDetailsModel != null) {
                        if (articleDetailsModel.getData() != null) {
                            Utils.getInstance().composeAndShareArticle(context,
                                    articleDetailsModel.getData().get(0).getPost_title(), articleDetailsModel.getData().get(0).getPost_name());
                        }
                    }
                } else
                    Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                return true;
        }
        return false;
    }

    /**
     * The model is stored before the isAdded check, so the share and analytics code see it even
     * when the view is not updated. A null model or null data shows an offline or unknown-error
     * message, chosen by connectivity at that moment. Any exception while filling the view falls
     * back to the unknown-error layout.
     */
    private void setValues(PhotoArticleModel photoArticleModel) {
        articleDetailsModel = photoArticleModel;
        if (isAdded()) {
            try {
                if (photoArticleModel == null || photoArticleModel.getData() == null) {
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, this.context.getString(R.string.alert_internet));
                    } else {
                        try {
                            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Data is shown even when offline. The offline notice appears as a snackbar only
                // while the activity exists and the fragment is visible, and is queued otherwise.
                // When online, showSnackBar(false) replaces any current bar with a dismissed one.
                boolean isOnline = Utils.getInstance().isOnline(getActivity());
                if (!isOnline) {
                    if (this.activityCreated && getUserVisibleHint()) {
                        showSnackBar(true, this.context.getString(R.string.alert_internet));
                    } else {
                        this.snackbarList.add(this.context.getString(R.string.alert_internet));
                    }
                } else {
                    showSnackBar(false, context.getString(R.string.alert_internet));
                }
                // With an empty message the error layout stays hidden and the content becomes
                // visible before it is filled.
                setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");
                setNonWebViewContent();
            } catch (Exception e) {
                try {
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the cached ad JSON with Gson and looks through the listing_ad entries. Every entry
     * whose type is banner_ad and whose status is "1" loads a banner into admobi_bottom with its
     * ad code. If several match, each is loaded in turn into the same container, and listingAdCode
     * keeps the last code. Gson returns null for the empty default string, so a missing key skips
     * the loop.
     */
    public void getAdsData() {
        Gson gson = new Gson();
        if (this.admobi_bottom != null) {
            String adsobj = this.prefernce.getString("AdsObject", "");
            if (adsobj != null) {
                this.configModel = gson.fromJson(adsobj, ConfigModel.class);
                if (!(this.configModel == null || this.configModel.getListing_ad() == null || this.configModel.getListing_ad().size() <= 0)) {
                    for (int k = 0; k < this.configModel.getListing_ad().size(); k++) {
                        if (!this.configModel.getListing_ad().get(k).getAd_type().equalsIgnoreCase("banner_ad")) {
                            continue;
                        } else if (this.configModel.getListing_ad().get(k).getStatus().equalsIgnoreCase("1")) {
                            this.listingAdCode = this.configModel.getListing_ad().get(k).getAdcode();
                            if (this.admobi_bottom != null && !TextUtils.isEmpty(this.listingAdCode)) {
                                AllAdData.getInstance().setDfp(this.context, this.admobi_bottom, AdSize.BANNER, this.listingAdCode);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Multiplies dp by the system densityDpi over the 160 dpi baseline and rounds; for example 24
     * dp at 480 dpi gives 72 px.
     */
    public float convertDpToPixel(float dp) {
        return Math.round(dp * (((float) Resources.getSystem().getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Lays out the suggested stories in a horizontal list. A tap, when online, is passed to the
     * host, which must be a CNBCMainActivity because the context is cast to it; when offline it
     * only shows a long toast.
     */
    public void setCategoryArticles(Context context, RecyclerView recyclerListView, List<CategoryArticleModel> articleLists) {
        // Suggested stories scroll sideways.
        recyclerListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ArticleSuggestedAdapter suggestedAdapter = new ArticleSuggestedAdapter(context, articleLists);
        suggestedAdapter.setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
            public void onRecyclerItemClick(ArticleSuggestedAdapter adapter, View view, int position, long id, CategoryArticleModel articleModel, List<CategoryArticleModel> articleList) {
                if (Utils.getInstance().isOnline(context)) {
                    ((CNBCMainActivity) context).onSuggestedStoriesItemClick(position, id, articleModel, articleList, "", true);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerListView.setAdapter(suggestedAdapter);
        suggestedAdapter.notifyDataSetChanged();
    }

    /**
     * Builds an indefinite snackbar on the root layout whose RETRY action refetches the article,
     * then shows or dismisses it depending on show. Errors while building it, such as a missing
     * activity for the color lookup, are only printed.
     */
    private void showSnackBar(boolean show, String message) {
        try {
            if (this.snackbar != null) {
                this.snackbar.dismiss();
            }
            // The bar stays until dismissed. The previous one is dismissed first so only one is
            // ever held.
            this.snackbar = Snackbar.make(this.consump_root_layout, message, Snackbar.LENGTH_INDEFINITE);
            this.snackbar.setAction("RETRY", new View.OnClickListener() {
                public void onClick(View view) {
                    fetchArticleData(rssurl);
                }
            });
            this.snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            ((TextView) this.snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            if (show) {
                this.snackbar.show();
            } else {
                this.snackbar.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends analytics only when the fragment becomes visible while attached and a model with
     * category and ID is loaded. The page path is content type, category and title joined with
     * slashes, followed by "-" and the ID. A search query string is added only for a search visit
     * with a non-empty query, and a consumption event follows with the category, "photo" and the
     * ID.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && isAdded() && isVisibleToUser) {

            if (articleDetailsModel != null) {
                if (articleDetailsModel.getData() != null) {
                    if (articleDetailsModel.getData().get(0) != null) {
                        if (articleDetailsModel.getData().get(0).getCategory_name() != null && articleDetailsModel.getData().get(0).getID() != null) {
                            if (this.isFromSearch && this.searchQuery != null && !this.searchQuery.isEmpty()) {
                                AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(),
                                        this.articleDetailsModel.getData().get(0).getContent_type() + "/"
                                                + this.articleDetailsModel.getData().get(0).getCategory_name() + "/"
                                                + this.articleDetailsModel.getData().get(0).getPost_title() + "-" +
                                                this.articleDetailsModel.getData().get(0).getID(), "?search_text=" + this.searchQuery);
                            } else {
                                AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(),
                                        this.articleDetailsModel.getData().get(0).getContent_type() + "/"
                                                + this.articleDetailsModel.getData().get(0).getCategory_name() + "/"
                                                + this.articleDetailsModel.getData().get(0).getPost_title() + "-" +
                                                this.articleDetailsModel.getData().get(0).getID(), "");
                            }

                            AnalyticsTrack.getInstance().callArjunApi("news_consumption",
                                    this.articleDetailsModel.getData().get(0).getCategory_name(), "photo",
                                    String.valueOf(this.articleDetailsModel.getData().get(0).getID()), "", getActivity());
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows only the progress bar, then requests the photo article for the URL. A non-null success
     * goes to setValues; a null success is ignored, so the views stay as set here.
     */
    private void fetchArticleData(String url) {

        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        ApiRequestResponse apiRequestResponse = new ApiRequestResponse();

        apiRequestResponse.getPhotoArticleResponse(context, new OnResponseReceiveEvent<PhotoArticleModel>() {

            @Override
            public void getSuccess(PhotoArticleModel photoArticleModel) {
                if (photoArticleModel != null) {
                    setValues(photoArticleModel);
                }
            }

            @Override
            public PhotoArticleModel getFailure() {
                // The message is non-empty, so setVisibilityOfContent still shows the error layout
                // with it, even though all three visibility arguments are GONE.
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");
                return null;
            }
        }, url);
    }

    /**
     * Expects articleDetailsModel to hold at least one data entry, because it reads entry 0 with
     * no size check. It fills the pager and counter when there are images, then the title, then
     * the category and date row, then the suggested stories. Without a model or an activity it
     * shows the unknown-error layout instead.
     */
    void setNonWebViewContent() {
        if (articleDetailsModel != null && getActivity() != null) {
            if (articleDetailsModel.getData().get(0).getImages() != null && articleDetailsModel.getData().get(0).getImages().size() > 0) {
                // The count is stored only when the list is non-empty; with no images the pager
                // keeps no adapter and the count stays at its previous value.
                totalImageCount = articleDetailsModel.getData().get(0).getImages().size();
                setPhotoView(articleDetailsModel.getData().get(0).getImages());
            }

            // The title is parsed as HTML; an empty or null title hides the title view.
            if (articleDetailsModel.getData().get(0).getPost_title() != null && !TextUtils
                    .isEmpty(articleDetailsModel.getData().get(0).getPost_title())
                    && article_consump_post_title != null) {
                article_consump_post_title.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getPost_title()));
            } else {
                article_consump_post_title.setVisibility(View.GONE);
            }

            // Four cases follow, split by whether the category name and the post creation date are
            // present. Both present shows category, divider and time; category only hides the time
            // part; neither shows only the counter; date only hides the category. The presence
            // test reads the post creation date, but the shown time is converted from
            // getCreationdate.
            if (articleDetailsModel.getData().get(0).getCategory_name() != null
                    && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name()) &&
                    articleDetailsModel.getData().get(0).getPost_creationdate() != null
                    && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_creationdate())) {
                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                timeDetailLayout.setVisibility(View.VISIBLE);
                total_photo_count.setVisibility(View.VISIBLE);

                if (article_consump_post_title != null) {
                    article_category_name.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getCategory_name()));
                }

                if (article_consump_date != null) {
                    // An empty or null converted time hides the date and the divider even though
                    // the time row itself stays visible.
                    String timeConvert = Utils.getInstance().convertTime(String.valueOf(articleDetailsModel.getData().get(0).getCreationdate()));
                    if (timeConvert == null || timeConvert.isEmpty()) {
                        article_consump_date.setVisibility(View.GONE);
                        dividerLine.setVisibility(View.GONE);
                    } else {
                        article_consump_date.setVisibility(View.VISIBLE);
                        article_consump_date.setText(timeConvert);
                    }
                }
            } else if ((articleDetailsModel.getData().get(0).getCategory_name() != null
                    && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name())) &&
                    (articleDetailsModel.getData().get(0).getPost_creationdate() == null
                            || TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_creationdate()))) {
                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.GONE);
                total_photo_count.setVisibility(View.VISIBLE);

                if (article_consump_post_title != null) {
                    article_category_name.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getCategory_name()));
                }
            } else if ((articleDetailsModel.getData().get(0).getCategory_name() == null
                    || TextUtils.isEmpty(articleDetailsModel.getData().get(0).getCategory_name())) &&
                    (articleDetailsModel.getData().get(0).getPost_creationdate() == null
                            || TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_creationdate()))) {
                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.GONE);
                total_photo_count.setVisibility(View.VISIBLE);

            } else {
                timeMainLayout.setVisibility(View.VISIBLE);
                article_category_name.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                timeDetailLayout.setVisibility(View.VISIBLE);
                total_photo_count.setVisibility(View.VISIBLE);
                if (article_consump_date != null) {
                    String timeConvert = Utils.getInstance().convertTime(String.valueOf(articleDetailsModel.getData().get(0).getCreationdate()));
                    if (timeConvert == null || timeConvert.isEmpty()) {
                        article_consump_date.setVisibility(View.GONE);
                        dividerLine.setVisibility(View.GONE);
                    } else {
                        article_consump_date.setVisibility(View.VISIBLE);
                        article_consump_date.setText(timeConvert);
                    }
                }
            }

            // With suggestions, the horizontal list is filled; with none, the whole suggested
            // section is hidden.
            if (articleDetailsModel.getSuggestedstories() != null
                    && !articleDetailsModel.getSuggestedstories().isEmpty()
                    && articleDetailsModel.getSuggestedstories().size() > 0) {
                setCategoryArticles(this.context, this.suggested_list, articleDetailsModel.getSuggestedstories());
            } else {
                suggested_story_layout.setVisibility(View.GONE);
            }


            return;
        }
        // Reached only when the model or the activity is missing, since the branch above returns.
        try {
            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets a PhotoImageAdapter on the pager with this fragment as tap listener. While the position
     * is still 0 it writes the counter, the first caption and a first-page analytics view. A page
     * change listener then keeps the counter, caption and per-page analytics in step with the
     * pager. For example, five photos start as "1 | 5".
     */
    public void setPhotoView(final List<ImageModel> photoList) {
        if (photoList != null && photoPager != null) {
            PhotoImageAdapter adapter = new PhotoImageAdapter(getActivity(), context, photoList, this);
            photoPager.setAdapter(adapter);

            if (currentPostision == 0) {
                total_photo_count.setText((currentPostision + 1) + " | " + photoList.size());
                post_desc.setText(Html.fromHtml(photoList.get(0).getPost_caption()));

                if (articleDetailsModel != null) {
                    if (articleDetailsModel.getData() != null) {
                        // The page view path ends with the one-based photo number, so the first
                        // photo is reported as title-ID/1.
                        AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), articleDetailsModel.getData().get(0).getContent_type() + "/", articleDetailsModel.getData().get(0).getPost_title() + "-" + articleDetailsModel.getData().get(0).getID() + "/" + (currentPostision + 1));
                        Log.e("TAG",  "TRACKING---GA------check   " + currentPostision);
                    }
                }
            }

            photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (photoList != null) {
                        if (photoList.size() > 0) {
                            // position is zero-based, so the third page gives position 2 and the
                            // counter "3 | 5" for five photos.
                            currentPostision = position;
                            total_photo_count.setText((currentPostision + 1) + " | " + photoList.size());
                            post_desc.setText(Html.fromHtml(photoList.get(position).getPost_caption()));

                            if (articleDetailsModel != null) {
                                if (articleDetailsModel.getData() != null) {
                                    // Each page change after the first is tracked through a
                                    // different analytics call than the initial page, with the
                                    // same path shape.
                                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),
                                            articleDetailsModel.getData().get(0).getContent_type() + "/",
                                            articleDetailsModel.getData().get(0).getPost_title() + "-" + articleDetailsModel.getData().get(0).getID() + "/" + (currentPostision + 1));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Gives a 16:9 height for the display width less the margins converted from dp, and stores it
     * in AppConstants.PHOTO_IMG_HEIGHT for later fragments. Without an activity it returns 210 and
     * stores nothing.
     */
    public float getAspectHeight(Context context, float leftRightMargins) {

        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            float displayWidth = displayMetrics.widthPixels;
            float displayDensity = context.getResources().getDisplayMetrics().density;

            // 16:9 height for the screen width minus the side margins
            float aspectHeight = ((displayWidth - convertDpToPixel(leftRightMargins)) / 16) * 9;
            AppConstants.PHOTO_IMG_HEIGHT = (int) aspectHeight;
            return aspectHeight;
        }
        return 210;
    }

    @Override
    public void loadPhotosEvent(int position) {
        // Opens the full-screen viewer with all images of data entry 0. The list is cast to
        // ArrayList, so it must be one to be sent as a parcelable list extra.
        Intent intent = new Intent(getActivity(), FullImageActivity.class);
        intent.putParcelableArrayListExtra("PHOTOS_LIST", (ArrayList<? extends Parcelable>) articleDetailsModel.getData().get(0).getImages());
        // The start index is the page last selected in the pager, not the position argument passed
        // in by the adapter.
        intent.putExtra("SELECTED_POSITION", currentPostision);

        intent.putExtra("ARTICLE_CONTENT_TYPE", articleDetailsModel.getData().get(0).getContent_type());
        intent.putExtra("ARTICLE_TITLE", articleDetailsModel.getData().get(0).getPost_title());
        // The ID is converted with toString, so it must be non-null here.
        intent.putExtra("ARTICLE_ID", articleDetailsModel.getData().get(0).getID().toString());

        startActivity(intent);

    }

    /**
     * Does nothing when the title is null; any exception thrown while sharing becomes a short
     * toast instead of propagating.
     */
    public void articleShare(ShareType shareType, String postTitle, String postName, String desc) {
        if (postTitle != null) {
            try {
                ArticleShare articleShare = new ArticleShare(getActivity());
                articleShare.shareUrl(shareType, postName, postTitle, desc, context);
            } catch (Exception e) {
                Toast.makeText(context, "Unable to complete request.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The first three arguments are View visibilities for the progress bar, the content and the
     * error layout. A non-empty error overrides the content argument: the scroll view is hidden
     * and the error layout is shown with that message.
     */
    void setVisibilityOfContent(int visibilityOfProgressbar, int visibilityOFContnet, int visibilityOfErrorLayout, String error) {

        // The content argument is applied first; a non-empty error below hides the scroll view
        // again.
        if (this.article_consump_scrollView != null) {
            this.article_consump_scrollView.setVisibility(visibilityOFContnet);
        }
        // Scrolling to the top on each call makes a fragment opened from a suggestion start at the
        // top of the article.
        if (this.fromSuggested) {
            this.article_consump_scrollView.scrollTo(0, 0);
        }
        // The error layout is hidden on each call and shown again only below, for a non-empty
        // message.
        if (this.consump_error_layout != null) {
            this.consump_error_layout.setVisibility(View.GONE);
        }
        if (this.consump_error_layout != null && !error.equalsIgnoreCase("")) {
            // The message is also queued when the activity is not created or the fragment is not
            // visible, while the error layout is still shown with it.
            if (!this.activityCreated || !getUserVisibleHint()) {
                this.snackbarList.add(error);
            }
            this.article_consump_scrollView.setVisibility(View.GONE);
            this.error_message.setText(error);
            this.consump_error_layout.setVisibility(View.VISIBLE);
        }
        // The progress bar takes its argument on every call, so a call with an error message can
        // still leave the progress bar showing.
        if (this.loading_bar != null) {
            this.loading_bar.setVisibility(visibilityOfProgressbar);
        }

    }
}
