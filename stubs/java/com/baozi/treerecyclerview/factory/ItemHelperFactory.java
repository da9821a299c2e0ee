/*
 * Stand-in for com.baozi.treerecyclerview.factory.ItemHelperFactory, the item factory of the
 * TreeRecyclerView library (not served by any registry here), written from its callers:
 * a(data, itemClass, parent) makes one item of the class per datum, under the given group (a group
 * makes its children then).
 */
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.item.TreeItem;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    @SuppressWarnings("unchecked")
    public static List<TreeItem> a(List<?> data, Class<? extends TreeItem> itemClass, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        for (Object datum : data) {
            try {
                TreeItem item = itemClass.getDeclaredConstructor().newInstance();
                item.setParentItem(parent);
                item.setData(datum);
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(itemClass + " needs a public no-argument constructor", e);
            }
        }
        return items;
    }
}
