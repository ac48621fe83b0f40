// Stand-in for MPAndroidChart's BarChart: draws the bars (stacked parts in their colours) plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected List<LegendEntry> entradasDaLegenda(BarData dados) {
        List<LegendEntry> lista = new ArrayList<>();
        if (dados == null) return lista;
        for (IBarDataSet s : dados.getDataSets()) {
            String[] pilha = s.getStackLabels();
            for (int j = 0; j < pilha.length; j++) lista.add(new LegendEntry(pilha[j], null, 8f, 3f, null, s.getColor(j)));
            if (pilha.length == 0 && s.getLabel() != null && !s.getLabel().isEmpty()) {
                lista.add(new LegendEntry(s.getLabel(), null, 8f, 3f, null, s.getColor(0)));
            }
        }
        return lista;
    }

    @Override
    protected void desenharDados(Canvas canvas, RectF area, float texto) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = 0;
        for (IBarDataSet s : dados.getDataSets()) {
            for (BarEntry e : s.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                float pos = 0, neg = 0;
                for (float v : e.getYVals()) if (v >= 0) pos += v; else neg += v;
                yMax = Math.max(yMax, pos);
                yMin = Math.min(yMin, neg);
            }
        }
        if (xMin > xMax) return;
        yMax += (yMax - yMin) * 0.1f;
        RectF r = comEixoX(canvas, area, xMin, xMax, texto);
        int conjuntos = dados.getDataSets().size();
        // In this stub, several data sets at one x position sit side by side, each taking an equal
        // share of the bar width; MPAndroidChart's BarChart draws every set at its entry's x with
        // the full width, so the sets overlap unless the bars are grouped.
        float largura = r.width() / (xMax - xMin + 1) * dados.getBarWidth() / conjuntos;
        DecimalFormat formato = new DecimalFormat("#,##0.##");
        for (int k = 0; k < conjuntos; k++) {
            IBarDataSet s = dados.getDataSets().get(k);
            for (int i = 0; i < s.getEntries().size(); i++) {
                BarEntry e = s.getEntries().get(i);
                float centro = posicaoX(r, e.getX(), xMin, xMax) + (k - (conjuntos - 1) / 2f) * largura;
                float[] partes = e.getYVals();
                float pos = 0, neg = 0;
                for (int j = 0; j < partes.length; j++) {
                    float de = partes[j] >= 0 ? pos : neg, ate = de + partes[j];
                    if (partes[j] >= 0) pos = ate; else neg = ate;
                    pincel.setStyle(Paint.Style.FILL);
                    pincel.setColor(partes.length > 1 ? s.getColor(j) : s.getColor(i));
                    canvas.drawRect(centro - largura / 2, posicaoY(r, Math.max(de, ate), yMin, yMax),
                            centro + largura / 2, posicaoY(r, Math.min(de, ate), yMin, yMax), pincel);
                }
                if (dados.isDrawValuesEnabled()) {
                    // Values are drawn in a fixed dark grey in this stub, whereas MPAndroidChart
                    // uses each data set's value text colour.
                    pincel.setColor(0xFF444444);
                    pincel.setTextSize(s.getValueTextSize());
                    pincel.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formato.format(e.getY()), centro, posicaoY(r, pos, yMin, yMax) - 2, pincel);
                    pincel.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
    }
}
