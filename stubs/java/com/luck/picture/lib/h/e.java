/*
 * Stand-in: the obfuscated name of PictureSelector 2.x's PictureFileUtils, which does the work.
 */
package com.luck.picture.lib.h;

import com.luck.picture.lib.tools.PictureFileUtils;

public class e extends PictureFileUtils {
}
