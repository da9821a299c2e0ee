/*
 * Holds one safety study record. It links the record to a project, a meeting room, a teacher and a
 * content item, and carries the signature image location and who added the record. Every field is
 * a public String with no checks.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/*
 * BA安全学习表
 * 对应館訓記錄
 */
public class SafeStudyBean implements Serializable {

    public String safeLid;                   // 记录的Lid
    public String safeOrder;                 // 记录的编号
    public String safeProjectLid;            // 记录所属的B项目目录的lid
    public String safeProjectName;           // 记录所属的B项目目录的name
    public String safeStudyLid;              // 記錄所属的committeeRoom会议室的lid
    public String safeStudyPlace;            // 記錄所属的committeeRoom会议室的name
    public String safeStudyTeaLid;           // 老师的lid
    public String safeStudyTeaName;          // 老师的name
    public String safeStudyContentName;      // 館訓内容的name
    /**
     * According to its note, this field holds the content's lid, while the readable name goes in
     * safeStudyContentName, so the names alone can mislead.
     */
    public String safeStudyContent;          // 館訓内容的lid
    public String safeDoUnit;                // 執行単位
    public String safeStudySignature;        // 館訓人員確認簽署的图片地址
    public String safeAddPersonCode;         // 記錄添加人的code
    public String safeAddPersonName;         // 記錄添加人的name
    public String safeAddTime;               // 記錄添加時間

}
