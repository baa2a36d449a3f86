/*
 * Shows a URL from the intent in an in-app WebView with JavaScript on, and covers it with a
 * loading view until a page finishes. BrowserWebView keeps links inside the same WebView and hands
 * mailto links to a mail app through ACTION_SENDTO. It also tracks the loadingFinished and
 * redirect flags across its two callbacks. Back steps through page history first, then leaves,
 * starting BaseActivity in a new task when the launch came from a notification.
 */
package com.valratra.cnbctv18.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.util.AppConstants;

public class WebActivity extends AppCompatActivity {

    /**
     * These two flags are shared by the WebViewClient callbacks. redirect marks a link that was
     * followed before the first page finished.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;
    private WebView web = null;
    private View screener;
    private ImageView backimage;
    private boolean comingFromNotification = false;
    private TextView headerTitleTextview;
    private String title;

    private void setDefaultBehaviour() {

        findViewById(R.id.browserfunctionality_refresh);
        findViewById(R.id.browserfunctionality_header_myfp);
        findViewById(R.id.browserfunctionality_header_media);
        web = (WebView) findViewById(R.id.browserfunctionality_webview);
        backimage = (ImageView) findViewById(R.id.backarrowimage);

        // enable JavaScript
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);

        screener = findViewById(R.id.screener);

        headerTitleTextview = (TextView) findViewById(R.id.header_bar_Title_text);


        // getStringExtra returns null when "url" is absent, and calling equals on it throws.
        // onCreate catches that, so the setup steps after this one are skipped.
        if (!getIntent().getStringExtra("url").equals("")) {

            web.loadUrl(getIntent().getStringExtra("url"));

            // Once this client is set, link taps go through shouldOverrideUrlLoading instead of an
            // outside browser.
            web.setWebViewClient(new BrowserWebView());
            // Stays visible until onPageFinished hides it.
            screener.setVisibility(View.VISIBLE);
        }

        if (getIntent().hasExtra("comingFromNotification")) {
            comingFromNotification = getIntent().getBooleanExtra("comingFromNotification", false);
        }

        // The header shows the microsite name when one is given and is blank otherwise. Without
        // the extra, the layout's own text stays.
        if (getIntent().hasExtra(AppConstants.MICROSITENAME)) {
            title = getIntent().getStringExtra(AppConstants.MICROSITENAME);
            if (title != null && !title.isEmpty()) {
                headerTitleTextview.setText(title);
            } else {
                headerTitleTextview.setText("");
            }
        }
        backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Unlike TagListingActivity, super.onBackPressed is not called here. finish() runs on both
        // paths.
        if (comingFromNotification) {
            Intent intent = new Intent(this, BaseActivity.class);
            intent.putExtra("comingFromNotification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.browserfunctionality);
        try {
            // Any exception in setup is printed and ignored, and the activity stays open with
            // whatever was set before it.
            setDefaultBehaviour();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history before leaving. Every other key goes on to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    onBackPressed();
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private class BrowserWebView extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                if (url.contains("fake://")) {
                    url = url.replace("fake://", "");
                }
                // A load that did not come from a pre-finish redirect marks loading as done. A
                // redirected load only clears the redirect flag.
                if (!redirect) {
                    loadingFinished = true;
                }
                if (loadingFinished && !redirect) {
                    //HIDE LOADING IT HAS FINISHED
                } else {
                    redirect = false;
                }
                // The loading cover is hidden after every finished page, redirect or not.
                screener.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // to open mailto action intent in mail application
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (!url.contains("mailto:")) {
                    if (url.contains("fake://")) {
                        url = url.replace("fake://", "");
                    }
                    // A link followed before the first page finished counts as a redirect for
                    // onPageFinished.
                    if (!loadingFinished) {
                        redirect = true;
                    }
                    loadingFinished = true;
                    view.loadUrl(url);
                    return true;

                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // With no app to handle the mail intent, returning false lets the WebView
                        // handle the URL itself.
                        return false;
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
    }
}
