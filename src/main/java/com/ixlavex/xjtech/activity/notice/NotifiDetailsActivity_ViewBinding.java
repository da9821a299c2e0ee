/*
 * Connects the @BindView fields of NotifiDetailsActivity to their layout views and sends clicks on
 * the read-count view to onViewClicked. The one-argument constructor searches the window's decor
 * view, so the content view must be set first. Every lookup is required: a missing id or a view of
 * the wrong type throws at bind time, and the message quotes the field name. unbind clears every
 * field and the click listener, and it may run only once.
 */
package com.ixlavex.xjtech.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.view.calender.TitleBar;

public class NotifiDetailsActivity_ViewBinding implements Unbinder {
    private NotifiDetailsActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View numView;

    @UiThread
    public NotifiDetailsActivity_ViewBinding(NotifiDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotifiDetailsActivity_ViewBinding(final NotifiDetailsActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // One lookup serves two purposes, the num field and the click wiring, so its error message
        // names both.
        view = Utils.findRequiredView(source, R.id.num, "field 'num' and method 'onViewClicked'");
        target.num = Utils.castView(view, R.id.num, "field 'num'", TextView.class);
        numView = view;
        // The debouncing listener filters out rapid repeated taps before calling onViewClicked, so
        // a double tap does not start two receiver screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifiDetailsActivity target = this.target;
        // A second call fails here instead of quietly clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.title = null;
        target.time = null;
        target.icon = null;
        target.content = null;
        target.recyclerView = null;
        target.num = null;

        // Removes the listener so that the view no longer holds a reference back to the activity
        // through the anonymous class.
        numView.setOnClickListener(null);
        numView = null;
    }
}
