/*
 * Holds one repair sheet. It ties the sheet to a building item and a project, and records the
 * work, the date, the engineer, the content, two signatures and who added it when. It also carries
 * three state fields. All of them are public Strings, null until set and never checked.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 备注：返修单
 */
public class RepairListBean implements Serializable {
    public String repairLid;                 // 返修单的lid
    public String repairBuildLid;            // 楼栋项目的lid
    public String repairBuildName;           // 楼栋项目名称
    public String repairProjectLid;          // B项目目录的Lid
    public String repairProjectName;         // 项目名称
    public String repairWorkName;            // 返修工序名称
    public String repairDate;                // 返修日期
    public String repairEngineer;            // 工程师
    public String repairContent;             // 返修内容
    public String repairIfOver;              // 返修的项目是否属完工
    public String repairASign;               // 工程师签字
    public String repairBSign;               // 工程部签字
    public String repairAddCode;             // 添加人的code
    public String repairAddName;             // 添加人的姓名
    public String repairAddTime;             // 填写的时间
    /**
     * This state, the submit flag and repairState below are separate fields that are not kept in
     * step with one another; whoever fills the bean must set each of them.
     */
    public String repairAuditState;          // 审核是否通过
    public String repairSubmitState;         // 该返修项目点没点击过提交报修审核按钮
    public String repairState;               // 子单中的返修报修审核是否都通过
}
