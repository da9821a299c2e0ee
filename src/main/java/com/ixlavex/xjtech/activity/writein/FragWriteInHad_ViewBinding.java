/*
 * Connects FragWriteInHad to its layout. The constructor finds the recycler view, refresh layout
 * and empty-state TextView by id and stores them in the fragment's fields, failing if any view is
 * missing or has the wrong type. unbind sets those fields and the stored target to null.
 */
package com.ixlavex.xjtech.activity.writein;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class FragWriteInHad_ViewBinding implements Unbinder {
    private FragWriteInHad target;

    @UiThread
    public FragWriteInHad_ViewBinding(FragWriteInHad target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragWriteInHad target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call fails the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmpty_IV = null;
    }
}
