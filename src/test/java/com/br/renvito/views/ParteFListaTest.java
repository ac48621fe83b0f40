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
}
