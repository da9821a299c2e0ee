/*
 * Binds six view fields of an AllSignListDetail to the views with matching ids under a source
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that source, and after one unbind any further call throws.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.ixlavex.xjtech.R;

public class AllSignListDetail_ViewBinding implements Unbinder {
  private AllSignListDetail target;

  @UiThread
  public AllSignListDetail_ViewBinding(AllSignListDetail target) {
    // Searches the whole window, so every id below must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSignListDetail_ViewBinding(AllSignListDetail target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or its view is not of the given class, naming
    // the field in the error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.showChoiceDate = Utils.findRequiredViewAsType(source, R.id.showChoiceDate, "field 'showChoiceDate'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSignListDetail target = this.target;
    // A null target means unbind already ran, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.showChoiceDate = null;
    target.toolbar = null;
    target.recycleView = null;
    target.empty_IV = null;
    target.mCalendarDateView = null;
  }
}
