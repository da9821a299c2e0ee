/*
 * Binds the title bar and the RecyclerView of BillMaterialsDetailsActivity by id onto its fields,
 * searching the window's decor view when no root view is given. unbind nulls both fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.ixlavex.xjtech.activity.givem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.view.calender.TitleBar;

public class BillMaterialsDetailsActivity_ViewBinding implements Unbinder {
    private BillMaterialsDetailsActivity target;


    @UiThread
    public BillMaterialsDetailsActivity_ViewBinding(BillMaterialsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillMaterialsDetailsActivity_ViewBinding(BillMaterialsDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
        // source view or is of another type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.recycleView = Utils.findRequiredViewAsType(source,R.id.recyclerView,"field 'recycleView'",RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillMaterialsDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.recycleView = null;
    }
}
