/*
 * Lays out a grid from a BaseTableAdapter, keeping row -1 pinned at the top and column -1 pinned
 * at the left edge. setAdapter precomputes cumulative pixel offsets for every row and column.
 * preencher then clamps the scroll, finds the body rows and columns that overlap the visible area,
 * recycles cells outside it by view type and places the rest through posicionar. Drags become
 * scrollBy calls, and on release a Scroller fling is advanced frame by frame by computeScroll
 * through scrollTo. Cells are keyed by row and column, each shifted by one, packed into the high
 * and low halves of a long.
 */
package com.br.renvito.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A table whose header row and first column stay in place while the other cells scroll (drag and
 * fling, both directions). Only the cells on screen exist as views; those that leave the screen
 * are handed back to the adapter as convertView.
 */
public class TableFixHeaders extends ViewGroup {
    private BaseTableAdapter adapter;
    private int[] colX, rowY; // start of each column/row, index 0 being the fixed one (-1)
    private int scrollX, scrollY;
    /**
     * Cells on screen, keyed as built in posicionar. recicladas holds one free list per view type,
     * indexed by getItemViewType.
     */
    private final Map<Long, View> cells = new HashMap<>();
    private final List<List<View>> recicladas = new ArrayList<>();

    /**
     * Distance a finger must move before a gesture counts as a drag, and the fling speed limits,
     * all scaled to the screen density.
     */
    private final int touchSlop, minFling, maxFling;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastX, lastY;
    /**
     * True while a gesture is treated as a scroll. onInterceptTouchEvent returns it, so children
     * stop getting the gesture once it is set.
     */
    private boolean arrastando;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context);
    }

    /** Shows the adapter's cells, scrolled horizontally by scrollX pixels. */
    public void setAdapter(BaseTableAdapter adapter, int scrollX) {
        this.adapter = adapter;
        removeAllViews();
        cells.clear();
        recicladas.clear();
        for (int i = 0; i < adapter.getViewTypeCount(); i++) {
            recicladas.add(new ArrayList<>());
        }
        // colX[0] is 0, colX[1] is the end of the fixed column, and colX[c + 2] is the end of body
        // column c. Example: width 100 for column -1 and widths 80 and 60 for columns 0 and 1 give
        // colX = {0, 100, 180, 240}, whose last value is the full width.
        colX = new int[adapter.getColumnCount() + 2];
        for (int c = -1; c < adapter.getColumnCount(); c++) {
            colX[c + 2] = colX[c + 1] + adapter.getWidth(c);
        }
        rowY = new int[adapter.getRowCount() + 2];
        for (int r = -1; r < adapter.getRowCount(); r++) {
            rowY[r + 2] = rowY[r + 1] + adapter.getHeight(r);
        }
        // Without this, a fling still running from the previous adapter would keep scrolling the
        // new one.
        scroller.forceFinished(true);
        this.scrollX = scrollX;
        this.scrollY = 0;
        // Measuring uses the new totals, and the cells themselves are built in onLayout.
        requestLayout();
    }

    public int getActualScrollX() {
        return scrollX;
    }

    @Override
    public void scrollTo(int x, int y) {
        scrollX = x;
        scrollY = y;
        // Before the first layout there is no size to clamp or place against, so only the offsets
        // are stored, and onLayout fills the cells in later.
        if (adapter != null && getWidth() > 0) {
            preencher();
            invalidate();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(scrollX + x, scrollY + y);
    }

    private int maxScrollX() {
        // Content width minus view width. Content narrower than the view gives 0, so it cannot
        // scroll.
        return Math.max(0, colX[colX.length - 1] - getWidth());
    }

    private int maxScrollY() {
        return Math.max(0, rowY[rowY.length - 1] - getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the whole table size, and resolveSize caps it by the parent's measure spec.
        int w = adapter == null ? 0 : colX[colX.length - 1];
        int h = adapter == null ? 0 : rowY[rowY.length - 1];
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter != null) {
            preencher();
        }
    }

    /** Lays out the cells on screen for the current scroll, recycling those that left it. */
    private void preencher() {
        // Clamping here covers both scrollTo and a change of view size.
        scrollX = Math.max(0, Math.min(scrollX, maxScrollX()));
        scrollY = Math.max(0, Math.min(scrollY, maxScrollY()));
        // First starts past the end and last starts at -1, so the placing loops run zero times
        // when no body column is visible.
        int primeiraColuna = adapter.getColumnCount(), ultimaColuna = -1;
        for (int c = 0; c < adapter.getColumnCount(); c++) {
            // A body column is visible when its right edge, after scrolling, lies past the fixed
            // column and its left edge lies before the view's right side. Example: fixed width
            // 100, column 0 spanning 100 to 180, scrollX 90: the right edge 180 - 90 = 90 is not
            // past 100, so the column is hidden behind the fixed one.
            if (colX[c + 2] - scrollX > colX[1] && colX[c + 1] - scrollX < getWidth()) {
                primeiraColuna = Math.min(primeiraColuna, c);
                ultimaColuna = c;
            }
        }
        int primeiraLinha = adapter.getRowCount(), ultimaLinha = -1;
        for (int r = 0; r < adapter.getRowCount(); r++) {
            if (rowY[r + 2] - scrollY > rowY[1] && rowY[r + 1] - scrollY < getHeight()) {
                primeiraLinha = Math.min(primeiraLinha, r);
                ultimaLinha = r;
            }
        }
        Iterator<Map.Entry<Long, View>> it = cells.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, View> entry = it.next();
            // Reverses the key from posicionar: the high half holds row + 1, and the low 32 bits
            // hold column + 1.
            int row = (int) (entry.getKey() >> 32) - 1;
            int column = (int) (long) entry.getKey() - 1;
            // Cells of the fixed row or column stay whatever the scroll. Every other cell is kept
            // only while both its row and its column are in the visible ranges.
            boolean linhaVisivel = row == -1 || (row >= primeiraLinha && row <= ultimaLinha);
            boolean colunaVisivel = column == -1 || (column >= primeiraColuna && column <= ultimaColuna);
            if (!linhaVisivel || !colunaVisivel) {
                removeViewInLayout(entry.getValue());
                // The view goes to the free list of its type, so posicionar can hand it to the
                // adapter as convertView.
                recicladas.get(adapter.getItemViewType(row, column)).add(entry.getValue());
                it.remove();
            }
        }
        // The corner is placed first, then the header cells, then each row's fixed cell followed
        // by its body cells. This order feeds the child indexes chosen in posicionar.
        posicionar(-1, -1);
        for (int c = primeiraColuna; c <= ultimaColuna; c++) {
            posicionar(-1, c);
        }
        for (int r = primeiraLinha; r <= ultimaLinha; r++) {
            posicionar(r, -1);
            for (int c = primeiraColuna; c <= ultimaColuna; c++) {
                posicionar(r, c);
            }
        }
    }

    private void posicionar(int row, int column) {
        // Adding 1 turns -1 into 0, so neither half is negative. Row 2, column -1 gives (3 << 32)
        // | 0.
        long chave = ((long) (row + 1) << 32) | (column + 1);
        View view = cells.get(chave);
        if (view == null) {
            List<View> lixeira = recicladas.get(adapter.getItemViewType(row, column));
            // Takes the most recently recycled view of this type, or null when the list is empty.
            View convertView = lixeira.isEmpty() ? null : lixeira.remove(lixeira.size() - 1);
            view = adapter.getView(row, column, convertView, this);
            // Body cells go under the fixed ones, and the corner stays on top of everything.
            int indice = (row == -1 && column == -1) ? -1 : (row == -1 || column == -1) ? Math.max(0, getChildCount() - 1) : 0;
            LayoutParams params = view.getLayoutParams() != null ? view.getLayoutParams() : generateDefaultLayoutParams();
            // addViewInLayout with true does not request a new layout, which matters because this
            // runs during onLayout and on every scroll.
            addViewInLayout(view, indice, params, true);
            cells.put(chave, view);
        }
        // Fixed cells sit at 0 only on their pinned axis. On the other axis they follow the
        // scroll, so the header row moves sideways and the first column moves up and down.
        int left = column == -1 ? 0 : colX[column + 1] - scrollX;
        int top = row == -1 ? 0 : rowY[row + 1] - scrollY;
        // Size is the gap between neighbouring offsets. For column -1 that is colX[1] - colX[0],
        // the fixed width.
        int w = colX[column + 2] - colX[column + 1];
        int h = rowY[row + 2] - rowY[row + 1];
        // Cells that are only moved, at an unchanged size, skip the measure pass.
        if (view.isLayoutRequested() || view.getMeasuredWidth() != w || view.getMeasuredHeight() != h) {
            view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        view.layout(left, top, left + w, top + h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // A touch that lands during a fling stops it and counts as a drag at once, so the
                // children do not get a tap that only stopped the scroll.
                arrastando = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement past the slop on either axis starts the drag. Resetting lastX and lastY
                // here keeps the first scroll step from jumping by the slop distance.
                if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
                    arrastando = true;
                    lastX = event.getX();
                    lastY = event.getY();
                    if (getParent() != null) {
                        // Stops a scrolling parent from taking this gesture over.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return arrastando;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        // One tracker per gesture, obtained lazily and recycled on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger and content move opposite ways: moving the finger 30 pixels left scrolls
                // 30 pixels right. The int cast drops fractions of a pixel.
                scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at maxFling.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int vx = (int) velocityTracker.getXVelocity();
                int vy = (int) velocityTracker.getYVelocity();
                if (Math.abs(vx) > minFling || Math.abs(vy) > minFling) {
                    // Velocities are negated for the same reason as in the drag, and the bounds
                    // keep the fling inside the content.
                    scroller.fling(scrollX, scrollY, -vx, -vy, 0, maxScrollX(), 0, maxScrollY());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                arrastando = false;
                break;
            default:
                break;
        }
        // Every event is consumed, DOWN included, so the rest of the gesture comes here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Called while drawing. Each frame moves to the scroller's current position and asks for
        // another frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
