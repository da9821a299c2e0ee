/*
 * Connects SingleBaoSHActivity's annotated fields to the views in its layout and routes clicks on
 * the title-right icon, the search button and the cancel button to onViewClicked. The constructor
 * looks up each view once and stores it in the activity. unbind undoes this, nulling the fields
 * and removing the three click listeners, and it may run only once.
 */
package com.ixlavex.xjtech.activity.fenbao;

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

public class SingleBaoSHActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SingleBaoSHActivity target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View topTitleRightView;
  private View goSearchView;
  private View goCancelView;

  @UiThread
  public SingleBaoSHActivity_ViewBinding(SingleBaoSHActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set, as
    // onCreate does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleBaoSHActivity_ViewBinding(final SingleBaoSHActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id, and the description text
    // is used in that error.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // The debouncing listener lets only one of several rapid clicks through to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also checks that the found view has the expected class before it is
    // stored.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.eIEt1 = Utils.findRequiredViewAsType(source, R.id.eIEt1, "field 'eIEt1'", EditText.class);
    target.eIEt2 = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'eIEt2'", EditText.class);
    target.eIEt0 = Utils.findRequiredViewAsType(source, R.id.eIEt0, "field 'eIEt0'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", Spinner.class);
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    target.expenseInputName3 = Utils.findRequiredViewAsType(source, R.id.expenseInputName3, "field 'expenseInputName3'", Spinner.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // The search and cancel buttons get click listeners only; the activity has no fields for them.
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
    SingleBaoSHActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.eIEt1 = null;
    target.eIEt2 = null;
    target.eIEt0 = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputName = null;
    target.expenseInputName2 = null;
    target.expenseInputName3 = null;
    target.linearSearch = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous click handlers.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
  }
}
