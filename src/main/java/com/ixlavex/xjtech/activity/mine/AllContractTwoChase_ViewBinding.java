/*
 * Butter Knife binding for AllContractTwoChase. The constructor looks up each required id under
 * the root view it is given, casts the view to the declared widget type and stores it in the
 * target's package-visible field. It then sends clicks on four of those views to
 * target.onViewClicked. There is no one-argument constructor, so the caller must always pass the
 * root view to search. unbind reverses this work: it nulls every field it set and detaches the
 * four listeners, and it may run only once per binding.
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

public class AllContractTwoChase_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind fails instead of
   * clearing the fields twice.
   */
  private AllContractTwoChase target;

  /**
   * The four View fields below keep the clickable views so unbind can remove their listeners after
   * the target's own fields are nulled. goSearch and goCancel have no target field, so these
   * fields are their only references here.
   */
  private View expenseInputNameView;

  private View expenseInputName3View;

  private View goSearchView;

  private View goCancelView;

  @UiThread
  public AllContractTwoChase_ViewBinding(final AllContractTwoChase target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with the quoted description if the id is missing
    // under source or its view is not of the given class. The layout must therefore contain every
    // id bound here.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.eIEt1 = Utils.findRequiredViewAsType(source, R.id.eIEt1, "field 'eIEt1'", EditText.class);
    target.eIEt2 = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'eIEt2'", EditText.class);
    target.eIEt0 = Utils.findRequiredViewAsType(source, R.id.eIEt0, "field 'eIEt0'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    // expenseInputName is both a field and a click source, so its view is found once, cast for the
    // field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.expenseInputName, "field 'expenseInputName' and method 'onViewClicked'");
    target.expenseInputName = Utils.castView(view, R.id.expenseInputName, "field 'expenseInputName'", TextView.class);
    expenseInputNameView = view;
    // A DebouncingOnClickListener drops a click that arrives while another debounced click is
    // still pending in the same frame, so a rapid double tap reaches onViewClicked once. All four
    // listeners call the same handler, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.expenseInputName3, "field 'expenseInputName3' and method 'onViewClicked'");
    target.expenseInputName3 = Utils.castView(view, R.id.expenseInputName3, "field 'expenseInputName3'", TextView.class);
    expenseInputName3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // goSearch and goCancel are bound only for their clicks; the target gets no field for either
    // of them.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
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
    AllContractTwoChase target = this.target;
    // this.target was cleared by the first call, so any repeat call stops here.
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

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the target.
    expenseInputNameView.setOnClickListener(null);
    expenseInputNameView = null;
    expenseInputName3View.setOnClickListener(null);
    expenseInputName3View = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
  }
}
