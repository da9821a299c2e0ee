/*
 * Connects FragMIAlreadyTest to its inflated layout: it finds four views and stores them in the
 * fragment's fields, and routes clicks on the allChoiceLinear row to onViewClicked. unbind sets
 * those fields to null and removes the click listener, and it may run only once.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class FragMIAlreadyTest_ViewBinding implements Unbinder {
    private FragMIAlreadyTest target;

    private View viewAllChoiceLinear;

    @UiThread
    public FragMIAlreadyTest_ViewBinding(final FragMIAlreadyTest target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the view is missing or of another type, so a layout change shows
        // up as soon as the view is bound.
        target.allChoiceCB = Utils.findRequiredViewAsType(source, R.id.allChoiceCB, "field 'allChoiceCB'", CheckBox.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.allChoiceLinear, "method 'onViewClicked'");
        viewAllChoiceLinear = view;
        // The debouncing listener drops rapid repeat clicks, so one tap toggles select-all only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragMIAlreadyTest target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allChoiceCB = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmpty_IV = null;

        // The row is kept in a field only so its listener can be removed here.
        viewAllChoiceLinear.setOnClickListener(null);
        viewAllChoiceLinear = null;
    }
}
