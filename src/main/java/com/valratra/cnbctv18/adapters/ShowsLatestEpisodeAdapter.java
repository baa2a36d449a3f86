/*
 * Shows a list of BaseListingDataModel episodes, each as a thumbnail and a title. Binding fills
 * the title and uses Glide to load the item's post image over a default placeholder. Taps are
 * passed, with the tapped item, to an optional OnRecyclerItemClickListener. The holder's click
 * handler looks up the listener through getOnRecyclerItemClickListener at tap time, not when the
 * holder is created.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.model.BaseListingDataModel;

import java.util.List;

public class ShowsLatestEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //region Data members
    private Context mContext;
    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    private OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener;
    /**
     * Items in display order, kept by reference as passed in. After the list changes, this
     * adapter's notify methods must be called for the change to show.
     */
    private List<BaseListingDataModel> mDataSet;

    //endregion

    //region Constructors
    public ShowsLatestEpisodeAdapter(Context context, List<BaseListingDataModel> dataSet) {
        this.mContext = context;
        mDataSet = dataSet;
    }
    //endregion

    //region Overrides of RecyclerView.Adapter
    @Override
    public int getItemCount() {

        if (mDataSet.size() == 0)
            return 0;

        return mDataSet.size();
    }
    //endregion

    //region Public overrides of RecyclerView.Adapter
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_latest_episode_item, parent, false);
        return new LatestEpiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A null holder is ignored. Any other holder must be a LatestEpiViewHolder, the only type
        // onCreateViewHolder returns.
        if (viewHolder == null)
            return;
        LatestEpiViewHolder holder = (LatestEpiViewHolder) viewHolder;
        BaseListingDataModel item = mDataSet.get(position);
        // The title is set only when it is non-empty. An empty title leaves the text view showing
        // whatever it last held.
        if (item.getPost_title() != null && !TextUtils.isEmpty(item.getPost_title())) {
            holder.episode_title.setText(item.getPost_title());
        }
        // With an image URL, the view is made visible and Glide shows the placeholder until the
        // image loads. With no URL, the view's visibility and previous image are left unchanged.
        if (!TextUtils.isEmpty(item.getPost_image())) {
            holder.episode_img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getPost_image()).placeholder(R.drawable.defaultplaceholder_home).into(holder.episode_img);
        }
    }
    //endregion

    //region Public final interface methods

    public final OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return this.mOnRecyclerItemClickListener;
    }

    public final OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return this.mOnRecyclerItemLongClickListener;
    }

    /**
     * Because the holders read the listener when tapped, setting it after rows are on screen still
     * takes effect for them.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mOnRecyclerItemClickListener = listener;
    }

    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener listener) {
        mOnRecyclerItemLongClickListener = listener;
    }
    //endregion

    //region Other public interfaces

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(ShowsLatestEpisodeAdapter adapter, View view, int position, long rowId, BaseListingDataModel item);
    }

    public interface OnRecyclerItemLongClickListener {
        void onRecyclerItemLongClick(ShowsLatestEpisodeAdapter adapter, View view, int position, long rowId);
    }
    //endregion

    // region ViewHolder
    public class LatestEpiViewHolder extends RecyclerView.ViewHolder {
        //region Data members
        private ImageView episode_img;
        private TextView episode_title;
        //endregion


        public LatestEpiViewHolder(View itemView) {
            super(itemView);
            episode_img = (ImageView) itemView.findViewById(R.id.latest_episode_img);
            episode_title = (TextView) itemView.findViewById(R.id.latest_episode_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing without a listener, or when the holder has no adapter
                    // position, such as while its row is being removed.
                    if (getOnRecyclerItemClickListener() != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            // The item at the tapped position is passed along with a row id that
                            // is always 0L.
                            getOnRecyclerItemClickListener().onRecyclerItemClick(ShowsLatestEpisodeAdapter.this, v, pos, 0L, mDataSet.get(pos));
                        }
                    }
                }
            });
        }

    }
    //endregion
}
