package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 存货提交（新增编辑保存、提交审核）
 */
public class InventoryBean implements Serializable {


        /**
         * inventLid : 存货_LID
         * inventMaterialLid : 材料名_LID
         * inventMaterialName : 材料名称
         * inventMaterialCode : 材料代码
         * inventMaterialType : 类型
         * inventNumber : 数量
         * inventPerPrice : 单价
         * inventTotalPrice : 合价
         * inventPlace : 存货地点
         * inventNote : 存货备注
         * inventAddName : 添加人
         * inventAddTime : 添加时间
         * inventAddCode : 添加人_LID
         * inventKind : 原材料种类
         * inventSpecification : 规格型号
         * inventModel : 规格
         * inventPutPosition : 仓库仓放地址
         * inventProvince : 省
         * inventCity : 市
         * inventAddress : 地址
         * inventProjectState : 是否项目资产
         * inventProjectName : 所属项目名称
         * inventProjectLid : 所属项目_LID
         * inventProjectCode : 所属项目编号
         */

        public String inventLid;
        /**
         * All fields are strings, null until set.
         */
        public String inventMaterialLid;
        public String inventMaterialName;
        public String inventMaterialCode;
        public String inventMaterialType;
        public String inventNumber;
        public String inventPerPrice;
        /**
         * inventTotalPrice is stored, not computed. inventNumber "4" at inventPerPrice "12.5"
         * would give 50, but the field keeps whatever the caller set.
         */
        public String inventTotalPrice;
        public String inventPlace;
        public String inventNote;
        public String inventAddName;
        public String inventAddTime;
        public String inventAddCode;
        public String inventKind;
        public String inventSpecification;
        public String inventModel;
        public String inventPutPosition;
        public String inventProvince;
        public String inventCity;
        public String inventAddress;
        /**
         * The project fields are filled independently of inventProjectState; nothing here clears
         * them when that state says the item is not a project asset.
         */
        public String inventProjectState;
        public String inventProjectName;
        public String inventProjectLid;
        public String inventProjectCode;

}
