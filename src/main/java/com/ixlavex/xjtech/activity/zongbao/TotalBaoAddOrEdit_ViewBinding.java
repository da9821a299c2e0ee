/*
 * Binds the TotalBaoAddOrEdit form. Its spinners, edit texts, text views, the queryPicture image
 * and a NoScrollRecycleView for pictures are each looked up by resource id and stored in a target
 * field. Five views (four date text views and carGoPay) forward clicks to the target's single
 * onViewClicked. The title-bar right view is bound only as a field and gets no listener here.
 * unbind must run at most once; it clears every field set in the constructor and then detaches the
 * five listeners through references this binding holds.
 */
package com.ixlavex.xjtech.activity.zongbao;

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

public class TotalBaoAddOrEdit_ViewBinding implements Unbinder {
  private TotalBaoAddOrEdit target;

  /**
   * The four date-view references and carGoPayView are stored only so unbind can remove their
   * listeners.
   */
  private View baoAddDateStartView;

  private View baoAddDateEndView;

  private View baoAddDateAView;

  private View baoAddDateBView;

  /**
   * carGoPay has no field on the target, so this is the only reference to it that unbind can
   * reach.
   */
  private View carGoPayView;

  @UiThread
  public TotalBaoAddOrEdit_ViewBinding(TotalBaoAddOrEdit target) {
    // Resolves views under the window's decor view, so setContentView must already have run on the
    // target or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalBaoAddOrEdit_ViewBinding(final TotalBaoAddOrEdit target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    // Unlike TotalBaoActivity, this binding attaches no click listener to topTitleRight, so taps
    // on it are not routed to onViewClicked by this class.
    target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.baoAddType1 = Utils.findRequiredViewAsType(source, R.id.baoAddType1, "field 'baoAddType1'", Spinner.class);
    target.baoAddType2 = Utils.findRequiredViewAsType(source, R.id.baoAddType2, "field 'baoAddType2'", Spinner.class);
    target.baoAddType3 = Utils.findRequiredViewAsType(source, R.id.baoAddType3, "field 'baoAddType3'", Spinner.class);
    target.baoAddPlace = Utils.findRequiredViewAsType(source, R.id.baoAddPlace, "field 'baoAddPlace'", TextView.class);
    // findRequiredView followed by castView keeps the untyped view, which is needed to attach the
    // listener, while still checking that the field's type is TextView.
    view = Utils.findRequiredView(source, R.id.baoAddDateStart, "field 'baoAddDateStart' and method 'onViewClicked'");
    target.baoAddDateStart = Utils.castView(view, R.id.baoAddDateStart, "field 'baoAddDateStart'", TextView.class);
    baoAddDateStartView = view;
    // All five listeners call the same onViewClicked, so the target must branch on the clicked
    // view's id to know which date or action was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoAddDateEnd, "field 'baoAddDateEnd' and method 'onViewClicked'");
    target.baoAddDateEnd = Utils.castView(view, R.id.baoAddDateEnd, "field 'baoAddDateEnd'", TextView.class);
    baoAddDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // baoAddDateNeed is an EditText with no listener, unlike the clickable date TextViews around
    // it.
    target.baoAddDateNeed = Utils.findRequiredViewAsType(source, R.id.baoAddDateNeed, "field 'baoAddDateNeed'", EditText.class);
    target.baoAddType4 = Utils.findRequiredViewAsType(source, R.id.baoAddType4, "field 'baoAddType4'", Spinner.class);
    target.baoAddTaxRate = Utils.findRequiredViewAsType(source, R.id.baoAddTaxRate, "field 'baoAddTaxRate'", EditText.class);
    target.baoAddMonBig = Utils.findRequiredViewAsType(source, R.id.baoAddMonBig, "field 'baoAddMonBig'", EditText.class);
    target.baoAddMonSma = Utils.findRequiredViewAsType(source, R.id.baoAddMonSma, "field 'baoAddMonSma'", EditText.class);
    target.baoAddNameA = Utils.findRequiredViewAsType(source, R.id.baoAddNameA, "field 'baoAddNameA'", EditText.class);
    target.baoAddCardA = Utils.findRequiredViewAsType(source, R.id.baoAddCardA, "field 'baoAddCardA'", EditText.class);
    target.baoAddNameB = Utils.findRequiredViewAsType(source, R.id.baoAddNameB, "field 'baoAddNameB'", EditText.class);
    target.baoAddCardB = Utils.findRequiredViewAsType(source, R.id.baoAddCardB, "field 'baoAddCardB'", EditText.class);
    target.baoAddType5 = Utils.findRequiredViewAsType(source, R.id.baoAddType5, "field 'baoAddType5'", Spinner.class);
    target.baoAddBankName = Utils.findRequiredViewAsType(source, R.id.baoAddBankName, "field 'baoAddBankName'", TextView.class);
    target.baoAddBankCode = Utils.findRequiredViewAsType(source, R.id.baoAddBankCode, "field 'baoAddBankCode'", TextView.class);
    target.baoAddTaxCode = Utils.findRequiredViewAsType(source, R.id.baoAddTaxCode, "field 'baoAddTaxCode'", TextView.class);
    target.baoAddCountHT = Utils.findRequiredViewAsType(source, R.id.baoAddCountHT, "field 'baoAddCountHT'", EditText.class);
    target.baoAddCountGZ = Utils.findRequiredViewAsType(source, R.id.baoAddCountGZ, "field 'baoAddCountGZ'", EditText.class);
    // Same pattern as the start and end date views: bound as a TextView field and wired to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.baoAddDateA, "field 'baoAddDateA' and method 'onViewClicked'");
    target.baoAddDateA = Utils.castView(view, R.id.baoAddDateA, "field 'baoAddDateA'", TextView.class);
    baoAddDateAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoAddDateB, "field 'baoAddDateB' and method 'onViewClicked'");
    target.baoAddDateB = Utils.castView(view, R.id.baoAddDateB, "field 'baoAddDateB'", TextView.class);
    baoAddDateBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.baoAddTips = Utils.findRequiredViewAsType(source, R.id.baoAddTips, "field 'baoAddTips'", EditText.class);
    target.deliveryBusPic = Utils.findRequiredViewAsType(source, R.id.deliveryBusPic, "field 'deliveryBusPic'", TextView.class);
    target.hidePicLine = Utils.findRequiredViewAsType(source, R.id.hidePicLine, "field 'hidePicLine'", LinearLayout.class);
    target.topLinear = Utils.findRequiredViewAsType(source, R.id.topLinear, "field 'topLinear'", LinearLayout.class);
    target.baoAddCode = Utils.findRequiredViewAsType(source, R.id.baoAddCode, "field 'baoAddCode'", TextView.class);
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    // The typed lookup throws if the layout puts a view of any other class than
    // NoScrollRecycleView under this id.
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    // The description names only the method, because carGoPay is not stored on the target.
    view = Utils.findRequiredView(source, R.id.carGoPay, "method 'onViewClicked'");
    carGoPayView = view;
    // Debounced like the others, so a rapid second tap on any debounced view is dropped until the
    // posted re-enable runs.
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
    TotalBaoAddOrEdit target = this.target;
    // Setting target to null first makes a repeated unbind throw here instead of clearing
    // already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here so the target holds no view after unbind; a
    // newly bound field needs a matching line.
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.baoAddType1 = null;
    target.baoAddType2 = null;
    target.baoAddType3 = null;
    target.baoAddPlace = null;
    target.baoAddDateStart = null;
    target.baoAddDateEnd = null;
    target.baoAddDateNeed = null;
    target.baoAddType4 = null;
    target.baoAddTaxRate = null;
    target.baoAddMonBig = null;
    target.baoAddMonSma = null;
    target.baoAddNameA = null;
    target.baoAddCardA = null;
    target.baoAddNameB = null;
    target.baoAddCardB = null;
    target.baoAddType5 = null;
    target.baoAddBankName = null;
    target.baoAddBankCode = null;
    target.baoAddTaxCode = null;
    target.baoAddCountHT = null;
    target.baoAddCountGZ = null;
    target.baoAddDateA = null;
    target.baoAddDateB = null;
    target.baoAddTips = null;
    target.deliveryBusPic = null;
    target.hidePicLine = null;
    target.topLinear = null;
    target.baoAddCode = null;
    target.queryPicture = null;
    target.picRecyclerView = null;

    // The anonymous listeners capture target, so detaching them keeps the views from holding the
    // form after unbind.
    baoAddDateStartView.setOnClickListener(null);
    baoAddDateStartView = null;
    baoAddDateEndView.setOnClickListener(null);
    baoAddDateEndView = null;
    baoAddDateAView.setOnClickListener(null);
    baoAddDateAView = null;
    baoAddDateBView.setOnClickListener(null);
    baoAddDateBView = null;
    carGoPayView.setOnClickListener(null);
    carGoPayView = null;
  }
}
