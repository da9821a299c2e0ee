/*
 * Plain holder of one channel cost row with public string fields; the money amounts and times stay
 * text, so sums or comparisons need parsing first, and fields never assigned stay null.
 */
package com.ixlavex.xjtech.bean;

/**
 * One row of the channel cost list.
 */
public class ChannelBean {

    public String channelCode;
    public String channelProjectName;
    public String channelNature;
    public String channelState;
    public String channelAPerson;
    public String channelAPhone;
    public String channelPPerson;
    public String channelPPhone;
    public String channelPlanMoney;
    public String channelRealMoney;
    public String channelAddMoney;
    public String channelGetMoney;
    public String channelHadMoney;
    public String channelNoneMoney;
    public String channelPlanTime;
    public String channelRealTime;
    public String channelCreateName;
    public String channelCreateTime;
}
