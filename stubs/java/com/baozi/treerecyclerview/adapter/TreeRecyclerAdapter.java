/*
 * Stand-in for the tree adapter of the TreeRecyclerView library (not served by any registry here):
 * shows the items given through a().c(items), each open group followed by its children. A tap on
 * a child is first told to its group (a TreeSelectItemGroup selects or clears the child), then to
 * the item click listener, or, without one, to the item (a group opens or closes).
 */
package com.baozi.treerecyclerview.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baozi.treerecyclerview.base.a_2;
import com.baozi.treerecyclerview.base.b_2;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.item.c_2;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

public class TreeRecyclerAdapter extends a_2<c_2> {

    private List<c_2> items = new ArrayList<>();
    private final List<c_2> shown = new ArrayList<>();

    private final ItemManager<c_2> itemManager = new ItemManager<c_2>() {
        @Override
        public void c(List<c_2> newItems) {
            items = newItems == null ? new ArrayList<c_2>() : newItems;
            notifyDataChanged();
        }

        @Override
        public void notifyDataChanged() {
            shown.clear();
            addShown(items);
            notifyDataSetChanged();
        }
    };

    private void addShown(List<c_2> list) {
        for (c_2 item : list) {
            item.setItemManager(itemManager);
            shown.add(item);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                addShown(((TreeItemGroup) item).getChild());
            }
        }
    }

    @Override
    public ItemManager<c_2> a() {
        return itemManager;
    }

    @Override
    public c_2 c(int position) {
        return shown.get(position);
    }

    @Override
    protected int layoutIdOf(c_2 item) {
        return item.a();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(b_2 holder, int position) {
        c(position).a(holder);
    }

    @Override
    protected void onItemClick(b_2 holder, int position) {
        c_2 item = c(position);
        if (item.b() != null) {
            item.b().onInterceptClick(item);
        }
        if (onItemClickListener != null) {
            onItemClickListener.a(holder, position);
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
                    c(position).a(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), parent.getWidth());
                }
            }
        });
    }
}
