/*
 * Connects AllContractActivity to its layout. The constructor looks up four views by id and stores
 * them in the activity's fields, then attaches click listeners to the two contract entries that
 * forward to onViewClicked. unbind reverses this by clearing the fields and listeners, and it may
 * run only once.
 */
package com.ixlavex.xjtech.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class AllContractActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; unbind sets it to null, which marks the
     * binding as used up.
     */
    private AllContractActivity target;

    /**
     * These two views are held only so unbind can detach their listeners later.
     */
    private View contractOneView;
    private View contractTwoView;

    @UiThread
    public AllContractActivity_ViewBinding(AllContractActivity target) {
        // The window's decor view is used as the root, so ids are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllContractActivity_ViewBinding(final AllContractActivity target, View source) {
        this.target = target;

        // The description string names the field in the error ButterKnife raises if the id is
        // absent or the view has the wrong type.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.numOne = Utils.findRequiredViewAsType(source, R.id.numOne, "field 'numOne'", TextView.class);
        target.numTwo = Utils.findRequiredViewAsType(source, R.id.numTwo, "field 'numTwo'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.contractOne, "method 'onViewClicked'");
        contractOneView = view;
        // DebouncingOnClickListener filters out repeated rapid clicks, so one fast double tap
        // cannot start the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.contractTwo, "method 'onViewClicked'");
        contractTwoView = view;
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
        AllContractActivity target = this.target;
        // A second call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.toolbar = null;
        target.numOne = null;
        target.numTwo = null;

        // Each listener captures target, so removing them also drops the views' references to the
        // activity.
        contractOneView.setOnClickListener(null);
        contractOneView = null;
        contractTwoView.setOnClickListener(null);
        contractTwoView = null;
    }
}
