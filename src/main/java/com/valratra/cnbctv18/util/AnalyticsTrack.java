/*
 * Records screen views and events in Firebase Analytics, sets the ComScore category, and sends
 * page-view packets to a tracking URL taken from SharedPreferences "appdata". callArjunApi puts
 * the page values in a map and passes it to sendArjunTracking. That method refreshes settings and
 * device details through setArjunTrackRelatedVariables, then builds the URL and sends it on a
 * background thread, storing any "uid" returned. sendArjunTracking then calls
 * fetchUserInterestData, which needs that stored uid. fetchUserInterestData fetches user-interest
 * key/values once, and getArjunDFPData puts them in the application's map.
 * createDFPPublisherRequestCustomTarget turns that map into ad targeting.
 */
package com.valratra.cnbctv18.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.comscore.Analytics;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valratra.cnbctv18.CNBCApplication;
import com.valratra.cnbctv18.parser.ParserUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to manage Arjun Api Tracking & User interest.
 * Methods for tracking screens and click events in Firebase Analytics and ComScore.
 * Method to call user interest API to fetch DFP related key/value for user.
 */
public class AnalyticsTrack {

    /**
     * Filled on each sendArjunTracking call by setArjunTrackRelatedVariables, then appended to the
     * tracking URL only when non-empty.
     */
    private String uuid, deviceToken;
    private String deviceResolution;
    private String deviceModel;
    private String networkType;

    /**
     * Read from "arjun_api" and "arjun_status". Sending needs a non-empty API and a status that is
     * neither empty nor "0".
     */
    private String arjunAPI;
    private String arjunStatus;


    /**
     * Read from "user_interest_status" and "user_interest_url" in fetchUserInterestData. The fetch
     * needs the status to be "1".
     */
    private String arjunDFPStatus;
    private String arjunDFPURL;
    /**
     * Created by getInstance on first use. Other code can still build separate instances with new.
     */
    private static AnalyticsTrack analyticsTrack;
    /**
     * Static, so all instances share one FirebaseAnalytics, obtained on first use.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Record and track data for Google Analytics.
     *
     * @param screenName is name of the screen where event is triggered from.
     */
    public void analyticsForBrowser(Activity activity, String screenName) {

        // The name is lowercased and prefixed with the app version by setFirebaseAnalytics.
        setFirebaseAnalytics(activity, screenName);
    }

    /**
     * Record and track data for Google Analytics.
     *
     * @param actionId is action of the event.
     */
    public void setGAEvents(Context context, String categoryId, String actionId, String labelId) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("action_id", actionId);
        bundle.putString("labelId", labelId);
        // Every event uses the single name "EVENTS", so category, action and label are told apart
        // only by the bundle parameters.
        mFirebaseAnalytics.logEvent("EVENTS", bundle);
        Log.e("TAG","TRACKING---GA-------"+ "EVENTS "+categoryId+"/"+actionId+"/"+labelId);

    }

    public void analyticsSetPageViewNIntersitial(Activity activity, String category, String action) {
        if (action == null)
            action = "";
        // The parts are joined with no separator, e.g. "Markets" and "Stocks" give
        // "MarketsStocks", later lowercased. A null action gives just the category. ComScore
        // receives only the category.
        String screenName = category + action;
        setFirebaseAnalytics(activity, screenName);
        setComscore(category);
    }

    /**
     * Does exactly what analyticsSetPageViewNIntersitial does.
     */
    public void analyticsSetPageViewCNBCTV18(Activity activity, String category, String action) {
        if (action == null)
            action = "";
        String screenName = category + action;

        setFirebaseAnalytics(activity, screenName);
        setComscore(category);
    }

    /**
     * Set the ComScore category label.
     *
     * @param category
     */

    private void setComscore(String category) {
        try {
            HashMap<String, String> labels = new HashMap<String, String>();
            String ns_category = category;
            // Stored as a persistent label under the fixed key ns_category, so each call replaces
            // the previous category.
            labels.put("ns_category", ns_category);
            Analytics.getConfiguration().addPersistentLabels(labels);
            Log.e("TAG", "TRACKING---Comscore------- ns_category : " + ns_category);

        } catch (Exception e) {
            // Any exception from the ComScore library is only printed; page tracking goes on.
            e.printStackTrace();
        }
    }

    /**
     * Record the current screen in Firebase Analytics.
     *
     * @param activity
     * @param screenName
     */

    private void setFirebaseAnalytics(Activity activity, String screenName) {
        try {
            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            }
            // A null screenName throws here and is caught below, so nothing is recorded. The path
            // sent looks like "/V<versionName>/marketsstocks".
            screenName = screenName.toLowerCase();
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            mFirebaseAnalytics.setCurrentScreen(activity, "/V" + pInfo.versionName + "/" + screenName, null);
            Log.e("TAG", "TRACKING---GA------- " + "/V" + pInfo.versionName + "/" + screenName);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set existing DFP values and attach it with new request to show proper advertisement.
     *
     * @return DFP Publisher request builder object
     */

    public PublisherAdRequest.Builder createDFPPublisherRequestCustomTarget() {
        // The builder is returned even when the map is missing or reading it throws, so callers
        // always get a usable, possibly untargeted, builder.
        PublisherAdRequest.Builder publisherDFPBuilder = new PublisherAdRequest.Builder();
        try {

            HashMap<String, Object> hashMap=CNBCApplication.instance.getArjunDFPHashMap();
            if (hashMap != null && !hashMap.isEmpty()) {
                Iterator it = hashMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> map = (Map.Entry<String, Object>) it.next();

                    // A String value becomes a single-value target and a List becomes a
                    // multi-value target. Values of any other type are skipped.
                    if (map.getValue() instanceof String) {
                        publisherDFPBuilder.addCustomTargeting(map.getKey(), (String) map.getValue());
                    } else if (map.getValue() instanceof List<?>) {
                        // The list is taken as strings; getArjunDFPData only stores List<String>
                        // values.
                        publisherDFPBuilder.addCustomTargeting(map.getKey(), (List<String>) map.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return publisherDFPBuilder;
    }

    public static AnalyticsTrack getInstance() {
        if (analyticsTrack == null) {
            analyticsTrack = new AnalyticsTrack();
        }
        return analyticsTrack;
    }




    // COMSCORE

    public static void resumeComscore() {
        // Static wrappers around ComScore's foreground notifications; they need no instance state.
        Analytics.notifyEnterForeground();
    }

    public static void pauseComscore() {
        Analytics.notifyExitForeground();
    }


    /**
     * Get Advertising ID and store it in preferences.
     *
     * @param context
     */

    public void getAdvertisingId(final Context context) {

        // The editor is taken on the calling thread and used from the background task.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // getAdvertisingIdInfo blocks and may not run on the main thread, so it runs on
        // AsyncTask's background executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String advertId = idInfo != null ? idInfo.getId() : null;
                    // Putting null removes the key, so later reads return "" and sendArjunTracking
                    // asks for the ID again.
                    editor.putString("advertisingID", advertId).apply();
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Put the five values of a page view in a map and send them with sendArjunTracking.
     */
    public void callArjunApi(String pageType, String category, String contentType, String id, String extra, Activity activity) {
        HashMap<String, String> mapData = new HashMap<String, String>();
        mapData.put("page_type", pageType);
        mapData.put("category", category);
        mapData.put("content_type", contentType);
        mapData.put("id", id);
        mapData.put("extra", extra);
        sendArjunTracking(mapData, activity);
    }

    /**
     * Call Arjun API to send data packet of Analytics.
     *
     * @param context is object of context.
     * @param mapData is Map containing various <Key,Value> pairs to signify Arjun properties.
     */

    public void sendArjunTracking(HashMap<String, String> mapData, final Context context) {
        try {
            // Settings and device details are reloaded on every send, so changed preferences apply
            // to the next packet.
            setArjunTrackRelatedVariables(context);
            final String app_name;
            final SharedPreferences sharedPreferences = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            app_name = sharedPreferences.getString("ARJUN_APP_NAME", "CNBCTV18APP");
            final ParserUtil parserUtil = new ParserUtil(context);

            // Returning here also skips fetchUserInterestData at the end.
            if (arjunAPI == null) {
                return;
            } else {

                // For example, a status of "1" sends and "0" returns. An empty API URL also
                // returns.
                if (arjunStatus != null && !arjunStatus.equals("") && !arjunStatus.equals("0") && !arjunAPI.equals("")) {

                } else {
                    return;
                }
                String arjunUID = sharedPreferences.getString("arjunUID", "");
                // resolution= is appended straight after arjun_api, so that URL must already end
                // where a parameter can start. uid= is always present, empty until the server has
                // returned one. Every value is URL-encoded.
                String final_url = arjunAPI.trim() + ((!TextUtils.isEmpty(deviceResolution)) ? "resolution=" + Uri.encode(deviceResolution) : "")
                        + ((!TextUtils.isEmpty(deviceToken)) ? "&device_token=" + Uri.encode(deviceToken) : "")
                        + ((!TextUtils.isEmpty(uuid)) ? "&uuid=" + Uri.encode(uuid) : "")
                        + ((!TextUtils.isEmpty(deviceModel)) ? "&model_make=" + Uri.encode(deviceModel) : "")
                        + ((!TextUtils.isEmpty(networkType)) ? "&network_type=" + Uri.encode(networkType) : "")
                        + ((!TextUtils.isEmpty(arjunUID)) ? "&uid=" + Uri.encode(arjunUID) : "&uid=")
                        + "&app_name=" + Uri.encode(app_name) + "&os=Android";

                // Without a cached ID this packet goes out without adsid. A background lookup is
                // started so later packets can include it.
                String advertisingID = sharedPreferences.getString("advertisingID", "");
                if (TextUtils.isEmpty(advertisingID)) {
                    getAdvertisingId(context);
                } else {
                    final_url = final_url + "&adsid=" + Uri.encode(advertisingID);
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    for (Map.Entry<String, String> entry : mapData.entrySet()) {
                        // A null value passed to put removes the key, so null page fields are left
                        // out of the JSON.
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The whole map is sent as one URL-encoded JSON string in the json parameter.
                final_url = final_url + "&json=" + Uri.encode(jsonObject.toString());
                final String finalUrl = final_url;
                // The request runs on a new thread because Android forbids network calls on the
                // main thread.
                new Thread() {

                    @Override
                    public void run() {
                        try {

                            String response = parserUtil.fetchJSONResponse(finalUrl);
                            JSONObject obj = new JSONObject(response);
                            // A response without "uid" leaves the stored uid unchanged. One with
                            // "uid" replaces it for later packets and for the user-interest fetch.
                            if (obj.has("uid")) {
                                String arjun_ID = obj.getString("uid");
                                editor.putString("arjunUID", arjun_ID).apply();
                                Log.e("TAG","AAA----arjunUID----response:"+arjun_ID);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs right after the thread starts, not after it answers. So on the very first send,
        // with no stored uid yet, the interest fetch is skipped until a later call. It also runs
        // when the code above threw and the exception was caught.
        fetchUserInterestData(context);
    }

    /**
     * Load Arjun tracking settings from preferences and collect device details.
     *
     * @param context is context of application.
     */


    public void setArjunTrackRelatedVariables(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        arjunAPI = sharedPreferences.getString("arjun_api", "");
        arjunStatus = sharedPreferences.getString("arjun_status", "");
        final SharedPreferences preferences = context.getSharedPreferences("cnbc", Context.MODE_PRIVATE);
        // The device token comes from a separate preferences file, "cnbc".
        deviceToken = preferences.getString("registration_id", "");

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);

        // Written as width*height in pixels, e.g. "1080*1920".
        deviceResolution = metrics.widthPixels + "*" + metrics.heightPixels;
        deviceModel = Build.MODEL;

        // networkType changes only when online with an active network. Otherwise it keeps the
        // value from an earlier call on this instance.
        if (Utils.isOnline(context)) {
            if (getNetworkInfo(context) != null) {
                networkType = getNetworkInfo(context).getTypeName();
            }

        }
    }

    /**
     * Get Active network connection details.
     *
     * @param context its applcation context.
     * @return Active network info object.
     */


    public NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active.
        return cm.getActiveNetworkInfo();
    }

    /**
     * This method is made for gather user interest details and DFP attribute .
     *
     * @param context
     */
    private void fetchUserInterestData(Context context) {
        final Context finalContext = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String arjunUID = sharedPreferences.getString("arjunUID", "");
        arjunDFPStatus = sharedPreferences.getString("user_interest_status", "");
        arjunDFPURL = sharedPreferences.getString("user_interest_url", "");

        // All three must hold: a stored uid, status "1" and a non-empty URL.
        if (TextUtils.isEmpty(arjunUID) || !arjunDFPStatus.equalsIgnoreCase("1") || TextUtils.isEmpty(arjunDFPURL)) {
            return;
        } else {
            String arjunDFPJSON = sharedPreferences.getString("arjunDFPJSON", "");
            // Fetched only while no raw response is cached. Once getArjunDFPData stores
            // "arjunDFPJSON", no further requests are made.
            if (TextUtils.isEmpty(arjunDFPJSON) && arjunDFPStatus.equalsIgnoreCase("1")) {

                // uid is joined with "&", so the configured URL must already hold a query string.
                final String final_url = arjunDFPURL + "&uid=" + Uri.encode(arjunUID);
                if (!TextUtils.isEmpty(final_url)) {
                    new Thread() {

                        @Override
                        public void run() {
                            try {
                                ParserUtil staticDataParser = new ParserUtil(finalContext);
                                String response = staticDataParser.fetchJSONResponse(final_url);
                                if (response != null && !TextUtils.isEmpty(response)) {
                                    getArjunDFPData(response, finalContext);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * It gets json response of key/vlaue and sore it in memory and local store.
     * So that it can fetch later to add with DFP.
     *
     * @param dfpJSONData is data returned from user interest API.
     * @param context     is context of application.
     */

    void getArjunDFPData(String dfpJSONData, Context context) {
        // Flattens the response into a map. A nested object contributes each of its keys with a
        // string value, and an array is kept as a list under its own key. Other top-level values
        // are ignored. Example: {"a":{"x":"1"},"b":["p","q"]} gives x="1" and b=[p,q]; a key
        // repeated across nested objects keeps the last value.
        try {

            SharedPreferences sharedPreferences = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            JSONObject jsonObject = new JSONObject(dfpJSONData.trim());
            Iterator<String> iter = jsonObject.keys();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();

            while (iter.hasNext()) {
                String key = iter.next();
                if (jsonObject.get(key) instanceof JSONObject) {
                    //Its single JSONObject - not array
                    JSONObject child_object = jsonObject.getJSONObject(key);
                    Iterator<String> iter1 = child_object.keys();
                    while (iter1.hasNext()) {
                        String key1 = iter1.next();
                        // getString turns numbers and booleans into their text form.
                        String value = child_object.getString(key1);
                        hashMap.put(key1, value);
                    }

                } else if (jsonObject.get(key) instanceof JSONArray) {
                    //Its JSONArray that extract value with given Key
                    JSONArray child_object = jsonObject.getJSONArray(key);
                    List<String> listdata = new ArrayList<String>();
                    for (int i = 0; i < child_object.length(); i++) {
                        String value = child_object.getString(i);
                        listdata.add(value);
                    }
                    hashMap.put(key, listdata);
                }
            }
            // The raw text is cached only after the whole parse succeeds. A parse failure stores
            // nothing, so the fetch is tried again on a later send.
            editor.putString("arjunDFPJSON", dfpJSONData).apply();
            CNBCApplication cnbcApplication = (CNBCApplication) context.getApplicationContext();
            // Replaces the application's map, which createDFPPublisherRequestCustomTarget reads
            // for each ad request.
            cnbcApplication.setArjunDFPHashMap(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
