package com.ixlavex.xjtech.activity.newma;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.view.calender.CustomHorizontalProgresNoNum;
import com.ixlavex.xjtech.view.calender.TitleBar;

/**
 * Binds the views of a ProjectPayTotal to its fields and sends five views' clicks to
 * onViewClicked. unbind undoes both and may run only once.
 */
public class ProjectPayTotal_ViewBinding implements Unbinder {
  private ProjectPayTotal target;

  /**
   * The five clickable views are also held here because unbind nulls the target's fields first and
   * still needs these views to remove their listeners.
   */
  private View viewTopTitleRight;

  private View viewGoCancel;

  private View viewGoSearch;

  private View viewOna;

  private View viewNext;

  @UiThread
  public ProjectPayTotal_ViewBinding(ProjectPayTotal target) {
    // Views are looked up under the window's decor view, so the activity's content view must be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectPayTotal_ViewBinding(final ProjectPayTotal target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, when the id is absent. Every
    // id bound here must therefore exist in the layout.
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a TextView.
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    // The debounced listener drops clicks that arrive in quick succession, so a double tap gives
    // one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five clickable views share this handler, which has to tell them apart by the clicked
        // view.
        target.onViewClicked(clicked);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.pieChartTotal = Utils.findRequiredViewAsType(source, R.id.pieChartTotal, "field 'pieChartTotal'", PieChart.class);
    target.horizontalProgressGet = Utils.findRequiredViewAsType(source, R.id.horizontalProgressGet, "field 'horizontalProgressGet'", CustomHorizontalProgresNoNum.class);
    target.horizontalProgressPay = Utils.findRequiredViewAsType(source, R.id.horizontalProgressPay, "field 'horizontalProgressPay'", CustomHorizontalProgresNoNum.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName2 = Utils.findRequiredViewAsType(source, R.id.expenseInputName2, "field 'expenseInputName2'", Spinner.class);
    target.eIEt2 = Utils.findRequiredViewAsType(source, R.id.eIEt2, "field 'eIEt2'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.goCancel, "field 'goCancel' and method 'onViewClicked'");
    target.goCancel = Utils.castView(view, R.id.goCancel, "field 'goCancel'", TextView.class);
    viewGoCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goSearch, "field 'goSearch' and method 'onViewClicked'");
    target.goSearch = Utils.castView(view, R.id.goSearch, "field 'goSearch'", TextView.class);
    viewGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // view and view1 are bound as plain View, so no type check applies to them.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.paymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
    target.contractPayment = Utils.findRequiredViewAsType(source, R.id.contract_payment, "field 'contractPayment'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.tv21 = Utils.findRequiredViewAsType(source, R.id.tv21, "field 'tv21'", TextView.class);
    target.collectionAmount = Utils.findRequiredViewAsType(source, R.id.collection_amount, "field 'collectionAmount'", TextView.class);
    target.crediContract = Utils.findRequiredViewAsType(source, R.id.credi_contract, "field 'crediContract'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.paymentAmount2 = Utils.findRequiredViewAsType(source, R.id.payment_amount2, "field 'paymentAmount2'", TextView.class);
    target.collectionAmount2 = Utils.findRequiredViewAsType(source, R.id.collection_amount2, "field 'collectionAmount2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ona, "field 'ona' and method 'onViewClicked'");
    target.ona = Utils.castView(view, R.id.ona, "field 'ona'", ImageView.class);
    viewOna = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    viewNext = view;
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
    ProjectPayTotal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails the check above.
    this.target = null;

    target.topTitleRight = null;
    target.topTitle = null;
    target.toolbar = null;
    target.mTitleBar = null;
    target.pieChartTotal = null;
    target.horizontalProgressGet = null;
    target.horizontalProgressPay = null;
    target.expenseInputType = null;
    target.expenseInputName2 = null;
    target.eIEt2 = null;
    target.title = null;
    target.linearSearch = null;
    target.appBarLayout = null;
    target.goCancel = null;
    target.goSearch = null;
    target.view = null;
    target.tv1 = null;
    target.tv2 = null;
    target.paymentAmount = null;
    target.contractPayment = null;
    target.view1 = null;
    target.tv11 = null;
    target.tv21 = null;
    target.collectionAmount = null;
    target.crediContract = null;
    target.tv6 = null;
    target.paymentAmount2 = null;
    target.collectionAmount2 = null;
    target.ona = null;
    target.next = null;

    // Removing the listeners matters because each listener captures the target activity, and the
    // views would otherwise keep it reachable.
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewGoCancel.setOnClickListener(null);
    viewGoCancel = null;
    viewGoSearch.setOnClickListener(null);
    viewGoSearch = null;
    viewOna.setOnClickListener(null);
    viewOna = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
