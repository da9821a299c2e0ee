/*
 * Stand-in for PictureSelector 2.x's PictureFileUtils.
 * deleteCacheDirFile empties the selector's cache folder; the files a pick
 * returns are kept in the app's picture folder instead, so clearing the cache never removes a
 * chosen file that a form still holds.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "picture_cache").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The folder picked and captured media are copied to. */
    public static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }
}
