/*
 * Keeps the indices list of StockCMarketActionDataModel rows. It is null until setIndices assigns
 * a list, which is stored and returned without copying.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class StockCMarketActionListModel {

    private List<StockCMarketActionDataModel> indices = null;

    public List<StockCMarketActionDataModel> getIndices() {
        return indices;
    }

    public void setIndices(List<StockCMarketActionDataModel> indices) {
        this.indices = indices;
    }

}
