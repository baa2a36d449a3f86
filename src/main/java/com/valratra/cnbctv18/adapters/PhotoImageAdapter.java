/*
 * Backs a ViewPager with one page per ImageModel, inflating photo_pager_item and sizing its image
 * to the full screen width and height, which are cached in static fields shared by every instance.
 * Glide loads each image with the same drawable as placeholder, error and fallback image. A tap
 * reports the page index to PhotoClickListener. instantiateItem adds each page to the container,
 * and destroyItem removes it again.
 */
package com.valratra.cnbctv18.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.interfaces.PhotoClickListener;
import com.valratra.cnbctv18.model.ImageModel;

import java.util.List;

public class PhotoImageAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImageModel> imagesList;
    private PhotoClickListener photoClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Static, so once one instance measures the screen, every later instance reuses the size.
     */
    private static int mHEIGHT;
    private static int mWIDTH;
    private Activity activity;

    public float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    // caches the full screen size as the pager image size
    public void getAspectHeight(Context context, float pixel) {
        // Without an activity nothing is measured, and the static sizes keep their earlier values.
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = context.getResources().getDisplayMetrics().density;
            mHEIGHT = outMetrics.heightPixels;
            mWIDTH = outMetrics.widthPixels;
        }
    }

    public PhotoImageAdapter(Activity activity, Context context , List<ImageModel> imagesList,PhotoClickListener photoClickListener) {
        mContext = context;
        this.imagesList = imagesList;
        this.photoClickListener = photoClickListener;
        this.activity=activity;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Page count is the list size; an empty list gives no pages.
        return imagesList.size() == 0 ? 0 : imagesList.size() ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated root view, so this identity check needs the layout root
        // to be a RelativeLayout or the cast throws.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.photo_pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.photo_viewpager_img);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.loading_bar);

        if(null!=imageView) {
            // The screen is measured again only while either cached size is not yet positive.
            if (mHEIGHT == 0 || !(mHEIGHT > 0) || mWIDTH == 0 || !(mWIDTH > 0))
                getAspectHeight(mContext, 0);

            imageView.getLayoutParams().height = mHEIGHT;
            imageView.getLayoutParams().width = mWIDTH;

            imageView.requestLayout();
        }


        Glide.with(mContext).load(imagesList.get(position).getPost_image())
                .dontAnimate()
                .placeholder(R.drawable.defaultplaceholder)
                .error(R.drawable.defaultplaceholder)
                .fallback(R.drawable.defaultplaceholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        // The click reports the position captured when the page was created.
        if(null!=photoClickListener) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoClickListener.loadPhotosEvent(position);
                }
            });
        }
        // The page must be added to the container before it is returned, or the pager shows
        // nothing.
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem added.
        container.removeView((RelativeLayout) object);
    }
}
