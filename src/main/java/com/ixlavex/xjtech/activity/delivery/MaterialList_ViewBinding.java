/*
 * Binds MaterialList's five annotated view fields to views found by id under a given root view,
 * and sets them back to null on unbind. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.ixlavex.xjtech.activity.delivery;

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

public class MaterialList_ViewBinding implements Unbinder {
    private MaterialList target;

    @UiThread
    public MaterialList_ViewBinding(MaterialList target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaterialList_ViewBinding(MaterialList target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view has a different type, and the quoted
        // field name is used in that error message.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialList target = this.target;
        // The target is set to null just below, so a second unbind call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.toolbar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmpty_IV = null;
    }
}
