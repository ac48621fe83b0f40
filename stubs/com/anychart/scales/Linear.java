// Stand-in for AnyChart's linear scale: the value range of a chart's y axis.
package com.anychart.scales;

public class Linear {

    private Double minimo;

    public void minimum(double minimo) { this.minimo = minimo; }

    /** The set minimum, or null when the scale starts at the data's own minimum. */
    public Double getMinimo() { return minimo; }
}
