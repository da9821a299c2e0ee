/*
 * Builds new bitmaps with an image or a line of text stamped on a base bitmap, and scales bitmaps
 * to a given size. Each placement method converts its margins, and for text its font size, from dp
 * to px with dpToPx. It then works out a top-left point or a text baseline from the base bitmap's
 * edges and hands that to drawOverlay for images or drawTextAt for text. Both of those draw onto a
 * new or copied bitmap, so the bitmap passed in is not drawn on. No state is kept between calls.
 */
package com.ixlavex.xjtech.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap 水印工具
 */

public class BitmapWatermarkUtils {

    /*----------------------------------------------- 在 左上角 画图片 -----------------------------------------------*/
    public static Bitmap overlayAtTopLeft(Context mContext,Bitmap first, Bitmap second,int xMargin,int yMargin) {
        // Margins count in from the base bitmap's left and top edges; e.g. 8dp at density 3 puts
        // the overlay's corner at (24, 24).
        int left = dpToPx(mContext,xMargin);
        int top = dpToPx(mContext,yMargin);
        return drawOverlay(first, second, left, top);
    }

    /*----------------------------------------------- 在 右下角 画图片 -----------------------------------------------*/
    public static Bitmap overlayAtBottomRight(Context mContext,Bitmap first, Bitmap second,int xMargin,int yMargin) {
        // Puts the overlay's right edge xMargin px in from the base's right edge; e.g. base 1080
        // wide, overlay 200, 10dp at density 3 gives left = 1080 - 200 - 30 = 850. Top is found
        // the same way from the bottom edge.
        int left = first.getWidth() - second.getWidth()-dpToPx(mContext,xMargin);
        int top = first.getHeight() - second.getHeight()-dpToPx(mContext,yMargin);
        return drawOverlay(first, second, left, top);
    }

    /*----------------------------------------------- 在 右上角 画图片 -----------------------------------------------*/
    public static Bitmap overlayAtTopRight(Context mContext,Bitmap first, Bitmap second,int xMargin,int yMargin) {
        int left = first.getWidth() - second.getWidth()-dpToPx(mContext,xMargin);
        int top = dpToPx(mContext,yMargin);
        return drawOverlay(first, second, left, top);
    }


    /*----------------------------------------------- 在 左下角 画图片 -----------------------------------------------*/
    public static Bitmap overlayAtBottomLeft(Context mContext,Bitmap first, Bitmap second,int xMargin,int yMargin) {
        int left = dpToPx(mContext,xMargin);
        int top =  first.getHeight() - second.getHeight()-dpToPx(mContext,yMargin);
        return drawOverlay(first, second, left, top);
    }

    /*----------------------------------------------- 在 中心 画图片 -----------------------------------------------*/
    public static Bitmap overlayAtCenter(Bitmap first, Bitmap second) {
        // Integer division drops any half pixel, e.g. (1080 - 201) / 2 = 439; an overlay larger
        // than the base gets a negative offset and its overflow is clipped.
        int left = (first.getWidth() - second.getWidth()) / 2;
        int top = (first.getHeight() - second.getHeight()) / 2;
        return drawOverlay(first, second, left, top);
    }

    /**
     * 在 to 上面画 from ，以to作为背景
     */
    private static Bitmap drawOverlay(Bitmap to, Bitmap from, int x, int y) {
        if (to == null) return null;

        // The result is always ARGB_8888 and the size of the base, whatever configs the inputs
        // have; any part of from outside it is cut off by the canvas.
        Bitmap bitmap = Bitmap.createBitmap(to.getWidth(), to.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The base is drawn first at the origin and the overlay second, so the overlay lies on top
        // of the base.
        canvas.drawBitmap(to, 0, 0, null);
        canvas.drawBitmap(from, x, y, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }


    /*----------------------------------------------- 在 左上角 画文字 -----------------------------------------------*/

    /**
     * 在主图左上角画文字
     */
    public static Bitmap drawTextAtTopLeft(Context mContext,Bitmap bitmap, String text, int fontSize, int color,int xMargin,int yMargin) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        // The font size also goes through dpToPx, so it follows screen density only, not the
        // user's font scale.
        fontSize = dpToPx(mContext,fontSize);

        xMargin = dpToPx(mContext,xMargin);
        yMargin = dpToPx(mContext,yMargin);

        paint.setTextSize(fontSize);
        Rect bounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = xMargin;
        // Canvas.drawText takes y as the baseline, so adding the text height puts the top of the
        // glyphs about yMargin below the top edge.
        int y = bounds.height()+yMargin;
        return drawTextAt(mContext,bitmap, text, paint, bounds, x, y);
    }

    /*----------------------------------------------- 在 右下角 画文字 -----------------------------------------------*/

    /**
     * 在主图右下角画文字
     */
    public static Bitmap drawTextAtBottomRight(Context mContext,Bitmap bitmap, String text, int fontSize, int color,int xMargin,int yMargin) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        fontSize = dpToPx(mContext,fontSize);

        xMargin = dpToPx(mContext,xMargin);
        yMargin = dpToPx(mContext,yMargin);

        paint.setTextSize(fontSize);
        Rect bounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), bounds);
        // Right-aligns the text xMargin in from the right edge; the baseline sits yMargin above
        // the bottom, so letters that drop below the baseline come closer to that edge.
        int x = bitmap.getWidth() - bounds.width()-xMargin;
        int y = bitmap.getHeight()-yMargin;
        return drawTextAt(mContext,bitmap, text, paint, bounds, x, y);
    }

    /*----------------------------------------------- 在 右上角 画文字 -----------------------------------------------*/

    /**
     * 在主图右上角画文字
     */
    public static Bitmap drawTextAtTopRight(Context mContext,Bitmap bitmap, String text, int fontSize, int color,int xMargin,int yMargin) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        fontSize = dpToPx(mContext,fontSize);

        xMargin = dpToPx(mContext,xMargin);
        yMargin = dpToPx(mContext,yMargin);

        paint.setTextSize(fontSize);
        Rect bounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = bitmap.getWidth() - bounds.width()-xMargin;
        int y = bounds.height()+yMargin;
        return drawTextAt(mContext,bitmap, text, paint, bounds, x, y);
    }

    /*----------------------------------------------- 在 左下角 画文字 -----------------------------------------------*/

    /**
     * 在主图左下角画文字
     */
    public static Bitmap drawTextAtBottomLeft(Context mContext,Bitmap bitmap, String text, int fontSize, int color,int xMargin,int yMargin) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        fontSize = dpToPx(mContext,fontSize);

        xMargin = dpToPx(mContext,xMargin);
        yMargin = dpToPx(mContext,yMargin);

        paint.setTextSize(fontSize);
        Rect bounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = xMargin;
        int y = bitmap.getHeight()-yMargin;
        return drawTextAt(mContext,bitmap, text, paint, bounds, x, y);
    }

    /*----------------------------------------------- 在 中心 画文字 -----------------------------------------------*/

    /**
     * 在主图中间画文字
     */
    public static Bitmap drawTextAtCenter(Context mContext,Bitmap bitmap, String text, int fontSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        fontSize = dpToPx(mContext,fontSize);

        paint.setTextSize(fontSize);
        Rect bounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        // The baseline goes half the text height below the middle so the text box is centred; e.g.
        // a bitmap 1000 high with text 40 high gives y = 520.
        int y = (bitmap.getHeight() + bounds.height()) / 2;
        return drawTextAt(mContext,bitmap, text, paint, bounds, x, y);
    }

    /**
     * 在主图(xy)坐标画文字
     */
    private static Bitmap drawTextAt(Context mContext,Bitmap bitmap, String text, Paint paint, Rect bounds, int x, int y) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // getConfig can return null for some bitmaps, and ARGB_8888 is used for the copy in that
        // case.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // copy(..., true) returns a mutable copy, which a Canvas needs; the text is drawn on the
        // copy and the caller's bitmap keeps its pixels.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, x, y, paint);
        return bitmap;
    }


    /*----------------------------------------------- 按比例缩放 -----------------------------------------------*/

    /**
     * 将bitmap缩放到指定的宽高
     *
     * @param targetWidth
     *            目标宽度（单位为px）
     * @param targetHeight
     *            目标高度（单位为px）
     * @return 缩放后的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap original, double targetWidth, double targetHeight) {
        // A zero target or a null bitmap returns the input as it is instead of scaling it to
        // nothing.
        if (targetWidth == 0 || targetHeight == 0 || original == null) {
            return original;
        }

        int width = original.getWidth();
        int height = original.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, target over current size, so the aspect ratio is not
        // kept; e.g. 400x200 to 200x200 gives 0.5 and 1.0.
        float scaleWidth = (float)(targetWidth / width);
        float scaleHeight = (float)(targetHeight / height);

        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
    }


    /*----------------------------------------------- 其它 -----------------------------------------------*/
    /**
     * dp转换为px
     */
    public static int dpToPx(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
