/*
 * Drives the fueling screens the way a user would: the drawer item opens the list fragment, the
 * floating button opens AbastecimentoActivity, and saving goes through the menu item. Each test
 * starts from TelasCampo.naFazenda, and the assertions then check the database through
 * ObjectBox.get(), not the screen. Helpers share a fixed order: novo opens a blank form,
 * gravarSete fills and saves number 7, and abrirDeHoje reopens that row from the list filtered to
 * today. The checks cover the stock balance of the tank, the Firestore copy, the list filters by
 * period and stock location, soft deletion, and keeping a reopened record's number. Fixed waits
 * give the chained local loads of the form time to finish before any field is touched.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Abastecimento_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Abastecimento, pela gaveta "Abastecimento". */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w360dp-h2000dp")
public class AbastecimentoTest {

    /**
     * Resolves a string resource through the application, so the assertions follow the current
     * resource text instead of hard-coded copies.
     */
    private static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Pauses after switching to the list so the floating button belongs to the fueling list before
     * it is pressed.
     */
    private static AbastecimentoActivity novo(MainActivity main) {
        TelasCampo.gaveta(main, R.id.menu_drawer_abastecimento);
        Inicio.esperar(() -> null, 1000);
        main.findViewById(R.id.fab).performClick();
        // TelasCampo.abrir returns the activity that the button started; the fixed pause that
        // follows covers the chained loads named in the comment below.
        AbastecimentoActivity tela = TelasCampo.abrir(AbastecimentoActivity.class);
        // A carga (produtos, frotas, locais, saldos, bombas) são consultas locais encadeadas.
        Inicio.esperar(() -> null, 1500);
        return tela;
    }

    /**
     * Polls the database for a row with the given number; the lambda gives null while the list is
     * empty, so a null result means no such row appeared within TelasCampo.ESPERA_MS.
     */
    private static Abastecimento gravado(String numero) {
        return Inicio.esperar(() -> {
            List<Abastecimento> l = ObjectBox.get().boxFor(Abastecimento.class).query(Abastecimento_.numero.equal(numero)).build().find();
            return l.isEmpty() ? null : l.get(0);
        }, TelasCampo.ESPERA_MS);
    }

    /** Grava pelo formulário o abastecimento interno nº 7: 40 L do Tanque Diesel no Trator 10. */
    private static Abastecimento gravarSete(MainActivity main) {
        // The fields are filled in form order: number, then tank, then vehicle, then liters,
        // because choosing the tank fills the reading and price that the liters build on.
        AbastecimentoActivity tela = novo(main);
        ((EditText) tela.findViewById(R.id.editNumero)).setText("7");
        tela.findViewById(R.id.lnLocest).performClick();
        TelasCampo.escolher(tela, "Tanque Diesel");
        tela.findViewById(R.id.lnEquipamento).performClick();
        TelasCampo.escolher(tela, "Trator 10");
        ((EditText) tela.findViewById(R.id.editLitros)).setText("40");
        // Saving goes through the activity menu, the same path as the toolbar button.
        shadowOf(tela).clickMenuItem(R.id.menu_abastecimento_salvar);
        Abastecimento a = gravado("7");
        assertNotNull("o abastecimento não foi gravado", a);
        return a;
    }

    /** Na lista, no período "Hoje", toca no único abastecimento e espera a tela dele carregar. */
    private static AbastecimentoActivity abrirDeHoje(MainActivity main) {
        // The list fragment is found by its tag, which is only present after the drawer has shown
        // it.
        FragmentAbastecimento lista = (FragmentAbastecimento) main.getSupportFragmentManager().findFragmentByTag("FragmentAbastecimento");
        RecyclerView rv = lista.getView().findViewById(R.id.recyclerview);
        lista.getView().findViewById(R.id.lnPeriodo).performClick();
        TelasCampo.escolher(main, "Hoje");
        // Waits until the list holds exactly one row, so tapping position 0 opens the row saved by
        // gravarSete and not an older one.
        assertNotNull("período Hoje", Inicio.esperar(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1, TelasCampo.ESPERA_MS));
        TelasCampo.tocar(rv, 0);
        AbastecimentoActivity aberto = TelasCampo.abrir(AbastecimentoActivity.class);
        // The reopened form runs the same chained loads as a new one, so it gets the same 1500 ms
        // pause.
        Inicio.esperar(() -> null, 1500);
        return aberto;
    }

    private static double saldo(String idEstoque) {
        // findFirst gives null when no stock row has this id, and the call on it then fails the
        // test.
        return ObjectBox.get().boxFor(Estoque.class).query(Estoque_.id.equal(idEstoque)).build().findFirst().getSaldo();
    }

    /**
     * Interno, do tanque: sem número é recusado; gravado, baixa os litros do saldo do tanque. Depois um externo (produto,
     * litros e preço digitados): o total é litros × preço, sem local, bomba nem leituras, e o saldo do tanque não muda. O
     * período "Hoje" da lista mostra os dois.
     */
    @Test
    public void abastecimentoInternoEExterno() {
        MainActivity main = TelasCampo.naFazenda();
        AbastecimentoActivity tela = novo(main);
        // A tela propõe o número seguinte ao maior já lançado; o usuário o apaga.
        assertEquals("00007", ((EditText) tela.findViewById(R.id.editNumero)).getText().toString());
        ((EditText) tela.findViewById(R.id.editNumero)).setText("");
        // With the number cleared, saving must be refused with the numero_obrigatorio message.
        shadowOf(tela).clickMenuItem(R.id.menu_abastecimento_salvar);
        assertTrue(TelasCampo.mostra(tela, texto(R.string.numero_obrigatorio)));
        // The message dialog is closed with OK before the form is filled again.
        TelasCampo.tocarNoDialogo(texto(R.string.action_ok));

        ((EditText) tela.findViewById(R.id.editNumero)).setText("7");
        tela.findViewById(R.id.lnLocest).performClick();
        TelasCampo.escolher(tela, "Tanque Diesel");
        tela.findViewById(R.id.lnEquipamento).performClick();
        TelasCampo.escolher(tela, "Trator 10");
        // A última leitura final do tanque (1000) vira a inicial; o preço vem do último custo (6,0).
        assertEquals("1000.0", ((EditText) tela.findViewById(R.id.editLeiini)).getText().toString());
        ((EditText) tela.findViewById(R.id.editLitros)).setText("40");
        // The final reading is the initial plus the liters: 1000 + 40 = 1040.
        assertEquals("1040.0", ((EditText) tela.findViewById(R.id.editLeifin)).getText().toString());
        shadowOf(tela).clickMenuItem(R.id.menu_abastecimento_salvar);

        Abastecimento a = gravado("7");
        assertNotNull("o abastecimento não foi gravado", a);
        assertEquals("loc-tanque", a.getId_locest());
        assertEquals("pro-diesel", a.getId_produto());
        assertEquals("equ-1", a.getId_equipamento());
        assertEquals(40.0, a.getLitros(), 0.001);
        // The total is liters × last cost: 40 × 6.0 = 240.
        assertEquals(240.0, a.getValtot(), 0.001);
        // Saving an internal fueling takes the liters off the tank: 1000 − 40 = 960.
        assertEquals(960.0, saldo("est-diesel"), 0.001);
        // Exactly one document in the abastecimento Firestore collection carries the saved id.
        assertEquals(1, TelasCampo.firestore("abastecimento", d -> a.getId().equals(d.get("id"))).size());
        // A successful save closes the form.
        assertTrue(tela.isFinishing());

        AbastecimentoActivity externo = novo(main);
        ((RadioButton) externo.findViewById(R.id.radioButtonExterno)).setChecked(true);
        ((EditText) externo.findViewById(R.id.editNumero)).setText("8");
        // An external fueling picks a product directly instead of a tank, so no stock location is
        // involved.
        externo.findViewById(R.id.lnProduto).performClick();
        TelasCampo.escolher(externo, "Óleo Diesel");
        externo.findViewById(R.id.lnEquipamento).performClick();
        TelasCampo.escolher(externo, "Caminhão 20");
        ((EditText) externo.findViewById(R.id.editLitros)).setText("50");
        ((EditText) externo.findViewById(R.id.editValuni)).setText("6,20");
        // The total field shows a comma decimal, so it is changed to a dot before parsing: 50 ×
        // 6.20 = 310.
        assertEquals(310.0, Double.parseDouble(((EditText) externo.findViewById(R.id.editValtot)).getText().toString().replace(",", ".")), 0.001);
        shadowOf(externo).clickMenuItem(R.id.menu_abastecimento_salvar);

        Abastecimento e = gravado("8");
        assertNotNull("o abastecimento não foi gravado", e);
        // External fuelings keep no location, pump or initial reading.
        assertNull(e.getId_locest());
        assertNull(e.getId_bomba());
        assertNull(e.getLeiini());
        assertEquals("pro-diesel", e.getId_produto());
        assertEquals(50.0, e.getLitros(), 0.001);
        assertEquals(6.2, e.getValuni(), 0.001);
        assertEquals(310.0, e.getValtot(), 0.001);
        // The balance stays at 960 because an external fueling does not touch the tank.
        assertEquals(960.0, saldo("est-diesel"), 0.001);

        FragmentAbastecimento lista = (FragmentAbastecimento) main.getSupportFragmentManager().findFragmentByTag("FragmentAbastecimento");
        RecyclerView rv = lista.getView().findViewById(R.id.recyclerview);
        lista.getView().findViewById(R.id.lnPeriodo).performClick();
        TelasCampo.escolher(main, "Hoje");
        // The start date label uses a two-digit year, so the expected text is built with the same
        // pattern.
        String hoje = new java.text.SimpleDateFormat("dd/MM/yy").format(new java.util.Date());
        assertEquals(hoje, ((android.widget.TextView) lista.getView().findViewById(R.id.tvDataInicial)).getText().toString());
        // Period Hoje shows both rows saved in this test.
        assertNotNull("período Hoje", Inicio.esperar(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2, TelasCampo.ESPERA_MS));
    }

    /** Os filtros da lista: o período ("Todos" mostra os de 2024) e o local de estoque. */
    @Test
    public void filtrosPorPeriodoELocal() {
        MainActivity main = TelasCampo.naFazenda();
        TelasCampo.gaveta(main, R.id.menu_drawer_abastecimento);
        FragmentAbastecimento lista = (FragmentAbastecimento) main.getSupportFragmentManager().findFragmentByTag("FragmentAbastecimento");
        RecyclerView rv = lista.getView().findViewById(R.id.recyclerview);

        lista.getView().findViewById(R.id.lnPeriodo).performClick();
        TelasCampo.escolher(main, "Todos");
        assertNotNull("período Todos", Inicio.esperar(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2, TelasCampo.ESPERA_MS));

        lista.getView().findViewById(R.id.tvlocest).performClick();
        TelasCampo.escolher(main, "Tanque Diesel");
        // The location filter narrows the two rows to the one from Tanque Diesel, whose row shows
        // Trator 10.
        assertNotNull("local Tanque Diesel", Inicio.esperar(() -> rv.getAdapter().getItemCount() == 1, TelasCampo.ESPERA_MS));
        assertTrue(TelasCampo.textos(rv).contains("Trator 10"));
    }

    /** Depois do período "Todos", só a data inicial (hoje) escolhida: a lista mostra o de hoje, e a data final fica em aberto. */
    @Test
    public void todosDepoisSoADataInicial() {
        MainActivity main = TelasCampo.naFazenda();
        gravarSete(main);
        FragmentAbastecimento lista = (FragmentAbastecimento) main.getSupportFragmentManager().findFragmentByTag("FragmentAbastecimento");
        RecyclerView rv = lista.getView().findViewById(R.id.recyclerview);
        lista.getView().findViewById(R.id.lnPeriodo).performClick();
        TelasCampo.escolher(main, "Todos");
        // Three rows: the two from the starting data plus the number 7 just saved.
        assertNotNull("período Todos", Inicio.esperar(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3, TelasCampo.ESPERA_MS));

        lista.getView().findViewById(R.id.tvDataInicial).performClick();
        // Polls until the newest dialog is the date picker that the start date label opened.
        DatePickerDialog data = (DatePickerDialog) Inicio.esperar(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog ? ShadowDialog.getLatestDialog() : null, TelasCampo.ESPERA_MS);
        assertNotNull("o calendário da data inicial não abriu", data);
        // O calendário abre em hoje.
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With only the start date set to today, just today's row remains.
        assertNotNull("só o de hoje", Inicio.esperar(() -> rv.getAdapter().getItemCount() == 1, TelasCampo.ESPERA_MS));
        // The end date label keeps its placeholder text, meaning no end limit was set.
        assertEquals("Data final", ((android.widget.TextView) lista.getView().findViewById(R.id.tvDataFinal)).getText().toString());
    }

    /** Voltar a "Todos" os locais depois de escolher um limpa o nome do local no rótulo. */
    @Test
    public void todosOsLocaisLimpaORotulo() {
        MainActivity main = TelasCampo.naFazenda();
        TelasCampo.gaveta(main, R.id.menu_drawer_abastecimento);
        FragmentAbastecimento lista = (FragmentAbastecimento) main.getSupportFragmentManager().findFragmentByTag("FragmentAbastecimento");
        android.widget.TextView rotulo = lista.getView().findViewById(R.id.tvlocest);
        rotulo.performClick();
        TelasCampo.escolher(main, "Tanque Diesel");
        // The label shows a fixed prefix followed by the chosen location's name.
        assertEquals("Local: Tanque Diesel", rotulo.getText().toString());

        rotulo.performClick();
        TelasCampo.escolher(main, texto(R.string.todos));
        assertEquals("Local: ", rotulo.getText().toString());
    }

    /** Excluir um abastecimento interno de hoje devolve os litros ao saldo do tanque também no aparelho. */
    @Test
    public void excluirInternoDevolveOSaldo() {
        MainActivity main = TelasCampo.naFazenda();
        gravarSete(main);
        // The balance after saving, 1000 − 40, is the starting point of the deletion check.
        assertEquals(960.0, saldo("est-diesel"), 0.001);

        AbastecimentoActivity aberto = abrirDeHoje(main);
        shadowOf(aberto).clickMenuItem(R.id.menu_abastecimento_excluir);
        // The delete action asks for confirmation; the button with the excluir text confirms it.
        TelasCampo.tocarNoDialogo(texto(R.string.excluir));

        // Deletion only marks the row: it is still found by number, and the wait ends when
        // isDeleted is true; Boolean.TRUE.equals also copes with a null flag.
        assertNotNull("o abastecimento não foi excluído", Inicio.esperar(() -> Boolean.TRUE.equals(gravado("7").isDeleted()), TelasCampo.ESPERA_MS));
        // Deleting gives the 40 liters back: 960 + 40 = 1000.
        assertEquals(1000.0, saldo("est-diesel"), 0.001);
    }

    /** Uma frota sincronizada sem descrição não impede a lista de frotas de abrir: a escolha de outra segue normal. */
    @Test
    public void frotaSemDescricaoNaLista() {
        MainActivity main = TelasCampo.naFazenda();
        // A vehicle with code, filial, ativo, exiaba and not deleted, but with no description, so
        // it still qualifies for the list.
        Equipamento semDescricao = new Equipamento();
        semDescricao.setId("equ-sem");
        semDescricao.setCodigo("30");
        semDescricao.setId_filial("fil-1");
        semDescricao.setAtivo(true);
        semDescricao.setExiaba(true);
        semDescricao.setDeleted(false);
        // Stored before the form opens, so it is part of the vehicle list that the form loads.
        ObjectBox.get().boxFor(Equipamento.class).put(semDescricao);
        AbastecimentoActivity tela = novo(main);
        tela.findViewById(R.id.lnEquipamento).performClick();
        TelasCampo.escolher(tela, "Trator 10");
        // The chosen vehicle's name shows inside the equipment row after picking it.
        assertTrue(TelasCampo.textos(tela.findViewById(R.id.lnEquipamento)).contains("Trator 10"));
    }

    /** Um abastecimento de hoje que não foi feito neste aparelho não se exclui: só o aviso aparece, sem pedir confirmação. */
    @Test
    public void naoExcluiRegistroDeOutroAparelho() {
        MainActivity main = TelasCampo.naFazenda();
        Abastecimento a = gravarSete(main);
        // O mesmo registro, como se tivesse chegado de outro aparelho.
        a.setPhone(false);
        // With phone false, the row counts as made on another device.
        ObjectBox.get().boxFor(Abastecimento.class).put(a);

        AbastecimentoActivity aberto = abrirDeHoje(main);
        shadowOf(aberto).clickMenuItem(R.id.menu_abastecimento_excluir);
        // Instead of a confirmation, the excluir_phone notice is shown.
        assertTrue(TelasCampo.mostra(aberto, texto(R.string.excluir_phone)));
        TelasCampo.tocarNoDialogo(texto(R.string.action_ok));

        String visivel = Inicio.textoVisivel(aberto);
        // After the notice is closed, no confirmation text must be on screen.
        assertFalse(visivel, visivel.contains(texto(R.string.confirmacao_excluir)));
        // The row stays not deleted and the balance stays at 960.
        assertFalse(gravado("7").isDeleted());
        assertEquals(960.0, saldo("est-diesel"), 0.001);
    }

    /** Reaberto e gravado de novo, o abastecimento mantém o seu número; o número seguinte é só para um novo. */
    @Test
    public void reabertoMantemONumero() {
        MainActivity main = TelasCampo.naFazenda();
        Abastecimento a = gravarSete(main);

        AbastecimentoActivity aberto = abrirDeHoje(main);
        // A reopened record shows its stored number "7", not the padded next number that a new
        // form proposes.
        assertEquals("7", ((EditText) aberto.findViewById(R.id.editNumero)).getText().toString());
        shadowOf(aberto).clickMenuItem(R.id.menu_abastecimento_salvar);
        assertTrue(aberto.isFinishing());
        // Saving again keeps the number "7" on the row with the same id.
        assertEquals("7", ObjectBox.get().boxFor(Abastecimento.class).query(Abastecimento_.id.equal(a.getId())).build().findFirst().getNumero());
    }
}
