/*
 * Runs the app's main screen: a toolbar, a navigation drawer, and a frame where the home and
 * section fragments are stacked. On create it asks for storage permissions. It then either opens a
 * notification's web URL in an external browser or loads the menu model: from the network when
 * online, otherwise from JSON cached in the local database. setData walks the menu nodes by
 * dimension. It fills the drawer, the home tabs and the search and setting lists, stores URLs in
 * the "appdata" preferences, and starts a config request that can show the update or device-help
 * dialogs. Drawer clicks and item-click callbacks become fragment transactions or activity starts,
 * with article lists passed as intent extras.
 */
package com.valratra.cnbctv18.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.adapters.DrawerListAdapter;
import com.valratra.cnbctv18.database.CnbcTvDBManager;
import com.valratra.cnbctv18.fragments.HomeMainFragment;
import com.valratra.cnbctv18.fragments.ListingWithoutTabFragment;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.interfaces.ItemClickFromActivity;
import com.valratra.cnbctv18.interfaces.SelectedBundle;
import com.valratra.cnbctv18.interfaces.TickerVisibilityListener;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.BreakingNewsDataModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.DeviceInstruction;
import com.valratra.cnbctv18.model.LiveTvShowDataModel;
import com.valratra.cnbctv18.model.MenuModel;
import com.valratra.cnbctv18.model.MenuNodeDataModel;
import com.valratra.cnbctv18.model.MenuNodeModel;
import com.valratra.cnbctv18.model.MenuSubcategoryModel;
import com.valratra.cnbctv18.model.TabModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.pushnotification.fcm.FCMRegistration;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.PrefrenceHelper;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the drawer adapter's click listener, the item-click target for listing content and a
 * ticker-visibility listener. Its tab, search, setting and drawer lists are static, so every
 * instance in the process shares them, and each menu load refills them in place rather than
 * replacing them.
 */
public class BaseActivity extends androidx.appcompat.app.AppCompatActivity implements ItemClickFromActivity,
        DrawerListAdapter.OnRecyclerItemClickListener, TickerVisibilityListener {
    private static final String TAG = "BaseActivity";

    /**
     * The same constant is used by requestRuntimePermissions, by the retry in showOKCancelMessage
     * and by the check in onRequestPermissionsResult. Each of those requests is therefore routed
     * back to the same handler.
     */
    public static final int PERMISSION_REQUEST_CODE = 200;
    public static Context context;
    /**
     * Written only while onItemClickFromActivity walks a list, and read there to decide whether a
     * game page opens directly in a browser. Because the field is static, it keeps the value from
     * an earlier call when no branch in the current loop assigns it.
     */
    private static String GAMEPAGE = "";
    /**
     * Holds the tabs for whatever page is being built. setData fills it from the tab-menu node,
     * and onRecyclerItemClick clears it on every click and refills it from a drawer item's
     * subcategories.
     */
    private static List<TabModel> tabModelList;
    /**
     * A separate copy of the home tabs made in callHomePage. Clearing tabModelList on a drawer
     * click leaves its contents untouched.
     */
    private static List<TabModel> homeTabModelList;
    /**
     * Null until a setting node arrives in setData. It is passed as a parcelable list extra to
     * SettingsActivity, and the device-help dialog checks it before opening settings.
     */
    private static List<MenuNodeDataModel> settingListData = null;
    /**
     * Null until a search node arrives. onOptionsItemSelected passes it, possibly still null, to
     * SearchActivity.
     */
    private static List<MenuNodeDataModel> searchListData = null;
    /**
     * A copy of the drawer node's items taken before the synthetic Setting entry is appended to
     * the node's own list. It therefore never contains that entry.
     */
    private static List<MenuNodeDataModel> menuNodeDataModelList;
    /**
     * Argument keys read by ListingWithoutTabFragment, filled in the last branch of
     * onRecyclerItemClick.
     */
    private final String ARG_API = "api";
    private final String ARG_SECTION = "section_name";
    private final String ARG_DIMEN = "dimen_name";
    /**
     * Assigned from the config in isUpdateAppVersionNew. The Skip button reads its own copy from
     * the config instead of this field.
     */
    int skipDays = 0;
    /**
     * Replaced with a fresh instance by each call to callHomePage or callPancakePage.
     */
    HomeMainFragment homeMainFragment;
    private BaseActivity base;
    private Uri appLinkData;
    private ImageView liveTv_imageView;
    private String appLinkAction;
    private DrawerLayout mDrawerLayout;
    private RecyclerView mDrawerList;
    private DrawerListAdapter mDrawerListAdapter;
    private LinearLayoutManager mLayoutManager;
    private RelativeLayout handle_blank_page;
    private ProgressBar loadingBar;
    private LinearLayout fragmentMessageContainer;
    private TextView fragmentMessage;
    private Button fragmentRetry;
    private SelectedBundle selectedBundle;
    /**
     * Both point at the "appdata" preferences. One editor is shared by all writes. Writes that a
     * later read depends on at once use commit; the rest use apply.
     */
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    /**
     * Filled from the "email" node and handed to SettingsActivity as the "email" extra; it stays
     * empty if that node is missing.
     */
    private String email_api = "";
    /**
     * Set from the launch intent. Together with weburl, it decides whether onCreate opens a
     * browser or loads the menu.
     */
    private boolean comingFromNotification = false;
    private String weburl = "";
    /**
     * Reused across breaking-news clicks. It is cleared and rebuilt each time, then passed as the
     * article object list.
     */
    private ArrayList<BaseListingDataModel> appsflyerArticleList;
    private String gameUrl = "";

    /**
     * Adds the home page to the frame. The tag and back-stack name "HOME" matter elsewhere: the
     * Home drawer branch finds the fragment by this tag, and removeAllUpperScreen keeps entries
     * with this name. The fragment is added rather than replaced, so later pages stack on top of
     * it.
     */
    public void callHomePage(List<TabModel> tabModelLists, List<MenuNodeModel> menuNodeModelList) {
        // Creates the static copy on first use and empties it afterwards. If the copy were
        // replaced instead, a previous list object would keep stale tabs.
        if (homeTabModelList == null) {
            homeTabModelList = new ArrayList<>();
        } else {
            homeTabModelList.clear();
        }

        homeTabModelList.addAll(tabModelLists);

        // The fragment committed is whatever getInstance returns, called on this new instance. The
        // empty Bundle set here is only on the instance used for that call.
        homeMainFragment = new HomeMainFragment();
        Bundle args = new Bundle();
        homeMainFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.activity_frame, homeMainFragment.getInstance(tabModelLists, menuNodeModelList, false, "Home"), "HOME");
        fragmentTransaction.addToBackStack("HOME");
        fragmentTransaction.commit();
        // Home is the end of the initial load, so the spinner shown by fetchNavData is hidden
        // here.
        loadingBar.setVisibility(View.GONE);
    }

    public void setOnBundleSelected(SelectedBundle selectedBundle) {
        this.selectedBundle = selectedBundle;
    }

    /**
     * Opens a drawer item that has subcategories as a tabbed page. It first queues pops for every
     * non-home entry, so only one section page sits above home. It then adds a HomeMainFragment
     * built with the item's tabs, no menu nodes, flag true and the item name, tagged and stacked
     * as "PAN".
     */
    public void callPancakePage(List<TabModel> tabModelLists, String dimention) {

        removeAllUpperScreen();

        homeMainFragment = new HomeMainFragment();
        Bundle args = new Bundle();
        homeMainFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.activity_frame, homeMainFragment.getInstance(tabModelLists, null, true, dimention), "PAN");
        fragmentTransaction.addToBackStack("PAN");
        fragmentTransaction.commit();
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Back behaviour depends on the stack depth. With only the HOME entry left (count 1), back
     * closes the activity. With a PAN page above home (count 2), default handling pops it. Before
     * the menu has loaded (count 0), default handling also runs.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragment = getSupportFragmentManager();
        // When getBackStackEntryCount() reports 1, back finishes the activity instead of going to the default
        // handling.
        if (fragment.getBackStackEntryCount() == 1) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The sequence is: inflate the drawer layout; then, only if the activity frame exists, set up
     * the toolbar and views; request permissions without waiting for the result; and pick between
     * the notification browser path and the menu load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer_main);
        base = BaseActivity.this;

        // The same "appdata" file is read again in isUpdateAppVersionNew and written by the update
        // dialog's Skip button.
        prefernce = getSharedPreferences("appdata", MODE_PRIVATE);
        editor = prefernce.edit();
        RelativeLayout activityFrame;
        activityFrame = (RelativeLayout) BaseActivity.this.findViewById(R.id.activity_frame);
        // Without the frame none of the views exist, so setup, permissions and the menu load are
        // all skipped.
        if (activityFrame != null) {
            // Initialize Toolbar
            setUpActionBar();

            // Initialize all views & Add Listeners
            initViews();
            // The request is asynchronous. The menu load below starts at once and does not depend
            // on the permission result.
            if (!checkRuntimePermissions()) requestRuntimePermissions();

            Intent intent = getIntent();
            // True only when the extra is present and set to true; a missing extra counts as
            // false.
            comingFromNotification = (intent != null && intent.hasExtra("comingFromNotification")) ? intent.getBooleanExtra("comingFromNotification", false) : false;

            // weburl stays empty when the extra is missing, so the check below falls through to
            // fetchNavData.
            if (intent.hasExtra("weburl"))
                weburl = intent.getStringExtra("weburl");

            // Fetch navigation data and set
            if (comingFromNotification && !weburl.equals(""))
                openExternalBrowser(weburl);
            else
                fetchNavData();
        }

    }

    /**
     * True only when both read and write storage are granted; one missing grant makes onCreate
     * request both again.
     */
    private boolean checkRuntimePermissions() {
        int ReadExtStorage = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int WriteExtStorage = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return ReadExtStorage == PackageManager.PERMISSION_GRANTED && WriteExtStorage == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both permissions go in one request. Their results arrive in onRequestPermissionsResult in
     * this order: read at index 0, write at index 1.
     */
    public void requestRuntimePermissions() {
        String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        androidx.core.app.ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * The guard returns for a null item, a null dimension, a null has_sub, any subcategory list,
     * or has_sub true. After that, "podcast" and "Home" also return. For example, an item with
     * has_sub false, no subcategories and dimension "markets" passes every check.
     */
    private void callAppsFlyerEvent(int position, MenuNodeDataModel dataModel) {

        if (dataModel == null ||
                dataModel.getDimension() == null ||
                dataModel.getHas_sub() == null ||
                (dataModel.getSubcategory() != null || // if null --- event is not called
                        (dataModel.getHas_sub() != null &&
                                dataModel.getHas_sub().equals(true)))) {
            return;
        }

        if (dataModel.getDimension().equalsIgnoreCase("podcast")) {
            return;
        }

        if (dataModel.getDimension().equalsIgnoreCase("Home"))
            return;

        dataModel.getName();
    }

    /**
     * Online, it shows the spinner and requests the menu; the callbacks either hand the model to
     * setData or show the blank page with a message. Offline, it parses the cached menu JSON and
     * uses it only when it has at least one node. The retry button calls this again.
     */
    private void fetchNavData() {
        if (Utils.getInstance().isOnline(base)) {
            loadingBar.setVisibility(View.VISIBLE);
            ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
            apiRequestResponse.getMenuResponse(base, new OnResponseReceiveEvent<MenuModel>() {
                // On success, the blank page and message are hidden before setData builds the
                // drawer and home page, so a retry after a failure clears the error view.
                @Override
                public void getSuccess(MenuModel data) {
                    handle_blank_page.setVisibility(View.GONE);
                    fragmentMessageContainer.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    setData(data);
                }

                // Connectivity is checked again here to pick the message. Losing the network
                // during the request shows the connection message; any other failure shows the
                // fetch-error message.
                @Override
                public MenuModel getFailure() {
                    handle_blank_page.setVisibility(View.VISIBLE);
                    fragmentMessageContainer.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);

                    if (!Utils.getInstance().isOnline(base)) {
                        fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                    } else {
                        fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                    }
                    return null;
                }
            });
        } else {
            // Reads the last stored menu JSON. Gson returns null for a null string, and the null
            // check below covers that.
            CnbcTvDBManager cnbcTvDBManager = new CnbcTvDBManager(base);
            String json = cnbcTvDBManager.getMainData();
            MenuModel menuModel = new Gson().fromJson(json, MenuModel.class);
            // A model with a null or empty node list is treated like a failed fetch, with the same
            // blank page and message as the network branch.
            if (menuModel != null && menuModel.getNode() != null && menuModel.getNode().size() > 0) {
                setData(menuModel);
            } else {
                handle_blank_page.setVisibility(View.VISIBLE);
                fragmentMessageContainer.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                if (!Utils.getInstance().isOnline(base)) {
                    fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                } else {
                    fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                }
            }
        }
    }

    /**
     * For each entry whose name from getBackStackEntryAt(i) is not "HOME" (case ignored), popBackStack is called with that
     * name and POP_BACK_STACK_INCLUSIVE. Any Throwable is caught and printed, including one from a null name, and the
     * remaining entries are then left as they are.
     */
    public void removeAllUpperScreen() {
        try {
            FragmentManager fragment = getSupportFragmentManager();
            // popBackStack only queues the pop, so the count and the entries read in this loop
            // stay as they were when the loop started. For a stack of HOME then PAN, one pop of
            // "PAN" is queued and HOME stays.
            for (int i = 0; i < fragment.getBackStackEntryCount(); i++) {
                if (!fragment.getBackStackEntryAt(i).getName().equalsIgnoreCase("HOME")) {
                    fragment.popBackStack(fragment.getBackStackEntryAt(i).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the views that setData and fetchNavData later change. This must run before
     * fetchNavData, which shows and hides these views.
     */
    private void initViews() {
        liveTv_imageView = (ImageView) findViewById(R.id.live_tv_icon);
        // Glide loads the raw resource into the icon, which allows an animated image.
        Glide.with(this).load(R.raw.live_tv).into(liveTv_imageView);
        liveTv_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = null;
                // The URL comes from the "live_tv" node stored in setData. Before the menu has
                // loaded, or when that node is absent, a tap does nothing.
                url = prefernce.getString("live_tv", null);
                if (url != null) {
                    Intent intent = new Intent(BaseActivity.this, LiveTvActivity.class);
                    intent.putExtra("LiveTVUrl", url);
                    startActivity(intent);
                }
            }
        });

        // The drawer list gets only its layout manager here. Its adapter is set when setData
        // reaches the drawer node.
        mDrawerList = (RecyclerView) findViewById(R.id.expandable_menu);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDrawerList.setLayoutManager(mLayoutManager);

        handle_blank_page = (RelativeLayout) findViewById(R.id.handle_blank_page);

        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        fragmentMessageContainer = (LinearLayout) findViewById(R.id.fragmentMessageContainer);
        fragmentMessage = (TextView) findViewById(R.id.fragmentMessage);
        fragmentRetry = (Button) findViewById(R.id.fragmentRetry);
        fragmentRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("Tag", "-------RETRY -baseactivity------");
                // Retrying runs the whole load again, including setData, which adds another home
                // fragment if the tab node is present.
                fetchNavData();
            }
        });
    }

    // MENU RELATED METHODS @STARTS FROM HERE
    private void setData(MenuModel menuModel) {
        // Each node is matched by its dimension, ignoring case. The matched branch sets up one
        // piece of the screen or stores a value in preferences. Node order decides the order of
        // these effects; for example, the home page is added as soon as the tab node is reached.
        DrawerListAdapter mAdapter;
        List<String> childmenu_item = new ArrayList<String>();
        for (int i = 0; i < menuModel.getNode().size(); i++) {
            List<MenuNodeDataModel> dataList = menuModel.getNode().get(i).getData();
            if (menuModel.getNode().get(i).getDimension().equalsIgnoreCase("live_tv")) {
                // Stored for the live TV icon's click handler in initViews.
                editor.putString("live_tv", menuModel.getNode().get(i).getRssURL()).apply();
            }
            if (menuModel.getNode().get(i).getDimension().equalsIgnoreCase(AppConstants.PANCAKE)) {
                // The static list is copied from dataList before Setting is appended below. The
                // drawer adapter, however, gets dataList itself, Setting included.
                if (menuNodeDataModelList == null) {
                    menuNodeDataModelList = new ArrayList<>();
                } else {
                    menuNodeDataModelList.clear();
                }
                menuNodeDataModelList.addAll(dataList);
                // childmenu_item gets one name per item, in the same order as dataList. The
                // notification hub URL is also saved for other screens to read.
                for (int j = 0; j < dataList.size(); j++) {
                    childmenu_item.add(dataList.get(j).getName());
                    if (dataList.get(j).getDimension().equalsIgnoreCase("notification_hub")) {
                        editor.putString("notification_hub", dataList.get(j).getApi_url()).apply();
                    }
                }
                // A "settings" label and a matching Setting item (dimension "setting", has_sub
                // false) are appended together. This keeps the name list and the data list the
                // same length for the adapter.
                childmenu_item.add("settings");
                MenuNodeDataModel setting_api = new MenuNodeDataModel();
                setting_api.setName("Setting");
                setting_api.setDimension("setting");
                setting_api.setHas_sub(false);
                dataList.add(setting_api);
                mAdapter = new DrawerListAdapter(getBaseContext(), childmenu_item, dataList);
                mDrawerList.setAdapter(mAdapter);
                mDrawerListAdapter = mAdapter;
                // Taps on drawer rows come back to onRecyclerItemClick.
                mDrawerListAdapter.setOnRecyclerItemClickListener(this);
            } else if (menuModel.getNode().get(i).getDimension().equalsIgnoreCase(AppConstants.TABMENU)) {
                if (tabModelList == null) {
                    tabModelList = new ArrayList<>();
                } else {
                    tabModelList.clear();
                }

                // Favourites, notificationhub and subscribe items are removed from the node's own
                // list, and every other item becomes a TabModel. If the list is null or empty, no
                // home page is added.
                if (dataList != null && dataList.size() > 0) {
                    for (int j = 0; j < dataList.size(); j++) {
                        if ((dataList.get(j).getDimension() != null && dataList.get(j).getDimension().equalsIgnoreCase("Favourites"))
                                || (dataList.get(j).getDimension() != null && dataList.get(j).getDimension().equalsIgnoreCase("notificationhub") ||
                                (dataList.get(j).getDimension() != null && dataList.get(j).getDimension().equalsIgnoreCase("subscribe")))) {
                            dataList.remove(j);
                            // Stepping j back re-reads the element that slid into slot j. For
                            // example, with [A, Favourites, B], j=1 removes Favourites, j returns
                            // to 0, and the next pass reads B at index 1.
                            j--;
                        } else {
                            tabModelList.add(new TabModel(dataList.get(j).getApi_url(), dataList.get(j).getDimension(), dataList.get(j).getCategory_id(), dataList.get(j).getName()));
                        }
                    }

                    // The full node list goes to the home page, not just this node's items.
                    callHomePage(tabModelList, menuModel.getNode());
                }

            } else if (menuModel.getNode().get(i).getDimension().equalsIgnoreCase(AppConstants.SEARCH)) {
                if (searchListData == null) {
                    searchListData = new ArrayList<>();
                } else {
                    searchListData.clear();
                }

                searchListData.addAll(dataList);
            } else if (menuModel.getNode().get(i).getDimension().equalsIgnoreCase("app_registration_url")) {
                if (menuModel.getNode().get(i).getRssURL() != null) {
                    // commit writes synchronously, so registerGCM, which reads the URL back from
                    // the preferences, sees it.
                    editor.putString("appRegisterationUrl", menuModel.getNode().get(i).getRssURL()).commit();
                    registerGCM();
                }
            } else if (menuModel.getNode().get(i).getDimension().equalsIgnoreCase(AppConstants.SETTING)) {
                if (settingListData == null) {
                    settingListData = new ArrayList<>();
                } else {
                    settingListData.clear();
                }
                settingListData.addAll(dataList);
            } else if (menuModel.getNode().get(i).getDimension().equalsIgnoreCase("email")) {
                if (!TextUtils.isEmpty(menuModel.getNode().get(i).getRssURL()))
                    email_api = menuModel.getNode().get(i).getRssURL();
            } else if (menuModel.getNode().get(i).getDimension().equalsIgnoreCase("config")) {
                // The request URL is the node's rssURL with "android" appended. The callback runs
                // later, after setData has finished walking the nodes.
                if (!TextUtils.isEmpty(menuModel.getNode().get(i).getRssURL())) {
                    ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
                    apiRequestResponse.getConfigResponse(getApplicationContext(), new OnResponseReceiveEvent<ConfigModel>() {
                        @Override
                        public void getSuccess(ConfigModel data) {

                            // The whole config is serialized with Gson and stored as one JSON
                            // string under "AdsObject".
                            String ads = new Gson().toJson(data);
                            editor.putString("AdsObject", ads);
                            editor.commit();

                            if (data.getArjun_tracking() != null) {
                                String app_name = null;
                                // Falls back to the fixed app name when the tracking section has
                                // no name or an empty one.
                                if (data.getArjun_tracking().getApp_name() != null && !TextUtils.isEmpty(data.getArjun_tracking().getApp_name())) {
                                    app_name = data.getArjun_tracking().getApp_name();
                                } else {
                                    app_name = "CNBCTV18APP";
                                }

                                editor.putString("ARJUN_APP_NAME", app_name);
                                editor.putString("arjun_api", data.getArjun_tracking().getUrl());
                                editor.putString("arjun_status", data.getArjun_tracking().getStatus());
                                editor.apply();
                            }
                            // Each value is written only when present, so a config that lacks it
                            // keeps the value stored by an earlier load.
                            if (data.getGDPR_GET_API() != null) {
                                editor.putString("GDPR_GET_API", data.getGDPR_GET_API()).apply();
                            }
                            if (data.getGDPR_POST_API() != null) {
                                editor.putString("GDPR_POST_API", data.getGDPR_POST_API()).apply();
                            }
                            if (data.getGdpr_status() != null) {
                                editor.putInt("GDPR_STATUS", data.getGdpr_status()).apply();
                            }
                            if (data.getUser_interest_status() != null) {
                                editor.putString("user_interest_status", data.getUser_interest_status()).apply();
                            }
                            if (data.getUser_interest_url() != null) {
                                editor.putString("user_interest_url", data.getUser_interest_url()).apply();
                            }

                            // The version check runs on every successful config load. An optional
                            // update dialog reappears only after the skip date has passed.
                            isUpdateAppVersionNew(data);

                            if (data != null && data.getDevice_instructions() != null && !data.getDevice_instructions().isEmpty()) {
                                PrefrenceHelper.putAllDeviceInstrctionList(BaseActivity.this, data.device_instructions);
                                String deviceManufactr = PrefrenceHelper.getString(BaseActivity.this, "device_manufacturer");
                                Boolean isMatched = Utils.getInstance().isFromSpecifiedManufacturersList(BaseActivity.this, deviceManufactr, data.getDevice_instructions());
                                // The help dialog is shown only once. The flag is set right after
                                // showing it, and only when the stored manufacturer matches the
                                // config's list.
                                if (!PrefrenceHelper.getBoolean(BaseActivity.this, getResources().getString(R.string.device_specific_help)) && isMatched) {
                                    openDeviceSpecificHelpDialog(data.device_instructions);
                                    PrefrenceHelper.putBoolean(BaseActivity.this, getResources().getString(R.string.device_specific_help), true);
                                }
                            }
                        }

                        // On failure nothing is written, and the preferences keep their earlier
                        // values.
                        @Override
                        public ConfigModel getFailure() {
                            return null;
                        }
                    }, menuModel.getNode().get(i).getRssURL() + "android");
                }
            }
        }
    }

    //---------------------API Version update--------------

    private void isUpdateAppVersionNew(ConfigModel daata) {
        // Compares the installed versionCode with the config's version code as floats. Force 1
        // always shows a forced dialog; force 0 shows an optional one only after the skip date;
        // other force values show nothing. For example, installed 120, config 121, force 0 and a
        // skip date in the future gives no dialog. Any exception, such as a config without the
        // update section, is swallowed and no dialog appears.
        try {
            SharedPreferences prefernceAppData;
            prefernceAppData = getSharedPreferences("appdata", MODE_PRIVATE);

            Float currentVersionName = Float.parseFloat(String.valueOf(getApplicationContext().getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(), 0).versionCode));
            Float updatedVersionName = Float.parseFloat(String.valueOf(daata.getUpdateVersion().getVersionCode()));
            skipDays = daata.getUpdateVersion().getSkipDays();
            int force_update = daata.getUpdateVersion().getForceUpdate();

            if (updatedVersionName > currentVersionName) {
                if (force_update == 1) {
                    showUpdateDialog(daata, prefernceAppData, true);
                } else if (force_update == 0) {
                    if (getskipDate(prefernceAppData)) {
                        showUpdateDialog(daata, prefernceAppData, false);
                    }
                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * The timestamp is in seconds, the same unit the Skip button writes. With nothing stored, the
     * default 0 lets the dialog show.
     */
    public boolean getskipDate(SharedPreferences preferences) {
        Long SkipDate = preferences.getLong(AppConstants.UPDATE_APP_TIMESTAMP, 0);

        Long currentTime = System.currentTimeMillis() / 1000;

        // For example, a skip at 1,000,000 with 3 days stores 1,259,200. The method returns false
        // until the current second reaches that value.
        if (currentTime >= SkipDate) {
            //show update dialog after skip date passes
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the update dialog with a red title. The Skip button is added only when the update is
     * not forced. The dialog cannot be cancelled by back or by an outside touch.
     */
    private void showUpdateDialog(ConfigModel configModel, SharedPreferences pref, boolean forceUpdate) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(BaseActivity.this);
        String title = configModel.getUpdateVersion().getTitle();

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);

        Spannable spannableTitle = new SpannableStringBuilder(title);
        // The span covers the whole title, from 0 to its length.
        spannableTitle.setSpan(fcs, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(spannableTitle);
        builder.setMessage(configModel.getUpdateVersion().getMessage());
        // The buttons are given null listeners here and real ones in onShow. Replacing a button's
        // click listener after showing stops the dialog from closing on its own, so each handler
        // decides when to dismiss.
        builder.setPositiveButton("Update", null);
        if (!forceUpdate) {
            builder.setNegativeButton("Skip", null);
        }

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialogInterface;
                Button pos = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
                Button neg = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                pos.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the config's update URL. If no activity can handle it, it falls
                        // back to the store details page built from this package's name.
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(configModel.getUpdateVersion().getUpdateurl()));

                            startActivity(in);
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        // After launching the store, the installed version is read again. The
                        // dialog closes when the installed version equals the config version or
                        // when the update is optional. For example, installed 120, config 121,
                        // forced: the dialog stays open.
                        PackageManager m = getApplicationContext().getPackageManager();
                        PackageInfo p = null;
                        try {
                            p = m.getPackageInfo(getApplicationContext().getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        Float currentVersionName = Float.parseFloat(String.valueOf(p.versionCode));
                        float updatedVersionName = Float.parseFloat(String.valueOf(configModel.getUpdateVersion().getVersionCode()));

                        if (currentVersionName == updatedVersionName)
                            dialog.dismiss();
                        if (!forceUpdate)
                            dialog.dismiss();
                    }
                });

                neg.setOnClickListener(new View.OnClickListener() {// Negative Button Click

                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = pref.edit();
                        // The skip time is now plus skipDays whole days in seconds. For example,
                        // skipDays 3 adds 259,200, which getskipDate compares against on later
                        // config loads.
                        int skipDays = configModel.getUpdateVersion().getSkipDays();

                        Long skipUpdateTime = System.currentTimeMillis() / 1000;
                        skipUpdateTime += skipDays * 24 * 60 * 60;

                        editor.putLong(AppConstants.UPDATE_APP_TIMESTAMP, skipUpdateTime);
                        editor.commit();

                        dialog.cancel(); // dismissing alert means you continue to use the application

                    }
                });

            }
        });
        dialog.show();

    }
//---------------------API Version update----------------

    void setUpActionBar() {
        // Ties the drawer toggle to the toolbar. The transparent scrim leaves the area beside the
        // open drawer undimmed.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        // The toggle links the drawer to the toolbar's navigation icon, using the two strings as
        // accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    //MENU RELATED METHODS @ENDS TILL HERE

    protected void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_action_search:
                Intent intent = new Intent(BaseActivity.this, SearchActivity.class);
                intent.putParcelableArrayListExtra("SEARCH_LIST", (ArrayList<? extends Parcelable>) searchListData);
                startActivity(intent);
                break;
        }

        return false;
    }

    /**
     * Passes the setting list and the email URL from setData. Both are empty until the menu has
     * loaded.
     */
    private void openSettingPage() {
        Intent intent;
        intent = new Intent(this, SettingsActivity.class);
        intent.putParcelableArrayListExtra("SETTING_LIST", (ArrayList<? extends Parcelable>) settingListData);
        intent.putExtra("email", email_api);
        startActivity(intent);
    }

    /**
     * Index 0 is read storage and index 1 is write storage, in the order requestRuntimePermissions
     * used. The rationale checks need API 23. If either permission is denied, one of two
     * explanations may be shown. When the system reports that no rationale is needed for either
     * permission, nothing is shown.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean Storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean Phone = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (!(Storage && Phone) && Build.VERSION.SDK_INT >= 23) {

                // If both permissions are still eligible for a rationale, the longer message is
                // shown and the method returns. Otherwise the read-only message is shown when only
                // read storage qualifies.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showOKCancelMessage("Please allow this permission for following:\n\nFaster page loads for low data speed networks and quick access to content\n", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    });
                    return;
                }

                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showOKCancelMessage("Please allow this permission to faster page loads for low data speed networks and quick access to content", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    });
                }
            }
        }
    }

    /**
     * Ok requests both permissions again with the same code, so the answer comes back to
     * onRequestPermissionsResult and can prompt once more. Cancel only closes the dialog.
     */
    private void showOKCancelMessage(String message, DialogInterface.OnClickListener onClickListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //Greater than or equal to M then show the prompt to Runtime permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSION_REQUEST_CODE);

                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onListScroll(boolean isVisible) {
    }

    /**
     * Every click first clears the shared tab list. Ad rows open in the browser. Other rows are
     * routed by dimension to home, live TV, notification hub, settings or a web page; rows with
     * subcategories open a tabbed page, and the rest open a listing page. The drawer closes at the
     * end, except on the ad path and the early returns.
     */
    @Override
    public void onRecyclerItemClick(DrawerListAdapter drawerListAdapter, View v, int position, long id, MenuNodeDataModel selectedData) {
        Intent intent;

        if (tabModelList == null) {
            tabModelList = new ArrayList<>();
        } else {
            tabModelList.clear();
        }

        callAppsFlyerEvent(position, selectedData);

        if (id == AppConstants.AD_ID) {
            Utils.getInstance().openUrlInExternalBrowser(base, selectedData.getAdimg_url(), true, "News");
        } else {
            // Home keeps the existing home fragment: it queues pops of every page above it, then
            // asks the fragment tagged "HOME" by callHomePage to show its tabs again.
            if (selectedData.getDimension().equalsIgnoreCase("Home")) {
                removeAllUpperScreen();
                if (homeTabModelList != null && homeTabModelList.size() > 0 && homeTabModelList.get(0) != null) {
                    homeTabModelList.get(0).getName();
                }
                HomeMainFragment defaultFragment = (HomeMainFragment) getSupportFragmentManager().findFragmentByTag("HOME");
                defaultFragment.callTabsFromPancake();
            } else if (selectedData.getDimension().equalsIgnoreCase("live_tv")) {
                callLiveTvActivity(selectedData.getApi_url());
            } else if (selectedData.getDimension().equalsIgnoreCase("notification_hub")) {
                if ((selectedData.getName() != null)) {
                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(base, selectedData.getName() + "/", "");
                }

                intent = new Intent(BaseActivity.this, NotificationHubActivity.class);
                intent.putExtra("NOTIFICATION_URL", selectedData.getApi_url());
                startActivity(intent);
            } else if (selectedData.getDimension().equalsIgnoreCase(AppConstants.SETTING)) {
                if ((selectedData.getName() != null)) {
                    AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(base, selectedData.getName() + "/", "");
                }
                openSettingPage();
            } else if (selectedData.getDimension().equalsIgnoreCase("weburl")) {
                if (selectedData.getApi_url() != null && !selectedData.getApi_url().equalsIgnoreCase("")) {
                    // A missing or empty open_website and "internal" both use the in-app
                    // WebActivity. "external" hands the URL to any viewer. Any other value opens
                    // nothing.
                    if (selectedData.getOpen_website() == null || selectedData.getOpen_website().isEmpty()) {
                        intent = new Intent(base, WebActivity.class);
                        intent.putExtra("url", selectedData.getApi_url());
                        startActivity(intent);
                    } else if (selectedData.getOpen_website().equalsIgnoreCase("internal")) {
                        intent = new Intent(base, WebActivity.class);
                        intent.putExtra("url", selectedData.getApi_url());
                        startActivity(intent);
                    } else if (selectedData.getOpen_website().equalsIgnoreCase("external")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedData.getApi_url()));
                        startActivity(intent);
                    }
                }
            } else {
                if (selectedData.getHas_sub()) {
                    List<MenuSubcategoryModel> subcategoryModels = selectedData.getSubcategory();
                    // Subcategories become TabModels, with numeric category ids turned into
                    // strings. An item with no subcategories returns at once and leaves the drawer
                    // open.
                    if (subcategoryModels != null && subcategoryModels.size() > 0) {
                        for (int k = 0; k < subcategoryModels.size(); k++) {
                            tabModelList.add(new TabModel(subcategoryModels.get(k).getApi_url(), subcategoryModels.get(k).getDimension(), String.valueOf(subcategoryModels.get(k).getCategory_id()), subcategoryModels.get(k).getName()));
                        }
                    } else {
                        return;
                    }

                    callPancakePage(tabModelList, selectedData.getName());
                } else {
                    // A row without an API URL returns here and leaves the drawer open.
                    if (selectedData.getApi_url() == null || TextUtils.isEmpty(selectedData.getApi_url())) {
                        return;
                    }

                    if (selectedData.getHas_sub()) return;

                    // Clears the pages above home, then adds the listing fragment as a "PAN"
                    // entry. For example, a row named "Markets" gets its API URL, section name
                    // "Markets" and its dimension as arguments.
                    removeAllUpperScreen();

                    Fragment fragment;
                    fragment = new ListingWithoutTabFragment();

                    Bundle args = new Bundle();
                    args.putString(ARG_API, selectedData.getApi_url());
                    args.putString(ARG_SECTION, selectedData.getName());
                    args.putString(ARG_DIMEN, selectedData.getDimension());
                    args.putBoolean("comingFromPancake", true);

                    fragment.setArguments(args);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.activity_frame, fragment, "PAN");
                    fragmentTransaction.addToBackStack("PAN");
                    fragmentTransaction.commit();
                }
            }
            closeNavDrawer();
        }
    }

    /**
     * Webpage or liveblog rows with a non-empty view type open in WebActivity or the external
     * browser, depending on open_page. Other rows with a story URL open CNBCMainActivity with the
     * matching items of the same content type.
     */
    @Override
    public void onItemClickHorizontal(int position, long id, IBaseEntity obj, List<BaseListingDataModel> dataList, String api_type) {
        BaseListingDataModel objActual = (BaseListingDataModel) obj;
        Intent intent = null;
        if ((!TextUtils.isEmpty(objActual.getView_type()) && (objActual.getPost_content_type().equals("webpage") || objActual.getView_type().equals("liveblog")))) {
            if (objActual.getOpen_page().equals("internal")) {
                intent = new Intent(BaseActivity.this, WebActivity.class);
                intent.putExtra("url", objActual.getPost_url());
                startActivity(intent);
            } else {
                Utils.getInstance().openUrlInExternalBrowser(BaseActivity.this, objActual.getPost_url(), true, "News");
            }
        } else if (!TextUtils.isEmpty(objActual.getStoryrssurl())) {
            ArrayList<String> rssURL = new ArrayList<>();
            ArrayList<BaseListingDataModel> originalObjList = new ArrayList<>();

            // Only items with the tapped item's content type and a story URL are kept. News,
            // photo, photogallery, show and anchor contribute every URL. Video and podcast
            // contribute only the tapped item's URL, yet every such item is still added to the
            // object list. Other types are skipped before that add.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof BaseListingDataModel) {
                    if (dataList.get(i).getPost_content_type() != null && dataList.get(i).getPost_content_type().equalsIgnoreCase(objActual.getPost_content_type())) {
                        BaseListingDataModel tempHomeModel = dataList.get(i);

                        if (!(TextUtils.isEmpty(tempHomeModel.getStoryrssurl()))) {
                            if (tempHomeModel.getPost_content_type().equalsIgnoreCase("news")) {
                                rssURL.add(tempHomeModel.getStoryrssurl());
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("video")) {
                                if (objActual.getID() == tempHomeModel.getID()) {
                                    rssURL.add(tempHomeModel.getStoryrssurl());
                                }
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("photo") || tempHomeModel.getPost_content_type().equalsIgnoreCase("photogallery")) {
                                rssURL.add(tempHomeModel.getStoryrssurl());
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("show")) {
                                rssURL.add(tempHomeModel.getStoryrssurl());
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("anchor")) {
                                rssURL.add(tempHomeModel.getStoryrssurl());
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("podcast")) {
                                if (objActual.getID() == tempHomeModel.getID()) {
                                    rssURL.add(tempHomeModel.getStoryrssurl());
                                }
                            } else
                                continue;

                            originalObjList.add(tempHomeModel);
                        }

                    } else {
                        continue;
                    }
                }
            }

            intent = new Intent(BaseActivity.this, CNBCMainActivity.class);
            int SELECTED_POSITION = 0;
            // The position indexes the object list, not the URL list. For example, videos with IDs
            // 5, 7 and 9, with 7 tapped, give one URL, three objects and position 1.
            for (int i = 0; i < originalObjList.size(); i++) {
                if (objActual.getID() == originalObjList.get(i).getID()) {
                    SELECTED_POSITION = i;
                }
            }

            intent.putExtra("SELECTED_POSITION", SELECTED_POSITION);
            intent.putStringArrayListExtra("ARTICLE_LIST", rssURL);
            intent.putExtra("VIEWTYPE", objActual.getPost_content_type());
            intent.putParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST, originalObjList);
            startActivity(intent);
        }
    }

    /**
     * Handles three item types. Listing items open a web page or the article pager, breaking-news
     * items open the pager with reduced article objects, and live TV show items open ShowActivity.
     * The intent built by any branch is started at the end. The external-browser path and items
     * without a story URL leave it null, so nothing more starts.
     */
    @Override
    public void onItemClickFromActivity(int position, long id, IBaseEntity obj, List<IBaseEntity> dataList, String api_type, String post_content_type) {
        Intent intent = null;
        if (obj instanceof BaseListingDataModel) {
            BaseListingDataModel objActual = (BaseListingDataModel) obj;
            if ((!TextUtils.isEmpty(objActual.getPost_content_type()) && objActual.getPost_content_type().equals("webpage"))) {
                // For an internal page only the intent is built here; it is started at the end. An
                // external page opens right away and the intent stays null.
                if (objActual.getOpen_page().equals("internal")) {
                    intent = new Intent(BaseActivity.this, WebActivity.class);
                    intent.putExtra("url", objActual.getPost_url());
                } else {
                    Utils.getInstance().openUrlInExternalBrowser(BaseActivity.this, objActual.getPost_url(), true, "News");
                }
            } else if ((!TextUtils.isEmpty(objActual.getStoryrssurl()))) {

                ArrayList<String> rssURL = new ArrayList<>();
                ArrayList<BaseListingDataModel> originalObjList = new ArrayList<>();

                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) instanceof BaseListingDataModel && ((BaseListingDataModel) dataList.get(i)).getPost_content_type() != null) {
                        BaseListingDataModel tempHomeModel = null;
                        tempHomeModel = (BaseListingDataModel) dataList.get(i);
                        // Branches are tried in order. A video whose is_show is set but is not
                        // "show" goes to the video branch. An item with view type "show" and
                        // is_show "show" goes to the show branch. A video whose is_show is null
                        // matches no branch and is left out.
                        if (tempHomeModel.getPost_content_type().equalsIgnoreCase(objActual.getPost_content_type())
                                && !(TextUtils.isEmpty(((BaseListingDataModel) dataList.get(i)).getStoryrssurl()))) {
                            if (tempHomeModel.getPost_content_type().equalsIgnoreCase("news")) {

                                GAMEPAGE = "";
                                rssURL.add((tempHomeModel).getStoryrssurl());
                                originalObjList.add(tempHomeModel);
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("video")
                                    && tempHomeModel.getIs_show() != null && !tempHomeModel.getIs_show().equalsIgnoreCase("show")) {
                                GAMEPAGE = "";
                                if (objActual.getID() == tempHomeModel.getID()) {
                                    rssURL.add((tempHomeModel).getStoryrssurl());
                                }
                                originalObjList.add(tempHomeModel);
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("photo") || tempHomeModel.getPost_content_type().equalsIgnoreCase("photogallery")) {
                                GAMEPAGE = "";
                                rssURL.add((tempHomeModel).getStoryrssurl());
                                originalObjList.add(tempHomeModel);
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("game_page")) {
                                if (!TextUtils.isEmpty(post_content_type) && post_content_type.equalsIgnoreCase("quiz")) {
                                    GAMEPAGE = "";
                                } else {
                                    GAMEPAGE = "gamepage";
                                }
                                gameUrl = objActual.getGame_weburl();


                                rssURL.add((tempHomeModel).getStoryrssurl());
                                originalObjList.add(tempHomeModel);
                            } else if ((!TextUtils.isEmpty(tempHomeModel.getView_type())
                                    && tempHomeModel.getView_type().equalsIgnoreCase("show")
                                    && (tempHomeModel.getIs_show() != null && tempHomeModel.getIs_show().equalsIgnoreCase("show")))) {
                                GAMEPAGE = "";
                                rssURL.add((tempHomeModel).getStoryrssurl());
                                originalObjList.add(tempHomeModel);
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("anchor")) {
                                GAMEPAGE = "";
                                rssURL.add((tempHomeModel).getStoryrssurl());
                                originalObjList.add(tempHomeModel);
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("podcast")) {
                                GAMEPAGE = "";
                                if (objActual.getID() == tempHomeModel.getID()) {
                                    rssURL.add(tempHomeModel.getStoryrssurl());
                                }

                                originalObjList.add(tempHomeModel);
                            }
                        }
                    } else {
                        continue;
                    }
                }

                // On KitKat or older, when GAMEPAGE ends as "gamepage" and the tapped item has a
                // game URL, that URL opens in a viewer and the pager is not started.
                if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) && (!TextUtils.isEmpty(GAMEPAGE) && (GAMEPAGE.equalsIgnoreCase("gamepage"))) && (!TextUtils.isEmpty(gameUrl))) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(gameUrl));
                    startActivity(intent2);
                    return;
                } else {

                    intent = new Intent(BaseActivity.this, CNBCMainActivity.class);

                    int SELECTED_POSITION = 0;
                    // obj_comingThroughOnClick is the tapped item, also when its type was not
                    // collected into the list, and the extras below read from it.
                    BaseListingDataModel obj_comingThroughOnClick = objActual;
                    for (int i = 0; i < originalObjList.size(); i++) {
                        if ((objActual.getID() == originalObjList.get(i).getID())) {
                            obj_comingThroughOnClick = objActual;
                            SELECTED_POSITION = i;
                        }
                    }

                    // The category extra falls back in order: category name, then sub-category
                    // name, then categories slug, then "Uncategorized".
                    String categoryrecord = null;
                    if (obj_comingThroughOnClick.getCategory_name() != null && !TextUtils.isEmpty(obj_comingThroughOnClick.getCategory_name())) {
                        categoryrecord = obj_comingThroughOnClick.getCategory_name();
                    } else if (obj_comingThroughOnClick.getSub_category_name() != null && !TextUtils.isEmpty(obj_comingThroughOnClick.getSub_category_name())) {
                        categoryrecord = obj_comingThroughOnClick.getSub_category_name();
                    } else if (obj_comingThroughOnClick.getCategories_slug() != null && !TextUtils.isEmpty(obj_comingThroughOnClick.getCategories_slug())) {
                        categoryrecord = obj_comingThroughOnClick.getCategories_slug();
                    } else {
                        categoryrecord = "Uncategorized";
                    }

                    Utils.getInstance().getCurrentSystemDate();

                    intent.putExtra("SELECTED_POSITION", SELECTED_POSITION);
                    intent.putExtra("obj_cat_name", categoryrecord);
                    intent.putExtra("obj_content_type", obj_comingThroughOnClick.getPost_content_type());
                    intent.putExtra("obj_title", obj_comingThroughOnClick.getPost_title());
                    intent.putExtra("obj_id", obj_comingThroughOnClick.getID());
                    intent.putStringArrayListExtra("ARTICLE_LIST", rssURL);
                    intent.putParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST, originalObjList);

                    // Non-video items send their content type as VIEWTYPE. A video with view type
                    // "video" and is_show set but not "show" sends "video". A video with view type
                    // "show" and is_show "show" sends "show". Any other video sends no VIEWTYPE
                    // extra.
                    if (objActual.getPost_content_type().equalsIgnoreCase("video")) {
                        if (!objActual.getView_type().equalsIgnoreCase("video") || (objActual.getIs_show() == null) || objActual.getIs_show().equalsIgnoreCase("show")) {
                            if (objActual.getView_type().equalsIgnoreCase("show") && objActual.getIs_show() != null && objActual.getIs_show().equalsIgnoreCase("show")) {
                                intent.putExtra("VIEWTYPE", objActual.getView_type());
                            }
                        } else {
                            intent.putExtra("VIEWTYPE", objActual.getPost_content_type());
                        }
                    } else {
                        intent.putExtra("VIEWTYPE", objActual.getPost_content_type());
                    }
                }

            }
        } else if (obj instanceof BreakingNewsDataModel) {
            BreakingNewsDataModel objActual = (BreakingNewsDataModel) obj;

            if ((!TextUtils.isEmpty(objActual.getStoryrssurl()))) {

                ArrayList<String> rssURL = new ArrayList<>();
                ArrayList<BreakingNewsDataModel> originalObjList = new ArrayList<>();

                // Same filtering as for listing items, with game_page added to the types that
                // contribute every URL. IDs are boxed here, so they are compared with a null check
                // and equals.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) instanceof BreakingNewsDataModel && ((BreakingNewsDataModel) dataList.get(i)).getPost_content_type() != null) {
                        BreakingNewsDataModel tempHomeModel = null;
                        tempHomeModel = (BreakingNewsDataModel) dataList.get(i);
                        if (tempHomeModel.getPost_content_type().equalsIgnoreCase(objActual.getPost_content_type()) && !(TextUtils.isEmpty(((BreakingNewsDataModel) dataList.get(i)).getStoryrssurl()))) {
                            if (tempHomeModel.getPost_content_type().equalsIgnoreCase("news")) {
                                rssURL.add((tempHomeModel).getStoryrssurl());
                                originalObjList.add(tempHomeModel);

                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("video")) {
                                if (objActual.getID() != null && objActual.getID().equals(tempHomeModel.getID())) {
                                    rssURL.add((tempHomeModel).getStoryrssurl());
                                }

                                originalObjList.add(tempHomeModel);
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("game_page")) {
                                rssURL.add((tempHomeModel).getStoryrssurl());
                                originalObjList.add(tempHomeModel);
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("photo") || tempHomeModel.getPost_content_type().equalsIgnoreCase("photogallery")) {
                                rssURL.add((tempHomeModel).getStoryrssurl());
                                originalObjList.add(tempHomeModel);
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("anchor")) {
                                rssURL.add((tempHomeModel).getStoryrssurl());
                                originalObjList.add(tempHomeModel);
                            } else if (tempHomeModel.getPost_content_type().equalsIgnoreCase("podcast")) {
                                GAMEPAGE = "";
                                if (objActual.getID() != null && objActual.getID().equals(tempHomeModel.getID())) {
                                    rssURL.add(tempHomeModel.getStoryrssurl());
                                }

                                originalObjList.add(tempHomeModel);
                            }
                        }
                    } else {
                        continue;
                    }
                }

                intent = new Intent(BaseActivity.this, CNBCMainActivity.class);

                if (appsflyerArticleList == null) {
                    appsflyerArticleList = new ArrayList<>();
                } else {
                    appsflyerArticleList.clear();
                }

                int SELECTED_POSITION = 0;
                // Each kept breaking-news item is copied into a new listing model holding only ID,
                // content type and title. That reduced list, not the original objects, goes out as
                // the article object list. For example, three news items with the second tapped
                // give position 1.
                for (int i = 0; i < originalObjList.size(); i++) {
                    if (objActual.getID().intValue() == originalObjList.get(i).getID().intValue()) {
                        SELECTED_POSITION = i;
                    }

                    BaseListingDataModel baseListingDataModel = new BaseListingDataModel();
                    baseListingDataModel.setID(originalObjList.get(i).getID());
                    baseListingDataModel.setPost_content_type(originalObjList.get(i).getPost_content_type());
                    baseListingDataModel.setPost_title(originalObjList.get(i).getPost_title());
                    appsflyerArticleList.add(baseListingDataModel);
                }

                intent.putExtra("SELECTED_POSITION", SELECTED_POSITION);
                intent.putStringArrayListExtra("ARTICLE_LIST", rssURL);
                intent.putExtra("VIEWTYPE", objActual.getPost_content_type());
                intent.putParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST, appsflyerArticleList);

            }
        } else if (obj instanceof LiveTvShowDataModel) {
            LiveTvShowDataModel objActual = (LiveTvShowDataModel) obj;
            if (objActual == null) {
                return;
            }
            if (objActual.getPost_content_type() != null) {
                objActual.getShow_name();
            }

            // The show screen gets the show's API URL under the same "LiveTVUrl" key that
            // LiveTvActivity uses.
            intent = new Intent(BaseActivity.this, ShowActivity.class);
            intent.putExtra("LiveTVUrl", objActual.getApi_url());

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Called from the live_tv drawer branch with the item's API URL. The toolbar icon builds the
     * same intent from the stored preference.
     */
    public void callLiveTvActivity(String apiUrl) {
        Intent intent;
        intent = new Intent(BaseActivity.this, LiveTvActivity.class);
        intent.putExtra("LiveTVUrl", apiUrl);
        startActivity(intent);
    }

    /**
     * Registers for notifications only when a registration URL has been stored and the string flag
     * "appRegistrationCalled" reads "false" (its default when absent). It also turns the
     * notification preference on.
     */
    public void registerGCM() {
        if (prefernce.getString("appRegisterationUrl", null) != null && prefernce.getString("appRegistrationCalled", "false") != null && prefernce.getString("appRegistrationCalled", "false").equalsIgnoreCase("false")) {
            new FCMRegistration().setRegistrationId(BaseActivity.this, prefernce.getString("appRegisterationUrl", null));
            editor.putBoolean("ALLOW_NOTIFICATIONS", true).commit();
        }
    }

    private void openExternalBrowser(String openingURL) {
        Utils.getInstance().openUrlInExternalBrowser(base, openingURL, true, "News");
    }

    /**
     * Shows the device-specific help popup. The prompt names the stored manufacturer when there is
     * one; otherwise it uses the generic text. The instruction URL is looked up only when the
     * config lists instructions; when it is empty, the instruction button shows a no-data toast.
     */
    private void openDeviceSpecificHelpDialog(List<DeviceInstruction> deviceInstructionContent) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.device_specific_help_popup);
        TextView deviceInstructionPrompt = (TextView) dialog.findViewById(R.id.device_instruction_prompt);
        String deviceManufacturerString = PrefrenceHelper.getString(this, "device_manufacturer");
        String deviceManufacturer = "";

        if (deviceManufacturerString != null && !PrefrenceHelper.getString(this, "device_manufacturer").isEmpty()) {
            deviceManufacturer = PrefrenceHelper.getString(this, "device_manufacturer");
            deviceInstructionPrompt.setText(String.format(getResources().getString(R.string.devicehelp_prompt_instruction), deviceManufacturer));
        } else {
            deviceInstructionPrompt.setText(getResources().getString(R.string.devicehelp_prompt_instruction_no_manufactr));
        }

        String deviceInstructionUrl = "";
        if (deviceInstructionContent != null && !deviceInstructionContent.isEmpty()) {
            deviceInstructionUrl = Utils.getInstance().getDeviceUrlFromConfig(this, deviceManufacturer, deviceInstructionContent);
        }

        Button toSettingsButton = (Button) dialog.findViewById(R.id.buttonToSetting);
        toSettingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a loaded setting list, the button only closes the popup. With one, it
                // opens settings with the device-help flag and then closes.
                if (settingListData == null) {
                    dialog.dismiss();
                }
                if (settingListData != null) {
                    Intent intent = new Intent(BaseActivity.this, SettingsActivity.class);
                    intent.putParcelableArrayListExtra("SETTING_LIST", (ArrayList<? extends Parcelable>) settingListData);
                    intent.putExtra(AppConstants.FROM_DEVICE_HELP_POP_TOSETTING, true);
                    startActivity(intent);
                    dialog.dismiss();
                }

            }
        });

        final String finalDeviceInstructionUrl = deviceInstructionUrl;
        Button toDeviceInstructionButton = (Button) dialog.findViewById(R.id.buttonToInstruction);
        toDeviceInstructionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (finalDeviceInstructionUrl != null && !finalDeviceInstructionUrl.isEmpty()) {
                    Intent intent = new Intent(getApplicationContext(), DeviceSpecificHelpActivity.class);
                    intent.putExtra("url", finalDeviceInstructionUrl);
                    startActivity(intent);


                } else {
                    Toast.makeText(BaseActivity.this, getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.white_cross);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets only the popup layout's own drawing show. The popup
        // cannot be cancelled, so it closes only through its three controls.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        dialog.show();
    }

}
