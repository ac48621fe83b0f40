/*
 * Drives the bale screens of the harvest module under Robolectric in Brazilian Portuguese and
 * checks the Iteras rows and remote documents they leave behind. The screens covered are the list,
 * FardoActivity, FardoVariosActivity and PesquisaFardoActivity. Each test opens the list through
 * TelasColheita, clicks buttons or menu items, and builds the next activity from the intent that
 * was just started. It then polls with Inicio.esperar until background loading or saving shows up.
 * The static main controller is set by each test, or by novoFardo, and is later used to reach the
 * list again. Saved bales are found through novos, which reads rows flagged inseriu.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** Rastreio de fardos (lista de fardos, aberta pela notificação "Abrir lista de fardos"). */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "pt-rBR")
public class FardoTest {

    /**
     * Controller of the list activity for the running test. novoFardo assigns it, so tests that
     * start there can still click the list's own buttons and menu items afterwards.
     */
    private static ActivityController<MainActivity> main;

    /** Da lista, o botão novo abre o fardo já carregado (código proposto). */
    private static FardoActivity novoFardo() {
        main = TelasColheita.abrirPeloAviso("Abrir lista de fardos");
        main.get().findViewById(R.id.fab).performClick();
        // The fab only starts an intent, so the test must build FardoActivity itself from the next
        // intent that TelasColheita recorded.
        ActivityController<FardoActivity> fardo = TelasColheita.construir(TelasColheita.proximaIntent());
        FardoActivity tela = fardo.get();
        EditText codigo = tela.findViewById(R.id.editCodigo);
        // The proposed code is filled in after the screen opens, so the helper waits until the
        // field is non-empty before returning the screen. With the starting data that value is 42.
        Inicio.esperar(() -> codigo.getText().length() > 0, Inicio.LIMITE_MS);
        return tela;
    }

    /**
     * Reads the current text of an EditText by view id. It throws ClassCastException if the id
     * belongs to any other kind of view.
     */
    private static String campo(android.app.Activity tela, int id) {
        return ((EditText) tela.findViewById(id)).getText().toString();
    }

    /**
     * Rows with inseriu set to true are the ones created on the device. An empty list means
     * nothing was saved, and the list's size counts the saved bales.
     */
    private static List<Iteras> novos() {
        return ObjectBox.get().boxFor(Iteras.class).query(Iteras_.inseriu.equal(true)).build().find();
    }

    /**
     * Um fardo com o QR digitado, talhão, equipamento e operador: grava com o próximo código e
     * fica pendente; o botão sincronizar da lista envia os pendentes ao servidor.
     */
    @Test
    public void fardoNovoEEnviadoAoServidor() {
        FardoActivity tela = novoFardo();
        assertEquals("42", campo(tela, R.id.editCodigo));
        ((EditText) tela.findViewById(R.id.editQrcode)).setText("123456");
        // Each choice goes through TelasColheita.escolher, using the layout that opens the chooser
        // and the visible name. The ids asserted below are what these choices resolve to.
        TelasColheita.escolher(tela, R.id.lnTalhao, "Talhão 1");
        TelasColheita.escolher(tela, R.id.lnEquipamento, "Caminhão 7");
        TelasColheita.escolher(tela, R.id.lnFuncionario, "Pedro Alves");
        shadowOf(tela).clickMenuItem(R.id.menu_iteras_salvar);
        // Saving runs in the background, so the test waits up to 10 s for the first inserted row
        // rather than reading the box too early.
        Inicio.esperar(() -> novos().size() > 0, 10000);

        List<Iteras> novos = novos();
        assertEquals(1, novos.size());
        Iteras fardo = novos.get(0);
        assertEquals("42", fardo.getCodigo());
        assertEquals("123456", fardo.getQrcode());
        // sxq-1, eqp-1 and fun-1 are the ids behind the chosen plot, equipment and operator in the
        // starting data.
        assertEquals("sxq-1", fardo.getId_safxqua());
        assertEquals("eqp-1", fardo.getId_equipamento());
        assertEquals("fun-1", fardo.getId_funcionario());
        // The same id must also exist as a document in the remote iteras collection, so one save
        // writes both locally and remotely.
        assertNotNull(TelasColheita.documento("iteras", fardo.getId()));
        // After a successful save the screen closes itself.
        Inicio.esperar(tela::isFinishing, 5000);
        assertTrue(tela.isFinishing());

        // Sync is triggered from the list, which is why the click goes to main rather than to the
        // closed bale screen.
        shadowOf(main.get()).clickMenuItem(R.id.menu_iteras_sincronizar);
        // The row is read again on every poll because the sync changes emProcessamento on the
        // stored row. The assertion below repeats the read, so a timeout shows up as an assertion
        // failure.
        Inicio.esperar(() -> Boolean.TRUE.equals(ObjectBox.get().boxFor(Iteras.class).query(Iteras_.id.equal(fardo.getId())).build().findFirst().getEmProcessamento()), 15000);
        assertTrue(ObjectBox.get().boxFor(Iteras.class).query(Iteras_.id.equal(fardo.getId())).build().findFirst().getEmProcessamento());
    }

    /**
     * Sem código o campo acusa; um QR já usado por outro fardo mostra o aviso e nada é gravado; o
     * leitor RFID sem etiqueta limpa o código lido e a tela segue aberta.
     */
    @Test
    public void codigoObrigatorioRepetidoELeitorSemEtiqueta() {
        FardoActivity tela = novoFardo();
        TelasColheita.escolher(tela, R.id.lnTalhao, "Talhão 1");
        EditText codigo = tela.findViewById(R.id.editCodigo);
        // Clearing the proposed code makes the required-field check fire. The error is read
        // through String.valueOf because getError returns null when no error is set.
        codigo.setText("");
        shadowOf(tela).clickMenuItem(R.id.menu_iteras_salvar);
        assertEquals(tela.getString(R.string.campo_obrigatorio), String.valueOf(codigo.getError()));

        // 900041 is the QR of the saved bale with code 41, as the search tests show, so this save
        // must be refused as a duplicate.
        codigo.setText("50");
        ((EditText) tela.findViewById(R.id.editQrcode)).setText("900041");
        shadowOf(tela).clickMenuItem(R.id.menu_iteras_salvar);
        assertTrue(TelasColheita.alerta().contains(tela.getString(R.string.ja_existe_qr_code)));
        // The duplicate check stops the save before any row is written.
        assertTrue(novos().isEmpty());

        // Com o leitor externo marcado, a próxima abertura liga o leitor; o gatilho sem etiqueta
        // limpa o código.
        tela.findViewById(R.id.checkBoxLeitorExterno).performClick();
        // The checkbox only takes effect on the next opening, so the test opens a second
        // FardoActivity from the same list instead of reusing this one.
        main.get().findViewById(R.id.fab).performClick();
        FardoActivity outra = (FardoActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        Inicio.esperar(() -> campo(outra, R.id.editCodigo).length() > 0, Inicio.LIMITE_MS);
        ((EditText) outra.findViewById(R.id.editQrcode)).setText("777");
        // Key code 293 is passed straight to onKeyUp as the reader's trigger. Afterwards the typed
        // 777 must be gone and the screen must not be finishing.
        outra.onKeyUp(293, new KeyEvent(KeyEvent.ACTION_UP, 293));
        assertEquals("", campo(outra, R.id.editQrcode));
        assertFalse(outra.isFinishing());
    }

    /** Vários fardos de uma vez recebem códigos seguidos a partir do proposto. */
    @Test
    public void variosFardosComCodigosSeguidos() {
        main = TelasColheita.abrirPeloAviso("Abrir lista de fardos");
        // The several-bales menu item on the list starts FardoVariosActivity, which the test
        // builds itself from the recorded intent.
        shadowOf(main.get()).clickMenuItem(R.id.menu_plucol_varios);
        ActivityController<FardoVariosActivity> varios = TelasColheita.construir(TelasColheita.proximaIntent());
        FardoVariosActivity tela = varios.get();
        EditText codigo = tela.findViewById(R.id.editCodigo);
        Inicio.esperar(() -> codigo.getText().length() > 0, Inicio.LIMITE_MS);
        // The batch screen proposes the same next code as the single screen, 42.
        assertEquals("42", codigo.getText().toString());

        EditText qtde = tela.findViewById(R.id.editQtde);
        shadowOf(tela).clickMenuItem(R.id.menu_iteras_salvar);
        // Saving with an empty quantity flags editQtde as required and writes nothing.
        assertEquals(tela.getString(R.string.campo_obrigatorio), String.valueOf(qtde.getError()));

        // A quantity of 3 starting at code 42 yields codes 42, 43 and 44, one row per bale. The
        // wait is for exactly three inserted rows.
        qtde.setText("3");
        shadowOf(tela).clickMenuItem(R.id.menu_iteras_salvar);
        Inicio.esperar(() -> novos().size() == 3, 15000);
        List<Iteras> novos = novos();
        assertEquals(3, novos.size());
        // The query does not promise an order, so rows are sorted ascending by numeric code before
        // their codes are compared.
        novos.sort((a, b) -> a.getCodigoInt() - b.getCodigoInt());
        assertEquals("42", novos.get(0).getCodigo());
        assertEquals("43", novos.get(1).getCodigo());
        assertEquals("44", novos.get(2).getCodigo());
    }

    /**
     * A pesquisa abre o leitor de QR; o código lido (de um fardo gravado) abre esse fardo. Digitado
     * na pesquisa, o código filtra a lista.
     */
    @Test
    public void pesquisaPorCodigoAbreOFardo() {
        main = TelasColheita.abrirPeloAviso("Abrir lista de fardos");
        // The capture menu item starts PesquisaFardoActivity, which at once starts
        // LeitorActivityPortrait, so the two intents are taken in that order.
        shadowOf(main.get()).clickMenuItem(R.id.menu_iteras_capturar);
        PesquisaFardoActivity pesquisa = (PesquisaFardoActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        android.content.Intent leitor = TelasColheita.proximaIntent();
        assertEquals(LeitorActivityPortrait.class.getName(), leitor.getComponent().getClassName());

        // Selecting the code-ascending option and typing 41 leaves exactly one matching bale in
        // the RecyclerView adapter.
        pesquisa.findViewById(R.id.radioButtonCodigoUp).performClick();
        ((EditText) pesquisa.findViewById(R.id.editCodigo)).setText("41");
        androidx.recyclerview.widget.RecyclerView lista = pesquisa.findViewById(R.id.rv_iteras);
        assertEquals(1, lista.getAdapter().getItemCount());

        // Returning a scan result in the zxing result extra makes the search start FardoActivity
        // for the bale whose QR is 900041.
        shadowOf(pesquisa).receiveResult(leitor, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "900041"));
        android.content.Intent aberta = TelasColheita.proximaIntent();
        assertEquals(FardoActivity.class.getName(), aberta.getComponent().getClassName());
        FardoActivity fardo = (FardoActivity) TelasColheita.construir(aberta).get();
        // The fields load asynchronously. Waiting on the QR field means both the code and the QR
        // are filled before they are compared.
        Inicio.esperar(() -> campo(fardo, R.id.editQrcode).length() > 0, Inicio.LIMITE_MS);
        assertEquals("41", campo(fardo, R.id.editCodigo));
        assertEquals("900041", campo(fardo, R.id.editQrcode));
    }

    /**
     * A aba resumo soma os fardos da safra com os filtros da lista (quantidade, pendentes de coleta
     * e peso): o caminhão do fardo novo não a filtra.
     */
    @Test
    public void resumoSomaOsFardos() {
        FardoActivity tela = novoFardo();
        ((EditText) tela.findViewById(R.id.editQrcode)).setText("123456");
        TelasColheita.escolher(tela, R.id.lnTalhao, "Talhão 1");
        TelasColheita.escolher(tela, R.id.lnEquipamento, "Caminhão 7");
        shadowOf(tela).clickMenuItem(R.id.menu_iteras_salvar);
        Inicio.esperar(tela::isFinishing, 10000);
        // The summary is the second page of the list's ViewPager, index 1.
        androidx.viewpager.widget.ViewPager abas = main.get().findViewById(R.id.viewpager);
        abas.setCurrentItem(1);
        // The summary fragment is a child of FragmentIteras and fills its counts later. The poll
        // scans those child fragments for one whose quantity text ends in " 3" and returns its
        // view; returning null keeps polling.
        android.view.View resumo = Inicio.esperar(() -> {
            for (androidx.fragment.app.Fragment f : main.get().getSupportFragmentManager().findFragmentByTag("FragmentIteras").getChildFragmentManager().getFragments()) {
                if (f instanceof FragmentFardoResumo && f.getView() != null
                        && ((android.widget.TextView) f.getView().findViewById(R.id.tvQtde)).getText().toString().endsWith(" 3")) {
                    return f.getView();
                }
            }
            return null;
        }, 15000);
        assertNotNull(resumo);
        // The pending and net-weight texts are read from the same view found above, so they belong
        // to the same refresh as the quantity of 3.
        assertTrue(((android.widget.TextView) resumo.findViewById(R.id.tvPendente)).getText().toString().endsWith(" 3"));
        assertTrue(((android.widget.TextView) resumo.findViewById(R.id.tvPesoLiqfin)).getText().toString().contains("420"));
    }

    /** Um fardo gravado, aberto pela pesquisa e editado com um QR ainda não usado, grava o QR novo. */
    @Test
    public void fardoGravadoAceitaQrNovo() {
        main = TelasColheita.abrirPeloAviso("Abrir lista de fardos");
        shadowOf(main.get()).clickMenuItem(R.id.menu_iteras_capturar);
        // This follows the same path as the search test: scanning 900041 opens the saved bale
        // it-41.
        PesquisaFardoActivity pesquisa = (PesquisaFardoActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        android.content.Intent leitor = TelasColheita.proximaIntent();
        shadowOf(pesquisa).receiveResult(leitor, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "900041"));
        FardoActivity fardo = (FardoActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        Inicio.esperar(() -> campo(fardo, R.id.editQrcode).length() > 0, Inicio.LIMITE_MS);

        // Edit mode is chosen from the menu before the QR is replaced and the bale is saved again.
        shadowOf(fardo).clickMenuItem(R.id.menu_iteras_editar);
        ((EditText) fardo.findViewById(R.id.editQrcode)).setText("900099");
        shadowOf(fardo).clickMenuItem(R.id.menu_iteras_salvar);
        // Polls row it-41 until its QR is 900099 and then returns the row, or null otherwise. A
        // save that never lands leaves gravado null, and the assertion message explains why.
        Iteras gravado = Inicio.esperar(() -> {
            Iteras i = ObjectBox.get().boxFor(Iteras.class).query(Iteras_.id.equal("it-41")).build().findFirst();
            return "900099".equals(i.getQrcode()) ? i : null;
        }, 10000);
        assertNotNull("o QR novo do fardo não foi gravado", gravado);
        // Only the QR changes; the code stays 41.
        assertEquals("41", gravado.getCodigo());
    }
}
