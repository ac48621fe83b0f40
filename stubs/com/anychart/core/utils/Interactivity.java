// Stand-in for AnyChart's Interactivity. The plain chart view reacts to no hover.
package com.anychart.core.utils;

import com.anychart.enums.HoverMode;

public class Interactivity {

    public void hoverMode(HoverMode modo) { }
}
