// Stand-in for AnyChart's chart axis: holds the axis labels' settings.
package com.anychart.core.axes;

import com.anychart.core.ui.LabelsFactory;

public class Linear {

    private final LabelsFactory rotulos = new LabelsFactory();

    public LabelsFactory labels() { return rotulos; }
}
