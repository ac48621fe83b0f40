// Stand-in for AnyChart's AnyChartView: draws a Cartesian chart's columns plainly on a canvas.
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.charts.Cartesian;
import com.anychart.core.cartesian.series.Column;

import java.util.List;

public class AnyChartView extends View {

    private Cartesian grafico;
    private View barraProgresso;
    private final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnyChartView(Context context) { super(context); }
    public AnyChartView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** The progress view shows until a chart is set; drawing here is immediate. */
    public void setProgressBar(View barraProgresso) {
        this.barraProgresso = barraProgresso;
        if (barraProgresso != null) barraProgresso.setVisibility(grafico == null ? VISIBLE : GONE);
    }

    public void setChart(Cartesian grafico) {
        this.grafico = grafico;
        if (grafico != null) grafico.setAoMudar(this::postInvalidate);
        if (barraProgresso != null) barraProgresso.setVisibility(grafico == null ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (grafico == null || grafico.getColunas().isEmpty()) return;
        float d = getResources().getDisplayMetrics().density, texto = 11 * d;
        pincel.setTextSize(texto);
        // Only the first column series is drawn, and further series are ignored. AnyChart itself
        // draws every series of the chart.
        Column coluna = grafico.getColunas().get(0);
        List<DataEntry> dados = coluna.getDados();
        if (dados.isEmpty()) return;
        double min = grafico.yScale().getMinimo() != null ? grafico.yScale().getMinimo() : Double.MAX_VALUE, max = 0;
        for (DataEntry e : dados) {
            double v = valor(e);
            if (grafico.yScale().getMinimo() == null) min = Math.min(min, Math.min(0, v));
            max = Math.max(max, v);
        }
        max += (max - min) * 0.1;
        if (max <= min) max = min + 1;
        int rotacao = grafico.xAxis(0).labels().getRotacao();
        float esquerda = pincel.measureText(grafico.yAxis(0).labels().texto(max)) + 8 * d;
        float base = getHeight() - texto * 3 - (rotacao != 0 ? texto * 3 : 0), topo = texto;
        float faixa = (getWidth() - esquerda - 8 * d) / dados.size();
        pincel.setColor(Color.DKGRAY);
        canvas.drawText(grafico.yAxis(0).labels().texto(max), 4 * d, topo + texto, pincel);
        canvas.drawText(grafico.yAxis(0).labels().texto(min), 4 * d, base, pincel);
        canvas.drawLine(esquerda, base, getWidth() - 8 * d, base, pincel);
        int cor = Color.rgb(100, 140, 200);
        try {
            // A fill that is not a colour string falls back to a fixed blue in this stub. AnyChart
            // also accepts fill functions and applies them.
            if (coluna.getPreenchimento() != null) cor = Color.parseColor(coluna.getPreenchimento().trim());
        } catch (IllegalArgumentException semCor) {
            // A fill function is not a colour: the default colour is kept.
        }
        for (int i = 0; i < dados.size(); i++) {
            double v = valor(dados.get(i));
            float x = esquerda + faixa * i, y = (float) (base - (v - min) / (max - min) * (base - topo));
            pincel.setColor(cor);
            canvas.drawRect(x + faixa * 0.15f, Math.min(y, base), x + faixa * 0.85f, Math.max(y, base), pincel);
            pincel.setColor(Color.DKGRAY);
            pincel.setTextAlign(Paint.Align.CENTER);
            if (coluna.labels().isHabilitados()) canvas.drawText(coluna.labels().texto(v), x + faixa / 2, y - 2 * d, pincel);
            canvas.save();
            canvas.rotate(rotacao, x + faixa / 2, base + texto * 1.5f);
            if (rotacao != 0) pincel.setTextAlign(rotacao < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(String.valueOf(dados.get(i).getValue("x")), x + faixa / 2, base + texto * 1.5f, pincel);
            canvas.restore();
            pincel.setTextAlign(Paint.Align.LEFT);
        }
    }

    private static double valor(DataEntry e) {
        Object v = e.getValue("value");
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
