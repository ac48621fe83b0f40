// Stand-in for AnyChart's Cartesian chart: its series, axes, scale and settings.
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.axes.Linear;
import com.anychart.core.cartesian.series.Column;
import com.anychart.core.ui.ChartTooltip;
import com.anychart.core.utils.Interactivity;

import java.util.ArrayList;
import java.util.List;

public class Cartesian {

    private final List<Column> colunas = new ArrayList<>();
    private final List<Linear> eixosX = new ArrayList<>();
    private final List<Linear> eixosY = new ArrayList<>();
    private final com.anychart.scales.Linear escalaY = new com.anychart.scales.Linear();
    private final ChartTooltip dica = new ChartTooltip();
    private final Interactivity interatividade = new Interactivity();
    private Runnable aoMudar;

    public Column column(List<DataEntry> dados) {
        Column c = new Column(dados);
        c.setAoMudar(() -> {
            if (aoMudar != null) aoMudar.run();
        });
        colunas.add(c);
        return c;
    }

    public List<Column> getColunas() { return colunas; }

    /** Used by the chart view of this stand-in to redraw when a series' data changes. */
    public void setAoMudar(Runnable aoMudar) { this.aoMudar = aoMudar; }
    /** The plain view draws at once, with no animation. */
    public void animation(boolean animar) { }
    public com.anychart.scales.Linear yScale() { return escalaY; }
    public Linear xAxis(int indice) { return eixo(eixosX, indice); }
    public Linear yAxis(int indice) { return eixo(eixosY, indice); }
    public ChartTooltip tooltip() { return dica; }
    public Interactivity interactivity() { return interatividade; }

    private static Linear eixo(List<Linear> eixos, int indice) {
        while (eixos.size() <= indice) eixos.add(new Linear());
        return eixos.get(indice);
    }
}
