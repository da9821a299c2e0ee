/*
 * Binds FragmentPartner's topTitle, topTitleRight and toolbar fields from the inflated layout. It
 * routes clicks on topTitleRight and click_engineer through debounced listeners to the fragment's
 * onViewClicked. Both clickable views are kept here so unbind() can detach their listeners and
 * then null the fields. A missing or mistyped view throws at construction, and a second unbind()
 * throws as well.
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

public class FragmentPartner_ViewBinding implements Unbinder {
  private FragmentPartner target;

  private View viewTopTitleRight;

  private View viewClickEngineer;

  @UiThread
  public FragmentPartner_ViewBinding(final FragmentPartner target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    // topTitleRight is both a field and a click source, so the same view instance is cast for the
    // field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // click_engineer has no field on the fragment, so viewClickEngineer is the only reference
    // unbind() has to it.
    view = Utils.findRequiredView(source, R.id.click_engineer, "method 'onViewClicked'");
    viewClickEngineer = view;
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
    FragmentPartner target = this.target;
    // A null target means unbind() already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;

    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewClickEngineer.setOnClickListener(null);
    viewClickEngineer = null;
  }
}
