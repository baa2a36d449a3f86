/*
 * The start (README): plays the host's part for a user launching the app twice. Run with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * It prints each screen it reaches with its visible text and writes target/last-screen.png.
 */
package apphost;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.startServer();
        System.out.println("news server at " + AppHost.server.url());
        Activity last = null;
        for (int launch = 1; launch <= 2; launch++) {
            System.out.println("-- launch " + launch);
            AppHost host = new AppHost();
            Activity screen = host.launch();
            while (screen != null) {
                host.settle(3000);
                AppHost.print(screen);
                last = screen;
                screen = host.follow(4000);
            }
        }
        AppHost.writePng(last, "target/last-screen.png");
        System.out.println("last screen drawn to target/last-screen.png");
    }
}
