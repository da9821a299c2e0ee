/*
 * ButterKnife binding for BigListLeftMi. The constructor looks up the list view by id and stores
 * it in listview, and unbind sets it back to null.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class BigListLeftMi_ViewBinding implements Unbinder {
  private BigListLeftMi target;

  @UiThread
  public BigListLeftMi_ViewBinding(BigListLeftMi target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.classificationlableList, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigListLeftMi target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
