/*
 * Lists live shows in a RecyclerView and marks one row as selected with a red divider and red dot,
 * while all other rows get white ones. The selected index lives in selectedPos, starts at the
 * first row and is changed only by a row click. A click hands the show's gt_url and row position
 * to the LiveShowsInteractiveListener, then rebinds every row so the highlight moves.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.interfaces.LiveShowsInteractiveListener;
import com.valratra.cnbctv18.model.LiveShowsDataModel;

import java.util.List;

public class LiveShowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LiveShowsDataModel> liveShowsDataModel;
    private LiveShowsInteractiveListener liveShowsInteractiveListener;
    /**
     * Index of the highlighted row; 0 highlights the first show before any click.
     */
    private int selectedPos = 0;

    public LiveShowListAdapter(Context context, List<LiveShowsDataModel> liveShowsDataModelList, LiveShowsInteractiveListener liveShowsInteractiveListener) {
        this.liveShowsDataModel = liveShowsDataModelList;
        this.context = context;
        this.liveShowsInteractiveListener = liveShowsInteractiveListener;
    }

    @Override
    public int getItemCount() {
        // The list is used as passed in, not copied, so its current size is read on every call.
        return liveShowsDataModel.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tv_list_item, parent, false);
        return new LiveShowsHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveShowsHolder h = (LiveShowsHolder) holder;

        // Each text and the thumbnail is set only when its value is non-empty; otherwise the view
        // keeps whatever it already shows.
        if (!TextUtils.isEmpty(liveShowsDataModel.get(position).getEnt_date())) {
            h.tvTime.setText(liveShowsDataModel.get(position).getEnt_date());
        }

        if (!TextUtils.isEmpty(liveShowsDataModel.get(position).getShow_name())) {
            h.tvName.setText(liveShowsDataModel.get(position).getShow_name());
        }

        if (!TextUtils.isEmpty(liveShowsDataModel.get(position).getShow_image())) {
            Glide.with(context).load(liveShowsDataModel.get(position).getShow_image()).fitCenter().placeholder(R.drawable.defaultplaceholder_home).into(h.mIconImg);
        }

        // The selected row always gets the red styling and every other row the white, so rebinding
        // a row that lost selection resets it.
        if (position == selectedPos) {
            h.divider.setBackgroundColor(Color.RED);
            h.imgDot.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dot_red));
        } else {
            h.divider.setBackgroundColor(Color.WHITE);
            h.imgDot.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dot_white));
        }

        if (!TextUtils.isEmpty(liveShowsDataModel.get(position).getShow_date_format())) {
            h.tvType.setText(liveShowsDataModel.get(position).getShow_date_format());
        }
    }


    public class LiveShowsHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvName;
        private TextView tvType;
        private ImageView imgDot;
        private View divider;
        private ImageView mIconImg;


        public LiveShowsHolder(View v) {
            super(v);
            tvTime = v.findViewById(R.id.tv_time);
            tvName = v.findViewById(R.id.tv_name);
            tvType = v.findViewById(R.id.tv_slug);
            imgDot = v.findViewById(R.id.img_dot);
            divider = v.findViewById(R.id.divider);
            mIconImg = v.findViewById(R.id.img_thumbnail);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before the checks below, so the next bind treats this row as the
                    // selected one.
                    selectedPos = getAdapterPosition();

                    // getAdapterPosition is negative when the row is no longer bound to a
                    // position, and nothing is sent then.
                    if (liveShowsDataModel != null && liveShowsDataModel.size() > 0&&getAdapterPosition()>=0) {
                        liveShowsInteractiveListener.onShowClicked(liveShowsDataModel.get(getAdapterPosition()).getGt_url(),getAdapterPosition());
                        // Rebinds all rows because both the newly selected row and the previously
                        // selected one must change colour.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
