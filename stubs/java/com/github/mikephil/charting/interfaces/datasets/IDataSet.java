package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in for MPAndroidChart's IDataSet: whether a data set's values are written on the chart. */
public interface IDataSet<T> {
    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
