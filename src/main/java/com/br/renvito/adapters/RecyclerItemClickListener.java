/*
 * Each touch reaches onInterceptTouchEvent, which finds the row under the finger and feeds the
 * event to a single GestureDetector. Only when the detector reports a finished tap is the row's
 * position looked up and passed to the listener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Taps on the rows of a RecyclerView, reported with the tapped row's adapter position. The touch
 * is not consumed, so the views inside the row still get their own clicks.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // onSingleTapUp is the only callback answering true, so the detector's onTouchEvent gives
        // true just for the up event that ends a tap.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(childView);
            // NO_POSITION marks a row being removed or not yet laid out after a data change, and
            // taps on such a row are dropped.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(position);
            }
        }
        // Since the gesture is never taken, onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
