/*
 * Binds the views of the InvoiceListAddOrEdit screen to its fields and sends clicks on four views
 * to its onViewClicked method. The two-argument constructor finds each view in the source tree,
 * casts it to the field's type and stores it on the target. The one-argument form uses the
 * activity's window decor view as the source. Views that carry a click handler are also kept in
 * this object's own fields so unbind can detach their listeners. unbind nulls every bound field on
 * the target and removes every listener; a second call throws.
 */
package com.ixlavex.xjtech.activity.borrow;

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
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class InvoiceListAddOrEdit_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here means the bindings are already
   * released.
   */
  private InvoiceListAddOrEdit target;

  /**
   * These four fields exist only so unbind can remove the click listeners attached below. They are
   * the views wired to onViewClicked.
   */
  private View invoiceDetail15View;
  private View invoiceDetail17View;
  private View inquirySearch1View;
  private View saveView;

  @UiThread
  public InvoiceListAddOrEdit_ViewBinding(InvoiceListAddOrEdit target) {
    // Delegates with the decor view so lookups search the whole window rather than one sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceListAddOrEdit_ViewBinding(final InvoiceListAddOrEdit target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the named class. The
    // quoted text names the field in the error, so a layout change fails at bind time instead of
    // as a null later.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.invoiceDetail1 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail1, "field 'invoiceDetail1'", Spinner.class);
    target.invoiceDetail2 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail2, "field 'invoiceDetail2'", EditText.class);
    target.invoiceDetail3 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail3, "field 'invoiceDetail3'", EditText.class);
    target.invoiceDetail4 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail4, "field 'invoiceDetail4'", EditText.class);
    target.invoiceDetail5 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail5, "field 'invoiceDetail5'", EditText.class);
    target.invoiceDetail6 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail6, "field 'invoiceDetail6'", Spinner.class);
    target.invoiceDetail7 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail7, "field 'invoiceDetail7'", EditText.class);
    target.invoiceDetail8 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail8, "field 'invoiceDetail8'", EditText.class);
    target.invoiceDetail9 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail9, "field 'invoiceDetail9'", EditText.class);
    target.invoiceDetail10 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail10, "field 'invoiceDetail10'", EditText.class);
    target.invoiceDetail11 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail11, "field 'invoiceDetail11'", EditText.class);
    target.invoiceDetail12 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail12, "field 'invoiceDetail12'", EditText.class);
    target.invoiceDetail13 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail13, "field 'invoiceDetail13'", TextView.class);
    target.writeInExpenseSendLid = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSendLid, "field 'writeInExpenseSendLid'", TextView.class);
    target.invoiceDetail14 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail14, "field 'invoiceDetail14'", Spinner.class);
    // For a view that is both a field and a click target, the raw view is found first and then
    // cast. The same reference is needed to attach the listener and to remember it for unbind.
    view = Utils.findRequiredView(source, R.id.invoiceDetail15, "field 'invoiceDetail15' and method 'onViewClicked'");
    target.invoiceDetail15 = Utils.castView(view, R.id.invoiceDetail15, "field 'invoiceDetail15'", TextView.class);
    invoiceDetail15View = view;
    // The debounced listener passes on the clicked view. All four click sources call the same
    // onViewClicked, so that method has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.invoiceDetail16 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail16, "field 'invoiceDetail16'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.invoiceDetail17, "field 'invoiceDetail17' and method 'onViewClicked'");
    target.invoiceDetail17 = Utils.castView(view, R.id.invoiceDetail17, "field 'invoiceDetail17'", TextView.class);
    invoiceDetail17View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.invoiceDetail18 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail18, "field 'invoiceDetail18'", Spinner.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.picRecyclerViewShow = Utils.findRequiredViewAsType(source, R.id.picRecyclerViewShow, "field 'picRecyclerViewShow'", NoScrollRecycleView.class);
    // inquirySearch1 and save get no field on the target; they are bound only for their click
    // handler.
    view = Utils.findRequiredView(source, R.id.inquirySearch1, "method 'onViewClicked'");
    inquirySearch1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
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
    InvoiceListAddOrEdit target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on references
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that the guard above trips on any later call.
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.invoiceDetail1 = null;
    target.invoiceDetail2 = null;
    target.invoiceDetail3 = null;
    target.invoiceDetail4 = null;
    target.invoiceDetail5 = null;
    target.invoiceDetail6 = null;
    target.invoiceDetail7 = null;
    target.invoiceDetail8 = null;
    target.invoiceDetail9 = null;
    target.invoiceDetail10 = null;
    target.invoiceDetail11 = null;
    target.invoiceDetail12 = null;
    target.invoiceDetail13 = null;
    target.writeInExpenseSendLid = null;
    target.invoiceDetail14 = null;
    target.invoiceDetail15 = null;
    target.invoiceDetail16 = null;
    target.invoiceDetail17 = null;
    target.invoiceDetail18 = null;
    target.picRecyclerView = null;
    target.picRecyclerViewShow = null;

    // Listeners are removed as well as the references, so the views stop holding the anonymous
    // listeners, which capture target.
    invoiceDetail15View.setOnClickListener(null);
    invoiceDetail15View = null;
    invoiceDetail17View.setOnClickListener(null);
    invoiceDetail17View = null;
    inquirySearch1View.setOnClickListener(null);
    inquirySearch1View = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
