/*
 * Binds FragPlaceNo's classificationHSV field to the LinearLayout with the same id in the given
 * root. unbind nulls that field and throws if called a second time on the same binding.
 */
package com.ixlavex.xjtech.activity.materialgt1;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classificationHSV = null;
  }
}
