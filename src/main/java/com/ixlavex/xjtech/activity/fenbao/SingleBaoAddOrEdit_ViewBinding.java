/*
 * Wires a SingleBaoAddOrEdit activity to its layout with ButterKnife. The constructor finds each
 * view by resource id, casts it to the declared type and stores it in the activity, and attaches
 * debounced click listeners that all call the activity's onViewClicked. Three date TextViews are
 * both stored and clickable, while carGoPay and inquirySearch1 are clickable only. unbind reverses
 * this exactly once, nulling the activity's fields and detaching every listener so no view keeps
 * the activity reachable afterwards.
 */
package com.ixlavex.xjtech.activity.fenbao;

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

public class SingleBaoAddOrEdit_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the guard at the start of unbind relies on it.
   */
  private SingleBaoAddOrEdit target;

  /**
   * These five views are retained solely so unbind can clear their listeners, which capture the
   * activity and could otherwise outlive it.
   */
  private View viewBaoAddDateStart;

  private View viewBaoAddDateEnd;

  private View viewBaoAddDateA;

  private View viewCarGoPay;

  private View viewInquirySearch1;

  /**
   * Convenience form using the window's decor view as the search root; the content view must
   * already be set or the first lookup throws.
   */
  @UiThread
  public SingleBaoAddOrEdit_ViewBinding(SingleBaoAddOrEdit target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type throws IllegalStateException
   * naming the field, so the layout and this list must change together.
   */
  @UiThread
  public SingleBaoAddOrEdit_ViewBinding(final SingleBaoAddOrEdit target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.baoAddType1 = Utils.findRequiredViewAsType(source, R.id.baoAddType1, "field 'baoAddType1'", Spinner.class);
    target.baoAddType2 = Utils.findRequiredViewAsType(source, R.id.baoAddType2, "field 'baoAddType2'", Spinner.class);
    target.baoAddType3 = Utils.findRequiredViewAsType(source, R.id.baoAddType3, "field 'baoAddType3'", Spinner.class);
    target.baoAddType4 = Utils.findRequiredViewAsType(source, R.id.baoAddType4, "field 'baoAddType4'", Spinner.class);
    target.baoAddType6 = Utils.findRequiredViewAsType(source, R.id.baoAddType6, "field 'baoAddType6'", Spinner.class);
    target.baoAddPlace = Utils.findRequiredViewAsType(source, R.id.baoAddPlace, "field 'baoAddPlace'", TextView.class);
    // For views that are both fields and click targets, the view is fetched once and then cast, so
    // the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.baoAddDateStart, "field 'baoAddDateStart' and method 'onViewClicked'");
    target.baoAddDateStart = Utils.castView(view, R.id.baoAddDateStart, "field 'baoAddDateStart'", TextView.class);
    viewBaoAddDateStart = view;
    // Debounced, so a rapid second tap before clicks are re-enabled on the main thread is ignored.
    // Start, end and the third date share one handler, which must identify the tapped field by its
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoAddDateEnd, "field 'baoAddDateEnd' and method 'onViewClicked'");
    target.baoAddDateEnd = Utils.castView(view, R.id.baoAddDateEnd, "field 'baoAddDateEnd'", TextView.class);
    viewBaoAddDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoAddDateA, "field 'baoAddDateA' and method 'onViewClicked'");
    target.baoAddDateA = Utils.castView(view, R.id.baoAddDateA, "field 'baoAddDateA'", TextView.class);
    viewBaoAddDateA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.baoAddTaxRate = Utils.findRequiredViewAsType(source, R.id.baoAddTaxRate, "field 'baoAddTaxRate'", EditText.class);
    target.baoAddMonBig = Utils.findRequiredViewAsType(source, R.id.baoAddMonBig, "field 'baoAddMonBig'", EditText.class);
    target.baoAddMonSma = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma, "field 'baoAddMonSma'", EditText.class);
    target.baoAddBankName = Utils.findRequiredViewAsType(source, R.id.baoAddBankName, "field 'baoAddBankName'", TextView.class);
    target.baoAddBankCode = Utils.findRequiredViewAsType(source, R.id.baoAddBankCode, "field 'baoAddBankCode'", TextView.class);
    target.baoAddTaxCode = Utils.findRequiredViewAsType(source, R.id.baoAddTaxCode, "field 'baoAddTaxCode'", TextView.class);
    target.baoAddCode = Utils.findRequiredViewAsType(source, R.id.baoAddCode, "field 'baoAddCode'", TextView.class);
    target.deliveryBusPic = Utils.findRequiredViewAsType(source, R.id.deliveryBusPic, "field 'deliveryBusPic'", TextView.class);
    target.hidePicLine = Utils.findRequiredViewAsType(source, R.id.hidePicLine, "field 'hidePicLine'", LinearLayout.class);
    target.topLinear = Utils.findRequiredViewAsType(source, R.id.topLinear, "field 'topLinear'", LinearLayout.class);
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    // Typed as NoScrollRecycleView, so the layout must declare that class for this id, or the type
    // check in the lookup throws.
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.writeInExpenseSend = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSend, "field 'writeInExpenseSend'", EditText.class);
    target.writeInExpenseSendLid = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSendLid, "field 'writeInExpenseSendLid'", TextView.class);
    // carGoPay and inquirySearch1 have no field in the activity; only their listeners exist,
    // routed to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    viewCarGoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.inquirySearch1, "method 'onViewClicked'");
    viewInquirySearch1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleBaoAddOrEdit target = this.target;
    // The target is read and cleared before any other work, so a second call always stops here
    // with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.baoAddType1 = null;
    target.baoAddType2 = null;
    target.baoAddType3 = null;
    target.baoAddType4 = null;
    target.baoAddType6 = null;
    target.baoAddPlace = null;
    target.baoAddDateStart = null;
    target.baoAddDateEnd = null;
    target.baoAddDateA = null;
    target.baoAddTaxRate = null;
    target.baoAddMonBig = null;
    target.baoAddMonSma = null;
    target.baoAddBankName = null;
    target.baoAddBankCode = null;
    target.baoAddTaxCode = null;
    target.baoAddCode = null;
    target.deliveryBusPic = null;
    target.hidePicLine = null;
    target.topLinear = null;
    target.queryPicture = null;
    target.picRecyclerView = null;
    target.writeInExpenseSend = null;
    target.writeInExpenseSendLid = null;

    // The retained view references let these listeners be detached even though the activity's
    // fields are already null, and even for the two views the activity never stored.
    viewBaoAddDateStart.setOnClickListener(null);
    viewBaoAddDateStart = null;
    viewBaoAddDateEnd.setOnClickListener(null);
    viewBaoAddDateEnd = null;
    viewBaoAddDateA.setOnClickListener(null);
    viewBaoAddDateA = null;
    viewCarGoPay.setOnClickListener(null);
    viewCarGoPay = null;
    viewInquirySearch1.setOnClickListener(null);
    viewInquirySearch1 = null;
  }
}
