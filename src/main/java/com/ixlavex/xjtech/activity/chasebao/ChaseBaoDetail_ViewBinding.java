/*
 * Looks up ChaseBaoDetail's eight @BindView fields by id in a view tree and clears them again when
 * unbind is called.
 */
package com.ixlavex.xjtech.activity.chasebao;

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

public class ChaseBaoDetail_ViewBinding implements Unbinder {
  private ChaseBaoDetail target;

  @UiThread
  public ChaseBaoDetail_ViewBinding(ChaseBaoDetail target) {
    // The one-argument form searches the activity window's decor view, so it works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaseBaoDetail_ViewBinding(ChaseBaoDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field in its message.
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
    ChaseBaoDetail target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any later use of them
    // meets null.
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
