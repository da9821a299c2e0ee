/*
 * ButterKnife binding for TotalBaoPhotoUpload. The constructor looks up each required view by id,
 * assigns it to the activity's field, and wires the title-right and picture views to
 * onViewClicked. unbind releases all of these so the views no longer point at the activity.
 */
package com.ixlavex.xjtech.activity.zongbao;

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

public class TotalBaoPhotoUpload_ViewBinding implements Unbinder {
  private TotalBaoPhotoUpload target;

  private View topTitleRightView;

  private View queryPictureView;

  @UiThread
  public TotalBaoPhotoUpload_ViewBinding(TotalBaoPhotoUpload target) {
    // The window's decor view is used as the lookup root, so this constructor must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalBaoPhotoUpload_ViewBinding(final TotalBaoPhotoUpload target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // the error message.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // The debouncing listener passes repeated fast taps on to onViewClicked only once.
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
    TotalBaoPhotoUpload target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.empty_IV = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.picRecyclerView = null;
    target.queryPicture = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    queryPictureView.setOnClickListener(null);
    queryPictureView = null;
  }
}
