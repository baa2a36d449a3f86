/*
 * Full-screen photo gallery. It takes a parcelable list of images, a start position and optional
 * article metadata from the intent, then pages through the images in a ViewPager and keeps a
 * "current | total" counter in step. Each page shown, the first and every later selection, is
 * reported to AnalyticsTrack as a page view whose path ends in the one-based photo number, when
 * the metadata is present. The close icon finishes the activity.
 */
package com.valratra.cnbctv18.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.adapters.PhotoImageAdapter;
import com.valratra.cnbctv18.model.ImageModel;
import com.valratra.cnbctv18.util.AnalyticsTrack;

import java.util.List;

public class FullImageActivity extends AppCompatActivity {
    private ImageView close;
    private Activity activity;
    private ViewPager pager;
    private int currentPosition = 0;
    private List<ImageModel> images;
    private String article_title;
    private TextView totalCount;
    private String  article_id;
    private  String article_content_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        this.activity=this;
        if (getIntent().hasExtra("PHOTOS_LIST")) {
            this.images = getIntent().getParcelableArrayListExtra("PHOTOS_LIST");
        }
        if (getIntent().hasExtra("ARTICLE_TITLE")){
            article_title=getIntent().getStringExtra("ARTICLE_TITLE");
        }
        if (getIntent().hasExtra("ARTICLE_ID")){
            article_id=getIntent().getStringExtra("ARTICLE_ID");
        }
        if (getIntent().hasExtra("ARTICLE_CONTENT_TYPE")){
            article_content_type=getIntent().getStringExtra("ARTICLE_CONTENT_TYPE");
        }
        // Defaults to the first image when the extra is absent; the value is not checked against
        // the list size.
        this.currentPosition = getIntent().getIntExtra("SELECTED_POSITION",0);
        close = (ImageView) findViewById(R.id.images_close);
        totalCount=(TextView) findViewById(R.id.total_photo_count);

        // Without the list no adapter is set, the counter is not filled and only the close button
        // works.
        if (this.images!=null) {
            pager = (ViewPager) findViewById(R.id.full_photo_viewpager);
            PhotoImageAdapter mAdapter = new PhotoImageAdapter(this.activity,this,this.images,null);
            this.pager.setAdapter(mAdapter);
            this.pager.setCurrentItem(this.currentPosition);
            // Shown one-based: position 0 of 12 images reads "1 | 12".
            totalCount.setText((currentPosition + 1) + " | " + this.images.size());
            if(article_content_type!=null&&article_title!=null){
                // Example: type "photos", title "budget", id "7" at position 2 reports section
                // "photos/" and path "budget-7/3". Unlike the selection listener below, this first
                // report does not require article_id.
                AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(this, article_content_type + "/", article_title+"-"+article_id + "/" + (currentPosition + 1));
            }
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Stored so the counter and the reported path both use the newly selected
                    // page.
                    currentPosition=position;
                    totalCount.setText((currentPosition + 1) + " | " + images.size());
                    if(article_content_type!=null&&article_title!=null&&article_id!=null){
                        AnalyticsTrack.getInstance().analyticsSetPageViewNIntersitial(FullImageActivity.this, article_content_type + "/", article_title+"-"+article_id + "/" + (currentPosition + 1));
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // close is looked up whether or not images exist, so this listener is always attached.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
