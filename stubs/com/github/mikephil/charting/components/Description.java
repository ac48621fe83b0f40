// Stand-in for MPAndroidChart's Description: the text drawn in a chart's lower right corner.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Description {

    private boolean habilitada = true;
    private String texto = "";

    public void setEnabled(boolean habilitada) { this.habilitada = habilitada; }
    public void setText(String texto) { this.texto = texto == null ? "" : texto; }

    /** Used by the charts of this stand-in: draws the text right-aligned on the given baseline. */
    public void desenhar(Canvas canvas, Paint pincel, float direita, float base, float tamanho) {
        if (!habilitada || texto.isEmpty()) return;
        pincel.setStyle(Paint.Style.FILL);
        pincel.setColor(Color.DKGRAY);
        pincel.setTextSize(tamanho);
        pincel.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(texto, direita, base, pincel);
        pincel.setTextAlign(Paint.Align.LEFT);
    }
}
