/*
 * Connects MaterialListingOrderActivity's view fields to its layout and sends clicks on the date
 * text and the submit button to onViewClicked. Both click targets are kept in fields so that
 * unbind can remove their listeners after clearing the view fields. As with the other binding, a
 * missing view or a wrong type fails during construction, and a second unbind throws.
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

public class MaterialListingOrderActivity_ViewBinding implements Unbinder {
  private MaterialListingOrderActivity target;

  /**
   * Kept only so unbind can detach the click listener on the date view.
   */
  private View choiceTimeView;

  private View submitView;

  @UiThread
  public MaterialListingOrderActivity_ViewBinding(MaterialListingOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialListingOrderActivity_ViewBinding(final MaterialListingOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.billProjectName = Utils.findRequiredViewAsType(source, R.id.bill_project_name, "field 'billProjectName'", EditText.class);
    target.billMaterialName = Utils.findRequiredViewAsType(source, R.id.bill_material_name, "field 'billMaterialName'", EditText.class);
    target.billMaterialUnit = Utils.findRequiredViewAsType(source, R.id.bill_material_unit, "field 'billMaterialUnit'", EditText.class);
    target.billMaterialModel = Utils.findRequiredViewAsType(source, R.id.bill_material_model, "field 'billMaterialModel'", EditText.class);
    target.billMaterialType = Utils.findRequiredViewAsType(source, R.id.bill_material_type, "field 'billMaterialType'", EditText.class);
    target.billMaterialNumber = Utils.findRequiredViewAsType(source, R.id.bill_material_number, "field 'billMaterialNumber'", EditText.class);
    // The date view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.bill_choice_time, "field 'billChoiceTime' and method 'onViewClicked'");
    target.billChoiceTime = Utils.castView(view, R.id.bill_choice_time, "field 'billChoiceTime'", TextView.class);
    choiceTimeView = view;
    // ButterKnife's DebouncingOnClickListener drops quick repeated clicks and passes the others to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.billChoiceTips = Utils.findRequiredViewAsType(source, R.id.bill_choice_tips, "field 'billChoiceTips'", EditText.class);
    // The submit button is only a click target and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.bill_click_submit, "method 'onViewClicked'");
    submitView = view;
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
    MaterialListingOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.billProjectName = null;
    target.billMaterialName = null;
    target.billMaterialUnit = null;
    target.billMaterialModel = null;
    target.billMaterialType = null;
    target.billMaterialNumber = null;
    target.billChoiceTime = null;
    target.billChoiceTips = null;

    // Removing the listeners stops the views from holding a reference to the activity through the
    // anonymous listeners.
    choiceTimeView.setOnClickListener(null);
    choiceTimeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
