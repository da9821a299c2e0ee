package com.ixlavex.xjtech.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.view.calender.TitleBar;

/**
 * Binds four fields of AnnouncementsActivity and forwards clicks on send to its no-argument
 * onViewClicked.
 */
public class AnnouncementsActivity_ViewBinding implements Unbinder {
  private AnnouncementsActivity target;

  /**
   * Kept so unbind can still remove the listener after the target's fields are cleared.
   */
  private View viewSend;

  @UiThread
  public AnnouncementsActivity_ViewBinding(AnnouncementsActivity target) {
    // Lookup runs under the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnouncementsActivity_ViewBinding(final AnnouncementsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", RelativeLayout.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementsActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.recycleView = null;
    target.mRefreshLayout = null;
    target.send = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
