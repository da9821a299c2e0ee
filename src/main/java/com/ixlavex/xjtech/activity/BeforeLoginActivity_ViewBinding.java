/*
 * Connects BeforeLoginActivity's splash_num label and jump_Linear container to the activity once
 * its layout is set. The constructor looks up both views under a source view and routes clicks on
 * jump_Linear to onViewClicked; unbind reverses this and may be called only once.
 */
package com.ixlavex.xjtech.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class BeforeLoginActivity_ViewBinding implements Unbinder {
    private BeforeLoginActivity target;

    private View viewJumpLinear;

    @UiThread
    public BeforeLoginActivity_ViewBinding(BeforeLoginActivity target) {
        // With only an activity given, the window's decor view is used as the root for the view
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeforeLoginActivity_ViewBinding(final BeforeLoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks splash_num or it is not a TextView; the description string
        // appears in that error.
        target.splashNum = Utils.findRequiredViewAsType(source, R.id.splash_num, "field 'splashNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.jump_Linear, "method 'onViewClicked'");
        viewJumpLinear = view;
        // The debouncing listener drops rapid repeated taps, so onViewClicked runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BeforeLoginActivity target = this.target;
        // target doubles as the bound flag: clearing it first makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashNum = null;

        // Removing the listener lets the view drop its reference back to the activity.
        viewJumpLinear.setOnClickListener(null);
        viewJumpLinear = null;
    }
}
