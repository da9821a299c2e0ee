/*
 * Stand-in for MPAndroidChart's IDataSet: whether a data set's values are written on the chart.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IDataSet<T> {
    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
