/*
 * Runs a search screen: it reads a list of search tabs from the launching intent, tracks the text
 * typed into a SearchView, and fetches results from the first tab's URL when that tab's dimension
 * is AppConstants.SEARCH_EVERYTHING. Results pass from fetchSearchResponse to getSuccess, then
 * setListData, then setUiForListView, which fills one growing list shown in a vertical
 * RecyclerView. The fields query, lastQuery, api, dimension, mPageNo and searchModel are shared by
 * the search buttons, the tab row, the scroll pager and the network callback, so each of them
 * continues the current search. Tapping a result gathers related items and opens CNBCMainActivity
 * with them.
 */
package com.valratra.cnbctv18.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.abstracts.EndlessRecyclerViewScrollListener;
import com.valratra.cnbctv18.adapters.CommonAdapter;
import com.valratra.cnbctv18.adapters.SearchHorizontalAdapter;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.BaseListingModel;
import com.valratra.cnbctv18.model.MenuNodeDataModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {


    /**
     * Backing list for the vertical results. It holds flattened items from "vertical" nodes and
     * whole "horizontal" nodes, in response order; page 1 clears it and later pages append to it.
     */
    private ArrayList<IBaseEntity> listItems;

    private Context context;

    /**
     * Tabs from the launching intent's "SEARCH_LIST" extra. When this is null, every search path
     * shows the no-data message instead.
     */
    private List<MenuNodeDataModel> searchTabList;

    /**
     * Page number sent as "&p=". Search actions and tab clicks reset it to 1, and the scroll pager
     * raises it.
     */
    private int mPageNo = 1;

    private SearchView searchView;
    private RecyclerView search_horizontal_list, search_vertical_list;
    private TextView searched_txt;


    /**
     * Live text of the SearchView, kept current by onQueryTextChange, or the query carried by an
     * ACTION_SEARCH intent.
     */
    private String query;

    /**
     * Query copied at the moment a search actually starts. Tab clicks and the bold header use it,
     * so they do not depend on text typed since then.
     */
    private String lastQuery;

    private SearchHorizontalAdapter searchHorizontalAdapter;

    private LinearLayoutManager tabLinearLayoutManager;

    private LinearLayoutManager listLinearLayoutManager;

    /**
     * Latest response. onLoadMore reads its page count to decide whether more pages exist.
     */
    private BaseListingModel searchModel;

    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Request state of the current search: the tab dimension, the URL without a page parameter,
     * and the tab name sent to analytics.
     */
    private String dimension, api, searchTabName;
    private ProgressBar loadingBar;
    private TextView loadingText;

    /**
     * Number of items the adapter has already been told about. setUiForListView uses it as the
     * start of the next inserted range.
     */
    private int adapterItemCount = 0;

    private EditText search_txt;

    private ImageView back_press_btn, search_btn;

    private Toolbar toolbar;

    private ImageView mCloseButton;

    private ImageView liveTv_imageView;

    private RelativeLayout search_layout;


    private LinearLayout fragmentMessageContainer;

    private TextView fragmentMessage;

    private Button fragmentRetry;

    private RelativeLayout no_internet;

    private TextView retry_data;

    private TextView searched_txt_static;

    private CommonAdapter searchVerticalAdapter;


    /**
     * Builds the screen. The order matters: setUpActionbar and initView look up the views that
     * initSearch wires. The launching intent only supplies the tab list here, so searching starts
     * from the button or from a later intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.search_main_layout);
        setUpActionbar();
        initView();
        getIntentValues();
        initSearch();
    }


    /**
     * Search intents delivered to the running activity arrive here; handleIntent reads their query
     * and runs the search.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        handleIntent(intent);
    }


    /**
     * Leaves searchTabList null when the extra is absent. That null is what later routes searches
     * to noDataMsg.
     */
    private void getIntentValues() {
        if (getIntent().hasExtra("SEARCH_LIST"))
            searchTabList = getIntent().getParcelableArrayListExtra("SEARCH_LIST");
    }

    /**
     * Restarts paging at page 1. The query is replaced only for ACTION_SEARCH intents; otherwise
     * the text last tracked from the SearchView is used.
     */
    private void handleIntent(Intent intent) {
        mPageNo = 1;
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }
        if (!TextUtils.isEmpty(query)) {
            if (searchTabList != null) {
                // A fetch happens only when the first tab is the "everything" tab. For any other
                // first tab, the code just hides the keyboard.
                if (searchTabList.size() > 0 && searchTabList.get(0).getDimension().equalsIgnoreCase(AppConstants.SEARCH_EVERYTHING)) {
                    lastQuery = query;
                    dimension = searchTabList.get(0).getDimension();
                    // The encoded query is appended onto the tab URL; fetchSearchResponse then
                    // adds the page, e.g. url ending "q=" with "gold" becomes "...q=gold&p=1".
                    api = searchTabList.get(0).getApi_url() + Uri.encode(query);
                    searchTabName = searchTabList.get(0).getName();
                    if (searchTabName != null && !searchTabName.isEmpty())
                        AnalyticsTrack.getInstance().setGAEvents(SearchActivity.this, getString(R.string.search_tab_name_GAEvent_Category), getString(R.string.search_tab_name_GAEvent_Event),
                                getString(R.string.search_tab_name_GAEvent_Label) + searchTabName);


                    if (!TextUtils.isEmpty(api)) {
                        setTabData(searchTabList);
                        fetchSearchResponse(dimension, api, mPageNo);
                    }
                }
                // Runs whether or not a fetch was started, as long as a tab list exists.
                hideKeyboard();
            } else noDataMsg();

        } else {
            Toast.makeText(context, "Please enter the text", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Hides the soft keyboard for the focused view. When nothing has focus, getCurrentFocus
     * returns null, and the catch absorbs the resulting exception.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Wires the three ways to start a search: the SearchView's search click, the separate search
     * button, and live text tracking. All of them use the first tab's URL with the encoded query.
     */
    private void initSearch() {

        searchView.setVisibility(View.VISIBLE);
        searchView.setIconifiedByDefault(false);
        mCloseButton = (ImageView) searchView.findViewById(R.id.search_close_btn);


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Searchable info for this component makes SearchView submissions come back to this
        // activity as ACTION_SEARCH intents.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));


        // Same flow as handleIntent, except that it keeps the current mPageNo instead of resetting
        // it and sends no analytics event.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(query)) {
                    if (searchTabList != null) {
                        if (searchTabList.size() > 0 && searchTabList.get(0).getDimension().equalsIgnoreCase(AppConstants.SEARCH_EVERYTHING)) {
                            lastQuery = query;
                            dimension = searchTabList.get(0).getDimension();
                            api = searchTabList.get(0).getApi_url() + Uri.encode(query);
                            if (!TextUtils.isEmpty(api)) {
                                setTabData(searchTabList);
                                fetchSearchResponse(dimension, api, mPageNo);
                            }
                        }
                        hideKeyboard();
                    } else noDataMsg();

                } else {
                    Toast.makeText(context, "Please enter the text", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Explicit search button: it resets to page 1, then follows the same first-tab flow as
        // handleIntent.
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNo = 1;
                if (!TextUtils.isEmpty(query)) {
                    if (searchTabList != null) {
                        if (searchTabList.size() > 0 && searchTabList.get(0).getDimension().equalsIgnoreCase(AppConstants.SEARCH_EVERYTHING)) {
                            lastQuery = query;
                            dimension = searchTabList.get(0).getDimension();
                            api = searchTabList.get(0).getApi_url() + Uri.encode(query);
                            if (!TextUtils.isEmpty(api)) {
                                setTabData(searchTabList);
                                fetchSearchResponse(dimension, api, mPageNo);
                            }
                        }
                        hideKeyboard();
                    } else noDataMsg();

                } else {
                    Toast.makeText(context, "Please enter the text", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                query = newText;

                return false;
            }
        });

    }

    /**
     * Looks up the views, tints the spinner, and creates one horizontal manager for tabs and one
     * vertical manager for results. The vertical manager must be the one the scroll listener
     * watches.
     */
    private void initView() {
        search_horizontal_list = (RecyclerView) findViewById(R.id.search_horizon_list);
        search_vertical_list = (RecyclerView) findViewById(R.id.search_vertical_list);
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);

        loadingText = (TextView) findViewById(R.id.loadingText);
        // Tints the spinner's indeterminate drawable in place so it shows the given color.
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ed2824"), PorterDuff.Mode.SRC_ATOP);

        searched_txt = (TextView) findViewById(R.id.searched_txt);
        searched_txt_static = (TextView) findViewById(R.id.searched_txt_static);
        searched_txt_static.setVisibility(View.GONE);
        tabLinearLayoutManager = new LinearLayoutManager(SearchActivity.this, RecyclerView.HORIZONTAL, false);
        listLinearLayoutManager = new LinearLayoutManager(SearchActivity.this, RecyclerView.VERTICAL, false);

        fragmentMessageContainer = (LinearLayout) findViewById(R.id.fragmentMessageContainer);
        fragmentMessage = (TextView) findViewById(R.id.fragmentMessage);
        fragmentRetry = (Button) findViewById(R.id.fragmentRetry);
        fragmentRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Tag", "-------RETRY -fragmentRetry------");
            }
        });

        no_internet = (RelativeLayout) findViewById(R.id.no_internet);
        retry_data = (TextView) findViewById(R.id.retry);
        retry_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Tag", "-------RETRY -retry_data------");
            }
        });


        // Endless paging on the results list. A new page is requested only when the last response
        // reports more than one page and mPageNo is still below that count. For example, with
        // pagecount 3, loading stops once mPageNo reaches 3.
        scrollListener = new EndlessRecyclerViewScrollListener(listLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                if (searchModel != null && searchModel.getPagecount() != null && searchModel.getPagecount() > 1 && mPageNo < searchModel.getPagecount()) {
                    // The next page is the listener's own page value plus one; it is also stored
                    // in mPageNo for the next check.
                    mPageNo = page + 1;
                    // Skips the request if the search box was cleared, even though api still holds
                    // the old URL.
                    if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(query))
                        fetchSearchResponse(dimension, api, mPageNo);
                }

            }


            @Override
            public void OnRecyclerScrolledForSwipeToRefresh(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void favVisibility(int visibility) {

            }
        };

        search_vertical_list.addOnScrollListener(scrollListener);
    }


    /**
     * Hides results, tabs, headers and the spinner, and shows only the message box. The text
     * depends on connectivity: a need-internet message when offline, and unable-to-fetch
     * otherwise.
     */
    private void noDataMsg() {
        searched_txt_static.setVisibility(View.GONE);
        searched_txt.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        search_vertical_list.setVisibility(View.GONE);
        search_horizontal_list.setVisibility(View.GONE);
        fragmentMessageContainer.setVisibility(View.VISIBLE);

        if (!Utils.getInstance().isOnline(context))
            fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
        else
            fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
    }

    /**
     * Merges one response into listItems. Page 1 replaces the contents and later pages append. The
     * spinner is hidden first, and a null model or null node list leaves the screen otherwise
     * unchanged.
     */
    private void setListData(BaseListingModel model, int page) {

        try {

            loadingBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);

            if (model != null && model.getNode() != null) {

                fragmentMessageContainer.setVisibility(View.GONE);
                // The first ever call only creates the list. Later page-1 calls clear it, scroll
                // to the top and reset adapterItemCount to 0, so the next insert range starts at
                // 0.
                if (listItems == null) listItems = new ArrayList<>();
                else if (page == 1) {
                    listItems.clear();
                    if (search_vertical_list != null)
                        search_vertical_list.scrollToPosition(0);

                    if (searchVerticalAdapter != null)
                        searchVerticalAdapter.notifyDataSetChanged();
                    adapterItemCount = 0;
                }

                // "vertical" nodes are flattened into their data items, "horizontal" nodes are
                // added whole as a single row, and nodes of any other type are dropped.
                for (int i = 0; i < model.getNode().size(); i++) {
                    if (model.getNode().get(i).getType().equalsIgnoreCase("vertical")) {
                        for (int j = 0; j < model.getNode().get(i).getData().size(); j++) {
                            listItems.add(model.getNode().get(i).getData().get(j));
                        }

                    } else {
                        if (model.getNode().get(i).getType().equalsIgnoreCase("horizontal"))
                            listItems.add(model.getNode().get(i));
                    }
                }


                // After page 1 with 12 items, the list holds 12; a second page of 8 makes it 20,
                // and setUiForListView announces items 12 to 19 as inserted.
                if (listItems.size() > 0) {
                    search_vertical_list.setVisibility(View.VISIBLE);
                    setUiForListView(listItems);

                } else {

                    // An empty result keeps the query header and the tab row visible, so another
                    // tab can still be tried. The message box then shows a no-records message, or
                    // need-internet when offline.
                    searched_txt_static.setVisibility(View.VISIBLE);
                    searched_txt.setVisibility(View.VISIBLE);

                    loadingBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    search_vertical_list.setVisibility(View.GONE);
                    search_horizontal_list.setVisibility(View.VISIBLE);
                    fragmentMessageContainer.setVisibility(View.VISIBLE);

                    if (!Utils.getInstance().isOnline(context))
                        fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                    else
                        fragmentMessage.setText(getResources().getString(R.string.message_NoRecordFound));
                }
            }
        } catch (Exception e) {
            // Any exception, such as a node with a null type or null data, is only logged. Items
            // added before the failure stay in the list.
            Log.e("VXXX", "------ee--------" + e.getMessage());
        }
    }


    /**
     * Shows the bold quoted lastQuery header and builds a new tab adapter on each search, then
     * binds tab clicks so that each tab reruns lastQuery against its own URL.
     */
    private void setTabData(List<MenuNodeDataModel> _globalNavMenuModel) {
        search_horizontal_list.setVisibility(View.VISIBLE);
        searched_txt_static.setVisibility(View.VISIBLE);
        searched_txt.setVisibility(View.VISIBLE);

        searched_txt.setText("");
        searched_txt.setText(Html.fromHtml(" <b>'" + lastQuery + "'</b>"));

        searched_txt.setTypeface(Utils.getInstance().getRobotoBoldFont(SearchActivity.this));
        search_horizontal_list.setLayoutManager(tabLinearLayoutManager);
        searchHorizontalAdapter = new SearchHorizontalAdapter(context, _globalNavMenuModel);
        search_horizontal_list.setAdapter(searchHorizontalAdapter);
        if (lastQuery != null && !lastQuery.isEmpty()) {
        }

        searchHorizontalAdapter.setOnRecyclerItemClickListener(new SearchHorizontalAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(SearchHorizontalAdapter adapter, View v, int position, long mLastClickTime, MenuNodeDataModel menuNodeDataModel) {
                // A tab switch starts again at page 1 with the tab's dimension. Its response
                // replaces the list because setListData clears it on page 1.
                mPageNo = 1;
                dimension = menuNodeDataModel.getDimension();
                searchTabName = menuNodeDataModel.getName();
                // Tab URL is base URL, encoded last query, then the tab's extra query, e.g. base +
                // "gold" + append string; the page is added later.
                api = menuNodeDataModel.getApi_url() + Uri.encode(lastQuery) + menuNodeDataModel.getAppend_query();
                if (searchTabName != null && !searchTabName.isEmpty())
                    AnalyticsTrack.getInstance().setGAEvents(SearchActivity.this, getString(R.string.search_tab_name_GAEvent_Category), getString(R.string.search_tab_name_GAEvent_Event),
                            getString(R.string.search_tab_name_GAEvent_Label) + searchTabName);
                // Tab fetches are skipped until a search has set lastQuery.
                if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(lastQuery)) {
                    fetchSearchResponse(dimension, api, mPageNo);
                    hideKeyboard();
                }
            }
        });
    }


    /**
     * Creates the results adapter once; after that, it only announces the newly appended range. On
     * page 1 after a clear, adapterItemCount is 0, so the whole new list is announced as inserted.
     */
    private void setUiForListView(ArrayList<IBaseEntity> listItems) {

        if (searchVerticalAdapter == null) {
            search_vertical_list.setLayoutManager(listLinearLayoutManager);
            searchVerticalAdapter = new CommonAdapter(this, context, listItems, "");
            search_vertical_list.setAdapter(searchVerticalAdapter);
            searchVerticalAdapter.setOnRecyclerItemClickListener(new CommonAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(CommonAdapter adapter, View v, int position, long mLastClickTime, IBaseEntity iBaseEntity) {
                    // When offline, a tap only shows a toast.
                    if (!Utils.getInstance().isOnline(context))
                        Toast.makeText(context, getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                }
            });

            adapterItemCount = searchVerticalAdapter.getItemCount();
            searchVerticalAdapter.notifyDataSetChanged();

        } else {
            // Example: with adapterItemCount 10 and 18 items in the list, this announces 8 items
            // inserted at position 10. The count is then read back from the adapter.
            searchVerticalAdapter.notifyItemRangeInserted(adapterItemCount, listItems.size() - adapterItemCount);
            adapterItemCount = searchVerticalAdapter.getItemCount();
        }

        // Opens a tapped item only when it has a story RSS URL. The item is cast to
        // BaseListingDataModel, so a tapped row that holds some other entity type would fail this
        // cast.
        searchVerticalAdapter.setOnRecyclerItemClickListener(new CommonAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(CommonAdapter adapter, View v, int position, long mLastClickTime, IBaseEntity iBaseEntity) {
                if (listItems != null && listItems.size() > 0) {
                    BaseListingDataModel obj = (BaseListingDataModel) iBaseEntity;
                    if (!TextUtils.isEmpty(obj.getStoryrssurl())) {
                        ArrayList<String> _storyrssList = new ArrayList<String>();
                        ArrayList<BaseListingDataModel> _coll = new ArrayList<BaseListingDataModel>();
                        // Collects items of the same content type as the tapped one that have an
                        // RSS URL. For news, photo, photogallery, show and anchor, all such items
                        // are kept, so the viewer can page through them. For video and podcast,
                        // only the tapped item itself is kept; other types are skipped.
                        for (int i = 0; i < listItems.size(); i++) {
                            if (listItems.get(i) instanceof BaseListingDataModel
                                    && ((BaseListingDataModel) listItems.get(i)).getPost_content_type() != null
                                    && ((BaseListingDataModel) listItems.get(i)).getPost_content_type().equalsIgnoreCase(obj.getPost_content_type()) && !TextUtils.isEmpty(((BaseListingDataModel) listItems.get(i)).getStoryrssurl())) {
                                BaseListingDataModel _obj = ((BaseListingDataModel) listItems.get(i));
                                if (_obj.getPost_content_type().equalsIgnoreCase("news"))
                                    _storyrssList.add(((BaseListingDataModel) listItems.get(i)).getStoryrssurl());
                                else if (_obj.getPost_content_type().equalsIgnoreCase("video")) {
                                    if (obj.getID() == _obj.getID())
                                        _storyrssList.add(((BaseListingDataModel) listItems.get(i)).getStoryrssurl());
                                } else if (_obj.getPost_content_type().equalsIgnoreCase("photo") || _obj.getPost_content_type().equalsIgnoreCase("photogallery")
                                        || _obj.getPost_content_type().equalsIgnoreCase("show") || _obj.getPost_content_type().equalsIgnoreCase("anchor") )
                                    _storyrssList.add(((BaseListingDataModel) listItems.get(i)).getStoryrssurl());
                                else if (_obj.getPost_content_type().equalsIgnoreCase("podcast")) {
                                    if (obj.getID() == _obj.getID())
                                        _storyrssList.add(_obj.getStoryrssurl());
                                } else
                                    // other content types are not passed on
                                    continue;

                                // _coll is kept index-aligned with _storyrssList, so the selected
                                // position applies to both.
                                _coll.add(_obj);

                            }
                        }

                        Intent intent = new Intent(SearchActivity.this, CNBCMainActivity.class);
                        int pos = 0;
                        // Finds the tapped item's index in _coll; the last ID match wins, and it
                        // stays 0 if none matches. For example, a tapped news item that is the
                        // third news entry gives pos 2.
                        for (int k = 0; k < _coll.size(); k++) {
                            if (obj.getID() == _coll.get(k).getID())
                                pos = k;
                        }


                        // Category falls back in order: category name, then sub-category name,
                        // then categories slug, then "Uncategorized".
                        String category_name;
                        if (obj.getCategory_name() != null && !TextUtils.isEmpty(obj.getCategory_name()))
                            category_name = obj.getCategory_name();
                        else if (obj.getSub_category_name() != null && !TextUtils.isEmpty(obj.getSub_category_name()))
                            category_name = obj.getSub_category_name();
                        else if (obj.getCategories_slug() != null && !TextUtils.isEmpty(obj.getCategories_slug()))
                            category_name = obj.getCategories_slug();
                        else category_name = "Uncategorized";

                        intent.putExtra("SELECTED_POSITION", pos);
                        intent.putExtra("obj_cat_name", category_name);
                        intent.putExtra("obj_content_type", obj.getPost_content_type());
                        intent.putExtra("obj_title", obj.getPost_title());
                        intent.putExtra("obj_id", obj.getID());
                        intent.putStringArrayListExtra("ARTICLE_LIST", _storyrssList);
                        intent.putExtra("VIEWTYPE", obj.getPost_content_type());
                        intent.putExtra("isFromSearch", true);
                        // Passes the live search text rather than lastQuery.
                        intent.putExtra("QUERY", query);
                        intent.putParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST, _coll);

                        startActivity(intent);
                    }

                }
            }
        });
    }


    /**
     * Finds the toolbar views, hides the live-TV icon, shows the search bar, and sets a white
     * hint. The back arrow routes to onBackPressed, and the toolbar becomes the action bar with an
     * empty title.
     */
    private void setUpActionbar() {

        toolbar = (Toolbar) findViewById(R.id.article_toolbar);
        liveTv_imageView = (ImageView) findViewById(R.id.live_tv_icon);
        liveTv_imageView.setVisibility(View.GONE);

        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        search_layout.setVisibility(View.VISIBLE);

        search_btn = (ImageView) findViewById(R.id.search_btn);


        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + "Search" + "</font>"));


        back_press_btn = (ImageView) findViewById(R.id.back_press_btn);
        back_press_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

    }

    /**
     * Appends the page to the URL; for example, page 2 turns "...q=gold" into "...q=gold&p=2".
     * When offline, it shows noDataMsg without sending a request. Otherwise it hides the messages,
     * shows the spinner, and fires the request.
     */
    public void fetchSearchResponse(String dimension, String mTempApi, int page) {
        String tempApi = mTempApi + "&p=" + page;
        if (!Utils.getInstance().isOnline(context)) {
            noDataMsg();
        } else {
            no_internet.setVisibility(View.GONE);
            fragmentMessageContainer.setVisibility(View.GONE);

            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);

            ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
            OnResponseReceiveEvent onResponseReceiveEvent = new OnResponseReceiveEvent<BaseListingModel>() {
                @Override
                public BaseListingModel getFailure() {
                    Log.e("VXXX", "------getFailure--------");

                    searched_txt_static.setVisibility(View.VISIBLE);
                    searched_txt.setVisibility(View.VISIBLE);

                    loadingBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    search_vertical_list.setVisibility(View.GONE);
                    search_horizontal_list.setVisibility(View.VISIBLE);
                    fragmentMessageContainer.setVisibility(View.VISIBLE);

                    if (!Utils.getInstance().isOnline(context))
                        fragmentMessage.setText(getResources().getString(R.string.alert_need_internet_connection));
                    else
                        fragmentMessage.setText(getResources().getString(R.string.unable_to_fetch));
                    return null;
                }

                @Override
                public void getSuccess(BaseListingModel basListingModel) {
                    searchModel = basListingModel;
                    setListData(searchModel, page);
                }
            };
            apiRequestResponse.getSearchTextResponse(context, onResponseReceiveEvent, tempApi);
        }

    }


}
