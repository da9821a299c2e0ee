/*
 * Stand-in for MPAndroidChart's Legend: where the slice legend would go and whether it is shown.
 * The stand-in chart draws no legend, so the settings are taken and not kept.
 */
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Only TOP exists here; MPAndroidChart also has CENTER and BOTTOM.
     */
    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setEnabled(boolean enabled) {
    }
}
