/*
 * Fills the view fields of a CustomerDetailContractInfo screen from its layout and clears them
 * again later. The constructor looks up each view by its id under a source view, checks its type
 * and stores it in the screen's field of the same name; unbind sets all of those fields back to
 * null. Thirty-nine views are handled, all TextViews except the Toolbar, and the same list appears
 * in both methods. The screen's fields can be used from construction until unbind, which may run
 * only once.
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

/**
 * Implements Unbinder so the caller can keep one handle and release every bound view with a single
 * unbind call.
 */
public class CustomerDetailContractInfo_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value marks bindings that are already
   * cleared.
   */
  private CustomerDetailContractInfo target;

  /**
   * Binds against the window's decor view, which holds the whole activity layout, so the content
   * view must already be set when this runs or the required lookups fail.
   */
  @UiThread
  public CustomerDetailContractInfo_ViewBinding(CustomerDetailContractInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if a view with the id is missing or is not of the requested class,
   * findRequiredViewAsType throws, and the quoted field name goes into the error message. A layout
   * change that drops or retypes any of these ids therefore fails here rather than later.
   */
  @UiThread
  public CustomerDetailContractInfo_ViewBinding(CustomerDetailContractInfo target, View source) {
    this.target = target;

    // The two header views come first; each contract field after them maps to the id of the same
    // name.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.conLid = Utils.findRequiredViewAsType(source, R.id.conLid, "field 'conLid'", TextView.class);
    target.conCode = Utils.findRequiredViewAsType(source, R.id.conCode, "field 'conCode'", TextView.class);
    target.conNameCode = Utils.findRequiredViewAsType(source, R.id.conNameCode, "field 'conNameCode'", TextView.class);
    target.conName = Utils.findRequiredViewAsType(source, R.id.conName, "field 'conName'", TextView.class);
    target.conAddress = Utils.findRequiredViewAsType(source, R.id.conAddress, "field 'conAddress'", TextView.class);
    target.conWorking = Utils.findRequiredViewAsType(source, R.id.conWorking, "field 'conWorking'", TextView.class);
    target.conStart = Utils.findRequiredViewAsType(source, R.id.conStart, "field 'conStart'", TextView.class);
    target.conEnd = Utils.findRequiredViewAsType(source, R.id.conEnd, "field 'conEnd'", TextView.class);
    target.conMoney = Utils.findRequiredViewAsType(source, R.id.conMoney, "field 'conMoney'", TextView.class);
    target.conAddTime = Utils.findRequiredViewAsType(source, R.id.conAddTime, "field 'conAddTime'", TextView.class);
    target.conSenderCompany = Utils.findRequiredViewAsType(source, R.id.conSenderCompany, "field 'conSenderCompany'", TextView.class);
    target.conSenderCode = Utils.findRequiredViewAsType(source, R.id.conSenderCode, "field 'conSenderCode'", TextView.class);
    target.conTax = Utils.findRequiredViewAsType(source, R.id.conTax, "field 'conTax'", TextView.class);
    target.conMoneyMax = Utils.findRequiredViewAsType(source, R.id.conMoneyMax, "field 'conMoneyMax'", TextView.class);
    target.conSenderName = Utils.findRequiredViewAsType(source, R.id.conSenderName, "field 'conSenderName'", TextView.class);
    target.conSenderIdentify = Utils.findRequiredViewAsType(source, R.id.conSenderIdentify, "field 'conSenderIdentify'", TextView.class);
    target.conExecuteName = Utils.findRequiredViewAsType(source, R.id.conExecuteName, "field 'conExecuteName'", TextView.class);
    target.conExecuteIdentify = Utils.findRequiredViewAsType(source, R.id.conExecuteIdentify, "field 'conExecuteIdentify'", TextView.class);
    target.conUserNameId = Utils.findRequiredViewAsType(source, R.id.conUserNameId, "field 'conUserNameId'", TextView.class);
    target.conUserName = Utils.findRequiredViewAsType(source, R.id.conUserName, "field 'conUserName'", TextView.class);
    target.conBank = Utils.findRequiredViewAsType(source, R.id.conBank, "field 'conBank'", TextView.class);
    target.conBankPerson = Utils.findRequiredViewAsType(source, R.id.conBankPerson, "field 'conBankPerson'", TextView.class);
    target.conTaxCode = Utils.findRequiredViewAsType(source, R.id.conTaxCode, "field 'conTaxCode'", TextView.class);
    target.conNumber = Utils.findRequiredViewAsType(source, R.id.conNumber, "field 'conNumber'", TextView.class);
    target.conNumberSingle = Utils.findRequiredViewAsType(source, R.id.conNumberSingle, "field 'conNumberSingle'", TextView.class);
    target.conExecuteSeal = Utils.findRequiredViewAsType(source, R.id.conExecuteSeal, "field 'conExecuteSeal'", TextView.class);
    target.conExecuteAddress = Utils.findRequiredViewAsType(source, R.id.conExecuteAddress, "field 'conExecuteAddress'", TextView.class);
    target.conExecuteEmail = Utils.findRequiredViewAsType(source, R.id.conExecuteEmail, "field 'conExecuteEmail'", TextView.class);
    target.conExecuteTel = Utils.findRequiredViewAsType(source, R.id.conExecuteTel, "field 'conExecuteTel'", TextView.class);
    target.conExecuteFax = Utils.findRequiredViewAsType(source, R.id.conExecuteFax, "field 'conExecuteFax'", TextView.class);
    target.conTips = Utils.findRequiredViewAsType(source, R.id.conTips, "field 'conTips'", TextView.class);
    target.conTemplateId = Utils.findRequiredViewAsType(source, R.id.conTemplateId, "field 'conTemplateId'", TextView.class);
    target.conTemplateName = Utils.findRequiredViewAsType(source, R.id.conTemplateName, "field 'conTemplateName'", TextView.class);
    target.conStateNow = Utils.findRequiredViewAsType(source, R.id.conStateNow, "field 'conStateNow'", TextView.class);
    target.conStateSubmit = Utils.findRequiredViewAsType(source, R.id.conStateSubmit, "field 'conStateSubmit'", TextView.class);
    target.conStateAudit = Utils.findRequiredViewAsType(source, R.id.conStateAudit, "field 'conStateAudit'", TextView.class);
    target.conPutAddress = Utils.findRequiredViewAsType(source, R.id.conPutAddress, "field 'conPutAddress'", TextView.class);
  }

  /**
   * Releases the references the constructor stored, so the target no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailContractInfo target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, and the local copy is used for the rest of the
    // method, so this binding stops holding the screen even while its fields are being reset.
    this.target = null;

    // Each field set in the constructor is reset here; a field added to one list must be added to
    // the other, or its view stays referenced after unbind.
    target.topTitle = null;
    target.toolbar = null;
    target.conLid = null;
    target.conCode = null;
    target.conNameCode = null;
    target.conName = null;
    target.conAddress = null;
    target.conWorking = null;
    target.conStart = null;
    target.conEnd = null;
    target.conMoney = null;
    target.conAddTime = null;
    target.conSenderCompany = null;
    target.conSenderCode = null;
    target.conTax = null;
    target.conMoneyMax = null;
    target.conSenderName = null;
    target.conSenderIdentify = null;
    target.conExecuteName = null;
    target.conExecuteIdentify = null;
    target.conUserNameId = null;
    target.conUserName = null;
    target.conBank = null;
    target.conBankPerson = null;
    target.conTaxCode = null;
    target.conNumber = null;
    target.conNumberSingle = null;
    target.conExecuteSeal = null;
    target.conExecuteAddress = null;
    target.conExecuteEmail = null;
    target.conExecuteTel = null;
    target.conExecuteFax = null;
    target.conTips = null;
    target.conTemplateId = null;
    target.conTemplateName = null;
    target.conStateNow = null;
    target.conStateSubmit = null;
    target.conStateAudit = null;
    target.conPutAddress = null;
  }
}
