/*
 * Shows the activity types stored in ObjectBox as a sectioned list and lets the user pick one.
 * onCreate reads the intent extras and starts recuperaTipati, which queries on a pool thread and
 * hands control back to the UI thread. If the filial query finds nothing, recuperaTipatiPadrao
 * repeats the query for filial "1". finalizaRecuperacao then builds the sectioned adapter from
 * listaTipatis. A click either returns the chosen item as the activity result or, in novaOrdem
 * mode, opens OrdemDataActivity with its id.
 */
package com.br.renvito.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SimpleSectionedRecyclerViewAdapter;
import com.br.renvito.adapters.TipatiListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/***********************
 * Lista os Tipati agrupados por seção
 */
public class TipatilistActivity extends AppCompatActivity {
    /**
     * Prefix for every log message written by this class.
     */
    private static final String tagClasse = "TipatilistActivity";

    private RecyclerView recyclerView;
    /**
     * Raw query result: written on a background thread inside doInBackground and read on the UI
     * thread by finalizaRecuperacao; null when the query threw.
     */
    private List<Tipati> listaTipatis;
    /**
     * Filial taken from the "id_filial" extra; when null or empty, queryBuscaTipati uses the
     * application's current filial instead.
     */
    private String id_filial_tipati;
    /**
     * Set once in onCreate from the "novaOrdem" extra and read later by the click listener to pick
     * between opening OrdemDataActivity and returning a result.
     */
    private boolean novaOrdem = false;
    private MyApp appGeral;
    private LinearLayout lnStep;

    /**
     * Concatenation of every section's items in display order, passed to TipatiListAdapter, so an
     * unsectioned adapter position indexes straight into it.
     */
    private List<Tipati> listaFinal;

    private Box<Tipati> tipatiBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler for every thread in the process, not just this screen, and replaces
        // it each time onCreate runs.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_tipatilist);
        Logcat.i("renviTo", "TipatilistActivity - onCreate");
        getApplicationContext();
        appGeral = (MyApp) getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "TipatilistActivity - onBack pressed");
            onBackPressed();
        });

        recyclerView = findViewById(R.id.rv_tipati);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Cria opção de visualizar todos
        CardView cardTodos = findViewById(R.id.cardTodos);
        // Returns RESULT_OK with no extras, which sets it apart from an item click, whose result
        // always carries id_tipati and the other fields.
        cardTodos.setOnClickListener(v -> {
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        });

        //Relativo a nova ordem.
        lnStep = findViewById(R.id.lnStep);

        // The box must be ready before recuperaTipati runs, because both query methods read it
        // from a background thread.
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);

        Intent intent = getIntent();

        id_filial_tipati = intent.getStringExtra("id_filial");
        if (intent.getBooleanExtra("exibirTodos", false)) {
            cardTodos.setVisibility(View.VISIBLE);
        }

        // The assignment stores the flag for later use. In novaOrdem mode the step bar is shown
        // and the "all" card is hidden, even if exibirTodos asked for it.
        if ((novaOrdem = intent.getBooleanExtra("novaOrdem", false))) {
            lnStep.setVisibility(View.VISIBLE);
            cardTodos.setVisibility(View.GONE);
        }

        recuperaTipati();
    }

    /**
     * Loads the current filial's records off the UI thread, then switches to the UI thread to
     * build the list or fall back to the default filial.
     */
    private void recuperaTipati() {
        Logcat.w("renviTo", tagClasse+" - recuperaTipati()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // queryBuscaTipati catches its own errors and returns null, so a failed query
                    // takes the same fallback path as an empty one.
                    listaTipatis = queryBuscaTipati();

                    // finalizaRecuperacao touches the RecyclerView, so it has to run on the UI
                    // thread rather than inside doInBackground.
                    runOnUiThread(() -> {
                        if (listaTipatis != null && listaTipatis.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Tipati encontrada");
                            finalizaRecuperacao();
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Tipatis N\u00c3O encontradas");
                            recuperaTipatiPadrao();
                        }

                    });

                } catch (Exception err) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaTipati()\n\n" + err.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Fallback load for filial "1". Unlike recuperaTipati, it always calls finalizaRecuperacao, so
     * an empty result still shows the screen, with no sections.
     */
    private void recuperaTipatiPadrao() {
        Logcat.w("renviTo", tagClasse+" - recuperaTipatiPadrao()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipatis = queryBuscaTipatiPadrao("1");

                    //Realiza operações com a activity atual.
                    runOnUiThread(() -> {
                        if (listaTipatis != null && listaTipatis.size() != 0) {
                            Logcat.w("renviTo", tagClasse+" - Tipati encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Tipatis N\u00c3O encontradas");
                        }
                        finalizaRecuperacao();
                    });

                } catch (Exception err) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaTipati()\n\n" + err.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Returns the records of the selected filial that are not marked deleted, sorted by ordem;
     * returns null if the query throws.
     */
    private List<Tipati> queryBuscaTipati() {
        Logcat.w("renviTo", tagClasse+" - queryBuscaTipati() - id_filial: "+id_filial_tipati);

        try {
            if (id_filial_tipati == null || id_filial_tipati.isEmpty()) {
                return tipatiBox.query(
                        Tipati_.id_filial.equal(appGeral.getId_filial())
                                .and(Tipati_.deleted.equal(false))
                )
                        .order(Tipati_.ordem)
                        .build()
                        .find();
            } else {
                return tipatiBox.query(
                        Tipati_.id_filial.equal(id_filial_tipati)
                                .and(Tipati_.deleted.equal(false))
                )
                        .order(Tipati_.ordem)
                        .build()
                        .find();
            }

        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaTipati() ERRO: "+ex.getMessage());
        }

        return null;
    }

    /**
     * Same filter as queryBuscaTipati but for the filial passed in. There is no order clause, so
     * results come back in ObjectBox's default order.
     */
    private List<Tipati> queryBuscaTipatiPadrao(String id_filial) {
        Logcat.w("renviTo", tagClasse+" - queryBuscaTipati() - id_filial: "+id_filial);

        try {
            return tipatiBox.query(
                    Tipati_.id_filial.equal(id_filial)
                            .and(Tipati_.deleted.equal(false))
            )
                    .build()
                    .find();

        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaTipati() ERRO: "+ex.getMessage());
        }

        return null;
    }

    /**
     * Runs the task on the shared thread pool where the API level allows it, so separate tasks may
     * run in parallel. If starting the task throws, it cancels the task, records the error through
     * MyApp and returns null. The callers ignore the returned task.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return task.execute();

        } catch (Exception err) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }
    }

    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            return task.execute();
    }

    /**
     * Builds up to six sections in a fixed order: Preparo de solo, Adubação, Plantio, Manejo,
     * Colheita and Coleta. Each section's header position is the total size of the sections before
     * it. An item with several flags set appears once in each matching section.
     */
    private void finalizaRecuperacao() {
        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();

        listaFinal = new ArrayList<>();

        List<Tipati> tipatisFiltrados;

        // This count only decides whether the section exists. The check treats a null flag as
        // false. filtraTipatis then rebuilds the same items.
        tipatisFiltrados = StreamSupport.stream(listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis)
                .filter(t -> t.isPresol() != null && t.isPresol())
                .collect(Collectors.toList());

        // Starts empty and stays empty if the section is skipped, so the size sums used by later
        // headers stay correct.
        List<Tipati> prsol = new ArrayList<>();

        if (tipatisFiltrados != null && tipatisFiltrados.size() > 0) {

            prsol = filtraTipatis("Preparo de solo", (listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis));

            listaFinal.addAll(prsol);

            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(0, getText(R.string.preparo_solo).toString()));
        }

        tipatisFiltrados = StreamSupport.stream(listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis)
                .filter(t -> t.isAdubacao() != null && t.isAdubacao())
                .collect(Collectors.toList());

        List<Tipati> adubacao = new ArrayList<>();

        if (tipatisFiltrados != null && tipatisFiltrados.size() > 0) {

            adubacao = filtraTipatis("Adubação", (listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis));

            listaFinal.addAll(adubacao);

            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(prsol.size(), getText(R.string.adubacao).toString()));
        }

        tipatisFiltrados = StreamSupport.stream(listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis)
                .filter(t -> t.isPlantio() != null && t.isPlantio())
                .collect(Collectors.toList());

        List<Tipati> plantio = new ArrayList<>();

        if (tipatisFiltrados != null && tipatisFiltrados.size() > 0) {

            plantio = filtraTipatis("Plantio", (listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis));

            listaFinal.addAll(plantio);

            // Worked example: with 3 soil items and 2 fertilizing items, the Plantio header goes
            // at position 3 + 2 = 5. If Adubação were absent, adubacao stays empty and the header
            // goes at 3.
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(prsol.size() + adubacao.size(), getText(R.string.plantio).toString()));
        }

        tipatisFiltrados = StreamSupport.stream(listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis)
                .filter(t -> t.isAplagr() != null && t.isAplagr())
                .collect(Collectors.toList());

        List<Tipati> aplagr = new ArrayList<>();

        if (tipatisFiltrados != null && tipatisFiltrados.size() > 0) {

            aplagr = filtraTipatis("Manejo", (listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis));

            listaFinal.addAll(aplagr);

            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(prsol.size() + adubacao.size() + plantio.size(), getText(R.string.manejo).toString()));
        }

        tipatisFiltrados = StreamSupport.stream(listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis)
                .filter(t -> t.isColheita() != null && t.isColheita())
                .collect(Collectors.toList());

        List<Tipati> colheita = new ArrayList<>();

        if (tipatisFiltrados != null && tipatisFiltrados.size() > 0) {

            colheita = filtraTipatis("Colheita", (listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis));

            listaFinal.addAll(colheita);

            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(prsol.size() + adubacao.size() + plantio.size() + aplagr.size(), getText(R.string.colheita).toString()));
        }

        tipatisFiltrados = StreamSupport.stream(listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis)
                .filter(t -> t.isColeta() != null && t.isColeta())
                .collect(Collectors.toList());

        if (tipatisFiltrados != null && tipatisFiltrados.size() > 0) {
            ArrayList<Tipati> coleta = filtraTipatis("Coleta", (listaTipatis == null ? new ArrayList<Tipati>() : listaTipatis));

            listaFinal.addAll(coleta);

            // The header offset sums the sizes of all earlier lists. Coleta is last, so its own
            // list is kept local.
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(prsol.size() + adubacao.size() + plantio.size() + aplagr.size() + colheita.size(), getText(R.string.coleta).toString()));
        }

        TipatiListAdapter mAdapter = new TipatiListAdapter(this, listaFinal);

        // A zero-length or exact-size array works with toArray; sized here so toArray fills it
        // directly.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];

        // Wraps the item adapter. Header rows are inflated from R.layout.section, with the title
        // put in R.id.section_text.
        SimpleSectionedRecyclerViewAdapter mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(this, R.layout.section, R.id.section_text, mAdapter);

        mSectionedAdapter.setSections(sections.toArray(dummy));

        recyclerView.setAdapter(mSectionedAdapter);

        // Each call adds another touch listener to the RecyclerView. It is called once per load
        // here, from the UI-thread callbacks.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, position -> {
            //Ignora cliques nos cabeçalhos de seção
            if (((SimpleSectionedRecyclerViewAdapter) recyclerView.getAdapter()).sectionedPositionToPosition(position) >= 0) {

                // Maps the on-screen position, which counts header rows, back to an index into
                // listaFinal. Example: with headers at 0 and 3, on-screen row 4 maps to item 2.
                int posi = ((SimpleSectionedRecyclerViewAdapter) recyclerView.getAdapter()).sectionedPositionToPosition(position);

                Logcat.w("renviTo", "onItemClick - ID " + listaFinal.get(posi).getId());

                if (novaOrdem) {
                    // In novaOrdem mode this activity stays open under OrdemDataActivity and sets
                    // no result.
                    Intent i = new Intent(getApplicationContext(), OrdemDataActivity.class);
                    i.putExtra("id_tipati", listaFinal.get(posi).getId());
                    startActivity(i);
                } else {
                    Intent returnIntent = new Intent();
                    // The description is sent under both "tipati" and "descricao_tipati". The six
                    // category flags are sent as Boolean values and may be null.
                    returnIntent.putExtra("tipati", listaFinal.get(posi).getDescricao());
                    returnIntent.putExtra("descricao_tipati", listaFinal.get(posi).getDescricao());
                    returnIntent.putExtra("id_tipati", listaFinal.get(posi).getId());
                    returnIntent.putExtra("cor", listaFinal.get(posi).getCor());
                    returnIntent.putExtra("presol", listaFinal.get(posi).isPresol());
                    returnIntent.putExtra("adubacao", listaFinal.get(posi).isAdubacao());
                    returnIntent.putExtra("plantio", listaFinal.get(posi).isPlantio());
                    returnIntent.putExtra("aplagr", listaFinal.get(posi).isAplagr());
                    returnIntent.putExtra("colheita", listaFinal.get(posi).isColheita());
                    returnIntent.putExtra("coleta", listaFinal.get(posi).isColeta());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        }));
    }

    /**
     * Returns the items of listTipoAtividade whose flag matches the section key, keeping their
     * input order. The key must exactly match one of the six literals used in finalizaRecuperacao;
     * any other key returns an empty list. The else-if chain tests the key as well as the flag, so
     * an item with several flags still matches any one of its sections.
     */
    private ArrayList<Tipati> filtraTipatis(String chave, List<Tipati> listTipoAtividade) {
        ArrayList<Tipati> listaSelecionado = new ArrayList<>();

        for (Tipati b : listTipoAtividade) {
            if (b.isPresol() && chave.equals("Preparo de solo")) {
                listaSelecionado.add(b);
            } else if (b.isAdubacao() && chave.equals("Adubação")) {
                listaSelecionado.add(b);
            } else if (b.isPlantio() && chave.equals("Plantio")) {
                listaSelecionado.add(b);
            } else if (b.isAplagr() && chave.equals("Manejo")) {
                listaSelecionado.add(b);
            } else if (b.isColheita() && chave.equals("Colheita")) {
                listaSelecionado.add(b);
            } else if (b.isColeta() && chave.equals("Coleta")) {
                listaSelecionado.add(b);
            }
        }

        return listaSelecionado;
    }
}
