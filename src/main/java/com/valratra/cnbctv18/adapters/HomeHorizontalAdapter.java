/*
 * Shows a horizontal carousel of listing items, using one of two card layouts for the whole list
 * according to the type string given at construction. One is a photo card with a rounded image and
 * a time line; the other is a video card with a category and a time line. getItemViewType maps the
 * type to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it from the item at that position, hiding parts whose fields are empty. The list passed in is
 * kept without copying, so addItem, addItems and removeItem change the caller's list and tell
 * RecyclerView which positions changed. Clicks on either card go to one registered listener along
 * with the item.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class HomeHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items shown, held by reference from the caller; every view type reads the entry at the bound
     * position.
     */
    private List<BaseListingDataModel> mDataSet;
    private Context mContext;
    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    private OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener;
    private BaseListingDataModel homeDataEntity;
    /**
     * Carousel kind that fixes the view type of every row; null, empty or any unrecognised value
     * yields view type 0.
     */
    private String type = null;
    private static final int ENTITY_PHOTO = 1;
    private static final int ENTITY_VIDEO = 2;
    /**
     * Corner radius and margin passed to the photo card's RoundedCornersTransformation. Being
     * public static, a change affects all instances from their next bind.
     */
    public static int sCornerForImg = 0;
    public static int sMarginForImg = 2;

    public HomeHorizontalAdapter(Context context, List<BaseListingDataModel> myDataSet, String type) {
        this.mContext = context;
        mDataSet = myDataSet;
        this.type = type;
    }

    /**
     * Inserts at the given index and shifts later items right. The index must be from 0 to the
     * current size, or List.add throws.
     */
    public void addItem(int position, BaseListingDataModel data) {
        mDataSet.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Inserts each new item at its own index counting from 0. With existing items [A, B] and new
     * items [X, Y], adding X at 0 gives [X, A, B] and Y at 1 gives [X, Y, A, B]. The batch keeps
     * its order and lands ahead of the old items, with one insert notification per item.
     */
    public void addItems(ArrayList<BaseListingDataModel> data) {
        for (int i = 0; i < data.size(); i++) {
            addItem(i, data.get(i));
        }
    }

    @Override
    public int getItemCount() {
        if (mDataSet.size() == 0)
            return 0;
        else {
            return mDataSet.size();
        }
    }


    @Override
    public int getItemViewType(int position) {

        // The type is compared case-insensitively. "photogallery" or "photo" gives 1 and "video"
        // or "show" gives 2 for every position (the carousel kinds CommonAdapter passes in); any
        // other type gives 0.
        if (type != null && !TextUtils.isEmpty(type) && (type.equalsIgnoreCase("photogallery") || type.equalsIgnoreCase("photo"))) {
            return ENTITY_PHOTO;
        } else if (type != null && !TextUtils.isEmpty(type) && (type.equalsIgnoreCase("video") || type.equalsIgnoreCase("show"))) {
            return ENTITY_VIDEO;
        }


        return 0;
    }

    public final OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return mOnRecyclerItemClickListener;
    }

    public final OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return mOnRecyclerItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;
        // Switches on the holder's view type, which is the value getItemViewType returned when
        // this holder was created.
        switch (holder.getItemViewType()) {
            case ENTITY_PHOTO:
                PhotoViewHolder h = (PhotoViewHolder) holder;
                BaseListingDataModel photoGalleryData = mDataSet.get(position);
                // The time line shows the post time followed by " watch". With no time it becomes
                // INVISIBLE rather than GONE, so it keeps its space in the card layout.
                if (photoGalleryData.getPost_time() != null && !TextUtils
                        .isEmpty(photoGalleryData.getPost_time())) {
                    h.timeLayout.setVisibility(View.VISIBLE);
                    h.video_time_mins.setText(photoGalleryData.getPost_time() + " " + "watch");
                } else {
                    h.timeLayout.setVisibility(View.INVISIBLE);
                }
                // The title is parsed as HTML so markup and entities in the feed render as text.
                // With no title, the view keeps whatever text it already held.
                if (photoGalleryData.getPost_title() != null && !TextUtils
                        .isEmpty(photoGalleryData.getPost_title())) {
                    h.video_title.setText(Html.fromHtml(photoGalleryData.getPost_title()));
                }
                // An empty image URL loads just the placeholder. Otherwise the placeholder shows
                // until the rounded image arrives.
                if (!TextUtils.isEmpty(photoGalleryData.getPost_image())) {
                    h.photo_post_img.setVisibility(View.VISIBLE);


                    Glide.with(mContext)
                            .load(photoGalleryData.getPost_image())
                            .transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg))
                            .placeholder(R.drawable.defaultplaceholder_home)
                            .into(h.photo_post_img);
                } else {
                    // With no URL, the placeholder itself goes through the same rounded
                    // transformation, so its corners match those of a loaded image.
                    Glide.with(mContext).load(R.drawable.defaultplaceholder_home).transform(new RoundedCornersTransformation(sCornerForImg, sMarginForImg)).into(h.photo_post_img);
                }
                break;

            case ENTITY_VIDEO:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                BaseListingDataModel videoGalleryData = mDataSet.get(position);
                if (videoGalleryData.getPost_title() != null && !TextUtils
                        .isEmpty(videoGalleryData.getPost_title())) {
                    videoViewHolder.video_title.setText(Html.fromHtml(videoGalleryData.getPost_title()));
                }

                // Video images load without rounding. The placeholder shows while a URL loads, or
                // on its own when there is no URL.
                if (!TextUtils.isEmpty(videoGalleryData.getPost_image())) {
                    videoViewHolder.video_post_img.setVisibility(View.VISIBLE);


                    Glide.with(mContext)
                            .load(videoGalleryData.getPost_image())
                            .placeholder(R.drawable.defaultplaceholder_home)
                            .into(videoViewHolder.video_post_img);


                } else {
                    Glide.with(mContext).load(R.drawable.defaultplaceholder_home).into(videoViewHolder.video_post_img);
                }
                // The four branches cover every mix of category and time. Both present shows
                // category, divider and time; time alone hides category and divider; category
                // alone hides divider and time; neither hides the whole time row. Each branch sets
                // all four views, so a recycled holder never keeps visibility from an earlier
                // item.
                if (videoGalleryData.getCategory_name() != null && !TextUtils
                        .isEmpty(videoGalleryData.getCategory_name()) && videoGalleryData.getPost_time() != null && !TextUtils
                        .isEmpty(videoGalleryData.getPost_time())) {

                    videoViewHolder.timeMainLayout.setVisibility(View.VISIBLE);
                    videoViewHolder.video_category.setVisibility(View.VISIBLE);
                    videoViewHolder.dividerLine.setVisibility(View.VISIBLE);
                    videoViewHolder.timeDetailLayout.setVisibility(View.VISIBLE);
                    videoViewHolder.video_time_mins.setText(videoGalleryData.getPost_time() + " " + "watch");
                    videoViewHolder.video_category.setText(Html.fromHtml(videoGalleryData.getCategory_name()));

                } else if ((videoGalleryData.getCategory_name() == null || TextUtils
                        .isEmpty(videoGalleryData.getCategory_name()))
                        && (videoGalleryData.getPost_time() != null && !TextUtils
                        .isEmpty(videoGalleryData.getPost_time()))) {

                    videoViewHolder.timeMainLayout.setVisibility(View.VISIBLE);
                    videoViewHolder.video_category.setVisibility(View.GONE);
                    videoViewHolder.dividerLine.setVisibility(View.GONE);
                    videoViewHolder.timeDetailLayout.setVisibility(View.VISIBLE);
                    videoViewHolder.video_time_mins.setText(videoGalleryData.getPost_time() + " " + "watch");

                } else if ((videoGalleryData.getCategory_name() != null && !TextUtils
                        .isEmpty(videoGalleryData.getCategory_name()))
                        && (videoGalleryData.getPost_time() == null || TextUtils
                        .isEmpty(videoGalleryData.getPost_time()))) {

                    videoViewHolder.timeMainLayout.setVisibility(View.VISIBLE);
                    videoViewHolder.video_category.setVisibility(View.VISIBLE);
                    videoViewHolder.dividerLine.setVisibility(View.GONE);
                    videoViewHolder.timeDetailLayout.setVisibility(View.GONE);
                    videoViewHolder.video_category.setText(Html.fromHtml(videoGalleryData.getCategory_name()));
                } else {
                    videoViewHolder.timeMainLayout.setVisibility(View.GONE);
                    videoViewHolder.video_category.setVisibility(View.INVISIBLE);
                    videoViewHolder.dividerLine.setVisibility(View.INVISIBLE);
                    videoViewHolder.timeDetailLayout.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                //do nothing
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Only view types 1 and 2 produce a holder and type 0 returns null, so the adapter depends
        // on a photo or video type whenever the list has items.
        switch (viewType) {
            case ENTITY_PHOTO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_item, parent, false);
                PhotoViewHolder photoViewHolder = new PhotoViewHolder(v);
                return photoViewHolder;
            case ENTITY_VIDEO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_video_list_item_new, parent, false);
                VideoViewHolder videoViewHolder = new VideoViewHolder(v);
                return videoViewHolder;
            default:
                return null;
        }
    }


    /**
     * Finds the item with equals and removes its first occurrence. An item not in the list gives
     * -1 and nothing changes, and any exception is logged rather than thrown.
     */
    public void removeItem(IBaseEntity item) {
        try {
            int position = mDataSet.indexOf(item);
            Log.e("VXXXXXX", "VVVVV----position----" + position);
            Log.e("VXXXXXX", "VVVVV---mDataset.Size-----" + mDataSet.size());
            if (position > -1 && position < mDataSet.size()) {
                Log.e("VXXXXXX", "VVVVV----IFFFFFFFF----");
                mDataSet.remove(position);
                // notifyItemRemoved lets RecyclerView remove this one row and shift later
                // positions without rebinding the whole list.
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
            Log.e("VXXXXXX", "VVVVV----error----" + e.getMessage());
        }
    }


    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener onRecyclerItemLongClickListenerr) {
        this.mOnRecyclerItemLongClickListener = onRecyclerItemLongClickListenerr;
    }

    /**
     * Receives the adapter, the clicked view, its position, an item id that this adapter always
     * passes as 0, and the item at that position.
     */
    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(HomeHorizontalAdapter adapter, View view, int position, long itemID, IBaseEntity entity);
    }

    public interface OnRecyclerItemLongClickListener {
        void onRecyclerItemLongClick(HomeHorizontalAdapter adapter, View view, int position, long itemID);
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo_post_img;
        private ImageView video_clock_img;
        private TextView video_time_mins;
        private RelativeLayout top_frame_layout;
        private TextView video_title;
        private LinearLayout timeLayout;

        public PhotoViewHolder(View v) {
            super(v);
            this.photo_post_img = (ImageView) v.findViewById(R.id.horizontal_img);
            this.video_clock_img = (ImageView) v.findViewById(R.id.video_clock_img);
            this.video_time_mins = (TextView) v.findViewById(R.id.video_time_mins);
            this.video_title = (TextView) v.findViewById(R.id.video_title);
            this.top_frame_layout = (RelativeLayout) v.findViewById(R.id.top_frame_layout);
            this.timeLayout = (LinearLayout) v.findViewById(R.id.time_layout);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A click is ignored while no listener is set. NO_POSITION (row being removed
                    // or awaiting layout) drops the click, and the instanceof check is false for a
                    // null entry, so null items are skipped too.
                    if (mOnRecyclerItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION
                                && mDataSet.get(position) instanceof BaseListingDataModel) {
                            mOnRecyclerItemClickListener.onRecyclerItemClick(HomeHorizontalAdapter.this, view, position, 0, mDataSet.get(position));
                        }
                    }
                }
            });
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView video_post_img;
        private ImageView video_clock_img;
        private TextView video_time_mins, section_title, video_category;
        private TextView video_title;
        private LinearLayout timeDetailLayout, timeMainLayout;
        private View dividerLine;

        public VideoViewHolder(View v) {
            super(v);
            this.video_post_img = (ImageView) v.findViewById(R.id.video_post_img);
            this.video_clock_img = (ImageView) v.findViewById(R.id.video_clock_img);
            this.video_title = (TextView) v.findViewById(R.id.video_title);
            this.video_category = (TextView) v.findViewById(R.id.video_category);
            this.video_time_mins = (TextView) v.findViewById(R.id.video_time_mins);
            this.timeDetailLayout = (LinearLayout) v.findViewById(R.id.time_mins_read_ll);
            this.dividerLine = v.findViewById(R.id.divider_vw);
            this.timeMainLayout = (LinearLayout) v.findViewById(R.id.time_layout);
            this.section_title = (TextView) v.findViewById(R.id.section_title);
            // The section label is set to "VIDEOS" once at creation, and binding never changes it.
            this.section_title.setText("VIDEOS");
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (mOnRecyclerItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION
                                && mDataSet.get(position) instanceof BaseListingDataModel) {
                            mOnRecyclerItemClickListener.onRecyclerItemClick(HomeHorizontalAdapter.this, view, position, 0, mDataSet.get(position));
                        }
                    }
                }
            });
        }
    }


}
