/*
 * Sets up the app process at startup. It installs multidex before anything else runs, publishes
 * itself through a static instance, builds the player user agent, and configures Firebase delivery
 * metrics and comScore analytics. It also holds process-wide state: the ExoPlayer data source
 * factories read the userAgent set in onCreate, and a map and an int counter are kept here for
 * other screens to get and set.
 */
package com.valratra.cnbctv18;

import android.app.Application;
import android.content.Context;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import androidx.multidex.MultiDex;

public class CNBCApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static CNBCApplication instance;
    private HashMap<String,Object> arjunDFPHashMap;
    private  int intersital_pvcounter ;
    private final static String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    protected String userAgent;

    private static final String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
    /**
     * Wraps the HTTP factory in a DefaultDataSourceFactory, which also opens local and content
     * URIs; both layers share the same bandwidth meter.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(
                this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Uses whatever userAgent holds on this instance at the moment of the call; onCreate sets it
     * from the app name.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }


    /**
     * attachBaseContext runs before onCreate, so multidex is in place before classes from
     * secondary dex files are loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex support
        MultiDex.install(this);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before buildHttpDataSourceFactory is called, or that factory receives a null
        // user agent.
        userAgent = Util.getUserAgent(this, getString(R.string.app_name));

        String comscore_publisherId = getApplicationContext().getResources().getString(R.string.comscore_publisher_id);
        String comscore_publisherSecret = getApplicationContext().getResources().getString(R.string.comscore_publisher_secret_code);

        PublisherConfiguration publisherConfiguration = new PublisherConfiguration.Builder().
                publisherId( comscore_publisherId ).
                build();

        FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true);

        // The client is registered whether or not analytics starts below; only the start call is
        // gated.
        Analytics.getConfiguration().addClient( publisherConfiguration );


        // Analytics starts only when both resource strings are non-empty; the secret is read just
        // for this check and is not passed to the configuration.
        if(!comscore_publisherId.isEmpty() && !comscore_publisherSecret.isEmpty()){
           Analytics.start(getApplicationContext());
        }

    }


    public HashMap<String, Object> getArjunDFPHashMap() {
        return arjunDFPHashMap;
    }

    public void setArjunDFPHashMap(HashMap<String, Object> arjunDFPHashMap) {
        this.arjunDFPHashMap = arjunDFPHashMap;
    }

    public int getIntersital_pvcounter() {
        return intersital_pvcounter;
    }

    public void setIntersital_pvcounter(int intersital_pvcounter) {
        this.intersital_pvcounter = intersital_pvcounter;
    }
}
