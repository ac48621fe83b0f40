/*
 * Drives the rain-gauge screens from the drawer under Robolectric: creating, editing and deleting
 * a gauge, linking a field, recording rainfall, and the list's totals and live-reading row. Each
 * test opens the farm session and loads the list through lista, then acts on screens and waits
 * until the effect appears in ObjectBox, in the Firestore emulation or in the list's texts. Writes
 * are checked in both stores, with queries by id or by description, because the screens create the
 * ids themselves.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Plucolapi;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Pluviômetros, pela gaveta "Pluviômetros". */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w360dp-h2000dp")
public class PluviometroTest {

    /**
     * Resolves string resources so that asserts compare against the app's own messages and button
     * labels, not against copied text.
     */
    private static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Opens the gauge list from the drawer and returns it only after its rows have rendered.
     */
    private static FragmentPluviometrosList lista(MainActivity main) {
        TelasCampo.gaveta(main, R.id.menu_drawer_plucol);
        FragmentPluviometrosList lista = Inicio.esperar(() -> {
            FragmentPluviometrosList f = TelasCampo.fragmento(main.getSupportFragmentManager(), FragmentPluviometrosList.class);
            // The "mm" check means at least one row with a rainfall total is on screen, not just
            // an attached but empty fragment.
            return f != null && f.getView() != null && TelasCampo.textos(f.getView()).contains("mm") ? f : null;
        }, TelasCampo.ESPERA_MS);
        assertNotNull("a lista de pluviômetros não carregou", lista);
        return lista;
    }

    /** Novo pluviômetro pelo menu "Novo": o nome vazio é recusado; preenchido, grava no ObjectBox e no Firestore. */
    @Test
    public void novoPluviometroPeloMenu() {
        MainActivity main = TelasCampo.naFazenda();
        lista(main);
        shadowOf(main).clickMenuItem(R.id.menu_plucol_novo);
        PluviometroActivity tela = TelasCampo.abrir(PluviometroActivity.class);
        // A supplier that never yields a value makes this call a pause, which gives the new screen
        // time to finish setting up before the menu is used.
        Inicio.esperar(() -> null, 1000);

        // Saving first with the name still empty must leave the required-field error on the name
        // field and store nothing.
        shadowOf(tela).clickMenuItem(R.id.menu_pluviometro_salvar);
        EditText nome = tela.findViewById(R.id.nomePluviometro);
        assertEquals(texto(R.string.campo_obrigatorio), String.valueOf(nome.getError()));

        nome.setText("Pluviômetro Retiro");
        ((EditText) tela.findViewById(R.id.codigoPluviometro)).setText("2");
        ((EditText) tela.findViewById(R.id.editSetor)).setText("Retiro");
        shadowOf(tela).clickMenuItem(R.id.menu_pluviometro_salvar);

        Pluviometro novo = Inicio.esperar(() -> {
            // The id is generated by the screen, so the new record is found by the description the
            // test typed.
            List<Pluviometro> l = ObjectBox.get().boxFor(Pluviometro.class).query(Pluviometro_.descricao.equal("Pluviômetro Retiro")).build().find();
            return l.isEmpty() ? null : l.get(0);
        }, TelasCampo.ESPERA_MS);
        assertNotNull("o pluviômetro não foi gravado", novo);
        assertEquals("Retiro", novo.getSetor());
        // The screen has no branch field, so fil-1 has to come from the session that naFazenda
        // opened.
        assertEquals("fil-1", novo.getId_filial());
        assertTrue(novo.isAtivo());
        // Exactly one Firestore document must carry the new record's id. A second write under
        // another key would make this count 2.
        assertEquals(1, TelasCampo.firestore("pluviometro", d -> novo.getId().equals(d.get("id"))).size());
    }

    /**
     * Taps the gauge row by its name, then waits until the detail screen's name field shows that
     * name, which shows the record has loaded before the caller acts.
     */
    private static PluviometroActivity abrirPluviometro(FragmentPluviometrosList lista, String nome) {
        TelasCampo.tocar(TelasCampo.linha(lista.getView().findViewById(R.id.rc_quadra), nome));
        PluviometroActivity tela = TelasCampo.abrir(PluviometroActivity.class);
        EditText campo = tela.findViewById(R.id.nomePluviometro);
        assertNotNull(Inicio.esperar(() -> nome.equals(campo.getText().toString()), TelasCampo.ESPERA_MS));
        return tela;
    }

    /**
     * Reads the stored record again on each call, so waits that poll it see changes the screen
     * saves later.
     */
    private static Pluviometro pluviometro(String id) {
        return ObjectBox.get().boxFor(Pluviometro.class).query(Pluviometro_.id.equal(id)).build().findFirst();
    }

    /** Editar renomeia; excluir é recusado com talhões ligados e, sem eles, marca o pluviômetro como excluído. */
    @Test
    public void editarEExcluirPluviometro() {
        MainActivity main = TelasCampo.naFazenda();
        FragmentPluviometrosList lista = lista(main);
        PluviometroActivity tela = abrirPluviometro(lista, "Pluviômetro Sede");
        // Pluviômetro Sede has linked fields, so deleting is refused with the excluir_quadras
        // message. OK only closes that dialog and the record stays.
        shadowOf(tela).clickMenuItem(R.id.menu_pluviometro_excluir);
        assertTrue(TelasCampo.mostra(tela, texto(R.string.excluir_quadras)));
        TelasCampo.tocarNoDialogo(texto(R.string.action_ok));
        // The name field becomes editable only after the edit menu item is chosen.
        shadowOf(tela).clickMenuItem(R.id.menu_pluviometro_editar);
        EditText nome = tela.findViewById(R.id.nomePluviometro);
        assertTrue(nome.isEnabled());
        nome.setText("Pluviômetro Sede Velha");
        shadowOf(tela).clickMenuItem(R.id.menu_pluviometro_salvar);
        assertNotNull(Inicio.esperar(() -> "Pluviômetro Sede Velha".equals(pluviometro("plu-1").getDescricao()), TelasCampo.ESPERA_MS));
        // An edit sets the atualizou flag on the local record, on top of changing its description.
        assertTrue(pluviometro("plu-1").isAtualizou());
        assertEquals(1, TelasCampo.firestore("pluviometro", d -> "plu-1".equals(d.get("id")) && "Pluviômetro Sede Velha".equals(d.get("descricao"))).size());

        // Closes the edited screen first, so the next abrir call picks up the screen for
        // Pluviômetro Baixada.
        tela.finish();
        PluviometroActivity semTalhao = abrirPluviometro(lista, "Pluviômetro Baixada");
        shadowOf(semTalhao).clickMenuItem(R.id.menu_pluviometro_excluir);
        TelasCampo.tocarNoDialogo(texto(R.string.excluir));
        // Deleting is soft: plu-2 can still be queried, with isDeleted set, and the matching
        // Firestore document carries deleted true.
        assertNotNull(Inicio.esperar(() -> pluviometro("plu-2").isDeleted(), TelasCampo.ESPERA_MS));
        assertEquals(1, TelasCampo.firestore("pluviometro", d -> "plu-2".equals(d.get("id")) && Boolean.TRUE.equals(d.get("deleted"))).size());
    }

    /** No pluviômetro: a aba Talhões liga um talhão e a aba Coletas registra a chuva (milímetros vazios são recusados). */
    @Test
    public void ligaTalhaoERegistraChuva() {
        MainActivity main = TelasCampo.naFazenda();
        FragmentPluviometrosList lista = lista(main);
        PluviometroActivity tela = abrirPluviometro(lista, "Pluviômetro Sede");
        ViewPager abas = tela.findViewById(R.id.viewpager);
        // The pager must have all three tabs. Below, index 0 holds the collections, 1 the map and
        // 2 the fields.
        assertNotNull(Inicio.esperar(() -> abas.getAdapter() != null && abas.getAdapter().getCount() == 3, TelasCampo.ESPERA_MS));

        abas.setCurrentItem(2);
        FragmentPluviometroQuadra talhoes = Inicio.esperar(() -> TelasCampo.fragmento(tela.getSupportFragmentManager(), FragmentPluviometroQuadra.class), TelasCampo.ESPERA_MS);
        assertNotNull(talhoes);
        // A short pause after switching tabs, so the add button of the fields page is attached
        // before it is clicked.
        Inicio.esperar(() -> null, 500);
        talhoes.getView().findViewById(R.id.btnAddQuadra).performClick();
        // The add button opens a field picker. Choosing Talhão 2 should link field qua-2 to the
        // open gauge.
        TelasCampo.escolher(tela, "Talhão 2");
        Pluxqua ligacao = Inicio.esperar(() -> {
            List<Pluxqua> l = ObjectBox.get().boxFor(Pluxqua.class).query(Pluxqua_.id_quadra.equal("qua-2")).build().find();
            return l.isEmpty() ? null : l.get(0);
        }, TelasCampo.ESPERA_MS);
        assertNotNull("o talhão não foi ligado", ligacao);
        assertEquals("plu-1", ligacao.getId_pluviometro());
        // The link is saved under the session user's id and mirrored to the pluxqua collection.
        assertEquals("usu-maria", ligacao.getId_usuario());
        assertEquals(1, TelasCampo.firestore("pluxqua", d -> ligacao.getId().equals(d.get("id"))).size());

        abas.setCurrentItem(0);
        FragmentPluviometroPlucol coletas = Inicio.esperar(() -> TelasCampo.fragmento(tela.getSupportFragmentManager(), FragmentPluviometroPlucol.class), TelasCampo.ESPERA_MS);
        Inicio.esperar(() -> null, 500);
        coletas.getView().findViewById(R.id.btnAddPlucol).performClick();
        PlucolActivity coleta = TelasCampo.abrir(PlucolActivity.class);
        Inicio.esperar(() -> null, 1000);
        ((RadioButton) coleta.findViewById(R.id.radioButtonSim)).setChecked(true);
        EditText milimetros = coleta.findViewById(R.id.editTextMilimetros);
        coleta.findViewById(R.id.btnSalvar).performClick();
        assertEquals(texto(R.string.campo_obrigatorio), String.valueOf(milimetros.getError()));

        milimetros.setText("10");
        coleta.findViewById(R.id.btnSalvar).performClick();
        Plucol chuva = Inicio.esperar(() -> {
            // The list already shows stored collections for this gauge, so filtering on inseriu
            // picks the record created on the device.
            List<Plucol> l = ObjectBox.get().boxFor(Plucol.class).query(Plucol_.inseriu.equal(true)).build().find();
            return l.isEmpty() ? null : l.get(0);
        }, TelasCampo.ESPERA_MS);
        assertNotNull("a chuva não foi gravada", chuva);
        assertEquals("plu-1", chuva.getId_pluviometro());
        assertEquals(10.0, chuva.getMilimetros(), 0.001);
        assertEquals(1, TelasCampo.firestore("plucol", d -> chuva.getId().equals(d.get("id"))).size());
    }

    /** Na aba Localização, o talhão escolhido na lista de talhões é ligado em nome da usuária, não da filial. */
    @Test
    public void talhaoLigadoPeloMapaGuardaUsuaria() {
        MainActivity main = TelasCampo.naFazenda();
        PluviometroActivity tela = abrirPluviometro(lista(main), "Pluviômetro Sede");
        ViewPager abas = tela.findViewById(R.id.viewpager);
        assertNotNull(Inicio.esperar(() -> abas.getAdapter() != null && abas.getAdapter().getCount() == 3, TelasCampo.ESPERA_MS));
        abas.setCurrentItem(1);
        FragmentPluviometroMapa mapa = Inicio.esperar(() -> TelasCampo.fragmento(tela.getSupportFragmentManager(), FragmentPluviometroMapa.class), TelasCampo.ESPERA_MS);
        assertNotNull(mapa);
        // Nenhum botão da aba abre a lista hoje; o pedido é o mesmo que ela faria.
        mapa.startActivityForResult(new Intent(tela, QuadralistActivity.class), 2);
        TelasCampo.escolher(tela, "Talhão 2");
        Pluxqua ligacao = Inicio.esperar(() -> ObjectBox.get().boxFor(Pluxqua.class).query(Pluxqua_.id_quadra.equal("qua-2")).build().findFirst(), TelasCampo.ESPERA_MS);
        assertNotNull("o talhão não foi ligado", ligacao);
        assertEquals("usu-maria", ligacao.getId_usuario());
    }

    /** A lista soma a chuva de cada pluviômetro no período escolhido (legível no cabeçalho) e filtra pelo setor. */
    @Test
    public void somaChuvaPorPeriodoESetor() {
        MainActivity main = TelasCampo.naFazenda();
        FragmentPluviometrosList lista = lista(main);
        RecyclerView rv = lista.getView().findViewById(R.id.rc_quadra);
        // 12,5 mm em 01/12/2024 e 7,5 mm em 02/12/2024.
        assertTrue(TelasCampo.textos(rv).contains("20,00 mm"));

        Spinner periodo = lista.getView().findViewById(R.id.sp_exibir);
        // O período e a ordem escolhidos se leem no cabeçalho.
        TelasCampo.legivel(periodo);
        TelasCampo.legivel(lista.getView().findViewById(R.id.sp_ordem));
        // Index 10 is the period the failure message calls the last 30 days. The stored
        // collections fall outside it, so the 20,00 mm total must disappear.
        periodo.setSelection(10);
        assertNotNull("últimos 30 dias", Inicio.esperar(() -> !TelasCampo.textos(rv).contains("20,00 mm"), TelasCampo.ESPERA_MS));

        // Index 0 brings the total back, so the sector filter below is tested apart from the
        // period.
        periodo.setSelection(0);
        assertNotNull(Inicio.esperar(() -> TelasCampo.textos(rv).contains("20,00 mm"), TelasCampo.ESPERA_MS));
        lista.getView().findViewById(R.id.lnSetor).performClick();
        TelasCampo.escolher(main, "Retiro");
        assertNotNull("setor Retiro", Inicio.esperar(() -> !TelasCampo.textos(rv).contains("Pluviômetro Sede"), TelasCampo.ESPERA_MS));
        // Once Retiro is chosen, no row shows a millimetre text at all.
        assertFalse(TelasCampo.textos(rv).contains("mm"));
    }

    /** Com uma só leitura da estação no Firestore, a linha do pluviômetro já mostra a seção de tempo real. */
    @Test
    public void umaLeituraDaEstacaoMostraTempoReal() {
        MainActivity main = TelasCampo.naFazenda();
        RecyclerView rv = lista(main).getView().findViewById(R.id.rc_quadra);
        // Builds one station reading for plu-1 and the session's branch and writes it straight to
        // the plucolapi collection. No screen action follows, so the list row must react to the
        // stored document alone.
        Plucolapi leitura = new Plucolapi();
        leitura.setId("api-1");
        leitura.setId_pluviometro("plu-1");
        leitura.setId_filial("fil-1");
        leitura.setDatcolLong(1733133600000L);
        leitura.setDataOrdem(1733133600000L);
        leitura.setObservacao("Mon, 02 Dec 2024 10:00:00 GMT");
        FirebaseFirestore.getInstance().collection("plucolapi").document("api-1").set(leitura);
        assertNotNull("a seção de tempo real não apareceu", Inicio.esperar(() -> {
            View linha = TelasCampo.linha(rv, "Pluviômetro Sede");
            // The row passes only when its real-time section is visible and also shows the "Última
            // atualização" text.
            return linha != null && linha.findViewById(R.id.lnRealTime).getVisibility() == View.VISIBLE
                    && TelasCampo.textos(linha).contains("Última atualização") ? linha : null;
        }, TelasCampo.ESPERA_MS));
    }
}
