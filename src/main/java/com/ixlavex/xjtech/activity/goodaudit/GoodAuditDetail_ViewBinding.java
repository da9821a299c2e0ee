/*
 * Connects the GoodAuditDetail screen to its layout: it looks up each view by id, stores it in a
 * field of the target, and attaches the click handler for the title's right-hand view. The
 * constructor does all the binding in one pass. ButterKnife's Utils throws on the first id that is
 * absent or has the wrong class. The target and the clicked view are kept until unbind, which
 * nulls every bound field and detaches the listener. Unbind may run only once per binding.
 */
package com.ixlavex.xjtech.activity.goodaudit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class GoodAuditDetail_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private GoodAuditDetail target;

    /**
     * Kept apart from target.topTitleRight because that field is nulled in unbind, yet the
     * listener must still be removed from this same view.
     */
    private View topTitleRightView;

    @UiThread
    public GoodAuditDetail_ViewBinding(GoodAuditDetail target) {
        // Searches from the window's decor view, so the activity's layout must already be set or
        // the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodAuditDetail_ViewBinding(final GoodAuditDetail target, View source) {
        this.target = target;

        View view;
        // Throws with this description in its message if the id is not found under source.
        view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
        // Checks the found view against TextView and throws if it is another class.
        target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        topTitleRightView = view;
        // The debouncing listener ignores a second click that arrives before the reset posted by
        // the first has run, so a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each lookup finds and type-checks in one call; if one throws, the fields assigned before
        // it stay set.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.goodCode = Utils.findRequiredViewAsType(source, R.id.goodCode, "field 'goodCode'", TextView.class);
        target.goodProjectName = Utils.findRequiredViewAsType(source, R.id.goodProjectName, "field 'goodProjectName'", TextView.class);
        target.goodSendMoney = Utils.findRequiredViewAsType(source, R.id.goodSendMoney, "field 'goodSendMoney'", TextView.class);
        target.goodMoveMoney = Utils.findRequiredViewAsType(source, R.id.goodMoveMoney, "field 'goodMoveMoney'", TextView.class);
        target.goodArrivePrice = Utils.findRequiredViewAsType(source, R.id.goodArrivePrice, "field 'goodArrivePrice'", TextView.class);
        target.goodArrivePriceTTT = Utils.findRequiredViewAsType(source, R.id.goodArrivePriceTTT, "field 'goodArrivePriceTTT'", TextView.class);
        target.writeInFaxFee = Utils.findRequiredViewAsType(source, R.id.writeInFaxFee, "field 'writeInFaxFee'", TextView.class);
        target.goodCheckDate = Utils.findRequiredViewAsType(source, R.id.goodCheckDate, "field 'goodCheckDate'", TextView.class);
        target.goodCheckPeople = Utils.findRequiredViewAsType(source, R.id.goodCheckPeople, "field 'goodCheckPeople'", TextView.class);
        target.goodCheckPeople2 = Utils.findRequiredViewAsType(source, R.id.goodCheckPeople2, "field 'goodCheckPeople2'", TextView.class);
        target.goodCheckTips = Utils.findRequiredViewAsType(source, R.id.goodCheckTips, "field 'goodCheckTips'", TextView.class);
        target.goodSupply = Utils.findRequiredViewAsType(source, R.id.goodSupply, "field 'goodSupply'", TextView.class);
        target.goodSupplyPeople = Utils.findRequiredViewAsType(source, R.id.goodSupplyPeople, "field 'goodSupplyPeople'", TextView.class);
        target.goodSitePlace = Utils.findRequiredViewAsType(source, R.id.goodSitePlace, "field 'goodSitePlace'", TextView.class);
        target.goodSiteCall = Utils.findRequiredViewAsType(source, R.id.goodSiteCall, "field 'goodSiteCall'", TextView.class);
        target.writeInJia = Utils.findRequiredViewAsType(source, R.id.writeInJia, "field 'writeInJia'", TextView.class);
        // Both lists are bound as NoScrollRecycleView, so the layout must use that class for these
        // ids.
        target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
        target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
        // Bound as plain View with no class check, so any view type with these ids is accepted.
        target.line_long_CL1 = Utils.findRequiredView(source, R.id.line_long_CL1, "field 'line_long_CL1'");
        target.line_long_CL2 = Utils.findRequiredView(source, R.id.line_long_CL2, "field 'line_long_CL2'");
        target.line_linear_CL = Utils.findRequiredViewAsType(source, R.id.line_linear_CL, "field 'line_linear_CL'", LinearLayout.class);
        // The field name differs from the id: id recycleViewCL fills mRecyclerViewCL.
        target.mRecyclerViewCL = Utils.findRequiredViewAsType(source, R.id.recycleViewCL, "field 'mRecyclerViewCL'", NoScrollRecycleView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodAuditDetail target = this.target;
        // Guards against a second unbind, or one after the first has cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call fails the guard above.
        this.target = null;

        target.topTitleRight = null;
        target.topTitle = null;
        target.toolbar = null;
        target.goodCode = null;
        target.goodProjectName = null;
        target.goodSendMoney = null;
        target.goodMoveMoney = null;
        target.goodArrivePrice = null;
        target.goodArrivePriceTTT = null;
        target.writeInFaxFee = null;
        target.goodCheckDate = null;
        target.goodCheckPeople = null;
        target.goodCheckPeople2 = null;
        target.goodCheckTips = null;
        target.goodSupply = null;
        target.goodSupplyPeople = null;
        target.goodSitePlace = null;
        target.goodSiteCall = null;
        target.writeInJia = null;
        target.recyclerViewBack = null;
        target.picRecyclerView = null;
        target.line_long_CL1 = null;
        target.line_long_CL2 = null;
        target.line_linear_CL = null;
        target.mRecyclerViewCL = null;

        // The anonymous listener captures target, so removing it keeps the view from holding the
        // screen after unbind.
        topTitleRightView.setOnClickListener(null);
        topTitleRightView = null;
    }
}
