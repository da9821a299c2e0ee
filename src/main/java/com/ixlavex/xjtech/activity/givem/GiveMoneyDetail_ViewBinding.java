/*
 * Binds eight views of a GiveMoneyDetail screen to its fields by id, and clears those fields
 * again. The one-argument constructor searches the window's decor view. The two-argument one
 * searches any root it is given. unbind works only once: it nulls its own target reference, so a
 * second call throws.
 */
package com.ixlavex.xjtech.activity.givem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;

public class GiveMoneyDetail_ViewBinding implements Unbinder {
    private GiveMoneyDetail target;

    @UiThread
    public GiveMoneyDetail_ViewBinding(GiveMoneyDetail target) {
        // Searches the whole window's view tree, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiveMoneyDetail_ViewBinding(GiveMoneyDetail target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class. The quoted text names the field in that error.
        target.queryPicture = Utils.findRequiredViewAsType(source, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
        target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", NoScrollRecycleView.class);
        target.recyclerViewMa = Utils.findRequiredViewAsType(source, R.id.recyclerViewMa, "field 'recyclerViewMa'", NoScrollRecycleView.class);
        target.recyclerViewBack = Utils.findRequiredViewAsType(source, R.id.recyclerViewBack, "field 'recyclerViewBack'", NoScrollRecycleView.class);
        target.recyclerViewXX = Utils.findRequiredViewAsType(source, R.id.recyclerViewXX, "field 'recyclerViewXX'", NoScrollRecycleView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiveMoneyDetail target = this.target;
        // The target is nulled right after this check, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the target holds none of its bound views.
        target.queryPicture = null;
        target.picRecyclerView = null;
        target.recyclerViewMa = null;
        target.recyclerViewBack = null;
        target.recyclerViewXX = null;
        target.topTitle = null;
        target.topTitleRight = null;
        target.toolbar = null;
    }
}
