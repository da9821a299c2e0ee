/*
 * Links MarketInquiryActivity's toolbar, title texts, pay text, pager and tab indicator fields to
 * views found by id, and clears them again on unbind.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class MarketInquiryActivity_ViewBinding implements Unbinder {
    private MarketInquiryActivity target;

    @UiThread
    public MarketInquiryActivity_ViewBinding(MarketInquiryActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketInquiryActivity_ViewBinding(MarketInquiryActivity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from the layout or the view is of another
        // type, Utils raises an error naming the field, so layout ids and field types must stay in
        // step.
        target.carGoPayLinear = Utils.findRequiredViewAsType(source, R.id.carGoPayLinear, "field 'carGoPayLinear'", TextView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCanScrollViewPager.class);
        target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketInquiryActivity target = this.target;
        // Target is nulled on the first call, so a second unbind throws; callers must unbind once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the activity's views be freed even while this binder
        // object is still held.
        target.carGoPayLinear = null;
        target.topTitle = null;
        target.topTitleRight = null;
        target.toolbar = null;
        target.mViewPager = null;
        target.alphaIndicator = null;
    }
}
