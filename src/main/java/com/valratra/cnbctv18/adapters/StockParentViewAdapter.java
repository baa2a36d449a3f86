/*
 * Shows a list of menu nodes as selectable stock categories and reports taps to a listener. One
 * position, selectedPos, is highlighted with a grey background and coloured text, while the other
 * rows are white with black text. A tap moves the selection, rebinds the old and new rows, and
 * hands the tapped node to the listener registered with setOnRecyclerItemClickListener.
 */
package com.valratra.cnbctv18.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.model.MenuNodeDataModel;

import java.util.ArrayList;
import java.util.List;

public class StockParentViewAdapter extends RecyclerView.Adapter<StockParentViewAdapter.StockParentViewHolder> {

    private List<MenuNodeDataModel> stockParentFreshList;
    private Context context;
    /**
     * Starts at 0, so the first node appears selected before any tap.
     */
    private int selectedPos = 0;
    OnRecyclerItemClickListener  mOnRecyclerItemClickListener;

    /**
     * The field is always null at this point, so a new list is made and filled with the caller's
     * items; the argument must not be null.
     */
    public StockParentViewAdapter(Context context, List<MenuNodeDataModel> stockParentFreshList){
        this.context = context;
        if(this.stockParentFreshList == null)
            this.stockParentFreshList = new ArrayList<>();
        else  this.stockParentFreshList.clear();
        this.stockParentFreshList.addAll(stockParentFreshList);
    }

    @Override
    public int getItemCount() {
        return stockParentFreshList.size();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(StockParentViewHolder holder, int position) {

        // Setting the selected state lets any state-aware drawable in the row follow the
        // selection, alongside the explicit background and colour set below.
        holder.itemView.setSelected(position == selectedPos);

        if(stockParentFreshList != null && stockParentFreshList.size() >0){
            if(stockParentFreshList.get(position).getName()!=null) holder.stockIndiceHeader.setText(stockParentFreshList.get(position).getName());

            // The highlight is worked out against selectedPos on every bind, so a row changes its
            // look only when it is rebound; that is why the click handler notifies both the old
            // and the new row.
            holder.stockParentLayout.setBackground(selectedPos == position ?  AppCompatDrawableManager.get().getDrawable(context,R.drawable.stock_parent_background_grey): AppCompatDrawableManager.get().getDrawable(context,R.drawable.stock_parent_background_white));
            holder.stockIndiceHeader.setTextColor((selectedPos == position ? context.getResources().getColor(R.color.stock_parent_text_color) : context.getResources().getColor(R.color.black)));
        }

    }

    @Override
    public StockParentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stock_parent_listitem, viewGroup, false);
       return new StockParentViewHolder(view);
    }


    public class StockParentViewHolder extends RecyclerView.ViewHolder {
        public TextView stockIndiceHeader;
        public RelativeLayout stockParentLayout;

        public StockParentViewHolder(View view){
            super(view);

            stockIndiceHeader = (TextView)view.findViewById(R.id.stock_indice_header);
            stockParentLayout = (RelativeLayout)view.findViewById(R.id.stock_parent_layout);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // event not valid if the position is invalid
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // Without a listener the tap is ignored entirely, and the highlight does not
                    // move either.
                    if (mOnRecyclerItemClickListener != null)
                    {
                        // There is no position while the list is being laid out again.
                        final int adapterPos = getAdapterPosition();

                        if (adapterPos != RecyclerView.NO_POSITION)
                        {
                            // Rebinding the old position first and the new one after repaints both
                            // rows: tapping row 3 while row 0 is selected turns row 0 white and
                            // row 3 grey.
                            notifyItemChanged(selectedPos);
                            selectedPos = getAdapterPosition();
                            notifyItemChanged(selectedPos);
                            // call the listener
                            mOnRecyclerItemClickListener.onRecyclerItemClick(StockParentViewAdapter.this ,v, adapterPos, 0, stockParentFreshList.get(adapterPos));
                        }
                    }
                }
            });
        }


    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener  listener)
    {
        this.mOnRecyclerItemClickListener= listener;
    }

    /** define a listener interface.
     * */

    public interface OnRecyclerItemClickListener
    {
        /**
         * Receives the adapter, the tapped row view, its position, an id that this adapter always
         * passes as 0, and the node at that position.
         */
        abstract void onRecyclerItemClick(StockParentViewAdapter adapterView, View view, int position, long itemId,MenuNodeDataModel menuNodeDataModel);


    }

}
