package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 赠送品赠送申请（新增编辑保存、提交审核）的数据提交
 */
public class GoodsGiveBean implements Serializable {


        /**
         * goodProjectName : 所属项目
         * goodProjectLid : 所属项目_LID
         * goodName : 表格名称
         * goodTips : 备注
         * goodGetPerson : 领取人
         * goodTransTime : 运输时间
         * goodAuditState : 审核状态
         * goodTransPerson : 运输计划人
         * goodACompany : 公司_LID
         * goodAddPersonName : 添加人
         * goodAddPersonCode : 添加人_LID
         * goodAuditPersonName : 审核人
         * goodAuditPersonCode : 审核人_LID
         * goodAuditTime : 审核日期
         * goodLid : 上传记录_LID
         * goodAddTime : 添加日期
         * goodALid : 审核记录_LID
         */

        public String goodProjectName;
        /**
         * Names and their _LID values (project, add person, audit person) are set separately;
         * changing one does not update the other.
         */
        public String goodProjectLid;
        public String goodName;
        public String goodTips;
        public String goodGetPerson;
        public String goodTransTime;
        /**
         * goodAuditState is free text; this class holds no list of allowed states and no
         * transition rules.
         */
        public String goodAuditState;
        public String goodTransPerson;
        public String goodACompany;
        public String goodAddPersonName;
        public String goodAddPersonCode;
        public String goodAuditPersonName;
        public String goodAuditPersonCode;
        public String goodAuditTime;
        public String goodLid;
        public String goodAddTime;
        public String goodALid;


}
