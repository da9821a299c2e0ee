/*
 * Plain holder with public string fields; nothing is parsed or checked, so unset fields stay null.
 */
package com.ixlavex.xjtech.bean;

/**
 * One file of a contract material list.
 */
public class CMMaterialBean {

    public String materLid;
    public String materFileLid;
    public String materFileName;
    public String materFilePage;
    public String materFileFen;
    public String materTips;
}
