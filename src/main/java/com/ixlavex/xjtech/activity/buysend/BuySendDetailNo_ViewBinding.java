/*
 * Connects a BuySendDetailNo screen to its layout. The constructors look up each view by resource
 * id, cast it to the declared widget type and store it in the screen's fields. They also attach
 * debounced click listeners that forward to the screen's onViewClicked. Three views get listeners:
 * the title-bar right button and the deliverySendTime and deliveryDaoDate fields, and references
 * to them are kept here so unbind can detach those listeners later. Binding needs the layout to
 * exist already, and unbind may be called only once, after which the screen's view fields are all
 * null.
 */
package com.ixlavex.xjtech.activity.buysend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class BuySendDetailNo_ViewBinding implements Unbinder {
  /**
   * The screen being bound; it is non-null from construction until unbind, which uses null here to
   * detect a second call.
   */
  private BuySendDetailNo target;

  /**
   * These are the binder's own copies of the clickable views, needed because unbind nulls the
   * screen's fields before it removes the listeners.
   */
  private View topTitleRightView;
  private View deliverySendTimeView;
  private View deliveryDaoDateView;

  @UiThread
  public BuySendDetailNo_ViewBinding(BuySendDetailNo target) {
    // Searches the activity window's whole decor view, so setContentView must already have run;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySendDetailNo_ViewBinding(final BuySendDetailNo target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so one lookup can be cast
    // into the field and also kept for unbind.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent,
    // and the cast fails if the view has another type, so a mismatched layout aborts binding at
    // that view.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
    target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
    topTitleRightView = view;
    // DebouncingOnClickListener ignores repeat clicks delivered before the main looper re-enables
    // it. The anonymous listener captures target, so the view keeps the screen reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.deliveryPName = Utils.findRequiredViewAsType(source, R.id.deliveryPName, "field 'deliveryPName'", TextView.class);
    target.deliveryCode = Utils.findRequiredViewAsType(source, R.id.deliveryCode, "field 'deliveryCode'", TextView.class);
    target.deliveryPeople = Utils.findRequiredViewAsType(source, R.id.deliveryPeople, "field 'deliveryPeople'", TextView.class);
    target.deliveryDate = Utils.findRequiredViewAsType(source, R.id.deliveryDate, "field 'deliveryDate'", TextView.class);
    target.deliverySitePeople = Utils.findRequiredViewAsType(source, R.id.deliverySitePeople, "field 'deliverySitePeople'", TextView.class);
    target.deliverySitePlace = Utils.findRequiredViewAsType(source, R.id.deliverySitePlace, "field 'deliverySitePlace'", TextView.class);
    target.deliverySiteCall = Utils.findRequiredViewAsType(source, R.id.deliverySiteCall, "field 'deliverySiteCall'", TextView.class);
    target.deliveryIfOut = Utils.findRequiredViewAsType(source, R.id.deliveryIfOut, "field 'deliveryIfOut'", TextView.class);
    // Same pattern as topTitleRight: one lookup serves the field, the saved reference and the
    // listener, and every clickable view ends in the same onViewClicked, which receives the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.deliverySendTime, "field 'deliverySendTime' and method 'onViewClicked'");
    target.deliverySendTime = Utils.castView(view, R.id.deliverySendTime, "field 'deliverySendTime'", TextView.class);
    deliverySendTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deliverySendMoney = Utils.findRequiredViewAsType(source, R.id.deliverySendMoney, "field 'deliverySendMoney'", EditText.class);
    target.deliveryMoveMoney = Utils.findRequiredViewAsType(source, R.id.deliveryMoveMoney, "field 'deliveryMoveMoney'", EditText.class);
    target.deliveryBusName = Utils.findRequiredViewAsType(source, R.id.deliveryBusName, "field 'deliveryBusName'", EditText.class);
    target.deliveryBusCall = Utils.findRequiredViewAsType(source, R.id.deliveryBusCall, "field 'deliveryBusCall'", EditText.class);
    target.deliveryBusPic = Utils.findRequiredViewAsType(source, R.id.deliveryBusPic, "field 'deliveryBusPic'", TextView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.picRecyclerViewSupp = Utils.findRequiredViewAsType(source, R.id.picRecyclerViewSupp, "field 'picRecyclerViewSupp'", NoScrollRecycleView.class);
    // The field name differs from the layout id; recyclerViewBack is the id that is searched for.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'mRecyclerView'", NoScrollRecycleView.class);
    target.hideBotMZ = Utils.findRequiredViewAsType(source, R.id.hideBotMZ, "field 'hideBotMZ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deliveryDaoDate, "field 'deliveryDaoDate' and method 'onViewClicked'");
    target.deliveryDaoDate = Utils.castView(view, R.id.deliveryDaoDate, "field 'deliveryDaoDate'", TextView.class);
    deliveryDaoDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deliveryCaiState = Utils.findRequiredViewAsType(source, R.id.deliveryCaiState, "field 'deliveryCaiState'", TextView.class);
    target.deliveryJiaFee = Utils.findRequiredViewAsType(source, R.id.deliveryJiaFee, "field 'deliveryJiaFee'", TextView.class);
    target.deliveryTaxFee = Utils.findRequiredViewAsType(source, R.id.deliveryTaxFee, "field 'deliveryTaxFee'", TextView.class);
    target.deliverySupName = Utils.findRequiredViewAsType(source, R.id.deliverySupName, "field 'deliverySupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySendDetailNo target = this.target;
    // Clearing target on the first call means any later call reaches this check and throws instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topTitleRight = null;
    target.toolbar = null;
    target.deliveryPName = null;
    target.deliveryCode = null;
    target.deliveryPeople = null;
    target.deliveryDate = null;
    target.deliverySitePeople = null;
    target.deliverySitePlace = null;
    target.deliverySiteCall = null;
    target.deliveryIfOut = null;
    target.deliverySendTime = null;
    target.deliverySendMoney = null;
    target.deliveryMoveMoney = null;
    target.deliveryBusName = null;
    target.deliveryBusCall = null;
    target.deliveryBusPic = null;
    target.picRecyclerView = null;
    target.picRecyclerViewSupp = null;
    target.mRecyclerView = null;
    target.hideBotMZ = null;
    target.deliveryDaoDate = null;
    target.deliveryCaiState = null;
    target.deliveryJiaFee = null;
    target.deliveryTaxFee = null;
    target.deliverySupName = null;

    // The listeners are removed after the fields are nulled, which works only because these saved
    // references are separate from the screen's fields. Removing them drops each listener's hold
    // on the screen.
    topTitleRightView.setOnClickListener(null);
    topTitleRightView = null;
    deliverySendTimeView.setOnClickListener(null);
    deliverySendTimeView = null;
    deliveryDaoDateView.setOnClickListener(null);
    deliveryDaoDateView = null;
  }
}
