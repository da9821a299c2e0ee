package com.ixlavex.xjtech.activity.signclock;

import android.content.Context;

import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The picture grid of the clock-in, invoice and document screens: the chosen media and, while
 * there are fewer than the maximum, an add tile that asks the screen to open the picker. It is the
 * adapter package's SelectedMediaAdapter under the names these screens call.
 */
public class PhotoAdapter extends SelectedMediaAdapter {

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
     * Shows the caller's list itself, so later changes to it show after a notify.
     */
    public void setList(List<LocalMedia> list) {
        setMedia(list);
    }

    public void setSelectMax(int selectMax) {
        setMaxCount(selectMax);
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
        void onAddPicClick();
    }
}
