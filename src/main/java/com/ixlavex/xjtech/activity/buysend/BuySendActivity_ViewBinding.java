/*
 * Connects BuySendActivity's annotated fields and click method to the views in its layout. The
 * constructor finds each required view by id and casts it into the matching field. It also puts a
 * debouncing listener on topTitleRight, goSearch, goCancel and inquirySearch1, and each listener
 * calls onViewClicked. The four clickable views are also kept here so unbind can remove their
 * listeners. unbind works only once, and afterwards the activity's bound fields are null.
 */
package com.ixlavex.xjtech.activity.buysend;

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

public class BuySendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to tell that bindings were already cleared.
   */
  private BuySendActivity target;

  private View topTitleRightView;
  private View goSearchView;
  private View goCancelView;
  private View inquirySearchView;

  @UiThread
  public BuySendActivity_ViewBinding(BuySendActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySendActivity_ViewBinding(final BuySendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView.
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // The debouncing listener passes one click and ignores further ones until its reset has been
    // posted to the main thread, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.eIEt1 = Utils.findRequiredViewAsType(source, R.id.eIEt1, "field 'eIEt1'", EditText.class);
    target.eIEt2 = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'eIEt2'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    target.writeInExpenseSendLid = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSendLid, "field 'writeInExpenseSendLid'", TextView.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // goSearch, goCancel and inquirySearch1 have no fields in the activity; their views are kept
    // here only so unbind can clear their listeners.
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
    view = Utils.findRequiredView(source, R.id.inquirySearch1, "method 'onViewClicked'");
    inquirySearchView = view;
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
    BuySendActivity target = this.target;
    // A second unbind call throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.eIEt1 = null;
    target.eIEt2 = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputName2 = null;
    target.writeInExpenseSendLid = null;
    target.linearSearch = null;

    // Clearing the listeners removes the views' references to the activity through onViewClicked.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
    inquirySearchView.setOnClickListener(null);
    inquirySearchView = null;
  }
}
