/*
 * Tests the stock screens reached from the drawer: the list of stock locations, the balances for
 * each location and the transfer form that moves a product between locations. Each test starts a
 * fresh farm session with TelasCampo.naFazenda. The seed has three locations, and Depósito Sede
 * holds 500 of Adubo NPK under the balance id est-adubo. The helpers open the screens and poll
 * until asynchronous loading finishes. Assertions then check the ObjectBox rows (Tralocest items,
 * Tralocestcab headers, Estoque balances) and the matching Firestore documents.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Tralocest;
import com.br.renvito.entidade.Tralocestcab;
import com.br.renvito.entidade.Tralocestcab_;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Locais de estoque, saldos e transferências, pela gaveta "Estoque". */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w360dp-h2000dp")
public class EstoqueTest {

    /**
     * Resolves a string resource so assertions compare against the same text the screens display.
     */
    private static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Opens the drawer entry, then polls until the locations fragment exists, has a view and its
     * adapter holds at least one row. Returning null from the lambda keeps esperar polling, so an
     * empty list fails the assertion after ESPERA_MS.
     */
    private static FragmentLocestList locais(MainActivity main) {
        TelasCampo.gaveta(main, R.id.menu_drawer_estoque);
        FragmentLocestList f = Inicio.esperar(() -> {
            FragmentLocestList l = TelasCampo.fragmento(main.getSupportFragmentManager(), FragmentLocestList.class);
            // Both stock fragments use a RecyclerView with the id rc_quadra, so the lookup goes
            // through this fragment's own view rather than the activity.
            RecyclerView rv = l == null || l.getView() == null ? null : l.getView().findViewById(R.id.rc_quadra);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? l : null;
        }, TelasCampo.ESPERA_MS);
        assertNotNull("os locais de estoque não carregaram", f);
        return f;
    }

    /**
     * Returns the balances list without waiting; callers must poll its adapter because it may
     * still be empty or unset.
     */
    private static RecyclerView saldos(MainActivity main) {
        FragmentEstoqueList f = TelasCampo.fragmento(main.getSupportFragmentManager(), FragmentEstoqueList.class);
        return f.getView().findViewById(R.id.rc_quadra);
    }

    /**
     * ObjectBox findFirst returns null for an unknown id, so only seeded balance ids are passed
     * here.
     */
    private static double saldo(String idEstoque) {
        return ObjectBox.get().boxFor(Estoque.class).query(Estoque_.id.equal(idEstoque)).build().findFirst().getSaldo();
    }

    /** Os locais aparecem na primeira aba; tocar num local mostra os saldos dele na aba Estoque. */
    @Test
    public void locaisESaldos() {
        MainActivity main = TelasCampo.naFazenda();
        FragmentLocestList locais = locais(main);
        RecyclerView rv = locais.getView().findViewById(R.id.rc_quadra);
        // The seed holds exactly three locations.
        assertEquals(3, rv.getAdapter().getItemCount());
        String nomes = TelasCampo.textos(rv);
        assertTrue(nomes, nomes.contains("Depósito Sede") && nomes.contains("Depósito Retiro") && nomes.contains("Tanque Diesel"));

        // Tapping a location shows its balances in the Estoque tab; Depósito Sede has one balance
        // row, the 500 of Adubo NPK.
        TelasCampo.tocar(TelasCampo.linha(rv, "Depósito Sede"));
        RecyclerView saldos = saldos(main);
        assertNotNull(Inicio.esperar(() -> saldos.getAdapter() != null && saldos.getAdapter().getItemCount() == 1, TelasCampo.ESPERA_MS));
        String linha = TelasCampo.textos(saldos);
        assertTrue(linha, linha.contains("Adubo NPK") && linha.contains("500"));
    }

    /** Filtros: o tipo de local (combustível) na primeira aba e a classe do produto (fertilizante) na aba Estoque. */
    @Test
    public void filtrosPorTipoEClasse() {
        MainActivity main = TelasCampo.naFazenda();
        FragmentLocestList locais = locais(main);
        RecyclerView rv = locais.getView().findViewById(R.id.rc_quadra);
        // lnSituacao opens the location-type chooser; choosing Combustíveis leaves one of the
        // three locations, Tanque Diesel.
        locais.getView().findViewById(R.id.lnSituacao).performClick();
        TelasCampo.escolher(main, "Combustíveis");
        assertNotNull("tipo combustível", Inicio.esperar(() -> rv.getAdapter().getItemCount() == 1, TelasCampo.ESPERA_MS));
        assertTrue(TelasCampo.textos(rv).contains("Tanque Diesel"));

        FragmentEstoqueList estoque = TelasCampo.fragmento(main.getSupportFragmentManager(), FragmentEstoqueList.class);
        RecyclerView saldos = saldos(main);
        // The location-type filter does not narrow the balances tab, which still lists all three
        // seeded balances.
        assertNotNull(Inicio.esperar(() -> saldos.getAdapter() != null && saldos.getAdapter().getItemCount() == 3, TelasCampo.ESPERA_MS));
        estoque.getView().findViewById(R.id.lnClapro).performClick();
        TelasCampo.escolher(main, "Fertilizante");
        // The fertilizer class keeps the two Adubo NPK balances and drops Óleo Diesel, so the
        // count goes from 3 to 2.
        assertNotNull("classe fertilizante", Inicio.esperar(() -> saldos.getAdapter().getItemCount() == 2, TelasCampo.ESPERA_MS));
        String linhas = TelasCampo.textos(saldos);
        assertTrue(linhas, linhas.contains("Adubo NPK") && !linhas.contains("Óleo Diesel"));
    }

    /**
     * Goes from the locations tab to the transfer list and then to a new transfer through the
     * menu.
     */
    private static TralocestActivity novaTransferencia(MainActivity main) {
        FragmentLocestList locais = locais(main);
        locais.getView().findViewById(R.id.btnTralocest).performClick();
        TralocestListActivity lista = TelasCampo.abrir(TralocestListActivity.class);
        // A lambda that always returns null makes esperar act as a fixed pause, giving the list
        // time to load before its menu is used.
        Inicio.esperar(() -> null, 1000);
        shadowOf(lista).clickMenuItem(R.id.menu_tralocest_novo);
        TralocestActivity tela = TelasCampo.abrir(TralocestActivity.class);
        Inicio.esperar(() -> null, 2000);
        return tela;
    }

    /**
     * Polls ObjectBox for the header with the given code and returns the first match, or null if
     * none appears within ESPERA_MS.
     */
    private static Tralocestcab cabecalho(String codigo) {
        return Inicio.esperar(() -> {
            List<Tralocestcab> l = ObjectBox.get().boxFor(Tralocestcab.class).query(Tralocestcab_.codigo.equal(codigo)).build().find();
            return l.isEmpty() ? null : l.get(0);
        }, TelasCampo.ESPERA_MS);
    }

    /**
     * Transferência de adubo do Depósito Sede (500 kg) ao Depósito Retiro: sem número é recusada;
     * 600 kg deixaria o saldo negativo; 120 kg passam e movem os saldos; finalizada, fica "Finalizado".
     */
    @Test
    public void transferenciaEntreLocais() {
        MainActivity main = TelasCampo.naFazenda();
        TralocestActivity tela = novaTransferencia(main);
        // As linhas de origem e destino dizem o que pedem.
        String vazia = Inicio.textoVisivel(tela);
        assertTrue(vazia, vazia.contains(texto(R.string.locest_origem)) && vazia.contains(texto(R.string.locest_des)));
        EditText codigo = tela.findViewById(R.id.editCodigo);
        // With an empty code, Incluir is refused with numero_obrigatorio; the dialog must be
        // closed with OK before the next click.
        codigo.setText("");
        tela.findViewById(R.id.btnIncluir).performClick();
        assertTrue(TelasCampo.mostra(tela, texto(R.string.numero_obrigatorio)));
        TelasCampo.tocarNoDialogo(texto(R.string.action_ok));

        codigo.setText("31");
        tela.findViewById(R.id.lnLocest_origem).performClick();
        TelasCampo.escolher(tela, "Depósito Sede");
        tela.findViewById(R.id.lnLocest_destino).performClick();
        TelasCampo.escolher(tela, "Depósito Retiro");
        tela.findViewById(R.id.lnProduto).performClick();
        TelasCampo.escolher(tela, "Adubo NPK");
        EditText quantidade = tela.findViewById(R.id.editQuatot);
        // 600 is more than the 500 in Depósito Sede, so the saldo_negativo dialog appears and
        // nothing is written: no item, and the origin balance stays at 500.
        quantidade.setText("600");
        tela.findViewById(R.id.btnIncluir).performClick();
        assertTrue(TelasCampo.mostra(tela, texto(R.string.saldo_negativo)));
        TelasCampo.tocarNoDialogo(texto(R.string.action_ok));
        assertEquals(0, ObjectBox.get().boxFor(Tralocest.class).count());
        assertEquals(500.0, saldo("est-adubo"), 0.001);

        // The same form retried with 120 passes: origin 500 − 120 = 380, and the Adubo NPK balance
        // at Depósito Retiro goes from 0 to 120.
        quantidade.setText("120");
        tela.findViewById(R.id.btnIncluir).performClick();
        Tralocest item = Inicio.esperar(() -> ObjectBox.get().boxFor(Tralocest.class).count() == 1
                ? ObjectBox.get().boxFor(Tralocest.class).getAll().get(0) : null, TelasCampo.ESPERA_MS);
        assertNotNull("o item não foi gravado", item);
        Tralocestcab cab = cabecalho("31");
        // The item points to its header by the header's id, not by the typed code.
        assertEquals(cab.getId(), item.getId_tralocestcab());
        assertEquals("loc-sede", item.getId_locestori());
        assertEquals("loc-retiro", item.getId_locestdes());
        assertEquals(120.0, item.getQuantidade(), 0.001);
        assertEquals(380.0, saldo("est-adubo"), 0.001);
        assertEquals(120.0, saldo("est-adubo-retiro"), 0.001);
        // Exactly one Firestore document in tralocest carries this item's id.
        assertEquals(1, TelasCampo.firestore("tralocest", d -> item.getId().equals(d.get("id"))).size());

        // Finalizing asks for confirmation with "sim", then sets the header status to Finalizado
        // in ObjectBox and Firestore and closes the screen.
        tela.findViewById(R.id.btnFinalizar).performClick();
        TelasCampo.tocarNoDialogo(texto(R.string.sim));
        assertEquals("Finalizado", cabecalho("31").getStatus());
        assertEquals(1, TelasCampo.firestore("tralocestcab", d -> cab.getId().equals(d.get("id")) && "Finalizado".equals(d.get("status"))).size());
        assertTrue(tela.isFinishing());
    }

    /** Sem local de destino a transferência é recusada: o adubo não sai do Depósito Sede. */
    @Test
    public void semDestinoERecusada() {
        MainActivity main = TelasCampo.naFazenda();
        TralocestActivity tela = novaTransferencia(main);
        ((EditText) tela.findViewById(R.id.editCodigo)).setText("34");
        tela.findViewById(R.id.lnLocest_origem).performClick();
        TelasCampo.escolher(tela, "Depósito Sede");
        tela.findViewById(R.id.lnProduto).performClick();
        TelasCampo.escolher(tela, "Adubo NPK");
        ((EditText) tela.findViewById(R.id.editQuatot)).setText("120");
        // Origin, product and quantity are set but no destination, so local_estoque_obrigatorio is
        // shown, no item is written and the origin keeps its 500.
        tela.findViewById(R.id.btnIncluir).performClick();
        assertTrue(TelasCampo.mostra(tela, texto(R.string.local_estoque_obrigatorio)));
        TelasCampo.tocarNoDialogo(texto(R.string.action_ok));
        assertEquals(0, ObjectBox.get().boxFor(Tralocest.class).count());
        assertEquals(500.0, saldo("est-adubo"), 0.001);
    }

    /** Adubo levado ao Tanque Diesel, que não tem saldo de adubo: o item é gravado e sai da origem, sem derrubar a tela. */
    @Test
    public void destinoSemSaldoDoProduto() {
        MainActivity main = TelasCampo.naFazenda();
        TralocestActivity tela = novaTransferencia(main);
        ((EditText) tela.findViewById(R.id.editCodigo)).setText("35");
        tela.findViewById(R.id.lnLocest_origem).performClick();
        TelasCampo.escolher(tela, "Depósito Sede");
        tela.findViewById(R.id.lnLocest_destino).performClick();
        TelasCampo.escolher(tela, "Tanque Diesel");
        tela.findViewById(R.id.lnProduto).performClick();
        TelasCampo.escolher(tela, "Adubo NPK");
        ((EditText) tela.findViewById(R.id.editQuatot)).setText("100");
        // Tanque Diesel has no Adubo NPK balance; the item is still saved and the origin drops
        // from 500 to 400.
        tela.findViewById(R.id.btnIncluir).performClick();
        assertNotNull("o item não foi gravado", Inicio.esperar(() -> ObjectBox.get().boxFor(Tralocest.class).count() == 1 ? true : null, TelasCampo.ESPERA_MS));
        assertEquals(400.0, saldo("est-adubo"), 0.001);
        // The balance count stays at the seeded three, so no new balance row is created at the
        // destination.
        assertEquals(3, ObjectBox.get().boxFor(Estoque.class).count());
    }

    /** Do Tanque Diesel, com as leituras digitadas com vírgula decimal: o cabeçalho é gravado com elas, sem derrubar a tela. */
    @Test
    public void leiturasComVirgula() {
        MainActivity main = TelasCampo.naFazenda();
        TralocestActivity tela = novaTransferencia(main);
        ((EditText) tela.findViewById(R.id.editCodigo)).setText("36");
        tela.findViewById(R.id.lnLocest_origem).performClick();
        TelasCampo.escolher(tela, "Tanque Diesel");
        tela.findViewById(R.id.lnLocest_destino).performClick();
        TelasCampo.escolher(tela, "Depósito Sede");
        ((EditText) tela.findViewById(R.id.editLeiini)).setText("1000,5");
        ((EditText) tela.findViewById(R.id.editLeifin)).setText("1100,5");
        // No product is chosen, so this Incluir only writes the header, and the comma decimals are
        // read as 1000.5.
        tela.findViewById(R.id.btnIncluir).performClick();
        Tralocestcab cab = cabecalho("36");
        assertNotNull("o cabeçalho não foi gravado", cab);
        assertEquals(1000.5, cab.getLeiini(), 0.001);
    }

    /** Uma transferência sem itens é excluída pelo menu: fica marcada como excluída. */
    @Test
    public void excluirTransferenciaSemItens() {
        MainActivity main = TelasCampo.naFazenda();
        TralocestActivity tela = novaTransferencia(main);
        ((EditText) tela.findViewById(R.id.editCodigo)).setText("32");
        tela.findViewById(R.id.lnLocest_origem).performClick();
        TelasCampo.escolher(tela, "Depósito Sede");
        tela.findViewById(R.id.lnLocest_destino).performClick();
        TelasCampo.escolher(tela, "Depósito Retiro");
        // Without a product or quantity, Incluir saves only the header with code 32, which starts
        // out not deleted.
        tela.findViewById(R.id.btnIncluir).performClick();
        Tralocestcab cab = cabecalho("32");
        assertNotNull("o cabeçalho não foi gravado", cab);
        assertFalse(cab.isDeleted());

        // Deleting through the menu asks for confirmation with "excluir", then marks the header
        // deleted in ObjectBox and in Firestore and closes the screen.
        shadowOf(tela).clickMenuItem(R.id.menu_tralocestcab_excluir);
        TelasCampo.tocarNoDialogo(texto(R.string.excluir));
        assertTrue(cabecalho("32").isDeleted());
        assertEquals(1, TelasCampo.firestore("tralocestcab", d -> cab.getId().equals(d.get("id")) && Boolean.TRUE.equals(d.get("deleted"))).size());
        assertTrue(tela.isFinishing());
    }

    /** Um item que levou todo o adubo do Depósito Sede (500 kg) é reaberto e gravado com 400 kg: 100 kg voltam à origem. */
    @Test
    public void editarItemQueEsgotouAOrigem() {
        MainActivity main = TelasCampo.naFazenda();
        TralocestActivity tela = novaTransferencia(main);
        ((EditText) tela.findViewById(R.id.editCodigo)).setText("33");
        tela.findViewById(R.id.lnLocest_origem).performClick();
        TelasCampo.escolher(tela, "Depósito Sede");
        tela.findViewById(R.id.lnLocest_destino).performClick();
        TelasCampo.escolher(tela, "Depósito Retiro");
        tela.findViewById(R.id.lnProduto).performClick();
        TelasCampo.escolher(tela, "Adubo NPK");
        EditText quantidade = tela.findViewById(R.id.editQuatot);
        quantidade.setText("500");
        tela.findViewById(R.id.btnIncluir).performClick();
        // Moving all 500 empties the origin, so its balance is 0 before the item is edited.
        assertNotNull("o item não foi gravado", Inicio.esperar(() -> ObjectBox.get().boxFor(Tralocest.class).count() == 1 ? true : null, TelasCampo.ESPERA_MS));
        assertEquals(0.0, saldo("est-adubo"), 0.001);

        RecyclerView itens = tela.findViewById(R.id.recyclerview);
        assertNotNull(Inicio.esperar(() -> itens.getAdapter() != null && itens.getAdapter().getItemCount() == 1, TelasCampo.ESPERA_MS));
        // Tapping the first row reloads the item into the form, and its quantity shows as "500.0".
        TelasCampo.tocar(itens, 0);
        assertEquals("500.0", quantidade.getText().toString());
        quantidade.setText("400");
        // Saving 400 must not raise saldo_negativo even though the origin is at 0: the 500 already
        // moved counts back first, so origin 0 + 500 − 400 = 100 and destination 400.
        tela.findViewById(R.id.btnIncluir).performClick();
        // A fixed half-second pause, since there is no state to poll that would show the edit has
        // finished.
        Inicio.esperar(() -> null, 500);
        String visivel = Inicio.textoVisivel(tela);
        assertFalse(visivel, visivel.contains(texto(R.string.saldo_negativo)));
        assertEquals(400.0, ObjectBox.get().boxFor(Tralocest.class).getAll().get(0).getQuantidade(), 0.001);
        assertEquals(100.0, saldo("est-adubo"), 0.001);
        assertEquals(400.0, saldo("est-adubo-retiro"), 0.001);
    }
}
