/*
 * Connects WorkPersonActivity's @BindView fields to views in its layout, and sends clicks on
 * topTitleRight, goSearch and goCancel to onViewClicked. The constructor looks up each view by id
 * under the given root. It fails with the quoted field or method description when a required view
 * is missing or of the wrong type. unbind undoes this by setting the fields to null and removing
 * the three click listeners. The one-argument constructor uses the activity window's decor view as
 * the root.
 */
package com.ixlavex.xjtech.activity.person;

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

public class WorkPersonActivity_ViewBinding implements Unbinder {
  private WorkPersonActivity target;

  /**
   * These three views are kept so that unbind can detach their click listeners.
   */
  private View topTitleRightView;
  private View goSearchView;
  private View goCancelView;

  @UiThread
  public WorkPersonActivity_ViewBinding(WorkPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkPersonActivity_ViewBinding(final WorkPersonActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread's next pass
    // after an earlier one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputEtName = Utils.findRequiredViewAsType(source, R.id.expenseInputEtName, "field 'expenseInputEtName'", EditText.class);
    target.expenseInputPlace = Utils.findRequiredViewAsType(source, R.id.expenseInputPlace, "field 'expenseInputPlace'", Spinner.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    goCancelView = view;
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
    WorkPersonActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputEtName = null;
    target.expenseInputPlace = null;
    target.linearSearch = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // listener classes that refer to target.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
  }
}
