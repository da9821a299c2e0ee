/*
 * Wires the views of a WriteInDetailNo activity into its fields and sends clicks on three of them
 * to its onViewClicked method. The constructor looks up each view by resource id under a root
 * view, casts it to the field's type and stores it in the target. A missing view or a wrong type
 * throws, with the quoted field name in the message. The three clickable views are also kept here
 * so that unbind can later detach their listeners, and unbind clears every field that was
 * assigned.
 */
package com.ixlavex.xjtech.activity.writein;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class WriteInDetailNo_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private WriteInDetailNo target;

  /**
   * These hold the clickable views only so that unbind can remove their listeners after the
   * target's fields have been cleared.
   */
  private View inquirySearch1View;
  private View inquirySearch2View;
  private View topTitleRightView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup throws.
   */
  @UiThread
  public WriteInDetailNo_ViewBinding(WriteInDetailNo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteInDetailNo_ViewBinding(final WriteInDetailNo target, View source) {
    this.target = target;

    // Reused holder for each view that both fills a field and takes a click listener.
    View view;
    // The description names both the field and the method, so the error thrown for a missing view
    // points at every binding that needs it.
    view = Utils.findRequiredView(source, R.id.inquirySearch1, "field 'inquirySearch1' and method 'onViewClicked'");
    target.inquirySearch1 = Utils.castView(view, R.id.inquirySearch1, "field 'inquirySearch1'", TextView.class);
    inquirySearch1View = view;
    // The debouncing listener ignores further clicks on any debounced view until the main looper
    // runs its posted re-enable, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickable views share this handler. Passing the clicked view lets the target
        // tell them apart, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.inquirySearch2, "field 'inquirySearch2' and method 'onViewClicked'");
    target.inquirySearch2 = Utils.castView(view, R.id.inquirySearch2, "field 'inquirySearch2'", TextView.class);
    inquirySearch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without listeners are only assigned to the target and not kept here, because unbind
    // needs nothing more than to null their fields.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Lookups run in this order, so the first failing one throws and leaves the later fields of
    // the target unassigned.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.writeInCode = Utils.findRequiredViewAsType(source, R.id.writeInCode, "field 'writeInCode'", TextView.class);
    target.writeInPrice = Utils.findRequiredViewAsType(source, R.id.writeInPrice, "field 'writeInPrice'", TextView.class);
    target.writeInPriceTTT = Utils.findRequiredViewAsType(source, R.id.writeInPriceTTT, "field 'writeInPriceTTT'", TextView.class);
    target.writeInSupply = Utils.findRequiredViewAsType(source, R.id.writeInSupply, "field 'writeInSupply'", TextView.class);
    target.writeInSupplyName = Utils.findRequiredViewAsType(source, R.id.writeInSupplyName, "field 'writeInSupplyName'", TextView.class);
    target.writeInSupplyCall = Utils.findRequiredViewAsType(source, R.id.writeInSupplyCall, "field 'writeInSupplyCall'", TextView.class);
    target.writeInMoneySend = Utils.findRequiredViewAsType(source, R.id.writeInMoneySend, "field 'writeInMoneySend'", EditText.class);
    target.writeInExpenseSend = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSend, "field 'writeInExpenseSend'", EditText.class);
    target.writeInMoneyMove = Utils.findRequiredViewAsType(source, R.id.writeInMoneyMove, "field 'writeInMoneyMove'", EditText.class);
    target.writeInExpenseMove = Utils.findRequiredViewAsType(source, R.id.writeInExpenseMove, "field 'writeInExpenseMove'", EditText.class);
    target.writeInProjectName = Utils.findRequiredViewAsType(source, R.id.writeInProjectName, "field 'writeInProjectName'", TextView.class);
    target.writeInWorkPlace = Utils.findRequiredViewAsType(source, R.id.writeInWorkPlace, "field 'writeInWorkPlace'", TextView.class);
    target.hideBotMZ = Utils.findRequiredViewAsType(source, R.id.hideBotMZ, "field 'hideBotMZ'", TextView.class);
    // The field name differs from the layout id here (recyclerViewBack), as it also does for
    // picRecyclerViewW and mRecyclerViewCL. The error text uses the field name, so search by the
    // id when a lookup fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'mRecyclerView'", NoScrollRecycleView.class);
    target.picRecyclerViewW = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerViewW'", NoScrollRecycleView.class);
    target.picRecyclerViewSupp = Utils.findRequiredViewAsType(source, R.id.picRecyclerViewSupp, "field 'picRecyclerViewSupp'", NoScrollRecycleView.class);
    target.writeInFaxFee = Utils.findRequiredViewAsType(source, R.id.writeInFaxFee, "field 'writeInFaxFee'", TextView.class);
    // Bound as a plain View with no cast, so any view type at these ids is accepted.
    target.line_long_CL1 = Utils.findRequiredView(source, R.id.line_long_CL1, "field 'line_long_CL1'");
    target.line_long_CL2 = Utils.findRequiredView(source, R.id.line_long_CL2, "field 'line_long_CL2'");
    target.line_linear_CL = Utils.findRequiredViewAsType(source, R.id.line_linear_CL, "field 'line_linear_CL'", LinearLayout.class);
    target.mRecyclerViewCL = Utils.findRequiredViewAsType(source, R.id.recycleViewCL, "field 'mRecyclerViewCL'", NoScrollRecycleView.class);
    target.writeInJia = Utils.findRequiredViewAsType(source, R.id.writeInJia, "field 'writeInJia'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteInDetailNo target = this.target;
    // A second unbind call lands here because the next line cleared the target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code that touches them after unbind
    // gets a NullPointerException.
    target.inquirySearch1 = null;
    target.inquirySearch2 = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.writeInCode = null;
    target.writeInPrice = null;
    target.writeInPriceTTT = null;
    target.writeInSupply = null;
    target.writeInSupplyName = null;
    target.writeInSupplyCall = null;
    target.writeInMoneySend = null;
    target.writeInExpenseSend = null;
    target.writeInMoneyMove = null;
    target.writeInExpenseMove = null;
    target.writeInProjectName = null;
    target.writeInWorkPlace = null;
    target.hideBotMZ = null;
    target.mRecyclerView = null;
    target.picRecyclerViewW = null;
    target.picRecyclerViewSupp = null;
    target.writeInFaxFee = null;
    target.line_long_CL1 = null;
    target.line_long_CL2 = null;
    target.line_linear_CL = null;
    target.mRecyclerViewCL = null;
    target.writeInJia = null;

    // Removing the listeners drops the anonymous classes, which hold the target, from the views.
    // The fields are then nulled so the binding holds no views.
    inquirySearch1View.setOnClickListener(null);
    inquirySearch1View = null;
    inquirySearch2View.setOnClickListener(null);
    inquirySearch2View = null;
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
