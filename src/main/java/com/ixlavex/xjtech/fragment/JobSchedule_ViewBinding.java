/*
 * Binds a JobSchedule's calendar view and list view from the given view by id and sets both to
 * null in unbind. If either id is missing the constructor fails, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.ixlavex.xjtech.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.ixlavex.xjtech.R;

public class JobSchedule_ViewBinding implements Unbinder {
  private JobSchedule target;

  @UiThread
  public JobSchedule_ViewBinding(JobSchedule target, View source) {
    this.target = target;

    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobSchedule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarDateView = null;
    target.listView = null;
  }
}
