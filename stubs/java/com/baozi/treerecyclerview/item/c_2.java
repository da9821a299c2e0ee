/*
 * Stand-in for com.baozi.treerecyclerview.item.c_2, the tree item of the TreeRecyclerView library
 * (not served by any registry here), written from its callers and their overrides: field a is the
 * item's data (e() returns it), a() its row layout, a(holder) binds the row, b() is the group it
 * sits in, onClick(holder) its tap, a(outRect, lp, width) its spacing.
 */
package com.baozi.treerecyclerview.item;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.b_2;
import com.baozi.treerecyclerview.manager.ItemManager;

public abstract class c_2<D> {

    protected D a;
    private TreeItemGroup parentItem;
    private ItemManager itemManager;

    public abstract int a();

    public abstract void a(b_2 holder);

    public D e() {
        return a;
    }

    public void setData(D data) {
        this.a = data;
    }

    public TreeItemGroup b() {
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

    public void onClick(b_2 holder) {
    }

    public void a(Rect outRect, RecyclerView.LayoutParams layoutParams, int parentWidth) {
    }
}
