/*
 * Binds and releases BigListLeftIa's list view: the constructor finds the required ListView in the
 * given root and stores it in the fragment's listview field, and unbind nulls that field and the
 * target.
 */
package com.ixlavex.xjtech.activity.audit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class BigListLeftIa_ViewBinding implements Unbinder {
  private BigListLeftIa target;

  @UiThread
  public BigListLeftIa_ViewBinding(BigListLeftIa target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.classificationlableList, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigListLeftIa target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
