/*
 * Connects the views of a ChaseBaoMaterAddEdit screen to its fields and wires one click handler,
 * then releases both on unbind. The constructor looks up each required view by id under the source
 * view and casts it to the field's type, failing if any is missing or of the wrong type. The
 * carGoPay view is kept here so unbind can detach its listener. unbind may run only once, and
 * afterwards the target's bound fields are null.
 */
package com.ixlavex.xjtech.activity.chasebao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class ChaseBaoMaterAddEdit_ViewBinding implements Unbinder {
  private ChaseBaoMaterAddEdit target;

  /**
   * Held only so unbind can clear the listener, since the target has no field for this view.
   */
  private View carGoPayView;

  @UiThread
  public ChaseBaoMaterAddEdit_ViewBinding(final ChaseBaoMaterAddEdit target) {
    // Uses the activity's decor view as the search root, so any id inside the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaseBaoMaterAddEdit_ViewBinding(final ChaseBaoMaterAddEdit target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.baoAddType1 = Utils.findRequiredViewAsType(source, R.id.baoAddType1, "field 'baoAddType1'", Spinner.class);
    target.baoAddType2 = Utils.findRequiredViewAsType(source, R.id.baoAddType2, "field 'baoAddType2'", Spinner.class);
    target.baoAddType3 = Utils.findRequiredViewAsType(source, R.id.baoAddType3, "field 'baoAddType3'", Spinner.class);
    target.baoAddCode = Utils.findRequiredViewAsType(source, R.id.baoAddCode, "field 'baoAddCode'", TextView.class);
    target.baoAddPlace = Utils.findRequiredViewAsType(source, R.id.baoAddPlace, "field 'baoAddPlace'", TextView.class);
    target.baoAddDateStart = Utils.findRequiredViewAsType(source, R.id.baoAddDateStart, "field 'baoAddDateStart'", TextView.class);
    target.baoAddDateEnd = Utils.findRequiredViewAsType(source, R.id.baoAddDateEnd, "field 'baoAddDateEnd'", TextView.class);
    target.baoAddBankName = Utils.findRequiredViewAsType(source, R.id.baoAddBankName, "field 'baoAddBankName'", EditText.class);
    target.baoAddBankCode = Utils.findRequiredViewAsType(source, R.id.baoAddBankCode, "field 'baoAddBankCode'", EditText.class);
    target.baoAddTips = Utils.findRequiredViewAsType(source, R.id.baoAddTips, "field 'baoAddTips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    carGoPayView = view;
    // The debouncing listener ignores rapid repeat clicks, so onViewClicked is not run twice for
    // one double tap.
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
    ChaseBaoMaterAddEdit target = this.target;
    // A second call throws here; clearing this.target right after is what makes that check work
    // next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.baoAddType1 = null;
    target.baoAddType2 = null;
    target.baoAddType3 = null;
    target.baoAddCode = null;
    target.baoAddPlace = null;
    target.baoAddDateStart = null;
    target.baoAddDateEnd = null;
    target.baoAddBankName = null;
    target.baoAddBankCode = null;
    target.baoAddTips = null;

    // Removing the listener drops the anonymous class's reference to the target, so the view no
    // longer holds the activity.
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
  }
}
