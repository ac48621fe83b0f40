// Stand-in for MPAndroidChart's PieData: the slices of a pie chart and how their values show.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {

    private final PieDataSet conjunto;
    private ValueFormatter formatador;
    private float tamanhoTexto = 0f;
    private int corTexto = Color.BLACK;

    public PieData(PieDataSet conjunto) { this.conjunto = conjunto; }
    public PieDataSet getDataSet() { return conjunto; }
    public ValueFormatter getValueFormatter() { return formatador; }
    public void setValueFormatter(ValueFormatter formatador) { this.formatador = formatador; }

    /** 0 means the set's own text size. */
    public float getValueTextSize() { return tamanhoTexto; }
    public void setValueTextSize(float tamanho) { this.tamanhoTexto = tamanho; }
    public int getValueTextColor() { return corTexto; }
    public void setValueTextColor(int cor) { this.corTexto = cor; }
}
