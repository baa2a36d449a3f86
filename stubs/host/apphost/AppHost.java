/*
 * Stand-in for the device that hosts the app: it is not part of the app. Under Robolectric it starts the
 * local news server (stubs/server) and points the app at it (system property news.server), launches the
 * manifest's launcher activity, runs the main looper while network replies arrive, starts the activities
 * the app asks for, grants the permissions it asks for as a user would, and reports each screen's text.
 */
package apphost;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import stubserver.NewsServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    public static NewsServer server;

    public final List<Activity> screens = new ArrayList<>();
    private final List<Object> granted = new ArrayList<>();

    /** Starts a fresh news server (the app's data is fresh for each test too) and points the app at it. */
    public static NewsServer startServer() throws Exception {
        // Frames come at the display's pace as the clock moves, not all at once (the home tickers animate forever).
        ShadowChoreographer.setPaused(true);
        if (server != null) {
            server.stop();
        }
        server = NewsServer.start(0);
        System.setProperty("news.server", server.url());
        return server;
    }

    /** Launches the activity the manifest names as launcher. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    /** Creates and shows the activity an intent names, as the system would. */
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(activity);
        settle(300);
        return activity;
    }

    /**
     * Runs the main looper for about the given virtual time, letting network replies arrive meanwhile; then,
     * while the app's requests are still under way (a slow machine), keeps the looper going until they end.
     */
    public void settle(long millis) throws Exception {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            grantAsked();
            Thread.sleep(20);
        }
        for (int waited = 0; waited < 1000 && requestsUnderWay(); waited++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requestsUnderWay() throws Exception {
        Field client = Class.forName("com.valratra.cnbctv18.parser.RetrofitClient").getDeclaredField("client");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() > 0;
    }

    /** Waits (virtual and real time) until the app asks for another activity, then starts it; null if none. */
    public Activity follow(long maxMillis) throws Exception {
        // Each pass takes the next started intent off Robolectric's queue, so one naming another
        // package or no component is dropped rather than started, unlike a device, where it would
        // open another app.
        for (long done = 0; done <= maxMillis; done += 100) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return start(next);
            }
            settle(100);
        }
        return null;
    }

    private void grantAsked() {
        for (Activity activity : screens) {
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && !granted.contains(asked) && !activity.isFinishing()) {
                granted.add(asked);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] results = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
        }
        // The system's permission screen is the host's part: it is answered above, not shown as a screen.
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** The text of every TextView (buttons included) of the activity's window that is not gone (a closed drawer's too). */
    public static List<String> visibleText(Activity activity) {
        List<String> text = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text);
        return text;
    }

    private static void collect(View view, List<String> text) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    public static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        for (String line : visibleText(activity)) {
            System.out.println("   " + line.replace('\n', ' '));
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
