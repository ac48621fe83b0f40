/*
 * Turns long presses on a RecyclerView's rows into callbacks carrying the row's adapter position.
 * Instances are kept per list in a static weak map, so addTo returns the existing one while it is
 * still reachable. One long-click handler is shared by all rows. Rows already on screen get it
 * when a listener is set, and rows attached later get it through the attach listener registered in
 * the constructor. Whichever of the two listener kinds was set last receives the press.
 */
package com.br.renvito.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Long clicks on the rows of a RecyclerView, reported with the row's adapter position. One
 * instance per list: addTo returns the one already attached.
 */
public class ItemClickSupport {
    /**
     * The value is a WeakReference because each instance holds its list strongly, and a strong
     * value would keep the WeakHashMap's weak key alive forever.
     */
    private static final Map<RecyclerView, WeakReference<ItemClickSupport>> anexados = new WeakHashMap<>();

    private final RecyclerView recyclerView;
    private OnItemLongClickListener longClickListener;
    private OnItemLongClickListenerView longClickListenerView;

    private final View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A view with no adapter position, such as a row being removed, returns false so the
            // long click is not consumed.
            int position = recyclerView.getChildAdapterPosition(v);
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            if (longClickListenerView != null) {
                return longClickListenerView.onItemLongClicked(recyclerView, position, v);
            }
            // With no listener set, false leaves the long click to the system.
            return longClickListener != null && longClickListener.onItemLongClicked(position);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Rows attached while no listener is set get no handler. ligarFilhos covers those
                // already on screen once a listener is set.
                if (longClickListener != null || longClickListenerView != null) {
                    view.setOnLongClickListener(onLongClick);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /**
     * Lookup is by the RecyclerView instance. When the reference has been cleared, a new instance
     * is built and registered, and it adds its own attach listener.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        WeakReference<ItemClickSupport> ref = anexados.get(view);
        ItemClickSupport support = ref != null ? ref.get() : null;
        if (support == null) {
            support = new ItemClickSupport(view);
            anexados.put(view, new WeakReference<>(support));
        }
        return support;
    }

    /**
     * Setting either listener kind clears the other, so only the last one set receives presses.
     */
    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
        longClickListenerView = null;
        ligarFilhos();
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListenerView listener) {
        longClickListenerView = listener;
        longClickListener = null;
        ligarFilhos();
        return this;
    }

    /** Rows already on screen get the listener at once; new rows get it when attached. */
    private void ligarFilhos() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnLongClickListener(onLongClick);
        }
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(int position);
    }

    public interface OnItemLongClickListenerView {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
