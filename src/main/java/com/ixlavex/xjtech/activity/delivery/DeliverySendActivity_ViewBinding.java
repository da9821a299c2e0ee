/*
 * Fills DeliverySendActivity's title, toolbar, pager and tab indicator fields from a root view by
 * resource id, and clears them again in unbind. Each lookup fails if the id is absent or the view
 * is of a different type. No click listeners are set here, so unbind only nulls fields.
 */
package com.ixlavex.xjtech.activity.delivery;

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

public class DeliverySendActivity_ViewBinding implements Unbinder {
    private DeliverySendActivity target;

    @UiThread
    public DeliverySendActivity_ViewBinding(DeliverySendActivity target) {
        // The activity's window decor view is the root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeliverySendActivity_ViewBinding(DeliverySendActivity target, View source) {
        this.target = target;

        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCanScrollViewPager.class);
        target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliverySendActivity target = this.target;
        // target is null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.toolbar = null;
        target.mViewPager = null;
        target.alphaIndicator = null;
    }
}
