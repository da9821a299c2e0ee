package com.ixlavex.xjtech.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.view.calender.TitleBar;

/**
 * Binds three views of MessageReceiverActivity. There are no click handlers, so unbind only clears
 * fields.
 */
public class MessageReceiverActivity_ViewBinding implements Unbinder {
  private MessageReceiverActivity target;

  @UiThread
  public MessageReceiverActivity_ViewBinding(MessageReceiverActivity target) {
    // Lookup runs under the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageReceiverActivity_ViewBinding(MessageReceiverActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.tabLayout_5 = Utils.findRequiredViewAsType(source, R.id.tl_5, "field 'tabLayout_5'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageReceiverActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tabLayout_5 = null;
    target.vp = null;
  }
}
