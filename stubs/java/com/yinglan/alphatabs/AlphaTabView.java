/*
 * Stand-in for com.yinglan.alphatabs.AlphaTabView of the AlphaTabs library (not served by any
 * registry here), the tab that AlphaTabsIndicator holds (a child of it in the layout): a text tab
 * (android:text, android:drawableTop) shown whole when selected and faded when not, with a red
 * number badge. Callers use showNumber, getBadgeNumber and removeShow.
 */
package com.yinglan.alphatabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Here the tab is a TextView styled by android:text and android:drawableTop, with no pair of
 * normal and selected icons; the library's tab draws both icons and mixes them by alpha.
 */
public class AlphaTabView extends TextView {

    private int badgeNumber;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void showNumber(int badgeNumber) {
        this.badgeNumber = Math.max(0, badgeNumber);
        invalidate();
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public void removeShow() {
        showNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeNumber > 0) {
            float radius = badgeTextPaint.getTextSize();
            float cx = getWidth() - radius;
            canvas.drawCircle(cx, radius, radius, badgePaint);
            String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
            canvas.drawText(text, cx, radius - (badgeTextPaint.ascent() + badgeTextPaint.descent()) / 2, badgeTextPaint);
        }
    }
}
