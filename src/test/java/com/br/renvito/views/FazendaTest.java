/*
 * Walks the farm setup wizard opened from the drawer: editing the farm, adding plots with crop and
 * area, logically deleting plots, and drawing an outline. Each step's results are checked in
 * ObjectBox and in the remote collections, through TelasCadastros. talhoes moves the wizard from
 * the farm form to the plot list and waits for its background load. escolherCultura picks a crop
 * in the separate crop-list activity and hands the result back to the main activity. Each test
 * starts from TelasCadastros.naFazenda.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

/** O assistente da fazenda (gaveta "fazenda"): fazenda, talhões com cultura e área, contorno, tela final. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class FazendaTest {

    /**
     * Opens the plot step, keeping the farm's current name and city.
     */
    private static Fragment talhoes(MainActivity main) {
        return talhoes(main, null, null);
    }

    /**
     * Waits for the stored farm name to appear before editing, so typed values go in after the
     * form has been filled. With a null nome the form is left as loaded and cidade is ignored.
     */
    private static Fragment talhoes(MainActivity main, String nome, String cidade) {
        Fragment fazenda = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_fazenda, "FragmentFazenda");
        View v = fazenda.getView();
        TelasCadastros.esperarTexto(v, R.id.editNomePropriedade, "Fazenda Boa Vista");
        if (nome != null) {
            ((EditText) v.findViewById(R.id.editNomePropriedade)).setText(nome);
            ((EditText) v.findViewById(R.id.editCidade)).setText(cidade);
        }
        // btnProximo replaces the farm form with FragmentTalhoes in frame_container, and the poll
        // waits until that fragment has a view.
        v.findViewById(R.id.btnProximo).performClick();
        Fragment talhoes = Inicio.esperar(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return f instanceof FragmentTalhoes && f.getView() != null ? f : null;
        }, 20000);
        // Os talhões da fazenda carregam em segundo plano; a barra de progresso some no fim.
        Inicio.esperar(() -> talhoes.getView().findViewById(R.id.lnProgresso).getVisibility() == View.GONE, 20000);
        return talhoes;
    }

    /**
     * Tapping the crop field starts CulturalistActivity. The row with the given name is tapped in
     * its list, and TelasCadastros.devolver delivers the picker's result to main so the choice
     * reaches the plot form.
     */
    private static void escolherCultura(MainActivity main, View v, String nome) {
        v.findViewById(R.id.tvCultura).performClick();
        ActivityController<CulturalistActivity> seletor = TelasCadastros.proximaTela(main, CulturalistActivity.class);
        TelasCadastros.tocarLinha(seletor.get().getWindow().getDecorView(), R.id.rv_cultura, nome);
        TelasCadastros.devolver(main, seletor.get());
    }

    /** Grava o nome e a cidade editados da fazenda, inclui um talhão com cultura e área e chega à tela final. */
    @Test
    public void fazendaTalhaoComCulturaETelaFinal() {
        MainActivity main = TelasCadastros.naFazenda();
        Fragment f = talhoes(main, "Fazenda Boa Vista II", "Jataí");
        assertNotNull("o assistente não chegou aos talhões", f);
        // The farm row counts as regravada only once isAtualizou is set. The remote filial
        // document must carry the new name as well.
        Filial filial = TelasCadastros.registro(Filial.class, x -> "fil-1".equals(x.getId()) && x.isAtualizou());
        assertNotNull("a fazenda não foi regravada", filial);
        assertEquals("Fazenda Boa Vista II", filial.getRazsoc());
        assertEquals("Jataí", filial.getCidade());
        assertEquals("Fazenda Boa Vista II", TelasCadastros.colecao("filial").get("fil-1").get("razsoc"));

        View v = f.getView();
        // O seletor de cultura vazio mostra o que pede.
        assertEquals(main.getString(R.string.cultura), String.valueOf(((TextView) v.findViewById(R.id.tvCultura)).getHint()));
        escolherCultura(main, v, "Milho");
        ((EditText) v.findViewById(R.id.editDescricao)).setText("Talhão 9");
        ((EditText) v.findViewById(R.id.editArea)).setText("12,5");
        v.findViewById(R.id.btnIncluir).performClick();
        Quadra q = TelasCadastros.registro(Quadra.class, x -> "Talhão 9".equals(x.getDescricao()));
        assertNotNull(q);
        assertEquals(12.5, q.getArea(), 0.0001);
        // Including a plot also creates its Safxqua row for season saf-2425 with the chosen crop,
        // and both rows get remote documents.
        Safxqua s = TelasCadastros.registro(Safxqua.class, x -> q.getId().equals(x.getId_quadra()));
        assertNotNull("o talhão não entrou na safra", s);
        assertEquals("cul-milho", s.getId_cultura());
        assertEquals("saf-2425", s.getId_safra());
        assertNotNull(TelasCadastros.colecao("quadra").get(q.getId()));
        assertNotNull(TelasCadastros.colecao("safxqua").get(s.getId()));

        // Advancing from the plot list ends at the fragment tagged FragmentFinal.
        v.findViewById(R.id.btnAvancar).performClick();
        assertNotNull(Inicio.esperar(() -> main.getSupportFragmentManager().findFragmentByTag("FragmentFinal"), 20000));
    }

    /** Sem cultura o talhão não é gravado (aviso); excluir um talhão marca ele e o plantio dele (só o dele) como excluídos. */
    @Test
    public void semCulturaAvisaEExclusaoLogicaDoTalhao() {
        MainActivity main = TelasCadastros.naFazenda();
        View v = talhoes(main).getView();
        ((EditText) v.findViewById(R.id.editDescricao)).setText("Talhão sem cultura");
        ((EditText) v.findViewById(R.id.editArea)).setText("3");
        // Without a crop the include is refused with the falta_cultura dialog, and no Quadra with
        // that description is stored.
        v.findViewById(R.id.btnIncluir).performClick();
        assertTrue(TelasCadastros.dialogo(), TelasCadastros.dialogo().contains(main.getString(R.string.falta_cultura)));
        assertTrue(ObjectBox.get().boxFor(Quadra.class).getAll().stream().noneMatch(x -> "Talhão sem cultura".equals(x.getDescricao())));

        // In the starting data, Talhão 2 is qua-2 with planting sxq-2. Deletion sets the deleted
        // flag instead of removing rows, and the flag is set both locally and on the remote quadra
        // document.
        TelasCadastros.tocarLinha(v, R.id.rv_quadra, "Talhão 2");
        v.findViewById(R.id.btnExcluir).performClick();
        TelasCadastros.confirmar();
        assertNotNull(TelasCadastros.registro(Quadra.class, x -> "qua-2".equals(x.getId()) && x.isDeleted()));
        assertNotNull(TelasCadastros.registro(Safxqua.class, x -> "sxq-2".equals(x.getId()) && x.isDeleted()));
        // Só o plantio do talhão excluído: os dos outros talhões seguem ativos.
        assertFalse(TelasCadastros.registro(Safxqua.class, x -> "sxq-1".equals(x.getId())).isDeleted());
        assertFalse(TelasCadastros.registro(Safxqua.class, x -> "sxq-3".equals(x.getId())).isDeleted());
        Map<String, Object> doc = TelasCadastros.colecao("quadra").get("qua-2");
        assertEquals(Boolean.TRUE, doc.get("deleted"));
    }

    /** O contorno à mão abre o DesenhoMapa (sem mapa aqui); salvar sem pontos é recusado com o aviso. */
    @Test
    public void desenhoSemPontosNaoSalva() {
        MainActivity main = TelasCadastros.naFazenda();
        View v = talhoes(main).getView();
        // Location permission is granted first. The tap then asks for confirmation before
        // DesenhoMapa starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        v.findViewById(R.id.lnMap).performClick();
        TelasCadastros.confirmar();
        ActivityController<DesenhoMapa> desenho = TelasCadastros.proximaTela(main, DesenhoMapa.class);
        desenho.get().findViewById(R.id.btnSalvar).performClick();
        // A brief call to Inicio.esperar gives the save click time to be handled before the screen
        // is checked.
        Inicio.esperar(() -> Boolean.TRUE, 200);
        assertFalse(desenho.get().isFinishing());
        // The refusal shows on screen as the necessario_pelo_menos text, and the activity does not
        // finish.
        assertTrue(Inicio.textoVisivel(desenho.get()).contains(desenho.get().getString(R.string.necessario_pelo_menos)));
    }
}
