/*
 * Links SignBuKaActivity's annotated fields to views found under a root view and clears them
 * again. The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor fills each field, throwing if an id is missing or has the wrong type, and puts a
 * click listener on topTitleRight that calls onViewClicked. unbind undoes all of this and can run
 * only once.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.codbking.calendar.CalendarDateView;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class SignBuKaActivity_ViewBinding implements Unbinder {
  private SignBuKaActivity target;

  private View topTitleRightView;

  @UiThread
  public SignBuKaActivity_ViewBinding(SignBuKaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignBuKaActivity_ViewBinding(final SignBuKaActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // topTitleRight is both a field and a click target, so its view is also kept in
    // topTitleRightView, where unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // DebouncingOnClickListener debounces rapid repeated clicks, so a quick double tap does not
    // open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignBuKaActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.topTitleRight = null;
    target.mCalendarDateView = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listener drops its reference to the activity.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
