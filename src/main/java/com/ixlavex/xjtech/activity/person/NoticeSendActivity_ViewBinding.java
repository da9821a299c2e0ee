/*
 * Connects NoticeSendActivity's annotated fields to views in its layout and routes clicks on five
 * views to its onViewClicked. The constructor looks up each view by id under source (the window's
 * decor view by default) and stores it in the activity. The clickable views are also kept here so
 * that unbind can detach their listeners. unbind clears every field and listener and can run only
 * once; a second call throws IllegalStateException.
 */
package com.ixlavex.xjtech.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class NoticeSendActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private NoticeSendActivity target;

  /**
   * These five views are kept only so that unbind can remove the click listeners placed on them.
   */
  private View viewTopTitleRight;

  private View viewExpenseInputEtNamePlaceE;

  private View viewExpenseInputEtNamePlace;

  private View viewGoSearch;

  private View viewGoCancel;

  @UiThread
  public NoticeSendActivity_ViewBinding(NoticeSendActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSendActivity_ViewBinding(final NoticeSendActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and it is used in the error raised when the
    // id is missing; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    // The debouncing listener ignores clicks that follow one another in quick succession, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.expenseInputEtNamePlaceE, "field 'expenseInputEtNamePlaceE' and method 'onViewClicked'");
    target.expenseInputEtNamePlaceE = Utils.castView(view, R.id.expenseInputEtNamePlaceE, "field 'expenseInputEtNamePlaceE'", TextView.class);
    viewExpenseInputEtNamePlaceE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.expenseInputEtName = Utils.findRequiredViewAsType(source, R.id.expenseInputEtName, "field 'expenseInputEtName'", EditText.class);
    target.expenseInputEtNamePeo = Utils.findRequiredViewAsType(source, R.id.expenseInputEtNamePeo, "field 'expenseInputEtNamePeo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.expenseInputEtNamePlace, "field 'expenseInputEtNamePlace' and method 'onViewClicked'");
    target.expenseInputEtNamePlace = Utils.castView(view, R.id.expenseInputEtNamePlace, "field 'expenseInputEtNamePlace'", TextView.class);
    viewExpenseInputEtNamePlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // goSearch and goCancel have no activity field, so they are found only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    viewGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    viewGoCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated call fail the check above.
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputEtNamePlaceE = null;
    target.expenseInputEtName = null;
    target.expenseInputEtNamePeo = null;
    target.expenseInputEtNamePlace = null;
    target.linearSearch = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewExpenseInputEtNamePlaceE.setOnClickListener(null);
    viewExpenseInputEtNamePlaceE = null;
    viewExpenseInputEtNamePlace.setOnClickListener(null);
    viewExpenseInputEtNamePlace = null;
    viewGoSearch.setOnClickListener(null);
    viewGoSearch = null;
    viewGoCancel.setOnClickListener(null);
    viewGoCancel = null;
  }
}
