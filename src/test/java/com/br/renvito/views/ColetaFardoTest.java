/*
 * Drives the bale-collection screens opened from the notice "Abrir lista de Coletas de fardos".
 * novaColeta opens a fresh collection screen and waits for its generated code. fardo re-reads a
 * bale from ObjectBox on every call, so each check sees the latest stored state. The first test
 * takes a bale through its whole life: it is added by typed search, reported as already collected
 * when scanned again, and then removed from its bale screen. The second test shows that validation
 * blocks saving.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Coleta de fardos (lista de coletas, aberta pela notificação "Abrir lista de Coletas de fardos"). */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "pt-rBR-w411dp-h891dp")
public class ColetaFardoTest {

    /**
     * Opens the list, taps the FAB and builds the activity from the next started intent. It
     * returns only once the code field has been auto-filled, which the first test expects to be
     * 00001.
     */
    private static ColiterasActivity novaColeta() {
        ActivityController<MainActivity> main = TelasColheita.abrirPeloAviso("Abrir lista de Coletas de fardos");
        main.get().findViewById(R.id.fab).performClick();
        ColiterasActivity tela = (ColiterasActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        EditText codigo = tela.findViewById(R.id.editCodigo);
        Inicio.esperar(() -> codigo.getText().length() > 0, Inicio.LIMITE_MS);
        return tela;
    }

    /**
     * Queries on each call rather than caching, so a bale's link and status are read fresh.
     * findFirst gives null when the id is absent, and callers here would then fail on the getter.
     */
    private static Iteras fardo(String id) {
        return ObjectBox.get().boxFor(Iteras.class).query(Iteras_.id.equal(id)).build().findFirst();
    }

    /**
     * Uma coleta com algodoeira, caminhão e funcionário é gravada; um fardo digitado na pesquisa
     * entra nela (recolhido) e, aberto da lista da coleta, sai dela pelo botão excluir.
     */
    @Test
    public void coletaRecebeERemoveFardo() {
        ColiterasActivity tela = novaColeta();
        assertEquals("00001", ((EditText) tela.findViewById(R.id.editCodigo)).getText().toString());
        TelasColheita.escolher(tela, R.id.lnEquipamento, "Caminhão 7");
        TelasColheita.escolher(tela, R.id.lnEntidade, "Algodoeira Central");
        ((Spinner) tela.findViewById(R.id.spFuncionario)).setSelection(1);
        shadowOf(tela).clickMenuItem(R.id.menu_iteras_salvar);
        // Saving is awaited for up to 10000 ms. getAll().get(0) relies on this being the only
        // collection in the store.
        Inicio.esperar(() -> ObjectBox.get().boxFor(Coliteras.class).count() > 0, 10000);
        Coliteras coleta = ObjectBox.get().boxFor(Coliteras.class).getAll().get(0);
        assertEquals("eqp-1", coleta.getId_equipamento());
        assertEquals("ent-1", coleta.getId_entidade_des());
        assertEquals("fun-1", coleta.getId_funcionario());
        // Besides the local record, a remote "coliteras" document with the same id must exist.
        assertNotNull(TelasColheita.documento("coliteras", coleta.getId()));

        // O fardo entra pela pesquisa digitada.
        tela.findViewById(R.id.btnCapturarDigitado).performClick();
        // The request intent is kept so its result can be handed back with receiveResult, because
        // Robolectric does not route activity results between activities itself.
        android.content.Intent pedido = TelasColheita.proximaIntent();
        PesquisaFardoActivity pesquisa = (PesquisaFardoActivity) TelasColheita.construir(pedido).get();
        RecyclerView lista = pesquisa.findViewById(R.id.rv_iteras);
        TelasColheita.tocarLinha(lista, "900041");
        shadowOf(tela).receiveResult(pedido, shadowOf(pesquisa).getResultCode(), shadowOf(pesquisa).getResultIntent());
        // The bale is linked when its id_coliteras equals the collection's id. Until then the wait
        // keeps polling.
        Inicio.esperar(() -> coleta.getId().equals(fardo("it-41").getId_coliteras()), 10000);
        assertEquals("Recolhido", fardo("it-41").getStatus());

        // Lido de novo pelo leitor, a tela avisa que já está recolhido e o "Carregando…" sai.
        tela.findViewById(R.id.btnCapturar).performClick();
        android.content.Intent leitor = TelasColheita.proximaIntent();
        // Simulates the scanner returning RESULT_OK with the same code 900041 in the ZXing result
        // extra.
        shadowOf(tela).receiveResult(leitor, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "900041"));
        // Idling the main looper runs the posted work, so the toast text and the loading dialog's
        // state are up to date before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Fardo já está RECOLHIDO.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // E sai pela tela do fardo aberta da lista da coleta.
        RecyclerView naColeta = Inicio.esperar(() -> {
            RecyclerView rv = tela.findViewById(R.id.recyclerview);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        }, 10000);
        assertNotNull(naColeta);
        TelasColheita.tocarLinha(naColeta, "41");
        FardoActivity fardoTela = (FardoActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        // The delete button is pressed only after the bale screen has loaded its QR code.
        Inicio.esperar(() -> ((EditText) fardoTela.findViewById(R.id.editQrcode)).getText().length() > 0, Inicio.LIMITE_MS);
        fardoTela.findViewById(R.id.btnExcluir).performClick();
        // After the alert that follows Excluir is handled, the bale must end up unlinked, with
        // id_coliteras null and status "No campo".
        TelasColheita.alerta();
        Inicio.esperar(() -> fardo("it-41").getId_coliteras() == null, 10000);
        assertNull(fardo("it-41").getId_coliteras());
        assertEquals("No campo", fardo("it-41").getStatus());
    }

    /** Sem código o campo acusa; sem caminhão a tela diz que a frota é obrigatória. */
    @Test
    public void coletaSemCodigoOuSemFrotaNaoEGravada() {
        ColiterasActivity tela = novaColeta();
        EditText codigo = tela.findViewById(R.id.editCodigo);
        // Clearing the generated code makes the first save fail on the field error. Restoring
        // "00001" then lets the save reach the fleet check, because no truck was chosen.
        codigo.setText("");
        shadowOf(tela).clickMenuItem(R.id.menu_iteras_salvar);
        assertEquals(tela.getString(R.string.campo_obrigatorio), String.valueOf(codigo.getError()));

        codigo.setText("00001");
        shadowOf(tela).clickMenuItem(R.id.menu_iteras_salvar);
        assertTrue(TelasColheita.alerta().contains(tela.getString(R.string.frota_obrigatorio)));
        // A count of zero shows that neither attempt stored a collection.
        assertEquals(0, ObjectBox.get().boxFor(Coliteras.class).count());
    }
}
