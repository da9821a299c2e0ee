/*
 * Connects NewMaSHActivity to its layout. The constructor looks up each view by id under source
 * (the window's decor view by default), stores it in the activity's field, and routes clicks on
 * topTitleRight, goSearch and goCancel to onViewClicked. unbind undoes this once, nulling the
 * fields and removing the three listeners; a second call throws.
 */
package com.ixlavex.xjtech.activity.newma;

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

public class NewMaSHActivity_ViewBinding implements Unbinder {
  private NewMaSHActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners. The other views
   * are only stored in the activity.
   */
  private View viewTopTitleRight;

  private View viewGoSearch;

  private View viewGoCancel;

  @UiThread
  public NewMaSHActivity_ViewBinding(NewMaSHActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMaSHActivity_ViewBinding(final NewMaSHActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain every id bound
    // here.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    target.eIEt2 = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'eIEt2'", EditText.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // goSearch and goCancel have no field in the activity. Only their click handler is bound, and
    // the view is kept here.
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
    NewMaSHActivity target = this.target;
    // target doubles as the bound flag. It is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on. Activity
    // code that runs after this sees null views.
    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputName2 = null;
    target.eIEt2 = null;
    target.linearSearch = null;

    // Listeners are removed from the kept views so a late click cannot call into the activity.
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewGoSearch.setOnClickListener(null);
    viewGoSearch = null;
    viewGoCancel.setOnClickListener(null);
    viewGoCancel = null;
  }
}
