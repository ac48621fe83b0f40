package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Ordser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** O painel de início (gaveta "início") e o seletor de setor que devolve a escolha. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class PainelInicioTest {

    private static FragmentInicioResumo resumo(MainActivity main) {
        Fragment inicio = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_inicio, "FragmentInicio");
        return Inicio.esperar(() -> {
            for (Fragment f : inicio.getChildFragmentManager().getFragments()) {
                if (f instanceof FragmentInicioResumo && f.getView() != null) {
                    return (FragmentInicioResumo) f;
                }
            }
            return null;
        }, 20000);
    }

    /** Configurações → Atualização: marca "ordens de serviço" e atualiza, como o usuário faz para trazer as ordens. */
    private static void atualizarOrdens(MainActivity main) {
        Fragment conf = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_configuracoes, "FragmentConfiguracoes");
        View v = Inicio.esperar(() -> {
            for (Fragment f : conf.getChildFragmentManager().getFragments()) {
                if (f instanceof FragmentConfiguracoesAtualizacao && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        }, 20000);
        CheckBox ordens = v.findViewById(R.id.checkBoxOrdem);
        if (!ordens.isChecked()) {
            ordens.performClick();
        }
        v.findViewById(R.id.btnAtuago).performClick();
        assertNotNull("as ordens não chegaram", TelasCadastros.registro(Ordser.class, o -> "ord-1".equals(o.getId())));
        Inicio.esperar(() -> v.findViewById(R.id.btnAtuago).isEnabled(), 30000);
    }

    /** Plantio e colheita somam as áreas dos talhões da safra; a aplicação soma as das ordens e execuções. */
    @Test
    public void painelSomaPlantioAplicacaoEColheita() {
        MainActivity main = TelasCadastros.naFazenda();
        atualizarOrdens(main);
        View v = resumo(main).getView();
        // sxq-1 (52,5 ha, 20 plantados) e sxq-2 (38 ha, 38 plantados) entram no plantio; sxq-3 não.
        assertEquals("2", TelasCadastros.esperarTexto(v, R.id.tvTalhoes, "2"));
        assertEquals("90,50", TelasCadastros.esperarTexto(v, R.id.tvHectaresTotalPlantio, "90,50"));
        assertEquals("58", TelasCadastros.esperarTexto(v, R.id.tvHectaresFinalizadoPlantio, "58"));
        assertEquals("32,50", TelasCadastros.esperarTexto(v, R.id.tvHectaresPendentesPlantio, "32,50"));
        assertEquals("64,09", TelasCadastros.esperarTexto(v, R.id.tvPercentualPlantio, "64,09"));
        // Só sxq-1 entra na colheita: 10 de 52,5 ha.
        assertEquals("52,50", TelasCadastros.esperarTexto(v, R.id.tvHectaresTotalColheita, "52,50"));
        assertEquals("42,50", TelasCadastros.esperarTexto(v, R.id.tvHectaresPendentesColheita, "42,50"));
        assertEquals("19,05", TelasCadastros.esperarTexto(v, R.id.tvPercentualColheita, "19,05"));
        // A ordem de aplicação ord-1 (data fixa: área da própria ordem) tem 90 ha, 30 executados.
        assertEquals("90", TelasCadastros.esperarTexto(v, R.id.tvHectaresTotalApl, "90"));
        assertEquals("30", TelasCadastros.esperarTexto(v, R.id.tvHectaresFinalizadoApl, "30"));
        assertEquals("60", TelasCadastros.esperarTexto(v, R.id.tvHectaresPendentesApl, "60"));
        assertEquals("33,33", TelasCadastros.esperarTexto(v, R.id.tvPercentualApl, "33,33"));
        assertEquals("Fazenda Boa Vista", TelasCadastros.esperarTexto(v, R.id.tvFilial, "Fazenda Boa Vista"));
        // Cada número tem o rótulo ao lado.
        assertTrue(TelasCadastros.textos((View) v.findViewById(R.id.tvTalhoes).getParent()).contains(main.getString(R.string.talhoes)));
        assertTrue(TelasCadastros.textos((View) v.findViewById(R.id.tvPercentualApl).getParent()).contains(main.getString(R.string.aplicacao_percentual)));
    }

    /** Aba "Operações" → Plantio → "Por talhão": a lista mostra os talhões do plantio (filtro "Todos" de início); o resumo tem rótulos. */
    @Test
    public void operacoesPlantioPorTalhao() {
        MainActivity main = TelasCadastros.naFazenda();
        View inicio = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_inicio, "FragmentInicio").getView();
        ((TabLayout) inicio.findViewById(R.id.tabs)).getTabAt(1).select();
        View v = Inicio.esperar(() -> {
            View pagina = inicio.findViewById(R.id.radioButtonPlantio);
            return pagina != null && pagina.isShown() ? (View) pagina.getParent() : null;
        }, 20000);
        assertNotNull(Inicio.textoVisivel(main), v);
        v.findViewById(R.id.radioButtonPlantio).performClick();
        v.findViewById(R.id.radioButtonPorTalhao).performClick();
        RecyclerView lista = v.findViewById(R.id.recyclerview);
        assertNotNull("Talhão 1 não está na lista por talhão", Inicio.esperar(() -> TelasCadastros.linhaCom(lista, "Talhão 1"), 20000));
        assertNotNull("Talhão 2 não está na lista por talhão", TelasCadastros.linhaCom(lista, "Talhão 2"));
        // O resumo da operação: cada número ao lado do seu rótulo.
        TelasCadastros.esperarTexto(v, R.id.tvTitulo, main.getString(R.string.plantio));
        int[][] rotulos = {{R.id.tvPercentual, R.string.percentual}, {R.id.tvHectaresTotal, R.string.total_ha},
                {R.id.tvHectaresFinalizado, R.string.finalizado_ha}, {R.id.tvHectaresPendentes, R.string.pendente_ha}};
        for (int[] r : rotulos) {
            TextView numero = v.findViewById(r[0]);
            assertTrue(numero.getText() + " sem " + main.getString(r[1]), numero.length() > 0
                    && TelasCadastros.textos((View) numero.getParent()).contains(main.getString(r[1])));
        }
    }

    /** O seletor de setor devolve o setor tocado e o painel passa a contar só os talhões dele. */
    @Test
    public void setorEscolhidoFiltraOPainel() {
        MainActivity main = TelasCadastros.naFazenda();
        View v = resumo(main).getView();
        TelasCadastros.esperarTexto(v, R.id.tvTalhoes, "2");
        v.findViewById(R.id.lnSetor).performClick();
        ActivityController<SetorlistActivity> seletor = TelasCadastros.proximaTela(main, SetorlistActivity.class);
        TelasCadastros.tocarLinha(seletor.get().getWindow().getDecorView(), R.id.recyclerView, "Retiro");
        assertTrue(seletor.get().isFinishing());
        TelasCadastros.devolver(main, seletor.get());
        assertTrue(TelasCadastros.esperarTexto(v, R.id.tvSetor, "Retiro").contains("Retiro"));
        // Em Retiro só há sxq-3, fora do painel de plantio.
        assertEquals("0", TelasCadastros.esperarTexto(v, R.id.tvTalhoes, "0"));
    }
}
