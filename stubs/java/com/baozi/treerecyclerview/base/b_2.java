/*
 * Stand-in for com.baozi.treerecyclerview.base.b_2, the row holder of the TreeRecyclerView
 * library (not served by any registry here), written from its callers: a(id) finds a view of the
 * row, a(id, text) sets its text, b(id, checked) checks it, a(id, listener) sets its click
 * listener.
 */
package com.baozi.treerecyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

public class b_2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public b_2(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public b_2 a(int viewId, CharSequence text) {
        TextView view = a(viewId);
        view.setText(text);
        return this;
    }

    public b_2 b(int viewId, boolean checked) {
        Checkable view = a(viewId);
        view.setChecked(checked);
        return this;
    }

    public b_2 a(int viewId, View.OnClickListener listener) {
        View view = a(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
