/*
 * Wires the views of a ChaseBaoMaterList screen into its fields and routes five clickable views to
 * its single onViewClicked handler. The constructor looks up each view by id under a root view,
 * casts it to the field's declared type and stores it on the target. Clickable views are also kept
 * in this object's own fields so that unbind can later detach their listeners. unbind clears the
 * target's fields and the listeners and may run only once, because a second call finds target null
 * and throws.
 */
package com.ixlavex.xjtech.activity.chasebao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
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

public class ChaseBaoMaterList_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it as the already-cleared marker.
   */
  private ChaseBaoMaterList target;

  /**
   * Held only so that unbind can remove the click listener; the four View fields below follow the
   * same pattern.
   */
  private View topTitleRightView;

  private View expenseInputNameView;

  private View expenseInputName3View;

  private View goSearchView;

  private View goCancelView;

  @UiThread
  public ChaseBaoMaterList_ViewBinding(ChaseBaoMaterList target) {
    // Uses the window's decor view as the lookup root, so the activity must have set its content
    // view before binding or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaseBaoMaterList_ViewBinding(final ChaseBaoMaterList target, View source) {
    this.target = target;

    View view;
    // The description string is what Butter Knife puts in its exception when the id is missing
    // from source, naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // Every listener forwards to the same onViewClicked, which must tell the views apart by id;
    // the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no listener are looked up and cast in one step, so a wrong widget type in
    // the layout fails here rather than at first use.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.searchEdit1 = Utils.findRequiredViewAsType(source, R.id.eIEt1, "field 'searchEdit1'", EditText.class);
    target.searchEdit2 = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'searchEdit2'", EditText.class);
    target.searchEdit0 = Utils.findRequiredViewAsType(source, R.id.eIEt0, "field 'searchEdit0'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.expenseInputName, "field 'expenseInputName' and method 'onViewClicked'");
    target.expenseInputName = Utils.castView(view, R.id.expenseInputName, "field 'expenseInputName'", TextView.class);
    expenseInputNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.expenseInputName3, "field 'expenseInputName3' and method 'onViewClicked'");
    target.expenseInputName3 = Utils.castView(view, R.id.expenseInputName3, "field 'expenseInputName3'", TextView.class);
    expenseInputName3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // goSearch and goCancel have no target field; only their listener is attached, and the view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    goCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaseBaoMaterList target = this.target;
    // Clearing target right after this check makes the check reject every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields the constructor assigns are cleared here, so a field added there must
    // also be added here.
    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.searchEdit1 = null;
    target.searchEdit2 = null;
    target.searchEdit0 = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputName = null;
    target.expenseInputName2 = null;
    target.expenseInputName3 = null;
    target.linearSearch = null;

    // The anonymous listeners capture target, so they are removed from the views before the
    // references are dropped.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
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
