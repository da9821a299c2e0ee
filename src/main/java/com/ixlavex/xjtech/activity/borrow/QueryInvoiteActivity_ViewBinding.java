/*
 * Connects a QueryInvoiteActivity to its layout: the constructor finds each view by id, stores it
 * in the activity's fields, and gives four of them a click listener that passes the clicked view
 * to onViewClicked(View). That method tells the four apart by id. unbind() clears the fields and
 * removes the four listeners, and may run only once per binding.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.view.calender.TitleBar;

public class QueryInvoiteActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind() runs. Null marks the bindings as already cleared.
   */
  private QueryInvoiteActivity target;

  /**
   * These four references exist only so that unbind() can detach the listeners set in the
   * constructor.
   */
  private View inquirySearchView;
  private View inventAddTime1View;
  private View inventAddTime2View;
  private View goSearchView;

  @UiThread
  public QueryInvoiteActivity_ViewBinding(QueryInvoiteActivity target) {
    // Looks up views within the window's decor view, so setContentView must have run first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryInvoiteActivity_ViewBinding(final QueryInvoiteActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing or the view
    // is of another class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.invoiceProName = Utils.findRequiredViewAsType(source, R.id.invoiceProName, "field 'invoiceProName'", Spinner.class);
    target.invoicePerson = Utils.findRequiredViewAsType(source, R.id.invoicePerson, "field 'invoicePerson'", EditText.class);
    target.invoiceSupName = Utils.findRequiredViewAsType(source, R.id.invoiceSupName, "field 'invoiceSupName'", EditText.class);
    target.writeInExpenseSendLid = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSendLid, "field 'writeInExpenseSendLid'", TextView.class);
    View view;
    // Clickable views are fetched as a plain View, cast into the field, and then given a listener,
    // so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.inquirySearch1, "field 'inquirySearch1' and method 'onViewClicked'");
    target.inquirySearch1 = Utils.castView(view, R.id.inquirySearch1, "field 'inquirySearch1'", TextView.class);
    inquirySearchView = view;
    // The debouncing listener drops rapid repeat taps and hands the tapped view on, which lets
    // onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.invoiceCode1 = Utils.findRequiredViewAsType(source, R.id.invoiceCode1, "field 'invoiceCode1'", EditText.class);
    target.invoiceSellName = Utils.findRequiredViewAsType(source, R.id.invoiceSellName, "field 'invoiceSellName'", EditText.class);
    target.invoiceCode2 = Utils.findRequiredViewAsType(source, R.id.invoiceCode2, "field 'invoiceCode2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.inventAddTime1, "field 'inventAddTime1' and method 'onViewClicked'");
    target.inventAddTime1 = Utils.castView(view, R.id.inventAddTime1, "field 'inventAddTime1'", TextView.class);
    inventAddTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventAddTime2, "field 'inventAddTime2' and method 'onViewClicked'");
    target.inventAddTime2 = Utils.castView(view, R.id.inventAddTime2, "field 'inventAddTime2'", TextView.class);
    inventAddTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goSearch, "field 'goSearch' and method 'onViewClicked'");
    target.goSearch = Utils.castView(view, R.id.goSearch, "field 'goSearch'", TextView.class);
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only stored in its field and gets no click handling.
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryInvoiteActivity target = this.target;
    // Calling unbind() twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.invoiceProName = null;
    target.invoicePerson = null;
    target.invoiceSupName = null;
    target.writeInExpenseSendLid = null;
    target.inquirySearch1 = null;
    target.invoiceCode1 = null;
    target.invoiceSellName = null;
    target.invoiceCode2 = null;
    target.inventAddTime1 = null;
    target.inventAddTime2 = null;
    target.goSearch = null;
    target.linearSearch = null;

    // Removing each listener drops the anonymous listener's hold on the activity before the view
    // reference is cleared.
    inquirySearchView.setOnClickListener(null);
    inquirySearchView = null;
    inventAddTime1View.setOnClickListener(null);
    inventAddTime1View = null;
    inventAddTime2View.setOnClickListener(null);
    inventAddTime2View = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
  }
}
