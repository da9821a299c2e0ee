/*
 * Binds five views of GiveMoneyQueryBanZ by id, each looked up as required and cast to its field
 * type, with no click listeners. unbind clears those fields once and throws if called again.
 */
package com.ixlavex.xjtech.activity.givem;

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

public class GiveMoneyQueryBanZ_ViewBinding implements Unbinder {
  private GiveMoneyQueryBanZ target;

  @UiThread
  public GiveMoneyQueryBanZ_ViewBinding(GiveMoneyQueryBanZ target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveMoneyQueryBanZ_ViewBinding(GiveMoneyQueryBanZ target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with the quoted field name.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveMoneyQueryBanZ target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
