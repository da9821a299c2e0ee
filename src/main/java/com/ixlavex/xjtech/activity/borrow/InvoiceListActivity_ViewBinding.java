/*
 * Binds InvoiceListActivity's views to its fields and routes clicks on six views to onViewClicked;
 * unbind undoes both. The constructor looks up every view under the given root, and Utils throws
 * if a required view is missing or of the wrong type. The numbered View fields keep the clicked
 * views so that unbind can detach their listeners after nulling the target's fields.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.view.calender.TitleBar;

public class InvoiceListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private InvoiceListActivity target;

  /**
   * Views that got click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131297885;
  private View view2131296914;
  private View view2131296912;
  private View view2131297023;
  private View view2131297024;
  private View view2131297018;

  @UiThread
  public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
    this.target = target;

    View view;
    // topTitleRight is both a field and a click source, so it is found once, cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    view2131297885 = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and type-checked in one step.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.invoiceProName = Utils.findRequiredViewAsType(source, R.id.invoiceProName, "field 'invoiceProName'", Spinner.class);
    target.invoicePerson = Utils.findRequiredViewAsType(source, R.id.invoicePerson, "field 'invoicePerson'", EditText.class);
    target.invoiceSupName = Utils.findRequiredViewAsType(source, R.id.invoiceSupName, "field 'invoiceSupName'", EditText.class);
    target.writeInExpenseSendLid = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSendLid, "field 'writeInExpenseSendLid'", TextView.class);
    target.invoiceCode1 = Utils.findRequiredViewAsType(source, R.id.invoiceCode1, "field 'invoiceCode1'", EditText.class);
    target.invoiceSellName = Utils.findRequiredViewAsType(source, R.id.invoiceSellName, "field 'invoiceSellName'", EditText.class);
    target.invoiceCode2 = Utils.findRequiredViewAsType(source, R.id.invoiceCode2, "field 'invoiceCode2'", EditText.class);
    // Both date texts are fields and click sources; their clicks open the date picker through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.inventAddTime2, "field 'inventAddTime2' and method 'onViewClicked'");
    target.inventAddTime2 = Utils.castView(view, R.id.inventAddTime2, "field 'inventAddTime2'", TextView.class);
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventAddTime1, "field 'inventAddTime1' and method 'onViewClicked'");
    target.inventAddTime1 = Utils.castView(view, R.id.inventAddTime1, "field 'inventAddTime1'", TextView.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    // goSearch, goCancel and inquirySearch1 only get a listener; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inquirySearch1, "method 'onViewClicked'");
    view2131297018 = view;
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
    InvoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.invoiceProName = null;
    target.invoicePerson = null;
    target.invoiceSupName = null;
    target.writeInExpenseSendLid = null;
    target.invoiceCode1 = null;
    target.invoiceSellName = null;
    target.invoiceCode2 = null;
    target.inventAddTime2 = null;
    target.inventAddTime1 = null;
    target.linearSearch = null;
    target.mTitleBar = null;

    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
  }
}
