/*
 * Binds the five view fields of CMGoodsGiveDetail to views looked up by id under a source view,
 * and nulls them again in unbind. Each lookup throws when its id is absent or its view is of the
 * wrong type. Once unbind has cleared target, calling it again throws IllegalStateException.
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

public class CMGoodsGiveDetail_ViewBinding implements Unbinder {
  private CMGoodsGiveDetail target;

  @UiThread
  public CMGoodsGiveDetail_ViewBinding(CMGoodsGiveDetail target) {
    // Without an explicit source, the lookups run over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CMGoodsGiveDetail_ViewBinding(CMGoodsGiveDetail target, View source) {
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
    CMGoodsGiveDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind twice fails at the null check.
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
