/*
 * Holds one day's sign-in record for one person. Times, places and notes come as four numbered
 * slots each, and the record also carries late and early times, total hours, the count of late and
 * early marks, and a link to a main sheet. Every value, times and counts included, is a public
 * String, so any arithmetic needs parsing first.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/*
 * BL签到打卡表
 */
public class SignAttendBean implements Serializable {

    public String signLid;                 // 记录的Lid
    public String signOid;                 // // 记录的编号
    public String signDate;                // // 日期（年月日）
    public String signAttendTime1;         // // 上班时间
    public String signEarlyTime;           // // 早退时间
    public String signAttendTime2;         // // 下班时间
    public String signAttendTime3;         // // 下班时间1
    public String signLateTime;            //迟到时长
    /**
     * The four numbered slots are separate fields, so filling slot 3 does nothing to the place or
     * note stored for slot 3.
     */
    public String signAttendTime4;         // 下班时间2

    public String signAttendPlace1;        // 上午
    public String signAttendPlace2;        // 下午
    public String signAttendPlace3;        // 下午1
    public String signAttendPlace4;        // 下午2

    public String signTips1;  // 上午上班签到备注
    public String signTips2;       // 上午下班打卡备注
    public String signTips3;       // 下午上班打卡备注
    public String signTips4;       // 下午下班打卡备注
    public String signTotalHours;          // 本天出勤总时长
    public String signTotalNumbers;     //迟到早退次数
    public String signPersonLid;      // 签到人员Lid(00000000-0000-0000-0000-000000000000：外来员工)
    public String signPersonName;          // 签到人员姓名
    public String signMainSheet;          // 主单，记录母版

}
