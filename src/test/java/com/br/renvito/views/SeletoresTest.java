/*
 * Drives the numeric keypad screen, NumerosActivity, under Robolectric. teclado builds the screen
 * from an Intent carrying a record id, a field label, an empty result and an optional repetition
 * count. digitar clicks its keys in order, and each test then reads the result Intent the screen
 * sets before finishing. With no count, the typed value comes back as a dot-decimal string. With a
 * count, the screen returns the average of the collected values plus the raw values joined by
 * commas. Each test first runs TelasCadastros.naFazenda, the same setup the other screen tests
 * use.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.br.renvito.Inicio;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Seletores: o teclado numérico devolve o valor digitado, ou a média das repetições pedidas. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class SeletoresTest {

    /**
     * Builds and fully sets up the keypad for record "tam-1", with an empty starting result and
     * empty repetitions. quarep is the number of values to collect, or null for a single value.
     * The returned Activity is the one that later clicks and result checks go to.
     */
    private static Activity teclado(String quarep) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), NumerosActivity.class);
        it.putExtra("id", "tam-1");
        it.putExtra("nome_campo", "Lagartas");
        it.putExtra("resultado", "");
        it.putExtra("quarep", quarep);
        it.putExtra("repeticoes", "");
        Activity tela = Robolectric.buildActivity(NumerosActivity.class, it).setup().get();
        Inicio.esperar(() -> Boolean.TRUE, 200);
        return tela;
    }

    /**
     * Clicks the views by id in argument order, so the order of arguments is the order of key
     * presses.
     */
    private static void digitar(Activity tela, int... botoes) {
        for (int b : botoes) {
            tela.findViewById(b).performClick();
        }
    }

    @Test
    public void valorUnicoEMediaDasRepeticoes() {
        TelasCadastros.naFazenda();
        Activity um = teclado(null);
        // Keys 1, 2, comma, 5, then OK. The comma typed as the decimal separator comes back as
        // "12.5", so the returned result uses a dot.
        digitar(um, R.id.btn1, R.id.btn2, R.id.btnVirgula, R.id.btn5, R.id.btnOk);
        assertTrue(um.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(um).getResultCode());
        assertEquals("12.5", shadowOf(um).getResultIntent().getStringExtra("resultado"));
        assertEquals("tam-1", shadowOf(um).getResultIntent().getStringExtra("id"));

        Activity rep = teclado("2");
        // With quarep "2", pressing 4 then OK and 6 then OK fills both repetitions. After the
        // confirm step, the result is the average (4 + 6) / 2 = "5.0" and the raw values come back
        // as "4,6".
        digitar(rep, R.id.btn4, R.id.btnOk, R.id.btn6, R.id.btnOk);
        TelasCadastros.confirmar();
        assertTrue(rep.isFinishing());
        assertEquals("5.0", shadowOf(rep).getResultIntent().getStringExtra("resultado"));
        assertEquals("4,6", shadowOf(rep).getResultIntent().getStringExtra("repeticoes"));
    }

    /** Só a vírgula e então "+": o valor vazio conta como 0 e vira 1 (antes a tela caía com NumberFormatException). */
    @Test
    public void virgulaSozinhaEMais() {
        TelasCadastros.naFazenda();
        Activity tela = teclado(null);
        // Comma, plus and OK with no digits typed before: the screen must finish with "1.0" and
        // not throw.
        digitar(tela, R.id.btnVirgula, R.id.btnMais, R.id.btnOk);
        assertTrue(tela.isFinishing());
        assertEquals("1.0", shadowOf(tela).getResultIntent().getStringExtra("resultado"));
    }
}
