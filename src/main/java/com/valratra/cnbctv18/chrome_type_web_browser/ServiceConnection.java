/*
 * Relays Custom Tabs service connect and disconnect events to a ServiceConnectionCallback;
 * CustomTabActivityHelper passes itself as that callback when it binds.
 */
package com.valratra.cnbctv18.chrome_type_web_browser;

import android.content.ComponentName;

import java.lang.ref.WeakReference;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public class ServiceConnection extends CustomTabsServiceConnection {
    /**
     * Held weakly so this connection does not keep the callback alive; once the callback is
     * collected, later events are dropped.
     */
    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    public ServiceConnection(ServiceConnectionCallback connectionCallback) {
        mConnectionCallback = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) connectionCallback.onServiceConnected(customTabsClient);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        // The component name is not forwarded; the callback only learns that the link dropped.
        if (connectionCallback != null) connectionCallback.onServiceDisconnected();
    }
}
