/*
 * Binds LoginDeadActivity's userName and passWord edit fields, its bg view and a click handler on
 * login_tv, and unbind undoes all of it. The one-argument constructor starts every lookup at the
 * window's decor view, so the activity's content view must already be set. Every lookup is a
 * required one, so a missing id throws during construction.
 */
package com.ixlavex.xjtech.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class LoginDeadActivity_ViewBinding implements Unbinder {
    private LoginDeadActivity target;

    /**
     * Kept only so that unbind can take its click listener off login_tv again.
     */
    private View viewLoginTv;

    @UiThread
    public LoginDeadActivity_ViewBinding(LoginDeadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginDeadActivity_ViewBinding(final LoginDeadActivity target, View source) {
        this.target = target;

        View view;
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
        target.passWord = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'passWord'", EditText.class);
        target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
        view = Utils.findRequiredView(source, R.id.login_tv, "method 'onViewClicked'");
        viewLoginTv = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until the main
        // thread has run once more, so a quick double tap reaches onViewClicked once.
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
        LoginDeadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.passWord = null;
        target.bg = null;

        // The listener is removed before the reference is dropped, so a later click on login_tv
        // cannot reach the cleared activity.
        viewLoginTv.setOnClickListener(null);
        viewLoginTv = null;
    }
}
