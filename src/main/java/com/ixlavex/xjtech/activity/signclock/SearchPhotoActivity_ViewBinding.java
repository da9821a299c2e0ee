/*
 * Binds SearchPhotoActivity's annotated fields to views found by id under a root view, and routes
 * taps on the confirm text to onViewClicked. unbind reverses this: it nulls every field and
 * detaches the click listener, and it can run only once.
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

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class SearchPhotoActivity_ViewBinding implements Unbinder {
  private SearchPhotoActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been cleared.
   */
  private View topTitleRight;

  @UiThread
  public SearchPhotoActivity_ViewBinding(SearchPhotoActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPhotoActivity_ViewBinding(final SearchPhotoActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRight = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before passing
    // the tap to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.signClockTips = Utils.findRequiredViewAsType(source, R.id.signClockTips, "field 'signClockTips'", EditText.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPhotoActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.signClockTips = null;
    target.picRecyclerView = null;

    topTitleRight.setOnClickListener(null);
    topTitleRight = null;
  }
}
