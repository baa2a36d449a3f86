package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.interfaces.IBaseEntity;

import java.util.List;

public class SearchVerticalAdapter extends RecyclerView.g<RecyclerView.d0> {

    private Context mContext;
    public List<IBaseEntity> mDataSet;

    public SearchVerticalAdapter(Context context, List<IBaseEntity> dataSet) {
        this.mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public RecyclerView.d0 onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.d0 holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Zero items means RecyclerView never calls onCreateViewHolder or onBindViewHolder for
        // this adapter.
        return 0;
    }
}
