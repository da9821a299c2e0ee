/*
 * Binds the supplier detail activity's list, title and toolbar views to its fields by id. Each
 * lookup throws an exception if the view is missing or of another type. unbind() nulls these three
 * fields once and throws if it is called again.
 */
package com.ixlavex.xjtech.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class ManageSupplyDetail_ViewBinding implements Unbinder {
  private ManageSupplyDetail target;

  @UiThread
  public ManageSupplyDetail_ViewBinding(ManageSupplyDetail target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageSupplyDetail_ViewBinding(ManageSupplyDetail target, View source) {
    this.target = target;

    target.recyclerViewMa = Utils.findRequiredViewAsType(source, R.id.recyclerViewMa, "field 'recyclerViewMa'", NoScrollRecycleView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageSupplyDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMa = null;
    target.topTitle = null;
    target.toolbar = null;
  }
}
