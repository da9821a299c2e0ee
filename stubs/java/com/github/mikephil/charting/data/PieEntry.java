/*
 * Stand-in for MPAndroidChart's PieEntry: one slice's value and label (the stand-in chart draws no
 * icons).
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class PieEntry {
    private final float value;
    private final String label;

    /**
     * The icon is dropped here; MPAndroidChart keeps it for getIcon.
     */
    public PieEntry(float value, String label, Drawable icon) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
