package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 备注：人员
 */
public class PeopleBean implements Serializable {
    /**
     * personPic is a boxed Integer, so it may be null. Unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer personPic;// 头像
    public String personPicString;// 头像
    public String personName; // 人员姓名
    public String personLid; // 人员Lid
    public String itemId; // 人员某天的Lid
    public String personPosition; // 人员具体部门
    public String personDep;// 人员部门
    public boolean checkbox_two;// 复选框默认是关闭状态
    /**
     * The punch count is text, so parse it before counting or comparing.
     */
    public String dakaNum;// 打卡次数
    public String amTime;// 上班打卡时间
    public String pmTime;// 下班打卡时间
    public String amAddress;// 上班地址
    public String pmAddress;// 下班地址
    public String amTips;// 上班备注
    public String pmTips;// 下班备注
    public String bigLeftName; // 右上角时间
    public String bigRightName; // 右上角提示
    public String bigLeftCode; // 右上角提时间autoId 用来对应详情界面

    public String bigRightCode; // 右上角备注autoId 用来对应详情界面
    public String allDate; // 查询考勤情况的日期
    public String addRemain; // 补考勤的理由
}
