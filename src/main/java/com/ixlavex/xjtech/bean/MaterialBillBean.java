package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 材料清单提交（新增编辑保存、提交审核）的数据提交
 */
public class MaterialBillBean implements Serializable {


        /**
         * materCode : 材料单_编号
         * materCodeLid : 材料单_LID
         * materProjectCode : 所属项目编号
         * materProjectName : 所属项目
         * materProjectLid : 所属项目_LID
         * materInputTime : 填表时间
         * materName : 材料名称
         * materModel : 规格型号
         * materSupplierCode : 供应商代码
         * materSupplierName : 供应商名称
         * materSupplierAddress : 地址
         * materAddTime : 添加时间
         * materLid : 材料清单_LID
         * materAddPersonName : 添加人
         * materAddPersonCode : 添加人_LID
         * materAuditPersonName : 审核人
         * materAuditPersonId : 审核人_LID
         * materAuditTime : 审核日期
         * materAuditState : 审核状态
         * materExecuteTime : 提交审核日期
         * materExecuteName : 提交审核人
         * materExecuteLid : 提交审核人_LID
         * materNumber : 需要采购数量
         * materRemainNumber : 剩余
         * materPrice : 单价
         * materUnit : 单位
         * materType : 类型
         * materTips : 买主须知
         * materBuyState : 购买状态
         * materBuyNumber : 已购买数量
         * materOrderState : 定购状态
         * materOrderTime : 定购日期
         * materOrderCode : 定购计划编号
         * materInquiry : 询价计划
         */

        public String materCode;
        /**
         * Code and _LID are kept side by side for the sheet, project, supplier and each person;
         * the pairs are not cross-checked.
         */
        public String materCodeLid;
        public String materProjectCode;
        public String materProjectName;
        public String materProjectLid;
        public String materInputTime;
        public String materName;
        public String materModel;
        public String materSupplierCode;
        public String materSupplierName;
        public String materSupplierAddress;
        public String materAddTime;
        public String materLid;
        public String materAddPersonName;
        public String materAddPersonCode;
        public String materAuditPersonName;
        public String materAuditPersonId;
        public String materAuditTime;
        /**
         * materAuditState, materBuyState and materOrderState are free text, with no allowed set or
         * order enforced here.
         */
        public String materAuditState;
        public String materExecuteTime;
        public String materExecuteName;
        public String materExecuteLid;
        /**
         * Counts and price are strings. Parsing is left to the caller, and an unset one is null
         * rather than 0.
         */
        public String materNumber;
        /**
         * materRemainNumber is its own string. Nothing here recomputes it from materNumber or
         * materBuyNumber, so a change to either leaves it as it was.
         */
        public String materRemainNumber;
        public String materPrice;
        public String materUnit;
        public String materType;
        public String materTips;
        public String materBuyState;
        public String materBuyNumber;
        public String materOrderState;
        public String materOrderTime;
        public String materOrderCode;
        public String materInquiry;
}
