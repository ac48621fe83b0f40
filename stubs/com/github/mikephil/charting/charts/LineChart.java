// Stand-in for MPAndroidChart's LineChart: draws each data set as a plain line with its points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {

    private final YAxis eixoEsquerdo = new YAxis();
    private final YAxis eixoDireito = new YAxis();
    private int corFundoGrade = Color.rgb(240, 240, 240);

    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public YAxis getAxisLeft() { return eixoEsquerdo; }
    public YAxis getAxisRight() { return eixoDireito; }
    public void setGridBackgroundColor(int cor) { this.corFundoGrade = cor; invalidate(); }

    @Override
    protected List<LegendEntry> entradasDaLegenda(LineData dados) {
        List<LegendEntry> lista = new ArrayList<>();
        if (dados == null) return lista;
        for (ILineDataSet s : dados.getDataSets()) lista.add(new LegendEntry(s.getLabel(), null, 8f, 3f, null, s.getColor(0)));
        return lista;
    }

    @Override
    protected void desenharDados(Canvas canvas, RectF area, float texto) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = 0;
        for (ILineDataSet s : dados.getDataSets()) {
            for (Entry e : s.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        yMax += (yMax - yMin) * 0.1f;
        RectF r = comEixoX(canvas, area, xMin, xMax, texto);
        // The grid background is always filled here. MPAndroidChart draws it only after
        // setDrawGridBackground(true), which is off by default.
        pincel.setStyle(Paint.Style.FILL);
        pincel.setColor(corFundoGrade);
        canvas.drawRect(r, pincel);
        DecimalFormat formato = new DecimalFormat("#,##0.##");
        pincel.setColor(Color.DKGRAY);
        pincel.setTextSize(texto);
        // Only the top and bottom values of the scale are written on each side. MPAndroidChart
        // draws a scale of several labels per enabled axis.
        if (eixoEsquerdo.isEnabled()) {
            canvas.drawText(formato.format(yMax), r.left + 2, r.top + texto, pincel);
            canvas.drawText(formato.format(yMin), r.left + 2, r.bottom - 2, pincel);
        }
        if (eixoDireito.isEnabled()) {
            pincel.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formato.format(yMax), r.right - 2, r.top + texto, pincel);
            canvas.drawText(formato.format(yMin), r.right - 2, r.bottom - 2, pincel);
            pincel.setTextAlign(Paint.Align.LEFT);
        }
        for (ILineDataSet s : dados.getDataSets()) {
            List<Entry> pontos = s.getEntries();
            if (pontos.isEmpty()) continue;
            Path linha = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < pontos.size(); i++) {
                float x = posicaoX(r, pontos.get(i).getX(), xMin, xMax), y = posicaoY(r, pontos.get(i).getY(), yMin, yMax);
                if (i == 0) linha.moveTo(x, y);
                else if (s.isCubic()) linha.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                else linha.lineTo(x, y);
                px = x;
                py = y;
            }
            int cor = s.getColor(0);
            if (s.isDrawFilledEnabled()) {
                Path area2 = new Path(linha);
                area2.lineTo(px, r.bottom);
                area2.lineTo(posicaoX(r, pontos.get(0).getX(), xMin, xMax), r.bottom);
                area2.close();
                pincel.setStyle(Paint.Style.FILL);
                // The fill uses the line colour at alpha 0x40. MPAndroidChart uses a separate fill
                // colour and fill alpha, each with its own default.
                pincel.setColor((cor & 0x00FFFFFF) | 0x40000000);
                canvas.drawPath(area2, pincel);
            }
            pincel.setStyle(Paint.Style.STROKE);
            pincel.setStrokeWidth(s.getLineWidth());
            pincel.setColor(cor);
            canvas.drawPath(linha, pincel);
            pincel.setStyle(Paint.Style.FILL);
            pincel.setStrokeWidth(0);
            pincel.setTextSize(s.getValueTextSize());
            pincel.setTextAlign(Paint.Align.CENTER);
            for (Entry e : pontos) {
                float x = posicaoX(r, e.getX(), xMin, xMax), y = posicaoY(r, e.getY(), yMin, yMax);
                pincel.setColor(cor);
                canvas.drawCircle(x, y, s.getCircleRadius(), pincel);
                if (s.isDrawValuesEnabled()) {
                    pincel.setColor(Color.DKGRAY);
                    canvas.drawText(formato.format(e.getY()), x, y - s.getCircleRadius() - 2, pincel);
                }
            }
            pincel.setTextAlign(Paint.Align.LEFT);
        }
    }
}
