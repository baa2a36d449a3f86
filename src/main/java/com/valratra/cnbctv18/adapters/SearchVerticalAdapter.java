/*
 * Holds a context and a list of IBaseEntity items given at construction, but reports zero items. A
 * RecyclerView using it therefore shows no rows and never asks it to create or bind holders.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

import java.util.List;

public class SearchVerticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    public List<IBaseEntity> mDataSet;

    public SearchVerticalAdapter(Context context, List<IBaseEntity> dataSet) {
        this.mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
