package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 合同提交（新增编辑保存、提交审核）的数据提交
 */
public class CustomerContractBean implements Serializable {


        /**
         * conLid : 客户客商合同_LID
         * conBank : 结算开户银行
         * conBankPerson : 开户人
         * conTax : 税号
         * conStart : 合同开始时间
         * conEnd : 合同结束时间
         * conCode : 合同编号
         * conName : 合同名称
         * conNumber : 合同编号
         * conNumberSingle : 单位合同编号
         * conUserName : 客户客商名称
         * conUserNameId : 客户客商名称_LID
         * conTaxCode : 税号
         * conAddress : 地址
         * conSenderName : 客户联系人
         * conSenderCode : 客户联系方式
         * conSenderIdentify : 客户身份证
         * conSenderCompany : 客户联系人单位
         * conExecuteName : 执行人
         * conExecuteSeal : 执行人签章
         * conExecuteTel : 执行人联系方式
         * conExecuteFax : 执行人传真
         * conExecuteIdentify : 执行人身份证
         * conExecuteEmail : 执行人邮箱
         * conExecuteAddress : 执行人地址
         * conMoney : 合同金额
         * conWorking : 我方结算工作日
         * conMoneyMax : 合同金额大写
         * conPutAddress : 工地存放地址
         * conTips : 备注
         * conAddTime : 添加时间
         * conStateNow : 当前状态
         * conStateAudit : 审核状态
         * conStateSubmit : 提交审核
         * conTemplateName : 合同模板
         * conTemplateId : 合同模板_LID
         */

        public String conLid;
        /**
         * Strings throughout and null when unset; no field is checked or parsed here.
         */
        public String conBank;
        public String conBankPerson;
        public String conTax;
        /**
         * conStart and conEnd are plain text; nothing here checks that the end follows the start.
         */
        public String conStart;
        public String conEnd;
        /**
         * conCode and conNumber carry the same label in the list above, as do conTax and
         * conTaxCode. Each is stored on its own, so setting one leaves its twin unchanged.
         */
        public String conCode;
        public String conName;
        public String conNameCode;
        public String conNumber;
        public String conNumberSingle;
        public String conUserName;
        public String conUserNameId;
        public String conTaxCode;
        public String conAddress;
        public String conSenderName;
        public String conSenderCode;
        public String conSenderIdentify;
        public String conSenderCompany;
        public String conExecuteName;
        public String conExecuteSeal;
        public String conExecuteTel;
        public String conExecuteFax;
        public String conExecuteIdentify;
        public String conExecuteEmail;
        public String conExecuteAddress;
        /**
         * conMoney and conMoneyMax (the amount written in capitals) are separate strings. Nothing
         * here keeps them in step, so changing one leaves the other as it was.
         */
        public String conMoney;
        public String conWorking;
        public String conMoneyMax;
        public String conPutAddress;
        public String conTips;
        public String conAddTime;
        public String conStateNow;
        public String conStateAudit;
        public String conStateSubmit;
        public String conTemplateName;
        public String conTemplateId;




}
