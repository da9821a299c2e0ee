/*
 * Binds SignFragBuKa's three view fields from its inflated layout and clears them again on unbind.
 * ButterKnife.bind creates it in initView, and onDestroyView calls unbind.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class SignFragBuKa_ViewBinding implements Unbinder {
  private SignFragBuKa target;

  @UiThread
  public SignFragBuKa_ViewBinding(SignFragBuKa target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type under that id; the quoted field name appears
    // in the error when the lookup fails.
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragBuKa target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
