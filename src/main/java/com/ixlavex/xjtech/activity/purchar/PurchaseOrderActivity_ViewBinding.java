/*
 * Connects PurchaseOrderActivity's @BindView fields to views found under a root view and sends
 * clicks on five of them to onViewClicked. Views that have click handlers are also kept in this
 * class's own fields, so unbind can remove their listeners after clearing the activity's fields.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class PurchaseOrderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind call detects this and throws.
   */
  private PurchaseOrderActivity target;

  /**
   * These five view fields exist only so unbind can detach the click listeners set in the
   * constructor.
   */
  private View viewTopTitleRight;

  private View viewGoOrder;

  private View viewCarGoPayLinearL;

  private View viewCarGoPayLinearR;

  private View viewCarGoPayLinearAll;

  /**
   * Uses the window's decor view as the root, so the layout must already be set, as onCreate does
   * before ButterKnife.bind.
   */
  @UiThread
  public PurchaseOrderActivity_ViewBinding(PurchaseOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseOrderActivity_ViewBinding(final PurchaseOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description names the field and method so
    // the error message identifies the binding that failed.
    view = Utils.findRequiredView(source, R.id.goOrder, "field 'goOrder' and method 'onViewClicked'");
    target.goOrder = Utils.castView(view, R.id.goOrder, "field 'goOrder'", ImageView.class);
    viewGoOrder = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept in this class.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCanScrollViewPager.class);
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
    view = Utils.findRequiredView(source, R.id.carGoPayLinearL, "field 'carGoPayLinearL' and method 'onViewClicked'");
    target.carGoPayLinearL = Utils.castView(view, R.id.carGoPayLinearL, "field 'carGoPayLinearL'", TextView.class);
    viewCarGoPayLinearL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carGoPayLinearR, "field 'carGoPayLinearR' and method 'onViewClicked'");
    target.carGoPayLinearR = Utils.castView(view, R.id.carGoPayLinearR, "field 'carGoPayLinearR'", TextView.class);
    viewCarGoPayLinearR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carGoPayLinearAll, "field 'carGoPayLinearAll' and method 'onViewClicked'");
    target.carGoPayLinearAll = Utils.castView(view, R.id.carGoPayLinearAll, "field 'carGoPayLinearAll'", TextView.class);
    viewCarGoPayLinearAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches each stored listener, so neither the
   * views nor the listeners keep a reference to the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    PurchaseOrderActivity target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goOrder = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.alphaIndicator = null;
    target.carGoPayLinearL = null;
    target.carGoPayLinearR = null;
    target.carGoPayLinearAll = null;

    viewGoOrder.setOnClickListener(null);
    viewGoOrder = null;
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewCarGoPayLinearL.setOnClickListener(null);
    viewCarGoPayLinearL = null;
    viewCarGoPayLinearR.setOnClickListener(null);
    viewCarGoPayLinearR = null;
    viewCarGoPayLinearAll.setOnClickListener(null);
    viewCarGoPayLinearAll = null;
  }
}
