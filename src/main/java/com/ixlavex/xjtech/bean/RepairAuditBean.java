/*
 * Holds one audit record for a repair sheet. It carries the ids of the sheet and its parent, the
 * completion flag, and the reviewer's identity, department, position, step and advice. All fields
 * are public Strings with no checks, so states are stored as text.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 备注：工程项目---返修单、生产项目---返修单
 */
public class RepairAuditBean implements Serializable {

    public String readLid;                   // 返修单的Lid
    public String readRepairLid;             // 返修主单的lid
    public String readIfOver;                // 返修的项目是否属完工
    /**
     * According to its note, the text 1 means passed and 2 means not passed, but nothing here
     * enforces those two values.
     */
    public String readAuditState;            // 审核是否通过 1、 通过  2、不通过
    public String readAuditPersonLid;        // 审核人的lid
    public String readAuditPersonName;       // 审核人的姓名
    public String readAuditDepartId;         // 审核人的部门ID
    public String readAuditDepartName;       // 审核人的所属部门
    public String readAuditPositionId;       // 审核人的岗位ID
    public String readAuditPositionName;     // 审核人的审核岗位名称
    public String readAuditOrder;            // 审核人的审核流程
    public String readAuditAdvice;           // 审核人填写的审核意见
}
