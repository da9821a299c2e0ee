/*
 * Holds one named group together with its list of ItemBean entries, and SectionBean keeps a list
 * of these groups.
 */
package com.ixlavex.xjtech.bean;

import java.util.List;

public class GroupBean {
    private String name;             // group的名称
    private List<ItemBean> items;   // 此group中的item集合

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    /**
     * Stores the list that is passed in, not a copy, so anything later added to that list is seen
     * through getItems.
     */
    public void setItems(List<ItemBean> items) {
        this.items = items;
    }
}
