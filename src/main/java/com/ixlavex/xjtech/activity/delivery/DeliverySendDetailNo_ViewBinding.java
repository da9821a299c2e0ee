/*
 * Connects the DeliverySendDetailNo screen's text, input, image and list fields to views found by
 * id under a root view, and sends clicks on the title's right-hand view, deliveryDate and
 * deliverySendTime to the screen's onViewClicked. The typed lookups throw when an id is missing or
 * a view has another type, so the layout has to supply every id. The constructor does all binding
 * in one pass, and unbind, allowed once, nulls each field and detaches the three click listeners
 * kept in private fields.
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

public class DeliverySendDetailNo_ViewBinding implements Unbinder {
    private DeliverySendDetailNo target;

    /**
     * Kept so unbind can remove the listeners; each is the same view object as the matching
     * activity field, held here as a plain View.
     */
    private View topTitleRightView;
    private View deliveryDateView;
    private View deliverySendTimeView;

    @UiThread
    public DeliverySendDetailNo_ViewBinding(DeliverySendDetailNo target) {
        // Without an explicit root, the activity's whole window view tree is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeliverySendDetailNo_ViewBinding(final DeliverySendDetailNo target, View source) {
        this.target = target;

        View view;
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        // Clickable fields are found once as a View, cast for the activity field, and reused for
        // the listener.
        view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
        target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        topTitleRightView = view;
        // Debounced, so quick repeat taps do not each reach onViewClicked, which all three
        // clickable views share and must tell apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.deliveryPName = Utils.findRequiredViewAsType(source, R.id.deliveryPName, "field 'deliveryPName'", TextView.class);
        target.deliveryCode = Utils.findRequiredViewAsType(source, R.id.deliveryCode, "field 'deliveryCode'", TextView.class);
        target.deliveryPeople = Utils.findRequiredViewAsType(source, R.id.deliveryPeople, "field 'deliveryPeople'", TextView.class);
        // deliveryDate is both a displayed TextView and a click target, so one lookup gives it a
        // field and a listener.
        view = Utils.findRequiredView(source, R.id.deliveryDate, "field 'deliveryDate' and method 'onViewClicked'");
        target.deliveryDate = Utils.castView(view, R.id.deliveryDate, "field 'deliveryDate'", TextView.class);
        deliveryDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.deliverySitePeople = Utils.findRequiredViewAsType(source, R.id.deliverySitePeople, "field 'deliverySitePeople'", TextView.class);
        target.deliverySitePlace = Utils.findRequiredViewAsType(source, R.id.deliverySitePlace, "field 'deliverySitePlace'", TextView.class);
        target.deliverySiteCall = Utils.findRequiredViewAsType(source, R.id.deliverySiteCall, "field 'deliverySiteCall'", TextView.class);
        target.deliveryIfOut = Utils.findRequiredViewAsType(source, R.id.deliveryIfOut, "field 'deliveryIfOut'", TextView.class);
        // Same field-plus-listener pattern as deliveryDate, for the send time.
        view = Utils.findRequiredView(source, R.id.deliverySendTime, "field 'deliverySendTime' and method 'onViewClicked'");
        target.deliverySendTime = Utils.castView(view, R.id.deliverySendTime, "field 'deliverySendTime'", TextView.class);
        deliverySendTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These inputs are bound as EditText, so their ids must refer to EditText views or
        // subclasses, or the cast fails.
        target.deliverySendMoney = Utils.findRequiredViewAsType(source, R.id.deliverySendMoney, "field 'deliverySendMoney'", EditText.class);
        target.deliveryMoveMoney = Utils.findRequiredViewAsType(source, R.id.deliveryMoveMoney, "field 'deliveryMoveMoney'", EditText.class);
        target.deliveryBusName = Utils.findRequiredViewAsType(source, R.id.deliveryBusName, "field 'deliveryBusName'", EditText.class);
        target.deliveryBusCall = Utils.findRequiredViewAsType(source, R.id.deliveryBusCall, "field 'deliveryBusCall'", EditText.class);
        target.deliveryBusPic = Utils.findRequiredViewAsType(source, R.id.deliveryBusPic, "field 'deliveryBusPic'", TextView.class);
        target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
        target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
        // The field name and the id differ here: mRecyclerView is bound to recyclerViewBack, and
        // like picRecyclerView it must be a NoScrollRecycleView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'mRecyclerView'", NoScrollRecycleView.class);
        target.hideBotMZ = Utils.findRequiredViewAsType(source, R.id.hideBotMZ, "field 'hideBotMZ'", TextView.class);
        target.deliveryJiaGMoney = Utils.findRequiredViewAsType(source, R.id.deliveryJiaGMoney, "field 'deliveryJiaGMoney'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliverySendDetailNo target = this.target;
        // A second unbind finds target already null and throws.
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
        target.queryPicture = null;
        target.mRecyclerView = null;
        target.hideBotMZ = null;
        target.deliveryJiaGMoney = null;

        // The private view references let listeners be removed even though the activity's matching
        // fields were nulled just above.
        topTitleRightView.setOnClickListener(null);
        topTitleRightView = null;
        deliveryDateView.setOnClickListener(null);
        deliveryDateView = null;
        deliverySendTimeView.setOnClickListener(null);
        deliverySendTimeView = null;
    }
}
