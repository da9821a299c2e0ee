/*
 * Wires WorkPersonAddEdit's views to its fields and routes clicks on one view to its onViewClicked
 * method, then undoes all of it on unbind. The constructor looks up the title, the toolbar, three
 * spinners and nine edit texts under the given root view. It assigns them straight into the
 * activity's fields, so those fields must not be private. unbind may run only once after
 * construction; it nulls every field the constructor set and removes the click listener.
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

public class WorkPersonAddEdit_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a null here is how a second unbind call is detected.
   */
  private WorkPersonAddEdit target;

  /**
   * Kept only so unbind can detach the listener it installed.
   */
  private View carGoPayButton;

  @UiThread
  public WorkPersonAddEdit_ViewBinding(WorkPersonAddEdit target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkPersonAddEdit_ViewBinding(final WorkPersonAddEdit target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type; the
    // quoted string only names the field in that error message.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.baoAddType3 = Utils.findRequiredViewAsType(source, R.id.baoAddType3, "field 'baoAddType3'", Spinner.class);
    target.baoAddType1 = Utils.findRequiredViewAsType(source, R.id.baoAddType1, "field 'baoAddType1'", Spinner.class);
    target.baoAddType2 = Utils.findRequiredViewAsType(source, R.id.baoAddType2, "field 'baoAddType2'", Spinner.class);
    target.baoAddMonSma1 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma1, "field 'baoAddMonSma1'", EditText.class);
    target.baoAddMonSma2 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma2, "field 'baoAddMonSma2'", EditText.class);
    target.baoAddMonSma3 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma3, "field 'baoAddMonSma3'", EditText.class);
    target.baoAddMonSma4 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma4, "field 'baoAddMonSma4'", EditText.class);
    target.baoAddMonSma5 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma5, "field 'baoAddMonSma5'", EditText.class);
    target.baoAddMonSma6 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma6, "field 'baoAddMonSma6'", EditText.class);
    target.baoAddMonSma7 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma7, "field 'baoAddMonSma7'", EditText.class);
    target.baoAddMonSma8 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma8, "field 'baoAddMonSma8'", EditText.class);
    target.baoAddMonSma9 = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma9, "field 'baoAddMonSma9'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    carGoPayButton = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // dispatched, so a quick double tap calls onViewClicked once.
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
    WorkPersonAddEdit target = this.target;
    // A second call fails fast instead of silently clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.baoAddType3 = null;
    target.baoAddType1 = null;
    target.baoAddType2 = null;
    target.baoAddMonSma1 = null;
    target.baoAddMonSma2 = null;
    target.baoAddMonSma3 = null;
    target.baoAddMonSma4 = null;
    target.baoAddMonSma5 = null;
    target.baoAddMonSma6 = null;
    target.baoAddMonSma7 = null;
    target.baoAddMonSma8 = null;
    target.baoAddMonSma9 = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    carGoPayButton.setOnClickListener(null);
    carGoPayButton = null;
  }
}
