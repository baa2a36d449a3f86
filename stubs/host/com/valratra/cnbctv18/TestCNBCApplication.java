/*
 * Stand-in for the system's part at process start, under Robolectric (which uses a Test<Application> class
 * it finds in place of the manifest's application): before the application's onCreate, the system installs
 * the content providers the manifest declares (FirebaseInitProvider among them), as Android does.
 */
package com.valratra.cnbctv18;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

public class TestCNBCApplication extends CNBCApplication {
    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).newInstance()).attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
