/*
 * Binds the search screen's views to MaSearchShowActDingShi's fields and routes search_tv clicks
 * to onViewClicked; unbind undoes both. Binding must run before the activity touches any of those
 * fields, and unbind may run only once.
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

public class MaSearchShowActDingShi_ViewBinding implements Unbinder {
  private MaSearchShowActDingShi target;

  private View searchView;

  @UiThread
  public MaSearchShowActDingShi_ViewBinding(MaSearchShowActDingShi target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaSearchShowActDingShi_ViewBinding(final MaSearchShowActDingShi target, View source) {
    this.target = target;

    // A required view that is missing, or of another type, makes this lookup throw and stops the
    // bind.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.search_box = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'search_box'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    searchView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so one tap sends one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaSearchShowActDingShi target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.search_box = null;

    // Removing the listener drops its hold on the activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
