/*
 * Connects a ChaseBaoAddOrEdit screen to its layout by finding each view under its resource id and
 * casting it to the stated widget type. The bound views include spinners, text inputs, labels,
 * layouts, an image and a picture list, each stored in one of the screen's fields. Three views get
 * debounced click listeners that all call the screen's onViewClicked: the baoAddDateA field plus
 * carGoPay and inquirySearch1, which have no field on the screen. The binder keeps its own
 * references to those three, so unbind, allowed once, can null the screen's fields and then remove
 * the listeners.
 */
package com.ixlavex.xjtech.activity.chasebao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class ChaseBaoAddOrEdit_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is what marks the bindings as already released.
   */
  private ChaseBaoAddOrEdit target;

  /**
   * Held separately from the screen's fields because unbind nulls those fields before it detaches
   * listeners.
   */
  private View baoAddDateAView;
  private View carGoPayView;
  private View inquirySearch1View;

  @UiThread
  public ChaseBaoAddOrEdit_ViewBinding(ChaseBaoAddOrEdit target) {
    // Uses the decor view of the screen's window as the search root, so lookups cover the whole
    // window and need the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaseBaoAddOrEdit_ViewBinding(final ChaseBaoAddOrEdit target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent, with the quoted text
    // naming the field. Binding stops at the first missing or mistyped view, leaving later fields
    // unset.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The numbered spinners are bound out of numeric order (3, 7, 2, 4, 1, 6, 8, 9); the order has
    // no effect, since each field is matched only by its own id.
    target.baoAddType3 = Utils.findRequiredViewAsType(source, R.id.baoAddType3, "field 'baoAddType3'", Spinner.class);
    target.baoAddPlace = Utils.findRequiredViewAsType(source, R.id.baoAddPlace, "field 'baoAddPlace'", TextView.class);
    target.baoAddMonSma = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma, "field 'baoAddMonSma'", EditText.class);
    target.baoAddType7 = Utils.findRequiredViewAsType(source, R.id.baoAddType7, "field 'baoAddType7'", Spinner.class);
    target.baoAddBankName = Utils.findRequiredViewAsType(source, R.id.baoAddBankName, "field 'baoAddBankName'", TextView.class);
    target.baoAddBankCode = Utils.findRequiredViewAsType(source, R.id.baoAddBankCode, "field 'baoAddBankCode'", TextView.class);
    target.baoAddTaxCode = Utils.findRequiredViewAsType(source, R.id.baoAddTaxCode, "field 'baoAddTaxCode'", TextView.class);
    target.baoAddHZName = Utils.findRequiredViewAsType(source, R.id.baoAddHZName, "field 'baoAddHZName'", TextView.class);
    target.baoAddHZPlace = Utils.findRequiredViewAsType(source, R.id.baoAddHZPlace, "field 'baoAddHZPlace'", TextView.class);
    target.baoAddType2 = Utils.findRequiredViewAsType(source, R.id.baoAddType2, "field 'baoAddType2'", Spinner.class);
    target.baoAddType4 = Utils.findRequiredViewAsType(source, R.id.baoAddType4, "field 'baoAddType4'", Spinner.class);
    target.baoAddType1 = Utils.findRequiredViewAsType(source, R.id.baoAddType1, "field 'baoAddType1'", Spinner.class);
    target.baoAddType6 = Utils.findRequiredViewAsType(source, R.id.baoAddType6, "field 'baoAddType6'", Spinner.class);
    target.baoAddType8 = Utils.findRequiredViewAsType(source, R.id.baoAddType8, "field 'baoAddType8'", Spinner.class);
    target.baoAddTaxPoint = Utils.findRequiredViewAsType(source, R.id.baoAddTaxPoint, "field 'baoAddTaxPoint'", EditText.class);
    target.baoAddTaxRate = Utils.findRequiredViewAsType(source, R.id.baoAddTaxRate, "field 'baoAddTaxRate'", EditText.class);
    target.baoAddMonBig = Utils.findRequiredViewAsType(source, R.id.baoAddMonBig, "field 'baoAddMonBig'", EditText.class);
    // One lookup supplies the field, the saved reference and the listener; the description names
    // both uses, so a missing view reports each.
    view = Utils.findRequiredView(source, R.id.baoAddDateA, "field 'baoAddDateA' and method 'onViewClicked'");
    target.baoAddDateA = Utils.castView(view, R.id.baoAddDateA, "field 'baoAddDateA'", TextView.class);
    baoAddDateAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.baoAddType9 = Utils.findRequiredViewAsType(source, R.id.baoAddType9, "field 'baoAddType9'", Spinner.class);
    target.baoAddTips = Utils.findRequiredViewAsType(source, R.id.baoAddTips, "field 'baoAddTips'", EditText.class);
    // The id deliveryBusPic is also bound by the BuySendDetailNo binding; here it fills this
    // screen's own field, as a TextView.
    target.deliveryBusPic = Utils.findRequiredViewAsType(source, R.id.deliveryBusPic, "field 'deliveryBusPic'", TextView.class);
    target.hidePicLine = Utils.findRequiredViewAsType(source, R.id.hidePicLine, "field 'hidePicLine'", LinearLayout.class);
    target.topLinear = Utils.findRequiredViewAsType(source, R.id.topLinear, "field 'topLinear'", LinearLayout.class);
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.writeInExpenseSend = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSend, "field 'writeInExpenseSend'", EditText.class);
    target.writeInExpenseSendLid = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSendLid, "field 'writeInExpenseSendLid'", TextView.class);
    target.baoAddMonPiaoTax = Utils.findRequiredViewAsType(source, R.id.baoAddMonPiaoTax, "field 'baoAddMonPiaoTax'", EditText.class);
    // carGoPay has no field, so findRequiredView is used without a cast; the view only needs to
    // exist, whatever its type.
    view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    carGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same as carGoPay: any view type with this id is accepted, and only its click is bound.
    view = Utils.findRequiredView(source, R.id.inquirySearch1, "method 'onViewClicked'");
    inquirySearch1View = view;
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
    ChaseBaoAddOrEdit target = this.target;
    // A second call fails here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.baoAddType3 = null;
    target.baoAddPlace = null;
    target.baoAddMonSma = null;
    target.baoAddType7 = null;
    target.baoAddBankName = null;
    target.baoAddBankCode = null;
    target.baoAddTaxCode = null;
    target.baoAddHZName = null;
    target.baoAddHZPlace = null;
    target.baoAddType2 = null;
    target.baoAddType4 = null;
    target.baoAddType1 = null;
    target.baoAddType6 = null;
    target.baoAddType8 = null;
    target.baoAddTaxPoint = null;
    target.baoAddTaxRate = null;
    target.baoAddMonBig = null;
    target.baoAddDateA = null;
    target.baoAddType9 = null;
    target.baoAddTips = null;
    target.deliveryBusPic = null;
    target.hidePicLine = null;
    target.topLinear = null;
    target.queryPicture = null;
    target.picRecyclerView = null;
    target.writeInExpenseSend = null;
    target.writeInExpenseSendLid = null;
    target.baoAddMonPiaoTax = null;

    // Detaches the three listeners, each of which holds the screen through the captured target;
    // removing them lets the views stop keeping the screen reachable.
    baoAddDateAView.setOnClickListener(null);
    baoAddDateAView = null;
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
    inquirySearch1View.setOnClickListener(null);
    inquirySearch1View = null;
  }
}
