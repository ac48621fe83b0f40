/*
 * Tests the plot and per-season planting screens through the drawer fragments FragmentTalhao,
 * FragmentSafra and FragmentSafxqua and the SafxquaActivity form, on the seeded farm from
 * TelasCadastros.naFazenda. Each test edits or picks in the UI and taps a menu action, then reads
 * the result back from ObjectBox with registro and from the remote collection with colecao.
 * escolher runs a selector Activity and returns its choice. doFormulario finds form views whose
 * ids also appear in list rows. linhas lays out a RecyclerView so its rows can be read in order.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safxqua;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Talhões (gaveta "talhão") e plantio por safra (safra → talhões, gaveta "plantio safra"). */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class TalhaoSafraTest {

    /** A área alterada de um talhão é gravada no ObjectBox e no Firestore. */
    @Test
    public void talhaoAlterado() {
        // Loads Talhão 2 into the form and waits for its area, "38", so the edit replaces loaded
        // data rather than racing it. The area is then saved as 40.5.
        MainActivity main = TelasCadastros.naFazenda();
        View v = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_talhao, "FragmentTalhao").getView();
        TelasCadastros.tocarLinha(v, R.id.rv_quadra, "Talhão 2");
        EditText area = v.findViewById(R.id.editArea);
        TelasCadastros.esperarTexto(v, R.id.editArea, "38");
        area.setText("40.5");
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_salvar);
        // The predicate matches only once the new area is stored, and the saved plot's atualizou
        // flag must be true.
        Quadra q = TelasCadastros.registro(Quadra.class, x -> "qua-2".equals(x.getId()) && x.getArea() == 40.5);
        assertNotNull("a área não foi gravada", q);
        assertTrue(q.isAtualizou());
        // The remote value may come back as any Number type, so it is compared as a double within
        // a tolerance.
        assertEquals(40.5, ((Number) TelasCadastros.colecao("quadra").get("qua-2").get("area")).doubleValue(), 0.0001);
    }

    /** Talhão plantado na safra não se exclui (aviso); um livre é excluído só com a marca deleted. */
    @Test
    public void talhaoUsadoNaoExcluiLivreExcluiLogicamente() {
        MainActivity main = TelasCadastros.naFazenda();
        View v = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_talhao, "FragmentTalhao").getView();
        // Talhão 1 is planted in the season, so the delete must show the in-use warning, which
        // confirmar closes.
        TelasCadastros.tocarLinha(v, R.id.rv_quadra, "Talhão 1");
        TelasCadastros.esperarTexto(v, R.id.editDescricao, "Talhão 1");
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_excluir);
        assertTrue(TelasCadastros.dialogo(), TelasCadastros.dialogo().contains(main.getString(R.string.talhao_usada)));
        TelasCadastros.confirmar();

        // Talhão 4 is free. After the confirm, qua-4 must still exist with deleted set both
        // locally and remotely, while qua-1 stays not deleted.
        TelasCadastros.tocarLinha(v, R.id.rv_quadra, "Talhão 4");
        TelasCadastros.esperarTexto(v, R.id.editDescricao, "Talhão 4");
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_excluir);
        TelasCadastros.confirmar();
        assertNotNull(TelasCadastros.registro(Quadra.class, x -> "qua-4".equals(x.getId()) && x.isDeleted()));
        assertEquals(Boolean.TRUE, TelasCadastros.colecao("quadra").get("qua-4").get("deleted"));
        assertFalse(TelasCadastros.registro(Quadra.class, x -> "qua-1".equals(x.getId())).isDeleted());
    }

    /** A área digitada com vírgula decimal ("40,5") é gravada como 40.5. */
    @Test
    public void talhaoAreaComVirgula() {
        MainActivity main = TelasCadastros.naFazenda();
        View v = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_talhao, "FragmentTalhao").getView();
        TelasCadastros.tocarLinha(v, R.id.rv_quadra, "Talhão 2");
        TelasCadastros.esperarTexto(v, R.id.editArea, "38");
        ((EditText) v.findViewById(R.id.editArea)).setText("40,5");
        // The comma form "40,5" must be stored as the same 40.5 that the dot form gives in
        // talhaoAlterado.
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_salvar);
        assertNotNull("a área não foi gravada", TelasCadastros.registro(Quadra.class, x -> "qua-2".equals(x.getId()) && x.getArea() == 40.5));
    }

    /** A vista do formulário da tela: as linhas de rv_safxqua, depois que a lista recarrega, repetem o id. */
    private static View doFormulario(Activity tela, int id) {
        // Searches only the direct children of rv_safxqua's parent, so a view with the same id
        // inside a list row is skipped. The first match wins, and a missing id fails with its
        // resource name.
        ViewGroup raiz = (ViewGroup) tela.findViewById(R.id.rv_safxqua).getParent();
        for (int i = 0; i < raiz.getChildCount(); i++) {
            if (raiz.getChildAt(i).getId() == id) {
                return raiz.getChildAt(i);
            }
        }
        throw new AssertionError("o formulário não tem " + tela.getResources().getResourceEntryName(id));
    }

    /**
     * Same open-pick-return step as in the detail tests: click the trigger, tap the named row in
     * the selector's list and return the result to origem.
     */
    private static void escolher(Activity origem, View gatilho, Class<? extends Activity> seletor, int lista, String nome) {
        gatilho.performClick();
        ActivityController<? extends Activity> s = TelasCadastros.proximaTela(origem, seletor);
        TelasCadastros.tocarLinha(s.get().getWindow().getDecorView(), lista, nome);
        TelasCadastros.devolver(origem, s.get());
    }

    /**
     * Safra nova → talhões: cultura e talhão vêm dos seletores (que oferecem os talhões plantados na
     * safra em uso) e o plantio é gravado na safra nova; o mesmo talhão outra vez nela é recusado.
     */
    @Test
    public void plantioNaSafraComSeletores() {
        MainActivity main = TelasCadastros.naFazenda();
        View f = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_safra, "FragmentSafra").getView();
        TelasCadastros.esperarTexto(f, R.id.editDescricao, "Safra 2024/2025");
        // Cancel comes before typing the new description, and that is what makes the save that
        // follows add "Safra 2025/2026" here.
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_cancelar);
        ((EditText) f.findViewById(R.id.editDescricao)).setText("Safra 2025/2026");
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_salvar);
        Safra nova = TelasCadastros.registro(Safra.class, x -> "Safra 2025/2026".equals(x.getDescricao()));
        assertNotNull(nova);
        // A safra incluída fica escolhida quando a lista recarrega (o formulário mostra os talhões dela).
        TelasCadastros.esperarTexto(f, R.id.tvTalhoes, "talhão(s)");
        // The plot count line opens SafxquaActivity for the season shown in the form.
        f.findViewById(R.id.tvTalhoes).performClick();
        Activity tela = TelasCadastros.proximaTela(main, SafxquaActivity.class).get();
        // Os seletores e as datas mostram o que pedem.
        assertEquals(main.getString(R.string.cultura), String.valueOf(((TextView) doFormulario(tela, R.id.tvCultura)).getHint()));
        assertEquals(main.getString(R.string.talhao), String.valueOf(((TextView) tela.findViewById(R.id.tvQuadra)).getHint()));
        assertTrue(TelasCadastros.textos(doFormulario(tela, R.id.lnDataPlantio)).contains(main.getString(R.string.data_plantio)));

        // Crop "Milho" and plot "Talhão 1" come from the selectors, with area 50. The saved row
        // must point at the new season, qua-1 and cul-milho, and the remote document must carry
        // the same season id.
        escolher(tela, doFormulario(tela, R.id.tvCultura), CulturalistActivity.class, R.id.rv_cultura, "Milho");
        escolher(tela, tela.findViewById(R.id.tvQuadra), QuadralistActivity.class, R.id.recyclerView, "Talhão 1");
        ((EditText) tela.findViewById(R.id.editArea)).setText("50");
        TelasCadastros.tocarMenu(tela, R.id.menu_safxqua_salvar);
        Safxqua s = TelasCadastros.registro(Safxqua.class, x -> nova.getId().equals(x.getId_safra()));
        assertNotNull("o talhão não foi plantado na safra nova", s);
        assertEquals("qua-1", s.getId_quadra());
        assertEquals("cul-milho", s.getId_cultura());
        assertEquals(50.0, s.getArea(), 0.0001);
        assertEquals(nova.getId(), TelasCadastros.colecao("safxqua").get(s.getId()).get("id_safra"));

        // Picking the same crop and plot again for the same season must make the save show the
        // duplicate message.
        escolher(tela, doFormulario(tela, R.id.tvCultura), CulturalistActivity.class, R.id.rv_cultura, "Milho");
        escolher(tela, tela.findViewById(R.id.tvQuadra), QuadralistActivity.class, R.id.recyclerView, "Talhão 1");
        TelasCadastros.tocarMenu(tela, R.id.menu_safxqua_salvar);
        assertTrue(TelasCadastros.dialogo(), TelasCadastros.dialogo().contains("Talhão já está presente nesta safra."));
    }

    /** O talhão plantado na safra nova pela tela de talhões conta ao voltar dela: a safra não se exclui. */
    @Test
    public void safraComPlantioNovoNaoExclui() {
        MainActivity main = TelasCadastros.naFazenda();
        View f = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_safra, "FragmentSafra").getView();
        TelasCadastros.esperarTexto(f, R.id.editDescricao, "Safra 2024/2025");
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_cancelar);
        ((EditText) f.findViewById(R.id.editDescricao)).setText("Safra 2025/2026");
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_salvar);
        // A new season starts at "0 talhão(s)". After Talhão 1 is planted and the test returns,
        // the count must read 1 and deleting the season must be refused.
        TelasCadastros.esperarTexto(f, R.id.tvTalhoes, "0 talhão(s)");
        f.findViewById(R.id.tvTalhoes).performClick();
        Activity tela = TelasCadastros.proximaTela(main, SafxquaActivity.class).get();
        escolher(tela, doFormulario(tela, R.id.tvCultura), CulturalistActivity.class, R.id.rv_cultura, "Milho");
        escolher(tela, tela.findViewById(R.id.tvQuadra), QuadralistActivity.class, R.id.recyclerView, "Talhão 1");
        ((EditText) tela.findViewById(R.id.editArea)).setText("50");
        TelasCadastros.tocarMenu(tela, R.id.menu_safxqua_salvar);
        // The row for qua-1 outside season saf-2425 is the one just planted in the new season.
        assertNotNull(TelasCadastros.registro(Safxqua.class, x -> "qua-1".equals(x.getId_quadra()) && !"saf-2425".equals(x.getId_safra())));
        // Going back and calling devolver lets the fragment refresh, and waiting for "1 talhão(s)"
        // shows the new row is counted.
        tela.onBackPressed();
        TelasCadastros.devolver(main, tela);
        TelasCadastros.esperarTexto(f, R.id.tvTalhoes, "1 talhão(s)");
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_excluir);
        assertTrue(TelasCadastros.dialogo(), TelasCadastros.dialogo().contains(main.getString(R.string.safra_ja_usada)));
    }

    /**
     * Plantio safra: a linha abre o plantio, e a finalização grava a média colhida e fecha a colheita
     * no dia que o calendário mostra (hoje) quando o usuário não o troca.
     */
    @Test
    public void plantioDaListaFinalizado() {
        // O relógio do aparelho mostra hoje (o do Robolectric começa em 1970).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity main = TelasCadastros.naFazenda();
        View v = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_plantio_safra, "FragmentSafxqua").getView();
        // Tapping Talhão 2 opens its planting. Finalizing through the dialog with "62,5" must
        // store medcol 62.5, colfin true locally and remotely, and today's date as the harvest
        // day.
        TelasCadastros.tocarLinha(v, R.id.rc_quadra, "Talhão 2");
        SafxquaActivity tela = TelasCadastros.proximaTela(main, SafxquaActivity.class).get();
        TelasCadastros.esperarTexto(tela.getWindow().getDecorView(), R.id.tvQuadra, "Talhão 2");
        tela.findViewById(R.id.btnFinalizar).performClick();
        DialogFragment dialogo = Inicio.esperar(() -> (DialogFragment) tela.getSupportFragmentManager().findFragmentByTag("dialog"), 10000);
        assertNotNull(dialogo);
        View d = Inicio.esperar(dialogo::getView, 10000);
        ((EditText) d.findViewById(R.id.editMedcol)).setText("62,5");
        d.findViewById(R.id.btnFinalizar).performClick();
        Safxqua s = TelasCadastros.registro(Safxqua.class, x -> "sxq-2".equals(x.getId()) && x.isColfin());
        assertNotNull("a colheita não foi finalizada", s);
        assertEquals(62.5, s.getMedcol(), 0.0001);
        assertEquals(Boolean.TRUE, TelasCadastros.colecao("safxqua").get("sxq-2").get("colfin"));
        SimpleDateFormat dia = new SimpleDateFormat("dd/MM/yyyy");
        // Only the day is compared, so the time part of the stored date does not matter.
        assertEquals(dia.format(new Date()), dia.format(s.getDatcol()));
    }

    /** Plantio safra: a situação e o setor escolhidos nos seletores filtram a lista, a contagem e a área total. */
    @Test
    public void plantioFiltradoPorSituacaoESetor() {
        MainActivity main = TelasCadastros.naFazenda();
        View v = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_plantio_safra, "FragmentSafxqua").getView();
        // Unfiltered totals are 3 rows and an area of 151,70 in comma-decimal format. esperarTexto
        // returns the text it waited for, and that is what gets checked.
        assertTrue(TelasCadastros.esperarTexto(v, R.id.tvArea, "151,70").contains("151,70"));
        assertTrue(TelasCadastros.esperarTexto(v, R.id.tvQtde, "3").endsWith("3"));

        escolher(main, v.findViewById(R.id.lnSituacao), SituacaoListActivity.class, R.id.recyclerView,
                main.getString(R.string.finalizadas));
        // "Finalizadas" matches no row here, so the count drops to 0 and the area to 0,00.
        assertTrue(TelasCadastros.esperarTexto(v, R.id.tvQtde, "0").endsWith("0"));
        assertTrue(TelasCadastros.esperarTexto(v, R.id.tvArea, "0,00").contains("0,00"));

        // Switching back to pending and then picking sector "Retiro" must leave one row with an
        // area of 61,20.
        escolher(main, v.findViewById(R.id.lnSituacao), SituacaoListActivity.class, R.id.recyclerView,
                main.getString(R.string.pendente));
        escolher(main, v.findViewById(R.id.lnSetor), SetorlistActivity.class, R.id.recyclerView, "Retiro");
        assertTrue(TelasCadastros.esperarTexto(v, R.id.tvQtde, "1").endsWith("1"));
        assertTrue(TelasCadastros.esperarTexto(v, R.id.tvArea, "61,20").contains("61,20"));
    }

    /** Os textos das linhas da lista, de cima para baixo. */
    private static List<String> linhas(RecyclerView lista) {
        // RecyclerView creates child views only after measure and layout. The fixed 1080 width and
        // the 1920 height cap decide how many rows exist, so rows beyond that height would be
        // missing from the result.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        lista.layout(0, 0, 1080, lista.getMeasuredHeight());
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            textos.add(TelasCadastros.textos(lista.getChildAt(i)));
        }
        return textos;
    }

    /** Plantio safra: a ordenação "Data decrescente" escolhida no diálogo mostra a lista na ordem inversa. */
    @Test
    public void plantioOrdenadoDecrescente() {
        MainActivity main = TelasCadastros.naFazenda();
        View v = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_plantio_safra, "FragmentSafxqua").getView();
        RecyclerView lista = v.findViewById(R.id.rc_quadra);
        // Waits for the three rows so the first read through linhas is complete.
        assertTrue(TelasCadastros.esperarTexto(v, R.id.tvQtde, "3").endsWith("3"));
        List<String> antes = linhas(lista);
        assertEquals(3, antes.size());

        v.findViewById(R.id.lnOrdenacao).performClick();
        DialogFragment dialogo = Inicio.esperar(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog"), 10000);
        View d = Inicio.esperar(dialogo::getView, 10000);
        // Picks descending date and sends. The list reloads asynchronously, so the expected order,
        // the earlier rows reversed, is waited for and then asserted.
        d.findViewById(R.id.radioButtonDataDeCrescente).performClick();
        d.findViewById(R.id.btnEnviar).performClick();
        Collections.reverse(antes);
        Inicio.esperar(() -> linhas(lista).equals(antes), 10000);
        assertEquals(antes, linhas(lista));
    }
}
