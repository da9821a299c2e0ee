/*
 * Binds PurChaseTotalActivity's title and toolbar fields and attaches click listeners to its four
 * menu entries, each of which forwards the tapped view to onViewClicked. The entry views are kept
 * in fields so that unbind can take their listeners off again. The constructor and unbind form a
 * pair: unbind clears the target's fields and the kept views, and throws if it is called a second
 * time.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class PurChaseTotalActivity_ViewBinding implements Unbinder {
  private PurChaseTotalActivity target;

  /**
   * The four entry views are held only so unbind can remove their click listeners.
   */
  private View linearInventoryView;

  private View linearOrderView;

  private View linearPriceView;

  private View linearOfferView;

  @UiThread
  public PurChaseTotalActivity_ViewBinding(PurChaseTotalActivity target) {
    // Uses the window's decor view as the source, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurChaseTotalActivity_ViewBinding(final PurChaseTotalActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // DebouncingOnClickListener filters quick repeat taps, so a rapid double tap on an entry
    // starts its screen once.
    view = Utils.findRequiredView(source, R.id.linear_inventory, "method 'onViewClicked'");
    linearInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_order, "method 'onViewClicked'");
    linearOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_price, "method 'onViewClicked'");
    linearPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_offer, "method 'onViewClicked'");
    linearOfferView = view;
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
    PurChaseTotalActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;

    // Removing each listener drops its reference to the target activity before the view field is
    // cleared.
    linearInventoryView.setOnClickListener(null);
    linearInventoryView = null;
    linearOrderView.setOnClickListener(null);
    linearOrderView = null;
    linearPriceView.setOnClickListener(null);
    linearPriceView = null;
    linearOfferView.setOnClickListener(null);
    linearOfferView = null;
  }
}
