/*
 * Butter Knife binding for AllContractTwoSingle. It binds the same set of field names as the Chase
 * binding, but here expenseInputName and expenseInputName3 are Spinners with no click handling.
 * The constructor finds every required id under the supplied root view, casts each view, stores it
 * in the target, and wires only goSearch and goCancel to target.onViewClicked. unbind nulls those
 * fields, detaches both listeners, and throws if it is called a second time.
 */
package com.ixlavex.xjtech.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class AllContractTwoSingle_ViewBinding implements Unbinder {
  private AllContractTwoSingle target;

  /**
   * Kept only so unbind can clear the click listener; the target has no field for this view.
   */
  private View goSearchView;

  private View goCancelView;

  @UiThread
  public AllContractTwoSingle_ViewBinding(final AllContractTwoSingle target, View source) {
    this.target = target;

    View view;
    // If an id is missing or its view is of another class, findRequiredViewAsType fails with the
    // quoted description, so the inflated layout must hold all of these ids.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.eIEt1 = Utils.findRequiredViewAsType(source, R.id.eIEt1, "field 'eIEt1'", EditText.class);
    target.eIEt2 = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'eIEt2'", EditText.class);
    target.eIEt0 = Utils.findRequiredViewAsType(source, R.id.eIEt0, "field 'eIEt0'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    // In this binding all three name inputs are checked as Spinner, so each of these ids must be a
    // Spinner in the layout or the type check fails.
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", Spinner.class);
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    target.expenseInputName3 = Utils.findRequiredViewAsType(source, R.id.expenseInputName3, "field 'expenseInputName3'", Spinner.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
    // The debouncing listener lets only one click through per frame, so a rapid double tap on
    // search runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    goCancelView = view;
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
    AllContractTwoSingle target = this.target;
    // this.target is cleared before the fields are nulled, so any later unbind reaches this check
    // and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.mEmpty_IV = null;
    target.eIEt1 = null;
    target.eIEt2 = null;
    target.eIEt0 = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputName = null;
    target.expenseInputName2 = null;
    target.expenseInputName3 = null;
    target.linearSearch = null;

    // Detaching the listeners releases the anonymous listeners, which hold a reference to the
    // target.
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
  }
}
