/*
 * Connects FragIAUnAlreadyTest's three view fields to views in an inflated layout and clears them
 * again. The constructor looks each one up by id and type in source and fails if one is missing;
 * unbind nulls the fields and the stored target, so a second unbind throws.
 */
package com.ixlavex.xjtech.activity.audit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class FragIAUnAlreadyTest_ViewBinding implements Unbinder {
    private FragIAUnAlreadyTest target;

    @UiThread
    public FragIAUnAlreadyTest_ViewBinding(FragIAUnAlreadyTest target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragIAUnAlreadyTest target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated call hit the exception above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmpty_IV = null;
    }
}
