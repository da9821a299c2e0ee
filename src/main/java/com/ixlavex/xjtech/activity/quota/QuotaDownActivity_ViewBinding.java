/*
 * Connects QuotaDownActivity to its layout. The constructor looks up each view by id in the given
 * root, stores it in the activity's fields, and wires the three clickable views to onViewClicked
 * through debounced listeners. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.ixlavex.xjtech.activity.quota;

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

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

/**
 * QuotaDownActivity 的视图绑定
 */

public class QuotaDownActivity_ViewBinding implements Unbinder {
    private QuotaDownActivity target;

    private View viewTopTitleRight;
    private View viewGoCancel;
    private View viewGoSearch;

    @UiThread
    public QuotaDownActivity_ViewBinding(QuotaDownActivity target) {
        // Without an explicit root the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuotaDownActivity_ViewBinding(final QuotaDownActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type; the text
        // argument names the field or method in that error.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
        target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        // goCancel and goSearch have no activity field, so these saved references are how unbind
        // reaches all three clickable views.
        viewTopTitleRight = view;
        // DebouncingOnClickListener drops clicks that follow too closely. All three listeners
        // forward to the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCanScrollViewPager.class);
        target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
        target.expenseInputType1 = Utils.findRequiredViewAsType(source, R.id.expenseInputType1, "field 'expenseInputType1'", Spinner.class);
        target.expenseInputType2 = Utils.findRequiredViewAsType(source, R.id.expenseInputType2, "field 'expenseInputType2'", Spinner.class);
        target.expenseInputType3 = Utils.findRequiredViewAsType(source, R.id.expenseInputType3, "field 'expenseInputType3'", Spinner.class);
        target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
        viewGoCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
        viewGoSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuotaDownActivity target = this.target;
        // A second unbind fails at once because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.topTitleRight = null;
        target.toolbar = null;
        target.mViewPager = null;
        target.alphaIndicator = null;
        target.expenseInputType1 = null;
        target.expenseInputType2 = null;
        target.expenseInputType3 = null;
        target.linearSearch = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes, which capture target.
        viewTopTitleRight.setOnClickListener(null);
        viewTopTitleRight = null;
        viewGoCancel.setOnClickListener(null);
        viewGoCancel = null;
        viewGoSearch.setOnClickListener(null);
        viewGoSearch = null;
    }
}
