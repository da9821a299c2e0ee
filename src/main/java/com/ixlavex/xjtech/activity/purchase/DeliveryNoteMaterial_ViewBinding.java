/*
 * Binds a DeliveryNoteMaterial screen's title, toolbar, empty-state text view, list and
 * pull-to-refresh layout to its fields by id, and clears those fields again on unbind.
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

public class DeliveryNoteMaterial_ViewBinding implements Unbinder {
  private DeliveryNoteMaterial target;

  @UiThread
  public DeliveryNoteMaterial_ViewBinding(DeliveryNoteMaterial target) {
    // Uses the window's decor view as the search root, so this form works only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryNoteMaterial_ViewBinding(DeliveryNoteMaterial target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, quoting the field
    // description.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryNoteMaterial target = this.target;
    // Clearing target first makes the binding one-shot: a repeated unbind throws rather than
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
