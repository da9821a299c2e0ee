/*
 * Connects TotalBaoDetail's @BindView fields to real views. A constructor finds each id under a
 * root view and writes it into the activity field, and unbind sets every field back to null.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class TotalBaoDetail_ViewBinding implements Unbinder {
  private TotalBaoDetail target;

  @UiThread
  public TotalBaoDetail_ViewBinding(TotalBaoDetail target) {
    // Without an explicit root, the activity window's decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalBaoDetail_ViewBinding(TotalBaoDetail target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has a different type.
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.recyclerViewMa = Utils.findRequiredViewAsType(source, R.id.recyclerViewMa, "field 'recyclerViewMa'", NoScrollRecycleView.class);
    target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
    target.huiZHide = Utils.findRequiredViewAsType(source, R.id.huiZHide, "field 'huiZHide'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalBaoDetail target = this.target;
    // target is cleared right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which the null checks in its show methods
    // observe.
    target.queryPicture = null;
    target.picRecyclerView = null;
    target.recyclerViewMa = null;
    target.recyclerViewBack = null;
    target.huiZHide = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
  }
}
