/*
 * Tests the home screen's navigation drawer, the app-update prompt and the device help popup
 * against a stub news server. Each test edits the server's JSON content before starting any
 * screen. Every start goes through home or launchToHelp, which wait for a new config request in
 * the server log and then settle. This lets the config-driven drawer rows, prompt and popup finish
 * building before assertions run. Dialogs are judged against a shown-dialog count taken before
 * each start, so one left from an earlier start is not taken for a new one.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.DeviceSpecificHelpActivity;
import com.valratra.cnbctv18.activity.LiveTvActivity;
import com.valratra.cnbctv18.activity.NotificationHubActivity;
import com.valratra.cnbctv18.activity.SettingsActivity;
import com.valratra.cnbctv18.activity.WebActivity;
import com.valratra.cnbctv18.fragments.HomeMainFragment;
import com.valratra.cnbctv18.fragments.ListingWithoutTabFragment;
import com.valratra.cnbctv18.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppHost;
import stubserver.NewsServer;

import static com.valratra.cnbctv18.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4 jobs 7-9: drawer navigation, the update prompt and the device help popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DrawerTest {
    /**
     * Stub server started before each test; its request log and editable content drive every
     * check.
     */
    private NewsServer server;
    private Application app;
    /**
     * The app's private preference file; the update tests read and preset the skip timestamp in it
     * directly.
     */
    private SharedPreferences appdata;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        appdata = app.getSharedPreferences("appdata", Context.MODE_PRIVATE);
    }

    private int configs() {
        // Counts config requests by splitting the joined request log on the config path: n
        // occurrences give n+1 pieces, and limit -1 keeps a trailing empty piece so a match at the
        // very end still counts. Only changes in the count are compared, so the constant offset of
        // one never matters.
        return server.requests.toString().split("/appapi/config/", -1).length;
    }

    /** Settles until the config fetched after the menu has been answered. */
    private void untilConfig(AppHost host, int before) throws Exception {
        // Polls up to 80 times at 100 ms (8 s) for the count to grow, then settles 500 ms more so
        // the reply is handled; if no config request arrives it falls through without failing, and
        // later assertions catch that.
        for (int i = 0; i < 80 && configs() == before; i++) {
            host.settle(100);
        }
        host.settle(500);
    }

    private Activity home(AppHost host) throws Exception {
        // Counted before the start, so the wait only ends on a config request made by this start.
        int before = configs();
        Activity home = host.start(new Intent(app, BaseActivity.class));
        untilConfig(host, before);
        return home;
    }

    /** Taps the drawer row with this title (touching its ad image first when ad is true). */
    private static void tapDrawer(Activity home, String title, boolean ad) {
        RecyclerView drawer = home.findViewById(R.id.expandable_menu);
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and the main looper idled so its view holder is
            // bound; findViewHolderForAdapterPosition returns null for unbound rows.
            drawer.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = drawer.findViewHolderForAdapterPosition(i).itemView;
            // Titles must match exactly, including case, so the settings row is tapped as
            // "settings".
            if (((TextView) row.findViewById(R.id.drawer_title)).getText().toString().equals(title)) {
                if (ad) {
                    // An ACTION_DOWN on the row's ad image before the click sends the click down
                    // the ad branch; the LIVE TV case below then opens WebActivity instead of
                    // LiveTvActivity.
                    row.findViewById(R.id.ad_gif).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                }
                row.performClick();
                return;
            }
        }
        // Reached only when no row carries the title, so a renamed drawer entry fails loudly here.
        throw new AssertionError("no drawer row " + title);
    }

    private static String target(Intent intent) {
        // Explicit intents are identified by their class name, and implicit ones such as a browser
        // VIEW by their action.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static String texts(View view) {
        // Collects every TextView text in the tree depth-first, one per line, so a listing's
        // contents can be searched as one string.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The listing a drawer section shows inside its screen. */
    private static Fragment list(FragmentManager fm) {
        // Drawer sections are shown under the tag PAN, and their listing is its child tagged LIST;
        // null when no section screen is present.
        Fragment pan = fm.findFragmentByTag("PAN");
        return pan == null ? null : pan.getChildFragmentManager().findFragmentByTag("LIST");
    }

    private static TabLayout tabs(Fragment fragment) {
        return fragment.getView().findViewById(R.id.tabs);
    }

    @Test
    public void drawerSectionsAndHomeSwitchTheScreen() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host);
        FragmentManager fm = ((BaseActivity) home).getSupportFragmentManager();
        Fragment homeTabs = fm.findFragmentByTag("HOME");
        ViewPager pager = homeTabs.getView().findViewById(R.id.home_viewpager);
        // The third home tab is selected first, so the later check that Home resets the pager to
        // item 0 proves something.
        tabs(homeTabs).getTabAt(2).select();
        host.settle(200);
        assertEquals(2, pager.getCurrentItem());

        tapDrawer(home, "Markets", false);
        host.settle(800);
        Fragment pan = fm.findFragmentByTag("PAN");
        assertTrue(pan instanceof HomeMainFragment);
        assertEquals(3, tabs(pan).getTabCount());
        assertEquals("Stocks", tabs(pan).getTabAt(1).getText().toString());

        tapDrawer(home, "Economy", false);
        // Polls until the Economy listing has fetched its rows from the server and shows the
        // expected headline.
        StartTest.until(host, () -> list(fm) != null && texts(list(fm).getView()).contains("Early monsoon forecast lifts hopes for farm output"));
        pan = fm.findFragmentByTag("PAN");
        assertTrue(pan instanceof ListingWithoutTabFragment);
        // Only the home tabs may remain as a HomeMainFragment, so opening Economy replaced the
        // Markets screen rather than stacking on it.
        for (Fragment f : fm.getFragments()) {
            assertTrue(f == homeTabs || !(f instanceof HomeMainFragment));
        }
        assertTrue(server.requests.toString().contains("/appapi/listing/?section=economy"));
        assertTrue(texts(list(fm).getView()).contains("Early monsoon forecast lifts hopes for farm output"));

        tapDrawer(home, "Home", false);
        host.settle(300);
        // Home removes the section screen, leaves a single back stack entry and returns the pager
        // to its first tab.
        assertNull(fm.findFragmentByTag("PAN"));
        assertEquals(1, fm.getBackStackEntryCount());
        assertEquals(0, pager.getCurrentItem());

        // The listing belongs to its section screen, so one back leaves both.
        tapDrawer(home, "Economy", false);
        // Waits for the listing's view to exist, so back is pressed only once the nested fragment
        // is fully attached.
        StartTest.until(host, () -> list(fm) != null && list(fm).getView() != null);
        home.onBackPressed();
        host.settle(300);
        assertNull(fm.findFragmentByTag("PAN"));
        assertEquals(1, fm.getBackStackEntryCount());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host);
        String base = server.url();

        tapDrawer(home, "LIVE TV", false);
        Intent opened = next();
        assertEquals(LiveTvActivity.class.getName(), target(opened));
        // Each entry passes its endpoint built on the stub server's base address, so the test
        // compares it with server.url().
        assertEquals(base + "/appapi/livetv/", opened.getStringExtra("LiveTVUrl"));

        tapDrawer(home, "LIVE TV", true);
        opened = next();
        assertEquals(WebActivity.class.getName(), target(opened));
        assertEquals(base + "/pages/partner.html", opened.getStringExtra("url"));

        tapDrawer(home, "Notifications", false);
        opened = next();
        assertEquals(NotificationHubActivity.class.getName(), target(opened));
        assertEquals(base + "/appapi/notifications/?app=news", opened.getStringExtra("NOTIFICATION_URL"));

        tapDrawer(home, "settings", false);
        opened = next();
        assertEquals(SettingsActivity.class.getName(), target(opened));
        // The settings list must carry all six entries the config defines.
        assertEquals(6, opened.getParcelableArrayListExtra("SETTING_LIST").size());
        assertEquals(base + "/appapi/subscribe/", opened.getStringExtra("email"));

        tapDrawer(home, "Weekly quiz", false);
        opened = next();
        assertEquals(WebActivity.class.getName(), target(opened));
        assertEquals(base + "/pages/quiz.html", opened.getStringExtra("url"));

        tapDrawer(home, "Partner offers", false);
        opened = next();
        assertEquals(Intent.ACTION_VIEW, target(opened));
        assertEquals(base + "/pages/partner.html", opened.getDataString());
    }

    private JsonObject update() {
        // Returns the live updateVersion object inside the server content, so edits here change
        // every later config reply.
        return server.content.getAsJsonObject("config").getAsJsonObject("updateVersion");
    }

    /** The update prompt the last home start showed, or null. */
    private static AlertDialog shownUpdate(int dialogsBefore) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only if the shown count grew past dialogsBefore and it is a
        // showing AlertDialog; otherwise null.
        return ShadowDialog.getShownDialogs().size() > dialogsBefore && d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    private static int dialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void updatePromptUpdateOpensTheUrlAndSkipKeepsItAwayForSkipDays() throws Exception {
        // Raises the offered versionCode to 2; updatePromptBranches shows that the unchanged value
        // gives no prompt.
        update().addProperty("versionCode", 2);
        home(new AppHost());
        AlertDialog prompt = shownUpdate(0);
        assertEquals("A new version of the app is ready.", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent opened = next();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.url() + "/pages/about.html", opened.getDataString());
        // Update opens the about page in a browser and, for an optional update, closes the prompt.
        assertFalse(prompt.isShowing());

        int shown = dialogs();
        home(new AppHost());
        prompt = shownUpdate(shown);
        assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Taken in seconds just before Skip; the stored timestamp must be now plus two days
        // (172800 s), within 5 s.
        long now = System.currentTimeMillis() / 1000;
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(prompt.isShowing());
        long until = appdata.getLong(AppConstants.UPDATE_APP_TIMESTAMP, 0);
        assertTrue(Math.abs(until - (now + 2 * 86400)) < 5);

        shown = dialogs();
        home(new AppHost());
        // A third start inside the skip window must show no prompt.
        assertNull(shownUpdate(shown));
    }

    @Test
    public void updatePromptBranches() throws Exception {
        // The same versionCode as the app's: no prompt.
        home(new AppHost());
        assertNull(shownUpdate(0));

        // Forced: shown even inside the skip time, without Skip, and it stays after Update.
        appdata.edit().putLong(AppConstants.UPDATE_APP_TIMESTAMP, System.currentTimeMillis() / 1000 + 86400).commit();
        update().addProperty("versionCode", 2);
        update().addProperty("forceUpdate", 1);
        home(new AppHost());
        AlertDialog prompt = shownUpdate(0);
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(server.url() + "/pages/about.html", next().getDataString());
        // A forced prompt stays open after Update, so the user cannot get past it.
        assertTrue(prompt.isShowing());

        // Optional, once the skip time has passed (skipDays 0): shown again on the next start.
        update().addProperty("forceUpdate", 0);
        // With skipDays 0 a Skip stores roughly the current time, so the window is already over at
        // the next start.
        update().addProperty("skipDays", 0);
        // Timestamp 0 lies in the past, so the optional prompt is allowed on this start.
        appdata.edit().putLong(AppConstants.UPDATE_APP_TIMESTAMP, 0).commit();
        int shown = dialogs();
        home(new AppHost());
        shownUpdate(shown).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shown = dialogs();
        home(new AppHost());
        // Proves the zero-day skip did not suppress the prompt on the following start.
        assertTrue(shownUpdate(shown) != null);
    }

    /** Launches and follows the splash to home (the config here asks for no GDPR screen). */
    private Dialog launchToHelp(AppHost host) throws Exception {
        // gdpr_status 0 makes the splash go straight to home with no consent screen in between.
        server.content.getAsJsonObject("config").addProperty("gdpr_status", 0);
        int before = configs(), shown = dialogs();
        host.launch();
        // Follows the screens the splash starts for up to 4000 ms, then waits for home's config
        // request.
        host.follow(4000);
        untilConfig(host, before);
        Dialog d = ShadowDialog.getLatestDialog();
        // The second recorded screen must be BaseActivity, which shows the splash handed over to
        // home.
        assertTrue(host.screens.get(1) instanceof BaseActivity);
        // Returns the popup only if a new dialog is showing and has the instruction button;
        // otherwise null, which the callers assert.
        return dialogs() > shown && d.isShowing() && d.findViewById(R.id.buttonToInstruction) != null ? d : null;
    }

    @Test
    public void deviceHelpShowsOnceForAListedManufacturer() throws Exception {
        // The manufacturer chosen here is listed in the config, and its name appears in the
        // popup's text.
        ShadowBuild.setManufacturer("Xiaomi");
        Dialog help = launchToHelp(new AppHost());
        assertEquals("Your Xiaomi phone may block notifications. Allow this app in its settings.",
                ((TextView) help.findViewById(R.id.device_instruction_prompt)).getText().toString());
        help.findViewById(R.id.buttonToInstruction).performClick();
        Intent opened = next();
        assertEquals(DeviceSpecificHelpActivity.class.getName(), target(opened));
        // The help page URL is passed as the url extra to DeviceSpecificHelpActivity.
        assertEquals(server.url() + "/pages/help-xiaomi.html", opened.getStringExtra("url"));
        assertFalse(help.isShowing());

        // A second launch with the same manufacturer shows no popup, so it appears only once.
        assertNull(launchToHelp(new AppHost()));
    }

    @Test
    public void deviceHelpRules() throws Exception {
        // A manufacturer the config does not name: no popup.
        assertNull(launchToHelp(new AppHost()));
        // Named (in any case): the settings button opens SettingsActivity, marked as from the popup.
        ShadowBuild.setManufacturer("OPPO");
        // This name is written in a different case from the config's entry, and the popup still
        // shows.
        Dialog help = launchToHelp(new AppHost());
        help.findViewById(R.id.buttonToSetting).performClick();
        Intent opened = next();
        assertEquals(SettingsActivity.class.getName(), target(opened));
        // The extra marks the start as coming from the popup; only its presence is checked.
        assertTrue(opened.hasExtra(AppConstants.FROM_DEVICE_HELP_POP_TOSETTING));
        assertEquals(6, opened.getParcelableArrayListExtra("SETTING_LIST").size());
        assertFalse(help.isShowing());
    }
}
