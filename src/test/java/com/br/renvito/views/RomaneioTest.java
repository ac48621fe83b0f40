package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Contrato_;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romcol_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Romaneios de colheita (gaveta "romaneio"). */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w411dp-h891dp")
public class RomaneioTest {

    private static ActivityController<MainActivity> principal;

    /** Da gaveta, o botão novo abre o romaneio já carregado (número proposto). */
    private static RomcolActivity novoRomaneio() {
        ActivityController<MainActivity> main = TelasColheita.abrirGaveta(R.id.menu_drawer_romcol);
        principal = main;
        main.get().findViewById(R.id.fab).performClick();
        ActivityController<RomcolActivity> rom = TelasColheita.construir(TelasColheita.proximaIntent());
        RomcolActivity tela = rom.get();
        EditText numero = tela.findViewById(R.id.editNumero);
        Inicio.esperar(() -> numero.getText().length() > 0, Inicio.LIMITE_MS);
        return tela;
    }

    /** Grava pela tela um romaneio do dia: Talhão 2, Silo 1, Caminhão 7, 30.000 kg bruto e 10.000 kg de tara. */
    private static Romcol salvarDoDia() {
        RomcolActivity tela = novoRomaneio();
        TelasColheita.escolher(tela, R.id.lnTalhao, "Talhão 2");
        TelasColheita.escolher(tela, R.id.lnLocest, "Silo 1");
        TelasColheita.escolher(tela, R.id.lnEquipamento, "Caminhão 7");
        digitar(tela, R.id.editPesbru, "30000");
        digitar(tela, R.id.editPestar, "10000");
        shadowOf(tela).clickMenuItem(R.id.menu_romcol_salvar);
        return salvo();
    }

    /** De volta à lista (a tela principal volta ao primeiro plano), toca no romaneio novo e espera a tela dele. */
    private static RomcolActivity abrirDaLista() {
        principal.pause();
        principal.resume();
        androidx.recyclerview.widget.RecyclerView lista = principal.get().findViewById(R.id.rc_quadra);
        TelasColheita.tocarLinha(lista, "0042");
        RomcolActivity aberto = (RomcolActivity) TelasColheita.construir(TelasColheita.proximaIntent()).get();
        Inicio.esperar(() -> "20.000".equals(campo(aberto, R.id.editPesliqini)), Inicio.LIMITE_MS);
        return aberto;
    }

    private static void digitar(RomcolActivity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    private static String campo(RomcolActivity tela, int id) {
        return ((EditText) tela.findViewById(id)).getText().toString();
    }

    /** Os romaneios feitos neste aparelho. */
    private static List<Romcol> doAparelho() {
        return ObjectBox.get().boxFor(Romcol.class).query(Romcol_.phone.equal(true)).build().find();
    }

    private static Romcol salvo() {
        Inicio.esperar(() -> doAparelho().size() > 0, 10000);
        List<Romcol> todos = doAparelho();
        assertEquals(1, todos.size());
        return todos.get(0);
    }

    /**
     * Um romaneio com talhão, contrato, silo, caminhão (o motorista vem dele) e pesos: grava no
     * ObjectBox e no Firestore, guarda a cópia em romcol_bkp e soma o líquido no contrato e no
     * talhão.
     */
    @Test
    public void romaneioNovoSomaNoContratoENoTalhao() {
        RomcolActivity tela = novoRomaneio();
        assertEquals("0042 Maria", campo(tela, R.id.editNumero));
        TelasColheita.escolher(tela, R.id.lnTalhao, "Talhão 1");
        TelasColheita.escolher(tela, R.id.lnContrato, "C-100");
        TelasColheita.escolher(tela, R.id.lnLocest, "Silo 1");
        TelasColheita.escolher(tela, R.id.lnEquipamento, "Caminhão 7");
        assertEquals("João Lima", campo(tela, R.id.editMotorista));
        digitar(tela, R.id.editPesbru, "32000");
        digitar(tela, R.id.editPestar, "12000");
        assertEquals("20.000", campo(tela, R.id.editPesliqini));

        shadowOf(tela).clickMenuItem(R.id.menu_romcol_salvar);
        Romcol romcol = salvo();
        assertEquals("sxq-1", romcol.getId_safxqua());
        assertEquals("loc-1", romcol.getId_locest());
        assertEquals("eqp-1", romcol.getId_equipamento());
        assertEquals("pro-soja", romcol.getId_produto());
        assertEquals(20000.0, romcol.getTotliq(), 0.001);
        assertTrue(tela.isFinishing());

        Contrato contrato = ObjectBox.get().boxFor(Contrato.class).query(Contrato_.id.equal("con-1")).build().findFirst();
        assertEquals(21000.0, contrato.getQuaemb(), 0.001);
        assertEquals(79000.0, contrato.getQuares(), 0.001);
        Safxqua talhao = ObjectBox.get().boxFor(Safxqua.class).query(Safxqua_.id.equal("sxq-1")).build().findFirst();
        assertEquals(20000.0, talhao.getTotcolkg(), 0.001);

        Map<String, Object> documento = TelasColheita.documento("romcol", romcol.getId());
        assertNotNull(documento);
        assertEquals("0042 Maria", documento.get("numero"));
        assertNotNull(TelasColheita.valorRtdb("romcol_bkp/fil-1/" + romcol.getDataString().replace("/", "_") + "/" + romcol.getId()));
    }

    /**
     * Os descontos vêm das faixas da tabela padrão (a maior classificação até o percentual lido),
     * em kg sobre o líquido; o total e o líquido final somam todos, e cada desconto é gravado no
     * seu próprio campo.
     */
    @Test
    public void descontosPorFaixaSaemDoLiquido() {
        RomcolActivity tela = novoRomaneio();
        TelasColheita.escolher(tela, R.id.lnTalhao, "Talhão 1");
        TelasColheita.escolher(tela, R.id.lnLocest, "Silo 1");
        TelasColheita.escolher(tela, R.id.lnEquipamento, "Caminhão 7");
        digitar(tela, R.id.editPesbru, "32000");
        digitar(tela, R.id.editPestar, "12000");
        digitar(tela, R.id.editUmidadePer, "15.5");
        digitar(tela, R.id.editAvariadoPer, "3");
        assertEquals("500", campo(tela, R.id.editUmidadeKg));
        assertEquals("300", campo(tela, R.id.editAvariadoKg));
        assertEquals("800", campo(tela, R.id.editTotdes));
        assertEquals("19.200", campo(tela, R.id.editPesliqfin));
        // Abaixo da menor faixa não há desconto.
        digitar(tela, R.id.editAvariadoPer, "1");
        assertEquals("0", campo(tela, R.id.editAvariadoKg));
        digitar(tela, R.id.editAvariadoPer, "3");

        shadowOf(tela).clickMenuItem(R.id.menu_romcol_salvar);
        Romcol romcol = salvo();
        assertEquals(20000.0, romcol.getPesliq(), 0.001);
        assertEquals("dd-u15", romcol.getId_despaddet_umidade());
        assertEquals(2.5, romcol.getUmides(), 0.001);
        assertEquals(500.0, romcol.getUmideskg(), 0.001);
        assertEquals("dd-a2", romcol.getId_despaddet_avariado());
        assertEquals(1.5, romcol.getAvades(), 0.001);
        assertEquals(300.0, romcol.getAvadeskg(), 0.001);
        assertEquals(800.0, romcol.getTotdes(), 0.001);
        assertEquals(19200.0, romcol.getTotliq(), 0.001);
    }

    /**
     * Em pt-BR, o desconto de umidade (editável à mão) recebe o percentual da faixa com ponto, que
     * o cálculo manual ainda lê: o desconto em kg sai certo.
     */
    @Test
    @Config(qualifiers = "pt-rBR-w411dp-h891dp")
    public void descontoManualEmPtBr() {
        RomcolActivity tela = novoRomaneio();
        TelasColheita.escolher(tela, R.id.lnTalhao, "Talhão 1");
        digitar(tela, R.id.editPesbru, "32000");
        digitar(tela, R.id.editPestar, "12000");
        digitar(tela, R.id.editUmidadePer, "16");
        assertEquals("2.5", campo(tela, R.id.editUmidadePerDes));
        assertEquals("500", campo(tela, R.id.editUmidadeKg));
    }

    /** Sem talhão, e depois sem frota, o romaneio não é gravado e a tela diz o que falta. */
    @Test
    public void camposObrigatoriosMostramAMensagem() {
        RomcolActivity tela = novoRomaneio();
        shadowOf(tela).clickMenuItem(R.id.menu_romcol_salvar);
        assertTrue(TelasColheita.alerta().contains(tela.getString(R.string.talhao_obrigatorio)));

        TelasColheita.escolher(tela, R.id.lnTalhao, "Talhão 1");
        TelasColheita.escolher(tela, R.id.lnLocest, "Silo 1");
        shadowOf(tela).clickMenuItem(R.id.menu_romcol_salvar);
        assertTrue(TelasColheita.alerta().contains(tela.getString(R.string.frota_obrigatorio)));
        assertTrue(doAparelho().isEmpty());
        assertFalse(tela.isFinishing());
    }

    /**
     * O romaneio do dia, aberto da lista, é excluído só logicamente: fica marcado como excluído no
     * ObjectBox e no Firestore.
     */
    @Test
    public void romaneioDoDiaExcluido() {
        Romcol romcol = salvarDoDia();

        RomcolActivity aberto = abrirDaLista();
        assertEquals("0042 Maria", campo(aberto, R.id.editNumero));
        shadowOf(aberto).clickMenuItem(R.id.menu_romcol_excluir);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TelasColheita.alerta();

        Romcol excluido = ObjectBox.get().boxFor(Romcol.class).query(Romcol_.id.equal(romcol.getId())).build().findFirst();
        assertTrue(excluido.isDeleted());
        assertEquals(Boolean.TRUE, TelasColheita.documento("romcol", romcol.getId()).get("deleted"));
        assertTrue(aberto.isFinishing());
    }

    /** Um romaneio do dia que não foi feito neste aparelho não se exclui: só o aviso aparece. */
    @Test
    public void romaneioDeOutroAparelhoNaoExcluido() {
        Romcol romcol = salvarDoDia();
        // O mesmo romaneio, como se tivesse chegado de outro aparelho.
        romcol.setPhone(false);
        ObjectBox.get().boxFor(Romcol.class).put(romcol);
        RomcolActivity aberto = abrirDaLista();
        shadowOf(aberto).clickMenuItem(R.id.menu_romcol_excluir);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(TelasColheita.alerta().contains(aberto.getString(R.string.excluir_phone)));
        assertFalse(ObjectBox.get().boxFor(Romcol.class).query(Romcol_.id.equal(romcol.getId())).build().findFirst().isDeleted());
    }

    /**
     * O resumo soma os romaneios da safra por talhão (sem os excluídos): quantidade, líquido e
     * área dos talhões colhidos.
     */
    @Test
    public void resumoPorTalhao() {
        ActivityController<MainActivity> main = TelasColheita.abrirGaveta(R.id.menu_drawer_romcol);
        androidx.viewpager.widget.ViewPager abas = main.get().findViewById(R.id.viewpager);
        abas.setCurrentItem(1);
        android.view.View resumo = Inicio.esperar(() -> {
            for (androidx.fragment.app.Fragment f : main.get().getSupportFragmentManager().findFragmentByTag("FragmentRomcols").getChildFragmentManager().getFragments()) {
                if (f instanceof FragmentRomcolResumo && f.getView() != null
                        && ((android.widget.TextView) f.getView().findViewById(R.id.tvQtde)).getText().toString().endsWith(" 3")) {
                    return f.getView();
                }
            }
            return null;
        }, 15000);
        assertNotNull(resumo);
        assertTrue(((android.widget.TextView) resumo.findViewById(R.id.tvPesoLiqfin)).getText().toString().contains("36.000"));
        assertTrue(((android.widget.TextView) resumo.findViewById(R.id.tvAreaTotal)).getText().toString().contains("90,5"));
        androidx.recyclerview.widget.RecyclerView talhoes = resumo.findViewById(R.id.recyclerview);
        assertEquals(2, talhoes.getAdapter().getItemCount());
    }

    /** Desconto de umidade digitado à mão, tecla a tecla, com decimal: 2.5 % de 20.000 kg são 500 kg. */
    @Test
    public void descontoManualDecimalDigitado() {
        RomcolActivity tela = novoRomaneio();
        TelasColheita.escolher(tela, R.id.lnTalhao, "Talhão 1");
        digitar(tela, R.id.editPesbru, "32000");
        digitar(tela, R.id.editPestar, "12000");
        EditText desconto = tela.findViewById(R.id.editUmidadePerDes);
        for (String tecla : new String[]{"2", ".", "5"}) desconto.append(tecla);
        assertEquals("2.5", campo(tela, R.id.editUmidadePerDes));
        assertEquals("500", campo(tela, R.id.editUmidadeKg));
    }

    /** Um toque na barra de progresso do resumo não derruba a tela. */
    @Test
    public void toqueNaBarraDoResumo() {
        ActivityController<MainActivity> main = TelasColheita.abrirGaveta(R.id.menu_drawer_romcol);
        androidx.viewpager.widget.ViewPager abas = main.get().findViewById(R.id.viewpager);
        abas.setCurrentItem(1);
        FragmentRomcolResumo resumo = Inicio.esperar(() -> {
            FragmentRomcolResumo f = Inicio.fragmento(main.get().getSupportFragmentManager(), FragmentRomcolResumo.class);
            return f != null && f.getView() != null ? f : null;
        }, 15000);
        resumo.getView().findViewById(R.id.lnProgresso).performClick();
        assertFalse(main.get().isFinishing());
    }

    /** Uma versão nova publicada no Realtime Database mostra também no resumo o aviso com o nome e a data dela. */
    @Test
    public void resumoAvisaVersaoNova() {
        ActivityController<MainActivity> main = TelasColheita.abrirGaveta(R.id.menu_drawer_romcol);
        androidx.viewpager.widget.ViewPager abas = main.get().findViewById(R.id.viewpager);
        abas.setCurrentItem(1);
        FragmentRomcolResumo resumo = Inicio.esperar(() -> {
            FragmentRomcolResumo f = Inicio.fragmento(main.get().getSupportFragmentManager(), FragmentRomcolResumo.class);
            return f != null && f.getView() != null ? f : null;
        }, 15000);
        FirebaseDatabase.getInstance().getReference("informacoes/versao").setValue(Map.of("atual", 500, "nome", "7.5.0", "data", "01/02/2025"));
        assertNotNull("o aviso da versão nova não apareceu no resumo", Inicio.esperar(() -> {
            android.widget.TextView aviso = resumo.getView().findViewById(R.id.tvAtualizarVersao);
            return aviso != null && aviso.isShown() && aviso.getText().toString().contains("7.5.0, de 01/02/2025") ? aviso : null;
        }, 15000));
    }

    /** O contrato escolhido na lista filtra também o resumo (nenhum romaneio da semente é dele). */
    @Test
    public void contratoDaListaFiltraOResumo() {
        ActivityController<MainActivity> main = TelasColheita.abrirGaveta(R.id.menu_drawer_romcol);
        Inicio.esperar(() -> Inicio.fragmento(main.get().getSupportFragmentManager(), FragmentRomcolList.class), 5000);
        TelasColheita.escolher(main.get(), R.id.lnContrato, "C-100");
        androidx.viewpager.widget.ViewPager abas = main.get().findViewById(R.id.viewpager);
        abas.setCurrentItem(1);
        String qtde = Inicio.esperar(() -> {
            FragmentRomcolResumo f = Inicio.fragmento(main.get().getSupportFragmentManager(), FragmentRomcolResumo.class);
            String t = f == null || f.getView() == null ? "" : ((android.widget.TextView) f.getView().findViewById(R.id.tvQtde)).getText().toString();
            return t.matches(".* \\d+") ? t : null;
        }, 15000);
        assertTrue(qtde, qtde.endsWith(" 0"));
    }

    /** Um romaneio de contrato de compra não tem talhão: ao salvar sem nada, a tela pede o contrato, não o talhão. */
    @Test
    public void contratoDeCompraNaoPedeTalhao() {
        RomcolActivity tela = novoRomaneio();
        tela.findViewById(R.id.radioButtonContratoCompra).performClick();
        shadowOf(tela).clickMenuItem(R.id.menu_romcol_salvar);
        assertTrue(TelasColheita.alerta().contains(tela.getString(R.string.contrato_obrigatorio)));
        assertTrue(doAparelho().isEmpty());
    }
}
