/*
 * Drives the trap screens under Robolectric with ObjectBox. Most tests reach the trap list through
 * the navigation drawer, act on the list, the trap form or the collection form, then check the
 * ObjectBox store and the Firestore documents that TelasCampo.firestore returns. The private
 * helpers form the shared path: lista opens the list and waits until it has items, abrirArmadilha
 * taps a row by sector and waits for the form, armadilha reads a trap back by number, and
 * numerosNaLista reads the list order. Results are polled through Inicio.esperar with
 * TelasCampo.ESPERA_MS because loading and saving complete after the triggering call returns.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.adapters.SafxarmListAdapter;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Armadilhas, pela gaveta "Armadilhas". */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w360dp-h2000dp")
public class ArmadilhaTest {

    /**
     * Reads the text from the application's resources, so assertions compare against the same
     * localized string the screens show rather than a hard-coded literal.
     */
    private static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Opens the trap entry of the drawer and polls until the list fragment exists and has a view,
     * a RecyclerView, an adapter and at least one item. Until then the supplier returns null,
     * which keeps the wait going. A timeout fails the test here, so callers can use the fragment's
     * view without null checks.
     */
    private static FragmentSafxarmList lista(MainActivity main) {
        TelasCampo.gaveta(main, R.id.menu_drawer_armadilha);
        FragmentSafxarmList lista = Inicio.esperar(() -> {
            FragmentSafxarmList f = TelasCampo.fragmento(main.getSupportFragmentManager(), FragmentSafxarmList.class);
            // Each link in the chain can still be null while the fragment is being attached, so
            // the check stops at the first null rather than throwing.
            RecyclerView rv = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recyclerview);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? f : null;
        }, TelasCampo.ESPERA_MS);
        assertNotNull("a lista de armadilhas não carregou", lista);
        return lista;
    }

    /**
     * Finds the row by sector in the adapter's backing list, not among the laid-out views, so rows
     * outside the screen are found too. It taps that row and returns the opened SafxarmActivity
     * once its number field is non-empty, which signals that the record has been loaded into the
     * form.
     */
    private static SafxarmActivity abrirArmadilha(FragmentSafxarmList lista, String setor) {
        RecyclerView rv = lista.getView().findViewById(R.id.recyclerview);
        List<Safxarm> itens = ((SafxarmListAdapter) rv.getAdapter()).lista;
        // The loop does not break, so the last row with that sector wins. If no row has that
        // sector, the value stays -1 when it is passed to tocar.
        int posicao = -1;
        for (int i = 0; i < itens.size(); i++) {
            if (setor.equals(itens.get(i).getSetor())) {
                posicao = i;
            }
        }
        TelasCampo.tocar(rv, posicao);
        SafxarmActivity tela = TelasCampo.abrir(SafxarmActivity.class);
        // Opening the activity is not enough; the fields fill in afterwards, and the callers read
        // them right away.
        assertNotNull(Inicio.esperar(() -> ((EditText) tela.findViewById(R.id.editNumero)).getText().length() > 0, TelasCampo.ESPERA_MS));
        return tela;
    }

    /**
     * Returns the first ObjectBox trap with that number, or null. There is no deleted filter, so a
     * trap marked as deleted is still returned, as the deletion check in editarEExcluirArmadilha
     * needs.
     */
    private static Safxarm armadilha(String numero) {
        List<Safxarm> l = ObjectBox.get().boxFor(Safxarm.class).query(Safxarm_.numero.equal(numero)).build().find();
        return l.isEmpty() ? null : l.get(0);
    }

    /**
     * Lists the numbers in the adapter's current order, which is the order the sorting and
     * filtering tests assert.
     */
    private static List<String> numerosNaLista(FragmentSafxarmList lista) {
        RecyclerView rv = lista.getView().findViewById(R.id.recyclerview);
        List<String> numeros = new ArrayList<>();
        for (Safxarm s : ((SafxarmListAdapter) rv.getAdapter()).lista) {
            numeros.add(s.getNumero());
        }
        return numeros;
    }

    /** Nova armadilha pelo menu "Novo": o número vazio é recusado; preenchido, grava no ObjectBox e no Firestore. */
    @Test
    public void novaArmadilhaPeloMenu() {
        MainActivity main = TelasCampo.naFazenda();
        lista(main);
        // Opening the list first makes its menu, including menu_safxarm_novo, available on the
        // main activity.
        shadowOf(main).clickMenuItem(R.id.menu_safxarm_novo);
        SafxarmActivity tela = TelasCampo.abrir(SafxarmActivity.class);
        Spinner grupos = tela.findViewById(R.id.sp_gruarm);
        // Waits for the group spinner to fill before saving, so the save step sees a group to
        // assign.
        assertNotNull(Inicio.esperar(() -> grupos.getAdapter() != null && grupos.getAdapter().getCount() > 0, TelasCampo.ESPERA_MS));

        shadowOf(tela).clickMenuItem(R.id.menu_safxarm_salvar);
        EditText numero = tela.findViewById(R.id.editNumero);
        // getError returns a CharSequence, which String.valueOf turns into text. A missing error
        // becomes "null" and fails the comparison.
        assertEquals(texto(R.string.campo_obrigatorio), String.valueOf(numero.getError()));
        // Confirms that the rejected save stored nothing under the empty number.
        assertNull(armadilha(""));

        numero.setText("7");
        ((EditText) tela.findViewById(R.id.editSetor)).setText("Sede");
        ((EditText) tela.findViewById(R.id.editQrcode)).setText("QR-007");
        shadowOf(tela).clickMenuItem(R.id.menu_safxarm_salvar);

        // Polls because the save completes after the menu click returns.
        Safxarm nova = Inicio.esperar(() -> armadilha("7"), TelasCampo.ESPERA_MS);
        assertNotNull("a armadilha não foi gravada", nova);
        // The test typed only the number, sector and QR code. Group and season are the values the
        // screen itself supplies from the seeded farm.
        assertEquals("gru-1", nova.getId_gruarm());
        assertEquals("saf-2425", nova.getId_safra());
        assertEquals("QR-007", nova.getQrcode());
        assertTrue(nova.isInseriu());
        // Exactly one matching Firestore document means the new trap was sent once under the same
        // id as the ObjectBox record.
        assertEquals(1, TelasCampo.firestore("safxarm", d -> nova.getId().equals(d.get("id")) && "7".equals(d.get("numero"))).size());
        assertTrue(Inicio.esperar(tela::isFinishing, TelasCampo.ESPERA_MS));
    }

    /** Editar muda o setor da armadilha; excluir é recusado com coletas e, sem elas, marca a armadilha como excluída. */
    @Test
    public void editarEExcluirArmadilha() {
        MainActivity main = TelasCampo.naFazenda();
        FragmentSafxarmList lista = lista(main);

        SafxarmActivity tela = abrirArmadilha(lista, "Retiro");
        // The trap in sector Retiro is number 2, which has collections, so deletion is refused
        // with the safxarm_existe message. Tapping OK only dismisses that dialog.
        shadowOf(tela).clickMenuItem(R.id.menu_safxarm_excluir);
        assertTrue(TelasCampo.mostra(tela, texto(R.string.safxarm_existe)));
        TelasCampo.tocarNoDialogo(texto(R.string.action_ok));

        shadowOf(tela).clickMenuItem(R.id.menu_safxarm_editar);
        EditText setor = tela.findViewById(R.id.editSetor);
        // The form starts read-only and becomes editable through the edit action, so the enabled
        // check shows the mode switch worked.
        assertTrue(setor.isEnabled());
        setor.setText("Retiro Norte");
        shadowOf(tela).clickMenuItem(R.id.menu_safxarm_salvar);
        Safxarm editada = Inicio.esperar(() -> {
            Safxarm s = armadilha("2");
            return s != null && "Retiro Norte".equals(s.getSetor()) ? s : null;
        }, TelasCampo.ESPERA_MS);
        assertNotNull("a edição não foi gravada", editada);
        assertTrue(editada.isAtualizou());
        assertEquals(1, TelasCampo.firestore("safxarm", d -> "arm-2".equals(d.get("id")) && "Retiro Norte".equals(d.get("setor"))).size());

        // Closes the first form so the next one is opened from the same list fragment.
        tela.finish();
        SafxarmActivity semColeta = abrirArmadilha(lista, "Baixada");
        shadowOf(semColeta).clickMenuItem(R.id.menu_safxarm_excluir);
        TelasCampo.tocarNoDialogo(texto(R.string.excluir));
        // Read without waiting: once the confirmation is tapped, the deleted flag is already
        // stored.
        assertTrue(armadilha("3").isDeleted());
        assertEquals(1, TelasCampo.firestore("safxarm", d -> "arm-3".equals(d.get("id")) && Boolean.TRUE.equals(d.get("deleted"))).size());
        assertTrue(semColeta.isFinishing());
    }

    /** O botão de QR code abre o leitor; o código lido traz a armadilha que o tem. */
    @Test
    public void achaArmadilhaPeloQrcode() {
        // With the camera permission granted up front, permission checks succeed and the scan flow
        // can start the reader.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = TelasCampo.naFazenda();
        FragmentSafxarmList lista = lista(main);
        lista.getView().findViewById(R.id.fabSafxarm_qrcode).performClick();
        SafxarmActivity tela = TelasCampo.abrir(SafxarmActivity.class);

        // Captures the intent the form started for a result, which is how it hands off to the
        // reader screen.
        Intent leitor = TelasCampo.pedidoComResultado(tela);
        assertNotNull("o leitor de QR code não abriu", leitor);
        assertEquals(LeitorActivityPortrait.class.getName(), leitor.getComponent().getClassName());
        // Builds the reply a reader would return, using the ZXing scan action and result keys with
        // the code of trap 2.
        Intent lido = new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "QR-002");
        // Delivers the reply to the form as a successful result of that same request, so the form
        // handles it as a real scan.
        shadowOf(tela).receiveResult(leitor, Activity.RESULT_OK, lido);
        // The supplier always yields null, so this call only pauses for up to 300 ms while the
        // form looks up the code.
        Inicio.esperar(() -> null, 300);

        assertEquals("2", ((EditText) tela.findViewById(R.id.editNumero)).getText().toString());
        assertEquals("Retiro", ((EditText) tela.findViewById(R.id.editSetor)).getText().toString());
    }

    /** O botão de localização escolhe, entre as armadilhas com posição, a mais próxima do aparelho. */
    @Test
    public void achaArmadilhaMaisProxima() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = TelasCampo.naFazenda();
        // Fonte de localização escolhida pelo usuário: o GPS do aparelho, não o serviço do Google.
        main.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit().putString("FONLOC", "GPS").apply();
        FragmentSafxarmList lista = lista(main);
        lista.getView().findViewById(R.id.fabSafxarm_localizacao).performClick();
        SafxarmActivity tela = TelasCampo.abrir(SafxarmActivity.class);

        LocationManager lm = (LocationManager) tela.getSystemService(Context.LOCATION_SERVICE);
        // Passing false lets disabled providers be chosen too, so the test gets a provider name
        // even when none is enabled.
        String provedor = lm.getBestProvider(new Criteria(), false);
        // Waits until the form has registered for updates on that provider. Locations simulated
        // before the form starts listening would never reach it.
        assertNotNull(Inicio.esperar(() -> shadowOf(lm).getLocationRequests(provedor).size() > 0 ? Boolean.TRUE : null, TelasCampo.ESPERA_MS));
        long agora = System.currentTimeMillis();
        // Perto da armadilha 2 (-17.90, -51.05); a 3 está a 0,2° e a 1 a 0,14°.
        double[][] posicoes = {{-17.8995, -51.0495}, {-17.8992, -51.0490}, {-17.8990, -51.0488}};
        for (int i = 0; i < posicoes.length; i++) {
            Location l = new Location(provedor);
            l.setLatitude(posicoes[i][0]);
            l.setLongitude(posicoes[i][1]);
            l.setAccuracy(5);
            // Each fix is three minutes later than the previous one: i = 2 gives agora + 360000
            // ms. The elapsed-realtime value moves by the same 180 s per step, so both clocks show
            // the fixes as newer in turn.
            l.setTime(agora + i * 180000L);
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + i * 180000000000L);
            // Each location is pushed to listeners registered for that provider, followed by a
            // short pause before the next one.
            shadowOf(lm).simulateLocation(l);
            Inicio.esperar(() -> null, 100);
        }
        // Only the final state matters: the number field must end on trap 2.
        assertNotNull(Inicio.esperar(() -> "2".equals(((EditText) tela.findViewById(R.id.editNumero)).getText().toString()), TelasCampo.ESPERA_MS));
    }

    /**
     * Uma coleta na aba de coletas da armadilha 2: a tela mostra essa armadilha e só as coletas dela; a quantidade vazia é
     * recusada; gravada, fica pendente e o envio a manda ao servidor.
     */
    @Test
    public void registraColetaEEnviaPendentes() {
        // Keeps the ActivityController, unlike naFazenda, so the test can later drive the main
        // activity through pause and resume.
        ActivityController<MainActivity> controle = TelasCampo.entrar();
        MainActivity main = controle.get();
        FragmentSafxarmList lista = lista(main);
        SafxarmActivity tela = abrirArmadilha(lista, "Retiro");
        FragmentSafxarmLevarm coletas = Inicio.esperar(() -> TelasCampo.fragmento(tela.getSupportFragmentManager(), FragmentSafxarmLevarm.class), TelasCampo.ESPERA_MS);
        assertNotNull(coletas);
        coletas.getView().findViewById(R.id.btnAddLevarm).performClick();
        LevarmActivity coleta = TelasCampo.abrir(LevarmActivity.class);
        // Gives the collection screen time to load the trap header and its collection list before
        // they are read.
        Inicio.esperar(() -> null, 1000);
        // The header joins sector and number as "sector - number".
        assertEquals("Retiro - 2", ((android.widget.TextView) coleta.findViewById(R.id.tvSafxarm)).getText().toString());
        // One row means the list holds only trap 2's collection and none from other traps.
        assertEquals(1, ((RecyclerView) coleta.findViewById(R.id.rv_levarm)).getAdapter().getItemCount());

        ((RadioButton) coleta.findViewById(R.id.radioButtonSim)).setChecked(true);
        EditText quantidade = coleta.findViewById(R.id.editQuantidade);
        // Clears the field explicitly, so the save is tested with an empty quantity whatever the
        // form filled in.
        quantidade.setText("");
        shadowOf(coleta).clickMenuItem(R.id.menu_levarm_salvar);
        assertEquals(texto(R.string.campo_obrigatorio), String.valueOf(quantidade.getError()));

        quantidade.setText("6");
        shadowOf(coleta).clickMenuItem(R.id.menu_levarm_salvar);
        Levarm nova = Inicio.esperar(() -> {
            // Only new collections carry inseriu = true. editaColetaTocadaNaLista shows that the
            // seeded ones do not, so the first match is the one just saved.
            List<Levarm> l = ObjectBox.get().boxFor(Levarm.class).query(Levarm_.inseriu.equal(true)).build().find();
            return l.isEmpty() ? null : l.get(0);
        }, TelasCampo.ESPERA_MS);
        assertNotNull("a coleta não foi gravada", nova);
        assertEquals("arm-2", nova.getId_safxarm());
        // The getter returns an Integer, so the expected value is boxed and compared with equals.
        assertEquals(Integer.valueOf(6), nova.getQuantidade());
        assertEquals(1, TelasCampo.firestore("levarm", d -> nova.getId().equals(d.get("id"))).size());
        assertTrue(Inicio.esperar(coleta::isFinishing, TelasCampo.ESPERA_MS));

        // De volta à lista: ela mostra a pendência; o toque envia ao servidor de relatório.
        tela.finish();
        // Cycling the controller through pause and resume runs the main activity's resume work
        // before the pending count is read.
        controle.pause().resume();
        // The label is the resource text followed by the count, here one pending collection.
        assertTrue(TelasCampo.mostra(main, texto(R.string.itens_pendentes_sincronizacao) + " 1"));
        // Tapping the progress area starts sending the pending items.
        lista.getView().findViewById(R.id.lnProgresso).performClick();
        assertTrue(TelasCampo.mostra(main, texto(R.string.sincronizado)));
        // Só depois da resposta do servidor a coleta é marcada "em processamento".
        assertTrue(ObjectBox.get().boxFor(Levarm.class).get(nova.idbox).getEmProcessamento());
    }

    /**
     * A ordem da lista (legível no cabeçalho): dias desde a última coleta (maior para menor) e quantidade encontrada (maior
     * para menor).
     */
    @Test
    public void ordenaPorDiasEQuantidade() {
        MainActivity main = TelasCampo.naFazenda();
        FragmentSafxarmList lista = lista(main);
        Spinner ordem = lista.getView().findViewById(R.id.sp_ordem);
        // O grupo e a ordem escolhidos se leem no cabeçalho.
        TelasCampo.legivel(lista.getView().findViewById(R.id.sp_gruarm));
        TelasCampo.legivel(ordem);

        // Position 0 orders by days since the last collection; position 2 orders by quantity
        // found.
        ordem.setSelection(0);
        Inicio.esperar(() -> null, 300);
        // Armadilha 1: última coleta em 01/12/2024; 2: em 08/12/2024; 3: nenhuma.
        assertEquals(List.of("1", "2", "3"), numerosNaLista(lista));

        ordem.setSelection(2);
        Inicio.esperar(() -> null, 300);
        // Armadilha 2: 9 pragas; 1: 4; 3: nenhuma coleta.
        assertEquals(List.of("2", "1", "3"), numerosNaLista(lista));
    }

    /** Uma armadilha sem grupo (assim vinda do servidor) fica fora da lista quando se escolhe o grupo Bicudo. */
    @Test
    public void grupoEscolhidoComArmadilhaSemGrupo() {
        MainActivity main = TelasCampo.naFazenda();
        // The group is cleared in ObjectBox before the list is opened, so the list loads with the
        // group-less trap already in place.
        Safxarm semGrupo = armadilha("3");
        semGrupo.setId_gruarm(null);
        // put on an object that already has a box id overwrites the stored record.
        ObjectBox.get().boxFor(Safxarm.class).put(semGrupo);
        FragmentSafxarmList lista = lista(main);
        ((Spinner) lista.getView().findViewById(R.id.sp_gruarm)).setSelection(1);
        Inicio.esperar(() -> null, 300);
        // Trap 3 is missing because it has no group.
        assertEquals(List.of("1", "2"), numerosNaLista(lista));
    }

    /** Com uma armadilha sem grupo, a tela de grupos abre pelo botão da armadilha e conta as do grupo. */
    @Test
    public void gruposAbremComArmadilhaSemGrupo() {
        MainActivity main = TelasCampo.naFazenda();
        Safxarm semGrupo = armadilha("3");
        semGrupo.setId_gruarm(null);
        ObjectBox.get().boxFor(Safxarm.class).put(semGrupo);
        // The group screen must open and stay open, not close itself, when a stored trap has no
        // group.
        assertFalse(TelasCadastros.gruarm(main).isFinishing());
        // The pause lets work queued on opening run while the test is still active.
        Inicio.esperar(() -> null, 300);
    }

    /** Na tela de nova coleta, a coleta tocada na lista, editada e gravada, é atualizada; nenhuma coleta nova é criada. */
    @Test
    public void editaColetaTocadaNaLista() {
        MainActivity main = TelasCampo.naFazenda();
        SafxarmActivity tela = abrirArmadilha(lista(main), "Retiro");
        FragmentSafxarmLevarm coletas = Inicio.esperar(() -> TelasCampo.fragmento(tela.getSupportFragmentManager(), FragmentSafxarmLevarm.class), TelasCampo.ESPERA_MS);
        assertNotNull(coletas);
        coletas.getView().findViewById(R.id.btnAddLevarm).performClick();
        LevarmActivity coleta = TelasCampo.abrir(LevarmActivity.class);
        Inicio.esperar(() -> null, 1000);
        // Tapping the first row loads that existing collection into the form, which the quantity
        // check confirms.
        TelasCampo.tocar((RecyclerView) coleta.findViewById(R.id.rv_levarm), 0);
        EditText quantidade = coleta.findViewById(R.id.editQuantidade);
        assertEquals("9", quantidade.getText().toString());

        shadowOf(coleta).clickMenuItem(R.id.menu_levarm_editar);
        quantidade.setText("11");
        shadowOf(coleta).clickMenuItem(R.id.menu_levarm_salvar);
        assertTrue(Inicio.esperar(coleta::isFinishing, TelasCampo.ESPERA_MS));
        // lev-2 is the collection that was tapped, so its record must carry the new quantity.
        Levarm editada = ObjectBox.get().boxFor(Levarm.class).query(Levarm_.id.equal("lev-2")).build().findFirst();
        assertEquals(Integer.valueOf(11), editada.getQuantidade());
        assertTrue(editada.isAtualizou());
        // No record flagged as inserted shows that the save updated the tapped collection instead
        // of creating one.
        assertEquals(0, ObjectBox.get().boxFor(Levarm.class).query(Levarm_.inseriu.equal(true)).build().count());
    }

    /** Uma versão nova publicada no Realtime Database mostra na lista o aviso com o nome e a data dela. */
    @Test
    public void avisaVersaoNova() {
        MainActivity main = TelasCampo.naFazenda();
        FragmentSafxarmList lista = lista(main);
        Map<String, Object> versao = new HashMap<>();
        versao.put("atual", 500);
        versao.put("nome", "7.5.0");
        versao.put("data", "01/02/2025");
        // Writes the version node in the Realtime Database, where the list is expected to pick it
        // up.
        FirebaseDatabase.getInstance().getReference("informacoes/versao").setValue(versao);
        // The banner must be visible, and the list text must join the version name and date as
        // "name, de date".
        assertNotNull("o aviso da versão nova não apareceu", Inicio.esperar(() ->
                lista.getView().findViewById(R.id.lnAtualizarVersao).isShown()
                        && TelasCampo.textos(lista.getView()).contains("7.5.0, de 01/02/2025"), TelasCampo.ESPERA_MS));
    }
}
