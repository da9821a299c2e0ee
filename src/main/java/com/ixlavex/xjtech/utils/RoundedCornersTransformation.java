/*
 * A Glide bitmap transformation that centre-crops an image to the requested size and then paints
 * it with rounded corners. The radius is given in dp and turned into px once, in the constructor,
 * using the system display density.
 */
package com.ixlavex.xjtech.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 的圆角效果
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private float radius = 0f; //圆角大小

    /**
     * 设置圆角 radius
     */
    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(final Context context, final int radius) {
        super();
        // E.g. the default 4dp at density 3 gives a 12px radius.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCorners(@NonNull BitmapPool pool, @NonNull Bitmap source) {
        if (source == null) return null;

        // Reuses a bitmap of the right size from Glide's pool when there is one, else creates one;
        // ARGB_8888 gives it an alpha channel for the corners.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if(bitmap==null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The CLAMP shader maps the source pixels onto whatever shape is drawn, so drawRoundRect
        // below fills the rounded shape with the image and does not draw outside it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    public String getId() {
        // The radius is rounded into the id; e.g. 12.0 gives the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
