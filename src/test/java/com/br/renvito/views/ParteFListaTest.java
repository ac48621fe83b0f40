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

/** F15: lista, filtros e resumo das ordens de serviço (gaveta "ordens de serviço"). */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class ParteFListaTest {

    /** A gaveta abre a lista com as ordens da safra e os totais; tocar numa ordem abre o detalhe dela. */
    @Test
    public void listaDeOrdensAbreODetalhe() {
        ActivityController<MainActivity> main = ParteFTela.abrirOrdens();
        MainActivity tela = main.get();
        RecyclerView lista = tela.findViewById(R.id.rc_quadra);
        assertEquals(4, lista.getAdapter().getItemCount());
        assertTrue(((TextView) tela.findViewById(R.id.tvQtde)).getText().toString().endsWith(" 4"));

        ParteFTela.tocarLinha(lista, "103");
        Intent aberta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrdserdetActivity.class.getName(), aberta.getComponent().getClassName());
        assertEquals("ord-3", ParteFTela.preferencias().getString("id_ordser", null));
    }

    /**
     * Os filtros: situação finalizadas e vencidas, aérea e setor; cada escolha vem da tela de
     * escolha e refaz a lista e a contagem.
     */
    @Test
    public void filtros() {
        ActivityController<MainActivity> main = ParteFTela.abrirOrdens();
        MainActivity tela = main.get();
        RecyclerView lista = tela.findViewById(R.id.rc_quadra);

        ParteFTela.escolher(tela, tela.findViewById(R.id.lnSituacao), tela.getString(R.string.finalizadas));
        assertEquals("[102]", codigos(tela, lista, 1));

        ParteFTela.escolher(tela, tela.findViewById(R.id.lnSituacao), tela.getString(R.string.vencidas_atrasadas));
        assertEquals("[103]", codigos(tela, lista, 1));

        ParteFTela.escolher(tela, tela.findViewById(R.id.lnSituacao), tela.getString(R.string.todas));
        ParteFTela.escolher(tela, tela.findViewById(R.id.lnAerter), tela.getString(R.string.aerea));
        assertEquals("[101]", codigos(tela, lista, 1));

        ParteFTela.escolher(tela, tela.findViewById(R.id.lnAerter), tela.getString(R.string.todas));
        ParteFTela.escolher(tela, tela.findViewById(R.id.lnSetor), "Retiro");
        assertEquals("[103]", codigos(tela, lista, 1));
    }

    /** Com um rascunho, "continuar ordem" abre o assistente com o tipo do rascunho e mantém o rascunho. */
    @Test
    public void rascunhoContinuado() {
        ActivityController<MainActivity> main = ParteFTela.abrirOrdens();
        main.get().findViewById(R.id.fab).performClick();
        ParteFDetalheTest.confirmar(android.content.DialogInterface.BUTTON_NEGATIVE);
        ActivityController<? extends android.app.Activity> tipo = ParteFTela.proxima(Inicio.LIMITE_MS);
        assertEquals(OrdemDinamTipatilistActivity.class, tipo.get().getClass());
        assertTrue(Inicio.esperar(() -> tipo.get().findViewById(R.id.btnProximo).isShown(), Inicio.LIMITE_MS) != null);
        assertEquals(1, ParteFTela.caixa(com.br.renvito.entidade.Ordser.class)
                .query(com.br.renvito.entidade.Ordser_.id.equal("emDigitacaofil-1saf-2425usu-maria")).build().count());
    }

    /** Espera a contagem da lista e devolve os códigos das ordens mostradas. */
    private static String codigos(MainActivity tela, RecyclerView lista, int quantas) {
        Inicio.esperar(() -> ((TextView) tela.findViewById(R.id.tvQtde)).getText().toString().endsWith(" " + quantas)
                && lista.getAdapter().getItemCount() == quantas, Inicio.LIMITE_MS);
        java.util.List<String> codigos = new java.util.ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            codigos.add(((com.br.renvito.adapters.OrdserListAdapter) lista.getAdapter()).lista.get(i).getCodigo());
        }
        return codigos.toString();
    }
}
