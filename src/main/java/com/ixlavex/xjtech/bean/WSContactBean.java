/*
 * Holds one record as public String fields. It ties the record to a project and a customer unit,
 * and stores the content lid, the executing unit, two signatures with the leader's signing time,
 * and the reply and notes. Nothing is checked, and fields stay null until set.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;

public class WSContactBean implements Serializable {

    public String envelopsLid;                // 透光的lid
    public String envelopsProjectLid;         // B项目目录lid
    public String envelopsProjectName;        // B项目目录项目名称
    public String envelopsCompanyLid;         // D客户目录1的lid
    public String envelopsCompanyName;        // D客户目录1的单位名称
    public String envelopsContent;            // 透光内容的lid
    public String envelopsWorkUnit;           // 执行单位
    public String envelopsASign;              // 承办人员签字
    public String envelopsAddCode;            // 填写人的code
    public String envelopsAddPerson;          // 填写人的姓名
    public String envelopsAddTime;            // 填写时间
    public String envelopsBSign;              // 领导签字
    /**
     * Kept apart from envelopsAddTime: this field records when the leader signed, not when the
     * record was filled in.
     */
    public String envelopsSignTime;           // 领导签字的时间

    public String envelopsReply;              // 回复内容
    public String envelopsTips;               // 备注
}
