/*
 * Stand-in for PictureSelector 2.x's entry point. Gallery, camera and players are the device's:
 * the requests are handed to {@link PictureSelectorActivity}, which asks the system picker or
 * camera and returns what comes back as LocalMedia; obtainMultipleResult reads that list from the
 * result intent.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The media list a picker request returned, empty when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT);
        return result == null ? new ArrayList<LocalMedia>() : (List<LocalMedia>) result;
    }

    /** Opens the gallery for the given media kind (PictureMimeType: 0 all, 1 picture, 2 video, 3 audio). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, PictureSelectorActivity.MODE_PICK, mimeType);
    }

    /** Opens the camera (video recording for PictureMimeType 2). */
    public PictureSelectionModel openCamera(int mimeType) {
        // Audio (3) opens the still camera here, while PictureSelector records sound for it.
        return new PictureSelectionModel(activity, PictureSelectorActivity.MODE_CAMERA, mimeType);
    }

    /** Sets the theme of an external preview opened next. */
    public PictureSelectionModel themeStyle(int themeStyle) {
        return new PictureSelectionModel(activity, PictureSelectorActivity.MODE_PREVIEW, 0).theme(themeStyle);
    }

    public void externalPictureVideo(String path) {
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MODE, PictureSelectorActivity.MODE_PLAY)
                .putExtra(PictureSelectorActivity.EXTRA_PATH, path));
    }

    public void externalPictureAudio(String path) {
        // Audio plays in the same VideoView screen as video here; PictureSelector opens its own
        // audio player.
        externalPictureVideo(path);
    }
}
