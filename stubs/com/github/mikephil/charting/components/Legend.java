// Stand-in for MPAndroidChart's Legend: the labels under a chart, from its data or set by hand.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Legend {

    public enum LegendForm { SQUARE, CIRCLE }

    private boolean habilitada = true;
    private LegendForm forma = LegendForm.SQUARE;
    private int corTexto = Color.BLACK;
    private float tamanhoTexto;
    private boolean quebrarLinhas;
    private float espacoY;
    private List<LegendEntry> calculadas = new ArrayList<>();
    private LegendEntry[] personalizadas;

    /** The entries shown: the custom ones when set, else those computed from the chart's data. */
    public List<LegendEntry> getEntries() {
        return personalizadas != null ? new ArrayList<>(Arrays.asList(personalizadas)) : new ArrayList<>(calculadas);
    }

    public void setCustom(LegendEntry[] entradas) { this.personalizadas = entradas == null ? null : entradas.clone(); }

    /** Used by the charts of this stand-in when they get new data. */
    public void definirCalculadas(List<LegendEntry> entradas) { this.calculadas = new ArrayList<>(entradas); }
    public void setEnabled(boolean habilitada) { this.habilitada = habilitada; }
    public void setForm(LegendForm forma) { this.forma = forma; }
    public void setTextColor(int cor) { this.corTexto = cor; }
    public void setTextSize(float tamanho) { this.tamanhoTexto = tamanho; }
    public void setWordWrapEnabled(boolean quebrar) { this.quebrarLinhas = quebrar; }
    public void setYEntrySpace(float espaco) { this.espacoY = espaco; }

    /**
     * Used by the charts of this stand-in: draws the entries in rows from the bottom edge up and
     * returns the height taken (0 when disabled or empty).
     */
    public float desenhar(Canvas canvas, Paint pincel, float largura, float fundo, float tamanhoPadrao) {
        List<LegendEntry> entradas = getEntries();
        if (!habilitada || entradas.isEmpty()) return 0;
        float tam = tamanhoTexto > 0 ? tamanhoTexto : tamanhoPadrao;
        pincel.setTextSize(tam);
        float margem = tam / 2, linha = tam * 1.4f + espacoY;
        // Lay the entries out in rows first, so the rows can sit on the bottom edge.
        List<List<LegendEntry>> linhas = new ArrayList<>();
        List<LegendEntry> atual = new ArrayList<>();
        float x = margem;
        for (LegendEntry e : entradas) {
            float w = tam * 1.5f + (e.rotulo == null ? 0 : pincel.measureText(e.rotulo)) + tam;
            if (quebrarLinhas && !atual.isEmpty() && x + w > largura - margem) {
                linhas.add(atual);
                atual = new ArrayList<>();
                x = margem;
            }
            atual.add(e);
            x += w;
        }
        linhas.add(atual);
        float y = fundo - linha * linhas.size();
        for (List<LegendEntry> l : linhas) {
            x = margem;
            y += linha;
            for (LegendEntry e : l) {
                pincel.setStyle(Paint.Style.FILL);
                pincel.setColor(e.cor);
                float lado = tam * 0.8f, topo = y - tam * 0.3f - lado;
                if ((e.forma != null ? e.forma : forma) == LegendForm.CIRCLE) {
                    canvas.drawCircle(x + lado / 2, topo + lado / 2, lado / 2, pincel);
                } else {
                    canvas.drawRect(x, topo, x + lado, topo + lado, pincel);
                }
                x += tam * 1.5f;
                if (e.rotulo != null) {
                    pincel.setColor(corTexto);
                    canvas.drawText(e.rotulo, x, y - tam * 0.3f, pincel);
                    x += pincel.measureText(e.rotulo);
                }
                x += tam;
            }
        }
        return linha * linhas.size() + margem;
    }
}
