/*
 * Connects PlaceGBMainActivity's view fields and its onViewClicked handler to views found in a
 * root view. The constructor looks up each required view, casts it to the field type and stores
 * it. goOrder and topTitleRight also get click listeners that forward to onViewClicked. unbind
 * reverses this by nulling the fields and detaching both listeners, and it can succeed only once.
 */
package com.ixlavex.xjtech.activity.materialgt2;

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
   * Kept so unbind can remove the click listeners from the same views later.
   */
  private View goOrderView;
  private View topTitleRightView;

  @UiThread
  public PlaceGBMainActivity_ViewBinding(PlaceGBMainActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceGBMainActivity_ViewBinding(final PlaceGBMainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the message names both the field and the click
    // method that need it.
    view = Utils.findRequiredView(source, R.id.goOrder, "field 'goOrder' and method 'onViewClicked'");
    target.goOrder = Utils.castView(view, R.id.goOrder, "field 'goOrder'", ImageView.class);
    goOrderView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked, which
    // receives the clicked view so it can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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

    // Listeners are detached through the stored view references, because target's fields were
    // already nulled above.
    goOrderView.setOnClickListener(null);
    goOrderView = null;
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
