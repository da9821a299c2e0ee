/*
 * Connects a ChaseBaoActivity to its layout: each view is found by id in the source view, cast to
 * its widget type and stored in a field of the activity. Five clickable views get debounced
 * listeners that all forward to the activity's onViewClicked. Two of those, goSearch and goCancel,
 * have no field on the activity and are reached only through this binder's own references. unbind
 * reverses the work exactly once: it nulls the activity's fields and detaches every listener.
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

public class ChaseBaoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on it being null afterwards to reject
   * a second call.
   */
  private ChaseBaoActivity target;

  private View topTitleRightView;
  private View expenseInputNameView;
  private View expenseInputName3View;
  private View goSearchView;
  private View goCancelView;

  @UiThread
  public ChaseBaoActivity_ViewBinding(ChaseBaoActivity target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaseBaoActivity_ViewBinding(final ChaseBaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id is empty_IV but the field is mEmpty_IV and the widget is a TextView; the lookup uses
    // the id and the cast uses the class.
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.eIEt1 = Utils.findRequiredViewAsType(source, R.id.eIEt1, "field 'eIEt1'", EditText.class);
    target.eIEt2 = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'eIEt2'", EditText.class);
    target.eIEt0 = Utils.findRequiredViewAsType(source, R.id.eIEt0, "field 'eIEt0'", EditText.class);
    // Found under the id recycleView and cast to EmptyRecyclerView; a view of another class under
    // that id fails the cast and stops binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.expenseInputName, "field 'expenseInputName' and method 'onViewClicked'");
    target.expenseInputName = Utils.castView(view, R.id.expenseInputName, "field 'expenseInputName'", TextView.class);
    expenseInputNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.expenseInputName3, "field 'expenseInputName3' and method 'onViewClicked'");
    target.expenseInputName3 = Utils.castView(view, R.id.expenseInputName3, "field 'expenseInputName3'", TextView.class);
    expenseInputName3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    // Only a click handler is wanted here, so findRequiredView is used without a cast and the view
    // goes only into goSearchView. A missing goSearch id still throws.
    view = Utils.findRequiredView(source, R.id.goSearch, "method 'onViewClicked'");
    goSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goCancel, "method 'onViewClicked'");
    goCancelView = view;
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
    ChaseBaoActivity target = this.target;
    // A second call fails here because the next line already cleared target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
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

    // The listeners hold the activity through the captured target, so they are cleared here. These
    // binder-held references still exist even though the activity's matching fields were just set
    // to null.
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
