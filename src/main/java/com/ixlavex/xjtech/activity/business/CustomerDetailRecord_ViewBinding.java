/*
 * Binds the five view fields of CustomerDetailRecord by id from a root view, and clears them again
 * on unbind.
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

public class CustomerDetailRecord_ViewBinding implements Unbinder {
    private CustomerDetailRecord target;

    @UiThread
    public CustomerDetailRecord_ViewBinding(CustomerDetailRecord target) {
        // The one-argument form looks up views in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerDetailRecord_ViewBinding(CustomerDetailRecord target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view has a
        // different type, so the layout must hold all five views.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerDetailRecord target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null and must not be touched.
        target.topTitle = null;
        target.toolbar = null;
        target.mEmpty_IV = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
