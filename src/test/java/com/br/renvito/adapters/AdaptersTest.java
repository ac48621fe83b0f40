package com.br.renvito.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.util.DividerItemDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Liga adaptadores às entidades como as telas fazem e confere o que as linhas mostram.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
public class AdaptersTest {

    private Activity activity;

    @Before
    public void abre() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void desenha(ViewGroup lista) {
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 1600);
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    private RecyclerView novaLista(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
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
        assertEquals("152 (A7)", texto(primeira, R.id.tvCodigo));
        assertEquals("10/03/2024", texto(primeira, R.id.tvTitulo_generico));
        assertEquals("Trator 01", texto(primeira, R.id.tvSubtitulo));
        assertEquals(String.format("%.2f", 12.5) + " L", texto(primeira, R.id.tvValor_generico));
        assertEquals("Hor./km 830.0", texto(primeira, R.id.tvSubValor_generico));
        View segunda = lista.getChildAt(1);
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
        spinner.setSelection(1);
        desenha(spinner);

        View selecionada = spinner.getSelectedView();
        assertEquals("Milho", texto(selecionada, R.id.tvValor_generico));
        assertEquals(View.GONE, selecionada.findViewById(R.id.tvId).getVisibility());

        View linha0 = adapter.getDropDownView(0, null, spinner);
        View linha1 = adapter.getDropDownView(1, null, spinner);
        assertEquals("1", texto(linha0, R.id.tvId));
        assertEquals("Soja", texto(linha0, R.id.tvValor_generico));
        assertEquals("Milho", texto(linha1, R.id.tvValor_generico));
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

        topo.findViewById(R.id.ln_geral).performClick();
        desenha(lista);
        assertEquals(3, lista.getChildCount());
        assertEquals("Código: 77", texto(lista.getChildAt(1), R.id.tvPraga));
        assertEquals("Finalizado", texto(lista.getChildAt(1), R.id.tvValor_generico));
        assertEquals("Glifosato", texto(lista.getChildAt(2), R.id.tvPraga));
        assertEquals(new DecimalFormat("#0.00").format(2.5) + "  ", texto(lista.getChildAt(2), R.id.tvValor_generico));

        lista.getChildAt(0).findViewById(R.id.ln_geral).performClick();
        desenha(lista);
        assertEquals(1, lista.getChildCount());
        assertEquals(1, itens.size());
    }
}
