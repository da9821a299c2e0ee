/*
 * Turns a picture path into what an upload needs: the raw bytes as Base64, a downscaled JPEG copy
 * made through ImageUtils, or just the file name.
 */
package com.ixlavex.xjtech.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture files for upload: their Base64 text, a smaller copy, their name.
 */
public class FileUtils {

    /** The file's bytes as Base64 text, without line breaks. */
    public static String encodeFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        // The finally block closes the stream even when reading or encoding throws.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of file. The whole file is held in memory before it is
            // encoded.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }

    /** Writes a copy of the picture scaled to fit 480x800 and returns the copy's path. */
    public static String compressImage(String path) throws IOException {
        return ImageUtils.saveBitmap(ImageUtils.decodeSampledFile(path, 480, 800));
    }

    /** The last part of the path: "/sdcard/DCIM/a.jpg" gives "a.jpg". */
    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
