/*
 * Connects XCreateGroupActivity's annotated fields to the views in its layout, and routes taps on
 * the save text and on the tick-all and untick-all views to onViewClicked. The constructor looks
 * up each view by id and fails if a view is missing or has the wrong type. unbind clears the
 * fields and listeners and can run only once.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class XCreateGroupActivity_ViewBinding implements Unbinder {
  private XCreateGroupActivity target;

  private View topTitleRightView;

  private View orderNoCView;

  private View orderAllCView;

  @UiThread
  public XCreateGroupActivity_ViewBinding(XCreateGroupActivity target) {
    // When no source view is given, the search runs over the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XCreateGroupActivity_ViewBinding(final XCreateGroupActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    // This view is both a field and a click target. It is looked up once, cast, and kept so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // DebouncingOnClickListener drops a tap that comes right after another handled one. A quick
    // double tap on save therefore calls onViewClicked, and so createGroup, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.edit_group_name, "field 'editGroupName'", EditText.class);
    target.editGroupIntroduction = Utils.findRequiredViewAsType(source, R.id.edit_group_introduction, "field 'editGroupIntroduction'", EditText.class);
    // These two views have no field. Only their listeners are set, and each view is kept so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.order_noC, "method 'onViewClicked'");
    orderNoCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_allC, "method 'onViewClicked'");
    orderAllCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XCreateGroupActivity target = this.target;
    // target is set to null first, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.topTitleRight = null;
    target.editGroupName = null;
    target.editGroupIntroduction = null;

    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    orderNoCView.setOnClickListener(null);
    orderNoCView = null;
    orderAllCView.setOnClickListener(null);
    orderAllCView = null;
  }
}
