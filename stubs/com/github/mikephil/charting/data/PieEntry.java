// Stand-in for MPAndroidChart's PieEntry: one slice with its value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String rotulo;

    public PieEntry(float valor, String rotulo) {
        super(0, valor);
        this.rotulo = rotulo;
    }

    /** A slice without a label; the data it carries is not shown by the plain pie. */
    public PieEntry(float valor, Object dado) {
        super(0, valor);
        this.rotulo = null;
    }

    public float getValue() { return getY(); }
    public String getLabel() { return rotulo; }
}
