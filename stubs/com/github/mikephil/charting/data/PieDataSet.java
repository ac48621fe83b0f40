// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float espacoFatia;

    public PieDataSet(List<PieEntry> entradas, String rotulo) { super(entradas, rotulo); }
    public float getSliceSpace() { return espacoFatia; }
    public void setSliceSpace(float espaco) { this.espacoFatia = espaco; }
    /** No slice is ever selected in the plain pie, so none is shifted. */
    public void setSelectionShift(float deslocamento) { }
}
