/*
 * Binds the views of a PurchaseOrderDetail screen to its fields and later releases them. The
 * constructor looks up each view by id under a root view and stores it directly in the target's
 * fields, so the target must expose those fields and its layout must contain every id. unbind
 * reverses this by nulling the same fields, and it can succeed only once per binding.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class PurchaseOrderDetail_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the binding as spent.
   */
  private PurchaseOrderDetail target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public PurchaseOrderDetail_ViewBinding(PurchaseOrderDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseOrderDetail_ViewBinding(PurchaseOrderDetail target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view is not of the given class,
    // ButterKnife throws, and the quoted field name appears in that error message.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.purCode = Utils.findRequiredViewAsType(source, R.id.purCode, "field 'purCode'", TextView.class);
    target.purPrice = Utils.findRequiredViewAsType(source, R.id.purPrice, "field 'purPrice'", TextView.class);
    target.purSendState = Utils.findRequiredViewAsType(source, R.id.purSendState, "field 'purSendState'", TextView.class);
    target.purSendMoney = Utils.findRequiredViewAsType(source, R.id.purSendMoney, "field 'purSendMoney'", TextView.class);
    target.purMoveMoney = Utils.findRequiredViewAsType(source, R.id.purMoveMoney, "field 'purMoveMoney'", TextView.class);
    target.purBuyer = Utils.findRequiredViewAsType(source, R.id.purBuyer, "field 'purBuyer'", TextView.class);
    target.purOrderDate = Utils.findRequiredViewAsType(source, R.id.purOrderDate, "field 'purOrderDate'", TextView.class);
    target.purSupply = Utils.findRequiredViewAsType(source, R.id.purSupply, "field 'purSupply'", TextView.class);
    target.purPeople = Utils.findRequiredViewAsType(source, R.id.purPeople, "field 'purPeople'", TextView.class);
    target.purProjectName = Utils.findRequiredViewAsType(source, R.id.purProjectName, "field 'purProjectName'", TextView.class);
    target.purPlaceAddress = Utils.findRequiredViewAsType(source, R.id.purPlaceAddress, "field 'purPlaceAddress'", TextView.class);
    target.purPlacePeople = Utils.findRequiredViewAsType(source, R.id.purPlacePeople, "field 'purPlacePeople'", TextView.class);
    target.purPlaceCall = Utils.findRequiredViewAsType(source, R.id.purPlaceCall, "field 'purPlaceCall'", TextView.class);
    target.purOrderFee = Utils.findRequiredViewAsType(source, R.id.purOrderFee, "field 'purOrderFee'", TextView.class);
    target.purPeopleSu = Utils.findRequiredViewAsType(source, R.id.purPeopleSu, "field 'purPeopleSu'", TextView.class);
    // The list is looked up as the project's NoScrollRecycleView type, so the layout must declare
    // that class for this id.
    target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseOrderDetail target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so the view fields below are reset through the local copy while
    // the binding no longer holds the activity.
    this.target = null;

    // Nulling every view field lets the view hierarchy be collected even if the activity object
    // outlives it.
    target.topTitle = null;
    target.toolbar = null;
    target.purCode = null;
    target.purPrice = null;
    target.purSendState = null;
    target.purSendMoney = null;
    target.purMoveMoney = null;
    target.purBuyer = null;
    target.purOrderDate = null;
    target.purSupply = null;
    target.purPeople = null;
    target.purProjectName = null;
    target.purPlaceAddress = null;
    target.purPlacePeople = null;
    target.purPlaceCall = null;
    target.purOrderFee = null;
    target.purPeopleSu = null;
    target.recyclerViewBack = null;
  }
}
