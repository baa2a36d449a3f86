/*
 * Exercises the live TV screen and the live show page against the stub server, using VideoTest's
 * static helpers to wait, find players and read their stream URIs and request counts. liveTv()
 * opens LiveTvActivity the way the app does and waits for either a ready player or a request for
 * the block image, the only two ways the channel can settle. The tests then follow the path from
 * the channel feed to a stream lookup and the player, from a schedule row to a show fragment on
 * the back stack, and through feeds with missing items or a block image, counting server requests
 * to show which lookups happened.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.valratra.cnbctv18.activity.LiveTvActivity;
import com.valratra.cnbctv18.activity.ShowActivity;
import com.valratra.cnbctv18.fragments.LiveShowsFragment;
import com.valratra.cnbctv18.fragments.LiveTvFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.List;

import apphost.AppHost;
import stubserver.NewsServer;

import static com.valratra.cnbctv18.VideoTest.asked;
import static com.valratra.cnbctv18.VideoTest.player;
import static com.valratra.cnbctv18.VideoTest.ready;
import static com.valratra.cnbctv18.VideoTest.until;
import static com.valratra.cnbctv18.VideoTest.uri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Live TV (channel, schedule, stream, stream choice) and the live show page. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    private NewsServer server;
    /**
     * JUnit builds a new instance for each test, so each test gets its own host, while the server
     * is restarted in setUp.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    /** LiveTvActivity as the drawer's LIVE TV row and the toolbar icon open it, with the menu's live TV URL. */
    private Activity liveTv() throws Exception {
        // The LiveTVUrl extra points at the stub's live TV feed, which the screen fetches to find
        // its channel.
        Activity live = host.start(new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class)
                .putExtra("LiveTVUrl", server.url() + "/appapi/livetv/"));
        // Either outcome ends the wait, so the block-image test can use this helper even though no
        // player is ever made.
        until(host, () -> ready(live, R.id.exoplayer) || asked(server, "/media/grey.png?blocked") > 0);
        return live;
    }

    @Test
    public void liveTvShowsTheChannelItsScheduleAndPlaysItsStreamAndAShowOpensAboveIt() throws Exception {
        Activity live = liveTv();
        until(host, () -> AppHost.visibleText(live).contains("Closing Bell"));
        List<String> text = AppHost.visibleText(live);
        assertTrue(text.containsAll(Arrays.asList("News Live", "Live TV", "Business news, live through the trading day.",
                "Market Hour", "Policy Talk", "Closing Bell", "09:00 AM")));
        Player player = player(live, R.id.exoplayer);
        // The default device gets the HLS stream, live.m3u8, and its manifest shows it was parsed
        // as HLS.
        assertEquals(server.url() + "/media/live.m3u8", uri(player));
        assertTrue(player.getCurrentManifest() instanceof HlsManifest);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        // A fetched segment shows the stream was actually loaded, not just set up.
        assertTrue(asked(server, "/media/seg0.ts") > 0);

        // The ad image opens its URL (in the app's browser: this device has no custom tabs).
        View ad = live.findViewById(R.id.ad_gif);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        // The browser intent carries the ad URL as its url extra.
        Intent opened = StartTest.next();
        assertEquals(server.url() + "/pages/partner.html", opened.getStringExtra("url"));

        // A scheduled show opens the live show page on the back stack; back returns to the channel.
        RecyclerView schedule = live.findViewById(R.id.rv_live_tv_list);
        // Row 1 is Policy Talk, whose show feed leads to the s201 lookup.
        schedule.getChildAt(1).performClick();
        until(host, () -> asked(server, "/appapi/video_urls/s201/") > 0);
        FragmentManager fragments = ((AppCompatActivity) live).getSupportFragmentManager();
        assertEquals(1, fragments.getBackStackEntryCount());
        assertTrue(fragments.findFragmentById(R.id.livetv_container) instanceof LiveShowsFragment);
        // its segment rows give the entry date in the time field
        host.settle(100);
        RecyclerView segments = fragments.findFragmentById(R.id.livetv_container).getView().findViewById(R.id.tv_show_list);
        // The time field holds a four-digit year, then two-digit month and day.
        assertTrue(((TextView) segments.getChildAt(0).findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        // Each feed and lookup was fetched exactly once, and the channel player is idle while the
        // show fragment covers it.
        assertEquals(1, asked(server, "/appapi/livetv/show/policy-talk/"));
        assertEquals(1, asked(server, "/appapi/video_urls/s201/"));
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        // Back pops the fragment instead of finishing the activity, and the channel comes back
        // with its play image shown.
        live.onBackPressed();
        host.settle(100);
        assertEquals(0, fragments.getBackStackEntryCount());
        assertFalse(fragments.findFragmentById(R.id.livetv_container) instanceof LiveShowsFragment);
        assertFalse(live.isFinishing());
        assertTrue(AppHost.visibleText(live).contains("News Live"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.video_play_img).getVisibility());
    }

    @Test
    public void recreatedLiveTvHoldsOneChannelPlayer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class).putExtra("LiveTVUrl", server.url() + "/appapi/livetv/");
        ActivityController<LiveTvActivity> first = Robolectric.buildActivity(LiveTvActivity.class, intent).setup();
        until(host, () -> ready(first.get(), R.id.exoplayer));
        Bundle saved = new Bundle();
        // The saved bundle carries the fragments, so the recreated activity restores its
        // LiveTvFragment.
        first.saveInstanceState(saved).pause().stop().destroy();
        LiveTvActivity live = Robolectric.buildActivity(LiveTvActivity.class, intent).setup(saved).get();
        until(host, () -> ready(live, R.id.exoplayer));
        // Exactly one LiveTvFragment shows that the restored fragment is not joined by a second,
        // newly added one.
        assertEquals(1, live.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveTvFragment).count());
        assertEquals(Player.STATE_READY, player(live, R.id.exoplayer).getPlaybackState());
    }

    @Test
    public void liveShowPageShowsTheShowPlaysItsFirstSegmentAndATappedOne() throws Exception {
        // ShowActivity as BaseActivity opens it for a show of the Shows tab.
        Activity show = host.start(new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("LiveTVUrl", server.url() + "/appapi/livetv/show/market-hour/"));
        until(host, () -> ready(show, R.id.show_exoplayer));
        List<String> text = AppHost.visibleText(show);
        assertTrue(text.containsAll(Arrays.asList("Market Hour", "The morning's market moves with guests from the trading floor.",
                "Weekdays 09:00 AM", "Weekdays 09:20 AM")));
        // The show's first segment is looked up once, on load.
        assertEquals(1, asked(server, "/appapi/video_urls/s101/"));
        assertEquals(server.url() + "/media/live.m3u8", uri(player(show, R.id.show_exoplayer)));
        assertEquals(Player.STATE_READY, player(show, R.id.show_exoplayer).getPlaybackState());

        ((RecyclerView) show.findViewById(R.id.tv_show_list)).getChildAt(1).performClick();
        // Waits for a URI ending in .mp4, since the player is already ready with the first
        // segment's stream before the tap.
        until(host, () -> ready(show, R.id.show_exoplayer) && uri(player(show, R.id.show_exoplayer)).endsWith(".mp4"));
        assertEquals(1, asked(server, "/appapi/video_urls/s102/"));
        Player player = player(show, R.id.show_exoplayer);
        assertEquals(server.url() + "/media/clip.mp4", uri(player));
        // A progressive MP4 has no manifest, unlike the HLS stream.
        assertNull(player.getCurrentManifest());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
    }

    @Test
    public void feedsWithoutTheirItemsShowTheErrorOrTheShowWithoutSegments() throws Exception {
        // A channel feed without data and a show feed without its node end in the error layout.
        server.fault("/appapi/livetv/channel/", 200, "{}");
        server.fault("/appapi/livetv/show/", 200, "{}");
        Activity live = host.start(new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class)
                .putExtra("LiveTVUrl", server.url() + "/appapi/livetv/"));
        until(host, () -> AppHost.visibleText(live).contains("Something went wrong"));
        assertTrue(AppHost.visibleText(live).contains("Something went wrong"));
        Activity show = host.start(new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("LiveTVUrl", server.url() + "/appapi/livetv/show/market-hour/"));
        until(host, () -> AppHost.visibleText(show).contains("Something went wrong"));
        assertTrue(AppHost.visibleText(show).contains("Something went wrong"));

        // A show without segments still shows the show.
        server.fault("/appapi/livetv/show/", 200, "{\"node\":{\"show_name\":\"Market Hour\",\"segments\":{\"data\":[]}}}");
        // A node whose segments list is empty still shows the show's name instead of the error
        // layout.
        Activity empty = host.start(new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("LiveTVUrl", server.url() + "/appapi/livetv/show/market-hour/"));
        until(host, () -> AppHost.visibleText(empty).contains("Market Hour"));
        assertTrue(AppHost.visibleText(empty).contains("Market Hour"));
    }

    @Test
    public void theChannelStreamIsChosenByBlockImageDeviceListAndHls() throws Exception {
        // Listed devices take the single HLS stream (hls_single); others the hls one.
        String[][] devices = {{"samsung", "GT-I8552", "clip.m3u8"}, {"LENOVO", "Lenovo A7000-a", "clip.m3u8"},
                {"samsung", "SM-G960F", "live.m3u8"}};
        // Each device gets a fresh screen, so its stream choice is made from the build values just
        // set.
        for (String[] device : devices) {
            ShadowBuild.setManufacturer(device[0]);
            ShadowBuild.setModel(device[1]);
            // The model is the assertion message, so a failure names the device that got the wrong
            // stream.
            assertEquals(device[1], server.url() + "/media/" + device[2], uri(player(liveTv(), R.id.exoplayer)));
        }
        // A block image replaces the player: no stream is looked up and play is hidden.
        server.content.getAsJsonObject("live_tv").addProperty("block_img", "grey.png?blocked");
        // The lookup count is taken before opening, so the equality afterwards proves that no
        // stream lookup was made.
        int lookups = asked(server, "/appapi/video_urls/live1/");
        Activity live = liveTv();
        assertEquals(lookups, asked(server, "/appapi/video_urls/live1/"));
        // No player exists, and the post image takes the player's place while play stays hidden.
        assertNull(player(live, R.id.exoplayer));
        assertEquals(View.GONE, live.findViewById(R.id.video_play_img).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.article_consump_post_image).getVisibility());
        assertTrue(asked(server, "/media/grey.png?blocked") > 0);
    }
}
