// Stand-in for AnyChart's series Tooltip (the plain chart view shows no tooltips, so the settings only chain).
package com.anychart.core.ui;

import com.anychart.enums.Anchor;
import com.anychart.enums.Position;

public class Tooltip {

    public Tooltip titleFormat(String formato) { return this; }
    public Tooltip position(Position posicao) { return this; }
    public Tooltip anchor(Anchor ancora) { return this; }
    public Tooltip offsetX(double deslocamento) { return this; }
    public Tooltip offsetY(double deslocamento) { return this; }
    public Tooltip format(String formato) { return this; }
}
