/*
 * Robolectric tests that open one day's evaluation from a plot's history and check its table of
 * values per point, the logical deletion of a reading, the refusal to delete a point's opening
 * while it still has readings, and clearing the map grid. Each test starts from detalheDoDia,
 * which goes through the farm screen and the history list to the detail activity. linhaDe,
 * celulaNaLinha and juntar find views by their text, and registro reads the stored Visfin record
 * so the tests can check what the screen changed.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

/**
 * Rever um dia de avaliação (VisfindetAvaActivity): a tabela de valores por ponto, a exclusão
 * lógica de uma leitura e a aba do mapa (a grade de valores).
 */
@RunWith(ObjectBoxRobolectricRunner.class)
// Uma tela alta, para a tabela do dia mostrar todas as linhas sem rolar.
@Config(application = MyApp.class, qualifiers = "w360dp-h1400dp")
public class RevisaoAvaliacaoTest {

    /** Do histórico do Talhão 1 em 10/01/2025, tocando na linha de Altura. */
    private static VisfindetAvaActivity detalheDoDia() {
        MainActivity main = TelasAvaliacoes.naFazenda().get();
        QuadrahisavaActivity his = TelasAvaliacoes.abrirHistorico(main, "10/01/2025");
        RecyclerView rv = his.findViewById(R.id.recyclerview);
        View linha = null;
        // A RecyclerView only holds views for the rows on screen, so the list is scrolled one
        // position at a time until a row showing "Altura" is attached. If no row matches, linha
        // stays null.
        for (int pos = 0; linha == null && pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            // The main looper is run after each scroll so the new rows are laid out before linhaDe
            // looks at the children.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            linha = linhaDe(rv, "Altura");
        }
        TelasAvaliacoes.tocarComGesto(rv, linha);
        VisfindetAvaActivity det = TelasAvaliacoes.proxima(VisfindetAvaActivity.class).get();
        // (as linhas de uma praga seguem a ordem em que a sincronização gravou as leituras)
        TelasAvaliacoes.esperarTexto(det, "Altura");
        return det;
    }

    /**
     * Only rows that are attached at the moment are searched. The whole row is returned rather
     * than the inner text view, and the result is null when no row matches.
     */
    private static View linhaDe(RecyclerView rv, String texto) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TelasAvaliacoes.vistaComTexto(rv.getChildAt(i), texto) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** A célula mais à esquerda com o texto, na mesma altura da linha cujo título é dado. */
    private static View celulaNaLinha(View tabela, String titulo, String texto) {
        // The title cell's on-screen y gives the height of the row, and cells with the same text
        // in other rows are ignored.
        View cabeca = TelasAvaliacoes.vistaComTexto(tabela, titulo);
        int[] xy = new int[2];
        cabeca.getLocationOnScreen(xy);
        int y = xy[1];
        java.util.List<View> achadas = new java.util.ArrayList<>();
        juntar(tabela, texto, achadas);
        View melhor = null;
        int menorX = Integer.MAX_VALUE;
        for (View v : achadas) {
            v.getLocationOnScreen(xy);
            // Cells within 5 px of the title's y count as the same row, and the smallest x wins.
            // For example, "1.0" at x=120 and at x=240 on the title's row gives the cell at x=120,
            // which is the first point.
            if (Math.abs(xy[1] - y) < 5 && xy[0] < menorX) {
                menorX = xy[0];
                melhor = v;
            }
        }
        // An AssertionError with the text and row gives a clear test failure instead of a null
        // pointer later on.
        if (melhor == null) {
            throw new AssertionError("nenhuma célula \"" + texto + "\" na linha " + titulo);
        }
        return melhor;
    }

    /**
     * Depth-first walk that checks the root itself. It collects every TextView whose whole text
     * equals texto exactly.
     */
    private static void juntar(View v, String texto, java.util.List<View> achadas) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(texto)) {
            achadas.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                juntar(((android.view.ViewGroup) v).getChildAt(i), texto, achadas);
            }
        }
    }

    private static Visfin registro(String id) {
        // findFirst gives null when no record has this id, and callers call isDeleted on the
        // result directly.
        return ObjectBox.get().boxFor(Visfin.class).query(Visfin_.id.equal(id)).build().findFirst();
    }

    @Test
    public void tabelaDoDiaExcluiUmaLeituraLogicamente() {
        VisfindetAvaActivity det = detalheDoDia();
        View tabela = det.findViewById(R.id.table);
        // Altura: 30 no ponto 1, 50 no ponto 2, total 80.
        String texto = Inicio.textoVisivel(det);
        assertTrue(texto, texto.contains("30.0") && texto.contains("50.0") && texto.contains("80.0"));

        shadowOf(det).clickMenuItem(R.id.menu_visfindet_excluir);
        // Choosing the delete menu item shows the lnExclusao panel, and only then does tapping a
        // value ask for confirmation.
        assertEquals(View.VISIBLE, det.lnExclusao.getVisibility());
        TelasAvaliacoes.clicarTexto(tabela, "30.0");
        TelasAvaliacoes.esperarTexto(det, "Deseja realmente excluir?");
        TelasAvaliacoes.esperarTexto(det, "Stand\nPonto: 1");
        TelasAvaliacoes.responderDialogo(DialogInterface.BUTTON_POSITIVE);
        // The store is polled until the flag changes, because the record is not deleted at the
        // moment the dialog button is pressed.
        Inicio.esperar(() -> registro("vf-1").isDeleted(), TelasAvaliacoes.LIMITE_MS);

        Visfin excluido = registro("vf-1");
        assertTrue(excluido.isDeleted());
        // The deletion is logical: the record stays in ObjectBox with deleted and atualizou set,
        // and the Firestore document carries deleted as true.
        assertTrue(excluido.isAtualizou());
        Map<String, Object> doc = TelasAvaliacoes.documento("visfin", "vf-1");
        assertNotNull(doc);
        assertEquals(Boolean.TRUE, doc.get("deleted"));
        // A tabela é refeita sem a leitura excluída: só o ponto 2 soma.
        Inicio.esperar(() -> !Inicio.textoVisivel(det).contains("80.0"), TelasAvaliacoes.LIMITE_MS);
        texto = Inicio.textoVisivel(det);
        assertTrue(texto, !texto.contains("30.0") && texto.contains("50.0"));
        // Only the reading that was tapped is marked; vf-2 at point 2 is not deleted.
        assertTrue(!registro("vf-2").isDeleted());
    }

    @Test
    public void aberturaDoPontoComLeiturasNaoPodeSerExcluida() {
        VisfindetAvaActivity det = detalheDoDia();
        shadowOf(det).clickMenuItem(R.id.menu_visfindet_excluir);
        // A linha "Abertura de Ponto" marca 1.0 em cada ponto; a primeira célula é a do ponto 1.
        View celula = celulaNaLinha(det.findViewById(R.id.table), "Abertura de Ponto", "1.0");
        // The matching TextView may have no click listener of its own, so the loop climbs to the
        // first parent that has one.
        while (!celula.hasOnClickListeners()) {
            celula = (View) celula.getParent();
        }
        celula.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TelasAvaliacoes.esperarTexto(det, "Abertura só pode ser excluída se for o último registo do ponto.");
        // After the warning, the opening record vf-a1 is still not deleted.
        assertTrue(!registro("vf-a1").isDeleted());
    }

    @Test
    public void abaDoMapaAbreSemServicosDoGoogleELimparGradeApagaAGradeGuardada() {
        VisfindetAvaActivity det = detalheDoDia();
        SharedPreferences prefs = det.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // A grade de valores do mapa fica guardada por talhão.
        prefs.edit().putString("mListPolygonOptions_qua-1", "[]").apply();
        ((ViewPager) det.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The looper is run after changing pages so the map page's views exist before
        // radioButtonMapa is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(det.findViewById(R.id.radioButtonMapa));
        det.findViewById(R.id.radioButtonMapa).performClick();
        shadowOf(det).clickMenuItem(R.id.menu_visfindet_limpar_grid);
        // Clearing the grid removes the key entirely, so getString returns the null default
        // instead of any stored value.
        assertNull(prefs.getString("mListPolygonOptions_qua-1", null));
        assertTrue(!det.isFinishing());
    }
}
