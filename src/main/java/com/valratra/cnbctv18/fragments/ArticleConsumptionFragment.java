/*
 * Shows one article inside a fragment. It fetches the article details for rssurl, fills the header
 * views (image, title, author, date and category) and renders the body in a WebView from an asset
 * HTML template. After the page loads, a JavaScript bridge reports the page height back so the
 * WebView can be resized. Related topics become tappable chips after a two-second delay, category
 * articles go into a horizontal list, and banner ads are placed from a JSON config in shared
 * preferences. setBundleData must run before onCreateView, which fetches at once, and onAttach
 * must supply the context that the network checks and resources use. Loading, content and error
 * states all pass through setVisibilityOfContent.
 */
package com.valratra.cnbctv18.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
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
import android.widget.ImageView;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apmem.tools.layouts.FlowLayout;

public class ArticleConsumptionFragment extends Fragment {
    private View rootView;
    /**
     * Address of the article passed to fetchArticleData. It is set by setBundleData, and
     * DetailWebClient overwrites it when a related-article link in the page is tapped.
     */
    private String rssurl = null;
    private ProgressBar loading_bar, fb_loading_bar;
    private NestedScrollView article_consump_scrollView;
    private TextView article_consump_post_title, article_consump_author, author_designation, article_consump_date, error_message,
            article_category_name;
    private ImageView article_consump_post_image, author_img;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout consump_error_layout, consump_root_layout, admobi_top, admobi_bottom, consump_banner_rect_ad;
    private Button consump_retry;
    private WebView webView, fb_webview;
    private Snackbar snackbar;
    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                    + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

    /**
     * Opened in onCreateView only when an activity is attached; getAdsData does nothing while this
     * is null.
     */
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    /**
     * Set in onAttach and used in place of getActivity for network checks, resources, preferences
     * and the host-activity casts.
     */
    private Context context;
    private boolean isFromSearch = false;
    /**
     * Becomes true in onActivityCreated and is never reset. Until then, setUserVisibleHint sends
     * no analytics and error messages are queued instead of being treated as visible.
     */
    private boolean activityCreated;
    private LinearLayout article_consump_relatedStory, fb_comment_layout, suggested_story_layout;
    private String fbPostUrl;
    private EditText focus_text;
    private ArticleDetailsModel articleDetailsModel;
    /**
     * Holds messages raised while the fragment is not yet created or not visible to the user.
     * setUserVisibleHint empties it when the fragment becomes visible. The 10 is only an initial
     * capacity, not a limit.
     */
    private ArrayList<String> snackbarList = new ArrayList<>(10);
    private RecyclerView suggested_list;
    private ArticleSuggestedAdapter articleSuggestedAdapter;
    /**
     * When true, every setVisibilityOfContent call scrolls the article back to the top.
     */
    boolean fromSuggested = false;
    private FrameLayout webViewContainer;
    private ConfigModel configModel;
    private RelativeLayout contentIconLayout;
    private String searchQuery, listingAdCode;
    private FlowLayout related_topics;
    private int articlePosition, adapterItemCount = 0;
    private Handler handler;


    /**
     * Inserted as data-numposts in the comments widget HTML, so the plugin lists two comments per
     * page.
     */
    private static final int NUMBER_OF_COMMENTS = 2;

    /**
     * Chrome client for the comments WebView. It treats any console output as a sign that the
     * plugin has run, and it services window.open calls from the plugin by adding popup WebViews
     * to webViewContainer.
     */
    class UriChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            Log.e("Facebook", "TRACKING---fb-------UriWebViewClient onclosewindow -----");
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            fb_loading_bar.setVisibility(View.GONE);
            Log.e("Facebook", "TRACKING---fb------Urichrome  onconsole msg : gone------" + consoleMessage);
            // Returning true marks the console message as handled, so WebView does not log it
            // again itself.
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The popup gets this same chrome client, so a popup that opens its own window is
            // handled the same way. webViewPopup keeps only the newest popup.
            webViewPopup = createWebView(this, new WebViewClient());
            webViewPopup.setVerticalScrollBarEnabled(true);
            webViewPopup.setHorizontalScrollBarEnabled(false);
            configureWebSettings(webViewPopup);
            webViewContainer.addView(webViewPopup);
            // WebView asks for the new window through this message. The popup has to be set into
            // the transport and the message sent, or the page's window.open never receives a
            // window.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(webViewPopup);
            resultMsg.sendToTarget();
            Log.e("TAG", "-----resultMsg------" + resultMsg);
            Log.e("Facebook", "TRACKING---fb-------Urichrome  oncreatewindow------ --- resultMsg --" + resultMsg);
            return true;
        }
    }

    /**
     * Most recent popup created by UriChromeClient. UriWebViewClient removes it from
     * webViewContainer once the plugin reaches its close-popup page.
     */
    private WebView webViewPopup;

    /**
     * Skips silently when the view or its settings are null. Multiple-window support together with
     * automatic window opening from JavaScript is what makes WebView call onCreateWindow instead
     * of loading the popup into the same view.
     */
    private void configureWebSettings(WebView view) {
        if (view != null) {
            WebSettings webSettings = view.getSettings();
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

    // Builds an HTML page that embeds the Facebook comments plugin for fbPostUrl
    private String createFacebookCommentWidget() {
        // String.valueOf turns a null fbPostUrl into the text "null" instead of failing.
        // htmlEncode escapes quotes and ampersands, so the URL stays inside the data-href
        // attribute. The id check in the script keeps the SDK from being inserted twice.
        return "<!doctype html> <html lang=\"en\"><head></head><body> <div id=\"fb-root\"></div>\n"
                + "<script>(function(d, s, id) {\n"
                + "  var js, fjs = d.getElementsByTagName(s)[0];\n"
                + "  if (d.getElementById(id)) return;\n"
                + "  js = d.createElement(s); js.id = id;\n"
                + "  js.src = \"//connect.facebook.net/en_GB/sdk.js#xfbml=1&version=v2.8&appId=YOUR_FACEBOOK_APP_ID\";\n"
                + "  fjs.parentNode.insertBefore(js, fjs);\n"
                + "}(document, 'script', 'facebook-jssdk'));</script><div class=\"fb-comments\" data-href=\""
                + TextUtils.htmlEncode(String.valueOf(fbPostUrl)) + "\" data-numposts=\"" + NUMBER_OF_COMMENTS + "\" data-order-by=\"reverse_time\"></div></body></html>";
    }

    /**
     * Uses getContext, so the fragment must be attached. The MATCH_PARENT layout params make the
     * new view fill the FrameLayout it is added to.
     */
    private WebView createWebView(WebChromeClient chromeClient, WebViewClient viewClient) {
        WebView view = new WebView(getContext());
        view.setVerticalScrollBarEnabled(true);
        view.setHorizontalScrollBarEnabled(false);
        view.setWebViewClient(viewClient);
        view.setWebChromeClient(chromeClient);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Does nothing when fb_webview is null. The comments spinner shown here is hidden again by
     * UriWebViewClient.onPageFinished, by an SSL error or by the first console message. Cookies,
     * including third-party ones on API 21 and above, are accepted so the embedded plugin can keep
     * its cookies inside this WebView.
     */
    private void loadComments() {
        if (fb_webview == null) {
            return;
        }
        Log.e("Facebook", "TRACKING---fb-------Inside loadComments method------");
        fb_webview.setWebViewClient(new UriWebViewClient());
        fb_webview.setWebChromeClient(new UriChromeClient());
        fb_webview.setMinimumHeight(200);
        fb_webview.computeScroll();
        fb_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        fb_webview.setVerticalScrollBarEnabled(true);
        fb_webview.setHorizontalScrollBarEnabled(false);
        fb_loading_bar.setVisibility(View.VISIBLE);
        configureWebSettings(fb_webview);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = fb_webview.getSettings();
            if (webSettings != null) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            cookieManager.setAcceptThirdPartyCookies(fb_webview, true);
        }
        String html = createFacebookCommentWidget();
        // The http base URL gives the page an origin, so the SDK's protocol-relative script source
        // "//connect..." resolves to http. The mixed-content compatibility mode set above lets
        // such subresources load.
        fb_webview.loadDataWithBaseURL("http://www.nothing.com", html, "text/html", "UTF-8", null);
    }

    /**
     * Returns "&version=<versionName>&device=android", or an empty string if the package lookup
     * throws, so callers can always append the result.
     */
    private String getVersionName(Context context) {
        String versionParams;
        try {
            versionParams = "&version=" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
                    + "&device=android";
        } catch (Exception e) {
            Log.e("url exception", "Getting exception in apending version name.");
            e.printStackTrace();
            versionParams = "";
        }
        return versionParams;
    }

    private class UriWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // When the plugin navigates to its close-popup page, the popup is removed 600 ms
            // later. The Handler is created in this callback, which runs on the UI thread, so the
            // removal also runs there.
            if (url.contains("/plugins/close_popup.php?reload")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        webViewContainer.removeView(webViewPopup);
                    }
                }, 600);
            }
            // Runs for every finished page, including popup pages, so the spinner cannot outlive
            // the first load.
            fb_loading_bar.setVisibility(View.GONE);
            Log.e("Facebook", "TRACKING---fb-------UriWebViewClient  onPageFinished------");

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e("TAG", "TRACKING---fb-------error------" + error);
            // Hides the comments spinner so it does not keep spinning after an SSL failure.
            fb_loading_bar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            Toast.makeText(getContext(), " Host is :" + host, Toast.LENGTH_SHORT).show();
            // Only m.facebook.com pages are loaded inside the WebView
            final String facebook_host = "m.facebook.com";
            Log.e("FB shouldOverride(): ", "" + host);
            Log.e("Facebook", "TRACKING---fb-------UriWebViewClient  shouldoverride------");
            return !facebook_host.equals(host);
        }
    }

    /**
     * Shows only the spinner, hiding both the article and the error layout, then starts the
     * asynchronous request. It is also called by the Retry button and by the snackbar RETRY
     * action. A failure passes a non-empty message, and that message alone is what makes
     * setVisibilityOfContent show the error layout.
     */
    private void fetchArticleData(String rssurl) {
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
        OnResponseReceiveEvent onResponseReceiveEvent = new OnResponseReceiveEvent<ArticleDetailsModel>() {

            @Override
            public void getSuccess(ArticleDetailsModel o) {
                if (o != null) {
                    setValues(o);
                }
            }

            @Override
            public ArticleDetailsModel getFailure() {
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");
                return null;
            }
        };
        apiRequestResponse.getArticleDetailsResponse(context, onResponseReceiveEvent, rssurl);
    }

    private boolean checkEmail(String email) {
        // matches() requires the entire string to fit the pattern, not just a substring of it.
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    /*--------------------WEBVIEW START--------------------*/
    private String htmlTemplet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before fetchArticleData, because the fetch and its callbacks write to
        // the views it binds. The online check relies on the context stored in onAttach.
        rootView = inflater.inflate(R.layout.article_consumption, container, false);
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
        String consumptionDate = PrefrenceHelper.getString(context, "consumption_date");
        int consumptionCount = PrefrenceHelper.getInt(context, "consumption_count");
        // A stored date from another day is reset to an empty date and a count of zero. For
        // example, a count of 2 saved yesterday becomes 0, so the first article today shows the
        // interstitial again.
        if (!consumptionDate.equals(Utils.getCurrentDate())) { consumptionDate = ""; consumptionCount = 0; }

        // Interstitial is shown at most twice per day (a date from another day counts as none and
        // its count starts again)
        if (consumptionDate.equals(Utils.getCurrentDate()) || consumptionDate.equals("")) {
            // With count 0 the ad is shown and 1 is stored, with count 1 the ad is shown and 2 is
            // stored, and with count 2 nothing is shown for the rest of the day.
            if (consumptionCount < 2) {
                PrefrenceHelper.putString(context, "consumption_date", Utils.getCurrentDate());
                PrefrenceHelper.putInt(context, "consumption_count", consumptionCount + 1);
                AllAdData allAdData = new AllAdData();
                allAdData.showIntersitalAd(getActivity());
            }
        }
        return rootView;
    }

    /**
     * The first argument sets the spinner and the second sets the article scroll view; the third
     * argument is not read. The error layout is hidden first, and a non-empty message then
     * re-shows it with that text while hiding the article, so an empty message always leaves the
     * error layout hidden.
     */
    void setVisibilityOfContent(int loading_bar_visibility, int constaint_layout_visibility, int internet_errors_visibility,
                                String errorMessage) {
        if (article_consump_scrollView != null)
            article_consump_scrollView.setVisibility(constaint_layout_visibility);

        if (fromSuggested)
            article_consump_scrollView.scrollTo(0, 0);

        if (consump_error_layout != null)
            consump_error_layout.setVisibility(View.GONE);
        if (error_message != null) {
            if (!errorMessage.equalsIgnoreCase("")) {
                // Messages raised before onActivityCreated, or while the fragment is off screen,
                // are also saved in snackbarList.
                if (!activityCreated || !getUserVisibleHint()) {
                    snackbarList.add(errorMessage);
                }
                article_consump_scrollView.setVisibility(View.GONE);
                error_message.setText(errorMessage);
                consump_error_layout.setVisibility(View.VISIBLE);
            }
        }
        if (loading_bar != null) {
            loading_bar.setVisibility(loading_bar_visibility);
        }

    }


    void setNonWebViewContent() {
        if (contentIconLayout != null) {
            // A zero or negative cached height means no height has been computed yet.
            // getAspectHeight then computes a 16:9 height and stores it in
            // AppConstants.CONSUMPTION_IMG_HEIGHT, so later articles reuse it.
            if (AppConstants.CONSUMPTION_IMG_HEIGHT == 0 || AppConstants.CONSUMPTION_IMG_HEIGHT <= 0) {
                contentIconLayout.getLayoutParams().height = (int) getAspectHeight(getActivity(), 0);
            } else {
                contentIconLayout.getLayoutParams().height = AppConstants.CONSUMPTION_IMG_HEIGHT;
            }
            contentIconLayout.requestLayout();
        }

        // Each missing text field is cleared or hidden. Related topics are deferred through
        // handleRelatedStories, and category articles fill the suggested list. Without a model or
        // an attached activity, the error layout is shown instead.
        if (articleDetailsModel != null && getActivity() != null) {

            // Empty image URLs are skipped. While loading, the placeholder is shown, and a
            // half-resolution thumbnail is requested first before the cross-fade to the full
            // image.
            if (articleDetailsModel.getArticle().getPost_image() != null
                    && !articleDetailsModel.getArticle().getPost_image().equalsIgnoreCase("")) {
                Glide.with(getContext())
                        .load(articleDetailsModel.getArticle()
                                .getPost_image())
                        .placeholder(R.drawable.defaultplaceholder_home)
                        .thumbnail(0.5f)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(article_consump_post_image);
            }

            if (articleDetailsModel.getArticle() != null && article_consump_author != null && articleDetailsModel.getArticle().getWritername() != null
                    && !TextUtils.isEmpty(articleDetailsModel.getArticle().getWritername()) && !articleDetailsModel.getArticle().getWritername().equals("")) {
                article_consump_author.setText(articleDetailsModel.getArticle().getWritername());
            } else {
                article_consump_author.setText("");

            }

            if (articleDetailsModel.getArticle() != null && author_designation != null && articleDetailsModel.getArticle().getWriter_designation() != null
                    && !TextUtils.isEmpty(articleDetailsModel.getArticle().getWriter_designation()) && !articleDetailsModel.getArticle().getWriter_designation().equals("")) {
                author_designation.setText(articleDetailsModel.getArticle().getWriter_designation());
            } else {
                author_designation.setText("");

            }

            if (articleDetailsModel.getArticle().getPost_creationdate() != null
                    && article_consump_date != null) {
                article_consump_date.setText(
                        articleDetailsModel.getArticle().getPost_creationdate());
            } else {
                article_consump_date.setText("");

            }

            if (articleDetailsModel.getArticle().getPost_title() != null && !TextUtils
                    .isEmpty(articleDetailsModel.getArticle().getPost_title()) && article_consump_post_title != null) {
                // Html.fromHtml renders entities and simple tags in the title as formatted text. A
                // missing title hides the view rather than clearing it.
                article_consump_post_title
                        .setText(Html.fromHtml(articleDetailsModel.getArticle().getPost_title()));
            } else {
                article_consump_post_title.setVisibility(View.GONE);
            }

            if ((articleDetailsModel.getArticle().getWriter_img() != null) &&
                    (!TextUtils.isEmpty(articleDetailsModel.getArticle().getWriter_img())) &&
                    (author_img != null)) {
                Glide.with(getContext())
                        .load(articleDetailsModel.getArticle()
                                .getWriter_img())
                        .thumbnail(0.5f)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(author_img);
            }

            if (articleDetailsModel.getArticle() != null && article_category_name != null && articleDetailsModel.getArticle().getCategory_name() != null
                    && !TextUtils.isEmpty(articleDetailsModel.getArticle().getCategory_name()) && !articleDetailsModel.getArticle().getCategory_name().equals("")) {
                article_category_name.setVisibility(View.VISIBLE);
                article_category_name.setText(Html
                        .fromHtml(articleDetailsModel.getArticle()
                                .getCategory_name()));
            } else {
                article_category_name.setVisibility(View.GONE);
            }

            // An empty or null list hides the related-story section at once. Otherwise the section
            // stays hidden until the delayed relatedTopics call makes it visible.
            if (articleDetailsModel.getRelatedarticle() != null && !articleDetailsModel.getRelatedarticle().isEmpty()) {
                handleRelatedStories(articleDetailsModel.getRelatedarticle());
            } else {
                article_consump_relatedStory.setVisibility(View.GONE);
            }

            if (articleDetailsModel.getCategoryarticle() != null && articleDetailsModel.getCategoryarticle().size() > 0) {
                setCategoryArticles(context, suggested_list, articleDetailsModel.getCategoryarticle());
            } else {
                suggested_story_layout.setVisibility(View.GONE);
            }
        } else {
            try {
                setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kept as fields so that onPause can remove the pending related-topics runnable.
     */
    Handler relatedTopic_handler;
    Runnable runnable;

    /**
     * Builds the topic chips 2000 ms later. Each call replaces both fields, so onPause can cancel
     * only the most recently posted runnable.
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
     * Fills the template's placeholders: "<%= content %>" gets the formatted post body, or an
     * empty string when there is none, and "<%= text_link %>" is always cleared. Callers must
     * ensure that articleDetailsModel and its article are non-null.
     */
    String setWebViewContent(String mHtmlContentString) {

        if (articleDetailsModel.getArticle().getPost_content() != null) {

            String post_content = Utils.getInstance().getFormattedString(articleDetailsModel.getArticle().getPost_content());

            // Protocol-relative Twitter and Instagram script sources are rewritten to https. The
            // page is loaded with a null base URL, so a leading "//" would have no scheme to
            // inherit. replaceAll reads its first argument as a regex, and the unescaped dots
            // there also match literal dots.
            if (post_content.contains("src=\"//platform.twitter.com/widgets.js")) {
                post_content = post_content.replaceAll("src=\"//platform.twitter.com/widgets.js", "src=\"https://platform.twitter.com/widgets.js");
            }
            if (post_content.contains("src=\"//platform.instagram.com/en_US/embeds.js\"")) {
                post_content = post_content.replaceAll("src=\"//platform.instagram.com/en_US/embeds.js\"", "src=\"https://platform.instagram.com/en_US/embeds.js\"");
            }
            mHtmlContentString = mHtmlContentString.replace("<%= content %>", post_content);
        } else {
            mHtmlContentString = mHtmlContentString.replace("<%= content %>", "");
        }

        mHtmlContentString = mHtmlContentString.replace("<%= text_link %>", "");

        return mHtmlContentString;

    }

    /*--------------------END --------------------*/

    private void setValues(ArticleDetailsModel articleDetailsModel) {

        // The model is stored before the isAdded check, so a detached fragment still keeps the
        // data that setUserVisibleHint later uses for analytics.
        this.articleDetailsModel = articleDetailsModel;

        if (isAdded()) {

            try {

                if (articleDetailsModel != null && articleDetailsModel.getArticle() != null) {
                    // When offline and visible, an indefinite snackbar with RETRY is shown. When
                    // offline and not visible, the message is queued. When online,
                    // showSnackBar(false) dismisses any earlier snackbar.
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        if (activityCreated && getUserVisibleHint()) {
                            showSnackBar(true, context.getString(R.string.alert_internet));
                        } else {
                            snackbarList.add(context.getString(R.string.alert_internet));
                        }
                    } else {
                        showSnackBar(false, context.getString(R.string.alert_internet));
                    }
                    try {
                        // The template is read from assets on every call. If reading fails,
                        // htmlTemplet keeps whatever value it held before.
                        AssetManager assm = context.getAssets();
                        InputStream is = assm.open("ArticalDetail.html");
                        htmlTemplet = Utils.getInstance().readFile(is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The article area is made visible before the body loads, so the header shows
                    // while the WebView renders.
                    setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");
                    setNonWebViewContent();


                    //noinspection ConstantConditions
                    {
                        // The template was just reread from the asset, so its placeholders are
                        // present again before they are filled. The style prefix centres images
                        // and caps their width at the WebView width. The null base URL leaves the
                        // page without a network origin.
                        htmlTemplet = setWebViewContent(htmlTemplet);

                        webView.loadDataWithBaseURL(null,
                                "<style>img{display:block; margin-right:auto; margin-left:auto; height:auto; max-width:100%;}</style>" +
                                        htmlTemplet, "text/html", "utf-8", null);

                        // Replaces any earlier chrome client with one that ignores progress
                        // updates.
                        webView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onProgressChanged(WebView view, int newProgress) {

                            }
                        });
                    }


                } else {
                    // Without an article, an offline state and an unknown error each get their own
                    // message in the error layout.
                    htmlTemplet = "";

                    if (!Utils.getInstance().isOnline(
                            getActivity())) {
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
                // Fragment.getString throws IllegalStateException once the fragment is detached,
                // so even the error report is wrapped in its own try block.
                try {
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();

            }
        }

    }

    /**
     * Dismisses any previous snackbar, then builds an indefinite one whose RETRY action calls
     * fetchArticleData. With shouldShow false, the new snackbar is built and immediately
     * dismissed, which simply clears the old one. Exceptions, for example from a missing activity
     * when the colour is resolved, are only printed.
     */
    private void showSnackBar(boolean shouldShow, String message) {

        try {
            if (snackbar != null) {
                snackbar.dismiss();
            }
            snackbar = Snackbar
                    .make(consump_root_layout, message,
                            Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchArticleData(rssurl);
                        }
                    });
            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            if (shouldShow) {
                snackbar.show();
            } else {
                snackbar.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getBundleData() {
        return rssurl;
    }

    /**
     * Must be called before the view is created, because onCreateView fetches rssurl at once.
     * fromSuggested and isFromSearch change later scrolling and analytics.
     */
    public void setBundleData(String data, boolean fromSuggested, boolean isFromSearch, String searchQuery) {
        rssurl = data;
        this.fromSuggested = fromSuggested;
        this.searchQuery = searchQuery;
        this.isFromSearch = isFromSearch;
    }

    /**
     * Binds every view used by the rest of the fragment. The related-story section starts hidden,
     * and the Retry button refetches the same rssurl.
     */
    public void initView(View view1) {
        loading_bar = (ProgressBar) view1.findViewById(R.id.loading_bar);
        fb_loading_bar = (ProgressBar) view1.findViewById(R.id.fb_loading_bar);
        article_consump_scrollView = (NestedScrollView) view1.findViewById(R.id.article_consump_scrollView);
        article_consump_post_title = (TextView) view1.findViewById(R.id.article_consump_post_title);
        article_consump_post_image = (ImageView) view1.findViewById(R.id.article_consump_post_image);
        article_consump_author = (TextView) view1.findViewById(R.id.article_consump_author);
        author_designation = view1.findViewById(R.id.author_designation);
        author_img = view1.findViewById(R.id.author_img);
        article_consump_date = (TextView) view1.findViewById(R.id.article_consump_date);
        article_category_name = (TextView) view1.findViewById(R.id.article_consump_cat);
        error_message = (TextView) view1.findViewById(R.id.error_message);
        consump_root_layout = (RelativeLayout) view1.findViewById(R.id.consump_root_layout);
        article_consump_relatedStory = (LinearLayout) view1.findViewById(R.id.article_consump_relatedStory);
        article_consump_relatedStory.setVisibility(View.GONE);
        webViewContainer = (FrameLayout) view1.findViewById(R.id.webViewContainer);
        fb_comment_layout = (LinearLayout) view1.findViewById(R.id.fb_comment_layout);
        related_topics = (FlowLayout) view1.findViewById(R.id.related_topics);

        suggested_story_layout = view1.findViewById(R.id.suggested_story_layout);
        suggested_list = view1.findViewById(R.id.suggested_list);
        focus_text = (EditText) view1.findViewById(R.id.focus_text);
        focus_text.setFocusable(false);
        admobi_top = (RelativeLayout) view1.findViewById(R.id.admobi_top);
        admobi_bottom = (RelativeLayout) view1.findViewById(R.id.admobi_bottom);
        consump_banner_rect_ad = (RelativeLayout) view1.findViewById(R.id.consump_banner_rect_ad);
        contentIconLayout = (RelativeLayout) view1.findViewById(R.id.content_icon_layout);
        consump_error_layout = (RelativeLayout) view1.findViewById(R.id.consump_error_layout);
        consump_retry = (Button) view1.findViewById(R.id.consump_retry);
        consump_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchArticleData(rssurl);
            }
        });

        webView = (WebView) view1.findViewById(R.id.article_consump_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Cached resources are used whenever they exist, even if stale, and the network is used
        // only for missing ones.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new DetailWebClient());
        // Exposes this fragment to page JavaScript as "MyApp". Only methods marked
        // @JavascriptInterface, here logFromHTML and resize, can be called from the page.
        webView.addJavascriptInterface(this, "MyApp");

        if (getActivity() != null) {
            // Keeps the soft keyboard hidden whenever this window is shown.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @JavascriptInterface
    public void logFromHTML(String msg) {
        Log.e("ArticleConsumption", "logFromHTML: " + msg);
    }

    @JavascriptInterface
    public void resize(final float height) {
        final float h = height + 10;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        (int) (h * getResources().getDisplayMetrics().density)));
            }
        });
    }

    /**
     * Client for the article WebView. It resizes the view once each page has finished loading,
     * shows the error layout when the main page fails, and routes link taps.
     */
    public class DetailWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // For a live blog with status "1", the resize call is skipped and the WebView keeps
            // its layout height.
            if (articleDetailsModel != null && articleDetailsModel.getArticle() != null && articleDetailsModel.getArticle().getLiveBlog() != null &&
                    articleDetailsModel.getArticle().getLiveBlog().getStatus().equalsIgnoreCase("1")) {
            } else {

                if (webView != null) {
                    // Ask the page for its content height so the WebView can be resized
                    webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");

                }
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is called only on API 23 and above.
            super.onReceivedError(view, request, error);
            try {
                // A load error of the page itself replaces the article with the error layout; a
                // failed image, script or ad inside it does not.
                if (request.isForMainFrame()) {
                    setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.error));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("UseValueOf")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            int urlNumber = -1;
            try {
                // urlNumber stays -1 unless the whole URL is an integer, for example "4". A URL of
                // exactly "-1" is handled as if it were not numeric.
                urlNumber = Integer.parseInt(url);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (url.contains("fake://not/")) {
                try {
                    int i = Integer.parseInt(new Character(url.charAt(url.length() - 1)).toString());
                    rssurl = articleDetailsModel.getRelatedarticle().get(i).getRss_url();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            } else if (url.contains("relatedArticle_urls")) {
                try {
                    // Slashes are removed before splitting on "@.com", which split reads as a
                    // regex. For example, "x/relatedArticle_urls@.com/4" becomes
                    // "xrelatedArticle_urls@.com4", and its second part gives index 4.
                    int i = Integer.parseInt(url.replace("/", "").split("@.com")[1]);
                    rssurl = articleDetailsModel.getRelatedarticle().get(i).getRss_url();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            } else if (urlNumber != -1) {
                try {
                    // Only the last digit of the numeric URL is used, so "12" selects related
                    // article 2, not 12.
                    int i = Integer.parseInt(new Character(url.charAt(url.length() - 1)).toString());
                    rssurl = articleDetailsModel.getRelatedarticle().get(i).getRss_url();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }

            } else if (url.contains("http://nextarticle")) {
                try {
                    if (context != null && !getActivity().isFinishing()) {
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            } else if (url != null && !url.equalsIgnoreCase("") && url.contains("http")) {
                url = url.replace("fake://", "");
                Utils.getInstance().openUrlInInternalBrowser(getActivity(), url, false, "");
                return true;
            }
            // Anything else, such as a URL without "http", returns false and is loaded by the
            // WebView itself.
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint acts only after this flag is set.
        activityCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible after creation, queued messages are discarded and a
        // page view is sent. Its path is content_type/category/title-ID, for example
        // "news/Economy/Title-42". When the fragment was opened from search with a non-empty
        // query, "?search_text=<query>" is passed as well. The news-consumption call is then sent
        // with the same category and ID.
        if (activityCreated) {
            if (isVisibleToUser) {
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
    }

    /**
     * Converts dp to px with the system display density. For example, 16 dp at 480 dpi gives 16 ×
     * 480 / 160 = 48 px, rounded to a whole number.
     */
    public float convertDpToPixel(float dp) {
        float px = dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }


    /**
     * Subtracts the margin, converted to pixels, from the screen width and takes 16:9 of the rest.
     * For example, a 1080 px width and a margin of 0 give 607.5; the cache stores 607 and the
     * caller's cast also gives 607. Without an activity, it returns 210 and caches nothing.
     */
    public float getAspectHeight(Context context, final float margin) {

        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = context.getResources().getDisplayMetrics().density;
            // 16:9 height for the available width
            float dpHeight = (outMetrics.widthPixels - convertDpToPixel(margin)) / 16 * 9;
            AppConstants.CONSUMPTION_IMG_HEIGHT = (int) dpHeight;
            return dpHeight;
        } else {
            return 210;
        }

    }

    public void getAdsData() {
        if (prefernce != null) {
            Gson gson = new Gson();
            // An empty stored string makes Gson return null, so no ads are configured.
            String json = prefernce.getString("AdsObject", "");
            if (json != null) {
                configModel = gson.fromJson(json, ConfigModel.class);
                if (configModel != null && configModel.getArticle_ad() != null && configModel.getArticle_ad().size() > 0) {
                    // Each config entry is handled in order. An active banner_ad with a code goes
                    // to the top or bottom slot according to its position text, an inactive one
                    // hides that slot, and banner_rect controls the medium-rectangle slot in the
                    // same way. When several entries target the same slot, setDfp is called for
                    // each of them. listingAdCode keeps the last code used.
                    for (int i = 0; i < configModel.getArticle_ad().size(); i++) {
                        if (configModel.getArticle_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad")) {
                            if (configModel.getArticle_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                                listingAdCode = configModel.getArticle_ad().get(i).getAdcode();
                                if (listingAdCode != null && !TextUtils.isEmpty(listingAdCode)) {
                                    if (configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(getResources().getString(R.string.top_text))) {
                                        if (admobi_top != null) {
                                            AllAdData.getInstance().setDfp(context, admobi_top, AdSize.BANNER, listingAdCode);
                                        }
                                    } else if (configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(getResources().getString(R.string.bottom_text))) {
                                        if (admobi_bottom != null && configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(getResources().getString(R.string.bottom_text))) {
                                            AllAdData.getInstance().setDfp(context, admobi_bottom, AdSize.BANNER, listingAdCode);
                                        }
                                    }
                                }
                            } else {
                                if (configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(getResources().getString(R.string.top_text))) {
                                    admobi_top.setVisibility(View.GONE);
                                } else if (configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(getResources().getString(R.string.bottom_text))) {
                                    admobi_bottom.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (configModel.getArticle_ad().get(i).getAd_type().equalsIgnoreCase("banner_rect")) {
                            if (configModel.getArticle_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                                listingAdCode = configModel.getArticle_ad().get(i).getAdcode();
                                if (listingAdCode != null && !TextUtils.isEmpty(listingAdCode) && consump_banner_rect_ad != null) {
                                    AllAdData.getInstance().setDfp(context, consump_banner_rect_ad, AdSize.MEDIUM_RECTANGLE, listingAdCode);
                                }
                            } else {
                                if (consump_banner_rect_ad != null) {
                                    consump_banner_rect_ad.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cancels the pending related-topics runnable so no chips are built after the fragment
        // pauses. Nothing here posts it again on resume.
        if (relatedTopic_handler != null) {
            relatedTopic_handler.removeCallbacks(runnable);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items are inflated only into an empty menu, so a menu that already holds items is left
        // unchanged.
        if ((menu != null) && (menu.size() == 0)) {
            inflater.inflate(R.menu.article_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.menu_action_share:
                // A share action returns true even when offline or when no article is loaded,
                // because the toast or the silent skip still counts as handling the tap. Other
                // item ids return false so other handlers can process them.
                if (Utils.getInstance().isOnline(context)) {
                    if (articleDetailsModel != null && articleDetailsModel.getArticle() != null) {
                        Utils.getInstance().composeAndShareArticle(context,
                                articleDetailsModel.getArticle().getPost_title(), articleDetailsModel.getArticle().getPost_name());
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                return false;
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A new horizontal adapter is created on every call. A click while online is forwarded to the
     * host, so the context passed in must be a CNBCMainActivity or the cast throws
     * ClassCastException.
     */
    public void setCategoryArticles(final Context context, RecyclerView recycler_view, final List<CategoryArticleModel> tagarticle) {
        recycler_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ArticleSuggestedAdapter adapter = new ArticleSuggestedAdapter(context, tagarticle);
        adapter.setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(ArticleSuggestedAdapter mAdapter, View v, int position,
                                            long id, CategoryArticleModel categoryArticleModel, List<CategoryArticleModel> mOriginalList) {
                if (Utils.getInstance().isOnline(context)) {
                    ((CNBCMainActivity) context).onSuggestedStoriesItemClick(position, id, categoryArticleModel, mOriginalList, "", true);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                }
            }
        });
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the earlier chips and inflates one TextView per related article. A tap while online
     * sends a "newstopic/" page view with the topic name and, when rss_url is non-empty, forwards
     * the topic to CNBCMainActivity; offline it only shows a toast.
     */
    private void relatedTopics(final List<RelatedArticleModel> relatedarticle) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        related_topics.removeAllViews(); // removing all previous views

        if (relatedarticle != null && relatedarticle.size() > 0) {
            for (int x = 0; x < relatedarticle.size(); x++) {
                // The final copy gives each click listener its own index instead of the changing
                // loop variable.
                final int pos = x;
                TextView category = (TextView) inflater.inflate(R.layout.flowlayout, related_topics, false);
                category.setTextColor(context.getResources().getColor(R.color.orange));
                // The padding is in raw pixels, while the text size of 12 is in sp.
                category.setPadding(10, 10, 10, 10);
                category.setTextSize(12);
                category.setText(Html.fromHtml(relatedarticle.get(pos).getName()));
                category.setTypeface(Utils.getInstance().getRobotoRegularFont(context));
                category.setBackground(context.getResources().getDrawable(R.drawable.related_topic_white_bg_orng_stroke));
                category.setGravity(Gravity.CENTER);
                related_topics.addView(category);
                category.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View view) {
                        if (Utils.getInstance().isOnline(context)) {
                            if (relatedarticle.get(pos).getName() != null && !TextUtils.isEmpty(relatedarticle.get(pos).getName())) {
                                AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(getActivity(), "newstopic/", relatedarticle.get(pos).getName());

                            }
                            if (relatedarticle.get(pos).getRss_url() != null && !TextUtils.isEmpty(relatedarticle.get(pos).getRss_url())) {
                                ((CNBCMainActivity) context).onItemClickofTAG(pos, relatedarticle.get(pos), "");
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            // The section is shown only when at least one chip was added.
            article_consump_relatedStory.setVisibility(View.VISIBLE);
        }
    }
}
