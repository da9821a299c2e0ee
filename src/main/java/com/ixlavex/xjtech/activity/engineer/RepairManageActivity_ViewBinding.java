/*
 * Binds RepairManageActivity's views to its fields and sends clicks on topTitleRight to
 * onViewClicked. Views are looked up under the activity's decor view or under a root view that is
 * passed in. The clickable view is also kept, so unbind can remove its listener. unbind works only
 * once: it clears the target first, so a repeat call throws IllegalStateException, and then it
 * nulls each field it set and detaches the click listener.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class RepairManageActivity_ViewBinding implements Unbinder {
    private RepairManageActivity target;

    /**
     * Kept only so unbind can clear the click listener set in the constructor.
     */
    private View topTitleRightView;

    @UiThread
    public RepairManageActivity_ViewBinding(RepairManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepairManageActivity_ViewBinding(final RepairManageActivity target, View source) {
        this.target = target;

        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);

        View view;
        // The lookup and the cast are split because the same view both fills the field and gets
        // the click listener; the description names both uses in any error.
        view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
        target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        topTitleRightView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.toolbar = null;

        target.mEmpty_IV = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.topTitleRight = null;

        // Removing the listener drops the reference to the activity that the listener holds
        // through target.
        topTitleRightView.setOnClickListener(null);
        topTitleRightView = null;
    }
}
