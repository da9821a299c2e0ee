/*
 * Binds the TotalBaoActivity screen: its title bar, search inputs (three EditTexts and four
 * Spinners), search panel, refresh layout and list view, each stored in a target field by resource
 * id. Clicks on three views (the title-bar right view, goSearch and goCancel) all go to the
 * target's onViewClicked. goSearch and goCancel get no field on the target, so this binding keeps
 * the only references used later to detach their listeners. unbind clears every field it set and
 * throws if called twice.
 */
package com.ixlavex.xjtech.activity.zongbao;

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

public class TotalBaoActivity_ViewBinding implements Unbinder {
  private TotalBaoActivity target;

  private View topTitleRightView;

  /**
   * The target has no field for this view, so this reference exists only so unbind can remove its
   * listener.
   */
  private View goSearchView;

  private View goCancelView;

  @UiThread
  public TotalBaoActivity_ViewBinding(TotalBaoActivity target) {
    // Looks up views under the window's decor view, so the target's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalBaoActivity_ViewBinding(final TotalBaoActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and then castView instead of a typed lookup, because the untyped view
    // is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field name and the layout id differ here, so renaming either side must keep
    // R.id.empty_IV paired with mEmpty_IV.
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    // eIEt1 feeds contractCodeInput, eIEt2 feeds contractNameInput and eIEt0 feeds projectInput;
    // the ids do not follow field order, so check the layout before swapping them.
    target.contractCodeInput = Utils.findRequiredViewAsType(source, R.id.eIEt1, "field 'contractCodeInput'", EditText.class);
    target.contractNameInput = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'contractNameInput'", EditText.class);
    target.projectInput = Utils.findRequiredViewAsType(source, R.id.eIEt0, "field 'projectInput'", EditText.class);
    // The typed lookup throws if the view under this id is not an EmptyRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", Spinner.class);
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    target.expenseInputName3 = Utils.findRequiredViewAsType(source, R.id.expenseInputName3, "field 'expenseInputName3'", Spinner.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
    // DebouncingOnClickListener drops a click on any debounced view that arrives before the
    // re-enable it posted after the previous click has run, so a quick double tap reaches
    // onViewClicked once.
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
    TotalBaoActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.contractCodeInput = null;
    target.contractNameInput = null;
    target.projectInput = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.expenseInputType = null;
    target.expenseInputName = null;
    target.expenseInputName2 = null;
    target.expenseInputName3 = null;
    target.linearSearch = null;

    // Listeners are detached through the stored views, which remain valid after the target's
    // fields have been nulled above.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    goSearchView.setOnClickListener(null);
    goSearchView = null;
    goCancelView.setOnClickListener(null);
    goCancelView = null;
  }
}
