/*
 * Binds the search screen's views into the fields of MaSearchShowAct and routes taps on the search
 * button to its onViewClicked(). The constructor finds each view by id under a root view; a
 * missing view or wrong type makes the lookup fail. unbind() reverses this: it nulls every bound
 * field and removes the click listener. It can run only once per binding.
 */
package com.ixlavex.xjtech.activity.gobuy;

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

public class MaSearchShowAct_ViewBinding implements Unbinder {
  private MaSearchShowAct target;

  private View viewSearchTv;

  @UiThread
  public MaSearchShowAct_ViewBinding(MaSearchShowAct target) {
    // Uses the window's decor view as the search root, so this constructor only finds the views
    // after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaSearchShowAct_ViewBinding(final MaSearchShowAct target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.search_box = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'search_box'", EditText.class);
    // The search button is not stored on the activity; it is kept in viewSearchTv only so unbind()
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    viewSearchTv = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a double tap on search calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaSearchShowAct target = this.target;
    // target is nulled on the first call, so a second unbind() reaches this check and throws
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.search_box = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
  }
}
