/*
 * Connects a FragPoSite's view fields to the views with matching ids under a given root view, and
 * clears those fields again. The constructor looks up each view and fails at once if any is absent
 * or of the wrong type. unbind nulls the same fields and works once per binding: a second call
 * finds target already null and throws.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class FragPoSite_ViewBinding implements Unbinder {
  private FragPoSite target;

  @UiThread
  public FragPoSite_ViewBinding(FragPoSite target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    // Unlike the other lookups, this one does no type cast, so the field is bound to a plain View.
    target.line_long_CL2 = Utils.findRequiredView(source, R.id.line_long_CL2, "field 'line_long_CL2'");
    target.line_linear_CL = Utils.findRequiredViewAsType(source, R.id.line_linear_CL, "field 'line_linear_CL'", LinearLayout.class);
    target.gdTwo1 = Utils.findRequiredViewAsType(source, R.id.gdTwo1, "field 'gdTwo1'", TextView.class);
    target.gdTwo2 = Utils.findRequiredViewAsType(source, R.id.gdTwo2, "field 'gdTwo2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPoSite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw instead of silently
    // doing nothing.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
    target.line_long_CL2 = null;
    target.line_linear_CL = null;
    target.gdTwo1 = null;
    target.gdTwo2 = null;
  }
}
