/*
 * ButterKnife view binding for QuotaDownNo. The constructor looks up three required views in
 * source and assigns them to the target's fields, and unbind clears those fields and drops the
 * target reference.
 */
package com.ixlavex.xjtech.activity.quota;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class QuotaDownNo_ViewBinding implements Unbinder {
  private QuotaDownNo target;

  @UiThread
  public QuotaDownNo_ViewBinding(QuotaDownNo target, View source) {
    this.target = target;

    // Each lookup takes the id, the field name for the error message and the expected view class;
    // a missing or mistyped view fails here rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotaDownNo target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
  }
}
