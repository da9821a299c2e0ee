/*
 * Holds values only: public String fields with no methods. Adapters and detail screens read them
 * as text copied from the reply JSON. Amounts, dates, counts and the if... flags all stay strings,
 * so any arithmetic or yes/no test has to convert them where they are used. A field that no screen
 * filled is null, not empty.
 */
package com.ixlavex.xjtech.activity.expense;

/**
 * One cost row of the expense screens: a claim, a travel line, a material or other cost, or a
 * delivery fee line, filled from the reply's fields. Fields a screen does not read stay null.
 */
public class CostItem {
    public String lid;
    public String projectName;
    public String feeType;
    public String formCode;
    public String amount;
    public String state;
    public String job;
    public String g03;
    public String g04;
    public String y08;
    public String y13;
    public String y31;
    public String y32;
    public String y33;
    public String y34;
    public String y35;
    public String startCity;
    public String arriveCity;
    public String startTime;
    public String arriveTime;
    public String duration;
    public String personCount;
    public String transport;
    public String transportAmount;
    public String stayDays;
    public String stayAmount;
    public String otherFee;
    public String feeAmount;
    public String feeTotal;
    public String remark;
    public String summary;
    public String indentLid;
    public String costName;
    public String title;
    public String typeName;
    public String date;
    public String code;
    public String buyTime;
    public String sendMoney;
    public String moveMoney;
    public String taxFee;
    public String jiaMoney;
    /**
     * ifWrite and the ifDo... fields are stored in whatever text form the reply gives; nothing
     * here turns them into booleans.
     */
    public String ifWrite;
    public String ifDoSend;
    public String ifDoMove;
    public String ifDoJia;
    public String ifDoTax;
    public String receivePeople;
    public String receiveTime;
    public String totalMoney;
}
