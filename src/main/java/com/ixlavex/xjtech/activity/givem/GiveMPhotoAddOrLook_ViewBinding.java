/*
 * Binds the GiveMPhotoAddOrLook views by id onto its fields and routes clicks on topTitleRight and
 * queryPicture to onViewClicked. The one-argument constructor searches the window's decor view.
 * unbind clears the fields and removes both click listeners, throwing IllegalStateException if it
 * has already run.
 */
package com.ixlavex.xjtech.activity.givem;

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

public class GiveMPhotoAddOrLook_ViewBinding implements Unbinder {
    private GiveMPhotoAddOrLook target;
    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View topTitleRightView;
    private View queryPictureView;

    @UiThread
    public GiveMPhotoAddOrLook_ViewBinding(GiveMPhotoAddOrLook target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiveMPhotoAddOrLook_ViewBinding(final GiveMPhotoAddOrLook target, View source) {
        this.target = target;

        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle,
                "field 'topTitle'", TextView.class);
        target.empty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV,
                "field 'empty_IV'", TextView.class);

        // findRequiredView names both the field and the method in its error, because this view
        // serves both; castView then checks that it is a TextView.
        View topTitleRight = Utils.findRequiredView(source, R.id.topTitleRight, "field 'topTitleRight' " +
                "and method 'onViewClicked'");
        target.topTitleRight = Utils.castView(topTitleRight,
                R.id.topTitleRight, "field 'topTitleRight'", TextView.class);
        topTitleRightView = topTitleRight;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has
        // been handled, which is a separate check from the 3 s isDebounced test inside
        // onViewClicked.
        topTitleRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.picRecyclerView,
                "field 'picRecyclerView'", RecyclerView.class);
        // Bound the same way as topTitleRight, as an ImageView, with its click also sent to
        // onViewClicked.
        View queryPicture = Utils.findRequiredView(source, R.id.queryPicture,
                "field 'queryPicture' and method 'onViewClicked'");
        target.queryPicture = Utils.castView(queryPicture,
                R.id.queryPicture, "field 'queryPicture'", ImageView.class);
        queryPictureView = queryPicture;
        queryPicture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiveMPhotoAddOrLook target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitle = null;
        target.empty_IV = null;
        target.topTitleRight = null;
        target.toolbar = null;
        target.picRecyclerView = null;
        target.queryPicture = null;

        // Removing the listeners drops their references to the target, so the activity is not kept
        // alive by the bound views.
        topTitleRightView.setOnClickListener(null);
        topTitleRightView = null;
        queryPictureView.setOnClickListener(null);
        queryPictureView = null;
    }
}
