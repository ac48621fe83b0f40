/*
 * Checks the management MIP analysis from sync to chart: readings are stored through
 * TelasMip.sincronizar, the MIP entry in the drawer opens FragmentHistorico, and its ViewPager
 * holds the filter on page 2 and the table on page 3. Applying the filter moves the pager to page
 * 3, and the filtered rows are read either from the table's text or from
 * MyApp.listaVisfinMipTable. One test follows a table value into DetalhePragaActivity and its
 * chart, one narrows the rows by user through the user picker opened for a result, and one relies
 * on the filter opening with the Hoje period.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Visfin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** A análise gerencial do MIP (filtro, tabela datas x pragas, gráfico de uma praga). */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w400dp-h1000dp")
public class AnaliseGerencialTest {

    @Test
    public void filtraMostraTabelaEAbreGraficoDaPraga() {
        // The tall w400dp-h1000dp screen set on the class applies to every activity built here.
        MainActivity tela = TelasMip.naFazenda().get();
        // Four readings over two days: on the later day Lagarta has 4 and 2 on two points and
        // Percevejo has 3; on the earlier day Lagarta has 1 on one point.
        TelasMip.sincronizar(
                TelasMip.leitura("vf-a1", "10/12/2024", 1, "pra-lag", 4),
                TelasMip.leitura("vf-a2", "10/12/2024", 2, "pra-lag", 2),
                TelasMip.leitura("vf-a3", "10/12/2024", 2, "pra-per", 3),
                TelasMip.leitura("vf-b1", "03/12/2024", 1, "pra-lag", 1));
        TelasMip.abrirMenu(tela, R.id.menu_drawer_levantamento_mip);
        TelasMip.esperarTexto(tela, "MIP gerencial");
        ViewPager abas = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentHistorico.class).getView().findViewById(R.id.viewpager);
        // Page 2 is the filter; waiting after the switch lets its fragment be created before it is
        // looked up.
        abas.setCurrentItem(2);
        Inicio.esperar(() -> false, 500);

        FragmentMipGerencialFiltro filtro = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentMipGerencialFiltro.class);
        TelasMip.escolherPeriodo(tela, filtro, "Todos");
        filtro.getView().findViewById(R.id.btnAplicarFiltro).performClick();
        // Applying the filter moves the pager to page 3, the table.
        Inicio.esperar(() -> abas.getCurrentItem() == 3, TelasMip.LIMITE_MS);
        FragmentMipGerencialTable tabela = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentMipGerencialTable.class);
        // Waits until the 150 value is drawn, the last one the table fills.
        Inicio.esperar(() -> TelasMip.vistaComTexto(tabela.getView(), "150") != null, TelasMip.LIMITE_MS);

        // Uma linha por dia do talhão e uma coluna por praga: Lagarta (Média pontos) 6/2 pontos
        // em 10/12 e 1/1 em 03/12; Percevejo (Padrão MIP, em planta) 100*3/(1 planta * 2 pontos).
        List<String> celulas = TelasMip.textos(tabela.getView());
        assertTrue(celulas.toString(), celulas.contains("10/12/2024") && celulas.contains("03/12/2024"));
        // Worked values: Lagarta 6/2 = 3.00 and 1/1 = 1.00, and Percevejo 100 × 3 / (1 × 2) =
        // 150.00.
        assertTrue(celulas.toString(), celulas.contains("3.00") && celulas.contains("1.00") && celulas.contains("150.00"));

        // O valor da praga no dia abre o detalhe com o gráfico dela.
        TelasMip.clicar(TelasMip.vistaComTexto(tabela.getView(), "150"));
        DetalhePragaActivity detalhe = TelasMip.proxima(DetalhePragaActivity.class).get();
        // The detail screen shows the same 150.00 that was tapped.
        TelasMip.esperarTexto(detalhe, "150.00");
        FragmentGrafico grafico = TelasMip.fragmento(detalhe.getSupportFragmentManager(), FragmentGrafico.class);
        TextView nomeGrafico = grafico.getView().findViewById(R.id.tvNomePraga);
        Inicio.esperar(() -> nomeGrafico.getText().length() > 0, TelasMip.LIMITE_MS);
        // The chart is for the pest in the tapped cell, not for the first column.
        assertEquals("Percevejo-marrom", nomeGrafico.getText().toString());
    }

    @Test
    public void filtroDeUsuarioDeixaSoAsLeiturasDele() {
        MainActivity tela = TelasMip.naFazenda().get();
        Visfin doJoao = TelasMip.leitura("vf-j1", "11/12/2024", 1, "pra-lag", 2);
        // Only this reading belongs to the chosen user; the other keeps the default user given by
        // TelasMip.leitura.
        doJoao.setId_usuario("usu-joao");
        TelasMip.sincronizar(TelasMip.leitura("vf-m1", "10/12/2024", 1, "pra-lag", 4), doJoao);
        TelasMip.abrirMenu(tela, R.id.menu_drawer_levantamento_mip);
        TelasMip.esperarTexto(tela, "MIP gerencial");
        ViewPager abas = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentHistorico.class).getView().findViewById(R.id.viewpager);
        abas.setCurrentItem(2);
        FragmentMipGerencialFiltro filtro = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentMipGerencialFiltro.class);

        // Escolhe só o João na lista de usuários da fazenda.
        filtro.getView().findViewById(R.id.lnUsuario).performClick();
        // The user picker is started for a result, so its intent is taken from the main activity's
        // started list.
        ShadowActivity.IntentForResult paraUsuarios = shadowOf(tela).getNextStartedActivityForResult();
        // The picker is built from that intent by hand, since Robolectric does not start it.
        UsuariosFilialActivity usuarios = Robolectric.buildActivity(UsuariosFilialActivity.class, paraUsuarios.intent).setup().get();
        TelasMip.esperarTexto(usuarios, "João Lima");
        TelasMip.clicar(TelasMip.vistaComTexto(usuarios.getWindow().getDecorView(), "João Lima"));
        // Confirms the selection, which sets the picker's result code and intent.
        usuarios.findViewById(R.id.btnGetSelected).performClick();
        // The result is handed back by hand, since Robolectric does not send it to the main
        // activity on its own.
        shadowOf(tela).receiveResult(paraUsuarios.intent, shadowOf(usuarios).getResultCode(), shadowOf(usuarios).getResultIntent());
        // The period is chosen after the user, so both filters apply together.
        TelasMip.escolherPeriodo(tela, filtro, "Todos");

        filtro.getView().findViewById(R.id.btnAplicarFiltro).performClick();
        Inicio.esperar(() -> abas.getCurrentItem() == 3, TelasMip.LIMITE_MS);
        // The table's rows are read from the list kept on the application object rather than from
        // the screen.
        List<Visfin> linhas = ((MyApp) RuntimeEnvironment.getApplication()).listaVisfinMipTable;
        assertEquals(1, linhas.size());
        assertEquals("11/12/2024", linhas.get(0).getDataString());
        // Only the chosen user's reading remains, and its user name is the one checked.
        assertEquals("João", linhas.get(0).getNomusu());
    }

    @Test
    public void periodoHojeDeixaSoAsLeiturasDeHoje() {
        MainActivity tela = TelasMip.naFazenda().get();
        // Uses the same four-digit year pattern as getDataString, so the comparison is exact.
        String hoje = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        TelasMip.sincronizar(TelasMip.leitura("vf-h1", hoje, 1, "pra-lag", 4),
                TelasMip.leitura("vf-h2", "10/12/2024", 1, "pra-lag", 2));
        TelasMip.abrirMenu(tela, R.id.menu_drawer_levantamento_mip);
        TelasMip.esperarTexto(tela, "MIP gerencial");
        ViewPager abas = TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentHistorico.class).getView().findViewById(R.id.viewpager);
        abas.setCurrentItem(2);

        // O filtro abre com o período "Hoje": só a leitura de hoje entra na tabela.
        TelasMip.fragmento(tela.getSupportFragmentManager(), FragmentMipGerencialFiltro.class).getView()
                .findViewById(R.id.btnAplicarFiltro).performClick();
        // No period is chosen, so the default Hoje filter is what removes the older reading.
        Inicio.esperar(() -> abas.getCurrentItem() == 3, TelasMip.LIMITE_MS);
        List<Visfin> linhas = ((MyApp) RuntimeEnvironment.getApplication()).listaVisfinMipTable;
        assertEquals(1, linhas.size());
        // The only remaining row is the one dated today.
        assertEquals(hoje, linhas.get(0).getDataString());
    }
}
