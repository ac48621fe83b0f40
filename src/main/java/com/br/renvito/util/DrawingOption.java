/*
 * Holds the two drawing kinds, polygon and polyline, as a nested enum.
 */
package com.br.renvito.util;

public class DrawingOption {
    public enum DrawingType {
        POLYGON,
        POLYLINE
    }
}
