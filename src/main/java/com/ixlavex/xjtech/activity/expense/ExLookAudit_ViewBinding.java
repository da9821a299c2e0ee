/*
 * Binds ExLookAudit's six views for ButterKnife. The constructor finds each view under a root and
 * writes it into the matching activity field. No listeners are set, so unbind only clears the
 * fields and forgets the target, and a second unbind throws.
 */
package com.ixlavex.xjtech.activity.expense;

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

public class ExLookAudit_ViewBinding implements Unbinder {
  private ExLookAudit target;

  @UiThread
  public ExLookAudit_ViewBinding(ExLookAudit target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExLookAudit_ViewBinding(ExLookAudit target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so a layout without
    // one of these six views fails here.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.goSubmit = Utils.findRequiredViewAsType(source, R.id.goSubmit, "field 'goSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExLookAudit target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind call fails on this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmpty_IV = null;
    target.goSubmit = null;
  }
}
