package com.valratra.cnbctv18.chrome_type_web_browser;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Receives the connection events relayed by ServiceConnection. CustomTabActivityHelper implements
 * it.
 */
public interface ServiceConnectionCallback {

    /**
     * Called when the service is connected.
     *
     * @param client a CustomTabsClient
     */
    void onServiceConnected(CustomTabsClient client);

    /**
     * Called when the service is disconnected.
     */
    void onServiceDisconnected();
}
