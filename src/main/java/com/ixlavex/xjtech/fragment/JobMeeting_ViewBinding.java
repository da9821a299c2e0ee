/*
 * Assigns a JobMeeting's left and right RecyclerViews from the given view by their ids and sets
 * both back to null in unbind. Each lookup is required, so a view missing either id makes the
 * constructor fail; calling unbind twice throws IllegalStateException.
 */
package com.ixlavex.xjtech.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class JobMeeting_ViewBinding implements Unbinder {
  private JobMeeting target;

  @UiThread
  public JobMeeting_ViewBinding(JobMeeting target, View source) {
    this.target = target;

    target.mLeftRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mLeftRvRecyclerView'", RecyclerView.class);
    target.mRightRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_right_rv, "field 'mRightRvRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobMeeting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftRvRecyclerView = null;
    target.mRightRvRecyclerView = null;
  }
}
