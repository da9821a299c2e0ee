/*
 * Binds FragPlaceNo's classificationHSV field to the LinearLayout with that id inside the given
 * root view. unbind nulls that field again and may run only once.
 */
package com.ixlavex.xjtech.activity.materialgt3;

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
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classificationHSV = null;
  }
}
