/*
 * Stand-in for MPAndroidChart's PieDataSet: the slices, their colours (the list given is kept,
 * not copied, so later changes to it show; slices take them in turn) and the gap between slices.
 * The stand-in chart draws no icons and never highlights, so those settings are not kept.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IDataSet<PieEntry> {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private boolean drawValues = true;

    /**
     * The label is dropped here, unlike MPAndroidChart, whose data set returns it from getLabel.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0xFF8CEAFF : colors.get(index % colors.size());
    }

    public void setSliceSpace(float sliceSpace) {
        // Kept as given here; MPAndroidChart clamps it to 0–20 dp and converts it to pixels.
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
    }

    public void setDrawIcons(boolean drawIcons) {
    }

    public void setIconsOffset(MPPointF iconsOffset) {
    }

    @Override
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
