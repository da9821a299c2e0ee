/*
 * Holds one project summary as public String fields. They tie the summary to a production project
 * and record who added and signed it. Every field is null until assigned, and nothing is checked.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 备注：项目总结
 */
public class ProjectTotalBean implements Serializable {

    public String totalProLid;        // 项目总结的生产项目目录lid
    public String totalProName;       // 项目总结的生产项目名称
    public String totalLid;           // 项目总结lid
    public String totalNotes;         // 项目总结内容
    public String totalApplyDate;     // 项目总结填写日期
    public String totalAddTime;       // 项目总结添加日期
    public String totalAddPersonCode; // 项目总结添加人的code
    public String totalAddPersonName; // 项目总结添加人的姓名
    public String totalSigned;        // 项目总结添加人的签名

}
