/*
 * Binds a navigation drawer list where each row shows a title from one list and takes its "new"
 * badge, ad image and click payload from a second list of menu models read at the same index. The
 * two lists must therefore stay aligned. onCreateViewHolder inflates one row layout for every
 * position, and onBindViewHolder styles the row by its title. "Home" gets an icon and bold
 * highlighted text, "LIVE TV" swaps the row for an animated banner plus an optional ad image, and
 * every other title is plain white regular text. Clicks go to one registered listener, and a touch
 * on the ad image turns the next row click into one tagged with AppConstants.AD_ID.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.model.MenuNodeDataModel;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.Utils;

import java.util.List;

public class DrawerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row titles; its size alone sets the item count, and each entry is matched by index against
     * menuNodeDataModelList.
     */
    private List<String> mDataset;
    private Context mContext;
    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    private OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener;
    /**
     * Menu models read at the same position as mDataset. While binding, a null list hides the
     * badge and loads no ad image.
     */
    private List<MenuNodeDataModel> menuNodeDataModelList;


    public DrawerListAdapter(Context context, List<String> myDataSet, List<MenuNodeDataModel> menuNodeDataModelList) {
        this.mContext = context;
        this.mDataset = myDataSet;
        this.menuNodeDataModelList = menuNodeDataModelList;
    }

    @Override
    public int getItemCount() {
        // Counts titles only, so wherever menuNodeDataModelList is indexed it needs at least as
        // many entries as mDataset.
        return mDataset.size();
    }

    public final OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return mOnRecyclerItemClickListener;
    }

    public final OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return mOnRecyclerItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null)
            return;
        DrawerHolder drawerHolder = (DrawerHolder) holder;
        // Nothing is bound when the row layout has no title view.
        if (drawerHolder.mDrawerTitle != null) {
            drawerHolder.mDrawerTitle.setText(mDataset.get(position));
            // The "new" badge shows only when new_category equals 1. If the model or its flag is
            // null, the badge is hidden.
            if (menuNodeDataModelList != null && menuNodeDataModelList.get(position) != null
                    && menuNodeDataModelList.get(position).getNew_category() != null) {


                if (menuNodeDataModelList.get(position).getNew_category() == 1) {
                    drawerHolder.mNewImgIcon.setVisibility(View.VISIBLE);
                    drawerHolder.mNewImgIcon.setImageResource(R.drawable.ic_new_copy);

                } else {
                    drawerHolder.mNewImgIcon.setVisibility(View.GONE);
                }


            } else {
                drawerHolder.mNewImgIcon.setVisibility(View.GONE);
            }

            // Title matches ignore case, so "home" or "HOME" also take this branch. The Home
            // branch and the final branch both set the banner, ad image, item layout and icon
            // visibility plus text colour and font, so a recycled row drops what an earlier
            // binding left on those views.
            if (mDataset.get(position).equalsIgnoreCase("Home")) {
                drawerHolder.live_tv_ll.setVisibility(View.GONE);
                drawerHolder.img_gif.setVisibility(View.GONE);
                drawerHolder.pancakeItemLL.setVisibility(View.VISIBLE);
                drawerHolder.mIconImg.setVisibility(View.VISIBLE);
                drawerHolder.mIconImg.setImageResource(R.drawable.home_icon);
                drawerHolder.mDrawerTitle.setTextColor(mContext.getResources().getColor(R.color.pancake_selected_text));
                drawerHolder.mDrawerTitle.setTypeface(Utils.getInstance().getRobotoBoldFont(mContext));
            } else if (mDataset.get(position).equalsIgnoreCase("LIVE TV")) {
                drawerHolder.live_tv_ll.setVisibility(View.VISIBLE);
                drawerHolder.pancakeItemLL.setVisibility(View.GONE);


                if (menuNodeDataModelList != null && menuNodeDataModelList.get(position) != null
                        && menuNodeDataModelList.get(position).getAdimg() != null) {
                    Glide.with(mContext).load(menuNodeDataModelList.get(position).getAdimg()).into(drawerHolder.img_gif);
                    drawerHolder.img_gif.setVisibility(View.VISIBLE);
                }
            } else {
                drawerHolder.live_tv_ll.setVisibility(View.GONE);
                drawerHolder.img_gif.setVisibility(View.GONE);
                drawerHolder.pancakeItemLL.setVisibility(View.VISIBLE);
                drawerHolder.mIconImg.setVisibility(View.GONE);
                drawerHolder.mDrawerTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                drawerHolder.mDrawerTitle.setTypeface(Utils.getInstance().getRobotoRegularFont(mContext));
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, so viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_item, parent, false);
        DrawerHolder holder = new DrawerHolder(v);
        return holder;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener onRecyclerItemLongClickListenerr) {
        this.mOnRecyclerItemLongClickListener = onRecyclerItemLongClickListenerr;
    }

    /**
     * Receives the clicked row's position, an item id that is AppConstants.AD_ID for an ad click
     * and 0 otherwise, and that row's menu model.
     */
    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(DrawerListAdapter adapter, View view, int position, long itemID, MenuNodeDataModel menuNodeDataModel);
    }

    public interface OnRecyclerItemLongClickListener {
        void onRecyclerItemLongClick(DrawerListAdapter adapter, View view, int position, long itemID);
    }

    /**
     * Holds one row's views and a per-row adClicked flag that links the ad image's touch listener
     * to the row's click listener.
     */
    private class DrawerHolder extends RecyclerView.ViewHolder {
        private TextView mDrawerTitle;
        private View mDrawerDivider;
        private ImageView mIconImg;
        private LinearLayout pancakeItemLL;
        private ImageView live_tv_ll;
        private ImageView img_gif;
        private ImageView mNewImgIcon;
        /**
         * Set by any touch on img_gif and cleared after the next row click reports an ad click.
         */
        private boolean adClicked;


        public DrawerHolder(View v) {
            super(v);
            this.mDrawerTitle = (TextView) v.findViewById(R.id.drawer_title);
            this.mDrawerDivider = v.findViewById(R.id.nav_divider);
            this.mIconImg = (ImageView) v.findViewById(R.id.img_icon);
            this.pancakeItemLL = (LinearLayout) v.findViewById(R.id.pancake_item_layout);
            this.live_tv_ll = (ImageView) v.findViewById(R.id.live_tv_ll);
            this.mNewImgIcon = (ImageView) v.findViewById(R.id.new_img_icon);
            this.img_gif = (ImageView) v.findViewById(R.id.ad_gif);
            // The live banner animation is loaded once per holder rather than on every bind, since
            // the raw resource is the same for every LIVE TV row.
            Glide.with(mContext).load(R.raw.live_gif).into(live_tv_ll);
            // a touch on the ad image marks the following row click as an ad click
            img_gif.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    adClicked = true;
                    // Returning false does not consume the touch, so normal click handling goes on
                    // after the flag is set.
                    return false;
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // An ad click reports AppConstants.AD_ID as the item id and resets the flag,
                    // so the next plain click is reported with id 0.
                    if (adClicked) {
                        mOnRecyclerItemClickListener.onRecyclerItemClick(DrawerListAdapter.this, view, getAdapterPosition(), AppConstants.AD_ID, menuNodeDataModelList.get(getAdapterPosition()));
                        adClicked = false;
                    } else {
                        if (mOnRecyclerItemClickListener != null) {
                            int position = getAdapterPosition();
                            // NO_POSITION means the row is being removed or is waiting for a
                            // layout pass, so the click is dropped.
                            if (position != RecyclerView.NO_POSITION
                                    && mDataset.get(position) instanceof String) {
                                // Stores the chosen menu name in a static field before the
                                // listener runs; ad clicks leave it unchanged.
                                AppConstants.SELECTED_DRAWER_ITEM_NAME = menuNodeDataModelList.get(position).getName();
                                mOnRecyclerItemClickListener.onRecyclerItemClick(DrawerListAdapter.this, view, position, 0, menuNodeDataModelList.get(position));
                            }
                        }
                    }


                }
            });
        }
    }
}
