// Stand-in for MPAndroidChart's BarEntry: one bar, single or stacked.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] pilha;

    public BarEntry(float x, float y) {
        super(x, y);
        this.pilha = new float[]{y};
    }

    /** A stacked bar: its height is the sum of the parts. */
    public BarEntry(float x, float[] valores) {
        super(x, soma(valores));
        this.pilha = valores == null ? new float[0] : valores.clone();
    }

    public float[] getYVals() { return pilha.clone(); }

    private static float soma(float[] valores) {
        float s = 0;
        if (valores != null) for (float v : valores) s += v;
        return s;
    }
}
