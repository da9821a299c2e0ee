/*
 * Stand-in for com.baozi.treerecyclerview.base.BaseRecyclerAdapter, the base RecyclerView adapter
 * of the TreeRecyclerView library (not served by any registry here), written from its callers: each
 * item names its row layout, rows are tapped through the OnItemClickListener (set with
 * setOnItemClickListener); getData(position) is the item shown at a position and getItemManager()
 * the manager of the items.
 */
package com.baozi.treerecyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baozi.treerecyclerview.manager.ItemManager;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The item shown at the position. */
    public abstract T getData(int position);

    /** The manager of the items (replaceAllItem(list) replaces them all). */
    public abstract ItemManager<T> getItemManager();

    /** The layout id of the item's row; rows are made from it. */
    protected abstract int layoutIdOf(T item);

    @Override
    public int getItemViewType(int position) {
        return layoutIdOf(getData(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(holder, position);
                }
            }
        });
        return holder;
    }

    protected void onItemClick(ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder, position);
        }
    }
}
