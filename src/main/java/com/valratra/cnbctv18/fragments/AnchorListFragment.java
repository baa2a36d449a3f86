/*
 * Shows a paged list of anchor items from a listing API in a RecyclerView, with swipe-to-refresh,
 * endless scrolling, ad insertion and a message panel with retry. onCreateView reads the arguments
 * packed by newInstance, opens the "appdata" preferences, wires the views in initViews and
 * requests page 1. fetchListResponse sets dbStatus from a preference-based expiry flag, checks
 * connectivity and, on success, stores the response as paginationData and hands it to setData.
 * setData merges ad, banner and anchor items into listItems, then setUiForListView creates or
 * updates the adapter. Scrolling requests more pages while paginationData allows, refresh and both
 * retry controls restart at page 1, and onResume rebuilds the ad lists that setUiForListView
 * passes to AllAdData.
 */
package com.valratra.cnbctv18.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.abstracts.EndlessRecyclerViewScrollListener;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.adapters.CommonAdapter;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BaseListingDataModel;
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

public class AnchorListFragment extends Fragment {
    private static final String TAG = AnchorListFragment.class.getSimpleName();
    /**
     * Bundle keys shared by newInstance and onCreateView; newInstance writes only the first three,
     * so layout_Type is null for fragments built there, and comingFromPancake and name use literal
     * keys.
     */
    private static final String ARG_API = "api";
    private static final String ARG_SECTION = "section_name";
    private static final String ARG_DIMEN = "dimen_name";
    private static final String ARG_LAYOUT = "layout_type";
    private String api;
    private String sectionName;
    private String dimension;
    private String layout_Type;

    private Context mContext;
    public RelativeLayout bottomAd;
    Activity activity;

    /**
     * Built and mutated in place by setData, then passed to AllAdData for ad insertion and to the
     * CommonAdapter constructor.
     */
    List<IBaseEntity> listItems ;
    private CommonAdapter listAdapter;
    private RecyclerView homeRecyclerView;
    /**
     * Adapter item count read after the last update; setUiForListView uses it as the start of the
     * inserted range, and page 1 resets it to 0 when the list is cleared.
     */
    private int adapterItemCount = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Last page requested: starts at 1, becomes page + 1 in onLoadMore, goes back to 1 in
     * refreshData, and also feeds the "screen-N/" analytics label.
     */
    private int mPageNo = 1;


    private ProgressBar loadingBar;
    private TextView loadingText;
    private RelativeLayout no_internet;
    private TextView retry_data;

    private LinearLayout fragmentMessageContainer;
    private TextView fragmentMessage;
    private Button fragmentRetry;
    /**
     * Last successful response; its page count gates onLoadMore, so no further page is requested
     * before the first success.
     */
    private BaseListingModel paginationData;
    private View rootView;
    /**
     * Passed as both of the last two arguments to onItemClickFromActivity.
     */
    private String param_GA = "";
    private String name = "";
    /**
     * When true, analytics labels get name + "/" in front of the section.
     */
    private boolean comingFromPancack = false;
    /**
     * Ads kept by getAdsData: the home list is used when dimension is "Home", the listing list for
     * any other dimension.
     */
    private List<IBaseEntity> homeAdList;
    private List<IBaseEntity> listingAdList;
    private ConfigModel configModel;

    // DBinitialization
    private SharedPreferences prefernce;
    /**
     * Set in onCreateView only when getActivity() is non-null; fetchListResponse and getAdsData
     * read them without a null check.
     */
    private SharedPreferences.Editor editor;
    /**
     * Last argument to getHomeListResponse; fetchListResponse sets it to true only when the stored
     * expiry flag is set and its time has passed.
     */
    boolean dbStatus = false;

    /**
     * Finds views and attaches listeners; it must run before any fetch, because fetchListResponse
     * and its callbacks change these views.
     */
    private void initViews(View view) {
        homeRecyclerView = (RecyclerView) view.findViewById(R.id.homeRecyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_layout);
        loadingBar = view.findViewById(R.id.loadingBar);
        loadingText = view.findViewById(R.id.loadingText);
        bottomAd =  view.findViewById(R.id.admobi_bottom);
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ed2824"), PorterDuff.Mode.SRC_ATOP);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // The same manager is given to the scroll listener, and the scroll callback casts the
        // view's manager back to LinearLayoutManager.
        mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        homeRecyclerView.setLongClickable(true);
        homeRecyclerView.setLayoutManager(mLayoutManager);

        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {

            @Override
            public void favVisibility(int pos) {

            }

            @Override
            public void OnRecyclerScrolledForSwipeToRefresh(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                // Pull-to-refresh is allowed only while item 0 is fully visible; -1 (no item fully
                // visible, e.g. one item taller than the screen) leaves the state as it was.
                int position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                if (position != -1) {
                    swipeRefreshLayout.setEnabled(position == 0);
                }

            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Nothing loads until a response with a page count exists, and only while mPageNo
                // is below it; with pagecount 3 and page 1 from the listener, mPageNo becomes 2
                // and page 2 is fetched; once mPageNo reaches 3 the check fails.
                if (paginationData != null && paginationData.getPagecount() != null) {
                    if (paginationData.getPagecount() > 1) {
                        if (mPageNo < paginationData.getPagecount()) {
                            mPageNo = page + 1;
                            // Page-view label is "section/" or "name/section/" with "screen-N/",
                            // e.g. "screen-2/" for the second page.
                            if(sectionName!=null) {
                                if (comingFromPancack){
                                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),name+"/"+sectionName + "/", "screen-" + mPageNo + "/");


                                }else {
                                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(), sectionName + "/", "screen-" + mPageNo + "/");
                                }
                            }
                            fetchListResponse(dimension, api, mPageNo);
                        }
                    }
                }
            }
        };
        homeRecyclerView.addOnScrollListener(scrollListener);


        fragmentMessageContainer = (LinearLayout) view.findViewById(R.id.fragmentMessageContainer);
        fragmentMessage = (TextView) view.findViewById(R.id.fragmentMessage);
        fragmentRetry = (Button) view.findViewById(R.id.fragmentRetry);

        // Both retry controls go through refreshData, so they restart from page 1 and reset the
        // scroll listener.
        fragmentRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Tag", "-------RETRY -fragmentRetry------");

                refreshData();
            }
        });

        no_internet = (RelativeLayout) view.findViewById(R.id.no_internet);
        retry_data = (TextView) view.findViewById(R.id.retry);

        retry_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.e("Tag", "-------RETRY -retry_data------");
                refreshData();

            }
        });
    }

    /**
     * Packs the constructor-free arguments into a Bundle so they are read again in onCreateView.
     */
    public static AnchorListFragment newInstance(String api, String sectionName, String dimension,boolean comingFromPancake,String name) {
        AnchorListFragment fragment = new AnchorListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_API, api);
        args.putString(ARG_SECTION, sectionName);
        args.putString(ARG_DIMEN, dimension);
        args.putBoolean("comingFromPancake", comingFromPancake);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the page and the listener state so endless scrolling counts from the start; old items
     * stay on screen until setData receives page 1 and clears them.
     */
    private void refreshData() {
        mPageNo = 1;
        scrollListener.resetState();
        fetchListResponse(dimension, api, mPageNo);
    }

    /**
     * With the flag true and ExpiredDate earlier than now, the flag is cleared and dbStatus
     * becomes true; a future ExpiredDate or an unset flag gives false.
     */
    public void fetchListResponse(String dimension, final String api, final int mPageNo) {
        // when the cached data has expired, reset the flag and ask for a fresh load
        if (prefernce.getBoolean("ExpiredStatus", false)) {
            if (prefernce.getLong("ExpiredDate", -1) < System.currentTimeMillis()) {
                editor.putBoolean("ExpiredStatus", false);
                dbStatus = true;
                editor.apply();
            } else {
                dbStatus = false;
            }
        } else {
            dbStatus = false;
        }

        // Page number is appended as a query parameter, so page 2 adds "&p=2" to api.
        String apiPath = api + "&p=" + mPageNo;
        // Offline: hides the list, stops the refresh spinner and shows the no-connection message,
        // then returns without a request; the loading bar is left as it was.
        if (!Utils.getInstance().isOnline(activity)) {
            no_internet.setVisibility(View.GONE);
            homeRecyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            fragmentMessageContainer.setVisibility(View.VISIBLE);
            String title = getResources().getString(R.string.alert_need_internet_connection);
            fragmentMessage.setText(title);
            return;
        } else {
            no_internet.setVisibility(View.GONE);
            fragmentMessageContainer.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
        }
        ApiRequestResponse listResponse = new ApiRequestResponse();
        OnResponseReceiveEvent onResponseReceiveEvent = new OnResponseReceiveEvent<BaseListingModel>() {
            @Override
            public BaseListingModel getFailure() {
                Log.e("VXXX", "------getFailure--------");
                // Callback can arrive after the fragment is detached, when views and resources are
                // no longer usable.
                if (activity == null || !isAdded()) return null;  // skip UI updates when detached
                loadingBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                homeRecyclerView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                fragmentMessageContainer.setVisibility(View.VISIBLE);
                String title;
                // Message is chosen by checking connectivity again at failure time, so a dropped
                // connection shows the no-internet text instead of the fetch error.
                if (!Utils.getInstance().isOnline(activity)) {
                    title = getResources().getString(R.string.alert_need_internet_connection);
                } else {
                    title = getResources().getString(R.string.unable_to_fetch);
                }
                fragmentMessage.setText(title);
                return null;
            }

            @Override
            public void getSuccess(BaseListingModel response) {
                // Stored before setData so onLoadMore sees the new page count.
                paginationData = response;
                setData(response, mPageNo);
                // Starts a five-hour window (now + 18,000,000 ms) only when no flag is set, so
                // later successes inside the window do not extend it.
                if (!prefernce.getBoolean("ExpiredStatus", false)) {
                    editor.putLong("ExpiredDate", System.currentTimeMillis() + TimeUnit.HOURS.toMillis(5));
                    editor.putBoolean("ExpiredStatus", true);
                    editor.apply();
                }
            }
        };

        listResponse.getHomeListResponse(mContext, onResponseReceiveEvent, dimension, apiPath, mPageNo, dbStatus);
    }

    /**
     * Rebuilds both ad lists from the "AdsObject" JSON on each call; a missing or empty string
     * leaves them empty, and only entries with ad type "banner_rect" and status "1", compared
     * ignoring case, are kept.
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
        Gson gson = new Gson();
        String json_ads = prefernce.getString("AdsObject", "");
        if (!TextUtils.isEmpty(json_ads)) {
            configModel = gson.fromJson(json_ads, ConfigModel.class);
            if (configModel != null) {
                if (configModel.getHome_ad() != null && configModel.getHome_ad().size() > 0) {
                    for (int i = 0; i < configModel.getHome_ad().size(); i++) {
                        if (configModel.getHome_ad().get(i).getAd_type().equalsIgnoreCase("banner_rect") && configModel.getHome_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                            homeAdList.add(configModel.getHome_ad().get(i));
                        }
                    }
                }

                if (configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                    for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                        if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_rect") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                            listingAdList.add(configModel.getListing_ad().get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the context and activity used by fetches, connectivity checks and the item-click cast
     * to BaseActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: preferences, then arguments, then views, then the first fetch, since
        // fetchListResponse reads all three.
        rootView = inflater.inflate(R.layout.tab_layout_reyclerview, container, false);
        if (getActivity() != null) {
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }
        Bundle args = getArguments();
        if (args != null) {
            api = args.getString(ARG_API);
            sectionName = args.getString(ARG_SECTION);
            dimension = args.getString(ARG_DIMEN);
            layout_Type = args.getString(ARG_LAYOUT);
            comingFromPancack=args.getBoolean("comingFromPancake");
            name=args.getString("name");
        }
        initViews(rootView);
        // First fetch is skipped when api or dimension is null or empty, leaving the list empty
        // until a refresh or retry.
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
        Log.e("Tag", "-----onResume-----");

        // Runs on each resume, so setUiForListView works with ad lists from the current cached
        // config.
        getAdsData();
    }


    /**
     * Stops the refresh spinner first; a null response or node hides the loading views but leaves
     * the list alone, and any exception is logged and dropped.
     */
    public void setData(BaseListingModel response, int pageNo) {
        swipeRefreshLayout.setRefreshing(false);
        try {
            loadingBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            if (response != null && response.getNode() != null) {
                fragmentMessageContainer.setVisibility(View.GONE);
                // First call creates the list; a later page 1 clears it and resets
                // adapterItemCount so the following range insert starts at 0.
                if (listItems == null) {
                    listItems = new ArrayList<>();
                } else if (pageNo == 1){
                    listItems.clear();
                    adapterItemCount = 0;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }

                // Ad-node items are added only for page 1, and only from nodes of type "vertical".
                if(pageNo == 1 && response.getAd_node()!=null && response.getAd_node().size()>0){
                    for (int i = 0; i <response.getAd_node().size() ; i++) {
                        if(response.getAd_node().get(i).getType().equalsIgnoreCase("vertical")){
                            for (int j = 0; j <response.getAd_node().get(i).getData().size() ; j++) {
                                // Each ad item of the first page is inserted at index 0, so the
                                // items end up in reverse order and ahead of earlier entries. For
                                // example, data [A, B] leaves the list starting B, A.
                                listItems.add(0,response.getAd_node().get(i).getData().get(j));
                            }
                         }
                      }
                }

                // Vertical nodes with view type "anchor" add their data items one by one,
                // horizontal nodes are added whole as one item, and any other node is ignored.
                if(response.getNode()!=null && response.getNode().size()>0){
                    for (int i = 0; i <response.getNode().size() ; i++) {
                        if(response.getNode().get(i).getType().equalsIgnoreCase("vertical")){
                            if(response.getNode().get(i).getView_type().equalsIgnoreCase("anchor")){
                                // vertical anchor

                                BaseListingDataModel model=new BaseListingDataModel();
                                // Banner shows the response's anchor logo and uses the
                                // "AnchorBanner" view type for the adapter.
                                model.setPost_image(response.getCnbc_anchor_logo());
                                model.setType("vertical");
                                model.setView_type("AnchorBanner");
                                // The synthetic AnchorBanner goes to index 0 on the first page,
                                // ahead of the ad items inserted above, while the anchor data
                                // itself is appended after everything already in the list.
                                if (pageNo == 1) listItems.add(0,model);
                                for (int j = 0; j <response.getNode().get(i).getData().size() ; j++) {
                                    listItems.add(response.getNode().get(i).getData().get(j));
                                }
                             }
                        }else if(response.getNode().get(i).getType().equalsIgnoreCase("horizontal")){
                            // horizontal anchor video
                            listItems.add(response.getNode().get(i));
                            }
                    }
                }

                // Empty result shows the unable-to-fetch message with the retry button visible.
                if (listItems.size() > 0) {
                    homeRecyclerView.setVisibility(View.VISIBLE);
                    setUiForListView(listItems);
                } else {
                    fragmentMessageContainer.setVisibility(View.VISIBLE);
                    String title = getResources().getString(R.string.unable_to_fetch);
                    fragmentMessage.setText(title);
                    fragmentRetry.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Log.e("VXXX", "------ee--------"+e.getMessage());
        }
    }

    /**
     * First call adds ads, builds the adapter and its click listener; later calls add ads and
     * report only new rows: with adapterItemCount 20 and the list grown to 30, it notifies 10
     * items inserted at 20, then reads the count again.
     */
    public void setUiForListView(List<IBaseEntity> listItems) {
        if (listAdapter == null) {


            // Dimension "Home", compared ignoring case, takes the home ad list; any other
            // non-empty or empty dimension takes the listing ad list.
            if(!TextUtils.isEmpty(dimension) && dimension.equalsIgnoreCase("Home")) {
                AllAdData.getInstance().addAdObject(listItems, activity, dimension, homeAdList);
            }else {
                AllAdData.getInstance().addAdObject(listItems, activity, dimension, listingAdList);

            }

            listAdapter = new CommonAdapter(getActivity(), activity, listItems, sectionName);
            homeRecyclerView.setAdapter(listAdapter);
            listAdapter.setOnRecyclerItemClickListener(new CommonAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(CommonAdapter adapter, View view, int index, long value, IBaseEntity entity) {
                    // Clicks are forwarded with the whole list only when online; offline shows a
                    // toast instead.
                    if (Utils.getInstance().isOnline(activity)) {
                        ((BaseActivity) mContext).onItemClickFromActivity(index, value, entity, listItems, param_GA, param_GA);
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                    }
                }


            });
            adapterItemCount = listAdapter.getItemCount();

            listAdapter.notifyDataSetChanged();

        } else {

            if(!TextUtils.isEmpty(dimension) && dimension.equalsIgnoreCase("Home")) {
                AllAdData.getInstance().addAdObject(listItems, activity, dimension, homeAdList);
            }else {
                AllAdData.getInstance().addAdObject(listItems, activity, dimension, listingAdList);

            }
            // After a page-1 refresh the count is 0, so this range covers the whole rebuilt list.
            listAdapter.notifyItemRangeInserted(adapterItemCount, listItems.size() - adapterItemCount);
            adapterItemCount = listAdapter.getItemCount();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before attach or after detach, when getActivity() is null.
        if (getActivity() == null || !isAdded()) return;  // only track when attached
        if (isVisibleToUser) {
            if (sectionName != null){
                if (comingFromPancack){
                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),name+"/"+sectionName + "/", "screen-" + mPageNo + "/");


                }else {
                    // Home and other sections send the same page-view label but different
                    // callArjunApi arguments: "home", "home" versus "newslisting" with the section
                    // name.
                    if (sectionName.equalsIgnoreCase("Home")) {
                        AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),  sectionName + "/", "screen-" + mPageNo + "/");
                        AnalyticsTrack.getInstance().callArjunApi("home","home","","","",getActivity());
                    } else {
                        AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),sectionName + "/", "screen-" + mPageNo + "/");
                        AnalyticsTrack.getInstance().callArjunApi("newslisting",sectionName,"","","",getActivity());
                    }
                }

            }
        }

    }
}
