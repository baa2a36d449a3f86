/*
 * Shows one anchor article screen. It fetches the article for the query stored by setBundleData,
 * shows a loading, error or content state, and fills the title, header image, designation, handle,
 * excerpt and a horizontal list of suggested stories. It also places a banner ad from JSON in
 * shared preferences and shows an interstitial at most twice a day. When the screen becomes
 * visible with loaded data, it logs a page view. setBundleData has to run before onCreateView, and
 * the header height is cached in a static field in AppConstants that is shared with later
 * instances.
 */
package com.valratra.cnbctv18.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.valratra.cnbctv18.model.AnchorArticleModel;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.PrefrenceHelper;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class AnchorsConsumptionFragment extends Fragment {
    private String listingAdCode;
    private ImageView article_consump_post_image;
    private TextView article_consump_post_title,anchor_twitter_id,post_desc,author_designation;
    private boolean activityCreated;
    private boolean isFromSearch = false;
    private View rootView;
    private ProgressBar loading_bar,fb_loading_bar;
    private ConfigModel configModel;
    private TextView error_message;
    private ArticleSuggestedAdapter articleSuggestedAdapter;
    private Button consump_retry;
    private RecyclerView suggested_list;
    private RelativeLayout consump_error_layout,admobi_bottom,contentIconLayout,consump_root_layout;
    private Context context;
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    private Snackbar snackbar;
    private String searchquery;
    /**
     * Messages are appended here instead of being shown when the activity is not yet created or
     * the fragment is not visible to the user.
     */
    private ArrayList<String> snackbarList = new ArrayList<>(10);
    /**
     * Query passed to the anchor article request, for both the first load and every retry. It is
     * null until setBundleData is called.
     */
    private String rssurl = null;
    /**
     * Last model given to setValues. setNonWebViewContent reads it to bind views, and
     * setUserVisibleHint reads it to build the analytics page path.
     */
    private AnchorArticleModel articleDetailsModel;
    private int articlePosition;
    private NestedScrollView article_consump_scrollView;
    private LinearLayout suggested_story_layout;
    //scroll to top when the story was opened from suggested stories
    boolean fromSuggested = false;

    /**
     * Puts the screen into the loading state, then makes the request asynchronously. A failure
     * shows the fixed error text, and a non-null success goes to setValues, which binds the views.
     */
    private void fetchArticleData(String query) {
        // An empty message keeps the error layout hidden and the scroll view visible, so only the
        // progress bar changes.
        setVisibilityOfContent(View.VISIBLE, View.GONE, View.GONE, "");
        ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
        OnResponseReceiveEvent onResponseReceiveEvent = new OnResponseReceiveEvent<AnchorArticleModel>() {
            @Override
            public AnchorArticleModel getFailure() {
                // A non-empty message hides the scroll view and shows the error layout with this
                // text. If the fragment is not visible yet, the message is also queued.
                setVisibilityOfContent(View.GONE, View.GONE, View.GONE, "Unable to fetch data");
                return null;
            }

            @Override
            public void getSuccess(AnchorArticleModel model) {
                if (model != null) {
                    setValues(model);
                }
            }
        };
        apiRequestResponse.getAnchorArticleResponse(context, onResponseReceiveEvent, query);
    }

    /**
     * Stores the model even when the fragment is detached, but touches views only while isAdded()
     * is true. Missing data gives an error layout whose text depends on connectivity. Present data
     * binds the content and either shows, queues or clears the offline snackbar.
     */
    private void setValues(AnchorArticleModel model) {
        articleDetailsModel = model;
        if (isAdded()) {
            try {
                // A null model or null data list means nothing can be bound. Being offline is
                // reported in preference to a generic error.
                if (model == null || model.getData() == null) {
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, context.getString(R.string.alert_internet));
                    } else {
                        try {
                            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, getString(R.string.alert_unknown_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!Utils.getInstance().isOnline(getActivity())) {
                        // The snackbar is shown only when the activity exists and the fragment is
                        // visible; otherwise the text is kept in snackbarList.
                        if (activityCreated && getUserVisibleHint()) {
                            showSnackBar(true, context.getString(R.string.alert_internet));
                        } else {
                            snackbarList.add(context.getString(R.string.alert_internet));
                        }
                    } else {
                        // Online: a snackbar is built and dismissed at once, which clears any
                        // earlier indefinite offline snackbar.
                        showSnackBar(false, context.getString(R.string.alert_internet));
                    }
                    setVisibilityOfContent(View.GONE, View.VISIBLE, View.GONE, "");
                    setNonWebViewContent();
                }
            } catch (Exception e) {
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
     * Show snack bar.
     */
    private void showSnackBar(boolean show, String message) {
        // Builds an indefinite snackbar on the root layout whose RETRY action refetches rssurl.
        // With show set to false it only replaces and dismisses the earlier one. Exceptions, for
        // example before the views exist, are only printed.
        try {
            // Dismissing the previous snackbar first keeps at most one on screen, since each call
            // creates a new one.
            if (snackbar != null) {
                snackbar.dismiss();
            }
            snackbar = Snackbar.make(consump_root_layout, message, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchArticleData(rssurl);
                }
            });
            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(),R.color.red));
            final TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbarTextView.setTextColor(Color.WHITE);
            if (show) {
                snackbar.show();
            } else {
                snackbar.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Scales dp by densityDpi divided by the 160 dpi baseline, using system metrics rather than
     * the activity's. For example, 16 dp at 480 dpi gives 48 px. The result is rounded but
     * returned as a float.
     */
    public float convertDpToPixel(float dp){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }
    /**
     * Parses the ConfigModel JSON stored under "AdsObject" with Gson. Every listing_ad entry whose
     * type is "banner_ad" and whose status is "1" requests a banner into admobi_bottom, and
     * listingAdCode keeps the last matching code. It relies on prefernce having been set in
     * onCreateView.
     */
    public void getAdsData() {
        if(admobi_bottom != null){

            Gson gson = new Gson();
            String jsonText = prefernce.getString("AdsObject", "");
            if(jsonText != null){
                configModel = gson.fromJson(jsonText, ConfigModel.class);
                if(configModel != null &&     configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                    for(int i = 0 ; i <  configModel.getListing_ad().size() ; i++ ) {
                        // The type and status comparisons ignore case, so "Banner_Ad" also
                        // matches.
                        if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                            listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                            if(admobi_bottom != null && !TextUtils.isEmpty(listingAdCode)){
                                AllAdData.getInstance().setDfp(context,admobi_bottom, AdSize.BANNER,listingAdCode);
                            }
                        }
                    }
                }
            }


        }


    }

    /**
     * Computes the height of a 16:9 box whose width is the window width minus the given dp margin.
     */
    public float getAspectHeight(Context context, float value) {
        // 16:9 height for the screen width minus the given margin
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            float density = context.getResources().getDisplayMetrics().density;
            // Example: a width of 1080 px and a margin of 0 gives 1080 / 16 * 9 = 607.5, which is
            // stored as 607.
            float finalValue = (metrics.widthPixels - convertDpToPixel(value)) / 16f * 9f;
            // Cached in a static field so that setNonWebViewContent in later instances uses it
            // without measuring again.
            AppConstants.ANCHOR_CONSUMP_IMG_HEIGHT = (int) finalValue;
            return finalValue;

        }
        // Fallback when there is no activity. It is not cached, so the next call can still
        // measure.
        return 210;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activityCreated lets the snackbar show once the activity exists.
        activityCreated = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for string lookups, the preference helpers and the network request, all of which
        // run after attachment.
        this.context = context;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        // The view is inflated and initView runs before any request, because the request callbacks
        // and setVisibilityOfContent write into these views.
        rootView = inflater.inflate(R.layout.anchor_consump, viewGroup, false);
        setHasOptionsMenu(true);
        if(getActivity() != null){
            // Ad configuration is read from the "appdata" preferences in getAdsData. Without an
            // activity, prefernce stays null.
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();

        }

        initView(rootView);
        if (Utils.getInstance().isOnline(context)) {
            fetchArticleData(rssurl);
            getAdsData();
        } else {
            // Offline at creation: no request and no ad are made. The error layout shows this
            // text, and its retry button fetches again.
            setVisibilityOfContent(View.GONE, View.GONE, View.VISIBLE, "An active internet connection is needed.");
        }
        String consumptionDate = PrefrenceHelper.getString(context,"consumption_date");
        int consumption_count = PrefrenceHelper.getInt(context,"consumption_count");
        // After this reset the date is either today or empty, so the check below always passes and
        // only the count limits the interstitial.
        if (!consumptionDate.equals(Utils.getCurrentDate())) { consumptionDate = ""; consumption_count = 0; }

        // The interstitial is shown at most twice a day: a date from another day counts as none
        // and its count starts again. Each showing records today's date and adds one, so
        // counts go 0→1 and 1→2 with an ad, and at 2 nothing is shown.
        if(consumptionDate.equals(Utils.getCurrentDate()) || consumptionDate.equals("") ) {
            if (consumption_count < 2) {
                PrefrenceHelper.putString(context, "consumption_date", Utils.getCurrentDate());
                PrefrenceHelper.putInt(context, "consumption_count", consumption_count+1);
                AllAdData allAdData = new AllAdData();
                // The interstitial uses a new AllAdData instance, while the banner uses the shared
                // instance.
                allAdData.showIntersitalAd(getActivity());
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must be called before the view is created, because onCreateView sends rssurl straight away.
     * fromSuggested makes every later visibility change scroll the story back to the top.
     */
    public void setBundleData(String _data, boolean isfromSuggested, boolean isFromSearchData, String query) {
        rssurl = _data;
        fromSuggested = isfromSuggested;
        isFromSearch = isFromSearchData;
        searchquery = query;
    }

    /**
     * Binds suggested stories to a horizontal list. A tap while online is forwarded to the host
     * activity, so context must be that activity for the cast to succeed. Offline, the tap only
     * shows a short toast.
     */
    public void setCategoryArticles(final Context context, RecyclerView recyclerView, List<CategoryArticleModel> articleList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ArticleSuggestedAdapter suggestedAdapter = new ArticleSuggestedAdapter(context, articleList);
        suggestedAdapter.setOnRecyclerItemClickListener(new ArticleSuggestedAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(ArticleSuggestedAdapter adapter, View view, int position, long id, CategoryArticleModel articlesModel, List<CategoryArticleModel> articleList) {
                if (Utils.getInstance().isOnline(context)) {
                    ((CNBCMainActivity) context).onSuggestedStoriesItemClick(position, id, articlesModel, articleList, "", true);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setAdapter(suggestedAdapter);
        suggestedAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the first item of the model's data list to the header views, then builds or hides the
     * suggested section. A missing model or activity shows the unknown-error layout.
     */
    void setNonWebViewContent() {
        if (articleDetailsModel != null && getActivity() != null) {

            if (contentIconLayout != null) {
                // The header height reuses the cached 16:9 height when one exists; otherwise it is
                // computed now with no margin, which also fills the cache.
                if (AppConstants.ANCHOR_CONSUMP_IMG_HEIGHT != 0 && AppConstants.ANCHOR_CONSUMP_IMG_HEIGHT > 0) {
                    ViewGroup.LayoutParams params = contentIconLayout.getLayoutParams();
                    params.height = AppConstants.ANCHOR_CONSUMP_IMG_HEIGHT;
                    contentIconLayout.requestLayout();
                } else {
                    ViewGroup.LayoutParams params = contentIconLayout.getLayoutParams();
                    params.height = (int) getAspectHeight(getActivity(), 0);
                    contentIconLayout.requestLayout();
                }
            }


            // The image is loaded only for a non-empty URL, with a placeholder while loading,
            // half-size thumbnail first, a cross-fade, and disk caching of both source and result.
            if (articleDetailsModel.getData().get(0).getPost_image()!= null && !articleDetailsModel.getData().get(0).getPost_image().equalsIgnoreCase("")) {
                Glide.with(getContext()).load(articleDetailsModel.getData().get(0).getPost_image()).placeholder(com.valratra.cnbctv18.R.drawable.defaultplaceholder_home).thumbnail(0.5f).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(article_consump_post_image);
            }

            if(articleDetailsModel.getData().get(0) != null){
                if (author_designation != null && articleDetailsModel.getData().get(0).getWriter_designation() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getWriter_designation()) && !articleDetailsModel.getData().get(0).getWriter_designation().equals("")) {
                    // The designation is wrapped in italic tags and rendered through
                    // Html.fromHtml. A missing or empty designation clears the text rather than
                    // hiding the view.
                    author_designation.setText(Html.fromHtml("<i>" + articleDetailsModel.getData().get(0).getWriter_designation() + "</i>"));
                } else {
                    author_designation.setText("");
                }
            }

            if(articleDetailsModel.getData().get(0) != null){
                if (post_desc != null && articleDetailsModel.getData().get(0).getPost_excerpt() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_excerpt()) && !articleDetailsModel.getData().get(0).getPost_excerpt().equals("")) {
                    // The excerpt is treated as HTML, so markup from the response is rendered
                    // rather than shown as text.
                    post_desc.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getPost_excerpt()));
                } else {
                    post_desc.setText("");
                }
            }

            if (articleDetailsModel.getData().get(0).getPost_title() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getPost_title()) && article_consump_post_title != null) {
                article_consump_post_title.setText(Html.fromHtml(articleDetailsModel.getData().get(0).getPost_title()));
            } else {
                // A missing title hides the view instead of clearing it, so the space it took
                // collapses.
                article_consump_post_title.setVisibility(View.GONE);
            }

            if (articleDetailsModel.getData().get(0).getTwitter_id() != null && !TextUtils.isEmpty(articleDetailsModel.getData().get(0).getTwitter_id()) && anchor_twitter_id != null) {
                // The handle gets an "@" prefix in italics. For example, "anchorname" shows as an
                // italic "@anchorname".
                anchor_twitter_id.setText(Html.fromHtml("<i>@" + articleDetailsModel.getData().get(0).getTwitter_id() + "</i>"));
            } else {
                anchor_twitter_id.setVisibility(View.GONE);
            }
            // Hides the whole suggested section when the list is null or empty, so no empty
            // horizontal list appears.
            if (articleDetailsModel.getSuggestedstories() != null && articleDetailsModel.getSuggestedstories().size() > 0) {
                setCategoryArticles(context, suggested_list, articleDetailsModel.getSuggestedstories());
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
     * Logs analytics only when the fragment becomes visible and the first data item has an ID. If
     * it becomes visible before data arrives, no page view is sent for that showing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (articleDetailsModel != null && articleDetailsModel.getData() != null  &&  !articleDetailsModel.getData().isEmpty()  &&  articleDetailsModel.getData().get(0) != null  &&  articleDetailsModel.getData().get(0).getID() != null) {
                // The page path is content type, then "Uncategorized", then title and ID. For
                // example, type "video", title "Market talk" and ID "42" give
                // "video/Uncategorized/Market talk-42".
                AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(
                        getActivity(), articleDetailsModel.getData().get(0).getPost_content_type()
                                + "/" + "Uncategorized"
                                + "/"
                                + articleDetailsModel.getData().get(0).getPost_title()+"-"+articleDetailsModel.getData().get(0).getID(), "");
                AnalyticsTrack.getInstance().callArjunApi("news_consumption","anchor", "anchor", articleDetailsModel.getData().get(0).getID(), "", getActivity());
            }
        }
    }

    /**
     * Switches between the loading, content and error states. The progress bar takes the first
     * argument, and the error layout appears only when msg is non-empty. msg must not be null,
     * because it is compared with equalsIgnoreCase.
     */
    void setVisibilityOfContent(int progressVisibility, int contentVisibility, int errorVisibility, String msg) {
        if (article_consump_scrollView != null) {
            // The scroll view is made visible and the error layout hidden first, so every call
            // starts from the content state before an error can override it.
            article_consump_scrollView.setVisibility(View.VISIBLE);
        }
        if(fromSuggested){
            article_consump_scrollView.scrollTo(0,0);
        }
        if (consump_error_layout != null) {
            consump_error_layout.setVisibility(View.GONE);
        }
        if (error_message != null && !msg.equalsIgnoreCase("")) {
            // Errors that arrive before the activity exists or while the fragment is off screen
            // are also queued in snackbarList.
            if (!activityCreated || !getUserVisibleHint()) {
                snackbarList.add(msg);
            }

            article_consump_scrollView.setVisibility(View.GONE);
            error_message.setText(msg);
            consump_error_layout.setVisibility(View.VISIBLE);
        }
        if (loading_bar != null) {
            loading_bar.setVisibility(progressVisibility);
        }
    }
    /**
     * Returns the query this fragment was set up with, as stored by setBundleData.
     */
    public String getBundleData(){
        return rssurl;
    }
    /**
     * Looks up every view this class uses. The retry button on the error layout fetches again with
     * the same rssurl.
     */
    public void initView(View v){
        loading_bar                = v.findViewById(R.id.loading_bar);
        article_consump_scrollView = v.findViewById(R.id.article_consump_scrollView);
        article_consump_post_title = v.findViewById(R.id.article_consump_post_title);
        article_consump_post_image = v.findViewById(R.id.article_consump_post_image);
        error_message              = v.findViewById(R.id.error_message);
        post_desc              = v.findViewById(R.id.post_desc);
        anchor_twitter_id          = v.findViewById(R.id.anchor_twitter_id);
        author_designation          = v.findViewById(R.id.anchor_designation);
        consump_root_layout        = v.findViewById(R.id.consump_root_layout);
        suggested_story_layout     = v.findViewById(R.id.suggested_story_layout);
        suggested_list             = v.findViewById(R.id.suggested_list);
        admobi_bottom              = v.findViewById(R.id.admobi_bottom);
        contentIconLayout          = v.findViewById(R.id.content_icon_layout);
        consump_error_layout       = v.findViewById(R.id.consump_error_layout);
        consump_retry              = v.findViewById(R.id.consump_retry);
        consump_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchArticleData(rssurl);
            }
        });
    }

}
