/*
 * Assigns each @BindView field of a SingleBaoDetail from a view tree and clears those fields again
 * on unbind. The one-argument constructor uses the window's decor view as the root. Each lookup
 * goes through Utils.findRequiredViewAsType, which throws if the id is absent and names the field
 * in its message.
 */
package com.ixlavex.xjtech.activity.fenbao;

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

public class SingleBaoDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks the bindings as cleared.
   */
  private SingleBaoDetail target;

  @UiThread
  public SingleBaoDetail_ViewBinding(SingleBaoDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleBaoDetail_ViewBinding(SingleBaoDetail target, View source) {
    this.target = target;

    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.recyclerViewMa = Utils.findRequiredViewAsType(source, R.id.recyclerViewMa, "field 'recyclerViewMa'", NoScrollRecycleView.class);
    target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
    target.huiZHide = Utils.findRequiredViewAsType(source, R.id.huiZHide, "field 'huiZHide'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Can run only once, because a second call finds target null and throws; afterwards every bound
   * field of the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SingleBaoDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
