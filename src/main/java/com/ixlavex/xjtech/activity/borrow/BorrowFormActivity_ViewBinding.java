/*
 * Wires BorrowFormActivity's views and click handlers from a layout, and removes them again. The
 * constructor looks up each required view by id and stores it in the matching field of the
 * activity. Three views get debounced click listeners that all forward to the activity's
 * onViewClicked, passing the clicked view. Those three views are also kept here so unbind can
 * detach their listeners. unbind clears every field and may run only once per binding.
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

public class BorrowFormActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which marks the binding as used up.
   */
  private BorrowFormActivity target;

  /**
   * Held only so unbind can remove the click listener later; the same holds for the two fields
   * below.
   */
  private View topTitleRightView;

  private View goSearchView;

  private View goCancelView;

  @UiThread
  public BorrowFormActivity_ViewBinding(BorrowFormActivity target) {
    // Uses the window's decor view as the root, so each id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowFormActivity_ViewBinding(BorrowFormActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the quoted text names the field and method in the error
    // message; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks. The tapped view is passed
    // through so onViewClicked can tell this view apart from goSearch and goCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.expenseInputEtName = Utils.findRequiredViewAsType(source, R.id.expenseInputEtName, "field 'expenseInputEtName'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", Spinner.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    target.item_bot_1 = Utils.findRequiredViewAsType(source, R.id.item_bot_1, "field 'item_bot_1'", TextView.class);
    target.item_bot_2 = Utils.findRequiredViewAsType(source, R.id.item_bot_2, "field 'item_bot_2'", TextView.class);
    target.item_bot_3 = Utils.findRequiredViewAsType(source, R.id.item_bot_3, "field 'item_bot_3'", TextView.class);
    // Bound only for its click, with no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    goCancelView = view;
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
    BorrowFormActivity target = this.target;
    // A second unbind call fails here rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.expenseInputEtName = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputName = null;
    target.linearSearch = null;
    target.item_bot_1 = null;
    target.item_bot_2 = null;
    target.item_bot_3 = null;

    // Removing the listeners drops the anonymous listeners, which each hold a reference to the
    // activity.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
  }
}
