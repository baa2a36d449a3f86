/*
 * Shows a list of suggested articles in a RecyclerView, binding each CategoryArticleModel to a row
 * inflated from suggested_list_item. The adapter keeps the list reference it is given, so addItem,
 * addItems and removeItem change the caller's list in place. Each of them then notifies
 * RecyclerView of the exact slot that changed. onBindViewHolder fills in the title, read time,
 * image and a content-type badge for each row. A tap on a row goes to the registered click
 * listener with its position, the item and the whole list, but only while the device is online.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BaseListingDataModel;
import com.valratra.cnbctv18.model.CategoryArticleModel;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ArticleSuggestedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static public int sMarginForImg = 2;
    static public int sCornerForImg = 8;
    private BaseListingDataModel homeDataEntity;
    private List<CategoryArticleModel> mDataSet;
    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    private OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener;
    private Context mContext;
    private String type;

    /**
     * Stores the given list itself, not a copy. It must not be null, because getItemCount and
     * onBindViewHolder use it directly.
     */
    public ArticleSuggestedAdapter(Context context, List<CategoryArticleModel> categoryArticleModels) {
        this.mContext = context;
        this.mDataSet = categoryArticleModels;

    }

    /**
     * Inserts one item and notifies only that slot, so RecyclerView animates the insertion instead
     * of rebinding every row. The position must lie between 0 and the current size, or List.add
     * throws.
     */
    public void addItem(int position, final CategoryArticleModel data) {
        mDataSet.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Each item goes to index i, so the batch ends up at the top of the list in its given order;
     * for example, adding [A, B] to [X] gives [A, B, X].
     */
    public void addItems(ArrayList<CategoryArticleModel> data) {

        for (int i = 0; i < data.size(); i++) {

            CategoryArticleModel homeContent = data.get(i);
            addItem(i, homeContent);

        }
    }

    /**
     * Returns the size of the list; both branches give the same value.
     */
    @Override
    public int getItemCount() {
        if (mDataSet.size() == 0) {
            return 0;
        } else {
            return mDataSet.size();
        }
    }

    public final OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return mOnRecyclerItemClickListener;
    }

    public final OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return mOnRecyclerItemLongClickListener;
    }


    /**
     * onCreateViewHolder only builds PhotoViewHolder, which is why the holder can be cast here
     * without a type check.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null)
            return;

        PhotoViewHolder mholder = (PhotoViewHolder) holder;
        final CategoryArticleModel data = mDataSet.get(position);

        // The read time gets " read" appended, so a value of "3 min" shows as "3 min read". With
        // no value, the whole time row is removed from the layout.
        if (data.getPost_time() != null && !TextUtils.isEmpty(data.getPost_time())) {
            mholder.timeLayout.setVisibility(View.VISIBLE);
            mholder.time_mins.setText(data.getPost_time() + " read");
        } else {
            mholder.timeLayout.setVisibility(View.GONE);
        }
        if (data.getPost_title() != null && !TextUtils.isEmpty(data.getPost_title())) {
            mholder.title.setText(Html.fromHtml(data.getPost_title()));
        }
        if (data.getPost_excerpt() != null && !TextUtils.isEmpty(data.getPost_excerpt())) {
            mholder.post_desc.setText(Html.fromHtml(data.getPost_excerpt()));
        }
        mholder.post_desc.setVisibility(View.GONE);

        // Glide downloads the image URL into the row and shows the placeholder while it loads.
        if (!TextUtils.isEmpty(data.getPost_image())) {
            mholder.post_img.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(data.getPost_image())
                    .placeholder(R.drawable.defaultplaceholder_home)
                    .into(mholder.post_img);
        } else {
            // Loading the placeholder drawable through Glide also replaces any image a recycled
            // row was still showing from an earlier item.
            Glide.with(mContext).load(R.drawable.defaultplaceholder_home).into(mholder.post_img);
        }
         // contentIcon is null when the inflated layout has no view with that id, so every branch
         // checks it before use.
         if (data.getPost_content_type() != null && !TextUtils.isEmpty(data.getPost_content_type()) && mholder.contentIcon != null) {
            // The type is compared without regard to case. "photogallery" gets the photo badge,
            // "video" or "show" get the play badge, and any other type hides the badge.
            if (data.getPost_content_type().equalsIgnoreCase("photogallery")) {
                mholder.contentIcon.setVisibility(View.VISIBLE);
                mholder.contentIcon.setImageResource(R.drawable.ic_photo_icon);

            } else if (data.getPost_content_type().equalsIgnoreCase("video") || data.getPost_content_type().equalsIgnoreCase("show")) {
                mholder.contentIcon.setVisibility(View.VISIBLE);
                mholder.contentIcon.setImageResource(R.drawable.ic_video_play);
            } else {
                mholder.contentIcon.setVisibility(View.GONE);
            }
        } else if (mholder.contentIcon != null) {
            mholder.contentIcon.setVisibility(View.GONE);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate((R.layout.suggested_list_item), viewGroup, false);
        return new PhotoViewHolder(v);

    }

    /**
     * Finds the entity with indexOf, which relies on the model's equals, and removes it only when
     * it is present. An entity not in the list leaves everything unchanged, and any exception
     * raised while searching or removing is swallowed.
     */
    public void removeItem(final IBaseEntity baseEntity) {
        try {
            int listSize = mDataSet.size();
            int index = mDataSet.indexOf(baseEntity);

            if (index > -1) {
                if (index < listSize) {
                    mDataSet.remove(index);
                    notifyItemRemoved(index);
                }
            }
        } catch (Exception e) {/*If anything goes wrong while checking for objects, don't crash.*/}
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }


    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener onRecyclerItemLongClickListener) {
        mOnRecyclerItemLongClickListener = onRecyclerItemLongClickListener;
    }


    /**
     * Receives the adapter, the tapped view, the adapter position, an id that this adapter always
     * passes as 0, the tapped item and the whole backing list.
     */
    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(ArticleSuggestedAdapter adapter, View v, int pos, long id, CategoryArticleModel data, List<CategoryArticleModel> datalist);
    }

    public interface OnRecyclerItemLongClickListener {
        void onRecyclerItemLongClick(ArticleSuggestedAdapter adapter, View v, int pos, long id);
    }


    /**
     * Binds the video row views and forwards taps to the click listener the same way
     * PhotoViewHolder does, but without the connectivity check.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView video_post_img;
        private ImageView video_logo;
        private ImageView circular_live_img;
        private ImageView video_clock_img;
        private TextView market_updates;
        private TextView video_title;
        private TextView video_category;
        private TextView video_status;
        private TextView section_header;
        private TextView video_time_mins;

        public VideoViewHolder(View itemView) {
            super(itemView);
            video_post_img = (ImageView) itemView.findViewById(R.id.video_post_img);
            video_logo = (ImageView) itemView.findViewById(R.id.video_logo);
            circular_live_img = (ImageView) itemView.findViewById(R.id.circular_live_img);
            video_clock_img = (ImageView) itemView.findViewById(R.id.video_clock_img);

            video_title = (TextView) itemView.findViewById(R.id.video_title);
            video_status = (TextView) itemView.findViewById(R.id.video_status);
            market_updates = (TextView) itemView.findViewById(R.id.market_updates);
            video_category = (TextView) itemView.findViewById(R.id.video_category);
            section_header = (TextView) itemView.findViewById(R.id.section_header);
            video_time_mins = (TextView) itemView.findViewById(R.id.video_time_mins);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnRecyclerItemClickListener() != null) {
                        // getAdapterPosition returns NO_POSITION while the item is being removed
                        // or the adapter has pending changes, so such taps are ignored.
                        final int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            if (mDataSet.get(pos) instanceof CategoryArticleModel) {
                                getOnRecyclerItemClickListener().onRecyclerItemClick(ArticleSuggestedAdapter.this, v, pos, 0, mDataSet.get(pos), mDataSet);
                            }
                        }
                    }

                }
            });

        }


    }

    /**
     * Holds the views of one suggested row; the time row, clock icon, badge and description are
     * all looked up in the same inflated layout.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView post_img;
        private ImageView clock_img;
        private ImageView contentIcon;
        private TextView title;
        private TextView post_desc;
        private TextView time_mins;
        private LinearLayout timeLayout;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            post_img = (ImageView) itemView.findViewById(R.id.horizontal_img);
            clock_img = (ImageView) itemView.findViewById(R.id.video_clock_img);
            time_mins = (TextView) itemView.findViewById(R.id.video_time_mins);
            title = (TextView) itemView.findViewById(R.id.video_title);
            post_desc = (TextView) itemView.findViewById(R.id.post_desc);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.time_layout);
            contentIcon = (ImageView) itemView.findViewById(R.id.contentIcon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnRecyclerItemClickListener() != null) {
                        final int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            if (mDataSet.get(pos) instanceof CategoryArticleModel) {

                                // When offline, the listener is not called and a long toast with
                                // the alert_internet string is shown instead.
                                if (Utils.getInstance().isOnline(mContext)) {
                                    getOnRecyclerItemClickListener().onRecyclerItemClick(ArticleSuggestedAdapter.this, v, pos, 0, mDataSet.get(pos), mDataSet);
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_internet), Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    }

                }
            });
        }


    }

}
