/*
 * Binds the views of GiveMoneyQueryBack to its fields by resource id and routes clicks from six
 * views to the target's single onViewClicked method. The constructor looks up each view under the
 * given root, stores it on the target, and for clickable views also keeps its own reference to it.
 * unbind undoes this in one pass: it clears the target's fields, removes the click listeners
 * through those kept references, and drops them. The two steps must come in that order, and unbind
 * may run only once per binding.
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

public class GiveMoneyQueryBack_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind; a null value here is how a second unbind call is
   * detected.
   */
  private GiveMoneyQueryBack target;

  /**
   * The six clickable views are kept here so unbind can detach their listeners; goCancel and
   * goSearch have no field on the target, so these are their only references.
   */
  private View startTimeView;
  private View endTimeView;
  private View carGoPayView;
  private View topTitleRightView;
  private View goCancelView;
  private View goSearchView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public GiveMoneyQueryBack_ViewBinding(GiveMoneyQueryBack target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveMoneyQueryBack_ViewBinding(final GiveMoneyQueryBack target, View source) {
    this.target = target;

    View view;
    // The description string is what the failure message names if the id is absent from source, so
    // a layout missing this view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.expenseStartTime, "field 'expenseStartTime' and method 'onViewClicked'");
    target.expenseStartTime = Utils.castView(view, R.id.expenseStartTime, "field 'expenseStartTime'", TextView.class);
    startTimeView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so onViewClicked must tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenseEndTime, "field 'expenseEndTime' and method 'onViewClicked'");
    target.expenseEndTime = Utils.castView(view, R.id.expenseEndTime, "field 'expenseEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The spinner and search row are bound as fields only and get no click listener.
    target.expenseSendState = Utils.findRequiredViewAsType(source, R.id.expenseSendState, "field 'expenseSendState'", Spinner.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.carGoPayLinear, "field 'carGoPayLinear' and method 'onViewClicked'");
    target.carGoPayLinear = Utils.castView(view, R.id.carGoPayLinear, "field 'carGoPayLinear'", TextView.class);
    carGoPayView = view;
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
    // This view is bound only for its click; the target has no field for it.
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
    GiveMoneyQueryBack target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the target first; the local copy is used to clear the target's fields
    // below.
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

    // Clearing each listener stops the view from holding the anonymous listener, which itself
    // holds the target.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
  }
}
