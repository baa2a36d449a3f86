/*
 * Shows a paged list of show entries in a RecyclerView, loaded from the API when online or from a
 * local database cache when offline. onCreateView reads the arguments and the "appdata"
 * preferences, wires the views through initViews and requests page 1 through fetchListResponse;
 * swipe-to-refresh and both retry controls restart from page 1 through refreshData. Each response
 * goes to setData, which merges its items into listItems and passes them to setUiForListView,
 * where ad entries are inserted and the CommonAdapter is created or notified. onResume rebuilds
 * the ad lists from the stored "AdsObject" JSON, and the "ExpiredStatus"/"ExpiredDate" preferences
 * keep a five-hour window that sets the dbStatus flag sent with each request.
 */
package com.valratra.cnbctv18.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.TagListingActivity;
import com.valratra.cnbctv18.adapters.CommonAdapter;
import com.valratra.cnbctv18.database.CnbcTvDBManager;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.TvShowsListModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShowFragment extends Fragment  {
    public RelativeLayout bottomAd;
    private static final String TAG = ShowFragment.class.getSimpleName();

    private static final String ARG_API = "api";
    private static final String ARG_SECTION = "section_name";
    private static final String ARG_DIMEN = "dimen_name";
    private static final String ARG_LAYOUT = "layout_type";
    /**
     * Adapter item count after the last list update; setUiForListView uses it as the start
     * position when reporting newly appended rows.
     */
    private int adapterItemCount = 0;
    /**
     * Page to request; refreshData resets it to 1, and the analytics label in setUserVisibleHint
     * reads it as "screen-<page>/".
     */
    private int mPageNo = 1;
    private String api;
    /**
     * Passed as both tracking arguments to the host activity's click handler; nothing in this
     * class assigns it, so it stays empty.
     */
    private String param_GA = "";
    private String name = "";

    private String sectionName;
    private String dimension;
    private String layout_Type;

    /**
     * The same list object is handed to CommonAdapter, so adding to or clearing it changes what
     * the adapter shows; setData clears it only for page 1.
     */
    List<IBaseEntity> listItems;

    private Context mContext;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView homeRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private CommonAdapter listAdapter;
    private ProgressBar loadingBar;
    private TextView loadingText;
    private Button fragmentRetry;
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    private RelativeLayout no_internet;
    private LinearLayout fragmentMessageContainer;
    private TextView fragmentMessage, retry_data;

    Activity activity;
    private View rootView;
    private ConfigModel configModel;
    /**
     * Filled by getAdsData with enabled "banner_rect" entries; setUiForListView uses the home list
     * when dimension is "Home" and the listing list otherwise.
     */
    private List<IBaseEntity> homeAdList;
    private List<IBaseEntity> listingAdList;
    /**
     * Read from the "comingFromPancake" argument; when true, page views are tracked under name
     * plus section instead of the section alone.
     */
    private boolean comingFromPancack = false;

    /**
     * Looks up every view and attaches the refresh and retry listeners. It uses activity for the
     * layout manager, so it has to run after onAttach has stored it.
     */
    private void initViews(View rootView) {
        homeRecyclerView = (RecyclerView) rootView.findViewById(R.id.homeRecyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_to_refresh_layout);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingBar);
        loadingText = (TextView) rootView.findViewById(R.id.loadingText);
        bottomAd = (RelativeLayout) rootView.findViewById(R.id.admobi_bottom);
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ed2824"), android.graphics.PorterDuff.Mode.SRC_ATOP);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Vertical and not reversed, so items appear top to bottom in list order.
        mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        homeRecyclerView.setLongClickable(true);
        homeRecyclerView.setLayoutManager(mLayoutManager);

        fragmentMessageContainer = (LinearLayout) rootView.findViewById(R.id.fragmentMessageContainer);
        fragmentMessage = (TextView) rootView.findViewById(R.id.fragmentMessage);
        fragmentRetry = (Button) rootView.findViewById(R.id.fragmentRetry);
        // The retry button and the retry text in the no-internet banner both call refreshData, so
        // either one restarts from page 1.
        fragmentRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Tag","-------RETRY -fragmentRetry------");
                refreshData();
            }
        });
        no_internet = (RelativeLayout) rootView.findViewById(R.id.no_internet);
        retry_data = (TextView) rootView.findViewById(R.id.retry);
        retry_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Tag","-------RETRY -retry_data------");
                refreshData();

            }
        });
    }

    /**
     * Stores the arguments in a Bundle so they can be read again in onCreateView. The literal keys
     * "comingFromPancake" and "name" must match the keys read there.
     */
    public static ShowFragment newInstance(String api, String section, String dimen_name,boolean comingfrompancake, String name) {
        ShowFragment fragment = new ShowFragment();

        Bundle args = new Bundle();
        args.putString(ARG_API, api);
        args.putString(ARG_SECTION, section);
        args.putString(ARG_DIMEN, dimen_name);
        args.putBoolean("comingFromPancake",comingfrompancake);
        args.putString("name",name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resetting the page to 1 makes setData clear the current list before adding the new results
     * instead of appending to them.
     */
    private void refreshData() {
        mPageNo = 1;
        fetchListResponse(dimension, api, mPageNo);
    }
    /**
     * True only when a stored five-hour window has just expired; it is passed unchanged to
     * getShowsListResponse.
     */
    boolean dbStatus=false;
    public void fetchListResponse(final String dimen_name, String sectionApi, final int pageno){
        ApiRequestResponse apiRequestResponse;

        // Example: a successful load at time T stores ExpiredDate T+5h and sets ExpiredStatus. A
        // fetch at T+1h finds the date still ahead and leaves dbStatus false; a fetch at T+6h
        // clears ExpiredStatus and sets dbStatus true. With no earlier success, check is false and
        // dbStatus stays false.
        boolean check=prefernce.getBoolean("ExpiredStatus",false);
        long endDate=prefernce.getLong("ExpiredDate",-1);

        if(check && endDate<System.currentTimeMillis())
        {
            editor.putBoolean("ExpiredStatus",false);
            dbStatus=true;
            editor.apply();
        }
        else
        {
            dbStatus=false;
        }
        // Adds the page as a query parameter; for page 2 the suffix is "&p=2". The leading
        // ampersand assumes api already has a query part.
        sectionApi = sectionApi + "&p=" + pageno;
        Utils utils = Utils.getInstance();
        if (!utils.isOnline(activity)) {

            // Offline: show cached data from the database if storage access is granted
            int readExternal= ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeExternal= ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Cached data is read only when both storage permissions are granted; otherwise the
            // code goes straight to the need-internet message.
            if(readExternal==PackageManager.PERMISSION_GRANTED && writeExternal==PackageManager.PERMISSION_GRANTED)
            {
                CnbcTvDBManager cnbcTvDBManager=new CnbcTvDBManager(mContext);
                // Loads the cached JSON for this dimension and page and parses it with Gson. If
                // nothing is cached, mItem is null and the code falls through to the message
                // below.
                String data=cnbcTvDBManager.getCategoryData(dimen_name,pageno);

                Gson gson = new Gson();

                TvShowsListModel mItem =gson.fromJson(data, TvShowsListModel.class);
                if(mItem!=null) {
                    // The no-internet banner stays visible above the cached list, so the user can
                    // see the data is not live.
                    no_internet.setVisibility(View.VISIBLE);
                    setData(mItem,pageno);
                    return;
                }
            }


            // There is no usable cache, so the list and banner are hidden and only the
            // need-internet message with its retry control is shown.
            no_internet.setVisibility(View.GONE);
            homeRecyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            fragmentMessageContainer.setVisibility(View.VISIBLE);
            fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
            return;


        }else {
            // Online path: clears any earlier offline banner or message and shows the spinner
            // until a callback arrives.
            no_internet.setVisibility(View.GONE);
            fragmentMessageContainer.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
            apiRequestResponse = new ApiRequestResponse();
            OnResponseReceiveEvent onResponseReceiveEvent = new OnResponseReceiveEvent<TvShowsListModel>() {
                @Override
                public TvShowsListModel getFailure() {
                    Log.e("VXXX","------getFailure--------");
                    // The callback can arrive after the fragment has been detached, so the views
                    // and resources are touched only while it is still attached.
                    if (activity != null && isAdded()) {
                        loadingBar.setVisibility(View.GONE);
                        loadingText.setVisibility(View.GONE);
                        homeRecyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        fragmentMessageContainer.setVisibility(View.VISIBLE);
                        if(isAdded()) {
                            Utils utils = Utils.getInstance();

                            // Connectivity is checked again so the message tells a dropped
                            // connection apart from a server or parse failure.
                            if (!utils.isOnline(activity)) {
                                fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                            } else {
                                fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                            }
                        }
                    }
                    // The interface declares a return type, but nothing here makes use of the null
                    // that is returned.
                    return null;
                }

                @Override
                public void getSuccess(TvShowsListModel response) {
                    // After the data is shown, a new five-hour window starts only when none is
                    // active. Later successes within the window do not push ExpiredDate forward.
                    setData(response,pageno);
                    if(!prefernce.getBoolean("ExpiredStatus",false)) {
                        editor.putLong("ExpiredDate", System.currentTimeMillis() + TimeUnit.HOURS.toMillis(5));
                        editor.putBoolean("ExpiredStatus", true);
                        editor.apply();
                    }
                }
            };
            apiRequestResponse.getShowsListResponse(mContext, onResponseReceiveEvent, dimen_name, sectionApi, pageno,dbStatus);
        }
    }

    /**
     * Rebuilds both ad lists from the "AdsObject" preference JSON. An entry is kept only when its
     * ad type is "banner_rect" and its status is "1", compared without case. When the JSON is
     * missing or empty, both lists stay empty but are not null.
     */
    public void getAdsData()
    {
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
        String json = prefernce.getString("AdsObject", "");
        if (!TextUtils.isEmpty(json)) {
            configModel = gson.fromJson(json, ConfigModel.class);
            if (configModel != null) {


                if (configModel.getHome_ad() != null && configModel.getHome_ad().size() > 0) {
                    for (int i = 0; i < configModel.getHome_ad().size(); i++) {
                        if (configModel.getHome_ad().get(i).getAd_type().equalsIgnoreCase("banner_rect") && configModel.getHome_ad().get(i).getStatus().equalsIgnoreCase("1"))
                            homeAdList.add(configModel.getHome_ad().get(i));

                    }

                }
                if (configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                    for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                      if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_rect") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1"))
                          listingAdList.add(configModel.getListing_ad().get(i));

                    }

                }
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both references are stored for later use by fetchListResponse, the Toast and the click
        // forwarding, which run outside the lifecycle methods.
        mContext = context;
        activity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_layout_reyclerview, container, false);
        if (getActivity() != null) {
            // Opens the private "appdata" preferences. fetchListResponse and getAdsData read them,
            // and the success callback writes to them through editor.
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }


        Bundle bundle = this.getArguments();
        if (bundle != null) {
            api = bundle.getString(ARG_API);
            sectionName = bundle.getString(ARG_SECTION);
            dimension = bundle.getString(ARG_DIMEN);
            layout_Type = bundle.getString(ARG_LAYOUT);
            comingFromPancack =bundle.getBoolean("comingFromPancake");
            name = bundle.getString("name");
        }
        initViews(rootView);
        // The first load runs only when both the API and the dimension are present, because the
        // dimension is also the key for the offline cache.
        if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(dimension))
        fetchListResponse(dimension, api, mPageNo);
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
        // The ad lists are rebuilt on every resume, so later list updates use the most recently
        // stored ad configuration.
        getAdsData();

    }

    /**
     * Stops the refresh indicator and the spinner, then returns early when the response or its
     * previous-shows data is null, which leaves the current list as it was. Page 1 replaces the
     * list; any other page appends to it. Exceptions are only logged.
     */
    public void setData(final TvShowsListModel mItem, int pageno) {

        swipeRefreshLayout.setRefreshing(false);
        try {
            loadingBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            if(mItem ==null || mItem.getPrevious_showsModel() == null || mItem.getPrevious_showsModel().getData()== null){
                return;
            }
            fragmentMessageContainer.setVisibility(View.GONE);
            // The first response creates the list; after that, a page 1 response empties it and
            // notifies the adapter before the new items are added.
            if (listItems == null) {
                listItems = new ArrayList<>();
            } else {
                if (pageno == 1) {
                    listItems.clear();
                    listAdapter.notifyDataSetChanged();
                }
            }
            for(int i=0;i<mItem.getPrevious_showsModel().getData().size();i++)
            {
                listItems.add(mItem.getPrevious_showsModel().getData().get(i));
            }
            // An empty result shows the unable-to-fetch message with the retry button instead of
            // an empty list.
            if (listItems.size() > 0) {
                homeRecyclerView.setVisibility(View.VISIBLE);
                setUiForListView(listItems);
            } else {
                fragmentMessageContainer.setVisibility(View.VISIBLE);
                fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                fragmentRetry.setVisibility(View.VISIBLE);
            }



        }catch (Exception e)
        {
            Log.e("VXXX","------ee--------"+e.getMessage());
        }

    }

    /**
     * Ad entries are inserted into the shared list before the adapter sees it. The first call
     * creates the adapter and its click listener. Later calls treat everything past
     * adapterItemCount as new: with adapterItemCount 12 and 24 entries in listItems, it reports 12
     * insertions starting at position 12.
     */
    public void setUiForListView(List<IBaseEntity> listItems) {
        if (listAdapter == null) {
            if(!TextUtils.isEmpty(dimension) && dimension.equalsIgnoreCase("Home"))
            AllAdData.getInstance().addAdObject(listItems,activity,dimension,homeAdList);
            else
                AllAdData.getInstance().addAdObject(listItems,activity,dimension,listingAdList);
            listAdapter = new CommonAdapter(getActivity(), activity, listItems, sectionName);
            homeRecyclerView.setAdapter(listAdapter);
            listAdapter.setOnRecyclerItemClickListener(new CommonAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(CommonAdapter adapter, View view, final int position, long positionId, final IBaseEntity baseEntity) {
                    // A click is forwarded to the host only while the device is online. Only
                    // BaseActivity and TagListingActivity hosts get the click; any other host
                    // ignores it. When offline, a Toast is shown instead.
                    if (Utils.getInstance().isOnline(activity)) {
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).onItemClickFromActivity(position, positionId, baseEntity, listItems, param_GA, param_GA);
                        } else if (mContext instanceof TagListingActivity) {
                            ((TagListingActivity) mContext).onItemClickFromActivity(position, positionId, baseEntity, listItems, param_GA, param_GA);
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The count is taken after ad insertion, so the next append starts its insert range
            // after both items and ads.
            adapterItemCount = listAdapter.getItemCount();
            listAdapter.notifyDataSetChanged();
        } else {
            if(!TextUtils.isEmpty(dimension) && dimension.equalsIgnoreCase("Home"))
                AllAdData.getInstance().addAdObject(listItems,activity,dimension,homeAdList);
            else
                AllAdData.getInstance().addAdObject(listItems,activity,dimension,listingAdList);
            listAdapter.notifyItemRangeInserted(adapterItemCount, listItems.size() - adapterItemCount);
            adapterItemCount = listAdapter.getItemCount();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getActivity() != null && isAdded()) {
            if (isVisibleToUser) {
                String track_name = sectionName;
                if (track_name != null) {
                    if(comingFromPancack)
                        AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(), name+"/"+track_name + "/", "screen-" + mPageNo + "/");
                    else {
                        if (track_name.equalsIgnoreCase("Home")) {
                            AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(), track_name + "/", "screen-" + mPageNo + "/");
                            AnalyticsTrack.getInstance().callArjunApi("home","home","","","",getActivity());
                        } else {
                            AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(), track_name + "/", "screen-" + mPageNo + "/");
                            AnalyticsTrack.getInstance().callArjunApi("newslisting",track_name,"","","",getActivity());
                        }
                    }
                }

            }
        }

    }

}
