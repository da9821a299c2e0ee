/*
 * Wires FragPoHad's three view fields for ButterKnife. The constructor finds each view by id under
 * the given root and casts it, throwing if it is missing. unbind sets the fields to null and
 * clears target, so a second call throws IllegalStateException.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class FragPoHad_ViewBinding implements Unbinder {
  private FragPoHad target;

  @UiThread
  public FragPoHad_ViewBinding(FragPoHad target, View source) {
    this.target = target;

    // The text argument names the field in the error raised when the view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPoHad target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
  }
}
