/*
 * Butter Knife view binding for the PlaceGoBuyCar activity: it finds the activity's title,
 * toolbar, list, total, select-all and action views by id and stores them in the activity's
 * fields. Four of them (the right title text, pay, select-all and delete) get debouncing click
 * listeners that all forward to target.onViewClicked, which tells them apart by view id. unbind
 * nulls those fields, removes the four listeners and can run only once.
 */
package com.ixlavex.xjtech.activity.materialgt1;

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
  private PlaceGoBuyCar target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners later.
   */
  private View topTitleRightView;

  private View carGoPayView;

  private View carAllChoiceView;

  private View carGoDeleteView;

  @UiThread
  public PlaceGoBuyCar_ViewBinding(PlaceGoBuyCar target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceGoBuyCar_ViewBinding(final PlaceGoBuyCar target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    // The view is looked up once as a plain View so it can both be cast into the field and be
    // given a listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before they reach doClick.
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
    carGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carAllChoice, "field 'carAllChoice' and method 'onViewClicked'");
    // The select-all checkbox is wired as a plain click, so its handler sees the click after the
    // checked state has already toggled.
    target.carAllChoice = Utils.castView(view, R.id.carAllChoice, "field 'carAllChoice'", CheckBox.class);
    carAllChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carGoDelete, "field 'carGoDelete' and method 'onViewClicked'");
    target.carGoDelete = Utils.castView(view, R.id.carGoDelete, "field 'carGoDelete'", TextView.class);
    carGoDeleteView = view;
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
    // A second unbind call fails here, because target was set to null by the first call.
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

    // Removing the listeners drops the anonymous classes' references to the activity.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
    carAllChoiceView.setOnClickListener(null);
    carAllChoiceView = null;
    carGoDeleteView.setOnClickListener(null);
    carGoDeleteView = null;
  }
}
