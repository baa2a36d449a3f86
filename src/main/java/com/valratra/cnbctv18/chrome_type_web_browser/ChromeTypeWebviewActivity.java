/*
 * Shows one web page inside the app: the URL arrives as the EXTRA_URL string extra of the
 * launching intent, which WebviewFallback supplies. The URL is used as the screen title and loaded
 * into a WebView with JavaScript turned on.
 */
package com.valratra.cnbctv18.chrome_type_web_browser;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.valratra.cnbctv18.R;

public class ChromeTypeWebviewActivity extends AppCompatActivity {

    /** Key for the URL to be loaded in this WebView. */
    public static final String EXTRA_URL = "extra.url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chrome_type_webview_layout);

        String url = getIntent().getStringExtra(EXTRA_URL);

        WebView webView = findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        setTitle(url);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here, so every selection, including the enabled Up button, goes to
        // the superclass.
        switch (item.getItemId()) {

        }

        return super.onOptionsItemSelected(item);
    }
}
