/*
 * Drives the notification hub and push handling under Robolectric against the AppHost server, and
 * borrows SearchTest's helpers for reading rows, counting requests and waiting. Before every test,
 * start brings up the server and clears FCMRegistration's static once-per-process flag, so
 * registration state never carries from one test into the next. The push helpers build a
 * CNBCFirebaseMessagingService and hand it a data Bundle whose message entry holds JSON. They then
 * read back the single notification held by the shadow NotificationManager and return the intent
 * its tap would start. Registration is checked through the server's request log and registrations
 * list, and through the cnbc and appdata shared preferences.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.NotificationHubActivity;
import com.valratra.cnbctv18.activity.WebActivity;
import com.valratra.cnbctv18.adapters.NotificationListAdapter;
import com.valratra.cnbctv18.pushnotification.fcm.CNBCFirebaseMessagingService;
import com.valratra.cnbctv18.pushnotification.fcm.FCMRegistration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;

import apphost.AppHost;

import static apphost.AppHost.server;
import static com.valratra.cnbctv18.SearchTest.asked;
import static com.valratra.cnbctv18.SearchTest.count;
import static com.valratra.cnbctv18.SearchTest.home;
import static com.valratra.cnbctv18.SearchTest.row;
import static com.valratra.cnbctv18.SearchTest.text;
import static com.valratra.cnbctv18.SearchTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** The notification hub and push notifications (issue 7, jobs 2 and 4), and the push registration. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /** Play services' part once the push token exists (there are none on this host): FirebaseInstanceId hands it out. */
    @Implements(FirebaseInstanceId.class)
    public static class TokenReady {
        /**
         * Replaces getToken so that a token counts as ready; it applies only to the test whose
         * Config names this class and instruments the com.google.firebase.iid package.
         */
        @Implementation
        public String getToken() {
            return "new-token";
        }
    }

    /**
     * The server must be up before any activity fetches, and freshProcess must clear the static
     * flag that an earlier test may have left set.
     */
    @Before
    public void start() throws Exception {
        AppHost.startServer();
        freshProcess();
        // Android's URL.getContent() gives an image's stream; the JVM's gives an image source (java.desktop
        // handlers), so the host is made to do as Android does.
        try {
            // A content handler factory can be installed only once per JVM, and a second call
            // throws an Error; the catch swallows that Error, so the factory from the first test
            // stays in force for every later test.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws java.io.IOException {
                    // Handing back the raw stream makes URL.getContent() give the app an
                    // InputStream, as it would on a device.
                    return connection.getInputStream();
                }
            });
        } catch (Error setOncePerJvm) {
            // already set
        }
    }

    @Test
    public void hubFromDrawerListsRefreshesAndOpensTheTappedStory() throws Exception {
        AppHost host = new AppHost();
        Activity home = home(host);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // Lets the drawer finish opening so its menu rows are laid out before one is clicked.
        host.settle(300);
        row(host, home.findViewById(R.id.expandable_menu), "Notifications").performClick();
        Activity hub = host.follow(1000);
        assertTrue(hub instanceof NotificationHubActivity);
        RecyclerView list = hub.findViewById(R.id.rv_notification);
        // Polls until the hub's fetch has filled the list; the count check below relies on that
        // fetch being done.
        assertTrue(until(host, () -> text(list).contains("Retail inflation eases to a five-month low")));
        assertEquals(4, list.getAdapter().getItemCount());
        // A holder that showed a story's picture (16:9), bound again to the general message (no picture), shows
        // the square placeholder.
        ImageView picture = list.getChildAt(1).findViewById(R.id.img_notification);
        // Waits for the story picture to load; an image wider than it is tall marks the 16:9
        // picture. The rebind below then hands row 1's holder position 0, the general message, so
        // a holder that already shows a picture is reused, which is where a stale image would
        // show.
        assertTrue(until(host, () -> picture.getDrawable().getIntrinsicWidth() > picture.getDrawable().getIntrinsicHeight()));
        ((NotificationListAdapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(list.getChildAt(1)), 0);
        host.settle(300);
        // Equal width and height means the square placeholder has replaced the story picture.
        assertEquals(picture.getDrawable().getIntrinsicWidth(), picture.getDrawable().getIntrinsicHeight());

        // A pull on the list: SwipeRefreshLayout calls its listener, the activity, when its spinner's view
        // animation ends; Robolectric draws no frames to run view animations, so the test makes the call.
        SwipeRefreshLayout swipe = hub.findViewById(R.id.swipe_refresh);
        // The spinner is turned on first so the test can see the activity turn it off once the new
        // fetch has arrived.
        swipe.setRefreshing(true);
        ((NotificationHubActivity) hub).onRefresh();
        assertTrue(until(host, () -> !swipe.isRefreshing()));
        // Two requests: the first load and the refresh. count reads the server's request log.
        assertEquals(2, count("/appapi/notifications/"));
        assertEquals(4, list.getAdapter().getItemCount());

        // The first row (a general message) has no story; the second opens its own story.
        row(host, list, "Welcome!").performClick();
        // No queued activity means the tap on the general message started nothing.
        assertNull(shadowOf(getApplication()).peekNextStartedActivity());
        row(host, list, "Retail inflation eases").performClick();
        Activity story = host.follow(1000);
        assertTrue(story instanceof CNBCMainActivity);
        assertTrue(until(host, () -> AppHost.visibleText(story).contains("Retail inflation eases to a five-month low")));
    }

    @Test
    @Config(shadows = TokenReady.class, instrumentedPackages = "com.google.firebase.iid")
    public void pushesPostNotificationsThatOpenTheStoryTheHubOrThePage() throws Exception {
        AppHost host = new AppHost();
        home(host);
        String page = server.url() + "/pages/microsite.html";
        // push turns each ' into ", so this JSON carries an article id, a type and a big image; by
        // the time push returns, the server has been asked for that image.
        Intent story = push("{'message':'Gold steadies near record','articleid':'1006','post_type':'news','image_big_URL':'"
                + server.url() + "/media/blue.png'}");
        assertTrue(asked("/media/blue.png"));
        // A message without an article id or a web_url opens the hub when tapped.
        Intent hub = push("{'message':'Today in brief'}");
        Intent web = push("{'message':'Budget explainer','web_url':'" + page + "'}");

        Activity article = host.start(story);
        assertTrue(article instanceof CNBCMainActivity);
        assertTrue(until(host, () -> AppHost.visibleText(article).contains("Gold steadies near record as traders watch monsoon and rate signals")));
        Activity list = host.start(hub);
        assertTrue(list instanceof NotificationHubActivity);
        assertTrue(until(host, () -> text(list.findViewById(R.id.rv_notification)).contains("Retail inflation eases to a five-month low")));
        // The web_url push first opens BaseActivity, which then starts WebActivity; follow catches
        // that second start.
        assertTrue(host.start(web) instanceof BaseActivity);
        Activity browser = host.follow(1000);
        assertTrue(browser instanceof WebActivity);
        assertEquals(page, shadowOf((WebView) browser.findViewById(R.id.browserfunctionality_webview)).getLastLoadedUrl());

        SharedPreferences appdata = getApplication().getSharedPreferences("appdata", 0);
        // With ALLOW_NOTIFICATIONS false in appdata, a push posts nothing, so push returns null.
        appdata.edit().putBoolean("ALLOW_NOTIFICATIONS", false).commit();
        assertNull(push("{'message':'Gold steadies near record','articleid':'1006'}"));

        // A new token, in a process that has not registered yet, is registered with the server.
        int registered = server.registrations.size();
        freshProcess();
        // onNewToken on a service in a fresh process must lead to exactly one more registration,
        // whose dt field is that token.
        Robolectric.buildService(CNBCFirebaseMessagingService.class).create().get().onNewToken("new-token");
        assertTrue(until(host, () -> server.registrations.size() == registered + 1));
        assertEquals("new-token", server.registrations.get(registered).get("dt"));
    }

    @Test
    public void pushRoutingByWebUrlFeedAndPostType() throws Exception {
        // In a fresh test ALLOW_NOTIFICATIONS is unset and the service posts nothing, so
        // notifications are off until they are allowed.
        assertNull(push("{'message':'Off until allowed','articleid':'1006'}"));
        getApplication().getSharedPreferences("appdata", 0).edit().putBoolean("ALLOW_NOTIFICATIONS", true).commit();

        // web_url wins over articleid and post_type: the tap goes to BaseActivity, with the
        // address in weburl.
        Intent web = push("{'message':'m','articleid':'1006','post_type':'news','web_url':'http://x.example/p'}");
        assertEquals(BaseActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x.example/p", web.getStringExtra("weburl"));
        assertTrue(web.getBooleanExtra("comingFromNotification", false));
        Intent hub = push("{'message':'m','post_type':'news'}");
        assertEquals(NotificationHubActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(hub.getBooleanExtra("comingFromNotification", false));
        // Each of these post types goes to the pager, with the type as VIEWTYPE and a one-entry
        // list built from the id; for example, 3001 gives a list whose only entry is the
        // consumption address that ends in 3001/.
        for (String type : new String[]{"news", "photogallery", "video", "story"}) {
            Intent article = push("{'message':'m','articleid':'3001','post_type':'" + type + "'}");
            assertEquals(CNBCMainActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(type, article.getStringExtra("VIEWTYPE"));
            assertEquals(Collections.singletonList("http://www.newsapp.example/appapi/get_post/consumption/3001/"), article.getStringArrayListExtra("ARTICLE_LIST"));
        }
        // A new_rss_url with no type opens the pager as news, with that feed address as its only
        // entry.
        Intent feed = push("{'message':'m','new_rss_url':'http://x.example/feed/'}");
        assertEquals("news", feed.getStringExtra("VIEWTYPE"));
        assertEquals(Collections.singletonList("http://x.example/feed/"), feed.getStringArrayListExtra("ARTICLE_LIST"));
        // A later message to the same service, with only an article id, opens that article.
        CNBCFirebaseMessagingService service = Robolectric.buildService(CNBCFirebaseMessagingService.class).create().get();
        // One service instance gets both messages, which shows that the feed address from the
        // first message does not carry into the second.
        push(service, "{'message':'m','new_rss_url':'http://x.example/feed/'}");
        Intent later = push(service, "{'message':'n','articleid':'3001'}");
        assertEquals(Collections.singletonList("http://www.newsapp.example/appapi/get_post/consumption/3001/"), later.getStringArrayListExtra("ARTICLE_LIST"));
        // A game_page type, a message field equal to the text null, a missing message field and
        // text that is not JSON all post nothing.
        assertNull(push("{'message':'m','articleid':'4001','post_type':'game_page'}"));
        assertNull(push("{'message':'null','articleid':'1006'}"));
        assertNull(push("{'articleid':'1006'}"));
        assertNull(push("not json"));
    }

    @Test
    public void registrationTokenCacheByVersionAndExpiry() throws Exception {
        Context app = getApplication();
        SharedPreferences cache = app.getSharedPreferences("cnbc", 0), appdata = app.getSharedPreferences("appdata", 0);
        String url = server.url() + "/appapi/register_device/?app=news";
        long now = System.currentTimeMillis();
        // While the server refuses, every call sends again (a failure clears the once-only mark).
        server.fault("/appapi/register_device/", 200, "{\"status\":\"ERROR\"}");
        // appVersion 1 matches the running app here and the expiry is an hour ahead, so the cached
        // token is sent even though the server answers ERROR.
        cache.edit().putString("registration_id", "cached").putInt("appVersion", 1).putLong("onServerExpirationTimeMs", now + 3600000).commit();
        assertEquals("cached", register(app, url));
        // Another app version or an expired cache takes a fresh token from Play services; under
        // Robolectric there are none, FirebaseInstanceId gives null (not generated yet), and
        // nothing is sent or cached.
        cache.edit().putInt("appVersion", 0).commit();
        // With version 0 cached the versions differ, no fresh token is available, and nothing is
        // sent or written back.
        assertNull(register(app, url));
        assertEquals(0, cache.getInt("appVersion", 0));
        cache.edit().putInt("appVersion", 1).putLong("onServerExpirationTimeMs", now - 1).commit();
        assertNull(register(app, url));
        // The expired entry is left as it was: with no token to hand, the cache is not touched.
        assertEquals(now - 1, cache.getLong("onServerExpirationTimeMs", 0));
        // appRegistrationCalled stays unset because every send was refused.
        assertNull(appdata.getString("appRegistrationCalled", null));

        server.clearFaults();
        cache.edit().putString("registration_id", "cached").putLong("onServerExpirationTimeMs", now + 3600000).commit();
        // Once the server accepts, the send goes through and appdata records appRegistrationCalled
        // as the string true.
        assertEquals("cached", register(app, url));
        assertEquals("true", appdata.getString("appRegistrationCalled", null));
        // A second call in the same process sends nothing, because the once-per-process flag is
        // now set.
        assertNull(register(app, url));
        // Only the accepted send appears in registrations; the refused ones are not counted there.
        assertEquals(1, server.registrations.size());
    }

    /** Registers as the app does; returns the token the server received, or null if nothing was sent. */
    private static String register(Context app, String url) throws Exception {
        // Counting the requests before and after shows whether this call sent anything at all.
        int before = count("/appapi/register_device/");
        new FCMRegistration().setRegistrationId(app, url);
        AppHost host = new AppHost();
        // Stops waiting once the once-only flag is clear or appdata holds appRegistrationCalled;
        // settle then lets any request still in flight reach the server.
        until(host, () -> !mark(null) || app.getSharedPreferences("appdata", 0).contains("appRegistrationCalled"));
        host.settle(300);
        if (count("/appapi/register_device/") == before) {
            return null;
        }
        // Pulls the dt value out of the last logged request; for example, ?app=news&dt=cached
        // gives cached. If there is no dt, the whole request string comes back unchanged.
        return server.requests.get(server.requests.size() - 1).replaceAll(".*[?&]dt=([^&]*).*", "$1");
    }

    /** Delivers a data message (JSON, ' for ") as the push service does; returns the posted notification's tap intent, or null. */
    private static Intent push(String message) {
        // A new service for each call, so no state from an earlier message carries over.
        return push(Robolectric.buildService(CNBCFirebaseMessagingService.class).create().get(), message);
    }

    private static Intent push(CNBCFirebaseMessagingService service, String message) {
        NotificationManager manager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means the list read below holds only what this message posted.
        manager.cancelAll();
        Bundle data = new Bundle();
        // The data message carries its whole JSON under the single key message.
        data.putString("message", message.replace('\'', '"'));
        service.onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        if (posted.isEmpty()) {
            return null;
        }
        assertEquals(1, posted.size());
        // The posted title must equal the message field, which ties the notification to this JSON.
        assertTrue(message.contains("'message':'" + posted.get(0).extras.getString(Notification.EXTRA_TITLE) + "'"));
        Intent[] intents = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        // The PendingIntent can wrap a stack of intents; the last one is the screen the tap shows.
        return intents[intents.length - 1];
    }

    /** The app's process starts anew: FCMRegistration's once-per-process mark is clear. */
    static void freshProcess() {
        mark(false);
    }

    /** FCMRegistration's static once-per-process mark, set first if set is given. */
    private static boolean mark(Boolean set) {
        try {
            // Reflection is used because the field is private and static; setBoolean and
            // getBoolean take null as the instance for a static field.
            Field registered = FCMRegistration.class.getDeclaredField("isTokenRegistered");
            registered.setAccessible(true);
            if (set != null) {
                registered.setBoolean(null, set);
            }
            return registered.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once, rather than silently skipping the
            // reset.
            throw new AssertionError(e);
        }
    }
}
