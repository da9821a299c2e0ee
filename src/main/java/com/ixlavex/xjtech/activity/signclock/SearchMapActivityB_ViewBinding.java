/*
 * Binds SearchMapActivityB's annotated fields to views of its layout and routes clicks on the
 * search and confirm views to its onViewClicked; unbind undoes both and may run only once.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class SearchMapActivityB_ViewBinding implements Unbinder {
  private SearchMapActivityB target;

  private View viewTopTitleRight;
  private View viewSearchTv;

  @UiThread
  public SearchMapActivityB_ViewBinding(SearchMapActivityB target) {
    // Uses the window's decor view as root, so each id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMapActivityB_ViewBinding(final SearchMapActivityB target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field's name when the id is missing or the view has the
    // wrong type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    // Both click listeners forward to the same onViewClicked, which tells the views apart by id;
    // the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.search_box = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'search_box'", EditText.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapGD, "field 'mMapView'", MapView.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    viewSearchTv = view;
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
    SearchMapActivityB target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and listeners removed so the views and the activity stop referring to each
    // other.
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.search_box = null;
    target.mMapView = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;

    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
  }
}
