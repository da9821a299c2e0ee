/*
 * Looks up the views of the WriteInUploadAddEdit screen by resource id and stores them in the
 * target's fields. Clicks on the title-bar right view and on the queryPicture image are routed to
 * the target's onViewClicked. The constructor does every lookup at once and throws if an id is
 * missing or holds a view of the wrong class. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.ixlavex.xjtech.activity.writein;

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

public class WriteInUploadAddEdit_ViewBinding implements Unbinder {
  private WriteInUploadAddEdit target;

  /**
   * Kept as a plain View so unbind can still detach the listener after the target's typed field
   * has been cleared.
   */
  private View topTitleRightView;

  private View queryPictureView;

  @UiThread
  public WriteInUploadAddEdit_ViewBinding(WriteInUploadAddEdit target) {
    // Searches the window's decor view, so the target's content view must already be set or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteInUploadAddEdit_ViewBinding(final WriteInUploadAddEdit target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    // The description string only feeds the exception message when no view has this id.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // Both listeners call the same onViewClicked, so the target must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.queryPicture, "field 'queryPicture' and method 'onViewClicked'");
    target.queryPicture = Utils.castView(view, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    queryPictureView = view;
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
    WriteInUploadAddEdit target = this.target;
    // Nulling target before any cleanup makes a second unbind fail here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.empty_IV = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.picRecyclerView = null;
    target.queryPicture = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // screen reachable.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    queryPictureView.setOnClickListener(null);
    queryPictureView = null;
  }
}
