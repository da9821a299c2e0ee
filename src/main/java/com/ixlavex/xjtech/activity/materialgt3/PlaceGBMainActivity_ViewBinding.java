/*
 * Connects PlaceGBMainActivity's six annotated fields to views in its layout and routes clicks on
 * the cart icon and the query link to onViewClicked. Each lookup throws an exception naming the
 * field if the view is missing or has the wrong type. unbind nulls the fields, detaches both click
 * listeners and may be called only once.
 */
package com.ixlavex.xjtech.activity.materialgt3;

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

public class PlaceGBMainActivity_ViewBinding implements Unbinder {
  private PlaceGBMainActivity target;

  private View goOrderView;
  private View topTitleRightView;

  @UiThread
  public PlaceGBMainActivity_ViewBinding(PlaceGBMainActivity target) {
    // With no source given, views are searched under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceGBMainActivity_ViewBinding(final PlaceGBMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goOrder, "field 'goOrder' and method 'onViewClicked'");
    target.goOrder = Utils.castView(view, R.id.goOrder, "field 'goOrder'", ImageView.class);
    // The view is kept here so unbind can remove its listener after the activity's field has been
    // nulled.
    goOrderView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCanScrollViewPager.class);
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceGBMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goOrder = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.alphaIndicator = null;

    // Clearing the listeners releases the anonymous listeners, which hold the activity through
    // target.
    goOrderView.setOnClickListener(null);
    goOrderView = null;
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
