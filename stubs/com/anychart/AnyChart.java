// Stand-in for AnyChart's chart factory.
package com.anychart;

import com.anychart.charts.Cartesian;

public class AnyChart {

    public static Cartesian column() { return new Cartesian(); }
}
