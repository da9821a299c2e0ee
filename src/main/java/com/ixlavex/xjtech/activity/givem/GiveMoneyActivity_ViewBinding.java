/*
 * Binds a GiveMoneyActivity to its layout: the constructor finds each required view under a root
 * view, casts it and stores it in an activity field, then routes clicks on three controls to the
 * activity's onViewClicked. unbind undoes both steps, so the binder keeps the activity and the
 * three clickable views for that purpose. Bind only after the layout is in place, and call unbind
 * at most once.
 */
package com.ixlavex.xjtech.activity.givem;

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

public class GiveMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses a null value to reject a second call.
   */
  private GiveMoneyActivity target;

  private View viewTopTitleRight;

  /**
   * goSearch and goCancel are bound only for clicks and have no activity field, so this field and
   * viewGoCancel are the only handles unbind has on them.
   */
  private View viewGoSearch;

  private View viewGoCancel;

  @UiThread
  public GiveMoneyActivity_ViewBinding(GiveMoneyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveMoneyActivity_ViewBinding(final GiveMoneyActivity target, View source) {
    this.target = target;

    View view;
    // topTitleRight is both a field and a click source, so it is found once as a plain View and
    // then cast. findRequiredView throws IllegalStateException with this description if the id is
    // absent, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks on any debounced view until a
    // re-enable task it posts to the main thread has run, so a fast double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    // The id recycleView differs from the field name, and the description uses the field name so a
    // failure message points at the Java field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", Spinner.class);
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    target.expenseInputName3 = Utils.findRequiredViewAsType(source, R.id.expenseInputName3, "field 'expenseInputName3'", Spinner.class);
    target.expenseInputName4 = Utils.findRequiredViewAsType(source, R.id.expenseInputName4, "field 'expenseInputName4'", Spinner.class);
    target.item_bot_1 = Utils.findRequiredViewAsType(source, R.id.item_bot_1, "field 'item_bot_1'", TextView.class);
    target.item_bot_2 = Utils.findRequiredViewAsType(source, R.id.item_bot_2, "field 'item_bot_2'", TextView.class);
    target.item_bot_3 = Utils.findRequiredViewAsType(source, R.id.item_bot_3, "field 'item_bot_3'", TextView.class);
    target.item_bot_4 = Utils.findRequiredViewAsType(source, R.id.item_bot_4, "field 'item_bot_4'", TextView.class);
    target.item_bot_5 = Utils.findRequiredViewAsType(source, R.id.item_bot_5, "field 'item_bot_5'", TextView.class);
    target.item_bot_6 = Utils.findRequiredViewAsType(source, R.id.item_bot_6, "field 'item_bot_6'", TextView.class);
    target.expenseInputEtName = Utils.findRequiredViewAsType(source, R.id.expenseInputEtName, "field 'expenseInputEtName'", EditText.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // Only the method is named in the description because this view is not stored on the activity;
    // the binder keeps it so unbind can detach the listener.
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
    // Clearing this.target before the fields are nulled makes a repeated call fail at the check
    // above.
    GiveMoneyActivity target = this.target;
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
    target.expenseInputName3 = null;
    target.expenseInputName4 = null;
    target.item_bot_1 = null;
    target.item_bot_2 = null;
    target.item_bot_3 = null;
    target.item_bot_4 = null;
    target.item_bot_5 = null;
    target.item_bot_6 = null;
    target.expenseInputEtName = null;
    target.linearSearch = null;

    // Each anonymous listener captures target, so removing the listeners keeps the views from
    // holding the activity reachable after unbind.
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewGoSearch.setOnClickListener(null);
    viewGoSearch = null;
    viewGoCancel.setOnClickListener(null);
    viewGoCancel = null;
  }
}
