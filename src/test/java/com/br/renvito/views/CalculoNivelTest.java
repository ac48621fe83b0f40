package com.br.renvito.views;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Visfin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As regras do nível calculado de cada praga num dia, pela forma de cálculo dela: na revisão do
 * dia (tabela ponto a ponto) e na análise gerencial (datas x pragas). Um dia com 3 pontos de 2
 * plantas cada; cada praga soma 6 (Percevejo, 3).
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w400dp-h1000dp")
public class CalculoNivelTest {

    /**
     * The six readings all share 12/12/2024 and sit on points 1, 2 and 3, which is why the history
     * row reads "3 Pontos". Per pest they sum to 4+2 for pra-mos, 3+3 for pra-vaq, 6 for pra-lag
     * and 3 for pra-per.
     */
    private static void gravarDia() {
        List<Visfin> dia = new ArrayList<>();
        dia.add(TelasMip.leitura("c-mos1", "12/12/2024", 1, "pra-mos", 4));
        dia.add(TelasMip.leitura("c-mos3", "12/12/2024", 3, "pra-mos", 2));
        dia.add(TelasMip.leitura("c-vaq1", "12/12/2024", 1, "pra-vaq", 3));
        dia.add(TelasMip.leitura("c-vaq2", "12/12/2024", 2, "pra-vaq", 3));
        dia.add(TelasMip.leitura("c-lag2", "12/12/2024", 2, "pra-lag", 6));
        dia.add(TelasMip.leitura("c-per3", "12/12/2024", 3, "pra-per", 3));
        // The plant count of 2 is set before syncing, so it is stored with each reading. The
        // per-plant divisors in the asserts, such as 2 plants * 3 points = 6, depend on it.
        for (Visfin v : dia) {
            v.setQuapla(2);
        }
        TelasMip.sincronizar(dia.toArray(new Visfin[0]));
    }

    @Test
    public void revisaoDoDiaCalculaPelaFormaDeCalculo() {
        MainActivity tela = TelasMip.naFazenda().get();
        gravarDia();
        QuadrahisActivity historico = TelasMip.abrirTalhao(tela, "Talhão 1").get();
        // The row text is awaited before the tap, so vistaComTexto finds a row that has already
        // been drawn.
        TelasMip.esperarTexto(historico, "12/12/2024 - 3 Pontos");
        TelasMip.tocar(TelasMip.vistaComTexto(historico.getWindow().getDecorView(), "12/12/2024"));
        VisfindetActivity dia = TelasMip.proxima(VisfindetActivity.class).get();
        // Waiting for a pest name means the pest table is already filled when
        // MyApp.mlistaPragaTable is read below.
        TelasMip.esperarTexto(dia, "Vaquinha");

        Map<String, Double> calculado = new HashMap<>();
        // Each pest's value is the last entry of its values list. Rows are keyed by description,
        // so two rows with the same description would leave only the later one.
        for (Praga p : MyApp.mlistaPragaTable) {
            if (p.getValores() == null) {
                continue; // linha que só separa o tipo do levantamento
            }
            calculado.put(p.getDescricao(), p.getValores().get(p.getValores().size() - 1));
        }
        assertEquals(3.0, calculado.get("Mosca-branca"), 0.001);      // Média ocorrências: 6 / 2 leituras
        assertEquals(1.0, calculado.get("Vaquinha"), 0.001);          // Por planta: 6 / (2 plantas * 3 pontos)
        assertEquals(2.0, calculado.get("Lagarta-da-soja"), 0.001);   // Média pontos: 6 / 3 pontos
        assertEquals(50.0, calculado.get("Percevejo-marrom"), 0.001); // Padrão MIP em planta: 100 * 3 / (2 * 3)
    }

    @Test
    public void analiseGerencialCalculaPelaFormaDeCalculo() {
        MainActivity tela = TelasMip.naFazenda().get();
        gravarDia();
        TelasMip.abrirMenu(tela, R.id.menu_drawer_levantamento_mip);
        TelasMip.esperarTexto(tela, "MIP gerencial");
        ViewPager abas = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentHistorico.class).getView().findViewById(R.id.viewpager);
        // Tab 2 holds the filter. Applying it moves the pager to tab 3, and the wait below depends
        // on that move.
        abas.setCurrentItem(2);
        FragmentMipGerencialFiltro filtro = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentMipGerencialFiltro.class);
        TelasMip.escolherPeriodo(tela, filtro, "Todos");
        filtro.getView().findViewById(R.id.btnAplicarFiltro).performClick();
        Inicio.esperar(() -> abas.getCurrentItem() == 3, TelasMip.LIMITE_MS);

        // Exactly one row is expected because every reading falls on the same date. That row's
        // getQuapon must be 3, the number of distinct points.
        List<Visfin> linhas = ((MyApp) RuntimeEnvironment.getApplication()).listaVisfinMipTable;
        assertEquals(1, linhas.size());
        assertEquals(Long.valueOf(3), linhas.get(0).getQuapon());
        Map<String, Double> calculado = new HashMap<>();
        // Each sub-entry carries one pest's final value, keyed by pest id rather than by
        // description as in the review test.
        for (Visfin v : linhas.get(0).getListaSub()) {
            calculado.put(v.getId_praga(), v.getValor_final());
        }
        assertEquals(3.0, calculado.get("pra-mos"), 0.001);   // Média ocorrências: 6 / 2 leituras
        assertEquals(1.0, calculado.get("pra-vaq"), 0.001);   // Por planta: 6 / (2 plantas * 3 pontos)
        assertEquals(2.0, calculado.get("pra-lag"), 0.001);   // Média pontos: 6 / 3 pontos
        assertEquals(50.0, calculado.get("pra-per"), 0.001);  // Padrão MIP em planta: 100 * 3 / (2 * 3)
    }
}
