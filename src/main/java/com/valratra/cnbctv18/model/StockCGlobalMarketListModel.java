/*
 * Wraps the indices list of StockCGlobalMarketDataModel rows. The list starts null, and setIndices
 * replaces the reference without copying.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class StockCGlobalMarketListModel {

    private List<StockCGlobalMarketDataModel> indices = null;

    public List<StockCGlobalMarketDataModel> getIndices() {
        return indices;
    }

    public void setIndices(List<StockCGlobalMarketDataModel> indices) {
        this.indices = indices;
    }

}
