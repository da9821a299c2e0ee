/*
 * Stand-in for com.baozi.treerecyclerview.item.TreeItem, the tree item of the TreeRecyclerView
 * library (not served by any registry here), written from its callers and their overrides: data
 * (getData()), getLayoutId() its row layout, onBindViewHolder(holder) binds the row,
 * getParentItem() is the group it sits in, onClick(holder) its tap, getItemOffsets its spacing.
 */
package com.baozi.treerecyclerview.item;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

public abstract class TreeItem<D> {

    protected D data;
    private TreeItemGroup parentItem;
    private ItemManager itemManager;

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder holder);

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public void setItemManager(ItemManager itemManager) {
        this.itemManager = itemManager;
    }

    public void onClick(ViewHolder holder) {
    }

    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int parentWidth) {
    }
}
