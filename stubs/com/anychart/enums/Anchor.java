// Stand-in for AnyChart's Anchor enum: the point of a tooltip that sits on its position.
package com.anychart.enums;

public enum Anchor {
    CENTER_BOTTOM
}
