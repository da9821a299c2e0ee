/*
 * Shifts a TextView's canvas so one compound drawable and the text are centred as a unit, rather
 * than the drawable sitting at the view's edge. centerCompoundDrawables takes the first non-null
 * drawable in left, top, right, bottom order and sets the view's gravity to pack the content
 * against that side. positionDrawable then translates the canvas by half the leftover space. The
 * translation only moves what is drawn on the canvas afterwards, so it has to run before the view
 * draws its own content.
 */
package com.ixlavex.xjtech.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

final class CompoundDrawableAligner {
    /**
     * 平移画布，使 Drawable 与文字作为整体在 TextView 中居中
     */
    private static void positionDrawable(TextView textView, Canvas canvas, Drawable drawable, int whichAlign) {
        // 获取 padding 值
        int padding = textView.getCompoundDrawablePadding();

        // 移动的位置的方向
        int mDirection = -1;

        // LEFT and TOP set the direction to 1 and fall through into the RIGHT and BOTTOM code.
        // RIGHT and BOTTOM keep -1, which moves the content back from the right or bottom edge.
        // E.g. a view 300 wide with content 200 wide is translated by 50 for LEFT and by -50 for
        // RIGHT.
        switch (whichAlign) {
            case Gravity.LEFT:
                mDirection = 1;
            case Gravity.RIGHT:
                // 获取宽度
                float contentWidth = drawable.getIntrinsicWidth() +
                        padding +
                        textView.getPaint().measureText(textView.getText().toString()) +
                        textView.getPaddingLeft() +
                        textView.getPaddingRight();

                canvas.translate(mDirection * (textView.getWidth() - contentWidth) / 2.0f, 0);
                break;
            case Gravity.TOP:
                mDirection = 1;
            case Gravity.BOTTOM:
                // The text height is descent minus ascent; ascent is negative, so this is the full
                // height of one line.
                Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
                // 获取高度
                float contentHeight = drawable.getIntrinsicHeight() +
                        padding +
                        (fontMetrics.descent - fontMetrics.ascent) +
                        textView.getPaddingTop() +
                        textView.getPaddingBottom();

                canvas.translate(0, mDirection * (textView.getHeight() - contentHeight) / 2.0f);
                break;
        }
    }

    /**
     * 将图片置于文字中间，前提：当前TextView中已设置好图片在四边中的哪个方向。其它方向为null
     * 如果是多个方向，则以第一个匹配的方向进行调整，顺序为左上右下
     */
    public static void centerCompoundDrawables(TextView tv, Canvas c) {
        Drawable[] ds = tv.getCompoundDrawables();
        if (ds == null) {
            return;
        }
        if (ds[0] != null) {
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            positionDrawable(tv, c, ds[0], Gravity.LEFT);
        } else if (ds[1] != null) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            positionDrawable(tv, c, ds[1], Gravity.TOP);
        } else if (ds[2] != null) {
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            positionDrawable(tv, c, ds[2], Gravity.RIGHT);
        } else if (ds[3] != null) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            positionDrawable(tv, c, ds[3], Gravity.BOTTOM);
        }
    }
}
