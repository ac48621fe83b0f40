package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Lista, filtros e resumo das ordens de serviço (gaveta "ordens de serviço"). */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class ListaOrdensTest {

    /** A gaveta abre a lista com as ordens da safra e os totais; tocar numa ordem abre o detalhe dela. */
    @Test
    public void listaDeOrdensAbreODetalhe() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        MainActivity tela = main.get();
        RecyclerView lista = tela.findViewById(R.id.rc_quadra);
        assertEquals(4, lista.getAdapter().getItemCount());
        assertTrue(((TextView) tela.findViewById(R.id.tvQtde)).getText().toString().endsWith(" 4"));

        TelasOrdens.tocarLinha(lista, "103");
        Intent aberta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrdserdetActivity.class.getName(), aberta.getComponent().getClassName());
        assertEquals("ord-3", TelasOrdens.preferencias().getString("id_ordser", null));
    }

    /**
     * Os filtros: situação finalizadas e vencidas, aérea e setor; cada escolha vem da tela de
     * escolha e refaz a lista e a contagem.
     */
    @Test
    public void filtros() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        MainActivity tela = main.get();
        RecyclerView lista = tela.findViewById(R.id.rc_quadra);

        TelasOrdens.escolher(tela, tela.findViewById(R.id.lnSituacao), tela.getString(R.string.finalizadas));
        assertEquals("[102]", codigos(tela, lista, "[102]"));

        TelasOrdens.escolher(tela, tela.findViewById(R.id.lnSituacao), tela.getString(R.string.vencidas_atrasadas));
        assertEquals("[103]", codigos(tela, lista, "[103]"));

        TelasOrdens.escolher(tela, tela.findViewById(R.id.lnSituacao), tela.getString(R.string.todas));
        TelasOrdens.escolher(tela, tela.findViewById(R.id.lnAerter), tela.getString(R.string.aerea));
        assertEquals("[101]", codigos(tela, lista, "[101]"));

        TelasOrdens.escolher(tela, tela.findViewById(R.id.lnAerter), tela.getString(R.string.todas));
        TelasOrdens.escolher(tela, tela.findViewById(R.id.lnSetor), "Retiro");
        assertEquals("[103]", codigos(tela, lista, "[103]"));
    }

    /** Com um rascunho, "continuar ordem" abre o assistente com o tipo do rascunho e mantém o rascunho. */
    @Test
    public void rascunhoContinuado() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        main.get().findViewById(R.id.fab).performClick();
        OrdemDetalheTest.confirmar(android.content.DialogInterface.BUTTON_NEGATIVE);
        ActivityController<? extends android.app.Activity> tipo = TelasOrdens.proxima(Inicio.LIMITE_MS);
        assertEquals(OrdemDinamTipatilistActivity.class, tipo.get().getClass());
        assertTrue(Inicio.esperar(() -> tipo.get().findViewById(R.id.btnProximo).isShown(), Inicio.LIMITE_MS) != null);
        assertEquals(1, TelasOrdens.caixa(com.br.renvito.entidade.Ordser.class)
                .query(com.br.renvito.entidade.Ordser_.id.equal("emDigitacaofil-1saf-2425usu-maria")).build().count());
    }

    /**
     * A agenda: avança até o mês das ordens (só as desse mês e ano aparecem), toca no dia delas no
     * calendário e a tela do dia lista as ordens previstas para ele.
     */
    @Test
    public void agendaDoDia() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        MainActivity tela = main.get();
        android.view.View agenda = abrirAgenda(tela);

        java.util.Calendar alvo = avancarAteOMesDasOrdens(agenda);
        Inicio.esperar(() -> agenda.findViewById(R.id.lnProgresso).getVisibility() == android.view.View.GONE, Inicio.LIMITE_MS);

        int celula = celulaDoDia(alvo);
        android.view.View mes = agenda.findViewById(R.id.monthView);
        String anoMes = "/" + alvo.get(java.util.Calendar.YEAR);
        Inicio.esperar(() -> mes.isShown() && mes.getHeight() > 0
                && ((TextView) agenda.findViewById(R.id.tvMes)).getText().toString().endsWith(anoMes), Inicio.LIMITE_MS);
        // O mês mostra as ordens de 28/12/2027, não a de 24/12/2024 (mesmo mês, outro ano).
        String doMes = TelasOrdens.texto(mes);
        assertTrue(doMes, doMes.contains("101") && !doMes.contains("103"));
        float x = (celula % 7 + 0.5f) * mes.getWidth() / 7f;
        float y = (celula / 7 + 0.5f) * mes.getHeight() / 6f;
        long t = android.os.SystemClock.uptimeMillis();
        mes.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        mes.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));

        ActivityController<? extends android.app.Activity> dia = TelasOrdens.proxima(Inicio.LIMITE_MS);
        if (dia == null) {
            throw new AssertionError("o toque no dia não abriu a tela do dia: calendário " + mes.getWidth() + "x" + mes.getHeight()
                    + " mês " + ((TextView) agenda.findViewById(R.id.tvMes)).getText() + " célula " + celula);
        }
        assertEquals(DiaDetalheActivity.class, dia.get().getClass());
        RecyclerView doDia = dia.get().findViewById(R.id.recyclerview);
        Inicio.esperar(() -> doDia.getAdapter() != null && doDia.getAdapter().getItemCount() == 3, Inicio.LIMITE_MS);
        assertEquals(3, doDia.getAdapter().getItemCount());
        // Os talhões das ordens do dia levam a cultura do plantio (soja).
        com.br.renvito.entidade.Ordser ordem = ((com.br.renvito.adapters.OrdserListAdapter) doDia.getAdapter()).lista.stream()
                .filter(o -> "101".equals(o.getCodigo())).findFirst().get();
        assertEquals("Soja", ordem.getListOrdserxsafxqua().get(0).getSafxqua().getCultura().getDescricao());
    }

    /**
     * Na agenda, trocar um filtro refaz a carga das ordens: com "aérea", o mês das ordens mostra só
     * a ordem aérea, na célula do dia previsto dela.
     */
    @Test
    public void agendaComFiltroAereo() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        MainActivity tela = main.get();
        android.view.View agenda = abrirAgenda(tela);

        TelasOrdens.escolher(tela, agenda.findViewById(R.id.lnAerter), tela.getString(R.string.aerea));

        java.util.Calendar alvo = avancarAteOMesDasOrdens(agenda);
        android.view.View mes = agenda.findViewById(R.id.monthView);
        Inicio.esperar(() -> TelasOrdens.texto(mes).contains("101") && !TelasOrdens.texto(mes).contains("104"), Inicio.LIMITE_MS);
        String doMes = TelasOrdens.texto(mes);
        assertTrue(doMes, doMes.contains("101") && !doMes.contains("104"));

        int celula = celulaDoDia(alvo);
        android.view.ViewGroup grade = (android.view.ViewGroup) mes;
        android.view.View rotulo = Inicio.esperar(() -> {
            for (int i = 0; i < grade.getChildCount(); i++) {
                if (TelasOrdens.texto(grade.getChildAt(i)).contains("101") && grade.getChildAt(i).getWidth() > 0) {
                    return grade.getChildAt(i);
                }
            }
            return null;
        }, Inicio.LIMITE_MS);
        assertEquals(celula, (int) (rotulo.getTop() * 6f / grade.getHeight()) * 7 + (int) (rotulo.getLeft() * 7f / grade.getWidth()));
    }

    /** Abre a aba da agenda nas ordens e espera a carga terminar. */
    private static android.view.View abrirAgenda(MainActivity tela) {
        ((androidx.viewpager.widget.ViewPager) tela.findViewById(R.id.viewpager)).setCurrentItem(1);
        android.view.View agenda = Inicio.esperar(() -> {
            for (androidx.fragment.app.Fragment f : tela.getSupportFragmentManager().findFragmentByTag("FragmentOrdsers").getChildFragmentManager().getFragments()) {
                if (f instanceof FragmentOrdserAgenda && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        }, Inicio.LIMITE_MS);
        Inicio.esperar(() -> agenda.findViewById(R.id.lnProgresso).getVisibility() == android.view.View.GONE, Inicio.LIMITE_MS);
        return agenda;
    }

    /** Avança a agenda até o mês das ordens do seed (28/12/2027) e devolve esse dia. */
    private static java.util.Calendar avancarAteOMesDasOrdens(android.view.View agenda) {
        java.util.Calendar alvo = java.util.Calendar.getInstance();
        alvo.setTimeInMillis(1830000000000L);
        java.util.Calendar hoje = java.util.Calendar.getInstance();
        int meses = (alvo.get(java.util.Calendar.YEAR) - hoje.get(java.util.Calendar.YEAR)) * 12
                + alvo.get(java.util.Calendar.MONTH) - hoje.get(java.util.Calendar.MONTH);
        for (int i = 0; i < meses; i++) {
            agenda.findViewById(R.id.btnAvancar).performClick();
            Inicio.esperar(() -> Boolean.TRUE, 0);
        }
        return alvo;
    }

    /** Célula do dia no mês (domingo na primeira coluna, seis semanas). */
    private static int celulaDoDia(java.util.Calendar alvo) {
        java.util.Calendar primeiro = (java.util.Calendar) alvo.clone();
        primeiro.set(java.util.Calendar.DAY_OF_MONTH, 1);
        return primeiro.get(java.util.Calendar.DAY_OF_WEEK) - 1 + alvo.get(java.util.Calendar.DAY_OF_MONTH) - 1;
    }

    /** Espera a lista mostrar os códigos esperados (a recarga é assíncrona) e devolve os que mostra. */
    private static String codigos(MainActivity tela, RecyclerView lista, String esperado) {
        java.util.function.Supplier<String> mostrados = () -> {
            java.util.List<String> codigos = new java.util.ArrayList<>();
            for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
                codigos.add(((com.br.renvito.adapters.OrdserListAdapter) lista.getAdapter()).lista.get(i).getCodigo());
            }
            return codigos.toString();
        };
        Inicio.esperar(() -> mostrados.get().equals(esperado)
                && ((TextView) tela.findViewById(R.id.tvQtde)).getText().toString().endsWith(" " + lista.getAdapter().getItemCount()), 10000);
        return mostrados.get();
    }
}
