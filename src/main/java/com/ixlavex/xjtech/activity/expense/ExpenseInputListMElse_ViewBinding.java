/*
 * Binds the activity's views. The constructor finds each view by id under the given root, checks
 * its type, assigns it to the matching field and gives topTitleRight a debounced click listener
 * that calls onViewClicked. unbind reverses this by nulling every field and the listener. It works
 * once; a second call throws IllegalStateException.
 */
package com.ixlavex.xjtech.activity.expense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class ExpenseInputListMElse_ViewBinding implements Unbinder {
  private ExpenseInputListMElse target;

  private View topTitleRightView;

  @UiThread
  public ExpenseInputListMElse_ViewBinding(ExpenseInputListMElse target) {
    // With no root given, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseInputListMElse_ViewBinding(final ExpenseInputListMElse target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    // Kept so unbind can detach the click listener.
    topTitleRightView = view;
    // DebouncingOnClickListener ignores rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", NoScrollRecycleView.class);
    target.hidePicLine = Utils.findRequiredViewAsType(source, R.id.hidePicLine, "field 'hidePicLine'", LinearLayout.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.line_long_CL1 = Utils.findRequiredView(source, R.id.line_long_CL1, "field 'line_long_CL1'");
    target.line_long_CL2 = Utils.findRequiredView(source, R.id.line_long_CL2, "field 'line_long_CL2'");
    target.line_linear_CL = Utils.findRequiredViewAsType(source, R.id.line_linear_CL, "field 'line_linear_CL'", LinearLayout.class);
    target.mRecyclerViewCL = Utils.findRequiredViewAsType(source, R.id.recycleViewCL, "field 'mRecyclerViewCL'", NoScrollRecycleView.class);
    target.tipsShow = Utils.findRequiredViewAsType(source, R.id.tipsShow, "field 'tipsShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseInputListMElse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above.
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.hidePicLine = null;
    target.picRecyclerView = null;
    target.line_long_CL1 = null;
    target.line_long_CL2 = null;
    target.line_linear_CL = null;
    target.mRecyclerViewCL = null;
    target.tipsShow = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
