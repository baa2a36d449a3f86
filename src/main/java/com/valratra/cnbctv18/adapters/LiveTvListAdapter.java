/*
 * Lists previous TV shows from a TvShowsListModel, reading every row from its previous-shows data
 * list on each call rather than keeping a copy. Each row shows the show's time, name and thumbnail
 * in the same item layout the live show list uses, with the slug text left blank. A row click
 * passes that show's api_url and row position to the LiveShowsInteractiveListener.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.interfaces.LiveShowsInteractiveListener;
import com.valratra.cnbctv18.model.TvShowsListModel;

public class LiveTvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LiveShowsInteractiveListener liveShowsInteractiveListener;
    private TvShowsListModel tvShowsListModelList;

    public LiveTvListAdapter(Context context, TvShowsListModel tvShowsListModelList, LiveShowsInteractiveListener liveShowsInteractiveListener) {
        this.tvShowsListModelList = tvShowsListModelList;
        this.context = context;
        this.liveShowsInteractiveListener = liveShowsInteractiveListener;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the previous-shows data list, fetched through the model
        // each time.
        return tvShowsListModelList.getPrevious_showsModel().getData().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tv_list_item, parent, false);
        return new LiveTvHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveTvHolder h = (LiveTvHolder) holder;

        // Time and name are set on every bind, whatever their values.
        h.tvTime.setText(tvShowsListModelList.getPrevious_showsModel().getData().get(position).getShow_time());
        h.tvName.setText(tvShowsListModelList.getPrevious_showsModel().getData().get(position).getShow_name());
        // The slug view in the shared layout is always blank in this list.
        h.tvType.setText("");
        // The placeholder drawable shows while the thumbnail loads.
        Glide.with(context).load(tvShowsListModelList.getPrevious_showsModel().getData().get(position).getShow_image_thumbnail()).fitCenter().placeholder(R.drawable.defaultplaceholder_home).into(h.mIconImg);

    }


    public class LiveTvHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvName;
        private TextView tvType;
        private ImageView mIconImg;


        public LiveTvHolder(View v) {
            super(v);
            tvTime = v.findViewById(R.id.tv_time);
            tvName = v.findViewById(R.id.tv_name);
            tvType = v.findViewById(R.id.tv_slug);
            mIconImg = v.findViewById(R.id.img_thumbnail);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the live show list, this passes the api_url rather than the gt_url,
                    // and it keeps no selection state.
                    liveShowsInteractiveListener.onShowClicked(tvShowsListModelList.getPrevious_showsModel().getData().get(getAdapterPosition()).getApi_url(),getAdapterPosition());
                }
            });
        }
    }
}
