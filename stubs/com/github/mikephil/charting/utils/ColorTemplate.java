// Stand-in for MPAndroidChart's ColorTemplate: colour palettes for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * The colours in these palettes are not the library's values for the same names, so charts
     * drawn with them look different from the library's.
     */
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(33, 150, 243), Color.rgb(76, 175, 80), Color.rgb(255, 152, 0), Color.rgb(233, 30, 99), Color.rgb(121, 85, 72)};
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(170, 215, 160), Color.rgb(250, 240, 150), Color.rgb(250, 200, 150), Color.rgb(160, 210, 240), Color.rgb(250, 170, 170)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 60, 110), Color.rgb(250, 150, 30), Color.rgb(250, 220, 40), Color.rgb(60, 180, 120), Color.rgb(40, 140, 220)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 40), Color.rgb(240, 180, 0), Color.rgb(20, 150, 80), Color.rgb(30, 110, 190), Color.rgb(150, 60, 170)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 230), Color.rgb(150, 200, 200), Color.rgb(100, 160, 170), Color.rgb(60, 120, 140), Color.rgb(30, 80, 100)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(180, 160, 210), Color.rgb(160, 200, 230), Color.rgb(190, 230, 190), Color.rgb(250, 220, 170), Color.rgb(240, 180, 190)};

    /**
     * The library's holo blue is rgb(51, 181, 229); this returns another blue.
     */
    public static int getHoloBlue() { return Color.rgb(40, 170, 230); }
}
