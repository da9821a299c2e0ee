/*
 * Points BigListLeftGo's listview field at the ListView with the class list id inside the given
 * root view, and clears it on unbind.
 */
package com.ixlavex.xjtech.activity.materialgt1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class BigListLeftGo_ViewBinding implements Unbinder {
    private BigListLeftGo target;

    @UiThread
    public BigListLeftGo_ViewBinding(BigListLeftGo target, View source) {
        this.target = target;

        // Required lookup: a missing id or a view that is not a ListView raises an error naming
        // the field.
        target.listview = Utils.findRequiredViewAsType(source, R.id.classificationlableList, "field 'listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigListLeftGo target = this.target;
        // Target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
    }
}
