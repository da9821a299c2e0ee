/*
 * Stand-in: the obfuscated name of PictureSelector 2.x's PictureMimeType, which does the work.
 */
package com.luck.picture.lib.config;

public class b_2 extends PictureMimeType {
}
