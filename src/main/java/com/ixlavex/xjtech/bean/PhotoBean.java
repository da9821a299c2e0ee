/*
 * Plain holder that pairs a photo's Bitmap with its name, code, description and note text.
 */
package com.ixlavex.xjtech.bean;

import android.graphics.Bitmap;

public class PhotoBean {

    public String name;             // 名称
    public String code;
    public String description;      // 描述
    public String note;             // 备注
    public Bitmap image;            // 照片的Bitmap
}
