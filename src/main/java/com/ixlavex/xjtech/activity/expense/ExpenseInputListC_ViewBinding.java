/*
 * Connects each @BindView field of ExpenseInputListC to its view by id, and clears those fields
 * again in unbind. Lookups throw at bind time if a view is missing or has the wrong type.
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

public class ExpenseInputListC_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to record that the bindings are gone.
   */
  private ExpenseInputListC target;

  @UiThread
  public ExpenseInputListC_ViewBinding(ExpenseInputListC target) {
    // Uses the window's decor view as the root, so any view in the whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseInputListC_ViewBinding(ExpenseInputListC target, View source) {
    this.target = target;

    // Throws if the id is missing or has another view type, and the field name goes into the
    // message.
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
    ExpenseInputListC target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    // Once this field is null, the null check in setupRecyclerView skips building the list.
    target.mRecyclerView = null;
    target.hidePicLine = null;
    target.picRecyclerView = null;
    target.tipsShow = null;
  }
}
