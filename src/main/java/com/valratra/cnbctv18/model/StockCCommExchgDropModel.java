package com.valratra.cnbctv18.model;

/**
 * Nothing reads its fields, so none are mapped.
 */
public class StockCCommExchgDropModel {
}
