/*
 * Robolectric tests of the app's page tracking: hits sent to the tracking URL stored in appdata,
 * the uid the server returns and the app stores, the interest lookup that feeds ad targeting, and
 * the log lines written after Firebase and comScore calls. A shadow replaces comScore's
 * Analytics.start so starts are counted instead of reaching its native core. Tests either drive
 * the real screens through AppHost, by launching, tapping tabs and tapping rows, or call
 * AnalyticsTrack directly after seeding appdata with put. Sends are waited for with await, which
 * sleeps in real time rather than settling the host. Within a test the appdata values and
 * CNBCApplication.instance's interest map carry over between calls, so the order of seeding and
 * sending decides which gates are open.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.comscore.Analytics;
import com.google.android.material.tabs.TabLayout;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.LiveTvActivity;
import com.valratra.cnbctv18.util.AnalyticsTrack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apphost.AppHost;
import stubserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shadow applies to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = TrackingTest.ComscoreStarts.class)
public class TrackingTest {
    /** Records comScore's start, whose native core does nothing on this host. */
    @Implements(Analytics.class)
    public static class ComscoreStarts {
        /**
         * Static and not reset in setUp, so it counts starts across all tests of the class in one
         * run.
         */
        static int starts;

        @Implementation
        protected static void start(Context context) {
            starts++;
        }
    }

    private NewsServer server;
    private SharedPreferences appdata;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        appdata = RuntimeEnvironment.getApplication().getSharedPreferences("appdata", Context.MODE_PRIVATE);
    }

    /**
     * Launch, follow the splash to home within 4 s, then 1.5 s more for home's first fetches.
     */
    static Activity home(AppHost host) throws Exception {
        host.launch();
        Activity home = host.follow(4000);
        assertTrue(home instanceof BaseActivity);
        host.settle(1500);
        return home;
    }

    static void tapTab(AppHost host, Activity home, int index) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(index).view.performClick();
        host.settle(1000);
    }

    /** The list of the home tab in view. */
    static RecyclerView shownList(Activity home) {
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        // Asks the pager's adapter for the item at the current position to reach the page fragment
        // on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.homeRecyclerView);
    }

    /** Taps the first news row of the home tab in view. */
    static Activity openArticle(AppHost host, Activity home) throws Exception {
        RecyclerView list = shownList(home);
        // Only attached children are scanned; if none has view type 1, nothing is clicked and the
        // follow below fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 1) { // a news row
                list.getChildAt(i).performClick();
                break;
            }
        }
        Activity article = host.follow(2000);
        assertTrue(article instanceof CNBCMainActivity);
        return article;
    }

    /** The row of a list showing the given text. */
    static View row(View view, String text) {
        // Depth-first in child order; the first view that is a direct child of a RecyclerView and
        // contains the text is returned, which is that list's row.
        if (view.getParent() instanceof RecyclerView && hasText(view, text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Whole-text match: contentEquals compares the entire label with the text, not a part of
        // it.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 100 checks 50 ms apart, about 5 s of real time. It returns quietly on timeout, so
        // the assertion that follows reports the failure.
        for (int i = 0; i < 100 && !done.call(); i++) Thread.sleep(50);
    }

    /**
     * Arguments are taken as key, value pairs; put("a", "1", "b", "2") writes two strings, and an
     * odd count fails on the missing value. commit writes them before the next send reads them.
     */
    private void put(String... keyValues) {
        SharedPreferences.Editor editor = appdata.edit();
        for (int i = 0; i < keyValues.length; i += 2) editor.putString(keyValues[i], keyValues[i + 1]);
        editor.commit();
    }

    @Test
    public void pagesSendHitsWithTheServedUidThenFetchInterests() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host);
        // The first start's config arrives after the home tabs are set up, so the home page sent no hit yet.
        assertEquals(0, server.trackingHits.size());
        // Tab 1 is the Markets listing, the first hit checked below.
        tapTab(host, home, 1);
        // The reply to the first hit carries the uid; every later hit is expected to carry it.
        await(() -> !appdata.getString("arjunUID", "").isEmpty());
        tapTab(host, home, 0);
        Activity article = openArticle(host, home);
        article.onBackPressed();
        host.settle(300);
        row(home.getWindow().getDecorView(), "LIVE TV").performClick(); // in the drawer
        assertTrue(host.follow(2000) instanceof LiveTvActivity);
        host.settle(500);
        // Four hits (Markets, home, the article, live TV) and the interest map, which is fetched
        // once a uid exists.
        await(() -> server.trackingHits.size() >= 4 && CNBCApplication.instance.getArjunDFPHashMap() != null);

        // A copy, so later additions to the server's list cannot shift the indexes read below.
        List<Map<String, String>> hits = new ArrayList<>(server.trackingHits);
        assertEquals(4, hits.size());
        assertEquals("newslisting", hits.get(0).get("page_type"));
        assertEquals("Markets", hits.get(0).get("category"));
        assertEquals("NEWSAPP", hits.get(0).get("app_name"));
        assertEquals("Android", hits.get(0).get("os"));
        // Matches the width and height of the class's w411dp-h891dp qualifier.
        assertEquals("411*891", hits.get(0).get("resolution"));
        String uid = hits.get(0).get("uid");
        assertEquals(uid, appdata.getString("arjunUID", ""));
        assertEquals("home", hits.get(1).get("page_type"));
        assertEquals("home", hits.get(1).get("category"));
        assertEquals("news_consumption", hits.get(2).get("page_type"));
        assertEquals("news", hits.get(2).get("content_type"));
        assertFalse(hits.get(2).get("id").isEmpty());
        assertEquals("live tv", hits.get(3).get("page_type"));
        assertEquals("live1", hits.get(3).get("extra")); // the channel
        for (Map<String, String> hit : hits) assertEquals(uid, hit.get("uid"));
        List<String> sent = new ArrayList<>();
        for (String request : server.requests) if (request.startsWith("/arjun/track")) sent.add(request);
        // The first hit went out before any uid was stored, so its uid parameter is empty;
        // subList(1, 4) covers the next three, each carrying the served uid.
        assertTrue(sent.get(0).contains("&uid=&"));
        for (String request : sent.subList(1, 4)) assertTrue(request.contains("&uid=" + uid + "&"));

        HashMap<String, Object> interests = CNBCApplication.instance.getArjunDFPHashMap();
        assertEquals(uid, interests.get("uid"));
        assertTrue(((List<?>) interests.get("interests")).contains("markets"));
        assertFalse(appdata.getString("arjunDFPJSON", "").isEmpty());
    }

    @Test
    public void adRequestsCarryTheUserInterests() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Tracking open, with a uid already stored so the interest lookup can run once it is
        // enabled.
        put("arjun_api", server.url() + "/arjun/track?", "arjun_status", "1", "arjunUID", "u7");
        HashMap<String, String> page = new HashMap<>();
        page.put("page_type", "newslisting");
        page.put("category", "Economy");
        // Interest settings are not yet stored, so this send only posts a hit.
        AnalyticsTrack.getInstance().sendArjunTracking(page, app);
        await(() -> server.trackingHits.size() == 1);
        put("user_interest_status", "1", "user_interest_url", server.url() + "/arjun/interest?app=news");
        // Now the interest settings are present, and this send also fetches the interests that
        // feed targeting.
        AnalyticsTrack.getInstance().sendArjunTracking(page, app);
        await(() -> CNBCApplication.instance.getArjunDFPHashMap() != null);

        // Builds the ad request targeting from the stored uid, interests and page history.
        Bundle targeting = AnalyticsTrack.getInstance().createDFPPublisherRequestCustomTarget().build().getCustomTargeting();
        assertEquals("u7", targeting.getString("uid"));
        assertTrue(targeting.getString("interests").contains("economy"));
        assertTrue(targeting.getString("page_types").contains("newslisting"));
        assertTrue(targeting.containsKey("visits"));
    }

    @Test
    public void hitValuesWithAmpersandsAndPlusSignsReachTheServerWhole() throws Exception {
        put("arjun_api", server.url() + "/arjun/track?", "arjun_status", "1");
        HashMap<String, String> page = new HashMap<>();
        // An ampersand would split a query value and a plus sign could be read as a space; the
        // server must still receive both strings unchanged.
        page.put("category", "Mergers & Acquisitions");
        page.put("extra", "Q1 results: profit +12%");
        AnalyticsTrack.getInstance().sendArjunTracking(page, RuntimeEnvironment.getApplication());
        await(() -> server.trackingHits.size() == 1);
        assertEquals("Mergers & Acquisitions", server.trackingHits.get(0).get("category"));
        assertEquals("Q1 results: profit +12%", server.trackingHits.get(0).get("extra"));
    }

    @Test
    public void trackingGateNeedsStatusAndUrlAndInterestsNeedUidStatusAndUrl() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HashMap<String, String> page = new HashMap<>();
        String track = server.url() + "/arjun/track?", interest = server.url() + "/arjun/interest?app=news";
        // Three closed gates: status "0", status empty, and the tracking URL empty.
        String[][] closed = {{"arjun_api", track, "arjun_status", "0"}, {"arjun_api", track, "arjun_status", ""},
                {"arjun_api", "", "arjun_status", "1"}};
        for (String[] gate : closed) {
            put(gate);
            page.put("category", "closed");
            AnalyticsTrack.getInstance().sendArjunTracking(page, app);
        }
        // With both keys absent the gate is closed too; five sends so far, none expected to reach
        // the server.
        appdata.edit().remove("arjun_api").remove("arjun_status").commit();
        AnalyticsTrack.getInstance().sendArjunTracking(page, app);
        put("arjun_api", track, "arjun_status", "1");
        page.put("category", "open");
        AnalyticsTrack.getInstance().sendArjunTracking(page, app);
        await(() -> !appdata.getString("arjunUID", "").isEmpty());
        Thread.sleep(200);
        // Only the send after the gate opened reached the server.
        assertEquals(1, server.trackingHits.size());
        assertEquals("open", server.trackingHits.get(0).get("category"));

        // Interests are asked for only with a uid, status "1" and a URL, and only until one reply is kept.
        String[][] noInterest = {{"user_interest_status", "0", "user_interest_url", interest},
                {"user_interest_status", "1", "user_interest_url", ""}};
        for (String[] gate : noInterest) {
            put(gate);
            AnalyticsTrack.getInstance().sendArjunTracking(page, app);
        }
        // Two more hits make three; neither gate allows an interest lookup.
        await(() -> server.trackingHits.size() == 3);
        Thread.sleep(200); // their replies have stored the uid again
        // Without a uid the lookup is skipped even with status "1" and a URL, so the fourth hit
        // triggers none.
        appdata.edit().remove("arjunUID").commit();
        put("user_interest_status", "1", "user_interest_url", interest);
        AnalyticsTrack.getInstance().sendArjunTracking(page, app);
        await(() -> server.trackingHits.size() == 4);
        Thread.sleep(200);
        assertFalse(String.join(" ", server.requests).contains("/arjun/interest"));
        assertNull(CNBCApplication.instance.getArjunDFPHashMap());
        put("arjunUID", "u9");
        // With uid u9 the lookup runs and its reply is kept in the interest map.
        AnalyticsTrack.getInstance().sendArjunTracking(page, app);
        await(() -> CNBCApplication.instance.getArjunDFPHashMap() != null);
        AnalyticsTrack.getInstance().sendArjunTracking(page, app);
        // Six hits in total: one open, two under the closed interest gates, one without uid, one
        // with u9, and this one.
        await(() -> server.trackingHits.size() == 6);
        Thread.sleep(200);
        // The send after a kept reply did not ask again, leaving one interest request for the
        // whole test.
        assertEquals(1, SearchTest.count("/arjun/interest"));
    }

    @Test
    public void pageViewsAndEventsReachFirebaseAndComscore() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host);
        // Clearing the log keeps only lines written from the tab tap on.
        ShadowLog.clear();
        tapTab(host, home, 1);
        // This click produces the breaking-news event line checked below.
        home.findViewById(R.id.closebtn).performClick();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) logged.add(item.msg);
        // Each line is written only after the SDK call before it returned.
        assertTrue(logged.toString(), logged.get(0).startsWith("TRACKING---GA------- /V1.0/markets/screen-"));
        assertTrue(logged.contains("TRACKING---Comscore------- ns_category : Markets/"));
        assertTrue(logged.contains("TRACKING---GA-------EVENTS breaking_news/breaking_news_click/breaking_news_label"));
        // The comScore publisher id and secret in res are empty, so comScore is never started.
        assertEquals(0, ComscoreStarts.starts);
    }
}
