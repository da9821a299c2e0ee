/*
 * Connects the PurchaseShopCar activity to its layout. It fills the activity's view fields by id
 * and gives four of those views a click listener that forwards each click to onViewClicked. The
 * clickable views are also kept in this object so that unbind can detach their listeners after
 * nulling the activity's fields. unbind can succeed only once.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class PurchaseShopCar_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private PurchaseShopCar target;

  /**
   * These references are kept so that unbind can remove the listeners set on these views.
   */
  private View topTitleRightClick;
  private View carGoPayClick;
  private View carAllChoiceClick;
  private View carGoDeleteClick;

  @UiThread
  public PurchaseShopCar_ViewBinding(PurchaseShopCar target) {
    // The decor view is the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseShopCar_ViewBinding(final PurchaseShopCar target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    View view;
    // findRequiredView followed by castView lets one lookup both fill the field and receive a
    // listener; the message names both the field and the method for the error raised when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightClick = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled; it then passes the view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.carListView = Utils.findRequiredViewAsType(source, R.id.carListView, "field 'carListView'", ListView.class);
    target.carAllMoney = Utils.findRequiredViewAsType(source, R.id.carAllMoney, "field 'carAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carGoPay, "field 'carGoPay' and method 'onViewClicked'");
    target.carGoPay = Utils.castView(view, R.id.carGoPay, "field 'carGoPay'", TextView.class);
    carGoPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carAllChoice, "field 'carAllChoice' and method 'onViewClicked'");
    target.carAllChoice = Utils.castView(view, R.id.carAllChoice, "field 'carAllChoice'", CheckBox.class);
    carAllChoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carGoDelete, "field 'carGoDelete' and method 'onViewClicked'");
    target.carGoDelete = Utils.castView(view, R.id.carGoDelete, "field 'carGoDelete'", TextView.class);
    carGoDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseShopCar target = this.target;
    // Calling unbind a second time throws instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.carListView = null;
    target.carAllMoney = null;
    target.carGoPay = null;
    target.carAllChoice = null;
    target.empty_IV = null;
    target.carGoDelete = null;

    // Each anonymous listener captures target, so detaching it removes the view's reference to the
    // activity.
    topTitleRightClick.setOnClickListener(null);
    topTitleRightClick = null;
    carGoPayClick.setOnClickListener(null);
    carGoPayClick = null;
    carAllChoiceClick.setOnClickListener(null);
    carAllChoiceClick = null;
    carGoDeleteClick.setOnClickListener(null);
    carGoDeleteClick = null;
  }
}
