/*
 * Binds a GiveMoneyAddOrEdit to its layout: the constructor looks up every required view under a
 * root view, casts it to the class its activity field expects and stores it there. Five further
 * controls are not stored on the activity; each gets a debounced click listener that calls the
 * activity's onViewClicked with the clicked view. The binder keeps the activity and those five
 * views, and unbind nulls every activity field and detaches every listener. Binding must follow
 * setContentView, and unbind may run only once.
 */
package com.ixlavex.xjtech.activity.givem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class GiveMoneyAddOrEdit_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null value is how unbind detects a repeat call.
   */
  private GiveMoneyAddOrEdit target;

  /**
   * These five fields exist only so unbind can remove the click listeners; the activity has no
   * field for these views.
   */
  private View viewCarGoPay;

  private View viewSearchBanZ;

  private View viewSearchCai;

  private View viewSearchPerson;

  private View viewSearchBack;

  @UiThread
  public GiveMoneyAddOrEdit_ViewBinding(GiveMoneyAddOrEdit target) {
    // The decor view is the root for all lookups, so each id must exist somewhere in the
    // activity's current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveMoneyAddOrEdit_ViewBinding(final GiveMoneyAddOrEdit target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with its description if the id is missing from
    // source or the view is not of the requested class, so a layout lacking any of these ids fails
    // here at construction rather than on first use.
    target.expensePROName = Utils.findRequiredViewAsType(source, R.id.expensePROName, "field 'expensePROName'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hidePicLine = Utils.findRequiredViewAsType(source, R.id.hidePicLine, "field 'hidePicLine'", LinearLayout.class);
    target.hideCai = Utils.findRequiredViewAsType(source, R.id.hideCai, "field 'hideCai'", LinearLayout.class);
    target.hideTui = Utils.findRequiredViewAsType(source, R.id.hideTui, "field 'hideTui'", LinearLayout.class);
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputType1 = Utils.findRequiredViewAsType(source, R.id.expenseInputType1, "field 'expenseInputType1'", Spinner.class);
    target.expenseInputType2 = Utils.findRequiredViewAsType(source, R.id.expenseInputType2, "field 'expenseInputType2'", Spinner.class);
    target.expenseInputType3 = Utils.findRequiredViewAsType(source, R.id.expenseInputType3, "field 'expenseInputType3'", Spinner.class);
    // expenseInputShow and the four expenseInputType spinners are all cast to Spinner; the layout
    // must declare Spinner views (or subclasses) for these ids.
    target.expenseInputShow = Utils.findRequiredViewAsType(source, R.id.expenseInputShow, "field 'expenseInputShow'", Spinner.class);
    target.hideEditShowNormal = Utils.findRequiredViewAsType(source, R.id.hideEditShowNormal, "field 'hideEditShowNormal'", LinearLayout.class);
    target.hideEditShowK = Utils.findRequiredViewAsType(source, R.id.hideEditShowK, "field 'hideEditShowK'", LinearLayout.class);
    target.banZLinear = Utils.findRequiredViewAsType(source, R.id.banZLinear, "field 'banZLinear'", LinearLayout.class);
    target.zhangHuType = Utils.findRequiredViewAsType(source, R.id.zhangHuType, "field 'zhangHuType'", LinearLayout.class);
    target.fuKType = Utils.findRequiredViewAsType(source, R.id.fuKType, "field 'fuKType'", LinearLayout.class);
    target.lineHeTong = Utils.findRequiredViewAsType(source, R.id.lineHeTong, "field 'lineHeTong'", LinearLayout.class);
    target.lineBianGeng = Utils.findRequiredViewAsType(source, R.id.lineBianGeng, "field 'lineBianGeng'", LinearLayout.class);
    target.lineDaoHuo = Utils.findRequiredViewAsType(source, R.id.lineDaoHuo, "field 'lineDaoHuo'", LinearLayout.class);
    target.lineHadPay = Utils.findRequiredViewAsType(source, R.id.lineHadPay, "field 'lineHadPay'", LinearLayout.class);
    target.lineNowPay = Utils.findRequiredViewAsType(source, R.id.lineNowPay, "field 'lineNowPay'", LinearLayout.class);
    target.lineJieSuan = Utils.findRequiredViewAsType(source, R.id.lineJieSuan, "field 'lineJieSuan'", LinearLayout.class);
    target.lineTuiHuo = Utils.findRequiredViewAsType(source, R.id.lineTuiHuo, "field 'lineTuiHuo'", LinearLayout.class);
    target.lineKouKu = Utils.findRequiredViewAsType(source, R.id.lineKouKu, "field 'lineKouKu'", LinearLayout.class);
    target.lineZhiFuRate = Utils.findRequiredViewAsType(source, R.id.lineZhiFuRate, "field 'lineZhiFuRate'", LinearLayout.class);
    target.lineZhiBao = Utils.findRequiredViewAsType(source, R.id.lineZhiBao, "field 'lineZhiBao'", LinearLayout.class);
    target.lineBackTime = Utils.findRequiredViewAsType(source, R.id.lineBackTime, "field 'lineBackTime'", LinearLayout.class);
    target.personGiveM = Utils.findRequiredViewAsType(source, R.id.personGiveM, "field 'personGiveM'", TextView.class);
    target.banZGiveM = Utils.findRequiredViewAsType(source, R.id.banZGiveM, "field 'banZGiveM'", TextView.class);
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", TextView.class);
    target.deliveryBusPic = Utils.findRequiredViewAsType(source, R.id.deliveryBusPic, "field 'deliveryBusPic'", TextView.class);
    // All four list views in this binder are cast to NoScrollRecycleView, so the layout must use
    // that class for these ids, not a plain RecyclerView.
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.picRecyclerViewFP = Utils.findRequiredViewAsType(source, R.id.picRecyclerViewFP, "field 'picRecyclerViewFP'", NoScrollRecycleView.class);
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    target.expenseInputComName = Utils.findRequiredViewAsType(source, R.id.expenseInputComName, "field 'expenseInputComName'", TextView.class);
    target.expenseInputTel = Utils.findRequiredViewAsType(source, R.id.expenseInputTel, "field 'expenseInputTel'", TextView.class);
    target.expenseInputBank = Utils.findRequiredViewAsType(source, R.id.expenseInputBank, "field 'expenseInputBank'", TextView.class);
    target.expenseInputBankCode = Utils.findRequiredViewAsType(source, R.id.expenseInputBankCode, "field 'expenseInputBankCode'", TextView.class);
    target.expenseInputMH = Utils.findRequiredViewAsType(source, R.id.expenseInputMH, "field 'expenseInputMH'", TextView.class);
    // expenseInputMB, expenseInputMBC, expenseInputMKK and expenseInputTips are bound as EditText
    // while the neighbouring amount views are TextView; changing a view's type in the layout
    // requires changing this cast and the activity field together.
    target.expenseInputMB = Utils.findRequiredViewAsType(source, R.id.expenseInputMB, "field 'expenseInputMB'", EditText.class);
    target.expenseInputMDG = Utils.findRequiredViewAsType(source, R.id.expenseInputMDG, "field 'expenseInputMDG'", TextView.class);
    target.expenseInputMYF = Utils.findRequiredViewAsType(source, R.id.expenseInputMYF, "field 'expenseInputMYF'", TextView.class);
    target.expenseInputMBC = Utils.findRequiredViewAsType(source, R.id.expenseInputMBC, "field 'expenseInputMBC'", EditText.class);
    target.expenseInputMJS = Utils.findRequiredViewAsType(source, R.id.expenseInputMJS, "field 'expenseInputMJS'", TextView.class);
    target.expenseInputMTK = Utils.findRequiredViewAsType(source, R.id.expenseInputMTK, "field 'expenseInputMTK'", TextView.class);
    target.expenseInputMKK = Utils.findRequiredViewAsType(source, R.id.expenseInputMKK, "field 'expenseInputMKK'", EditText.class);
    target.expenseInputRZF = Utils.findRequiredViewAsType(source, R.id.expenseInputRZF, "field 'expenseInputRZF'", TextView.class);
    target.expenseInputMZB = Utils.findRequiredViewAsType(source, R.id.expenseInputMZB, "field 'expenseInputMZB'", TextView.class);
    target.expenseInputDBack = Utils.findRequiredViewAsType(source, R.id.expenseInputDBack, "field 'expenseInputDBack'", TextView.class);
    target.expenseInputTips = Utils.findRequiredViewAsType(source, R.id.expenseInputTips, "field 'expenseInputTips'", EditText.class);
    target.rvListMaterial = Utils.findRequiredViewAsType(source, R.id.rvListMaterial, "field 'rvListMaterial'", NoScrollRecycleView.class);
    target.rvListBack = Utils.findRequiredViewAsType(source, R.id.rvListBack, "field 'rvListBack'", NoScrollRecycleView.class);
    // From here the views are found as plain View with a method-only description, since no cast or
    // field is needed; each is kept in a binder field for unbind.
    view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    viewCarGoPay = view;
    // The debounced listener drops clicks on any debounced view until its posted re-enable task
    // runs on the main thread, so a double tap on carGoPay reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Listeners are attached in the order BanZ, Person, Cai, Back, unlike the field declarations;
    // the order has no effect because each view gets its own listener and unbind detaches them by
    // field.
    view = Utils.findRequiredView(source, R.id.expenseInputSearchBanZ, "method 'onViewClicked'");
    viewSearchBanZ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click source in this binder calls the same onViewClicked, passing the clicked view
        // as the argument.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenseInputSearchPerson, "method 'onViewClicked'");
    viewSearchPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenseInputSearchCai, "method 'onViewClicked'");
    viewSearchCai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenseInputSearchBack, "method 'onViewClicked'");
    viewSearchBack = view;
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
    // Copying to a local and clearing this.target before any other work means a second unbind
    // reaches the exception instead of running again.
    GiveMoneyAddOrEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here; a binding added above needs a
    // matching line here or the activity keeps that view after unbind.
    target.expensePROName = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.hidePicLine = null;
    target.hideCai = null;
    target.hideTui = null;
    target.expenseInputType = null;
    target.expenseInputType1 = null;
    target.expenseInputType2 = null;
    target.expenseInputType3 = null;
    target.expenseInputShow = null;
    target.hideEditShowNormal = null;
    target.hideEditShowK = null;
    target.banZLinear = null;
    target.zhangHuType = null;
    target.fuKType = null;
    target.lineHeTong = null;
    target.lineBianGeng = null;
    target.lineDaoHuo = null;
    target.lineHadPay = null;
    target.lineNowPay = null;
    target.lineJieSuan = null;
    target.lineTuiHuo = null;
    target.lineKouKu = null;
    target.lineZhiFuRate = null;
    target.lineZhiBao = null;
    target.lineBackTime = null;
    target.personGiveM = null;
    target.banZGiveM = null;
    target.expenseInputName = null;
    target.deliveryBusPic = null;
    target.picRecyclerView = null;
    target.picRecyclerViewFP = null;
    target.queryPicture = null;
    target.expenseInputComName = null;
    target.expenseInputTel = null;
    target.expenseInputBank = null;
    target.expenseInputBankCode = null;
    target.expenseInputMH = null;
    target.expenseInputMB = null;
    target.expenseInputMDG = null;
    target.expenseInputMYF = null;
    target.expenseInputMBC = null;
    target.expenseInputMJS = null;
    target.expenseInputMTK = null;
    target.expenseInputMKK = null;
    target.expenseInputRZF = null;
    target.expenseInputMZB = null;
    target.expenseInputDBack = null;
    target.expenseInputTips = null;
    target.rvListMaterial = null;
    target.rvListBack = null;

    // These five fields are non-null here because a binder exists only if the constructor
    // finished; removing the listeners drops each one's captured reference to the activity.
    viewCarGoPay.setOnClickListener(null);
    viewCarGoPay = null;
    viewSearchBanZ.setOnClickListener(null);
    viewSearchBanZ = null;
    viewSearchPerson.setOnClickListener(null);
    viewSearchPerson = null;
    viewSearchCai.setOnClickListener(null);
    viewSearchCai = null;
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
  }
}
