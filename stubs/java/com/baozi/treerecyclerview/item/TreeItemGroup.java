/*
 * Stand-in for the item group of the TreeRecyclerView library (not served by any registry here):
 * a tree item with children, made from its data by initChildList(data); a tap opens or closes it.
 */
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeItemGroup<D> extends TreeItem<D> {

    private List<TreeItem> child = new ArrayList<>();
    private boolean expand;

    /** Makes the children of this group from its data. */
    protected abstract List<TreeItem> initChildList(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> children = initChildList(data);
        child = children == null ? new ArrayList<TreeItem>() : children;
    }

    public List<TreeItem> getChild() {
        return child;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        if (getItemManager() != null) {
            getItemManager().notifyDataChanged();
        }
    }

    @Override
    public void onClick(ViewHolder holder) {
        setExpand(!expand);
    }

    /** Told of a tap on one of its children before the adapter's listener. */
    public void onInterceptClick(TreeItem childItem) {
    }
}
