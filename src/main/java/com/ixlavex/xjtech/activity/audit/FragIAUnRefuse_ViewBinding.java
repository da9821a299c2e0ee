/*
 * Binds the fragment's view fields to views in its layout and clears them again. The constructor
 * looks up each required view by id and casts it to the field's type, failing if a view is
 * missing. unbind nulls every field and may run only once; a second call throws.
 */
package com.ixlavex.xjtech.activity.audit;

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

public class FragIAUnRefuse_ViewBinding implements Unbinder {
  private FragIAUnRefuse target;

  @UiThread
  public FragIAUnRefuse_ViewBinding(FragIAUnRefuse target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.line_long_CL2 = Utils.findRequiredView(source, R.id.line_long_CL2, "field 'line_long_CL2'");
    target.line_linear_CL = Utils.findRequiredViewAsType(source, R.id.line_linear_CL, "field 'line_linear_CL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIAUnRefuse target = this.target;
    // The target is cleared first, so any later unbind call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
    target.line_long_CL2 = null;
    target.line_linear_CL = null;
  }
}
