/*
 * Binds PlaceGBMainActivity's toolbar, pager, tab indicator and title views by id. It routes
 * clicks on the cart icon and the right-hand title through debounced listeners to the activity's
 * onViewClicked. The one-argument constructor uses the window's decor view as the root, and the
 * other constructor does the lookups. unbind nulls every field, detaches both listeners, and
 * throws if called twice.
 */
package com.ixlavex.xjtech.activity.materialgt1;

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

  /**
   * Kept beside target.goOrder so unbind can still reach the view after that field is nulled.
   */
  private View goOrderView;

  private View topTitleRightView;

  @UiThread
  public PlaceGBMainActivity_ViewBinding(PlaceGBMainActivity target) {
    // The decor view holds the whole window, so every id set by setContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceGBMainActivity_ViewBinding(final PlaceGBMainActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is missing, so a layout without goOrder fails as
    // soon as the activity binds.
    view = Utils.findRequiredView(source, R.id.goOrder, "field 'goOrder' and method 'onViewClicked'");
    target.goOrder = Utils.castView(view, R.id.goOrder, "field 'goOrder'", ImageView.class);
    goOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
    // A cleared binding has no target left, so a repeated call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goOrder = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.alphaIndicator = null;

    // Listeners are detached after the fields are cleared, using the separately kept view
    // references.
    goOrderView.setOnClickListener(null);
    goOrderView = null;
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
