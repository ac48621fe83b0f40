/*
 * Tests the plot detail and activity-type screens on the seeded farm from
 * TelasCadastros.naFazenda, using TelasCadastros and TelasMip helpers. Screens are reached by menu
 * taps, next-Activity lookups with proximaTela and row taps. Selector Activities hand their choice
 * back to the caller through devolver, and escolher wraps that open-pick-return pattern. Each test
 * reads the saved entity back with registro and, where it checks sync, the matching remote
 * document through colecao.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Variedade;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Detalhe do talhão (novo pelo início, variedades, contorno) e tipos de atividade com categoria. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class TalhaoDetalheTest {

    /**
     * Clicks the trigger, takes the selector Activity it started, taps the row showing the name in
     * the selector's list, then returns the selector's result to origem.
     */
    private static void escolher(Activity origem, View gatilho, Class<? extends Activity> seletor, int lista, String nome) {
        gatilho.performClick();
        ActivityController<? extends Activity> s = TelasCadastros.proximaTela(origem, seletor);
        TelasCadastros.tocarLinha(s.get().getWindow().getDecorView(), lista, nome);
        TelasCadastros.devolver(origem, s.get());
    }

    /** Início → "novo talhão": sem cultura avisa; com cultura, nome e área grava o talhão e o plantio na safra. */
    @Test
    public void talhaoNovoPeloInicio() {
        MainActivity main = TelasCadastros.naFazenda();
        TelasCadastros.abrirGaveta(main, R.id.menu_drawer_inicio, "FragmentInicio");
        TelasCadastros.tocarMenu(main, R.id.menu_nova_quadra);
        Activity tela = TelasCadastros.proximaTela(main, QuadradetActivity.class).get();
        ((EditText) tela.findViewById(R.id.nomeQuadra)).setText("Talhão 7");
        ((EditText) tela.findViewById(R.id.editArea)).setText("21,5");
        // Saving with a name and area but no crop must show the missing-crop warning. The crop is
        // then chosen through the selector and the save is repeated.
        TelasCadastros.tocarMenu(tela, R.id.menu_quadra_salvar);
        assertTrue(TelasCadastros.dialogo(), TelasCadastros.dialogo().contains(tela.getString(R.string.falta_cultura)));
        TelasCadastros.confirmar();
        // O OK do aviso abre o seletor de cultura.
        ActivityController<CulturalistActivity> culturas = TelasCadastros.proximaTela(tela, CulturalistActivity.class);
        TelasCadastros.tocarLinha(culturas.get().getWindow().getDecorView(), R.id.rv_cultura, "Soja");
        TelasCadastros.devolver(tela, culturas.get());
        TelasCadastros.tocarMenu(tela, R.id.menu_quadra_salvar);
        // The area typed as "21,5" must be stored as 21.5. The plot must also get a planting row
        // in the season with crop "cul-soja" and a remote "quadra" document.
        Quadra q = TelasCadastros.registro(Quadra.class, x -> "Talhão 7".equals(x.getDescricao()));
        assertNotNull(q);
        assertEquals(21.5, q.getArea(), 0.0001);
        Safxqua s = TelasCadastros.registro(Safxqua.class, x -> q.getId().equals(x.getId_quadra()));
        assertNotNull("o talhão novo não entrou na safra", s);
        assertEquals("cul-soja", s.getId_cultura());
        assertNotNull(TelasCadastros.colecao("quadra").get(q.getId()));
    }

    /** Detalhe de um talhão plantado: nova variedade pelo diálogo, escolhida na lista; o contorno abre sem mapa. */
    @Test
    public void variedadeNovaEscolhidaEContorno() {
        // Levantamento MIP → Talhão 1 → "editar região" abre o detalhe do talhão.
        QuadrahisActivity historico = TelasMip.abrirTalhao(TelasCadastros.naFazenda(), "Talhão 1").get();
        // Waiting for "Soja" makes sure the history has loaded before the edit menu is tapped.
        TelasMip.esperarTexto(historico, "Soja");
        TelasCadastros.tocarMenu(historico, R.id.menu_quadrahis_editar_regiao);
        Activity tela = TelasCadastros.proximaTela(historico, QuadradetActivity.class).get();
        // The detail loads asynchronously, so the plot name is awaited, and a failure shows the
        // visible text.
        assertEquals(Inicio.textoVisivel(tela), "Talhão 1", TelasCadastros.esperarTexto(tela.getWindow().getDecorView(), R.id.nomeQuadra, "Talhão 1"));
        // The add-variety button is tapped only once it is shown, after waiting up to 10 s.
        Inicio.esperar(() -> tela.findViewById(R.id.btnAddVariedade).isShown(), 10000);
        tela.findViewById(R.id.btnAddVariedade).performClick();
        VariedadelistActivity lista = TelasCadastros.proximaTela(tela, VariedadelistActivity.class).get();
        TelasCadastros.tocarMenu(lista, R.id.menu_variedade_nova);
        // The new-variety dialog is found by its "dialog" tag, and its view is awaited before any
        // field is filled.
        DialogFragment dialogo = Inicio.esperar(() -> (DialogFragment) lista.getSupportFragmentManager().findFragmentByTag("dialog"), 10000);
        View d = Inicio.esperar(dialogo::getView, 10000);
        ((EditText) d.findViewById(R.id.nomeVariedade)).setText("BRS 1010");
        d.findViewById(R.id.btnSalvar).performClick();
        // The variety must be stored under the plot's crop, "cul-soja", and mirrored in the remote
        // "variedade" collection.
        Variedade v = TelasCadastros.registro(Variedade.class, x -> "BRS 1010".equals(x.getDescricao()));
        assertNotNull("a variedade não foi gravada", v);
        assertEquals("cul-soja", v.getId_cultura());
        assertNotNull(TelasCadastros.colecao("variedade").get(v.getId()));

        // Tapping the new row picks it and finishes the list. devolver then hands the choice back
        // to the detail screen.
        TelasCadastros.tocarLinha(lista.getWindow().getDecorView(), R.id.rv_variedade, "BRS 1010");
        assertTrue(lista.isFinishing());
        TelasCadastros.devolver(tela, lista);

        TelasCadastros.tocarMenu(tela, R.id.menu_quadra_def_area);
        // isFinishing being false shows CoordenadasActivity did not close itself on startup in
        // this environment.
        Activity contorno = TelasCadastros.proximaTela(tela, CoordenadasActivity.class).get();
        assertTrue(Inicio.textoVisivel(contorno), !contorno.isFinishing());
    }

    /** Tipo de atividade: sem categoria o campo avisa; a categoria vem do seletor e o tipo é gravado. */
    @Test
    public void tipoDeAtividadeComCategoria() {
        Activity tela = TelasCadastros.tipati(TelasCadastros.naFazenda());
        ((EditText) tela.findViewById(R.id.editDescricao)).setText("Herbicida pós");
        // Saving with a description but no category must set the required error on the category
        // text view.
        TelasCadastros.tocarMenu(tela, R.id.menu_tipati_salvar);
        TextView categoria = tela.findViewById(R.id.tvCategoria);
        assertEquals(tela.getString(R.string.campo_obrigatorio), String.valueOf(categoria.getError()));

        escolher(tela, tela.findViewById(R.id.lnCategoria), TipatilistActivity.class, R.id.rv_tipati, "Aplicação");
        // A categoria escolhida vem também como descrição; o usuário a troca.
        assertEquals("Aplicação", ((EditText) tela.findViewById(R.id.editDescricao)).getText().toString());
        ((EditText) tela.findViewById(R.id.editDescricao)).setText("Herbicida pós");
        TelasCadastros.tocarMenu(tela, R.id.menu_tipati_salvar);
        Tipati t = TelasCadastros.registro(Tipati.class, x -> "Herbicida pós".equals(x.getDescricao()));
        assertNotNull(t);
        // id_tipati must hold the chosen category's id, "tpc-1", and id_filial the current farm,
        // "fil-1".
        assertEquals("tpc-1", t.getId_tipati());
        assertEquals("fil-1", t.getId_filial());
        assertNotNull(TelasCadastros.colecao("tipati").get(t.getId()));
    }

    /** Tipo de atividade usado numa ordem, tocado na lista: a exclusão é recusada com o aviso. */
    @Test
    public void tipoDeAtividadeUsadoNaoExclui() {
        Activity tela = TelasCadastros.tipati(TelasCadastros.naFazenda());
        // Tapping the row loads "Pulverização fungicida" into the form. The delete must then be
        // refused with the in-use warning.
        TelasCadastros.tocarLinha(tela.getWindow().getDecorView(), R.id.rv_tipati, "Pulverização fungicida");
        TelasCadastros.esperarTexto(tela.getWindow().getDecorView(), R.id.editDescricao, "Pulverização fungicida");
        TelasCadastros.tocarMenu(tela, R.id.menu_tipati_excluir);
        assertTrue(TelasCadastros.dialogo(), TelasCadastros.dialogo().contains(tela.getString(R.string.tipati_usada)));
        // Boolean.TRUE.equals also treats a null deleted flag as not deleted.
        assertFalse(Boolean.TRUE.equals(TelasCadastros.registro(Tipati.class, x -> "tip-1".equals(x.getId())).isDeleted()));
    }

    /** Talhão com data de plantio escolhida: salvo de novo sem mexer na data, a data continua gravada. */
    @Test
    public void dataDePlantioMantidaAoSalvarDeNovo() {
        MainActivity main = TelasCadastros.naFazenda();
        // Two passes over the same plot: the first sets the planting date and the second only
        // saves again. Both passes must show the date before saving.
        for (int vez = 0; vez < 2; vez++) {
            QuadrahisActivity historico = TelasMip.abrirTalhao(main, "Talhão 1").get();
            TelasMip.esperarTexto(historico, "Soja");
            TelasCadastros.tocarMenu(historico, R.id.menu_quadrahis_editar_regiao);
            Activity tela = TelasCadastros.proximaTela(historico, QuadradetActivity.class).get();
            TelasCadastros.esperarTexto(tela.getWindow().getDecorView(), R.id.nomeQuadra, "Talhão 1");
            if (vez == 0) {
                tela.findViewById(R.id.lnDataPlantio).performClick();
                DatePickerDialog data = (DatePickerDialog) Inicio.esperar(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog ? ShadowDialog.getLatestDialog() : null, 10000);
                // DatePicker months are zero-based, so month 9 is October and the field shows
                // "16/10/2024".
                data.updateDate(2024, 9, 16);
                data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            assertEquals("16/10/2024", TelasCadastros.esperarTexto(tela.getWindow().getDecorView(), R.id.tvDataPlantio, "16/10/2024"));
            TelasCadastros.tocarMenu(tela, R.id.menu_quadra_salvar);
            // Depois de salvar o app volta à tela principal.
            Inicio.esperar(() -> {
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                        return Boolean.TRUE;
                    }
                }
                return null;
            }, 20000);
        }
        // After the second save, planting row "sxq-1" must still hold the date chosen in the first
        // pass.
        Safxqua s = TelasCadastros.registro(Safxqua.class, x -> "sxq-1".equals(x.getId()));
        assertNotNull("a data de plantio foi apagada", s.getDatpla());
        assertEquals("16/10/2024", new SimpleDateFormat("dd/MM/yyyy").format(s.getDatpla()));
    }
}
