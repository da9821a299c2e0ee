/*
 * Connects the DanJuMaterialListMore screen's view fields to views found by resource id under a
 * root view, and sends clicks on three views to its onViewClicked method. The one-argument
 * constructor supplies the activity's window decor view as that root, and the two-argument
 * constructor does every lookup and listener setup in one pass. Each required lookup throws if the
 * id is absent or the view has another type, so the layout must contain all bound ids. unbind
 * undoes this once: it nulls the activity's fields, detaches the three listeners and throws if
 * called again.
 */
package com.ixlavex.xjtech.activity.danju;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class DanJuMaterialListMore_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private DanJuMaterialListMore target;

    /**
     * The three clickable views, kept only so unbind can detach their listeners; goCancel and
     * goSearch have no matching field on the activity.
     */
    private View topTitleRightView;
    private View goCancelView;
    private View goSearchView;

    @UiThread
    public DanJuMaterialListMore_ViewBinding(DanJuMaterialListMore target) {
        // Searching from the decor view lets the ids sit anywhere in the activity's whole view
        // tree, toolbar included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DanJuMaterialListMore_ViewBinding(final DanJuMaterialListMore target, View source) {
        this.target = target;

        View view;
        target.expenseStartTime = Utils.findRequiredViewAsType(source, R.id.expenseStartTime, "field 'expenseStartTime'", TextView.class);
        target.expenseEndTime = Utils.findRequiredViewAsType(source, R.id.expenseEndTime, "field 'expenseEndTime'", TextView.class);
        target.expenseSendState = Utils.findRequiredViewAsType(source, R.id.expenseSendState, "field 'expenseSendState'", Spinner.class);
        target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
        target.carGoPayLinear = Utils.findRequiredViewAsType(source, R.id.carGoPayLinear, "field 'carGoPayLinear'", TextView.class);
        // topTitleRight is both stored on the activity and made clickable, so it is found once as
        // a plain View and then cast, instead of through the combined typed lookup.
        view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
        target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        topTitleRightView = view;
        // Debounced listener, so rapid repeat taps do not each reach onViewClicked; all three
        // clickable views share that handler, which has to tell them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
        goCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
        goSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DanJuMaterialListMore target = this.target;
        // Unbinding twice is treated as a caller error and fails loudly instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expenseStartTime = null;
        target.expenseEndTime = null;
        target.expenseSendState = null;
        target.linearSearch = null;
        target.carGoPayLinear = null;
        target.topTitleRight = null;
        target.topTitle = null;
        target.toolbar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmpty_IV = null;

        // The anonymous listeners hold the activity, so removing them stops the views from keeping
        // it reachable.
        topTitleRightView.setOnClickListener(null);
        topTitleRightView = null;
        goCancelView.setOnClickListener(null);
        goCancelView = null;
        goSearchView.setOnClickListener(null);
        goSearchView = null;
    }
}
