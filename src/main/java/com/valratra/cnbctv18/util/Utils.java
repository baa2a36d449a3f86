/*
 * Gathers unrelated helpers for dates, sharing, connectivity, HTML entity clean-up, version
 * strings, JSON configuration lookups, link opening, fonts and screen sizes. Instance methods are
 * reached through a lazily created singleton. Its fields, such as the preferences and config kept
 * by the ad code lookup, hold only what the latest call stored. The static fields adContentUrl,
 * robotoBoldFont and robotoRegularFont are shared by all callers, and the fonts are loaded once
 * and reused. Opening a link tries a custom tab first and falls back to WebActivity, which it
 * starts only when the device is online.
 */
package com.valratra.cnbctv18.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.WebActivity;
import com.valratra.cnbctv18.chrome_type_web_browser.CustomTabActivityHelper;
import com.valratra.cnbctv18.chrome_type_web_browser.WebviewFallback;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.DeviceInstruction;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class Utils {

    /**
     * Created on the first getInstance call; later calls return this same object.
     */
    private static Utils utils;
    private SharedPreferences prefernce;
    private String uuid, deviceToken, deviceModel, deviceResolution, networkType;
    private ConfigModel configModel;
    private String arjunAPI, arjunStatus;
    public static Typeface robotoBoldFont, robotoRegularFont;
    /**
     * Static, so setPageUrl on any instance changes what getAdContentUrl returns to every caller.
     */
    public static String adContentUrl  = "";

    public static Utils getInstance() {
        if (utils == null) {
            utils = new Utils();
        }

        return utils;
    }

    public static void createTost(Context context, String message) {
        Toast.makeText(context, message,
                Toast.LENGTH_SHORT).show();
    }

     /*get current date in dd-MM-yyyy format*/
    public static String getCurrentDate() {
        String currentDateStr = "";
        try {
            long currentDate = System.currentTimeMillis();
            // SimpleDateFormat uses the device's default locale and time zone, so the day shown is
            // the local one.
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            currentDateStr = format.format(currentDate);
            return currentDateStr;
        } catch (Exception e) {
            Log.e("Exception:", "Get current system date error.");
        }
        return currentDateStr;
    }

    public void composeAndShareArticle(Context context, String articleTitle, String articleUrl) {

        String lineSeparator = System.getProperty("line.separator");
        String shareBody;
        // A null or empty URL shares the title alone; otherwise, with title T and URL U, the body
        // is "T. Follow the link to know more U".
        if(articleUrl != null && ! articleUrl.isEmpty()) {
            shareBody = articleTitle + ". Follow the link to know more " + articleUrl;
        } else {
            shareBody = articleTitle;
        }
        shareViaIntent(context, articleTitle, shareBody);
    }

    /*  Crete Share Intent */
    public void shareViaIntent(Context context, String articleTitle, String shareBody) {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, articleTitle);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the target app; if starting it throws, the exception
            // is printed and nothing is shared.
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*get current date in dd-MM-yyyy HH:mm format*/
    public static String getCurrentSystemDate() {
        String currentDateStr = "";
        try {

            long currentDate = System.currentTimeMillis();
            // Same as getCurrentDate, with 24-hour hours and minutes appended after a space.
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            currentDateStr = format.format(currentDate);

            return currentDateStr;
        } catch (Exception e) {
            Log.e("Exception:", "Get current system date error.");
        }
        return currentDateStr;
    }

    /* builds a relative "x ago" label from a server timestamp given in seconds; the largest reached unit wins */
    public String convertTime(String longVal) {

        // Multiplying by 1000 gives milliseconds to compare with the clock; a non-numeric string
        // throws NumberFormatException here, outside the try below.
        long tempValue = Long.parseLong(longVal);
        tempValue = tempValue * 1000;

        /** convert server time into mills */
        long diff = System.currentTimeMillis() - tempValue;

        long diffSeconds = 0, diffMinutes = 0, diffHours = 0, diffDays;
        String actualDay = null, actualHours = null, actualMins = null, actualSecs = null;

        // diff is in milliseconds, so this threshold is 60 ms; a future timestamp gives a negative
        // diff, nothing is set and the method returns null.
        if (diff > 60) {
            // Each unit divides the whole diff, not what is left after the previous unit. Example:
            // diff 7,500,000 ms gives 7500 seconds, 125 minutes and 2 hours, so the result is " 2
            // Hours ago", with a leading space. A diff of 61 to 999 ms gives " 0 Seconds ago".
            diffSeconds = diff / 1000;
            if (diffSeconds == 1)
                actualSecs = " " + diffSeconds + " Second";
            else
                actualSecs = " " + diffSeconds + " Seconds";
        }
        // Minutes are computed only once seconds exceed 59, hours once minutes exceed 59, and days
        // once hours exceed 23, so each unit gates the next.
        if (diffSeconds > 59) {
            diffMinutes = diff / (60 * 1000);
            if (diffMinutes == 1)
                actualMins = " " + diffMinutes + " Minute";
            else
                actualMins = " " + diffMinutes + " Minutes";
        }
        if (diffMinutes > 59) {
            diffHours = diff / (60 * 60 * 1000);
            if (diffHours == 1)
                actualHours = " " + diffHours + " Hour";
            else
                actualHours = " " + diffHours + " Hours";

        }
        if (diffHours > 23) {
            diffDays = diff / (24 * 60 * 60 * 1000);
            if (diffDays == 1)
                actualDay = " " + diffDays + " Day";
            else
                actualDay = " " + diffDays + " Days";

        }
        try {
            if (actualDay != null) {
                actualDay = actualDay + " ago";
                return actualDay;
            }
            if (actualHours != null) {
                actualHours = actualHours + " ago";
                return actualHours;
            }
            if (actualMins != null) {
                actualMins = actualMins + " ago";
                return actualMins;
            }
            if (actualSecs != null) {
                actualSecs = actualSecs + " ago";
                return actualSecs;
            }
        } catch (Exception e) {
        }
        // Reached only when no unit was set, that is for a diff of 60 ms or less, including
        // negative values.
        return null;

    }

    public void setPageUrl(String pageUrl) {
        adContentUrl = pageUrl;
    }

    public static String getAdContentUrl() {
        return adContentUrl;
    }

    public String getAdCodeFromAdPositionOfConfig(Context context, String adPosition, String configAdType){

        String adCode = "";

        if(context == null){
            return adCode;
        }

        // Reads the "appdata" file, not the file PrefrenceHelper uses, and keeps the preferences
        // in the instance field.
        prefernce = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        if (prefernce == null) {
            return adCode;
        }

        final Gson gson = new Gson();
        // With nothing stored, the default empty string makes Gson return null, so configModel
        // becomes null and the empty ad code is returned.
        String adsObject = prefernce.getString(AppConstants.ADS_OBJECT, "");
        if (adsObject != null) {
            // Overwrites the instance's configModel on every call that gets this far.
            configModel = gson.fromJson(adsObject, ConfigModel.class);

            if(configModel != null && configModel.getArticle_ad() != null && configModel.getArticle_ad().size() >0){

                // The loop never stops at a match, so when several entries share the type, status
                // "1" and position, the last one's code wins. All three comparisons ignore case.
                for(int i = 0; i < configModel.getArticle_ad().size(); i++){

                    if(configModel.getArticle_ad().get(i).getAd_type().equalsIgnoreCase(configAdType) &&
                            configModel.getArticle_ad().get(i).getStatus().equalsIgnoreCase("1") &&
                            configModel.getArticle_ad().get(i).getPosition().equalsIgnoreCase(adPosition)){


                        adCode = configModel.getArticle_ad().get(i).getAdcode();
                    }
                }
            }
        }

        return adCode;
    }

    public static boolean isOnline(Context con) {
        try {
            if(con != null) {
                ConnectivityManager cm =
                        (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null ConnectivityManager makes this line throw, and the catch below turns that
                // into false.
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public String getFormattedString(String strData) {
        try {

            if (strData == null || strData.equals("")) {
                return strData;
            }

            // &amp; is decoded first, so a double-encoded entity unwraps in two passes. Example:
            // "&amp;quot;" becomes "&quot;" and then a double quote.
            strData = strData.replaceAll("&nbsp;", " ");
            strData = strData.replaceAll("&amp;", "&");
            strData = strData.replaceAll("&amp;", "&");
            strData = strData.replaceAll("&quot;", "\"");
            // These four numeric entities all become an apostrophe. replaceAll treats each pattern
            // as a regex, but none of these characters is special, so matching is literal.
            strData = strData.replaceAll("&#x27;", "\'");
            strData = strData.replaceAll("&#x39;", "\'");
            strData = strData.replaceAll("&#x92;", "\'");
            strData = strData.replaceAll("&#x96;", "\'");
            strData = strData.replaceAll("&gt;", ">");
            strData = strData.replaceAll("&lt;", "<");
            // Runs after the &gt; and &lt; replacements, so an entity that only appears here stays
            // encoded: "&amp;amp;amp;lt;" ends as "&lt;".
            strData = strData.replaceAll("&amp;", "&");
            strData = strData.replaceAll("&nbsp;", " ");
            strData = strData.replaceAll("&#39;", "'");
            strData = strData.replaceAll("&#039;", "'");
            // Only this exact uppercase form is handled; other case mixes such as "&Amp;" are left
            // as they are.
            strData = strData.replaceAll("&AMP;", "&");

        } catch (Exception e) {
            // Any exception discards the partly decoded text and returns an empty string.
            return "";
        }

        return strData;
    }

    public  String readFile(InputStream inputReader) {
        BufferedReader input = new BufferedReader(new InputStreamReader(inputReader));
        StringBuffer response = new StringBuffer();
        String line;
        try {
            while ((line = input.readLine()) != null) {
                // readLine drops line breaks and none are added back, so the lines "a" and "b"
                // come back as "ab".
                response.append(line);
            }
        } catch (Exception e) {
            // A read error is printed, and whatever was read before it is returned.
            e.printStackTrace();
        }

        return response.toString();
    }


    public String getAppVersionForConsumptionPgs(Context context) {
        String gaParams = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pInfo != null) {
                // Example: device name D and version 2.1 give "D/V2.1/"; a null package info drops
                // the version part.
                gaParams = context.getResources().getString(R.string.device_name) + "/V" + pInfo.versionName + "/";
            } else {
                gaParams = context.getResources().getString(R.string.device_name) + "/";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is rethrown unchecked, which crashes any caller that does not
            // catch it.
            throw new RuntimeException("Could not get package name: " + e);
        }
        return gaParams;
    }

    public String getAppVersionForListingPgs(Context context) {
        String gaParams = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pInfo != null) {
                // Starts with & so it can follow an existing query parameter, e.g.
                // "&device_type=D&version=V2.1".
                gaParams = "&device_type=" + context.getResources().getString(R.string.device_name) + "&version=V" + pInfo.versionName ;
            } else {
                gaParams = "&device_type=" + context.getResources().getString(R.string.device_name) ;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        return gaParams;
    }

    public String getAppVersionOnlyForConfigAPI(Context context) {
        String gaParams = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pInfo != null) {
                // Stays empty when package info is null, so the caller appends nothing.
                gaParams = "&version=V" + pInfo.versionName ;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        return gaParams;
    }


    public String getDeviceUrlFromConfig(Context context,String deviceType,List<DeviceInstruction> deviceIns){
        String url="";
        // deviceIns and deviceType must not be null, because size and toLowerCase are called on
        // them directly.
        int len = deviceIns.size();
        for(int i=0;i<len;i++){
            // Matching is a case-insensitive substring test: type "abc-def" matches deviceType
            // "DEF". The first match with a non-empty URL wins; without one, "" is returned.
            if(deviceIns.get(i).getType()!=null && deviceIns.get(i).getType().toLowerCase().contains(deviceType.toString().toLowerCase())){
                if(deviceIns.get(i).getUrl()!=null){
                    if(!deviceIns.get(i).getUrl().isEmpty()){
                        url = deviceIns.get(i).getUrl();
                        break;
                    }
                }
            }

        }
        return url;
    }

    public boolean isFromSpecifiedManufacturersList(Context context,String deviceManufacturer,List<DeviceInstruction> pref_manufacturerJsonStr){
        // Returns false for a null context, a null or empty manufacturer, or a null or empty list,
        // before any matching.
        boolean isFrom = false;
        if(context==null){
            return isFrom;
        }
        if(deviceManufacturer==null||deviceManufacturer.isEmpty()){
            return isFrom;
        }
        if(pref_manufacturerJsonStr==null||pref_manufacturerJsonStr.isEmpty()||pref_manufacturerJsonStr.size()==0){
            return isFrom;
        }
        int len = pref_manufacturerJsonStr.size();
        for(int i=0;i<len;i++){
            // Same case-insensitive substring test as getDeviceUrlFromConfig, but only the type is
            // checked, and the first hit returns true.
            if(pref_manufacturerJsonStr.get(i).getType()!=null&&pref_manufacturerJsonStr.get(i).getType().toLowerCase().contains(deviceManufacturer.toString().toLowerCase())){
                isFrom=true;
                break;
            }
        }





        return isFrom;
    }

    /*method to check if chrome custom tabs are supported or not . If not then call WEB VIEW*/
    public static boolean isChromeCustomTabsSupported(Activity activity) {
        // Asks the package manager for a Custom Tabs service in the single package named below;
        // the result is true only if that package provides one.
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        serviceIntent.setPackage("com.android.chrome");
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (resolveInfos == null || resolveInfos.isEmpty()) {
            return false;
        }
        return true;
    }

    /*method to open URL in a chrome custom tab, falling back to the internal browser
    *
    * @param  activity
    * @param linkUrl   URL
    * @param isComingFromNotification  to know if request is coming from Notification or not
    * @param microSiteName  will contains micro site name
    *
    * */
    public static void openUrlInExternalBrowser(Activity activity, String linkUrl, boolean isComingFromNotification, String microSiteName) {

        // Does nothing for a null or empty URL or a null activity.
        if( linkUrl != null && ! linkUrl.equals("") && activity != null) {
            // isComingFromNotification and microSiteName reach only the internal browser; the
            // custom tab path does not use them.
            if(! isChromeCustomTabsSupported(activity)) {
                Utils.openUrlInInternalBrowser(activity, linkUrl, isComingFromNotification, microSiteName);
                return;
            }

            // The tab is built from a builder with no options set, so it uses the default styling.
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = intentBuilder.build();

            Uri uri = Uri.parse(linkUrl);
            CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, uri, new WebviewFallback());
        }
    }

     /*method to open URL in internal browser
    *
    * @param  activity
    * @param linkUrl   URL
    * @param isComingFromNotification  to know if request is coming from Notification or not
    * @param microSiteName  will contains micro site name
    *
    * */
    public static void openUrlInInternalBrowser(Activity activity, String linkUrl, boolean isComingFromNotification, String microSiteName) {

        /*check if internet connection is available, if yes then only call web activity class otherwise show message to connect to the network...*/
        if (isOnline(activity)) {
            activity.startActivity(new Intent(activity, WebActivity.class).
                    putExtra("url", linkUrl)
                    .putExtra("comingFromNotification", isComingFromNotification)
                            .putExtra(AppConstants.MICROSITENAME, microSiteName)
            );
        } else {
            // When offline, nothing is opened and only a short toast is shown.
            Utils.createTost(activity, activity.getResources().getString(R.string.alert_need_internet_connection));
        }
    }


    public static String appIndexingUrl(String configJson, String pageType, String id) {

        String url = "";
        Gson gson = new Gson();
        Log.d("!!!!FINAL URL1", url);
        if (configJson != null) {
            Log.d("!!!!FINAL URL2", url);
            // Malformed JSON throws from Gson here, since nothing in this method catches it; null
            // JSON leaves the result "".
            ConfigModel configModel = gson.fromJson(configJson, ConfigModel.class);
            if (configModel != null) {
                Log.d("!!!!FINAL URL3", url);
                if (configModel.getAppindexing_api() != null && configModel.getAppindexing_api().size() > 0) {
                    for (int i = 0; i < configModel.getAppindexing_api().size(); i++) {
                        // There is no break, so the last entry whose page type matches (ignoring
                        // case) decides. Example: api_url "A/", id "42" and suffix "?x=1" give
                        // "A/42?x=1". With no match the result stays "".
                        if (configModel.getAppindexing_api().get(i).getPage_type().equalsIgnoreCase(pageType)) {
                            Log.d("!!!!FINAL URL4", url);
                            url = configModel.getAppindexing_api().get(i).getApi_url() + id + configModel.getAppindexing_api().get(i).getUrl_appending_str();
                        }
                    }
                }
            }
        }
        Log.d("!!!!FINAL URL", url);
        return url;
    }

    public Typeface getRobotoBoldFont(Context mContext) {
        // Loaded from the app assets on the first call and cached in the static field; later calls
        // ignore the Context passed in.
        if (robotoBoldFont == null) {
            robotoBoldFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Bold.ttf");
        }
        return robotoBoldFont;
    }


    public Typeface getRobotoRegularFont(Context mContext) {
        // Cached the same way as the bold font, so only the first call's Context is used.
        if (robotoRegularFont == null) {
            robotoRegularFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        }
        return robotoRegularFont;
    }

    public static int getPixelValueFromdp(int mDp) {
        // System resources supply the device's display metrics without any Context.
        Resources r = Resources.getSystem();
        // Rounds to nearest by adding 0.5 before truncating: 3 dp at density 1.5 is 4.5 px, plus
        // 0.5 gives 5.
        float px = mDp * r.getDisplayMetrics().density;
        return (int)(px+0.5f);
    }

    public static int getdeviceHieght() {
        Resources r = Resources.getSystem();
        // Uses the same system display metrics as getPixelValueFromdp, so no Context is needed.
        return r.getDisplayMetrics().heightPixels;
   }

    public static int getdeviceWidth() {
        Resources r = Resources.getSystem();
        return r.getDisplayMetrics().widthPixels;
    }
}
