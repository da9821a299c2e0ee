/*
 * Stand-in for PictureSelector 2.x's LocalMediaFolder: a named folder of media with the number of
 * them currently chosen. a() name, f() its media, b(int)/c() the chosen count.
 */
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder {
    private String name;
    private List<LocalMedia> images = new ArrayList<>();
    private int checkedNum;

    public String a() {
        return name;
    }

    public List<LocalMedia> f() {
        return images;
    }

    public void b(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public int c() {
        return checkedNum;
    }
}
