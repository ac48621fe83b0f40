// Stand-in for AnyChart's column series: keeps its data points and how they are filled and labelled.
package com.anychart.core.cartesian.series;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.ui.LabelsFactory;
import com.anychart.core.ui.Tooltip;

import java.util.ArrayList;
import java.util.List;

public class Column {

    private List<DataEntry> dados = new ArrayList<>();
    private String preenchimento;
    private final LabelsFactory rotulos = new LabelsFactory();
    private final Tooltip dica = new Tooltip();
    private Runnable aoMudar;

    public Column(List<DataEntry> dados) { data(dados); }

    /** Keeps a copy of the points, so the chart shows the data as it was when given. */
    public void data(List<DataEntry> dados) {
        this.dados = dados == null ? new ArrayList<>() : new ArrayList<>(dados);
        if (aoMudar != null) aoMudar.run();
    }

    /** Used by the chart view of this stand-in to redraw when the data changes. */
    public void setAoMudar(Runnable aoMudar) { this.aoMudar = aoMudar; }
    public List<DataEntry> getDados() { return dados; }

    /** A colour or a fill function; the plain view uses it only when it is a colour. */
    public void fill(String preenchimento) { this.preenchimento = preenchimento; }
    public String getPreenchimento() { return preenchimento; }
    public LabelsFactory labels() { return rotulos; }
    public Tooltip tooltip() { return dica; }
}
