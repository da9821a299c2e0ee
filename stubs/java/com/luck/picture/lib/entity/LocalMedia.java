/*
 * Stand-in for PictureSelector 2.x's LocalMedia: one picked or shown picture, video or audio file.
 * Getters and setters keep the obfuscated names the app calls: a() mime string, b() path,
 * c() compressed path, d() cut path, e() duration, g() cut, j() media kind, k() compressed;
 * getPath() and getPictureType() are the readable forms of b() and a().
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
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

    public String a() {
        return pictureType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public String b() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public void b(String path) {
        this.path = path;
    }

    public String c() {
        return compressPath;
    }

    public String d() {
        return cutPath;
    }

    public long e() {
        return duration;
    }

    public boolean g() {
        return cut;
    }

    public int j() {
        return mimeType;
    }

    public boolean k() {
        return compressed;
    }
}
