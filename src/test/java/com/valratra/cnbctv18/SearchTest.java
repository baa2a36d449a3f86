package com.valratra.cnbctv18;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.SearchActivity;
import com.valratra.cnbctv18.model.MenuModel;
import com.valratra.cnbctv18.model.MenuNodeDataModel;
import com.valratra.cnbctv18.model.MenuNodeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import apphost.AppHost;

import static apphost.AppHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** Search (issue 7, job 1); its static helpers serve the other tests. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void start() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void searchFromHomeListsNarrowsPagesAndOpensAResult() throws Exception {
        AppHost host = new AppHost();
        shadowOf(home(host)).clickMenuItem(R.id.menu_action_search);
        Activity search = host.follow(1000);
        assertTrue(search instanceof SearchActivity);
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("Please enter the text", ShadowToast.getTextOfLatestToast());

        SearchView box = search.findViewById(R.id.search_view);
        box.setQuery("the", false);
        search.findViewById(R.id.search_btn).performClick();
        RecyclerView list = search.findViewById(R.id.search_vertical_list);
        assertTrue(until(host, () -> text(list).contains("Bank shares lead market rally")));
        assertEquals(6, list.getAdapter().getItemCount());
        list.scrollBy(0, 5000);
        assertTrue(until(host, () -> list.getAdapter().getItemCount() == 12));
        assertTrue(asked("/appapi/search/?q=the&p=2"));

        row(host, search.findViewById(R.id.search_horizon_list), "Economy").performClick();
        assertTrue(until(host, () -> text(list).contains("Economy") && !text(list).contains("Markets")));
        assertTrue(asked("/appapi/search/?q=the&section=economy&p=1"));

        // The keyboard's search key: SearchView hands the query to the system by the searchable info,
        // which Robolectric's SearchManager lacks; the test delivers the ACTION_SEARCH intent the system
        // sends to this singleTop activity.
        box.setQuery("gold", true);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(search,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "gold"));
        assertTrue(until(host, () -> text(list).contains("Gold steadies near record")));
        assertTrue(asked("/appapi/search/?q=gold&p=1"));
        row(host, list, "Gold steadies near record").performClick();
        Activity article = host.follow(1000);
        assertTrue(article instanceof CNBCMainActivity);
        assertTrue(until(host, () -> AppHost.visibleText(article).contains("Gold steadies near record as traders watch monsoon and rate signals")));
    }

    @Test
    public void offlineEmptyResultAndPagingBounds() throws Exception {
        AppHost host = new AppHost();
        Activity search = host.start(new Intent(getApplication(), SearchActivity.class).putParcelableArrayListExtra("SEARCH_LIST", menuList("search")));
        SearchView box = search.findViewById(R.id.search_view);
        View button = search.findViewById(R.id.search_btn);
        TextView message = search.findViewById(R.id.fragmentMessage);
        ConnectivityManager cm = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        box.setQuery("the", false);
        button.performClick();
        host.settle(200);
        assertEquals("An internet connection is needed", message.getText().toString());
        assertFalse(asked("/appapi/search/"));

        shadowOf(cm).setActiveNetworkInfo(network);
        box.setQuery("nothing-matches-this", false);
        button.performClick();
        assertTrue(until(host, () -> message.getText().toString().equals("No records found")));

        // 20 results at 6 a page: pages 2 to 4 follow as the list scrolls, and no page 5.
        box.setQuery("the", false);
        button.performClick();
        RecyclerView list = search.findViewById(R.id.search_vertical_list);
        for (int rows = 6; rows <= 24; rows += 6) {
            int shown = Math.min(rows, 20);
            assertTrue(until(host, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == shown));
            list.scrollBy(0, 10000);
        }
        host.settle(300);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(asked("/appapi/search/?q=the&p=4"));
        assertFalse(asked("/appapi/search/?q=the&p=5"));

        // A new search starts again at page 1; a single page asks for no next page.
        box.setQuery("gold", false);
        button.performClick();
        assertTrue(until(host, () -> list.getAdapter().getItemCount() <= 6));
        list.scrollBy(0, 10000);
        host.settle(300);
        assertFalse(asked("/appapi/search/?q=gold&p=2"));
    }

    @Test
    public void aPhraseIsSentWholeAndANextPageAddsOnlyItsRows() throws Exception {
        AppHost host = new AppHost();
        Activity search = host.start(new Intent(getApplication(), SearchActivity.class).putParcelableArrayListExtra("SEARCH_LIST", menuList("search")));
        SearchView box = search.findViewById(R.id.search_view);
        RecyclerView list = search.findViewById(R.id.search_vertical_list);
        server.content.getAsJsonArray("items").get(5).getAsJsonObject().getAsJsonArray("tags").add("Gold & silver");
        box.setQuery("Gold & silver", false);
        search.findViewById(R.id.search_btn).performClick();
        assertTrue(until(host, () -> list.getAdapter() != null && text(list).contains("Gold steadies near record")));
        assertEquals(1, list.getAdapter().getItemCount());

        box.setQuery("the", false);
        search.findViewById(R.id.search_btn).performClick();
        assertTrue(until(host, () -> list.getAdapter().getItemCount() == 6));
        ArrayList<String> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        list.scrollBy(0, 10000);
        assertTrue(until(host, () -> list.getAdapter().getItemCount() == 12));
        assertEquals("[6+6]", inserted.toString());
    }

    // ---------------------------------------------------------------- steps shared by the tests

    /** Launches the app as a user does and returns the home screen. */
    static Activity home(AppHost host) throws Exception {
        Activity screen = host.launch();
        while (!(screen instanceof BaseActivity)) {
            screen = host.follow(4000);
        }
        host.settle(500);
        return screen;
    }

    /** Runs the app until the condition holds, at most 10 s of its time; whether it holds. */
    static boolean until(AppHost host, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.settle(100);
        }
        return done.getAsBoolean();
    }

    /** Scrolls the list to the first row showing the text and returns that row's view. */
    static View row(AppHost host, RecyclerView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.settle(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** A finger tap (down, up) on the view's centre, so the view is pressed while it clicks. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static boolean asked(String start) {
        return count(start) > 0;
    }

    /** How many requests the server received that start with this path and query. */
    static int count(String start) {
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(request -> request.startsWith(start)).count();
        }
    }

    /** The data of the server menu's node with this dimension, parsed as the app parses it. */
    static ArrayList<MenuNodeDataModel> menuList(String dimension) throws Exception {
        URL menu = new URL(server.url() + "/appapi/get_data_live/widget/main_home_page/");
        for (MenuNodeModel node : new Gson().fromJson(new InputStreamReader(menu.openStream(), "UTF-8"), MenuModel.class).getNode()) {
            if (node.getDimension().equalsIgnoreCase(dimension)) {
                return new ArrayList<>(node.getData());
            }
        }
        throw new AssertionError("no menu node " + dimension);
    }
}
