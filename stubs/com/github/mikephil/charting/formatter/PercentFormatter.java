// Stand-in for MPAndroidChart's PercentFormatter: shows a pie value as a percentage.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    private final PieChart grafico;

    public PercentFormatter(PieChart grafico) { this.grafico = grafico; }

    /** The pie hands over the slice's share of the total when it uses percent values. */
    @Override
    public String getFormattedValue(float value) {
        String texto = new DecimalFormat("#,##0.0").format(value);
        return grafico != null && grafico.isUsePercentValuesEnabled() ? texto + " %" : texto;
    }
}
