/*
 * Binds the title bar, selection-summary and next-button fields of SelectContactActivity to their
 * layout views. The one-argument form searches the window's decor view, so the layout must be set
 * first. A missing view or a wrong type throws with the field name. unbind clears the three fields
 * and throws if called a second time.
 */
package com.ixlavex.xjtech.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.view.calender.TitleBar;

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  @UiThread
  public SelectContactActivity_ViewBinding(SelectContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectContactActivity_ViewBinding(SelectContactActivity target, View source) {
    this.target = target;

    // The recycler view and the select-all checkbox are not bound here; SelectContactActivity
    // finds them by id itself.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.seleteNum = Utils.findRequiredViewAsType(source, R.id.seleteNum, "field 'seleteNum'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.seleteNum = null;
    target.tvNext = null;
  }
}
