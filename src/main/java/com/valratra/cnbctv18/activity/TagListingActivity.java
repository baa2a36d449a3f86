/*
 * Hosts a HomeFragment that lists the items from the API URL passed in the intent, and opens
 * CNBCMainActivity when an item is clicked. onCreate reads the extras, sets up the toolbar and
 * live TV icon, and adds the fragment on a first start. The fragment reports clicks back through
 * ItemClickFromActivity. onItemClickFromActivity then builds the list of links and item objects
 * the reader pages through, plus the selected index and the content-type extras. A back press from
 * the toolbar or the device either finishes the activity or, when the launch came from a
 * notification, restarts BaseActivity in a fresh task.
 */
package com.valratra.cnbctv18.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.fragments.HomeFragment;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.interfaces.ItemClickFromActivity;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for showing a tag listing loaded from the API passed in the intent
 */

public class TagListingActivity extends AppCompatActivity implements ItemClickFromActivity {

    private ImageView liveTv_imageView;
    private Toolbar toolbar;
    /**
     * The "appdata" preferences, read only when the live TV icon is tapped.
     */
    private SharedPreferences prefernce;
    private String api;
    private String sectionName;
    private String dimension;
    /**
     * These three keys name the incoming extras and also the fragment's argument keys, so both
     * sides stay in step.
     */
    private String ARG_API = "api";
    private String ARG_SECTION = "section_name";
    private String ARG_DIMEN = "dimen_name";
    /**
     * Set from the intent. It picks what onBackPressed does.
     */
    private boolean comingFromNotification = false;

    @Override
    public void onItemClickFromActivity(int position, long id, IBaseEntity baseEntity, List<IBaseEntity> baseEntities, String articleStr, String fromActivity) {
        // Assumes the clicked entity is a BaseListingDataModel. The whole handler does nothing
        // when its storyrssurl is empty.
        BaseListingDataModel baseListingDataModel = (BaseListingDataModel) baseEntity;
        if (!TextUtils.isEmpty(baseListingDataModel.getStoryrssurl())) {
            ArrayList<String> storyRssList = new ArrayList<>();
            // Built in step with storyRssList, except in the video case below.
            List<BaseListingDataModel> listFiltered = new ArrayList<>();

            for (int i = 0; i < baseEntities.size(); i++) {
                // Keeps only items of the clicked item's content type (case-insensitive) that have
                // a story link. Items with another type are skipped in both lists.
                if (baseEntities.get(i) instanceof BaseListingDataModel &&
                        ((BaseListingDataModel) baseEntities.get(i)).getPost_content_type() != null &&
                        ((BaseListingDataModel) baseEntities.get(i)).getPost_content_type().equalsIgnoreCase(baseListingDataModel.getPost_content_type()) &&
                        !TextUtils.isEmpty(((BaseListingDataModel) baseEntities.get(i)).getStoryrssurl())) {

                    // News items go into both lists.
                    if (((BaseListingDataModel) baseEntities.get(i)).getPost_content_type().equalsIgnoreCase("news")) {
                        storyRssList.add(((BaseListingDataModel) baseEntities.get(i)).getStoryrssurl());
                    } else if (((BaseListingDataModel) baseEntities.get(i)).getPost_content_type().equalsIgnoreCase("video") &&
                            ((BaseListingDataModel) baseEntities.get(i)).getIs_show() != null &&
                            !((BaseListingDataModel) baseEntities.get(i)).getIs_show().equalsIgnoreCase("show")) {
                        // only the clicked video goes into the link list, every video goes into the object list
                        if (baseListingDataModel.getID() == ((BaseListingDataModel) baseEntities.get(i)).getID()) {
                            // A video whose is_show is null matches none of the branches below and
                            // hits continue, so it is left out of both lists.
                            storyRssList.add(((BaseListingDataModel) baseEntities.get(i)).getStoryrssurl());
                        }
                    } else if (((BaseListingDataModel) baseEntities.get(i)).getPost_content_type().equalsIgnoreCase("photo") ||
                            ((BaseListingDataModel) baseEntities.get(i)).getPost_content_type().equalsIgnoreCase("photogallery") ||
                            !TextUtils.isEmpty(((BaseListingDataModel) baseEntities.get(i)).getView_type()) && ((BaseListingDataModel) baseEntities.get(i)).getView_type().equalsIgnoreCase("show") && ((BaseListingDataModel) baseEntities.get(i)).getIs_show() != null &&
                                    ((BaseListingDataModel) baseEntities.get(i)).getIs_show().equalsIgnoreCase("show") ||

                            ((BaseListingDataModel) baseEntities.get(i)).getPost_content_type().equalsIgnoreCase("anchor")) {
                        storyRssList.add(((BaseListingDataModel) baseEntities.get(i)).getStoryrssurl());
                    } else {
                        // Skips the object list as well, so the two lists stay aligned for every
                        // type except the video one.
                        continue;
                    }
                    listFiltered.add((BaseListingDataModel) baseEntities.get(i));
                }

            }
            String viewType = "";
            int selectedPos = 0;
            Intent intent = new Intent(this, CNBCMainActivity.class);
            // Takes the last index whose ID matches, or 0 if none does. Example: clicked news C in
            // [news A, video B, news C] filters to [A, C], giving index 1. Clicked V2 in [V1, V2,
            // V3] videos gives links [V2], objects [V1, V2, V3] and index 1, so in the video case
            // the index counts into the object list.
            for (int i = 0; i < listFiltered.size(); i++) {
                if (baseListingDataModel.getID() == listFiltered.get(i).getID()) {
                    selectedPos = i;
                }
            }
            intent.putExtra("SELECTED_POSITION", selectedPos);
            intent.putStringArrayListExtra("ARTICLE_LIST", storyRssList);
            // This cast relies on BaseListingDataModel implementing Parcelable.
            intent.putParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST, (ArrayList<? extends Parcelable>) listFiltered);

            // A video sets VIEWTYPE only when view_type is "video" and is_show is not "show", or
            // when both are "show". Other videos get neither VIEWTYPE nor obj_content_type.
            if ("video".equalsIgnoreCase(baseListingDataModel.getPost_content_type())) {
                if ("video".equalsIgnoreCase(baseListingDataModel.getView_type()) && baseListingDataModel.getIs_show() != null && !baseListingDataModel.getIs_show().equalsIgnoreCase("show")) {
                    viewType = baseListingDataModel.getPost_content_type();
                    intent.putExtra("VIEWTYPE", viewType);
                    intent.putExtra("obj_content_type", baseListingDataModel.getPost_content_type());
                } else if ("show".equalsIgnoreCase(baseListingDataModel.getView_type()) && baseListingDataModel.getIs_show() != null && baseListingDataModel.getIs_show().equalsIgnoreCase("show")) {
                    viewType = baseListingDataModel.getView_type();
                    intent.putExtra("VIEWTYPE", viewType);
                    intent.putExtra("obj_content_type", baseListingDataModel.getPost_content_type());
                }
            } else {
                // Non-video items pass their content type as both VIEWTYPE and obj_content_type.
                viewType = baseListingDataModel.getPost_content_type();
                intent.putExtra("VIEWTYPE", viewType);
                intent.putExtra("obj_content_type", baseListingDataModel.getPost_content_type());
            }

            String cat_name = "";
            // Falls back from category name to sub-category name to slug, then to "Uncategorized".
            if (baseListingDataModel.getCategory_name() != null && !TextUtils.isEmpty(baseListingDataModel.getCategory_name())) {
                cat_name = baseListingDataModel.getCategory_name();
            } else if (baseListingDataModel.getSub_category_name() != null && !TextUtils.isEmpty(baseListingDataModel.getSub_category_name())) {
                cat_name = baseListingDataModel.getSub_category_name();
            } else if (baseListingDataModel.getCategories_slug() != null && !TextUtils.isEmpty(baseListingDataModel.getCategories_slug())) {
                cat_name = baseListingDataModel.getCategories_slug();
            } else {
                cat_name = "Uncategorized";
            }

            intent.putExtra("obj_title", baseListingDataModel.getPost_title());
            intent.putExtra("obj_id", baseListingDataModel.getID());
            intent.putExtra("obj_cat_name", cat_name);

            startActivity(intent);
        }
    }

    @Override
    public void onItemClickHorizontal(int position, long id, IBaseEntity baseEntity, List<BaseListingDataModel> baseEntities, String articleStr) {

    }

    @Override
    public void onBackPressed() {
        // super may only pop the fragment's back stack entry. The code below still finishes or
        // replaces the activity, so one press leaves it.
        super.onBackPressed();
        if (comingFromNotification) {
            Intent intent = new Intent(this, BaseActivity.class);
            intent.putExtra("comingFromNotification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK together with CLEAR_TASK clears the current task, so BaseActivity becomes
            // its root after a notification launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tag_list_layout);
        prefernce = getSharedPreferences("appdata", MODE_PRIVATE);


        // The toolbar is set up before the extras are read. The fields that need the extras are
        // used only after getIntentValue.
        setUpActionbar();

        getIntentValue();

        liveTv_imageView = (ImageView) findViewById(R.id.live_tv_icon);
        liveTv_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String liveTvUrl = null;
                // Read at tap time, so a URL saved after this screen opened is still used. Nothing
                // happens while it is absent.
                liveTvUrl = prefernce.getString("live_tv", null);
                if (liveTvUrl != null) {
                    Intent intent = new Intent(TagListingActivity.this, LiveTvActivity.class);
                    intent.putExtra("LiveTVUrl", liveTvUrl);
                    startActivity(intent);
                }
            }
        });

        // No list fragment is added when the api extra is missing or empty, nor on recreation,
        // where the fragment manager restores the one already added.
        if (!TextUtils.isEmpty(api) && savedInstanceState == null) {
            callToFragment(api);
        }

        if (sectionName != null) {
            // Only sent when the section_name extra was supplied.
            AnalyticsTrack.getInstance().callArjunApi("newslisting", sectionName, "", "", "", this);
        }
    }

    private void getIntentValue() {
        Intent intent = getIntent();

        if (intent != null) {
            // Each extra reads as null when absent. That leaves api empty, which skips the
            // fragment in onCreate.
            api = intent.getStringExtra(ARG_API);
            sectionName = intent.getStringExtra(ARG_SECTION);
            dimension = intent.getStringExtra(ARG_DIMEN);
            comingFromNotification = intent.getBooleanExtra("comingFromNotification", false);
        }

    }


    private void callToFragment(String apiedit) {
        // The fragment gets the same three values under the same keys this activity received them
        // with.
        Fragment newFragment = new HomeFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_API, apiedit);
        bundle.putString(ARG_SECTION, sectionName);
        bundle.putString(ARG_DIMEN, dimension);
        newFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.list_container, newFragment, "LIST");
        // Adds the fragment on the back stack under "LIST", which is why super.onBackPressed can
        // pop it.
        ft.addToBackStack("LIST");
        ft.commit();
    }


    public void setUpActionbar() {

        toolbar = (Toolbar) findViewById(R.id.article_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_arrow_white);
        // The navigation icon routes into onBackPressed, so the toolbar and the device back key
        // behave the same.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
