/*
 * Looks up five views of ChannelManageActivity (title, toolbar, empty text, list and refresh
 * layout) and writes them into the activity's fields. Each lookup uses findRequiredViewAsType, so
 * a missing id or a view of another class throws while the binding is being built, and the message
 * names the field. unbind puts all five fields back to null and marks the binding as used up.
 */
package com.ixlavex.xjtech.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

/**
 * Sets ChannelManageActivity's view fields from a given root view (the binding ButterKnife.bind
 * looks up by name).
 */
public class ChannelManageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null state is the only sign that the bindings
     * were cleared.
     */
    private ChannelManageActivity target;

    @UiThread
    public ChannelManageActivity_ViewBinding(ChannelManageActivity target) {
        // Lookups start at the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelManageActivity_ViewBinding(ChannelManageActivity target, View source) {
        this.target = target;

        // The layout must declare empty_IV as a TextView and recycleView as an EmptyRecyclerView,
        // or the type check throws here.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    }

    /**
     * Allowed once; a repeat call throws. Afterwards the view fields read null, which
     * setupRecycler checks on mRecyclerView.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChannelManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind always hits the check above.
        this.target = null;

        // Only the fields are cleared. This binding set no listeners on the views, so there is
        // nothing on them to undo.
        target.topTitle = null;
        target.toolbar = null;
        target.mEmpty_IV = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
