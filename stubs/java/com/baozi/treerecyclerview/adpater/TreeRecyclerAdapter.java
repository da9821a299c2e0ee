/*
 * Stand-in for com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter (the package so spelt by
 * the library), the tree adapter of the TreeRecyclerView library (not served by any registry here):
 * shows the items given through getItemManager().replaceAllItem(items), each open group followed
 * by its children. A tap on a child is first told to its group (a TreeSelectItemGroup selects or
 * clears the child), then to the item click listener, or, without one, to the item (a group opens
 * or closes).
 */
package com.baozi.treerecyclerview.adpater;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeItem> {

    private List<TreeItem> items = new ArrayList<>();
    private final List<TreeItem> shown = new ArrayList<>();

    private final ItemManager<TreeItem> itemManager = new ItemManager<TreeItem>() {
        @Override
        public void replaceAllItem(List<TreeItem> newItems) {
            items = newItems == null ? new ArrayList<TreeItem>() : newItems;
            notifyDataChanged();
        }

        @Override
        public void notifyDataChanged() {
            shown.clear();
            addShown(items);
            notifyDataSetChanged();
        }
    };

    private void addShown(List<TreeItem> list) {
        for (TreeItem item : list) {
            item.setItemManager(itemManager);
            shown.add(item);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                addShown(((TreeItemGroup) item).getChild());
            }
        }
    }

    @Override
    public ItemManager<TreeItem> getItemManager() {
        return itemManager;
    }

    @Override
    public TreeItem getData(int position) {
        return shown.get(position);
    }

    @Override
    protected int layoutIdOf(TreeItem item) {
        return item.getLayoutId();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        getData(position).onBindViewHolder(holder);
    }

    @Override
    protected void onItemClick(ViewHolder holder, int position) {
        TreeItem item = getData(position);
        if (item.getParentItem() != null) {
            item.getParentItem().onInterceptClick(item);
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder, position);
        } else {
            item.onClick(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION && position < shown.size()) {
                    getData(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), parent.getWidth());
                }
            }
        });
    }
}
