package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 提交送货通知单（新增编辑保存、提交审核）的数据提交
 */
public class DeliveryNoteBean implements Serializable {


        /**
         * noteMaterialModule : 材料规格类型
         * noteSendNumber : 送货数量
         * noteSendPrice : 送货单价
         * noteSendTotal : 送货总计
         * noteArriveNumber : 到货数量
         * noteArriveTotal : 到货总计
         * noteFreight : 货运费
         * noteHandFee : 入货手续费
         * noteTaxFee : 入货税费
         * noteProjectLid : 所属项目_LID
         * noteProjectName : 所属项目
         * noteMaterialName : 材料名称
         * noteArriveNotePrice : 入货图片
         * noteBuyNumber : 采购数量
         * noteProcessFee : 制程费
         * noteArriveTips : 备注
         * noteWhenArrive : 是否到货
         * noteWhenSend : 是否送货
         * noteLid : 送货通知单_LID
         * noteAuditState : 审核状态
         */

        public String noteMaterialModule;
        /**
         * Quantities, prices and totals are strings and none is derived here. With noteSendNumber
         * "10" and noteSendPrice "2.5", noteSendTotal stays whatever the caller set rather than
         * becoming "25".
         */
        public String noteSendNumber;
        public String noteSendPrice;
        public String noteSendTotal;
        /**
         * Arrival figures are stored apart from the send figures, so a send of "10" against an
         * arrival of "8" is kept as given and not flagged.
         */
        public String noteArriveNumber;
        public String noteArriveTotal;
        public String noteFreight;
        public String noteHandFee;
        public String noteTaxFee;
        public String noteProjectLid;
        public String noteProjectName;
        public String noteMaterialName;
        public String noteArriveNotePrice;
        public String noteBuyNumber;
        public String noteProcessFee;
        public String noteArriveTips;
        public String noteWhenArrive;
        public String noteWhenSend;
        public String noteLid;
        public String noteAuditState;
        public String noteArriveNoteCode;
        public String noteDocImageName;
        public String noteDocImageUrl;
        public String noteAcceptanceLid;
        public String noteAcceptance;
        public String noteMaterialUnit;





}
