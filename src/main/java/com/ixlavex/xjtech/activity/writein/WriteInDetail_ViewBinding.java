/*
 * Looks up the views of a WriteInDetail activity by resource id and assigns each one to a field of
 * the activity. None of these views gets a click listener, so the binding keeps no view references
 * of its own, and unbind only clears the target's fields. Each lookup throws, naming the quoted
 * field, when the view is missing or is not of the expected type.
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
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class WriteInDetail_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls it, and that null marks the binding as already cleared.
   */
  private WriteInDetail target;

  @UiThread
  public WriteInDetail_ViewBinding(WriteInDetail target) {
    // Searches from the window's decor view, so setContentView must already have run or the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteInDetail_ViewBinding(WriteInDetail target, View source) {
    this.target = target;

    // Lookups run top to bottom. If, say, the writeInPrice view is missing, topTitle, toolbar and
    // writeInCode stay assigned, and every later field is left unset when the exception escapes.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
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
    // recyclerViewBack matches its layout id, but picRecyclerViewW and mRecyclerViewCL are found
    // under the ids picRecyclerView and recycleViewCL.
    target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
    target.writeInJia = Utils.findRequiredViewAsType(source, R.id.writeInJia, "field 'writeInJia'", EditText.class);
    target.picRecyclerViewW = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerViewW'", NoScrollRecycleView.class);
    target.writeInFaxFee = Utils.findRequiredViewAsType(source, R.id.writeInFaxFee, "field 'writeInFaxFee'", TextView.class);
    // Bound as a plain View with no cast, so any view type at these ids is accepted.
    target.line_long_CL1 = Utils.findRequiredView(source, R.id.line_long_CL1, "field 'line_long_CL1'");
    target.line_long_CL2 = Utils.findRequiredView(source, R.id.line_long_CL2, "field 'line_long_CL2'");
    target.line_linear_CL = Utils.findRequiredViewAsType(source, R.id.line_linear_CL, "field 'line_linear_CL'", LinearLayout.class);
    target.mRecyclerViewCL = Utils.findRequiredViewAsType(source, R.id.recycleViewCL, "field 'mRecyclerViewCL'", NoScrollRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteInDetail target = this.target;
    // Calling unbind a second time throws here, because the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any later access to them
    // fails with a NullPointerException.
    target.topTitle = null;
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
    target.recyclerViewBack = null;
    target.writeInJia = null;
    target.picRecyclerViewW = null;
    target.writeInFaxFee = null;
    target.line_long_CL1 = null;
    target.line_long_CL2 = null;
    target.line_linear_CL = null;
    target.mRecyclerViewCL = null;
  }
}
