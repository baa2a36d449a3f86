/*
 * Shows the splash layout for three seconds, then opens either a consent (GDPR) screen or the home
 * screen. onCreate saves the device manufacturer and posts runHome on a Handler. launchGDPRScreen
 * and callGDPRPage then read flags from the "appdata" preferences. When consent may be needed,
 * getGDPRInformationAPICall fetches the page data, and its callbacks start GDPRActivity or
 * BaseActivity. Both targets are followed at once by finish(), so the splash does not stay on the
 * back stack, and onDestroy cancels the pending run so a splash closed early never navigates.
 */
package com.valratra.cnbctv18.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.model.GdprResponse;
import com.valratra.cnbctv18.model.GdprResponseNode;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.PrefrenceHelper;
import com.valratra.cnbctv18.util.Utils;

import java.util.Timer;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set only by a successful response. It stays 0 when page_status is absent, and any value
     * other than 1 leads to the home page.
     */
    private int pageStatus;
    private String manufacturer = "";
    /**
     * Node from the last successful response, passed whole to GDPRActivity.
     */
    private GdprResponseNode gdprResponseNode;
    private Timer timer;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor = null;
    private Handler handler;
    private String deviceId = "";
    private String gdprMainUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        // The same "appdata" file holds GDPR_STATUS, GDPR_GET_API, the first-call flag and the
        // first-open flag used below.
        pref = getSharedPreferences("appdata", MODE_PRIVATE);
        editor = pref.edit();
        manufacturer = Build.MANUFACTURER;
        PrefrenceHelper.putString(this, "device_manufacturer", manufacturer);
        // Always called here, so handler is non-null by the time onDestroy runs.
        callToHomePage();
    }

    /**
     * One shared instance, because removeCallbacks in onDestroy only removes the exact Runnable
     * that was posted.
     */
    Runnable runHome = new Runnable() {
        @Override
        public void run() {
            launchGDPRScreen();
        }
    };

    private void callToHomePage() {
        handler = new Handler();
        // A Handler built with no looper argument uses the current thread's looper, so runHome
        // runs on the main thread 3000 ms later.
        handler.postDelayed(runHome, 3000);
    }

    private void launchGDPRScreen() {

        // A missing GDPR_STATUS reads as 0, which goes straight to the home page.
        if (pref != null && pref.getInt("GDPR_STATUS", 0) == 1) {
            callGDPRPage();
        } else {
            loadHomePage();
        }
    }

    /**
     * Trace: offline goes home. On the first online launch the first-call flag is false, so the
     * request is made. On later launches the request repeats while GDPR_STATUS is 1 and
     * GDPR_ON_SUBMIT_STATUS is false. Once submit is true, it goes home.
     */
    private void callGDPRPage() {

        if (Utils.getInstance().isOnline(this)) {
            if (pref != null && !pref.getBoolean(getResources().getString(R.string.isGdpr_call_first_time), false)) {
                if (pref != null && pref.getString("GDPR_GET_API", "") == null || pref.getString("GDPR_GET_API", "").isEmpty()) {
                    // Seeds the endpoint only when none is stored, so a value saved earlier is
                    // kept.
                    editor.putString("GDPR_GET_API", "https://www.newsapp.example/appapi/get_gdpr/?").apply();
                }
                // Saved before the request, so the next launch takes the second branch even if
                // this one is still running.
                editor.putBoolean(getResources().getString(R.string.isGdpr_call_first_time), true).apply();
                if (pref.getString("GDPR_GET_API", "") != null && !pref.getString("GDPR_GET_API", "").isEmpty()) {
                    gdprMainUrl = pref.getString("GDPR_GET_API", "") + "device_id=" + " " + "&device_type=" + "android";

                    if (gdprMainUrl != null && !gdprMainUrl.isEmpty()) {
                        try {
                            getGDPRInformationAPICall(gdprMainUrl);
                        } catch (Exception e) {
                            // Clears the flag again, so a launch that failed synchronously retries
                            // the first branch next time.
                            editor.putBoolean(getResources().getString(R.string.isGdpr_call_first_time), false).apply();
                            e.printStackTrace();
                        }
                    } else {
                        loadHomePage();
                    }
                } else {
                    loadHomePage();
                }
            } else if (pref.getInt("GDPR_STATUS", 0) == 1 && !pref.getBoolean("GDPR_ON_SUBMIT_STATUS", false)) {
                if (pref.getString("GDPR_GET_API", "") != null && !pref.getString("GDPR_GET_API", "").isEmpty()) {
                    gdprMainUrl = pref.getString("GDPR_GET_API", "") + "device_id=" + " " + "&device_type=" + "android";

                    if (gdprMainUrl != null && !gdprMainUrl.isEmpty()) {
                        try {
                            getGDPRInformationAPICall(gdprMainUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadHomePage();
                    }
                } else {
                    loadHomePage();
                }
            } else {
                loadHomePage();
            }
        } else {
            loadHomePage();
        }

    }

    private void getGDPRInformationAPICall(String url) {
        // Returns without starting any activity. Both callers only pass a non-empty URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ApiRequestResponse api = new ApiRequestResponse();
        OnResponseReceiveEvent event = new OnResponseReceiveEvent() {
            @Override
            public void getSuccess(Object object) {
                // Casts on the assumption that getGDPRdata hands back a GdprResponse.
                GdprResponse gdprResponse = (GdprResponse) object;
                if (gdprResponse != null && gdprResponse.getNode() != null) {
                    gdprResponseNode = gdprResponse.getNode();
                    if (gdprResponseNode.getPage_status() != null) {
                        pageStatus = gdprResponseNode.getPage_status();
                    }
                    /*
                    pageStatus = 1 opens the GDPR screen, any other value opens the home page
                    */
                    if (pageStatus == 1) {
                            Intent intent = new Intent(SplashActivity.this, GDPRActivity.class);
                            // This putExtra overload needs the node type to be Parcelable or
                            // Serializable.
                            intent.putExtra("gdpr_data", gdprResponseNode);
                            intent.putExtra("device_id", " ");
                            startActivity(intent);
                            finish();

                    } else {
                        loadHomePage();
                    }
                } else {
                    // On this path and in getFailure a toast is shown and the home page opens, as
                    // when no consent is needed.
                    if (gdprResponse != null && gdprResponse.getMsg() != null) {
                        // Shows the server's message when one came back. Otherwise it shows the
                        // generic error text.
                        Toast.makeText(getApplicationContext(), gdprResponse.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_unknown_error), Toast.LENGTH_SHORT).show();
                    }
                    loadHomePage();
                }
            }

            @Override
            public Object getFailure() {

                // Returns null after showing the toast and going home.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_unknown_error), Toast.LENGTH_SHORT).show();
                loadHomePage();
                return null;
            }
        };
        try {
            // Exceptions thrown while starting the request go home, just as a reported failure
            // does.
            api.getGDPRdata(event, url);
        } catch (Exception e) {
            loadHomePage();
        }
    }

    private void loadHomePage() {
        // Shared exit used by every fallback.
        Intent intent = new Intent(SplashActivity.this, BaseActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The wait is dropped when the splash goes (back, or recreation, which posts it anew).
        handler.removeCallbacks(runHome);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes first_open_boolean only the first time. Later resumes find it true and skip the
        // write.
        if (pref != null && editor != null && !pref.getBoolean(getResources().getString(R.string.first_open_boolean), false)) {
            editor.putBoolean(getResources().getString(R.string.first_open_boolean), true).apply();
        }
    }

}
