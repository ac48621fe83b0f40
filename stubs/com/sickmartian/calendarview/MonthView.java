// Stand-in for sickmartian's MonthView: a month as six weeks of day cells (42 cells).
package com.sickmartian.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class MonthView extends CalendarView {

    private int mes, ano, primeiraCelula, diasNoMes;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar agora = Calendar.getInstance();
        setDate(agora.get(Calendar.MONTH) + 1, agora.get(Calendar.YEAR));
    }

    /** Shows month (1..12) of year. */
    public void setDate(int month, int year) {
        this.mes = month;
        this.ano = year;
        recalcular();
    }

    @Override
    protected void recalcular() {
        Calendar primeiro = new DayMetadata(ano, mes, 1).comoCalendar();
        diasNoMes = primeiro.getActualMaximum(Calendar.DAY_OF_MONTH);
        primeiraCelula = (primeiro.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - primeiroDiaSemana + 7) % 7;
        mudou();
    }

    public int getFirstCellOfMonth() { return primeiraCelula; }
    public int getLastCellOfMonth() { return primeiraCelula + diasNoMes - 1; }

    /** Adds a view to the cell of day (1..days in the month); other days have no cell and are ignored. */
    public void addViewToDayInCurrentMonth(int day, View vista) {
        if (day >= 1 && day <= diasNoMes) adicionarNaCelula(primeiraCelula + day - 1, vista);
    }

    @Override protected int linhas() { return 6; }

    @Override
    protected DayMetadata diaDaCelula(int celula) {
        Calendar c = new DayMetadata(ano, mes, 1).comoCalendar();
        c.add(Calendar.DAY_OF_MONTH, celula - primeiraCelula);
        return DayMetadata.de(c);
    }

    @Override
    protected boolean noPeriodo(int celula) { return celula >= primeiraCelula && celula <= getLastCellOfMonth(); }
}
