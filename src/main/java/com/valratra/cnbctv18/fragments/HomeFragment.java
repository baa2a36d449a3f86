/*
 * Shows one paged news listing in a RecyclerView, built from an API URL and a category passed in
 * as arguments. onCreateView reads the arguments and shared preferences, wires the views through
 * initViews and requests page 1. Reaching the end of the list requests the next page, while
 * pull-to-refresh and both retry controls restart from page 1. fetchListResponse either calls the
 * network helper or, when offline with storage permissions, parses cached JSON from the local
 * database, and both paths feed setData. setData flattens the response into listItems and passes
 * it to setUiForListView, which creates the adapter once and afterwards only reports inserted
 * ranges. Ad settings stored in preferences are split into lists on every onResume and merged into
 * the listing by AllAdData.
 */
package com.valratra.cnbctv18.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.abstracts.EndlessRecyclerViewScrollListener;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.TagListingActivity;
import com.valratra.cnbctv18.adapters.CommonAdapter;
import com.valratra.cnbctv18.database.CnbcTvDBManager;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BaseListingModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends Fragment {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Argument keys shared by newInstance and onCreateView; the "comingFromPancake" and "name"
     * keys are written as literals in both places, so both places must change together.
     */
    private static final String ARG_API = "api";
    private static final String ARG_SECTION = "section_name";
    private static final String ARG_DIMEN = "dimen_name";
    private static final String ARG_LAYOUT = "layout_type";
    Activity activity;
    float value1 = 0f;
    //--------------layout----
    private RecyclerView homeRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View rootView, screener;
    /**
     * The list object passed to CommonAdapter and to item clicks; after the first load, setData
     * clears or appends to it in place rather than replacing it.
     */
    List<IBaseEntity> listItems;
    private CommonAdapter listAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Adapter item count after the last notify, used as the start of the next inserted range;
     * setData resets it to 0 when page 1 reloads.
     */
    private int adapterItemCount = 0;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Current 1-based page, appended to the request URL as "&p=" and used in analytics labels such
     * as "screen-2/".
     */
    private int mPageNo = 1;
    private int pageCount = 0;
    private int pageLimit = 0;

    //---rectangle-ads--
    private List<IBaseEntity> homeAdList;
    private List<IBaseEntity> homeBannerAdList;
    private List<IBaseEntity> listingAdList;

    private ConfigModel configModel;
    private ProgressBar loadingBar;
    private TextView loadingText;
    private LinearLayout fragmentMessageContainer;
    private TextView fragmentMessage;
    private TextView error_data_txt;
    private Button fragmentRetry;
    private RelativeLayout no_internet;
    private TextView retry_data;
    public RelativeLayout bottomAd;
    private String name = "";

    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    /**
     * Status value that an ad_node entry must match, ignoring case, before setData adds it to the
     * list.
     */
    private String ad_status = "1";
    private Snackbar snackbar;
    private String param_GA = "";
    private Context mContext;

    private String api;
    private String sectionName;
    private String dimension;
    private String dimension_;
    private String layout_Type;
    /**
     * Last successful response; onLoadMore reads its page count to decide whether more pages
     * exist.
     */
    private BaseListingModel paginationData;
    /**
     * When true, analytics page paths are prefixed with name, as in "name/section/".
     */
    private boolean comingFromPancack = false;
    private String title;
    /**
     * Recomputed at the start of each fetchListResponse call and passed to getHomeListResponse; it
     * is true only when the stored expiry time has passed.
     */
    boolean dbStatus = false;

    /**
     * Must run after inflation and before any fetch, because fetchListResponse and setData use
     * these views and the scroll listener.
     */
    private void initViews(View view) {
        homeRecyclerView = (RecyclerView) view.findViewById(R.id.homeRecyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_to_refresh_layout);
        loadingBar = (ProgressBar) view.findViewById(R.id.loadingBar);
        loadingText = (TextView) view.findViewById(R.id.loadingText);
        bottomAd = view.findViewById(R.id.admobi_bottom);

        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ed2824"), PorterDuff.Mode.SRC_ATOP);

        // A pull gesture reloads from page 1 through refreshData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        mLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        homeRecyclerView.setLongClickable(true);
        homeRecyclerView.setLayoutManager(mLayoutManager);
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void OnRecyclerScrolledForSwipeToRefresh(RecyclerView view, int dx, int dy) {
                // Pull-to-refresh is only enabled while the first item is fully visible
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
                int mCompletelyVisibleItem = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible;
                // the enabled state is then left as it was.
                if (mCompletelyVisibleItem != -1) {
                    if (mCompletelyVisibleItem == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }

            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (paginationData != null && paginationData.getPagecount() != null) {
                    if ((paginationData.getPagecount() > 1)) {
                        if ((mPageNo < paginationData.getPagecount())) {
                            mPageNo = page + 1;
                            if (null != sectionName) {
                                if (comingFromPancack) {
                                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),
                                            name + "/" + sectionName + "/",
                                            "screen-" + mPageNo + "/");
                                } else
                                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),
                                            sectionName + "/",
                                            "screen-" + mPageNo + "/");
                            }
                            // Requests the page just computed; the response appends because
                            // mPageNo is no longer 1.
                            fetchListResponse(dimension, api, mPageNo);
                        }
                    }
                }
            }

            @Override
            public void favVisibility(int value) {
            }
        };
        homeRecyclerView.addOnScrollListener(scrollListener);

        fragmentMessageContainer = (LinearLayout) view.findViewById(R.id.fragmentMessageContainer);
        fragmentMessage = (TextView) view.findViewById(R.id.fragmentMessage);
        error_data_txt = (TextView) view.findViewById(R.id.error_data_txt);
        fragmentRetry = (Button) view.findViewById(R.id.fragmentRetry);
        // Retry from the full-screen message restarts from page 1.
        fragmentRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "-------RETRY -fragmentRetry------");
                refreshData();
            }
        });
        no_internet = view.findViewById(R.id.no_internet);
        retry_data = (TextView) view.findViewById(R.id.retry);
        // Retry from the "no internet" banner also restarts from page 1.
        retry_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "-------RETRY -retry_data------");
                refreshData();
            }
        });
    }

    /**
     * The title is stored under the section key, so it becomes sectionName and appears in
     * analytics paths.
     */
    public static HomeFragment newInstance(String api, String title, String dimen, boolean comingFromPancake, String name) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_API, api);
        args.putString(ARG_SECTION, title);
        args.putString(ARG_DIMEN, dimen);
        args.putBoolean("comingFromPancake", comingFromPancake);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the page and the scroll listener together so that later onLoadMore pages count from 1
     * again; setData then clears the old list because the page is 1.
     */
    private void refreshData() {
        mPageNo = 1;
        scrollListener.resetState();
        fetchListResponse(dimension, api, mPageNo);
    }

    /**
     * Chooses between a network request and the offline cache. If an expiry flag is set and its
     * deadline has passed, the flag is cleared and dbStatus becomes true. For example, a success
     * at 10:00 stores a 15:00 deadline; a fetch at 15:30 clears the flag and passes true, and the
     * next success sets a new deadline of 20:30.
     */
    public void fetchListResponse(String dimension_, String api, final int mPageNo) {
        if (prefernce.getBoolean("ExpiredStatus", false)
                && prefernce.getLong("ExpiredDate", -1) < System.currentTimeMillis()) {
            editor.putBoolean("ExpiredStatus", false);
            dbStatus = true;
            editor.apply();
        } else {
            dbStatus = false;
        }
        // Only the local parameter is changed and the api field stays the same, so repeated calls
        // do not pile up page suffixes; page 2 appends "&p=2".
        api = api + "&p=" + mPageNo;

        // Each fetch first hides the full-screen message and the banner and shows the spinner; the
        // callbacks then set the final state.
        if (Utils.getInstance().isOnline(activity)) {
            no_internet.setVisibility(View.GONE);
            fragmentMessageContainer.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
            ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
            apiRequestResponse.getHomeListResponse(mContext, new OnResponseReceiveEvent<BaseListingModel>() {
                @Override
                public BaseListingModel getFailure() {
                    Log.e("VXXX", "------getFailure--------");
                    // The failure can arrive after the fragment is detached; returning early
                    // avoids getResources, which throws when the fragment is not attached.
                    if (activity == null || !isAdded()) {
                        return null;
                    }
                    loadingBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    // There are four outcomes: offline or failing, crossed with whether items are
                    // already shown. With items, the list stays and the banner text explains the
                    // failure. Without items, the list is hidden and the full-screen message is
                    // shown.
                    if (!Utils.getInstance().isOnline(activity)) {
                        if (listItems != null && listItems.size() > 0) {
                            fragmentMessageContainer.setVisibility(View.GONE);
                            homeRecyclerView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(true);
                            no_internet.setVisibility(View.VISIBLE);
                            error_data_txt.setText(getResources().getString(R.string.no_internet));
                            Log.e("TAG", "LLLLLL------------data----4------");
                        } else {
                            no_internet.setVisibility(View.GONE);
                            homeRecyclerView.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            fragmentMessageContainer.setVisibility(View.VISIBLE);
                            fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                            Log.e("TAG", "LLLLLL------------data----5------");
                        }
                    } else {
                        if (listItems != null && listItems.size() > 0) {
                            fragmentMessageContainer.setVisibility(View.GONE);
                            homeRecyclerView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(true);
                            no_internet.setVisibility(View.VISIBLE);
                            error_data_txt.setText(getResources().getString(R.string.unable_to_fetch));
                            Log.e("TAG", "LLLLLL------------data----6------");
                        } else {
                            no_internet.setVisibility(View.GONE);
                            homeRecyclerView.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            fragmentMessageContainer.setVisibility(View.VISIBLE);
                            fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                            Log.e("TAG", "LLLLLL------------data----7------");
                        }
                    }
                    return null;
                }

                @Override
                public void getSuccess(BaseListingModel baseListingModel) {
                    // Stored before setData so that the next onLoadMore sees the new page count.
                    paginationData = baseListingModel;
                    setData(baseListingModel, mPageNo);
                    // A new five-hour window starts only when none is running, so successes inside
                    // the window do not extend it.
                    if (!prefernce.getBoolean("ExpiredStatus", false)) {
                        editor.putLong("ExpiredDate", (System.currentTimeMillis() + TimeUnit.HOURS.toMillis(5)));
                        editor.putBoolean("ExpiredStatus", true);
                        editor.apply();
                    }
                    Log.e("TAG", "LLLLLL------------data----3------");
                }
            }, dimension_, api, mPageNo, dbStatus);

        } else {
            // Offline with content already on screen: keep the list and show the banner with no
            // request.
            if (listItems != null && listItems.size() > 0) {
                fragmentMessageContainer.setVisibility(View.GONE);
                homeRecyclerView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(true);
                no_internet.setVisibility(View.VISIBLE);
                error_data_txt.setText(getResources().getString(R.string.no_internet));
                Log.e("TAG", "LLLLLL----data----4----");
            } else {
                // The cache is read only when both storage permissions are granted; otherwise the
                // full-screen connection message is shown.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Offline: fall back to the cached listing for this category and page
                    CnbcTvDBManager dbManager = new CnbcTvDBManager(mContext);
                    // The cache is looked up by category and page. If it returns null or an empty
                    // string, Gson yields null and the else branch shows the connection message.
                    String data = dbManager.getCategoryData(dimension_, mPageNo);
                    Gson gson = new Gson();
                    BaseListingModel baseListingModel = gson.fromJson(data, BaseListingModel.class);
                    if (baseListingModel != null) {
                        // The banner stays visible over cached content to mark it as offline data.
                        no_internet.setVisibility(View.VISIBLE);
                        setData(baseListingModel, mPageNo);
                        Log.e("TAG", "LLLLLL----data----1----");
                    } else {
                        no_internet.setVisibility(View.GONE);
                        homeRecyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        fragmentMessageContainer.setVisibility(View.VISIBLE);
                        fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                        Log.e("TAG", "LLLLLL------------data----2------");
                    }
                } else {
                    no_internet.setVisibility(View.GONE);
                    homeRecyclerView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    fragmentMessageContainer.setVisibility(View.VISIBLE);
                    fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                    Log.e("TAG", "LLLLLL----data----2----");
                }
            }
        }
    }

    /**
     * Rebuilds the three ad lists from the "AdsObject" JSON string in preferences. Existing lists
     * are cleared rather than replaced, so the same list objects persist across calls. home_ad
     * entries with type "banner_rect" go to homeAdList and entries with "banner_ad" go to
     * homeBannerAdList; listing_ad entries with "banner_rect" go to listingAdList. In every case
     * the status must equal "1", ignoring case. A missing or empty string leaves all three lists
     * empty.
     */
    public void getAdsData() {
        if (homeAdList == null) {
            homeAdList = new ArrayList<>();
        } else {
            homeAdList.clear();
        }

        if (listingAdList == null) {
            listingAdList = new ArrayList<>();
        } else {
            listingAdList.clear();
        }

        if (homeBannerAdList == null) {
            homeBannerAdList = new ArrayList<>();
        } else {
            homeBannerAdList.clear();
        }

        Gson gson = new Gson();
        String adsdata = prefernce.getString("AdsObject", "");
        if (!TextUtils.isEmpty(adsdata)) {
            configModel = gson.fromJson(adsdata, ConfigModel.class);
            if (configModel != null) {
                if (configModel.getHome_ad() != null && configModel.getHome_ad().size() > 0) {
                    for (int i = 0; i < configModel.getHome_ad().size(); i++) {
                        if ((configModel.getHome_ad().get(i).getAd_type().equalsIgnoreCase("banner_rect"))
                                && (configModel.getHome_ad().get(i).getStatus().equalsIgnoreCase("1"))) {
                            homeAdList.add(configModel.getHome_ad().get(i));
                        }
                        if ((configModel.getHome_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad"))
                                && (configModel.getHome_ad().get(i).getStatus().equalsIgnoreCase("1"))) {
                            homeBannerAdList.add(configModel.getHome_ad().get(i));
                        }
                    }
                }
                if (configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                    for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                        if ((configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_rect"))
                                && (configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1"))) {
                            listingAdList.add(configModel.getListing_ad().get(i));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_layout_reyclerview, container, false);
        if (getActivity() != null) {
            // The "appdata" preferences hold the expiry flag, the expiry time and the ad settings
            // read by getAdsData.
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            api = bundle.getString(ARG_API);
            sectionName = bundle.getString(ARG_SECTION);
            dimension = bundle.getString(ARG_DIMEN);
            layout_Type = bundle.getString(ARG_LAYOUT);
            dimension_ = bundle.getString("dimension");
            comingFromPancack = bundle.getBoolean("comingFromPancake");
            name = bundle.getString("name");
        }


        initViews(rootView);
        // The first load runs only when both the URL and the category are non-empty; otherwise the
        // inflated layout stays in its initial state.
        if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(dimension)) {
            fetchListResponse(dimension, api, 1);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "-----onResume-----");
        getAdsData();
    }

    /**
     * The refresh spinner is stopped first on every call. Any exception while building the list is
     * logged and swallowed, and the views already changed stay as they are.
     */
    public void setData(BaseListingModel baseListingModel, int mPageNo) {
        swipeRefreshLayout.setRefreshing(false);
        try {
            loadingBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            // A null response or a null node list only hides the loading views and leaves the
            // current list untouched.
            if (baseListingModel != null && baseListingModel.getNode() != null) {
                fragmentMessageContainer.setVisibility(View.GONE);
                // Page 1 replaces the contents and other pages append. The adapter is notified
                // right after clearing so it does not keep stale positions, and the next insert
                // starts from the empty list.
                if (listItems == null) {
                    listItems = new ArrayList<IBaseEntity>();
                } else if (mPageNo == 1) {
                    listItems.clear();
                    adapterItemCount = 0;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }

                // Active vertical ad items of the first page are placed at the top of the list
                if (mPageNo == 1 && baseListingModel.getAd_node() != null && baseListingModel.getAd_node().size() != 0) {
                    for (int i = 0; i < baseListingModel.getAd_node().size(); i++) {
                        if (baseListingModel.getAd_node().get(i).getType().equalsIgnoreCase("vertical")) {
                            for (int j = 0; j < baseListingModel.getAd_node().get(i).getData().size(); j++) {
                                if (baseListingModel.getAd_node().get(i).getData().get(j).getStatus().equalsIgnoreCase(ad_status)) {
                                    // Each matching ad is inserted at index 0, so the order is
                                    // reversed: ads A, B, C end up at the top as C, B, A.
                                    listItems.add(0, baseListingModel.getAd_node().get(i).getData().get(j));
                                }
                            }
                        }
                    }
                }

                // Vertical nodes are flattened into their child items, horizontal nodes are added
                // whole as a single entry, and nodes of any other type are dropped.
                for (int i = 0; i < baseListingModel.getNode().size(); i++) {
                    if (baseListingModel.getNode().get(i).getType().equalsIgnoreCase("vertical")) {
                        for(int j=0;j<baseListingModel.getNode().get(i).getData().size();j++) {
                            listItems.add(baseListingModel.getNode().get(i).getData().get(j));
                        }
                    }
                    else if(baseListingModel.getNode().get(i).getType().equalsIgnoreCase("horizontal")){
                        listItems.add(baseListingModel.getNode().get(i));
                    }
                }

                // If the list is still empty after merging, the retry button and the "unable to
                // fetch" message are shown instead of the list.
                if (listItems.size() > 0) {
                    homeRecyclerView.setVisibility(View.VISIBLE);
                    setUiForListView(listItems);
                } else {
                    homeRecyclerView.setVisibility(View.GONE);
                    fragmentMessageContainer.setVisibility(View.VISIBLE);
                    fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                    fragmentRetry.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            Log.e("VXXX", "------ee--------" + ex.getMessage());
        }
    }

    /**
     * Ads are merged into the list before the adapter sees it: homeAdList for the "Home" category
     * and listingAdList otherwise. The first call creates the adapter and its click handler. Later
     * calls report only the new tail; with adapterItemCount 12 and a list that grows to 24, items
     * 12 to 23 are reported as inserted and the count becomes 24.
     */
    public void setUiForListView(final List<IBaseEntity> listItems) {
        if (listAdapter == null) {
            if (!TextUtils.isEmpty(dimension) && dimension.equalsIgnoreCase("Home")) {
                AllAdData.getInstance().addAdObject(listItems, activity, dimension, homeAdList);
            } else {
                AllAdData.getInstance().addAdObject(listItems, activity, dimension, listingAdList);
            }

            listAdapter = new CommonAdapter(getActivity(), activity, listItems, sectionName);
            homeRecyclerView.setAdapter(listAdapter);
            listAdapter.setOnRecyclerItemClickListener(new CommonAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(com.valratra.cnbctv18.adapters.CommonAdapter commonAdapter, View view, int position, long id, IBaseEntity valueSet) {
                    // Clicks need connectivity and are forwarded to the host activity according to
                    // its type; any other host ignores them.
                    if (Utils.getInstance().isOnline(activity)) {
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).onItemClickFromActivity(position, id, valueSet, listItems, param_GA, dimension);
                        } else if (mContext instanceof TagListingActivity) {
                            ((TagListingActivity) mContext).onItemClickFromActivity(position, id, valueSet, listItems, param_GA, dimension);
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Records the starting count so that the next page's inserted range begins after it.
            adapterItemCount = listAdapter.getItemCount();
            listAdapter.notifyDataSetChanged();
        } else {
            if (!TextUtils.isEmpty(dimension) && dimension.equalsIgnoreCase("Home")) {
                AllAdData.getInstance().addAdObject(listItems, activity, dimension, homeAdList);
            } else {
                AllAdData.getInstance().addAdObject(listItems, activity, dimension, listingAdList);
            }
            // After a page-1 reload, adapterItemCount is 0, so the whole rebuilt list is reported
            // as inserted.
            listAdapter.notifyItemRangeInserted(adapterItemCount, listItems.size() - adapterItemCount);
            adapterItemCount = listAdapter.getItemCount();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && isAdded()) {
            if (isVisibleToUser && sectionName != null) {
                if (comingFromPancack) {
                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),
                            name + "/" + sectionName + "/",
                            "screen-" + mPageNo + "/");
                } else if (sectionName.equalsIgnoreCase("Home")) {
                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),
                            sectionName + "/",
                            "screen-" + mPageNo + "/");
                    AnalyticsTrack.getInstance().callArjunApi("home", "home", "", "", "", getActivity());
                } else {
                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),
                            sectionName + "/",
                            "screen-" + mPageNo + "/");
                    AnalyticsTrack.getInstance().callArjunApi("newslisting", sectionName, "", "", "", getActivity());
                }
            }
        }
    }

}
