/*
 * Fills DeliveryNoteActivity's @BindView fields from a view tree and clears them again in unbind.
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

public class DeliveryNoteActivity_ViewBinding implements Unbinder {
  private DeliveryNoteActivity target;

  @UiThread
  public DeliveryNoteActivity_ViewBinding(DeliveryNoteActivity target) {
    // The window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryNoteActivity_ViewBinding(DeliveryNoteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryNoteActivity target = this.target;
    // A second unbind call throws, and target is cleared before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
