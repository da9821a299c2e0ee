/*
 * Connects a SingleBaoActivity's fields to the views in its layout by resource id using
 * ButterKnife, and routes clicks on three views to the activity's single onViewClicked handler.
 * The constructor looks up and assigns every view and listener. unbind later clears those fields
 * and detaches the listeners, and it may run only once per binding.
 */
package com.ixlavex.xjtech.activity.fenbao;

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

public class SingleBaoActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SingleBaoActivity target;

  /**
   * Kept only so unbind can detach the click listener; the two fields below serve the same purpose
   * for views the activity does not hold itself.
   */
  private View viewTopTitleRight;

  private View viewGoSearch;

  private View viewGoCancel;

  /**
   * Binds against the window's decor view, so every id below must already be present in the
   * activity's inflated content when this runs.
   */
  @UiThread
  public SingleBaoActivity_ViewBinding(SingleBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleBaoActivity_ViewBinding(final SingleBaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field if the id is absent, and
    // castView then checks the type, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    // The listener captures the final target. The debouncing base class drops repeated clicks that
    // arrive before clicks are re-enabled on the main thread, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.eIEt1, "field 'codeInput'", EditText.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'nameInput'", EditText.class);
    target.extraInput = Utils.findRequiredViewAsType(source, R.id.eIEt0, "field 'extraInput'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", Spinner.class);
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    target.expenseInputName3 = Utils.findRequiredViewAsType(source, R.id.expenseInputName3, "field 'expenseInputName3'", Spinner.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // goSearch and goCancel get only listeners, with no activity field, and share onViewClicked
    // with topTitleRight, so the handler must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    viewGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    viewGoCancel = view;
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
    SingleBaoActivity target = this.target;
    // A repeated unbind fails here instead of writing through a cleared reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.codeInput = null;
    target.nameInput = null;
    target.extraInput = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputName = null;
    target.expenseInputName2 = null;
    target.expenseInputName3 = null;
    target.linearSearch = null;

    // Removing the listeners drops their captured references to the activity, so views that
    // outlive it do not keep it reachable.
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewGoSearch.setOnClickListener(null);
    viewGoSearch = null;
    viewGoCancel.setOnClickListener(null);
    viewGoCancel = null;
  }
}
