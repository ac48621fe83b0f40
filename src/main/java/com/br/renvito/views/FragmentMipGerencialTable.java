/*
 * Shows a table of records from the application object, with one column per Praga entry that
 * passes the radio-button type filter and one row per Visfin, grouped under bold date rows.
 * setaAdapter rebuilds the header list and the row list from scratch whenever the fragment becomes
 * visible or the filter changes, then attaches a new adapter. A header click sorts the rows by
 * that column, marks it with ▼, rebuilds the date rows and reattaches the adapter at the last
 * horizontal scroll. A cell click writes that cell's identifiers to shared preferences and opens
 * DetalhePragaActivity.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.MipGerencialTableAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.LinhaTable;
import com.br.renvito.util.TableFixHeaders;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class FragmentMipGerencialTable extends Fragment {

    private static final String tagClasse = "FragmentMipGerencialTable";
    private static final String tagApp = "renviTo";
    /**
     * Replaced on every rebuild and on every sort, so the click listener is set again each time.
     */
    private MipGerencialTableAdapter adapter;
    /**
     * Header cells as HTML, one per filtered Praga; index k here lines up with index k+1 of a
     * row's colunas and colunasVisfin, since row index 0 holds the location text.
     */
    private List<String> cabecalhoList;
    /**
     * Date separator rows (praga false) mixed with data rows (praga true); abreDetalhePraga
     * indexes it with the adapter's click position.
     */
    private List<LinhaTable> linhaTables;
    private TextView tvNaoEncontrado;
    private RadioGroup radioTipo;
    private MyApp appGeral;

    private TableFixHeaders tableFixHeaders;
    private Button button;
    /**
     * Horizontal scroll taken at each click, so a header sort can scroll back to where the user
     * was.
     */
    private int ultimoX;

    public FragmentMipGerencialTable() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread in the process, not just this fragment's.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getActivity()));
        Logcat.w(tagApp, tagClasse + " - onCreate");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilds only when shown. If this runs before onCreateView, appGeral is still null, so
        // the empty-state branch runs and its null view access is caught inside setaAdapter.
        if (isVisibleToUser)
        {
            try {
                setaAdapter();
            }catch (Exception e){

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mip_gerencial_table, container, false);

        tableFixHeaders = (TableFixHeaders) view.findViewById(R.id.table);
        appGeral = (MyApp) getActivity().getApplicationContext();
        tvNaoEncontrado = (TextView)view.findViewById(R.id.tvNaoEncontrado);
        this.setHasOptionsMenu(true);

        radioTipo = (RadioGroup)view.findViewById(R.id.radioTipo);

        // Any change of type filter rebuilds the whole table, with the same filter applied to
        // headers and cells.
        radioTipo.setOnCheckedChangeListener((group, checkedId) -> setaAdapter());

        return view;
    }

    private void setaAdapter() {
        Logcat.i(tagApp, tagClasse + " - setaAdapter()");

        // Resets the stored horizontal offset that clickTabelaCabecalho later passes to
        // setAdapter. A failure here is ignored so the table still builds.
        try{
            SharedPreferences save = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = save.edit();
            editor.putInt("posicaoScrollX_mipGerencial", 0);
            editor.apply();
        }catch (Exception e){

        }

        // With no Visfin records, the else branch shows the "not found" text instead of the table.
        if(appGeral != null && appGeral.listaVisfinMipTable != null && appGeral.listaVisfinMipTable.size()>0){
            String dataString = "";
            // Pattern gives two decimals. The ",00" strips below only match when the locale's
            // decimal separator is a comma, e.g. 3.0 becomes "3,00" and then "3", while 2.5 stays
            // "2,50".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");


            cabecalhoList = new ArrayList<>();

            linhaTables = new ArrayList<>();

            LinhaTable linhaTable = new LinhaTable();
            List<String> nomesColunas = new ArrayList<>();

            if(appGeral.listaPragaMipTable != null && appGeral.listaPragaMipTable.size()>0) {
                for (Praga praga : appGeral.listaPragaMipTable) {
                    if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonTodos || (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPraga && praga.getTipo() != null && praga.getTipo().equals("Praga"))|| (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonDoenca && praga.getTipo() != null && praga.getTipo().equals("Doença"))|| (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonErva && praga.getTipo() != null && praga.getTipo().toUpperCase().equals("ERVA DANINHA"))) {

                        // Entries without a group get a header with their description plus the
                        // tamanho and valpre descriptions, if present. Those are written on new
                        // lines with < and > turned into HTML entities so they are not read as
                        // markup.
                        if (praga.getId_grupra() == null) {

                            cabecalhoList.add("<p style=\"text-align: center\"><b>" + praga.getDescricao() + "</b>"
                                + ((praga.getTamanhoObj() != null && praga.getTamanhoObj().getDescricao() != null) ? "<br>" + praga.getTamanhoObj().getDescricao().replace(">", "&#62;").replace("<", "&#60;") : "")
                                + ((praga.getObjValpre() != null && praga.getObjValpre().getDescricao() != null) ? "<br>" + praga.getObjValpre().getDescricao().replace(">", "&#62;").replace("<", "&#60;") : "") + "</p>");
                            nomesColunas.add("valor 1");


                    } else {
                            // Grouped entries are headed by the tamanho description alone.
                            cabecalhoList.add("<p style=\"text-align: center\"><b>" + praga.getTamanhoObj().getDescricao() + "</b></p>");

                        }
                    }

                }

            }

            // A date row is added only when the date differs from the previous record's, so
            // records must arrive ordered by date to get one separator per date.
            for (Visfin visfin : appGeral.listaVisfinMipTable){
                if (!dataString.equals(visfin.getDataString())) {
                    LinhaTable table1 = new LinhaTable();
                    List<String> data = new ArrayList<>();
                    data.add("<b>" +(visfin.getDataString()) + "</b>");
                    // Fills the rest of the separator row with blanks, one per entry in the
                    // unfiltered Praga list.
                    for (Praga praga : appGeral.listaPragaMipTable){
                        data.add("");
                    }
                    table1.colunas = data;
                    table1.praga = false;
                    linhaTables.add(table1);
                }
                dataString = visfin.getDataString();
                LinhaTable linhaTable1 = new LinhaTable();
                linhaTable1.praga = true;
                linhaTable1.visfin = visfin;
                List<String> colunas = new ArrayList<>();
                List<Visfin> colunasVisfin = new ArrayList<>();
                String dadosUsuario = (visfin.getNomusu() != null && !visfin.getNomusu().isEmpty()) ? ("<br>" + visfin.getNomusu()) : "";
                // The first cell shows the sector, then the display name of the safxquaxvar when
                // it has one, or otherwise the variety description, then the user name on its own
                // line. Each branch pairs it with a placeholder Visfin to keep both lists the same
                // length.
                if(visfin.getSafxquaxvar() != null) {
                    colunasVisfin.add(new Visfin());
                    colunas.add(visfin.getQuadra().getDescricao_setor() + "<br>" + ((visfin.getSafxquaxvar().getNomexi() != null && !visfin.getSafxquaxvar().getNomexi().isEmpty()) ? visfin.getSafxquaxvar().getNomexi() : visfin.getVariedade().getDescricao()) + dadosUsuario);
                }else{
                    colunasVisfin.add(new Visfin());
                    colunas.add(visfin.getQuadra().getDescricao_setor() + dadosUsuario);
                }
                for (Praga praga : appGeral.listaPragaMipTable){
                    // Must be the same test as the header loop, or cells shift under the wrong
                    // headers.
                    if (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonTodos || (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonPraga && praga.getTipo() != null && praga.getTipo().equals("Praga"))|| (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonDoenca && praga.getTipo() != null && praga.getTipo().equals("Doença"))|| (radioTipo.getCheckedRadioButtonId() == R.id.radioButtonErva && praga.getTipo() != null && praga.getTipo().toUpperCase().equals("ERVA DANINHA"))){
                        // Matching is tried in order: group id, then valpre id, then tamanho id,
                        // then praga id. Only the first matching sub-record in getListaSub is
                        // shown. A miss adds a blank cell with a placeholder Visfin so the column
                        // count stays fixed.
                        if (praga.getId_grupra() != null && praga.getId_grupra() != null) {
                            List<Visfin> visfins = StreamSupport.stream(visfin.getListaSub()).filter(visfin1 -> visfin1.getId_grupra() != null && visfin1.getId_grupra().equals(praga.getId_grupra())).collect(Collectors.toList());
                            if (visfins.size() > 0) {
                                colunasVisfin.add(visfins.get(0));
                                colunas.add(""+decimalFormat.format(visfins.get(0).getValor_final()).replace(",00", ""));
                            } else {
                                colunasVisfin.add(new Visfin());
                                colunas.add("");
                            }

                        } else if (praga.getObjValpre() != null && praga.getObjValpre().getId() != null) {
                            List<Visfin> visfins = StreamSupport.stream(visfin.getListaSub()).filter(visfin1 -> visfin1.getId_valpre() != null && visfin1.getId_valpre().equals(praga.getObjValpre().getId())).collect(Collectors.toList());
                            if (visfins.size() > 0) {
                                colunasVisfin.add(visfins.get(0));
                                // Valpre matches are shown as percentages, e.g. 12.0 becomes "12
                                // %".
                                colunas.add(""+decimalFormat.format(visfins.get(0).getValor_final()).replace(",00", "") + " %");
                            }else{
                                colunasVisfin.add(new Visfin());
                                colunas.add("");
                            }

                        } else if (praga.getTamanhoObj() != null && praga.getTamanhoObj().getId() != null) {

                            List<Visfin> visfins = StreamSupport.stream(visfin.getListaSub()).filter(visfin1 -> visfin1.getId_tamanho() != null && visfin1.getId_tamanho().equals(praga.getTamanhoObj().getId())).collect(Collectors.toList());
                            if (visfins.size() > 0) {
                                colunasVisfin.add(visfins.get(0));

                                // Tamanho and plain praga values are underlined, while group and
                                // valpre values are not.
                                colunas.add("<u>"+decimalFormat.format(visfins.get(0).getValor_final()).replace(",00", "") + "</u>");
                            }else{
                                colunasVisfin.add(new Visfin());
                                colunas.add("");
                            }
                        } else {
                            // No null check here: every sub-record reaching this branch needs a
                            // non-null id_praga.
                            List<Visfin> visfins = StreamSupport.stream(visfin.getListaSub()).filter(visfin1 -> visfin1.getId_praga().equals(praga.getId())).collect(Collectors.toList());
                            if (visfins.size() > 0) {
                                colunasVisfin.add(visfins.get(0));
                                colunas.add("<u>"+decimalFormat.format(visfins.get(0).getValor_final()).replace(",00", "") + "</u>");
                            } else {
                                colunasVisfin.add(new Visfin());
                                colunas.add("");
                            }
                        }
                    }
                }
                linhaTable1.colunas = colunas;
                linhaTable1.colunasVisfin = colunasVisfin;
                linhaTables.add(linhaTable1);
            }

            // linhaTable and nomesColunas are filled but not passed to the adapter.
            linhaTable.nome = "linha 1";
            linhaTable.x = 1;
            nomesColunas.add("");
            linhaTable.colunas = nomesColunas;


            adapter = new MipGerencialTableAdapter(getActivity(), cabecalhoList, linhaTables);//CRIA ADAPTER


            // The first build always starts at horizontal offset 0.
            tableFixHeaders.setAdapter(adapter, 0);
            adapter.SetOnItemClickListener((position, coluna) -> {
                Log.e(tagApp, tagClasse + " - Recuperado click: " + position + " coluna: " + coluna);
                ultimoX = tableFixHeaders.getActualScrollX();
                Log.e(tagApp, tagClasse + " - ULTIMO X " + ultimoX);

                // Position -1 is a header click and triggers a sort. Any other position is a body
                // cell.
                if (position == -1) {
                    clickTabelaCabecalho(position, coluna);
                } else {
                    abreDetalhePraga(position, coluna);
                }

            });

            try {
                tableFixHeaders.setVisibility(View.VISIBLE);
                tvNaoEncontrado.setVisibility(View.GONE);
            }catch(Exception e){
            }

        } else  {
            try {
                tvNaoEncontrado.setVisibility(View.VISIBLE);
                tableFixHeaders.setVisibility(View.GONE);
            }catch(Exception e){
            }
        }
    }

    private void clickTabelaCabecalho(int position, int coluna) {
        Log.e(tagApp, tagClasse + " - clickTabelaCabecalho click: " + position + " coluna: " + coluna);
        try{
            SharedPreferences save = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // Each row is told the sort column, then Collections.sort uses LinhaTable's own
            // ordering. Date separator rows are sorted along with the rest but dropped in the
            // rebuild below.
            StreamSupport.stream(linhaTables).forEach(table -> {
                    table.setColunaOrdem(coluna);
                });
            Collections.sort(linhaTables);
            List<String> cabecalhoCustom = new ArrayList<>();
            // Removes the ▼ marker from the previously sorted column so only the clicked one
            // carries it.
            for(String cabe : cabecalhoList){
                cabecalhoCustom.add(cabe.replace("<br><p style=\"text-align: center\">▼</p>", ""));
            }
            cabecalhoList = cabecalhoCustom;
            cabecalhoList.set(coluna, cabecalhoList.get(coluna) + "<br><p style=\"text-align: center\">▼</p>");


            List<LinhaTable> linhaTables2 = new ArrayList<>();

            String dataString = "";

            // Rebuild the date separator rows around the sorted rows
            for (LinhaTable table : linhaTables){
                // Only data rows are kept. A separator is inserted wherever the date changes
                // between neighbours, so after sorting by a value column the same date can get
                // several separator rows.
                if(table.praga == true) {
                    if (!dataString.equals(table.visfin.getDataString())) {
                        LinhaTable table1 = new LinhaTable();
                        List<String> data = new ArrayList<>();
                        data.add("<b>" + (table.visfin.getDataString()) + "</b>");
                        for (Praga praga : appGeral.listaPragaMipTable) {
                            data.add("");
                        }
                        table1.colunas = data;
                        table1.praga = false;
                        linhaTables2.add(table1);
                    }
                    dataString = table.visfin.getDataString();
                    linhaTables2.add(table);
                }
            }
            linhaTables = linhaTables2;

            adapter = new MipGerencialTableAdapter(getActivity(), cabecalhoList, linhaTables);//CRIA ADAPTER
            // Reattaches at the stored offset, then scrolls to the position captured at click
            // time.
            tableFixHeaders.setAdapter(adapter, save.getInt("posicaoScrollX_mipGerencial", 0));
            tableFixHeaders.scrollTo(ultimoX, 0);
            // The new adapter needs the same listener, or later clicks would be ignored.
            adapter.SetOnItemClickListener((position2, coluna2) -> {
                Log.e(tagApp, tagClasse + " - Recuperado click: " + position2 + " coluna: " + coluna2);
                ultimoX = tableFixHeaders.getActualScrollX();
                Log.e(tagApp, tagClasse + " - ULTIMO X " + ultimoX);

                if (position2 == -1) {
                    clickTabelaCabecalho(position2, coluna2);
                } else {
                    abreDetalhePraga(position2, coluna2);
                }


            });
        }catch(Exception e){
            Log.e(tagApp, tagClasse + " - ERRO clickTabelaCabecalho click: " + position + " coluna: " + coluna);
            // Failures are logged and recorded through the application object instead of crashing
            // the screen.
            appGeral.gravarErro(tagClasse + " - ERRO clickTabelaCabecalho click " + e.getMessage());
        }
    }

    private void abreDetalhePraga(int position, int coluna){
        // Column -1 is ignored, and so are separator rows.
        if(coluna != -1) {
            if (linhaTables.get(position).praga) {
                // Opens only when the cell's Visfin has an id and no valpre id, so percentage
                // cells and cells holding a Visfin with a null id do nothing. Cell index is
                // coluna+1 because index 0 is the location column.
                if (linhaTables.get(position).colunasVisfin != null && linhaTables.get(position).colunasVisfin.size() >= (coluna + 1) && linhaTables.get(position).colunasVisfin.get(coluna + 1).getId() != null && linhaTables.get(position).colunasVisfin.get(coluna + 1).getId_valpre() == null) {

                    SharedPreferences save = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = save.edit();
                    editor.putString("id_safxqua", linhaTables.get(position).colunasVisfin.get(coluna + 1).getId_safxqua());
                    editor.putString("id_safxquaxvar", linhaTables.get(position).colunasVisfin.get(coluna + 1).getId_safxquaxvar());
                    editor.putString("id_praga", linhaTables.get(position).colunasVisfin.get(coluna + 1).getId_praga());
                    editor.putString("id_valpre", linhaTables.get(position).colunasVisfin.get(coluna + 1).getId_valpre());
                    editor.putString("id_tamanho", linhaTables.get(position).colunasVisfin.get(coluna + 1).getId_tamanho());
                    editor.putString("dataString", linhaTables.get(position).colunasVisfin.get(coluna + 1).getDataString());
                    editor.putString("valorString", linhaTables.get(position).colunas.get(coluna + 1));
                    // The header HTML for that column is passed as the name, and the row's first
                    // cell as the location name.
                    editor.putString("nome_praga", cabecalhoList.get(coluna));
                    editor.putString("nome_talhao", linhaTables.get(position).colunas.get(0));
                    editor.apply();

                    // The values above are written with apply(), which updates the in-memory
                    // preferences before returning.
                    startActivity(new Intent(getActivity(), DetalhePragaActivity.class));
                }
            }
        }

    }
}
