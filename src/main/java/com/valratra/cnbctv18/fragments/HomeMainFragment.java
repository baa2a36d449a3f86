/*
 * Builds a tabbed home screen with a row of live tickers above it and a banner ad below it.
 * onActivityCreated reads the arguments that getInstance packs, picks the enabled ticker nodes out
 * of the node list, and starts one java.util.Timer per polling ticker. Each timer task posts a
 * Runnable to handler, which calls fetchListResponse with a saved URL and name. The response
 * callback then hands the parsed list to the matching ticker method, which builds or updates its
 * RecyclerView. onPause cancels the timers and onResume restarts them from the saved URLs and
 * names, while the "appdata" preferences hold the ad configuration and the ID of a dismissed
 * breaking story.
 */
package com.valratra.cnbctv18.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.adapters.BreakingTickerAdapter;
import com.valratra.cnbctv18.adapters.HomeViewPager;
import com.valratra.cnbctv18.adapters.LaunchPartnersAdapter;
import com.valratra.cnbctv18.adapters.StockChildViewAdapter;
import com.valratra.cnbctv18.adapters.StockParentViewAdapter;
import com.valratra.cnbctv18.adapters.TrendingTickerAdapter;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BreakingNewsDataModel;
import com.valratra.cnbctv18.model.BreakingNewsModel;
import com.valratra.cnbctv18.model.BreakingNewsNodeModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.MenuNodeDataModel;
import com.valratra.cnbctv18.model.MenuNodeModel;
import com.valratra.cnbctv18.model.StockCCommModel;
import com.valratra.cnbctv18.model.StockCCurrencyModel;
import com.valratra.cnbctv18.model.StockCGlobalMarketModel;
import com.valratra.cnbctv18.model.StockCMarketActionModel;
import com.valratra.cnbctv18.model.TabModel;
import com.valratra.cnbctv18.model.TrendingTickerNewDataModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.PrefrenceHelper;
import com.valratra.cnbctv18.util.Utils;
import com.valratra.cnbctv18.util.widgets.TickerCustomRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lifecycle order matters here. onAttach stores the context, then onCreateView inflates the layout
 * and binds the view fields. Only after that does onActivityCreated read the arguments and start
 * the tickers, so no ticker method may run before onCreateView has finished.
 */
public class HomeMainFragment extends Fragment {
    /**
     * Created in setUpTabs from the menu; stays null when the menu is null or empty.
     */
    private HomeViewPager adapter = null;
    protected TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Seconds between breaking fetches: 30 unless the enabled breaking node gives a non-zero
     * refresh_rate. The value is read only when refreshBreakingTicker schedules its timer, so it
     * must be set before that call.
     */
    private int breakingRefreshRate = 30;
    /**
     * Seconds between stock fetches, with the same 30-second default; getStockListFromNodeList
     * sets it before stockParentTicker starts the stock timer.
     */
    private int stockRefreshRate = 30;
    /**
     * Seconds between trending fetches, with the same 30-second default;
     * getTrendingListFromNodeList sets it before the first refreshTrendingTicker call.
     */
    private int trendingRefreshRateMain = 30;

    private LinearLayout breaking_ticker_layout;
    private TickerCustomRecyclerView breakingRecyclerview;
    private BreakingTickerAdapter breakingTickerAdapter;
    private LinearLayoutManager breakingParentManager;
    /**
     * Data of the enabled breaking node. onActivityCreated schedules a breaking fetch for each
     * entry whose dimension is breaking_news.
     */
    private List<MenuNodeDataModel> breakingNewsParentList;

    private LinearLayout trending_ticker_layout;
    private RecyclerView stockChildRecyclerView;
    private StockChildViewAdapter stockChildViewAdapter;

    private RecyclerView stockParentRecyclerView;
    private StockParentViewAdapter stockParentViewAdapter;
    private LinearLayoutManager stockParentManager;

    private RecyclerView trendingRecyclerView;

    private TrendingTickerAdapter trendingTickerAdapter;
    private LinearLayoutManager trendingParentManager;
    private LinearLayoutManager customRecyclerMngr;
    private View viewRoot;

    private LinearLayout stock_ticker_layout;
    private LinearLayout launch_partners_main_ll;
    private TextView launch_title_txt;
    private TickerCustomRecyclerView launchPartnersRecyclervw;
    private LaunchPartnersAdapter launchPartnersAdapter;
    private LinearLayoutManager launchPartnersManager;

    private ImageView closeBtn;
    private RelativeLayout admobi_bottom;
    private RelativeLayout ticker_parent_layout;
    int cursor = 0;
    /**
     * Opened on the "appdata" file in onCreateView and null until then, so getAdsData and
     * breakingTicker depend on onCreateView having run first.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private List<MenuNodeDataModel> stockWidgetParentList;
    private List<MenuNodeDataModel> launchPartnersList;
    private ImageView trendingADImg;
    private List<MenuNodeDataModel> trendingTickerADList;
    private Context mContext;
    private List<MenuNodeDataModel> trendingTickerList;
    private TextView trendingNoDataText;
    private ToggleButton trendingToggleBtn;
    private ProgressBar mainLoadingBar;
    private List<TabModel> menu = null;
    private FragmentManager childFragMang;
    /**
     * Parsed from the "AdsObject" JSON in getAdsData and kept only as a field.
     */
    private ConfigModel configModel;
    /**
     * Banner code used when comingFromPancack is false and the selected tab reads Home; set from
     * the last enabled banner_ad entry in the home ad list.
     */
    private String homeAdCode;
    /**
     * Banner code used for every other tab, and for all tabs when comingFromPancack is true.
     */
    private String listingAdCode;

    /**
     * Read from the "comingFromPancake" argument. When true, the page-view path starts with name
     * and the listing banner is used for every tab.
     */
    private boolean comingFromPancack = false;
    /**
     * Read from the "name" argument. setUpTabs compares it with "Home" and puts it in the
     * analytics path, so it must be non-null once tabs are built.
     */
    private String name = "";

    /**
     * Shows the breaking strip only when the list is non-empty and its first item has a non-empty
     * title. That item's ID must also differ from the one stored under breakingNewsID, which is
     * the last story dismissed with the close button. For example, if story 42 was closed, later
     * fetches that still return 42 keep the strip hidden until a story with another ID arrives.
     * Items are cast to BreakingNewsDataModel, so the list must hold only that type.
     */
    private void breakingTicker(final List<IBaseEntity> breakingNewsList) {
        if (breakingNewsList != null && breakingNewsList.size() > 0
                && sharedPreferences.getInt("breakingNewsID", 0) != ((BreakingNewsDataModel) breakingNewsList.get(0)).getID().intValue()
                && ((BreakingNewsDataModel) breakingNewsList.get(0)).getPost_title() != null
                && !((BreakingNewsDataModel) breakingNewsList.get(0)).getPost_title().isEmpty()) {
            // The first call builds the adapter and layout manager. The adapter copies its list, so
            // later calls swap in a new adapter with the new list, and then record the new count.
            if (breakingTickerAdapter == null) {
                // The breaking RecyclerView is looked up only here, so breakingRecyclerview stays
                // null until the first story is shown; onResume checks for that before nudging it.
                breakingRecyclerview = viewRoot.findViewById(R.id.breaking_recyclervw);
                breakingTickerAdapter = new BreakingTickerAdapter(mContext, breakingNewsList);
                breakingParentManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                breakingRecyclerview.setLayoutManager(breakingParentManager);
                breakingRecyclerview.setAdapter(breakingTickerAdapter);
                breaking_ticker_layout.setVisibility(View.VISIBLE);
                breakingAdapterItemCount = breakingTickerAdapter.getItemCount();
                breakingTickerAdapter.notifyDataSetChanged();
                // The 1 px nudge starts a scroll, so the idle-state callback below fires and the
                // 20 px drift loop begins.
                breakingRecyclerview.smoothScrollBy(1, 0);
            } else {
                // Passing false to swapAdapter discards the old view holders. The assignment keeps
                // the field pointing at the adapter now on screen, which is the one the click
                // listener below is attached to.
                breakingRecyclerview.swapAdapter(breakingTickerAdapter = new BreakingTickerAdapter(mContext, breakingNewsList), false);
                breaking_ticker_layout.setVisibility(View.VISIBLE);
                breakingAdapterItemCount = breakingTickerAdapter.getItemCount();
            }

            if (null != breakingTickerAdapter) {
                // Clicks go to the host activity together with the whole list. mContext is cast to
                // BaseActivity, so the context received in onAttach must be one.
                breakingTickerAdapter.setOnRecyclerItemClickListener(new BreakingTickerAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onRecyclerItemClick(BreakingTickerAdapter source, View view, int position, long id, IBaseEntity model) {
                        if (model != null) {
                            ((BaseActivity) mContext).onItemClickFromActivity(position, id, model, breakingNewsList, "", "");
                        }
                    }
                });
            }
            final LinearInterpolator breakingLinearInterpolator = new LinearInterpolator();
            // Auto-scroll loop. Each time scrolling settles, the list moves another 20 px with a
            // linear interpolator, so it drifts at a steady pace. When the first visible position
            // is a non-zero multiple of the list size, it jumps back to 0. For example, with 3
            // items it jumps at positions 3, 6 and so on. Each call replaces the earlier listener.
            breakingRecyclerview.clearOnScrollListeners();
            breakingRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // breakingNewsList here is this call's parameter, not the field of the same
                    // name, so the wrap-around uses the size of the list passed to this call.
                    int firstVisibleItemPos = breakingParentManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPos != 0) {
                        // getBreakingTickerData always passes a one-item list, so the size is 1
                        // and every non-zero first visible position resets to 0.
                        if (firstVisibleItemPos % breakingNewsList.size() == 0) {
                            recyclerView.getLayoutManager().scrollToPosition(0);
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.smoothScrollBy(20, 0, breakingLinearInterpolator);
                    }
                }
            });

        } else {
            breaking_ticker_layout.setVisibility(View.GONE);
        }
        // The close listener is set again on every call, whether or not the strip is shown.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                breaking_ticker_layout.setVisibility(View.GONE);
                // Storing the shown item's ID makes later fetches of the same story fail the check
                // at the top, which keeps the strip hidden; the GA event records the dismissal.
                editor.putInt("breakingNewsID", ((BreakingNewsDataModel) breakingNewsList.get(0)).getID()).apply();
                AnalyticsTrack.getInstance().setGAEvents(getActivity(), getString(R.string.breaking_news_GAEvent_Category), getString(R.string.breaking_news_GAEvent_Action), getString(R.string.breaking_news_GAEvent_Label));
            }
        });

    }

    /**
     * Scans the node list for nodes whose dimension equals AppConstants.BREAKING_NEWS, ignoring
     * case. An enabled node (status 1) sets the refresh rate and replaces the contents of
     * breakingNewsParentList with its data; any other status hides the strip. If several nodes
     * match, the last one processed decides. Every node's dimension must be non-null, since
     * equalsIgnoreCase is called on it.
     */
    private void getBreakingNewsListFromNodeList(List<MenuNodeModel> topFetchMenuNodelist) {

        if (topFetchMenuNodelist != null && !topFetchMenuNodelist.isEmpty()) {
            for (int i = 0; i < topFetchMenuNodelist.size(); i++) {
                if (topFetchMenuNodelist.get(i).getDimension().equalsIgnoreCase(AppConstants.BREAKING_NEWS)) {
                    if (topFetchMenuNodelist.get(i).getStatus() == 1) {
                        // A null or 0 refresh_rate falls back to 30 seconds; a rate of 45 later
                        // gives a 45000 ms timer period.
                        breakingRefreshRate = topFetchMenuNodelist.get(i).getRefresh_rate() != null && topFetchMenuNodelist.get(i).getRefresh_rate() != 0 ? topFetchMenuNodelist.get(i).getRefresh_rate() : 30;
                        if (breakingNewsParentList == null) {
                            breakingNewsParentList = new ArrayList<>();
                        } else {
                            breakingNewsParentList.clear();
                        }
                        breakingNewsParentList.addAll(topFetchMenuNodelist.get(i).getData());
                    } else {
                        breaking_ticker_layout.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Acts only on the breaking_news dimension. It takes the first data entry of the first node
     * and wraps it in a new one-item list, so the strip always shows a single story. That node's
     * data list must be non-empty.
     */
    private void getBreakingTickerData(List<IBaseEntity> items, String dimesion) {
        if (dimesion != null && !dimesion.isEmpty() && dimesion.equalsIgnoreCase("breaking_news")) {
            if (items != null && !items.isEmpty() && items.size() > 0 && items.get(0) != null) {
                BreakingNewsNodeModel breakingNewsNodeModel = (BreakingNewsNodeModel) items.get(0);
                List<IBaseEntity> list = new ArrayList<>();
                list.add(breakingNewsNodeModel.getData().get(0));
                breakingTicker(list);
            }
        }
    }

    /**
     * Same scan as the breaking parser, but for AppConstants.STOCKWIDGET nodes. The enabled node's
     * data becomes the category row built by stockParentTicker, and a disabled node hides the
     * stock row.
     */
    private void getStockListFromNodeList(List<MenuNodeModel> topNewsMenuNodelist) {

        if (topNewsMenuNodelist != null && !topNewsMenuNodelist.isEmpty()) {
            for (int i = 0; i < topNewsMenuNodelist.size(); i++) {
                if (topNewsMenuNodelist.get(i).getDimension().equalsIgnoreCase(AppConstants.STOCKWIDGET)) {
                    if (topNewsMenuNodelist.get(i).getStatus() == 1) {
                        stockRefreshRate = topNewsMenuNodelist.get(i).getRefresh_rate() != null && topNewsMenuNodelist.get(i).getRefresh_rate() != 0 ? topNewsMenuNodelist.get(i).getRefresh_rate() : 30;
                        if (stockWidgetParentList == null) {
                            stockWidgetParentList = new ArrayList<>();
                        } else {
                            stockWidgetParentList.clear();
                        }
                        stockWidgetParentList.addAll(topNewsMenuNodelist.get(i).getData());
                    } else {
                        stock_ticker_layout.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Hides the trending row first; trendingTicker shows it again once data arrives. It stores the
     * matching node's dimension in trendingParentDimension, which later becomes the request name,
     * so these fetches take the trending branch of fetchListResponse.
     */
    private void getTrendingListFromNodeList(List<MenuNodeModel> topNewsMenuNodelist) {
        if (topNewsMenuNodelist != null && !topNewsMenuNodelist.isEmpty()) {
            trending_ticker_layout.setVisibility(View.GONE);
            for (int i = 0; i < topNewsMenuNodelist.size(); i++) {
                if (topNewsMenuNodelist.get(i).getDimension().equalsIgnoreCase(AppConstants.TRENDINGTICKER)) {
                    int status = topNewsMenuNodelist.get(i).getStatus();
                    trendingParentDimension = topNewsMenuNodelist.get(i).getDimension();
                    if (status == 1) {
                        trendingRefreshRateMain = topNewsMenuNodelist.get(i).getRefresh_rate() != null && topNewsMenuNodelist.get(i).getRefresh_rate() != 0 ? topNewsMenuNodelist.get(i).getRefresh_rate() : 30;
                        if (trendingTickerList == null) {
                            trendingTickerList = new ArrayList<>();
                        } else {
                            trendingTickerList.clear();
                        }
                        trendingTickerList.addAll(topNewsMenuNodelist.get(i).getData());
                    } else {
                        trending_ticker_layout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Handles the "trending_ticker_ad" node. When it is enabled, the ad image is made visible and,
     * if storysection is set, a page view is logged for it with a trailing slash, so "sec" becomes
     * "sec/".
     */
    private void getTrendingTickerAdList(List<MenuNodeModel> topNewsMenuNodelist) {
        if (topNewsMenuNodelist != null && !topNewsMenuNodelist.isEmpty()) {
            for (int i = 0; i < topNewsMenuNodelist.size(); i++) {
                if (topNewsMenuNodelist.get(i).getDimension().equalsIgnoreCase("trending_ticker_ad")) {
                    if (topNewsMenuNodelist.get(i).getStatus() == 1) {
                        trendingADImg.setVisibility(View.VISIBLE);
                        if(topNewsMenuNodelist.get(i).getStorysection()!=null &&!topNewsMenuNodelist.get(i).getStorysection().isEmpty())
                            AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),topNewsMenuNodelist.get(i).getStorysection()+"/","");
                        if (trendingTickerADList == null) {
                            trendingTickerADList = new ArrayList<>();
                        } else {
                            trendingTickerADList.clear();
                        }
                        trendingTickerADList.addAll(topNewsMenuNodelist.get(i).getData());
                    } else {
                        trendingADImg.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Binds the view fields the other methods use. It runs from onCreateView, so later code can
     * rely on these fields. breakingRecyclerview and stockParentRecyclerView are the exceptions:
     * they are looked up only when their tickers are first built.
     */
    private void initViews(View viewRoot) {
        ticker_parent_layout = (RelativeLayout) viewRoot.findViewById(R.id.ticker_parent_layout);
        viewPager = (ViewPager) viewRoot.findViewById(R.id.home_viewpager);
        mainLoadingBar = (ProgressBar)viewRoot. findViewById(R.id.mainLoadingBar);
         tabLayout = (TabLayout) viewRoot.findViewById(R.id.tabs);

        breaking_ticker_layout = (LinearLayout) viewRoot.findViewById(R.id.breaking_ticker_layout);
        closeBtn = (ImageView) viewRoot.findViewById(R.id.closebtn);

        stock_ticker_layout = (LinearLayout) viewRoot.findViewById(R.id.stock_ticker_layout);
        stockChildRecyclerView = viewRoot.findViewById(R.id.stock_child_recyclerview);

        trending_ticker_layout = (LinearLayout) viewRoot.findViewById(R.id.trending_ticker_layout);
        admobi_bottom = (RelativeLayout) viewRoot.findViewById(R.id.admobi_bottom);

        launch_partners_main_ll = (LinearLayout) viewRoot.findViewById(R.id.launch_partner_layout);
        launch_title_txt = (TextView) viewRoot.findViewById(R.id.launch_title_txt);
        launchPartnersRecyclervw = (TickerCustomRecyclerView) viewRoot.findViewById(R.id.launch_partner_rvw);
        trendingADImg = (ImageView) viewRoot.findViewById(R.id.trending_ad_img);
        trendingRecyclerView = viewRoot.findViewById(R.id.trending_recyclervw);
        trendingToggleBtn = (ToggleButton) viewRoot.findViewById(R.id.trending_toggleButton);
        trendingNoDataText = (TextView) viewRoot.findViewById(R.id.trending_no_data_txt);

    }

    /**
     * Copies the enabled AppConstants.LAUNCH_PARTNERS node into launchPartnersList, logging a page
     * view for its storysection, and then builds the partner row if the list has entries. Unlike
     * the other tickers, it runs only from onActivityCreated and has no refresh timer.
     */
    private void launchPartnersTicker(List<MenuNodeModel> topNewsMenuNodelist) {

        if (topNewsMenuNodelist != null && !topNewsMenuNodelist.isEmpty()) {
            for (int i = 0; i < topNewsMenuNodelist.size(); i++) {
                if (topNewsMenuNodelist.get(i).getDimension().equalsIgnoreCase(AppConstants.LAUNCH_PARTNERS)) {
                    if (topNewsMenuNodelist.get(i).getStatus() == 1) {
                        if(topNewsMenuNodelist.get(i).getStorysection()!=null &&!topNewsMenuNodelist.get(i).getStorysection().isEmpty())
                            AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),topNewsMenuNodelist.get(i).getStorysection()+"/","");
                        if (launchPartnersList == null) {
                            launchPartnersList = new ArrayList<>();
                        } else {
                            launchPartnersList.clear();
                        }
                        launchPartnersList.addAll(topNewsMenuNodelist.get(i).getData());
                    } else {
                        launch_partners_main_ll.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The row is shown only with at least one partner; otherwise the whole partner block is
        // hidden.
        if (launchPartnersList != null && launchPartnersList.size() > 0) {
            launchPartnersAdapter = new LaunchPartnersAdapter(mContext, launchPartnersList);
            launchPartnersManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            launchPartnersRecyclervw.setLayoutManager(launchPartnersManager);
            launchPartnersRecyclervw.setAdapter(launchPartnersAdapter);
            launch_partners_main_ll.setVisibility(View.VISIBLE);
            launch_title_txt.setVisibility(View.VISIBLE);
            launchPartnersRecyclervw.smoothScrollBy(1, 0);
        } else {
            launch_partners_main_ll.setVisibility(View.GONE);
        }

        if (null != launchPartnersAdapter) {
            launchPartnersAdapter.setOnRecyclerItemClickListener(new LaunchPartnersAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(LaunchPartnersAdapter source, View view, int position, long id, MenuNodeDataModel model) {
                    // When online, opens the tapped partner's api_url with ACTION_VIEW. position
                    // indexes launchPartnersList, which the adapter was built from. A missing URL
                    // shows the unable_to_fetch toast, and being offline shows the internet alert
                    // instead.
                    if (Utils.getInstance().isOnline(getActivity())) {
                        if (launchPartnersList != null && launchPartnersList.size() > 0) {
                            if (launchPartnersList.get(position).getApi_url() != null && !launchPartnersList.get(position).getApi_url().isEmpty()) {
                                String url = launchPartnersList.get(position).getApi_url();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.unable_to_fetch), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                    }
                }
            });
            final LinearInterpolator launchPLinearInterpolator = new LinearInterpolator();

            // Same drift loop as the breaking strip. Each idle state moves the row 20 px, and a
            // first visible position that is a non-zero multiple of the list size jumps back to 0;
            // for example, with 4 partners it jumps at position 4.
            launchPartnersRecyclervw.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.smoothScrollBy(20, 0, launchPLinearInterpolator);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPos = launchPartnersManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPos != 0) {
                        if (firstVisibleItemPos % launchPartnersList.size() == 0) {
                            recyclerView.getLayoutManager().scrollToPosition(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Hides the loading bar even when the menu is empty. Tabs are built only while the fragment is
     * attached to an activity, because setUpTabs uses resources and the child fragment manager.
     */
    private void loadMenu(List<TabModel> menuList) {
        mainLoadingBar.setVisibility(View.GONE);

        //ViewPager will hold all the tabs

        if (menuList != null && menuList.size() > 0) {
            if(getActivity() != null && isAdded()){
                setUpTabs(menuList);
            }
        }

    }

    /**
     * Saves the URL and name so the Runnable and onResume can reuse them, then schedules a
     * repeating task: first after 100 ms, then every breakingRefreshRate seconds (30 gives 30000
     * ms). The timer thread only posts updateBreakingTicker to handler, so the fetch and view
     * updates run on the handler's thread. An existing timer is reused; onPause cancels it and
     * sets it to null.
     */
    private void refreshBreakingTicker(final String pageUrl, final String name) {
        pageBreakingUrl = pageUrl;
        breakingName = name;
        if (breakingTickerTimer == null) {
            breakingTickerTimer = new Timer();
        }
        breakingTickerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(updateBreakingTicker);
            }
        }, 100, breakingRefreshRate * 1000);
    }

    /**
     * Same scheme as the breaking refresh, with a 70 ms first delay. The name is the category's
     * dimension, which picks the response type in fetchListResponse.
     */
    private void refreshStockTicker(final String pageUrl, final String name) {
        pageStockUrl = pageUrl;
        stockName = name;
        if (stockTickerTimer == null) {
            stockTickerTimer = new Timer();
        }
        stockTickerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(updateStockTicker);
            }
        }, 70, stockRefreshRate * 1000);
    }

    /**
     * Same scheme with a 50 ms first delay. The name is trendingParentDimension, which routes each
     * fetch to the trending branch.
     */
    private void refreshTrendingTicker(final String pageUrl, final String name) {
        pageTrendingUrl = pageUrl;
        trendingName = name;
        if (trendingTickerTimer == null) {
            trendingTickerTimer = new Timer();
        }
        trendingTickerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(updateTrendingTicker);
            }
        }, 50, trendingRefreshRateMain * 1000);
    }

    /**
     * Fills the row of values under the stock categories. The first call, or the first one after a
     * category tap has cleared stockChildViewAdapter, builds a new adapter. Later timer refreshes
     * pass the new list and dimension to the existing adapter through addItem. A null or empty
     * list hides the stock row.
     */
    private void stockChildTicker(final List<IBaseEntity> items, final String dimension) {
        if (items != null && items.size() > 0) {

            if (stockChildViewAdapter == null) {
                stockChildViewAdapter = new StockChildViewAdapter(mContext, items, dimension);
                customRecyclerMngr = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                stockChildRecyclerView.setLayoutManager(customRecyclerMngr);
                stockChildRecyclerView.setAdapter(stockChildViewAdapter);
                stock_ticker_layout.setVisibility(View.VISIBLE);
                stockChildRecyclerView.setEnabled(false);
                stockChildViewAdapter.notifyDataSetChanged();
            } else {
                stock_ticker_layout.setVisibility(View.VISIBLE);
                stockChildViewAdapter.addItem(items, dimension);
            }
        } else {
            stock_ticker_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the row of stock categories and starts polling the first one straight away. It also
     * logs a GA event whose label wraps the dimension, so rupee gives live_rupee_ticker. items
     * must be non-empty here, which the check above guarantees.
     */
    private void stockParentTicker(final List<MenuNodeDataModel> items) {
        if (items != null && items.size() > 0) {

            // Looked up on each call, so the field refers to the row in the current view tree.
            stockParentRecyclerView = viewRoot.findViewById(R.id.stock_parent_recyclerview);

            stockParentViewAdapter = new StockParentViewAdapter(mContext, items);
            stockParentManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            stockParentRecyclerView.setLayoutManager(stockParentManager);
            stockParentRecyclerView.setAdapter(stockParentViewAdapter);
            refreshStockTicker(items.get(0).getApi_url(), items.get(0).getDimension());
            AnalyticsTrack.getInstance().setGAEvents(getActivity(), getString(R.string.stock_parent_GAEvent_Category), items.get(0).getDimension(), "live_" + items.get(0).getDimension() + "_ticker");


            stockParentViewAdapter.setOnRecyclerItemClickListener(new StockParentViewAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(StockParentViewAdapter source, View view, int position, long id, MenuNodeDataModel model) {
                    // A tap stops the current polling timer and removes any posted fetch. It then
                    // drops the child adapter, so the next response builds a fresh row for the new
                    // category instead of updating the old one. Finally it logs the event and
                    // starts polling the tapped category.
                    stockParentRecyclerView.smoothScrollToPosition(position);
                    if (handler != null && stockTickerTimer!=null) {
                        handler.removeCallbacks(updateStockTicker);
                        stockTickerTimer.cancel();
                        stockTickerTimer=null;
                    }
                    if(stockChildViewAdapter!=null)
                    {
                        stockChildViewAdapter=null;
                    }

                    AnalyticsTrack.getInstance().setGAEvents(getActivity(), getString(R.string.stock_parent_GAEvent_Category), items.get(position).getDimension(), "live_" + items.get(position).getDimension() + "_ticker");
                    refreshStockTicker(items.get(position).getApi_url(), items.get(position).getDimension());
                }
            });
        } else {
            stock_ticker_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the trending row on first data and passes later lists to updateListData. Earlier
     * scroll listeners are cleared before one is added, so repeated refreshes keep a single drift
     * loop.
     */
    private void trendingTicker(final List<IBaseEntity> items, final String dimension) {
        if (items != null && items.size() > 0) {
            if (trendingTickerAdapter == null) {
                trendingTickerAdapter = new TrendingTickerAdapter(mContext, items, dimension);
                trendingParentManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                trendingRecyclerView.setLayoutManager(trendingParentManager);
                trendingRecyclerView.setAdapter(trendingTickerAdapter);
                trendingRecyclerView.smoothScrollBy(1, 0);
                trending_ticker_layout.setVisibility(View.VISIBLE);
                trendingTickerAdapter.notifyDataSetChanged();
            } else {
                trending_ticker_layout.setVisibility(View.VISIBLE);
                trendingTickerAdapter.updateListData(items, dimension);
            }

            final LinearInterpolator trendingLinearInterpolator = new LinearInterpolator();
            trendingRecyclerView.clearOnScrollListeners();
            trendingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.smoothScrollBy(20, 0, trendingLinearInterpolator);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // canScrollHorizontally(1) is false once the row has reached its right end.
                    // Unlike the modulo rule of the other strips, that is what sends this row back
                    // to position 0.
                    if (!recyclerView.canScrollHorizontally(1)) {
                        trendingRecyclerView.scrollToPosition(0);
                    }
                }
            });

        } else {
            trending_ticker_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. All
     * three timer tasks post through it, and onPause removes their Runnables from it.
     */
    Handler handler = new Handler();
    /**
     * Returns the pager to the first tab. viewPagerIndex is updated by the tab listener, so
     * nothing happens when the first tab is already selected or before the views exist.
     */
    public void callTabsFromPancake(){
        if(viewPager!=null && viewPagerIndex !=0)
            viewPager.setCurrentItem(0);

    }
    /**
     * Each Runnable reads the saved URL and name when it runs, so a refresh call that changes them
     * redirects the next tick. The same instances are passed to removeCallbacks when timers stop.
     */
    Runnable updateBreakingTicker = new Runnable() {
        public void run() {
            fetchListResponse(pageBreakingUrl, breakingName);
        }
    };

    Runnable updateTrendingTicker = new Runnable() {
        public void run() {
            fetchListResponse(pageTrendingUrl, trendingName);
        }
    };

    Runnable updateStockTicker = new Runnable() {
        public void run() {
            fetchListResponse(pageStockUrl, stockName);
        }
    };

    /**
     * Reused result lists, one per response type. Each success callback clears and refills its own
     * list before passing it to the ticker method.
     */
    List<IBaseEntity> breakingNewsList;
    List<IBaseEntity> stockChildList;
    List<IBaseEntity> stockCurrentList;
    List<IBaseEntity> stockComoditiesList;
    List<IBaseEntity> stockChildGlobalList;
    List<IBaseEntity> trendingTickerDataList;
    Timer breakingScrolltimer;
    /**
     * Polling timers; null means not running, which the refresh methods and onPause rely on.
     */
    private Timer breakingTickerTimer;
    private Timer trendingTickerTimer;
    private String pageBreakingUrl;
    private String pageTrendingUrl;
    private String pageStockUrl;
    private String breakingName;
    private String trendingName;
    private String stockName;
    /**
     * Dimension of the trending node, used as the fetch name for both toggle entries.
     */
    private String trendingParentDimension;
    /**
     * The adapter item count after the last breaking update.
     */
    private int breakingAdapterItemCount = 0;
    private Timer stockTickerTimer;
    /**
     * Set to true at the first onPause and never reset. onResume therefore restarts timers only
     * when returning from a pause, not on the first resume after onActivityCreated has already
     * started them.
     */
    private boolean isResumed = false;

    /**
     * mContext is the host's context; the breaking click handler casts it to BaseActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    /**
     * Requires the arguments made by getInstance. Ad codes are read before loadMenu so that
     * setUpTabs can place the banner. Each ticker parser runs before the code that starts its
     * timer, because the parser sets the refresh rate that timer uses. A null or empty node list
     * hides the whole ticker area.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menu = getArguments().getParcelableArrayList("array");
        List <MenuNodeModel> topFetchMenuNodelist = getArguments().getParcelableArrayList("stockwidgetlist");
        comingFromPancack = getArguments().getBoolean("comingFromPancake");
        name = getArguments().getString("name");

        getAdsData();

        if(menu!=null)
        loadMenu(menu);

        if (topFetchMenuNodelist != null && !topFetchMenuNodelist.isEmpty()) {
            // Shows the ticker container but starts the stock and partner rows hidden; each
            // becomes visible only when its own data is applied.
            ticker_parent_layout.setVisibility(View.VISIBLE);
            stock_ticker_layout.setVisibility(View.GONE);
            launch_partners_main_ll.setVisibility(View.GONE);
            launchPartnersTicker(topFetchMenuNodelist);

            getBreakingNewsListFromNodeList(topFetchMenuNodelist);
            if (breakingNewsParentList != null && !breakingNewsParentList.isEmpty() && breakingNewsParentList.size() > 0) {
                // Each matching entry schedules another task on the shared breaking timer and
                // overwrites the saved URL and name, so the last matching entry's URL is the one
                // fetched.
                for (int k = 0; k < breakingNewsParentList.size(); k++) {
                    if (breakingNewsParentList.get(k).getDimension().equalsIgnoreCase("breaking_news")) {
                        refreshBreakingTicker(breakingNewsParentList.get(k).getApi_url(), breakingNewsParentList.get(k).getDimension());
                    }
                }
            } else {
                breaking_ticker_layout.setVisibility(View.GONE);
            }

            getStockListFromNodeList(topFetchMenuNodelist);
            if (stockWidgetParentList != null && !stockWidgetParentList.isEmpty()) {
                stockParentTicker(stockWidgetParentList);
            } else {
                stock_ticker_layout.setVisibility(View.GONE);
            }

            getTrendingListFromNodeList(topFetchMenuNodelist);
            getTrendingTickerAdList(topFetchMenuNodelist);
            // The ad image appears only when the first ad entry has an image URL. Glide loads it
            // and falls back to the placeholder drawable on error. A tap opens the first entry's
            // api_url with ACTION_VIEW and does nothing when there is none.
            if (trendingTickerADList != null && trendingTickerADList.size() > 0 && trendingTickerADList.get(0).getImg_url() != null && !trendingTickerADList.get(0).getImg_url().isEmpty()) {
                trendingADImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(trendingTickerADList.get(0).getImg_url()).error(R.drawable.default_ads_placeholder).into(trendingADImg);
            } else {
                trendingADImg.setVisibility(View.GONE);
            }

            trendingADImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trendingTickerADList != null && trendingTickerADList.size() > 0 &&
                            trendingTickerADList.get(0).getApi_url() != null
                            && !trendingTickerADList.get(0).getApi_url().isEmpty()) {
                        String url = trendingTickerADList.get(0).getApi_url();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                }
            });

            if (trendingTickerList != null && !trendingTickerList.isEmpty() && trendingTickerList.size() > 0) {
                // The first trending entry is the default selection: its name labels the toggle
                // and its api_url_new starts polling.
                trendingTitle = trendingTickerList.get(0).getName();
                trendingToggleBtn.setText(trendingTickerList.get(0).getName());
                trendingToggleBtn.setTypeface(Utils.getInstance().getRobotoBoldFont(mContext));

                if (trendingTickerList.get(0).getApi_url_new() != null && !trendingTickerList.get(0).getApi_url_new().isEmpty()) {
                    trendingRecyclerView.setVisibility(View.VISIBLE);
                    trendingNoDataText.setVisibility(View.GONE);
                    refreshTrendingTicker(trendingTickerList.get(0).getApi_url_new(), trendingParentDimension);
                } else {
                    trendingNoDataText.setVisibility(View.VISIBLE);
                    trendingNoDataText.setText(getResources().getString(R.string.no_data));
                    trendingRecyclerView.setVisibility(View.INVISIBLE);
                }

                // The toggle switches only when trendingTickerList has at least two entries. Checked
                // selects entry 1 and unchecked selects entry 0. The chosen entry's name becomes the
                // button label. If the entry has no api_url_new, the "no data" text replaces the
                // list, which is made INVISIBLE so it still takes up its space.
                trendingToggleBtn.setEnabled(trendingTickerList.size() > 1);
                trendingToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            trendingTitle = trendingTickerList.get(1).getName();
                            trendingToggleBtn.setTextOn(trendingTitle);
                            trendingToggleBtn.setTypeface( Utils.getInstance().getRobotoBoldFont(mContext));

                            if (trendingTickerList.get(1).getApi_url_new() != null && !trendingTickerList.get(1).getApi_url_new().isEmpty()) {
                                trendingNoDataText.setVisibility(View.GONE);
                                trendingRecyclerView.setVisibility(View.VISIBLE);
                                // Each toggle change calls refreshTrendingTicker, which replaces
                                // the saved URL, so the next tick fetches the newly chosen entry.
                                refreshTrendingTicker(trendingTickerList.get(1).getApi_url_new(), trendingParentDimension);
                            } else {
                                trendingNoDataText.setVisibility(View.VISIBLE);
                                trendingNoDataText.setText(getResources().getString(R.string.no_data));
                                trendingRecyclerView.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            trendingTitle = trendingTickerList.get(0).getName();
                            trendingToggleBtn.setTextOff(trendingTitle);
                            trendingToggleBtn.setTypeface( Utils.getInstance().getRobotoBoldFont(mContext));

                            if (trendingTickerList.get(0).getApi_url_new() != null && !trendingTickerList.get(0).getApi_url_new().isEmpty()) {
                                trendingRecyclerView.setVisibility(View.VISIBLE);
                                trendingNoDataText.setVisibility(View.GONE);
                                refreshTrendingTicker(trendingTickerList.get(0).getApi_url_new(), trendingParentDimension);
                            } else {
                                trendingRecyclerView.setVisibility(View.INVISIBLE);
                                trendingNoDataText.setVisibility(View.VISIBLE);
                                trendingNoDataText.setText(getResources().getString(R.string.no_data));
                            }

                        }
                    }
                });
            } else {
                trending_ticker_layout.setVisibility(View.GONE);
            }
        } else {
            ticker_parent_layout.setVisibility(View.GONE);
        }
    }
    private int viewPagerIndex;
    private String trendingTitle;

    /**
     * The interstitial shows only when the stored "home_date" is today or unset and "home_count"
     * is below 2; a date from another day counts as none and its count starts again. Each time it
     * shows, the date is stamped as today and the count goes up by one.
     * For example, counts 0 and 1 show the ad, and once the count is 2 it is skipped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.activity_main, container, false);
        childFragMang = getChildFragmentManager();
        // The "appdata" file also stores breakingNewsID, AdsObject and the livetv and video tags.
        // getActivity() must be non-null at this point.
        sharedPreferences = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        initViews(viewRoot);

        String date = PrefrenceHelper.getString(mContext,"home_date");
        int count = PrefrenceHelper.getInt(mContext,"home_count");
        // Example: a stored date from an earlier day with count 2 becomes an empty date with count
        // 0, so the ad shows and count 1 is saved under today's date.
        if (!date.equals(Utils.getCurrentDate())) { date = ""; count = 0; }
        if(date.equals(Utils.getCurrentDate()) || date.equals("")){
            if(count<2){
                PrefrenceHelper.putString(mContext,"home_date",Utils.getCurrentDate());
                PrefrenceHelper.putInt(mContext,"home_count",count+1);
                AllAdData allAdData = new AllAdData();
                allAdData.showIntersitalAd(getActivity());
            }
        }

        return viewRoot;
    }

    /**
     * Runs only after a pause. The timer fields are nulled so each refresh method creates a new
     * Timer, and a ticker restarts only if a URL and name were saved for it. The 1 px nudges
     * restart the drift loops of the breaking and partner strips, which advance only from
     * scroll-idle callbacks.
     */
    @Override
    public void onResume() {
        FragmentActivity activity= getActivity();
        if(isAdded() && activity!=null && isResumed){
            stockTickerTimer=null;
            trendingTickerTimer=null;
            breakingTickerTimer=null;
            breakingScrolltimer=null;
            if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(pageStockUrl)) {
                refreshStockTicker(pageStockUrl, stockName);
            }
            if (!TextUtils.isEmpty(breakingName) && !TextUtils.isEmpty(pageBreakingUrl)) {
                refreshBreakingTicker(pageBreakingUrl, breakingName);
            }
            if (!TextUtils.isEmpty(trendingName) && !TextUtils.isEmpty(pageTrendingUrl)) {
                refreshTrendingTicker(pageTrendingUrl, trendingName);
            }

            if(launchPartnersRecyclervw!=null)
                launchPartnersRecyclervw.smoothScrollBy(1, 0);
            if(breakingRecyclerview!=null)
                breakingRecyclerview.smoothScrollBy(1, 0);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // For each running timer, posted fetches are removed from the handler, then the timer is
        // cancelled, purged and set to null, so no fetch runs while paused. isResumed is set here
        // so the next onResume knows to restart.
        if (handler != null) {
            isResumed=true;
            if (stockTickerTimer != null) {
                handler.removeCallbacks(updateStockTicker);
                stockTickerTimer.cancel();
                stockTickerTimer.purge();
                stockTickerTimer=null;
            }
            if (trendingTickerTimer != null) {
                handler.removeCallbacks(updateTrendingTicker);
                trendingTickerTimer.cancel();
                trendingTickerTimer.purge();
                trendingTickerTimer=null;
            }
            if (breakingTickerTimer != null) {
                handler.removeCallbacks(updateBreakingTicker);
                breakingTickerTimer.cancel();
                breakingTickerTimer.purge();
                breakingTickerTimer=null;
            }

        }
        super.onPause();
    }

    /**
     * Runs one fetch for a ticker, chosen by name, and does nothing when the fragment is detached.
     * Offline, it hides the ticker area and shows a toast, which repeats on every tick until the
     * connection returns. Trending names go to getTrendingDataNew. The breaking_news,
     * sectoral_indices, commodities, global_indices and rupee names each use
     * getStockertListResponse with their own model type, and any other name sends no request.
     */
    public void fetchListResponse(String pageUrl, String name) {
        if(mContext != null && isAdded()){
            if (!Utils.getInstance().isOnline(mContext)) {
                ticker_parent_layout.setVisibility(View.GONE);
                if(mContext != null && isAdded())
                Toast.makeText(mContext, getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
            } else {
                ticker_parent_layout.setVisibility(View.VISIBLE);

                ApiRequestResponse loadrequestResponse = new ApiRequestResponse();
                if (!name.equalsIgnoreCase(AppConstants.TRENDINGTICKER)) {
                    switch (name) {
                        case "breaking_news":
                            loadrequestResponse.getStockertListResponse(mContext, new OnResponseReceiveEvent<BreakingNewsModel>() {

                                @Override
                                public void getSuccess(BreakingNewsModel o) {
                                    // Every success callback follows one pattern: reuse its list,
                                    // clear it, add the new items, then update the ticker, passing
                                    // the captured name on as the dimension.
                                    if (breakingNewsList == null) {
                                        breakingNewsList = new ArrayList<>();
                                    }
                                    if (breakingNewsList.size() > 0) {
                                        breakingNewsList.clear();
                                    }
                                    breakingNewsList.addAll(o.getNode());

                                    if (breakingNewsList != null && !breakingNewsList.isEmpty()) {
                                        getBreakingTickerData(breakingNewsList, name);
                                    }
                                }

                                // A failure returns null and changes nothing, so the ticker keeps
                                // its last data until a later tick succeeds.
                                @Override
                                public BreakingNewsModel getFailure() {
                                    return null;
                                }
                            }, pageUrl, name);
                            break;
                        case "sectoral_indices":
                            loadrequestResponse.getStockertListResponse(mContext, new OnResponseReceiveEvent<StockCMarketActionModel>() {

                                @Override
                                public void getSuccess(StockCMarketActionModel o) {
                                    if (stockChildList == null) {
                                        stockChildList = new ArrayList<>();
                                    }
                                    if (stockChildList.size() > 0) {
                                        stockChildList.clear();
                                    }
                                    // Sectoral and global responses nest their entries under
                                    // getList().getIndices(), while commodities and rupee take
                                    // getList() directly.
                                    stockChildList.addAll(o.getList().getIndices());

                                    if (stockChildList != null && !stockChildList.isEmpty()) {
                                        stockChildTicker(stockChildList, name);
                                    }
                                }

                                @Override
                                public StockCMarketActionModel getFailure() {
                                    return null;
                                }
                            }, pageUrl, name);
                            break;

                        case "commodities":
                            loadrequestResponse.getStockertListResponse(mContext, new OnResponseReceiveEvent<StockCCommModel>() {

                                @Override
                                public void getSuccess(StockCCommModel o) {
                                    if (stockComoditiesList == null) {
                                        stockComoditiesList = new ArrayList<>();
                                    }
                                    if (stockComoditiesList.size() > 0) {
                                        stockComoditiesList.clear();
                                    }
                                    stockComoditiesList.addAll(o.getList());

                                    if (stockComoditiesList != null && !stockComoditiesList.isEmpty()) {
                                        stockChildTicker(stockComoditiesList, name);
                                    }
                                }

                                @Override
                                public StockCCommModel getFailure() {
                                    return null;
                                }
                            }, pageUrl, name);
                            break;

                        case "global_indices":
                            loadrequestResponse.getStockertListResponse(mContext, new OnResponseReceiveEvent<StockCGlobalMarketModel>() {

                                @Override
                                public void getSuccess(StockCGlobalMarketModel o) {
                                    if (stockChildGlobalList == null) {
                                        stockChildGlobalList = new ArrayList<>();
                                    }
                                    if (stockChildGlobalList.size() > 0) {
                                        stockChildGlobalList.clear();
                                    }
                                    stockChildGlobalList.addAll(o.getList().getIndices());

                                    if (stockChildGlobalList != null && !stockChildGlobalList.isEmpty()) {
                                        stockChildTicker(stockChildGlobalList, name);
                                    }
                                }

                                @Override
                                public StockCGlobalMarketModel getFailure() {
                                    return null;
                                }
                            }, pageUrl, name);
                            break;

                        case "rupee":
                            loadrequestResponse.getStockertListResponse(mContext, new OnResponseReceiveEvent<StockCCurrencyModel>() {

                                @Override
                                public void getSuccess(StockCCurrencyModel o) {
                                    if (stockCurrentList == null) {
                                        stockCurrentList = new ArrayList<>();
                                    }
                                    if (stockCurrentList.size() > 0) {
                                        stockCurrentList.clear();
                                    }
                                    stockCurrentList.addAll(o.getList());

                                    if (stockCurrentList != null && !stockCurrentList.isEmpty()) {
                                        stockChildTicker(stockCurrentList, name);
                                    }
                                }

                                @Override
                                public StockCCurrencyModel getFailure() {
                                    return null;
                                }
                            }, pageUrl, name);
                            break;
                    }
                } else if (name.equalsIgnoreCase(AppConstants.TRENDINGTICKER)) {
                    loadrequestResponse.getTrendingDataNew(mContext, new OnResponseReceiveEvent<List<TrendingTickerNewDataModel>>() {

                        @Override
                        public void getSuccess(List<TrendingTickerNewDataModel> o) {
                            if (trendingTickerDataList == null) {
                                trendingTickerDataList = new ArrayList<>();
                            }
                            if (trendingTickerDataList.size() > 0) {
                                trendingTickerDataList.clear();
                            }
                            trendingTickerDataList.addAll(o);

                            if (trendingTickerDataList != null && !trendingTickerDataList.isEmpty()) {
                                trendingTicker(trendingTickerDataList, name);
                            }
                        }

                        @Override
                        public List<TrendingTickerNewDataModel> getFailure() {
                            return null;
                        }
                    }, pageUrl,
                            name);
                }
            }
        }

    }

    /**
     * Builds the pager adapter with the child fragment manager, adds each tab and attaches the
     * TabLayout. When name is Home and there are fewer than 5 tabs, for example 4, the tabs become
     * fixed-width; otherwise the layout's own mode stays. It then selects viewPagerIndex, logs a
     * page view for that tab and loads the bottom banner.
     */
    public void setUpTabs(List<TabModel> menu){

        if(menu!=null && menu.size()>0) {


            adapter = new HomeViewPager(childFragMang,menu,comingFromPancack,name);

            for (int i = 0; i < menu.size(); i++) {
                adapter.addTab(menu.get(i));

            }

            if(name.equalsIgnoreCase("Home") && menu.size()<5)
                tabLayout.setTabMode(TabLayout.MODE_FIXED);

            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
            // Moves the indicator and the pager to the same saved index; on a first setup that
            // index is 0.
            tabLayout.setScrollPosition(  viewPagerIndex, 0f, true);
            viewPager.setCurrentItem(viewPagerIndex);

            if(comingFromPancack){
                // Page paths: with comingFromPancack, section X and tab Y give X/Y/; without it,
                // only Y/.
                AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(), name+"/" + tabLayout.getTabAt(viewPagerIndex).getText().toString()+"/", "screen-1/");
            }else{
                AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(), tabLayout.getTabAt(viewPagerIndex).getText().toString()+"/", "screen-1/");
            }

            AnalyticsTrack.getInstance().callArjunApi("newslisting", tabLayout.getTabAt(viewPagerIndex).getText().toString(), "", "", "",getActivity());

            AppConstants.SELECTED_DRAWER_ITEM_NAME.isEmpty();

            if(admobi_bottom!=null) {
                // The home code is used only when comingFromPancack is false and the tab reads
                // Home; if that code is empty, no banner is loaded and the listing code is not
                // tried. Any other case uses the listing code when it is set.
                if (!comingFromPancack && tabLayout.getTabAt(viewPagerIndex).getText().toString().equalsIgnoreCase("Home")){
                    if (tabLayout.getTabAt(viewPagerIndex).getText().toString().equalsIgnoreCase("Home") && !TextUtils.isEmpty(homeAdCode)) {
                        AllAdData.getInstance().setDfp(mContext, admobi_bottom, AdSize.BANNER, homeAdCode);
                    }} else if (!TextUtils.isEmpty(listingAdCode)) {
                    AllAdData.getInstance().setDfp(mContext, admobi_bottom, AdSize.BANNER, listingAdCode);
                }
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    // viewPagerIndex follows the selection, so callTabsFromPancake and a later
                    // setUpTabs start from the current tab; the banner choice below repeats the
                    // rule used at setup.
                    viewPagerIndex=tab.getPosition();

                    if(admobi_bottom!=null) {
                        if (!comingFromPancack &&tab.getText().toString().equalsIgnoreCase("Home")){
                        if (tab.getText().toString().equalsIgnoreCase("Home") && !TextUtils.isEmpty(homeAdCode)) {
                            AllAdData.getInstance().setDfp(mContext, admobi_bottom, AdSize.BANNER, homeAdCode);
                        }}else if (!TextUtils.isEmpty(listingAdCode)) {
                            AllAdData.getInstance().setDfp(mContext, admobi_bottom, AdSize.BANNER, listingAdCode);
                        }
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Reads the ad configuration stored as JSON under AdsObject. For the home and listing lists,
     * it keeps the code of the last entry with ad_type banner_ad and status "1". For video tags,
     * it writes the livetv and video codes back to the same preferences, or an empty string when a
     * tag's status is not "1". It does nothing until onCreateView has bound admobi_bottom.
     */
    public void getAdsData() {
        if (admobi_bottom != null) {
            Gson gson = new Gson();
            String json = sharedPreferences.getString("AdsObject", "");
            if (json != null) {
                configModel = gson.fromJson(json, ConfigModel.class);
                if (configModel != null) {
                    if (configModel.getHome_ad() != null && configModel.getHome_ad().size() > 0) {
                        for (int i = 0; i < configModel.getHome_ad().size(); i++) {
                            // Each entry's ad_type and status must be non-null, since
                            // equalsIgnoreCase is called on them.
                            if (configModel.getHome_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad") && configModel.getHome_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                                homeAdCode = configModel.getHome_ad().get(i).getAdcode();
                            }
                        }
                    }
                    if (configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                        for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                            if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                                listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                            }
                        }
                    }
                    if (configModel.getVideo_ad_tag() != null && configModel.getVideo_ad_tag().size() > 0) {
                        for (int i = 0; i < configModel.getVideo_ad_tag().size(); i++) {
                            // Only the livetv and video tag types are written; other types are
                            // ignored.
                            if (configModel.getVideo_ad_tag().get(i).getAd_type().equalsIgnoreCase("livetv")) {
                                if (!configModel.getVideo_ad_tag().get(i).getStatus().equalsIgnoreCase("1")) {
                                    editor.putString("livetv", "").apply();
                                } else {
                                    editor.putString("livetv", configModel.getVideo_ad_tag().get(i).getAdcode()).apply();
                                }
                            } else if (configModel.getVideo_ad_tag().get(i).getAd_type().equalsIgnoreCase("video")) {
                                if (!configModel.getVideo_ad_tag().get(i).getStatus().equalsIgnoreCase("1")) {
                                    editor.putString("video", "").apply();
                                } else {
                                    editor.putString("video", configModel.getVideo_ad_tag().get(i).getAdcode()).apply();
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Creates a new fragment and does not use this instance's state. The Bundle keys must match
     * the ones read in onActivityCreated. Both lists are cast to ArrayList, so at run time each
     * must be an ArrayList or null.
     */
    public Fragment getInstance(List<TabModel> list, List<MenuNodeModel> topFetchMenuNodelist, boolean comingFromPancack, String name){
        Fragment fragment;
        fragment = new HomeMainFragment();

        Bundle bundle  = new Bundle();
        bundle.putParcelableArrayList("array",(ArrayList)list);
        bundle.putParcelableArrayList("stockwidgetlist",(ArrayList)topFetchMenuNodelist);
        bundle.putBoolean("comingFromPancake",comingFromPancack);
        bundle.putString("name",name);
        fragment.setArguments(bundle);
        return fragment;
    }

}
