// Stand-in for sickmartian's CalendarView: day cells that hold added views and report taps on a day.
package com.sickmartian.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Draws a seven-column grid of day cells; a subclass supplies the row count, the day for each cell
 * and the recalculation. The cell matching the day given to setCurrentDay is shaded, and cells
 * outside the period are greyed. Views added through adicionarNaCelula stack downward in their
 * cell below the day number, and each is measured to the cell width less two pixels. Taps and long
 * presses are mapped from x and y to a cell index (row times seven plus column) and passed to the
 * listener with that cell's day.
 */
public abstract class CalendarView extends ViewGroup {

    /** A day; month runs 1..12. */
    public static class DayMetadata {
        private final int ano, mes, dia;

        public DayMetadata(int year, int month, int day) {
            this.ano = year;
            this.mes = month;
            this.dia = day;
        }

        public int getDay() { return dia; }

        Calendar comoCalendar() {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(ano, mes - 1, dia);
            return c;
        }

        static DayMetadata de(Calendar c) {
            return new DayMetadata(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }

        boolean mesmoDia(Calendar c) {
            return c != null && c.get(Calendar.YEAR) == ano && c.get(Calendar.MONTH) + 1 == mes && c.get(Calendar.DAY_OF_MONTH) == dia;
        }
    }

    public interface DaySelectionListener {
        void onTapEnded(CalendarView view, DayMetadata metadata);
        void onLongClick(CalendarView view, DayMetadata metadata);
    }

    private static class ParametrosCelula extends ViewGroup.LayoutParams {
        final int celula;

        ParametrosCelula(int celula) {
            super(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.celula = celula;
        }
    }

    /** Days after Sunday that the first column shows (0 is Sunday, 1 Monday...). */
    protected int primeiroDiaSemana;
    private Calendar hoje;
    private DaySelectionListener ouvinte;
    private final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestos;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestos = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int c = celulaEm(e.getX(), e.getY());
                if (ouvinte != null && c >= 0) ouvinte.onTapEnded(CalendarView.this, diaDaCelula(c));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int c = celulaEm(e.getX(), e.getY());
                if (ouvinte != null && c >= 0) ouvinte.onLongClick(CalendarView.this, diaDaCelula(c));
            }
        });
    }

    protected abstract int linhas();
    protected abstract DayMetadata diaDaCelula(int celula);

    /** Whether the cell's day belongs to the period shown (others are drawn greyed). */
    protected boolean noPeriodo(int celula) { return true; }

    /** Recomputes the cells after the date or the first day of the week changed. */
    protected abstract void recalcular();

    public void setFirstDayOfTheWeek(int dia) { primeiroDiaSemana = ((dia % 7) + 7) % 7; recalcular(); }
    public void setCurrentDay(Calendar dia) { hoje = dia == null ? null : (Calendar) dia.clone(); invalidate(); }
    public void setDaySelectedListener(DaySelectionListener ouvinte) { this.ouvinte = ouvinte; }

    /** Removes every view added to the cells. */
    public void removeAllContent() { removeAllViews(); }

    protected void adicionarNaCelula(int celula, View vista) {
        if (celula < 0 || celula >= linhas() * 7) return;
        addView(vista, new ParametrosCelula(celula));
    }

    protected void mudou() {
        removeAllContent();
        requestLayout();
        invalidate();
    }

    private int celulaEm(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) return -1;
        int col = (int) (x * 7 / getWidth()), lin = (int) (y * linhas() / getHeight());
        return col < 0 || col > 6 || lin < 0 || lin >= linhas() ? -1 : lin * 7 + col;
    }

    @Override
    protected void onMeasure(int larguraSpec, int alturaSpec) {
        int w = MeasureSpec.getSize(larguraSpec);
        int h = MeasureSpec.getMode(alturaSpec) == MeasureSpec.UNSPECIFIED ? w / 7 * linhas() : MeasureSpec.getSize(alturaSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, w / 7 - 2), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean mudou, int l, int t, int r, int b) {
        float cw = (r - l) / 7f, ch = (b - t) / (float) linhas(), numero = textoNumero();
        float[] ocupado = new float[linhas() * 7];
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int c = ((ParametrosCelula) v.getLayoutParams()).celula;
            int x = (int) (c % 7 * cw) + 1, y = (int) (c / 7 * ch + numero * 1.4f + ocupado[c]);
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
            ocupado[c] += v.getMeasuredHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = getHeight() / (float) linhas(), numero = textoNumero();
        pincel.setTextSize(numero);
        for (int c = 0; c < linhas() * 7; c++) {
            float x = c % 7 * cw, y = c / 7 * ch;
            DayMetadata dia = diaDaCelula(c);
            if (dia.mesmoDia(hoje)) {
                pincel.setColor(Color.rgb(255, 236, 179));
                canvas.drawRect(x, y, x + cw, y + ch, pincel);
            }
            pincel.setColor(Color.LTGRAY);
            canvas.drawLine(x, y, x + cw, y, pincel);
            canvas.drawLine(x, y, x, y + ch, pincel);
            pincel.setColor(noPeriodo(c) ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(dia.getDay()), x + numero / 3, y + numero * 1.1f, pincel);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent evento) { return gestos.onTouchEvent(evento); }
    private float textoNumero() { return 12 * getResources().getDisplayMetrics().density; }
}
