package com.ixlavex.xjtech.bean;

import java.io.Serializable;

public class WSGoodLedBean implements Serializable {

    public String ledLid;                  // 领用的Lid
    public String ledGoodLid;              // B物品目录的Lid
    public String ledGoodName;             // B物品目录的物品名称
    /**
     * Quantities and amounts are Strings. Compare them as numbers, since as text "10" sorts before
     * "9".
     */
    public String ledNumber;               // 领用数量
    public String ledReturnNumber;         // 归还数量
    public String ledReturnTime;           // 归还时间
    public String ledWriteTime;            // 填写使用记录时间
    public String ledPerson;               // 领用人
    public String ledReturnPerson;         // 归还处理人
    public String ledDeposit;              // 领用押金金额
    public String ledReduceMoney;          // 领用扣料金額

    public String ledTips;                 // 备注
    /**
     * Nothing in this class keeps this code consistent with the two quantity fields.
     */
    public String ledIfReturn;             // 是否归还（1、全部归还  2、部分未归还 3、还没归还）
}
