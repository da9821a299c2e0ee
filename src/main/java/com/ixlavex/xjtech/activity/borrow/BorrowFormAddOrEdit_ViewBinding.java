/*
 * Connects the borrow form edit screen's views to its fields and its single click handler, and
 * releases them again. The one-argument constructor searches the activity's whole window decor
 * view. The two-argument constructor takes any root view, looks up each id under it and assigns
 * the result straight into the target's package-visible fields. unbind may run only once. After
 * it, the target's view fields are null and the carGoPay view no longer calls back into the
 * activity.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class BorrowFormAddOrEdit_ViewBinding implements Unbinder {
  private BorrowFormAddOrEdit target;

  /**
   * Kept only so that unbind can detach the listener from the same view it was attached to.
   */
  private View carGoPayView;

  @UiThread
  public BorrowFormAddOrEdit_ViewBinding(BorrowFormAddOrEdit target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowFormAddOrEdit_ViewBinding(final BorrowFormAddOrEdit target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the layout or
    // the view has another type. A layout change therefore fails at bind time, not later as a null
    // field.
    target.expensePROName = Utils.findRequiredViewAsType(source, R.id.expensePROName, "field 'expensePROName'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hidePicLine = Utils.findRequiredViewAsType(source, R.id.hidePicLine, "field 'hidePicLine'", LinearLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", EditText.class);
    target.expenseInputEtName = Utils.findRequiredViewAsType(source, R.id.expenseInputEtName, "field 'expenseInputEtName'", EditText.class);
    target.deliveryBusPic = Utils.findRequiredViewAsType(source, R.id.deliveryBusPic, "field 'deliveryBusPic'", TextView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    // Plain lookup with no type check, because only View.setOnClickListener is needed on this
    // view.
    View view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    carGoPayView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap calls onViewClicked once.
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
    BorrowFormAddOrEdit target = this.target;
    // A second call stops here instead of going on to use the listener view that was already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expensePROName = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.hidePicLine = null;
    target.expenseInputType = null;
    target.expenseInputName = null;
    target.expenseInputEtName = null;
    target.deliveryBusPic = null;
    target.picRecyclerView = null;
    target.queryPicture = null;

    // Removing the listener drops the anonymous class's hold on target, so after unbinding this
    // view cannot keep the activity alive.
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
  }
}
