/*
 * Builds a screen that shows one list fragment chosen from its arguments, plus bottom banner ads.
 * When the view is created, it reads the api, section and dimension arguments and reports a page
 * view if a dimension is present. It then adds a child fragment tagged "LIST" into list_container
 * and passes the same arguments on. Ads come from a JSON config cached in the "appdata"
 * preferences, which Gson parses into ConfigModel and which is shown in the admobi_bottom layout.
 * onAttach must run before onCreateView so the context is set for ad loading.
 */
package com.valratra.cnbctv18.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.util.AllAdData;
import com.valratra.cnbctv18.util.AnalyticsTrack;

public class ListingWithoutTabFragment extends Fragment {
    private static String TAG = ListingWithoutTabFragment.class.getSimpleName();

    private String api;
    private String sectionName;
    private String dimension;

    /**
     * Keys used both to read this fragment's own arguments and to write the child's bundle, so the
     * child receives the values under the same names.
     */
    private String ARG_API = "api";
    private String ARG_SECTION = "section_name";
    private String ARG_DIMEN = "dimen_name";

    /**
     * Copied from the arguments and forwarded unchanged to the child; it stays false when no
     * arguments were given.
     */
    private boolean comingFromPancake = false;

    /**
     * Set in onAttach and handed to the ad loader in getAdsData.
     */
    private Context mContext;
    private ProgressBar mainLoadingBar;

    View viewRoot;
    RelativeLayout admobi_bottom;
    private String homeAdCode, listingAdCode;
    SharedPreferences prefernce;
    SharedPreferences.Editor editor;
    ConfigModel configModel;


    /**
     * The title is matched case-insensitively: for example "Anchor" selects AnchorListFragment and
     * "show" selects ShowFragment, while any other value, including null, falls through to
     * HomeFragment.
     */
    private void callToFragment(String api, String title) {
        // Returns without effect once detached, and when the view is rebuilt around the child
        // this screen already holds.
        if (getActivity() == null || !isAdded() || getChildFragmentManager().findFragmentByTag("LIST") != null)
            return;

        Fragment fragment;
        Bundle bundle;

        if (title != null && !TextUtils.isEmpty(title) && title.equalsIgnoreCase("show")) {
            fragment = new ShowFragment();
            bundle = new Bundle();
        } else  if (title != null && !TextUtils.isEmpty(title) && title.equalsIgnoreCase("anchor")) {
            fragment = new AnchorListFragment();
            bundle = new Bundle();
        } else  {
            fragment = new HomeFragment();
            bundle = new Bundle();
        }

        // Every child gets the same four values, so the child chosen for the dimension still sees
        // the api and section this screen was created with.
        bundle.putString(ARG_API, api);
        bundle.putString(ARG_SECTION, sectionName);
        bundle.putString(ARG_DIMEN, dimension);
        bundle.putBoolean("comingFromPancake", comingFromPancake);

        fragment.setArguments(bundle);

        // The child belongs to this screen, so it goes and comes back with it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.list_container, fragment, "LIST");
        transaction.addToBackStack("LIST");
        transaction.commit();
    }
    /**
     * Must run after onCreateView has set admobi_bottom and the preferences; before that, the null
     * layout check returns early.
     */
    public void getAdsData() {
        if (admobi_bottom == null) {
            return;
        }
        Gson gson = new Gson();
        String gsonJson = prefernce.getString("AdsObject", "");
        // An empty or missing cached config means no ads are requested.
        if (!TextUtils.isEmpty(gsonJson)) {
            configModel = gson.fromJson(gsonJson, ConfigModel.class);
            if (configModel != null) {
                // Home entries are handled before listing entries; each entry of type "banner_ad"
                // whose status string is "1" and whose code is non-empty triggers its own setDfp
                // call on the same layout.
                if (configModel.getHome_ad() != null && configModel.getHome_ad().size() > 0) {
                    for (int i = 0; i < configModel.getHome_ad().size(); i++) {
                        if (configModel.getHome_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad") && configModel.getHome_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                            homeAdCode = configModel.getHome_ad().get(i).getAdcode();
                            if (!TextUtils.isEmpty(homeAdCode)) {
                                AllAdData.getInstance().setDfp(mContext, admobi_bottom, AdSize.BANNER, homeAdCode);
                            }
                        }
                    }
                }

                if (configModel.getListing_ad() != null && configModel.getListing_ad().size() > 0) {
                    for (int i = 0; i < configModel.getListing_ad().size(); i++) {
                        if (configModel.getListing_ad().get(i).getAd_type().equalsIgnoreCase("banner_ad") && configModel.getListing_ad().get(i).getStatus().equalsIgnoreCase("1")) {
                            listingAdCode = configModel.getListing_ad().get(i).getAdcode();
                            if (!TextUtils.isEmpty(listingAdCode)) {
                                AllAdData.getInstance().setDfp(mContext, admobi_bottom, AdSize.BANNER, listingAdCode);
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }





    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for getAdsData, which runs later from onCreateView.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated first so that admobi_bottom exists when getAdsData runs at the end
        // of this method.
        viewRoot =  inflater.inflate(R.layout.without_tab_list_layout, container, false);
        admobi_bottom = viewRoot.findViewById(R.id.admobi_bottom);

        if (getActivity() != null) {
            prefernce = getActivity().getSharedPreferences("appdata", Context.MODE_PRIVATE);
            editor = prefernce.edit();
        }

        Bundle b = getArguments();
        if (b != null) {
            api = b.getString(ARG_API);
            sectionName = b.getString(ARG_SECTION);
            dimension = b.getString(ARG_DIMEN);
            comingFromPancake = b.getBoolean("comingFromPancake");
        }

        // Analytics is sent only when a dimension argument exists; the page path is the section
        // name with a trailing slash, such as "markets/" for section "markets".
        if (dimension!=null){
            AnalyticsTrack.getInstance().callArjunApi("newslisting",dimension,"","","",getActivity());
            AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(getActivity(),sectionName+"/","");
        }


        // With no api argument, no child is added and list_container stays empty.
        if (api != null && !TextUtils.isEmpty(api)) {
            callToFragment(api, dimension);
        }

        // Ads load after the child is requested, once the preferences field has been set above.
        getAdsData();

        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
