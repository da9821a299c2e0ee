/*
 * Binds each QuotaDownDetail view field to the view with the matching id under a root view. Clicks
 * on the reduce, add and submit views are routed to onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which filters rapid repeated clicks. unbind reverses this by nulling
 * the fields and removing the three listeners. A second unbind throws because the stored target is
 * already cleared.
 */
package com.ixlavex.xjtech.activity.quota;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class QuotaDownDetail_ViewBinding implements Unbinder {
    private QuotaDownDetail target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View adapterReduceView;
    private View adapterAddView;
    private View goSubmitView;

    @UiThread
    public QuotaDownDetail_ViewBinding(QuotaDownDetail target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuotaDownDetail_ViewBinding(final QuotaDownDetail target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        target.quotaName = Utils.findRequiredViewAsType(source, R.id.quotaName, "field 'quotaName'", TextView.class);
        target.quotaDes = Utils.findRequiredViewAsType(source, R.id.quotaDes, "field 'quotaDes'", TextView.class);
        target.quotaUnit = Utils.findRequiredViewAsType(source, R.id.quotaUnit, "field 'quotaUnit'", TextView.class);
        target.quotaAmount = Utils.findRequiredViewAsType(source, R.id.quotaAmount, "field 'quotaAmount'", TextView.class);
        target.adapterAmount = Utils.findRequiredViewAsType(source, R.id.adapterAmount, "field 'adapterAmount'", EditText.class);
        // This view is both a field and a click target, so it is found once, then cast and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.adapterReduce, "field 'adapterReduce' and method 'onViewClicked'");
        target.adapterReduce = Utils.castView(view, R.id.adapterReduce, "field 'adapterReduce'", ImageView.class);
        adapterReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.adapterAdd, "field 'adapterAdd' and method 'onViewClicked'");
        target.adapterAdd = Utils.castView(view, R.id.adapterAdd, "field 'adapterAdd'", ImageView.class);
        adapterAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.goSubmitLLL = Utils.findRequiredViewAsType(source, R.id.goSubmitLLL, "field 'goSubmitLLL'", LinearLayout.class);
        target.goSubmitLL = Utils.findRequiredView(source, R.id.goSubmitLL, "field 'goSubmitLL'");
        // goSubmit has no field in the activity and only a click handler, so this reference is the
        // only one kept.
        view = Utils.findRequiredView(source, R.id.goSubmit, "method 'onViewClicked'");
        goSubmitView = view;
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
        QuotaDownDetail target = this.target;
        // A null target marks a binding that was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewBack = null;
        target.topTitle = null;
        target.toolbar = null;
        target.topTitleRight = null;
        target.quotaName = null;
        target.quotaDes = null;
        target.quotaUnit = null;
        target.quotaAmount = null;
        target.adapterAmount = null;
        target.adapterReduce = null;
        target.adapterAdd = null;
        target.goSubmitLLL = null;
        target.goSubmitLL = null;

        // Removing the listeners drops the anonymous classes' hold on the activity once it is
        // unbound.
        adapterReduceView.setOnClickListener(null);
        adapterReduceView = null;
        adapterAddView.setOnClickListener(null);
        adapterAddView = null;
        goSubmitView.setOnClickListener(null);
        goSubmitView = null;
    }
}
