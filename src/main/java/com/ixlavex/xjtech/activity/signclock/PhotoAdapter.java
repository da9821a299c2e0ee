/*
 * Wraps a screen's PictureOpenCallback in SelectedMediaAdapter's add-tile listener; all list and
 * tile handling stays in the base class.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.content.Context;

import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;

/**
 * The picture grid of the clock-in, invoice and document screens: the chosen media and, while
 * there are fewer than the maximum, an add tile that asks the screen to open the picker. It is the
 * adapter package's SelectedMediaAdapter with the add-tile callback these screens pass.
 */
public class PhotoAdapter extends SelectedMediaAdapter {

    /**
     * The callback is captured by the anonymous listener, hence final, and is checked on every tap
     * rather than once here, so a null callback makes the add tile do nothing.
     */
    public PhotoAdapter(Context context, final PictureOpenCallback callback) {
        super(context, new OnAddClickListener() {
            @Override
            public void onAddClick() {
                // A screen that takes its photo another way passes no callback.
                if (callback != null) {
                    callback.onAddPicClick();
                }
            }
        });
    }

    /**
     * A tap on a chosen picture, with its position in the list.
     */
    public interface OnPhotoClickListener extends OnMediaClickListener {
    }

    /**
     * A tap on the add tile.
     */
    public interface PictureOpenCallback {
        /**
         * Called once per tap on the add tile; the screen opens its picker from here.
         */
        void onAddPicClick();
    }
}
