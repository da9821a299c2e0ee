/*
 * Binds the toolbar and title fields of CompleteManageActivity and routes taps on its four menu
 * buttons to onViewClicked. Each button is kept in its own field so unbind can remove its listener
 * later. unbind then clears those fields and the activity's view fields, and it can run only once.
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

public class CompleteManageActivity_ViewBinding implements Unbinder {
  private CompleteManageActivity target;

  /**
   * Holds the complete_conclusion button so unbind can detach its listener; the next three fields
   * do the same for complete_delivery, complete_material and complete_goods, in that order.
   */
  private View view2131296613;

  private View view2131296614;

  private View view2131296616;

  private View view2131296615;

  @UiThread
  public CompleteManageActivity_ViewBinding(CompleteManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteManageActivity_ViewBinding(final CompleteManageActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup throws if the id is missing. ButterKnife's debouncing listener ignores rapid
    // repeat taps and hands the tapped view to onViewClicked, which picks the screen by its id.
    view = Utils.findRequiredView(source, R.id.complete_conclusion, "method 'onViewClicked'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_delivery, "method 'onViewClicked'");
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_material, "method 'onViewClicked'");
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_goods, "method 'onViewClicked'");
    view2131296615 = view;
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
    CompleteManageActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;

    // Each kept button gets a null listener, so it no longer reaches the activity through the
    // callback, and then its reference is dropped.
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
