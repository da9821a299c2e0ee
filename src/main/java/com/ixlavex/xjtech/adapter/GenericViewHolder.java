/*
 * Row view holder that caches child views by id, so each findViewById runs at most once per found
 * view per holder, and offers chainable setters for text, image resources, bitmaps and URL images
 * loaded with Glide.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class GenericViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    /**
     * Maps view id to view; sized for eight entries before it grows.
     */
    private SparseArray<View> views;

    private GenericViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<View>(8);
    }

    public static GenericViewHolder create(Context context, View itemView) {
        return new GenericViewHolder(context, itemView);
    }

    public SparseArray<View> getViews() {
        return views;
    }

    /**
     * The cast is unchecked: asking for a type that does not match the view throws
     * ClassCastException at the caller's assignment. An id that is not found is stored as null, so
     * the lookup runs again on the next call.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * Each setter returns this so calls can be chained, e.g. holder.setText(a,
     * s).setImageResource(b, r).
     */
    public GenericViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public GenericViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public GenericViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bm);
        return this;

    }

    /**
     * Glide is bound to the context passed when the holder was created.
     */
    public GenericViewHolder loadImage(int viewId, String url) {
        ImageView view = findView(viewId);
        Glide.with(context).load(url).into(view);
        return this;
    }

}
