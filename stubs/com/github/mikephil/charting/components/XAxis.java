// Stand-in for MPAndroidChart's XAxis: where and how a chart labels its x positions.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition posicao = XAxisPosition.TOP;
    private boolean linhasGrade = true;
    private int quantidadeRotulos = 6;
    private float rotacao;
    private ValueFormatter formatador;

    public XAxisPosition getPosition() { return posicao; }
    public void setPosition(XAxisPosition posicao) { this.posicao = posicao; }
    public boolean isDrawGridLinesEnabled() { return linhasGrade; }
    public void setDrawGridLines(boolean desenhar) { this.linhasGrade = desenhar; }
    public int getLabelCount() { return quantidadeRotulos; }
    public void setLabelCount(int quantidade) { this.quantidadeRotulos = Math.max(1, quantidade); }
    public float getLabelRotationAngle() { return rotacao; }
    public void setLabelRotationAngle(float graus) { this.rotacao = graus; }
    public void setValueFormatter(ValueFormatter formatador) { this.formatador = formatador; }

    /** The label of x position valor, from the formatter given (or the plain number). */
    public String rotulo(float valor) {
        if (formatador != null) return formatador.getFormattedValue(valor);
        return valor == (int) valor ? String.valueOf((int) valor) : String.valueOf(valor);
    }
}
