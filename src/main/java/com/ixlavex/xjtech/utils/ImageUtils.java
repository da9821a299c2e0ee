/*
 * Picture helpers that chain together for uploads. decodeSampledFile reads only the bounds first,
 * to choose a power-of-two sample size, and decodeScaledFile adds rotation from the EXIF
 * orientation tag. saveBitmap or toBase64 then writes the result as JPEG at quality 80.
 */
package com.ixlavex.xjtech.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures for upload: decoded at a reduced size, turned upright, saved as JPEG, as Base64 text.
 */
public class ImageUtils {

    /** Decodes the picture file, sampled down to about reqWidth x reqHeight. */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles as long as halving once more still leaves both sides at or above the
        // request. A 4000x3000 photo asked for 480x800 stops at 2 and decodes to 2000x1500,
        // because a sample of 4 would give a height of 750, below 800.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes the picture file at up to 480x800 and turns it as its camera recorded. */
    public static Bitmap decodeScaledFile(String path) throws IOException {
        Bitmap bitmap = decodeSampledFile(path, 480, 800);
        int degrees;
        // Any tag other than the three rotations, including mirror flips and a missing tag,
        // returns the bitmap unrotated.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap with a rotation matrix returns a new bitmap; for 90 or 270 degrees the
        // width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Saves the bitmap as a JPEG file in the temporary folder and returns its path. */
    public static String saveBitmap(Bitmap bitmap) throws IOException {
        // createTempFile picks a new unique name in the default temporary directory on each call,
        // and nothing here deletes the file.
        File file = File.createTempFile("upload", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }

    /** The bitmap as JPEG, in Base64 text without line breaks. */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
