// Stand-in for MPAndroidChart's IBarDataSet: what a bar chart reads from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    List<BarEntry> getEntries();
    String getLabel();
    int getColor(int i);
    String[] getStackLabels();
    float getValueTextSize();
}
