/*
 * Shows a consent screen built from a GdprResponseNode passed in the launching intent: a web page,
 * an optional checkbox and an optional submit button. setData reads the post URL from the
 * "appdata" preferences and fills a post map from the intent extras, then sets which views are
 * visible. On submit, the click handler checks the checkbox rule and connectivity before
 * postGDPRData saves a flag and sends the map through ApiRequestResponse. A reply whose message is
 * "OK" opens BaseActivity and closes this screen, while a failure only shows the connectivity
 * toast.
 */
package com.valratra.cnbctv18.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.model.GdprResponse;
import com.valratra.cnbctv18.model.GdprResponseNode;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.Utils;

import java.util.LinkedHashMap;

public class GDPRActivity extends AppCompatActivity {

    private ProgressBar gdprProgressBar;

    private GdprResponseNode gdprResponseNode;

    private RelativeLayout webviewRelativeLL;

    private LinearLayout checkBoxLL;

    private Button gdprSubmitBtn;

    private CheckBox acceptChkbox;

    private WebView gdprWebView;

    /**
     * Static, so the value is shared by every instance of this activity; setData fills it from the
     * "GDPR_POST_API" preference, and when it is empty postGDPRInformation sends nothing.
     */
    private static String GDPR_POST_URL;

    private String gdpr_key = "";

    /**
     * Request body in insertion order: device_id and device_type when a device id is present, then
     * key when the node has one.
     */
    private LinkedHashMap<String, String> postGdprMap;

    private String device_id = "";

    private SharedPreferences prefernce;

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    /**
     * Set to true just before posting, and set back to false on the submit paths that end without
     * a post.
     */
    private Boolean isGDPRPostCallExecuted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdpr_layout);
        gdprSubmitBtn = (Button) findViewById(R.id.gdpr_submit_btn);
        acceptChkbox = (CheckBox) findViewById(R.id.accept_chkbox);
        checkBoxLL = (LinearLayout) findViewById(R.id.chkbox_layout);
        gdprProgressBar = (ProgressBar) findViewById(R.id.gdpr_loading_bar);
        gdprWebView = (WebView) findViewById(R.id.gdpr_webview);
        webviewRelativeLL = (RelativeLayout) findViewById(R.id.webview_layout);
        pref = getSharedPreferences("appdata", Context.MODE_PRIVATE);
        if (pref != null) {
            editor = pref.edit();
        }
        // Must run after the views are looked up, because setData shows, hides and labels them.
        setData();
        gdprSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is required only when checkbox_status is 1; with any other status,
                // or with no node, submit posts straight away when online.
                if (gdprResponseNode != null && gdprResponseNode.getCheckbox_status() == 1) {
                    if (acceptChkbox.isChecked()) {
                        if (Utils.getInstance().isOnline(GDPRActivity.this)) {
                            postGDPRData();
                            // The return skips the reset below, so the flag stays true while the
                            // post is in flight.
                            return;
                        } else {
                            onError();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please accept.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Utils.getInstance().isOnline(GDPRActivity.this)) {
                        postGDPRData();
                        return;
                    } else {
                        onError();
                    }
                }
                // Reached only when the device is offline or the box is unchecked, so no post was
                // sent.
                isGDPRPostCallExecuted = false;
            }
        });
    }

    private class UriWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load followed links itself instead of handing them
            // to another app.
            return false;
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
            Log.e("TAG", "TRACKING---------error------" + error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the progress bar that setData shows before loading the page.
            gdprProgressBar.setVisibility(View.GONE);
        }
    }


    private void postGDPRData() {
        // The flag is written before the consent is posted; an "OK" reply then opens home.
        // apply() saves in the background.
        isGDPRPostCallExecuted = true;
        if (editor != null) {
            editor.putBoolean("GDPR_ON_SUBMIT_STATUS", isGDPRPostCallExecuted).apply();
        }
        postGDPRInformation(GDPR_POST_URL, postGdprMap);
    }

    private void postGDPRInformation(String postUrl, LinkedHashMap<String, String> gdprMap) {
        // With a null or empty URL nothing is posted and the user gets no message.
        if (!TextUtils.isEmpty(postUrl)) {
            ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
            apiRequestResponse.postGDPRdata(new OnResponseReceiveEvent() {
                @Override
                public void getSuccess(Object successObject) {
                    GdprResponse gdprResponse = (GdprResponse) successObject;
                    // Only a message equal to "OK", ignoring case, moves on; any other reply
                    // leaves the screen as it is, and the saved flag stays true.
                    if (gdprResponse != null && gdprResponse.getMsg() != null && !gdprResponse.getMsg().isEmpty() && gdprResponse.getMsg().equalsIgnoreCase("OK")) {
                        switchToHomeScreen();
                    }
                }

                @Override
                public Object getFailure() {
                    // A failed post shows the same connectivity toast as the offline case.
                    onError();
                    return null;
                }
            }, postUrl, gdprMap);
        }
    }

    private void setData() {
        prefernce = getSharedPreferences("appdata", Context.MODE_PRIVATE);
        if (prefernce.getString("GDPR_POST_API", "") != null) {
            GDPR_POST_URL = prefernce.getString("GDPR_POST_API", "");
        }
        if (getIntent() != null) {
            // The map is reused and cleared, so a repeated call does not keep entries from an
            // earlier intent.
            if (postGdprMap == null) {
                postGdprMap = new LinkedHashMap<>();
            } else {
                postGdprMap.clear();
            }
            if (getIntent() != null && getIntent().hasExtra("device_id")) {
                device_id = getIntent().getStringExtra("device_id");
                // device_type is added only together with a non-empty device id.
                if (device_id != null && !device_id.isEmpty()) {
                    postGdprMap.put("device_id", device_id);
                    postGdprMap.put("device_type", "android");
                }

            }
            if (getIntent().hasExtra("gdpr_data")) {
                gdprResponseNode = (GdprResponseNode) getIntent().getParcelableExtra("gdpr_data");
            }

            if (gdprResponseNode != null) {
                if (!TextUtils.isEmpty(gdprResponseNode.getKey())) {
                    gdpr_key = gdprResponseNode.getKey();
                    postGdprMap.put("key", gdprResponseNode.getKey());
                }
                if (!TextUtils.isEmpty(gdprResponseNode.getWeb_url())) {
                    gdprProgressBar.setVisibility(View.VISIBLE);
                    gdprWebView.setWebViewClient(new UriWebViewClient());
                    gdprWebView.loadUrl(gdprResponseNode.getWeb_url());
                }
                // A status of 0, or any value other than 1, hides the checkbox; 1 shows it only
                // when there is label text. The submit button below follows the same rule.
                if (gdprResponseNode.getCheckbox_status() == 0) {
                    checkBoxLL.setVisibility(View.GONE);
                } else if (gdprResponseNode.getCheckbox_status() == 1) {
                    if (!TextUtils.isEmpty(gdprResponseNode.getCheckbox_text())) {
                        acceptChkbox.setText(gdprResponseNode.getCheckbox_text());
                        checkBoxLL.setVisibility(View.VISIBLE);
                    } else {
                        checkBoxLL.setVisibility(View.GONE);
                    }
                } else {
                    checkBoxLL.setVisibility(View.GONE);
                }

                if (gdprResponseNode.getSubmit_status() == 0) {
                    gdprSubmitBtn.setVisibility(View.GONE);
                } else if (gdprResponseNode.getSubmit_status() == 1) {
                    if (!TextUtils.isEmpty(gdprResponseNode.getSubmit_text())) {
                        gdprSubmitBtn.setText(gdprResponseNode.getSubmit_text());
                        gdprSubmitBtn.setVisibility(View.VISIBLE);
                    } else {
                        gdprSubmitBtn.setVisibility(View.GONE);
                    }
                } else {
                    gdprSubmitBtn.setVisibility(View.GONE);
                }

            }
        }
    }

    private void switchToHomeScreen() {
        Intent baseIntent = new Intent(GDPRActivity.this, BaseActivity.class);
        startActivity(baseIntent);
        // finish removes the consent screen, so back from home does not return here.
        finish();
    }

    public void onError() {
        // Hides the progress bar in case the page was still loading when the error arrived.
        gdprProgressBar.setVisibility(View.GONE);
        Toast toast = Toast.makeText(getApplicationContext(), "" + getApplicationContext().getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT);
        toast.show();
    }
}
