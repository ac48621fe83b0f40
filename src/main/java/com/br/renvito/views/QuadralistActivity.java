/*
 * Shows the plots (Quadra) of the current branch so the user can pick one, and hands the choice
 * back to the caller through the activity result. onCreate builds the screen and starts a chain of
 * background steps, each started from the UI callback of the one before: quadras, then culturas
 * (falling back to id_empresa "1"), Safxqua, Safxquaxvar, Variedade and the order links in
 * Ordserxsafxqua, then finaliza. Each step stores its query result in a shared list field on a
 * worker thread, and the UI thread reads it afterwards. finaliza fills the sector spinner, and
 * setaAdapter filters the loaded quadras into the RecyclerView. It is rerun on every later spinner
 * change. A progress dialog stays up from onCreate until setaAdapter or an error path dismisses
 * it.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExibirItemAdapter;
import com.br.renvito.adapters.QuadraListAdapter;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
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

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class QuadralistActivity extends AppCompatActivity {
    private static final String tagClasse = "QuadralistActivity";
    private MyApp appGeral;


    /**
     * listaQuadras holds every loaded quadra, narrowed in place by finaliza when an order is
     * given; listaQuadrasFinal is the subset currently shown, rebuilt by setaAdapter on each
     * sector change.
     */
    private List<Quadra> listaQuadras, listaQuadrasFinal;
    /**
     * Each of these lists is set by its step of the load chain, and is null when that step's query
     * threw.
     */
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Variedade> listaVariedades;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    /**
     * Starts empty but is replaced by the cultura query result, which can be null; setaAdapter
     * checks for null before using it.
     */
    private List<Cultura> listaCulturas = new ArrayList<>();
    private Box<Safxqua> safxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Cultura> culturaBox;

    /**
     * Holds whichever cultura task ran last (company or default), so its UI callback can check
     * isCancelled on the task that posted it.
     */
    private AsyncTask<Void, Void, Void> taskCultura;
    /**
     * Kept so setaAdapter can remove the previous touch listener before adding a new one;
     * otherwise each rebuild would stack listeners and one tap would finish the activity several
     * times.
     */
    private RecyclerView.OnItemTouchListener mItemClickListener;

    /**
     * id_ordser comes from the caller's intent; when it is non-null, only quadras linked to that
     * order are kept.
     */
    private String origem, id_ordser, id_safxqua, nome_quadra;

    /**
     * onResume reloads the whole chain only while this flag is true.
     */
    private boolean mPausouInsercaoQuadra = false;

    private RecyclerView recyclerView;
    private ProgressDialog mProgressDialog;


    private Spinner sp_setor;
    private final List<String> mListSetor = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed process-wide, so it also catches exceptions thrown on the
        // AsyncTask worker threads.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_quadralist);

        Logcat.i("renviTo", "QuadralistActivity - onCreate");

        // Only used below to resolve a drawable by name.
        Context mContext = getApplicationContext();

        appGeral = (MyApp) getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow cancels the pick; the caller receives RESULT_CANCELED with no data.
        toolbar.setNavigationOnClickListener(view -> {
                    Logcat.i("renviTo", "QuadralistActivity - onBack pressed");
                    setResult(RESULT_CANCELED);
                    finish();
                }
        );


        Intent it = getIntent();

        // Reads the cultura extras inside a try so a bad image name cannot stop onCreate;
        // getIdentifier returns 0 when no drawable of that name exists.
        if (it.getStringExtra("id_cultura") != null) {
            try {
                String nome_img_cultura = it.getStringExtra("nome_img_cultura");
                int imgCultura = mContext.getResources().getIdentifier(nome_img_cultura, "drawable", mContext.getPackageName());

                String idCultura = it.getStringExtra("id_cultura");
            } catch (Exception e) {
            }
        }

        String idQuadra = it.getStringExtra("id_quadra");
        // Null or empty here decides how queryBuscaOrdserxsafxqua and finaliza restrict the list.
        id_ordser = it.getStringExtra("id_ordser");

        CardView cardView = (CardView) findViewById(R.id.cardTodos);
        cardView.setOnClickListener(view -> {

                    Intent returnIntent = new Intent();

                    if (mListSetor != null && mListSetor.size() > 1 &&
                            sp_setor.getSelectedItemPosition() > 0) {
                        returnIntent.putExtra("setor", mListSetor.get(sp_setor.getSelectedItemPosition()));
                    }
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();

                }
        );

        // The card is made visible only when the caller passes exibirTodos=true.
        boolean exibirTodos = it.getBooleanExtra("exibirTodos", false);
        if (exibirTodos)
            cardView.setVisibility(CardView.VISIBLE);

        // Shown before any loading starts and not cancelable by touch or back; its cancel button
        // goes through onBackPressed. It is dismissed by setaAdapter, by a step's error handler,
        // or by finaliza when no quadra remains.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "QuadralistActivity - Cancelouuuu ");
            onBackPressed();
        });

        mProgressDialog.show();

        // Boxes are opened once here and then read by the query methods on worker threads.
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);


        sp_setor = (Spinner) findViewById(R.id.sp_setor);
        // Selections made while the progress dialog is up are ignored, because finaliza calls
        // setaAdapter itself after loading; later user changes rebuild the filtered list.
        sp_setor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (!mProgressDialog.isShowing()) {
                    setaAdapter();
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        recyclerView = findViewById(R.id.recyclerView);
        // Fixed size tells the RecyclerView that item changes do not resize it, which saves layout
        // passes when the adapter is swapped.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starts the load chain; every later step is triggered from the previous step's UI
        // callback.
        recuperaQuadra();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds no items but returns true, so the (empty) options menu is still considered shown.
        Logcat.i("renviTo", "QuadralistActivity - onCreateOptionsMenu(Menu menu) ");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, consuming it; the up arrow is handled by the toolbar
        // navigation listener instead.
        Logcat.i("renviTo", "QuadralistActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        Logcat.i("renviTo", "QuadralistActivity - onPrepareOptionsMenu(Menu menu) ");

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onResume() {
        // Reloads the whole chain from the quadra query when the flag is set; the flag stays true
        // afterwards.
        if (mPausouInsercaoQuadra) {
            mPausouInsercaoQuadra = true;
            recuperaQuadra();
        }

        super.onResume();
    }

    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // From Honeycomb on, execute() runs tasks one at a time on a single serial executor, so
        // the thread pool is used instead. The chain still runs in order because each step starts
        // the next only from its UI callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    private void recuperaQuadra() {
        Logcat.w("renviTo", "QuadralistActivity - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Runs on the worker thread; a null result means the query threw, while an
                    // empty list means no matching rows.
                    listaQuadras = queryBuscaQuadra();

                    // Hops back to the UI thread before starting the next step, so every step is
                    // launched from the main thread.
                    runOnUiThread(() -> {

                        if (listaQuadras != null && listaQuadras.size() != 0)
                            Logcat.w("renviTo", "QuadralistActivity - Quadra encontrada");
                        else
                            Logcat.w("renviTo", "QuadralistActivity - Quadras NÃO encontradas");

                        recuperaCultura();

                    });
                } catch (Exception e) {
                    // On failure the chain stops here; only the progress dialog is dismissed.
                    Logcat.w("renviTo", "QuadralistActivity - Erro no recuperaQuadra()" + "\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null)
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });

    }

    /**
     * Quadras of the current branch (appGeral's id_filial) that are not flagged deleted. Returns
     * null on any exception.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "QuadralistActivity - queryBuscaQuadra() : ");

        try {
            Query<Quadra> query = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                            .and(Quadra_.deleted.equal(false)))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistActivity - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the company's culturas; when none are found (empty or null result),
     * recuperaCulturaPadrao retries with id_empresa "1" before moving on.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", "QuadralistActivity - recuperaCultura()");
        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());

                    runOnUiThread(() -> {

                        // Drops the result if this task was cancelled or the activity was already
                        // destroyed, so no further step starts on a dead screen.
                        if (isCancelled() || QuadralistActivity.this.isDestroyed())
                            return;

                        if (listaCulturas != null && listaCulturas.size() != 0) {
                            Logcat.w("renviTo", "QuadralistActivity - Cultura encontrada");
                            recuperaSafxqua();
                        } else {
                            Logcat.w("renviTo", "QuadralistActivity - Culturas NÃO encontradas");
                            recuperaCulturaPadrao();
                        }


                    });
                } catch (Exception e) {
                    // Errors are recorded through gravarErro and the chain stops here.
                    appGeral.gravarErro("QuadralistActivity Erro no recuperaCultura()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };

        runAsyncTask(taskCultura);

    }


    //Consulta as culturas padrão (id_empresa "1")
    private void recuperaCulturaPadrao() {
        // Fallback step: it always moves on to recuperaSafxqua, even when the default culturas are
        // also empty or null.
        Logcat.w("renviTo", "QuadralistActivity - recuperaCultura()");
        taskCultura = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaCulturas = queryBuscaCultura( "1");

                    runOnUiThread(() -> {

                        // Only cancellation is checked here before continuing the chain.
                        if (isCancelled())
                            return;

                        if (listaCulturas != null && listaCulturas.size() != 0)
                            Logcat.w("renviTo", "QuadralistActivity - Cultura encontrada");
                        else
                            Logcat.w("renviTo", "QuadralistActivity - Culturas NÃO encontradas");

                        recuperaSafxqua();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistActivity Erro no recuperaCultura()" + "\n\n" + e.getMessage());
                }
                return null;
            }

        };

        runAsyncTask(taskCultura);

    }

    /**
     * Shared by both cultura steps; returns only rows not flagged deleted for the given
     * id_empresa, or null on an exception.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo", "QuadralistActivity - queryBuscaCultura() ");


        try {
            Query<Cultura> query = culturaBox.query(Cultura_.id_empresa.equal(id_empresa)
                            .and(Cultura_.deleted.equal(false)))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistActivity - queryBuscaCultura() ERRO: " + e.getMessage());
            return null;
        }

    }

    /**
     * Loads the Safxqua rows that decide which quadras are visible: setaAdapter keeps a quadra
     * only when an active Safxqua references it.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "QuadralistActivity - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    runOnUiThread(() -> {

                        if (listaSafxquas != null && listaSafxquas.size() != 0)
                            Logcat.w("renviTo", "QuadralistActivity - Safxqua encontrada");
                        else
                            Logcat.w("renviTo", "QuadralistActivity - Safxquas NÃO encontradas");

                        recuperaSafxquaxvar();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadralistActivity - Erro no recuperaSafxqua()" + "\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null)
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });

    }

    /**
     * Rows of the current safra (appGeral's id_safra) not flagged deleted; null on exception.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "QuadralistActivity - queryBuscaSafxqua() - : ");

        try {
            Query<Safxqua> query = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxqua_.deleted.equal(false)))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads Safxquaxvar rows for the current safra and then moves on to the variedade step.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "QuadralistActivity - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    runOnUiThread(() -> {

                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0)
                            Logcat.w("renviTo", "QuadralistActivity - Safxquaxvar encontrada");
                        else
                            Logcat.w("renviTo", "QuadralistActivity - Safxquaxvars NÃO encontradas");

                        recuperaVariedade();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadralistActivity - Erro no recuperaSafxquaxvar()" + "\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null)
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });

    }

    /**
     * Filters by the current safra, not by branch, and drops deleted rows; null on exception.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "QuadralistActivity - queryBuscaSafxquaxvar() - id_filial: ");

        try {
            Query<Safxquaxvar> query = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxquaxvar_.deleted.equal(false)))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistActivity - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Loads the company's variedades and then moves on to the order-link step.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", "QuadralistActivity - recuperaVariedade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();

                    runOnUiThread(() -> {

                        if (listaVariedades != null && listaVariedades.size() != 0)
                            Logcat.w("renviTo", "QuadralistActivity - Variedade encontrada");
                        else
                            Logcat.w("renviTo", "QuadralistActivity - Variedades NÃO encontradas");

                        recuperaOrdserxsafxqua();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadralistActivity - Erro no recuperaVariedade()" + "\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null)
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });

    }

    /**
     * Rows of the current company (appGeral's id_empresa) not flagged deleted; null on exception.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", "QuadralistActivity - queryBuscaVariedade() - : ");

        try {
            Query<Variedade> query = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Variedade_.deleted.equal(false)))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistActivity - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last loading step; its UI callback hands over to finaliza.
     */
    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", "QuadralistActivity - recuperaOrdserxsafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();

                    runOnUiThread(() -> {

                        if (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() != 0)
                            Logcat.w("renviTo", "QuadralistActivity - Ordserxsafxqua encontrada");
                        else
                            Logcat.w("renviTo", "QuadralistActivity - Ordserxsafxquas NÃO encontradas");

                        finaliza();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "QuadralistActivity - Erro no recuperaOrdserxsafxqua()" + "\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null)
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });

    }

    /**
     * Links between the given order and its quadras, excluding deleted rows.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", "QuadralistActivity - queryBuscaOrdserxsafxqua()");

        try {

            // Without an order there is nothing to link, so an empty list is returned instead of
            // querying. With id_ordser = "" finaliza still filters (the id is not null), so every
            // quadra is dropped and the empty screen just dismisses the dialog.
            if (id_ordser == null || id_ordser.isEmpty())
                return new ArrayList<>();

            Query<Ordserxsafxqua> query = ordserxsafxquaBox.query(Ordserxsafxqua_.id_ordser.equal(id_ordser)
                            .and(Ordserxsafxqua_.deleted.equal(false)))
                    .build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "QuadralistActivity - queryBuscaOrdserxsafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void finaliza() {
        // Keeps only quadras that have a link row for this order. Example: links for quadras Q1
        // and Q3 with loaded Q1, Q2 and Q3 leave Q1 and Q3.
        if (id_ordser != null)
            listaQuadras = StreamSupport.stream(listaQuadras).filter(quadra -> existeEmOrdser(quadra.getId(), listaOrdserxsafxquas)).collect(Collectors.toList());

        if (listaQuadras != null && listaQuadras.size() > 0) {
            try {
                int i = 0;
                int selectPos = 0;

                // Added first so it stays a fixed "all sectors" choice next to the real sector
                // names.
                String setorPrincipal = "- Todos";
                mListSetor.add(setorPrincipal);

                // Groups active quadras with a non-empty sector by sector name; grouping makes
                // each name appear once in the spinner. Inactive quadras and those without a
                // sector never add a spinner entry.
                Map<String, List<Quadra>> mapSetores = StreamSupport.stream(listaQuadras).filter(quadra -> quadra.getSetor() != null && !quadra.getSetor().isEmpty() && quadra.isAtivo()).collect(Collectors.groupingBy(Quadra::getSetor));

                // The last saved sector is read from app preferences and matched
                // case-insensitively below to preselect it.
                String setor = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE)
                        .getString("setor", null);

                List<Setor> olCialSetores = new ArrayList<>();

                for (Map.Entry<String, List<Quadra>> map : mapSetores.entrySet()) {
                    if (!map.getKey().isEmpty()) {
                        mListSetor.add(map.getKey());
                        olCialSetores.add(new Setor(map.getKey(), map.getValue()));
                    }
                }

                Collections.sort(mListSetor);


                for (String spinner : mListSetor) {
                    if (setor != null && setor.equalsIgnoreCase(spinner))
                        selectPos = i;
                    i++;
                }

                ExibirItemAdapter adapterCirculo = new ExibirItemAdapter(this, mListSetor);
                sp_setor.setAdapter(adapterCirculo);
                sp_setor.setSelection(selectPos);

                // Any exception while filling the spinner or sorting is swallowed, and setaAdapter
                // still runs with whatever state was reached.
                Collections.sort(listaQuadras);
            } catch (Exception e) {

            }


            setaAdapter();
        } else {
            if (mProgressDialog != null)
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
        }
    }

    /**
     * Case-insensitive match of the quadra id against every link row. It runs once per quadra, so
     * the cost is the number of quadras times the number of links.
     */
    private boolean existeEmOrdser(String idQuadra, List<Ordserxsafxqua> listaOrdserxsafxquas) {
        List<Ordserxsafxqua> filter = StreamSupport.stream(listaOrdserxsafxquas).filter(ordserxsafxqua -> ordserxsafxqua.getId_quadra().equalsIgnoreCase(idQuadra)).collect(Collectors.toList());
        return filter.size() > 0;
    }

    private void setaAdapter() {
        if (listaQuadras != null && listaQuadras.size() > 0) {

            if (mListSetor == null && mListSetor.size() == 0 || sp_setor.getSelectedItemPosition() == 0)
                listaQuadrasFinal = StreamSupport.stream(listaQuadras).filter(quadra -> verificaLista(quadra.getId(), listaSafxquas) && quadra.isAtivo()).collect(Collectors.toList());
            else if (mListSetor != null && mListSetor.size() > 1 &&
                    sp_setor.getSelectedItemPosition() > 0) {
                String setor = mListSetor.get(sp_setor.getSelectedItemPosition());
                listaQuadrasFinal = StreamSupport.stream(listaQuadras).filter(quadra -> quadra.getSetor() != null && quadra.getSetor().equalsIgnoreCase(setor) && verificaLista(quadra.getId(), listaSafxquas) && quadra.isAtivo()).collect(Collectors.toList());
            }

            if (listaQuadrasFinal != null) {
                for (Quadra quadra : listaQuadrasFinal) {
                    // Uses the first active Safxqua for the quadra in query order, as
                    // verificaLista does. Its id and cultura id are copied onto
                    // the quadra, which is what the click handler returns.
                    List<Safxqua> fullListaSafxqua = StreamSupport.stream(listaSafxquas).filter(safxqua -> safxqua.getId_quadra() != null && safxqua.getId_quadra().equalsIgnoreCase(quadra.getId()) && safxqua.isAtivo()).collect(Collectors.toList());
                    if (fullListaSafxqua.size() > 0) {
                        quadra.setId_safxqua(fullListaSafxqua.get(0).getId());
                        quadra.setId_cultura(fullListaSafxqua.get(0).getId_cultura());
                        // The cultura is resolved only when the Safxqua has none attached yet; it
                        // is cloned from listaCulturas. Later rebuilds reuse the attached cultura,
                        // and the quadra already holds it.
                        if (fullListaSafxqua.get(0).getCultura() == null && fullListaSafxqua.get(0).getId_cultura() != null && listaCulturas != null) {
                            fullListaSafxqua.get(0).setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, fullListaSafxqua.get(0).getId_cultura())));
                            quadra.setCultura(fullListaSafxqua.get(0).getCultura());
                        }
                        quadra.setSafxqua(fullListaSafxqua.get(0));
                    }
                }
                // A new adapter is created on every rebuild, so the displayed list is always
                // listaQuadrasFinal at the moment of the call.
                QuadraListAdapter mAdapter = new QuadraListAdapter(QuadralistActivity.this, listaQuadrasFinal);
                recyclerView.setAdapter(mAdapter);

                if (mItemClickListener != null)
                    recyclerView.removeOnItemTouchListener(mItemClickListener);
                // The click reads from the adapter's own list, so the position always matches the
                // rows on screen even after a sector change.
                recyclerView.addOnItemTouchListener(mItemClickListener = new RecyclerItemClickListener(QuadralistActivity.this, position -> {
                    Logcat.w("renviTo", "onItemClick -  Quadra id " + ((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getId());
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("id_quadra", ((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getId());
                    returnIntent.putExtra("id_safxqua", ((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getId_safxqua());
                    returnIntent.putExtra("nome_quadra", ((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getDescricao());
                    // The "descricao_quadra" extra carries the quadra's sector description, not
                    // its own description.
                    returnIntent.putExtra("descricao_quadra", ((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getDescricao_setor());
                    returnIntent.putExtra("id_cultura", ((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getId_cultura());
                    // id_variedade is sent only when a Safxqua was attached, and nome_cultura only
                    // when its cultura was also resolved.
                    if (((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getSafxqua() != null) {
                        returnIntent.putExtra("id_variedade", ((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getSafxqua().getId_variedade());
                        if (((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getSafxqua().getCultura() != null)
                            returnIntent.putExtra("nome_cultura", ((QuadraListAdapter) recyclerView.getAdapter()).lista.get(position).getSafxqua().getCultura().getDescricao());
                    }
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }));
            }
        }


        // Runs even when there are no quadras, so the dialog opened in onCreate closes on every
        // path that reaches here.
        if (mProgressDialog != null)
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
    }

    /**
     * Stops at the first match. It uses the same test as the Safxqua lookup in setaAdapter
     * (non-null id_quadra, case-insensitive equality, active), so every quadra it accepts later
     * finds at least one Safxqua there.
     */
    private boolean verificaLista(String idQuadra, List<Safxqua> fullListaSafxquas) {
        boolean existe = false;
        for (Safxqua safxqua : fullListaSafxquas) {
            if (safxqua.getId_quadra() != null && safxqua.getId_quadra().equalsIgnoreCase(idQuadra) && safxqua.isAtivo()) {
                existe = true;
                break;
            }
        }

        return existe;

    }
}
