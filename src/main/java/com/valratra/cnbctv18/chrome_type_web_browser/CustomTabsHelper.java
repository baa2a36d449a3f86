/*
 * Picks the installed browser that should open links in a Custom Tab. It asks the package manager
 * for every app that can view a web link and checks each one for the Custom Tabs service; the
 * default handler wins when it qualifies.
 */
package com.valratra.cnbctv18.chrome_type_web_browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class CustomTabsHelper {

    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    /**
     * Returns the package of a browser that offers a Custom Tabs service: the default http handler
     * when it does, otherwise the first handler that does, or null when none does.
     */
    public static String getPackageNameToUse(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.newsapp.example"));
        ResolveInfo defaultInfo = pm.resolveActivity(viewIntent, 0);
        // When nothing resolves, defaultPackage stays null and the equals test never matches, so
        // the first capable handler is returned.
        String defaultPackage = defaultInfo != null && defaultInfo.activityInfo != null ? defaultInfo.activityInfo.packageName : null;
        String first = null;
        for (ResolveInfo info : pm.queryIntentActivities(viewIntent, 0)) {
            String packageName = info.activityInfo.packageName;
            // setPackage limits the service lookup to this one app. For example, handlers A (no
            // service), B and C (both with service) with C as the default give C; with no default
            // they give B.
            if (pm.resolveService(new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName), 0) != null) {
                if (packageName.equals(defaultPackage)) {
                    return packageName;
                }
                if (first == null) {
                    first = packageName;
                }
            }
        }
        return first;
    }
}
