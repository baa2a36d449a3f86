package com.valratra.cnbctv18.chrome_type_web_browser;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

/**
 * Holds at most one service connection, plus the client and session taken from it. Bind and unbind
 * should use the same activity.
 */
public class CustomTabActivityHelper implements ServiceConnectionCallback {
    private CustomTabsSession mCustomTabsSession;
    private CustomTabsClient mClient;
    private CustomTabsServiceConnection mConnection;
    private ConnectionCallback mConnectionCallback;

    /**
     * The session is created from the client on first use and then cached. When no client exists
     * the cache is cleared, so a session from an old connection is not reused.
     */
    private CustomTabsSession getSession() {
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(null);
        }
        return mCustomTabsSession;
    }

    public void unbindCustomTabsService(Activity activity) {
        // Returns quietly when nothing is bound, so a second call does nothing.
        if (mConnection == null) return;
        activity.unbindService(mConnection);
        mClient = null;
        mCustomTabsSession = null;
        mConnection = null;
    }

    /**
     * Returns false both when no client is connected and when no session could be obtained.
     * Callers cannot tell these two cases apart.
     */
    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        if (mClient == null) return false;

        CustomTabsSession session = getSession();
        if (session == null) return false;

        return session.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    /**
     * Without a supporting browser package, the fallback handles the uri. If the fallback is null,
     * nothing opens.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {

        String packageName = CustomTabsHelper.getPackageNameToUse(activity);

        //If we cant find a package name, it means theres no browser that supports
        //Chrome Custom Tabs installed.. So we use the given fallback
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Like openCustomTab, but the start also asks for a result.
     */
    public static void openCustomTabWithCallBack(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {

        String packageName = CustomTabsHelper.getPackageNameToUse(activity);

        //If we cant find a package name, it means theres no browser that supports
        //Chrome Custom Tabs installed.. So we use the given fallback
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }

        } else {
            try {
                customTabsIntent.intent.setPackage(packageName);
                customTabsIntent.intent.setData(uri);
                // Request code 3 identifies this result in the caller's onActivityResult. Any
                // failure to start shows a short toast instead of throwing.
                activity.startActivityForResult(customTabsIntent.intent, 3);
            } catch (Exception e) {
                if (activity != null) {
                    Toast.makeText(activity, "Data not available", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        mClient = client;
        mClient.warmup(0L);
        if (mConnectionCallback != null) mConnectionCallback.onCustomTabsConnected();
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
        mCustomTabsSession = null;
        if (mConnectionCallback != null) mConnectionCallback.onCustomTabsDisconnected();
    }

    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.mConnectionCallback = connectionCallback;
    }

    public void bindCustomTabsService(Activity activity) {
        // A connection already exists (connected, pending or disconnected, which the system
        // reconnects), so the service is already bound and a second bind is skipped.
        if (mConnection != null) return;

        String packageName = CustomTabsHelper.getPackageNameToUse(activity);
        // With no supporting package nothing is bound, and the connection callbacks never fire.
        if (packageName == null) return;

        // The connection holds this helper only weakly.
        mConnection = new ServiceConnection(CustomTabActivityHelper.this);
        CustomTabsClient.bindCustomTabsService(activity, packageName, mConnection);
    }

    public interface CustomTabFallback {
        /**
         * @param activity the activity that wants to open the uri.
         * @param uri the uri to open in the fallback.
         */
        void openUri(Activity activity, Uri uri);
    }

    private interface ConnectionCallback {
        void onCustomTabsConnected();

        void onCustomTabsDisconnected();
    }

}
