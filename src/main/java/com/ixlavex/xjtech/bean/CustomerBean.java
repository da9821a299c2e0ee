package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 客户客商信息提交（新增编辑保存、提交审核）的数据提交
 */
public class CustomerBean implements Serializable {


        /**
         * customerId : 客户客商_LID
         * customerType : 客户类别
         * customerName : 客户姓名
         * customerSex : 性别
         * customerEmail : 电子邮箱
         * customerTel : 固定电话
         * customerWei : 微信号 手机
         * customerTip : 备注说明
         * customerRegion : 客户地区
         * customerRank : 客户等级
         * customerDegree : 亲密度
         * customerFrom : 信息来源
         * companyName : 公司名称
         * companyAddress : 地址
         * companyNature : 公司性质
         * companyIndustry : 公司行业
         * companyScore : 公司评分
         * companyMoney : 注册资本（万元）
         * companyRegDate : 注册日期
         * companyCoopDate : 合作日期
         * companyDispute : 争议
         * companyBackground : 公司背景
         * companyBrand : 主营品牌
         * addPerson : 添加人
         * addDate : 添加日期
         * customerAuditState : 审核状态
         */

        public String customerId;
        /**
         * All values are Strings, dates and amounts included. Nothing here parses or checks them,
         * and an unset field stays null. No serialVersionUID is declared, so the JVM derives one
         * from the fields; adding or renaming a field breaks reading back copies serialized
         * before.
         */
        public String customerType;
        public String customerName;
        public String customerSex;
        public String customerEmail;
        public String customerTel;
        public String customerWei;
        public String customerTip;
        public String customerRegion;
        public String customerRank;
        public String customerDegree;
        public String customerFrom;
        public String companyName;
        public String companyAddress;
        public String companyNature;
        public String companyIndustry;
        public String companyScore;
        /**
         * In units of ten thousand yuan per the list above, so "50" stands for 500,000 yuan.
         */
        public String companyMoney;
        public String companyRegDate;
        public String companyCoopDate;
        public String companyDispute;
        public String companyBackground;
        public String companyBrand;
        public String addPerson;
        public String addDate;
        public String customerAuditState;


}
