/*
 * Stand-in for PictureSelector 2.x's LocalMediaFolder: a named folder of media with the number of
 * them currently chosen.
 */
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder {
    private String name;
    private List<LocalMedia> images = new ArrayList<>();
    private int checkedNum;

    /**
     * getName is always null here; the library's folder has setName.
     */
    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public int getCheckedNum() {
        return checkedNum;
    }
}
