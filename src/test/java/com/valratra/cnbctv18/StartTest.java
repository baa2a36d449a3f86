/*
 * Robolectric tests that drive the app's start against the stub news server: the splash screen,
 * the GDPR check and consent screen, and the home screen's menu, tabs and first listing. Each test
 * builds AppHost instances that launch or start activities and advance time with settle. The
 * helpers read the next activity the application was asked to start, scan the server's recorded
 * requests and switch the shadowed network on or off. The "appdata" preferences carry over between
 * launches within a test: config stored by one start decides what the next start does, so the
 * order of launches inside a test matters. Server faults make a path return a given status and
 * body until clearFaults is called.
 */
package com.valratra.cnbctv18;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.GDPRActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apphost.AppHost;
import stubserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: launch, GDPR consent and home load from the launcher, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartTest {
    /**
     * Stub server from AppHost; the tests read its requests, gdprConsents and content JSON and set
     * faults on it.
     */
    private NewsServer server;
    private Application app;
    /**
     * The preferences file the app keeps its stored config in; tests both seed it and read what
     * the app wrote.
     */
    private SharedPreferences appdata;

    @Before
    public void setUp() throws Exception {
        // Fetched before every test, so each test has a server whose request log the helpers below
        // can scan.
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        appdata = app.getSharedPreferences("appdata", Context.MODE_PRIVATE);
    }

    /**
     * With on true, installs a connected Wi-Fi network on the shadowed ConnectivityManager; with
     * false, sets no active network at all. The setting holds for the rest of the test until it is
     * changed again.
     */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Utils.isOnline asks for the active network's info and whether it is connected.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Takes the next started-activity intent off the shadow's queue, or null; each call consumes
     * one, so a null after a step means nothing new was started since the previous call.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Substring match, so a part such as "get_gdpr" matches any request path containing it; the
     * loop holds the list's monitor while it iterates.
     */
    static boolean requested(NewsServer server, String part) {
        synchronized (server.requests) {
            for (String r : server.requests) {
                if (r.contains(part)) return true;
            }
        }
        return false;
    }

    /** Lets replies arrive until the condition holds (at most a few seconds of virtual time). */
    static void until(AppHost host, BooleanSupplier condition) throws Exception {
        // At most 60 steps of 100 ms (6 s), stopping early once the condition holds. The final 200
        // ms always runs so work posted by the reply that met the condition also runs; for
        // example, a condition met after three steps costs 300 + 200 = 500 ms.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            host.settle(100);
        }
        host.settle(200);
    }

    /** The next screen the app asks for within about 3 s, or null. */
    static Intent nextWithin(AppHost host) throws Exception {
        // next() is checked before each settle, so an intent already queued returns without
        // advancing time; otherwise it polls 30 times at 100 ms before giving up with null.
        for (int i = 0; i < 30; i++) {
            Intent next = next();
            if (next != null) return next;
            host.settle(100);
        }
        return null;
    }

    /** Launches; after the splash's three seconds (and its GDPR check) returns the screen it asked for. */
    private static Intent afterSplash(AppHost host) throws Exception {
        host.launch();
        // The 3000 ms covers the splash delay; nextWithin then allows up to 3 s more for the GDPR
        // check's reply to choose a screen.
        host.settle(3000);
        return nextWithin(host);
    }

    private static String name(Intent intent) {
        // A null intent maps to null, so comparing against HOME fails the assertion instead of
        // throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Fully qualified class names, compared with the component of the started intents.
     */
    private static final String HOME = BaseActivity.class.getName(), CONSENT = GDPRActivity.class.getName();

    @Test
    public void launchWaitsThreeSecondsThenOpensHome() throws Exception {
        AppHost host = new AppHost();
        Activity splash = host.launch();
        // The two settles bracket the splash delay: nothing is started at 2400 ms, and home is
        // started 500 ms later.
        host.settle(2400);
        assertNull(next());
        host.settle(500);
        assertEquals(HOME, name(next()));
        assertTrue(splash.isFinishing());
        // On a first launch no config has been stored yet, so the splash starts home without
        // checking consent.
        assertFalse(requested(server, "get_gdpr"));
    }

    @Test
    public void consentFromTheLaunchAfterConfigAskedPostsItAndOpensHome() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // The first launch reaches home, whose load stores the served config, including the GDPR
        // status checked next.
        assertTrue(host.follow(4000) instanceof BaseActivity);
        assertEquals(1, appdata.getInt("GDPR_STATUS", 0));
        // A second launch, now with status 1 stored, asks the server and is sent to the consent
        // screen.
        Intent asked = afterSplash(host = new AppHost());
        assertEquals(CONSENT, name(asked));
        assertTrue(requested(server, "/appapi/get_gdpr/?device_id=") && requested(server, "device_type=android"));
        Activity consent = host.start(asked);
        WebView page = consent.findViewById(R.id.gdpr_webview);
        assertEquals(server.url() + "/pages/consent.html", shadowOf(page).getLastLoadedUrl());
        CheckBox box = consent.findViewById(R.id.accept_chkbox);
        TextView submit = consent.findViewById(R.id.gdpr_submit_btn);
        assertEquals("I agree to the privacy terms", box.getText().toString());
        assertEquals("Accept and continue", submit.getText().toString());

        // With the box unchecked, submit only toasts; nothing is posted.
        submit.performClick();
        host.settle(200);
        assertTrue(ShadowToast.showedToast("Please accept."));
        box.setChecked(true);
        // Checked but offline: the post is not sent and no screen is started.
        online(false);
        submit.performClick();
        host.settle(200);
        // The home screen left behind by the first launch may toast too while offline.
        assertTrue(ShadowToast.showedToast(consent.getString(R.string.check_internet)));
        assertTrue(server.gdprConsents.isEmpty());
        assertNull(next());

        // Back online, the same click posts once and opens home; the posted fields come from the
        // served gdpr content and the device type.
        online(true);
        submit.performClick();
        assertEquals(HOME, name(nextWithin(host)));
        assertTrue(consent.isFinishing());
        assertEquals(1, server.gdprConsents.size());
        Map<String, String> posted = server.gdprConsents.get(0);
        assertEquals("consent-v1", posted.get("key"));
        assertEquals("android", posted.get("device_type"));

        // Consent given: the next launch goes home without asking the server again.
        server.requests.clear();
        assertEquals(HOME, name(afterSplash(new AppHost())));
        assertFalse(requested(server, "get_gdpr"));
    }

    @Test
    public void gdprBranches() throws Exception {
        // As the config stores them.
        appdata.edit().putInt("GDPR_STATUS", 1).putString("GDPR_GET_API", server.url() + "/appapi/get_gdpr/?")
                .putString("GDPR_POST_API", server.url() + "/appapi/post_gdpr/").commit();
        // Offline: home, no check.
        online(false);
        // Offline, the splash skips the check even though status 1 and the check URL are stored.
        assertEquals(HOME, name(afterSplash(new AppHost())));
        assertFalse(requested(server, "get_gdpr"));

        // A malformed check reply reaches getFailure: a toast, and home opens as when no consent is
        // needed; so do an error status and a reply without a node.
        online(true);
        server.fault("/appapi/get_gdpr", 200, "{\"node\": [oops");
        AppHost host = new AppHost();
        assertEquals(HOME, name(afterSplash(host)));
        assertTrue(requested(server, "get_gdpr"));
        assertEquals(app.getString(R.string.alert_unknown_error), ShadowToast.getTextOfLatestToast());
        // screens.get(0) is this host's splash, which finishes once home is started.
        assertTrue(host.screens.get(0).isFinishing());
        // A 500 and an empty object also end at home, each on a fresh launch.
        server.fault("/appapi/get_gdpr", 500, "");
        assertEquals(HOME, name(afterSplash(new AppHost())));
        server.fault("/appapi/get_gdpr", 200, "{}");
        assertEquals(HOME, name(afterSplash(new AppHost())));
        // Faults are cleared before the content edits so the following launches get real replies.
        server.clearFaults();

        // Later launches ask again while nothing was submitted. Status 0 hides checkbox and submit.
        server.content.getAsJsonObject("gdpr").addProperty("checkbox_status", 0);
        server.content.getAsJsonObject("gdpr").addProperty("submit_status", 0);
        // No consent has been submitted, so the check still asks for the consent screen.
        Intent asked = afterSplash(host = new AppHost());
        assertEquals(CONSENT, name(asked));
        Activity consent = host.start(asked);
        assertEquals(View.GONE, consent.findViewById(R.id.chkbox_layout).getVisibility());
        assertEquals(View.GONE, consent.findViewById(R.id.gdpr_submit_btn).getVisibility());

        // Without a checkbox, submit posts at once; only an "OK" reply opens home.
        server.content.getAsJsonObject("gdpr").addProperty("submit_status", 1);
        asked = afterSplash(host = new AppHost());
        assertEquals(CONSENT, name(asked));
        consent = host.start(asked);
        assertEquals(View.GONE, consent.findViewById(R.id.chkbox_layout).getVisibility());
        // The first post goes out under key consent-v2 and the screen stays; home opens only after
        // the post under consent-v1, the single entry counted in gdprConsents below.
        server.content.getAsJsonObject("gdpr").addProperty("key", "consent-v2");
        consent.findViewById(R.id.gdpr_submit_btn).performClick();
        assertNull(nextWithin(host));
        assertTrue(requested(server, "/appapi/post_gdpr/"));
        // An error status on the post: the offline toast, and the screen stays.
        server.fault("/appapi/post_gdpr", 500, "");
        consent.findViewById(R.id.gdpr_submit_btn).performClick();
        assertNull(nextWithin(host));
        assertEquals(consent.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        server.clearFaults();
        server.content.getAsJsonObject("gdpr").addProperty("key", "consent-v1");
        consent.findViewById(R.id.gdpr_submit_btn).performClick();
        assertEquals(HOME, name(nextWithin(host)));
        assertEquals(1, server.gdprConsents.size());

        // Reinstalled: the first check finds this device's consent (page_status 0) and goes home.
        appdata.edit().clear().putInt("GDPR_STATUS", 1).commit();
        server.requests.clear();
        assertEquals(HOME, name(afterSplash(new AppHost())));
        assertTrue(requested(server, "get_gdpr"));
    }

    @Test
    public void homeLoadBuildsDrawerTabsFirstListingAndStoresConfig() throws Exception {
        AppHost host = new AppHost();
        // Home is started directly, without the splash, so its own loads are what is checked.
        Activity home = host.start(new Intent(app, BaseActivity.class));
        String first = "Bank shares lead market rally as lenders report steady deposit growth";
        // Waits both for the first listing's headline and for AdsObject, which shows the config
        // reply has been stored.
        until(host, () -> AppHost.visibleText(home).contains(first) && appdata.contains("AdsObject"));
        RecyclerView drawer = home.findViewById(R.id.expandable_menu);
        // Eleven drawer rows and six tabs are what the stub's served menu produces.
        assertEquals(11, drawer.getAdapter().getItemCount());
        List<String> seen = AppHost.visibleText(home);
        assertTrue(seen.containsAll(Arrays.asList("Markets", "Weekly quiz", "Partner offers", "settings")));
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Shows", tabs.getTabAt(5).getText().toString());
        // The listing is looked up inside activity_frame so that another list with the same id
        // elsewhere is not matched.
        RecyclerView list = home.findViewById(R.id.activity_frame).findViewById(R.id.homeRecyclerView);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue(seen.contains(first));
        assertTrue(requested(server, "/appapi/listing/?section=home"));

        // Each stored config URL points at the stub server, showing the values were copied from
        // its reply.
        assertTrue(appdata.getString("AdsObject", "").contains("newsapp_home_list"));
        assertEquals(server.url() + "/appapi/get_gdpr/?", appdata.getString("GDPR_GET_API", ""));
        assertEquals(server.url() + "/appapi/post_gdpr/", appdata.getString("GDPR_POST_API", ""));
        assertEquals(1, appdata.getInt("GDPR_STATUS", 0));
        assertEquals(server.url() + "/arjun/track?", appdata.getString("arjun_api", ""));
        assertEquals("NEWSAPP", appdata.getString("ARJUN_APP_NAME", ""));
        assertEquals(server.url() + "/appapi/livetv/", appdata.getString("live_tv", ""));
    }

    /**
     * Returns the blank page's message while it is visible, else null; null means the error view
     * is hidden.
     */
    private static String blankMessage(Activity home) {
        View blank = home.findViewById(R.id.handle_blank_page);
        return blank.getVisibility() == View.VISIBLE ? ((TextView) blank.findViewById(R.id.fragmentMessage)).getText().toString() : null;
    }

    @Test
    public void homeOfflineBuildsFromTheCachedMenuElseShowsErrorAndRetryFetches() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        online(false);
        AppHost host = new AppHost();
        Activity home = host.start(new Intent(app, BaseActivity.class));
        assertEquals(home.getString(R.string.alert_need_internet_connection), blankMessage(home));
        // A retry while still offline leaves the message and asks for no menu.
        home.findViewById(R.id.fragmentRetry).performClick();
        host.settle(300);
        assertEquals(home.getString(R.string.alert_need_internet_connection), blankMessage(home));
        assertFalse(requested(server, "main_home_page"));

        online(true);
        home.findViewById(R.id.fragmentRetry).performClick();
        // A copy of home for the lambda, since home is reassigned further down and so cannot be
        // captured.
        Activity retried = home;
        // Tabs exist only once the menu has been fetched and built.
        until(host, () -> retried.findViewById(R.id.tabs) != null);
        assertNull(blankMessage(home));
        assertTrue(requested(server, "main_home_page"));
        assertEquals(6, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());

        // The menu fetched online was cached: offline, the next start builds from it.
        online(false);
        server.requests.clear();
        host = new AppHost();
        home = host.start(new Intent(app, BaseActivity.class));
        // No network wait is needed here, since the menu comes from the cache written by the
        // online load above.
        host.settle(500);
        assertNull(blankMessage(home));
        assertFalse(requested(server, "main_home_page"));
        assertEquals(11, ((RecyclerView) home.findViewById(R.id.expandable_menu)).getAdapter().getItemCount());
        assertEquals(6, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
    }

    /**
     * Searches only within activity_frame, so it reads the listing's message rather than the blank
     * page's; an absent or hidden message gives "", so a non-empty result means the listing shows
     * an error.
     */
    private static String listMessage(Activity home) {
        View frame = home.findViewById(R.id.activity_frame);
        TextView message = frame.findViewById(R.id.fragmentMessage);
        return message == null || !message.isShown() ? "" : message.getText().toString();
    }

    @Test
    public void httpErrorsAndMalformedRepliesOnHomeLoad() throws Exception {
        // An HTTP error on the menu reaches getFailure: the error view; Retry fetches again.
        server.fault("/appapi/get_data_live", 500, "");
        AppHost host = new AppHost();
        Activity home = host.start(new Intent(app, BaseActivity.class));
        until(host, () -> blankMessage(home) != null);
        assertEquals(home.getString(R.string.unable_to_fetch), blankMessage(home));
        // No menu, no tabs.
        assertNull(home.findViewById(R.id.tabs));
        // An HTTP error on the first tab's listing reaches its getFailure too.
        server.clearFaults();
        server.fault("/appapi/listing", 503, "{}");
        // The retry refetches the menu, now served normally, while the listing path returns 503.
        home.findViewById(R.id.fragmentRetry).performClick();
        until(host, () -> listMessage(home).length() > 0);
        // The menu succeeded, so the blank page is hidden even though the first tab's listing
        // failed.
        assertNull(blankMessage(home));
        assertEquals(6, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
        assertEquals(home.getString(R.string.unable_to_fetch), listMessage(home));

        // A malformed menu shows the error toast (the parse exception is caught there) and fails the load.
        server.fault("/appapi/get_data_live", 200, "{\"node\": [oops");
        // A fresh host so the failed menu load is seen from a new start rather than from the home
        // already open.
        AppHost again = new AppHost();
        Activity broken = again.start(new Intent(app, BaseActivity.class));
        until(again, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(broken.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(broken.findViewById(R.id.tabs));
    }
}
