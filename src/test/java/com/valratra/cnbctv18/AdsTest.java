/*
 * Robolectric tests of ad placement, run against a local test server started before each test. Two
 * tests store the server's config as saved app data, open the home screen and check the banner
 * containers and list ad rows. Each ad load fails because no ad server answers, so the views are
 * removed or hidden. The third test calls AllAdData.addAdObject directly on plain lists and checks
 * where AdEntity rows land for given home_ad and listing_ad settings.
 */
package com.valratra.cnbctv18;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.ads.AdEntity;
import com.valratra.cnbctv18.util.AllAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs on a fixed 411 by 891 dp screen and registers a shadow class from TrackingTest for every
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = TrackingTest.ComscoreStarts.class)
public class AdsTest {
    private static final int BANNER_ROW = 8; // CommonAdapter's view type of an AdEntity banner row

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
    }

    private static List<Integer> bannerRows(RecyclerView list) {
        List<Integer> rows = new ArrayList<>();
        // Scans every adapter position and keeps those whose view type is 8, so it reflects the
        // list only as it stands when called.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == BANNER_ROW) rows.add(i);
        }
        return rows;
    }

    /** Stores the server's config as a previous start of the app left it. */
    static void storedConfig() throws Exception {
        // Fetches the config over a plain URL stream rather than the app's client and saves the
        // whole body under AdsObject in the appdata preferences; commit writes synchronously, so
        // the value is in place before the app starts.
        try (java.io.InputStream in = new java.net.URL(AppHost.server.url() + "/appapi/config/?device=android&version=V1.0").openStream()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("appdata", 0).edit()
                    .putString("AdsObject", new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).commit();
        }
    }

    @Test
    public void homeAndListingBannersTakeTheConfiguredUnitAndHideWhenTheyFail() throws Exception {
        storedConfig();
        AppHost host = new AppHost();
        Activity home = TrackingTest.home(host);
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The bottom banner container is found by id among the siblings of the tab strip.
        ViewGroup page = (ViewGroup) tabs.getParent(), bottom = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.admobi_bottom) bottom = (ViewGroup) page.getChildAt(i);
        }
        // The home tab's banner was asked for and failed: no ad server answers here.
        assertEquals(0, bottom.getChildCount());
        assertEquals(View.GONE, bottom.getVisibility());
        // Opening the second tab adds one listing banner right away, before its load has any
        // result.
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, bottom.getChildCount());
        PublisherAdView banner = (PublisherAdView) bottom.getChildAt(0);
        assertEquals("/1234567/newsapp_listing_bottom", banner.getAdUnitId());
        assertEquals(AdSize.BANNER, banner.getAdSize());
        // Once the host settles, the failed load has emptied and hidden the container again.
        host.settle(200);
        assertEquals(0, bottom.getChildCount());
        assertEquals(View.GONE, bottom.getVisibility());
        // Goes back to the home tab and lets it settle before opening an article from it.
        tabs.getTabAt(0).view.performClick();
        host.settle(300);
        // The article page's top banner and rectangle were asked for and failed too.
        Activity article = TrackingTest.openArticle(host, home);
        // Both the top banner container and the rectangle container of the article must end empty
        // and gone.
        for (int id : new int[]{R.id.admobi_top, R.id.consump_banner_rect_ad}) {
            assertEquals(0, ((ViewGroup) article.findViewById(id)).getChildCount());
            assertEquals(View.GONE, article.findViewById(id).getVisibility());
        }
    }

    @Test
    public void listsShowTheConfiguredAdRows() throws Exception {
        storedConfig();
        AppHost host = new AppHost();
        Activity home = TrackingTest.home(host);
        RecyclerView list = TrackingTest.shownList(home);
        // Home: the home list ad (ad_position 4, ad_repeat 1) before every fourth place as the list grows.
        assertEquals(Arrays.asList(3, 7), bannerRows(list));
        // Creating and binding a holder directly gives a bound ad row without scrolling the list
        // to it.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, BANNER_ROW);
        list.getAdapter().bindViewHolder(row, 3);
        PublisherAdView banner = (PublisherAdView) ((ViewGroup) row.itemView).getChildAt(0);
        assertEquals("/1234567/newsapp_home_list", banner.getAdUnitId());
        assertEquals(AdSize.MEDIUM_RECTANGLE, banner.getAdSize());
        // After the host settles, the failed load has hidden the row's own view.
        host.settle(100);
        assertEquals(View.GONE, row.itemView.getVisibility());

        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        // Lets the listing load before its rows are read.
        host.settle(500);
        // A listing: the listing ad (ad_position 3, ad_repeat 0) once.
        assertEquals(Arrays.asList(2), bannerRows(TrackingTest.shownList(home)));
    }

    private static List<IBaseEntity> items(int count) {
        List<IBaseEntity> list = new ArrayList<>();
        // Plain content rows; only positions and AdEntity checks matter here, so their fields stay
        // unset.
        for (int i = 0; i < count; i++) list.add(new BaseListingDataModel());
        return list;
    }

    private static List<Integer> adsAt(List<IBaseEntity> list) {
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) if (list.get(i) instanceof AdEntity) at.add(i);
        return at;
    }

    private static List<IBaseEntity> ads(String json) {
        // Gson's fromJson reads leniently, so the snippets can use unquoted names and single
        // quotes; home_ad entries come before listing_ad entries.
        ConfigModel config = new Gson().fromJson(json, ConfigModel.class);
        List<IBaseEntity> ads = new ArrayList<>();
        if (config.getHome_ad() != null) ads.addAll(config.getHome_ad());
        if (config.getListing_ad() != null) ads.addAll(config.getListing_ad());
        return ads;
    }

    @Test
    public void adPositionsFollowTheConfig() {
        // Uses the same shared instance the app uses.
        AllAdData adData = AllAdData.getInstance();
        List<IBaseEntity> list = items(10);
        // With 10 items, ad_position 5 and ad_repeat 1, the expected layout is four items, ad,
        // four items, ad, two items: ads at 4 and 9, 12 entries.
        List<IBaseEntity> repeating = ads("{home_ad:[{ad_type:banner_rect,status:'1',adcode:'/1/r',ad_position:5,ad_repeat:1}]}");
        adData.addAdObject(list, null, "Home", repeating);
        assertEquals(Arrays.asList(4, 9), adsAt(list));
        assertEquals(12, list.size());
        // Each placed AdEntity carries the adcode and ad_type of its config entry.
        assertEquals("/1/r", ((AdEntity) list.get(4)).getAdCode());
        assertEquals("banner_rect", ((AdEntity) list.get(9)).getAdType());
        // Placing again first drops the ads placed before.
        adData.addAdObject(list, null, "Home", repeating);
        assertEquals(Arrays.asList(4, 9), adsAt(list));
        // A repeating ad at ad_position 1 makes every other row an ad.
        list = items(3);
        adData.addAdObject(list, null, "Home", ads("{home_ad:[{ad_type:banner_rect,status:'1',adcode:'/1/r',ad_position:1,ad_repeat:1}]}"));
        // Three items become ad, item, ad, item, item: five entries with ads at 0 and 2.
        assertEquals(Arrays.asList(0, 2), adsAt(list));
        assertEquals(5, list.size());

        list = items(10);
        adData.addAdObject(list, null, "Home", ads("{home_ad:[{ad_type:banner_rect,status:'1',adcode:'/1/o',ad_position:3,ad_repeat:0},"
                + "{ad_type:banner_rect,status:'0',adcode:'/1/off',ad_position:6,ad_repeat:0}]}"));
        // Only the status '1' ad lands, at index 2; the status '0' entry at ad_position 6 adds
        // nothing.
        assertEquals(Arrays.asList(2), adsAt(list));

        // A listing ad is placed once even when it says ad_repeat 1.
        list = items(10);
        adData.addAdObject(list, null, "Markets", ads("{listing_ad:[{ad_type:banner_rect,status:'1',adcode:'/1/l',ad_position:3,ad_repeat:1}]}"));
        assertEquals(Arrays.asList(2), adsAt(list));

        // A position past the list's end places nothing; an empty list stays empty.
        list = items(3);
        adData.addAdObject(list, null, "Markets", ads("{listing_ad:[{ad_type:banner_rect,status:'1',adcode:'/1/l',ad_position:5,ad_repeat:0}]}"));
        assertEquals(3, list.size());
        list = items(0);
        // Even the repeating home ad adds nothing to an empty list.
        adData.addAdObject(list, null, "Home", repeating);
        assertTrue(list.isEmpty());
    }
}
