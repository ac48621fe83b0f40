/*
 * Drives the new-order wizard end to end under Robolectric, with ObjectBox as the local store and
 * remote documents read back through TelasOrdens. Each test opens the order list, discards the
 * draft and walks the steps in order: type, date, field plots, products, team, equipment and
 * finish. The helpers ateTalhoes and ateProdutos stop at a chosen step. After each step,
 * TelasOrdens.proxima yields the screen opened last, and exigir checks its class before it is
 * used. While the wizard runs, ObjectBox rows are queried by the draft id in RASCUNHO. Once it
 * finishes, they are queried by the order's new id.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** O assistente de nova ordem, do botão da lista até a ordem gravada. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class NovaOrdemTest {

    /**
     * Id under which the in-progress order and every item tied to it are stored until finishing
     * gives the order a new id, which the main test checks no longer starts with "emDigitacao".
     */
    private static final String RASCUNHO = "emDigitacaofil-1saf-2425usu-maria";

    /**
     * Descarta o rascunho, escolhe tipo, data, talhão (sem talhão a etapa avisa), produto com
     * dose (quantidade = dose x área; acima do saldo o estoque recusa), equipe e equipamento, e
     * finaliza: a ordem e seus itens ficam no ObjectBox e no Firestore.
     */
    @Test
    public void assistenteGravaANovaOrdem() {
        // The list's floating button starts a new order; the dialog it raises is answered
        // positive, and the two counts below must then be zero.
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        main.get().findViewById(R.id.fab).performClick();
        // An always-true condition with a zero limit, used here only as a pause between the click
        // and reading the latest dialog.
        Inicio.esperar(() -> Boolean.TRUE, 0);
        Dialog pergunta = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) pergunta).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Inicio.esperar(() -> Boolean.TRUE, 0);
        // Counting both the order and its plot links by RASCUNHO shows the discard removed the
        // child rows as well as the order itself.
        assertEquals(0, TelasOrdens.caixa(Ordser.class).query(Ordser_.id.equal(RASCUNHO)).build().count());
        assertEquals(0, TelasOrdens.caixa(Ordserxsafxqua.class).query(Ordserxsafxqua_.id_ordser.equal(RASCUNHO)).build().count());

        // Tipo de atividade
        Activity tipo = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamTipatilistActivity.class);
        // Touching the type row is enough to move on: no next button is pressed before the date
        // screen is required.
        TelasOrdens.tocarLinha(tipo.findViewById(R.id.rv_tipati), "Pulverização");

        // Data: hoje, não finalizada
        Activity data = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDataActivity.class);
        // The date is accepted as the screen fills it; the 500 limit with an always-true condition
        // is only a pause before pressing next.
        Inicio.esperar(() -> Boolean.TRUE, 500);
        data.findViewById(R.id.btnProximo).performClick();

        // Talhões: sem nenhum, a etapa avisa
        Activity talhoes = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamSafxquaListActivity.class);
        RecyclerView listaTalhoes = talhoes.findViewById(R.id.recyclerView);
        // Next is pressed only after at least one plot row exists; with none selected it must
        // raise the warning checked below.
        Inicio.esperar(() -> listaTalhoes.getChildCount() > 0, Inicio.LIMITE_MS);
        talhoes.findViewById(R.id.btnProximo).performClick();
        // The talhao_necessario text may sit anywhere in the dialog, hence contains(); the dialog
        // is dismissed so a later latest-dialog read does not return it.
        assertTrue(textoDoDialogo().contains(talhoes.getString(R.string.talhao_necessario)));
        ShadowDialog.getLatestDialog().dismiss();
        // Talhão 1 is the only plot chosen, so the area shown on the product form (52.5) is its
        // area.
        TelasOrdens.tocarLinha(listaTalhoes, "Talhão 1");
        talhoes.findViewById(R.id.btnProximo).performClick();

        // Produtos: local, produto, dose
        Activity produtos = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamProdutoActivity.class);
        Inicio.esperar(() -> Boolean.TRUE, 500);
        produtos.findViewById(R.id.btnNovo).performClick();
        // esperar returns the supplier's value, so this polls until the fragment tagged "dialog"
        // exists, and the next line polls until its view is created.
        DialogFragment dialogo = Inicio.esperar(() -> (DialogFragment) ((AppCompatActivity) produtos).getSupportFragmentManager().findFragmentByTag("dialog"), Inicio.LIMITE_MS);
        View raiz = Inicio.esperar(dialogo::getView, Inicio.LIMITE_MS);
        RecyclerView listaProdutos = raiz.findViewById(R.id.recyclerView);
        // Waits for more than one product row before picking the stock location and then the
        // product.
        Inicio.esperar(() -> listaProdutos.getChildCount() > 1, Inicio.LIMITE_MS);
        // The location "Almoxarifado" is picked through the lnLocestProduto row before the product
        // is chosen.
        raiz.findViewById(R.id.lnLocestProduto).performClick();
        TelasOrdens.tocarLinha(raiz.findViewById(R.id.recyclerViewLocest), "Almoxarifado");
        TelasOrdens.tocarLinha(listaProdutos, "Herbicida H");
        EditText area = raiz.findViewById(R.id.editAreaTotal);
        // The field may show a comma as decimal separator, so it is turned into a dot before
        // parsing.
        assertEquals(52.5, Double.parseDouble(area.getText().toString().replace(",", ".")), 0.001);
        EditText dose = raiz.findViewById(R.id.editDose);
        // Dose 20 gives 20 x 52.5 = 1050, which saving must refuse with the saldo_negativo message
        // in lnMensagem.
        dose.setText("20");
        raiz.findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(() -> Boolean.TRUE, 0);
        assertTrue(TelasOrdens.texto(raiz.findViewById(R.id.lnMensagem)).contains(produtos.getString(R.string.saldo_negativo)));
        dose.setText("3");
        // With dose 3 the total reads 3 x 52.5 = 157.5, the quantity asserted on the saved item at
        // the end.
        assertEquals(157.5, Double.parseDouble(((EditText) raiz.findViewById(R.id.editQuantidadeTotal)).getText().toString().replace(",", ".")), 0.001);
        raiz.findViewById(R.id.btnSalvar).performClick();
        // The save is confirmed by an item appearing in ObjectBox under the draft id, not by a
        // screen change.
        Inicio.esperar(() -> TelasOrdens.caixa(Ordserxpro.class).query(Ordserxpro_.id_ordser.equal(RASCUNHO)).build().count() > 0, Inicio.LIMITE_MS);
        Inicio.esperar(() -> Boolean.TRUE, 500);
        produtos.findViewById(R.id.btnProximo).performClick();

        // Equipe e equipamento
        Activity equipe = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamEquipeActivity.class);
        // Touching the team row moves straight to the equipment step.
        TelasOrdens.tocarLinha(equipe.findViewById(R.id.recyclerView), "Equipe Sede");
        Activity equipamento = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamEquipamentoActivity.class);
        Inicio.esperar(() -> Boolean.TRUE, 500);
        TelasOrdens.tocarLinha(equipamento.findViewById(R.id.recyclerView), "Pulverizador PV1");
        equipamento.findViewById(R.id.btnProximo).performClick();
        // Waits up to 5000 for the equipment link under the draft id, so that write has happened
        // before the final screen is required.
        Inicio.esperar(() -> TelasOrdens.caixa(Ordserxequ.class).query(Ordserxequ_.id_ordser.equal(RASCUNHO)).build().count() > 0, 5000);

        // Finalizar
        Activity finalizar = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamFinalizarActivity.class);
        // The summary is ready once tvTipati shows the chosen type; pressing next then finishes,
        // and the screen closing marks the end.
        Inicio.esperar(() -> TelasOrdens.texto(finalizar.findViewById(R.id.tvTipati)).contains("Pulverização"), Inicio.LIMITE_MS);
        finalizar.findViewById(R.id.btnProximo).performClick();
        Inicio.esperar(finalizar::isFinishing, Inicio.LIMITE_MS);

        // The new order is the tip-1 order other than ord-1; exactly one must match, so a second
        // order written on finishing fails the size check.
        List<Ordser> novas = TelasOrdens.caixa(Ordser.class).query(Ordser_.id_tipati.equal("tip-1").and(Ordser_.id.notEqual("ord-1"))).build().find();
        assertEquals(1, novas.size());
        Ordser nova = novas.get(0);
        // Finishing replaces the draft id, so every following lookup uses nova.getId() and not
        // RASCUNHO.
        assertTrue(!nova.getId().startsWith("emDigitacao"));
        assertEquals("Pendente", nova.getStatus());
        assertEquals("eqp-1", nova.getId_equipe());
        List<Ordserxsafxqua> talhoesGravados = TelasOrdens.caixa(Ordserxsafxqua.class).query(Ordserxsafxqua_.id_ordser.equal(nova.getId())).build().find();
        assertEquals(1, talhoesGravados.size());
        assertEquals("qua-1", talhoesGravados.get(0).getId_quadra());
        Ordserxpro produto = TelasOrdens.caixa(Ordserxpro.class).query(Ordserxpro_.id_ordser.equal(nova.getId())).build().findFirst();
        assertNotNull(produto);
        assertEquals(157.5, produto.getQuatot(), 0.001);
        // The value total is the quantity times 12.0: 157.5 x 12.0 = 1890.
        assertEquals(157.5 * 12.0, produto.getValtot(), 0.001);
        assertEquals(1, TelasOrdens.caixa(Ordserxequ.class).query(Ordserxequ_.id_ordser.equal(nova.getId())).build().count());
        // A document under each id shows the order and its product item were both written to the
        // "ordser" and "ordserxpro" collections.
        assertNotNull(TelasOrdens.firestore("ordser", nova.getId()));
        assertNotNull(TelasOrdens.firestore("ordserxpro", produto.getId()));
    }

    /**
     * Returns "" when no dialog was ever shown, so a missing warning fails the caller's contains()
     * instead of throwing.
     */
    private static String textoDoDialogo() {
        Inicio.esperar(() -> Boolean.TRUE, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : TelasOrdens.texto(d.getWindow().getDecorView());
    }

    /**
     * Fails with the expected screen's name when nothing opened, and compares classes exactly, so
     * a subclass of the expected activity fails too.
     */
    private static Activity exigir(ActivityController<? extends Activity> tela, Class<? extends Activity> classe) {
        assertNotNull("nenhuma tela aberta; esperava " + classe.getSimpleName(), tela);
        assertEquals(classe, tela.get().getClass());
        return tela.get();
    }

    /** Voltar da etapa final e avançar de novo no equipamento não duplica o vínculo da ordem. */
    @Test
    public void equipamentoAvancarDeNovoNaoDuplica() {
        // With no product added, next from the products step goes straight to the team step.
        ateProdutos().findViewById(R.id.btnProximo).performClick();
        Activity equipe = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamEquipeActivity.class);
        TelasOrdens.tocarLinha(equipe.findViewById(R.id.recyclerView), "Equipe Sede");
        Activity equipamento = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamEquipamentoActivity.class);
        Inicio.esperar(() -> Boolean.TRUE, 500);
        TelasOrdens.tocarLinha(equipamento.findViewById(R.id.recyclerView), "Pulverizador PV1");
        // Presses next on equipment twice, with the final screen destroyed in between, so the same
        // draft gets its equipment link written twice.
        avancarVoltarEAvancar(equipamento, OrdemDinamFinalizarActivity.class);
        // Only rows not flagged deleted are counted, so a first link marked deleted and replaced
        // still passes; one live link is the rule.
        assertEquals(1, TelasOrdens.caixa(Ordserxequ.class).query(Ordserxequ_.id_ordser.equal(RASCUNHO).and(Ordserxequ_.deleted.equal(false))).build().count());
    }

    /** O cadastro rápido de produto aceita a dose com vírgula decimal. */
    @Test
    public void novoProdutoAceitaDoseComVirgula() {
        Activity produtos = ateProdutos();
        produtos.findViewById(R.id.btnNovo).performClick();
        DialogFragment dialogo = Inicio.esperar(() -> (DialogFragment) ((AppCompatActivity) produtos).getSupportFragmentManager().findFragmentByTag("dialog"), Inicio.LIMITE_MS);
        View raiz = Inicio.esperar(dialogo::getView, Inicio.LIMITE_MS);
        RecyclerView listaProdutos = raiz.findViewById(R.id.recyclerView);
        Inicio.esperar(() -> listaProdutos.getChildCount() > 1, Inicio.LIMITE_MS);
        raiz.findViewById(R.id.lnLocestProduto).performClick();
        TelasOrdens.tocarLinha(raiz.findViewById(R.id.recyclerViewLocest), "Almoxarifado");
        // The row with the novo_mais text opens the quick-register fields instead of picking an
        // existing product.
        TelasOrdens.tocarLinha(listaProdutos, produtos.getString(R.string.novo_mais));
        ((EditText) raiz.findViewById(R.id.editDescricao)).setText("Adubo Foliar");
        ((EditText) raiz.findViewById(R.id.editDospad)).setText("2,5");
        // The dose is typed as "2,5", so the stored dospad of 2.5 shows the comma was read as a
        // decimal separator.
        raiz.findViewById(R.id.btnSalvarCadastro).performClick();
        // Polls until a product with this description is stored, then returns it.
        Produto novo = Inicio.esperar(() -> TelasOrdens.caixa(Produto.class).query(Produto_.descricao.equal("Adubo Foliar")).build().findFirst(), Inicio.LIMITE_MS);
        assertNotNull(novo);
        assertEquals(2.5, novo.getDospad(), 0.001);
    }

    /** Voltar dos produtos e avançar de novo nos talhões não duplica o talhão da ordem. */
    @Test
    public void talhoesAvancarDeNovoNaoDuplica() {
        // Next from the plot step runs twice with the products screen destroyed between, so Talhão
        // 1 is written twice for the same draft.
        avancarVoltarEAvancar(ateTalhoes(), OrdemDinamProdutoActivity.class);
        assertEquals(1, TelasOrdens.caixa(Ordserxsafxqua.class).query(Ordserxsafxqua_.id_ordser.equal(RASCUNHO).and(Ordserxsafxqua_.deleted.equal(false))).build().count());
    }

    /** O pH do tipo de atividade vai para o pH da ordem, não para a pressão. */
    @Test
    public void phDoTipoNaoViraPressao() {
        // Only phcal is changed on the type, so pretra stays unset and the final screen's pressure
        // field must stay empty.
        ateProdutos(Map.of("phcal", 6.5)).findViewById(R.id.btnProximo).performClick();
        Activity equipe = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamEquipeActivity.class);
        TelasOrdens.tocarLinha(equipe.findViewById(R.id.recyclerView), "Equipe Sede");
        Activity equipamento = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamEquipamentoActivity.class);
        Inicio.esperar(() -> Boolean.TRUE, 500);
        TelasOrdens.tocarLinha(equipamento.findViewById(R.id.recyclerView), "Pulverizador PV1");
        equipamento.findViewById(R.id.btnProximo).performClick();
        Activity finalizar = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamFinalizarActivity.class);
        Inicio.esperar(() -> TelasOrdens.texto(finalizar.findViewById(R.id.tvTipati)).contains("Pulverização"), Inicio.LIMITE_MS);
        assertEquals("", ((EditText) finalizar.findViewById(R.id.editPretra)).getText().toString());
        finalizar.findViewById(R.id.btnProximo).performClick();
        Inicio.esperar(finalizar::isFinishing, Inicio.LIMITE_MS);
        Ordser nova = TelasOrdens.caixa(Ordser.class).query(Ordser_.id_tipati.equal("tip-1").and(Ordser_.id.notEqual("ord-1"))).build().findFirst();
        // pH 6.5 reaches the order while getPretra() stays null, so the pH was not copied into the
        // pressure field.
        assertEquals(6.5, nova.getPhcal(), 0.001);
        assertEquals(null, nova.getPretra());
    }

    /** Com pH e pressão no tipo de atividade, avançar nos talhões guarda cada um na sua preferência. */
    @Test
    public void talhoesGuardamPhEPressaoDoTipo() {
        // Both values are set on the type; advancing from the plot step must store them in the app
        // preferences.
        ateTalhoes(Map.of("phcal", 6.5, "pretra", 2.5)).findViewById(R.id.btnProximo).performClick();
        exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamProdutoActivity.class);
        // Each value is stored as text under its own key: 6.5 reads back as "6.5" and 2.5 as
        // "2.5".
        assertEquals("6.5", TelasOrdens.preferencias().getString("phcal", null));
        assertEquals("2.5", TelasOrdens.preferencias().getString("pretra", null));
    }

    /** Com a bordadura marcada, escolher o setor e desmarcá-la devolve ao talhão a área dele, não a da bordadura. */
    @Test
    public void setorComBordaduraDesmarcadaVoltaAAreaDoTalhao() {
        Activity produtos = ateProdutos();
        // Gives plot sxq-1 a border area of 50 in ObjectBox after products is reached, then goes
        // back so the plot step reloads with it.
        Safxqua talhao1 = TelasOrdens.caixa(Safxqua.class).query(Safxqua_.id.equal("sxq-1")).build().findFirst();
        talhao1.setAreabor(50.0);
        TelasOrdens.caixa(Safxqua.class).put(talhao1);
        voltarPelaBarra(produtos);
        Activity talhoes = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamSafxquaListActivity.class);
        RecyclerView lista = talhoes.findViewById(R.id.recyclerView);
        Inicio.esperar(() -> lista.getChildCount() > 0, Inicio.LIMITE_MS);
        // Click order matters: border on, sector "Sede", border off, then Talhão 1; the total must
        // be the plot's 52.5 (text containing "52"), not the 50 border area.
        talhoes.findViewById(R.id.checkBoxBordadura).performClick();
        talhoes.findViewById(R.id.cardSetor).performClick();
        TelasOrdens.tocarLinha(talhoes.findViewById(R.id.recycler_setor), "Sede");
        talhoes.findViewById(R.id.checkBoxBordadura).performClick();
        TelasOrdens.tocarLinha(lista, "Talhão 1");
        String total = TelasOrdens.texto(talhoes.findViewById(R.id.tvArea));
        // The area text is the failure message, so a failing run shows what tvArea held.
        assertTrue(total, total.contains("52"));
    }

    /** A seta da barra nos talhões volta à data, e avançar dela abre os talhões de novo. */
    @Test
    public void talhoesVoltamADataEAvancamDeNovo() {
        // Leaves the plot step by the toolbar arrow, then requires the date screen and that its
        // next button opens the plot step again.
        voltarPelaBarra(ateTalhoes());
        Activity data = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDataActivity.class);
        Inicio.esperar(() -> Boolean.TRUE, 500);
        data.findViewById(R.id.btnProximo).performClick();
        exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamSafxquaListActivity.class);
    }

    /** Rolando os produtos da ordem, um produto sem situação e com vazão não mostra a situação de outro. */
    @Test
    public void produtoSemSituacaoNaoHerdaADeOutro() {
        // Advancing once and destroying the products screen before the items exist means the
        // second advance opens a fresh products screen that loads all six.
        Activity talhoes = ateTalhoes();
        talhoes.findViewById(R.id.btnProximo).performClick();
        TelasOrdens.proxima(Inicio.LIMITE_MS).pause().stop().destroy();
        for (int i = 0; i < 6; i++) {
            Ordserxpro item = new Ordserxpro();
            item.setId("oxp-r" + i);
            item.setId_ordser(RASCUNHO);
            item.setDeleted(false);
            // Items 0 and 3 get only the situation "Pré-plantio"; items 1, 2, 4 and 5 get only a
            // flow of 100, so no row should show both.
            if (i % 3 == 0) item.setSit1("Pré-plantio"); else item.setVazao(100.0);
            TelasOrdens.caixa(Ordserxpro.class).put(item);
        }
        talhoes.findViewById(R.id.btnProximo).performClick();
        RecyclerView lista = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamProdutoActivity.class).findViewById(R.id.recycler_view);
        Inicio.esperar(() -> lista.getChildCount() > 0, Inicio.LIMITE_MS);
        for (int p = 0; p < 6; p++) {
            // Each position is scrolled to, then the list is measured and laid out by hand at its
            // current size, so rows are bound and recycled views rebound before they are read.
            lista.scrollToPosition(p);
            lista.measure(View.MeasureSpec.makeMeasureSpec(lista.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(lista.getHeight(), View.MeasureSpec.EXACTLY));
            lista.layout(lista.getLeft(), lista.getTop(), lista.getRight(), lista.getBottom());
            for (int i = 0; i < lista.getChildCount(); i++) {
                String linha = TelasOrdens.texto(lista.getChildAt(i));
                // A row holding both "Pré-plantio" and "100" would be a flow item showing another
                // item's situation.
                assertTrue(linha, !(linha.contains("Pré-plantio") && linha.contains("100")));
            }
        }
    }

    /** Toca na seta de voltar da barra da etapa. */
    private static void voltarPelaBarra(Activity etapa) {
        Toolbar barra = etapa.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar; the navigation arrow is one of them, so the
        // step's back handling runs.
        for (int i = 0; i < barra.getChildCount(); i++) {
            if (barra.getChildAt(i) instanceof ImageButton) {
                barra.getChildAt(i).performClick();
            }
        }
    }

    /** Avança da etapa, volta da seguinte (que se fecha) e avança de novo. */
    private static void avancarVoltarEAvancar(Activity etapa, Class<? extends Activity> seguinte) {
        etapa.findViewById(R.id.btnProximo).performClick();
        // Pause, stop and destroy close the next screen as going back would, leaving the first
        // step in front to press next again.
        ActivityController<? extends Activity> aberta = TelasOrdens.proxima(Inicio.LIMITE_MS);
        exigir(aberta, seguinte);
        aberta.pause().stop().destroy();
        etapa.findViewById(R.id.btnProximo).performClick();
        exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), seguinte);
    }

    /** Da lista de ordens até a etapa de produtos, com o talhão 1. */
    private static Activity ateProdutos() {
        // An empty map leaves the type as it was loaded.
        return ateProdutos(Map.of());
    }

    /** Idem, com os campos dados mudados antes no tipo "Pulverização" pela empresa. */
    private static Activity ateProdutos(Map<String, Object> campos) {
        ateTalhoes(campos).findViewById(R.id.btnProximo).performClick();
        Activity produtos = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamProdutoActivity.class);
        Inicio.esperar(() -> Boolean.TRUE, 500);
        return produtos;
    }

    /** Da lista de ordens até a etapa de talhões, com o talhão 1 marcado. */
    private static Activity ateTalhoes() {
        return ateTalhoes(Map.of());
    }

    /** Idem, com os campos dados (o pH entre eles) mudados antes no tipo "Pulverização" pela empresa. */
    private static Activity ateTalhoes(Map<String, Object> campos) {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        // An empty map skips the change; otherwise each field is written under tipatiFirebase for
        // fil-1 and tip-1.
        if (!campos.isEmpty()) {
            Map<String, Object> mudancas = new java.util.HashMap<>();
            campos.forEach((campo, valor) -> mudancas.put("tipatiFirebase/fil-1/tip-1/" + campo, valor));
            // data_modificacao is written with the fields in the same updateChildren call.
            mudancas.put("tipatiFirebase/fil-1/tip-1/data_modificacao", 1704067300000L);
            ((MyApp) RuntimeEnvironment.getApplication()).secondaryFirebase.updateChildren(mudancas);
            // Waits until the local Tipati tip-1 holds the new phcal, so any non-empty map must
            // include "phcal"; without it campos.get gives null and equals throws.
            assertNotNull(Inicio.esperar(() -> campos.get("phcal").equals(TelasOrdens.caixa(Tipati.class).query(Tipati_.id.equal("tip-1")).build().findFirst().getPhcal()), Inicio.LIMITE_MS));
        }
        // From here the steps match the main test up to choosing Talhão 1, without the warning
        // check; the plot step comes back with next not pressed.
        main.get().findViewById(R.id.fab).performClick();
        Inicio.esperar(() -> Boolean.TRUE, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Inicio.esperar(() -> Boolean.TRUE, 0);
        Activity tipo = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamTipatilistActivity.class);
        TelasOrdens.tocarLinha(tipo.findViewById(R.id.rv_tipati), "Pulverização");
        Activity data = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDataActivity.class);
        Inicio.esperar(() -> Boolean.TRUE, 500);
        data.findViewById(R.id.btnProximo).performClick();
        Activity talhoes = exigir(TelasOrdens.proxima(Inicio.LIMITE_MS), OrdemDinamSafxquaListActivity.class);
        TelasOrdens.tocarLinha(talhoes.findViewById(R.id.recyclerView), "Talhão 1");
        return talhoes;
    }
}
