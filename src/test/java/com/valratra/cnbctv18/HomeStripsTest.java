/*
 * Drives the home screen's strips against the stub news server: breaking news, stock categories,
 * the trending gainers and losers toggle, and launch partners. Each test edits server.content
 * first and then calls start(), because the screen reads that content when it loads. The helpers
 * all rely on until(), which keeps settling the host until a condition holds and fails if it never
 * does. nextTick() pairs until() with SearchTest.count to wait for a strip's timer to fetch its
 * path again. started() drains the application's started-activity queue so that clicks can be
 * checked through the intents they fire.
 */
package com.valratra.cnbctv18;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.CNBCMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apphost.AppHost;
import stubserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The strips above the home tabs (HomeMainFragment): breaking news, stocks, trending, launch partners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeStripsTest {
    /**
     * Restarted for every test, so edits to its content never leak from one test into the next.
     */
    private NewsServer server;
    private AppHost host;
    /**
     * Kept so that a test can pause and resume the screen and check that the timers stop and start
     * again.
     */
    private ActivityController<BaseActivity> controller;
    private BaseActivity home;

    @Before
    public void setUp() throws Exception {
        // The server is up before any screen is built, so every fetch the screen makes is served
        // from this content.
        server = AppHost.startServer();
        host = new AppHost();
    }

    /** The home screen, started with the intent the splash screen builds; the menu's strips refresh every second. */
    private void start() throws Exception {
        // Only menu nodes that already carry refresh_rate get the value 1, so untimed strips stay
        // untimed and each timed strip's refresh comes around fast enough for nextTick.
        for (JsonElement node : server.content.getAsJsonObject("menu").getAsJsonArray("node")) {
            if (node.getAsJsonObject().has("refresh_rate")) {
                node.getAsJsonObject().addProperty("refresh_rate", 1);
            }
        }
        // The explicit intent matches the one the splash screen builds, and setup() takes the
        // activity through create, start and resume, so the strip timers are running when this
        // returns.
        controller = Robolectric.buildActivity(BaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)).setup();
        home = controller.get();
        host.screens.add(home);
        // Waits for a stock value, a trending row and the ticker, so that all three strips have
        // loaded before any test touches them.
        until(() -> shown("Bank Index") && shown("ALPHA BANK") && view(R.id.breaking_ticker_layout).isShown());
    }

    private boolean shown(String text) {
        return AppHost.visibleText(home).contains(text);
    }

    private void until(BooleanSupplier done) throws Exception {
        // At most 150 rounds of settle(50). The final assert turns a condition that never comes
        // true into a test failure instead of an endless loop.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            host.settle(50);
        }
        assertTrue(done.getAsBoolean());
    }


    /** Waits until the timer has fetched this path again (the strip's refresh). */
    private void nextTick(String path) throws Exception {
        // The count is taken before waiting, so only a fetch made after this call counts. The
        // extra settle(300) gives the response time to reach the views.
        int before = SearchTest.count(path);
        until(() -> SearchTest.count(path) > before);
        host.settle(300);
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    private View item(int listId, int position) {
        RecyclerView list = view(listId);
        // The position must already be laid out, or findViewHolderForAdapterPosition returns null
        // and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent started() {
        Intent next;
        // Skips intents that have neither a component nor data. It returns null once the queue is
        // empty, which is how a test checks that nothing was opened.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null && next.getData() == null);
        return next;
    }

    @Test
    public void breakingNewsScrollsOpensAndStaysClosedUntilAnotherHeadline() throws Exception {
        // a headline wider than the strip (the host measures text at about a pixel a character)
        for (JsonElement it : server.content.getAsJsonArray("items")) {
            if (it.getAsJsonObject().get("id").getAsInt() == 1005) {
                // The 30 NUL characters each become the 43-character phrase, giving a
                // 1290-character title, about 1290 pixels at the host's rate and far wider than a
                // 411dp strip.
                it.getAsJsonObject().addProperty("title", new String(new char[30]).replace("\0", "Retail inflation eases to a five-month low "));
            }
        }
        start();
        RecyclerView strip = view(R.id.breaking_recyclervw);
        int offset = strip.computeHorizontalScrollOffset();
        // A wider-than-strip headline makes the offset grow by itself between the two reads.
        host.settle(500);
        assertTrue(strip.computeHorizontalScrollOffset() > offset);

        // The first row opens the article reader with a one-item ARTICLE_LIST built from the
        // headline's id.
        item(R.id.breaking_recyclervw, 0).performClick();
        Intent open = started();
        assertEquals(CNBCMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("news", open.getStringExtra("VIEWTYPE"));
        assertTrue(open.getStringArrayListExtra("ARTICLE_LIST").get(0).endsWith("/consumption/1005/"));

        // Closing hides the ticker and stores the closed headline's id 1005 under breakingNewsID
        // in appdata.
        view(R.id.closebtn).performClick();
        assertFalse(view(R.id.breaking_ticker_layout).isShown());
        assertEquals(1005, home.getSharedPreferences("appdata", Context.MODE_PRIVATE).getInt("breakingNewsID", 0));
        // The refresh still returns 1005, which matches the stored id, so the ticker stays hidden.
        nextTick("/appapi/breaking_news/");
        assertFalse(view(R.id.breaking_ticker_layout).isShown());
        // another headline on the server comes back with the next refresh
        JsonArray headlines = new JsonArray();
        headlines.add("1001");
        // The server now lists 1001 instead, which differs from the stored 1005, so the next
        // refresh brings the ticker back with that headline.
        server.content.add("breaking_news", headlines);
        nextTick("/appapi/breaking_news/");
        until(() -> strip.getChildCount() > 0 && ((android.widget.TextView) strip.getChildAt(0).findViewById(R.id.breaking_title)).getText()
                .toString().equals("Bank shares lead market rally as lenders report steady deposit growth"));
        assertTrue(view(R.id.breaking_ticker_layout).isShown());
    }

    @Test
    public void stockCategoriesSwitchTheValuesAndTheTimerRefreshesThem() throws Exception {
        start();
        // Picking another category replaces the shown values, so Bank Index disappears once
        // Harbour 30 appears.
        item(R.id.stock_parent_recyclerview, 1).performClick();
        until(() -> shown("Harbour 30"));
        assertFalse(shown("Bank Index"));
        // The timer now fetches the selected category's feed, so a value changed on the server
        // shows up after its next tick without another click.
        server.content.getAsJsonObject("stocks").getAsJsonArray("global_indices").get(0).getAsJsonArray().set(1, new com.google.gson.JsonPrimitive("39123.45"));
        nextTick("/appapi/stocks/global_indices/");
        until(() -> shown("39123.45"));
        item(R.id.stock_parent_recyclerview, 3).performClick();
        until(() -> shown("USD/INR"));
    }

    @Test
    public void trendingToggleSwitchesItsListsAndTheAdOpensItsUrl() throws Exception {
        start();
        // Each press flips the strip between the losers list and the gainers list.
        view(R.id.trending_toggleButton).performClick();
        until(() -> shown("ORBIT SOFT") && shown("Top losers"));
        assertFalse(shown("ALPHA BANK"));
        view(R.id.trending_toggleButton).performClick();
        until(() -> shown("ALPHA BANK") && shown("Top gainers"));

        // The ad image fires an ACTION_VIEW intent for its URL.
        view(R.id.trending_ad_img).performClick();
        Intent ad = started();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertTrue(ad.getDataString().endsWith("/pages/partner.html"));
    }

    @Test
    public void aTrendingStripWithOneListKeepsItWhenTheToggleIsTouched() throws Exception {
        for (JsonElement node : server.content.getAsJsonObject("menu").getAsJsonArray("node")) {
            if (node.getAsJsonObject().get("dimension").getAsString().equals("trending_ticker")) {
                // Drops the second list of the trending node, leaving the strip with only its
                // gainers list.
                node.getAsJsonObject().getAsJsonArray("data").remove(1);
            }
        }
        start();
        View toggle = view(R.id.trending_toggleButton);
        // A raw down and up sequence goes through the toggle's touch handling, not just
        // performClick, and with one list the strip keeps showing gainers.
        toggle.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        toggle.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        host.settle(300);
        assertTrue(shown("ALPHA BANK") && shown("Top gainers"));
    }

    @Test
    public void launchPartnersOpenTheirUrlOrSayWhyNot() throws Exception {
        start();
        item(R.id.launch_partner_rvw, 0).performClick();
        Intent partner = started();
        assertEquals(Intent.ACTION_VIEW, partner.getAction());
        assertTrue(partner.getDataString().endsWith("/pages/partner.html"));
        item(R.id.launch_partner_rvw, 1).performClick();
        // The second partner has nothing to open, so it shows a toast and no intent is checked.
        assertEquals("Unable to fetch data", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected active network makes the same first partner show the no-connection toast
        // instead of opening its URL.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        item(R.id.launch_partner_rvw, 0).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The queue is empty, so the offline click started nothing.
        assertNull(started());
    }

    @Test
    public void stripsRefreshOnTheirTimersOnlyWhileTheScreenIsResumed() throws Exception {
        start();
        String[] paths = {"/appapi/breaking_news/", "/appapi/stocks/sectoral_indices/", "/appapi/trending/?list=gainers"};
        for (String path : paths) {
            nextTick(path);
        }
        // Counts are read right after the pause, so any fetch made while paused would raise them.
        controller.pause();
        int[] paused = new int[paths.length];
        for (int i = 0; i < paths.length; i++) {
            paused[i] = SearchTest.count(paths[i]);
        }
        // 1600 ms of wall-clock time is more than one refresh period at a rate of 1, so a timer
        // still running would have fetched at least once.
        long until = System.currentTimeMillis() + 1600;
        while (System.currentTimeMillis() < until) {
            host.settle(50);
        }
        for (int i = 0; i < paths.length; i++) {
            // The path is the assertion message, so a failure names the strip that kept
            // refreshing.
            assertEquals(paths[i], paused[i], SearchTest.count(paths[i]));
        }
        // After resuming, every strip must fetch again.
        controller.resume();
        for (String path : paths) {
            nextTick(path);
        }
    }
}
