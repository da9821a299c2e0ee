/*
 * Connects NewMaSHDetail to its layout. The constructor finds each view by id under source (the
 * window's decor view by default), checks its type, stores it in the activity's field, and sends
 * clicks on topTitleRight and inquirySearch1 to the activity's onViewClicked. Those two views are
 * also kept here, so unbind can detach their listeners after nulling every bound field. unbind may
 * run once; a second call throws.
 */
package com.ixlavex.xjtech.activity.newma;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class NewMaSHDetail_ViewBinding implements Unbinder {
  private NewMaSHDetail target;

  private View viewTopTitleRight;

  /**
   * topTitleRight and inquirySearch1 are the only views with click handlers, so they are the only
   * ones kept.
   */
  private View viewInquirySearch1;

  @UiThread
  public NewMaSHDetail_ViewBinding(NewMaSHDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMaSHDetail_ViewBinding(final NewMaSHDetail target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // hold all of these views with these types.
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    // The three lists are typed as NoScrollRecycleView, so the layout must declare that class
    // rather than a plain RecyclerView for the type check to pass.
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.recyclerViewMa = Utils.findRequiredViewAsType(source, R.id.recyclerViewMa, "field 'recyclerViewMa'", NoScrollRecycleView.class);
    target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
    target.huiZHide = Utils.findRequiredViewAsType(source, R.id.huiZHide, "field 'huiZHide'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    viewTopTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field radioGroup1 is bound to the id radioGroup. The two names differ, so renaming
    // either side must keep this pairing.
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup1'", RadioGroup.class);
    target.radioAgree = Utils.findRequiredViewAsType(source, R.id.radioAgree, "field 'radioAgree'", RadioButton.class);
    target.radioRefuse = Utils.findRequiredViewAsType(source, R.id.radioRefuse, "field 'radioRefuse'", RadioButton.class);
    target.writeInExpenseSend = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSend, "field 'writeInExpenseSend'", EditText.class);
    target.writeInExpenseSendLid = Utils.findRequiredViewAsType(source, R.id.writeInExpenseSendLid, "field 'writeInExpenseSendLid'", TextView.class);
    target.supplyAdd = Utils.findRequiredViewAsType(source, R.id.supplyAdd, "field 'supplyAdd'", TextView.class);
    // Like topTitleRight, inquirySearch1 is both stored in a field and given a click handler, and
    // both clicks go to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.inquirySearch1, "field 'inquirySearch1' and method 'onViewClicked'");
    target.inquirySearch1 = Utils.castView(view, R.id.inquirySearch1, "field 'inquirySearch1'", TextView.class);
    viewInquirySearch1 = view;
    // Repeated taps arriving before the first click is handled are dropped by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hideLine = Utils.findRequiredViewAsType(source, R.id.hideLine, "field 'hideLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMaSHDetail target = this.target;
    // A null target means unbind has already run, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queryPicture = null;
    target.picRecyclerView = null;
    target.recyclerViewMa = null;
    target.recyclerViewBack = null;
    target.huiZHide = null;
    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.radioGroup1 = null;
    target.radioAgree = null;
    target.radioRefuse = null;
    target.writeInExpenseSend = null;
    target.writeInExpenseSendLid = null;
    target.supplyAdd = null;
    target.inquirySearch1 = null;
    target.hideLine = null;

    // Listeners are cleared last, after the fields, using the views kept in the constructor.
    viewTopTitleRight.setOnClickListener(null);
    viewTopTitleRight = null;
    viewInquirySearch1.setOnClickListener(null);
    viewInquirySearch1 = null;
  }
}
