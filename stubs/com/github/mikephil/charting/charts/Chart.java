// Stand-in for MPAndroidChart's chart view base: keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;

import java.util.List;

public abstract class Chart<D> extends View {

    protected D dados;
    protected final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The no-data text starts empty here, so a chart without data shows nothing until
     * setNoDataText is called, whereas MPAndroidChart shows a default message.
     */
    private String textoSemDados = "";
    /**
     * This stub's Description starts with empty text, so no description is drawn unless setText is
     * called, whereas MPAndroidChart draws a default label.
     */
    private Description descricao = new Description();
    private final Legend legenda = new Legend();
    private final XAxis eixoX = new XAxis();
    private RectF margens;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(D dados) {
        this.dados = dados;
        legenda.definirCalculadas(entradasDaLegenda(dados));
        invalidate();
    }

    public void clear() { setData(null); }
    public void setNoDataText(String texto) { this.textoSemDados = texto == null ? "" : texto; invalidate(); }
    public Description getDescription() { return descricao; }
    public void setDescription(Description descricao) { this.descricao = descricao; invalidate(); }
    public Legend getLegend() { return legenda; }
    public XAxis getXAxis() { return eixoX; }

    /** No animation here: the data is shown at once. */
    public void animateX(int duracaoMs) { invalidate(); }

    /** Fixed space (px) between the view's edges and the plotting area. */
    public void setViewPortOffsets(float esquerda, float topo, float direita, float base) {
        margens = new RectF(esquerda, topo, direita, base);
        invalidate();
    }

    /** Legend entries built from the data (none for no data). */
    protected abstract List<LegendEntry> entradasDaLegenda(D dados);
    protected abstract void desenharDados(Canvas canvas, RectF area, float texto);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density, texto = 11 * d;
        float w = getWidth(), h = getHeight();
        if (dados == null) {
            pincel.setColor(Color.DKGRAY);
            pincel.setTextSize(texto);
            pincel.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(textoSemDados, w / 2, h / 2, pincel);
            pincel.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float alturaLegenda = legenda.desenhar(canvas, pincel, w, h, texto);
        descricao.desenhar(canvas, pincel, w - 4 * d, h - alturaLegenda - 4 * d, texto);
        RectF area = margens != null
                ? new RectF(margens.left, margens.top, w - margens.right, h - margens.bottom)
                : new RectF(8 * d, 8 * d, w - 8 * d, h - alturaLegenda - 8 * d);
        desenharDados(canvas, area, texto);
    }

    /**
     * For charts with x positions: leaves room for the x labels (unless the offsets are fixed),
     * draws them and returns the plotting area. Each x from xMin to xMax gets an equal band.
     */
    protected RectF comEixoX(Canvas canvas, RectF area, float xMin, float xMax, float texto) {
        int n = (int) (xMax - xMin) + 1;
        int passo = Math.max(1, (int) Math.ceil(n / (double) eixoX.getLabelCount()));
        float angulo = eixoX.getLabelRotationAngle();
        pincel.setTextSize(texto);
        float maior = 0;
        for (int i = 0; i < n; i += passo) maior = Math.max(maior, pincel.measureText(eixoX.rotulo(xMin + i)));
        double rad = Math.toRadians(angulo);
        float altura = (float) (Math.abs(Math.sin(rad)) * maior + Math.abs(Math.cos(rad)) * texto) + texto / 2;
        boolean embaixo = eixoX.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF r = margens != null ? area : new RectF(area.left, area.top + (embaixo ? 0 : altura),
                area.right, area.bottom - (embaixo ? altura : 0));
        pincel.setTextAlign(angulo == 0 ? Paint.Align.CENTER : angulo < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < n; i += passo) {
            float x = posicaoX(r, xMin + i, xMin, xMax), y = embaixo ? r.bottom + texto : r.top - texto / 2;
            if (eixoX.isDrawGridLinesEnabled()) {
                pincel.setColor(Color.LTGRAY);
                canvas.drawLine(x, r.top, x, r.bottom, pincel);
            }
            pincel.setColor(Color.DKGRAY);
            canvas.save();
            canvas.rotate(angulo, x, y);
            canvas.drawText(eixoX.rotulo(xMin + i), x, y, pincel);
            canvas.restore();
        }
        pincel.setTextAlign(Paint.Align.LEFT);
        return r;
    }

    protected static float posicaoX(RectF r, float x, float xMin, float xMax) {
        return r.left + (x - xMin + 0.5f) / (xMax - xMin + 1) * r.width();
    }

    protected static float posicaoY(RectF r, float y, float yMin, float yMax) {
        return yMax == yMin ? r.bottom : r.bottom - (y - yMin) / (yMax - yMin) * r.height();
    }
}
