// Stand-in for MPAndroidChart's BarData: the bar series of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> conjuntos;
    private float larguraBarra = 0.85f;
    private boolean desenharValores = true;

    public BarData(List<IBarDataSet> conjuntos) {
        this.conjuntos = conjuntos == null ? new ArrayList<>() : new ArrayList<>(conjuntos);
    }

    public BarData(IBarDataSet... conjuntos) { this(Arrays.asList(conjuntos)); }
    public List<IBarDataSet> getDataSets() { return conjuntos; }

    /** Width of a bar in x units (1 is the distance between two x positions). */
    public float getBarWidth() { return larguraBarra; }
    public void setBarWidth(float largura) { this.larguraBarra = largura; }
    public boolean isDrawValuesEnabled() { return desenharValores; }
    public void setDrawValues(boolean desenhar) { this.desenharValores = desenhar; }
}
