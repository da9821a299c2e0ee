/*
 * Connects EngineerTotalActivity to its layout. It looks up topTitle and toolbar by id and writes
 * them into the activity's fields, then attaches a click listener to each of the six rows that
 * forwards the tapped view to onViewClicked. Each row view is kept in a field so that unbind can
 * detach its listener later. unbind clears everything once; a second call throws.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class EngineerTotalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private EngineerTotalActivity target;

  private View settleView;
  private View repairView;
  private View approachView;
  private View progressView;
  private View completeView;
  private View customerView;

  @UiThread
  public EngineerTotalActivity_ViewBinding(EngineerTotalActivity target) {
    // Searches the activity's decor view, which holds the whole window content, so the ids may sit
    // anywhere in the layout. This must run after setContentView, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EngineerTotalActivity_ViewBinding(final EngineerTotalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and casts the result to the given class.
    // A missing view raises an exception whose message names the quoted field, so the layout must
    // contain every id bound here.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.linear_settle, "method 'onViewClicked'");
    settleView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap
    // opens one screen rather than two. doClick receives the clicked view, whose id onViewClicked
    // switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_repair, "method 'onViewClicked'");
    repairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_approach, "method 'onViewClicked'");
    approachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_progress, "method 'onViewClicked'");
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_complete, "method 'onViewClicked'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_customer, "method 'onViewClicked'");
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EngineerTotalActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind hits this check instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;

    // Removing each listener drops the activity reference held by its anonymous class; the view
    // field is cleared after that.
    settleView.setOnClickListener(null);
    settleView = null;
    repairView.setOnClickListener(null);
    repairView = null;
    approachView.setOnClickListener(null);
    approachView = null;
    progressView.setOnClickListener(null);
    progressView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    customerView.setOnClickListener(null);
    customerView = null;
  }
}
