// Stand-in for MPAndroidChart's LegendEntry: one label of a legend with its coloured form.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LegendEntry {

    final String rotulo;
    final Legend.LegendForm forma;
    final int cor;

    /** The form is drawn filled at the legend's text size, so its size, line width and dash are not used. */
    public LegendEntry(String rotulo, Legend.LegendForm forma, float tamanhoForma, float larguraLinhaForma,
                       DashPathEffect tracejado, int cor) {
        this.rotulo = rotulo;
        this.forma = forma;
        this.cor = cor;
    }
}
