/*
 * Fills WSMeetingDetailActivity's bound view fields by id and nulls them again on unbind. The
 * detail screen binds the same five ids as the list screen, because both inflate
 * activity_customer_file. Each lookup carries a description naming its field, which is reported
 * when the id is missing or the view has another type. A second unbind throws
 * IllegalStateException, since target is cleared on the first.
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

public class WSMeetingDetailActivity_ViewBinding implements Unbinder {
  private WSMeetingDetailActivity target;

  @UiThread
  public WSMeetingDetailActivity_ViewBinding(WSMeetingDetailActivity target) {
    // Searches from the window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WSMeetingDetailActivity_ViewBinding(WSMeetingDetailActivity target, View source) {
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
    WSMeetingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any repeat call.
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
