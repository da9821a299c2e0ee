/*
 * Binds TotalBaoShowTxt's four view fields to views found by id under a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the source.
 * findRequiredViewAsType fails, naming the field in its message, if an id is missing or has the
 * wrong type.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class TotalBaoShowTxt_ViewBinding implements Unbinder {
  private TotalBaoShowTxt target;

  @UiThread
  public TotalBaoShowTxt_ViewBinding(TotalBaoShowTxt target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalBaoShowTxt_ViewBinding(TotalBaoShowTxt target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webFileChooser = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webFileChooser'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalBaoShowTxt target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.webFileChooser = null;
  }
}
