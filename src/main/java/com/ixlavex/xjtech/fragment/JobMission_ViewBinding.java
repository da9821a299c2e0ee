/*
 * Finds a JobMission's titleMeet TextView in the given view and clears it on unbind; a missing id
 * makes the constructor fail, and a second unbind throws IllegalStateException.
 */
package com.ixlavex.xjtech.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class JobMission_ViewBinding implements Unbinder {
  private JobMission target;

  @UiThread
  public JobMission_ViewBinding(JobMission target, View source) {
    this.target = target;

    target.titleMeet = Utils.findRequiredViewAsType(source, R.id.titleMeet, "field 'titleMeet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobMission target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMeet = null;
  }
}
