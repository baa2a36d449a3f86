/*
 * Shows one quiz: it fetches a quiz record from the address given through setBundleData, loads the
 * record's game address into a WebView and fills a horizontal list of suggested stories from the
 * same record. onCreateView inflates the layout, looks up the views, then starts the fetch and
 * places banner ads read from a JSON config kept in shared preferences. setVisibilityOfContent is
 * the single switch between progress, content and error states; connectivity and load failures all
 * route through it or through the snackbar. Visibility to the user drives the analytics page view,
 * and the share menu works from the last fetched record.
 */
package com.valratra.cnbctv18.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.adapters.ArticleSuggestedAdapter;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.QuizDetailsModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * setBundleData has to be called before onCreateView, because onCreateView starts the fetch with
 * the stored address.
 */
public class QuizConsumptionFragment extends Fragment {

    /**
     * When true, every call to setVisibilityOfContent scrolls the content back to the top.
     */
    boolean fromSuggested = false;
    private Button consump_retry;
    /**
     * Last record handed to setValues, stored even when null or when the fragment is not added;
     * the share menu, the analytics in setUserVisibleHint and setNonWebViewContent read it.
     */
    private QuizDetailsModel articleDetailsModel;
    private RelativeLayout consump_error_layout;
    private Snackbar snackbar;
    private RelativeLayout consump_root_layout;
    private WebView webView, fb_webview;
    private ProgressBar loading_bar, fb_loading_bar;
    private String fbPostUrl, htmlTemplet;
    private LinearLayout fb_comment_layout, suggested_story_layout;
    private FrameLayout webViewContainer;
    /**
     * Set once in onActivityCreated and never cleared here. Together with getUserVisibleHint it
     * decides whether a message is shown now or only queued in snackbarList.
     */
    private boolean activityCreated;
    private NestedScrollView article_consump_scrollView;
    private TextView error_message;
    private String rssurl = null;
    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
    private Context context;
    private View rootView;
    private boolean isFromSearch = false;
    private String searchQuery;
    private EditText focus_text;
    /**
     * Messages queued while the fragment is not on screen; setUserVisibleHint empties it. The 10
     * is only the starting capacity, not a limit.
     */
    private ArrayList<String> snackbarList = new ArrayList<>(10);
    private RelativeLayout admobi_bottom, consump_banner_rect_ad;
    /**
     * Overwritten by each enabled ad entry in getAdsData, so it ends up holding the last matching
     * code.
     */
    private String listingAdCode;
    private ConfigModel configModel; //adsAPI
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;

    private Handler handler;
    private int adapterItemCount = 0;
    private RelativeLayout contentIconLayout;
    private RecyclerView suggested_list;

    /**
     * Puts the screen into the loading state, then requests the quiz record for the given address.
     * Results come back through the callback below.
     */
    private void fetchArticleData(final String rssurl) {

        //Show Progress bar
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");

        ApiRequestResponse requestResponse = new ApiRequestResponse();

        OnResponseReceiveEvent responseReceiveEvent = new OnResponseReceiveEvent<QuizDetailsModel>() {
            @Override
            public QuizDetailsModel getFailure() {
                // The message is non-empty, so besides hiding the progress bar this hides the
                // scroll view and shows the error layout with its retry button.
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");
                return null;
            }

            @Override
            public void getSuccess(QuizDetailsModel quizDetailsModel) {
                // Only a non-null record reaches setValues. A null one leaves the screen as it is.
                if (quizDetailsModel != null) {
                    setValues(quizDetailsModel);
                }
            }
        };


        // The request and its callbacks are owned by ApiRequestResponse. This method returns
        // before any result arrives.
        requestResponse.getQuizDetailsResponse(context, responseReceiveEvent, rssurl);
    }


    /**
     * Keeps every navigation of the quiz page inside the same WebView and lets the page talk to
     * the native screen through one pseudo address.
     */
    public class DetailWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("!!!!URL1", url);
            // The page signals by navigating to "status:true". That scrolls the enclosing
            // NestedScrollView to the top instead of loading anything. Any other address is loaded
            // into the field webView, which is the view this client is installed on in initView.
            // Returning true tells WebView the navigation is already handled.
            if (url.equalsIgnoreCase("status:true"))
                article_consump_scrollView.scrollTo(0, 0);
            else {
                webView.loadUrl(url);
            }
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only logs. The progress bar is driven by the WebChromeClient set in setValues.
            Log.d("!!!!URL2", url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Handle the error
            super.onReceivedError(view, request, error);
            try {
                // getString throws IllegalStateException once the fragment is detached, hence the
                // catch. Only the page itself failing shows the error, not one of its resources.
                if (request.isForMainFrame())
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.error));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a fetched record into the visible quiz. It runs only while the fragment is added. A
     * record without an article leads to the error layout. Any exception thrown while filling the
     * views falls back to the unknown-error message.
     */
    private void setValues(final QuizDetailsModel articleDetailsModel) {

        this.articleDetailsModel = articleDetailsModel;
        if (isAdded()) {
            try {

                if (articleDetailsModel != null && articleDetailsModel.getArticle() != null) {

                    // Offline while on screen shows an indefinite snackbar right away; offline
                    // while hidden only queues the text. Online calls showSnackBar with false,
                    // which dismisses any earlier snackbar.
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        if (activityCreated && getUserVisibleHint()) {
                            showSnackBar(true, context.getString(R.string.alert_internet));
                        } else
                            snackbarList.add(context.getString(R.string.alert_internet));
                    } else {

                        showSnackBar(false, context.getString(R.string.alert_internet));
                    }

                    // Shows the content and hides the progress bar and error layout. The empty
                    // message keeps the error branch of setVisibilityOfContent from running.
                    setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");

                    //Set content as per type of content
                    setNonWebViewContent();

                    // Shows loading_bar on each progress update and hides it at 100, so the bar
                    // tracks the quiz page rather than the API request.
                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            return super.onJsAlert(view, url, message, result);
                        }


                        public void onProgressChanged(WebView view, int newProgress) {
                            loading_bar.setVisibility(View.VISIBLE);
                            if (newProgress == 100)
                                loading_bar.setVisibility(View.GONE);
                        }

                    });

                    // A direct loadUrl does not go through shouldOverrideUrlLoading. Only later
                    // navigations started by the page reach DetailWebClient.
                    webView.loadUrl(articleDetailsModel.getArticle().getGame_weburl());
                    Log.d("!!!URL", articleDetailsModel.getArticle().getGame_weburl());
                } else {
                    htmlTemplet = "";
                    // Offline gets the internet alert; otherwise the unknown-error text. getString
                    // is wrapped because it throws once the fragment is detached, while
                    // context.getString uses the context kept from onAttach.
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

                // Catches failures anywhere above, for example from the model getters or the view
                // calls, and still tries to show an error.
                try {
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                e.printStackTrace();
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that strings and network checks work from callbacks. It is also the context
        // handed to the suggested-story adapter, whose clicks cast it to CNBCMainActivity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setHasOptionsMenu is what makes onCreateOptionsMenu and onOptionsItemSelected run for
        // this fragment.
        rootView = inflater.inflate(R.layout.quiz_consump, container, false); // inflate layout
        setHasOptionsMenu(true); //Set share menu

        // getAdsData reads prefernce, so it depends on this having run with an activity present.
        if (getActivity() != null) {
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }

        // Runs before the fetch because setVisibilityOfContent and setValues work on the views
        // found here.
        initView(rootView);

        //Check internet connection
        // rssurl must already be set through setBundleData. initView runs first because fetching
        // and error handling touch its views.
        if (Utils.getInstance().isOnline(context)) {
            fetchArticleData(rssurl);
            //Get Ads
            getAdsData(); //adsAPI
        } else {
            // No fetch starts and no ads load. The retry button in the error layout can start the
            // fetch later.
            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, "An active internet connection is needed.");
        }

        return rootView;
    }


    /**
     * Reads the ad config saved as a JSON string under "AdsObject" and parses it with Gson. An
     * absent key gives "", which Gson parses to null, so no ads are placed. Every listing_ad entry
     * with status "1" is checked against both ad types: "banner_ad" goes into the bottom container
     * at BANNER size and "banner_rect" into the rectangle container at MEDIUM_RECTANGLE size. Each
     * matching entry calls setDfp again for its container.
     */
    public void getAdsData() {

        if (admobi_bottom != null) {
            Gson gson = new Gson();

            String json = prefernce.getString("AdsObject", "");
            if (json != null) {
                configModel = gson.fromJson(json, ConfigModel.class);

                if (configModel != null && configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                    for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                        if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                            listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                            if (admobi_bottom != null && !TextUtils.isEmpty(listingAdCode))
                                AllAdData.getInstance().setDfp(context, admobi_bottom, AdSize.BANNER, listingAdCode);
                        }


                        if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_rect") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                            listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                            if (consump_banner_rect_ad != null && !TextUtils.isEmpty(listingAdCode))
                                AllAdData.getInstance().setDfp(context, consump_banner_rect_ad, AdSize.MEDIUM_RECTANGLE, listingAdCode);
                        }
                    }
                }

            }
        }
    }


    /**
     * Looks up and configures all views. It must run before anything that calls
     * setVisibilityOfContent or loads a page, because those use the fields assigned here.
     */
    public void initView(View rootView) {

        //ProgressBar
        loading_bar = (ProgressBar) rootView.findViewById(R.id.loading_bar); //loading view
        fb_loading_bar = (ProgressBar) rootView.findViewById(R.id.fb_loading_bar); //loading view

        //Scroll view
        article_consump_scrollView = (NestedScrollView) rootView.findViewById(R.id.article_consump_scrollView);


        //TextView for error message
        error_message = (TextView) rootView.findViewById(R.id.error_message);

        //Container layout
        consump_root_layout = (RelativeLayout) rootView.findViewById(R.id.consump_root_layout);

        //Content view
        webViewContainer = (FrameLayout) rootView.findViewById(R.id.webViewContainer);
        fb_comment_layout = (LinearLayout) rootView.findViewById(R.id.fb_comment_layout);

        //Suggested news
        suggested_story_layout = rootView.findViewById(R.id.suggested_story_layout);

        suggested_list = rootView.findViewById(R.id.suggested_list);

        focus_text = (EditText) rootView.findViewById(R.id.focus_text);
        // Non-focusable, so this EditText does not pull focus or bring up the keyboard.
        focus_text.setFocusable(false);

        admobi_bottom = rootView.findViewById(R.id.admobi_bottom);
        consump_banner_rect_ad = rootView.findViewById(R.id.consump_banner_rect_ad);

        contentIconLayout = rootView.findViewById(R.id.content_icon_layout);
        article_consump_scrollView = rootView.findViewById(R.id.article_consump_scrollView);

        consump_error_layout = rootView.findViewById(R.id.consump_error_layout);
        consump_retry = rootView.findViewById(R.id.consump_retry);


        // Retries with the same stored address. fetchArticleData shows the progress state first.
        consump_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchArticleData(rssurl);
            }
        });

        webView = (WebView) rootView.findViewById(R.id.quiz_consump_webView);
        // The quiz page needs JavaScript and DOM storage. It may also open windows on its own.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even a stale one, and goes to the network
        // only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new DetailWebClient());

        // Together with the wide viewport, the page is laid out at its own viewport width and
        // zoomed out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);


        // The comment section is hidden, and nothing in this class shows it again.
        fb_comment_layout.setVisibility(View.GONE);

        // This applies to the whole host window, not just this fragment.
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }


    /**
     * Only stores the values. Nothing is fetched until onCreateView or a retry.
     */
    public void setBundleData(String rssurl, boolean fromSuggested, boolean isFromSearch, String searchQuery) {
        this.rssurl = rssurl;
        this.fromSuggested = fromSuggested;
        this.searchQuery = searchQuery;
        this.isFromSearch = isFromSearch;
    }

    /**
     * Returns the address so the host can tell which quiz this fragment shows.
     */
    public String getBundleData() {
        return rssurl;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the WebView with the view hierarchy. The WebView must not be used after this.
        webView.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates only into an empty menu, so article_menu is not added when other items are
        // already there, such as a copy added by an earlier inflation.
        if (menu != null && menu.size() == 0)
            menuInflater.inflate(R.menu.article_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Shares using the post title and post name of the loaded article. Offline shows a toast
        // instead. The item counts as handled even when no article has loaded yet.
        if (id == R.id.menu_action_share) {
            if (Utils.getInstance().isOnline(context)) {
                if (articleDetailsModel != null && articleDetailsModel.getArticle() != null)
                    Utils.getInstance().composeAndShareArticle(context, articleDetailsModel.getArticle().getPost_title(), articleDetailsModel.getArticle().getPost_name());
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
            }

            return true;
        }
        // Returning false lets the host or other fragments handle other items.
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * SNACK BAR IS USED FOR CONNECTIVITY CHECK, DISMISS THE SNACKBAR WHEN INTERNET IS
     * ON, IF INTERNET IS OFF, SHOW IT ON SCREEN
     *
     * @param isInternet CONDITION TO DIFFERENTIATE INTERNET STATUS
     * @param message    MESSAGE TO SHOW ON SNACKBAR
     */
    private void showSnackBar(boolean isInternet, String message) {
        // The whole body is in a try, so a detached fragment, where getActivity is null and
        // getColor fails, only logs. Each call first dismisses the previous snackbar, so at most
        // one remains.
        try {
            if (snackbar != null) {
                snackbar.dismiss();
            }

            // LENGTH_INDEFINITE keeps it on screen until it is dismissed. Its RETRY action repeats
            // the fetch for the stored address.
            snackbar = Snackbar.make(consump_root_layout, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchArticleData(rssurl);
                        }
                    });

            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            View sbView = snackbar.getView();
            // snackbar_text is the Material library's id for the snackbar's message view.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            // The snackbar is built in both cases. When isInternet is false it is dismissed at
            // once, so only the dismissal of the old one is visible.
            if (isInternet)
                snackbar.show();
            else
                snackbar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Converts using the system display metrics, not the fragment's context: dp times densityDpi /
     * 160, rounded. For example, 16 dp at 480 dpi gives 16 × 3 = 48 px.
     */
    public float convertDpToPixel(float dp) {

        return Math.round(dp
                * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    /**
     * Computes a 16:9 height from the screen width minus a dp margin. For example, 1080 px wide
     * with dp 0 gives 1080 / 16 × 9 = 607.5. That is returned, and 607 is cached in AppConstants.
     * Without an activity, 210 is returned and nothing is cached.
     */
    public float getAspectHeight(Context context, float dp) {
        float width = 210;

        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = context.getResources().getDisplayMetrics().density;
            width = outMetrics.widthPixels - convertDpToPixel(dp);
            width = ((width / 16) * 9);

            // The cached value is global. setNonWebViewContent reuses it instead of measuring
            // again.
            AppConstants.CONSUMPTION_IMG_HEIGHT = (int) width;

        }

        return width;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // Runs only once the activity exists and the fragment becomes visible. It clears the
        // queued messages, then logs the page view for the loaded article.
        if (activityCreated && isVisibleToUser) {
            for (int i = snackbarList.size() - 1; i >= 0; i--)
                snackbarList.remove(i);

            if (articleDetailsModel != null && articleDetailsModel.getArticle() != null && articleDetailsModel.getArticle().getCategory_name() != null && articleDetailsModel.getArticle().getID() != null) {

                // The path is content type, category, then title joined to the ID: content type
                // quiz, category Markets, title T and ID 42 give "quiz/Markets/T-42". A non-empty
                // search query adds "?search_text=" plus the query.
                if (isFromSearch && searchQuery != null && !searchQuery.isEmpty())
                    AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), articleDetailsModel.getArticle().getContent_type() + "/"
                            + articleDetailsModel.getArticle().getCategory_name() + "/" + articleDetailsModel.getArticle().getPost_title() + "-" + articleDetailsModel.getArticle().getID(), "?search_text=" + searchQuery);
                else
                    AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), articleDetailsModel.getArticle().getContent_type() + "/"
                            + articleDetailsModel.getArticle().getCategory_name() + "/" + articleDetailsModel.getArticle().getPost_title() + "-" + articleDetailsModel.getArticle().getID(), "");

                // Sent after the page view, and only when the category and ID are both present.
                AnalyticsTrack.getInstance().callArjunApi("news_consumption", articleDetailsModel.getArticle().getCategory_name(), "news", articleDetailsModel.getArticle().getID(), "", getActivity());
            }

        }
    }

    /**
     * Set Suggested stories
     *
     * @param mContext
     * @param mRecyclerView
     */
    public void setCategoryArticles(final Context mContext, RecyclerView mRecyclerView, List<CategoryArticleModel> rvData) {
        // Builds a horizontal list over rvData. A click asks the host activity to open the chosen
        // story, but only while online.
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        final ArticleSuggestedAdapter mAdapter = new ArticleSuggestedAdapter(mContext, rvData);

        /**
         * Set OnItemClick listener to open the selected story
         */
        mAdapter.setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(ArticleSuggestedAdapter adapter, View view, int position, long id, CategoryArticleModel article, List<CategoryArticleModel> rvData) {

                if (Utils.getInstance().isOnline(mContext)) {
                    ((CNBCMainActivity) mContext).onSuggestedStoriesItemClick(position, id, article, rvData, "", true);
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                }

            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The three ints are View visibilities for the progress bar, the scroll content and the error
     * state. A non-empty message overrides the scroll setting: it hides the content and shows the
     * error layout with the text. With an empty message the error layout stays hidden. For
     * example, (GONE, VISIBLE, GONE, "") shows only the content.
     */
    void setVisibilityOfContent(int isProgressBarVisible, int isScrollVisible, int isNoInternetVisible, String message) {

        if (article_consump_scrollView != null)
            article_consump_scrollView.setVisibility(isScrollVisible);
        if (fromSuggested) {
            article_consump_scrollView.scrollTo(0, 0);
        }

        if (consump_error_layout != null)
            consump_error_layout.setVisibility(View.GONE);

        if (error_message != null && !message.equalsIgnoreCase("")) {
            // While the fragment is not on screen, the message is also queued in snackbarList.
            if (!activityCreated || !getUserVisibleHint())
                snackbarList.add(message);

            article_consump_scrollView.setVisibility(View.GONE);
            error_message.setText(message);
            consump_error_layout.setVisibility(View.VISIBLE);
        }


        // Set last, so the progress bar always ends with the value passed in.
        if (loading_bar != null)
            loading_bar.setVisibility(isProgressBarVisible);
    }


    /**
     * Sizes the content header and fills or hides the suggested-story list from the stored record.
     */
    void setNonWebViewContent() {

        if (contentIconLayout != null) {

            // A height cached by an earlier getAspectHeight call is reused. Otherwise it is
            // computed here with no margin, which also caches it.
            if (AppConstants.CONSUMPTION_IMG_HEIGHT != 0 && AppConstants.CONSUMPTION_IMG_HEIGHT > 0)
                contentIconLayout.getLayoutParams().height = AppConstants.CONSUMPTION_IMG_HEIGHT;
            else {
                int height = (int) getAspectHeight(getActivity(), 0);
                contentIconLayout.getLayoutParams().height = height;
            }

            // requestLayout is needed because changing the LayoutParams height alone does not
            // re-measure the view.
            contentIconLayout.requestLayout();
        }

        if (articleDetailsModel != null && getActivity() != null) {

            // With no suggested stories the whole section is hidden rather than left empty.
            if (articleDetailsModel.getCategoryarticle() != null && articleDetailsModel.getCategoryarticle().size() > 0)
                setCategoryArticles(context, suggested_list, articleDetailsModel.getCategoryarticle());
            else suggested_story_layout.setVisibility(View.GONE);

        } else {
            try {
                // Reached when there is no record or no activity. It shows the unknown-error
                // message in place of the content.
                setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
