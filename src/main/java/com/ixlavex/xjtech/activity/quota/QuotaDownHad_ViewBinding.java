/*
 * A ButterKnife binding that, when constructed, copies four required views from the inflated
 * layout into fields of QuotaDownHad, and sets those fields back to null on unbind.
 */
package com.ixlavex.xjtech.activity.quota;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class QuotaDownHad_ViewBinding implements Unbinder {
  private QuotaDownHad target;

  @UiThread
  public QuotaDownHad_ViewBinding(QuotaDownHad target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view is of another type, so
    // the layout must hold all four views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.baoAddTypeState = Utils.findRequiredViewAsType(source, R.id.baoAddTypeState, "field 'baoAddTypeState'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotaDownHad target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so a second unbind is caught by the check above and
    // throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
    target.baoAddTypeState = null;
  }
}
