/*
 * Stand-in for PictureSelector 2.x's PictureSelectionModel: the options of one request, in the
 * obfuscated names the app calls. The system picker has no grid, preview, crop, compression, zoom
 * or sound options, so those setters only keep the chain going; the kind, the most to choose, the
 * single/multiple mode, the already chosen media and the theme are used. l(int) sends the request
 * (forResult); openExternalPreview opens the preview of a list at a position.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final int mode;
    private final int mimeType;
    private int theme;
    private int maxSelectNum = 9;
    private int selectionMode = 2;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mode, int mimeType) {
        this.activity = activity;
        this.mode = mode;
        this.mimeType = mimeType;
    }

    /** theme */
    public PictureSelectionModel a(int themeStyleId) {
        this.theme = themeStyleId;
        return this;
    }

    /** maxSelectNum */
    public PictureSelectionModel c(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** minSelectNum: a pick that comes back always holds one at least */
    public PictureSelectionModel d(int minSelectNum) {
        return this;
    }

    /** selectionMode: 1 single, 2 multiple */
    public PictureSelectionModel b(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** selectionMedia: the media already chosen, returned again with the new ones */
    public PictureSelectionModel a(List<LocalMedia> selectionMedia) {
        if (selectionMedia != null) {
            this.selectionMedia = selectionMedia;
        }
        return this;
    }

    /** imageSpanCount */
    public PictureSelectionModel i(int imageSpanCount) {
        return this;
    }

    /** previewImage */
    public PictureSelectionModel p(boolean enable) {
        return this;
    }

    /** previewVideo */
    public PictureSelectionModel q(boolean enable) {
        return this;
    }

    /** enablePreviewAudio */
    public PictureSelectionModel b(boolean enable) {
        return this;
    }

    /** isCamera */
    public PictureSelectionModel n(boolean enable) {
        return this;
    }

    /** isZoomAnim */
    public PictureSelectionModel l(boolean enable) {
        return this;
    }

    /** enableCrop */
    public PictureSelectionModel a(boolean enable) {
        return this;
    }

    /** compress */
    public PictureSelectionModel j(boolean enable) {
        return this;
    }

    /** synOrAsy */
    public PictureSelectionModel k(boolean enable) {
        return this;
    }

    /** glideOverride */
    public PictureSelectionModel c(int width, int height) {
        return this;
    }

    /** hideBottomControls */
    public PictureSelectionModel i(boolean enable) {
        return this;
    }

    /** isGif */
    public PictureSelectionModel o(boolean enable) {
        return this;
    }

    /** openClickSound */
    public PictureSelectionModel r(boolean enable) {
        return this;
    }

    /** minimumCompressSize */
    public PictureSelectionModel j(int kb) {
        return this;
    }

    /** forResult: the chosen media come back to the activity's onActivityResult under requestCode. */
    public void l(int requestCode) {
        activity.startActivityForResult(intent()
                .putExtra(PictureSelectorActivity.EXTRA_MIME, mimeType)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_SINGLE, selectionMode == 1)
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
