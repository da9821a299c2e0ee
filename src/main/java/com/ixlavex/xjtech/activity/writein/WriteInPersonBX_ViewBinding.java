/*
 * Binds the reimbursement-person list activity's toolbar, title, empty-state text and recycler
 * view from its layout, and nulls them again on unbind. Lookups run under the decor view by
 * default and throw when a required view is absent or has another type. unbind may run only once,
 * since it clears its target and any later call throws.
 */
package com.ixlavex.xjtech.activity.writein;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class WriteInPersonBX_ViewBinding implements Unbinder {
  private WriteInPersonBX target;

  @UiThread
  public WriteInPersonBX_ViewBinding(WriteInPersonBX target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteInPersonBX_ViewBinding(WriteInPersonBX target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteInPersonBX target = this.target;
    // A second unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
  }
}
