/*
 * Feeds a scrolling breaking-news ticker. The adapter copies the given items into its own list,
 * reports twice as many rows as items and wraps each row position back onto the list with modulo,
 * so the headlines repeat. Taps are mapped back the same way and passed to the click listener with
 * the original item, but only while the device is online.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.BreakingNewsDataModel;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BreakingTickerAdapter extends RecyclerView.Adapter<BreakingTickerAdapter.MyView> {

    private List<IBaseEntity> breakingList;
    private Context context;

    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    private OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener;

    /**
     * The field is still null at this point, so a new ArrayList is always made and filled, and
     * later changes to the caller's list are not seen. Passing null throws from addAll.
     */
    public BreakingTickerAdapter(Context context, List<IBaseEntity> breakingList) {
        this.context = context;
        if (this.breakingList == null)
            this.breakingList = new ArrayList<>();
        else
            this.breakingList.clear();
        this.breakingList.addAll(breakingList);
    }

    public final OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return mOnRecyclerItemClickListener;
    }

    public final OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return mOnRecyclerItemLongClickListener;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.breaking_ticker_item, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {

        // The size check keeps the modulo below from dividing by zero on an empty list.
        if (breakingList != null && breakingList.size()>0) {

                // Each item must be a BreakingNewsDataModel or the cast fails. With 3 items there
                // are 6 rows, and row 4 shows item 4 % 3 = 1.
                final BreakingNewsDataModel breakingNewsDataModel = (BreakingNewsDataModel) breakingList.get(position % breakingList.size());
                // A null item or title clears the text, so a recycled row does not keep an older
                // headline.
                if(breakingNewsDataModel!=null&&breakingNewsDataModel.getPost_title()!=null){
                    holder.breakingTitle.setText(Html.fromHtml(breakingNewsDataModel.getPost_title()));
                } else {
                    holder.breakingTitle.setText("");
                }


        }
    }

    // The ticker repeats the list twice so it can scroll continuously
    @Override
    public int getItemCount() {
        return breakingList == null ? 0 : breakingList.size()*2 ;
    }

    public class MyView extends RecyclerView.ViewHolder {

        public TextView breakingTitle;

        public MyView(View view) {
            super(view);
            breakingTitle = view.findViewById(R.id.breaking_title);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnRecyclerItemClickListener() != null) {
                        // The modulo maps a tap on the second copy back to the real item; for
                        // example, row 5 of a 3-item list gives index 2.
                        final int pos = getAdapterPosition() % breakingList.size();
                        if (pos != RecyclerView.NO_POSITION) {
                            // When offline, the tap is ignored without any message.
                            if (Utils.getInstance().isOnline(context))
                                getOnRecyclerItemClickListener().onRecyclerItemClick(BreakingTickerAdapter.this, v, pos, 0, breakingList.get(pos));
                        }

                    }

                }
            });
        }
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }


    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener onRecyclerItemLongClickListener) {
        mOnRecyclerItemLongClickListener = onRecyclerItemLongClickListener;
    }

    public interface OnRecyclerItemClickListener {
        /**
         * Receives the original list index, not the row position, together with the item at that
         * index; this adapter always passes 0 as the id.
         */
        void onRecyclerItemClick(BreakingTickerAdapter adapter, View v, int pos, long id, IBaseEntity data);
    }

    public interface OnRecyclerItemLongClickListener {
        void onRecyclerItemLongClick(BreakingTickerAdapter adapter, View v, int pos, long id);
    }

}
