/*
 * Binds ExpenseInputActivity's views and click handler for ButterKnife. The constructor finds
 * fourteen views under a root and stores them in the activity's fields. It attaches debouncing
 * listeners that call onViewClicked to three views: the right-hand title, the search view and the
 * cancel view. Those three views are kept so that unbind can remove their listeners after clearing
 * every field. unbind may run only once; a second call throws.
 */
package com.ixlavex.xjtech.activity.expense;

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

public class ExpenseInputActivity_ViewBinding implements Unbinder {
  private ExpenseInputActivity target;

  /**
   * This and the next two view fields exist only so unbind can detach the listeners attached in
   * the constructor.
   */
  private View topTitleRightView;

  private View goSearchView;

  private View goCancelView;

  @UiThread
  public ExpenseInputActivity_ViewBinding(ExpenseInputActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseInputActivity_ViewBinding(final ExpenseInputActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    // castView throws if the view found under topTitleRight is not a TextView; the quoted text
    // names the field in that error.
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on, each lookup throws if the id is missing or the type differs, so the layout
    // must contain every one of these views.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    // Two spinners and two edit texts are bound here; this class only stores them in fields.
    target.expenseExtra = Utils.findRequiredViewAsType(source, R.id.expenseExtra, "field 'expenseExtra'", Spinner.class);
    target.expenseExtraCode = Utils.findRequiredViewAsType(source, R.id.expenseExtraCode, "field 'expenseExtraCode'", EditText.class);
    target.expenseInputIf = Utils.findRequiredViewAsType(source, R.id.expenseInputIf, "field 'expenseInputIf'", Spinner.class);
    target.expenseInputEtName = Utils.findRequiredViewAsType(source, R.id.expenseInputEtName, "field 'expenseInputEtName'", EditText.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    target.item_bot_1 = Utils.findRequiredViewAsType(source, R.id.item_bot_1, "field 'item_bot_1'", TextView.class);
    target.item_bot_2 = Utils.findRequiredViewAsType(source, R.id.item_bot_2, "field 'item_bot_2'", TextView.class);
    target.item_bot_3 = Utils.findRequiredViewAsType(source, R.id.item_bot_3, "field 'item_bot_3'", TextView.class);
    // The search and cancel views fill no field; they are looked up only to route clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    goCancelView = view;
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
    ExpenseInputActivity target = this.target;
    // Prevents a second unbind from clearing fields on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity no longer holds the layout through
    // them.
    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseExtra = null;
    target.expenseExtraCode = null;
    target.expenseInputIf = null;
    target.expenseInputEtName = null;
    target.linearSearch = null;
    target.item_bot_1 = null;
    target.item_bot_2 = null;
    target.item_bot_3 = null;

    // Each listener is removed before its view reference is dropped; the listener's anonymous
    // class holds the activity.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
  }
}
