/*
 * Pools scrapped views in one stack per view type so they can be reused.
 */
package com.br.renvito.util;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

class Recycler {

    private final Stack<View>[] views;

    public Recycler(int viewTypeCount) {
        views = new Stack[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            views[i] = new Stack<>();
        }
    }

    public void addRecycledView(View scrap, int id) {
        views[id].push(scrap);
    }

    /**
     * The id must be in 0 to viewTypeCount-1; an empty stack returns null so the caller creates a
     * new view.
     */
    public View getRecycledView(int id) {
        try {
            return views[id].pop();
        } catch (EmptyStackException e) {
            return null;
        }
    }
}
