/*
 * Shows MenuNodeDataModel items as a horizontal row of tabs, exactly one of which is drawn as
 * highlighted. The highlighted index lives in selectedPos. onBindViewHolder reads it to choose an
 * orange or grey background, white or grey text, and bold or regular Roboto. A tap in the view
 * holder moves selectedPos and rebinds the old and new rows, then passes the tapped item to the
 * registered OnRecyclerItemClickListener. The highlight only moves while such a listener is set.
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
import com.valratra.cnbctv18.util.Utils;

import java.util.List;

public class SearchHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the highlighted tab. Because it starts at 0, the first item is drawn as selected
     * before any tap.
     */
    private int selectedPos = 0;

    private Context mContext;
    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    private OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener;
    public List<MenuNodeDataModel> mDataSet;

    public SearchHorizontalAdapter(Context context, List<MenuNodeDataModel> dataSet) {
        this.mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public final OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return this.mOnRecyclerItemClickListener;
    }

    public final OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return this.mOnRecyclerItemLongClickListener;
    }

    /**
     * RestrictedApi is suppressed because AppCompatDrawableManager is a restricted AppCompat API.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null)
            return;
        viewHolder.itemView.setSelected(position == selectedPos);
        MenuNodeDataModel item = mDataSet.get(position);
        SearchHorizontalAdapter.SearchHorizonViewHolder holder = (SearchHorizontalAdapter
                .SearchHorizonViewHolder) viewHolder;
        // Background, text color and typeface are each set for both the selected and unselected
        // case, so a recycled holder never keeps the look of the row it showed before.
        holder.search_tab_layout.setBackground(selectedPos == position ? AppCompatDrawableManager.get()
           .getDrawable(mContext, R.drawable.ic_selector_orange) : AppCompatDrawableManager.get()
           .getDrawable(mContext, R.drawable.ic_selector_grey_backgrnd));
        holder.search_tab_txt.setTextColor(selectedPos == position ? mContext.getResources()
                .getColor(R.color.white) : mContext.getResources().getColor(R.color.grey));
        holder.search_tab_txt.setTypeface(selectedPos == position ? Utils.getInstance()
                .getRobotoBoldFont(mContext) : Utils.getInstance().getRobotoRegularFont(mContext));
        // The name is written only when it is non-null and non-empty. Otherwise the text view
        // keeps whatever text it last showed.
        if (holder.search_tab_txt != null) {
            if (item.getName() != null && !item.getName().isEmpty())
                holder.search_tab_txt.setText(item.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
           .inflate(R.layout.search_hori_list_item, parent, false);
        return new SearchHorizontalAdapter.SearchHorizonViewHolder(view);
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.mOnRecyclerItemClickListener = listener;
    }

    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener listener) {
        this.mOnRecyclerItemLongClickListener = listener;
    }

    private class SearchHorizonViewHolder extends RecyclerView.ViewHolder {
        private TextView search_tab_txt;
        private RelativeLayout search_tab_layout;

        public SearchHorizonViewHolder(View itemView) {
            super(itemView);
            search_tab_layout = (RelativeLayout) itemView.findViewById(R.id.search_tab_layout);
            search_tab_txt = (TextView) itemView.findViewById(R.id.search_tab_txt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no click listener set, a tap does nothing at all, not even moving the
                    // highlight.
                    if(getOnRecyclerItemClickListener() != null) {
                        int pos = getAdapterPosition();
                        // The previously selected row is rebound before selectedPos changes and
                        // the tapped row after, so both redraw. For example, with tab 0 selected,
                        // tapping tab 3 turns 0 grey and 3 orange.
                        notifyItemChanged(selectedPos);
                        selectedPos = getAdapterPosition();
                        notifyItemChanged(selectedPos);
                        // NO_POSITION means the holder is no longer tied to an adapter position,
                        // for example while its row is being removed. In that case the list is not
                        // read and no callback fires.
                        if (pos != RecyclerView.NO_POSITION) {
                            Object item = mDataSet.get(pos);
                            // The list is typed as MenuNodeDataModel, so this check passes for any
                            // non-null element and skips null entries.
                            if (item instanceof MenuNodeDataModel) {
                                // The row id is always 0L; listeners identify the tab by its
                                // position and item.
                                getOnRecyclerItemClickListener().onRecyclerItemClick(SearchHorizontalAdapter.this, v, pos, 0L, mDataSet.get(pos));
                            }
                        }
                    }
                }
            });
        }

    }


    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(SearchHorizontalAdapter adapter, View view, int position, long rowId, MenuNodeDataModel item);
    }

    public interface OnRecyclerItemLongClickListener {
        void onRecyclerItemLongClick(SearchHorizontalAdapter adapter, View view, int position, long rowId);
    }
}
