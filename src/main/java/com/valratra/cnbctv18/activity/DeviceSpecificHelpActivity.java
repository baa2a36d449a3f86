/*
 * Full-screen WebView page that loads a URL passed in the "url" extra and keeps later navigation
 * inside the same WebView. Two flags, loadingFinished and redirect, are shared between the
 * activity and its WebViewClient. shouldOverrideUrlLoading marks a redirect when a link fires
 * before a page has finished, and onPageFinished clears that mark. The status bar is painted black
 * on Lollipop and later.
 */
package com.valratra.cnbctv18.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valratra.cnbctv18.R;

public class DeviceSpecificHelpActivity extends AppCompatActivity {


    /**
     * Boxed Booleans; the constructor sets both to false so the client's unboxing never meets
     * null.
     */
    private Boolean loadingFinished;
    private Boolean redirect;
    private String url=null;
    private WebView webView;
    private ImageView backArrow;

    public DeviceSpecificHelpActivity() {
        this.redirect = false;
        this.loadingFinished = false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_specific_help);
        backArrow = findViewById(R.id.back_arrow);
        this.webView = (WebView) this.findViewById(R.id.webview_faq);
        this.setActionBar();
        this.getIntentValues();

        // Without the extra, url stays null and the WebView is left blank.
        if (this.url!= null) {
            this.loadHtmlPage(url);
        }

        Window window = getWindow();
        // Drawing system bar backgrounds with translucency cleared lets setStatusBarColor take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));
        }

    }

    private void getIntentValues() {
        if(getIntent()!=null&&getIntent().hasExtra("url")) {
            this.url=getIntent().getStringExtra("url");
        }
    }




    private void loadHtmlPage(String pageUrl) {
        this.webView.loadUrl(pageUrl);
        this.webView.setWebViewClient(new BrowserWebView());

    }



    private class BrowserWebView extends WebViewClient {
        @Override
        public void onPageFinished(final WebView view, String url) {
            try{
                if (url.contains("fake://")) {
                    url = url.replace("fake://", "");
                }
                // Marks the load complete unless this finish follows a redirect. In that case the
                // next branch clears redirect instead. Example: redirect true leaves
                // loadingFinished as it was and resets redirect to false, so the following finish
                // counts.
                if (!redirect) {
                    loadingFinished = true;
                }
                if (!loadingFinished || redirect) {
                    redirect = false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            try{
                if (url.contains("fake://")) {
                    url = url.replace("fake://", "");
                }
                // A link that fires before any page has finished is treated as a redirect.
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = true;
                // Loading the URL in this view and returning true keeps navigation inside the app
                // instead of passing it to another app.
                view.loadUrl(url);
            } catch (Exception e){
                e.printStackTrace();
                // If anything throws, returning false lets the WebView handle the URL itself.
                return false;
            }
            return true;
        }
    }

    private void setActionBar() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
