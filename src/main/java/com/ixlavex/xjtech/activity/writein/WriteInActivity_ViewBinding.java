/*
 * Finds the activity's four views by id, stores them in its fields, and sets them back to null on
 * unbind. The one-argument constructor searches the window's decor view, which contains the whole
 * layout set by setContentView, so it must be called after that layout is in place.
 */
package com.ixlavex.xjtech.activity.writein;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class WriteInActivity_ViewBinding implements Unbinder {
  private WriteInActivity target;

  @UiThread
  public WriteInActivity_ViewBinding(WriteInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteInActivity_ViewBinding(WriteInActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The error message
    // names the field that could not be filled.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCanScrollViewPager.class);
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteInActivity target = this.target;
    // unbind can succeed only once. A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.alphaIndicator = null;
  }
}
