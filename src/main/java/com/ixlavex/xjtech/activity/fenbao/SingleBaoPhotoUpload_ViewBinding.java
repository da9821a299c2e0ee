/*
 * Binds the SingleBaoPhotoUpload layout into the activity's fields and sends clicks on
 * topTitleRight and on queryPicture to onViewClicked(View). unbind() clears the fields and both
 * listeners. The one-argument constructor searches the window's decor view, so the activity's
 * content must already be set. Both listeners pass the clicked view, and the activity's switch on
 * its id tells the two apart.
 */
package com.ixlavex.xjtech.activity.fenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class SingleBaoPhotoUpload_ViewBinding implements Unbinder {
  private SingleBaoPhotoUpload target;

  /**
   * Both clickable views are kept here only so that unbind() can remove their listeners.
   */
  private View topTitleRightView;

  private View queryPictureView;

  @UiThread
  public SingleBaoPhotoUpload_ViewBinding(SingleBaoPhotoUpload target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleBaoPhotoUpload_ViewBinding(final SingleBaoPhotoUpload target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    // The view is found once, then cast, so the same object serves as the field and carries the
    // listener. The quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // Rapid repeat clicks are dropped. p0 is the clicked view, so onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.queryPicture, "field 'queryPicture' and method 'onViewClicked'");
    target.queryPicture = Utils.castView(view, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    queryPictureView = view;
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
    SingleBaoPhotoUpload target = this.target;
    // A second unbind() throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.empty_IV = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.picRecyclerView = null;
    target.queryPicture = null;

    // Clearing the listeners stops the views from keeping the activity reachable after unbind.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    queryPictureView.setOnClickListener(null);
    queryPictureView = null;
  }
}
