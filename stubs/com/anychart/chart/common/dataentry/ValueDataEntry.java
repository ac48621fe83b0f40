// Stand-in for AnyChart's ValueDataEntry: a data point with an x name and a numeric value.
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) { setValue("x", x); setValue("value", value); }
}
