/*
 * Connects the five annotated view fields of CMMaterialActivity to the views with matching ids,
 * and clears them again on unbind. The one-argument constructor searches the activity's whole
 * window, while the two-argument one searches only the given view.
 */
package com.ixlavex.xjtech.activity.engineer;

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

public class CMMaterialActivity_ViewBinding implements Unbinder {
  private CMMaterialActivity target;

  @UiThread
  public CMMaterialActivity_ViewBinding(CMMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CMMaterialActivity_ViewBinding(CMMaterialActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is not in the searched views, and it
    // checks that the view has the expected type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CMMaterialActivity target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with null view references, so code that runs after
    // unbind must not touch them.
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
