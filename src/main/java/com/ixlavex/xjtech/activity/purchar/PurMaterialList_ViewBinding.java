/*
 * Connects PurMaterialList's toolbar, title, list, refresh layout and empty view to views found by
 * id under a root view, and clears them again. Each lookup throws if the view is missing or of the
 * wrong type. unbind may run once per binding; a second call finds target cleared and throws.
 */
package com.ixlavex.xjtech.activity.purchar;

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

public class PurMaterialList_ViewBinding implements Unbinder {
  private PurMaterialList target;

  @UiThread
  public PurMaterialList_ViewBinding(PurMaterialList target) {
    // Uses the activity window's decor view as the root, so the content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurMaterialList_ViewBinding(PurMaterialList target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurMaterialList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw instead of nulling the fields
    // twice.
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
  }
}
