// Stand-in for MPAndroidChart's PieChart: draws one slice per entry, sized by its share of the total.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private float raioFuroPercentual = 50f;
    private boolean valoresPercentuais;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percentual) { this.raioFuroPercentual = percentual; invalidate(); }
    public void setUsePercentValues(boolean usar) { this.valoresPercentuais = usar; invalidate(); }
    public boolean isUsePercentValuesEnabled() { return valoresPercentuais; }

    /** No slice is ever highlighted here, so there is nothing to undo or mark. */
    public void highlightValues(Object[] destaques) { invalidate(); }

    @Override
    protected List<LegendEntry> entradasDaLegenda(PieData dados) {
        List<LegendEntry> lista = new ArrayList<>();
        if (dados == null || dados.getDataSet() == null) return lista;
        List<PieEntry> fatias = dados.getDataSet().getEntries();
        for (int i = 0; i < fatias.size(); i++) {
            lista.add(new LegendEntry(fatias.get(i).getLabel(), null, 8f, 3f, null, dados.getDataSet().getColor(i)));
        }
        return lista;
    }

    @Override
    protected void desenharDados(Canvas canvas, RectF area, float texto) {
        PieDataSet s = dados.getDataSet();
        if (s == null) return;
        float total = 0;
        for (PieEntry e : s.getEntries()) total += Math.abs(e.getValue());
        if (total <= 0) return;
        float raio = Math.min(area.width(), area.height()) / 2, cx = area.centerX(), cy = area.centerY();
        RectF circulo = new RectF(cx - raio, cy - raio, cx + raio, cy + raio);
        float inicio = 270f;
        for (int i = 0; i < s.getEntries().size(); i++) {
            PieEntry e = s.getEntries().get(i);
            float varredura = Math.abs(e.getValue()) / total * 360f;
            pincel.setStyle(Paint.Style.FILL);
            pincel.setColor(s.getColor(i));
            canvas.drawArc(circulo, inicio + s.getSliceSpace() / 2, Math.max(0, varredura - s.getSliceSpace()), true, pincel);
            // Only the value is written on each slice. MPAndroidChart also draws each entry's
            // label on its slice by default.
            if (s.isDrawValuesEnabled()) {
                float valor = valoresPercentuais ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                String rotulo = dados.getValueFormatter() != null ? dados.getValueFormatter().getFormattedValue(valor)
                        : new DecimalFormat("#,##0.##").format(valor);
                double meio = Math.toRadians(inicio + varredura / 2);
                float r = raio * (0.5f + raioFuroPercentual / 200f);
                pincel.setColor(dados.getValueTextColor());
                pincel.setTextSize(dados.getValueTextSize() > 0 ? dados.getValueTextSize() : s.getValueTextSize());
                pincel.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(rotulo, cx + (float) Math.cos(meio) * r, cy + (float) Math.sin(meio) * r, pincel);
                pincel.setTextAlign(Paint.Align.LEFT);
            }
            inicio += varredura;
        }
        // Only the opaque hole is drawn. MPAndroidChart also draws a translucent ring around the
        // hole by default.
        if (raioFuroPercentual > 0) {
            pincel.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, raio * raioFuroPercentual / 100f, pincel);
        }
    }
}
