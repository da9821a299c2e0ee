/*
 * Assigns the fragment's three view fields from the inflated layout and sets them back to null on
 * unbind. Code that checks these fields for null can therefore tell whether the view still exists.
 */
package com.ixlavex.xjtech.activity.writein;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class FragWriteInNo_ViewBinding implements Unbinder {
  private FragWriteInNo target;

  @UiThread
  public FragWriteInNo_ViewBinding(FragWriteInNo target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The error message
    // names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragWriteInNo target = this.target;
    // A second unbind throws instead of passing silently. The target reference is dropped before
    // the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
  }
}
