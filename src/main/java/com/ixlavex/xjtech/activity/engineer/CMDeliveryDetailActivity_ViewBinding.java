/*
 * Connects CMDeliveryDetailActivity to its views. The constructors look up five required views
 * under a source view, by default the window's decor view, and store them in the activity's
 * fields. unbind clears those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.ixlavex.xjtech.activity.engineer;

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

public class CMDeliveryDetailActivity_ViewBinding implements Unbinder {
  private CMDeliveryDetailActivity target;

  @UiThread
  public CMDeliveryDetailActivity_ViewBinding(CMDeliveryDetailActivity target) {
    // Uses the whole window as the search root, so the views must exist after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CMDeliveryDetailActivity_ViewBinding(CMDeliveryDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must hold all five ids.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CMDeliveryDetailActivity target = this.target;
    // The target is cleared below, so this check turns a repeated unbind into an error rather than
    // a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
