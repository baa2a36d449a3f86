/*
 * Shows a settings screen built from a list of menu nodes passed in the launching intent, and
 * handles taps and switch toggles on its rows. onCreate runs setUpActionbar, then getIntentValues,
 * then initViews. initViews hands settingList to the adapter, and its listeners read the URL and
 * name fields that getIntentValues fills. Tapping a link row opens its URL in the in-app browser.
 * The notification switch stores a flag in the "appdata" preferences and may trigger FCM
 * registration. Turning the email switch on opens a dialog whose address is posted to the
 * subscription endpoint, and the reply sets the stored flag and the switch state.
 */
package com.valratra.cnbctv18.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.adapters.SettingsAdapter;
import com.valratra.cnbctv18.model.EmailSubscriptionModel;
import com.valratra.cnbctv18.model.MenuNodeDataModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.pushnotification.fcm.FCMRegistration;
import com.valratra.cnbctv18.util.AnalyticsTrack;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsActivity extends AppCompatActivity {

    private ImageView liveTv_imageView;
    private Toolbar toolbar;
    private RecyclerView settings_recyclervw;
    private SettingsAdapter settingsAdapter;
    /**
     * Menu nodes from the "SETTING_LIST" extra; stays null when the extra is missing, and both
     * adapter listeners guard against null or empty before indexing it.
     */
    private List<MenuNodeDataModel> settingList;
    /**
     * URL of each of the four link rows, taken from the list item whose dimension matches; a URL
     * stays null if no item matches, which makes launchActivity do nothing for that row.
     */
    private String aboutUsUrl, privacyPolicyUrl, contactUsUrl, advertiseUrl;
    private String aboutUsName, privacyPolicyName, contactUsName, advertiseName;
    private SharedPreferences sharedPreferences;
    /**
     * A single editor taken once in onCreate and reused for every preference write in this class.
     */
    private SharedPreferences.Editor prefEditor;
    /**
     * Subscription endpoint from the "email" extra; while it is empty, a valid address typed in
     * the dialog is not sent anywhere.
     */
    private String email_api = "";
    private Boolean isFromDeviceHelpPopup = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        sharedPreferences = getSharedPreferences("appdata", Context.MODE_PRIVATE);
        prefEditor = sharedPreferences.edit();
        setUpActionbar();
        // Must come before initViews, because the adapter is created with settingList, and the URL
        // and name fields must be set before any row can be tapped.
        getIntentValues();
        initViews();

    }

    public void setUpActionbar() {
        toolbar = (Toolbar) this.findViewById(R.id.article_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SETTING");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.dots);
        toolbar.setOverflowIcon(drawable);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The live TV icon is hidden on this screen as part of the toolbar setup.
        disableLiveTvIcon();
    }

    private void disableLiveTvIcon() {
        liveTv_imageView = (ImageView) findViewById(R.id.live_tv_icon);
        liveTv_imageView.setVisibility(View.INVISIBLE);
        // The final state is GONE, so the icon takes no space in the toolbar.
        liveTv_imageView.setVisibility(View.GONE);
    }

    /**
     * Scans the list once, comparing each item's dimension case-insensitively against four
     * constants. A later item with the same dimension overwrites the values of an earlier one.
     * Every item must have a non-null dimension here, since it is dereferenced without a check.
     */
    private void getIntentValues() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("SETTING_LIST")) {
                settingList = getIntent().getParcelableArrayListExtra("SETTING_LIST");
                if (settingList != null && settingList.size() > 0) {
                    for (int i = 0; i < settingList.size(); i++) {
                        if (settingList.get(i).getDimension().equalsIgnoreCase(AppConstants.ABOUTUS)) {
                            aboutUsUrl = settingList.get(i).getApi_url();
                            aboutUsName = settingList.get(i).getName();
                        } else if (settingList.get(i).getDimension().equalsIgnoreCase(AppConstants.CONTACTUS)) {
                            contactUsUrl = settingList.get(i).getApi_url();
                            contactUsName = settingList.get(i).getName();
                        } else if (settingList.get(i).getDimension().equalsIgnoreCase(AppConstants.PRIVACY_POLICY)) {
                            privacyPolicyUrl = settingList.get(i).getApi_url();
                            privacyPolicyName = settingList.get(i).getName();
                        } else if (settingList.get(i).getDimension().equalsIgnoreCase(AppConstants.ADVERTISEMENTS)) {
                            advertiseUrl = settingList.get(i).getApi_url();
                            advertiseName = settingList.get(i).getName();
                        }
                    }
                }
            }
            if (getIntent().hasExtra("email")) {
                email_api = getIntent().getStringExtra("email");
            }
            isFromDeviceHelpPopup = getIntent().hasExtra(AppConstants.FROM_DEVICE_HELP_POP_TOSETTING) ? getIntent().hasExtra(AppConstants.FROM_DEVICE_HELP_POP_TOSETTING) : false;
        }
    }

    /**
     * Wires the list into a vertical RecyclerView and installs two listeners: row taps route on
     * the item's dimension to one of the four stored links, and switch changes handle the
     * "notification" and "email" rows.
     */
    private void initViews() {
        settings_recyclervw = (RecyclerView) findViewById(R.id.settings_recyclervw);
        settingsAdapter = new SettingsAdapter(settingList, getApplicationContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        settings_recyclervw.setLayoutManager(layoutManager);
        settings_recyclervw.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        settings_recyclervw.setAdapter(settingsAdapter);
        settingsAdapter.setOnRecyclerItemClickListener(new SettingsAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(SettingsAdapter adapter, View view, int position, long id, MenuNodeDataModel menu) {
                // Scrolls the tapped row into view before acting. Rows with any other dimension
                // only scroll.
                settings_recyclervw.smoothScrollToPosition(position);
                if (menu != null) {
                    // Each branch logs a page view whose path is the settings category, the row
                    // name and a slash, e.g. name "About Us" gives "<category>/About Us/". It then
                    // opens the link stored for that dimension, not the tapped item's own URL.
                    if (menu.getDimension().equalsIgnoreCase(AppConstants.ABOUTUS)) {
                        AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(SettingsActivity.this, getString(R.string.settings_GAEvent_Category) + "/" + menu.getName() + "/", "");
                        launchActivity(aboutUsName, aboutUsUrl);
                    } else if (menu.getDimension().equalsIgnoreCase(AppConstants.CONTACTUS)) {
                        AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(SettingsActivity.this, getString(R.string.settings_GAEvent_Category) + "/" + menu.getName() + "/", "");
                        launchActivity(contactUsName, contactUsUrl);
                    } else if (menu.getDimension().equalsIgnoreCase(AppConstants.PRIVACY_POLICY)) {
                        AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(SettingsActivity.this, getString(R.string.settings_GAEvent_Category) + "/" + menu.getName() + "/", "");
                        launchActivity(privacyPolicyName, privacyPolicyUrl);
                    } else if (menu.getDimension().equalsIgnoreCase(AppConstants.ADVERTISEMENTS)) {
                        AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(SettingsActivity.this, getString(R.string.settings_GAEvent_Category) + "/" + menu.getName() + "/", "");
                        launchActivity(advertiseName, advertiseUrl);
                    }
                }

            }
        });
        settingsAdapter.setOnRecyclerItemSwitchListener(new SettingsAdapter.OnRecyclerItemSwitchListener() {
            @Override
            public void onRecyclerSwitchCheckChange(SettingsAdapter settingsAdapter, final CompoundButton compoundButton, boolean checked, final int adapterPosition) {
                if (settingList != null && settingList.size() > 0) {

                    // Unlike getIntentValues, this checks the dimension for null, so rows without
                    // one are ignored.
                    if (settingList.get(adapterPosition).getDimension() != null && settingList.get(adapterPosition).getDimension().equalsIgnoreCase("notification")) {
                        // isPressed is true only for a change made by touching the switch. Check
                        // changes made through setChecked elsewhere in this class, if they reach
                        // this listener, therefore neither write preferences nor reopen the
                        // dialog.
                        if (compoundButton.isPressed()) {
                            if (checked) {
                                compoundButton.setChecked(true);
                                // commit writes synchronously, so the flag is on disk before the
                                // registration check below reads the preferences.
                                prefEditor.putBoolean("ALLOW_NOTIFICATIONS", true).commit();
                                AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(SettingsActivity.this, getString(R.string.settings_GAEvent_Category) + "/", settingList.get(adapterPosition).getName() + "/");
                                AnalyticsTrack.getInstance().setGAEvents(SettingsActivity.this, getString(R.string.notification_GAEvent_Category), getString(R.string.notification_GAEvent_Action), getString(R.string.on_notification_GAEvent_EventLabel));
                            } else {
                                compoundButton.setChecked(false);
                                prefEditor.putBoolean("ALLOW_NOTIFICATIONS", false).commit();
                                AnalyticsTrack.getInstance().setGAEvents(SettingsActivity.this, getString(R.string.notification_GAEvent_Category), getString(R.string.notification_GAEvent_Action), getString(R.string.off_notification_GAEvent_EventLabel));
                            }
                            // Registration runs only when a URL is stored under
                            // "appRegisterationUrl" and "appRegistrationCalled" reads "false",
                            // which is also the default when the key is absent. It runs on either
                            // toggle direction.
                            if (sharedPreferences.getString("appRegisterationUrl", null) != null && sharedPreferences.getString("appRegistrationCalled", "false") != null && sharedPreferences.getString("appRegistrationCalled", "false").equalsIgnoreCase("false")) {
                                FCMRegistration fcmRegistration = new FCMRegistration();
                                fcmRegistration.setRegistrationId(SettingsActivity.this, sharedPreferences.getString("appRegisterationUrl", null));
                            }
                        }
                    } else if (settingList.get(adapterPosition).getDimension() != null && settingList.get(adapterPosition).getDimension().equalsIgnoreCase("email")) {
                        if (compoundButton.isPressed()) {
                            // Switching on does not set the flag here. The dialog leaves the
                            // switch off, and only a "Success" reply turns it on. Switching off
                            // clears the flag locally without any request.
                            if (checked) {
                                showAlertDialog(compoundButton, adapterPosition);
                            } else {
                                prefEditor.putBoolean("ALLOW_SUBSCRIPTION", false).commit();
                            }
                        }
                    }
                }
            }
        });
    }


    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void launchActivity(String name, String url) {
        if (url != null && !url.equalsIgnoreCase("") && url.contains("http")) {
            String replacedUrlString = url.replace("fake://", "");
            Utils.getInstance().openUrlInInternalBrowser(this, replacedUrlString, false, name);
        }
    }

    /**
     * Asks for an email address in a non-cancelable dialog, so it closes only through Send or
     * Cancel. Both paths leave the switch off until a subscription request succeeds.
     */
    private void showAlertDialog(final CompoundButton switchCompatButton, final int adapterPosition) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.setting_dialog_box, null);

        builder.setView(view);

        final EditText email = view.findViewById(R.id.customEmail);

        builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                String emailStr = email.getText().toString();
                if (!TextUtils.isEmpty(emailStr) && isValidEmail(emailStr)) {
                    // The switch stays off while the request is pending; getSuccess turns it on if
                    // the server reports success.
                    switchCompatButton.setChecked(false);
                    Map<String, String> queryParams = new HashMap<String, String>();
                    queryParams.put("ms", "cnbctv18");
                    queryParams.put("email", emailStr);
                    // The address is sent both as email and as full_name, since the dialog
                    // collects nothing else.
                    queryParams.put("full_name", emailStr);
                    // With no endpoint, nothing is sent and no message is shown; the switch simply
                    // stays off.
                    if (!email_api.isEmpty()) {
                        fetchEmailSubscriptionResponse(email_api, queryParams, switchCompatButton, adapterPosition);
                    }

                } else {
                    // An invalid or empty address shows a toast and resets the switch, with no
                    // request made.
                    Toast.makeText(getApplicationContext(), "Enter proper email id ", Toast.LENGTH_SHORT).show();
                    switchCompatButton.setChecked(false);
                }
            }
        });
        // Set the negative/no button click listener
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Close the dialog and reset the switch
                dialog.cancel();
                switchCompatButton.setChecked(false);
            }
        });

        // Initialize the AlertDialog using builder object
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        // Finally, display the alert dialog
        dialog.show();

    }

    /**
     * When the device is offline, nothing happens and the switch stays off. Otherwise the reply
     * decides the outcome. A failure clears "ALLOW_SUBSCRIPTION" and unchecks the switch. A
     * "Success" message sets it and checks the switch. An "Error" message clears it. A null
     * response or any other message leaves both unchanged. These writes use apply, which saves in
     * the background.
     */
    public void fetchEmailSubscriptionResponse(String API, Map<String, String> customQueryParmsMap, final CompoundButton switchCompatButton, final int position) {
        if (Utils.getInstance().isOnline(this)) {
            new ApiRequestResponse().postEmailSubscription(new OnResponseReceiveEvent<EmailSubscriptionModel>() {

                @Override
                public EmailSubscriptionModel getFailure() {
                    Log.e("VXXX", "------getFailure--------");

                    prefEditor.putBoolean("ALLOW_SUBSCRIPTION", false).apply();
                    switchCompatButton.setChecked(false);
                    return null;
                }

                @Override
                public void getSuccess(EmailSubscriptionModel response) {
                    if (response != null) {
                        if (response.getMsg() != null && response.getMsg().equalsIgnoreCase("Success")) {
                            prefEditor.putBoolean("ALLOW_SUBSCRIPTION", true).apply();
                            switchCompatButton.setChecked(true);
                            if (settingList != null && settingList.size() > 0) {
                                // position is the adapter position captured when the switch was
                                // toggled, used to index settingList for the row name.
                                AnalyticsTrack.getInstance().analyticsSetPageViewCNBCTV18(SettingsActivity.this, getString(R.string.settings_GAEvent_Category) + "/", settingList.get(position).getName() + "/");
                            }
                        } else if (response.getMsg() != null && response.getMsg().equalsIgnoreCase("Error")) {
                            prefEditor.putBoolean("ALLOW_SUBSCRIPTION", false).apply();
                            switchCompatButton.setChecked(false);
                        }
                    }
                }
            }, API, customQueryParmsMap);
        }

    }

}
