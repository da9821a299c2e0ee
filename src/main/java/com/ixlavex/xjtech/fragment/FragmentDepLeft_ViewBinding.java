/*
 * Fills FragmentDepLeft's listview with the required ListView found in the inflated view. unbind
 * sets that field back to null and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.ixlavex.xjtech.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class FragmentDepLeft_ViewBinding implements Unbinder {
  private FragmentDepLeft target;

  @UiThread
  public FragmentDepLeft_ViewBinding(FragmentDepLeft target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.classificationlableList, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDepLeft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
