/*
 * Binds MaterialAddOrderActivity's annotated fields to views in a layout and routes clicks on the
 * date field and the submit button to onViewClicked(View), which tells them apart by id. unbind()
 * clears the fields and both listeners. A missing or wrongly typed view throws at bind time.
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

public class MaterialAddOrderActivity_ViewBinding implements Unbinder {
  private MaterialAddOrderActivity target;

  /**
   * Both clicked views are kept so unbind() can remove their listeners; the submit button has no
   * field in the activity, so this is its only reference.
   */
  private View viewBillChoiceTime;

  private View viewBillClickSubmit;

  @UiThread
  public MaterialAddOrderActivity_ViewBinding(MaterialAddOrderActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialAddOrderActivity_ViewBinding(final MaterialAddOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.billProjectLid = Utils.findRequiredViewAsType(source, R.id.bill_project_lid, "field 'billProjectLid'", EditText.class);
    target.billMaterialLid = Utils.findRequiredViewAsType(source, R.id.bill_material_lid, "field 'billMaterialLid'", EditText.class);
    target.billMaterialExecute = Utils.findRequiredViewAsType(source, R.id.bill_material_execute, "field 'billMaterialExecute'", EditText.class);
    target.billMaterialDomen = Utils.findRequiredViewAsType(source, R.id.bill_material_domen, "field 'billMaterialDomen'", EditText.class);
    target.billMaterialState = Utils.findRequiredViewAsType(source, R.id.bill_material_state, "field 'billMaterialState'", EditText.class);
    // The date field is both a bound field and a click target, so it is found once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.bill_choice_time, "field 'billChoiceTime' and method 'onViewClicked'");
    target.billChoiceTime = Utils.castView(view, R.id.bill_choice_time, "field 'billChoiceTime'", TextView.class);
    viewBillChoiceTime = view;
    // Both listeners pass the clicked view on, and onViewClicked() switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button only needs a click handler, so it is never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.bill_click_submit, "method 'onViewClicked'");
    viewBillClickSubmit = view;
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
    MaterialAddOrderActivity target = this.target;
    // A second unbind() throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.billProjectLid = null;
    target.billMaterialLid = null;
    target.billMaterialExecute = null;
    target.billMaterialDomen = null;
    target.billMaterialState = null;
    target.billChoiceTime = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewBillChoiceTime.setOnClickListener(null);
    viewBillChoiceTime = null;
    viewBillClickSubmit.setOnClickListener(null);
    viewBillClickSubmit = null;
  }
}
