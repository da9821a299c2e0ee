/*
 * Wires the GiveMoneyQueryMa screen's views into its fields with ButterKnife and sends six
 * clickable views to its one onViewClicked handler, which tells them apart by the view passed in.
 * The constructor looks each id up in the given root view and stores it on the target, keeping the
 * clickable views in its own fields. Later, unbind nulls the target's fields and removes those
 * listeners. Binding happens once per instance, and unbind may follow it only once.
 */
package com.ixlavex.xjtech.activity.givem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class GiveMoneyQueryMa_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to refuse a second call.
   */
  private GiveMoneyQueryMa target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other five
   * View fields below.
   */
  private View expenseStartTimeView;

  private View expenseEndTimeView;

  private View carGoPayLinearView;

  private View topTitleRightView;

  private View goCancelView;

  private View goSearchView;

  @UiThread
  public GiveMoneyQueryMa_ViewBinding(GiveMoneyQueryMa target) {
    // Binds against the activity's window decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveMoneyQueryMa_ViewBinding(final GiveMoneyQueryMa target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws an IllegalStateException carrying this description if the id
    // is not in source, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.expenseStartTime, "field 'expenseStartTime' and method 'onViewClicked'");
    target.expenseStartTime = Utils.castView(view, R.id.expenseStartTime, "field 'expenseStartTime'", TextView.class);
    expenseStartTimeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenseEndTime, "field 'expenseEndTime' and method 'onViewClicked'");
    target.expenseEndTime = Utils.castView(view, R.id.expenseEndTime, "field 'expenseEndTime'", TextView.class);
    expenseEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no clicks are found and cast in one step, and no View reference is kept here
    // for them.
    target.expenseSendState = Utils.findRequiredViewAsType(source, R.id.expenseSendState, "field 'expenseSendState'", Spinner.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.carGoPayLinear, "field 'carGoPayLinear' and method 'onViewClicked'");
    target.carGoPayLinear = Utils.castView(view, R.id.carGoPayLinear, "field 'carGoPayLinear'", TextView.class);
    carGoPayLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    // goCancel and goSearch get only a listener and no field on the target, so unbind clears only
    // their listeners.
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    goCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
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
    GiveMoneyQueryMa target = this.target;
    // A second unbind throws rather than doing nothing, because the first one already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expenseStartTime = null;
    target.expenseEndTime = null;
    target.expenseSendState = null;
    target.linearSearch = null;
    target.carGoPayLinear = null;
    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;

    // Removing each listener drops the anonymous class that holds the target, then the stored view
    // reference is released.
    expenseStartTimeView.setOnClickListener(null);
    expenseStartTimeView = null;
    expenseEndTimeView.setOnClickListener(null);
    expenseEndTimeView = null;
    carGoPayLinearView.setOnClickListener(null);
    carGoPayLinearView = null;
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
  }
}
