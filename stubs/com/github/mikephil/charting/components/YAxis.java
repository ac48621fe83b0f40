// Stand-in for MPAndroidChart's YAxis: whether a chart shows its value scale on that side.
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency { LEFT, RIGHT }

    private boolean habilitado = true;

    public boolean isEnabled() { return habilitado; }
    public void setEnabled(boolean habilitado) { this.habilitado = habilitado; }
}
