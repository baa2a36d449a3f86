/*
 * Robolectric tests cover the settings screen: reaching it from the home drawer, opening an info
 * page in WebActivity, turning notifications off and on, and subscribing to the newsletter with
 * valid, invalid, duplicate and failing addresses. State is checked in the appdata
 * SharedPreferences and in the lists the test server keeps of registrations, subscriptions and
 * requests. subscribe and on wrap the switch-and-dialog steps, while tapping, polling and row
 * lookup come from SearchTest.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.activity.SettingsActivity;
import com.valratra.cnbctv18.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;

import static apphost.AppHost.server;
import static com.valratra.cnbctv18.SearchTest.count;
import static com.valratra.cnbctv18.SearchTest.home;
import static com.valratra.cnbctv18.SearchTest.menuList;
import static com.valratra.cnbctv18.SearchTest.row;
import static com.valratra.cnbctv18.SearchTest.tap;
import static com.valratra.cnbctv18.SearchTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** Settings (issue 7, job 3). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void start() throws Exception {
        AppHost.startServer();
        NotificationTest.freshProcess();
    }

    /**
     * TokenReady from NotificationTest shadows a class in com.google.firebase.iid, and that
     * package must be listed as instrumented for Robolectric to apply the shadow.
     */
    @Test
    @Config(shadows = NotificationTest.TokenReady.class, instrumentedPackages = "com.google.firebase.iid")
    public void settingsFromDrawerOpenPagesRegisterAndSubscribe() throws Exception {
        // The registration at start fails, so the app is not yet registered when settings open.
        server.fault("/appapi/register_device/", 200, "{\"status\":\"ERROR\"}");
        AppHost host = new AppHost();
        Activity home = home(host);
        // Faults are cleared once home is up, so only the start-up registration fails and the one
        // made later from settings can succeed.
        server.clearFaults();
        SharedPreferences appdata = home.getSharedPreferences("appdata", 0);
        // The flag's absence confirms the failed registration left the app unregistered.
        assertFalse(appdata.contains("appRegistrationCalled"));
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        host.settle(300);
        // The settings entry sits in the drawer's expandable menu; row finds it by its text.
        row(host, home.findViewById(R.id.expandable_menu), "settings").performClick();
        Activity settings = host.follow(1000);
        assertTrue(settings instanceof SettingsActivity);
        RecyclerView rows = settings.findViewById(R.id.settings_recyclervw);

        row(host, rows, "About us").performClick();
        // A page row starts WebActivity instead of showing the page here; the started intent
        // carries the server's page address and the row title.
        Intent page = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/pages/about.html", page.getStringExtra("url"));
        assertEquals("About us", page.getStringExtra("microSiteName"));

        View notifications = row(host, rows, "Notifications").findViewById(R.id.settings_switch);
        // Notifications start out on.
        assertTrue(on(notifications));
        // A touch tap rather than performClick, so the switch passes through its pressed state as
        // under a finger.
        tap(notifications);
        assertFalse(on(notifications));
        assertFalse(appdata.getBoolean("ALLOW_NOTIFICATIONS", true));
        // Since the app was unregistered, switching notifications off must lead to a registration,
        // and the flag appears once it succeeds.
        assertTrue(until(host, () -> "true".equals(appdata.getString("appRegistrationCalled", null))));
        assertEquals(1, server.registrations.size());
        tap(notifications);
        host.settle(300);
        assertTrue(appdata.getBoolean("ALLOW_NOTIFICATIONS", false));
        // Switching back on after a successful registration sends no second one.
        assertEquals(1, server.registrations.size());

        // The newsletter switch opens an email dialog; the server then records the address along
        // with the other fields.
        assertTrue(subscribe(host, row(host, rows, "Email newsletter").findViewById(R.id.settings_switch), "reader@example.com", true));
        assertTrue(appdata.getBoolean("ALLOW_SUBSCRIPTION", false));
        assertEquals("reader@example.com", server.subscriptions.get(0).get("email"));
        // full_name carries the address as well, since the dialog asks only for an email.
        assertEquals("reader@example.com", server.subscriptions.get(0).get("full_name"));
        assertEquals("cnbctv18", server.subscriptions.get(0).get("ms"));
    }

    @Test
    public void emailIsCheckedAndRefusedOrFailedSubscriptionsTurnTheSwitchOff() throws Exception {
        // isValidEmail is static, so it is checked before any screen starts; empty and null must
        // both be refused.
        assertTrue(SettingsActivity.isValidEmail("reader@example.com"));
        assertFalse(SettingsActivity.isValidEmail("reader@"));
        assertFalse(SettingsActivity.isValidEmail("reader example.com"));
        assertFalse(SettingsActivity.isValidEmail(""));
        assertFalse(SettingsActivity.isValidEmail(null));

        AppHost host = new AppHost();
        // Started directly, the screen needs the setting node's data and the subscribe endpoint in
        // the email extra.
        Activity settings = host.start(new Intent(getApplication(), SettingsActivity.class)
                .putParcelableArrayListExtra("SETTING_LIST", menuList("setting")).putExtra("email", server.url() + "/appapi/subscribe/"));
        SharedPreferences appdata = settings.getSharedPreferences("appdata", 0);
        View view = row(host, settings.findViewById(R.id.settings_recyclervw), "Email newsletter").findViewById(R.id.settings_switch);
        // Invalid addresses never reach the server, so asks is false, and the switch must stay off
        // with a toast explaining why.
        for (String wrong : new String[]{"reader@", ""}) {
            // Clearing the toast record each round makes the check read only this round's toast.
            ShadowToast.reset();
            assertFalse(subscribe(host, view, wrong, false));
            assertEquals("Enter proper email id ", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(subscribe(host, view, "reader@example.com", true));
        // Switching off must clear ALLOW_SUBSCRIPTION before the next attempts.
        tap(view);
        host.settle(100);
        assertFalse(appdata.getBoolean("ALLOW_SUBSCRIPTION", true));
        // The server answers "Error" for an address it already has.
        assertFalse(subscribe(host, view, "reader@example.com", true));
        // From here the endpoint answers 500, so the request is made but fails, and the switch
        // must fall back to off.
        server.fault("/appapi/subscribe/", 500, "down");
        assertFalse(subscribe(host, view, "other@example.com", true));
        assertFalse(appdata.getBoolean("ALLOW_SUBSCRIPTION", true));
        // Only the first address was stored; the duplicate and the failed request add nothing.
        assertEquals(1, server.subscriptions.size());
    }

    /** Turns the email switch on, sends the address from the dialog (waiting for the server if asked); whether the switch is on. */
    static boolean subscribe(AppHost host, View emailSwitch, String address, boolean asks) throws Exception {
        // The request count taken before the tap lets the wait tell this request from earlier
        // ones.
        int before = count("/appapi/subscribe/");
        tap(emailSwitch);
        host.settle(100);
        // The tap opens the dialog, and the latest alert dialog is taken to be it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.customEmail)).setText(address);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        if (asks) {
            assertTrue(until(host, () -> count("/appapi/subscribe/") > before));
        }
        // This settle gives the answer time to be handled and the switch time to be set before it
        // is read.
        host.settle(300);
        return on(emailSwitch);
    }

    static boolean on(View view) {
        // Any switch-like view serves, as long as it is Checkable.
        return ((Checkable) view).isChecked();
    }
}
