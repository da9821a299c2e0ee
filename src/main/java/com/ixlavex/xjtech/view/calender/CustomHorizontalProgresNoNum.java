/*
 * Passes the horizontal progress-bar style attribute as the default style, so it draws as a bar
 * rather than a spinner. It can only be built with XML attributes.
 */
package com.ixlavex.xjtech.view.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar without a number on it (paid against total amounts).
 */
public class CustomHorizontalProgresNoNum extends ProgressBar {

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
