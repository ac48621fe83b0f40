/*
 * Lets the user pick Safxqua rows for the app's current id_safra, filtered by sector and by the
 * operation flags in shared preferences. With no order id stored, the screen hands one row's ids
 * back to the caller. With an order id, the user edits which rows and areas belong to that order.
 * onCreate starts a chain of background ObjectBox queries: each step fills a list field and, on
 * the UI thread, starts the next, ending in finaliza (sector spinner) and setaAdapter (the shown
 * list). Saving runs a second chain that soft-deletes the order's existing links, inserts one link
 * per selected row, then writes the order's total area, each record going to both Firestore and
 * ObjectBox.
 */
package com.br.renvito.views;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExibirItemAdapter;
import com.br.renvito.adapters.SafxquaOrdserListAdapter;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Setor;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * The list fields are assigned on pool threads inside doInBackground. They are read on the UI
 * thread only after runOnUiThread posts the next step, so the order of the chain, not locking,
 * keeps every read after its write.
 */
public class QuadralistSafxquaActivity extends AppCompatActivity {
    private static final String tagClasse = "QuadralistSafxquaActivity";
    private Spinner sp_setor;
    private RecyclerView recyclerView;
    private SafxquaOrdserListAdapter quadraListAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Operation flags are read once in onCreate. setaAdapter splits a row by variety only when one
     * of these flags and the row's matching sepvar flag are both true; sepvar and sepvarava count
     * only when no order id is stored. editar also controls the save menu item and whether salvar
     * proceeds.
     */
    private boolean adubacao, aplagr, colheita, plantio, presol, editar, sepvar, sepvarava, execucao;
    /**
     * tipaplagr picks which area setaAdapter shows, "Aérea" or "Terrestre". id_ordser switches the
     * screen between two modes: when null or empty it returns one row to the caller, and when set
     * it edits that order's links.
     */
    private String tipaplagr, id_ordser;
    private TextView tvArea;
    private final List<String> mListSetor = new ArrayList<>();
    private Ordser ordser;
    private List<Cultura> listaCulturas = new ArrayList<>();
    private boolean mPausouInsercaoQuadra = false;
    /**
     * Sum of the areas of selected rows. setaAdapter and refazAdapter reset it to 0 before
     * summing, and it is handed to each new adapter through setaAreaTotal.
     */
    private Double areaTotal = 0.0;
    private List<Quadra> listaQuadras;
    /**
     * listaSafxquas holds the query result. listaSafxquasFinal holds what is shown, where a row
     * split by variety appears as several clones. listaSalvar holds the selected rows that
     * desencadeiaInsercoes writes, indexed by its position argument.
     */
    private List<Safxqua> listaSafxquas, listaSafxquasFinal, listaSalvar;
    private List<Safxquaxvar> listaSafxquaxvars;
    /**
     * The order's existing links. They are read at load to preselect rows and at save as the list
     * desencadeiaDeletes walks; nothing here reloads them after a save.
     */
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Variedade> listaVariedades;
    private List<Ordser> listaOrdsers;

    private FirebaseFirestore db;
    private MyApp appGeral;
    /**
     * Passed to every SafxquaOrdserListAdapter built here; onCreate overwrites it from the
     * "numeroCasas" preference, with 2 as the default.
     */
    private int numeroCasas = 2;
    private String origem;

    private Box<Ordser> ordserBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDefaultUncaughtExceptionHandler replaces the process-wide handler for uncaught
        // exceptions on every thread, including the pool threads used by the tasks below.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_quadralist);
        Logcat.i("renviTo", "QuadralistSafxquaActivity - onCreate");
        appGeral = (MyApp) getApplicationContext();
        db = FirebaseFirestore.getInstance();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Up navigation returns RESULT_CANCELED, so the caller can tell it apart from a row choice
        // or the "all" card without an order, which both return RESULT_OK.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "QuadralistSafxquaActivity - onBack pressed");
            setResult(RESULT_CANCELED);
            finish();
        });
        // The same preferences file is read again by finaliza for the saved sector and written by
        // updateOrdser after a save.
        SharedPreferences sharedPrefs = getApplicationContext().
                getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        adubacao = sharedPrefs.getBoolean("adubacao", false);
        aplagr = sharedPrefs.getBoolean("aplagr", false);
        colheita = sharedPrefs.getBoolean("colheita", false);
        plantio = sharedPrefs.getBoolean("plantio", false);
        presol = sharedPrefs.getBoolean("presol", false);
        editar = sharedPrefs.getBoolean("editar", false);
        sepvar = sharedPrefs.getBoolean("sepvar", false);
        sepvarava = sharedPrefs.getBoolean("sepvarava", false);
        execucao = sharedPrefs.getBoolean("execucao", false);

        tipaplagr = sharedPrefs.getString("tipaplagr", null);
        id_ordser = sharedPrefs.getString("id_ordser", null);
        numeroCasas = sharedPrefs.getInt("numeroCasas", 2);
        CardView cardTodos = findViewById(R.id.cardTodos);
        LinearLayout lnAreaTotal = findViewById(R.id.lnAreaTotal);
        lnAreaTotal.setVisibility(View.VISIBLE);
        // The "all" card has two meanings. With an order id, it selects every row in
        // listaSafxquasFinal, which setaAdapter must already have built, and sums their areas.
        // Without one, it returns RESULT_OK with an Intent that carries no extras.
        cardTodos.setOnClickListener(view -> {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                // The total is recomputed over all shown rows from each row's current area. That
                // is the link area for rows preselected by setaAdapter, or a value set in
                // editArea. For example, rows of 3.0 and 4.5 give 7.5.
                areaTotal = 0.0;
                for (Safxqua s : listaSafxquasFinal) {
                    areaTotal += s.getArea();
                    s.setSelecionado(true);
                }
                try {
                    DecimalFormat df = new DecimalFormat("#.##");
                    tvArea.setText("Área total: " + df.format(areaTotal));
                } catch (Exception e) {
                }
                // Replacing the adapter drops the listeners set on the old one, so both are
                // registered again below. The same rebuild pattern repeats in setaAdapter and
                // refazAdapter.
                quadraListAdapter = new SafxquaOrdserListAdapter(QuadralistSafxquaActivity.this, listaSafxquasFinal, numeroCasas
                );
                recyclerView.setAdapter(quadraListAdapter);
                quadraListAdapter.SetOnItemClickListener(position -> {
                    try {
                        DecimalFormat df = new DecimalFormat("#.##");
                        // The label takes the total from the adapter currently installed in
                        // recyclerView, not from areaTotal, which this class only recomputes when
                        // it rebuilds the adapter.
                        tvArea.setText("Área total: " + df.format(((SafxquaOrdserListAdapter) recyclerView.getAdapter())
                                .retornaAreaTotal()));
                    } catch (Exception e) {
                    }
                });
                quadraListAdapter.setaAreaTotal(areaTotal);
                quadraListAdapter.SetOnItemClickListener1(position -> {
                    try {
                        // Only rows already selected open the area editor; taps on unselected rows
                        // do nothing here. Exceptions, such as a position past the end of the
                        // list, are swallowed.
                        if (listaSafxquasFinal.get(position).isSelecionado())
                            editArea(position);
                    } catch (Exception e) {
                    }
                });
            } else {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        // The "exibirTodos" preference only decides whether the card is visible; with it false the
        // card stays hidden and its listener is never reached.
        boolean exibirTodos = sharedPrefs.getBoolean("exibirTodos", false);
        if (exibirTodos)
            cardTodos.setVisibility(View.VISIBLE);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);

        // The loading dialog stays up through the whole load chain and is dismissed by setaAdapter
        // or by a step's error path. Its cancel button calls onBackPressed, leaving the screen
        // while a background query may still be running.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().
                getString(R.string.cancelar), (dialogInterface, i) -> {
            Logcat.i("renviTo", "QuadralistSafxquaActivity - Cancelouuuu ");
            onBackPressed();

        });
        mProgressDialog.show();
        sp_setor = findViewById(R.id.sp_setor);
        sp_setor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Skipping rebuilds while the loading dialog is showing keeps the list from being
                // built before the chain has filled every list; finaliza calls setaAdapter itself
                // at the end of loading. Once the dialog is gone, each sector change rebuilds the
                // list.
                if (!mProgressDialog.isShowing())
                    setaAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        recyclerView = findViewById(R.id.recyclerView);
        tvArea = findViewById(R.id.tvArea);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Button btnProximo = findViewById(R.id.btnProximo);
        // btnProximo opens OrdemDinamProdutoActivity with no extras and no result request, so it
        // does not depend on the selection shown here.
        btnProximo.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), OrdemDinamProdutoActivity.class);
            startActivity(intent);

        });
        // Starts the load chain. The loading dialog shown above stays until setaAdapter ends, or
        // until a step fails and dismisses it.
        recuperaQuadra();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "QuadralistSafxquaActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().
                inflate(R.menu.menu_safxqualist, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "QuadralistSafxquaActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Save runs only with an order id; without one the item does nothing, even when editar
        // made it visible.
        if (item.getItemId() == R.id.menu_safxqua_salvar) {
            if (id_ordser != null && !id_ordser.isEmpty())
                salvar();
        }
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "QuadralistSafxquaActivity - onPrepareOptionsMenu(Menu menu) ");
        // Visibility follows the editar flag read in onCreate.
        menu.findItem(R.id.menu_safxqua_salvar)
                .setVisible(editar);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, where this flag is false, so the first load is
        // not started twice.
        if (mPausouInsercaoQuadra) {
            mPausouInsercaoQuadra = true;
            recuperaQuadra();
        }
        super.onResume();

    }

    /**
     * First step of the load: Quadra rows of the app's id_filial that are not deleted.
     * queryBuscaQuadra already catches query failures and returns null, so the chain goes on with
     * a null list; this catch covers failures outside that call.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - recuperaQuadra()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Quadras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Quadra encontrada");
                        }
                        // Each next step is started from the UI thread, so every AsyncTask in the
                        // chain is created and executed on the main thread, as that class
                        // requires.
                        recuperaCultura();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadralistSafxquaActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);

    }

    /**
     * Returns null on any failure, and the step that calls it treats null like an empty result.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaQuadra() : ");
        try {

            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).
                    build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads cultures of the app's id_empresa. A null or empty result goes to
     * recuperaCulturaPadrao, otherwise straight to recuperaVariedade. The isDestroyed check stops
     * the chain if the activity closed while the query ran. An exception is recorded and the chain
     * stops at this step.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - recuperaCultura()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());

                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w("renviTo", "QuadralistSafxquaActivity - Culturas NÃO encontradas");

                                recuperaCulturaPadrao();
                            } else {
                                Logcat.w("renviTo", "QuadralistSafxquaActivity - Cultura encontrada");
                                recuperaVariedade();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Fallback step. It queries cultures under the fixed id_empresa "1" and continues to
     * recuperaVariedade even when that result is empty too.
     */
    private void recuperaCulturaPadrao() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - recuperaCultura()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura("1");

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w("renviTo", "QuadralistSafxquaActivity - Culturas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "QuadralistSafxquaActivity - Cultura encontrada");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(task);

    }

    /**
     * Shared by both culture steps. The company id is a parameter so the fallback can pass its
     * fixed value instead of the app's.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaCultura() ");
        try {
            return culturaBox.query(Cultura_.id_empresa.equal(id_empresa).and(Cultura_.deleted.equal(false))).
                    build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads varieties of the app's id_empresa. setaAdapter uses them both for whole rows and for
     * per-variety clones. A query failure yields null, and recuperaSafxqua still runs.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - recuperaVariedade()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaVariedades == null || listaVariedades.size() == 0) {
                                Logcat.w("renviTo", "QuadralistSafxquaActivity - Variedades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "QuadralistSafxquaActivity - Variedade encontrada");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaActivity Erro no recuperaVariedade()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "QuadralistSafxquaActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();

                    });
                }
                return null;
            }
        };
        runAsyncTask(task);

    }

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaVariedade() ");
        try {
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).
                    and(Variedade_.deleted.equal(false))).
                    build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }

    }

    /**
     * Loads Safxqua rows of the current id_safra. They are the candidates for the list and,
     * through verificaLista, also decide which sectors appear in the spinner.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - recuperaSafxqua()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Safxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Safxqua encontrada");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadralistSafxquaActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);

    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaSafxqua()  ");
        try {
            return safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).
                    and(Safxqua_.deleted.equal(false))).
                    build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the per-variety Safxquaxvar records of the same safra, which setaAdapter uses to split
     * a row into one entry per record.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - recuperaSafxquaxvar()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Safxquaxvars NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Safxquaxvar encontrada");
                        }
                        recuperaOrdserxsafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadralistSafxquaActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);

    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaSafxquaxvar() ");
        try {
            return safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra()).
                    and(Safxquaxvar_.deleted.equal(false))).
                    build().find();


        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }

    }

    /**
     * Loads the stored order's existing links. Without an order id, the query step returns an
     * empty list, so no row starts selected.
     */
    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - recuperaOrdserxsafxqua()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
                    runOnUiThread(() -> {
                        if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Ordserxsafxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Ordserxsafxqua encontrada");
                        }
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadralistSafxquaActivity - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);

    }

    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaOrdserxsafxqua()");
        try {
            // The empty list returned without an order id lets the later null checks pass while
            // matching nothing. Null is kept for a failed query.
            if (id_ordser != null && !id_ordser.isEmpty()) {
                return ordserxsafxquaBox.query(Ordserxsafxqua_.id_ordser.equal(id_ordser).
                        and(Ordserxsafxqua_.deleted.equal(false))).
                        build().find();


            } else {
                return new ArrayList<>();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaOrdserxsafxqua() ERRO: " + e.getMessage());
            return null;
        }

    }

    /**
     * Loads the order itself. ordser stays null when nothing matches, and salvar then shows the
     * missing-order alert instead of saving.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - recuperaOrdser()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    runOnUiThread(() -> {
                        if (listaOrdsers == null || listaOrdsers.size() == 0) {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Ordsers NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "QuadralistSafxquaActivity - Ordser encontrada");
                            // Only the first match is kept, and finaliza runs next whether or not
                            // an order was found.
                            ordser = listaOrdsers.get(0);
                        }
                        finaliza();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadralistSafxquaActivity - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * The query also requires the app's id_filial and deleted == false, so an order with another
     * id_filial, or one that is deleted, is not found and ordser stays null.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaOrdser() ");
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                return ordserBox.query(Ordser_.id.equal(id_ordser).and(Ordser_.id_filial.equal(appGeral.getId_filial())).
                        and(Ordser_.deleted.equal(false))).
                        build().find();


            } else {
                return new ArrayList<>();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistSafxquaActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * executeOnExecutor with THREAD_POOL_EXECUTOR lets tasks run in parallel. The chains here
     * still stay sequential, because each step starts the next only from its UI callback. Below
     * HONEYCOMB, plain execute is used.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    private void finaliza() {
        if (listaQuadras != null && listaQuadras.size() > 0) {
            //Busca os setores
            Map<String, List<Quadra>> mapSetor;
            try {
                // A sector is offered only when it has an active Quadra with a non-null sector
                // that some loaded Safxqua points to. For example, quadras Q1 (sector "A") and Q2
                // (sector "B"), with Safxqua rows only for Q1, give the single group "A".
                mapSetor = StreamSupport.stream(listaQuadras)
                        .filter(quadra ->
                                quadra.getSetor() != null && verificaLista(quadra.getId(), listaSafxquas) && quadra.isAtivo()
                        )
                        .collect(Collectors.groupingBy(Quadra::getSetor));

                int position = 0;

                mListSetor.add("- Todos");
                Context context = getApplicationContext();

                SharedPreferences sharedPrefs = context.
                        getSharedPreferences("com.br.renvito",
                                Context.MODE_PRIVATE);
                String setorBanco = sharedPrefs.getString("setor", null);

                List<Setor> listSetor = new ArrayList<>();
                for (Map.Entry<String, List<Quadra>> entry : mapSetor.entrySet()) {
                    if (!entry.getKey().isEmpty()) {
                        mListSetor.add(entry.getKey());
                        listSetor.add(new Setor(entry.getKey(), entry.getValue()));
                    }
                }

                Collections.sort(mListSetor);
                int cont = 0;
                for (String setor : mListSetor) {
                    if (setorBanco != null && setorBanco.equals(setor))
                        position = cont;
                    cont++;
                }

                ExibirItemAdapter exibirItemAdapter = new ExibirItemAdapter(this,
                        mListSetor);

                sp_setor.setAdapter(exibirItemAdapter);
                sp_setor.setSelection(position);
                // Sorts quadras by Quadra's natural ordering. Any exception in this block is
                // swallowed, so setaAdapter still runs with whatever sectors were added before it.
                Collections.sort(listaQuadras);
            } catch (Exception e) {
            }

            setaAdapter();
        }
    }

    /**
     * Rebuilds listaSafxquasFinal from listaSafxquas when loading ends and on each later sector
     * change. It applies the area kind, the sector filter, the variety split and preselection from
     * the order's links, then installs a new adapter and dismisses the loading dialog. Whole rows
     * are the loaded objects themselves, so changes made to them here carry into later rebuilds.
     */
    private void setaAdapter() {
        areaTotal = 0.0;
        if (listaQuadras != null && listaQuadras.size() > 0) {
            listaSafxquasFinal = new ArrayList<>();
            for (Safxqua s : listaSafxquas) {
                // Example: with tipaplagr "Aérea", a row of area 10.0 and areaaer 8.0 shows 8.0,
                // while a null or zero areaaer keeps 10.0. The row is changed in place, so the
                // replaced area stays for later rebuilds.
                if (tipaplagr != null && tipaplagr.equals("Aérea")) {
                    if (s.getAreaaer() != null && s.getAreaaer() > 0.0)
                        s.setArea(s.getAreaaer());
                }
                if (tipaplagr != null && tipaplagr.equals("Terrestre")) {
                    if (s.getAreater() != null && s.getAreater() > 0.0)
                        s.setArea(s.getAreater());
                }
                // Attaches the matching Quadra, Cultura and Variedade, looked up by id in the
                // loaded lists. When a list is null its lookup is skipped.
                if (s.getId_quadra() != null && listaQuadras != null)
                    s.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, s.getId_quadra())));
                if (s.getId_cultura() != null && listaCulturas != null)
                    s.setCultura(Cultura.recuperaList(listaCulturas, s.getId_cultura()));
                if (s.getId_variedade() != null && listaVariedades != null)
                    s.setVariedade(Variedade.recuperaList(listaVariedades, s.getId_variedade()));
                boolean setorBool = true;
                if (mListSetor != null && mListSetor.size() >= 1
                        && sp_setor.getSelectedItemPosition() != 0) {
                    String setor = mListSetor.get(sp_setor.getSelectedItemPosition());
                    setorBool = mListSetor != null && mListSetor.size() > 1 && sp_setor.getSelectedItemPosition() > 0
                            && s.getQuadra() != null && s.getQuadra().getSetor() != null
                            && s.getQuadra().getSetor().equals(setor);
                }
                // && binds tighter than ||, so each flag pair is one alternative, and the last two
                // also require no order id. A row passing here is split by variety when it has
                // records; other rows in the sector are shown whole in the branch further down.
                if (setorBool && (s.isSepvaradu() && adubacao
                        || s.isSepvaraplagr() && aplagr
                        || s.isSepvarcol() && colheita
                        || s.isSepvarpla() && plantio
                        || s.isSepvarpresol() && presol
                        || id_ordser == null && s.isSepvar() && sepvar
                        || id_ordser == null && s.isSepvarava() && sepvarava)) {
                    // Collects this row's per-variety records; a null list of records behaves as
                    // an empty one.
                    List<Safxquaxvar> listaSafxquaxvarsFiltro = listaSafxquaxvars == null ? new ArrayList<>() : listaSafxquaxvars;
                    List<Safxquaxvar> listaSafxquaxvarsFiltrada = StreamSupport.stream(listaSafxquaxvarsFiltro)
                            .filter(s2 ->
                                    s2.getId_safxqua() != null && s2.getId_safxqua().equals(s.getId())
                            )
                            .collect(Collectors.toList());
                    if (listaSafxquaxvarsFiltrada != null && listaSafxquaxvarsFiltrada.size() > 0) {
                        // Each record becomes a separate clone, and the original row is not added.
                        // For example, a row with records V1 (3.0) and V2 (4.5) shows as two
                        // entries with areas 3.0 and 4.5.
                        for (Safxquaxvar sxv : listaSafxquaxvarsFiltrada) {
                            if (sxv.getId_safxqua().equals(s.getId())) {
                                Safxqua sf = MyApp.clone(s);
                                sf.setVariedade(Variedade.recuperaList(listaVariedades, sxv.getId_variedade()));
                                sf.setId_variedade(sxv.getId_variedade());
                                sf.setNomexi(sxv.getNomexi());
                                sf.setId_safxquaxvar(sxv.getId());
                                sf.setNomexi(sxv.getNomexi());
                                sf.setDatultvisfinDate(null);
                                sf.setArea(sxv.getArea());
                                sf.setNomexi(sxv.getNomexi());
                                // Links for a clone are matched by id_safxquaxvar, and only the
                                // first match is used. Its area replaces the record's area and is
                                // added to areaTotal. For example, a link of 2.0 for V2 makes V2
                                // selected with area 2.0 and a total of 2.0.
                                if (listaOrdserxsafxquas != null) {
                                    List<Ordserxsafxqua> listaOrdserxsafxquaFiltro = listaOrdserxsafxquas == null ?
                                            new ArrayList<>() : listaOrdserxsafxquas;
                                    List<Ordserxsafxqua> listaOrdserxsafxquaFiltrada =
                                            StreamSupport.stream(listaOrdserxsafxquaFiltro)
                                                    .filter(s2 ->
                                                            s2.getId_safxquaxvar() != null
                                                                    && s2.getId_safxquaxvar().
                                                                    equals(sxv.getId())
                                                    )
                                                    .collect(Collectors.toList());
                                    if (listaOrdserxsafxquaFiltrada != null && listaOrdserxsafxquaFiltrada.size() > 0) {
                                        sf.setOrdserxsafxqua(listaOrdserxsafxquaFiltrada.get(0));
                                        sf.setSelecionado(true);
                                        sf.setArea(listaOrdserxsafxquaFiltrada.get(0).getArea());
                                        areaTotal = areaTotal + listaOrdserxsafxquaFiltrada.get(0).getArea();
                                    }
                                }
                                sf.setSafxquaxvar(sxv);
                                listaSafxquasFinal.add(sf);
                            }
                        }
                    } else {
                        Logcat.i("renviTo", "QuadralistSafxquaActivity - listaSafxquaxvars ==NULL");
                        // With no per-variety records the row is shown whole, and its links are
                        // matched by id_safxqua instead.
                        if (listaOrdserxsafxquas != null) {
                            List<Ordserxsafxqua> listaOrdserxsafxquaFiltro = listaOrdserxsafxquas == null ?
                                    new ArrayList<>() : listaOrdserxsafxquas;
                            List<Ordserxsafxqua> listaOrdserxsafxquaFiltrada =
                                    StreamSupport.stream(listaOrdserxsafxquaFiltro)
                                            .filter(s2 ->
                                                    s2.getId_safxqua() != null
                                                            && s2.getId_safxqua().equals(s.getId())
                                            )
                                            .collect(Collectors.toList());
                            if (listaOrdserxsafxquaFiltrada != null && listaOrdserxsafxquaFiltrada.size() > 0) {
                                s.setOrdserxsafxqua(listaOrdserxsafxquaFiltrada.get(0));
                                s.setSelecionado(true);
                                s.setArea(listaOrdserxsafxquaFiltrada.get(0).getArea());
                                areaTotal = areaTotal + listaOrdserxsafxquaFiltrada.get(0).getArea();
                            }
                        }
                        listaSafxquasFinal.add(s);
                    }
                } else if (setorBool) {
                    if (listaOrdserxsafxquas != null) {
                        List<Ordserxsafxqua> listaOrdserxsafxquaFiltro = listaOrdserxsafxquas == null ?
                                new ArrayList<>() : listaOrdserxsafxquas;
                        List<Ordserxsafxqua> listaOrdserxsafxquaFiltrada =
                                StreamSupport.stream(listaOrdserxsafxquaFiltro)
                                        .filter(s2 ->
                                                s2.getId_safxqua() != null
                                                        && s2.getId_safxqua().equals(s.getId())
                                        )
                                        .collect(Collectors.toList());
                        if (listaOrdserxsafxquaFiltrada != null && listaOrdserxsafxquaFiltrada.size() > 0) {
                            s.setOrdserxsafxqua(listaOrdserxsafxquaFiltrada.get(0));
                            s.setSelecionado(true);
                            s.setArea(listaOrdserxsafxquaFiltrada.get(0).getArea());
                            areaTotal = areaTotal + listaOrdserxsafxquaFiltrada.get(0).getArea();
                        }
                    }
                    listaSafxquasFinal.add(s);
                }
            }
            // Sorting uses Safxqua's natural ordering before the adapter is built, so the
            // positions given to the click listeners index this sorted list.
            Collections.sort(listaSafxquasFinal);

            quadraListAdapter = new SafxquaOrdserListAdapter(this, listaSafxquasFinal, numeroCasas
            );
            recyclerView.setAdapter(quadraListAdapter);
            // Tap listener. It refreshes the label from the adapter's total. Without an order id,
            // it also returns the tapped row's ids to the caller and closes the screen; with an
            // order id, it only updates the label.
            quadraListAdapter.SetOnItemClickListener(position -> {
                try {
                    DecimalFormat df = new DecimalFormat("#.##");
                    tvArea.setText("Área total: " + df.format(((SafxquaOrdserListAdapter) recyclerView.getAdapter()).
                            retornaAreaTotal()));
                    if (id_ordser == null || id_ordser.isEmpty()) {
                        Intent intentMsg = new Intent();
                        intentMsg.putExtra("id_quadra", listaSafxquasFinal.get(position).getId_quadra());
                        intentMsg.putExtra("id_safxqua", listaSafxquasFinal.get(position).getId());
                        intentMsg.putExtra("nome_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao());
                        intentMsg.putExtra("descricao_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao_setor());
                        intentMsg.putExtra("id_cultura", listaSafxquasFinal.get(position).getId_cultura());
                        intentMsg.putExtra("id_variedade", listaSafxquasFinal.get(position).getId_variedade());
                        // For a per-variety clone, the Safxquaxvar's variety overwrites the
                        // id_variedade extra set above, and its id is added as id_safxquaxvar.
                        if (listaSafxquasFinal.get(position).getSafxquaxvar() != null) {
                            intentMsg.putExtra("id_variedade", listaSafxquasFinal.get(position).getSafxquaxvar().getId_variedade());
                            intentMsg.putExtra("id_safxquaxvar", listaSafxquasFinal.get(position).getSafxquaxvar().getId());
                        }
                        setResult(RESULT_OK, intentMsg);
                        finish();
                    }
                } catch (Exception e) {
                }
            });
            // Gives the new adapter the total of the links preselected above, so its starting
            // total matches the label set below.
            quadraListAdapter.setaAreaTotal(areaTotal);
            // Second listener. With an order id, it opens the area editor for selected rows;
            // without one, it returns the row exactly as the tap listener above does.
            quadraListAdapter.SetOnItemClickListener1(position -> {
                try {
                    if (id_ordser != null && !id_ordser.isEmpty()) {
                        if (listaSafxquasFinal.get(position).isSelecionado())
                            editArea(position);
                    } else {
                        Intent intentMsg = new Intent();
                        intentMsg.putExtra("id_quadra", listaSafxquasFinal.get(position).getId_quadra());
                        intentMsg.putExtra("id_safxqua", listaSafxquasFinal.get(position).getId());
                        intentMsg.putExtra("nome_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao());
                        intentMsg.putExtra("descricao_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao_setor());
                        intentMsg.putExtra("id_cultura", listaSafxquasFinal.get(position).getId_cultura());
                        intentMsg.putExtra("id_variedade", listaSafxquasFinal.get(position).getId_variedade());
                        if (listaSafxquasFinal.get(position).getSafxquaxvar() != null) {
                            intentMsg.putExtra("id_variedade", listaSafxquasFinal.get(position).getSafxquaxvar().getId_variedade());
                            intentMsg.putExtra("id_safxquaxvar", listaSafxquasFinal.get(position).getSafxquaxvar().getId());
                        }
                        setResult(RESULT_OK, intentMsg);
                        finish();
                    }
                } catch (Exception e) {
                }
            });
        }
        // When no quadras are loaded this still runs, so the label shows "Área total: 0".
        // DecimalFormat("#.##") prints whole numbers without decimals, for example 10.0 as "10",
        // and at most two fraction digits.
        DecimalFormat df = new DecimalFormat("#.##");
        tvArea.setText("Área total: " + df.format(areaTotal));
        // Dismissing the dialog ends the loading phase; from here on, spinner changes rebuild the
        // list through onItemSelected.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

    }

    /**
     * Runs after an area edit and recomputes areaTotal from the selected rows of
     * listaSafxquasFinal. For example, editing one of two selected rows from 2.0 to 2.5, next to a
     * row of 3.0, moves the total from 5.0 to 5.5. Unlike setaAdapter, it neither requeries nor
     * refilters rows, so edited areas are kept.
     */
    private void refazAdapter() {
        areaTotal = 0.0;
        for (Safxqua sf : listaSafxquasFinal) {
            if (sf.isSelecionado())
                areaTotal = areaTotal + sf.getArea();
        }
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            tvArea.setText("Área total: " + df.format(areaTotal));
        } catch (Exception e) {
        }
        quadraListAdapter = new SafxquaOrdserListAdapter(this, listaSafxquasFinal, numeroCasas);
        recyclerView.setAdapter(quadraListAdapter);
        // This tap listener only refreshes the label. refazAdapter is reached only through
        // editArea, which needs an order id, so after an edit a tap never returns a row to the
        // caller.
        quadraListAdapter.SetOnItemClickListener(position -> {
            try {
                DecimalFormat df = new DecimalFormat("#.##");
                tvArea.setText("Área total: " + df.format(((SafxquaOrdserListAdapter) recyclerView.getAdapter()).retornaAreaTotal()));
            } catch (Exception e) {
            }
        });
        quadraListAdapter.setaAreaTotal(areaTotal);

        quadraListAdapter.SetOnItemClickListener1(position -> {
            try {
                if (listaSafxquasFinal.get(position).isSelecionado())
                    editArea(position);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Shows a dialog prefilled with the row's current area. On OK with text, it stores the parsed
     * value on the row and rebuilds the adapter through refazAdapter; Cancel or empty text leaves
     * the row unchanged.
     */
    private void editArea(final int position) {
        Logcat.i("renviTo", "QuadralistSafxquaActivity - editArea");
        AlertDialog.Builder builder = new AlertDialog.Builder(QuadralistSafxquaActivity.this);
        builder.setTitle("Área(hectares)");

        Context context = getApplicationContext();
        LinearLayout lay = new LinearLayout(context);
        lay.setOrientation(LinearLayout.VERTICAL);

        final EditText input = new EditText(this);
        input.setText(String.valueOf(listaSafxquasFinal.get(position).getArea()));
        // Decimal number input. The replace below also accepts a comma, so "2,5" is stored as 2.5.
        // Text that still fails to parse makes the OK handler return without storing or
        // refreshing.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        lay.addView(input);
        builder.setView(lay);
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> {
            if (input.getText() != null && !input.getText().toString().isEmpty()) {
                try {
                    listaSafxquasFinal.get(position).setArea(Double.valueOf(input.getText().toString().replace(",", ".")));
                } catch (NumberFormatException e) {
                    return;
                }
                refazAdapter();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, id) -> dialog.dismiss());
        builder.show();

    }

    /**
     * Returns true as soon as one Safxqua points to the quadra id. finaliza uses it so that
     * sectors with no loaded rows are not offered.
     */
    private boolean verificaLista(String id, List<Safxqua> listaSafxquas) {
        for (Safxqua s : listaSafxquas) {
            if (s.getId_quadra() != null && s.getId_quadra().equals(id))
                return true;
        }
        return false;
    }

    /**
     * With a sector chosen, only links of listed rows are replaced on save. Links of rows in
     * other sectors are kept.
     */
    private boolean linkListado(Ordserxsafxqua link) {
        if (sp_setor.getSelectedItemPosition() <= 0)
            return true;
        // Example: with sector "A" chosen, a link whose id_safxqua belongs to a shown row in "A"
        // counts as listed and is replaced. A link to a row in "B" does not, and it survives the
        // save.
        for (Safxqua s : listaSafxquasFinal) {
            if (s.getId() != null && s.getId().equals(link.getId_safxqua()))
                return true;
        }
        return false;
    }

    /**
     * Sums the areas of links the save keeps because their rows are not listed. For example,
     * existing links of 3.0 (listed) and 2.0 (other sector) give 2.0, which is added to the
     * order's total so rows hidden by the filter still count. With no links it returns 0.
     */
    private double areaNaoListada() {
        double area = 0.0;
        for (Ordserxsafxqua o : listaOrdserxsafxquas == null ? new ArrayList<Ordserxsafxqua>() : listaOrdserxsafxquas) {
            if (!linkListado(o))
                area += o.getArea();
        }
        return area;
    }

    /**
     * Saving needs editar to be true, the order to have loaded into ordser, and an adapter to
     * exist. The selection is read from the flags on the adapter's lista.
     */
    private void salvar() {
        if (!editar) {
            mostraAlerta("A ordem já está finalizada ou possui execuções.");
        } else if (ordser == null) {
            mostraAlerta(getResources().getString(R.string.falta_ordser));
        } else {
            if (quadraListAdapter != null) {
                List<Safxqua> listaSelecionados = StreamSupport.stream(quadraListAdapter.lista)
                        .filter(Safxqua::isSelecionado)
                        .collect(Collectors.toList());
                // Saving also proceeds with nothing selected when the order already has links, so
                // clearing every selection removes all links of the listed rows.
                if ((listaSelecionados != null && listaSelecionados.size() > 0) ||
                        (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0)) {
                    // listaSalvar is fixed here. The delete chain reads it when it finishes, to
                    // decide whether inserts follow.
                    listaSalvar = listaSelecionados;
                    desencadeiaDeletes(0);
                } else {
                    mostraAlerta(getText(R.string.talhao_necessario).toString());
                }
            } else {
                mostraAlerta(getText(R.string.talhao_necessario).toString());
            }
        }
    }

    private void desencadeiaInsercoes(int posicaoAtual) {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual
                + " qtde total:" + listaSalvar.size());

        // Reuses the save dialog opened by the delete chain while it is still showing, so one
        // dialog covers the whole save.
        if (mProgressDialog == null || (!mProgressDialog.isShowing())) {
            mProgressDialog = new ProgressDialog(QuadralistSafxquaActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        // Each call inserts one link. posicaoAtual advances only from addOrdserxsafxquaBD's UI
        // callback, and once it reaches the list size the order total is written.
        if ((listaSalvar != null && listaSalvar.size() > 0) && posicaoAtual < listaSalvar.size()) {
            final Ordserxsafxqua s = new Ordserxsafxqua();
            s.setId_empresa(appGeral.getId_empresa());
            s.setId_filial(appGeral.getId_filial());
            s.setId_usuario(appGeral.getId_usuario());
            s.setId_safra(appGeral.getId_safra());
            // A missing order id, or a row without an id, shows an alert and does not go on to the
            // next row; links already inserted stay stored.
            if (id_ordser == null || id_ordser.equals("")) {
                mostraAlerta(getResources().getString(R.string.falta_ordser));
            } else {
                s.setId_ordser(id_ordser);
                if (listaSalvar.get(posicaoAtual).getId() == null) {
                    mostraAlerta(getResources().getString(R.string.falta_ordser_quadra));
                } else {
                    s.setId_quadra(listaSalvar.get(posicaoAtual).getId_quadra());
                    s.setId_safxqua(listaSalvar.get(posicaoAtual).getId());
                    // Per-variety clones carry their Safxquaxvar id and variety, while whole rows
                    // leave these fields unset.
                    if (listaSalvar.get(posicaoAtual).getId_safxquaxvar() != null) {
                        s.setId_safxquaxvar(listaSalvar.get(posicaoAtual).getId_safxquaxvar());
                        s.setId_variedade(listaSalvar.get(posicaoAtual).getId_variedade());
                    }
                    // The row's current area is saved. It may be the area of an earlier link, a
                    // tipaplagr-specific area, or a value entered in editArea.
                    s.setArea(listaSalvar.get(posicaoAtual).getArea());
                    addOrdserxsafxquaBD(s, posicaoAtual);
                }
            }
        } else {
            Logcat.w("renviTo", "QuadralistSafxquaActivity - desencadeiaInsercoes() TERMINOU:");
            // The stored order total is parsed back from the label text, plus the area of links
            // kept for unlisted rows, so it depends on the
            // exact "Área total: " prefix written by setaAdapter and refazAdapter. DecimalFormat
            // writes the default locale's separator, hence the comma swap: "Área total: 4,7"
            // becomes 4.7.
            ordser.setAretot(Double.valueOf(tvArea.getText().toString().replace("Área total: ", "").replace(",", ".")) + areaNaoListada());
            updateOrdser();

        }
    }

    /**
     * Saving is delete-then-insert. Every link the order already had for the listed rows is
     * soft-deleted first, one per call, and desencadeiaInsercoes(0) starts only after the last
     * delete finishes. The
     * selected rows are then written fresh, so deselected rows and edited areas need no diffing.
     * Each step is started from the previous step's UI-thread callback, so no two writes run at
     * once.
     */
    private void desencadeiaDeletes(int posicaoAtual) {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual
                + " qtde total:" + (listaOrdserxsafxquas == null ? 0 : listaOrdserxsafxquas.size()));
        if (mProgressDialog == null || (!mProgressDialog.isShowing())) {
            mProgressDialog = new ProgressDialog(QuadralistSafxquaActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        // Walks every existing link by index. Links to rows not listed are skipped without any
        // write and the walk moves to the next index.
        if ((listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0) &&
                posicaoAtual < listaOrdserxsafxquas.size()) {
            final Ordserxsafxqua vs = listaOrdserxsafxquas.get(posicaoAtual);
            if (linkListado(vs))
                deletarOrdserxsafxqua(vs, posicaoAtual);
            else
                desencadeiaDeletes(posicaoAtual + 1);
        } else {
            Logcat.w("renviTo", "QuadralistSafxquaActivity - desencadeiaInsercoes() TERMINOU:");
            // With nothing selected no inserts run, and the order total is written directly from
            // the label plus the kept area.
            if (listaSalvar.size() > 0) {
                desencadeiaInsercoes(0);
            } else {
                ordser.setAretot(Double.valueOf(tvArea.getText().toString().replace("Área total: ", "")) + areaNaoListada());
                updateOrdser();
            }
        }
    }

    /**
     * Writes one new link in the background and continues with the next position from the UI
     * thread. An exception is recorded and the chain stops at that row.
     */
    private void addOrdserxsafxquaBD(final Ordserxsafxqua ordserxsafxqua, int posicao) {

        Logcat.i("renviTo", "QuadralistSafxquaActivity - addOrdserxsafxquaBD()");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    addOrdserxsafxquaInTable(ordserxsafxqua);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "QuadralistSafxquaActivity - addOrdserxsafxquaBD() run");
                        desencadeiaInsercoes(posicao + 1);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaActivity - addOrdserxsafxquaBD ERRO " + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(task);
    }

    private Ordserxsafxqua addOrdserxsafxquaInTable(Ordserxsafxqua ordserxsafxqua) {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - addOrdserxsafxquaInTable() ");
        // document() with no path makes a reference with an id generated on the client, without a
        // network call. That id becomes the link's id, so the ObjectBox record and the Firestore
        // document share the key.
        DocumentReference documentReference = db.collection("ordserxsafxqua").document();
        ordserxsafxqua.setId(documentReference.getId());
        ordserxsafxqua.setInseriu(true);
        // set is asynchronous and its listeners only log, so the local put below runs without
        // waiting on the remote write or depending on its result.
        documentReference.set(ordserxsafxqua)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "ordserxsafxqua salvo with ID "))
                .addOnFailureListener(ex -> Logcat.w("renviTo", "Error adicionar no ordserxsafxqua ", ex));
        ordserxsafxquaBox.put(ordserxsafxqua);

        return ordserxsafxqua;
    }

    /**
     * Final save step. It writes the order, then on the UI thread hides the dialog, sets three
     * "salvou_ordserxsafxqua" preference flags, shows a toast and leaves through onBackPressed. On
     * failure it shows an alert and the screen stays open.
     */
    private void updateOrdser() {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - updateOrdser() ");
        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    updateOrdseraInTable(ordser);

                    runOnUiThread(() -> {
                        if (mProgressDialog != null) mProgressDialog.hide();
                        SharedPreferences sharedPrefs = getApplicationContext().
                                getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("salvou_ordserxsafxqua", true);
                        editor.putBoolean("salvou_ordserxsafxqua_produto", true);
                        editor.putBoolean("salvou_ordserxsafxqua_ordser", true);
                        editor.apply();
                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        // No setResult is called on this path, so the screen finishes with the
                        // default result.
                        onBackPressed();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaActivity - updateOrdser ERRO " + e.getMessage());
                    Logcat.w("renviTo", "QuadralistSafxquaActivity - updateOrdser ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null) mProgressDialog.dismiss();
                        if (mProgressDialog != null) mProgressDialog.hide();
                    });
                    runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada)));
                }
                return null;
            }
        };

        runAsyncTask(task);
    }

    private void updateOrdseraInTable(Ordser ordser) {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - updateOrdseraInTable() ");
        ordser.setAtualizou(true);
        // The order's existing id is used, so set replaces that whole Firestore document with this
        // object's fields.
        DocumentReference documentReference = db.collection("ordser").document(ordser.getId());
        documentReference.set(ordser)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "ordser salvo with ID "))
                .addOnFailureListener(ex -> Logcat.w("renviTo", "Error adicionar no ordser ", ex));
        ordserBox.put(ordser);
    }

    /**
     * Soft-deletes one existing link in the background and continues with the next index from the
     * UI thread. An exception records the error and ends the chain at that link.
     */
    private void deletarOrdserxsafxqua(final Ordserxsafxqua ordserxsafxqua, final int posicao) {
        Logcat.i("renviTo", "QuadralistSafxquaActivity - deletarOrdserxsafxqua()");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    deletarInTable(ordserxsafxqua);
                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "QuadralistSafxquaActivity - deletarOrdserxsafxqua() run");
                        desencadeiaDeletes(posicao + 1);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaActivity - deletarOrdserxsafxqua ERRO " + e.getMessage());
                    Logcat.w("renviTo", "QuadralistSafxquaActivity - deletarOrdserxsafxqua ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };

        runAsyncTask(task);
    }

    private void deletarInTable(Ordserxsafxqua ordserxsafxqua) {
        Logcat.w("renviTo", "QuadralistSafxquaActivity - deletarInTable() ");
        // The link is kept with deleted set to true, not removed, in both stores. Load queries
        // filter on deleted == false, so it no longer appears in later reads.
        ordserxsafxqua.setAtualizou(true);
        ordserxsafxqua.setDeleted(true);
        DocumentReference documentReference = db.collection("ordserxsafxqua").document(ordserxsafxqua.getId());
        documentReference.set(ordserxsafxqua)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Ordserxsafxqua salvo with ID "))
                .addOnFailureListener(ex -> Logcat.w("renviTo", "Error adicionar no Ordserxsafxqua ", ex));
        ordserxsafxquaBox.put(ordserxsafxqua);
    }

    /**
     * One-button alert used by the save checks and error paths; OK only closes it.
     */
    private void mostraAlerta(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(QuadralistSafxquaActivity.this);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, whichButton) -> {
            dialog.cancel();
        });
        android.app.AlertDialog podeCancelar = builder.create();
        podeCancelar.show();
    }
}
