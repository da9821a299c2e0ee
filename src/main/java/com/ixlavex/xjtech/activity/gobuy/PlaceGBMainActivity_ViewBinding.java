/*
 * Binds PlaceGBMainActivity's six views into its fields and wires two of them, the cart button and
 * the right-hand title, to its onViewClicked(View). The shared handler tells the two apart by view
 * id. unbind() clears every field and both listeners, and a second call throws.
 */
package com.ixlavex.xjtech.activity.gobuy;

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

  private View viewGoOrder;

  private View viewTopTitleRight;

  @UiThread
  public PlaceGBMainActivity_ViewBinding(PlaceGBMainActivity target) {
    // The decor view is the root for every lookup, so this constructor works only after the
    // activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceGBMainActivity_ViewBinding(final PlaceGBMainActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The description names both, so an
    // error for a missing view mentions the field and the method.
    view = Utils.findRequiredView(source, R.id.goOrder, "field 'goOrder' and method 'onViewClicked'");
    target.goOrder = Utils.castView(view, R.id.goOrder, "field 'goOrder'", ImageView.class);
    viewGoOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view lets onViewClicked switch on its id to choose between the cart
        // and search screens.
        target.onViewClicked(v);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceGBMainActivity target = this.target;
    // target is nulled just below, so calling unbind() twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goOrder = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.alphaIndicator = null;

    // Detaching both listeners releases the references the anonymous listeners hold to the
    // activity.
    viewGoOrder.setOnClickListener(null);
    viewGoOrder = null;
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
  }
}
