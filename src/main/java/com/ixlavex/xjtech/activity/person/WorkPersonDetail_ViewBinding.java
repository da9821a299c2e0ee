/*
 * Binds WorkPersonDetail's recycler view, title and toolbar fields to views found under a root
 * view, and clears them again on unbind. unbind may run only once; a second call throws because
 * target is already null.
 */
package com.ixlavex.xjtech.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class WorkPersonDetail_ViewBinding implements Unbinder {
  private WorkPersonDetail target;

  @UiThread
  public WorkPersonDetail_ViewBinding(WorkPersonDetail target) {
    // The decor view as the root covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkPersonDetail_ViewBinding(WorkPersonDetail target, View source) {
    this.target = target;

    // Throws if the id is absent or the view found is not a NoScrollRecycleView.
    target.recyclerViewMa = Utils.findRequiredViewAsType(source, R.id.recyclerViewMa, "field 'recyclerViewMa'", NoScrollRecycleView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkPersonDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMa = null;
    target.topTitle = null;
    target.toolbar = null;
  }
}
