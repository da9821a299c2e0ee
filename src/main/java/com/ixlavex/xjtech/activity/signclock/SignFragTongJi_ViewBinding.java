/*
 * ButterKnife binding for SignFragTongJi that links its annotated fields to views in the inflated
 * layout. The constructor looks up each view by id and casts it to the field's type, then assigns
 * it straight into the fragment. unbind sets those fields back to null, and the fragment's
 * callbacks use that null as a sign that the view is gone.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class SignFragTongJi_ViewBinding implements Unbinder {
    private SignFragTongJi target;

    @UiThread
    public SignFragTongJi_ViewBinding(SignFragTongJi target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is missing or
        // the view has another type.
        target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", NoScrollRecycleView.class);
        target.lateNum = Utils.findRequiredViewAsType(source, R.id.lateNum, "field 'lateNum'", TextView.class);
        target.backNum = Utils.findRequiredViewAsType(source, R.id.backNum, "field 'backNum'", TextView.class);
        target.loseNum = Utils.findRequiredViewAsType(source, R.id.loseNum, "field 'loseNum'", TextView.class);
        target.normalTv = Utils.findRequiredViewAsType(source, R.id.normalTv, "field 'normalTv'", TextView.class);
        target.unNormalTv = Utils.findRequiredViewAsType(source, R.id.unNormalTv, "field 'unNormalTv'", TextView.class);
        target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
        target.tongJiTv = Utils.findRequiredViewAsType(source, R.id.tongJiTv, "field 'tongJiTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignFragTongJi target = this.target;
        // Clearing target first makes a second call fail here instead of silently clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarDateView = null;
        target.mRecyclerView = null;
        target.lateNum = null;
        target.backNum = null;
        target.loseNum = null;
        target.normalTv = null;
        target.unNormalTv = null;
        target.empty_IV = null;
        target.tongJiTv = null;
    }
}
