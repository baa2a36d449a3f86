/*
 * Shows launch partner logos in a RecyclerView, copying the given partner list and exposing it
 * twice over so each logo appears in two rows. Binding and click handling both fold a row position
 * back onto the list with modulo, so row i and row i + size refer to the same partner. A click
 * goes to the listener set through setOnRecyclerItemClickListener, with the folded index and that
 * partner's model.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.model.MenuNodeDataModel;

import java.util.ArrayList;
import java.util.List;

public class LaunchPartnersAdapter extends RecyclerView.Adapter<LaunchPartnersAdapter.MyView>{
    private Context context;
    private List<MenuNodeDataModel> launchPartnersList;

    /**
     * Copies the caller's items into a list owned by the adapter, so later changes to the caller's
     * list are not seen here.
     */
    public LaunchPartnersAdapter(Context context, List<MenuNodeDataModel> launchPartnersList) {
        this.context = context;
        if (this.launchPartnersList == null) {
            this.launchPartnersList = new ArrayList<>();
        } else {
            this.launchPartnersList.clear();
        }
        this.launchPartnersList.addAll(launchPartnersList);
    }

    @Override
    public int getItemCount() {
        if (launchPartnersList == null) {
            return 0;
        } else {
            // Each partner is counted twice: with 3 partners this returns 6, and rows 3 to 5
            // repeat rows 0 to 2. An empty list gives 0 rows.
            return launchPartnersList.size()*2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        if (launchPartnersList != null && launchPartnersList.size() > 0) {
            // Row positions run past the end of the list, so position % size picks the partner;
            // with 3 partners, row 4 binds partner 1. A missing or empty URL hides the image
            // instead.
            if (launchPartnersList.get(position%launchPartnersList.size()).getImg_url() != null && !launchPartnersList.get(position%launchPartnersList.size()).getImg_url().isEmpty()) {
                holder.launchPartnerItemImg.setVisibility(View.VISIBLE);
                Glide.with(context).load(launchPartnersList.get(position%launchPartnersList.size()).getImg_url()).error(R.drawable.default_ads_placeholder).into(holder.launchPartnerItemImg);
            } else {
                holder.launchPartnerItemImg.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.launch_partners_item, parent, false);
        return new MyView(v);
    }


    /**
     * Stays null until setOnRecyclerItemClickListener is called, and clicks before that are
     * ignored.
     */
    LaunchPartnersAdapter.OnRecyclerItemClickListener mOnRecyclerItemClickListener;

    public class MyView extends RecyclerView.ViewHolder {

        private ImageView launchPartnerItemImg;

        public MyView(@NonNull View itemView) {
            super(itemView);
            this.launchPartnerItemImg = itemView.findViewById(R.id.launch_item_img);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition()%launchPartnersList.size() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (mOnRecyclerItemClickListener != null) {
                        // Map the adapter position back onto the partner list
                        int adapterPosition = getAdapterPosition()%launchPartnersList.size();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            // The id argument is always 0. Tapping row 5 of 6 with 3 partners
                            // reports index 2 and the third partner.
                            mOnRecyclerItemClickListener.onRecyclerItemClick(LaunchPartnersAdapter.this, view, adapterPosition, 0, launchPartnersList.get(adapterPosition));
                        }
                    }

                }
            });
        }
    }

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(LaunchPartnersAdapter adapter, View v, int position, long id, MenuNodeDataModel model);
    }

    public void setOnRecyclerItemClickListener(LaunchPartnersAdapter.OnRecyclerItemClickListener listener) {
        mOnRecyclerItemClickListener = listener;
    }
}
