/*
 * Exercises the registration screens under Robolectric with ObjectBox, opening each one from a
 * signed-in MainActivity through TelasCadastros helpers. A typical test types into fields with
 * digitar, taps a menu item, then reads the record back with TelasCadastros.registro and the
 * matching Firestore document with doc, so each save is checked in both stores. Deletion is
 * checked as a deleted flag on a record that stays in place, and the access tests sign in as a
 * second seeded user and wait for menu items to become hidden. escolherNoSpinner, dialogo and
 * duasInclusoes wrap multi-step interactions that several tests share.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Os cadastros incluem, alteram e excluem (exclusão lógica) no ObjectBox e no Firestore. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class CadastrosTest {

    /**
     * Sets the text of an EditText on the given screen. The id must belong to an EditText, or the
     * cast fails.
     */
    private static void digitar(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    /**
     * Polls for up to 10 s for the Firestore document with that id in the collection that
     * TelasCadastros.colecao maps by id. The test fails with the collection and id in the message
     * if the document never appears.
     */
    private static Map<String, Object> doc(String colecao, String id) {
        Map<String, Object> d = Inicio.esperar(() -> TelasCadastros.colecao(colecao).get(id), 10000);
        assertNotNull("sem documento " + colecao + "/" + id, d);
        return d;
    }

    /** Equipe: descrição vazia mostra "campo obrigatório"; a inclusão grava; a exclusão só marca deleted. */
    @Test
    public void equipeObrigatorioInclusaoEExclusaoLogica() {
        // The team screen is opened from the Romaneio menu item, not from the drawer.
        Activity tela = TelasCadastros.peloRomaneio(TelasCadastros.naFazenda(), R.id.menu_romcols_equipe, EquipeActivity.class);
        // Saving with an empty description must stop at validation.
        TelasCadastros.tocarMenu(tela, R.id.menu_equipe_salvar);
        EditText descricao = tela.findViewById(R.id.editDescricao);
        assertEquals(tela.getString(R.string.campo_obrigatorio), String.valueOf(descricao.getError()));
        // An empty collection shows that the rejected save wrote nothing to Firestore.
        assertTrue(TelasCadastros.colecao("equipe").isEmpty());

        digitar(tela, R.id.editCodigo, "7");
        descricao.setText("Equipe Plantio");
        TelasCadastros.tocarMenu(tela, R.id.menu_equipe_salvar);
        Equipe equipe = TelasCadastros.registro(Equipe.class, e -> "Equipe Plantio".equals(e.getDescricao()));
        assertNotNull(equipe);
        // The filial is not typed; it comes from the signed-in farm, fil-1.
        assertEquals("fil-1", equipe.getId_filial());
        assertEquals("Equipe Plantio", doc("equipe", equipe.getId()).get("descricao"));

        // Tapping the row loads that team into the form, which is what the delete action acts on.
        TelasCadastros.tocarLinha(tela.getWindow().getDecorView(), R.id.rv_equipe, "Equipe Plantio");
        TelasCadastros.tocarMenu(tela, R.id.menu_equipe_excluir);
        // Deletion goes through a confirmation dialog, and nothing is flagged until it is
        // confirmed.
        TelasCadastros.confirmar();
        // The same id with the flag set shows the deletion is logical: the record stays and is
        // only marked.
        Equipe excluida = TelasCadastros.registro(Equipe.class, e -> equipe.getId().equals(e.getId()) && e.isDeleted());
        assertNotNull("a equipe não ficou marcada como excluída", excluida);
        // The Firestore document is kept as well, with deleted set to true.
        assertEquals(Boolean.TRUE, doc("equipe", equipe.getId()).get("deleted"));
    }

    /** Produto: incluído com a dose padrão digitada. */
    @Test
    public void produtoIncluido() {
        Activity tela = TelasCadastros.produto(TelasCadastros.naFazenda());
        digitar(tela, R.id.editCodigo, "33");
        digitar(tela, R.id.editDescricao, "Glifosato");
        // A dot decimal: 2.5 must be stored as 2.5. produtoDoseComVirgula checks the comma form.
        digitar(tela, R.id.editDospad, "2.5");
        TelasCadastros.tocarMenu(tela, R.id.menu_produto_salvar);
        Produto p = TelasCadastros.registro(Produto.class, x -> "Glifosato".equals(x.getDescricao()));
        assertNotNull(p);
        // The 0.0001 tolerance lets the double comparison pass despite floating-point rounding.
        assertEquals(2.5, p.getDospad(), 0.0001);
        assertEquals("Glifosato", doc("produto", p.getId()).get("descricao"));
    }

    /** Produto: a dose padrão digitada com vírgula decimal é gravada (antes o salvar caía com NumberFormatException). */
    @Test
    public void produtoDoseComVirgula() {
        Activity tela = TelasCadastros.produto(TelasCadastros.naFazenda());
        digitar(tela, R.id.editDescricao, "Glifosato");
        // Both "2,5" and "2.5" must be stored as 2.5.
        digitar(tela, R.id.editDospad, "2,5");
        TelasCadastros.tocarMenu(tela, R.id.menu_produto_salvar);
        Produto p = TelasCadastros.registro(Produto.class, x -> "Glifosato".equals(x.getDescricao()));
        assertNotNull(p);
        assertEquals(2.5, p.getDospad(), 0.0001);
    }

    /** Produto que uma ordem usa: tocado na lista, "excluir" avisa que está em uso e não o exclui. */
    @Test
    public void produtoUsadoNaoEExcluido() {
        Activity tela = TelasCadastros.produto(TelasCadastros.naFazenda());
        digitar(tela, R.id.editDescricao, "Glifosato");
        TelasCadastros.tocarMenu(tela, R.id.menu_produto_salvar);
        Produto p = TelasCadastros.registro(Produto.class, x -> "Glifosato".equals(x.getDescricao()));
        // A non-deleted order item pointing at the product id, placed directly in ObjectBox, is
        // what makes the product count as in use.
        Ordserxpro uso = new Ordserxpro();
        uso.setId("oxp-1");
        uso.setId_produto(p.getId());
        uso.setDeleted(false);
        ObjectBox.get().boxFor(Ordserxpro.class).put(uso);

        TelasCadastros.tocarLinha(tela.getWindow().getDecorView(), R.id.rv_produto, "Glifosato");
        TelasCadastros.tocarMenu(tela, R.id.menu_produto_excluir);
        // The dialog text must include the product_usada message.
        assertTrue(TelasCadastros.dialogo().contains(tela.getString(R.string.produto_usada)));
        // Boolean.TRUE.equals treats a null flag as not deleted, so the check passes as long as
        // the flag was not set.
        assertFalse(Boolean.TRUE.equals(TelasCadastros.registro(Produto.class, x -> p.getId().equals(x.getId())).isDeleted()));
    }

    /** Equipamento: incluído no ObjectBox e no Firestore. */
    @Test
    public void equipamentoIncluido() {
        Activity tela = TelasCadastros.peloRomaneio(TelasCadastros.naFazenda(), R.id.menu_romcols_frota, EquipamentoActivity.class);
        digitar(tela, R.id.editCodigo, "5");
        digitar(tela, R.id.editDescricao, "Trator 7200");
        digitar(tela, R.id.editPlaca, "ABC1D23");
        TelasCadastros.tocarMenu(tela, R.id.menu_equipamento_salvar);
        Equipamento e = TelasCadastros.registro(Equipamento.class, x -> "Trator 7200".equals(x.getDescricao()));
        assertNotNull(e);
        assertEquals("ABC1D23", e.getPlaca());
        assertEquals("Trator 7200", doc("equipamento", e.getId()).get("descricao"));
    }

    /** A equipe, pela gaveta "Romaneio", para um usuário cujo acesso só permite ver: salvar e excluir ficam escondidos. */
    @Test
    public void acessoSemInclusaoEscondeSalvarEExcluir() {
        // Signs in as a second seeded user whose access only allows viewing, instead of the
        // default user that naFazenda uses.
        MainActivity main = Inicio.naFazenda(TelasCadastros.SEMENTE, "joao@fazenda.example", "senha456", null, null, null).get();
        Activity tela = TelasCadastros.peloRomaneio(main, R.id.menu_romcols_equipe, EquipeActivity.class);
        // The menu is adjusted after loading, so the wait lets it become hidden. The asserts below
        // decide the outcome even if the wait times out.
        Inicio.esperar(() -> !TelasCadastros.itemMenu(tela, R.id.menu_equipe_salvar).isVisible(), 10000);
        assertFalse(TelasCadastros.itemMenu(tela, R.id.menu_equipe_salvar).isVisible());
        assertFalse(TelasCadastros.itemMenu(tela, R.id.menu_equipe_excluir).isVisible());
    }

    /** Produto, pela ordem, para o usuário sem direito de incluir/editar produto: "novo" não mostra o salvar. */
    @Test
    public void acessoSemInclusaoNovoProdutoNaoMostraSalvar() {
        MainActivity main = Inicio.naFazenda(TelasCadastros.SEMENTE, "joao@fazenda.example", "senha456", null, null, null).get();
        Activity tela = TelasCadastros.produto(main);
        // Espera a carga terminar (a lista recebe o adaptador), que também aplica o acesso ao menu.
        Inicio.esperar(() -> ((RecyclerView) tela.findViewById(R.id.rv_produto)).getAdapter() != null, 20000);
        // Starting a new product is the case where the save item could become visible again, so
        // visibility is checked after that tap.
        TelasCadastros.tocarMenu(tela, R.id.menu_produto_novo);
        assertFalse(TelasCadastros.itemMenu(tela, R.id.menu_produto_salvar).isVisible());
    }

    /** Safra (gaveta "safra"): incluída pela barra da tela principal. */
    @Test
    public void safraIncluida() {
        MainActivity main = TelasCadastros.naFazenda();
        // The fragment is looked up by its tag after the drawer item is chosen.
        Fragment f = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_safra, "FragmentSafra");
        View v = f.getView();
        // Com uma safra só, a tela abre com ela no formulário (depois da carga): o "cancelar" limpa para incluir outra.
        TelasCadastros.esperarTexto(v, R.id.editDescricao, "Safra 2024/2025");
        // The main activity's cancel item clears the form. Without it, the save would overwrite
        // the season already loaded.
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_cancelar);
        ((EditText) v.findViewById(R.id.editDescricao)).setText("Safra 2025/2026");
        ((EditText) v.findViewById(R.id.editCodigo)).setText("2");
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_salvar);
        Safra s = TelasCadastros.registro(Safra.class, x -> "Safra 2025/2026".equals(x.getDescricao()));
        assertNotNull(s);
        assertEquals("emp-1", s.getId_empresa());
        assertEquals("Safra 2025/2026", doc("safra", s.getId()).get("descricao"));
        // The existing season must keep its description, proving the second save created a new
        // record.
        Safra antiga = TelasCadastros.registro(Safra.class, x -> "saf-2425".equals(x.getId()));
        assertEquals("Safra 2024/2025", antiga.getDescricao());
    }

    /** Cultura (gaveta "cultura"): descrição vazia mostra "campo obrigatório"; depois a inclusão grava. */
    @Test
    public void culturaObrigatorioEInclusao() {
        MainActivity main = TelasCadastros.naFazenda();
        Fragment f = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_cultura, "FragmentCultura");
        EditText descricao = f.getView().findViewById(R.id.editDescricao);
        // Cancel first, so the form is empty and not filled with a loaded crop, before the empty
        // save is tried.
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_cancelar);
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_salvar);
        assertEquals(main.getString(R.string.campo_obrigatorio), String.valueOf(descricao.getError()));
        descricao.setText("Algodão");
        TelasCadastros.tocarMenu(main, R.id.menu_talhao_salvar);
        Cultura c = TelasCadastros.registro(Cultura.class, x -> "Algodão".equals(x.getDescricao()));
        assertNotNull(c);
        assertEquals("Algodão", doc("cultura", c.getId()).get("descricao"));
    }

    /** Estádios: a cultura tocada na lista abre os estádios dela; o novo estádio fica ligado à cultura. */
    @Test
    public void estadioDaCulturaIncluido() {
        MainActivity main = TelasCadastros.naFazenda();
        View v = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_cultura, "FragmentCultura").getView();
        // Selecting Soja and waiting for its description in the form makes the stage screen open
        // for that crop.
        TelasCadastros.tocarLinha(v, R.id.rv_cultura, "Soja");
        TelasCadastros.esperarTexto(v, R.id.editDescricao, "Soja");
        v.findViewById(R.id.tvEstadio).performClick();
        Activity tela = TelasCadastros.proximaTela(main, EstadioActivity.class).get();
        digitar(tela, R.id.editCodigo, "V3");
        digitar(tela, R.id.editDescricao, "Terceiro nó");
        digitar(tela, R.id.editOrdem, "3");
        TelasCadastros.tocarMenu(tela, R.id.menu_estagio_salvar);
        Estagio e = TelasCadastros.registro(Estagio.class, x -> "Terceiro nó".equals(x.getDescricao()));
        assertNotNull(e);
        // The stage is linked to the crop that was selected (cul-soja), not to any crop typed on
        // the stage screen.
        assertEquals("cul-soja", e.getId_cultura());
        // The ordem field text "3" is stored as the integer 3.
        assertEquals(Integer.valueOf(3), e.getOrdem());
        assertEquals("cul-soja", doc("estagio", e.getId()).get("id_cultura"));
    }

    /**
     * Polls for up to 10 s because spinner items can load after the screen opens. It renders each
     * adapter row with getView and matches the text found in it, then selects the first matching
     * position. If no row matches in time, the test fails.
     */
    private static void escolherNoSpinner(Spinner sp, String texto) {
        Integer pos = Inicio.esperar(() -> {
            for (int i = 0; i < sp.getCount(); i++) {
                if (TelasCadastros.textos(sp.getAdapter().getView(i, null, sp)).contains(texto)) {
                    return i;
                }
            }
            return null;
        }, 10000);
        assertNotNull("\"" + texto + "\" não está na lista", pos);
        sp.setSelection(pos);
    }

    /**
     * Clicks the button, waits for the DialogFragment it shows under the tag "dialog", then waits
     * again for that dialog's view, since the view exists only after the fragment is created.
     */
    private static View dialogo(Activity tela, int botao) {
        tela.findViewById(botao).performClick();
        DialogFragment d = Inicio.esperar(() -> (DialogFragment) ((FragmentActivity) tela).getSupportFragmentManager().findFragmentByTag("dialog"), 10000);
        return Inicio.esperar(d::getView, 10000);
    }

    /** Equipamento de terceiro: tipo e dono criados nos diálogos da tela, escolhidos e gravados com ele. */
    @Test
    public void equipamentoDeTerceiroComTipoEDono() {
        Activity tela = TelasCadastros.peloRomaneio(TelasCadastros.naFazenda(), R.id.menu_romcols_frota, EquipamentoActivity.class);
        // The type dialog is opened from btnNovo, and the owner dialog from btnNovoTerceiro.
        View tipo = dialogo(tela, R.id.btnNovo);
        ((EditText) tipo.findViewById(R.id.nomeTipequ)).setText("Caminhão");
        tipo.findViewById(R.id.btnSalvar).performClick();
        Tipequ t = TelasCadastros.registro(Tipequ.class, x -> "Caminhão".equals(x.getDescricao()));
        assertNotNull("o tipo não foi gravado", t);
        View dono = dialogo(tela, R.id.btnNovoTerceiro);
        ((EditText) dono.findViewById(R.id.editNome)).setText("Transportes Silva");
        dono.findViewById(R.id.btnSalvar).performClick();
        Entidade d = TelasCadastros.registro(Entidade.class, x -> "Transportes Silva".equals(x.getRazsoc()));
        assertNotNull("o dono não foi gravado", d);

        // The new type and owner must appear in the screen's spinners before they can be chosen,
        // so both selections poll for them.
        escolherNoSpinner(tela.findViewById(R.id.sp_tipequ), "Caminhão");
        escolherNoSpinner(tela.findViewById(R.id.sp_entidade), "Transportes Silva");
        digitar(tela, R.id.editDescricao, "Caminhão 3");
        TelasCadastros.tocarMenu(tela, R.id.menu_equipamento_salvar);
        Equipamento e = TelasCadastros.registro(Equipamento.class, x -> "Caminhão 3".equals(x.getDescricao()));
        assertNotNull(e);
        // The saved equipment must reference the ids of the records created in the dialogs.
        assertEquals(t.getId(), e.getId_tipequ());
        assertEquals(d.getId(), e.getId_entidade());
        // Having an owner chosen goes with the equipment being stored as a third-party item.
        assertEquals(Boolean.TRUE, e.isTerceiro());
        // Both dialog records must also have reached Firestore.
        assertNotNull(TelasCadastros.colecao("tipequ").get(t.getId()));
        assertNotNull(TelasCadastros.colecao("entidade").get(d.getId()));
    }

    /** Dono que um equipamento usa: no diálogo dele, "excluir" avisa que está em uso e não o exclui. */
    @Test
    public void entidadeUsadaNaoEExcluida() {
        Activity tela = TelasCadastros.peloRomaneio(TelasCadastros.naFazenda(), R.id.menu_romcols_frota, EquipamentoActivity.class);
        View dono = dialogo(tela, R.id.btnNovoTerceiro);
        ((EditText) dono.findViewById(R.id.editNome)).setText("Transportes Silva");
        dono.findViewById(R.id.btnSalvar).performClick();
        Entidade d = TelasCadastros.registro(Entidade.class, x -> "Transportes Silva".equals(x.getRazsoc()));
        escolherNoSpinner(tela.findViewById(R.id.sp_entidade), "Transportes Silva");
        digitar(tela, R.id.editDescricao, "Caminhão 3");
        TelasCadastros.tocarMenu(tela, R.id.menu_equipamento_salvar);
        // At least one equipment now references the owner, which makes the owner count as in use.
        assertNotNull(TelasCadastros.registro(Equipamento.class, x -> d.getId().equals(x.getId_entidade())));

        // Nenhuma tela abre hoje o diálogo de um dono gravado: abre-o como o botão de terceiro, com o id dele.
        EntidadeDialog edicao = new EntidadeDialog();
        Bundle args = new Bundle();
        args.putString("id", d.getId());
        edicao.setArguments(args);
        edicao.show(((FragmentActivity) tela).getSupportFragmentManager(), "dialog");
        View v = Inicio.esperar(edicao::getView, 10000);
        // Waits until no ProgressDialog is showing, so the delete click happens after the dialog
        // has finished loading its record.
        Inicio.esperar(() -> ShadowDialog.getShownDialogs().stream().noneMatch(x -> x instanceof ProgressDialog && x.isShowing()), 10000);
        v.findViewById(R.id.btnExcluir).performClick();
        // The in-use message for an owner is the tipati_usada text.
        assertTrue(TelasCadastros.dialogo().contains(tela.getString(R.string.tipati_usada)));
        assertFalse(Boolean.TRUE.equals(TelasCadastros.registro(Entidade.class, x -> d.getId().equals(x.getId())).isDeleted()));
    }

    /** Tipo que nenhum equipamento usa, com outro equipamento na filial: no diálogo dele, "excluir" o exclui. */
    @Test
    public void tipoSemUsoEExcluido() {
        Activity tela = TelasCadastros.peloRomaneio(TelasCadastros.naFazenda(), R.id.menu_romcols_frota, EquipamentoActivity.class);
        View tipo = dialogo(tela, R.id.btnNovo);
        ((EditText) tipo.findViewById(R.id.nomeTipequ)).setText("Caminhão");
        tipo.findViewById(R.id.btnSalvar).performClick();
        Tipequ t = TelasCadastros.registro(Tipequ.class, x -> "Caminhão".equals(x.getDescricao()));
        // The new type is deliberately left unselected, so the saved equipment does not use it
        // while the filial still has an equipment.
        digitar(tela, R.id.editDescricao, "Trator 7200");
        TelasCadastros.tocarMenu(tela, R.id.menu_equipamento_salvar);
        assertNotNull(TelasCadastros.registro(Equipamento.class, x -> "Trator 7200".equals(x.getDescricao())));

        // Nenhuma tela abre hoje o diálogo de um tipo gravado: abre-o como o botão "novo", com o id dele.
        TipequDialog edicao = new TipequDialog();
        Bundle args = new Bundle();
        args.putString("id", t.getId());
        edicao.setArguments(args);
        edicao.show(((FragmentActivity) tela).getSupportFragmentManager(), "dialog");
        View v = Inicio.esperar(edicao::getView, 10000);
        Inicio.esperar(() -> ShadowDialog.getShownDialogs().stream().noneMatch(x -> x instanceof ProgressDialog && x.isShowing()), 10000);
        v.findViewById(R.id.btnExcluir).performClick();
        // Unlike the in-use case, deleting an unused type asks for confirmation, and the test
        // accepts it.
        TelasCadastros.confirmar();
        assertNotNull("o tipo não foi excluído", TelasCadastros.registro(Tipequ.class, x -> t.getId().equals(x.getId()) && x.isDeleted()));
    }

    /** A frota, pelo filtro do romaneio, para um usuário cujo acesso à frota não permite incluir: "Novo" fica escondido. */
    @Test
    public void acessoSemInclusaoEscondeNovoEquipamento() {
        MainActivity main = Inicio.naFazenda(TelasCadastros.SEMENTE, "joao@fazenda.example", "senha456", null, null, null).get();
        // An access record for the second user on fil-1 is stored before the list opens, so it is
        // in place when the screen applies access rights.
        Acesso frota = new Acesso(true, false, false, false);
        frota.setId("ace-j2");
        frota.setId_usuario("usu-joao");
        frota.setId_filial("fil-1");
        frota.setId_controleacesso("1C895771-50A8-4F9A-AB17-1EDD065E26C4");
        frota.setDeleted(false);
        ObjectBox.get().boxFor(Acesso.class).put(frota);
        Inicio.abrirMenu(main, R.id.menu_drawer_romcol);
        // The Frota entry appears only after the Romaneio content loads, so the test waits up to
        // 20 s for it before clicking.
        Inicio.<View>esperar(() -> main.findViewById(R.id.lnFrota), 20000).performClick();
        Activity tela = TelasCadastros.proximaTela(main, EquipamentolistActivity.class).get();
        Inicio.esperar(() -> !TelasCadastros.itemMenu(tela, R.id.menu_equipamento_novo).isVisible(), 10000);
        assertFalse(TelasCadastros.itemMenu(tela, R.id.menu_equipamento_novo).isVisible());
    }

    /** Inclui dois registros seguidos na tela (o formulário limpa a cada um) e acha os dois no ObjectBox e no Firestore. */
    private static <T> void duasInclusoes(Activity tela, int salvar, int idNome, Class<T> classe, Function<T, String> nome,
                                          String colecao, String campo) {
        // For each screen, types code i and the name "colecao i" (for example "equipe 1", then
        // "equipe 2") and saves. It then waits up to 20 s for the name field to be cleared before
        // the next entry, because a cleared form means the first save finished. Both names are
        // then looked up in ObjectBox and by the given field in the Firestore collection.
        EditText editNome = tela.findViewById(idNome);
        for (int i = 1; i <= 2; i++) {
            digitar(tela, R.id.editCodigo, String.valueOf(i));
            editNome.setText(colecao + " " + i);
            TelasCadastros.tocarMenu(tela, salvar);
            // If the form never clears, the second entry would be typed over the first record, and
            // that is the overwrite this test must catch.
            assertNotNull(colecao + ": o formulário não foi limpo", Inicio.esperar(() -> editNome.length() == 0, 20000));
        }
        for (int i = 1; i <= 2; i++) {
            String esperado = colecao + " " + i;
            assertNotNull(colecao + ": sem \"" + esperado + "\"", TelasCadastros.registro(classe, x -> esperado.equals(nome.apply(x))));
            // Any document in the collection whose field equals the expected name counts. Document
            // ids are not checked here.
            assertTrue(colecao + ": sem \"" + esperado + "\" no Firestore", TelasCadastros.colecao(colecao).values().stream().anyMatch(d -> esperado.equals(d.get(campo))));
        }
    }

    /** A segunda inclusão seguida em cada cadastro é um registro novo, não sobrescreve a primeira. */
    @Test
    public void duasInclusoesSeguidasFicamAsDuas() {
        MainActivity main = TelasCadastros.naFazenda();
        duasInclusoes(TelasCadastros.peloRomaneio(main, R.id.menu_romcols_frota, EquipamentoActivity.class), R.id.menu_equipamento_salvar, R.id.editDescricao, Equipamento.class, Equipamento::getDescricao, "equipamento", "descricao");
        duasInclusoes(TelasCadastros.peloRomaneio(main, R.id.menu_romcols_equipe, EquipeActivity.class), R.id.menu_equipe_salvar, R.id.editDescricao, Equipe.class, Equipe::getDescricao, "equipe", "descricao");
        duasInclusoes(TelasCadastros.funcionario(main), R.id.menu_funcionario_salvar, R.id.editNome, Funcionario.class, Funcionario::getNome, "funcionario", "nome");
        duasInclusoes(TelasCadastros.produto(main), R.id.menu_produto_salvar, R.id.editDescricao, Produto.class, Produto::getDescricao, "produto", "descricao");
        duasInclusoes(TelasCadastros.gruarm(main), R.id.menu_gruarm_salvar, R.id.editDescricao, Gruarm.class, Gruarm::getDescricao, "gruarm", "descricao");
        // The activity-type form needs a category first: it is chosen on the list screen and
        // returned to the form before the entries are made.
        Activity tipati = TelasCadastros.tipati(main);
        tipati.findViewById(R.id.lnCategoria).performClick();
        Activity categorias = TelasCadastros.proximaTela(tipati, TipatilistActivity.class).get();
        TelasCadastros.tocarLinha(categorias.getWindow().getDecorView(), R.id.rv_tipati, "Aplicação");
        TelasCadastros.devolver(tipati, categorias);
        duasInclusoes(tipati, R.id.menu_tipati_salvar, R.id.editDescricao, Tipati.class, Tipati::getDescricao, "tipati", "descricao");
        // The stage screen is opened through the Soja crop, as in estadioDaCulturaIncluido.
        View v = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_cultura, "FragmentCultura").getView();
        TelasCadastros.tocarLinha(v, R.id.rv_cultura, "Soja");
        TelasCadastros.esperarTexto(v, R.id.editDescricao, "Soja");
        v.findViewById(R.id.tvEstadio).performClick();
        duasInclusoes(TelasCadastros.proximaTela(main, EstadioActivity.class).get(), R.id.menu_estagio_salvar, R.id.editDescricao, Estagio.class, Estagio::getDescricao, "estagio", "descricao");
    }

    /** Cultura: os estádios de uma cultura vinda do servidor não aparecem na linha de outra cultura. */
    @Test
    public void culturaNaoMostraEstadiosDeOutra() {
        MainActivity main = TelasCadastros.naFazenda();
        // A crop written to the Realtime Database in the server's shape, with two stages nested
        // under estagios.
        Map<String, Object> feijao = new HashMap<>();
        feijao.put("id", "cul-feijao");
        feijao.put("descricao", "Feijão");
        feijao.put("id_empresa", "emp-1");
        feijao.put("ativo", true);
        feijao.put("deleted", false);
        feijao.put("data_modificacao", 1704067300000L);
        feijao.put("estagios", Map.of("est-v1", Map.of("codigo", "V1"), "est-v2", Map.of("codigo", "V2")));
        // The crop is written under the emp-1 company node on the secondary database instance.
        FirebaseDatabase.getInstance("https://secondary-db.example").getReference("culturaFirebase/emp-1/cul-feijao").setValue(feijao);
        // The crop has to reach ObjectBox before the crop list is opened.
        assertNotNull(TelasCadastros.registro(Cultura.class, x -> "cul-feijao".equals(x.getId())));
        View v = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_cultura, "FragmentCultura").getView();
        View soja = Inicio.esperar(() -> TelasCadastros.linhaCom(v.findViewById(R.id.rv_cultura), "Soja"), 20000);
        assertNotNull(soja);
        // The row's texts are passed as the failure message, so a failure shows what the Soja row
        // actually displayed.
        assertFalse(TelasCadastros.textos(soja), TelasCadastros.textos(soja).contains(main.getString(R.string.estadios)));
    }

    /** Funcionário: o valor digitado com vírgula decimal é gravado (antes o salvar caía com NumberFormatException). */
    @Test
    public void funcionarioValorComVirgula() {
        Activity tela = TelasCadastros.funcionario(TelasCadastros.naFazenda());
        digitar(tela, R.id.editNome, "Maria Souza");
        // A comma decimal: "12,5" must be stored as 12.5.
        digitar(tela, R.id.editValor, "12,5");
        TelasCadastros.tocarMenu(tela, R.id.menu_funcionario_salvar);
        Funcionario f = TelasCadastros.registro(Funcionario.class, x -> "Maria Souza".equals(x.getNome()));
        assertNotNull(f);
        assertEquals(12.5, f.getValor(), 0.0001);
    }
}
