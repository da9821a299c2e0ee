/*
 * Binds FragIAUnAlready's classificationHSV field to the LinearLayout with that id in source,
 * failing if it is absent or of another type, and nulls it again on unbind.
 */
package com.ixlavex.xjtech.activity.audit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class FragIAUnAlready_ViewBinding implements Unbinder {
    private FragIAUnAlready target;

    @UiThread
    public FragIAUnAlready_ViewBinding(FragIAUnAlready target, View source) {
        this.target = target;

        target.classificationHSV = Utils.findRequiredViewAsType(source, R.id.classificationHSV, "field 'classificationHSV'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragIAUnAlready target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a second unbind finds target null and throws.
        this.target = null;

        target.classificationHSV = null;
    }
}
