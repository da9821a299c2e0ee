/*
 * Finds the ListView with id classificationlableList in the given view and assigns it to
 * BigListLeftGo's listview when constructed. unbind sets that field back to null and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.ixlavex.xjtech.activity.materialgt3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class BigListLeftGo_ViewBinding implements Unbinder {
  private BigListLeftGo target;

  @UiThread
  public BigListLeftGo_ViewBinding(BigListLeftGo target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.classificationlableList, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigListLeftGo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
