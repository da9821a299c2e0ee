/*
 * Connects the layout's views to ExpensePhotoAddOrLook's bound fields and routes taps on the Done
 * text and the preview image to its onViewClicked. The constructor assigns the fields from a
 * source view. unbind clears those fields and the two click listeners, and it can succeed only
 * once.
 */
package com.ixlavex.xjtech.activity.expense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class ExpensePhotoAddOrLook_ViewBinding implements Unbinder {
    private ExpensePhotoAddOrLook target;

    private View topTitleRightView;
    private View queryPictureView;

    @UiThread
    public ExpensePhotoAddOrLook_ViewBinding(ExpensePhotoAddOrLook target) {
        // With no source view given, lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpensePhotoAddOrLook_ViewBinding(final ExpensePhotoAddOrLook target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'empty_IV'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' and method 'onViewClicked'");
        target.topTitleRight = Utils.castView(view, R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        topTitleRightView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks before it calls
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView, "field 'picRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.queryPicture, "field 'queryPicture' and method 'onViewClicked'");
        target.queryPicture = Utils.castView(view, R.id.queryPicture, "field 'queryPicture'", ImageView.class);
        queryPictureView = view;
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
        ExpensePhotoAddOrLook target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.empty_IV = null;
        target.topTitleRight = null;
        target.toolbar = null;
        target.picRecyclerView = null;
        target.queryPicture = null;

        // The listeners are removed from the kept view references, so those views no longer hold
        // the activity through them.
        topTitleRightView.setOnClickListener(null);
        topTitleRightView = null;
        queryPictureView.setOnClickListener(null);
        queryPictureView = null;
    }
}
