/*
 * Generic RecyclerView adapter that keeps a list of items and one row layout, inflates each row
 * into a GenericViewHolder and hands the holder and its item to the subclass's convert method.
 * Binding wires row clicks and long clicks to listener fields that are read when the tap happens.
 * The RecyclerView captured on attach turns the tapped view into a position. The add and remove
 * methods change the held list in place and then send the matching change notice, so the list must
 * be mutable, and any change made outside these methods needs its own notify call.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor or setItems, so the caller's list and the adapter's
     * rows are the same object.
     */
    private List<T> items;
    private int layoutId;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Set only while the adapter is attached; the click handlers ignore taps while it is null.
     */
    private RecyclerView recyclerView;
    private int selectedPosition = -1;

    private boolean hasEmptyView = false;
    private boolean autoNotify = true;
    private boolean selectable;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GenericViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Swaps the list reference and rebinds every row; no per-item animation notice is sent.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(T item, int pos) {
        items.add(pos, item);
        notifyItemInserted(pos);
    }

    /**
     * Sends the removal notice for the animation and then a full rebind, so the rows after pos are
     * redrawn at their new positions.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
        notifyDataSetChanged();
    }
    /**
     * Same list change as removeItem, but only the single removal notice is sent.
     */
    public void delete(int pos){
        items.remove(pos);
        notifyItemRemoved(pos);
    }
    /**
     * A null or empty list is a no-op, and pos must be between 0 and the current size. For
     * example, inserting 3 items at pos 2 into 5 items puts them at rows 2 to 4, moves the old
     * rows 2 to 4 to rows 5 to 7, and reports the range (2, 3).
     */
    public void addItems(int pos, List<T> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(pos, items);
            notifyItemRangeInserted(pos, items.size());
        }
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * Every view type gets the same layoutId; viewType is not used to choose a layout.
     */
    public GenericViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return GenericViewHolder.create(context, view);
    }

    public void bindViewHolder(GenericViewHolder holder, int position) {
        final OnItemClickListener clickListener = itemClickListener;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read from the RecyclerView at tap time, not captured at bind
                // time, so it stays right after inserts and removals that did not rebind this row.
                if (( itemClickListener != null) && (view != null) && (recyclerView != null)) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    itemClickListener.onItemClick(recyclerView, view, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // The long press is consumed whenever the listener is called, and left to the
                // system otherwise.
                if ((itemLongClickListener != null) && (view != null) && (recyclerView != null)) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    itemLongClickListener.onItemLongClick(recyclerView, view, position);
                    return true;
                }
                return false;
            }

        });
        convert(holder, items.get(position), position, selectable);
    }

    public abstract void convert(GenericViewHolder holder, T item, int position, boolean isSelected);

    public int getItemCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(RecyclerView parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        public boolean onItemLongClick(RecyclerView parent, View view, int position);
    }

}
