package com.br.renvito.util;

import android.content.Context;

/**
 * Line between the rows of a list, in the theme's list divider, drawn by AndroidX's decoration.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
