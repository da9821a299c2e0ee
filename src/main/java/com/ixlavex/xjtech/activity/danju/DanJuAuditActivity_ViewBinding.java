/*
 * Connects a DanJuAuditActivity to the widgets of its layout. The constructor looks up each
 * required view by id and stores it in a field of the activity. It also sends clicks on the
 * title-right text, the search button and the cancel button to the activity's one onViewClicked
 * handler. The three clicked views are kept here so that unbind can detach their listeners.
 * Lookups run against whatever view tree exists at construction, so binding must follow setting
 * the content view. unbind may run only once, and afterwards every view field it touches in the
 * activity is null.
 */
package com.ixlavex.xjtech.activity.danju;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class DanJuAuditActivity_ViewBinding implements Unbinder {
  private DanJuAuditActivity target;

  /**
   * These hold the clicked views only so unbind can remove their listeners. goSearch and goCancel
   * get no activity field, so for them these are the only references kept.
   */
  private View viewTopTitleRight;
  private View viewGoSearch;
  private View viewGoCancel;

  @UiThread
  public DanJuAuditActivity_ViewBinding(DanJuAuditActivity target) {
    // The window's decor view is the search root, so the whole hierarchy is searched, including
    // the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DanJuAuditActivity_ViewBinding(final DanJuAuditActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click listener. The description names both, so
    // a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the shared handler can tell the three buttons apart by
        // id.
        target.onViewClicked(clicked);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    // The layout element must be an EmptyRecyclerView or a subclass; a plain RecyclerView fails
    // the type check at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", Spinner.class);
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    target.expenseInputEtName = Utils.findRequiredViewAsType(source, R.id.expenseInputEtName, "field 'expenseInputEtName'", EditText.class);
    target.expenseInputEtNamePeo = Utils.findRequiredViewAsType(source, R.id.expenseInputEtNamePeo, "field 'expenseInputEtNamePeo'", EditText.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    target.radioGroupAD = Utils.findRequiredViewAsType(source, R.id.radioGroupAD, "field 'radioGroupAD'", RadioGroup.class);
    target.radioADNeed = Utils.findRequiredViewAsType(source, R.id.radioADNeed, "field 'radioADNeed'", RadioButton.class);
    target.radioADHad = Utils.findRequiredViewAsType(source, R.id.radioADHad, "field 'radioADHad'", RadioButton.class);
    target.radioADNo = Utils.findRequiredViewAsType(source, R.id.radioADNo, "field 'radioADNo'", RadioButton.class);
    // Bound for clicks only, so an absent goSearch id still fails construction even though no
    // field depends on it.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    viewGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    viewGoCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DanJuAuditActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputName = null;
    target.expenseInputName2 = null;
    target.expenseInputEtName = null;
    target.expenseInputEtNamePeo = null;
    target.linearSearch = null;
    target.radioGroupAD = null;
    target.radioADNeed = null;
    target.radioADHad = null;
    target.radioADNo = null;

    // The anonymous listeners capture the activity, so removing them stops the surviving views
    // from keeping it reachable.
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewGoSearch.setOnClickListener(null);
    viewGoSearch = null;
    viewGoCancel.setOnClickListener(null);
    viewGoCancel = null;
  }
}
