/*
 * Wires the views of the supply add/edit screen into the fields of a ManageSupplyAddEdit instance,
 * then clears them again later. The constructor looks up each required view by id under the source
 * view and casts it to the expected widget type. It also attaches a debounced click listener to
 * the carGoPay view that forwards each click to target.onViewClicked. unbind() must be called
 * exactly once after construction. It nulls every bound field and detaches the listener, so the
 * binding stops referencing the activity's views.
 */
package com.ixlavex.xjtech.activity.person;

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

public class ManageSupplyAddEdit_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets this to null, which is how a second
   * unbind() call is detected.
   */
  private ManageSupplyAddEdit target;

  /**
   * Kept only so that unbind() can remove the click listener attached in the constructor.
   */
  private View carGoPayView;

  @UiThread
  public ManageSupplyAddEdit_ViewBinding(ManageSupplyAddEdit target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageSupplyAddEdit_ViewBinding(final ManageSupplyAddEdit target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.baoAddType3 = Utils.findRequiredViewAsType(source, R.id.baoAddType3, "field 'baoAddType3'", Spinner.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.baoAddType5 = Utils.findRequiredViewAsType(source, R.id.baoAddType5, "field 'baoAddType5'", Spinner.class);
    target.baoAddMonSma1 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma1, "field 'baoAddMonSma1'", EditText.class);
    target.baoAddMonSma2 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma2, "field 'baoAddMonSma2'", EditText.class);
    target.baoAddMonSma3 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma3, "field 'baoAddMonSma3'", EditText.class);
    target.baoAddMonSma4 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma4, "field 'baoAddMonSma4'", EditText.class);
    target.baoAddMonSma5 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma5, "field 'baoAddMonSma5'", EditText.class);
    target.baoAddMonSma6 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma6, "field 'baoAddMonSma6'", EditText.class);
    target.baoAddMonSma7 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma7, "field 'baoAddMonSma7'", EditText.class);
    target.baoAddMonSma8 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma8, "field 'baoAddMonSma8'", EditText.class);
    target.baoAddMonSma9 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma9, "field 'baoAddMonSma9'", EditText.class);
    target.baoAddMonSma10 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma10, "field 'baoAddMonSma10'", EditText.class);
    target.baoAddMonSma11 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma11, "field 'baoAddMonSma11'", EditText.class);
    // Looked up as a plain View because only its click is used; no field holds it.
    view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    carGoPayView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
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
    ManageSupplyAddEdit target = this.target;
    // A second unbind() finds target already null and fails here instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.baoAddType3 = null;
    target.address = null;
    target.baoAddType5 = null;
    target.baoAddMonSma1 = null;
    target.baoAddMonSma2 = null;
    target.baoAddMonSma3 = null;
    target.baoAddMonSma4 = null;
    target.baoAddMonSma5 = null;
    target.baoAddMonSma6 = null;
    target.baoAddMonSma7 = null;
    target.baoAddMonSma8 = null;
    target.baoAddMonSma9 = null;
    target.baoAddMonSma10 = null;
    target.baoAddMonSma11 = null;

    // Detaching the listener drops the anonymous class's reference to target.
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
  }
}
