package com.br.renvito.views;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.adapters.ClapraAvaListAdapter;
import com.br.renvito.entidade.Clapra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A lista de avaliações (drawer "avaliação"), filtrada por tipo e por setor, e o histórico
 * do talhão com os valores finais calculados. Dados: src/test/resources/seeds/avaliacoes.json (quatro
 * avaliações: Talhão 1 em 10/01 e 20/01/2025, tipo stand; Talhão 3, setor Retiro, em 10/01 e
 * 15/01/2025, tipo doenças).
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class AvaliacaoTest {

    /** Talhão e dia de cada avaliação que a lista mostra, na ordem dela. */
    private static List<String> avaliacoes(RecyclerView lista) {
        List<String> r = new ArrayList<>();
        for (Clapra c : ((ClapraAvaListAdapter) lista.getAdapter()).lista) {
            r.add(c.getSafxqua().getQuadra().getDescricao() + " " + c.getVisfin().getDataString() + " " + c.getDescricao());
        }
        return r;
    }

    @Test
    public void listaPorTipoAbreOHistoricoDoTalhaoComOsValoresFinais() {
        MainActivity main = TelasAvaliacoes.naFazenda().get();
        TelasAvaliacoes.abrirAvaliacao(main);
        TelasAvaliacoes.esperarTexto(main, "Avaliação de stand");
        RecyclerView lista = main.findViewById(R.id.rc_quadra);
        assertEquals(4, avaliacoes(lista).size());

        // Filtro de tipo: a lista de tipos de avaliação devolve o escolhido.
        main.findViewById(R.id.lnTipo).performClick();
        TipoavaliacaolistActivity tipos = TelasAvaliacoes.proxima(TipoavaliacaolistActivity.class).get();
        TelasAvaliacoes.tocarLinha(tipos, tipos.findViewById(R.id.recyclerView), "Avaliação de stand");
        TelasAvaliacoes.devolver(main, tipos);
        assertEquals("Tipo: Avaliação de stand", ((TextView) main.findViewById(R.id.tvTipo)).getText().toString());
        assertEquals("[Talhão 1 10/01/2025 Avaliação de stand, Talhão 1 20/01/2025 Avaliação de stand]",
                avaliacoes(lista).toString());

        // O histórico do dia: Altura 30 e 50 em 2 pontos dá a média 40.
        TelasAvaliacoes.tocarLinha(main, lista, "10/01/2025");
        QuadrahisavaActivity his = TelasAvaliacoes.proxima(QuadrahisavaActivity.class).get();
        TelasAvaliacoes.esperarTexto(his, "2 Pontos");
        TelasAvaliacoes.esperarTexto(his, "Talhão 1");
        Map<String, String> linhas = TelasAvaliacoes.linhasDoHistorico(his.findViewById(R.id.recyclerview));
        assertEquals("40.00", linhas.get("Altura"));
    }

    @Test
    public void historicoCalculaAFormulaEAvaliacaoNaoMostraTendencia() {
        MainActivity main = TelasAvaliacoes.naFazenda().get();
        QuadrahisavaActivity his = TelasAvaliacoes.abrirHistorico(main, "10/01/2025");
        Map<String, String> linhas = TelasAvaliacoes.linhasDoHistorico(his.findViewById(R.id.recyclerview));
        // "Plantas por metro" tem a fórmula 'id_tamanho=tam-pla'/2: usa o valor final de Plantas
        // (média de 4 e 6 = 5), não as leituras gravadas do próprio item (1 e 1).
        assertEquals("2.50", linhas.get("Plantas por metro"));
        // Linhas de avaliação (tipo AVA) não comparam com o dia anterior: ícone "sem comparação".
        assertEquals("border_all_variant48", linhas.get("Altura#icone"));
        assertEquals("border_all_variant48", linhas.get("Plantas por metro#icone"));
    }

    @Test
    public void filtroDeSetorMostraSoAsAvaliacoesDoSetorEmOrdem() {
        MainActivity main = TelasAvaliacoes.naFazenda().get();
        TelasAvaliacoes.abrirAvaliacao(main);
        TelasAvaliacoes.esperarTexto(main, "Avaliação de stand");
        main.findViewById(R.id.lnSetor).performClick();
        SetorlistActivity setores = TelasAvaliacoes.proxima(SetorlistActivity.class).get();
        TelasAvaliacoes.tocarLinha(setores, setores.findViewById(R.id.recyclerView), "Retiro");
        TelasAvaliacoes.devolver(main, setores);
        assertEquals("Setor: Retiro", ((TextView) main.findViewById(R.id.tvSetor)).getText().toString());
        String retiro = "[Talhão 3 10/01/2025 Avaliação de doenças, Talhão 3 15/01/2025 Avaliação de doenças]";
        assertEquals(retiro, avaliacoes(main.findViewById(R.id.rc_quadra)).toString());

        // Com o setor já gravado, a lista aberta de novo vem na mesma ordem.
        RecyclerView antes = main.findViewById(R.id.rc_quadra);
        TelasAvaliacoes.abrirAvaliacao(main);
        RecyclerView lista = Inicio.esperar(() -> {
            RecyclerView r = main.findViewById(R.id.rc_quadra);
            return r != antes && r.getAdapter() != null && r.getAdapter().getItemCount() > 0 ? r : null;
        }, TelasAvaliacoes.LIMITE_MS);
        assertEquals(retiro, avaliacoes(lista).toString());
    }
}
