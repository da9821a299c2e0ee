/*
 * Connects MaterialListingActivity's view fields to views in its layout by id.
 * Utils.findRequiredViewAsType fails with an exception if a view is missing or of the wrong type.
 * unbind sets the same fields back to null and can run only once.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class MaterialListingActivity_ViewBinding implements Unbinder {
  private MaterialListingActivity target;

  @UiThread
  public MaterialListingActivity_ViewBinding(MaterialListingActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialListingActivity_ViewBinding(MaterialListingActivity target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialListingActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
