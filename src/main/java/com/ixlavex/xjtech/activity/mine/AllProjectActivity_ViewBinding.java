/*
 * Binds the five views that AllProjectActivity marks with @BindView, looking each one up by id
 * under a root view. The one-argument constructor uses the window's decor view as that root.
 * unbind clears the fields and may be called only once.
 */
package com.ixlavex.xjtech.activity.mine;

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

public class AllProjectActivity_ViewBinding implements Unbinder {
  private AllProjectActivity target;

  @UiThread
  public AllProjectActivity_ViewBinding(AllProjectActivity target) {
    // Uses the whole window as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllProjectActivity_ViewBinding(AllProjectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id and casts it to the given type, so a missing view or
    // a wrong type fails here.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllProjectActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
