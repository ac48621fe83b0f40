// Stand-in for MPAndroidChart's ILineDataSet: what a line chart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();
    String getLabel();
    int getColor(int i);
    float getLineWidth();
    float getCircleRadius();
    boolean isDrawFilledEnabled();
    boolean isCubic();
    boolean isDrawValuesEnabled();
    float getValueTextSize();
}
