/*
 * Connects GoodAuditActivity's annotated fields to views in its layout and routes four clickable
 * views to onViewClicked, then undoes it all in unbind. The constructor looks up each view by id
 * and casts it to the field's type. It keeps references to the clickable views so their listeners
 * can be removed later. Each listener is a DebouncingOnClickListener, which drops a click that
 * arrives too soon after one already being handled.
 */
package com.ixlavex.xjtech.activity.goodaudit;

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

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class GoodAuditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private GoodAuditActivity target;

  private View viewTopTitleRight;

  private View viewGoCancel;

  private View viewGoSearch;

  private View viewInquirySearch1;

  @UiThread
  public GoodAuditActivity_ViewBinding(GoodAuditActivity target) {
    // Activity form: searches the window's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodAuditActivity_ViewBinding(final GoodAuditActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing from the layout, naming the field or
    // method in the message.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    // topTitleRight is both a field and a click target, so its view is fetched once, cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCanScrollViewPager.class);
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
    target.expenseInputType1 = Utils.findRequiredViewAsType(source, R.id.expenseInputType1, "field 'expenseInputType1'", Spinner.class);
    target.expenseInputSupp = Utils.findRequiredViewAsType(source, R.id.expenseInputSupp, "field 'expenseInputSupp'", EditText.class);
    target.writeInExpenseSendLid = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSendLid, "field 'writeInExpenseSendLid'", TextView.class);
    target.expenseInputType3 = Utils.findRequiredViewAsType(source, R.id.expenseInputType3, "field 'expenseInputType3'", Spinner.class);
    target.expenseInputType4 = Utils.findRequiredViewAsType(source, R.id.expenseInputType4, "field 'expenseInputType4'", Spinner.class);
    target.expenseInputCode = Utils.findRequiredViewAsType(source, R.id.expenseInputCode, "field 'expenseInputCode'", EditText.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // These three ids are click targets only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    viewGoCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    viewGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inquirySearch1, "method 'onViewClicked'");
    viewInquirySearch1 = view;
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
    GoodAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.alphaIndicator = null;
    target.expenseInputType1 = null;
    target.expenseInputSupp = null;
    target.writeInExpenseSendLid = null;
    target.expenseInputType3 = null;
    target.expenseInputType4 = null;
    target.expenseInputCode = null;
    target.linearSearch = null;

    // Listeners are removed through the saved view references because the activity fields were
    // just nulled, and three of these views never had fields.
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewGoCancel.setOnClickListener(null);
    viewGoCancel = null;
    viewGoSearch.setOnClickListener(null);
    viewGoSearch = null;
    viewInquirySearch1.setOnClickListener(null);
    viewInquirySearch1 = null;
  }
}
