/*
 * Tests the home tab listings against a stub news server: row building, taps, paging, pull to
 * refresh, retry and the offline page cache. Each test starts BaseActivity on a fresh AppHost and
 * selects tabs by clicking their views. Screen state is driven only by settling the host in small
 * steps until the listing counts as loaded. Rows are read straight from the adapter's data set,
 * while started screens are read from Robolectric's started-activity queue. Offline runs use a
 * disconnected NetworkInfo, and the cache checks read the app's database manager directly.
 */
package com.valratra.cnbctv18;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.ShowActivity;
import com.valratra.cnbctv18.activity.WebActivity;
import com.valratra.cnbctv18.adapters.CommonAdapter;
import com.valratra.cnbctv18.database.CnbcTvDBManager;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BaseListingAdDataModel;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.BaseListingNodeModel;
import com.valratra.cnbctv18.model.LiveTvShowDataModel;
import com.valratra.cnbctv18.model.ads.AdEntity;
import com.valratra.cnbctv18.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apphost.AppHost;
import stubserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home listings (HomeFragment, AnchorListFragment, ShowFragment): rows, taps, paging, refresh, retry, offline cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeListingTest {
    private NewsServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A fresh server and host for each test, so faults, content edits and request counts do
        // not leak between tests.
        server = AppHost.startServer();
        host = new AppHost();
    }

    /** The home tabs, started with the intent the splash screen builds, once the first tab's listing has come. */
    private BaseActivity home() throws Exception {
        // Started with a plain intent to BaseActivity, then held until the Home tab's listing has
        // answered.
        BaseActivity home = (BaseActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class));
        until(() -> loaded(find(home, "Home")));
        return home;
    }

    private static Fragment find(BaseActivity home, String title) {
        Fragment main = home.getSupportFragmentManager().findFragmentByTag("HOME");
        // Searches the children of the HOME fragment; the list is empty when HOME is not attached
        // yet, so the method returns null.
        for (Fragment f : main == null ? new ArrayList<Fragment>() : main.getChildFragmentManager().getFragments()) {
            // Only fragments with a view count, so a tab whose view the pager has dropped is
            // skipped, and the section_name argument identifies the tab.
            if (f.getView() != null && title.equals(f.getArguments().getString("section_name"))) {
                return f;
            }
        }
        return null;
    }

    /** The listing of the home tab with this title, selected as a user taps it. */
    private Fragment tab(BaseActivity home, String title) throws Exception {
        // The tab views are clicked inside the TabLayout's first child, the strip that holds them,
        // so the click path a finger takes runs rather than select().
        TabLayout tabs = home.getSupportFragmentManager().findFragmentByTag("HOME").getView().findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText().toString().equals(title)) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        // If no tab has the title, nothing is clicked and the wait times out, leaving find to
        // return null.
        until(() -> loaded(find(home, title)));
        return find(home, title);
    }

    /** True once the listing's request has been answered (or its message is up). */
    private static boolean loaded(Fragment f) {
        View v = f == null ? null : f.getView();
        // Loaded means the view exists and either the loading bar is hidden or the message
        // container shows; a failed load therefore also counts as loaded.
        return v != null && (!v.findViewById(R.id.loadingBar).isShown() || v.findViewById(R.id.fragmentMessageContainer).isShown());
    }

    private void until(java.util.function.BooleanSupplier done) throws Exception {
        // Polls at most 100 times at 50 ms (5 s), then settles once more so work queued by the
        // last change also runs; a timeout does not fail here.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.settle(50);
        }
        host.settle(50);
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.homeRecyclerView);
    }

    private static List<IBaseEntity> rows(Fragment f) {
        // The adapter's own list, so rows appended by paging or refresh appear in later reads.
        return ((CommonAdapter) list(f).getAdapter()).mDataSet;
    }

    private static String text(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        // Null when the view is hidden, so assertNull on this value means the text is not on
        // screen.
        return v.isShown() ? ((TextView) v).getText().toString() : null;
    }

    private static String title(IBaseEntity row) {
        // Rows that are not data models are named by class, e.g. "AdEntity", so ads and carousels
        // show up in title lists.
        return row instanceof BaseListingDataModel ? ((BaseListingDataModel) row).getPost_title() : row.getClass().getSimpleName();
    }

    private static List<String> titles(Fragment f) {
        List<String> out = new ArrayList<>();
        for (IBaseEntity row : rows(f)) {
            out.add(title(row));
        }
        return out;
    }

    private void tap(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        // Settles after scrolling so the row's view holder is bound before it is clicked.
        host.settle(50);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The next screen the app asked for (the system's permission screens left out). */
    private Intent started() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private int indexOf(Fragment f, String type) {
        List<IBaseEntity> rows = rows(f);
        for (int i = 0; i < rows.size(); i++) {
            // Returns the first data row whose content type equals type, or -1 if none, in which
            // case the tap that uses it fails.
            if (rows.get(i) instanceof BaseListingDataModel && type.equals(((BaseListingDataModel) rows.get(i)).getPost_content_type())) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls as a finger does until the list stops growing. */
    private void scrollToEnd(Fragment f) throws Exception {
        int before;
        do {
            before = rows(f).size();
            // The first scroll reaches the bottom; the second, after settling, makes the paging
            // listener ask for the next page.
            list(f).scrollBy(0, 5000);
            host.settle(50);
            list(f).scrollBy(0, 5000);
            until(() -> loaded(f));
        } while (rows(f).size() > before);
    }

    /**
     * The pull-down gesture on the list's SwipeRefreshLayout. It starts the spinner; the host draws no frames, so the
     * spinner's view animation never ends, and its end (which tells the layout's listener) is played here.
     */
    private void pull(Fragment f) throws Exception {
        list(f).scrollToPosition(0);
        host.settle(100);
        SwipeRefreshLayout swipe = f.getView().findViewById(R.id.swipe_to_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A drag from y 100 to 1100 in 70-pixel steps goes well past the distance at which the
        // layout starts refreshing.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 120; y <= 1100; y += 70) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 200, 1100, 0));
        assertTrue(swipe.isRefreshing());
        // The private mListener field is read by reflection, because the spinner animation that
        // would call it never finishes here.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        until(() -> loaded(f));
    }

    /** The device loses its network (Utils.isOnline asks the active NetworkInfo). */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi NetworkInfo makes the app's online check fail for the rest of the
        // test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }


    @Test
    public void newsListingShowsTheServerRowsAndOpensTheTappedItem() throws Exception {
        BaseActivity home = home();
        Fragment f = tab(home, "Home");
        List<IBaseEntity> rows = rows(f);
        // the active ad_node item first (the paused one is left out), then the vertical rows
        assertEquals("/1234567/newsapp_home_native", ((BaseListingAdDataModel) rows.get(0)).getStoryrssurl());
        assertEquals("Bank shares lead market rally as lenders report steady deposit growth", title(rows.get(1)));
        // No other ad model may follow the first row, which proves the paused ad_node was dropped.
        assertFalse(rows.subList(1, rows.size()).toString().contains("BaseListingAdDataModel"));
        // the horizontal node is one carousel row of its videos
        int carousel = rows.indexOf(rows.stream().filter(r -> r instanceof BaseListingNodeModel).findFirst().get());
        list(f).scrollToPosition(carousel);
        host.settle(100);
        RecyclerView videos = list(f).findViewHolderForAdapterPosition(carousel).itemView.findViewById(R.id.list_horizontal);
        assertEquals(4, videos.getAdapter().getItemCount());
        assertTrue(AppHost.visibleText(home).contains("Market close: banks lift the benchmark index"));

        // a news row opens CNBCMainActivity with the news rows of the list as its pages
        tap(list(f), 1);
        // The started intent must be consumed here, or it would be returned to the next started()
        // call.
        Intent news = started();
        assertEquals(CNBCMainActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("news", news.getStringExtra("VIEWTYPE"));
        // Row 1 is the first news row, so its position among the list's news pages is 0; the four
        // news rows become the pages, and the second is post 1002.
        assertEquals(0, news.getIntExtra("SELECTED_POSITION", -1));
        assertEquals(4, news.getStringArrayListExtra("ARTICLE_LIST").size());
        assertTrue(news.getStringArrayListExtra("ARTICLE_LIST").get(1).endsWith("/appapi/get_post/consumption/1002/"));
        // the rows reach the next screen through a parcel, each with its open_page
        Parcel parcel = Parcel.obtain();
        // Writing and reading the intent through a Parcel repeats what delivery to another screen
        // does; the class loader is set so the list's models can be unmarshalled.
        news.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        delivered.setExtrasClassLoader(BaseListingDataModel.class.getClassLoader());
        ArrayList<BaseListingDataModel> parceled = delivered.getParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST);
        assertEquals("internal", parceled.get(1).getOpen_page());
        // a carousel video opens through onItemClickHorizontal
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = started();
        assertEquals(CNBCMainActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("video", video.getStringExtra("VIEWTYPE"));
        // The tapped video's position inside the carousel is passed as the selected position.
        assertEquals(1, video.getIntExtra("SELECTED_POSITION", -1));
        assertTrue(video.getStringArrayListExtra("ARTICLE_LIST").get(0).endsWith("/consumption/2002/"));
        // an internal web page opens WebActivity
        Fragment economy = tab(home, "Economy");
        // The first row whose content type is webpage is tapped; it opens WebActivity with the
        // microsite URL.
        tap(list(economy), indexOf(economy, "webpage"));
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/pages/microsite.html"));

        // offline a tap only shows the toast
        offline();
        // The tap is made after going offline, so the app only shows the toast, and started()
        // confirms nothing was launched.
        tap(list(economy), indexOf(economy, "news"));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void rowsWithoutAViewTypeOrAShowFlagStillOpen() throws Exception {
        BaseActivity home = home();
        BaseListingDataModel video = new BaseListingDataModel();
        video.setPost_content_type("video");
        // A hand-built video row that points at a consumption endpoint on the stub server, given
        // no view type at first.
        video.setStoryrssurl(AppHost.server.url() + "/appapi/get_post/consumption/2001/");
        // a carousel item without a view type
        home.onItemClickHorizontal(0, 0, video, new ArrayList<>(Collections.singletonList(video)), "");
        assertEquals(CNBCMainActivity.class.getName(), started().getComponent().getClassName());
        // a list video without is_show, which the pager lists leave out
        video.setView_type("video");
        // With view_type set but is_show left unset, the list click handler must still start the
        // consumption screen.
        home.onItemClickFromActivity(0, 0, video, new ArrayList<>(Collections.singletonList(video)), "", "");
        assertEquals(CNBCMainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void rowsAddedToTheListGetTheirRowsAndTheCarouselStillOpensItsOwnVideos() throws Exception {
        Fragment f = tab(home(), "Home");
        CommonAdapter adapter = (CommonAdapter) list(f).getAdapter();
        // The bound carousel's index is taken before insertion, so later positions are counted
        // from it.
        int carousel = rows(f).indexOf(rows(f).stream().filter(r -> r instanceof BaseListingNodeModel).findFirst().get());
        list(f).scrollToPosition(carousel);
        host.settle(100);
        // a video row without is_show and a show carousel go in front of the bound carousel, a carousel without
        // videos right after it
        ArrayList<IBaseEntity> front = new ArrayList<>();
        // Gson accepts these single-quoted JSON strings, which keeps the fixtures short.
        front.add(new Gson().fromJson("{'type':'vertical','view_type':'video','post_content_type':'video','post_title':'Clip without is_show'}", BaseListingDataModel.class));
        front.add(new Gson().fromJson("{'type':'horizontal','view_type':'show','data':[{'post_content_type':'show','post_title':'Latest episode'}]}", BaseListingNodeModel.class));
        adapter.addItems(front);
        // Once the two rows in front shift the carousel to carousel+2, index carousel+3 is right
        // after it, where the carousel with no videos goes.
        adapter.addItem(carousel + 3, new Gson().fromJson("{'type':'horizontal','view_type':'video'}", BaseListingNodeModel.class));
        host.settle(100);
        list(f).scrollBy(0, 100);
        host.settle(100);
        // The original carousel now sits at carousel+2, behind the two rows inserted in front.
        RecyclerView videos = list(f).findViewHolderForAdapterPosition(carousel + 2).itemView.findViewById(R.id.list_horizontal);
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = started();
        assertEquals("video", video.getStringExtra("VIEWTYPE"));
        // The tapped video still lists its own carousel's videos, not those of the show carousel
        // or the empty one around it.
        assertTrue(video.getStringArrayListExtra("ARTICLE_LIST").get(0).endsWith("/consumption/2002/"));
        list(f).scrollToPosition(0);
        host.settle(100);
        // The row without is_show is still bound as a normal video row with its title.
        assertEquals("Clip without is_show",
                ((TextView) list(f).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_title)).getText().toString());
        list(f).scrollToPosition(1);
        host.settle(100);
        RecyclerView shows = list(f).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_horizontal);
        // The show carousel binds its single episode into its horizontal list.
        assertEquals("Latest episode", ((TextView) shows.getChildAt(0).findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPagesUntilThePagecount() throws Exception {
        Fragment f = tab(home(), "Home");
        List<String> first = titles(f);
        scrollToEnd(f);
        // pagecount is 4: pages 2, 3 and 4 once each, never 5
        for (int p = 2; p <= 5; p++) {
            // The trailing "&" keeps a count for p=2 from also matching a longer page number that
            // starts with 2.
            assertEquals(p < 5 ? 1 : 0, SearchTest.count("/appapi/listing/?section=home&p=" + p + "&"));
        }
        List<String> all = titles(f);
        // Later pages are appended after page one, which stays unchanged at the front.
        assertEquals(first, all.subList(0, first.size()));
        // Four pages give 20 data rows in total.
        assertEquals(20, rows(f).stream().filter(r -> r instanceof BaseListingDataModel).count());
        // the appended rows reach the screen
        RecyclerView rv = list(f);
        int last = all.size() - 1;
        assertEquals(all.size(), rv.getAdapter().getItemCount());
        rv.scrollToPosition(last);
        host.settle(100);
        // The last appended row is bound on screen, proving the adapter was told about the
        // appended rows.
        assertEquals("Election body announces schedule for four state polls",
                ((TextView) rv.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.post_title)).getText().toString());
    }

    @Test
    public void retryAndPullToRefreshReloadPageOneAndReplaceTheList() throws Exception {
        // Every listing request fails with status 500 until the faults are cleared.
        server.fault("/appapi/listing", 500, "{}");
        Fragment f = tab(home(), "Home");
        assertEquals("Unable to fetch data", text(f, R.id.fragmentMessage));
        // a reply that is not JSON fails the same way
        server.fault("/appapi/listing", 200, "{\"node\": [oops");
        f.getView().findViewById(R.id.fragmentRetry).performClick();
        until(() -> loaded(f));
        // A malformed body shows the same message as an HTTP error.
        assertEquals("Unable to fetch data", text(f, R.id.fragmentMessage));
        server.clearFaults();
        f.getView().findViewById(R.id.fragmentRetry).performClick();
        until(() -> loaded(f));
        // After a successful retry the message is hidden, so text() returns null.
        assertNull(text(f, R.id.fragmentMessage));
        int pageOne = rows(f).size();
        assertEquals("Bank shares lead market rally as lenders report steady deposit growth", title(rows(f).get(1)));

        // A second page is loaded first, so the refresh below must drop it rather than add to it.
        list(f).scrollBy(0, 5000);
        until(() -> loaded(f));
        assertTrue(rows(f).size() > pageOne);
        JsonObject fresh = new JsonObject();
        fresh.addProperty("id", 1013);
        fresh.addProperty("type", "news");
        fresh.addProperty("section", "markets");
        fresh.addProperty("time", 1709630000);
        fresh.addProperty("title", "Fresh headline after the refresh");
        // The new item goes into the server's item pool, and the assertions below expect it at row
        // 1 after the refresh.
        server.content.getAsJsonArray("items").add(fresh);
        pull(f);
        // The refresh reloads page one only, so the row count falls back to page one's size.
        assertEquals(pageOne, rows(f).size());
        assertEquals("Fresh headline after the refresh", title(rows(f).get(1)));
        // The former first headline appears exactly once, so the refresh replaced the list rather
        // than appending to it.
        assertEquals(1, titles(f).stream().filter(t -> t.startsWith("Bank shares lead")).count());
    }

    @Test
    public void pagesFetchedOnlineAreShownOfflineFromTheCache() throws Exception {
        home(); // first start: the user grants the storage permissions the app asks for
        Fragment online = tab(home(), "Home");
        List<String> shown = titles(online);
        shown.removeIf(t -> t.equals("AdEntity")); // offline the rows come before onResume reads the ad config
        // Online, no offline notice is shown.
        assertNull(text(online, R.id.error_data_txt));

        offline();
        BaseActivity home = home();
        Fragment f = tab(home, "Home");
        assertEquals(shown, titles(f));
        // Offline, the cached rows are shown with the offline notice.
        assertEquals("You are offline", text(f, R.id.error_data_txt));
        // a section never fetched has nothing to show
        Fragment economy = tab(home, "Economy");
        // A section never cached shows the connection message and gets no adapter at all.
        assertEquals("An internet connection is needed", text(economy, R.id.fragmentMessage));
        assertNull(list(economy).getAdapter());
    }

    @Test
    public void theCacheKeepsPagesOneAndTwoClearsOnRefreshAndNeedsThePermissions() throws Exception {
        BaseActivity home = home();
        Fragment f = tab(home, "Home");
        pull(f); // page 1 again, now that the permissions are granted
        scrollToEnd(f);
        // Cache entries are looked up by section name and page number.
        CnbcTvDBManager db = new CnbcTvDBManager(home);
        assertNotNull(db.getCategoryData("Home", 1));
        assertNotNull(db.getCategoryData("Home", 2));
        // Pages 3 and 4 were fetched but never stored, so only pages one and two are cached.
        assertNull(db.getCategoryData("Home", 3));
        assertNull(db.getCategoryData("Home", 4));
        pull(f);
        // A refresh stores page one again and clears page two.
        assertNotNull(db.getCategoryData("Home", 1));
        assertNull(db.getCategoryData("Home", 2));

        // With the storage permissions denied, Economy still loads its rows, but nothing is
        // written to the cache for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment economy = tab(home, "Economy");
        assertTrue(rows(economy).size() > 0);
        assertNull(db.getCategoryData("economy", 1));
    }

    @Test
    public void anchorAndShowTabsListTheirOwnRows() throws Exception {
        BaseActivity home = home();
        Fragment anchors = tab(home, "Anchors");
        assertTrue(anchors instanceof com.valratra.cnbctv18.fragments.AnchorListFragment);
        BaseListingDataModel banner = (BaseListingDataModel) rows(anchors).get(0);
        assertEquals("AnchorBanner", banner.getView_type());
        assertTrue(banner.getPost_image().endsWith("/media/orange.png"));
        assertTrue(titles(anchors).containsAll(java.util.Arrays.asList("Meera Kapoor", "Arjun Mehta", "Nisha Rao")));
        assertTrue(AppHost.visibleText(home).contains("@meera_k"));
        tap(list(anchors), titles(anchors).indexOf("Arjun Mehta"));
        Intent anchor = started();
        assertEquals(CNBCMainActivity.class.getName(), anchor.getComponent().getClassName());
        assertEquals("anchor", anchor.getStringExtra("VIEWTYPE"));
        assertEquals(3, anchor.getStringArrayListExtra("ARTICLE_LIST").size());

        Fragment shows = tab(home, "Shows");
        assertTrue(shows instanceof com.valratra.cnbctv18.fragments.ShowFragment);
        assertEquals(3, rows(shows).stream().filter(r -> r instanceof LiveTvShowDataModel).count());
        assertTrue(AppHost.visibleText(home).contains("Market Hour"));
        tap(list(shows), 0);
        Intent show = started();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        assertTrue(show.getStringExtra("LiveTVUrl").endsWith("/appapi/livetv/show/market-hour/"));
    }

    @Test
    public void anchorListComesOnRetryAfterAnEmptyFirstLoadAndKeepsOneBannerOverItsPages() throws Exception {
        // An empty node list counts as a failed load and shows the error message.
        server.fault("/appapi/listing", 200, "{\"node\":[]}");
        Fragment anchors = tab(home(), "Anchors");
        assertEquals("Unable to fetch data", text(anchors, R.id.fragmentMessage));
        server.clearFaults();
        // The pagelimit set here makes the anchors list page through more requests, and page 3
        // must be asked for exactly once.
        server.content.addProperty("pagelimit", 1);
        anchors.getView().findViewById(R.id.fragmentRetry).performClick();
        until(() -> loaded(anchors));
        assertNull(text(anchors, R.id.fragmentMessage));
        scrollToEnd(anchors);
        assertEquals(1, SearchTest.count("/appapi/listing/?section=anchors&p=3&"));
        // Across all pages the banner appears once, at the top, followed by each anchor.
        assertEquals(java.util.Arrays.asList("AnchorBanner", "Meera Kapoor", "Arjun Mehta", "Nisha Rao"),
                rows(anchors).stream().filter(r -> r instanceof BaseListingDataModel).map(r -> "AnchorBanner"
                        .equals(((BaseListingDataModel) r).getView_type()) ? "AnchorBanner" : title(r)).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void listAdsGoWhereAddAdObjectPutsThem() throws Exception {
        home(); // the config with the ads is stored by the first start
        BaseActivity home = home();
        Fragment f = tab(home, "Home");
        scrollToEnd(f);
        // home: banner_rect at ad_position 4, repeating: before every 4th row
        assertEquals(java.util.Arrays.asList(3, 7, 11, 15, 19, 23), adPositions(f));
        assertEquals(28, rows(f).size());
        // other sections: the listing banner_rect once, at ad_position 3
        Fragment markets = tab(home, "Markets");
        scrollToEnd(markets);
        // Markets never asks for page 3, so its listing ends after fewer pages.
        assertEquals(0, SearchTest.count("/appapi/listing/?section=markets&p=3&"));
        assertEquals(java.util.Arrays.asList(2), adPositions(markets));
    }

    private static List<Integer> adPositions(Fragment f) {
        // Collects the indexes of all AdEntity rows in the adapter's data set, in order.
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < rows(f).size(); i++) {
            if (rows(f).get(i) instanceof AdEntity) {
                at.add(i);
            }
        }
        return at;
    }
}
