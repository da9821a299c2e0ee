/*
 * Connects SignFragTongSingle's three annotated fields to their views: the constructor finds each
 * id in the source view, and findRequiredViewAsType throws when a view is missing or of the wrong
 * type.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.ixlavex.xjtech.R;

public class SignFragTongSingle_ViewBinding implements Unbinder {
  private SignFragTongSingle target;

  @UiThread
  public SignFragTongSingle_ViewBinding(SignFragTongSingle target, View source) {
    this.target = target;

    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragTongSingle target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarDateView = null;
    target.recycleView = null;
    target.empty_IV = null;
  }
}
