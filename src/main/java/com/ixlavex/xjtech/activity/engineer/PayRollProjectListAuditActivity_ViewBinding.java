/*
 * Binds the views of a PayRollProjectListAuditActivity to its fields and clears them again. The
 * one-argument constructor looks views up under the activity window's decor view, and the
 * two-argument one searches any root view it is given. unbind works only once: it drops the stored
 * target first, so a second call throws IllegalStateException. It then sets every bound field back
 * to null so the activity no longer holds its views.
 */
package com.ixlavex.xjtech.activity.engineer;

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

public class PayRollProjectListAuditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the sign that the bindings
     * were already cleared.
     */
    private PayRollProjectListAuditActivity target;


    @UiThread
    public PayRollProjectListAuditActivity_ViewBinding(PayRollProjectListAuditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayRollProjectListAuditActivity_ViewBinding(PayRollProjectListAuditActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class stops binding with an
        // exception whose message names the field in the quoted description.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayRollProjectListAuditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.toolbar = null;

        target.mEmpty_IV = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
