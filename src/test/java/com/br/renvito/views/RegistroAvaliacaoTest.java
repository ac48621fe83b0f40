/*
 * Exercises recording a field evaluation under Robolectric with ObjectBox and Firestore.
 * novaAvaliacao walks from the evaluations list to the new-evaluation form for one plot, and
 * lerPlantas feeds repeated readings through the numeric keypad. The tests then read the saved
 * Visfin rows back from ObjectBox and look up their Firestore documents. The keypad is also driven
 * on its own, started with the same extras the form sends, to check editing of readings, early
 * closing and the averaging of earlier readings.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registrar uma avaliação pela lista ("Nova avaliação" → talhão → tipo → NovaAvaTabActivity),
 * com as leituras repetidas de um item tiradas no teclado numérico (NumerosActivity, média).
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class RegistroAvaliacaoTest {

    /** Da lista de avaliações à tela de nova avaliação do Talhão 2, tipo stand. */
    private static NovaAvaTabActivity novaAvaliacao() {
        // Both location permissions are granted on the application before any screen starts, so
        // every screen opened later finds them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = TelasAvaliacoes.naFazenda().get();
        TelasAvaliacoes.abrirAvaliacao(main);
        TelasAvaliacoes.esperarTexto(main, "Avaliação de stand");
        // The menu action starts the plot list; each later screen is looked up with proxima only
        // after the previous pick has been handed back to main with devolver, so this order must
        // be kept.
        shadowOf(main).clickMenuItem(R.id.menu_nova_avaliacao);
        QuadralistSafxquaActivity talhoes = TelasAvaliacoes.proxima(QuadralistSafxquaActivity.class).get();
        TelasAvaliacoes.tocarLinha(talhoes, talhoes.findViewById(R.id.recyclerView), "Talhão 2");
        TelasAvaliacoes.devolver(main, talhoes);
        TipoavaliacaolistActivity tipos = TelasAvaliacoes.proxima(TipoavaliacaolistActivity.class).get();
        TelasAvaliacoes.tocarLinha(tipos, tipos.findViewById(R.id.recyclerView), "Avaliação de stand");
        TelasAvaliacoes.devolver(main, tipos);
        NovaAvaTabActivity nova = TelasAvaliacoes.proxima(NovaAvaTabActivity.class).get();
        // Waiting for this item title means the form has loaded its items before the caller
        // touches them.
        TelasAvaliacoes.esperarTexto(nova, "Plantas por metro");
        return nova;
    }

    /** Toca no campo de Plantas (item citado numa fórmula: abre o teclado) e digita as leituras. */
    private static void lerPlantas(NovaAvaTabActivity nova, int... teclas) {
        RecyclerView rv = nova.findViewById(R.id.recyclerview);
        TelasAvaliacoes.linhaComTitulo(rv, "Plantas").findViewById(R.id.editValor).performClick();
        NumerosActivity numeros = TelasAvaliacoes.proxima(NumerosActivity.class).get();
        // Each digit button followed by btnOk records one reading, so passing 2, OK, 4, OK, 6, OK
        // stores three readings.
        for (int b : teclas) {
            numeros.findViewById(b).performClick();
        }
        // Na terceira leitura (quarep 3) o teclado pergunta se encerra.
        TelasAvaliacoes.responderDialogo(DialogInterface.BUTTON_POSITIVE);
        // The keypad's result goes back to the form, which fills the item and its dependent
        // formula, as the 2.0 check in the first test shows.
        TelasAvaliacoes.devolver(nova, numeros);
    }

    private static List<Visfin> avaliacoesDoTalhao2() {
        // The rows of the plot picked as Talhão 2 carry id_safxqua sxq-2, which is also checked on
        // their Firestore documents; the query runs fresh on each call, so it reflects whatever
        // has been saved so far.
        return ObjectBox.get().boxFor(Visfin.class).query(Visfin_.id_safxqua.equal("sxq-2")).build().find();
    }

    @Test
    public void valoresDosItensSaoGravadosNoObjectBoxENoFirestore() {
        NovaAvaTabActivity nova = novaAvaliacao();
        RecyclerView rv = nova.findViewById(R.id.recyclerview);
        // Three digit-plus-OK pairs fill the item's three repetitions with 2, 4 and 6.
        lerPlantas(nova, R.id.btn2, R.id.btnOk, R.id.btn4, R.id.btnOk, R.id.btn6, R.id.btnOk);
        // A fórmula de "Plantas por metro" ('id_tamanho=tam-pla'/2) usa a média 4 das leituras.
        assertEquals("2.0", ((EditText) TelasAvaliacoes.linhaComTitulo(rv, "Plantas por metro").findViewById(R.id.editValor)).getText().toString());
        EditText altura = TelasAvaliacoes.linhaComTitulo(rv, "Altura").findViewById(R.id.editValor);
        altura.requestFocus();
        altura.setText("55");
        // One save button on the Plantas row stores the whole form, as the four row kinds below
        // show; the toast is the signal that saving has finished.
        TelasAvaliacoes.linhaComTitulo(rv, "Plantas").findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> "Salvo com sucesso!".equals(ShadowToast.getTextOfLatestToast()), TelasAvaliacoes.LIMITE_MS);

        // Same dd/MM/yyyy pattern that getDataString returns, so each row must carry today's date.
        String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        Map<String, Visfin> porItem = new HashMap<>();
        for (Visfin v : avaliacoesDoTalhao2()) {
            assertEquals("AVA", v.getTipo());
            assertEquals("cla-std", v.getId_clapra());
            assertEquals(hoje, v.getDataString());
            assertEquals(1, (int) v.getPonto());
            assertTrue(v.isInseriu());
            // The opening row is keyed as abertura and each item row by its id_tamanho; the sorted
            // key set below then proves exactly these four kinds were written.
            porItem.put(v.isAbertura() ? "abertura" : v.getId_tamanho(), v);
            Map<String, Object> doc = TelasAvaliacoes.documento("visfin", v.getId());
            assertNotNull("sem documento no Firestore: " + v.getId(), doc);
            assertEquals("sxq-2", doc.get("id_safxqua"));
        }
        assertEquals("[abertura, tam-alt, tam-pla, tam-pm]", new java.util.TreeSet<>(porItem.keySet()).toString());
        // The stored value is the mean (2+4+6)/3 = 4.0, while getRepeticoes keeps the raw readings
        // in entry order, comma separated.
        assertEquals(4.0, porItem.get("tam-pla").getValor(), 0);
        assertEquals("2,4,6", porItem.get("tam-pla").getRepeticoes());
        // tam-pm holds the formula result 4 / 2 = 2.0, and tam-alt holds the typed 55.
        assertEquals(2.0, porItem.get("tam-pm").getValor(), 0);
        assertEquals(55.0, porItem.get("tam-alt").getValor(), 0);
    }

    @Test
    public void itemObrigatorioSemValorMostraAMensagemENaoGrava() {
        NovaAvaTabActivity nova = novaAvaliacao();
        RecyclerView rv = nova.findViewById(R.id.recyclerview);
        // Plantas gets three readings of 3 but Altura stays empty, so saving must stop at the
        // required-item message.
        lerPlantas(nova, R.id.btn3, R.id.btnOk, R.id.btn3, R.id.btnOk, R.id.btn3, R.id.btnOk);
        TelasAvaliacoes.linhaComTitulo(rv, "Plantas").findViewById(R.id.btnSalvar).performClick();
        TelasAvaliacoes.esperarTexto(nova, "O item 'Altura' é obrigatório!");
        // Zero rows for the plot shows that validation runs before any Visfin is written.
        assertEquals(0, avaliacoesDoTalhao2().size());
    }

    /** O teclado numérico como a avaliação o abre para um item de 3 repetições. */
    private static NumerosActivity teclado(String repeticoes) {
        // Every extra is a string, quarep included; repeticoes carries the earlier readings, and
        // the test passes the text "null" when there are none.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), NumerosActivity.class);
        it.putExtra("id", "tam-pla");
        it.putExtra("nome_campo", "Plantas");
        it.putExtra("resultado", "");
        it.putExtra("quarep", "3");
        it.putExtra("repeticoes", repeticoes);
        return Robolectric.buildActivity(NumerosActivity.class, it).setup().get();
    }

    @Test
    public void leiturasRepetidasSaoCorrigidasEEncerradasAntesDaMedia() {
        NumerosActivity numeros = teclado("null");
        for (int b : new int[]{R.id.btn2, R.id.btnOk, R.id.btn5, R.id.btnOk}) {
            numeros.findViewById(b).performClick();
        }
        // Tocar numa leitura a põe em edição; o OK seguinte a substitui.
        TelasAvaliacoes.clicarTexto(numeros.findViewById(R.id.gridHistorico), "N1= 2");
        numeros.findViewById(R.id.btnLimpar).performClick();
        numeros.findViewById(R.id.btn8).performClick();
        numeros.findViewById(R.id.btnOk).performClick();
        // Encerrar com 2 das 3 leituras pede confirmação; a média é das leituras feitas.
        numeros.findViewById(R.id.btnFinalizarGeral).performClick();
        // Closing early shows the not-enough-repetitions text before the confirmation is accepted.
        TelasAvaliacoes.esperarTexto(numeros, numeros.getString(R.string.nao_atendeu_numero_repeticoes));
        TelasAvaliacoes.responderDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(numeros).getResultCode());
        Intent r = shadowOf(numeros).getResultIntent();
        // After the edit the readings are 8 and 5, so the mean is (8+5)/2 = 6.5 and repeticoes
        // lists them in entry order.
        assertEquals("6.5", r.getStringExtra("resultado"));
        assertEquals("8,5", r.getStringExtra("repeticoes"));

        // Leituras já gravadas voltam ao teclado e entram na média.
        NumerosActivity outra = teclado("1,2");
        outra.findViewById(R.id.btn6).performClick();
        outra.findViewById(R.id.btnOk).performClick();
        TelasAvaliacoes.responderDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3.0", shadowOf(outra).getResultIntent().getStringExtra("resultado"));
        assertEquals("1,2,6", shadowOf(outra).getResultIntent().getStringExtra("repeticoes"));
    }
}
