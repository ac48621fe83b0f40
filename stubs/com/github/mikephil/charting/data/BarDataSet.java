// Stand-in for MPAndroidChart's BarDataSet: the bars of one series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private String[] rotulosPilha = new String[0];

    public BarDataSet(List<BarEntry> entradas, String rotulo) { super(entradas, rotulo); }
    @Override public String[] getStackLabels() { return rotulosPilha.clone(); }

    public void setStackLabels(String[] rotulos) {
        this.rotulosPilha = rotulos == null ? new String[0] : rotulos.clone();
    }

    /** The bars are drawn from zero against one value scale, whichever side it is on. */
    public void setAxisDependency(YAxis.AxisDependency eixo) { }
    /** Entries carry no icons here, so there are none to draw. */
    public void setDrawIcons(boolean desenhar) { }
}
