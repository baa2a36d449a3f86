/*
 * Implements the fallback CustomTabActivityHelper calls when it finds no Custom Tabs package: the
 * URI's string form goes into the EXTRA_URL extra and ChromeTypeWebviewActivity is started to show
 * it.
 */
package com.valratra.cnbctv18.chrome_type_web_browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {

    @Override
    public void openUri(Activity activity, Uri uri) {
        Intent l_i = new Intent(activity, ChromeTypeWebviewActivity.class);
        l_i.putExtra(ChromeTypeWebviewActivity.EXTRA_URL, uri.toString());
        activity.startActivity(l_i);
    }
}
