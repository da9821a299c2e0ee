/*
 * Binds the DanJuMaterialList screen's date, spinner, search, title, toolbar, list, refresh and
 * empty-state views by resource id, and routes clicks on the title's right view, goCancel and
 * goSearch to its onViewClicked. Without an explicit root, the window decor view is searched.
 * Every lookup is required and fails on a missing id or a wrong view type. unbind may run only
 * once; it clears the activity's fields and the three listeners.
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

public class DanJuMaterialList_ViewBinding implements Unbinder {
    /**
     * Bound activity; a null here after unbind marks the binding as already cleared.
     */
    private DanJuMaterialList target;

    /**
     * References to the views that got click listeners, held only for unbind; two of them are not
     * stored on the activity at all.
     */
    private View topTitleRightView;
    private View goCancelView;
    private View goSearchView;

    @UiThread
    public DanJuMaterialList_ViewBinding(DanJuMaterialList target) {
        // The decor view is the top of the window's view hierarchy, so any id in the content or
        // toolbar is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DanJuMaterialList_ViewBinding(final DanJuMaterialList target, View source) {
        this.target = target;

        View view;
        target.expenseStartTime = Utils.findRequiredViewAsType(source, R.id.expenseStartTime, "field 'expenseStartTime'", TextView.class);
        target.expenseEndTime = Utils.findRequiredViewAsType(source, R.id.expenseEndTime, "field 'expenseEndTime'", TextView.class);
        target.expenseSendState = Utils.findRequiredViewAsType(source, R.id.expenseSendState, "field 'expenseSendState'", Spinner.class);
        target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
        target.carGoPayLinear = Utils.findRequiredViewAsType(source, R.id.carGoPayLinear, "field 'carGoPayLinear'", TextView.class);
        // One lookup serves both the activity field and the click listener, with a separate cast
        // to TextView for the field.
        view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
        target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        topTitleRightView = view;
        // The debouncing listener drops taps that arrive before it re-enables itself, and forwards
        // the rest to the shared onViewClicked handler.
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
        DanJuMaterialList target = this.target;
        // A second call finds target already null and throws IllegalStateException.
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

        // Clearing listeners releases their captured reference to the activity, then the view
        // references themselves are dropped.
        topTitleRightView.setOnClickListener(null);
        topTitleRightView = null;
        goCancelView.setOnClickListener(null);
        goCancelView = null;
        goSearchView.setOnClickListener(null);
        goSearchView = null;
    }
}
