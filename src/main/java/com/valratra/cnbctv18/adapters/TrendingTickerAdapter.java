/*
 * Shows trending tickers as short rows of name, last value and percentage change, and colours the
 * percentage by direction. Items are cast to TrendingTickerNewDataModel and bound only when the
 * data type equals AppConstants.TRENDINGTICKER, ignoring case. updateListData swaps in a new list
 * and type and then rebinds everything.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.TrendingTickerNewDataModel;
import com.valratra.cnbctv18.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class TrendingTickerAdapter extends RecyclerView.Adapter<TrendingTickerAdapter.MyView> {

    private List<IBaseEntity> trendingList;
    private Context context;
    private String trendingDataType;

    /**
     * The field is always null here, so a fresh list is made and the caller's items are copied in;
     * neither the list nor the type may be null, because addAll and the bind's equalsIgnoreCase
     * would throw.
     */
    public TrendingTickerAdapter(Context context, List<IBaseEntity> trendingList, String trendingDataType){
        this.context = context;
        if(this.trendingList == null){
            this.trendingList = new ArrayList<IBaseEntity>();
        }else
            this.trendingList.clear();
        this.trendingList.addAll(trendingList);
        this.trendingDataType = trendingDataType;
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields zero rows and onBindViewHolder
        // is never called.
        if(trendingList.size() == 0) return 0;
        else return trendingList.size();

    }

    @Override
    public void onBindViewHolder(MyView myView, int i) {
        // Any other type binds nothing, so rows keep whatever text their recycled views held.
        if(trendingDataType.equalsIgnoreCase(AppConstants.TRENDINGTICKER)){
            if(trendingList != null && trendingList.size() > 0) {
                TrendingTickerNewDataModel trendingTickerNewDataModel = (TrendingTickerNewDataModel) trendingList.get(i);
                if(trendingTickerNewDataModel != null){
                    if(trendingTickerNewDataModel.getShortname() != null) myView.trendingIndice.setText(trendingTickerNewDataModel.getShortname());
                    if(trendingTickerNewDataModel.getLastvalue() !=null ) myView.trending_last_price.setText(trendingTickerNewDataModel.getLastvalue());
                    // A value such as "0.85" is shown as "0.85 %", with a space before the sign.
                    if(trendingTickerNewDataModel.getPercentchange() != null ) myView.trendingPercentage.setText(trendingTickerNewDataModel.getPercentchange()+ " %");
                    if(trendingTickerNewDataModel.getDirection()!=null){
                        // Only the text "1", ignoring case, gives green; any other non-null
                        // direction such as "-1" or "0" gives red, and a null direction leaves the
                        // earlier colour.
                        myView.trendingPercentage.setTextColor(trendingTickerNewDataModel.getDirection().equalsIgnoreCase("1") ? context.getResources().getColor(R.color.green) :context.getResources().getColor(R.color.red));
                    }
                }
            }
        }
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trending_ticker_item, viewGroup, false);
        return new MyView(view);
    }

    public void updateListData(List<IBaseEntity> trendingList, String trendingDataType){
        if(this.trendingList !=null){
            this.trendingList.clear();
        }
        // The new list must not be null; the old items are cleared first so the two lists never
        // mix.
        this.trendingList.addAll(trendingList);
        this.trendingDataType = trendingDataType;
        notifyDataSetChanged();
    }

    public class MyView extends RecyclerView.ViewHolder {
        public TextView trendingIndice,trending_last_price, trendingPercentage;

        public MyView(View view) {
            super(view);

            trendingIndice = (TextView) view.findViewById(R.id.trending_indice);
            trendingPercentage = (TextView) view.findViewById(R.id.trending_percentage);
            trending_last_price = (TextView)view.findViewById(R.id.trending_last_price);

        }
    }
}
