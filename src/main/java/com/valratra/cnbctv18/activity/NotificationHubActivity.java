/*
 * Shows a pull-to-refresh list of notifications loaded from a URL and opens the article viewer for
 * a tapped entry. onCreate takes the URL from the launching intent, checks connectivity, and calls
 * fetchNotificationData. That method hands ApiRequestResponse a callback whose success path builds
 * the adapter and whose failure path only stops the spinner. onRefresh empties the current list
 * and fetches the same URL again. Taps reach the listener field, which reads the stored response
 * by position and starts CNBCMainActivity. When the screen was opened from a notification, back
 * navigation rebuilds the task around BaseActivity.
 */
package com.valratra.cnbctv18.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.adapters.NotificationListAdapter;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.NotificationModel;
import com.valratra.cnbctv18.model.NotificationNodeModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;

public class NotificationHubActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last response given to the success callback. It is null before the first load, after a
     * refresh clears it, or when the callback got null; the click listener indexes into it.
     */
    private NotificationModel notificationModel;

    private NotificationListAdapter notificationListAdapter;
    private RecyclerView notificationRecyclerView;
    private TextView tvNoNotification;
    private TextView tvNoInternet;
    private SwipeRefreshLayout swipeContainer;
    private SharedPreferences prefernce;
    private SharedPreferences.Editor editor;
    private String notificationUrl;
    /**
     * Set only from the launching intent's extra and decides whether back navigation restarts
     * BaseActivity.
     */
    private boolean comingFromNotification = false;
    private Toolbar toolbar;
    private ImageView liveTv_imageView;
    /**
     * Reused across taps and cleared each time, so it only ever holds the entries built for the
     * latest tap.
     */
    private ArrayList<BaseListingDataModel> appsflyerArticleList;

    @Override
    public void onBackPressed() {
        // NEW_TASK plus CLEAR_TASK drops the current task and starts BaseActivity fresh with the
        // flag it reads. finish() runs on both paths.
        if (comingFromNotification) {
            Intent intent = new Intent(NotificationHubActivity.this, BaseActivity.class);
            intent.putExtra("comingFromNotification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        swipeContainer = findViewById(R.id.swipe_refresh);
        tvNoNotification = findViewById(R.id.tv_no_notification);
        tvNoInternet = findViewById(R.id.category_internet_text);
        swipeContainer.setOnRefreshListener(NotificationHubActivity.this);
        setUpActionbar();
        notificationRecyclerView = findViewById(R.id.rv_notification);


        // The "notification_hub" entry in this preference file is the URL used when the screen is
        // opened from a notification.
        prefernce = getSharedPreferences("appdata", MODE_PRIVATE);
        editor = prefernce.edit();

        Intent intent = getIntent();
        if (intent.hasExtra("comingFromNotification")) {
            comingFromNotification = intent.getBooleanExtra("comingFromNotification", false);
            notificationUrl = prefernce.getString("notification_hub", "");
        }
        // Checked after the preference lookup, so an explicit URL extra wins when both extras are
        // present. With neither extra, notificationUrl stays null.
        if (intent.hasExtra("NOTIFICATION_URL")) {
            notificationUrl = intent.getStringExtra("NOTIFICATION_URL");
        }

        // A null or empty URL loads nothing and shows no message. Offline shows only the
        // no-internet text, and a later swipe retries.
        if (!TextUtils.isEmpty(notificationUrl)) {
            if (Utils.getInstance().isOnline(getApplicationContext())) {
                fetchNotificationData(notificationUrl);
            } else {
                tvNoInternet.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Each successful call builds a new adapter and layout manager, replacing whatever the
     * RecyclerView held before.
     */
    private void fetchNotificationData(final String url) {

        ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
        OnResponseReceiveEvent onResponseReceiveEvent = new OnResponseReceiveEvent<NotificationModel>() {
            @Override
            public void getSuccess(NotificationModel response) {
                notificationModel = response;

                // A null response shows the empty-state text. The spinner is stopped on both paths.
                if (notificationModel != null) {
                    // The adapter gets the node list and the listener, so tap positions refer back
                    // to notificationModel's node list.
                    notificationListAdapter = new NotificationListAdapter(NotificationHubActivity.this, notificationModel.getNode(), listener);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationHubActivity.this, LinearLayoutManager.VERTICAL, false);
                    notificationRecyclerView.setLayoutManager(layoutManager);
                    notificationRecyclerView.setAdapter(notificationListAdapter);
                    swipeContainer.setRefreshing(false);

                } else {
                    tvNoNotification.setVisibility(View.VISIBLE);
                    swipeContainer.setRefreshing(false);
                }


            }

            @Override
            public NotificationModel getFailure() {
                // Failure leaves the previous rows and texts as they were and shows no empty-state
                // message.
                swipeContainer.setRefreshing(false);
                return null;
            }
        };

        apiRequestResponse.getNotificationResponse(getApplicationContext(), onResponseReceiveEvent, url);

    }

    /**
     * Offline: stop the spinner, show the no-internet text, keep the current rows. Online: hide
     * that text, drop any loaded data, then refetch. If there is no URL it just stops the spinner,
     * so a screen opened without a URL never loads anything.
     */
    @Override
    public void onRefresh() {

        if (Utils.getInstance().isOnline(getApplicationContext())) {
            tvNoInternet.setVisibility(View.GONE);
            if (notificationModel != null && notificationModel.getNode() != null) {
                // Empties the node list that was handed to the adapter and redraws it, so old rows
                // disappear while the new request runs. Nulling the model makes taps before the
                // reply see no data.
                notificationModel.getNode().clear();
                notificationModel = null;
                notificationListAdapter.notifyDataSetChanged();

                if (TextUtils.isEmpty(notificationUrl)) {
                    swipeContainer.setRefreshing(false);
                    return;
                }

            } else {
                if (TextUtils.isEmpty(notificationUrl)) {
                    swipeContainer.setRefreshing(false);
                    return;
                }
            }
            fetchNotificationData(notificationUrl);

        } else {
            swipeContainer.setRefreshing(false);
            tvNoInternet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assumes notificationModel is non-null and still holds the tapped position when a row is
     * clicked.
     */
    NotificationClickListener listener = new NotificationClickListener() {
        @Override
        public void onItemClick(int position, NotificationNodeModel notificationNodeModel) {


            // Taps do nothing unless the tapped node has an RSS URL.
            if (!TextUtils.isEmpty(notificationModel.getNode().get(position).getRss_url())) {
                ArrayList<String> stringArrayList = new ArrayList<String>();
                ArrayList<NotificationNodeModel> notificationNodeModels = new ArrayList<NotificationNodeModel>();


                // The post type must be news, video, photo, photogallery or anchor, compared
                // ignoring case. For example, "Video" matches, while "audio" leaves both lists
                // empty. The viewer is still started, with an empty article list.
                if (!TextUtils.isEmpty(notificationNodeModel.getPost_type()) && notificationNodeModel.getPost_type().equalsIgnoreCase("news")) {
                    if (!TextUtils.isEmpty(notificationModel.getNode().get(position).getRss_url())) {
                        stringArrayList.add(notificationNodeModel.getRss_url());
                        notificationNodeModels.add(notificationNodeModel);
                    }
                } else if (!TextUtils.isEmpty(notificationNodeModel.getPost_type()) && notificationNodeModel.getPost_type().equalsIgnoreCase("video")) {
                    if (!TextUtils.isEmpty(notificationModel.getNode().get(position).getRss_url())) {
                        stringArrayList.add(notificationNodeModel.getRss_url());
                        notificationNodeModels.add(notificationNodeModel);
                    }

                } else if (!TextUtils.isEmpty(notificationNodeModel.getPost_type()) && (notificationNodeModel.getPost_type().equalsIgnoreCase("photo") || notificationNodeModel.getPost_type().equalsIgnoreCase("photogallery"))) {
                    if (!TextUtils.isEmpty(notificationModel.getNode().get(position).getRss_url())) {
                        stringArrayList.add(notificationNodeModel.getRss_url());
                        notificationNodeModels.add(notificationNodeModel);
                    }
                } else if (!TextUtils.isEmpty(notificationNodeModel.getPost_type()) && notificationNodeModel.getPost_type().equalsIgnoreCase("anchor")) {
                    if (!TextUtils.isEmpty(notificationModel.getNode().get(position).getRss_url())) {
                        stringArrayList.add(notificationNodeModel.getRss_url());
                        notificationNodeModels.add(notificationNodeModel);
                    }
                }

                Intent intent = new Intent(NotificationHubActivity.this, CNBCMainActivity.class);

                if (appsflyerArticleList == null) {
                    appsflyerArticleList = new ArrayList<>();
                } else {
                    appsflyerArticleList.clear();
                }

                // Runs at most once, because at most one node is collected per tap.
                for (int i = 0; i < notificationNodeModels.size(); i++) {
                    BaseListingDataModel baseListingDataModel = new BaseListingDataModel();
                    if (notificationNodeModels.get(i).getPOST_ID() != null && !notificationNodeModels.get(i).getPOST_ID().isEmpty()) {
                        try {
                            // POST_ID must parse as an integer. A value such as "12a" throws, the
                            // exception is caught and logged, and the entry is still added without
                            // an ID.
                            baseListingDataModel.setID(Integer.valueOf(notificationNodeModels.get(i).getPOST_ID()));

                        } catch (NumberFormatException e) {
                            if (e.getMessage() != null)
                                System.out.println("NumberFormatException: " + e.getMessage());
                        }
                    }
                    baseListingDataModel.setPost_content_type(notificationNodeModels.get(i).getPost_type());
                    baseListingDataModel.setPost_title(notificationNodeModels.get(i).getMESSAGE());

                    appsflyerArticleList.add(baseListingDataModel);
                }


                // Position 0, because the list built above has at most one entry.
                intent.putExtra("SELECTED_POSITION", 0);
                intent.putStringArrayListExtra("ARTICLE_LIST", stringArrayList);
                intent.putParcelableArrayListExtra(AppConstants.ARTICLE_OBJECT_LIST, appsflyerArticleList);
                // Both extras come from the tapped node's post type, even when the article lists
                // are empty.
                intent.putExtra("VIEWTYPE", notificationModel.getNode().get(position).getPost_type());


                intent.putExtra("obj_content_type", notificationModel.getNode().get(position).getPost_type());

                startActivity(intent);

            }


        }
    };

    /**
     * Must run after setContentView because it looks up the toolbar. The navigation icon calls
     * onBackPressed, so the toolbar and the system back button follow the same task logic.
     */
    public void setUpActionbar() {
        toolbar = (Toolbar) findViewById(R.id.article_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("NOTIFICATIONS");
        toolbar.setNavigationIcon(R.drawable.back_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        disableLiveTvIcon();
    }

    /**
     * The live TV icon lives in the shared toolbar layout. Its final state is GONE, so it takes no
     * space on this screen.
     */
    private void disableLiveTvIcon() {
        liveTv_imageView = (ImageView) (findViewById(R.id.live_tv_icon));
        liveTv_imageView.setVisibility(View.INVISIBLE);
        liveTv_imageView.setVisibility(View.GONE);

    }


    /**
     * The position is an index into notificationModel's node list, and the second argument is the
     * node at that index.
     */
    public interface NotificationClickListener {
        void onItemClick(int position, NotificationNodeModel model);
    }
}
