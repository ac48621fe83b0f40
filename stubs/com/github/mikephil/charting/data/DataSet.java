// Stand-in for MPAndroidChart's DataSet base: keeps the entries, label and colours it is given.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> entradas;
    private final String rotulo;
    private final List<Integer> cores = new ArrayList<>();
    /**
     * The default here is 10, and sizes are used as raw pixels. MPAndroidChart defaults to 17 and
     * converts the size from dp.
     */
    private float tamanhoTextoValor = 10f;
    private boolean desenharValores = true;

    protected DataSet(List<T> entradas, String rotulo) {
        this.entradas = entradas == null ? new ArrayList<>() : new ArrayList<>(entradas);
        this.rotulo = rotulo;
        cores.add(Color.rgb(140, 180, 230));
    }

    public List<T> getEntries() { return entradas; }
    public String getLabel() { return rotulo; }
    public List<Integer> getColors() { return cores; }

    /** Colour of entry (or stack part) i; the colours repeat when there are fewer of them. */
    public int getColor(int i) { return cores.get(Math.abs(i) % cores.size()); }
    public void setColor(int cor) { cores.clear(); cores.add(cor); }

    public void setColors(List<Integer> novas) {
        if (novas == null || novas.isEmpty()) return;
        cores.clear();
        cores.addAll(novas);
    }

    public void setColors(int... novas) {
        if (novas == null || novas.length == 0) return;
        cores.clear();
        for (int c : novas) cores.add(c);
    }

    public float getValueTextSize() { return tamanhoTextoValor; }
    public void setValueTextSize(float tamanho) { this.tamanhoTextoValor = tamanho; }
    public boolean isDrawValuesEnabled() { return desenharValores; }
    public void setDrawValues(boolean desenhar) { this.desenharValores = desenhar; }
}
