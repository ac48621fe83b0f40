// Stand-in for sickmartian's WeekView: the seven day cells of one week.
package com.sickmartian.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class WeekView extends CalendarView {

    private DayMetadata data;
    private Calendar inicio;

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDate(DayMetadata.de(Calendar.getInstance()));
    }

    /** Shows the week that holds the given day. */
    public void setDate(DayMetadata dia) { this.data = dia; recalcular(); }

    @Override
    protected void recalcular() {
        inicio = data.comoCalendar();
        int recuo = (inicio.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - primeiroDiaSemana + 7) % 7;
        inicio.add(Calendar.DAY_OF_MONTH, -recuo);
        mudou();
    }

    /** Adds a view to cell 0..6 of the week. */
    public void addViewToCell(int celula, View vista) { adicionarNaCelula(celula, vista); }
    @Override protected int linhas() { return 1; }

    @Override
    protected DayMetadata diaDaCelula(int celula) {
        Calendar c = (Calendar) inicio.clone();
        c.add(Calendar.DAY_OF_MONTH, celula);
        return DayMetadata.de(c);
    }
}
