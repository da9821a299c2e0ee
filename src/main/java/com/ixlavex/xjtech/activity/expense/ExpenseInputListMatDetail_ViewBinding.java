/*
 * Connects the material-detail activity's view fields to views found under a source view, and
 * later detaches them. The one-argument constructor uses the activity window's decor view as the
 * lookup root, so it can only succeed once the activity's content layout is in place. The
 * two-argument constructor finds each id, checks its type and stores it in the target's fields,
 * and wires one click handler on the right-hand title. unbind must be called once: it nulls every
 * bound field, removes that click listener, and throws on a second call.
 */
package com.ixlavex.xjtech.activity.expense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class ExpenseInputListMatDetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null here is the marker that
   * unbind checks to refuse a second call.
   */
  private ExpenseInputListMatDetail target;

  /**
   * Kept apart from target.topTitleRight because unbind nulls that field before it removes the
   * listener, and it needs this reference to do so.
   */
  private View topTitleRightView;

  @UiThread
  public ExpenseInputListMatDetail_ViewBinding(ExpenseInputListMatDetail target) {
    // The lookup root is the whole window, so any id below that is missing from the activity's
    // current layout makes the matching lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseInputListMatDetail_ViewBinding(final ExpenseInputListMatDetail target,
                                               View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is
    // absent; castView then throws if the found view is not a TextView.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // The debouncing listener drops taps that arrive before the next frame, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The remaining lookups bind display-only views with no listeners; none depends on another, so
    // their order has no effect.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goodCode = Utils.findRequiredViewAsType(source, R.id.goodCode, "field 'goodCode'", TextView.class);
    target.goodProjectName = Utils.findRequiredViewAsType(source, R.id.goodProjectName, "field 'goodProjectName'", TextView.class);
    target.goodSendMoney = Utils.findRequiredViewAsType(source, R.id.goodSendMoney, "field 'goodSendMoney'", TextView.class);
    target.goodMoveMoney = Utils.findRequiredViewAsType(source, R.id.goodMoveMoney, "field 'goodMoveMoney'", TextView.class);
    target.goodArrivePrice = Utils.findRequiredViewAsType(source, R.id.goodArrivePrice, "field 'goodArrivePrice'", TextView.class);
    target.goodArrivePriceTTT = Utils.findRequiredViewAsType(source, R.id.goodArrivePriceTTT, "field 'goodArrivePriceTTT'", TextView.class);
    target.writeInFaxFee = Utils.findRequiredViewAsType(source, R.id.writeInFaxFee, "field 'writeInFaxFee'", TextView.class);
    target.goodCheckDate = Utils.findRequiredViewAsType(source, R.id.goodCheckDate, "field 'goodCheckDate'", TextView.class);
    target.goodCheckPeople = Utils.findRequiredViewAsType(source, R.id.goodCheckPeople, "field 'goodCheckPeople'", TextView.class);
    target.goodCheckPeople2 = Utils.findRequiredViewAsType(source, R.id.goodCheckPeople2, "field 'goodCheckPeople2'", TextView.class);
    target.goodCheckTips = Utils.findRequiredViewAsType(source, R.id.goodCheckTips, "field 'goodCheckTips'", TextView.class);
    target.goodSupply = Utils.findRequiredViewAsType(source, R.id.goodSupply, "field 'goodSupply'", TextView.class);
    target.goodSupplyPeople = Utils.findRequiredViewAsType(source, R.id.goodSupplyPeople, "field 'goodSupplyPeople'", TextView.class);
    target.goodSitePlace = Utils.findRequiredViewAsType(source, R.id.goodSitePlace, "field 'goodSitePlace'", TextView.class);
    target.goodSiteCall = Utils.findRequiredViewAsType(source, R.id.goodSiteCall, "field 'goodSiteCall'", TextView.class);
    target.writeInJia = Utils.findRequiredViewAsType(source, R.id.writeInJia, "field 'writeInJia'", TextView.class);
    target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    // These two are bound as plain View because the target only needs the base type, so no cast
    // check is made.
    target.line_long_CL1 = Utils.findRequiredView(source, R.id.line_long_CL1, "field 'line_long_CL1'");
    target.line_long_CL2 = Utils.findRequiredView(source, R.id.line_long_CL2, "field 'line_long_CL2'");
    target.line_linear_CL = Utils.findRequiredViewAsType(source, R.id.line_linear_CL, "field 'line_linear_CL'", LinearLayout.class);
    // The field name and the id differ here: mRecyclerViewCL takes the view whose id is
    // recycleViewCL, so renaming either side breaks the lookup.
    target.mRecyclerViewCL = Utils.findRequiredViewAsType(source, R.id.recycleViewCL, "field 'mRecyclerViewCL'", NoScrollRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseInputListMatDetail target = this.target;
    // A second unbind fails fast here instead of nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so that any later call reaches the guard above.
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.goodCode = null;
    target.goodProjectName = null;
    target.goodSendMoney = null;
    target.goodMoveMoney = null;
    target.goodArrivePrice = null;
    target.goodArrivePriceTTT = null;
    target.writeInFaxFee = null;
    target.goodCheckDate = null;
    target.goodCheckPeople = null;
    target.goodCheckPeople2 = null;
    target.goodCheckTips = null;
    target.goodSupply = null;
    target.goodSupplyPeople = null;
    target.goodSitePlace = null;
    target.goodSiteCall = null;
    target.writeInJia = null;
    target.recyclerViewBack = null;
    target.picRecyclerView = null;
    target.line_long_CL1 = null;
    target.line_long_CL2 = null;
    target.line_linear_CL = null;
    target.mRecyclerViewCL = null;

    // Removing the listener also drops the anonymous listener's reference to the activity, which
    // it captured as target.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
  }
}
