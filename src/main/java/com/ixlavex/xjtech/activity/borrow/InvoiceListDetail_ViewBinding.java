/*
 * Connects an InvoiceListDetail screen to its layout: the constructor looks up every view by id
 * and stores it in the target's fields, and unbind() later clears those fields. Only the
 * right-hand title view gets a click handler, which calls the target's no-argument
 * onViewClicked(). The binding keeps the target and that clickable view so unbind() can undo both.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class InvoiceListDetail_ViewBinding implements Unbinder {
  /**
   * Holds the screen until unbind() runs. A null value marks the bindings as already cleared.
   */
  private InvoiceListDetail target;

  /**
   * Kept only so that unbind() can remove the click listener it attached.
   */
  private View topTitleRightView;

  @UiThread
  public InvoiceListDetail_ViewBinding(InvoiceListDetail target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    // Otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceListDetail_ViewBinding(final InvoiceListDetail target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent from source or
    // the view is not of the given class.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    View view;
    // This view is both a field and a click target, so it is fetched once as a plain View and then
    // cast. The same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // The debouncing listener drops rapid repeat taps. It forwards each accepted tap to
    // onViewClicked() without passing the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.invoiceDetail1 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail1, "field 'invoiceDetail1'", TextView.class);
    target.invoiceDetail2 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail2, "field 'invoiceDetail2'", TextView.class);
    target.invoiceDetail3 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail3, "field 'invoiceDetail3'", TextView.class);
    target.invoiceDetail4 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail4, "field 'invoiceDetail4'", TextView.class);
    target.invoiceDetail5 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail5, "field 'invoiceDetail5'", TextView.class);
    target.invoiceDetail6 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail6, "field 'invoiceDetail6'", TextView.class);
    target.invoiceDetail7 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail7, "field 'invoiceDetail7'", TextView.class);
    target.invoiceDetail8 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail8, "field 'invoiceDetail8'", TextView.class);
    target.invoiceDetail9 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail9, "field 'invoiceDetail9'", TextView.class);
    target.invoiceDetail10 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail10, "field 'invoiceDetail10'", TextView.class);
    target.invoiceDetail11 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail11, "field 'invoiceDetail11'", TextView.class);
    target.invoiceDetail12 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail12, "field 'invoiceDetail12'", TextView.class);
    target.invoiceDetail13 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail13, "field 'invoiceDetail13'", TextView.class);
    target.invoiceDetail14 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail14, "field 'invoiceDetail14'", TextView.class);
    target.invoiceDetail15 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail15, "field 'invoiceDetail15'", TextView.class);
    target.invoiceDetail16 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail16, "field 'invoiceDetail16'", TextView.class);
    target.invoiceDetail17 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail17, "field 'invoiceDetail17'", TextView.class);
    target.invoiceDetail18 = Utils.findRequiredViewAsType(source, R.id.invoiceDetail18, "field 'invoiceDetail18'", TextView.class);
    // The layout must hold a NoScrollRecycleView at this id, or the typed lookup throws.
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceListDetail target = this.target;
    // A second unbind() on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above trips on any later call.
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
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
    target.invoiceDetail14 = null;
    target.invoiceDetail15 = null;
    target.invoiceDetail16 = null;
    target.invoiceDetail17 = null;
    target.invoiceDetail18 = null;
    target.picRecyclerView = null;
    target.queryPicture = null;

    // Detaching the listener drops its reference to the target through the anonymous class before
    // the view reference itself is dropped.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
