/*
 * Binds FragDeliveryHad's recycler view, refresh layout and empty-state text view by id from the
 * fragment's inflated view, and clears them again in unbind, which may be called only once.
 */
package com.ixlavex.xjtech.activity.delivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class FragDeliveryHad_ViewBinding implements Unbinder {
  private FragDeliveryHad target;

  @UiThread
  public FragDeliveryHad_ViewBinding(FragDeliveryHad target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is already null; nulling the fields lets the fragment's
    // null checks on mRecyclerView and mRefreshLayout detect a destroyed view.
    FragDeliveryHad target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
  }
}
