package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 签收登记（新增、修改、删除）的数据提交
 */
public class DeliverySubmitBean implements Serializable {


        /**
         * delLid : 签收培训登记_LID
         * delDoCompany : 提供培训单位
         * delCompanyLid : 公司_LID
         * delCompanyName : 公司
         * delProjectLid : 所属项目_LID
         * delProjectName : 所属项目
         * delTrainProject : 培训项目
         * delTrainTeacher : 培训老师
         * delTrainTeacherLid : 培训老师_LID
         * delTrainTime : 培训时间
         * delTrainType : 培训类型
         * delTrainPerson : 培训人员
         * delTrainRules : 证书规格
         * delWriteTime : 填表时间
         * delTrainListLid : 明细_LID
         * delLoginName : 登记人
         * delLoginTime : 登记日期
         * delLoginLid : 登记人_LID
         */

        public String delLid;
        /**
         * Each _LID field and its display name (company, project, teacher, registrant) are
         * separate strings; nothing here checks that a name matches its id.
         */
        public String delDoCompany;
        public String delCompanyLid;
        public String delCompanyName;
        public String delProjectLid;
        public String delProjectName;
        public String delTrainProject;
        public String delTrainTeacher;
        public String delTrainTeacherLid;
        /**
         * Times are free text with no format enforced in this class.
         */
        public String delTrainTime;
        public String delTrainType;
        public String delTrainPerson;
        public String delTrainRules;
        public String delWriteTime;
        public String delTrainListLid;
        public String delLoginName;
        public String delLoginTime;
        public String delLoginLid;


}
