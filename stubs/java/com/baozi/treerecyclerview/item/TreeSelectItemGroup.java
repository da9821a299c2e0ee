/*
 * Stand-in for com.baozi.treerecyclerview.item.TreeSelectItemGroup of the TreeRecyclerView
 * library (not served by any registry here), written from its callers: a group whose children are
 * selected by tapping them; getSelectItems() the selected children, isSelectAll() whether all are
 * selected, q() whether any is, selectAll(select) selects or clears them all.
 */
package com.baozi.treerecyclerview.item;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeSelectItemGroup<D> extends TreeItemGroup<D> {

    private final List<TreeItem> selectItems = new ArrayList<>();

    public List<TreeItem> getSelectItems() {
        return selectItems;
    }

    public boolean isSelectAll() {
        return !getChild().isEmpty() && selectItems.containsAll(getChild());
    }

    public boolean q() {
        return !selectItems.isEmpty();
    }

    public void selectAll(boolean selectAll) {
        selectItems.clear();
        if (selectAll) {
            selectItems.addAll(getChild());
        }
    }

    @Override
    public void onInterceptClick(TreeItem childItem) {
        if (!selectItems.remove(childItem)) {
            selectItems.add(childItem);
        }
    }
}
