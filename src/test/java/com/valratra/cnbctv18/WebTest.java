/*
 * Robolectric tests that drive the app's web screens through AppHost against the local news
 * server, which a fresh copy of is started before each test. Screens are reached by clicking
 * through the app, with follow starting each activity the app asks for, or started directly with
 * their intent extras. The shadowed WebView only records the URLs it is given, so loaded fetches
 * the last one over HTTP, enters it in the view's history and tells the app's client it finished.
 * Back navigation, the loading cover and the link check all depend on that call. Launches of other
 * apps are read off Robolectric's queue of started intents.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valratra.cnbctv18.activity.CommonActivity;
import com.valratra.cnbctv18.activity.DeviceSpecificHelpActivity;
import com.valratra.cnbctv18.activity.InternalBrowser;
import com.valratra.cnbctv18.activity.SettingsActivity;
import com.valratra.cnbctv18.activity.WebActivity;
import com.valratra.cnbctv18.chrome_type_web_browser.ChromeTypeWebviewActivity;
import com.valratra.cnbctv18.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import apphost.AppHost;

import static apphost.AppHost.server;
import static com.valratra.cnbctv18.SearchTest.home;
import static com.valratra.cnbctv18.SearchTest.row;
import static com.valratra.cnbctv18.SearchTest.text;
import static com.valratra.cnbctv18.SearchTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** The web screens (issue 7, job 5). */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    @Before
    public void start() throws Exception {
        // Running before each test means every test gets a new server and fresh data, and the
        // static server field that every url() call below reads points at it.
        AppHost.startServer();
    }

    @Test
    public void helpPageAndInAppBrowserFromHome() throws Exception {
        // On a device the config has instructions for, home offers its help once; its Settings
        // button opens settings, whose notification row links to the help page.
        ShadowBuild.setManufacturer("Xiaomi");
        // The manufacturer is set before the host launches home, because the test expects home to
        // choose its help dialog from it at start; the help page checked below is named after it.
        AppHost host = new AppHost();
        Activity home = home(host);
        // getLatestDialog gives the last dialog created, so this relies on no other dialog opening
        // after the help one during launch.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.buttonToSetting).performClick();
        // follow returns null when no activity of the app was asked for within about 1000 ms, so
        // the instanceof check also fails on a missing screen.
        Activity settings = host.follow(1000);
        assertTrue(settings instanceof SettingsActivity);
        View notifications = row(host, settings.findViewById(R.id.settings_recyclervw), "Notifications");
        notifications.findViewById(R.id.check_prompt).performClick();
        Activity helpPage = host.follow(1000);
        assertTrue(helpPage instanceof DeviceSpecificHelpActivity);
        // The expected URL is built from the server's url(), so it holds whatever port the server
        // got.
        assertEquals(server.url() + "/pages/help-xiaomi.html", shadowOf((WebView) helpPage.findViewById(R.id.webview_faq)).getLastLoadedUrl());

        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // Settling lets the drawer finish opening before its menu rows are searched.
        host.settle(300);
        row(host, home.findViewById(R.id.expandable_menu), "Weekly quiz").performClick();
        Activity browser = host.follow(1000);
        assertTrue(browser instanceof WebActivity);
        WebView web = browser.findViewById(R.id.browserfunctionality_webview);
        String quiz = server.url() + "/pages/quiz.html";
        assertEquals(quiz, shadowOf(web).getLastLoadedUrl());
        // The test expects the cover to be visible while the page is only requested and gone once
        // loaded reports it finished, so these asserts must stay on either side of the loaded
        // call.
        View cover = browser.findViewById(R.id.screener);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // With (?s), .* also crosses line breaks, and because the leading .* is greedy the page
        // reduces to the href of its last a tag; a page with no such tag comes back whole and
        // fails the next assert.
        String link = loaded(web).replaceAll("(?s).*<a href=\"([^\"]*)\".*", "$1");
        assertEquals(server.url() + "/pages/quiz-result.html", link);
        assertEquals(View.GONE, cover.getVisibility());

        // A tapped link loads in the same view; a mailto link goes to the mail app.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the app handled the link itself, and the next assert expects it to
        // have done so by loading the link in this same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // loaded is needed again because the shadow only recorded the new URL; it also puts the
        // result page in the history that Back walks below.
        assertTrue(loaded(web).contains("You scored 8 out of 10."));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:desk@example.com"));
        // getNextStartedActivity takes the intent off the queue, so later checks in this test
        // start from what is left.
        Intent mail = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:desk@example.com"), mail.getData());

        // Back walks the page history, then leaves.
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The quiz page can be gone back to only because loaded pushed both pages into history;
        // with one entry the first Back would already finish the activity.
        assertEquals(quiz, web.getUrl());
        assertFalse(browser.isFinishing());
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void inAppBrowserLeavesOtherKeysToTheSystem() throws Exception {
        Activity browser = new AppHost().start(new Intent(getApplication(), WebActivity.class).putExtra("url", server.url() + "/pages/quiz.html"));
        // A false return means the activity did not consume the key and left it to the system.
        assertFalse(browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(browser.isFinishing());
    }

    @Test
    public void externalLinksFallBackOrOpenACustomTabAndUnstartedScreensShowTheirPages() throws Exception {
        AppHost host = new AppHost();
        String page = server.url() + "/pages/microsite.html";
        Activity common = host.start(new Intent(getApplication(), CommonActivity.class)
                .putExtra("PageName", "About us").putExtra("PageUrl", server.url() + "/appapi/setting_page/about"));
        assertEquals("About us", ((Toolbar) common.findViewById(R.id.article_toolbar)).getTitle().toString());
        // The page text arrives only after the network reply to the API URL, so the check is
        // repeated until it holds rather than made once.
        assertTrue(until(host, () -> text(common.findViewById(R.id.screenTxt)).contains("We are a small newsroom")));

        Activity microsite = host.start(new Intent(getApplication(), InternalBrowser.class)
                .putExtra("microSiteUrl", page).putExtra("microSiteName", "Budget explainer"));
        assertEquals("Budget explainer", ((Toolbar) microsite.findViewById(R.id.article_toolbar)).getTitle().toString());
        assertEquals(page, shadowOf((WebView) microsite.findViewById(R.id.contact_webview)).getLastLoadedUrl());
        assertTrue(loaded(microsite.findViewById(R.id.contact_webview)).contains("Spending, receipts and the deficit"));

        // No browser with Custom Tabs: the in-app WebActivity.
        Utils.openUrlInExternalBrowser(microsite, page, true, "News");
        // No package offers Custom Tabs yet, so the test expects the in-app WebActivity with the
        // page in its url extra.
        Intent next = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("url"));
        Utils.openUrlInExternalBrowser(microsite, "", true, "News");
        // An empty URL is expected to start nothing at all.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());

        // Chrome's Custom Tabs service but no browser page handler: the WebView fallback screen.
        ShadowPackageManager packages = shadowOf(getApplication().getPackageManager());
        // Only a service answering the Custom Tabs action is registered, with no activity that
        // views web links, so the test expects the WebView fallback screen, titled with the page
        // URL, instead of a tab.
        ComponentName service = new ComponentName("com.android.chrome", "Tabs");
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        Utils.openUrlInExternalBrowser(microsite, page, true, "News");
        Activity fallback = host.follow(1000);
        assertTrue(fallback instanceof ChromeTypeWebviewActivity);
        assertEquals(page, fallback.getTitle().toString());
        assertEquals(page, shadowOf((WebView) fallback.findViewById(R.id.webview)).getLastLoadedUrl());

        // Chrome as a browser that offers Custom Tabs: a custom tab.
        ComponentName browser = new ComponentName("com.android.chrome", "Main");
        packages.addActivityIfNotPresent(browser);
        // The view filter needs ACTION_VIEW, CATEGORY_DEFAULT and a data scheme for the package to
        // count as a browser; with both parts present the test expects a tab intent pinned to that
        // package.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        Utils.openUrlInExternalBrowser(microsite, page, true, "News");
        Intent tab = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Uri.parse(page), tab.getData());
        // This extra is how the test tells a Custom Tabs intent from a plain view intent.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    /**
     * Plays the WebView loading its last URL: fetches the page, enters it in the history and
     * reports it finished to the app's client. Returns the page.
     */
    static String loaded(WebView web) throws Exception {
        ShadowWebView view = shadowOf(web);
        String url = view.getLastLoadedUrl();
        String html;
        // The \A delimiter matches only at the start of input, so next() returns the whole page as
        // one token; an empty page makes next() throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            html = all.next();
        }
        // The URL enters the history before the client is told, so getUrl and Back already see it
        // as the current page when onPageFinished runs.
        view.pushEntryToHistory(url);
        // A view with no client set only gets the history entry.
        if (view.getWebViewClient() != null) {
            view.getWebViewClient().onPageFinished(web, url);
        }
        return html;
    }
}
