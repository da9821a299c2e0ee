/*
 * Connects TotalBaoPayType to its layout. Views found by id go into the activity's fields, and
 * clicks on topTitleRight, goSearch and goCancel all go to the one onViewClicked, which tells them
 * apart by view id. unbind clears the fields and the three listeners, and it may run only once per
 * binding.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class TotalBaoPayType_ViewBinding implements Unbinder {
  private TotalBaoPayType target;

  private View topTitleRightView;
  private View goSearchView;
  private View goCancelView;

  @UiThread
  public TotalBaoPayType_ViewBinding(TotalBaoPayType target) {
    // Without an explicit root, the whole window's decor view is searched, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalBaoPayType_ViewBinding(final TotalBaoPayType target, View source) {
    this.target = target;

    View view;
    // topTitleRight serves both as a field and as a click source. The looked-up view is kept so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each required lookup fails at bind time, naming the quoted field, if the layout lacks the
    // id. mEmpty_IV is bound from empty_IV and mRecyclerView from recycleView, so those ids must
    // stay as they are.
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // goSearch and goCancel are click-only views with no fields.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    goCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalBaoPayType target = this.target;
    // A second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.linearSearch = null;

    // Clearing the listeners releases the activity captured by each anonymous listener.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
  }
}
