/*
 * Plain holder with public String fields and no behaviour. Every value, amounts and dates
 * included, is kept as the reply's text, so nothing is parsed or checked here.
 */
package com.ixlavex.xjtech.activity.delivery;

/**
 * One row of a delivery, arrival-note or goods-audit list, filled from the reply's fields.
 * Fields a list does not read stay null.
 */
public class DeliveryItem {
    public String lid;
    public String purCode;
    public String projectName;
    public String orderDate;
    public String code;
    public String supplier;
    public String state;
    public String date;
    public String billCode;
    public String y49;
    public String amount;
    public String billState;
    public String approveStatus;
}
