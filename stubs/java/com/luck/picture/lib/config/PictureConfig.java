/*
 * Stand-in for PictureSelector 2.x's PictureConfig: the selection modes and the request code of a
 * pick, as the library names them.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;
}
