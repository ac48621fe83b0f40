// Stand-in for AnyChart's TooltipPositionMode enum: what a chart's tooltip is positioned against.
package com.anychart.enums;

public enum TooltipPositionMode {
    POINT
}
