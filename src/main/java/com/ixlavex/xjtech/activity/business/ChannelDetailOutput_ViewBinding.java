/*
 * ButterKnife binding for ChannelDetailOutput. The constructor looks up the five views under the
 * given root and assigns them to the activity's fields, and unbind clears them again.
 */
package com.ixlavex.xjtech.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class ChannelDetailOutput_ViewBinding implements Unbinder {

    @UiThread
    public ChannelDetailOutput_ViewBinding(ChannelDetailOutput target) {
        // With no root given, the search uses the activity window's decor view, which holds the
        // content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelDetailOutput_ViewBinding(ChannelDetailOutput target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has another type. The
        // quoted name appears in that message.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelDetailOutput target = this.target;
        // Because target is nulled on the first call, a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.toolbar = null;
        target.mEmpty_IV = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }

    private ChannelDetailOutput target;
}
