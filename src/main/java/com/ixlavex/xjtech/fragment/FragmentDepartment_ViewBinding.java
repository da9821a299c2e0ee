/*
 * Looks up every view the department fragment needs from its inflated layout, stores each one in
 * the fragment's fields, and clears those fields again on unbind. The constructor must run on the
 * UI thread once the layout exists. The fragment may use these views only between construction and
 * the single allowed unbind call.
 */
package com.ixlavex.xjtech.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollGridView;

public class FragmentDepartment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound so unbind can reach it; null means this binding has already
   * been released.
   */
  private FragmentDepartment target;

  @UiThread
  public FragmentDepartment_ViewBinding(FragmentDepartment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes the ButterKnife
    // utility throw with the quoted field name in its message. The layout therefore needs all 23
    // ids, each with a matching type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearV1 = Utils.findRequiredViewAsType(source, R.id.linearV1, "field 'linearV1'", LinearLayout.class);
    target.linearV2 = Utils.findRequiredViewAsType(source, R.id.linearV2, "field 'linearV2'", LinearLayout.class);
    target.linearV3 = Utils.findRequiredViewAsType(source, R.id.linearV3, "field 'linearV3'", LinearLayout.class);
    target.linearV4 = Utils.findRequiredViewAsType(source, R.id.linearV4, "field 'linearV4'", LinearLayout.class);
    target.linearV5 = Utils.findRequiredViewAsType(source, R.id.linearV5, "field 'linearV5'", LinearLayout.class);
    target.linearV6 = Utils.findRequiredViewAsType(source, R.id.linearV6, "field 'linearV6'", LinearLayout.class);
    target.linearV7 = Utils.findRequiredViewAsType(source, R.id.linearV7, "field 'linearV7'", LinearLayout.class);
    // The buttonV ids are bound as TextView, so the layout may use any TextView subclass for them.
    target.buttonV1 = Utils.findRequiredViewAsType(source, R.id.buttonV1, "field 'buttonV1'", TextView.class);
    target.buttonV2 = Utils.findRequiredViewAsType(source, R.id.buttonV2, "field 'buttonV2'", TextView.class);
    target.buttonV3 = Utils.findRequiredViewAsType(source, R.id.buttonV3, "field 'buttonV3'", TextView.class);
    target.buttonV4 = Utils.findRequiredViewAsType(source, R.id.buttonV4, "field 'buttonV4'", TextView.class);
    target.buttonV5 = Utils.findRequiredViewAsType(source, R.id.buttonV5, "field 'buttonV5'", TextView.class);
    target.buttonV6 = Utils.findRequiredViewAsType(source, R.id.buttonV6, "field 'buttonV6'", TextView.class);
    target.buttonV7 = Utils.findRequiredViewAsType(source, R.id.buttonV7, "field 'buttonV7'", TextView.class);
    // The layout element must be NoScrollGridView or a subclass of it for this cast to succeed.
    target.gridV1 = Utils.findRequiredViewAsType(source, R.id.gridV1, "field 'gridV1'", NoScrollGridView.class);
    target.gridV2 = Utils.findRequiredViewAsType(source, R.id.gridV2, "field 'gridV2'", NoScrollGridView.class);
    target.gridV3 = Utils.findRequiredViewAsType(source, R.id.gridV3, "field 'gridV3'", NoScrollGridView.class);
    target.gridV4 = Utils.findRequiredViewAsType(source, R.id.gridV4, "field 'gridV4'", NoScrollGridView.class);
    target.gridV5 = Utils.findRequiredViewAsType(source, R.id.gridV5, "field 'gridV5'", NoScrollGridView.class);
    target.gridV6 = Utils.findRequiredViewAsType(source, R.id.gridV6, "field 'gridV6'", NoScrollGridView.class);
    target.gridV7 = Utils.findRequiredViewAsType(source, R.id.gridV7, "field 'gridV7'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDepartment target = this.target;
    // A second unbind fails fast here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the check above catch repeated calls.
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree, so the
    // fragment must not touch these views after unbind.
    target.topTitle = null;
    target.toolbar = null;
    target.linearV1 = null;
    target.linearV2 = null;
    target.linearV3 = null;
    target.linearV4 = null;
    target.linearV5 = null;
    target.linearV6 = null;
    target.linearV7 = null;
    target.buttonV1 = null;
    target.buttonV2 = null;
    target.buttonV3 = null;
    target.buttonV4 = null;
    target.buttonV5 = null;
    target.buttonV6 = null;
    target.buttonV7 = null;
    target.gridV1 = null;
    target.gridV2 = null;
    target.gridV3 = null;
    target.gridV4 = null;
    target.gridV5 = null;
    target.gridV6 = null;
    target.gridV7 = null;
  }
}
