/*
 * Shows one article or podcast detail page. onCreateView inflates the layout and binds views
 * through initView, then, when online, fetchArticleData requests the details for rssurl, which
 * setBundleData must have set before the view is created. A successful response goes to setValues,
 * which fills the native title, related-topic chips and suggested list, merges the post body into
 * an HTML asset template and loads it into the main WebView. setVisibilityOfContent switches
 * between the progress bar, the content and the error layout. The page script can call back into
 * this fragment through the "MyApp" JavaScript interface. A second WebView, with its own clients
 * and popup windows, hosts a comments widget.
 */
package com.valratra.cnbctv18.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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

import androidx.annotation.Nullable;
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
import com.valratra.cnbctv18.model.ArticleDetailsModel;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.RelatedArticleModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.PrefrenceHelper;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apmem.tools.layouts.FlowLayout;

public class PodCastConsumptionFragment extends Fragment {

    private ProgressBar loading_bar;
    private TextView article_consump_post_title;
    private RelativeLayout admobi_bottom,consump_error_layout, contentIconLayout,consump_banner_rect_ad;
    private Button consump_retry;
    private NestedScrollView article_consump_scrollView;
    private Context context;
    private ArticleDetailsModel articleDetailsModel;
    private RelativeLayout consump_root_layout;
    private FlowLayout related_topics;
    /**
     * Holds the pending delayed build of the related-topic chips, so that onPause can cancel it.
     */
    Handler relatedTopic_handler;
    Runnable runnable;
    private RecyclerView suggested_list;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout article_consump_relatedStory, fb_comment_layout, suggested_story_layout;
    private ArticleSuggestedAdapter articleSuggestedAdapter;
    private WebView webView, fb_webview, webViewPopup;
    private ProgressBar fb_loading_bar;
    private FrameLayout webViewContainer;
    private TextView error_message;
    private SharedPreferences prefernce;


    private Handler handler;
    /**
     * rssurl is the endpoint passed to every fetch. setBundleData sets it, DetailWebClient
     * rewrites it when a related link is tapped, and both retry actions re-fetch whatever it holds
     * at that moment.
     */
    private String rssurl = null, searchQuery, fbPostUrl, listingAdCode;
    private EditText focus_text;
    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
    private Snackbar snackbar;
    private SharedPreferences.Editor editor;

    /**
     * When true, setVisibilityOfContent scrolls the content back to the top on every state change.
     */
    boolean fromSuggested = false;
    /**
     * activityCreated is set in onActivityCreated. Together with getUserVisibleHint it decides
     * whether a message is shown now or queued in snackbarList.
     */
    private boolean activityCreated, isFromSearch = false;

    /**
     * Passed to the widget as its data-numposts value.
     */
    private static final int NUMBER_OF_COMMENTS = 2;

    private View rootView;
    /**
     * First holds the raw asset template, then the filled page that setValues loads.
     */
    private String htmlTemplet;

    /**
     * Collects messages raised while the fragment was not yet visible. setUserVisibleHint clears
     * it when the fragment becomes visible.
     */
    private ArrayList<String> snackbarList = new ArrayList<>(10);

    private int adapterItemCount = 0, articlePosition;
    private ConfigModel configModel;

    /**
     * Uses matches(), so the whole string must fit the pattern; a valid address inside longer text
     * does not pass.
     */
    private boolean checkEmail(String email) {
        Matcher matcher = EMAIL_ADDRESS_PATTERN.matcher(email);
        return matcher.matches();
    }

    /**
     * Does nothing for a null view. Enabling multiple windows and automatic window opening lets
     * the page's popups reach UriChromeClient.onCreateWindow instead of being dropped.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void configureWebSettings(WebView webView) {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setSupportZoom(false);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setSupportMultipleWindows(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            }
        }
    }

    /**
     * Builds a page whose script adds the SDK tag only when no element with its id exists yet,
     * then a comments div bound to the current fbPostUrl. It shows NUMBER_OF_COMMENTS posts,
     * newest first. fbPostUrl is concatenated as it stands at call time.
     */
    private String createFacebookCommentWidget() {
        return "<!doctype html> <html lang=\"en\"><head></head><body> <div id=\"fb-root\"></div>\n"
                + "<script>(function(d, s, id) {\n"
                + "  var js, fjs = d.getElementsByTagName(s)[0];\n"
                + "  if (d.getElementById(id)) return;\n"
                + "  js = d.createElement(s); js.id = id;\n"
                + "  js.src = \"//connect.facebook.net/en_GB/sdk.js#xfbml=1&version=v2.8&appId=YOUR_FACEBOOK_APP_ID\";\n"
                + "  fjs.parentNode.insertBefore(js, fjs);\n" + "}(document, 'script', 'facebook-jssdk'));</script>"
                + "<div class=\"fb-comments\" data-href=\"" + fbPostUrl + "\" data-numposts=\"" + NUMBER_OF_COMMENTS
                + "\" data-order-by=\"reverse_time\"></div>" + "</body></html>";
    }


    /**
     * Shows the progress bar and hides the content; an empty message keeps the error layout
     * hidden. A null result on success leaves that loading state unchanged. On failure the
     * non-empty message alone makes the error layout appear.
     */
    private void fetchArticleData(String url) {
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        new ApiRequestResponse().getArticleDetailsResponse(context, new OnResponseReceiveEvent<ArticleDetailsModel>() {
            @Override
            public void getSuccess(ArticleDetailsModel result) {
                if (result != null) {
                    setValues(result);
                }
            }

            @Override
            public ArticleDetailsModel getFailure() {
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");
                return null;
            }
        }, url);
    }

    /**
     * Builds a query suffix from the installed versionName; for example "1.2" gives
     * "&version=1.2&device=android". Any lookup failure is logged and yields an empty string, so
     * callers can append the result unconditionally.
     */
    private String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
            return "&" + "version=" + version + "&device=" + "android";
        } catch (Exception e) {
            Log.e("url exception", "Getting exception in apending version name.");
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Delays building the chips by 2000 ms on a Handler bound to the calling thread's looper. Each
     * call replaces the stored handler and runnable, so onPause can only cancel the most recent
     * one.
     */
    private void handleRelatedStories(final List<RelatedArticleModel> relatedarticle) {
        relatedTopic_handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                relatedTopics(relatedarticle);
            }
        };
        relatedTopic_handler.postDelayed(runnable, 2000);
    }

    /**
     * Returns early when the layout has no comments WebView. The spinner it shows is hidden by
     * UriChromeClient.onConsoleMessage once the page logs anything.
     */
    @SuppressWarnings("deprecation")
    private void loadComments() {
        if (fb_webview == null) {
            return;
        }
        Log.e("Facebook", "TRACKING---fb-------Inside loadComments method------");

        //Set the WebViewClient for advance Webview functionality
        fb_webview.setWebViewClient(new UriWebViewClient());
        fb_webview.setWebChromeClient(new UriChromeClient());

        fb_webview.setMinimumHeight(200);
        fb_webview.computeScroll();
        fb_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        fb_webview.setVerticalScrollBarEnabled(true);
        fb_webview.setHorizontalScrollBarEnabled(false);
        fb_loading_bar.setVisibility(View.VISIBLE);
        configureWebSettings(fb_webview);
        // Cookie acceptance is process-wide. On Lollipop and later, third-party cookies are also
        // allowed for this view, so the widget's embedded frames can keep their session.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = fb_webview.getSettings();
            if (webSettings != null) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            cookieManager.setAcceptThirdPartyCookies(fb_webview, true);
        }
        String data = createFacebookCommentWidget();
        // The SDK src is protocol-relative ("//..."), so it resolves against this base URL and
        // takes its http scheme.
        fb_webview.loadDataWithBaseURL("http://www.nothing.com", data, "text/html", "UTF-8", null);

    }

    /**
     * Rebuilds the chip row from scratch and inflates one chip per related article. An empty or
     * null list adds nothing and leaves the section hidden, as initView left it.
     */
    private void relatedTopics(final List<RelatedArticleModel> relatedarticle) {
        LayoutInflater inflater = LayoutInflater.from(context);

        related_topics.removeAllViews();
        if (relatedarticle != null && relatedarticle.size() > 0) {
            for (int index = 0; index < relatedarticle.size(); index++) {
                final TextView textView = (TextView) inflater.inflate(R.layout.flowlayout, related_topics, false);

                textView.setTextColor(context.getResources().getColor(R.color.orange));
                // The padding is 10 raw pixels, not converted from dp.
                textView.setPadding(10, 10, 10, 10);
                // The single-argument setTextSize is in sp, so 12 scales with the user's font
                // size.
                textView.setTextSize(12);
                textView.setText(Html.fromHtml(relatedarticle.get(index).getName()));
                textView.setTypeface(Utils.getInstance().getRobotoRegularFont(context));
                textView.setBackground(context.getResources().getDrawable(R.drawable.related_topic_white_bg_orng_stroke));
                textView.setGravity(Gravity.CENTER);

                related_topics.addView(textView);
                // A final copy of the loop index, so each click listener reads its own article.
                final int itemIndex = index;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap is tracked only when the name is non-empty and navigates only when
                        // rss_url is non-empty. The host context must be a CNBCMainActivity, or
                        // the cast throws.
                        if (Utils.getInstance().isOnline(context)) {

                            if (relatedarticle.get(itemIndex).getName() != null && !TextUtils.isEmpty(relatedarticle.get(itemIndex).getName()))
                                AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), "newstopic/", relatedarticle.get(itemIndex).getName());

                            if (relatedarticle.get(itemIndex).getRss_url() != null && !TextUtils.isEmpty(relatedarticle.get(itemIndex).getRss_url())) {
                                CNBCMainActivity mainActivity = (CNBCMainActivity) context;
                                mainActivity.onItemClickofTAG(itemIndex, relatedarticle.get(itemIndex), "");
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            // The section appears only after at least one chip has been added.
            article_consump_relatedStory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the model before the isAdded check, so the share menu item can still use it when the
     * views are skipped. With no model or article, the template is cleared and either the offline
     * or the unknown-error message is shown.
     */
    private void setValues(ArticleDetailsModel articleDetailsModel) {
        this.articleDetailsModel = articleDetailsModel;
        if (!isAdded())
            return;
        try {
            if (articleDetailsModel == null || articleDetailsModel.getArticle() == null) {
                htmlTemplet = "";
                if (!Utils.getInstance().isOnline(getActivity())) {
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, context.getString(R.string.alert_internet));
                } else {
                    try {
                        setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // When offline, the alert is shown right away only if the fragment is created and
            // visible; otherwise it is queued. When online, showSnackBar(false) hides any alert
            // left over from before.
            if (!Utils.getInstance().isOnline(getActivity())) {
                if (activityCreated && getUserVisibleHint())
                    showSnackBar(true, context.getString(R.string.alert_internet));
                else
                    snackbarList.add(context.getString(R.string.alert_internet));
            } else {
                showSnackBar(false, context.getString(R.string.alert_internet));
            }

            // If the asset cannot be read, htmlTemplet keeps its earlier value. On a first load
            // that value is null, the replace in setWebViewContent throws, and the outer catch
            // shows the unknown-error screen.
            try {
                htmlTemplet = Utils.getInstance().readFile(context.getAssets().open("ArticalDetail.html"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The content must be visible and the native parts filled before the HTML is merged,
            // because setWebViewContent reads the same model.
            setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");
            setNonWebViewContent();
            htmlTemplet = setWebViewContent(htmlTemplet);

            // A non-empty post name is passed to Utils as the page URL. Without one, the comments
            // section is hidden.
            if (articleDetailsModel.getArticle().getPost_name() != null && !articleDetailsModel.getArticle().getPost_name().isEmpty()) {
                Utils.getInstance().setPageUrl(articleDetailsModel.getArticle().getPost_name());
            } else {
                fb_comment_layout.setVisibility(View.GONE);
            }

            // The prepended style centres every image as a block and limits it to the view's
            // width, so wide images don't force horizontal scrolling.
            webView.loadDataWithBaseURL(null, "<style>img{display:block; margin-right:auto; margin-left:auto; height:auto; max-width:100%;}</style>" + htmlTemplet, "text/html", "utf-8", null);
            // Replaces any earlier chrome client with one that ignores progress updates.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                }
            });
        } catch (Exception e) {
            try {
                setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

    }

    /**
     * Dismisses the previous snackbar first, so at most one exists. The new one stays until
     * dismissed, and RETRY re-fetches rssurl. With show false it is built and then dismissed at
     * once, which works as a hide. Failures are only logged; for example, when detached,
     * getActivity() is null and the colour lookup fails.
     */
    private void showSnackBar(boolean show, String msg) {
        try {
            if (snackbar != null)
                snackbar.dismiss();
            snackbar = Snackbar.make(consump_root_layout, msg, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchArticleData(rssurl);
                }
            });
            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.red));

            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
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
     * Uses the system display metrics: px = dp × densityDpi / 160, rounded. For example, 16 dp at
     * 480 dpi gives 48.
     */
    public float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    /**
     * Reads the ad configuration stored as JSON under "AdsObject" and walks every listing_ad
     * entry. Each enabled entry (status "1") of type banner_ad loads into the bottom container,
     * and each of type banner_rect loads into the rectangle container. A later match reloads the
     * same container, and listingAdCode ends holding the last enabled code.
     */
    public void getAdsData() {
        if (admobi_bottom != null) {
            Gson gson = new Gson();
            String json = prefernce.getString("AdsObject", "");
            if (json != null) {
                configModel = gson.fromJson(json, ConfigModel.class);
                if (configModel != null) {
                    if (configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                        for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                            if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                                listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                                if (admobi_bottom != null && !TextUtils.isEmpty(listingAdCode)) {
                                    AllAdData.getInstance().setDfp(context, admobi_bottom, AdSize.BANNER, listingAdCode);
                                }
                            }
                            if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_rect") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                                listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                                if (consump_banner_rect_ad != null && !TextUtils.isEmpty(listingAdCode)) {
                                    AllAdData.getInstance().setDfp(context, consump_banner_rect_ad, AdSize.MEDIUM_RECTANGLE, listingAdCode);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Uses the window width minus a margin of dpHeight converted to pixels, at a 16:9 ratio. For
     * example, 1080 px and 0 give 1080 / 16 × 9 = 607.5; 607 is cached in AppConstants for later
     * pages. Without an activity it returns 210 and caches nothing.
     */
    public float getAspectHeight(Context context, float dpHeight) {
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = context.getResources().getDisplayMetrics().density;
            float deviceWidth = outMetrics.widthPixels - convertDpToPixel(dpHeight);
            float height = deviceWidth / 16 * 9;

            AppConstants.CONSUMPTION_IMG_HEIGHT = (int) height;
            return height;

        }

        return 210;
    }

    /**
     * Returns the endpoint this page fetches, as set by setBundleData or by a related-link tap.
     */
    public String getBundleData() {
        return rssurl;
    }

    /**
     * Must run before any visibility or content method, because those use the views bound here.
     * Only on KitKat and older does the main WebView get DetailWebClient, which handles link taps
     * and the resize after load. Newer versions use a plain client.
     */
    public void initView(View v) {
        loading_bar = (ProgressBar) v.findViewById(R.id.loading_bar);
        fb_loading_bar = (ProgressBar) v.findViewById(R.id.fb_loading_bar);
        article_consump_scrollView = (NestedScrollView) v.findViewById(R.id.article_consump_scrollView);
        article_consump_post_title = (TextView) v.findViewById(R.id.article_consump_post_title);
        error_message = (TextView) v.findViewById(R.id.error_message);
        consump_root_layout = (RelativeLayout) v.findViewById(R.id.consump_root_layout);
        article_consump_relatedStory = (LinearLayout) v.findViewById(R.id.article_consump_relatedStory);
        article_consump_relatedStory.setVisibility(View.GONE);

        webViewContainer = (FrameLayout) v.findViewById(R.id.webViewContainer);

        fb_comment_layout = (LinearLayout) v.findViewById(R.id.fb_comment_layout);
        fb_webview = (WebView) v.findViewById(R.id.fb_comment_webview);

        related_topics = (FlowLayout) v.findViewById(R.id.related_topics);
        // Related Story List Container
        suggested_story_layout = (LinearLayout) v.findViewById(R.id.suggested_story_layout);
        suggested_list = (RecyclerView) v.findViewById(R.id.suggested_list);
        focus_text = (EditText) v.findViewById(R.id.focus_text);
        focus_text.setFocusable(false);

        admobi_bottom = (RelativeLayout) v.findViewById(R.id.admobi_bottom);
        consump_banner_rect_ad = (RelativeLayout) v.findViewById(R.id.consump_banner_rect_ad);

        contentIconLayout = (RelativeLayout) v.findViewById(R.id.content_icon_layout);
        consump_error_layout = (RelativeLayout) v.findViewById(R.id.consump_error_layout);
        consump_retry = (Button) v.findViewById(R.id.consump_retry);
        consump_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchArticleData(rssurl);
            }
        });
        webView = (WebView) v.findViewById(R.id.article_consump_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT)
            webView.setWebViewClient(new DetailWebClient());
        else
            webView.setWebViewClient(new WebViewClient());
        // Exposes this fragment's @JavascriptInterface methods, logFromHTML and resize, to page
        // script under the name MyApp.
        webView.addJavascriptInterface(this, "MyApp");
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Called from page script to send text to the log.
     */
    @JavascriptInterface
    public void logFromHTML(String content) {
        Log.e("ArticleConsumption", "logFromHTML: " + content);
    }

    /**
     * Setting the flag lets later messages show immediately and lets setUserVisibleHint send
     * analytics.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    /**
     * Stores the context that almost every other method uses. It is set before onCreateView runs.
     */
    @SuppressLint("NewApi")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the article menu only into an empty menu, so the items are not added twice when the
     * host has already filled it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            if (menu.size() == 0) {
                inflater.inflate(R.menu.article_menu, menu);

            }
        }
    }

    /**
     * Preferences are read before initView and getAdsData, because getAdsData reads them. The
     * fetch uses rssurl, so setBundleData must already have been called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.podcast_consumption, container, false);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }
        initView(rootView);

        if (Utils.getInstance().isOnline(context)) {
            fetchArticleData(rssurl);
            getAdsData();
        } else {
            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, "An active internet connection is needed.");
        }

        //Interstial Ad
        String interstial_last_show_date = PrefrenceHelper.getString(context, "consumption_date");
        int count = PrefrenceHelper.getInt(context, "consumption_count");
        // For example, with a stored date of yesterday and a count of 2, both are reset to "" and
        // 0, so an interstitial is shown and 1 is saved for today.
        if (!interstial_last_show_date.equals(Utils.getInstance().getCurrentDate())) { interstial_last_show_date = ""; count = 0; }

        // An interstitial is shown only while the stored date is today or unset and fewer than two
        // have been counted; a date from another day counts as none and its count starts again.
        // The count and date are updated before showing.
        if ((interstial_last_show_date.equals(Utils.getInstance().getCurrentDate()) || interstial_last_show_date.equals("")) && count < 2) {
            PrefrenceHelper.putString(context, "consumption_date", Utils.getInstance().getCurrentDate());
            PrefrenceHelper.putInt(context, "consumption_count", count + 1);
            new AllAdData().showIntersitalAd(getActivity());
        }


        return rootView;
    }

    /**
     * Runs after onPause in the lifecycle. Once the WebView is destroyed and nulled, onResume must
     * not run again for this instance.
     */
    @Override
    public void onDestroy() {
        webView.destroy();
        webView = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shares the title and post name only when a model is loaded, yet returns true for share
     * either way. Any other item returns false, leaving it to the host.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_action_share:
                if (Utils.getInstance().isOnline(context)) {
                    if (this.articleDetailsModel != null && this.articleDetailsModel.getArticle() != null)
                        Utils.getInstance().composeAndShareArticle(context, articleDetailsModel.getArticle().getPost_title(), articleDetailsModel.getArticle().getPost_name());
                } else {
                    Toast.makeText(context, this.context.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return false;
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, not only this one. A
     * cancelled chip build is not re-posted by onResume.
     */
    @Override
    public void onPause() {

        webView.onPause();
        webView.pauseTimers();
        if (relatedTopic_handler != null)
            relatedTopic_handler.removeCallbacks(runnable);

        super.onPause();
    }


    /**
     * resumeTimers undoes the process-wide pause made in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called from page script after load, on a thread that is not the UI thread, so the layout
     * change is posted to the UI thread. It adds 10 CSS pixels and scales by density; for example,
     * 500 at density 3 gives 1530 px, at full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        final float heightWithMargin=height+10;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (heightWithMargin * getResources().getDisplayMetrics().density)));
            }
        });
    }

    /**
     * Must be called before the fragment's view is created, because onCreateView fetches rssurl
     * right away. isFromSearch and searchQuery add a search suffix to the page-view tracking.
     */
    public void setBundleData(String rssurl, boolean fromSuggested, boolean isFromSearch, String searchQuery) {
        this.rssurl = rssurl;
        this.fromSuggested = fromSuggested;
        this.searchQuery = searchQuery;
        this.isFromSearch = isFromSearch;
    }

    /**
     * Shows the category articles as a horizontal list. A tap goes to the host activity only when
     * online; otherwise a toast is shown.
     */
    public void setCategoryArticles(final Context context, RecyclerView categoryList, List<CategoryArticleModel> categoryArticles) {
        LinearLayoutManager categoryArticleManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(categoryArticleManager);
        ArticleSuggestedAdapter articleSuggestedAdapter = new ArticleSuggestedAdapter(context, categoryArticles);
        articleSuggestedAdapter.setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(ArticleSuggestedAdapter recyclerAdapter, View itemView, int position, long itemId, CategoryArticleModel itemData, List<CategoryArticleModel> dataList) {
                if (Utils.getInstance().isOnline(context)) {

                    ((CNBCMainActivity) (context)).onSuggestedStoriesItemClick(position, itemId, itemData, dataList, "", true);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                }
            }
        });
        categoryList.setAdapter(articleSuggestedAdapter);
        articleSuggestedAdapter.notifyDataSetChanged();
    }

    /**
     * Expects a model whose article is non-null, as setValues guarantees. The image area takes the
     * cached height when positive and otherwise computes one with no margin.
     */
    void setNonWebViewContent() {

        /***************************************** IMAGE ***********************************************/
        if (null != contentIconLayout) {
            if (AppConstants.CONSUMPTION_IMG_HEIGHT != 0 && AppConstants.CONSUMPTION_IMG_HEIGHT > 0) {
                contentIconLayout.getLayoutParams().height = AppConstants.CONSUMPTION_IMG_HEIGHT;
            } else {
                contentIconLayout.getLayoutParams().height = (int) getAspectHeight(getActivity(), 0);
            }
            contentIconLayout.requestLayout();
        }

        /********************************** HEADLINE *************************************************/
        if (articleDetailsModel != null && getActivity() != null) {
            if (articleDetailsModel.getArticle().getPost_title() != null && !TextUtils.isEmpty(articleDetailsModel.getArticle().getPost_title())
                    && article_consump_post_title != null) {
                article_consump_post_title.setText(Html.fromHtml(articleDetailsModel.getArticle().getPost_title()));
            } else {
                article_consump_post_title.setVisibility(View.GONE);
            }
            /***************************************** RELATED TOPICS **************************************************/
            if (articleDetailsModel.getRelatedarticle() != null && !articleDetailsModel.getRelatedarticle().isEmpty()) {
                handleRelatedStories(articleDetailsModel.getRelatedarticle());
            } else {
                article_consump_relatedStory.setVisibility(View.GONE);
            }

            /**************************************** Suggested articles *********************************************/
            if (articleDetailsModel.getCategoryarticle() != null && articleDetailsModel.getCategoryarticle().size() > 0) {

                setCategoryArticles(context, suggested_list, articleDetailsModel.getCategoryarticle());
            } else {
                suggested_story_layout.setVisibility(View.GONE);
            }
        } else {
            // With no model or no activity, the unknown-error screen replaces the native parts.
            try {
                setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when a pager changes visibility. Becoming visible drops any queued messages without
     * showing them. Tracking happens only if the article data, category and ID are already loaded,
     * as a path such as "news/markets/Title-42", with "?search_text=gold" added for searches.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activityCreated && isVisibleToUser) {
            snackbarList.clear();
            if (articleDetailsModel != null && articleDetailsModel.getArticle() != null && articleDetailsModel.getArticle().getCategory_name() != null && articleDetailsModel.getArticle().getID() != null) {
                if (isFromSearch && searchQuery != null && !searchQuery.isEmpty()) {
                    AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), articleDetailsModel.getArticle().getContent_type() + "/" + articleDetailsModel.getArticle().getCategory_name() + "/" + articleDetailsModel.getArticle().getPost_title() + "-" + articleDetailsModel.getArticle().getID(), "?search_text=" + searchQuery);
                } else {
                    AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), articleDetailsModel.getArticle().getContent_type() + "/" + articleDetailsModel.getArticle().getCategory_name() + "/" + articleDetailsModel.getArticle().getPost_title() + "-" + articleDetailsModel.getArticle().getID(), "");

                }

                AnalyticsTrack.getInstance().callArjunApi("news_consumption", articleDetailsModel.getArticle().getCategory_name(), "news", articleDetailsModel.getArticle().getID(), "", getActivity());
            }

        }

    }

    /**
     * The third argument is not read. The error layout is hidden first and shown again only when
     * errorMsg is non-empty, in which case the content is also hidden and the message is queued if
     * the fragment is not visible. So "" means no error, whatever visibility is passed.
     */
    void setVisibilityOfContent(int progressBarVisibility, int scrollViewVisibility, int errorLayoutVisibility, String errorMsg) {
        if (article_consump_scrollView != null) {
            article_consump_scrollView.setVisibility(scrollViewVisibility);
        }
        if (fromSuggested)
            article_consump_scrollView.scrollTo(0, 0);
        if (consump_error_layout != null) {
            consump_error_layout.setVisibility(View.GONE);
        }
        if (error_message !=null ){
            if (!errorMsg.equalsIgnoreCase("")) {
                if (!activityCreated || !getUserVisibleHint())
                    snackbarList.add(errorMsg);
                article_consump_scrollView.setVisibility(View.GONE);
                error_message.setText(errorMsg);
                consump_error_layout.setVisibility(View.VISIBLE);
            }

        }

        if (loading_bar != null) {
            loading_bar.setVisibility(progressBarVisibility);
        }
    }

    /**
     * Formats the post body, rewrites the protocol-relative embed script sources to explicit
     * https, and puts the result in place of the content placeholder, or an empty string when
     * there is no body. The link placeholder is always emptied. Both the model's article and the
     * template must be non-null.
     */
    String setWebViewContent(String htmlTemplet) {
        String htmlData;

        if (articleDetailsModel.getArticle().getPost_content() != null) {
            htmlData = Utils.getInstance().getFormattedString(articleDetailsModel.getArticle().getPost_content());
            if (htmlData.contains("src=\"//platform.twitter.com/widgets.js")) {
                htmlData = htmlData.replaceAll("src=\"//platform.twitter.com/widgets.js", "src=\"https://platform.twitter.com/widgets.js");
            }
            if (htmlData.contains("src=\"//platform.instagram.com/en_US/embeds.js\"")) {
                htmlData = htmlData.replaceAll("src=\"//platform.instagram.com/en_US/embeds.js\"", "src=\"https://platform.instagram.com/en_US/embeds.js\"");
            }
            htmlData = htmlTemplet.replace("<%= content %>", htmlData);
        } else {
            htmlData = htmlTemplet.replace("<%= content %>", "");
        }

        htmlData = htmlData.replace("<%= text_link %>", "");

        return htmlData;
    }


    /**
     * Used only on KitKat and older. It routes taps inside the article page.
     */
    public class DetailWebClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL that parses as an integer leaves val at that number; any other URL is logged
            // and leaves -1.
            int val = -1;
            try {
                val = Integer.parseInt(url);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            InputMethodManager imm = null;
            try {
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (url.contains("fake://not/")) {
                try {
                    String callArticleNo = new Character((url.charAt(url.length() - 1))).toString();
                    int articlePos = Integer.parseInt(callArticleNo);
                    rssurl = articleDetailsModel.getRelatedarticle().get(articlePos).getRss_url();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("relatedArticle_urls")) {
                // The slashes are removed and the text after the first "@.com" must be an integer.
                // For example, "relatedArticle_urls@.com4" selects item 4.
                String val1 = url.replace("/", "");
                try {
                    String[] ss = val1.split("@.com");
                    int s = Integer.parseInt(ss[1]);
                    rssurl = articleDetailsModel.getRelatedarticle().get(s).getRss_url();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (val != -1) {
                try {
                    String callArticleNo = new Character((url.charAt(url.length() - 1))).toString();
                    int articlePos = Integer.parseInt(callArticleNo);
                    rssurl = articleDetailsModel.getRelatedarticle().get(articlePos).getRss_url();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("http://nextarticle")) {
                try {
                    if (context != null) {
                        getActivity().isFinishing();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url == null || url.equalsIgnoreCase("")) {
                return false;
            } else if (url.contains("http")) {
                url = url.replace("fake://", "");

                Utils.getInstance().openUrlInInternalBrowser(getActivity(), url,false,"");

            } else {
                return false;
            }
            // Every handled case returns true, so the article page itself never navigates away.
            return true;
        }

        /**
         * Only a failure of the main page shows the error screen; failed images or scripts are
         * ignored.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            try {
                if (request.isForMainFrame()) {
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.error));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // For a live blog with status "1", the height callback is skipped. Every other page
            // asks its script to report the body height to resize.
            if (articleDetailsModel != null && articleDetailsModel.getArticle() != null && articleDetailsModel.getArticle().getLiveBlog() != null && articleDetailsModel.getArticle().getLiveBlog().getStatus().equalsIgnoreCase("1")) {

            } else {
                if (null != webView) {
                    webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                }
            }
            super.onPageFinished(view, url);
        }

    }

    /**
     * Only m.facebook.com pages load in the comments view. Every other URL returns true, so it is
     * neither loaded here nor opened elsewhere. Each tap also toasts the host.
     */
    private class UriWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            String host;
            host = Uri.parse(urlNewString).getHost();
            Toast.makeText(getContext(), " Host is :" + host, Toast.LENGTH_SHORT).show();
            Log.e("FB shouldOverride(): ", "" + host);

            Log.e("Facebook", "TRACKING---fb-------UriWebViewClient  shouldoverride------");
            if ("m.facebook.com".equals(host)) {
                return false;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e("TAG", "TRACKING---fb-------error------" + error);

        }


        // called when an url has been visited
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When the widget finishes at its close-popup page, the current popup is removed from
            // the container after 600 ms.
            if (url.contains("/plugins/close_popup.php?reload")) {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webViewContainer.removeView(webViewPopup);
                    }
                }, 600);
            }
            Log.e("Facebook", "TRACKING---fb-------UriWebViewClient  onPageFinished------");
        }
    }

    /**
     * Handles window.open calls from the comments widget by placing each new window over the
     * content in webViewContainer.
     */
    class UriChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // The popup reuses this chrome client, so windows it opens are handled the same way.
            // Each call overwrites webViewPopup, so only the latest popup can be removed by the
            // close-popup handling.
            webViewPopup = createWebView(this, new WebViewClient());
            webViewPopup.setVerticalScrollBarEnabled(true);
            webViewPopup.setHorizontalScrollBarEnabled(false);
            configureWebSettings(webViewPopup);
            webViewContainer.addView(webViewPopup);
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(webViewPopup);
            resultMsg.sendToTarget();
            Log.e("TAG", "-----resultMsg------" + resultMsg);
            Log.e("Facebook", "TRACKING---fb-------Urichrome  oncreatewindow------ --- resultMsg --" + resultMsg);
            return true;
        }

        /**
         * The first console message from the widget hides the loading spinner. Returning true
         * stops the default console logging.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            fb_loading_bar.setVisibility(View.GONE);
            Log.e("Facebook", "TRACKING---fb------Urichrome  onconsole msg : gone------" + cmsg);
            return true;
        }

        /**
         * Only logs the event. The popup stays in the container until the close-popup page is
         * reached.
         */
        @Override
        public void onCloseWindow(WebView window) {
            Log.e("Facebook", "TRACKING---fb-------UriWebViewClient onclosewindow -----");
        }

    }

    /**
     * Fills its FrameLayout parent and uses the fragment's context, so it must be called while the
     * fragment is attached.
     */
    private WebView createWebView(WebChromeClient uriChromeClient, WebViewClient uriWebViewClient) {

        WebView newWebView = new WebView(getContext());
        newWebView.setVerticalScrollBarEnabled(true);
        newWebView.setHorizontalScrollBarEnabled(false);
        newWebView.setWebViewClient(uriWebViewClient);
        newWebView.setWebChromeClient(uriChromeClient);
        newWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return newWebView;
    }
}
