/*
 * Connects the annotated view fields of ExhibitionDetailInfo to the views with matching ids and
 * releases them again, through the ButterKnife Unbinder interface. A constructor looks each id up
 * in a source view and assigns it to its field, checking the view's type. unbind clears every
 * field and the target, so the bindings can be cleared only once.
 */
package com.ixlavex.xjtech.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

/**
 * Holds one activity's bindings from construction until unbind.
 */
public class ExhibitionDetailInfo_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind so that a second call can be detected.
   */
  private ExhibitionDetailInfo target;

  @UiThread
  public ExhibitionDetailInfo_ViewBinding(ExhibitionDetailInfo target) {
    // Uses the window's decor view as the search root, so it must run after setContentView or no
    // ids will be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExhibitionDetailInfo_ViewBinding(ExhibitionDetailInfo target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.customerId = Utils.findRequiredViewAsType(source, R.id.customerId, "field 'customerId'", TextView.class);
    target.customerRank = Utils.findRequiredViewAsType(source, R.id.customerRank, "field 'customerRank'", TextView.class);
    target.companyBrand = Utils.findRequiredViewAsType(source, R.id.companyBrand, "field 'companyBrand'", TextView.class);
    target.companyNature = Utils.findRequiredViewAsType(source, R.id.companyNature, "field 'companyNature'", TextView.class);
    target.companyIndustry = Utils.findRequiredViewAsType(source, R.id.companyIndustry, "field 'companyIndustry'", TextView.class);
    target.customerFrom = Utils.findRequiredViewAsType(source, R.id.customerFrom, "field 'customerFrom'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    target.customerSex = Utils.findRequiredViewAsType(source, R.id.customerSex, "field 'customerSex'", TextView.class);
    target.customerTel = Utils.findRequiredViewAsType(source, R.id.customerTel, "field 'customerTel'", TextView.class);
    target.customerWei = Utils.findRequiredViewAsType(source, R.id.customerWei, "field 'customerWei'", TextView.class);
    target.customerEmail = Utils.findRequiredViewAsType(source, R.id.customerEmail, "field 'customerEmail'", TextView.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.companyAddress, "field 'companyAddress'", TextView.class);
    target.companyRegDate = Utils.findRequiredViewAsType(source, R.id.companyRegDate, "field 'companyRegDate'", TextView.class);
    target.companyCoopDate = Utils.findRequiredViewAsType(source, R.id.companyCoopDate, "field 'companyCoopDate'", TextView.class);
    target.addPerson = Utils.findRequiredViewAsType(source, R.id.addPerson, "field 'addPerson'", TextView.class);
    target.addDate = Utils.findRequiredViewAsType(source, R.id.addDate, "field 'addDate'", TextView.class);
    target.customerAuditState = Utils.findRequiredViewAsType(source, R.id.customerAuditState, "field 'customerAuditState'", TextView.class);
    target.customerRegion = Utils.findRequiredViewAsType(source, R.id.customerRegion, "field 'customerRegion'", TextView.class);
    target.companyMoney = Utils.findRequiredViewAsType(source, R.id.companyMoney, "field 'companyMoney'", TextView.class);
    target.companyBackground = Utils.findRequiredViewAsType(source, R.id.companyBackground, "field 'companyBackground'", TextView.class);
    target.companyDispute = Utils.findRequiredViewAsType(source, R.id.companyDispute, "field 'companyDispute'", TextView.class);
    target.companyScore = Utils.findRequiredViewAsType(source, R.id.companyScore, "field 'companyScore'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.customerTip = Utils.findRequiredViewAsType(source, R.id.customerTip, "field 'customerTip'", TextView.class);
    // The layout id bottom_gone is bound to the field bottomGone, whose name differs from the id.
    target.bottomGone = Utils.findRequiredViewAsType(source, R.id.bottom_gone, "field 'bottomGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitionDetailInfo target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even this call's own cleanup counts as already
    // unbound.
    this.target = null;

    // Every bound field is set back to null, so the activity keeps no reference to its views after
    // unbinding.
    target.topTitle = null;
    target.toolbar = null;
    target.customerId = null;
    target.customerRank = null;
    target.companyBrand = null;
    target.companyNature = null;
    target.companyIndustry = null;
    target.customerFrom = null;
    target.customerName = null;
    target.customerSex = null;
    target.customerTel = null;
    target.customerWei = null;
    target.customerEmail = null;
    target.companyAddress = null;
    target.companyRegDate = null;
    target.companyCoopDate = null;
    target.addPerson = null;
    target.addDate = null;
    target.customerAuditState = null;
    target.customerRegion = null;
    target.companyMoney = null;
    target.companyBackground = null;
    target.companyDispute = null;
    target.companyScore = null;
    target.companyName = null;
    target.customerTip = null;
    target.bottomGone = null;
  }
}
