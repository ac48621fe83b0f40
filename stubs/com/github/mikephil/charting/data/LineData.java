// Stand-in for MPAndroidChart's LineData: the lines of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> conjuntos;

    public LineData(List<ILineDataSet> conjuntos) {
        this.conjuntos = conjuntos == null ? new ArrayList<>() : new ArrayList<>(conjuntos);
    }

    public List<ILineDataSet> getDataSets() { return conjuntos; }
}
