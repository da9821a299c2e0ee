/*
 * Stand-in for PictureSelector 2.x's PictureMimeType: the media kinds (0 all, 1 picture, 2 video,
 * 3 audio) and the kind of a mime string (pictureToVideo, isPictureType).
 */
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static final int ALL = 0;
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int AUDIO = 3;

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofAudio() {
        return AUDIO;
    }

    /** The kind of a mime string such as image/jpeg: 2 video, 3 audio, else 1 picture. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType == null) {
            return IMAGE;
        }
        if (pictureType.startsWith("video")) {
            return VIDEO;
        }
        if (pictureType.startsWith("audio")) {
            return AUDIO;
        }
        return IMAGE;
    }

    public static int isPictureType(String pictureType) {
        return pictureToVideo(pictureType);
    }
}
