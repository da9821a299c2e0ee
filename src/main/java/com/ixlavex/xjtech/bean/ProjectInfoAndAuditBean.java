package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 备注：生产项目/工程项目补充信息
 */
public class ProjectInfoAndAuditBean implements Serializable {

    /**
     * All fields are public Strings with no defaults, so each one is null until assigned.
     */
    public String proLid;                // 项目审核的的lid
    public String proCode;               // 项目审核的的projectCode
    public String proName;               // 项目名称

    public String proMonth;              // 项目月份
    public String proRollLid;            // BN项目管理表的lid
    public String proProjectLid;         // B项目目录的lid
    public String proAddress;            // 项目和储存的地址
    public String proDoPersonLid;        // 实施人（员工目录1的lid）
    public String proDoPersonName;       // 实施人名称（员工目录1的name）
    public String proDoBankHost;         // 实施人开户行
    public String proDoBankCard;         // 实施人银行账号
    public String proDoBankName;         // 实施人开户行名称
    public String proDoPhone;            // 联系电话
    /**
     * Worker counts and money amounts are kept as text. Parse them before arithmetic, and allow
     * for null.
     */
    public String proDoWorkerNum;        // 农民工数量
    public String proDoMoney;            // 公司审核拨付
    public String proDoDaySage;          // 日工工資
    public String proDoSubsidies;        // 工作膳食補助
    public String proAddTime;            // 填写时间
    public String proAddPersonCode;      // 添加人的code
    public String proAddPersonName;      // 添加人的姓名

    /**
     * State codes such as "1" and "2" are Strings. Compare them with equals, because == tests
     * identity and can fail for equal text.
     */
    public String proAuditState;         // 审核是否通过 1、 通过  2、不通过
    public String proAuditPersonLid;     // 审核人的lid
    public String proAuditPersonName;    // 审核人的姓名
    public String proAuditDepartId;      // 审核人的部门ID
    public String proAuditDepartName;    // 审核人的所属部门
    public String proAuditPositionId;    // 审核人的岗位ID
    public String proAuditPositionName;  // 审核人的审核岗位名称
    public String proAuditOrder;         // 审核人的审核流程
    public String proAuditSuggest;       // 审核人填写的审核建议

    public String proIfPass;             // 是否通过最终审核 1、通过 2、不通过
    public String proSubmitState;        // 该项目点没点击过提交报修审核按钮 1、提交了 2、没有提交
}
