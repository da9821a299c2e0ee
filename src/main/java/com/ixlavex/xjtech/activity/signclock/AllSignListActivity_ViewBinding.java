/*
 * Binds six views of an AllSignListActivity layout to the activity's fields, and clears them again
 * on unbind. The views are looked up under a root view, which is the window's decor view unless a
 * root is given. The bound fields stay set until unbind(), which works once per binding object.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class AllSignListActivity_ViewBinding implements Unbinder {
  private AllSignListActivity target;

  @UiThread
  public AllSignListActivity_ViewBinding(AllSignListActivity target) {
    // Uses the whole window as the search root, so the activity must have its content view set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSignListActivity_ViewBinding(AllSignListActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or its view is not of the given class; the
    // string names the field in that error. The Java types follow the classes passed in, not the
    // ids (mEmpty_IV is a TextView, expenseInputDep comes from R.id.expenseInputType).
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.expenseInputDep = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputDep'", Spinner.class);
    target.expenseInputNum = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputNum'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSignListActivity target = this.target;
    // A second unbind() on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is cleared before its fields, so this binding no longer holds
    // it.
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.expenseInputDep = null;
    target.expenseInputNum = null;
  }
}
