/*
 * Opens a URL, passed as an intent extra, in a WebView below a toolbar whose title comes from
 * another extra or defaults to "Browser". onCreate calls getIntentValue before initViews because
 * the toolbar title is read from the field that getIntentValue sets. When the screen was opened
 * from a notification, back starts BaseActivity in a fresh task before this screen closes.
 */
package com.valratra.cnbctv18.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.util.AppConstants;

public class InternalBrowser extends AppCompatActivity {

    private WebView webView;

    private Toolbar toolbar;

    private TextView toolbarText;

    private String title = "", webUrl;

    private Intent intent;

    /**
     * Set only from the "comingFromNotification" extra; it decides whether back opens the home
     * screen.
     */
    private boolean comingFromNotification = false;

    public void getIntentValue() {
        intent = getIntent();
        if (intent.hasExtra(AppConstants.MICROSITEURL)) {
            webUrl = intent.getExtras().getString(AppConstants.MICROSITEURL);
        }
        if (intent.hasExtra(AppConstants.MICROSITENAME)) {
            title = intent.getExtras().getString(AppConstants.MICROSITENAME);
        } else {
            title = "Browser";
        }
        if (intent.hasExtra("comingFromNotification")) {
            comingFromNotification = intent.getBooleanExtra("comingFromNotification", false);
        }
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.article_toolbar);
        if (!title.isEmpty()) {
            toolbar.setTitle(title);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.contact_webview);
    }

    @Override
    public void onBackPressed() {
        if (comingFromNotification) {
            Intent intent = new Intent(this, BaseActivity.class);
            intent.putExtra("comingFromNotification", true);
            // These three flags together clear the existing task, so BaseActivity becomes the only
            // screen in it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // finish runs in both cases, so this screen never stays on the back stack after back is
        // pressed.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internetbrowser);
        getIntentValue();

        initViews();

        // Without a URL the WebView stays blank, but the toolbar is still shown.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }
}
