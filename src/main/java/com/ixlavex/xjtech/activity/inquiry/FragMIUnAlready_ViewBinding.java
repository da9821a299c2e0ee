/*
 * Fills FragMIUnAlready's classificationHSV field with the LinearLayout of that id when
 * ButterKnife.bind runs in initView, and sets it back to null when onDestroyView calls unbind.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class FragMIUnAlready_ViewBinding implements Unbinder {
  private FragMIUnAlready target;

  @UiThread
  public FragMIUnAlready_ViewBinding(FragMIUnAlready target, View source) {
    this.target = target;

    // Binding fails at once if the layout lacks the id or the view is not a LinearLayout.
    target.classificationHSV = Utils.findRequiredViewAsType(source, R.id.classificationHSV, "field 'classificationHSV'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMIUnAlready target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classificationHSV = null;
  }
}
