/*
 * Stand-in for the item manager of the TreeRecyclerView library (not served by any registry
 * here), as its callers reach it through the adapter's getItemManager(): replaceAllItem(items)
 * replaces all items.
 */
package com.baozi.treerecyclerview.manager;

import java.util.List;

public abstract class ItemManager<T> {

    /** Replaces all items with the given ones. */
    public abstract void replaceAllItem(List<T> items);

    /** Shows the items again after one of them changed (a group opened or closed). */
    public abstract void notifyDataChanged();
}
