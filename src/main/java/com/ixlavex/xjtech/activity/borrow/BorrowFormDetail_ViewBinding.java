/*
 * Binds the detail screen's fifteen views into the activity's fields and clears the same fifteen
 * on unbind. No listeners are attached, so unbinding only nulls fields.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class BorrowFormDetail_ViewBinding implements Unbinder {
  private BorrowFormDetail target;

  @UiThread
  public BorrowFormDetail_ViewBinding(BorrowFormDetail target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowFormDetail_ViewBinding(BorrowFormDetail target, View source) {
    // The target is kept so that unbind knows which activity's fields to clear.
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type. A mismatch between layout and activity therefore shows up as soon as the
    // screen binds.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.borrowPName = Utils.findRequiredViewAsType(source, R.id.borrowPName, "field 'borrowPName'", TextView.class);
    target.borrowFormCode = Utils.findRequiredViewAsType(source, R.id.borrowFormCode, "field 'borrowFormCode'", TextView.class);
    target.borrowFormType = Utils.findRequiredViewAsType(source, R.id.borrowFormType, "field 'borrowFormType'", TextView.class);
    target.borrowFormState = Utils.findRequiredViewAsType(source, R.id.borrowFormState, "field 'borrowFormState'", TextView.class);
    target.borrowMoneyGive = Utils.findRequiredViewAsType(source, R.id.borrowMoneyGive, "field 'borrowMoneyGive'", TextView.class);
    target.borrowMoneyReturn = Utils.findRequiredViewAsType(source, R.id.borrowMoneyReturn, "field 'borrowMoneyReturn'", TextView.class);
    target.borrowMoneyRemain = Utils.findRequiredViewAsType(source, R.id.borrowMoneyRemain, "field 'borrowMoneyRemain'", TextView.class);
    target.borrowAddP = Utils.findRequiredViewAsType(source, R.id.borrowAddP, "field 'borrowAddP'", TextView.class);
    target.borrowAddTime = Utils.findRequiredViewAsType(source, R.id.borrowAddTime, "field 'borrowAddTime'", TextView.class);
    target.borrowDetail = Utils.findRequiredViewAsType(source, R.id.borrowDetail, "field 'borrowDetail'", TextView.class);
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    // The custom NoScrollRecycleView type is checked here as well, so a plain RecyclerView in the
    // layout would fail this lookup.
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowFormDetail target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets this binding object drop its hold on the activity even if
    // it is kept around.
    this.target = null;

    // Nulling the fields lets the views be released with the activity. Any use of them after
    // unbind sees null.
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.borrowPName = null;
    target.borrowFormCode = null;
    target.borrowFormType = null;
    target.borrowFormState = null;
    target.borrowMoneyGive = null;
    target.borrowMoneyReturn = null;
    target.borrowMoneyRemain = null;
    target.borrowAddP = null;
    target.borrowAddTime = null;
    target.borrowDetail = null;
    target.queryPicture = null;
    target.picRecyclerView = null;
  }
}
