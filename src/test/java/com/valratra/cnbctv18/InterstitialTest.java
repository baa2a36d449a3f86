/*
 * Checks when the app asks for an interstitial ad. Day counters in CNBC_PREF cap requests per
 * screen type and day, and the application's page-view counter changes as requests are made and
 * fail. No ad loads in this environment, so every request ends in a log under the onAdFailedToLoad
 * tag, and failedLoads() counts requests by counting those logs. The first two tests go through
 * real home and article screens built by TrackingTest helpers. The last calls
 * AllAdData.showIntersitalAd directly against a series of stored configs.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = TrackingTest.ComscoreStarts.class)
public class InterstitialTest {
    /**
     * The date and count pairs home_date/home_count and consumption_date/consumption_count live
     * here and are read back after each screen.
     */
    private SharedPreferences counters;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        counters = RuntimeEnvironment.getApplication().getSharedPreferences("CNBC_PREF", Context.MODE_PRIVATE);
    }

    private static int failedLoads() {
        // Each failed load logs once under this tag, so the size equals the number of ad requests
        // made so far in the test.
        return ShadowLog.getLogsForTag("onAdFailedToLoad").size();
    }

    @Test
    public void homeAndArticlePagesAskForTheConfiguredInterstitialTwiceADay() throws Exception {
        AdsTest.storedConfig();
        AppHost host = new AppHost();
        Activity home = TrackingTest.home(host);
        String today = Utils.getCurrentDate();
        assertEquals(today, counters.getString("home_date", ""));
        assertEquals(1, counters.getInt("home_count", 0));
        // The home screen made one request, which failed.
        assertEquals(1, failedLoads());
        // The article and the next one the pager prepares beside it each count one.
        Activity article = TrackingTest.openArticle(host, home);
        assertEquals(today, counters.getString("consumption_date", ""));
        assertEquals(2, counters.getInt("consumption_count", 0));
        assertEquals(3, failedLoads());
        // Each failed load takes back its page view.
        assertEquals(0, CNBCApplication.instance.getIntersital_pvcounter());
        article.onBackPressed();
        host.settle(300);
        // With consumption_count already at 2 for today, reopening an article makes no new
        // request, so both the count and the failed loads stay the same.
        TrackingTest.openArticle(host, home);
        assertEquals(2, counters.getInt("consumption_count", 0));
        assertEquals(3, failedLoads());
    }

    @Test
    public void dayCountersGateTheInterstitial() throws Exception {
        AdsTest.storedConfig();
        // A full count from another day starts again: home shows once more and stamps today with
        // one; the article and the page beside it show again, stamped today.
        counters.edit().putString("home_date", "01-01-2000").putInt("home_count", 2)
                .putString("consumption_date", "01-01-2000").putInt("consumption_count", 2).commit();
        AppHost host = new AppHost();
        Activity home = TrackingTest.home(host);
        assertEquals(Utils.getCurrentDate(), counters.getString("home_date", ""));
        assertEquals(1, counters.getInt("home_count", 0));
        assertEquals(1, failedLoads());
        TrackingTest.openArticle(host, home);
        assertEquals(Utils.getCurrentDate(), counters.getString("consumption_date", ""));
        assertEquals(2, counters.getInt("consumption_count", 0));
        assertEquals(3, failedLoads());
    }

    @Test
    public void interstitialFollowsTheConfigEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences appdata = activity.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        // Traced in order: null, status '0' and position home make no request. The
        // video-then-interstitial config requests the pages interstitial, raising the counter to
        // 1, and its failure takes it back to 0. A config without pv raises the counter to 1 but
        // requests nothing. An empty adcode raises it to 2, also with no request.
        String[] configs = {null,
                "{intersitial:[{ad_type:interstitial,status:'0',position:pages,adcode:'/1/i',pv:3}]}",
                "{intersitial:[{ad_type:interstitial,status:'1',position:home,adcode:'/1/i',pv:3}]}",
                "{intersitial:[{ad_type:video,status:'1',position:pages,adcode:'/1/v',pv:3},"
                        + "{ad_type:interstitial,status:'1',position:pages,adcode:'/1/i',pv:3}]}",
                "{intersitial:[{ad_type:interstitial,status:'1',position:pages,adcode:'/1/i'}]}",
                "{intersitial:[{ad_type:interstitial,status:'1',position:pages,adcode:'',pv:3}]}"};
        // Page-view counter right after the call, then once a requested ad has failed; failed loads so far.
        int[][] expected = {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {1, 0, 1}, {1, 1, 1}, {2, 2, 1}};
        // The page-view counter and the failed-load log are not reset between configs, so each
        // expected row builds on the one before, for example the final 2 coming after the 1 left
        // by the config without pv.
        for (int i = 0; i < configs.length; i++) {
            appdata.edit().putString("AdsObject", configs[i]).commit();
            new AllAdData().showIntersitalAd(activity);
            assertEquals("config " + i, expected[i][0], CNBCApplication.instance.getIntersital_pvcounter());
            // Running the main looper for 10 ms delivers the load failure, which is when the page
            // view is taken back.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            assertEquals("config " + i, expected[i][1], CNBCApplication.instance.getIntersital_pvcounter());
            assertEquals("config " + i, expected[i][2], failedLoads());
        }
    }
}
