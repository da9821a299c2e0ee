/*
 * Binds the expense-entry activity's form inputs, spinners, lists, checkboxes and totals to their
 * views, and wires five click handlers. Each handler forwards the clicked view to a single
 * onViewClicked(View) on the activity, so the activity must tell the sources apart from that
 * argument. The one-argument constructor searches the activity window's decor view, so the
 * activity's layout must already be set. unbind nulls every bound field, then removes the five
 * listeners through references kept in this class; it can run only once.
 */
package com.ixlavex.xjtech.activity.expense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class ExpenseInputSave_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are gone and a further unbind throws.
   */
  private ExpenseInputSave target;

  /**
   * One saved reference for each view given a click listener. unbind clears these after the
   * target's fields are already null, so they are the only way left to reach those views.
   */
  private View expenseInputTimeSView;
  private View expenseInputTimeEView;
  private View carAllChoiceView;
  private View carAllChoiceTeView;
  private View carGoPayView;

  @UiThread
  public ExpenseInputSave_ViewBinding(ExpenseInputSave target) {
    // Looks ids up in the whole window hierarchy; an id missing from the activity's current layout
    // makes its lookup throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseInputSave_ViewBinding(final ExpenseInputSave target, View source) {
    this.target = target;

    View view;
    // Views without handlers are found and type-checked in one call. topTitleRight here gets no
    // listener, unlike in the material-detail binding.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    // Both selectors must be Spinner widgets in the layout, or findRequiredViewAsType throws
    // naming the field.
    target.expenseInputType = Utils.findRequiredViewAsType(source, R.id.expenseInputType, "field 'expenseInputType'", Spinner.class);
    target.expenseInputName = Utils.findRequiredViewAsType(source, R.id.expenseInputName, "field 'expenseInputName'", Spinner.class);
    target.expenseInputEt = Utils.findRequiredViewAsType(source, R.id.expenseInputEt, "field 'expenseInputEt'", EditText.class);
    target.expenseInputEtName = Utils.findRequiredViewAsType(source, R.id.expenseInputEtName, "field 'expenseInputEtName'", EditText.class);
    target.hideOthers1 = Utils.findRequiredViewAsType(source, R.id.hideOthers1, "field 'hideOthers1'", LinearLayout.class);
    target.expenseInputCityS = Utils.findRequiredViewAsType(source, R.id.expenseInputCityS, "field 'expenseInputCityS'", EditText.class);
    target.expenseInputCityE = Utils.findRequiredViewAsType(source, R.id.expenseInputCityE, "field 'expenseInputCityE'", EditText.class);
    // The start-time view is looked up once and kept in three places: the target field, the saved
    // reference, and the listener's view argument.
    view = Utils.findRequiredView(source, R.id.expenseInputTimeS, "field 'expenseInputTimeS' and method 'onViewClicked'");
    target.expenseInputTimeS = Utils.castView(view, R.id.expenseInputTimeS, "field 'expenseInputTimeS'", TextView.class);
    expenseInputTimeSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler in this class calls the same onViewClicked(View) and passes v, the clicked
        // view; the activity tells the five sources apart from that argument.
        target.onViewClicked(v);
      }
    });
    // The end-time view follows the same pattern as the start time and shares its handler.
    view = Utils.findRequiredView(source, R.id.expenseInputTimeE, "field 'expenseInputTimeE' and method 'onViewClicked'");
    target.expenseInputTimeE = Utils.castView(view, R.id.expenseInputTimeE, "field 'expenseInputTimeE'", TextView.class);
    expenseInputTimeEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next group is plain inputs with no listeners; editing these views calls nothing in this
    // binding.
    target.expenseInputTimeA = Utils.findRequiredViewAsType(source, R.id.expenseInputTimeA, "field 'expenseInputTimeA'", EditText.class);
    target.expenseInputPeopleN = Utils.findRequiredViewAsType(source, R.id.expenseInputPeopleN, "field 'expenseInputPeopleN'", EditText.class);
    target.expenseInputBus = Utils.findRequiredViewAsType(source, R.id.expenseInputBus, "field 'expenseInputBus'", EditText.class);
    target.expenseInputBusM = Utils.findRequiredViewAsType(source, R.id.expenseInputBusM, "field 'expenseInputBusM'", EditText.class);
    target.expenseInputLive = Utils.findRequiredViewAsType(source, R.id.expenseInputLive, "field 'expenseInputLive'", EditText.class);
    target.expenseInputLiveM = Utils.findRequiredViewAsType(source, R.id.expenseInputLiveM, "field 'expenseInputLiveM'", EditText.class);
    target.expenseInputOther = Utils.findRequiredViewAsType(source, R.id.expenseInputOther, "field 'expenseInputOther'", EditText.class);
    target.expenseInputMoney = Utils.findRequiredViewAsType(source, R.id.expenseInputMoney, "field 'expenseInputMoney'", EditText.class);
    target.hideChaiLv = Utils.findRequiredViewAsType(source, R.id.hideChaiLv, "field 'hideChaiLv'", LinearLayout.class);
    target.expenseInputTips = Utils.findRequiredViewAsType(source, R.id.expenseInputTips, "field 'expenseInputTips'", EditText.class);
    target.hideOthers0 = Utils.findRequiredViewAsType(source, R.id.hideOthers0, "field 'hideOthers0'", LinearLayout.class);
    target.hideOthers2 = Utils.findRequiredViewAsType(source, R.id.hideOthers2, "field 'hideOthers2'", LinearLayout.class);
    target.carListView = Utils.findRequiredViewAsType(source, R.id.carListView, "field 'carListView'", ListView.class);
    // The field emptyIV takes id empty_IV, and emptyIVTe below takes empty_IVTe, so field names
    // and ids differ only by the underscore.
    target.emptyIV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'emptyIV'", TextView.class);
    target.hideMaterial = Utils.findRequiredViewAsType(source, R.id.hideMaterial, "field 'hideMaterial'", LinearLayout.class);
    // This list, its empty-state text and its container repeat the group above under their own
    // Te-suffixed ids.
    target.carListViewTe = Utils.findRequiredViewAsType(source, R.id.carListViewTe, "field 'carListViewTe'", ListView.class);
    target.emptyIVTe = Utils.findRequiredViewAsType(source, R.id.empty_IVTe, "field 'emptyIVTe'", TextView.class);
    target.hideMaterialTe = Utils.findRequiredViewAsType(source, R.id.hideMaterialTe, "field 'hideMaterialTe'", LinearLayout.class);
    // CheckBox toggles its own checked state before calling its click listener, so isChecked
    // already holds the new value when onViewClicked runs.
    view = Utils.findRequiredView(source, R.id.carAllChoice, "field 'carAllChoice' and method 'onViewClicked'");
    target.carAllChoice = Utils.castView(view, R.id.carAllChoice, "field 'carAllChoice'", CheckBox.class);
    carAllChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The second checkbox is bound the same way and shares the handler, so isChecked on v gives
    // its state.
    view = Utils.findRequiredView(source, R.id.carAllChoiceTe, "field 'carAllChoiceTe' and method 'onViewClicked'");
    target.carAllChoiceTe = Utils.castView(view, R.id.carAllChoiceTe, "field 'carAllChoiceTe'", CheckBox.class);
    carAllChoiceTeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Label and total text are bound without listeners; whatever updates them does not pass
    // through this binding.
    target.carAllChoiceTv = Utils.findRequiredViewAsType(source, R.id.carAllChoiceTv, "field 'carAllChoiceTv'", TextView.class);
    target.carAllMoney = Utils.findRequiredViewAsType(source, R.id.carAllMoney, "field 'carAllMoney'", TextView.class);
    // The last of the five clicked views; its saved reference is the final one cleared in unbind.
    view = Utils.findRequiredView(source, R.id.carGoPay, "field 'carGoPay' and method 'onViewClicked'");
    target.carGoPay = Utils.castView(view, R.id.carGoPay, "field 'carGoPay'", TextView.class);
    carGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Typed as RecyclerView, so castView accepts the base class or any subclass at this id.
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseInputSave target = this.target;
    // Guards against a second call, which would otherwise reach the listener removals below with
    // their references already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above rejects every later call.
    this.target = null;

    // Nulling the fields drops this activity's references to the view tree.
    target.topTitle = null;
    target.toolbar = null;
    target.topTitleRight = null;
    target.expenseInputType = null;
    target.expenseInputName = null;
    target.expenseInputEt = null;
    target.expenseInputEtName = null;
    target.hideOthers1 = null;
    target.expenseInputCityS = null;
    target.expenseInputCityE = null;
    target.expenseInputTimeS = null;
    target.expenseInputTimeE = null;
    target.expenseInputTimeA = null;
    target.expenseInputPeopleN = null;
    target.expenseInputBus = null;
    target.expenseInputBusM = null;
    target.expenseInputLive = null;
    target.expenseInputLiveM = null;
    target.expenseInputOther = null;
    target.expenseInputMoney = null;
    target.hideChaiLv = null;
    target.expenseInputTips = null;
    target.hideOthers0 = null;
    target.hideOthers2 = null;
    target.carListView = null;
    target.emptyIV = null;
    target.hideMaterial = null;
    target.carListViewTe = null;
    target.emptyIVTe = null;
    target.hideMaterialTe = null;
    target.carAllChoice = null;
    target.carAllChoiceTe = null;
    target.carAllChoiceTv = null;
    target.carAllMoney = null;
    target.carGoPay = null;
    target.picRecyclerView = null;

    // Each saved view loses its listener and is then dropped. That also releases the anonymous
    // listeners, each of which holds the activity through the captured target.
    expenseInputTimeSView.setOnClickListener(null);
    expenseInputTimeSView = null;
    expenseInputTimeEView.setOnClickListener(null);
    expenseInputTimeEView = null;
    carAllChoiceView.setOnClickListener(null);
    carAllChoiceView = null;
    carAllChoiceTeView.setOnClickListener(null);
    carAllChoiceTeView = null;
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
  }
}
