// Stand-in for MPAndroidChart's LineDataSet: the points of one line and how it is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /**
     * Only two of the library's line modes exist here; it also has stepped and horizontal Bézier
     * modes.
     */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private float larguraLinha = 1f;
    private float raioCirculo = 4f;
    private boolean preenchida;
    private Mode modo = Mode.LINEAR;

    public LineDataSet(List<Entry> entradas, String rotulo) { super(entradas, rotulo); }
    @Override public float getLineWidth() { return larguraLinha; }
    public void setLineWidth(float largura) { this.larguraLinha = largura; }
    @Override public float getCircleRadius() { return raioCirculo; }
    public void setCircleRadius(float raio) { this.raioCirculo = raio; }
    @Override public boolean isDrawFilledEnabled() { return preenchida; }
    public void setDrawFilled(boolean preencher) { this.preenchida = preencher; }
    @Override public boolean isCubic() { return modo == Mode.CUBIC_BEZIER; }
    public void setMode(Mode modo) { this.modo = modo == null ? Mode.LINEAR : modo; }
}
