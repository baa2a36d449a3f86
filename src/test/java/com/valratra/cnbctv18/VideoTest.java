/*
 * Robolectric tests of the article video and show pages: details fetch, then the video URL lookup,
 * then ExoPlayer playback from an HLS or progressive source, YouTube-only items, full screen, the
 * video ad tags taken from stored config, and the failure and retry paths. Most tests open
 * CNBCMainActivity straight from the intent built by detail, skipping the listing; the ad tag test
 * drives from launch through home. The host field is one AppHost per test instance, and until
 * advances its time in 100 ms steps for at most 8 s. asked counts exact request strings, so tests
 * can assert both the order and the number of server calls. Server faults are set before the
 * request they target and cleared before the retry that should succeed.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.LiveTvActivity;
import com.valratra.cnbctv18.exoplayer.ExoPlayerManager;
import com.valratra.cnbctv18.fragments.ShowConsumptionFragment;
import com.valratra.cnbctv18.fragments.VideoConsumptionFragment;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import apphost.AppHost;
import stubserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video and show pages' playback, video ads, the player's choice of media source and its error and retry path. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private NewsServer server;
    /**
     * JUnit makes a new instance for each test, so every test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    /** The intent BaseActivity.onItemClickFromActivity builds for a tapped video or show row. */
    static Intent detail(NewsServer server, int id, String type) {
        // One row and one consumption URL; SELECTED_POSITION 0 picks that row, and the extra keys
        // are the ones the activity reads.
        BaseListingDataModel row = new BaseListingDataModel();
        row.setID(id);
        row.setPost_content_type(type);
        row.setPost_title("item " + id);
        ArrayList<BaseListingDataModel> rows = new ArrayList<>();
        rows.add(row);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(server.url() + "/appapi/get_post/consumption/" + id + "/");
        return new Intent(RuntimeEnvironment.getApplication(), CNBCMainActivity.class).putExtra("SELECTED_POSITION", 0)
                .putExtra("obj_cat_name", "Markets").putExtra("obj_content_type", type).putExtra("obj_title", "item " + id)
                .putExtra("obj_id", id).putStringArrayListExtra("ARTICLE_LIST", urls)
                .putParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST, rows).putExtra("VIEWTYPE", type);
    }

    static Player player(Activity activity, int id) {
        // Null until the page has attached a player to this view.
        return ((PlayerView) activity.findViewById(id)).getPlayer();
    }

    static boolean ready(Activity activity, int id) {
        Player player = player(activity, id);
        // Null-safe, so it can be polled before any player exists.
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }

    /** Lets the main looper and the network run until done holds (at most 8 s of the app's time). */
    static void until(AppHost host, BooleanSupplier done) throws Exception {
        // Unlike StartTest.until, there is no extra settle once the condition holds, and after 80
        // steps of 100 ms it returns without failing.
        for (int waited = 0; !done.getAsBoolean() && waited < 8000; waited += 100) {
            host.settle(100);
        }
    }

    static String uri(Player player) {
        // Throws if no media item has been set yet.
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** How often the server was asked for this path (and query). */
    static int asked(NewsServer server, String request) {
        int n = 0;
        synchronized (server.requests) {
            for (String r : server.requests) {
                // Exact equality: "/media/vast.xml?slot=livetv" is not counted as
                // "/media/vast.xml", which lets the ad tag test tell the two tags apart.
                n += r.equals(request) ? 1 : 0;
            }
        }
        return n;
    }

    /** The system's part when an activity that handles orientation itself asks for one: it turns the screen. */
    static void turn(Activity activity) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        // Only a landscape request maps to landscape; any other requested orientation is delivered
        // as portrait.
        config.orientation = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(config);
    }

    /** Taps the clickable view that holds the given text, as a user taps a row. */
    static boolean tapText(View view, String text) {
        // The label must match exactly and be shown; the walk then climbs to the nearest ancestor
        // with a click listener, and its performClick result is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static RecyclerView shownList(View view, int id) {
        // A view must be both shown and have a visible rect on screen, which skips same-id lists
        // in pages that are laid out but off screen.
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void videoPageLoadsDetailsPlaysItsHlsStreamAndItsControlsRespond() throws Exception {
        Activity page = host.start(detail(server, 2001, "video"));
        until(host, () -> ready(page, R.id.exoplayer));
        assertTrue(AppHost.visibleText(page).contains("Market close: banks lift the benchmark index"));
        List<String> asked = new ArrayList<>(server.requests);
        // Order check: the details come first, then the URL lookup, then the master playlist.
        int details = asked.indexOf("/appapi/get_post/consumption/2001/android/V1.0/"), urls = asked.indexOf("/appapi/video_urls/2001/");
        assertTrue(details >= 0 && urls > details && asked.indexOf("/media/master.m3u8") > urls);
        // The variant playlist and a segment were fetched, and the progressive file never was, so
        // HLS was chosen over the .mp4.
        assertTrue(asked.contains("/media/clip.m3u8") && asked.contains("/media/seg0.ts") && !asked.contains("/media/clip.mp4"));
        Player player = player(page, R.id.exoplayer);
        assertTrue(player.getCurrentManifest() instanceof HlsManifest);
        assertEquals(server.url() + "/media/master.m3u8", uri(player));
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.GONE, page.findViewById(R.id.video_play_img).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.article_consump_post_image).getVisibility());

        // The sponsored block (ads_status "1") opens its URL.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sponsored_ads_layout).getVisibility());
        page.findViewById(R.id.sponsored_ads_img).performClick();
        // StartTest.next reads the same started-activity queue, here holding the browser intent.
        Intent sponsor = StartTest.next();
        assertEquals(Intent.ACTION_VIEW, sponsor.getAction());
        assertEquals(server.url() + "/pages/partner.html", sponsor.getDataString());
        page.findViewById(R.id.watchlivetv_layout).performClick();
        Intent live = StartTest.next();
        assertEquals(LiveTvActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(server.url() + "/appapi/livetv/", live.getStringExtra("LiveTVUrl"));

        // Full screen turns the screen, hides the action bar and stops paging; back undoes it.
        CustomViewPager pager = page.findViewById(R.id.detail_viewpager);
        // The full screen button only requests landscape; turn then delivers the configuration
        // change the screen would send.
        page.findViewById(R.id.bottom_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        turn(page);
        assertFalse(((AppCompatActivity) page).getSupportActionBar().isShowing());
        // While in full screen the pager refuses touches, so the video cannot be swiped away.
        assertFalse(pager.onTouchEvent(down()));
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Back leaves full screen instead of finishing the page, which the last line checks.
        page.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        turn(page);
        assertTrue(((AppCompatActivity) page).getSupportActionBar().isShowing());
        assertTrue(pager.onTouchEvent(down()));
        assertFalse(page.isFinishing());
    }

    private static MotionEvent down() {
        // A single touch-down at (10, 10), used to test whether the pager accepts touches.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
    }

    @Test
    public void theSourceFollowsTheServersUrlsAndAYoutubeOnlyItemGoesToTheYoutubeFragment() throws Exception {
        // No hls: the pd URL, an .mp4, becomes a progressive source (no manifest; the file's 2 s).
        Activity page = host.start(detail(server, 2002, "video"));
        until(host, () -> ready(page, R.id.exoplayer));
        Player player = player(page, R.id.exoplayer);
        assertEquals(server.url() + "/media/clip.mp4", uri(player));
        assertNull(player.getCurrentManifest());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        // The served clip is 2 s long, hence 2000 ms.
        assertEquals(2000, player.getDuration());
        assertEquals(View.GONE, page.findViewById(R.id.sponsored_ads_layout).getVisibility());

        // Only a youtube_id: no URL lookup; the YouTube fragment in youtube_view loads the video.
        Activity youtubePage = host.start(detail(server, 2003, "video"));
        // Waits for the YouTube fragment placed inside the page fragment's child manager.
        until(host, () -> fragment(youtubePage).getChildFragmentManager().findFragmentById(R.id.youtube_view) != null);
        assertEquals(0, asked(server, "/appapi/video_urls/2003/"));
        assertEquals(View.VISIBLE, youtubePage.findViewById(R.id.youtube_lay).getVisibility());
        assertEquals(View.GONE, youtubePage.findViewById(R.id.exoplayer).getVisibility());
        Fragment youtube = fragment(youtubePage).getChildFragmentManager().findFragmentById(R.id.youtube_view);
        assertEquals("xYz12AbC3dE", ((YouTubePlayerSupportFragmentX) youtube).player.videoId);
    }

    @Test
    public void aVideoThatEndsIsRebuiltPausedAndMutedAsBeforeAndTheEndedPlayerIsReleased() throws Exception {
        Activity page = host.start(detail(server, 2002, "video"));
        until(host, () -> ready(page, R.id.exoplayer));
        // The manager is private to the fragment and reached by reflection to mute it and to drive
        // init, release and reset directly.
        java.lang.reflect.Field field = VideoConsumptionFragment.class.getDeclaredField("exoPlayerManager");
        field.setAccessible(true);
        ExoPlayerManager manager = (ExoPlayerManager) field.get(fragment(page));
        // Muted before the clip ends, so the rebuilt player must keep a zero volume.
        manager.toggleVolume();
        Player ended = player(page, R.id.exoplayer);
        // Waits until the view holds a different player, that is, until the rebuild after the end
        // has happened.
        until(host, () -> player(page, R.id.exoplayer) != ended);
        // The ended player has been released, which leaves it idle.
        assertEquals(Player.STATE_IDLE, ended.getPlaybackState());
        SimpleExoPlayer rebuilt = (SimpleExoPlayer) player(page, R.id.exoplayer);
        assertFalse(rebuilt.getPlayWhenReady());
        assertEquals(0f, rebuilt.getVolume(), 0f);

        // Without an ad URL there is no ads loader: the content plays alone, and release and reset still work.
        manager.releasePlayerWithAd();
        manager.release();
        // A null ad URL means no ads loader; the content alone must reach ready.
        manager.init(server.url() + "/media/clip.mp4", null);
        until(host, () -> ready(page, R.id.exoplayer));
        assertEquals(server.url() + "/media/clip.mp4", uri(player(page, R.id.exoplayer)));
        manager.reset();
        assertNull(manager.player);
    }

    @Test
    public void anOffscreenYoutubePageWaitsUntilShownAndItsViewBuiltAgainIsFilledAgain() throws Exception {
        Intent open = detail(server, 2001, "video");
        ArrayList<String> urls = open.getStringArrayListExtra("ARTICLE_LIST");
        // A second URL adds a second page, item 2003, which has only a YouTube id.
        urls.add(server.url() + "/appapi/get_post/consumption/2003/");
        Activity page = host.start(open.putStringArrayListExtra("ARTICLE_LIST", urls));
        // The first page plays and the second page's details have been fetched while it is still
        // off screen.
        until(host, () -> ready(page, R.id.exoplayer) && asked(server, "/appapi/get_post/consumption/2003/android/V1.0/") > 0);
        host.settle(500);
        Fragment next = null;
        for (Fragment f : ((AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            // Keeps the last VideoConsumptionFragment that is not user-visible, the off-screen
            // second page.
            next = f instanceof VideoConsumptionFragment && !f.getUserVisibleHint() ? f : next;
        }
        Fragment second = next;
        // While off screen it has not added its YouTube fragment.
        assertNull(second.getChildFragmentManager().findFragmentById(R.id.youtube_view));
        ((CustomViewPager) page.findViewById(R.id.detail_viewpager)).setCurrentItem(1);
        until(host, () -> second.getChildFragmentManager().findFragmentById(R.id.youtube_view) != null);
        assertEquals("xYz12AbC3dE", ((YouTubePlayerSupportFragmentX) second.getChildFragmentManager().findFragmentById(R.id.youtube_view)).player.videoId);

        // Its view built again (the fragment detached and attached) is filled, not the offline error.
        FragmentManager fragments = ((AppCompatActivity) page).getSupportFragmentManager();
        // Detach then attach destroys and rebuilds the fragment's view; the rebuilt view must be
        // filled from the loaded details.
        fragments.beginTransaction().detach(second).commitNow();
        fragments.beginTransaction().attach(second).commitNow();
        until(host, () -> "Campaign trail: voices from the first phase".equals(((TextView) second.getView().findViewById(R.id.article_consump_post_title)).getText().toString()));
        assertEquals(View.GONE, second.getView().findViewById(R.id.consump_error_layout).getVisibility());
        assertEquals("Campaign trail: voices from the first phase", ((TextView) second.getView().findViewById(R.id.article_consump_post_title)).getText().toString());
    }

    @Test
    public void showEpisodePlaysItsVideoWhenPlayIsTapped() throws Exception {
        Activity page = host.start(detail(server, 7001, "show"));
        until(host, () -> AppHost.visibleText(page).contains("Market Hour: episode 12"));
        assertTrue(fragment(page) instanceof ShowConsumptionFragment);
        assertTrue(AppHost.visibleText(page).contains("Market Hour: episode 12"));
        // A show does not look up its URLs until play is tapped; the single lookup follows the
        // tap.
        assertEquals(0, asked(server, "/appapi/video_urls/7001/"));
        page.findViewById(R.id.video_play_img).performClick();
        until(host, () -> ready(page, R.id.exoplayer));
        assertEquals(1, asked(server, "/appapi/video_urls/7001/"));
        Player player = player(page, R.id.exoplayer);
        assertEquals(server.url() + "/media/master.m3u8", uri(player));
        assertTrue(player.getCurrentManifest() instanceof HlsManifest);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(View.GONE, page.findViewById(R.id.video_play_img).getVisibility());
    }

    @Test
    public void aShowThatFailsToLoadSaysSoInASnackbarWhoseRetryLoadsIt() throws Exception {
        // Opened offline: the message from before the activity was created shows.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the online state can be restored for the second half of the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = host.start(detail(server, 7001, "show"));
        until(host, () -> AppHost.visibleText(offline).contains("An active internet connection is needed."));
        assertTrue(AppHost.visibleText(offline).containsAll(Arrays.asList("An active internet connection is needed.", "RETRY")));
        shadowOf(cm).setActiveNetworkInfo(online);

        // The show's consumption request fails with 500 so the fetch error is shown in the
        // snackbar.
        server.fault("/appapi/get_post/consumption/7001/", 500, "");
        Activity page = host.start(detail(server, 7001, "show"));
        until(host, () -> AppHost.visibleText(page).contains("Unable to fetch data"));
        assertTrue(AppHost.visibleText(page).containsAll(Arrays.asList("Unable to fetch data", "RETRY")));
        server.clearFaults();
        // The snackbar's retry runs after the fault is cleared and loads the episode.
        page.findViewById(R.id.snackbar_action).performClick();
        until(host, () -> AppHost.visibleText(page).contains("Market Hour: episode 12"));
        assertTrue(AppHost.visibleText(page).contains("Market Hour: episode 12"));
    }

    static Fragment fragment(Activity activity) {
        // The first consumption fragment in the manager's list; null when the page holds neither
        // kind.
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoConsumptionFragment || f instanceof ShowConsumptionFragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void configVideoAdTagsReachTheAdLoaderAndTheContentPlays() throws Exception {
        // A user on a second start: the first one stored the server's config, whose ad tags the home page now keeps.
        server.content.getAsJsonObject("config").addProperty("gdpr_status", 0);
        // The first launch stores the config; the second starts home with the ad tags already
        // stored.
        host.launch();
        host.follow(5000);
        host.launch();
        Activity home = host.follow(5000);
        assertTrue(home instanceof BaseActivity);
        android.content.SharedPreferences prefs = home.getSharedPreferences("appdata", 0);
        // livetv in prefs shows the ad tags from the config have been written.
        until(host, () -> prefs.contains("livetv"));
        assertEquals(server.url() + "/media/vast.xml", prefs.getString("video", null));
        assertEquals(server.url() + "/media/vast.xml?slot=livetv", prefs.getString("livetv", null));

        // The toolbar's live TV icon: the channel plays after the live TV ad tag is asked for.
        home.findViewById(R.id.live_tv_icon).performClick();
        Activity live = host.follow(1000);
        until(host, () -> ready(live, R.id.exoplayer));
        assertTrue(live instanceof LiveTvActivity);
        assertTrue(asked(server, "/media/vast.xml?slot=livetv") > 0);
        // Exact counting shows the live TV page used its own tag and not the video tag.
        assertEquals(0, asked(server, "/media/vast.xml"));
        assertEquals(Player.STATE_READY, player(live, R.id.exoplayer).getPlaybackState());
        assertEquals(server.url() + "/media/live.m3u8", uri(player(live, R.id.exoplayer)));
        live.onBackPressed();

        // A video row of the home listing: the video ad tag, then the content.
        RecyclerView list = shownList(home.getWindow().getDecorView(), R.id.homeRecyclerView);
        // Scrolls one position further each time the row is not yet on screen to be tapped.
        for (int row = 0; !tapText(list, "Market close: banks lift the benchmark index"); row++) {
            list.scrollToPosition(row);
            host.settle(100);
        }
        Activity page = host.follow(1000);
        until(host, () -> ready(page, R.id.exoplayer));
        assertTrue(fragment(page) instanceof VideoConsumptionFragment);
        // The video page asked for the video ad tag before reaching ready with the content.
        assertTrue(asked(server, "/media/vast.xml") > 0);
        Player player = player(page, R.id.exoplayer);
        assertEquals(server.url() + "/media/master.m3u8", uri(player));
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        // No video ad completes, so the overlay ad (video_overlay_ad_tag) is not asked for and stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.overlay_ad_layout).getVisibility());
    }

    @Test
    public void aStreamThatFailsToLoadEndsInThePlayerErrorAndItsRetryPlaysAgain() throws Exception {
        // The clip fails with 404 until the fault is cleared.
        server.fault("/media/clip.mp4", 404, "");
        Activity page = host.start(detail(server, 2002, "video"));
        View spinner = page.findViewById(R.id.progressBar);
        // The spinner appears while the player is buffering the failing source.
        until(host, () -> spinner.getVisibility() == View.VISIBLE);
        assertEquals(Player.STATE_BUFFERING, player(page, R.id.exoplayer).getPlaybackState());
        until(host, () -> player(page, R.id.exoplayer).getPlayerError() != null);
        Player player = player(page, R.id.exoplayer);
        assertEquals(server.url() + "/media/clip.mp4", uri(player));
        assertNotNull(player.getPlayerError());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(View.GONE, spinner.getVisibility());
        // Request count before the retry, so exactly one more request can be checked.
        int failed = asked(server, "/media/clip.mp4");
        server.clearFaults();
        // After the error the play button is shown and acts as retry.
        View retry = page.findViewById(R.id.exo_play);
        assertTrue(retry.isShown());
        retry.performClick();
        until(host, () -> player.getPlaybackState() == Player.STATE_READY);
        // The retry asked for the clip exactly once more and recovered on the same player object.
        assertEquals(failed + 1, asked(server, "/media/clip.mp4"));
        assertNull(player.getPlayerError());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
    }

    @Test
    public void hlsLoadsRetryEveryFiveSecondsAndAFailedUrlLookupLeavesPlayToRetry() throws Exception {
        // CustomPolicy: an HLS playlist that fails to load is asked for again after 5 s, without an error.
        Activity page = host.start(detail(server, 2004, "video"));
        // Polls in 50 ms steps until the first playlist request, so the timing below starts at
        // that request.
        while (asked(server, "/media/missing.m3u8") == 0) {
            host.settle(50);
        }
        // At 4.5 s after it there is still a single request; at 5.5 s there is the second, which
        // brackets the 5 s delay.
        host.settle(4500);
        assertEquals(1, asked(server, "/media/missing.m3u8"));
        host.settle(1000);
        assertEquals(2, asked(server, "/media/missing.m3u8"));
        Player player = player(page, R.id.exoplayer);
        assertNull(player.getPlayerError());
        // Still buffering with no error, so the failed loads were retried rather than reported.
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());

        // A video URL lookup that fails is silent: play stays, and a tap looks the URLs up again and plays.
        server.fault("/appapi/video_urls/", 500, "");
        Activity second = host.start(detail(server, 2002, "video"));
        until(host, () -> asked(server, "/appapi/video_urls/2002/") > 0);
        // The failed lookup happened once and left no player.
        assertEquals(1, asked(server, "/appapi/video_urls/2002/"));
        assertEquals(View.VISIBLE, second.findViewById(R.id.video_play_img).getVisibility());
        assertNull(player(second, R.id.exoplayer));
        server.clearFaults();
        // The tap runs the lookup again, now served, and plays the progressive clip.
        second.findViewById(R.id.video_play_img).performClick();
        until(host, () -> ready(second, R.id.exoplayer));
        // Two lookups in all: the failed one and the one made by the tap.
        assertEquals(2, asked(server, "/appapi/video_urls/2002/"));
        assertEquals(server.url() + "/media/clip.mp4", uri(player(second, R.id.exoplayer)));
        assertEquals(Player.STATE_READY, player(second, R.id.exoplayer).getPlaybackState());
        assertEquals(View.GONE, second.findViewById(R.id.video_play_img).getVisibility());
    }
}
