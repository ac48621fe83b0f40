package com.br.renvito.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Cells of a TableFixHeaders. Row -1 is the fixed header row and column -1 the fixed first
 * column; (-1, -1) is the corner. Views are reused between cells of the same view type.
 */
public abstract class BaseTableAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    /** Gives the cell's view, filling convertView (a view of the same type that left the screen) when there is one. */
    public abstract View getView(int row, int column, View convertView, ViewGroup parent);

    /** Width in pixels of a column, -1 being the fixed first column. */
    public abstract int getWidth(int column);

    /** Height in pixels of a row, -1 being the fixed header row. */
    public abstract int getHeight(int row);

    /** A type from 0 to getViewTypeCount() - 1. */
    public abstract int getItemViewType(int row, int column);

    public abstract int getViewTypeCount();
}
