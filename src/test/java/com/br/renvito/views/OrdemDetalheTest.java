/*
 * Exercises the order detail screen, reached by tapping a row in the order list. The tests cover
 * deletion, the two refused deletions, editing, finishing with a stock write-off and saving a
 * product item again. Two static helpers support them: abrirDetalhe opens a detail and waits until
 * it has loaded, and confirmar finds the newest alert dialog, captures its text and presses a
 * button. After each action, orders ord-1, ord-3 and ord-4, item oxp-1 and stock est-1 are read
 * back from ObjectBox, and from Firestore where the order itself changes.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Detalhe da ordem: exclusão lógica, recusas de exclusão e finalização com baixa de estoque. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class OrdemDetalheTest {

    /** Abre a ordem tocando na linha da lista e espera o detalhe carregado. */
    static Activity abrirDetalhe(ActivityController<MainActivity> main, String codigo) {
        // codigo is the text on the list row, such as "104", which the deletion test maps to
        // ord-4.
        RecyclerView lista = main.get().findViewById(R.id.rc_quadra);
        TelasOrdens.tocarLinha(lista, codigo);
        ActivityController<? extends Activity> det = TelasOrdens.proxima(Inicio.LIMITE_MS);
        assertEquals(OrdserdetActivity.class, det.get().getClass());
        Activity tela = det.get();
        // Ready means no progress dialog is up and the code is visible; waiting for the text alone
        // could read a screen still loading.
        Inicio.esperar(() -> !carregando() && Inicio.textoVisivel(tela).contains(codigo), Inicio.LIMITE_MS);
        return tela;
    }

    static boolean carregando() {
        // Dismissed dialogs stay in getShownDialogs, so isShowing keeps only progress dialogs
        // still on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** O texto do aviso aberto por último (não o de progresso), tocando no botão dado dele. */
    static String confirmar(int botao) {
        Dialog d = Inicio.esperar(() -> {
            java.util.List<Dialog> abertos = ShadowDialog.getShownDialogs();
            // Scans newest to oldest and skips progress and closed dialogs, accepting both the
            // AppCompat and the platform alert dialog types.
            for (int i = abertos.size() - 1; i >= 0; i--) {
                Dialog a = abertos.get(i);
                if (a.isShowing() && !(a instanceof android.app.ProgressDialog)
                        && (a instanceof androidx.appcompat.app.AlertDialog || a instanceof android.app.AlertDialog)) {
                    return a;
                }
            }
            return null;
        }, 5000);
        // No alert within 5000 throws instead of returning empty text.
        if (d == null) {
            throw new IllegalStateException("nenhum aviso aberto");
        }
        // The text is read before the click, because pressing the button closes the dialog.
        String texto = TelasOrdens.texto(d.getWindow().getDecorView());
        android.widget.Button b = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(botao) : ((android.app.AlertDialog) d).getButton(botao);
        b.performClick();
        Inicio.esperar(() -> Boolean.TRUE, 0);
        return texto;
    }

    /** Excluir uma ordem sem itens marca-a como apagada no ObjectBox e no Firestore e volta à lista. */
    @Test
    public void excluirOrdemSemItens() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        Activity det = abrirDetalhe(main, "104");
        shadowOf(det).clickMenuItem(R.id.menu_ordserdet_excluir);
        confirmar(DialogInterface.BUTTON_POSITIVE);
        // The detail closes on success; ord-4 then stays stored, flagged deleted with the user's
        // id, and is not removed.
        Inicio.esperar(det::isFinishing, Inicio.LIMITE_MS);
        Ordser ordem = TelasOrdens.caixa(Ordser.class).query(Ordser_.id.equal("ord-4")).build().findFirst();
        assertTrue(ordem.isDeleted());
        assertEquals("usu-maria", ordem.getId_usuario_exc());
        Map<String, Object> doc = TelasOrdens.firestore("ordser", "ord-4");
        assertEquals(Boolean.TRUE, doc.get("deleted"));
    }

    /** Editar uma ordem de data fixa, mudar a observação e salvar grava a ordem (sem pedir dias que não se aplicam a ela). */
    @Test
    public void editarOrdemDeDataFixa() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        Activity det = abrirDetalhe(main, "103");
        shadowOf(det).clickMenuItem(R.id.menu_ordserdet_editar);
        ((EditText) det.findViewById(R.id.editTextObs)).setText("Aplicar cedo");
        shadowOf(det).clickMenuItem(R.id.menu_ordserdet_salvar);
        Inicio.esperar(() -> "Aplicar cedo".equals(TelasOrdens.caixa(Ordser.class).query(Ordser_.id.equal("ord-3")).build().findFirst().getObservacao()), Inicio.LIMITE_MS);
        assertEquals("Aplicar cedo", TelasOrdens.caixa(Ordser.class).query(Ordser_.id.equal("ord-3")).build().findFirst().getObservacao());
        assertEquals("Aplicar cedo", TelasOrdens.firestore("ordser", "ord-3").get("observacao"));
    }

    /** A exclusão é recusada para ordem finalizada e para ordem com produtos, com a mensagem do código. */
    @Test
    public void exclusaoRecusada() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        Activity finalizada = abrirDetalhe(main, "102");
        shadowOf(finalizada).clickMenuItem(R.id.menu_ordserdet_excluir);
        // "102" is the finished order; the refusal message is accepted and the screen is finished
        // before the next one is opened.
        assertTrue(confirmar(DialogInterface.BUTTON_POSITIVE).contains(finalizada.getString(R.string.ordem_finalizada)));
        finalizada.finish();
        Activity comProdutos = abrirDetalhe(main, "101");
        shadowOf(comProdutos).clickMenuItem(R.id.menu_ordserdet_excluir);
        assertTrue(confirmar(DialogInterface.BUTTON_POSITIVE).contains(comProdutos.getString(R.string.ordser_possui_produtos)));
        // ord-1, which has products, must still not be deleted after the refusal.
        assertEquals(false, TelasOrdens.caixa(Ordser.class).query(Ordser_.id.equal("ord-1")).build().findFirst().isDeleted());
    }

    /**
     * Finalizar com "alterar": a quantidade vira dose x área executada (2 x 40 = 80), o estoque
     * recebe de volta os 105 que o item já tirava dele e perde os 80 (500 + 105 - 80), e a ordem
     * fica finalizada com a área executada.
     */
    @Test
    public void finalizarComBaixaDeEstoque() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        Activity det = abrirDetalhe(main, "101");
        det.findViewById(R.id.btnFinalizar).performClick();
        ActivityController<? extends Activity> fin = TelasOrdens.proxima(Inicio.LIMITE_MS);
        assertEquals(OrdserdetFinalizarActivity.class, fin.get().getClass());
        Activity tela = fin.get();
        RecyclerView itens = tela.findViewById(R.id.recycler_view);
        Inicio.esperar(() -> itens.getChildCount() > 0, Inicio.LIMITE_MS);
        ((RadioButton) tela.findViewById(R.id.radioButtonAlterar)).setChecked(true);
        ((EditText) tela.findViewById(R.id.editAreaExe)).setText("40");
        tela.findViewById(R.id.btnFinalizar).performClick();
        confirmar(DialogInterface.BUTTON_POSITIVE);
        // Polls until ord-1 reads "Finalizado" before checking area, quantity and stock.
        Inicio.esperar(() -> "Finalizado".equals(TelasOrdens.caixa(Ordser.class).query(Ordser_.id.equal("ord-1")).build().findFirst().getStatus()), Inicio.LIMITE_MS);

        Ordser ordem = TelasOrdens.caixa(Ordser.class).query(Ordser_.id.equal("ord-1")).build().findFirst();
        assertEquals("Finalizado", ordem.getStatus());
        assertEquals(40.0, ordem.getAreexe(), 0.001);
        assertEquals(80.0, TelasOrdens.caixa(Ordserxpro.class).query(Ordserxpro_.id.equal("oxp-1")).build().findFirst().getQuatot(), 0.001);
        assertEquals(525.0, TelasOrdens.caixa(Estoque.class).query(Estoque_.id.equal("est-1")).build().findFirst().getSaldo(), 0.001);
        assertEquals("Finalizado", TelasOrdens.firestore("ordser", "ord-1").get("status"));
    }

    /** Salvar de novo um item de produto já gravado devolve ao estoque a quantidade que ele tinha antes de tirar a atual. */
    @Test
    public void salvarProdutoDeNovoNaoTiraDuasVezes() {
        ActivityController<MainActivity> main = TelasOrdens.abrirOrdens();
        Activity det = abrirDetalhe(main, "101");
        ((com.google.android.material.tabs.TabLayout) det.findViewById(R.id.tabs)).getTabAt(2).select();
        Inicio.esperar(() -> Boolean.TRUE, 200);
        android.view.View aba = null;
        for (androidx.fragment.app.Fragment f : ((androidx.appcompat.app.AppCompatActivity) det).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOrdserProduto) {
                aba = f.getView();
            }
        }
        TelasOrdens.tocarLinha(TelasOrdens.comAltura(aba.findViewById(R.id.recycler_view)), "Herbicida H");
        ActivityController<? extends Activity> pro = TelasOrdens.proxima(Inicio.LIMITE_MS);
        assertEquals(OrdserdetProdutosActivity.class, pro.get().getClass());
        Activity tela = pro.get();
        Inicio.esperar(() -> Boolean.TRUE, 200);
        Inicio.esperar(() -> !carregando(), Inicio.LIMITE_MS);
        // Saving unchanged keeps the quantity at 105 and the stock at 500 + 105 - 105 = 500: the
        // old 105 is returned before the same 105 is taken again.
        tela.findViewById(R.id.btnSalvar).performClick();
        Inicio.esperar(tela::isFinishing, Inicio.LIMITE_MS);
        assertEquals(105.0, TelasOrdens.caixa(Ordserxpro.class).query(Ordserxpro_.id.equal("oxp-1")).build().findFirst().getQuatot(), 0.001);
        assertEquals(500.0, TelasOrdens.caixa(Estoque.class).query(Estoque_.id.equal("est-1")).build().findFirst().getSaldo(), 0.001);
    }
}
