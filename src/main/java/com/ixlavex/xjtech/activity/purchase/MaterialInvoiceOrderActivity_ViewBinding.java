/*
 * Looks up the topTitle, toolbar, empty_IV, recycleView and refreshLayout views under a root view
 * and stores them in the activity's fields, each checked against its expected type. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls those fields
 * again so the activity no longer holds the views.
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

public class MaterialInvoiceOrderActivity_ViewBinding implements Unbinder {
  private MaterialInvoiceOrderActivity target;

  @UiThread
  public MaterialInvoiceOrderActivity_ViewBinding(MaterialInvoiceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialInvoiceOrderActivity_ViewBinding(MaterialInvoiceOrderActivity target, View source) {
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
    MaterialInvoiceOrderActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding can happen only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, initAdapter sees a null mRecyclerView.
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
