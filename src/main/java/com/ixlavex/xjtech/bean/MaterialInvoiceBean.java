package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 材料计划表详情（新增编辑保存、提交审核）的数据提交
 */
public class MaterialInvoiceBean implements Serializable {


        /**
         * invoiceLid : 材料采购表_LID
         * invoiceSendPerson : 送货人
         * invoiceSendPlace : 送材料地址
         * invoiceSendPhone : 联系电话
         * invoiceEntryState : 是否已入账
         * invoiceCheckState : 是否已核对
         * invoiceProjectLid : 所属项目_LID
         * invoiceProjectName : 所属项目
         * invoiceSupplyCode : 供货单位_LID
         * invoiceSupplyName : 供货单位
         * invoiceBuyCode : 购买单位_LID
         * invoiceBuyerName : 购买单位
         * invoiceBuyerCode : 购买人_LID
         * invoiceSendCode : 送货单_编号
         * invoiceWhenBuy : 何时购买
         * invoiceWhenSend : 何时送货
         * invoiceWhenArrive : 何时到货
         */

        public String invoiceLid;
        public String invoiceSendPerson;
        public String invoiceSendPlace;
        public String invoiceSendPhone;
        /**
         * The entry and check states are strings, not booleans; no true/false form is enforced.
         */
        public String invoiceEntryState;
        public String invoiceCheckState;
        public String invoiceProjectLid;
        public String invoiceProjectName;
        public String invoiceSupplyCode;
        public String invoiceSupplyName;
        /**
         * invoiceBuyCode and invoiceBuyerCode differ by two letters, but per the list above one
         * names the buying unit and the other the buyer. Mixing them up still compiles.
         */
        public String invoiceBuyCode;
        public String invoiceBuyerName;
        public String invoiceBuyerCode;
        public String invoiceSendCode;
        public String invoiceWhenBuy;
        public String invoiceWhenSend;
        public String invoiceWhenArrive;


}
