// Stand-in for AnyChart's chart-level tooltip. The plain chart view shows no tooltips.
package com.anychart.core.ui;

import com.anychart.enums.TooltipPositionMode;

public class ChartTooltip {

    public void positionMode(TooltipPositionMode modo) { }
}
