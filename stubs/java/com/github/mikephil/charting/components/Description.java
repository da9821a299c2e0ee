/*
 * Stand-in for MPAndroidChart's Description: the stand-in chart draws no description text.
 */
package com.github.mikephil.charting.components;

public class Description {
    /**
     * The flag is dropped here, unlike MPAndroidChart, which keeps it for isEnabled.
     */
    public void setEnabled(boolean enabled) {
    }
}
