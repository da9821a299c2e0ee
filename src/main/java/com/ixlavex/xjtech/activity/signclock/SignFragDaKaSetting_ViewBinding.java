/*
 * Attaches the title, toolbar and reporter row of a SignFragDaKaSetting screen to its fields. A
 * click on the reporter row is sent to the no-argument onViewClicked. Views are looked up from the
 * window's decor view or from a given root, and a missing view makes construction throw. unbind
 * clears the fields and the row's listener, and it may run only once.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class SignFragDaKaSetting_ViewBinding implements Unbinder {
  private SignFragDaKaSetting target;

  /**
   * Kept separately so unbind can still remove the listener after target.conPutAddress is set to
   * null.
   */
  private View conPutAddressView;

  @UiThread
  public SignFragDaKaSetting_ViewBinding(SignFragDaKaSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFragDaKaSetting_ViewBinding(final SignFragDaKaSetting target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.conPutAddress, "field 'conPutAddress' and method 'onViewClicked'");
    target.conPutAddress = Utils.castView(view, R.id.conPutAddress, "field 'conPutAddress'", TextView.class);
    conPutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, because conPutAddress is the only clickable view on this
        // screen.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragDaKaSetting target = this.target;
    // Calling unbind twice fails here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.conPutAddress = null;

    conPutAddressView.setOnClickListener(null);
    conPutAddressView = null;
  }
}
