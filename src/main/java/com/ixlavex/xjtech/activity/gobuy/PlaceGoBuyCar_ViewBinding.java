/*
 * Connects the cart screen's views to fields of PlaceGoBuyCar and routes clicks on four of them to
 * its onViewClicked. The constructor finds each view by id under a root view and assigns it to the
 * target field. For the clickable views it also keeps its own reference and installs a click
 * listener. unbind later uses those references to clear the fields and listeners. The binding must
 * be built after the activity's layout is set, and unbind can run only once.
 */
package com.ixlavex.xjtech.activity.gobuy;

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
   * Set to null by unbind, so a second unbind throws.
   */
  private PlaceGoBuyCar target;

  /**
   * Kept so unbind can detach the listener even after the matching target field has been cleared.
   */
  private View carGoPayView;

  private View carAllChoiceView;

  private View carGoDeleteView;

  private View topTitleRightView;

  @UiThread
  public PlaceGoBuyCar_ViewBinding(PlaceGoBuyCar target) {
    // Uses the decor view of the activity's window as the root, so any view in its layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceGoBuyCar_ViewBinding(final PlaceGoBuyCar target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The
    // description string names the field in that exception's message.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.carListView = Utils.findRequiredViewAsType(source, R.id.carListView, "field 'carListView'", ListView.class);
    target.carAllMoney = Utils.findRequiredViewAsType(source, R.id.carAllMoney, "field 'carAllMoney'", TextView.class);
    // Looked up as a plain View first, so the same reference can both carry the listener and be
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.carGoPay, "field 'carGoPay' and method 'onViewClicked'");
    target.carGoPay = Utils.castView(view, R.id.carGoPay, "field 'carGoPay'", TextView.class);
    carGoPayView = view;
    // The debouncing listener drops clicks that follow one another too quickly, so one tap calls
    // onViewClicked once. All four listeners pass the clicked view, which lets onViewClicked tell
    // the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carAllChoice, "field 'carAllChoice' and method 'onViewClicked'");
    target.carAllChoice = Utils.castView(view, R.id.carAllChoice, "field 'carAllChoice'", CheckBox.class);
    carAllChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only, with no click handler.
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carGoDelete, "field 'carGoDelete' and method 'onViewClicked'");
    target.carGoDelete = Utils.castView(view, R.id.carGoDelete, "field 'carGoDelete'", TextView.class);
    carGoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceGoBuyCar target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the activity stops holding its views after unbind.
    target.topTitle = null;
    target.toolbar = null;
    target.carListView = null;
    target.carAllMoney = null;
    target.carGoPay = null;
    target.carAllChoice = null;
    target.empty_IV = null;
    target.carGoDelete = null;
    target.topTitleRight = null;

    // Each listener captures the target, so removing it stops the views from keeping the activity
    // reachable.
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
    carAllChoiceView.setOnClickListener(null);
    carAllChoiceView = null;
    carGoDeleteView.setOnClickListener(null);
    carGoDeleteView = null;
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
