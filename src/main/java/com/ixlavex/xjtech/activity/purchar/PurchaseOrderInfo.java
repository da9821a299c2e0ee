/*
 * Plain holder with public fields and no parsing; every value, the price included, stays a string
 * and is null until assigned.
 */
package com.ixlavex.xjtech.activity.purchar;

/**
 * One purchase order of the confirmed-orders list, filled from the reply's fields.
 */
public class PurchaseOrderInfo {
    public String lid;
    public String orderNo;
    public String site;
    public String orderDate;
    public String supplier;
    public String totalPrice;
    public String itemNo;
}
