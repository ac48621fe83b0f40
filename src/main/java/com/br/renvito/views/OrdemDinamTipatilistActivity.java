/*
 * Lets the user pick a Tipati from a list grouped into category sections, either to hand it back
 * to the calling screen or, in new-order mode, to move on to the date step of an order being
 * typed. onCreate wires the views and reads the launch extras, then starts a chain of background
 * loads. recuperaOrdser looks up the user's in-progress Ordser in ObjectBox and then calls
 * recuperaTipati, which loads the Tipatis for the branch and falls back to recuperaTipatiPadrao
 * when none are found. Both paths end in finalizaRecuperacao, which builds the sections, marks the
 * Tipati already set on the in-progress order and attaches the tap handling. The fields ordser,
 * listaTipatis, listaFinal and the selected-Tipati pair carry state between these steps, so the
 * order of the calls matters.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SimpleSectionedRecyclerViewAdapter;
import com.br.renvito.adapters.TipatiListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Returns RESULT_OK with no extras from the all card, or with the tapped Tipati's id, description,
 * colour and six category flags. In novaOrdem mode it instead forwards to OrdemDataActivity and
 * stays on the back stack.
 */
public class OrdemDinamTipatilistActivity extends AppCompatActivity {

    private static final String tagClasse = "OrdemDinamTipatilistActivity";

    private RecyclerView recyclerView;
    private MyApp appGeral;
    /**
     * Raw query result. It is written on a pool thread and read inside the runOnUiThread
     * callbacks, and it is null when a query failed.
     */
    private List<Tipati> listaTipatis;
    /**
     * Tipatis of every shown section joined in section order. The unsectioned adapter positions
     * index into this list, so a Tipati that belongs to several categories appears once per
     * section.
     */
    private List<Tipati> listaFinal;
    private List<Ordser> listaOrdsers;

    private Box<Tipati> tipatiBox;
    private Box<Ordser> ordserBox;
    /**
     * Branch taken from the id_filial extra. When it is null or empty, the app's current branch is
     * queried instead.
     */
    private String id_filial_tipati;
    /**
     * First in-progress order found by queryBuscaOrdser, or null. finalizaRecuperacao uses its
     * id_tipati to preselect a row.
     */
    public Ordser ordser;
    private Button btnProximo;
    /**
     * id_tipati_selecionado and tipati_selecionado are always assigned together, so a non-empty id
     * means proximaEtapa has a Tipati to read.
     */
    private String id_tipati_selecionado;
    /**
     * When true, tapping a row advances straight to proximaEtapa instead of returning a result.
     */
    private boolean novaOrdem = false;
    private Tipati tipati_selecionado;
    private LinearLayout lnStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default handler for every thread that has no handler of its own, not just for
        // this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_tipatilist);
        Logcat.i("renviTo", "OrdemDinamTipatilistActivity - onCreate");
        //carrega variavel global
        this.getApplicationContext();
        // MyApp supplies the current safra, branch and user ids that the queries filter on, plus
        // the gravarErro log.
        appGeral = (MyApp) this.getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        //ABRIR A TELA ANTERIOR
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamTipatilistActivity - onBack pressed");
            onBackPressed();
        });
        recyclerView = findViewById(R.id.rv_tipati);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        CardView cardTodos = findViewById(R.id.cardTodos);

        cardTodos.setOnClickListener(v -> {
            // The intent carries no tipati extras, which is how the caller tells
            // "all" apart from a single pick.
            setResult(RESULT_OK, new Intent());
            finish();
        });

        lnStep = findViewById(R.id.lnStep);

        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);

        Intent intent = getIntent();
        id_filial_tipati = intent.getStringExtra("id_filial");
        boolean exibirTodos = intent.getBooleanExtra("exibirTodos", false);
        // exibirTodos only reveals the all card. novaOrdem is checked afterwards and hides the
        // card again, so new-order mode wins when both extras are set.
        if (exibirTodos) {
            cardTodos.setVisibility(View.VISIBLE);
        }

        novaOrdem = intent.getBooleanExtra("novaOrdem", false);
        if (novaOrdem) {
            lnStep.setVisibility(View.VISIBLE);
            cardTodos.setVisibility(View.GONE);
        }

        Button btnVoltar = findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamTipatilistActivity - btnPausar");
            onBackPressed();
        });

        Button btnAvancar = findViewById(R.id.btnAvancar);
        // btnAvancar and btnProximo share one guard: with no selection they show the
        // tipati_necessario alert instead of advancing.
        btnAvancar.setOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamTipatilistActivity - btnPausar");
            if (id_tipati_selecionado != null && !id_tipati_selecionado.isEmpty()) {
                proximaEtapa();
            } else {
                mostraAlerta(getText(R.string.tipati_necessario).toString());
            }
        });

        // Shown or hidden at the end of finalizaRecuperacao, depending on whether the in-progress
        // order already has a Tipati.
        btnProximo = findViewById(R.id.btnProximo);
        btnProximo.setOnClickListener(v -> {
            if (id_tipati_selecionado != null && !id_tipati_selecionado.isEmpty()) {
                proximaEtapa();
            } else {
                mostraAlerta(getText(R.string.tipati_necessario).toString());
            }
        });

        // Starts the load chain; the list stays empty until both queries have finished.
        recuperaOrdser();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        Logcat.i("renviTo", "OrdemDinamTipatilistActivity - onCreateOptionsMenu(Menu menu) ");

        getMenuInflater().inflate(R.menu.menu_ordser_dinamica, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "OrdemDinamTipatilistActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // Every item returns true, so the menu is always consumed. Only menu_cancelar acts: it
        // leaves this flow by opening MainActivity and finishing.
        if (item.getItemId() == R.id.menu_cancelar) {
            startActivity(new Intent(OrdemDinamTipatilistActivity.this, MainActivity.class));
            finish();
        }

        return true;
    }

    /**
     * Runs queryBuscaOrdser off the UI thread, then switches to the UI thread to store ordser
     * before calling recuperaTipati. That order is required because finalizaRecuperacao reads
     * ordser. A null result from the query is treated the same as finding no order.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", "OrdemDinamTipatilistActivity - recuperaOrdser()");
        AsyncTask obj = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    runOnUiThread(() -> {
                        // A cancelled task stops the chain here: ordser is left unchanged and no
                        // list is built.
                        if (!isCancelled()) {
                            if (listaOrdsers != null && listaOrdsers.size() != 0) {
                                Logcat.w("renviTo", "OrdemDinamTipatilistActivity - Ordser encontrada");
                                // Only the first match is used.
                                ordser = listaOrdsers.get(0);
                            } else {
                                Logcat.w("renviTo", "OrdemDinamTipatilistActivity - Ordsers NÃO encontradas");
                                ordser = null;
                            }
                            recuperaTipati();
                        }
                    });
                } catch (Exception e) {

                    Logcat.w("renviTo", "OrdemDinamTipatilistActivity - Erro no recuperaOrdser()\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        };

        runAsyncTask(obj);
    }

    /**
     * Busca a ordem em digitação do usuário na filial e safra atuais
     *
     * @return List<Ordser>
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", "OrdemDinamTipatilistActivity - queryBuscaOrdser() ");

        try {
            // Matches the record whose id is the text emDigitacao followed by the current branch,
            // safra and user ids with no separators. It must also belong to the current safra and
            // branch and must not be deleted.
            return
                    ordserBox.query(
                            ((Ordser_.id_safra.equal(appGeral.getId_safra()))
                                    .and(Ordser_.id_filial.equal(appGeral.getId_filial())))
                                    .and(Ordser_.id.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario()))
                                    .and(Ordser_.deleted.equal(false))
                    ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamTipatilistActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
            // Returns null on failure, and recuperaOrdser then proceeds as if no order exists.
            return null;
        }
    }

    /**
     * Loads the branch's Tipatis on a pool thread. Back on the UI thread, a non-empty result goes
     * to finalizaRecuperacao, while a null or empty one triggers the fallback load. Either way
     * finalizaRecuperacao runs once per chain, unless an exception escapes the try; that is only
     * logged and no list is built.
     */
    private void recuperaTipati() {
        Logcat.w("renviTo", "OrdemDinamTipatilistActivity - recuperaTipati()");
        AsyncTask obj = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipatis = queryBuscaTipati();
                    runOnUiThread(() -> {
                        if (listaTipatis != null && listaTipatis.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamTipatilistActivity - Tipati encontrada");
                            finalizaRecuperacao();
                        } else {
                            Logcat.w("renviTo", "OrdemDinamTipatilistActivity - Tipatis NÃO encontradas");
                            recuperaTipatiPadrao();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamTipatilistActivity - Erro no recuperaTipati()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(obj);
    }

    /**
     * Fallback that loads the Tipatis of branch "1". It calls finalizaRecuperacao even when this
     * result is empty as well, in which case the screen shows no sections.
     */
    private void recuperaTipatiPadrao() {
        Logcat.w("renviTo", "OrdemDinamTipatilistActivity - recuperaTipatiPadrao()");
        AsyncTask obj = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipatis = queryBuscaTipatiPadrao("1");
                    runOnUiThread(() -> {
                        if (listaTipatis != null && listaTipatis.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamTipatilistActivity - Tipati encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamTipatilistActivity - Tipatis NÃO encontradas");
                        }
                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamTipatilistActivity - Erro no recuperaTipati()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(obj);
    }

    /**
     * Busca os tipos de atividade da filial informada ou, sem ela, da filial atual
     *
     * @return List<Tipati>
     */
    private List<Tipati> queryBuscaTipati() {
        Logcat.w("renviTo", "OrdemDinamTipatilistActivity - queryBuscaTipati() - id_filial: " + id_filial_tipati);

        try {
            // Only this branch of the query sorts by ordem. The result order does not matter
            // downstream, because filtraTipatis sorts by ordem again.
            if (id_filial_tipati != null && !id_filial_tipati.isEmpty()) {
                return
                        tipatiBox.query(
                                (Tipati_.id_filial.equal(id_filial_tipati))
                                        .and(Tipati_.deleted.equal(false))
                        ).order(Tipati_.ordem).build().find();
            } else {
                return
                        tipatiBox.query(
                                (Tipati_.id_filial.equal(appGeral.getId_filial()))
                                        .and(Tipati_.deleted.equal(false))
                        ).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamTipatilistActivity - queryBuscaTipati() ERRO: " + e.getMessage());
            // Returning null here sends recuperaTipati to the fallback load.
            return null;
        }
    }

    /**
     * Same filter as queryBuscaTipati, but for the given branch id, and always sorted by ordem.
     */
    private List<Tipati> queryBuscaTipatiPadrao(String id_filial) {
        Logcat.w("renviTo", "OrdemDinamTipatilistActivity - queryBuscaTipati() - id_filial: " + id_filial);

        try {
            return
                    tipatiBox.query(
                            (Tipati_.id_filial.equal(id_filial))
                                    .and(Tipati_.deleted.equal(false))
                    ).order(Tipati_.ordem).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamTipatilistActivity - queryBuscaTipati() ERRO: " + e.getMessage());
            return null;
        }
    }

    // ###################################### A S Y N C  Task ######################################
    @SuppressLint("NewApi")
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        AsyncTask<Void, Void, Void> res;
        try {
            // From HONEYCOMB on, tasks go to THREAD_POOL_EXECUTOR, so they may run in parallel
            // instead of on the serial default executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                res = asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                res = asyncTask.execute(new Void[0]);
            }
            return res;
        } catch (Exception e) {
            // Starting fails if, for example, the task was already executed. The task is then
            // cancelled, the error is recorded through gravarErro and null is returned; the
            // callers here ignore that return value.
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
        }
        return null;
    }

    /**
     * Uses the same executor choice as runAsyncTask but has no catch, so a failure to start
     * reaches the caller.
     */
    @SuppressLint("NewApi")
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            return asyncTask.execute(new Void[0]);
    }

    /**
     * SE FACE PRESENTE: percorre todos do array de tipati e adiciona se for presol==true
     * SE FACE ADUCAO: percorre todos do array de tipati e adiciona se for adubacao==true
     * SE FACE PLANTIO: percorre todos do array de tipati e adiciona se for plantio==true
     * SE FACE AÇÃO DE PRAGAS: percorre todos do array de tipati e adiciona se for aplagr==true
     * SE FACE COLHEITA: percorre todos do array de tipati e adiciona se for colheita==true
     * SE FACE COLETA: percorre todos do array de tipati e adiciona se for coleta==true
     */
    private void finalizaRecuperacao() {
        // Sections always appear in the fixed order Preparo de solo, Adubação, Plantio, Manejo,
        // Colheita, Coleta. Each is added only when some Tipati has that category's flag set. Each
        // category repeats the same steps: a stream filter checks for members, filtraTipatis
        // builds the list sorted by ordem, that list is appended to listaFinal, and a Section is
        // added whose start counts earlier Tipatis only, not headers.
        Logcat.w("renviTo", "OrdemDinamTipatilistActivity - finalizaRecuperacao()");

        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
        List<Tipati> listaPresol = new ArrayList<>();
        List<Tipati> listaAdubacao = new ArrayList<>();
        List<Tipati> listaPlantio = new ArrayList<>();
        List<Tipati> listaAplagr = new ArrayList<>();
        List<Tipati> listaColheita = new ArrayList<>();
        List<Tipati> listaColeta = new ArrayList<>();

        listaFinal = new ArrayList<>();

        // index is the adapter position, headers included, of the Tipati being checked. apontador
        // keeps the position of the preselected Tipati, or 0 when there is none.
        int index = 0;
        int apontador = 0;

        // The filtered list only tells whether the category has members; its contents are not used
        // beyond that check.
        List<Tipati> filteredList = null;
        if (listaTipatis != null) {
            filteredList = StreamSupport.stream(listaTipatis)
                    .filter(Tipati::isPresol)
                    .sorted((tipati1, tipati2) -> Integer.compare(tipati1.getOrdem(), tipati2.getOrdem()))
                    .collect(Collectors.toList());
        }
        if (filteredList != null && filteredList.size() > 0) {
            listaPresol = filtraTipatis("Preparo de solo", listaTipatis);
            // Position 0 is the Preparo de solo header, so its first Tipati sits at position 1.
            index = 1;
            // The loop stops at the first id match. If a Tipati belongs to several categories,
            // each later section that holds it runs its own loop, so the last such section sets
            // apontador.
            if (ordser != null && ordser.getId_tipati() != null) {
                for (Tipati t : listaPresol) {
                    if (t.getId() != null && t.getId().equals(ordser.getId_tipati())) {
                        t.setSelecionado(true);
                        id_tipati_selecionado = t.getId();
                        tipati_selecionado = t;
                        apontador = index;
                        break;
                    }
                    index++;
                }
            }
            listaFinal.addAll(listaPresol);
            // Section starts are positions in the unsectioned listaFinal. The header text comes
            // from string resources, while filtraTipatis is keyed by fixed Portuguese labels.
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(0, getText(R.string.preparo_solo).toString()));
        }

        filteredList = null;
        if (listaTipatis != null) {
            filteredList = StreamSupport.stream(listaTipatis)
                    .filter(Tipati::isAdubacao)
                    .sorted((tipati1, tipati2) -> Integer.compare(tipati1.getOrdem(), tipati2.getOrdem()))
                    .collect(Collectors.toList());
        }
        if (filteredList != null && filteredList.size() > 0) {
            listaAdubacao = filtraTipatis("Adubação", listaTipatis);
            // Earlier items plus the headers already added, plus this section's own header.
            // Example: 3 Preparo de solo items sit at positions 1 to 3 after header 0, the
            // Adubação header is at 4, and its first item is at 3 + 1 + 1 = 5. With no Preparo de
            // solo section the value is 0 + 0 + 1 = 1.
            index = listaPresol.size() + sections.size() + 1;
            if (ordser != null && ordser.getId_tipati() != null) {
                for (Tipati t : listaAdubacao) {
                    if (t.getId() != null && t.getId().equals(ordser.getId_tipati())) {
                        t.setSelecionado(true);
                        id_tipati_selecionado = t.getId();
                        tipati_selecionado = t;
                        apontador = index;
                        break;
                    }
                    index++;
                }
            }
            listaFinal.addAll(listaAdubacao);
            // Starts at listaPresol.size(), which is 0 when the earlier section was skipped,
            // because listaPresol then stays empty.
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(listaPresol.size(), getText(R.string.adubacao).toString()));
        }

        filteredList = null;
        if (listaTipatis != null) {
            filteredList = StreamSupport.stream(listaTipatis)
                    .filter(Tipati::isPlantio)
                    .sorted((tipati1, tipati2) -> Integer.compare(tipati1.getOrdem(), tipati2.getOrdem()))
                    .collect(Collectors.toList());
        }
        if (filteredList != null && filteredList.size() > 0) {
            listaPlantio = filtraTipatis("Plantio", listaTipatis);
            // Appending before the selection loop changes nothing compared with the other
            // sections, since setSelecionado mutates the same objects that listaFinal already
            // holds.
            listaFinal.addAll(listaPlantio);
            index = listaPresol.size() + listaAdubacao.size() + sections.size() + 1;
            if (ordser != null && ordser.getId_tipati() != null) {
                for (Tipati t : listaPlantio) {
                    if (t.getId() != null && t.getId().equals(ordser.getId_tipati())) {
                        t.setSelecionado(true);
                        id_tipati_selecionado = t.getId();
                        tipati_selecionado = t;
                        apontador = index;
                        break;
                    }
                    index++;
                }
            }
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(listaPresol.size() + listaAdubacao.size(), getText(R.string.plantio).toString()));
        }

        filteredList = null;
        if (listaTipatis != null) {
            filteredList = StreamSupport.stream(listaTipatis)
                    .filter(Tipati::isAplagr)
                    .sorted((tipati1, tipati2) -> Integer.compare(tipati1.getOrdem(), tipati2.getOrdem()))
                    .collect(Collectors.toList());
        }
        if (filteredList != null && filteredList.size() > 0) {
            listaAplagr = filtraTipatis("Manejo", listaTipatis);
            // Same rule extended by the earlier lists; a skipped section adds 0 items and 0
            // headers.
            index = listaPresol.size() + listaAdubacao.size() + listaPlantio.size() + sections.size() + 1;
            if (ordser != null && ordser.getId_tipati() != null) {
                for (Tipati t : listaAplagr) {
                    if (t.getId() != null && t.getId().equals(ordser.getId_tipati())) {
                        t.setSelecionado(true);
                        id_tipati_selecionado = t.getId();
                        tipati_selecionado = t;
                        apontador = index;
                        break;
                    }
                    index++;
                }
            }
            listaFinal.addAll(listaAplagr);
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(listaPresol.size() + listaAdubacao.size() + listaPlantio.size(), getText(R.string.manejo).toString()));
        }

        filteredList = null;
        if (listaTipatis != null) {
            filteredList = StreamSupport.stream(listaTipatis)
                    .filter(Tipati::isColheita)
                    .sorted((tipati1, tipati2) -> Integer.compare(tipati1.getOrdem(), tipati2.getOrdem()))
                    .collect(Collectors.toList());
        }
        if (filteredList != null && filteredList.size() > 0) {
            listaColheita = filtraTipatis("Colheita", listaTipatis);
            index = listaPresol.size() + listaAdubacao.size() + listaPlantio.size() + listaAplagr.size() + sections.size() + 1;
            if (ordser != null && ordser.getId_tipati() != null) {
                for (Tipati t : listaColheita) {
                    if (t.getId() != null && t.getId().equals(ordser.getId_tipati())) {
                        t.setSelecionado(true);
                        id_tipati_selecionado = t.getId();
                        tipati_selecionado = t;
                        apontador = index;
                        break;
                    }
                    index++;
                }
            }
            listaFinal.addAll(listaColheita);
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(listaPresol.size() + listaAdubacao.size() + listaPlantio.size() + listaAplagr.size(), getText(R.string.colheita).toString()));
        }

        filteredList = null;
        if (listaTipatis != null) {
            filteredList = StreamSupport.stream(listaTipatis)
                    .filter(Tipati::isColeta)
                    .sorted((tipati1, tipati2) -> Integer.compare(tipati1.getOrdem(), tipati2.getOrdem()))
                    .collect(Collectors.toList());
        }
        if (filteredList != null && filteredList.size() > 0) {
            listaColeta = filtraTipatis("Coleta", listaTipatis);
            index = listaPresol.size() + listaAdubacao.size() + listaPlantio.size() + listaAplagr.size() + listaColheita.size() + sections.size() + 1;
            if (ordser != null && ordser.getId_tipati() != null) {
                for (Tipati t : listaColeta) {
                    if (t.getId() != null && t.getId().equals(ordser.getId_tipati())) {
                        t.setSelecionado(true);
                        id_tipati_selecionado = t.getId();
                        tipati_selecionado = t;
                        apontador = index;
                        break;
                    }
                    index++;
                }
            }
            listaFinal.addAll(listaColeta);
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(listaPresol.size() + listaAdubacao.size() + listaPlantio.size() + listaAplagr.size() + listaColheita.size(), getText(R.string.coleta).toString()));
        }

        //Add your adapter to the sectionAdapter
        TipatiListAdapter adapter = new TipatiListAdapter(this, listaFinal);

        // The sized array only gives toArray its element type.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy =
                new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
        SimpleSectionedRecyclerViewAdapter simpleSectionedRecyclerViewAdapter =
                new SimpleSectionedRecyclerViewAdapter(this,
                        R.layout.section, R.id.section_text, adapter);

        simpleSectionedRecyclerViewAdapter.setSections(sections.toArray(dummy));

        //Apply this adapter to the RecyclerView
        recyclerView.setAdapter(simpleSectionedRecyclerViewAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, position -> {
            // Make sure this is not a section header.
            if (((SimpleSectionedRecyclerViewAdapter) recyclerView.getAdapter()).sectionedPositionToPosition(position) >= 0) {
                // Converts the adapter position, headers included, into an index into listaFinal;
                // the check above skips headers, which give a negative result. Example: with 3
                // Preparo de solo items, tapping adapter position 5 gives index 3, which is the
                // first Adubação Tipati.
                int clickPos = ((SimpleSectionedRecyclerViewAdapter) recyclerView.getAdapter()).sectionedPositionToPosition(position);

                Logcat.w("renviTo", "onItemClick - ID " + listaFinal.get(clickPos).getId());

                // In new-order mode a tap selects and advances at once. Otherwise the Tipati's
                // fields go back to the caller and this screen finishes.
                if (novaOrdem) {
                    id_tipati_selecionado = listaFinal.get(clickPos).getId();
                    tipati_selecionado = listaFinal.get(clickPos);
                    proximaEtapa();
                } else {
                    Intent intent = new Intent();
                    // Both the tipati and descricao_tipati extras carry the description.
                    intent.putExtra("tipati", listaFinal.get(clickPos).getDescricao());
                    intent.putExtra("descricao_tipati", listaFinal.get(clickPos).getDescricao());
                    intent.putExtra("id_tipati", listaFinal.get(clickPos).getId());
                    intent.putExtra("cor", listaFinal.get(clickPos).getCor());
                    intent.putExtra("presol", listaFinal.get(clickPos).isPresol());
                    intent.putExtra("adubacao", listaFinal.get(clickPos).isAdubacao());
                    intent.putExtra("plantio", listaFinal.get(clickPos).isPlantio());
                    intent.putExtra("aplagr", listaFinal.get(clickPos).isAplagr());
                    intent.putExtra("colheita", listaFinal.get(clickPos).isColheita());
                    intent.putExtra("coleta", listaFinal.get(clickPos).isColeta());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }));

        // Requests the position three rows above apontador (for example, 7 gives 4), so a few rows
        // above the preselected one stay in view.
        recyclerView.scrollToPosition(apontador - 3);

        // Depends only on the order having an id_tipati, even if no shown Tipati matched it. The
        // button's click guard still requires a selection.
        if (ordser != null && ordser.getId_tipati() != null) {
            btnProximo.setVisibility(View.VISIBLE);
        } else {
            btnProximo.setVisibility(View.GONE);
        }
    }

    /**
     * Requires tipati_selecionado to be non-null; every caller checks id_tipati_selecionado first
     * or sets both fields just before. It stores five category flags, plus the id under
     * id_tipati_digitacao, in the com.br.renvito preferences, then opens OrdemDataActivity with
     * the id as an extra. This screen is not finished, so Back returns here.
     */
    private void proximaEtapa() {
        SharedPreferences.Editor editor = getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
        editor.putBoolean("adubacao", tipati_selecionado.isAdubacao());
        editor.putBoolean("aplagr", tipati_selecionado.isAplagr());
        editor.putBoolean("colheita", tipati_selecionado.isColheita());
        editor.putBoolean("plantio", tipati_selecionado.isPlantio());
        editor.putBoolean("presol", tipati_selecionado.isPresol());
        editor.putString("id_tipati_digitacao", tipati_selecionado.getId());
        // apply writes to disk asynchronously, but the new values are visible at once to later
        // reads in the same process.
        editor.apply();
        Intent intent = new Intent(getApplicationContext(), OrdemDataActivity.class);
        intent.putExtra("id_tipati", id_tipati_selecionado);
        startActivity(intent);
    }

    /**
     * Sorts all of listaTipatis by ordem and keeps those whose flag matches tipo, which must be
     * one of the six exact labels; any other string yields an empty list. Only the branch for tipo
     * can add an item, so a Tipati with several flags is kept under each matching label.
     */
    private ArrayList<Tipati> filtraTipatis(String tipo, List<Tipati> comboNatureza) {
        ArrayList<Tipati> listaTipatisModel = new ArrayList<>();
        // Ascending by ordem. Ties keep query order, because sorted is stable on an ordered
        // sequential stream.
        for (Tipati combo_id : StreamSupport.stream(listaTipatis)
                .sorted((tipati1, tipati2) -> Integer.compare(tipati1.getOrdem(), tipati2.getOrdem()))
                .collect(Collectors.toList())) {

            if (combo_id.isPresol() && tipo.equals("Preparo de solo")) {
                listaTipatisModel.add(combo_id);
            } else if (combo_id.isAdubacao() && tipo.equals("Adubação")) {
                listaTipatisModel.add(combo_id);
            } else if (combo_id.isPlantio() && tipo.equals("Plantio")) {
                listaTipatisModel.add(combo_id);
            } else if (combo_id.isAplagr() && tipo.equals("Manejo")) {
                listaTipatisModel.add(combo_id);
            } else if (combo_id.isColheita() && tipo.equals("Colheita")) {
                listaTipatisModel.add(combo_id);
            } else if (combo_id.isColeta() && tipo.equals("Coleta")) {
                listaTipatisModel.add(combo_id);
            }
        }
        return listaTipatisModel;
    }

    /**
     * Shows a modal alert titled with atencao; its OK button only dismisses it.
     */
    private void mostraAlerta(String text) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.atencao));
        alertDialog.setMessage(text);
        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        alertDialog.create().show();
    }
}
