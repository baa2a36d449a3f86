/*
 * Inserts ad placeholder rows into content lists from ad configuration, and loads Google Ad
 * Manager (DFP) banner and interstitial ads. addAdObject and addBannerAdToList change the caller's
 * list in place, adding AdEntity copies built from Home_ad and Listing_ad settings.
 * showIntersitalAd reads the stored interstitial setting through getAdsData and raises the
 * application's page-view counter. It then calls setIntersiationAd, which shows the ad once it
 * loads; a failed load takes one off that counter and off pv. setDfp builds its banner request
 * from AnalyticsTrack, so banners carry the user-interest key/values held by the application.
 */
package com.valratra.cnbctv18.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.Gson;
import com.valratra.cnbctv18.CNBCApplication;
import com.valratra.cnbctv18.activity.NotificationHubActivity;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.ads.AdEntity;
import com.valratra.cnbctv18.model.ads.Home_ad;
import com.valratra.cnbctv18.model.ads.Intersitial;
import com.valratra.cnbctv18.model.ads.Listing_ad;

import java.util.ArrayList;
import java.util.List;

public class AllAdData {

    /**
     * Created on the first getInstance call and returned by every later call, so pv and
     * cnbcApplication are shared by all callers.
     */
    private static AllAdData allAdDataObj;

    /**
     * Set from the interstitial setting's pv the first time showIntersitalAd finds it at 0, and
     * lowered by one on each failed interstitial load. For example, a setting of 5 gives 5, and
     * two failures leave 3.
     */
    private int pv = 0 ;

    /**
     * Cached from the first activity passed to showIntersitalAd and reused after that.
     */
    private CNBCApplication cnbcApplication;



    public static AllAdData getInstance() {
        if (allAdDataObj == null) {
            allAdDataObj = new AllAdData();
        }
        return allAdDataObj;
    }

    /**
     * Keeps the list's content order and only adds AdEntity rows. A null or empty list is left
     * untouched. If menu_list is null or empty, the old ads are still removed and none are added.
     * Positions are counted on the growing list, so ads already inserted shift where later ones
     * land.
     */
    public void addAdObject(List<IBaseEntity> list, Activity activity, String pageCode, List<IBaseEntity> menu_list) {

        if (list != null && list.size() != 0) {
            boolean isNotificationHub = false;
            if (activity instanceof NotificationHubActivity) {
                isNotificationHub = true;
            }
                // Drop previously inserted ads before inserting them again
                for (int i = 0; i < list.size(); i++) {
                    // Stepping i back after a removal rechecks the element that slid into slot i,
                    // so two ads in a row are both removed.
                    if (list.get(i) instanceof AdEntity) {
                        list.remove(i);
                        i--;
                    }
                }

            if (menu_list != null && menu_list.size() != 0) {
                if (menu_list != null && menu_list.size() != 0) {
                        // list.size() is read on every pass, so rows inserted during the loop
                        // extend it. At each k, every entry of menu_list gets its own chance to
                        // insert.
                        for (int k = 0; k < list.size(); k++) {
                            for (int i = 0; i < menu_list.size(); i++) {

                                if (menu_list.get(i) instanceof Home_ad) {
                                    Home_ad obj = (Home_ad) menu_list.get(i);
                                    // An ad_repeat of 1 means the ad recurs every ad_position
                                    // rows. Any other value places it once.
                                    if (obj.getAd_repeat() == 1) {
                                        // ad_position is the divisor here, so it must be non-zero.
                                        // Example with ad_position 3 and items A to F: at k=3 an
                                        // ad goes before C, and k skips to 5. At k=6 another ad
                                        // goes before E, giving A, B, ad, C, D, ad, E, F. Only a
                                        // status of "1" (any case) enables the ad.
                                        if (k != 0 && (k % obj.getAd_position() == 0) && obj.getStatus().equalsIgnoreCase("1")) {
                                            // Inserting at k - 1 puts the ad just before the item
                                            // that was at index k - 1, pushing that item one place
                                            // down. k steps past that item so it is not checked
                                            // again; with ad_position 1 every other row is an ad.
                                            list.add(k - 1, new AdEntity().createCopy(obj.getAd_position(), obj.getAdcode(), obj.getAd_type(), obj.getPosition(), obj.getAd_repeat()));
                                            k++;

                                        }
                                    } else {
                                        // A one-off ad appears only if the list is longer than
                                        // ad_position when k reaches it. For example, ad_position
                                        // 4 puts the ad at index 3 and needs at least five rows.
                                        if (k != 0 && (k == obj.getAd_position()) && obj.getStatus().equalsIgnoreCase("1")) {
                                            list.add(k - 1, new AdEntity().createCopy(obj.getAd_position(), obj.getAdcode(), obj.getAd_type(), obj.getPosition(), obj.getAd_repeat()));
                                        }
                                    }
                                } else if (menu_list.get(i) instanceof Listing_ad) {
                                    Listing_ad obj = (Listing_ad) menu_list.get(i);
                                    // Listing_ad entries use only the one-off rule, with the same
                                    // k == ad_position test and status "1".
                                    if (k != 0 && (k == obj.getAd_position()) && obj.getStatus().equalsIgnoreCase("1")) {
                                        list.add(k - 1, new AdEntity().createCopy(obj.getAd_position(), obj.getAdcode(), obj.getAd_type(), obj.getPosition(), obj.getAd_repeat()));
                                    }
                                }
                            }
                        }
                }
            }
        }
    }


    public void addAdsToList(ArrayList<IBaseEntity> list, Activity activity) {

        if (list != null && list.size() == 0) {

        }
    }

    /**
     * Looks only at the first menu entry, and only when it is a Home_ad. It adds one ad row at
     * index 0 with position 0 and repeat 0. Unlike addAdObject, it leaves existing AdEntity rows
     * in place.
     */
    public void addBannerAdToList(List<IBaseEntity> list, Activity activity, String pageCode, List<IBaseEntity> menu_list) {

        if (list != null && list.size() != 0) {
            if (menu_list != null && menu_list.size() != 0) {
                // Insert a banner from the first home ad at the top of the list
                if (menu_list.get(0) instanceof Home_ad) {
                    Home_ad obj = (Home_ad) menu_list.get(0);
                    list.add(0, new AdEntity().createCopy(0, obj.getAdcode(), obj.getAd_type(), obj.getPosition(), 0));
                }
            }
        }
    }


    /**
     * Parses the JSON stored under "AdsObject" into a ConfigModel. It returns the first
     * interstitial entry whose type is "interstitial" and whose position is "pages", both compared
     * ignoring case, or null when none matches.
     */
    public Intersitial getAdsData(SharedPreferences sharedPreferences){
        Gson gson = new Gson();
        String json = sharedPreferences.getString("AdsObject", "");
        if (json != null) {
            ConfigModel config = gson.fromJson(json, ConfigModel.class);
            if (config != null && config.getIntersitial()!=null) {
                if (config.getIntersitial() != null && config.getIntersitial().size() > 0) {
                    for (int i = 0; i < config.getIntersitial().size(); i++) {
                        if (config.getIntersitial().get(i).getAd_type().equalsIgnoreCase("interstitial") && config.getIntersitial().get(i).getPosition().equalsIgnoreCase("pages")) {
                            return config.getIntersitial().get(i);

                        }
                    }
                }
            }
        }


        return null;

    }

    /**
     * The banner view goes into the container before loading, replacing whatever was there. The
     * request carries the custom targeting from AnalyticsTrack, plus a content URL when
     * Utils.getAdContentUrl is non-empty.
     */
    public void setDfp(Context activity, final RelativeLayout frm_bottom_full_banner_ads, AdSize size,String code ) {

        final PublisherAdView publisherAdView = new PublisherAdView(activity);
        publisherAdView.setAdUnitId(code);
        publisherAdView.setAdSizes(size);
        frm_bottom_full_banner_ads.removeAllViews();
        frm_bottom_full_banner_ads.addView(publisherAdView,  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));



        AnalyticsTrack analyticsTrack = new AnalyticsTrack();
        PublisherAdRequest.Builder builder;
        boolean isContentUrlAvailable = !TextUtils.isEmpty(Utils.getAdContentUrl());
        // Starts from a builder that already holds the application's user-interest key/values.
        builder = analyticsTrack.createDFPPublisherRequestCustomTarget();
        if (isContentUrlAvailable) {
            builder = builder.setContentUrl(Utils.getAdContentUrl());
        }

        PublisherAdRequest request = builder.build();
         publisherAdView.loadAd(request);


        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // On failure the container is emptied and set to GONE, so it takes no layout
                // space.
                frm_bottom_full_banner_ads.removeAllViews();
                frm_bottom_full_banner_ads.setVisibility(View.GONE);
                Log.e("errocode","A----"+errorCode);
                // The failure code is only logged; each branch writes a different tag value.
                switch (errorCode) {
                    case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.e("errocode","0");
                        break;
                    case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.e("errocode","1");
                        break;
                    case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.e("errocode","2");
                        break;
                    case PublisherAdRequest.ERROR_CODE_NO_FILL:
                        Log.e("errocode","3");
                        break;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is removed before being added again because a view that already has a
                // parent cannot be added to a ViewGroup a second time.
                frm_bottom_full_banner_ads.removeAllViews();
                frm_bottom_full_banner_ads.addView(publisherAdView,  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Undoes any GONE set by an earlier failure on this container.
                frm_bottom_full_banner_ads.setVisibility(View.VISIBLE);
                Log.e("ADLoAded","AAA------ADLoAded");
            }

            @Override
            public void onAdOpened() {

            }
        });

    }

    /**
     * Creates a new interstitial on each call and shows it as soon as it loads. The listener on a
     * failed load rolls back the page-view count that showIntersitalAd added.
     */
    public void setIntersiationAd(final Context activity, final Intersitial intersitial) {

       final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(intersitial.getAdcode());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                // Shows the ad only when it reports itself loaded.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                CNBCApplication cnbcApplication = ((CNBCApplication) activity.getApplicationContext());
                // Lowers pv and the application's counter by one each, so a failed load does not
                // count as a page view with an ad.
                pv = pv - 1;
                cnbcApplication.setIntersital_pvcounter(cnbcApplication.getIntersital_pvcounter() - 1);
                Log.d("onAdFailedToLoad", message);

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        // A plain request, unlike setDfp, so no user-interest targeting is attached.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Maps the four standard ad error codes to short text, and any other code to "Unknown error".
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
            default:
                errorReason = "Unknown error";
        }
        return errorReason;
    }

    /**
     * Acts only when the stored setting exists, has status "1", has a non-null pv and has a
     * non-empty ad code. Any exception thrown inside the inner block is shown to the user as a
     * short toast.
     */
    public void showIntersitalAd(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        Intersitial intersitial = getAdsData(sharedPreferences);
        if(cnbcApplication == null){
            cnbcApplication = (CNBCApplication) activity.getApplication();
        }




        if (intersitial != null && intersitial.getStatus()!=null && intersitial.getStatus().equalsIgnoreCase("1")) {

            if (intersitial != null) {
                // The counter rises once the status check passes, even when pv is null or the ad
                // code is empty and no ad is requested.
                cnbcApplication.setIntersital_pvcounter(cnbcApplication.getIntersital_pvcounter() + 1);

                if (intersitial.getPv() != null) {
                    try {
                        // pv is seeded only while it is 0. Enough failed loads bring it back to 0,
                        // and the next call reseeds it.
                        if (pv == 0) {
                            pv = intersitial.getPv();
                        }


                        if (intersitial.getAdcode() != null && !TextUtils.isEmpty(intersitial.getAdcode()) ) {
                            setIntersiationAd(activity, intersitial);
                        }

                    } catch (Exception e) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

}
