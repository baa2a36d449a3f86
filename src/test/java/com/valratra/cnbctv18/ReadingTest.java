/*
 * Exercises the reading screens under Robolectric, on a 411x891dp screen, against the AppHost
 * server. These are the CNBCMainActivity detail pager with a fragment for each content type, the
 * photo viewer, the tag listing and sharing, plus a few Utils text rules. One AppHost per test
 * instance runs the looper and tracks started activities. The helpers walk the view tree to read
 * visible text, find the RecyclerView on a pager's current page and tap rows by their text, while
 * await polls in 100 ms steps of virtual time. Screens are either reached from home and followed,
 * or started directly with the intent that pager builds, the same intent a row tap sends. Page
 * views are read from the server's tracking hits, and started intents and toasts from
 * Robolectric's shadows.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.FullImageActivity;
import com.valratra.cnbctv18.activity.TagListingActivity;
import com.valratra.cnbctv18.activity.WebActivity;
import com.valratra.cnbctv18.adapters.DetailPagerAdapter;
import com.valratra.cnbctv18.adapters.PhotoCommonAdapter;
import com.valratra.cnbctv18.fragments.AnchorsConsumptionFragment;
import com.valratra.cnbctv18.fragments.ArticleConsumptionFragment;
import com.valratra.cnbctv18.fragments.HomeFragment;
import com.valratra.cnbctv18.fragments.PhotoConsumptionFragment;
import com.valratra.cnbctv18.fragments.PodCastConsumptionFragment;
import com.valratra.cnbctv18.fragments.QuizConsumptionFragment;
import com.valratra.cnbctv18.fragments.ShowConsumptionFragment;
import com.valratra.cnbctv18.fragments.VideoConsumptionFragment;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.ImageModel;
import com.valratra.cnbctv18.model.PhotoListingModel;
import com.valratra.cnbctv18.util.Utils;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading: the article pager and its detail pages, the photo viewer, tag listing and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ReadingTest {
    /**
     * A field, so that the helpers and the test share one clock and one record of started
     * activities.
     */
    final AppHost host = new AppHost();

    @Before
    public void server() throws Exception {
        // Every fetch and tracking hit in these tests goes to this server.
        AppHost.startServer();
    }

    // ------------------------------------------------------------ helpers (user actions, screen reading)

    /** Launches the app and returns home once its listing is in. */
    Activity home() throws Exception {
        // launch opens the first screen, and follow waits up to 4000 ms for the next activity,
        // home, to start.
        host.launch();
        Activity home = host.follow(4000);
        // Home counts as ready once its list has at least one child view.
        await(() -> list(home.getWindow().getDecorView(), R.id.homeRecyclerView).getChildCount() > 0);
        return home;
    }

    /** Runs the looper until the condition holds (at most 6 s of virtual time). */
    void await(BooleanSupplier done) throws Exception {
        // Each pass advances 100 ms, so there are at most 60 passes. The condition is checked
        // before each step, so a condition that already holds costs no time.
        for (int t = 0; t < 6000 && !done.getAsBoolean(); t += 100) {
            host.settle(100);
        }
        // The condition is checked once more after the loop, so running out of time fails with
        // "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The RecyclerView with this id in the shown part of the tree (a pager's current page only). */
    static RecyclerView list(View v, int id) {
        // A GONE subtree is skipped whole, while INVISIBLE subtrees are still searched.
        if (v.getVisibility() == View.GONE) return null;
        if (v instanceof RecyclerView && v.getId() == id) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // A ViewPager lays page i at left = width × i, so only the child at the current
                // item's left edge is searched; for example, with a width of 1080 and current item
                // 1, the child at left 1080 is kept.
                if (v instanceof ViewPager && child.getLeft() != v.getWidth() * ((ViewPager) v).getCurrentItem()) continue;
                RecyclerView found = list(child, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the visible TextViews, joined by "|". */
    static String text(View v) {
        StringBuilder b = new StringBuilder();
        // A view that is not VISIBLE, INVISIBLE ones included, adds nothing, and neither do its
        // children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Every TextView, Buttons included, adds its text and a trailing |, which lets the tests
        // match whole fields such as Retry|.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String screen(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /** Scrolls the list to the row showing this text and taps it. */
    void tap(RecyclerView rv, String title) throws Exception {
        // Scrolls one position at a time so the holder exists; settle(50) lets the layout run
        // before the lookup.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            host.settle(50);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            // Matches a substring of the row's joined text, so the start of a title is enough.
            if (h != null && text(h.itemView).contains(title)) {
                h.itemView.performClick();
                return;
            }
        }
        // Reaching the end without a match fails the test and names the missing title.
        throw new AssertionError("no row " + title);
    }

    /** The pager's page on screen. */
    static Fragment page(Activity main) {
        ViewPager pager = ((CNBCMainActivity) main).detailViewPager;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // The page on screen is the fragment whose view is a direct child of the pager and
            // whose user-visible hint is set; the neighbouring pages the pager keeps alive have it
            // cleared.
            if (f.getView() != null && f.getView().getParent() == pager && f.getUserVisibleHint()) return f;
        }
        return null;
    }

    /** Waits until the pager's page shows this text; returns the page's view. */
    View pageShowing(Activity main, String shown) throws Exception {
        // page is worked out again on every poll, because a swipe changes which fragment is
        // current.
        await(() -> page(main) != null && text(page(main).getView()).contains(shown));
        return page(main).getView();
    }

    static String url(String path) {
        return AppHost.server.url() + path;
    }

    /** A request the WebView makes for something inside the page (not the page itself). */
    static android.webkit.WebResourceRequest subResource(String url) {
        // Reports isForMainFrame as false, so a WebViewClient treats the error as one on something
        // inside the page.
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /** The intent BaseActivity.onItemClickFromActivity builds for a tap on a row of this type. */
    static Intent pager(String type, int selected, int... ids) {
        ArrayList<String> urls = new ArrayList<>();
        // Each id becomes a consumption address on the server; for example, 1005 gives the
        // server's /appapi/get_post/consumption/1005/.
        for (int id : ids) urls.add(url("/appapi/get_post/consumption/" + id + "/"));
        return new Intent(RuntimeEnvironment.getApplication(), CNBCMainActivity.class).putExtra("SELECTED_POSITION", selected)
                .putStringArrayListExtra("ARTICLE_LIST", urls).putExtra("VIEWTYPE", type);
    }

    static List<String> trackedIds() {
        List<String> ids = new ArrayList<>();
        // Reads under the list's own lock, so other code that locks the list while adding hits
        // cannot interleave with the loop.
        synchronized (AppHost.server.trackingHits) {
            for (Map<String, String> hit : AppHost.server.trackingHits) {
                // Only news_consumption hits are kept, so other kinds of tracking do not disturb
                // the order check.
                if ("news_consumption".equals(hit.get("page_type"))) ids.add(hit.get("id"));
            }
        }
        return ids;
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void pagerOpensTappedStorySwipesToNextAndSendsEachPageView() throws Exception {
        Activity home = home();
        tap(list(home.getWindow().getDecorView(), R.id.homeRecyclerView), "Retail inflation eases");
        Activity main = host.follow(2000);
        assertTrue(main instanceof CNBCMainActivity);
        pageShowing(main, "Retail inflation eases to a five-month low");
        assertTrue(page(main) instanceof ArticleConsumptionFragment);
        // The first page must send its view hit, with id 1005.
        await(() -> trackedIds().contains("1005"));

        ViewPager pager = ((CNBCMainActivity) main).detailViewPager;
        // Moves to the next page, as a swipe would through setCurrentItem.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        pageShowing(main, "Gold steadies near record");
        await(() -> trackedIds().contains("1006"));
        // Exactly two hits, in order: each page sends one view, and the first page does not send
        // again after the swipe.
        assertEquals(Arrays.asList("1005", "1006"), trackedIds());
    }

    @Test
    public void articleShowsHeaderBodyTopicsAndOpensLinksStoriesAndShare() throws Exception {
        // Starting with the built intent skips home; position 0 is story 1005.
        Activity main = host.start(pager("news", 0, 1005, 1006));
        View page = pageShowing(main, "Retail inflation eases to a five-month low");
        for (String shown : new String[]{"Arjun Mehta", "Economy Editor", "05 Mar 2024, 02:30 AM", "Economy"}) {
            assertTrue(shown, text(page).contains(shown));
        }
        WebView body = page.findViewById(R.id.article_consump_webView);
        // The HTML the fragment built, with the article body inside a div of class content.
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<div class=\"content\"><p>Retail inflation eased to a five-month low in February"));
        // The page's script reports its height back through the MyApp interface.
        assertSame(page(main), shadowOf(body).getJavascriptInterface("MyApp"));
        // An image inside the article that fails to load leaves the article in place.
        shadowOf(body).getWebViewClient().onReceivedError(body, subResource(url("/media/missing.png")), null);
        assertTrue(text(page).contains("Retail inflation eases to a five-month low"));
        // The error layout stays GONE because the failed request was not for the main frame.
        assertEquals(View.GONE, page.findViewById(R.id.consump_error_layout).getVisibility());

        // true means the fragment handles the link itself, here by starting WebActivity with the
        // address in its url extra.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, url("/pages/about.html")));
        Intent web = StartTest.next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url("/pages/about.html"), web.getStringExtra("url"));

        // The topics arrive by a later fetch, so this waits instead of checking once.
        await(() -> text(page).contains("Related topics|Inflation|Interest rates|"));

        shadowOf(main).clickMenuItem(R.id.menu_action_share);
        // The share menu starts a chooser, and the share intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent shared = StartTest.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Retail inflation eases to a five-month low. Follow the link to know more "
                + url("/economy/retail-inflation-eases-to-a-five-month-low-1005.htm"), shared.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping a suggested story starts a new pager activity for that story.
        tap(list(page, R.id.suggested_list), "Early monsoon forecast");
        Activity next = host.start(StartTest.next());
        pageShowing(next, "Early monsoon forecast lifts hopes for farm output");
    }

    @Test
    public void articleFetchFailureShowsErrorViewAndRetryAndSnackbarRetryReload() throws Exception {
        // A 500 for the article makes the page show its error view with Retry.
        AppHost.server.fault("/appapi/get_post/consumption/1005", 500, "");
        Activity main = host.start(pager("news", 0, 1005));
        View page = pageShowing(main, "Unable to fetch data|Retry|");
        AppHost.server.clearFaults();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Only the app's connectivity check sees the device as offline, and requests to the server
        // still go through. So the retry raises the offline snackbar while the article still
        // loads.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.findViewById(R.id.consump_retry).performClick();
        await(() -> screen(main).contains("No internet connection|RETRY|"));
        assertTrue(text(page).contains("Retail inflation eases to a five-month low"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Marks where the log stands, so only requests after the snackbar tap are searched.
        int asked = AppHost.server.requests.size();
        main.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        await(() -> !screen(main).contains("RETRY"));
        // The snackbar retry asks for the article again at its app path, the one ending in
        // 1005/android/V1.0/.
        assertTrue(AppHost.server.requests.subList(asked, AppHost.server.requests.size()).contains("/appapi/get_post/consumption/1005/android/V1.0/"));
        assertTrue(text(page).contains("Retail inflation eases to a five-month low"));
    }

    @Test
    public void podcastQuizAndAnchorPagesShowTheirContent() throws Exception {
        Activity podcast = host.start(pager("podcast", 0, 5001));
        View page = pageShowing(podcast, "Podcast: what the bank results tell us");
        assertTrue(page(podcast) instanceof PodCastConsumptionFragment);
        WebView audio = page.findViewById(R.id.article_consump_webView);
        assertSame(page(podcast), shadowOf(audio).getJavascriptInterface("MyApp"));
        String html = shadowOf(audio).getLastLoadDataWithBaseURL().data;
        // The audio source address and the show notes are built into the same HTML.
        assertTrue(html, html.contains("<audio controls src=\"" + url("/media/clip.mp3") + "\"></audio><p>Our markets desk"));
        pageShowing(podcast, "Related topics|Banks|");

        Activity quiz = host.start(pager("game_page", 0, 4001));
        // A quiz page loads its page by address rather than from HTML data.
        WebView game = pageShowing(quiz, "More stories").findViewById(R.id.quiz_consump_webView);
        assertEquals(url("/pages/quiz.html"), shadowOf(game).getLastLoadedUrl());
        // Links inside the quiz load in the same WebView and start no activity.
        assertTrue(shadowOf(game).getWebViewClient().shouldOverrideUrlLoading(game, url("/pages/about.html")));
        assertEquals(url("/pages/about.html"), shadowOf(game).getLastLoadedUrl());
        assertNull(StartTest.next());

        // An empty data array for 6002 makes that anchor's profile come back with nothing in it.
        AppHost.server.fault("/appapi/get_post/consumption/6002", 200, "{\"data\":[]}");
        Activity anchor = host.start(pager("anchor", 0, 6001, 6002));
        page = pageShowing(anchor, "Meera Kapoor|Markets Editor|@meera_k|Meera covers stock markets");
        assertTrue(page(anchor) instanceof AnchorsConsumptionFragment);
        assertTrue(text(page).contains("More stories|Bank shares lead market rally"));
        // a profile that comes back empty says so when swiped to
        ((CNBCMainActivity) anchor).detailViewPager.setCurrentItem(1);
        // Swiping to the empty profile shows the generic error text.
        pageShowing(anchor, "Something went wrong|");
    }

    @Test
    public void aQuizImageThatFailsToLoadLeavesTheQuizShown() throws Exception {
        Activity quiz = host.start(pager("game_page", 0, 4001));
        View page = pageShowing(quiz, "More stories");
        WebView game = page.findViewById(R.id.quiz_consump_webView);
        // A failed sub-resource inside the quiz must not replace the quiz with the error layout.
        shadowOf(game).getWebViewClient().onReceivedError(game, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url("/media/missing.png")); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, null);
        assertTrue(text(page).contains("More stories"));
        assertEquals(View.GONE, page.findViewById(R.id.consump_error_layout).getVisibility());
    }

    @Test
    public void photoGalleryCountsPhotosAndFullImageSwipesAndCloses() throws Exception {
        Activity main = host.start(pager("photogallery", 0, 3001, 3002));
        // 1 | 4| is the position counter, photo 1 of 4, followed by the separator that text adds.
        View page = pageShowing(main, "1 | 4|");
        assertTrue(page(main) instanceof PhotoConsumptionFragment);
        assertTrue(text(page).contains("Fields are ploughed ahead of the first rains."));
        ViewPager photos = page.findViewById(R.id.photo_viewpager);
        photos.setCurrentItem(1);
        host.settle(100);
        assertTrue(text(page).contains("2 | 4|"));
        assertTrue(text(page).contains("A canal is cleared to carry monsoon water."));

        // Child 1 is taken as the second photo's view; tapping its image opens the full-screen
        // viewer on that photo.
        photos.getChildAt(1).findViewById(R.id.photo_viewpager_img).performClick();
        Activity full = host.start(StartTest.next());
        assertTrue(full instanceof FullImageActivity);
        // The viewer's only visible text is the counter, and it opens at the tapped photo.
        assertEquals("2 | 4|", screen(full));
        ((ViewPager) full.findViewById(R.id.full_photo_viewpager)).setCurrentItem(2);
        assertEquals("3 | 4|", screen(full));
        full.findViewById(R.id.images_close).performClick();
        // The close button finishes the viewer.
        assertTrue(full.isFinishing());
    }

    @Test
    public void showEpisodeFromVideosListingLoadsMoreEpisodesAndOpensOne() throws Exception {
        // A pagelimit of 2 in the served config caps each page of episodes at two, which is what
        // brings up Load more.
        AppHost.server.content.addProperty("pagelimit", 2);
        Activity home = home();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        tap(list(home.getWindow().getDecorView(), R.id.expandable_menu), "Videos");
        androidx.fragment.app.FragmentManager fm = ((FragmentActivity) home).getSupportFragmentManager();
        // The video section sits in a fragment tagged PAN, whose child tagged LIST holds the list;
        // both appear after later transactions, so the wait checks for both.
        await(() -> fm.findFragmentByTag("PAN") != null && fm.findFragmentByTag("PAN").getChildFragmentManager().findFragmentByTag("LIST") != null);
        View videos = fm.findFragmentByTag("PAN").getChildFragmentManager().findFragmentByTag("LIST").getView();
        await(() -> list(videos, R.id.homeRecyclerView).getChildCount() > 0);
        tap(list(videos, R.id.homeRecyclerView), "Market Hour: episode 12");
        Activity main = host.follow(2000);

        // Opening episode 12 lists the other episodes with a Load more button under them.
        View page = pageShowing(main, "Market Hour: episode 11|Load more|");
        assertTrue(page(main) instanceof ShowConsumptionFragment);
        assertTrue(text(page).contains("Market Hour|Market Hour: episode 12|"));
        assertTrue(text(page).contains("Banks, bullion and the week ahead."));
        page.findViewById(R.id.load_more).performClick();
        await(() -> text(page).contains("Market Hour: episode 10|"));
        // After the second page the button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.load_more).getVisibility());

        tap(list(page, R.id.latest_episode_recyclervw), "episode 11");
        String episode = text(pageShowing(main, "Earnings season begins."));
        assertTrue(episode, episode.startsWith("Watch Live TV|Market Hour|Market Hour: episode 11|"));
        // Tapping an episode moves the same pager to page 1 instead of starting a new activity.
        assertEquals(1, ((CNBCMainActivity) main).detailViewPager.getCurrentItem());
    }

    @Test
    public void watchLatestPagesOnlyRowsOfTheTappedType() throws Exception {
        CNBCMainActivity main = (CNBCMainActivity) host.start(pager("show", 0, 7001));
        await(() -> page(main) != null);
        // Three rows: a show, a photogallery and a row with no type.
        BaseListingDataModel show = new BaseListingDataModel(), gallery = new BaseListingDataModel(), untyped = new BaseListingDataModel();
        show.setPost_content_type("show");
        show.setView_type("show");
        show.setIs_show("show");
        show.setStoryrssurl(url("/appapi/get_post/consumption/7002/"));
        gallery.setPost_content_type("photogallery");
        gallery.setStoryrssurl(url("/appapi/get_post/consumption/3001/"));
        untyped.setStoryrssurl(url("/appapi/get_post/consumption/1005/"));
        main.onWatchLatestShowItemClick(0, 0, show, Arrays.asList(show, gallery, untyped), "", true);
        // Only the show row becomes a page; rows of another type, or of no type, are left out.
        assertEquals(1, main.detailViewPager.getAdapter().getCount());
    }

    @Test
    public void tagListingListsTheTagsStoriesAndOpensOneInThePager() throws Exception {
        Activity main = host.start(pager("news", 0, 1005));
        View page = pageShowing(main, "Related topics|Inflation|");
        ((ViewGroup) page.findViewById(R.id.related_topics)).getChildAt(0).performClick();
        // Tapping the first related topic opens the tag listing.
        Activity tag = host.follow(1000);
        assertTrue(tag instanceof TagListingActivity);
        await(() -> screen(tag).contains("Explained: what lower inflation means for your loan"));
        assertTrue(screen(tag).contains("Retail inflation eases to a five-month low"));

        tap(list(tag.getWindow().getDecorView(), R.id.homeRecyclerView), "Retail inflation eases");
        // A news row in the listing opens the pager with that one story as its list.
        Intent open = StartTest.next();
        assertEquals(CNBCMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("news", open.getStringExtra("VIEWTYPE"));
        assertEquals(Arrays.asList(url("/appapi/get_post/consumption/1005/")), open.getStringArrayListExtra("ARTICLE_LIST"));
    }

    @Test
    public void tagListingRecreatedHoldsOneListOpensUntypedRowsAndFromANotificationGoesHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagListingActivity.class).putExtra("api", url("/appapi/listing/?tag=inflation"))
                .putExtra("section_name", "Inflation").putExtra("dimen_name", "inflation").putExtra("comingFromNotification", true);
        // setup runs create through resume; the Bundle saved from this activity is then given to a
        // second one, which acts as a recreation.
        ActivityController<TagListingActivity> first = Robolectric.buildActivity(TagListingActivity.class, intent).setup();
        await(() -> screen(first.get()).contains("Retail inflation eases to a five-month low"));
        Bundle saved = new Bundle();
        first.saveInstanceState(saved).pause().stop().destroy();
        TagListingActivity tag = Robolectric.buildActivity(TagListingActivity.class, intent).setup(saved).get();
        await(() -> screen(tag).contains("Retail inflation eases to a five-month low"));
        // Exactly one HomeFragment after the restore: the restored list is not joined by a second
        // one.
        assertEquals(1, tag.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());

        // A row without a content type, and a video without a view type, open the pager.
        BaseListingDataModel row = new BaseListingDataModel();
        row.setStoryrssurl(url("/appapi/get_post/consumption/1005/"));
        tag.onItemClickFromActivity(0, 0, row, new ArrayList<>(Arrays.asList(row)), "", "");
        // A row with no content type still opens the pager.
        assertEquals(CNBCMainActivity.class.getName(), StartTest.next().getComponent().getClassName());
        row.setPost_content_type("video");
        tag.onItemClickFromActivity(0, 0, row, new ArrayList<>(Arrays.asList(row)), "", "");
        assertEquals(CNBCMainActivity.class.getName(), StartTest.next().getComponent().getClassName());

        // An activity opened from a notification goes back to BaseActivity, keeping the
        // comingFromNotification flag, instead of just closing.
        tag.onBackPressed();
        Intent back = StartTest.next();
        assertEquals(BaseActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("comingFromNotification", false));
    }

    @Test
    public void sharingSendsTitleAndLinkFromMenuAndToTheChosenApp() throws Exception {
        Activity main = host.start(pager("photogallery", 0, 3001));
        View page = pageShowing(main, "1 | 4|");
        String title = "In pictures: farmers prepare fields before the monsoon";
        String link = url("/photos/in-pictures-farmers-prepare-fields-before-the-monsoon-3001.htm");

        shadowOf(main).clickMenuItem(R.id.menu_action_share);
        Intent menu = StartTest.next().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's intent carries the title as the subject, and the text adds the fixed
        // phrase and the link.
        assertEquals(title, menu.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(title + ". Follow the link to know more " + link, menu.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.whatsapp_share).performClick();
        Intent app = StartTest.next();
        // The first share button aims at that app's package, with the title and link joined by a
        // space.
        assertEquals("com.whatsapp", app.getPackage());
        assertEquals(title + " " + link, app.getStringExtra(Intent.EXTRA_TEXT));
        page.findViewById(R.id.email_share).performClick();
        app = StartTest.next();
        // Email uses a mailto: address, with the title as the subject and the link alone as the
        // body.
        assertEquals("mailto:", app.getDataString());
        assertEquals(title, app.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(link, app.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.fb_share).performClick();
        assertEquals("com.facebook.katana", StartTest.next().getPackage());

        // Neither the app nor a browser to share with: the page says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes a start fail when nothing resolves the intent, so the share
        // finds neither the app nor a browser and shows a toast.
        page.findViewById(R.id.twitter_share).performClick();
        assertEquals("Unable to complete request.", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------ rules the pages rest on

    @Test
    public void detailPagerAdapterChoosesThePageByType() {
        // A plain FragmentActivity is enough, since the adapter needs only a fragment manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("u0", "u1"));
        // Maps each type to a page class; News matches as well as news, while webpage, an empty
        // string and null give no page.
        Object[][] cases = {{"news", ArticleConsumptionFragment.class}, {"story", ArticleConsumptionFragment.class},
                {"News", ArticleConsumptionFragment.class}, {"video", VideoConsumptionFragment.class}, {"game_page", QuizConsumptionFragment.class},
                {"photogallery", PhotoConsumptionFragment.class}, {"photo", PhotoConsumptionFragment.class}, {"show", ShowConsumptionFragment.class},
                {"anchor", AnchorsConsumptionFragment.class}, {"podcast", PodCastConsumptionFragment.class}, {"webpage", null}, {"", null}, {null, null}};
        for (Object[] c : cases) {
            // getItem(1) checks the type rule at a position other than 0.
            Fragment made = new DetailPagerAdapter(activity.getSupportFragmentManager(), urls, (String) c[0], false, null).getItem(1);
            assertEquals(String.valueOf(c[0]), c[1], made == null ? null : made.getClass());
        }
        DetailPagerAdapter adapter = new DetailPagerAdapter(activity.getSupportFragmentManager(), urls, "news", false, null);
        // getBundleData holds the address at that position, u1 here.
        assertEquals("u1", ((ArticleConsumptionFragment) adapter.getItem(1)).getBundleData());
        // addData replaces both the list and the type: there are now three show pages, and the two
        // earlier ones are gone.
        adapter.addData(new ArrayList<>(Arrays.asList("e0", "e1", "e2")), "show", true);
        assertEquals(3, adapter.getCount());
        assertEquals("e2", ((ShowConsumptionFragment) adapter.getItem(2)).getBundleData());
        // POSITION_NONE for any item makes the pager rebuild every page after a data change.
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(adapter.getItem(0)));
    }

    @Test
    public void photoRowsOpenTheTappedPhotoAndShowTheirOwnCaption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageModel plain = new Gson().fromJson("{}", ImageModel.class);
        ImageModel captioned = new Gson().fromJson("{'post_caption':'A canal is cleared'}", ImageModel.class);
        PhotoListingModel gallery = new PhotoListingModel();
        gallery.setImages(Arrays.asList(captioned, plain));
        // The adapter lists the plain photo then the captioned one, while the gallery's own list
        // has the captioned one first, so the two lists' positions differ.
        PhotoCommonAdapter adapter = new PhotoCommonAdapter(activity, activity, new ArrayList<>(Arrays.asList(plain, captioned)), Arrays.asList(gallery));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // An exact measure and layout of 1080x1920 make the RecyclerView create holders without a
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // a photo without an image address opens the gallery at its own place
        int[] opened = {-1};
        adapter.setOnRecyclerPhotoItemClickListener((parent, view, position, id, images) -> opened[0] = position);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 is the plain photo, which sits at index 1 in the gallery's list, so the click
        // reports 1.
        assertEquals(1, opened[0]);
        // the holder of the photo without caption, bound again to the captioned one, shows the caption
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Binding holder 0 again to position 1 must turn the caption view VISIBLE, not leave it as
        // the plain row set it.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.post_desc).getVisibility());
    }

    @Test
    public void convertTimeGivesTheLargestUnitReached() {
        // Seconds, because convertTime takes a Unix time in seconds as a string.
        long now = System.currentTimeMillis() / 1000;
        Utils utils = Utils.getInstance();
        // 90 s is past one minute and short of two, which gives a singular unit and a leading
        // space.
        assertEquals(" 1 Minute ago", utils.convertTime(String.valueOf(now - 90)));
        assertEquals(" 3 Minutes ago", utils.convertTime(String.valueOf(now - 200)));
        assertEquals(" 1 Hour ago", utils.convertTime(String.valueOf(now - 3700)));
        // 5 hours and 100 s floors to 5 hours.
        assertEquals(" 5 Hours ago", utils.convertTime(String.valueOf(now - 5 * 3600 - 100)));
        assertEquals(" 1 Day ago", utils.convertTime(String.valueOf(now - 86400 - 100)));
        // Days stay the largest unit, with no months or years: 1015 days and 100 s gives 1015
        // Days.
        assertEquals(" 1015 Days ago", utils.convertTime(String.valueOf(now - 1015L * 86400 - 100)));
        // The pattern allows 5 or 6, since the clock may tick between now and the call.
        assertTrue(utils.convertTime(String.valueOf(now - 5)).matches(" [56] Seconds ago"));
        // A time in the future gives null.
        assertNull(utils.convertTime(String.valueOf(now + 100)));
    }

    @Test
    public void formattedStringDecodesTheEntitiesThePagesShow() {
        Utils utils = Utils.getInstance();
        // Named and numeric entities are decoded, and so are the angle brackets, so the tags come
        // out as plain text.
        assertEquals("Banks & NBFCs say \"hold\" on rates, it's <b>official</b> now",
                utils.getFormattedString("Banks &amp; NBFCs say &quot;hold&quot; on rates, it&#39;s &lt;b&gt;official&lt;/b&gt;&nbsp;now"));
        // A doubly escaped &amp;quot; decodes all the way to a quote, and the upper-case &AMP; and
        // the zero-padded and hex apostrophes decode too.
        assertEquals("\"double\" & 'single'", utils.getFormattedString("&amp;quot;double&amp;quot; &AMP; &#039;single&#x27;"));
        assertEquals("", utils.getFormattedString(""));
        // Null in gives null out, and an empty string gives an empty string.
        assertNull(utils.getFormattedString(null));
    }
}
