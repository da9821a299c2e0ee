/*
 * Connects TotalBaoPayTypeAddE to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and routes clicks on the date field and the submit view to
 * onViewClicked. unbind reverses this by nulling the fields and removing both click listeners.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class TotalBaoPayTypeAddE_ViewBinding implements Unbinder {
  private TotalBaoPayTypeAddE target;

  private View payType6View;
  private View carGoPayView;

  @UiThread
  public TotalBaoPayTypeAddE_ViewBinding(TotalBaoPayTypeAddE target) {
    // Without an explicit root, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalBaoPayTypeAddE_ViewBinding(final TotalBaoPayTypeAddE target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.payType1 = Utils.findRequiredViewAsType(source, R.id.payType1, "field 'payType1'", EditText.class);
    target.payType2 = Utils.findRequiredViewAsType(source, R.id.payType2, "field 'payType2'", EditText.class);
    target.payType3 = Utils.findRequiredViewAsType(source, R.id.payType3, "field 'payType3'", EditText.class);
    target.payType4 = Utils.findRequiredViewAsType(source, R.id.payType4, "field 'payType4'", TextView.class);
    target.payType5 = Utils.findRequiredViewAsType(source, R.id.payType5, "field 'payType5'", EditText.class);
    // payType6 is both a field and a click target, so it is looked up once, cast, and kept in
    // payType6View for unbind.
    view = Utils.findRequiredView(source, R.id.payType6, "field 'payType6' and method 'onViewClicked'");
    target.payType6 = Utils.castView(view, R.id.payType6, "field 'payType6'", TextView.class);
    payType6View = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onViewClicked,
    // which helps keep a double tap from opening two pickers or sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // carGoPay is bound only for its click; no field holds it.
    view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    carGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalBaoPayTypeAddE target = this.target;
    // A second call fails here instead of clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.payType1 = null;
    target.payType2 = null;
    target.payType3 = null;
    target.payType4 = null;
    target.payType5 = null;
    target.payType6 = null;

    payType6View.setOnClickListener(null);
    payType6View = null;
    // Removing the listeners drops the anonymous listeners' hold on the activity they captured.
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
  }
}
