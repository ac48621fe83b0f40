// Stand-in for AnyChart's HoverMode enum: what a hover over a chart highlights.
package com.anychart.enums;

public enum HoverMode {
    BY_X
}
