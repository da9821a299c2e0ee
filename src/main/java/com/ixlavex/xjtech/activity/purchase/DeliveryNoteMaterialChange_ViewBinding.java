/*
 * Connects a DeliveryNoteMaterialChange screen to its layout. The constructor finds three text
 * views, the toolbar and three editable fields by id and stores them in the screen's fields. It
 * also sends clicks on the submit view to the screen's onViewClicked. unbind reverses this by
 * nulling each field and removing the click listener, and may be called only once per binding.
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

public class DeliveryNoteMaterialChange_ViewBinding implements Unbinder {
  private DeliveryNoteMaterialChange target;

  /**
   * Kept only so unbind can remove the click listener set on the submit view.
   */
  private View billClickSubmitView;

  @UiThread
  public DeliveryNoteMaterialChange_ViewBinding(DeliveryNoteMaterialChange target) {
    // With no explicit root, views are searched in the whole window's decor view, so the screen's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryNoteMaterialChange_ViewBinding(final DeliveryNoteMaterialChange target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, quoting the given description, if the id is absent from source or the
    // view has another type, so a layout mismatch fails here rather than later.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.changeLoginId = Utils.findRequiredViewAsType(source, R.id.change_login_id, "field 'changeLoginId'", TextView.class);
    target.changeMaterialLid = Utils.findRequiredViewAsType(source, R.id.change_material_lid, "field 'changeMaterialLid'", TextView.class);
    target.changeLoginName = Utils.findRequiredViewAsType(source, R.id.change_login_name, "field 'changeLoginName'", TextView.class);
    target.changeArriveNumber = Utils.findRequiredViewAsType(source, R.id.change_arrive_number, "field 'changeArriveNumber'", EditText.class);
    target.changeArriveTotal = Utils.findRequiredViewAsType(source, R.id.change_arrive_total, "field 'changeArriveTotal'", EditText.class);
    target.changeArriveTips = Utils.findRequiredViewAsType(source, R.id.change_arrive_tips, "field 'changeArriveTips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bill_click_submit, "method 'onViewClicked'");
    billClickSubmitView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryNoteMaterialChange target = this.target;
    // A second unbind finds target already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.changeLoginId = null;
    target.changeMaterialLid = null;
    target.changeLoginName = null;
    target.changeArriveNumber = null;
    target.changeArriveTotal = null;
    target.changeArriveTips = null;

    billClickSubmitView.setOnClickListener(null);
    billClickSubmitView = null;
  }
}
