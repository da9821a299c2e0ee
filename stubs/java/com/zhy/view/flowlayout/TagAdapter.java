/*
 * Stand-in for com.zhy.view.flowlayout.TagAdapter of the FlowLayout library (not served by any
 * registry here), written from its callers: the tags' data list and the view of each tag; after
 * notifyDataChanged the TagFlowLayout builds its tags again.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no selection; the library's adapter also has setSelectedList and onSelected/unSelected
 * hooks.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
