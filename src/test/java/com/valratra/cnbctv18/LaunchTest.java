/*
 * Checks that the test runtime's application is CNBCApplication and that launching the app through
 * AppHost, once the stub server is running, brings up SplashActivity.
 */
package com.valratra.cnbctv18;

import android.app.Activity;

import com.valratra.cnbctv18.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apphost.AppHost;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void applicationAndLauncherStart() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CNBCApplication);
        AppHost.startServer();
        Activity launched = new AppHost().launch();
        assertTrue(launched instanceof SplashActivity);
    }
}
