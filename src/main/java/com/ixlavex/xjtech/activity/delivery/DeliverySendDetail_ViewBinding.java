/*
 * Binds DeliverySendDetail's views by id onto its fields, attaches click handling to two of them,
 * and undoes both in unbind. The constructor looks up each view under a root view, casts it to the
 * field's type, and keeps the two clickable views so that unbind can remove their listeners.
 * unbind may run only once; after it, every bound field on the activity is null.
 */
package com.ixlavex.xjtech.activity.delivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class DeliverySendDetail_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null here means the bindings were already cleared, so a
   * second unbind throws.
   */
  private DeliverySendDetail target;

  /**
   * Kept only so unbind can detach the click listeners; the activity's fields hold these same
   * views cast to TextView.
   */
  private View deliveryDateView;
  private View deliverySendTimeView;

  /**
   * Searches from the activity window's decor view, so any id in the activity's content can be
   * found; the content view must already be set, or the required lookups below fail.
   */
  @UiThread
  public DeliverySendDetail_ViewBinding(DeliverySendDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliverySendDetail_ViewBinding(final DeliverySendDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, when the id is absent under
    // source or the view is not of the requested class, so a layout that drops or retypes one of
    // these ids fails here at bind time.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.deliveryPName = Utils.findRequiredViewAsType(source, R.id.deliveryPName, "field 'deliveryPName'", TextView.class);
    target.deliveryCode = Utils.findRequiredViewAsType(source, R.id.deliveryCode, "field 'deliveryCode'", TextView.class);
    target.deliveryPeople = Utils.findRequiredViewAsType(source, R.id.deliveryPeople, "field 'deliveryPeople'", TextView.class);
    // Looked up as a plain View and then cast, because this one view both fills a field and
    // receives a click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.deliveryDate, "field 'deliveryDate' and method 'onViewClicked'");
    target.deliveryDate = Utils.castView(view, R.id.deliveryDate, "field 'deliveryDate'", TextView.class);
    deliveryDateView = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a quick
    // double tap reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deliverySitePeople = Utils.findRequiredViewAsType(source, R.id.deliverySitePeople, "field 'deliverySitePeople'", TextView.class);
    target.deliverySitePlace = Utils.findRequiredViewAsType(source, R.id.deliverySitePlace, "field 'deliverySitePlace'", TextView.class);
    target.deliverySiteCall = Utils.findRequiredViewAsType(source, R.id.deliverySiteCall, "field 'deliverySiteCall'", TextView.class);
    target.deliveryIfOut = Utils.findRequiredViewAsType(source, R.id.deliveryIfOut, "field 'deliveryIfOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deliverySendTime, "field 'deliverySendTime' and method 'onViewClicked'");
    target.deliverySendTime = Utils.castView(view, R.id.deliverySendTime, "field 'deliverySendTime'", TextView.class);
    deliverySendTimeView = view;
    // Shares the date view's onViewClicked handler; the handler receives the clicked view itself
    // as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deliverySendMoney = Utils.findRequiredViewAsType(source, R.id.deliverySendMoney, "field 'deliverySendMoney'", EditText.class);
    target.deliveryMoveMoney = Utils.findRequiredViewAsType(source, R.id.deliveryMoveMoney, "field 'deliveryMoveMoney'", EditText.class);
    target.deliveryBusName = Utils.findRequiredViewAsType(source, R.id.deliveryBusName, "field 'deliveryBusName'", EditText.class);
    target.deliveryBusCall = Utils.findRequiredViewAsType(source, R.id.deliveryBusCall, "field 'deliveryBusCall'", EditText.class);
    target.deliveryBusPic = Utils.findRequiredViewAsType(source, R.id.deliveryBusPic, "field 'deliveryBusPic'", TextView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
    target.tipsDetail = Utils.findRequiredViewAsType(source, R.id.tipsDetail, "field 'tipsDetail'", TextView.class);
    target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
    // Field name and layout id differ here: mRecyclerView is found under recyclerViewBack,
    // separate from picRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'mRecyclerView'", NoScrollRecycleView.class);
    target.hideBotMZ = Utils.findRequiredViewAsType(source, R.id.hideBotMZ, "field 'hideBotMZ'", TextView.class);
    target.deliveryJiaGMoney = Utils.findRequiredViewAsType(source, R.id.deliveryJiaGMoney, "field 'deliveryJiaGMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverySendDetail target = this.target;
    // Reading target into a local and nulling the field before anything else makes a repeated
    // unbind fail at once instead of hitting a null pointer on the listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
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
    target.tipsDetail = null;
    target.queryPicture = null;
    target.mRecyclerView = null;
    target.hideBotMZ = null;
    target.deliveryJiaGMoney = null;

    // Clearing the listeners drops the anonymous click handlers, each of which holds the activity
    // as target, from views that may outlive this binding.
    deliveryDateView.setOnClickListener(null);
    deliveryDateView = null;
    deliverySendTimeView.setOnClickListener(null);
    deliverySendTimeView = null;
  }
}
