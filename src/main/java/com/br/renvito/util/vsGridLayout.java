/*
 * Reorders a GridLayout's children on demand so that every visible or invisible child comes first
 * and every GONE child moves to the end, each group keeping its previous relative order.
 */
package com.br.renvito.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

public class vsGridLayout extends GridLayout {
    private View[] mChild = null;

    public vsGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public vsGridLayout(Context context, AttributeSet attrs) {
        this( context, attrs, 0 );
    }

    public vsGridLayout(Context context) {
        this( context, null );
    }

    public void arrangeElements() {
        // The children are copied first because removeAllViews empties the list the loops would
        // otherwise read; both loops then re-add from this snapshot.
        mChild = new View[this.getChildCount()];
        for (int i=0; i<getChildCount(); i++){
            mChild[i] = this.getChildAt(i);
        }

        this.removeAllViews();
        for (View v : mChild){
            if (v.getVisibility() != View.GONE){
                this.addView(v);
            }
        }
        for (View v : mChild){
            if (v.getVisibility() == View.GONE){
                this.addView(v);
            }
        }
    }

    @Override
    protected void onLayout (boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
