/*
 * Holds values only: public String fields with no methods. Values are the reply's text, and a
 * field a screen did not fill is null. Pairs with close names, such as auditState and auditStatus
 * or auditResult and approveResult, are separate fields, so a screen must read the one it filled.
 */
package com.ixlavex.xjtech.activity.goodaudit;

/**
 * One row of an approval list: who approves, when, with what state and result. The audit screens
 * of goods, expense and inquiry fill the fields they read from the reply; the others stay null.
 */
public class AuditItem {
    public String lid;
    public String personCode;
    public String personName;
    public String auditState;
    public String auditValue;
    public String approverName;
    public String approverCode;
    public String acceptTime;
    public String approveStatus;
    public String approveResult;
    public String remark;
    public String projectName;
    public String billType;
    public String auditorName;
    public String departmentName;
    public String position;
    public String serialNumber;
    public String auditStatus;
    public String auditResult;
}
