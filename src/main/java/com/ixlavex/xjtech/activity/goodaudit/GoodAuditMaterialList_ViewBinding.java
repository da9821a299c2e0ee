/*
 * Binds the GoodAuditMaterialList screen's title bar, toolbar, list, refresh layout and
 * empty-state text from the window's views, and wires the title's right-hand click. Unbind nulls
 * these fields and removes the listener, and it may run only once.
 */
package com.ixlavex.xjtech.activity.goodaudit;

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

public class GoodAuditMaterialList_ViewBinding implements Unbinder {
    private GoodAuditMaterialList target;

    private View topTitleRightView;

    @UiThread
    public GoodAuditMaterialList_ViewBinding(GoodAuditMaterialList target) {
        // Needs the activity's content already set, since all lookups start from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodAuditMaterialList_ViewBinding(final GoodAuditMaterialList target, View source) {
        this.target = target;

        View view;
        // Throws if topTitleRight is missing; castView below then throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
        target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        topTitleRightView = view;
        // Double taps within the debounce window reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The id recycleView fills mRecyclerView and must be an EmptyRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
        // The empty_IV id is bound as a TextView, so the layout must declare that class for it.
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodAuditMaterialList target = this.target;
        // Guards against a repeat unbind; the target is nulled first so later calls fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitleRight = null;
        target.topTitle = null;
        target.toolbar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmpty_IV = null;

        // Detaches the listener, which holds the captured target, so the view no longer references
        // the screen.
        topTitleRightView.setOnClickListener(null);
        topTitleRightView = null;
    }
}
