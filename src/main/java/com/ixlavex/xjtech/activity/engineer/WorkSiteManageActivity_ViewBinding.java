/*
 * Binds WorkSiteManageActivity's views for ButterKnife. The constructor finds six views under a
 * root view, writes them into the activity's fields and gives each of the four entry views a
 * listener that calls onViewClicked. It keeps those four views so that unbind can detach their
 * listeners. unbind then clears every field and may run only once.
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

public class WorkSiteManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this as the sign that the bindings are already cleared.
   */
  private WorkSiteManageActivity target;

  /**
   * This and the next three view fields exist only so unbind can remove the click listeners set in
   * the constructor.
   */
  private View conclusionView;

  private View deliveryView;

  private View goodsView;

  private View materialView;

  @UiThread
  public WorkSiteManageActivity_ViewBinding(WorkSiteManageActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkSiteManageActivity_ViewBinding(final WorkSiteManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.comTitle1 = Utils.findRequiredViewAsType(source, R.id.com_title1, "field 'comTitle1'", TextView.class);
    target.comTitle2 = Utils.findRequiredViewAsType(source, R.id.com_title2, "field 'comTitle2'", TextView.class);
    target.comTitle3 = Utils.findRequiredViewAsType(source, R.id.com_title3, "field 'comTitle3'", TextView.class);
    target.comTitle4 = Utils.findRequiredViewAsType(source, R.id.com_title4, "field 'comTitle4'", TextView.class);
    // The entry views fill no activity field; they are looked up only to attach the click method.
    view = Utils.findRequiredView(source, R.id.complete_conclusion, "method 'onViewClicked'");
    conclusionView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_delivery, "method 'onViewClicked'");
    deliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_goods, "method 'onViewClicked'");
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_material, "method 'onViewClicked'");
    materialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSiteManageActivity target = this.target;
    // A second unbind call fails here instead of setting fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.comTitle1 = null;
    target.comTitle2 = null;
    target.comTitle3 = null;
    target.comTitle4 = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    conclusionView.setOnClickListener(null);
    conclusionView = null;
    deliveryView.setOnClickListener(null);
    deliveryView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    materialView.setOnClickListener(null);
    materialView = null;
  }
}
