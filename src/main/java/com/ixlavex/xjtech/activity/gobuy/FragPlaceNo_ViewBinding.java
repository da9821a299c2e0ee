/*
 * Binds the category container of the category screen to its layout by id and clears that field on
 * unbind. The lookup throws if the id is missing or has another type.
 */
package com.ixlavex.xjtech.activity.gobuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class FragPlaceNo_ViewBinding implements Unbinder {
  private FragPlaceNo target;

  @UiThread
  public FragPlaceNo_ViewBinding(FragPlaceNo target, View source) {
    this.target = target;

    target.classificationHSV = Utils.findRequiredViewAsType(source, R.id.classificationHSV, "field 'classificationHSV'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPlaceNo target = this.target;
    // Unbinding twice throws here, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classificationHSV = null;
  }
}
