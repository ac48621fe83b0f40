package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Map;

import io.objectbox.Box;

/** O histórico do talhão, agrupado por dia, e a revisão de um dia (tabela e exclusão de uma leitura). */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w400dp-h1000dp")
public class DiaLevantamentoTest {

    @Test
    public void historicoPorDiaERevisaoDoDiaComExclusaoDeLeitura() {
        MainActivity tela = TelasMip.naFazenda().get();
        TelasMip.sincronizar(
                TelasMip.leitura("vf-a1", "10/12/2024", 1, "pra-lag", 4),
                TelasMip.leitura("vf-a2", "10/12/2024", 2, "pra-lag", 2),
                TelasMip.leitura("vf-a3", "10/12/2024", 2, "pra-per", 3),
                TelasMip.leitura("vf-b1", "03/12/2024", 1, "pra-lag", 1));
        Box<Visfin> caixa = ObjectBox.get().boxFor(Visfin.class);

        // Histórico: um dia por linha, o mais novo primeiro, com os pontos distintos do dia.
        QuadrahisActivity historico = TelasMip.abrirTalhao(tela, "Talhão 1").get();
        TelasMip.esperarTexto(historico, "10/12/2024 - 2 Pontos");
        String texto = Inicio.textoVisivel(historico);
        assertTrue(texto, texto.indexOf("10/12/2024 - 2 Pontos") < texto.indexOf("03/12/2024 - 1 Ponto"));

        // O dia: valores por ponto e praga, total e calculado (Média pontos 6/2; Padrão MIP em
        // planta 100*3/(1 planta * 2 pontos)).
        TelasMip.tocar(TelasMip.vistaComTexto(historico.getWindow().getDecorView(), "10/12/2024"));
        VisfindetActivity dia = TelasMip.proxima(VisfindetActivity.class).get();
        TelasMip.esperarTexto(dia, "Lagarta-da-soja");
        texto = Inicio.textoVisivel(dia);
        assertTrue(texto, texto.contains("Ponto 1 Maria") && texto.contains("Ponto 2 Maria"));
        assertTrue(texto, texto.contains("6.0") && texto.contains("3.0") && texto.contains("150.0"));

        // Exclusão de uma leitura: marca excluída (e alterada) no ObjectBox e no Firestore.
        shadowOf(dia).clickMenuItem(R.id.menu_visfindet_excluir);
        TelasMip.esperarTexto(dia, "Toque na leitura para excluir");
        TelasMip.clicar(TelasMip.vistaComTexto(dia.getWindow().getDecorView(), "4.0"));
        TelasMip.esperarTexto(dia, "Ponto: 1");
        TelasMip.confirmar(DialogInterface.BUTTON_POSITIVE);
        Inicio.esperar(() -> caixa.query(Visfin_.id.equal("vf-a1")).build().findFirst().isDeleted(), TelasMip.LIMITE_MS);

        Visfin excluida = caixa.query(Visfin_.id.equal("vf-a1")).build().findFirst();
        assertTrue(excluida.isDeleted());
        assertTrue(excluida.isAtualizou());
        assertFalse(caixa.query(Visfin_.id.equal("vf-a2")).build().findFirst().isDeleted());
        Map<String, Object> documento = TelasMip.documento("visfin", "vf-a1");
        assertEquals(Boolean.TRUE, documento.get("deleted"));
    }
}
