/*
 * Connects DeliveryNoteChange's annotated fields to views found by id and sends clicks on the
 * submit button to its onViewClicked. The one-argument constructor searches the activity's decor
 * view. unbind clears every bound field and the click listener, and it may run only once.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class DeliveryNoteChange_ViewBinding implements Unbinder {
  private DeliveryNoteChange target;

  private View submitView;

  @UiThread
  public DeliveryNoteChange_ViewBinding(DeliveryNoteChange target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryNoteChange_ViewBinding(final DeliveryNoteChange target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id or the view has another type, so a
    // layout change must keep these ids and types.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.changeLoginId = Utils.findRequiredViewAsType(source, R.id.change_login_id, "field 'changeLoginId'", TextView.class);
    target.changeLoginName = Utils.findRequiredViewAsType(source, R.id.change_login_name, "field 'changeLoginName'", TextView.class);
    target.changeFreight = Utils.findRequiredViewAsType(source, R.id.change_freight, "field 'changeFreight'", EditText.class);
    target.changeHandFee = Utils.findRequiredViewAsType(source, R.id.change_HandFee, "field 'changeHandFee'", EditText.class);
    target.changeTaxFee = Utils.findRequiredViewAsType(source, R.id.change_TaxFee, "field 'changeTaxFee'", EditText.class);
    target.changeProcessFee = Utils.findRequiredViewAsType(source, R.id.change_ProcessFee, "field 'changeProcessFee'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bill_click_submit, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryNoteChange target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.changeLoginId = null;
    target.changeLoginName = null;
    target.changeFreight = null;
    target.changeHandFee = null;
    target.changeTaxFee = null;
    target.changeProcessFee = null;

    // Removing the listener stops the button from keeping a reference back to the activity through
    // the captured target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
