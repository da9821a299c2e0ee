/*
 * Connects ManageSupplyActivity's annotated view fields and click handler to views in its layout,
 * and clears them again on unbind. The two-argument constructor looks up each required view by id
 * in source, casts it to the field's type and stores it on the target. topTitleRight, goSearch and
 * goCancel each get a debouncing listener that forwards to onViewClicked. Those three views are
 * also kept here so unbind can detach their listeners; unbind nulls target first, so it works only
 * once.
 */
package com.ixlavex.xjtech.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class ManageSupplyActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private ManageSupplyActivity target;

    private View topTitleRightView;
    private View goSearchView;
    private View goCancelView;

    @UiThread
    public ManageSupplyActivity_ViewBinding(ManageSupplyActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the activity's
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageSupplyActivity_ViewBinding(final ManageSupplyActivity target, View source) {
        this.target = target;

        View view;
        // The text names the field and method for the error raised when this id is not in the
        // layout.
        view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
        target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        topTitleRightView = view;
        // Debouncing listener: rapid repeat taps are dropped before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
        target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
        target.expenseInputEtName = Utils.findRequiredViewAsType(source, R.id.expenseInputEtName, "field 'expenseInputEtName'", EditText.class);
        target.expenseInputEtNamePeo = Utils.findRequiredViewAsType(source, R.id.expenseInputEtNamePeo, "field 'expenseInputEtNamePeo'", EditText.class);
        target.expenseInputEtNamePlace = Utils.findRequiredViewAsType(source, R.id.expenseInputEtNamePlace, "field 'expenseInputEtNamePlace'", EditText.class);
        target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
        // goSearch and goCancel have no field on the target; only their view is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
        goSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
        goCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageSupplyActivity target = this.target;
        // A second unbind throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitleRight = null;
        target.topTitle = null;
        target.toolbar = null;
        target.mEmpty_IV = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.expenseInputType = null;
        target.expenseInputEtName = null;
        target.expenseInputEtNamePeo = null;
        target.expenseInputEtNamePlace = null;
        target.linearSearch = null;

        // Listeners are removed so the views no longer reach the activity through them.
        topTitleRightView.setOnClickListener(null);
        topTitleRightView = null;
        goSearchView.setOnClickListener(null);
        goSearchView = null;
        goCancelView.setOnClickListener(null);
        goCancelView = null;
    }
}
