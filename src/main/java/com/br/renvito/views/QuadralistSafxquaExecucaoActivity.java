/*
 * Loads a branch's blocks, crops, varieties, block-variety rows, an order's block links and
 * executions, and the order itself from ObjectBox through a chain of background tasks, each of
 * which starts the next from the UI thread. The chain fills the lista* fields one by one.
 * setaAdapter then reads all of them, so that order must hold. Selection flags and edited areas
 * live on the Safxqua rows in listaSafxquasFinal, and the adapter, the total label and salvar all
 * read those rows. Writes go to both Firestore and the local boxes, and the soft-delete, insert
 * and order-update steps are chained by list index.
 */
package com.br.renvito.views;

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
import android.view.MenuInflater;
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
import com.br.renvito.adapters.SafxquaOrdserListAdapter;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Screen for choosing the field blocks (Safxqua rows) of a service order for an execution. Its
 * inputs come from the "com.br.renvito" shared preferences. With an id_ordser it lists the
 * order's linked blocks, hides those already fully executed, and lets the area of selected rows be
 * edited before the choice is returned to the caller.
 */
public class QuadralistSafxquaExecucaoActivity extends AppCompatActivity {

    private static final String tagClasse = "QuadralistSafxquaExecucaoActivity";
    private MyApp appGeral;
    private FirebaseFirestore db;
    private RecyclerView recyclerView;
    private ProgressDialog mProgressDialog;
    private SafxquaOrdserListAdapter quadraListAdapter;
    /**
     * Mode flags loaded in onCreate. Of these, editar is the one that gates the save menu item and
     * the first check in salvar.
     */
    private boolean adubacao,aplagr,colheita,plantio,presol,sepvar,sepvarava,execucao,editar;
    /**
     * id_ordser selects the order whose links, executions and record are loaded; when it is null
     * or empty, those queries return empty lists. id_ordserxexe names an execution whose own
     * blocks stay visible and preselected in setaAdapter, even when they are fully executed.
     */
    private String origem, tipaplagr, id_ordser, id_ordserxexe;
    private final List<String> mListSetor = new ArrayList<>();
    private Button btnSelecionarTodos,btnSelecionarNenhum;
    private TextView tvArea;
    private Spinner sp_setor;
    /**
     * Sum of the areas of selected rows. refazAdapter and the all-card rebuild it from the rows; a
     * row tap reads it back from the adapter. The insert and delete sequences copy it into the
     * order's aretot.
     */
    private Double areaTotal = 0.0;
    private List<Cultura> listaCulturas = new ArrayList<>();
    private List<Quadra> listaQuadras;
    /**
     * listaSafxquas holds every non-deleted block row of the branch. listaSafxquasFinal holds the
     * enriched rows actually shown, and the adapter is built on it. listaSalvar holds the rows
     * salvar found selected.
     */
    private List<Safxqua> listaSafxquas,listaSalvar,listaSafxquasFinal;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Variedade> listaVariedades;
    private List<Ordser> listaOrdsers;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Ordserxexe> listaOrdserxexes;
    /**
     * First order matching id_ordser and the branch, or null until recuperaOrdser finds one;
     * salvar refuses to return a result while it is null.
     */
    private Ordser ordser;
    private boolean mPausouInsercaoQuadra = false;
    /**
     * Local ObjectBox stores, all opened in onCreate before the loading chain starts; every query
     * and local write in this class goes through them.
     */
    private Box<Ordser> ordserBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Cultura> culturaBox;
    private Box<Quadra> quadraBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Ordserxexe> ordserxexeBox;
    /**
     * Passed to MyApp.formatNumeroCasas for the total label and to every adapter built here; it is
     * read from preferences, with 2 as the default.
     */
    private int numeroCasas = 2;

    /**
     * Wires the views and listeners, reads the inputs, opens the boxes and shows the blocking
     * progress dialog. The loading chain starts last, so every view, box and input it touches
     * already exists when the first task runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes ExceptionHandler the default for every thread that has no handler of its own,
        // including the pool threads the AsyncTasks below run on.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_quadralist_exe);
        Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - onCreate");
        // appGeral supplies the branch, company, user and season ids used to filter queries and to
        // fill new link rows.
        appGeral = (MyApp) getApplicationContext();
        db = FirebaseFirestore.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow cancels: the caller gets RESULT_CANCELED and no extras.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - onBack pressed");
            setResult(RESULT_CANCELED);
            finish();
        });

        // All screen inputs are read from this file, not from the
        // Intent.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        adubacao = pref.getBoolean("adubacao", false);
        aplagr = pref.getBoolean("aplagr", false);
        colheita = pref.getBoolean("colheita", false);
        plantio = pref.getBoolean("plantio", false);
        presol = pref.getBoolean("presol", false);
        editar = pref.getBoolean("editar", false);
        sepvar = pref.getBoolean("sepvar", false);
        sepvarava = pref.getBoolean("sepvarava", false);
        execucao = pref.getBoolean("execucao", false);
        tipaplagr = pref.getString("tipaplagr", null);
        id_ordser = pref.getString("id_ordser", null);
        id_ordserxexe = pref.getString("id_ordserxexe", null);
        numeroCasas = pref.getInt("numeroCasas", 2);

        CardView cardTodos = findViewById(R.id.cardTodos);
        LinearLayout lnAreaTotal = findViewById(R.id.lnAreaTotal);
        // The total-area row is shown whatever the preferences say; only its text changes later.
        lnAreaTotal.setVisibility(View.VISIBLE);
        // With an order, this marks every shown row selected and sums all their areas: rows of 2.0
        // and 3.5 give a total of 5.5. A new adapter is set so every row redraws from its flag,
        // and its second listener opens the area editor. Without an order, the card returns
        // RESULT_OK with an empty Intent at once.
        cardTodos.setOnClickListener(v -> {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                areaTotal = 0.0;
                for (Safxqua safxqua : listaSafxquasFinal) {
                    areaTotal += safxqua.getArea();
                    safxqua.setSelecionado(true);
                }
                tvArea.setText("Área total: " + MyApp.formatNumeroCasas(numeroCasas).format(areaTotal));
                quadraListAdapter = new SafxquaOrdserListAdapter(QuadralistSafxquaExecucaoActivity.this, listaSafxquasFinal,numeroCasas);
                recyclerView.setAdapter(quadraListAdapter);
                // A tap re-reads the total the adapter computes itself, so the label follows the
                // adapter's selection state. Failures are swallowed, so a tap cannot crash the
                // screen.
                quadraListAdapter.SetOnItemClickListener(position -> {
                    try {
                        areaTotal = ((SafxquaOrdserListAdapter) recyclerView.getAdapter()).retornaAreaTotal();
                        tvArea.setText("Área total: " + MyApp.formatNumeroCasas(numeroCasas).format(areaTotal));
                    } catch (Exception ignored) {
                    }
                });
                quadraListAdapter.setaAreaTotal(areaTotal);
                // Opens the area editor only for a row that is currently selected; an exception
                // such as an out-of-range position is ignored.
                quadraListAdapter.SetOnItemClickListener1(position -> {
                    try{
                        if(listaSafxquasFinal.get(position).isSelecionado()){
                            editArea(position);
                        }
                    }catch (Exception ignored){
                    }
                });
            } else {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        // The card stays hidden unless the exibirTodos preference is set.
        if (pref.getBoolean("exibirTodos", false)) {
            cardTodos.setVisibility(View.VISIBLE);
        }

        btnSelecionarTodos = findViewById(R.id.btnSelecionarTodos);
        // Sets every shown row's flag and builds a new adapter, so each row redraws from its flag
        // rather than relying on a change notice.
        btnSelecionarTodos.setOnClickListener(v -> {
            for(Safxqua safxqua : listaSafxquasFinal){
                safxqua.setSelecionado(true);
            }
            quadraListAdapter = new SafxquaOrdserListAdapter(QuadralistSafxquaExecucaoActivity.this, listaSafxquasFinal,numeroCasas);
            recyclerView.setAdapter(quadraListAdapter);
        });
        btnSelecionarNenhum = findViewById(R.id.btnSelecionarNenhum);
        // Clears every shown row's flag, with the same rebuild of the adapter as above.
        btnSelecionarNenhum.setOnClickListener(v -> {
            for(Safxqua safxqua : listaSafxquasFinal){
                safxqua.setSelecionado(false);
            }
            quadraListAdapter = new SafxquaOrdserListAdapter(QuadralistSafxquaExecucaoActivity.this, listaSafxquasFinal, numeroCasas);
            recyclerView.setAdapter(quadraListAdapter);
        });

        // The boxes must exist before recuperaQuadra runs at the end of onCreate, because every
        // step of the loading chain queries them.
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        // Cancelling the loading dialog leaves the screen through onBackPressed instead of leaving
        // a half-loaded list on screen.
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - Cancelouuuu ");
            onBackPressed();
        });
        // Shown before the chain starts. Its showing state doubles as the "still loading" signal
        // that the sector spinner checks.
        mProgressDialog.show();

        sp_setor = findViewById(R.id.sp_setor);
        sp_setor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made while the dialog is showing are ignored, so setaAdapter does not
                // run on lists the chain has not finished filling.
                if (!mProgressDialog.isShowing()) {
                    setaAdapter();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        tvArea = findViewById(R.id.tvArea);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Button btnConfirmar = findViewById(R.id.btnConfirmar);
        // The confirm button goes through the same checks as the save menu item, but without the
        // menu's order-id test.
        btnConfirmar.setOnClickListener(view -> {
            salvar();
        });

        // Starts the loading chain: blocks, crops, varieties, block rows, block-variety rows,
        // links, executions, order, then finaliza.
        recuperaQuadra();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - onCreateOptionsMenu(Menu menu) ");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_safxqualist, menu);
        return true;
    }

    /**
     * The save item acts only when an order id is present; salvar then applies its own edit-mode,
     * order and selection checks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - onOptionsItemSelected(MenuItem item) - "+item.getItemId());
        if (item.getItemId() == R.id.menu_safxqua_salvar) {
            if(id_ordser != null && !id_ordser.isEmpty()){
                salvar();
            }
        }
        return true;
    }

    /**
     * Runs each time the menu is prepared, so the save item shows only when editar is true.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - onPrepareOptionsMenu(Menu menu) ");
        MenuItem menuSalvar = menu.findItem(R.id.menu_safxqua_salvar);
        menuSalvar.setVisible(editar);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        if (mPausouInsercaoQuadra) {
            mPausouInsercaoQuadra = true;
            recuperaQuadra();
        }
        super.onResume();
    }

    /**
     * From API 11 on, AsyncTask.execute() runs tasks one at a time on a single serial executor;
     * this sends them to the shared thread pool instead. The loading chain still runs in order,
     * because each task starts the next one only from its UI-thread callback.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * First link of the chain. The query runs on a pool thread, then the result check and the call
     * to recuperaCultura are posted to the UI thread, so every later step also starts from the
     * main thread. A null or empty result does not stop the chain; finaliza decides what to show.
     * Any other exception closes the dialog and ends the chain.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - recuperaQuadra()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {
                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Quadra encontrada");
                        } else {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Quadras NÃO encontradas");
                        }
                        recuperaCultura();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Non-deleted blocks of the current branch. It returns null instead of throwing when the query
     * fails, so callers test for both null and empty.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaQuadra() : ");
        try{
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaQuadra() ERRO: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Looks up crops for the current company. When none are found it falls back to
     * recuperaCulturaPadrao; otherwise it goes straight to varieties. The UI-thread part is
     * skipped once the activity has been destroyed, which ends the chain there.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - recuperaCultura()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());
                    runOnUiThread(() -> {
                        // This code runs on the UI thread
                        if (!isCancelled() && !isDestroyed()) { // Check for the activity's lifecycle state
                            if (listaCulturas != null && listaCulturas.size() != 0) {
                                Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Cultura encontrada");
                                recuperaVariedade();
                            } else {
                                Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Culturas NÃO encontradas");
                                recuperaCulturaPadrao();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaExecucaoActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Fallback that reloads crops with the fixed company id "1", replacing the empty list. It then
     * continues to varieties whether or not any crop was found.
     */
    private void recuperaCulturaPadrao() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - recuperaCultura()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCulturas = queryBuscaCultura("1");
                    runOnUiThread(() -> {
                        // This code runs on the UI thread
                        if (!isCancelled()) {
                            if (listaCulturas != null && listaCulturas.size() != 0) {
                                Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Cultura encontrada");
                            } else {
                                Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Culturas NÃO encontradas");
                            }
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaExecucaoActivity Erro no recuperaCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Shared by both crop steps; the caller picks the company id, and the same not-deleted filter
     * applies.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaCultura() ");
        try{
            return culturaBox.query(Cultura_.id_empresa.equal(id_empresa).and(Cultura_.deleted.equal(false))).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaCultura() ERRO: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Loads the company's varieties, then moves on to the block rows. An empty or null list is
     * allowed: setaAdapter then leaves the rows' varieties unset.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - recuperaVariedade()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    runOnUiThread(() -> {
                        // This code runs on the UI thread
                        if (!isCancelled()) {
                            if (listaVariedades != null && listaVariedades.size() != 0) {
                                Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Variedade encontrada");
                            } else {
                                Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Variedades NÃO encontradas");
                            }
                            recuperaSafxqua();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaExecucaoActivity Erro no recuperaVariedade()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Erro no recuperaVariedade()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaVariedade() ");
        try{
            return variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()).and(Variedade_.deleted.equal(false))).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaVariedade() ERRO: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Loads every non-deleted Safxqua of the branch, not only those of the order. setaAdapter
     * later picks the ones each link names by id.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - recuperaSafxqua()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        // This code runs on the UI thread
                        if (listaSafxquas != null && listaSafxquas.size() != 0) {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Safxqua encontrada");
                        } else {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Safxquas NÃO encontradas");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaSafxqua()  ");
        try{
            return safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial()).and(Safxqua_.deleted.equal(false))).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaSafxqua() ERRO: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Loads the branch's block-variety rows. setaAdapter uses them only when a link names a
     * specific Safxquaxvar.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - recuperaSafxquaxvar()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    runOnUiThread(() -> {
                        // This code runs on the UI thread
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Safxquaxvar encontrada");
                        } else {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Safxquaxvars NÃO encontradas");
                        }
                        recuperaOrdserxsafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaSafxquaxvar() ");
        try{
            return safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial()).and(Safxquaxvar_.deleted.equal(false))).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaSafxquaxvar() ERRO: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Loads the order's links to blocks. These links decide which rows appear at all, so with no
     * order id the screen ends with an empty list.
     */
    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - recuperaOrdserxsafxqua()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
                    runOnUiThread(() -> {
                        // This code runs on the UI thread
                        if (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() != 0) {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Ordserxsafxqua encontrada");
                        } else {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Ordserxsafxquas NÃO encontradas");
                        }
                        recuperaOrdserxexe();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Has three outcomes that the chain relies on: the order's links, an empty list when id_ordser
     * is null or empty, or null on a query error.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaOrdserxsafxqua()");
        try{
            if(id_ordser != null && !id_ordser.isEmpty()){
                return ordserxsafxquaBox.query(Ordserxsafxqua_.id_ordser.equal(id_ordser).and(Ordserxsafxqua_.deleted.equal(false))).build().find();
            }else{
                return new ArrayList<>();
            }
        }catch (Exception ex){
            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaOrdserxsafxqua() ERRO: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Loads the order's executions; setaAdapter sums their areas per link to hide blocks that are
     * already done.
     */
    private void recuperaOrdserxexe() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - recuperaOrdserxexe()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();
                    runOnUiThread(() -> {
                        // This code runs on the UI thread
                        if (listaOrdserxexes != null && listaOrdserxexes.size() != 0) {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Ordserxexe encontrada");
                        } else {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Ordserxexes NÃO encontradas");
                        }
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Same pattern as the link query: an empty list without an order id, null on error.
     */
    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaOrdserxexe() - id_filial: "+id_ordser);
        try{
            if(id_ordser != null && !id_ordser.isEmpty()){
                return ordserxexeBox.query(Ordserxexe_.id_ordser.equal(id_ordser).and(Ordserxexe_.deleted.equal(false))).build().find();
            }else{
                return new ArrayList<>();
            }
        }catch (Exception ex){
            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaOrdserxexe() ERRO: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Last load. It keeps the first matching order in ordser and then hands over to finaliza even
     * when none is found; salvar later refuses to return while ordser is null.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - recuperaOrdser()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    runOnUiThread(() -> {
                        // This code runs on the UI thread
                        if (listaOrdsers != null && listaOrdsers.size() != 0) {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Ordser encontrada");
                            ordser = listaOrdsers.get(0);
                        } else {
                            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Ordsers NÃO encontradas");
                        }
                        finaliza();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Matches on id, branch and not-deleted, so an order that belongs to another branch is not
     * found and ordser stays null.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaOrdser() ");
        try{
            if(id_ordser != null && !id_ordser.isEmpty()){
                return ordserBox.query(Ordser_.id.equal(id_ordser).and(Ordser_.id_filial.equal(appGeral.getId_filial())).and(Ordser_.deleted.equal(false))).build().find();
            }else{
                return new ArrayList<>();
            }
        }catch (Exception ex){
            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - queryBuscaOrdser() ERRO: "+ex.getMessage());
            return null;
        }
    }

    /**
     * Last step of the chain. With no quadras, the list stays empty and only the loading dialog
     * is closed.
     */
    private void finaliza() {
        // Only the block list decides whether an adapter is built; the link, execution and order
        // lists may be empty here.
        if (listaQuadras != null && listaQuadras.size() > 0) {
            setaAdapter();
        } else {
            // Set to an empty list so the select buttons and the all-card loop over nothing rather
            // than over a null field.
            listaSafxquasFinal = new ArrayList<>();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Builds listaSafxquasFinal from the order's links. For each link it takes the matching
     * Safxqua from what MyApp.clone returns, attaches its quadra, crop and variety, and gives it
     * the link's area. The row is dropped when executions already cover that area. The result is
     * sorted and shown through a new adapter, then the loading dialog closes. The sector spinner
     * calls this again, and each call rebuilds from the loaded lists.
     */
    private void setaAdapter() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - setaAdapter()");
        // Rebuilt from empty on every call, so repeated calls do not duplicate rows.
        listaSafxquasFinal = new ArrayList<>();
        if (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0) {
            for (Ordserxsafxqua ordserxsafxqua : listaOrdserxsafxquas) {
                // Links that carry no block id produce no row.
                if (ordserxsafxqua.getId_safxqua() != null) {
                    Safxqua safxqua = MyApp.clone(Safxqua.recuperaList(listaSafxquas, ordserxsafxqua.getId_safxqua()));
                    // The quadra found by id gives the row its name, its sector and the quadra
                    // object that salvar and the click handlers read.
                    Quadra quadra = Quadra.recuperaList(listaQuadras, safxqua.getId_quadra());
                    safxqua.setQuadra(quadra);
                    safxqua.setQuadra_descricao(quadra.getDescricao());
                    safxqua.setSetor(quadra.getSetor());
                    // Records which link the row came from. salvar returns this id, and the
                    // execution filter below matches grouped executions on it.
                    safxqua.setId_ordserxsafxqua(ordserxsafxqua.getId());
                    if (safxqua.getId_cultura() != null && listaCulturas != null) {
                        safxqua.setCultura(Cultura.recuperaList(listaCulturas, safxqua.getId_cultura()));
                    }
                    if (safxqua.getId_variedade() != null && listaVariedades != null) {
                        Variedade variedade = Variedade.recuperaVariedadeList(listaVariedades, safxqua.getId_variedade());
                        // The block's own variety is set only when the lookup returns a row that
                        // has an id.
                        if (variedade != null && variedade.getId() != null) {
                            safxqua.setVariedade(variedade);
                        }
                    }
                    // A link that names a block-variety row overrides the block's own variety with
                    // that row's variety. Each link yields its own row, so a block linked once per
                    // variety appears once per variety.
                    if (ordserxsafxqua.getId_safxquaxvar() != null && listaSafxquaxvars != null) {
                        Safxquaxvar safxquaxvar = Safxquaxvar.recuperaList(listaSafxquaxvars, ordserxsafxqua.getId_safxquaxvar());
                        if (safxquaxvar != null && safxquaxvar.getId() != null) {
                            Variedade variedade = Variedade.recuperaVariedadeList(listaVariedades, safxquaxvar.getId_variedade());
                            if (variedade != null && variedade.getId() != null) {
                                safxqua.setVariedade(variedade);
                                safxquaxvar.setVariedade(variedade);
                            }
                            safxqua.setSafxquaxvar(safxquaxvar);
                            safxqua.setId_safxquaxvar(safxquaxvar.getId());
                        }
                    }
                    // The area shown, summed and edited is the link's planned area, not the
                    // block's own area.
                    safxqua.setArea(ordserxsafxqua.getArea());
                    boolean talhaoExibir = true;
                    // An execution counts toward this row when it names the same block and the
                    // same block-variety row (a null on either side is compared as an empty
                    // string), or when its grouped ids contain this row's link id. Example: a 10.0
                    // link with executions of 4.0 and 6.0 sums to 10.0, which is not below 10.0,
                    // so the row is hidden; with only the 4.0 execution it stays.
                    if (listaOrdserxexes != null && listaOrdserxexes.size() > 0) {
                        try {
                            double quantExecutado = StreamSupport.stream(listaOrdserxexes != null ? listaOrdserxexes : new ArrayList<Ordserxexe>())
                                    .filter(ordserxexe -> (ordserxexe.getId_safxqua() != null &&
                                            ordserxexe.getId_safxqua().equals(safxqua.getId()) &&
                                            (ordserxexe.getId_safxquaxvar() == null ? "" : ordserxexe.getId_safxquaxvar())
                                                    .equals(ordserxsafxqua.getId_safxquaxvar() != null ? ordserxsafxqua.getId_safxquaxvar() : ""))
                                            || (safxqua.getId_ordserxsafxqua() != null && ordserxexe.getIds_agrupados() != null && ordserxexe.getIds_agrupados().contains(safxqua.getId_ordserxsafxqua()))
                                    )
                                    .collect(Collectors.summarizingDouble(Ordserxexe::getArea)).getSum();
                            if (quantExecutado >= safxqua.getArea()) {
                                talhaoExibir = false;
                            }
                        } catch (Exception ex) {
                            Logcat.w("renviTo", "QuadralistSafxquaExecucaoActivity - ERRO ao recuperar area executada");
                        }
                        // When an existing execution is being edited, a row that this very
                        // execution covers, matched by the same rules plus the execution's id, is
                        // shown and preselected even if the sum above hid it.
                        if (id_ordserxexe != null && !id_ordserxexe.isEmpty()) {
                            int achou = StreamSupport.stream(listaOrdserxexes != null ? listaOrdserxexes : new ArrayList<Ordserxexe>())
                                    .filter(ordserxexe -> ordserxexe.getId().equals(id_ordserxexe) && ((ordserxexe.getId_safxqua() != null &&
                                            ordserxexe.getId_safxqua().equals(safxqua.getId()) &&
                                            (ordserxexe.getId_safxquaxvar() == null ? "" : ordserxexe.getId_safxquaxvar())
                                                    .equals(ordserxsafxqua.getId_safxquaxvar() != null ? ordserxsafxqua.getId_safxquaxvar() : ""))
                                            || (safxqua.getId_ordserxsafxqua() != null && ordserxexe.getIds_agrupados() != null && ordserxexe.getIds_agrupados().contains(safxqua.getId_ordserxsafxqua()))))
                                    .collect(Collectors.toList()).size();
                            if (achou > 0) {
                                talhaoExibir = true;
                                safxqua.setSelecionado(true);
                            }
                        }
                    }
                    if (talhaoExibir) {
                        listaSafxquasFinal.add(safxqua);
                    }
                }
            }
        }
        // Rows are ordered by Safxqua's natural ordering.
        Collections.sort(listaSafxquasFinal);
        quadraListAdapter = new SafxquaOrdserListAdapter(QuadralistSafxquaExecucaoActivity.this, listaSafxquasFinal,numeroCasas);
        recyclerView.setAdapter(quadraListAdapter);

        // A tap refreshes the total from the adapter's own count. Without an order, it also fills
        // an Intent with the tapped row's ids and names, using the block-variety row's variety in
        // place of the block's when one is present.
        quadraListAdapter.SetOnItemClickListener(position -> {
            try {
                areaTotal = ((SafxquaOrdserListAdapter) recyclerView.getAdapter()).retornaAreaTotal();
                tvArea.setText("Área total: " + MyApp.formatNumeroCasas(numeroCasas).format(areaTotal));

                if (id_ordser == null || id_ordser.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("id_quadra", listaSafxquasFinal.get(position).getId_quadra());
                    intent.putExtra("id_safxqua", listaSafxquasFinal.get(position).getId());
                    intent.putExtra("nome_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao());
                    intent.putExtra("descricao_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao_setor());
                    intent.putExtra("id_cultura", listaSafxquasFinal.get(position).getId_cultura());
                    intent.putExtra("id_variedade", listaSafxquasFinal.get(position).getId_variedade());

                    if (listaSafxquasFinal.get(position).getSafxquaxvar() != null) {
                        intent.putExtra("id_variedade", listaSafxquasFinal.get(position).getSafxquaxvar().getId_variedade());
                        intent.putExtra("id_safxquaxvar", listaSafxquasFinal.get(position).getSafxquaxvar().getId());
                    }
                }
            } catch (Exception ignored) {
            }
        });

        // The second listener does nothing here; the area editor is wired only by the all-card's
        // adapter.
        quadraListAdapter.SetOnItemClickListener1(position -> {
        });

        // On the normal loading path, the dialog closes here.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Runs after an area edit. It recomputes the total from selected rows only: selected rows of
     * 3.0 and 4.5 with an unselected 2.0 give 7.5. It then replaces the adapter, and in the
     * replacement, tapping a row returns that single row's ids and names with RESULT_OK and closes
     * the screen.
     */
    private void refazAdapter() {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - refazAdapter()");
        areaTotal = 0.0;
        for (Safxqua safxqua : listaSafxquasFinal) {
            if(safxqua.isSelecionado()){
                areaTotal += safxqua.getArea();
            }
        }
        try {
            tvArea.setText("Área total: " + MyApp.formatNumeroCasas(numeroCasas).format(areaTotal));
        } catch (Exception ignored) {
        }
        quadraListAdapter = new SafxquaOrdserListAdapter(QuadralistSafxquaExecucaoActivity.this, listaSafxquasFinal,numeroCasas);
        recyclerView.setAdapter(quadraListAdapter);

        quadraListAdapter.SetOnItemClickListener(position -> {
            Intent intent = new Intent();
            intent.putExtra("id_quadra", listaSafxquasFinal.get(position).getId_quadra());
            intent.putExtra("id_safxqua", listaSafxquasFinal.get(position).getId());
            intent.putExtra("nome_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao());
            intent.putExtra("descricao_quadra", listaSafxquasFinal.get(position).getQuadra().getDescricao_setor());
            intent.putExtra("id_cultura", listaSafxquasFinal.get(position).getId_cultura());
            intent.putExtra("id_variedade", listaSafxquasFinal.get(position).getId_variedade());
            if (listaSafxquasFinal.get(position).getSafxquaxvar() != null) {
                intent.putExtra("id_variedade", listaSafxquasFinal.get(position).getSafxquaxvar().getId_variedade());
                intent.putExtra("id_safxquaxvar", listaSafxquasFinal.get(position).getSafxquaxvar().getId());
            }
            setResult(RESULT_OK, intent);
            finish();
        });

        quadraListAdapter.SetOnItemClickListener1(position -> {
        });
    }

    /**
     * Opens a dialog prefilled with the row's current area. On OK, a comma is accepted as the
     * decimal mark, so "12,5" becomes 12.5. Empty text, or text that still fails to parse, leaves
     * the area unchanged. A successful edit changes only that row in listaSafxquasFinal and then
     * rebuilds the list and the total through refazAdapter.
     */
    private void editArea(int position) {
        Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - editArea");
        AlertDialog.Builder builder = new AlertDialog.Builder(QuadralistSafxquaExecucaoActivity.this);
        builder.setTitle("Área(hectares)");

        Context context = getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText editNumero = new EditText(QuadralistSafxquaExecucaoActivity.this);
        editNumero.setText(String.valueOf(listaSafxquasFinal.get(position).getArea()));
        // Numeric input with decimals; the replacement in the OK handler also turns a typed comma
        // into a dot before parsing.
        editNumero.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        layout.addView(editNumero);

        builder.setView(layout);

        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            if(editNumero.getText() != null && !editNumero.getText().toString().isEmpty()){
                try {
                    listaSafxquasFinal.get(position).setArea(Double.valueOf(editNumero.getText().toString().replace(",",".")));
                    refazAdapter();
                } catch (NumberFormatException ignored) {
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss());
        builder.show();

    }




    /**
     * Linear scan for a row with the given quadra id. Rows whose quadra id is null never match,
     * and an empty list gives false.
     */
    private boolean verificaLista(String id_quadra, List<Safxqua> list) {
        for (Safxqua safxqua : list) {
            if (safxqua.getId_quadra() != null && safxqua.getId_quadra().equals(id_quadra)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the selection to the caller. Outside edit mode, when no order was loaded, or with no
     * row selected and no existing link, it only shows an alert and stays on screen. Otherwise it
     * ends with RESULT_OK and the extras below.
     */
    private void salvar() {
        // The checks run in this order: edit mode first, then a loaded order, then a non-empty
        // selection or existing links.
        if (!editar) {
            mostraAlerta("A ordem já está finalizada ou possui execuções.");
        } else if (ordser != null) {
            String id_quadra = "", id_safxqua = "", nome_quadra = "", descricao_quadra = "", id_cultura = "", id_variedade = "", id_safxquaxvar = "", id_ordserxsafxqua = "",
                    ids_ordserxsafxqua = "", nomes_talhoes = "";
            // The adapter is null when no adapter was ever built, for example when finaliza found
            // no blocks and no button or card was used.
            if(quadraListAdapter != null){
                // Selection is read from the rows held by the current adapter, so flags set by the
                // buttons, the all-card and the adapter's own taps all count.
                List<Safxqua> selecionados = StreamSupport.stream(quadraListAdapter.lista)
                    .filter(Safxqua::isSelecionado)
                    .collect(Collectors.toList());

                // This passes with at least one selected row, or with no selection when the order
                // already has links. In the second case the multi-row branch runs over an empty
                // list, so every extra below stays an empty string.
                if (selecionados != null && selecionados.size() > 0 || (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0)) {
                    listaSalvar = selecionados;
                    // A single row returns its own ids and names; its block-variety row, when
                    // present, overrides the variety id.
                    if (listaSalvar.size() == 1) {
                        id_quadra = listaSalvar.get(0).getId_quadra();
                        id_safxqua = listaSalvar.get(0).getId();
                        nome_quadra = listaSalvar.get(0).getQuadra().getDescricao();
                        descricao_quadra = listaSalvar.get(0).getQuadra().getDescricao_setor();
                        id_cultura = listaSalvar.get(0).getId_cultura();
                        id_variedade = listaSalvar.get(0).getId_variedade();
                        id_ordserxsafxqua = listaSalvar.get(0).getId_ordserxsafxqua();
                        if (listaSalvar.get(0).getSafxquaxvar() != null) {
                            id_variedade = listaSalvar.get(0).getSafxquaxvar().getId_variedade();
                            id_safxquaxvar = listaSalvar.get(0).getSafxquaxvar().getId();
                        }
                    } else {
                        // Several rows are returned as text and joined ids instead. Rows are
                        // grouped by getSetorNaoNulo; each non-empty sector name is followed by ":
                        // " and its block names joined by ", ", and groups are joined by ", ". For
                        // example, sector A with Q1 and Q2 plus an empty sector with Q3 gives "A:
                        // Q1, Q2, Q3" or "Q3, A: Q1, Q2", depending on the map's entry order.
                        nomes_talhoes = "";
                        double totalAreas = 0;
                        for (Map.Entry<String, List<Safxqua>> entry : StreamSupport.stream(listaSalvar).collect(Collectors.groupingBy(Safxqua::getSetorNaoNulo)).entrySet()) {
                            if (!nomes_talhoes.isEmpty()) {
                                nomes_talhoes += ", ";
                            }
                            if (!entry.getKey().isEmpty()) {
                                nomes_talhoes += entry.getKey() + ": ";
                            }
                            boolean virgula = false;
                            for (Safxqua sqq : entry.getValue()) {
                                if (virgula) {
                                    nomes_talhoes += ", ";
                                    totalAreas += sqq.getArea();
                                }
                                nomes_talhoes += sqq.getQuadra_descricao();
                                // Each link id is followed by ";", so two rows with link ids a and
                                // b give "a;b;".
                                ids_ordserxsafxqua += sqq.getId_ordserxsafxqua() + ";";
                                virgula = true;
                            }
                        }
                        // The joined names are shown in an alert; the alert does not block, so
                        // execution goes on to return the result below.
                        mostraAlerta(nomes_talhoes);
                    }
                } else {
                    mostraAlerta(getText(R.string.talhao_necessario).toString());
                    return;
                }
            }else{
                mostraAlerta(getText(R.string.talhao_necessario).toString());
                return;
            }

            // On each successful path every key is put, with values that the chosen branch did not
            // fill left as empty strings. The joined link ids go under the plural key
            // ids_ordserxsafxquas.
            Intent intent = new Intent();
            intent.putExtra("id_quadra", id_quadra);
            intent.putExtra("id_safxqua", id_safxqua);
            intent.putExtra("nome_quadra", nome_quadra);
            intent.putExtra("descricao_quadra", descricao_quadra);
            intent.putExtra("id_cultura", id_cultura);
            intent.putExtra("id_variedade", id_variedade);
            intent.putExtra("id_variedade", id_variedade);
            intent.putExtra("id_safxquaxvar", id_safxquaxvar);
            intent.putExtra("id_ordserxsafxqua", id_ordserxsafxqua);
            intent.putExtra("ids_ordserxsafxquas", ids_ordserxsafxqua);
            intent.putExtra("nomes_talhoes", nomes_talhoes);

            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Reached when no order matched id_ordser within the branch.
            mostraAlerta(getResources().getString(R.string.falta_ordser));
        }
    }


    /**
     * Inserts one link per row of listaSalvar, by index. posicaoAtual picks the row, and the
     * background write calls back with posicaoAtual+1 from the UI thread, so rows are written one
     * after another. When the index passes the last row, or the list is empty, the order's aretot
     * is set to areaTotal and the order is saved. A missing order id, or a row without an id,
     * shows an alert and ends the sequence at that point.
     */
    private void desencadeiaInsercoes(int posicaoAtual) {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual + " qtde total:" + listaSalvar.size());
        // Only one saving dialog is created for a whole sequence; later steps find it showing and
        // reuse it.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        if (listaSalvar != null && listaSalvar.size() > 0 && posicaoAtual < listaSalvar.size()) {
            // The new link takes the company, branch, user and season ids from appGeral, and the
            // order id from the screen input.
            Ordserxsafxqua ordserxsafxqua = new Ordserxsafxqua();
            ordserxsafxqua.setId_empresa(appGeral.getId_empresa());
            ordserxsafxqua.setId_filial(appGeral.getId_filial());
            ordserxsafxqua.setId_usuario(appGeral.getId_usuario());
            ordserxsafxqua.setId_safra(appGeral.getId_safra());
            if (id_ordser != null && !id_ordser.equals("")) {
                ordserxsafxqua.setId_ordser(id_ordser);
            } else {
                mostraAlerta(getResources().getString(R.string.falta_ordser));
                return;
            }
            if (listaSalvar.get(posicaoAtual).getId() != null) {
                ordserxsafxqua.setId_quadra(listaSalvar.get(posicaoAtual).getId_quadra());
                ordserxsafxqua.setId_safxqua(listaSalvar.get(posicaoAtual).getId());

                // Block-variety and variety ids are copied only when the row has a block-variety
                // row.
                if (listaSalvar.get(posicaoAtual).getId_safxquaxvar() != null) {
                    ordserxsafxqua.setId_safxquaxvar(listaSalvar.get(posicaoAtual).getId_safxquaxvar());
                    ordserxsafxqua.setId_variedade(listaSalvar.get(posicaoAtual).getId_variedade());
                }

                // Carries the row's area, including any value set through editArea.
                ordserxsafxqua.setArea(listaSalvar.get(posicaoAtual).getArea());

                addOrdserxsafxquaBD(ordserxsafxqua, posicaoAtual);
            } else {
                mostraAlerta(getResources().getString(R.string.falta_ordser_quadra));

            }
        } else {
            Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - desencadeiaInsercoes() TERMINOU:");
            ordser.setAretot(areaTotal);
            updateOrdser();
        }
    }

    /**
     * Soft-deletes every link loaded for the order, one index at a time with the same callback
     * pattern. Only after the last one does it start the insertions at index 0, or save the order
     * directly when nothing is selected. Deleting first and inserting after replaces the order's
     * whole set of links with the current selection.
     */
    private void desencadeiaDeletes(int posicaoAtual) {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - desencadeiaInsercoes() posicaoAtual:" + posicaoAtual + " qtde total:" + listaOrdserxsafxquas.size());
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        if (listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0 && posicaoAtual < listaOrdserxsafxquas.size()) {

            deletarOrdserxsafxqua(listaOrdserxsafxquas.get(posicaoAtual), posicaoAtual);

        } else {
            Logcat.w("renviTo", "QuadralistSafxquaExecucaoActivity - desencadeiaInsercoes() TERMINOU:");

            if (listaSalvar.size() > 0) {
                desencadeiaInsercoes(0);
            } else {
                ordser.setAretot(areaTotal);
                updateOrdser();
            }

        }
    }

    //region Inserção ObjectBox
    private void addOrdserxsafxquaBD(Ordserxsafxqua ordserxsafxqua, int posicaoAtual) {
        // Writes one link off the UI thread. On success it continues the insertion sequence with
        // the next index; on an exception the error is recorded through gravarErro and no next
        // step is started.
        Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - addOrdserxsafxquaBD()");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    addOrdserxsafxquaInTable(ordserxsafxqua);
                    runOnUiThread(() -> {
                        Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - addOrdserxsafxquaBD() run");
                        desencadeiaInsercoes(posicaoAtual+1);
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaExecucaoActivity - addOrdserxsafxquaBD ERRO " + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Takes a new Firestore document id first and stores it on the entity, so the remote document
     * and the local ObjectBox row share one id. set() only starts the remote write and its
     * listeners just log; the local put runs right away without waiting for it.
     */
    private Ordserxsafxqua addOrdserxsafxquaInTable(Ordserxsafxqua ordserxsafxqua) {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - addOrdserxsafxquaInTable() ");
            DocumentReference documentReference = db.collection("ordserxsafxqua").document();
            ordserxsafxqua.setId(documentReference.getId());
            ordserxsafxqua.setInseriu(true);
            documentReference.set(ordserxsafxqua)
                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo","ordserxsafxqua salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no ordserxsafxqua ", e));
        ordserxsafxquaBox.put(ordserxsafxqua);
        return ordserxsafxqua;
    }

    //endregion

    //region Update ObjectBox

    private void updateOrdser() {
        // Saves the order off the UI thread. Then, on the UI thread, it hides the dialog, sets
        // three salvou_* flags in the shared preferences, shows a toast and leaves through
        // onBackPressed.
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - updateOrdser() ");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    updateOrdseraInTable(ordser);
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            mProgressDialog.hide();
                        }

                        // The same preferences file that the screen's inputs were read from in
                        // onCreate.
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("salvou_ordserxsafxqua", true);
                        editor.putBoolean("salvou_ordserxsafxqua_produto", true);
                        editor.putBoolean("salvou_ordserxsafxqua_ordser", true);
                        editor.apply();

                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    });

                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaExecucaoActivity - updateOrdser ERRO " + e.getMessage());
                    Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - updateOrdser ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.hide();
                        }
                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    });

                    runOnUiThread(() -> mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada)));
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * Sets atualizou, overwrites the Firestore document named by the order's id with the whole
     * object, and stores it locally; the remote write is started but not awaited.
     */
    private void updateOrdseraInTable(Ordser ordser) {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - updateOrdseraInTable() ");
        ordser.setAtualizou(true);
            db.collection("ordser").document(ordser.getId())
                    .set(ordser)
                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo","ordser salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no ordser ", e));
        ordserBox.put(ordser);
    }

    //endregion

    //region Deleção ObjectBox
    private void deletarOrdserxsafxqua(Ordserxsafxqua ordserxsafxqua, int posicaoAtual) {
        // Soft-deletes one link off the UI thread, then continues the delete sequence with the
        // next index from the UI thread.
        Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - deletarOrdserxsafxqua()");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    deletarInTable(ordserxsafxqua);
                    runOnUiThread(() -> {
                        Logcat.i("renviTo","QuadralistSafxquaExecucaoActivity - deletarOrdserxsafxqua() run");
                        desencadeiaDeletes(posicaoAtual+1);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("QuadralistSafxquaExecucaoActivity - deletarOrdserxsafxqua ERRO " + e.getMessage());
                    Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - deletarOrdserxsafxqua ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    /**
     * A soft delete: the link is kept with deleted set and written back to Firestore under its own
     * id and to the local box. The not-deleted filters in the queries above then leave it out of
     * later loads.
     */
    private void deletarInTable(Ordserxsafxqua ordserxsafxqua) {
        Logcat.w("renviTo","QuadralistSafxquaExecucaoActivity - deletarInTable() ");
        ordserxsafxqua.setAtualizou(true);
        ordserxsafxqua.setDeleted(true);
            db.collection("ordserxsafxqua").document(ordserxsafxqua.getId())
                    .set(ordserxsafxqua)
                    .addOnSuccessListener(aVoid -> Logcat.d("renviTo","Ordserxsafxqua salvo with ID "))
                    .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no Ordserxsafxqua ", e));
        ordserxsafxquaBox.put(ordserxsafxqua);
    }
    //endregion

    private void mostraAlerta(String texto) {
        // setup the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(QuadralistSafxquaExecucaoActivity.this);
        // A plain alert with one OK button that only closes it. show() does not block, so code
        // after a call to mostraAlerta keeps running.
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(texto);

        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
