/*
 * Holds one meeting summary as public String fields. It links the meeting to a project and records
 * its date, content, attendees and who added it when, and every value stays null until assigned.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;

public class WSMeetAbstractBean implements Serializable {

    public String meetLid;                    // 会议的lid
    public String meetProjectLid;             // B项目目录的lid
    public String meetProjectName;            // B项目目录的项目名称
    public String meetDate;                   // 会议日期
    public String meetContent;                // 会议内容
    public String meetSign;                   // 会议参考人员
    public String meetAddTime;                // 添加会议的时间
    public String meetAddPersonCode;          // 添加人code
    public String meetAddPersonName;          // 添加人姓名
}
