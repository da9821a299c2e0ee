/*
 * Binds XAllUserActivity's five @BindView fields to their views in ButterKnife style: the
 * constructor looks each one up as a required view of the given type in source, which is the
 * window's decor view by default. unbind clears the target and every field, and a second call
 * throws.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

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

public class XAllUserActivity_ViewBinding implements Unbinder {
  private XAllUserActivity target;

  @UiThread
  public XAllUserActivity_ViewBinding(XAllUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XAllUserActivity_ViewBinding(XAllUserActivity target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XAllUserActivity target = this.target;
    // Clearing target first makes unbind usable once; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
