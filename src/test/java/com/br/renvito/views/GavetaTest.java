/*
 * Checks the MainActivity navigation drawer and its live sync from the Realtime Database into
 * ObjectBox. The first test opens each visible drawer item and checks which fragment ends up in
 * frame_container. It then changes preferences and builds a second MainActivity to see which items
 * are hidden or shown and which start screen opens. The other tests write records with setValue to
 * the secondary database the activity listens to, then poll the local boxes until the rows arrive.
 * They also check that a later write, with a newer data_modificacao, overwrites the row with the
 * same id instead of adding a new one. quadra and talhao are helpers for reading and building plot
 * records.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Despad_;
import com.br.renvito.entidade.Despaddet;
import com.br.renvito.entidade.Despaddet_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Romavu;
import com.br.renvito.entidade.Romavu_;
import com.br.renvito.util.ObjectBox;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;

/**
 * O menu lateral da MainActivity: cada item visível abre a sua tela, a visibilidade e a
 * tela inicial seguem as preferências, e a sincronização ao vivo traz os registros do Realtime
 * Database para o ObjectBox.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class GavetaTest {

    /**
     * Base modification time in milliseconds. Writes add 1000, 2000 and so on, so each later write
     * carries a larger data_modificacao than the one before.
     */
    private static final long T = 1704067200000L;

    @Test
    public void cadaItemVisivelDoMenuAbreASuaTelaEAsPreferenciasDecidemQuaisAparecem() {
        // Starts MainActivity through Inicio.naFazenda with the TelasSessao constants, and this
        // activity is used for the first half of the test.
        MainActivity main = Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null).get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // "Cadastros" só abre e fecha o grupo de talhões, safras e plantio.
        assertFalse(menu.findItem(R.id.menu_drawer_talhao).isVisible());
        // Selecting the group item turns the talhão, safra and plantio items from hidden to
        // visible.
        main.onNavigationItemSelected(menu.findItem(R.id.menu_drawer_cadastros));
        assertTrue(menu.findItem(R.id.menu_drawer_talhao).isVisible());
        assertTrue(menu.findItem(R.id.menu_drawer_safra).isVisible());
        assertTrue(menu.findItem(R.id.menu_drawer_plantio_safra).isVisible());

        // The LinkedHashMap keeps insertion order, which is the order the items are opened in
        // below. The map also lists every item allowed to be visible.
        Map<Integer, Class<? extends Fragment>> telas = new LinkedHashMap<>();
        telas.put(R.id.menu_drawer_inicio, FragmentInicio.class);
        telas.put(R.id.menu_drawer_fazenda, FragmentFazenda.class);
        telas.put(R.id.menu_drawer_talhao, FragmentTalhao.class);
        telas.put(R.id.menu_drawer_safra, FragmentSafra.class);
        telas.put(R.id.menu_drawer_plantio_safra, FragmentSafxquaList.class);
        telas.put(R.id.menu_drawer_levantamento_mip, FragmentHistorico.class);
        telas.put(R.id.menu_drawer_avaliacao, FragmentAvaliacao.class);
        telas.put(R.id.menu_drawer_praga, FragmentPraga.class);
        telas.put(R.id.menu_drawer_armadilha, FragmentSafxarm.class);
        telas.put(R.id.menu_drawer_ordser, FragmentOrdsers.class);
        telas.put(R.id.menu_drawer_plucol, FragmentPluviometros.class);
        telas.put(R.id.menu_drawer_abastecimento, FragmentAbastecimento.class);
        telas.put(R.id.menu_drawer_estoque, FragmentEstoque.class);
        telas.put(R.id.menu_drawer_romcol, FragmentRomcols.class);
        telas.put(R.id.menu_drawer_relatorio, FragmentRelatorio.class);
        telas.put(R.id.menu_drawer_configuracoes, FragmentConfiguracoes.class);
        telas.put(R.id.menu_drawer_sobre, FragmentSobre.class);
        // Any visible item other than sair and cadastros that has no entry in the map fails the
        // test, so a new drawer item needs its fragment added here.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            int id = item.getItemId();
            if (item.isVisible() && id != R.id.menu_drawer_sair && id != R.id.menu_drawer_cadastros) {
                assertTrue("item visível sem tela esperada: " + item.getTitle(), telas.containsKey(id));
            }
        }
        for (Map.Entry<Integer, Class<? extends Fragment>> tela : telas.entrySet()) {
            MenuItem item = menu.findItem(tela.getKey());
            assertTrue(item.getTitle() + " devia estar visível", item.isVisible());
            // onNavigationItemSelected is called directly for each item. The 300 ms wait, with a
            // supplier that never yields a value, lets the fragment transaction run before
            // frame_container is inspected.
            main.onNavigationItemSelected(item);
            Inicio.esperar(() -> null, 300);
            Fragment atual = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            assertTrue(item.getTitle() + " abriu " + atual, tela.getValue().isInstance(atual));
            assertNotNull(item.getTitle() + " sem tela", atual.getView());
        }

        // Uma nova MainActivity aplica as preferências exibir_* ao menu e abre a tela_inicial.
        TelasSessao.prefs().edit()
                .putBoolean("exibir_levantamento", false)
                .putBoolean("exibir_armadilha", false)
                .putBoolean("exibir_iteras", true)
                .putBoolean("exibir_planejamento", true)
                .putBoolean("oficial", true)
                .putString("tela_inicial", "FragmentPlucol")
                .commit();
        // The preferences were committed synchronously just before, so this freshly built activity
        // reads them during setup. The earlier activity's menu is not checked again.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Inicio.esperar(() -> null, 300);
        menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.menu_drawer_levantamento_mip).isVisible());
        assertFalse(menu.findItem(R.id.menu_drawer_avaliacao).isVisible());
        assertFalse(menu.findItem(R.id.menu_drawer_armadilha).isVisible());
        assertFalse(menu.findItem(R.id.menu_drawer_fazenda).isVisible());
        assertFalse(menu.findItem(R.id.menu_drawer_coliteras).isVisible());
        assertFalse(menu.findItem(R.id.menu_drawer_mip_ger).isVisible());
        assertTrue(menu.findItem(R.id.menu_drawer_iteras).isVisible());
        assertTrue(menu.findItem(R.id.menu_drawer_cadastros).isVisible());
        assertTrue(menu.findItem(R.id.menu_drawer_ordser).isVisible());
        assertTrue(menu.findItem(R.id.menu_drawer_praga).isVisible());
        // tela_inicial set to FragmentPlucol opens FragmentPluviometros in frame_container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentPluviometros);
    }

    @Test
    public void sincronizacaoAoVivoIncluiAlteraEMarcaExcluidoPeloId() {
        // The returned controller is not kept; only the database listeners the activity sets up
        // matter here.
        Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null);
        Box<Quadra> quadras = ObjectBox.get().boxFor(Quadra.class);
        // qua-1 already exists before any write, so its later write is an update, not an insert.
        assertNotNull(quadra(quadras, "qua-1"));
        // O banco que a MainActivity escuta.
        DatabaseReference no = FirebaseDatabase.getInstance("https://secondary-db.example").getReference("quadraFirebase/fil-1");

        // Three writes go under one filial node: a new plot, a renamed existing plot, and qua-2
        // with deleted set to true. Each carries a later modification time than the one before.
        no.child("qua-9").setValue(talhao("qua-9", "Talhão novo", T + 1000, false));
        no.child("qua-1").setValue(talhao("qua-1", "Talhão 1 reformado", T + 2000, false));
        no.child("qua-2").setValue(talhao("qua-2", "Talhão 2", T + 3000, true));

        // Each change is polled separately because the listener applies them asynchronously. The
        // lambdas return null until the change is seen.
        assertNotNull("a inclusão não chegou", Inicio.esperar(() -> quadra(quadras, "qua-9"), Inicio.LIMITE_MS));
        assertNotNull("a alteração não chegou", Inicio.esperar(() ->
                "Talhão 1 reformado".equals(quadra(quadras, "qua-1").getDescricao()) ? Boolean.TRUE : null, Inicio.LIMITE_MS));
        assertNotNull("a exclusão não chegou", Inicio.esperar(() ->
                Boolean.TRUE.equals(quadra(quadras, "qua-2").isDeleted()) ? Boolean.TRUE : null, Inicio.LIMITE_MS));
        // Um registro por id: a alteração e a exclusão regravam a mesma linha.
        assertEquals(1, quadras.query(Quadra_.id.equal("qua-1")).build().count());
        assertEquals(1, quadras.query(Quadra_.id.equal("qua-2")).build().count());

        // O pluviômetro alterado passa pela fila serial (listaGenerico) e também regrava pelo id.
        Box<Pluviometro> pluviometros = ObjectBox.get().boxFor(Pluviometro.class);
        DatabaseReference plu = FirebaseDatabase.getInstance("https://secondary-db.example").getReference("pluviometroFirebase/fil-1/plu-1");
        Map<String, Object> p = new HashMap<>();
        p.put("id", "plu-1");
        p.put("codigo", "1");
        p.put("descricao", "Pluviômetro da sede");
        p.put("id_filial", "fil-1");
        p.put("id_empresa", "emp-1");
        p.put("ativo", true);
        p.put("deleted", false);
        p.put("data_modificacao", T + 4000);
        plu.setValue(p);
        assertNotNull("o pluviômetro não chegou", Inicio.esperar(() ->
                pluviometros.query(Pluviometro_.id.equal("plu-1")).build().findFirst(), Inicio.LIMITE_MS));
        // The same map is written again with a new description and data_modificacao T + 5000,
        // later than the first write's T + 4000, and must replace the description on the same row.
        p.put("descricao", "Pluviômetro do retiro");
        p.put("data_modificacao", T + 5000);
        plu.setValue(p);
        assertNotNull("a alteração do pluviômetro não chegou", Inicio.esperar(() -> "Pluviômetro do retiro".equals(
                pluviometros.query(Pluviometro_.id.equal("plu-1")).build().findFirst().getDescricao()), Inicio.LIMITE_MS));
        // A single plu-1 row confirms the second write updated the row instead of inserting one.
        assertEquals(1, pluviometros.query(Pluviometro_.id.equal("plu-1")).build().count());
    }

    @Test
    public void romaneioAvulsoVindoDoServidorEGravadoNoAparelho() {
        Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null);
        Map<String, Object> r = new HashMap<>();
        r.put("id", "rav-1");
        r.put("numero", "77");
        r.put("id_safra", "saf-2425");
        r.put("id_filial", "fil-1");
        r.put("id_empresa", "emp-1");
        r.put("deleted", false);
        r.put("data_modificacao", T + 1000);
        // Romaneio records are keyed by safra, then filial, then id. The row only has to arrive in
        // the Romavu box.
        FirebaseDatabase.getInstance("https://secondary-db.example").getReference("romavuFirebase/saf-2425/fil-1/rav-1").setValue(r);
        Box<Romavu> romavus = ObjectBox.get().boxFor(Romavu.class);
        assertNotNull("o romaneio não chegou", Inicio.esperar(() ->
                romavus.query(Romavu_.id.equal("rav-1")).build().findFirst(), Inicio.LIMITE_MS));
    }

    @Test
    public void detalheDeDescontoAlteradoNoServidorRegravaODetalhe() {
        Inicio.naFazenda(TelasSessao.SEMENTE, TelasSessao.EMAIL, TelasSessao.SENHA, null, null, null);
        Map<String, Object> d = new HashMap<>();
        d.put("id", "ddt-1");
        d.put("id_despad", "dpd-1");
        d.put("id_filial", "fil-1");
        d.put("id_empresa", "emp-1");
        d.put("tipo", "Umidade");
        d.put("desconto", 1.0);
        d.put("deleted", false);
        d.put("data_modificacao", T + 1000);
        // The detail is written twice, first with 1.0 and then with 2.5 and a later time. The
        // second wait compares getDesconto against 2.5 as a Double.
        DatabaseReference no = FirebaseDatabase.getInstance("https://secondary-db.example").getReference("despaddetFirebase/fil-1/ddt-1");
        no.setValue(d);
        Box<Despaddet> detalhes = ObjectBox.get().boxFor(Despaddet.class);
        assertNotNull("o detalhe não chegou", Inicio.esperar(() ->
                detalhes.query(Despaddet_.id.equal("ddt-1")).build().findFirst(), Inicio.LIMITE_MS));
        d.put("desconto", 2.5);
        d.put("data_modificacao", T + 2000);
        no.setValue(d);
        assertNotNull("a alteração do detalhe não chegou", Inicio.esperar(() -> Double.valueOf(2.5).equals(
                detalhes.query(Despaddet_.id.equal("ddt-1")).build().findFirst().getDesconto()) ? Boolean.TRUE : null, Inicio.LIMITE_MS));
        // No Despad row takes the detail's id, so the detail is stored only in its own Despaddet
        // box.
        assertEquals(0, ObjectBox.get().boxFor(Despad.class).query(Despad_.id.equal("ddt-1")).build().count());
    }

    /**
     * Returns the first row with that id, or null when there is none. That lets it serve as an
     * Inicio.esperar supplier that keeps polling until the row appears.
     */
    private static Quadra quadra(Box<Quadra> box, String id) {
        List<Quadra> lista = box.query(Quadra_.id.equal(id)).build().find();
        return lista.isEmpty() ? null : lista.get(0);
    }

    /**
     * Builds a plot record whose codigo is the id without its four-character prefix, so qua-9
     * gives 9. An id shorter than four characters throws StringIndexOutOfBoundsException.
     */
    private static Map<String, Object> talhao(String id, String descricao, long modificacao, boolean excluido) {
        Map<String, Object> q = new HashMap<>();
        q.put("id", id);
        q.put("codigo", id.substring(4));
        q.put("descricao", descricao);
        q.put("setor", "Sede");
        // Area, setor, ativo and the owner fields are fixed. Only the id, description,
        // modification time and deleted flag vary between calls.
        q.put("area", 30.0);
        q.put("ativo", true);
        q.put("coordenadas", false);
        q.put("id_filial", "fil-1");
        q.put("id_empresa", "emp-1");
        q.put("id_usuario", "usu-maria");
        q.put("deleted", excluido);
        q.put("data_modificacao", modificacao);
        return q;
    }
}
