/*
 * Binds six views of ChaseBaoPhotoUpload into its fields and sends clicks on the right title text
 * and on queryPicture to its onViewClicked. The two clickable views are also kept here so that
 * unbind can remove their listeners; unbind then nulls target, so any second call throws.
 */
package com.ixlavex.xjtech.activity.chasebao;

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

public class ChaseBaoPhotoUpload_ViewBinding implements Unbinder {
  private ChaseBaoPhotoUpload target;

  private View topTitleRightView;

  private View queryPictureView;

  @UiThread
  public ChaseBaoPhotoUpload_ViewBinding(ChaseBaoPhotoUpload target) {
    // The decor view is the lookup root, so setContentView must run first;
    // ChaseBaoPhotoUpload.onCreate calls it before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaseBaoPhotoUpload_ViewBinding(final ChaseBaoPhotoUpload target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    // A missing id or a wrong widget type fails here with an exception that names the field.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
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
    ChaseBaoPhotoUpload target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.empty_IV = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.picRecyclerView = null;
    target.queryPicture = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    queryPictureView.setOnClickListener(null);
    queryPictureView = null;
  }
}
