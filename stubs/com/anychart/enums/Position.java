// Stand-in for AnyChart's Position enum: where a tooltip is placed relative to its point.
package com.anychart.enums;

public enum Position {
    CENTER_BOTTOM
}
