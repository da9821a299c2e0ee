package com.luck.picture.lib.h;

import com.luck.picture.lib.tools.PictureFileUtils;

/** Stand-in: the obfuscated name of PictureSelector 2.x's PictureFileUtils, which does the work. */
public class e extends PictureFileUtils {
}
