package com.luck.picture.lib.config;

/** Stand-in: the obfuscated name of PictureSelector 2.x's PictureMimeType, which does the work. */
public class b_2 extends PictureMimeType {
}
