/*
 * Binds the fragment's grid view. The constructor finds R.id.gridV1 in the inflated view and
 * stores it in the fragment's gridV1 field. unbind sets that field back to null, and the
 * fragment's callback checks for that null.
 */
package com.ixlavex.xjtech.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.NoScrollGridView;

public class FragmentDepRight_ViewBinding implements Unbinder {
    private FragmentDepRight target;

    @UiThread
    public FragmentDepRight_ViewBinding(FragmentDepRight target, View source) {
        this.target = target;

        target.gridV1 = Utils.findRequiredViewAsType(source, R.id.gridV1, "field 'gridV1'", NoScrollGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentDepRight target = this.target;
        // A second unbind call throws because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridV1 = null;
    }
}
