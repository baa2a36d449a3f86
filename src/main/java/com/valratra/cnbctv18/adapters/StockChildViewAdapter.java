/*
 * Fills small stock cards in a RecyclerView from a list of mixed market records. The stockDataType
 * string picks how each item is read: sectoral_indices, global_indices, commodities or rupee, each
 * matched ignoring case. The constructor and addItem copy the caller's list into the adapter's own
 * list and set the type, and addItem then asks for a full rebind. onBindViewHolder casts the item
 * at the position to the model for that type and copies its title, price, change and percentage
 * into the row. It also reads a direction number, and that number picks the card colour and the
 * arrow.
 */
package com.valratra.cnbctv18.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.interfaces.IBaseEntity;
import com.valratra.cnbctv18.model.StockCCommDataModel;
import com.valratra.cnbctv18.model.StockCCurrencyDataModel;
import com.valratra.cnbctv18.model.StockCGlobalMarketDataModel;
import com.valratra.cnbctv18.model.StockCMarketActionDataModel;

import java.util.ArrayList;
import java.util.List;

public class StockChildViewAdapter extends RecyclerView.Adapter<StockChildViewAdapter.MyView> {

    /**
     * Holds the views of one stock_child_listitem row, looked up once when the row is inflated so
     * that each bind only sets text, colours and images.
     */
    public class MyView extends RecyclerView.ViewHolder {

        private TextView stockIndiceTitle;
        private TextView stockIndiceValue;
        private TextView indiceValueChange;
        private TextView indiceValuePercentage;
        private ImageView indiceProfitLossImg;
        private CardView stockCardView;

        public MyView(View view) {
            super(view);

            stockIndiceTitle = (TextView)view.findViewById(R.id.stock_indice_title);
            stockIndiceValue = (TextView)view.findViewById(R.id.stock_indice_value);
            indiceValueChange = (TextView)view.findViewById(R.id.indice_value_change);
            indiceValuePercentage = (TextView)view.findViewById(R.id.indice_value_percentage);
            indiceProfitLossImg = (ImageView)view.findViewById(R.id.indice_profit_loss_img);
            stockCardView = (CardView)view.findViewById(R.id.stock_child_cardview);
        }
    }

    private Context context;
    private List<IBaseEntity> indexModelList = new ArrayList<>();
    /**
     * Chooses the model class that every item is cast to in onBindViewHolder, so it must agree
     * with the list contents; a value matching none of the four names leaves every row blank and
     * grey.
     */
    private String stockDataType;
    /**
     * Sign of the bound item's move: positive is up, negative is down and zero is flat or unknown.
     * It belongs to the adapter rather than the row, so it only means something during a single
     * bind.
     */
    private int direction =0;


    /**
     * Copies the items into the adapter's own list rather than keeping the caller's, so later
     * changes to the passed list don't reach the rows until addItem is called; the passed list
     * must not be null, since addAll would throw.
     */
    public StockChildViewAdapter(Context context, List<IBaseEntity> indexModelList, String stockDataType) {
        this.context = context;
        if(this.indexModelList != null)
            this.indexModelList.clear();
        this.indexModelList.addAll(indexModelList);
        this.stockDataType = stockDataType;
    }

    /**
     * Replaces the whole content and type at once, then notifyDataSetChanged rebinds every visible
     * row; the new list is copied the same way as in the constructor.
     */
    public void addItem(List<IBaseEntity> indexModelList, String stockDataType) {
        if(this.indexModelList != null)
            this.indexModelList.clear();
        this.indexModelList.addAll(indexModelList);
        this.stockDataType = stockDataType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return indexModelList.size();
    }

    @Override
    public void onBindViewHolder(MyView myView, int i) {
        // A null type skips the whole bind, leaving whatever the recycled row last showed.
        if(stockDataType!=null && indexModelList !=null && indexModelList.size() >0){
            // The shared direction and the recycled texts start empty, so a missing value does
            // not keep an earlier row's one.
            direction = 0;
            myView.stockIndiceTitle.setText("");
            myView.stockIndiceValue.setText("");
            myView.indiceValueChange.setText("");
            myView.indiceValuePercentage.setText("");
            if(stockDataType.equalsIgnoreCase("sectoral_indices")){
                // The cast throws ClassCastException if the list holds a different model than this
                // type expects, such as a commodity record under sectoral_indices.
                StockCMarketActionDataModel stockCMarketActionDataModel = (StockCMarketActionDataModel) indexModelList.get(i);
                if(stockCMarketActionDataModel !=null){
                    if(stockCMarketActionDataModel.getStkexchg()!=null)  myView.stockIndiceTitle.setText(stockCMarketActionDataModel.getStkexchg());
                    if(stockCMarketActionDataModel.getLastprice()!=null) myView.stockIndiceValue.setText(stockCMarketActionDataModel.getLastprice());
                    if(stockCMarketActionDataModel.getChange() !=null) myView.indiceValueChange.setText(stockCMarketActionDataModel.getChange());
                    // The percentage is wrapped for display, so "1.25" becomes " (1.25%)" after
                    // the change text.
                    if(stockCMarketActionDataModel.getPercentchange()!=null) myView.indiceValuePercentage.setText(" (" + stockCMarketActionDataModel.getPercentchange()+ "%)");
                    if(stockCMarketActionDataModel.getDirection() !=null){
                        // Here getDirection gives a boxed number that unboxes straight into
                        // direction, while the commodities and rupee models give text that has to
                        // be parsed.
                        direction = stockCMarketActionDataModel.getDirection();
                    }
                }
            }else if(stockDataType.equalsIgnoreCase("global_indices")){
                StockCGlobalMarketDataModel stockCGlobalMarketDataModel = (StockCGlobalMarketDataModel) indexModelList.get(i);
                if(stockCGlobalMarketDataModel != null){
                    if(stockCGlobalMarketDataModel.getStkexchg() != null) myView.stockIndiceTitle.setText(stockCGlobalMarketDataModel.getStkexchg());
                    if(stockCGlobalMarketDataModel.getLastprice()!=null) myView.stockIndiceValue.setText(stockCGlobalMarketDataModel.getLastprice());
                    if(stockCGlobalMarketDataModel.getChange() !=null) myView.indiceValueChange.setText(stockCGlobalMarketDataModel.getChange());
                    if(stockCGlobalMarketDataModel.getPercentchange()!=null) myView.indiceValuePercentage.setText(" (" + stockCGlobalMarketDataModel.getPercentchange()+ "%)");

                    if(stockCGlobalMarketDataModel.getDirection() !=null){
                        direction = stockCGlobalMarketDataModel.getDirection();
                    }
                }
            }else if(stockDataType.equalsIgnoreCase("commodities")){
                StockCCommDataModel stockCCommDataModel = (StockCCommDataModel) indexModelList.get(i);
                if(stockCCommDataModel != null){
                    // Commodities take the title from getName instead of the exchange field used
                    // by the two index types.
                    if(stockCCommDataModel.getName() != null) myView.stockIndiceTitle.setText(stockCCommDataModel.getName());
                    if(stockCCommDataModel.getLastprice() !=null) myView.stockIndiceValue.setText(stockCCommDataModel.getLastprice());
                    if(stockCCommDataModel.getChange() !=null) myView.indiceValueChange.setText(stockCCommDataModel.getChange());
                    if(stockCCommDataModel.getPercentchange() !=null) myView.indiceValuePercentage.setText(" (" + stockCCommDataModel.getPercentchange()+ "%)");
                    if(stockCCommDataModel.getDirection() != null){
                        String directionString = stockCCommDataModel.getDirection();
                        // The text must be a plain integer such as "-1"; Integer.parseInt throws
                        // NumberFormatException on anything else, including decimals or blanks.
                        direction = Integer.parseInt(directionString);
                    }
                }
            }else if(stockDataType.equalsIgnoreCase("rupee")){
                StockCCurrencyDataModel stockCCurrencyDataModel = (StockCCurrencyDataModel) indexModelList.get(i);
                if(stockCCurrencyDataModel != null){
                    // Currency records supply the same five values through getNm, getCp, getChg,
                    // getPchg and getDir.
                    if(stockCCurrencyDataModel.getNm() !=null) myView.stockIndiceTitle.setText(stockCCurrencyDataModel.getNm());
                    if(stockCCurrencyDataModel.getCp() != null) myView.stockIndiceValue.setText(stockCCurrencyDataModel.getCp());
                    if(stockCCurrencyDataModel.getChg() != null) myView.indiceValueChange.setText(stockCCurrencyDataModel.getChg());
                    if(stockCCurrencyDataModel.getPchg() !=null) myView.indiceValuePercentage.setText(" (" + stockCCurrencyDataModel.getPchg()+ "%)") ;
                    if(stockCCurrencyDataModel.getDir() !=null){
                        String directionString = stockCCurrencyDataModel.getDir();
                        direction = Integer.parseInt(directionString);
                    }
                }
            }

            // Only the sign matters. For example, "-1" parsed above gives a red card with the
            // inverted triangle, 2 gives green with the upright triangle, and 0 hides the arrow
            // while keeping its space, since INVISIBLE still takes up layout.
            if(direction == 0){
                myView.stockCardView.setCardBackgroundColor(context.getResources().getColor(R.color.stock_child_background_grey));
                myView.indiceProfitLossImg.setVisibility(View.INVISIBLE);
            } else if(direction>0){
                myView.stockCardView.setCardBackgroundColor(context.getResources().getColor(R.color.stock_child_background_green));
                myView.indiceProfitLossImg.setVisibility(View.VISIBLE);
                myView.indiceProfitLossImg.setImageDrawable(context.getResources().getDrawable(R.drawable.white_triangle));
            }else if(direction < 0 ){
                myView.stockCardView.setCardBackgroundColor(context.getResources().getColor(R.color.stock_child_background_red));
                myView.indiceProfitLossImg.setVisibility(View.VISIBLE);
                myView.indiceProfitLossImg.setImageDrawable(context.getResources().getDrawable(R.drawable.white_triangle_inverted));
            }

        }
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stock_child_listitem, viewGroup, false);
        return new MyView(view);
    }


}
