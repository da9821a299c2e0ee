/*
 * Holds one titled section and its list of GroupBean entries. The three levels, section, group and
 * item, form a tree.
 */
package com.ixlavex.xjtech.bean;

import java.util.List;

public class SectionBean {
    private String title;            // section的名字
    private List<GroupBean> groups; // 此section中的group集合

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GroupBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupBean> groups) {
        // Stores the list passed in without copying it, and getGroups returns that same object.
        this.groups = groups;
    }
}
