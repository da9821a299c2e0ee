/*
 * Holds one borrow form record's values as public mutable fields, with no constructor or logic.
 * Unset strings stay null and checkbox_two stays false until a caller assigns them. Because the
 * class is Serializable, a whole record can travel inside an Intent or Bundle.
 */
package com.ixlavex.xjtech.activity.borrow;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java computes one from the class shape. Adding,
 * removing or retyping a field changes it, and objects serialized before that change can no longer
 * be read back.
 */
public class BorrowFormBean implements Serializable{
    public String borrowFormName;
    public String borrowFormCode;
    public String borrowFormType;
    public String borrowFormState;
    public String borrowAddP;
    public String borrowAddTime;
    public String borrowMoneyGive;
    public String borrowMoneyReturn;
    public String borrowMoneyRemain;
    public String borrowDetail;
    public String borrowPName;
    public String borrowPNameLid;
    public String borrowLid;
    public String borrowSuppLid;
    public String checkbox_id;
    public String checkbox_idP;
    /**
     * The only non-string field. As a primitive it defaults to false, not null.
     */
    public boolean checkbox_two;
    public String borrowStateReturn;

    public String mingZiType;
    public String mingZiTypeState;


    /**
     * Amounts, dates and phone numbers in this group are all kept as plain strings. Callers must
     * parse them, and nothing here checks their format.
     */
    public String giveMCode;//给木单号
    public String giveMContractMoney;//合同金额
    public String giveMGongZ;//规则
    public String giveMBuyPrice;//采购价
    public String giveMQualityMoney;//质保押金额
    public String giveMPayCGG;//付款采购公式
    public String giveMPayType;//付款类型
    public String giveMPName;//预付款金额
    public String giveMSupplyName;//供方ID
    public String giveMPNameLid;
    public String giveMSupLid;//供货商lid
    public String giveMAccount;//供应商银行账户
    public String giveMBank;//供应商银行名称
    public String giveMSendPlace;//送货地点
    public String giveMSendCall;//供方联系电话
    public String giveMSendPeople;//联系人
    public String giveMTimeSend;//发货时间
    public String giveMTimeArrive;//到货时间
    public String giveMSupCom;//供方公司名称
    public String giveMSupPeo;//供方联系人
    public String giveMSupCall;//供方联系电话
    public String giveMStateSend;//发货状态

    public String g02;//订单号

    /**
     * Numbered slots gm1 through gm25, each null until a caller sets it.
     */
    public String gm1;
    public String gm2;
    public String gm3;
    public String gm4;
    public String gm5;
    public String gm6;
    public String gm7;
    public String gm8;
    public String gm9;
    public String gm10;
    public String gm11;
    public String gm12;
    public String gm13;
    public String gm14;
    public String gm15;
    public String gm16;
    public String gm17;
    public String gm18;
    public String gm19;
    public String gm20;
    public String gm21;
    public String gm22;
    public String gm23;
    public String gm24;
    public String gm25;

    /**
     * Ten more numbered string slots, also null by default.
     */
    public String miscText1;
    public String miscText2;
    public String miscText3;
    public String miscText4;
    public String miscText5;
    public String miscText6;
    public String miscText7;
    public String miscText8;
    public String miscText9;
    public String miscText10;


}
