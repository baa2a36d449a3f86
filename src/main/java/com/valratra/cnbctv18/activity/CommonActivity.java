/*
 * Shows a titled page of HTML text. It reads a page name and URL from the launching intent and
 * sets the toolbar title to the name. When the URL is non-empty and the device is online, it
 * fetches a SettingModel from that URL and renders its data string into a TextView. The order in
 * onCreate matters: screenTxt and the intent values must be set before the fetch, because the
 * success callback writes into screenTxt.
 */
package com.valratra.cnbctv18.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.model.SettingModel;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.Utils;

public class CommonActivity extends AppCompatActivity {
    private String screenName;
    private Toolbar toolbar;
    private TextView screenTxt;
    private String pageUrl;

    private void getIntentValue() {
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent and leave its field null; a null or empty URL makes
            // onCreate skip the fetch.
            screenName = intent.getStringExtra("PageName");
            pageUrl = intent.getStringExtra("PageUrl");
        }
    }
    public void fetchSettingResponse(String url) {
        // When offline nothing is requested and the text stays as the layout defines it.
        if (Utils.getInstance().isOnline(this)) {

            ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
            apiRequestResponse.getSettingResponse(new OnResponseReceiveEvent<SettingModel>() {
                @Override
                public SettingModel getFailure() {
                    Log.e("VXXX", "------getFailure--------");
                    // A failure is only logged; the screen shows no error and keeps its current
                    // text.
                    return null;
                }

                @Override
                public void getSuccess(SettingModel settingModel) {
                    if (settingModel != null && settingModel.getData() != null) {
                       // Html.fromHtml turns the markup into styled text; a null model or null
                       // data leaves the text unchanged.
                       screenTxt.setText(Html.fromHtml(settingModel.getData()));
                    }

                }
            }, url);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common);
        screenTxt = (TextView) findViewById(R.id.screenTxt);
        getIntentValue();
        setUpActionbar();
        if (!TextUtils.isEmpty(pageUrl)) {
            fetchSettingResponse(pageUrl);
        }
    }
    public void setUpActionbar() {
        this.toolbar = (Toolbar) this.findViewById(R.id.article_toolbar);
        this.setSupportActionBar(this.toolbar);
        // getSupportActionBar is available here because setSupportActionBar was just called with
        // the toolbar.
        this.getSupportActionBar().setTitle(screenName);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationIcon(R.drawable.back_arrow_white);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.toolbar.setOverflowIcon(androidx.core.content.ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.dots));
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

}
