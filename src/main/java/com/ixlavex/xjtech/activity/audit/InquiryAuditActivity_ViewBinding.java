/*
 * Binds InquiryAuditActivity's six view fields from the window's views and sends taps on the three
 * bottom-bar items to its onViewClicked. unbind nulls those fields and detaches the three
 * listeners, and it may run only once per binding. Each required lookup fails with an
 * IllegalStateException if its id is missing or the view has the wrong class.
 */
package com.ixlavex.xjtech.activity.audit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class InquiryAuditActivity_ViewBinding implements Unbinder {
  private InquiryAuditActivity target;

  private View itemBot1Click;
  private View itemBot2Click;
  private View itemBot3Click;

  @UiThread
  public InquiryAuditActivity_ViewBinding(InquiryAuditActivity target) {
    // The decor view is the lookup root, so setContentView must already have run, as it does in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquiryAuditActivity_ViewBinding(final InquiryAuditActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCanScrollViewPager.class);
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
    target.clickBottom = Utils.findRequiredViewAsType(source, R.id.clickBottom, "field 'clickBottom'", LinearLayout.class);
    // The bottom items have no field on the activity; the view is kept in itemBot1Click only so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.item_bot_1, "method 'onViewClicked'");
    itemBot1Click = view;
    // All three items call the single onViewClicked, which switches on the view id; the debouncing
    // listener drops a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_bot_2, "method 'onViewClicked'");
    itemBot2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_bot_3, "method 'onViewClicked'");
    itemBot3Click = view;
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
    InquiryAuditActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.alphaIndicator = null;
    target.clickBottom = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so the
    // bottom-bar views no longer reference it.
    itemBot1Click.setOnClickListener(null);
    itemBot1Click = null;
    itemBot2Click.setOnClickListener(null);
    itemBot2Click = null;
    itemBot3Click.setOnClickListener(null);
    itemBot3Click = null;
  }
}
