/*
 * Checks that site links open the matching app page, running under Robolectric. Each link is built
 * as a browsable VIEW intent and resolved through the package manager. The resolved activity is
 * started on the shared ReadingTest host, and the test checks which page fragment appears, which
 * post endpoint it asked for and where back leads. The stub server is started before every test,
 * and the assertions read its request log. ui.home() must run before any link, so the config
 * holding the app-indexing entries is stored first.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.WebActivity;
import com.valratra.cnbctv18.fragments.ArticleConsumptionFragment;
import com.valratra.cnbctv18.fragments.PhotoConsumptionFragment;
import com.valratra.cnbctv18.fragments.QuizConsumptionFragment;
import com.valratra.cnbctv18.fragments.VideoConsumptionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import apphost.AppHost;

import static com.valratra.cnbctv18.ReadingTest.page;
import static com.valratra.cnbctv18.ReadingTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** App links: a web address of the site opens the matching page of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppLinkTest {
    /**
     * Shared helper whose host starts the resolved activities; its static page and url helpers are
     * imported above.
     */
    final ReadingTest ui = new ReadingTest();
    static final String SITE = "https://www.newsapp.example";

    @Before
    public void server() throws Exception {
        AppHost.startServer();
    }

    /** Opens the link as the system would: the app's activity that handles it, with the link as data. */
    Activity link(String path) throws Exception {
        // The BROWSABLE category is added because web links are only routed to activities that
        // declare it, so resolution matches a real tap on a link.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + path)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        // Only the first match is checked, and it must be the consumption activity named here; the
        // path is the failure message, so a failing link names itself.
        assertEquals(path, CNBCMainActivity.class.getName(), found.get(0).activityInfo.name);
        // The intent is pinned to the resolved class, so the host starts exactly what resolution
        // picked rather than resolving again.
        return ui.host.start(view.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
    }

    /** The page a link opens by its path alone, and the detail it asks for. */
    void opensByPath(String path, Class<?> type, int id) throws Exception {
        // For links whose post id is read from the path alone, e.g. 2001 from a path ending
        // "-2001.htm", the page must be of the given type and must ask for the consumption
        // endpoint of that id.
        Fragment page = page(link(path));
        assertEquals(path, type, page.getClass());
        // Called by reflection because the page is held as a plain Fragment and each concrete page
        // type declares getBundleData itself.
        String asked = (String) page.getClass().getMethod("getBundleData").invoke(page);
        assertEquals(path, url("/appapi/get_post/consumption/" + id + "/"), asked);
        // The extra endpoint for the id must never have been requested; the article link below is
        // the case that does request it.
        assertFalse(path, AppHost.server.requests.contains("/appapi/get_post/extra/" + id + "/"));
    }

    /**
     * Back from a link-opened screen must start BaseActivity with comingFromNotification set, and
     * finish the screen itself; StartTest.next consumes the started intents in order.
     */
    static void backGoesHome(Activity screen) {
        screen.onBackPressed();
        Intent back = StartTest.next();
        assertEquals(BaseActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("comingFromNotification", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void siteLinksOpenTheMatchingPageAndBackGoesHome() throws Exception {
        ui.home(); // home stores the config whose app-indexing entries the links are looked up in

        // The query string is kept to show it does not stop the match; this article path goes
        // through the extra lookup for id 1005.
        Activity news = link("/economy/retail-inflation-eases-to-a-five-month-low-1005.htm?ref=feed");
        ui.pageShowing(news, "Retail inflation eases to a five-month low");
        assertTrue(page(news) instanceof ArticleConsumptionFragment);
        assertTrue(AppHost.server.requests.contains("/appapi/get_post/extra/1005/"));
        backGoesHome(news);

        Activity webpage = link("/economy/budget-explainer-the-numbers-in-one-place-8001.htm");
        // The microsite link starts WebActivity asynchronously, so the test settles until
        // Robolectric has recorded a start before consuming it.
        ui.await(() -> shadowStarted() != null);
        Intent browser = StartTest.next();
        assertEquals(WebActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(url("/pages/microsite.html"), browser.getStringExtra("url"));
        // The link screen is finished by hand, so the back check covers only the web screen
        // started next.
        webpage.finish();
        backGoesHome(ui.host.start(browser));

        opensByPath("/videos/market-close-banks-lift-the-benchmark-index-2001.htm", VideoConsumptionFragment.class, 2001);
        // An amp suffix after the .htm still yields id 3001, and the next line shows that a query
        // after it does too.
        opensByPath("/photos/in-pictures-farmers-prepare-fields-before-the-monsoon-3001.htm/amp", PhotoConsumptionFragment.class, 3001);
        opensByPath("/photos/in-pictures-farmers-prepare-fields-before-the-monsoon-3001.htm/amp?ref=feed", PhotoConsumptionFragment.class, 3001);
        opensByPath("/quiz-list/weekly-market-quiz-4001.htm", QuizConsumptionFragment.class, 4001);
        // A crossword path that ends in a slash with no .htm still resolves to the quiz page for
        // id 4002.
        opensByPath("/crossword/business-crossword-economy-edition-4002/", QuizConsumptionFragment.class, 4002);
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so StartTest.next can still consume the
     * same start afterwards.
     */
    static Intent shadowStarted() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
