/*
 * Binds FragmentWork's topTitle and toolbar fields and attaches debounced click listeners on
 * click_engineer and click_business, both calling the fragment's onViewClicked with the clicked
 * view. The two clickable views are kept here because the fragment has no fields for them. After
 * unbind() nulls the fragment's fields, it uses these references to remove the listeners.
 */
package com.ixlavex.xjtech.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class FragmentWork_ViewBinding implements Unbinder {
  private FragmentWork target;

  private View viewClickEngineer;

  private View viewClickBusiness;

  @UiThread
  public FragmentWork_ViewBinding(final FragmentWork target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException with the quoted description if the id
    // is absent or the view has another type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.click_engineer, "method 'onViewClicked'");
    viewClickEngineer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_business, "method 'onViewClicked'");
    viewClickBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWork target = this.target;
    // A null target means the bindings were already cleared, so a second call stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;

    viewClickEngineer.setOnClickListener(null);
    viewClickEngineer = null;
    viewClickBusiness.setOnClickListener(null);
    viewClickBusiness = null;
  }
}
