/*
 * Stand-in for PictureSelector 2.x's PictureSelectionModel: the options of one request. The system
 * picker has no grid, preview, crop, compression, zoom or sound options, so those setters only keep
 * the chain going; the kind, the most to choose, the single/multiple mode, the already chosen media
 * and the theme are used. forResult sends the request; openExternalPreview opens the preview of a
 * list at a position.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final int mode;
    private final int mimeType;
    private int theme;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mode, int mimeType) {
        this.activity = activity;
        this.mode = mode;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.theme = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** A pick that comes back always holds one at least. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        // The value is dropped here, unlike PictureSelector, which keeps it and will not confirm a
        // pick below it.
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** The media already chosen, returned again with the new ones. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        if (selectionMedia != null) {
            this.selectionMedia = selectionMedia;
        }
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean enable) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean enable) {
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    /** The chosen media come back to the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(intent()
                .putExtra(PictureSelectorActivity.EXTRA_MIME, mimeType)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_SINGLE, selectionMode == PictureConfig.SINGLE)
                .putExtra(PictureSelectorActivity.EXTRA_SELECTED, new ArrayList<>(selectionMedia)), requestCode);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        activity.startActivity(intent()
                .putExtra(PictureSelectorActivity.EXTRA_SELECTED, new ArrayList<>(medias))
                .putExtra(PictureSelectorActivity.EXTRA_POSITION, position));
    }

    private Intent intent() {
        return new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MODE, mode)
                .putExtra(PictureSelectorActivity.EXTRA_THEME, theme);
    }
}
