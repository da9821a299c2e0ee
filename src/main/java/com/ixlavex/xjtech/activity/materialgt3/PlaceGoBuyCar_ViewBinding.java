/*
 * Connects PlaceGoBuyCar to its layout: the constructor looks up each annotated view by id, stores
 * it in the activity's field, and gives the four clickable views listeners that forward to
 * onViewClicked. It keeps those clickable views so that unbind can detach their listeners and null
 * every field, and unbind works only once per binding.
 */
package com.ixlavex.xjtech.activity.materialgt3;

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
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131297885;

  private View view2131296510;

  private View view2131296514;

  private View view2131296515;

  @UiThread
  public PlaceGoBuyCar_ViewBinding(PlaceGoBuyCar target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceGoBuyCar_ViewBinding(final PlaceGoBuyCar target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view has another type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.carListView = Utils.findRequiredViewAsType(source, R.id.carListView, "field 'carListView'", ListView.class);
    target.carAllMoney = Utils.findRequiredViewAsType(source, R.id.carAllMoney, "field 'carAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carGoPay, "field 'carGoPay' and method 'onViewClicked'");
    target.carGoPay = Utils.castView(view, R.id.carGoPay, "field 'carGoPay'", TextView.class);
    view2131297885 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, then
    // passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carAllChoice, "field 'carAllChoice' and method 'onViewClicked'");
    target.carAllChoice = Utils.castView(view, R.id.carAllChoice, "field 'carAllChoice'", CheckBox.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // carGoDelete has no field in the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.carGoDelete, "method 'onViewClicked'");
    view2131296515 = view;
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
    // A second unbind throws because the first one cleared target.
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

    // Listeners are removed so the views no longer reference the activity.
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
