/*
 * Checks the pest catalogue screen end to end under Robolectric with ObjectBox. It opens the
 * drawer entry on a seeded farm, narrows the RecyclerView first by the culture Spinner and then by
 * a search text, and finally opens one pest's detail screen. The two private helpers read the rows
 * currently laid out in the list and compare them to the expected names. The test polls them with
 * Inicio.esperar because the list fills asynchronously.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** O catálogo de pragas (gaveta "praga"): por cultura, por texto, e o detalhe de uma praga. */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class PragaTest {

    /**
     * Collects the trimmed text of each child view currently attached to the list, so only
     * laid-out rows are seen, not the adapter's item count.
     */
    private static List<String> linhas(RecyclerView lista) {
        List<String> nomes = new ArrayList<>();
        // Called only for its effect on the list before the children are read; its return value is
        // discarded.
        TelasCadastros.linhaCom(lista, null);
        for (int i = 0; i < lista.getChildCount(); i++) {
            nomes.add(TelasCadastros.textos(lista.getChildAt(i)).trim());
        }
        return nomes;
    }

    private static boolean mostra(RecyclerView lista, String... nomes) {
        List<String> vistas = linhas(lista);
        // The sizes must match exactly, so an extra row fails even when every expected name is
        // present; with two names and rows "Lagarta da soja ..." and "Percevejo marrom ..." both
        // checks pass.
        if (vistas.size() != nomes.length) {
            return false;
        }
        for (String n : nomes) {
            // Matching is by substring, so a row that shows other text besides the name still
            // counts.
            if (vistas.stream().noneMatch(l -> l.contains(n))) {
                return false;
            }
        }
        return true;
    }

    /** A cultura escolhida e o texto buscado filtram a lista; tocar numa praga abre o detalhe dela. */
    @Test
    public void catalogoPorCulturaEPorTextoAbreDetalhe() {
        MainActivity main = TelasCadastros.naFazenda();
        Fragment f = TelasCadastros.abrirGaveta(main, R.id.menu_drawer_praga, "FragmentPraga");
        View v = f.getView();
        RecyclerView lista = v.findViewById(R.id.rv_praga);
        Spinner culturas = v.findViewById(R.id.sp_cultura);
        // When the 20 s wait runs out, the failure message shows the rows on screen; esperar
        // returning null means the condition never held.
        assertTrue(linhas(lista).toString(), Inicio.esperar(() -> mostra(lista, "Lagarta da soja", "Percevejo marrom"), 20000) != null);

        int milho = -1;
        // Each spinner entry is rendered through its adapter to read its label; the last entry
        // containing "Milho" wins, and milho stays -1 if none does.
        for (int i = 0; i < culturas.getCount(); i++) {
            View item = culturas.getAdapter().getView(i, null, culturas);
            if (TelasCadastros.textos(item).contains("Milho")) {
                milho = i;
            }
        }
        culturas.setSelection(milho);
        assertTrue(linhas(lista).toString(), Inicio.esperar(() -> mostra(lista, "Percevejo marrom"), 10000) != null);

        culturas.setSelection(0);
        Inicio.esperar(() -> mostra(lista, "Lagarta da soja", "Percevejo marrom"), 10000);
        ((FragmentPraga) f).onQueryTextChange("anticarsia");
        // The query matches the scientific name shown on the detail screen below, not the common
        // name in the row.
        assertTrue(linhas(lista).toString(), Inicio.esperar(() -> mostra(lista, "Lagarta da soja"), 10000) != null);

        TelasCadastros.tocarLinha(v, R.id.rv_praga, "Lagarta da soja");
        ActivityController<PragdetActivity> det = TelasCadastros.proximaTela(main, PragdetActivity.class);
        TextView cientifico = det.get().findViewById(R.id.tvNomeCientifico);
        Inicio.esperar(() -> cientifico.getText().length() > 0, 10000);
        assertEquals("Anticarsia gemmatalis", cientifico.getText().toString());
        assertTrue(((TextView) det.get().findViewById(R.id.tvTexto)).getText().toString().contains("Desfolha"));
    }
}
