/*
 * Binds SaleDetailActivity's @BindView fields to the views in its layout and clears them again. A
 * constructor looks each id up in a source view, casts it to the field's type and stores it on the
 * activity, and unbind nulls the same fields. An instance can be unbound once: after unbind the
 * stored target is gone and a second call throws.
 */
package com.ixlavex.xjtech.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class SaleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set from binding until unbind; null marks the binding as cleared.
   */
  private SaleDetailActivity target;

  @UiThread
  public SaleDetailActivity_ViewBinding(SaleDetailActivity target) {
    // Using the window's decor view as the source lets the lookups see the whole content set by
    // setContentView, so that call must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleDetailActivity_ViewBinding(SaleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the source view or the
    // view has another type, and the quoted field name goes into that message. A new @BindView
    // field in the activity needs a matching line here and in unbind.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.saleTime = Utils.findRequiredViewAsType(source, R.id.saleTime, "field 'saleTime'", TextView.class);
    target.saleLid = Utils.findRequiredViewAsType(source, R.id.saleLid, "field 'saleLid'", TextView.class);
    target.saleCode = Utils.findRequiredViewAsType(source, R.id.saleCode, "field 'saleCode'", TextView.class);
    target.saleName = Utils.findRequiredViewAsType(source, R.id.saleName, "field 'saleName'", TextView.class);
    target.saleSex = Utils.findRequiredViewAsType(source, R.id.saleSex, "field 'saleSex'", TextView.class);
    target.saleAge = Utils.findRequiredViewAsType(source, R.id.saleAge, "field 'saleAge'", TextView.class);
    target.saleMarry = Utils.findRequiredViewAsType(source, R.id.saleMarry, "field 'saleMarry'", TextView.class);
    target.salePolitical = Utils.findRequiredViewAsType(source, R.id.salePolitical, "field 'salePolitical'", TextView.class);
    target.saleBlood = Utils.findRequiredViewAsType(source, R.id.saleBlood, "field 'saleBlood'", TextView.class);
    target.salePlace = Utils.findRequiredViewAsType(source, R.id.salePlace, "field 'salePlace'", TextView.class);
    target.saleNational = Utils.findRequiredViewAsType(source, R.id.saleNational, "field 'saleNational'", TextView.class);
    target.saleHeight = Utils.findRequiredViewAsType(source, R.id.saleHeight, "field 'saleHeight'", TextView.class);
    target.saleWeight = Utils.findRequiredViewAsType(source, R.id.saleWeight, "field 'saleWeight'", TextView.class);
    target.saleBirth = Utils.findRequiredViewAsType(source, R.id.saleBirth, "field 'saleBirth'", TextView.class);
    target.saleIdentity = Utils.findRequiredViewAsType(source, R.id.saleIdentity, "field 'saleIdentity'", TextView.class);
    target.saleDepartName = Utils.findRequiredViewAsType(source, R.id.saleDepartName, "field 'saleDepartName'", TextView.class);
    target.saleJobName = Utils.findRequiredViewAsType(source, R.id.saleJobName, "field 'saleJobName'", TextView.class);
    target.saleIfDone = Utils.findRequiredViewAsType(source, R.id.saleIfDone, "field 'saleIfDone'", TextView.class);
    target.saleIfPic = Utils.findRequiredViewAsType(source, R.id.saleIfPic, "field 'saleIfPic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a second unbind fails the
    // check below instead of clearing again.
    SaleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null here, so the activity no longer
    // holds its views.
    target.topTitle = null;
    target.toolbar = null;
    target.saleTime = null;
    target.saleLid = null;
    target.saleCode = null;
    target.saleName = null;
    target.saleSex = null;
    target.saleAge = null;
    target.saleMarry = null;
    target.salePolitical = null;
    target.saleBlood = null;
    target.salePlace = null;
    target.saleNational = null;
    target.saleHeight = null;
    target.saleWeight = null;
    target.saleBirth = null;
    target.saleIdentity = null;
    target.saleDepartName = null;
    target.saleJobName = null;
    target.saleIfDone = null;
    target.saleIfPic = null;
  }
}
