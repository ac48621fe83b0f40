/*
 * Each test binds an adapter to hand-built entities the way a screen does, forces a layout so that
 * rows are created and bound, then reads the text or visibility of each row. A bare Activity made
 * before each test supplies the context and resources. desenha measures and lays out a list at a
 * fixed size, texto reads one field, novaLista combines the two for a RecyclerView, and filtra
 * drives an adapter's filter until it completes. Locale-dependent expected strings are built with
 * String.format, DecimalFormat, MyApp's formatters or string resources rather than written out
 * literally.
 */
package com.br.renvito.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.DividerItemDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Liga adaptadores às entidades como as telas fazem e confere o que as linhas mostram.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
public class AdaptersTest {

    /**
     * Fresh for each test; setup() takes it through create, start and resume.
     */
    private Activity activity;

    @Before
    public void abre() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Nothing drives layout in these tests, so this explicit measure and layout at 480 by 1600
     * pixels is what creates and binds the visible rows. It must be repeated after any change to
     * the items before children are counted.
     */
    private static void desenha(ViewGroup lista) {
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 1600);
    }

    /**
     * Fails the test with a ClassCastException or NullPointerException if the row has no TextView
     * under that id.
     */
    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    private RecyclerView novaLista(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, rows removed by a collapse are detached at once instead of
        // lingering as animating children, so getChildCount matches the data right after the next
        // layout.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        desenha(recyclerView);
        return recyclerView;
    }

    /** Lista de abastecimentos (FragmentAbastecimento): número com ticket, equipamento e litros. */
    @Test
    public void abastecimentos_mostramNumeroTicketEquipamentoELitros() {
        Equipamento trator = new Equipamento();
        trator.setDescricao("Trator 01");
        Abastecimento comTicket = new Abastecimento();
        comTicket.setNumero("152");
        comTicket.setTicket("A7");
        comTicket.setDataString("10/03/2024");
        comTicket.setEquipamento(trator);
        comTicket.setLitros(12.5);
        comTicket.setHorimetro(830.0);
        Abastecimento semNumero = new Abastecimento();
        semNumero.setDataString("11/03/2024");
        semNumero.setLitros(40.0);

        RecyclerView lista = novaLista(new AbastecimentoAdapter(new ArrayList<>(Arrays.asList(comTicket, semNumero))));

        assertEquals(2, lista.getChildCount());
        View primeira = lista.getChildAt(0);
        // The ticket follows the number in parentheses. Litres use String.format with the default
        // locale, while the horimeter shows the plain Double text, so "830.0" keeps its dot.
        assertEquals("152 (A7)", texto(primeira, R.id.tvCodigo));
        assertEquals("10/03/2024", texto(primeira, R.id.tvTitulo_generico));
        assertEquals("Trator 01", texto(primeira, R.id.tvSubtitulo));
        assertEquals(String.format("%.2f", 12.5) + " L", texto(primeira, R.id.tvValor_generico));
        assertEquals("Hor./km 830.0", texto(primeira, R.id.tvSubValor_generico));
        View segunda = lista.getChildAt(1);
        // With no number the code text is empty. With no equipment or horimeter, those two fields
        // are hidden rather than left blank.
        assertEquals("", texto(segunda, R.id.tvCodigo));
        assertEquals(View.GONE, segunda.findViewById(R.id.tvSubtitulo).getVisibility());
        assertEquals(View.GONE, segunda.findViewById(R.id.tvSubValor_generico).getVisibility());
    }

    /** Spinner de culturas: fechado mostra só a descrição; a lista aberta mostra código e descrição em linhas alternadas. */
    @Test
    public void spinnerDeCulturas_mostraDescricaoEListaComCodigo() {
        Cultura soja = new Cultura();
        soja.setCodigo("1");
        soja.setDescricao("Soja");
        Cultura milho = new Cultura();
        milho.setCodigo("2");
        milho.setDescricao("Milho");
        Spinner spinner = new Spinner(activity);
        CulturaSpAdapter adapter = new CulturaSpAdapter(activity, Arrays.asList(soja, milho));
        spinner.setAdapter(adapter);
        // The selection is set before layout so that desenha creates the closed view for the
        // second item.
        spinner.setSelection(1);
        desenha(spinner);

        View selecionada = spinner.getSelectedView();
        assertEquals("Milho", texto(selecionada, R.id.tvValor_generico));
        // The closed spinner shows only the description and hides the code field.
        assertEquals(View.GONE, selecionada.findViewById(R.id.tvId).getVisibility());

        // Drop-down rows are requested straight from the adapter, with no view to recycle.
        View linha0 = adapter.getDropDownView(0, null, spinner);
        View linha1 = adapter.getDropDownView(1, null, spinner);
        assertEquals("1", texto(linha0, R.id.tvId));
        assertEquals("Soja", texto(linha0, R.id.tvValor_generico));
        assertEquals("Milho", texto(linha1, R.id.tvValor_generico));
        // Backgrounds alternate by position: index 0 gets the translucent grey and index 1 gets
        // white.
        assertEquals(ResourcesCompat.getColor(activity.getResources(), R.color.colorBlack_trans80_cinza, null),
                ((ColorDrawable) linha0.getBackground()).getColor());
        assertEquals(ResourcesCompat.getColor(activity.getResources(), R.color.colorBranco, null),
                ((ColorDrawable) linha1.getBackground()).getColor());
    }

    /** Ordens de um talhão (FragmentQuadraOrdser): a ordem vem fechada e um toque no cabeçalho abre e fecha seus itens. */
    @Test
    public void ordensDoTalhao_cabecalhoAbreEFechaOsItens() {
        Tipati pulverizacao = new Tipati();
        pulverizacao.setDescricao("Pulverização");
        Ordser ordem = new Ordser();
        ordem.setDatfinString("05/02/2024");
        ordem.setStatus("Finalizado");
        ordem.setTipati(pulverizacao);
        Ordser codigo = new Ordser();
        codigo.setTitulo("Código: 77");
        codigo.setStatus("Finalizado");
        Ordser produto = new Ordser();
        produto.setTitulo("Glifosato");
        produto.setValor(2.5);

        // While collapsed, a header keeps its children in invisibleChildren, so at first only the
        // header is in the list.
        ExpandableListAdapterGenerico.Item cabecalho = new ExpandableListAdapterGenerico.Item(ExpandableListAdapterGenerico.HEADER, ordem, 1);
        cabecalho.invisibleChildren = new ArrayList<>();
        cabecalho.invisibleChildren.add(new ExpandableListAdapterGenerico.Item(ExpandableListAdapterGenerico.ONLY_CHILD_ORDSER, codigo, 0));
        cabecalho.invisibleChildren.add(new ExpandableListAdapterGenerico.Item(ExpandableListAdapterGenerico.ONLY_CHILD, produto, 0));
        List<ExpandableListAdapterGenerico.Item> itens = new ArrayList<>();
        itens.add(cabecalho);

        RecyclerView lista = novaLista(new ExpandableListAdapterGenerico(activity, itens));
        lista.addItemDecoration(new DividerItemDecoration(activity, 1));

        assertEquals(1, lista.getChildCount());
        View topo = lista.getChildAt(0);
        assertEquals("05/02/2024", texto(topo, R.id.tv_header_title));
        assertEquals("Pulverização", texto(topo, R.id.tv_inf_adi));

        // A tap on the header container inserts its children right after it, giving three rows
        // once laid out again.
        topo.findViewById(R.id.ln_geral).performClick();
        desenha(lista);
        assertEquals(3, lista.getChildCount());
        // The code child shows the order status on the right. The product child shows its value
        // with two decimals followed by two spaces.
        assertEquals("Código: 77", texto(lista.getChildAt(1), R.id.tvPraga));
        assertEquals("Finalizado", texto(lista.getChildAt(1), R.id.tvValor_generico));
        assertEquals("Glifosato", texto(lista.getChildAt(2), R.id.tvPraga));
        assertEquals(new DecimalFormat("#0.00").format(2.5) + "  ", texto(lista.getChildAt(2), R.id.tvValor_generico));

        // The header row is looked up again because the layout in between may have rebound the
        // children.
        lista.getChildAt(0).findViewById(R.id.ln_geral).performClick();
        desenha(lista);
        assertEquals(1, lista.getChildCount());
        // Collapsing takes the children back out of the same list object given to the adapter, so
        // that list shrinks to the header alone.
        assertEquals(1, itens.size());
    }

    /**
     * The Filter does its work off the main thread and posts the result to the main looper. This
     * loop therefore sleeps and drains that looper until the listener fires, giving up after 500
     * rounds of 10 ms, about five seconds.
     */
    private static void filtra(Filterable adapter, String busca) throws InterruptedException {
        final boolean[] feito = {false};
        adapter.getFilter().filter(busca, n -> feito[0] = true);
        for (int i = 0; i < 500 && !feito[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A filter that never completes fails here instead of leaving the test to assert on old
        // rows.
        assertTrue(feito[0]);
    }

    /** Pragas (PraglistNormalActivity): a praga aberta na busca mantém seus tamanhos na busca seguinte; maiúsculas também acham. */
    @Test
    public void pragas_buscaMantemTamanhosEIgnoraMaiusculas() throws Exception {
        Praga lagarta = new Praga();
        lagarta.setDescricao("Lagarta-do-cartucho");
        Praga percevejo = new Praga();
        percevejo.setDescricao("Percevejo marrom");
        // The first argument is 0 for the two pests and 1 for the two size rows, which start
        // hidden under the first pest.
        ExpandableListAdapterPraga.Item cab = new ExpandableListAdapterPraga.Item(0, "Lagarta-do-cartucho", "", "p1", "", 1, lagarta);
        cab.invisibleChildren = new ArrayList<>(Arrays.asList(
                new ExpandableListAdapterPraga.Item(1, "Lagarta-do-cartucho", "Pequena", "p1", "t1", 0, lagarta),
                new ExpandableListAdapterPraga.Item(1, "Lagarta-do-cartucho", "Grande", "p1", "t2", 0, lagarta)));
        ExpandableListAdapterPraga.Item cab2 = new ExpandableListAdapterPraga.Item(0, "Percevejo marrom", "", "p2", "", 0, percevejo);
        cab2.invisibleChildren = new ArrayList<>();
        ExpandableListAdapterPraga adapter = new ExpandableListAdapterPraga(activity, new ArrayList<>(Arrays.asList(cab, cab2)), false, false);
        RecyclerView lista = novaLista(adapter);

        // A lower-case search still matches the capitalised description, and the other pest is
        // filtered out.
        filtra(adapter, "lagarta");
        desenha(lista);
        assertEquals(1, lista.getChildCount());
        // Tapping the title expands that pest to show both sizes.
        lista.getChildAt(0).findViewById(R.id.tv_header_title).performClick();
        desenha(lista);
        assertEquals(3, lista.getChildCount());
        // A narrower search that still matches keeps the pest open, with its sizes in their
        // original order.
        filtra(adapter, "lagarta-do");
        desenha(lista);
        assertEquals(3, lista.getChildCount());
        assertEquals("Pequena", texto(lista.getChildAt(1), R.id.tvTitulo));
        assertEquals("Grande", texto(lista.getChildAt(2), R.id.tvTitulo));
        // Switching the search to the other pest leaves only its header.
        filtra(adapter, "Percevejo");
        desenha(lista);
        assertEquals(1, lista.getChildCount());
        assertEquals("Percevejo marrom", texto(lista.getChildAt(0), R.id.tv_header_title));
    }

    /** Contratos (ContratolistActivity): contrato sem restante (quares nulo) mostra 0 kg, como mostra 0 sc. */
    @Test
    public void contratos_semRestanteMostraZero() {
        Contrato contrato = new Contrato();
        contrato.setNumero("C-10");
        contrato.setDataString("01/02/2024");
        contrato.setQuantidade(1200.0);
        contrato.setQuasac(20.0);
        // quares is never set, so it stays null.
        RecyclerView lista = novaLista(new ContratoListAdapter(activity, new ArrayList<>(Collections.singletonList(contrato))));

        assertEquals(1, lista.getChildCount());
        String zero = MyApp.decimalFormatSemVirgula.format(0.0);
        // The label comes from resources and the zero from decimalFormatSemVirgula. Both kilos and
        // sacks must read zero instead of failing on the null.
        assertEquals(activity.getText(R.string.restante) + ": " + zero + " kg", texto(lista.getChildAt(0), R.id.tvQuares));
        assertEquals(activity.getText(R.string.restante) + ": " + zero + " sc", texto(lista.getChildAt(0), R.id.tvQuaressc));
    }

    /** Avaliações (FragmentAvaliacaoLista): talhão sem cultura mostra a linha sem derrubar a lista. */
    @Test
    public void avaliacoes_talhaoSemCulturaMostraLinha() {
        Quadra quadra = new Quadra();
        quadra.setDescricao("Talhão 3");
        // No Cultura is set anywhere in this chain, so the adapter has to bind the row without
        // one.
        Safxqua safxqua = new Safxqua();
        safxqua.setQuadra(quadra);
        safxqua.setNomexi("TMG 7062");
        Clapra clapra = new Clapra();
        clapra.setSafxqua(safxqua);
        clapra.setDescricao("Avaliação de stand");
        RecyclerView lista = novaLista(new ClapraAvaListAdapter(activity, new ArrayList<>(Collections.singletonList(clapra))));

        assertEquals(1, lista.getChildCount());
        assertEquals("Talhão 3", texto(lista.getChildAt(0), R.id.tvTitulo));
        assertEquals("TMG 7062", texto(lista.getChildAt(0), R.id.tvCultura));
    }

    /** Histórico de vistorias (QuadrahisavaActivity): após fechar a visita de cima, o toque na linha da visita de baixo abre essa linha. */
    @Test
    public void historico_toqueAposFecharVisitaAbreALinhaTocada() {
        List<ExpandableListAdapterVistoria.Item> itens = new ArrayList<>();
        // Two visits, each a header followed by one photo row, all visible from the start, make
        // four rows.
        for (String data : new String[]{"10/01/2025", "03/01/2025"}) {
            Visfin visita = new Visfin();
            visita.setDataString(data);
            visita.setCom_foto(true);
            Praga praga = new Praga();
            praga.setDescricao("Foto " + data);
            Visfin foto = new Visfin();
            foto.setCom_foto(true);
            foto.setPraga(praga);
            itens.add(new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.HEADER, visita, 1));
            itens.add(new ExpandableListAdapterVistoria.Item(ExpandableListAdapterVistoria.ONLY_CHILD_FOTO, foto, 0));
        }
        ExpandableListAdapterVistoria adapter = new ExpandableListAdapterVistoria(activity, itens, false);
        final int[] tocada = {-1};
        // The listener receives the adapter position of the tapped row.
        adapter.SetOnItemClickListenerMapa(p -> tocada[0] = p);
        RecyclerView lista = novaLista(adapter);
        assertEquals(4, lista.getChildCount());

        // Collapsing the first visit removes its photo row, so the second visit's photo moves from
        // position 3 to position 2.
        lista.getChildAt(0).findViewById(R.id.ln_geral).performClick();
        desenha(lista);
        assertEquals(3, lista.getChildCount());
        lista.getChildAt(2).findViewById(R.id.ln_geral).performClick();
        // The reported position must be the current one, 2. In the shared itens list that index
        // now holds the second visit's photo, whereas a position taken before the collapse would
        // point at a different row.
        assertEquals(2, tocada[0]);
        assertEquals("Foto 03/01/2025", itens.get(tocada[0]).visfin.getPraga().getDescricao());
    }

    /** Busca de pragas (FragmentPraga): o texto digitado com maiúscula acha a praga. */
    @Test
    public void pragas_buscaComMaiusculaAchaAPraga() {
        com.br.renvito.entidade.Praga lagarta = new com.br.renvito.entidade.Praga();
        lagarta.setDescricao("Lagarta-do-cartucho");
        com.br.renvito.entidade.Praga percevejo = new com.br.renvito.entidade.Praga();
        percevejo.setDescricao("Percevejo-marrom");
        // No RecyclerView is involved here; the filtered result is read from the adapter's lista
        // field.
        PragaListAdapter adapter = new PragaListAdapter(activity, new ArrayList<>(Arrays.asList(lagarta, percevejo)));
        boolean[] fim = {false};
        adapter.getFilter().filter("Lagarta", n -> fim[0] = true);
        // Blocks on the callback flag for up to LIMITE_MS before the count is checked.
        com.br.renvito.Inicio.esperar(() -> fim[0], com.br.renvito.Inicio.LIMITE_MS);
        assertEquals(1, adapter.getItemCount());
        assertEquals("Lagarta-do-cartucho", adapter.lista.get(0).getDescricao());
    }

    /** Lista de ordens: a linha reaproveitada de uma ordem sem valor, área e data mostra os da ordem seguinte. */
    @Test
    public void ordens_linhaReaproveitadaMostraValorAreaEData() {
        Ordser semValor = new Ordser();
        semValor.setCodigo("101");
        semValor.setStatus("Pendente");
        Ordser comValor = new Ordser();
        comValor.setCodigo("102");
        comValor.setStatus("Pendente");
        comValor.setValtot(1000.0);
        comValor.setAretot(50.0);
        comValor.setDatpreString("10/03/2024");
        OrdserListAdapter adapter = new OrdserListAdapter(activity, Arrays.asList(semValor, comValor), 2);
        // One holder bound twice in a row stands in for a recycled row. The first order has no
        // total value, area or date, and the second has all three.
        OrdserListAdapter.OrdserlistViewHolder linha = adapter.onCreateViewHolder(new android.widget.FrameLayout(activity), 0);
        adapter.onBindViewHolder(linha, 0);
        adapter.onBindViewHolder(linha, 1);
        // Every field hidden for the first order must be shown again for the second.
        for (int id : new int[]{R.id.tvValtot, R.id.tvValha, R.id.tvArea, R.id.tvData})
            assertEquals(View.VISIBLE, linha.itemView.findViewById(id).getVisibility());
    }

    /** Produtos da ordem (FragmentOrdserProduto): a linha reaproveitada não mostra quantidade, valor ou vazões do produto anterior. */
    @Test
    public void produtosDaOrdem_linhaReaproveitadaNaoMostraDadosDoOutroProduto() {
        com.br.renvito.entidade.Ordserxpro primeiro = new com.br.renvito.entidade.Ordserxpro();
        primeiro.setQuatot(20.0);
        primeiro.setVazao(150.0);
        primeiro.setCaptan(2000.0);
        primeiro.setVazao2(100.0);
        primeiro.setQuatan2(3.0);
        primeiro.setSit2("Calda");
        com.br.renvito.entidade.Ordserxpro segundo = new com.br.renvito.entidade.Ordserxpro();
        segundo.setValtot(200.0);
        segundo.setAretot(10.0);
        segundo.setVazao2(80.0);
        // The first product fills quantity, both flows, tank capacity, tank count and situation.
        // The second has only value, area and vazao2.
        OrdserProdutoListAdapter adapter = new OrdserProdutoListAdapter(activity, Arrays.asList(primeiro, segundo), true, 0);
        OrdserProdutoListAdapter.OrdserlistViewHolder linha = adapter.onCreateViewHolder(new android.widget.FrameLayout(activity), 0);
        adapter.onBindViewHolder(linha, 0);
        adapter.onBindViewHolder(linha, 1);
        // The quantity text is cleared rather than left over from the first product.
        assertEquals("", texto(linha.itemView, R.id.tvQtde));
        assertEquals(View.VISIBLE, linha.itemView.findViewById(R.id.tvValtot).getVisibility());
        // The flow, capacity, tank and situation fields that the first product filled are hidden
        // again, even though the second product has vazao2.
        for (int id : new int[]{R.id.tvVazao, R.id.tvCaptan, R.id.tvQuatan2, R.id.tvSit2})
            assertEquals(View.GONE, linha.itemView.findViewById(id).getVisibility());
    }

    /** Talhão com variedade mas sem código (spinner) ou sem quadra (FragmentSafxquaList): as linhas aparecem sem derrubar a tela. */
    @Test
    public void talhoesSemCodigoOuSemQuadra_mostramALinha() {
        Quadra quadra = new Quadra();
        quadra.setDescricao("Q1");
        Variedade variedade = new Variedade();
        variedade.setDescricao("V1");
        Safxqua semCodigo = new Safxqua();
        semCodigo.setQuadra(quadra);
        semCodigo.setVariedade(variedade);
        Spinner spinner = new Spinner(activity);
        // This Safxqua has a quadra and a variedade but no code.
        SafxquaItemSpAdapter spinnerAdapter = new SafxquaItemSpAdapter(activity, Arrays.asList(semCodigo));
        spinner.setAdapter(spinnerAdapter);
        desenha(spinner);
        // The drop-down text joins the quadra and variedade descriptions with " - ".
        assertEquals("Q1 - V1", texto(spinnerAdapter.getDropDownView(0, null, spinner), R.id.tvValor_generico));

        Safxqua semQuadra = new Safxqua();
        semQuadra.setVariedade(variedade);
        semQuadra.setAtivo(true);
        RecyclerView lista = novaLista(new SafxquaListCompletoAdapter(activity, new ArrayList<>(Arrays.asList(semQuadra)), "Data atual"));
        // With no quadra, the title is empty while the variedade still shows.
        assertEquals("", texto(lista.getChildAt(0), R.id.tvTitulo));
        assertEquals("V1", texto(lista.getChildAt(0), R.id.tvVariedade));
    }

    /** Talhões sem área (FragmentInicioOperacoes): operações mostram 0 % e a colheita mostra pendente, sem erro nem infinito. */
    @Test
    public void talhoesSemArea_mostramZeroPorcentoEPendente() {
        Quadra quadra = new Quadra();
        quadra.setDescricao("Q1");
        Safxqua semArea = new Safxqua();
        semArea.setQuadra(quadra);
        RecyclerView operacoes = novaLista(new SafxquaOperacoesListAdapter(activity, new ArrayList<>(Arrays.asList(semArea)), "Pulverização"));
        // decimalFormat gives "0,00", and the ",00" is stripped as the screens do, so the expected
        // row reads "0 % - 0 ha".
        String zero = MyApp.decimalFormat.format(0.0).replace(",00", "");
        // With no area set, the percentage shows as zero instead of coming from a division by a
        // missing area.
        assertEquals(zero + " % - " + zero + " ha", texto(operacoes.getChildAt(0), R.id.tvArea));

        Safxqua areaZero = new Safxqua();
        areaZero.setQuadra(quadra);
        areaZero.setArea(0.0);
        areaZero.setAretotcol(3.0);
        RecyclerView colheita = novaLista(new SafxquaColheitaListAdapter(activity, new ArrayList<>(Arrays.asList(areaZero)), "sc"));
        // An area of 0 with 3 ha harvested shows the pendente text instead of an infinite
        // percentage.
        assertEquals(activity.getText(R.string.pendente).toString(), texto(colheita.getChildAt(0), R.id.tvPorcentagem));
    }
}
