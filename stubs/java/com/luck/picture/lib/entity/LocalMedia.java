/*
 * Stand-in for PictureSelector 2.x's LocalMedia: one picked or shown picture, video or audio file.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    /**
     * Nothing here sets compressPath, cutPath, cut or compressed, so they stay null and false; the
     * library's LocalMedia has setters for them.
     */
    private String compressPath;
    private String cutPath;
    private long duration;
    private boolean cut;
    private boolean compressed;
    /** 1 picture, 2 video, 3 audio (see PictureMimeType). */
    private int mimeType;
    /** The file's mime string, e.g. image/jpeg. */
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isCut() {
        return cut;
    }

    public int getMimeType() {
        return mimeType;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
