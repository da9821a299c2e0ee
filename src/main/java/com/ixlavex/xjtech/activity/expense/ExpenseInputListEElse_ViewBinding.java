/*
 * Connects the activity's annotated view fields to the views of its layout and releases them
 * again. The constructor looks up each id under the source view and assigns the typed result to
 * the field, throwing if a required view is missing. unbind clears the target and all seven
 * fields, and throws if it is called a second time.
 */
package com.ixlavex.xjtech.activity.expense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class ExpenseInputListEElse_ViewBinding implements Unbinder {
  private ExpenseInputListEElse target;

  @UiThread
  public ExpenseInputListEElse_ViewBinding(ExpenseInputListEElse target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseInputListEElse_ViewBinding(ExpenseInputListEElse target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", NoScrollRecycleView.class);
    target.hidePicLine = Utils.findRequiredViewAsType(source, R.id.hidePicLine, "field 'hidePicLine'", LinearLayout.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.tipsShow = Utils.findRequiredViewAsType(source, R.id.tipsShow, "field 'tipsShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseInputListEElse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.hidePicLine = null;
    target.picRecyclerView = null;
    target.tipsShow = null;
  }
}
