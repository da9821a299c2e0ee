/*
 * Connects PlaceGoBuyCar's annotated fields to views found under a root view and routes clicks on
 * four views to onViewClicked. unbind reverses this and may run only once.
 */
package com.ixlavex.xjtech.activity.materialgt2;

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

public class PlaceGoBuyCar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PlaceGoBuyCar target;

  /**
   * The clickable views are kept so that unbind can detach their listeners, including carGoDelete,
   * which has no field in the activity.
   */
  private View carGoPayClickable;private View carAllChoiceClickable;private View topTitleRightClickable;private View carGoDeleteClickable;
  @UiThread
  public PlaceGoBuyCar_ViewBinding(PlaceGoBuyCar target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceGoBuyCar_ViewBinding(final PlaceGoBuyCar target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.carListView = Utils.findRequiredViewAsType(source, R.id.carListView, "field 'carListView'", ListView.class);
    target.carAllMoney = Utils.findRequiredViewAsType(source, R.id.carAllMoney, "field 'carAllMoney'", TextView.class);
    // findRequiredView throws when the id is absent from the layout, and the description text
    // becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.carGoPay, "field 'carGoPay' and method 'onViewClicked'");
    target.carGoPay = Utils.castView(view, R.id.carGoPay, "field 'carGoPay'", TextView.class);
    carGoPayClickable = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carAllChoice, "field 'carAllChoice' and method 'onViewClicked'");
    target.carAllChoice = Utils.castView(view, R.id.carAllChoice, "field 'carAllChoice'", CheckBox.class);
    carAllChoiceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.carGoDelete, "method 'onViewClicked'");
    carGoDeleteClickable = view;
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
    PlaceGoBuyCar target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.carListView = null;
    target.carAllMoney = null;
    target.carGoPay = null;
    target.carAllChoice = null;
    target.empty_IV = null;
    target.topTitleRight = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listeners.
    carGoPayClickable.setOnClickListener(null);
    carGoPayClickable = null;
    carAllChoiceClickable.setOnClickListener(null);
    carAllChoiceClickable = null;
    topTitleRightClickable.setOnClickListener(null);
    topTitleRightClickable = null;
    carGoDeleteClickable.setOnClickListener(null);
    carGoDeleteClickable = null;
  }
}
