/*
 * Loads field data from the local ObjectBox store and lists the field entries of the current
 * season that the current user recorded points for today. A fixed chain of background tasks loads
 * cultures, season-field links, fields, variety links, varieties, coordinates, today's records and
 * the pest ids in use. Each task stores its result in a field and starts the next step from the UI
 * thread. finalizaRecuperacao then joins these lists into one row per entry, or one per variety,
 * with its count of distinct points, and shows them in the RecyclerView. A tap writes the selected
 * row to SharedPreferences and opens one of two screens, chosen by the switch. The progress dialog
 * opened in onCreate is closed when the chain ends or when a step fails.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.QuadraListAdapter_hoje;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class VisfinHojeActivity extends AppCompatActivity {
    /**
     * Prefix for every log line and for every message passed to gravarErro.
     */
    private static final String tagClasse = "VisfinHojeActivity";
    /**
     * Each lista* field is written on a worker thread by its recupera* step and read on the UI
     * thread by the next step or by finalizaRecuperacao; it is null when the query threw.
     */
    private List<Quadra> listaQuadras;
    private List<Visfin> listaVisfins;
    private List<Variedade> listaVariedades;
    private List<Cultura> listaCulturas;
    private List<Coordenada> listaCoordenadas;

    /**
     * Built in exibeQuadraResumo; the click handler reads the rows from its lista rather than from
     * listaSafxquasFinal.
     */
    private QuadraListAdapter_hoje adapterListNovo;
    /**
     * Read at click time: when checked, a tap goes to NovoTabActivity with the field polygon,
     * otherwise to QuadrahisActivity.
     */
    private Switch switchDiretoLevantamento;


    private List<Safxquaxvar> listaSafxquaxvars;

    private List<Safxqua> listaSafxquas;
    /**
     * Rows shown on screen, rebuilt by finalizaRecuperacao only when today has at least one
     * record.
     */
    private List<Safxqua> listaSafxquasFinal;
    private Context context;
    /**
     * After a tap on a field with coordinates, this holds the last vertex of its polygon.
     */
    private LatLng Zoom;

    /**
     * Non-cancelable dialog shown in onCreate and again on each tap; its negative button leaves
     * through onBackPressed.
     */
    private ProgressDialog mProgressDialog;
    private RecyclerView recyclerview;
    private MyApp appGeral;

    /**
     * The boxes are assigned in onCreate before recuperaCultura runs, because every background
     * query reads them.
     */
    private Box<Cultura> culturaBox;
    private Box<Quadra> quadraBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Visfin> visfinBox;

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is static, so ExceptionHandler receives uncaught exceptions from
        // every thread of the process, not only this screen's.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_visfin_hoje);
        Logcat.i("renviTo", tagClasse + " - onCreate");

        appGeral = (MyApp) getApplicationContext();
        context = this;

        // When any one of the four ids is missing, all four are reloaded from preferences, so ids
        // already set are overwritten by the stored values, which may be null.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) { //esta null
            Logcat.i("renviTo", tagClasse + " - appGeral is null");

            // qual a variavel no shared preferences, e qual o default value
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                    "com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            // Falls back to 20 when the key was never stored.
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Opens MainActivity with a new intent instead of finishing, so this activity is not
        // closed by the up arrow.
        toolbar.setNavigationOnClickListener((view) -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            Intent it = new Intent(getApplication(), MainActivity.class);
            startActivity(it);
        });


        switchDiretoLevantamento = findViewById(R.id.switchDiretoLevantamento);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        final WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowService != null) {
            Display display = windowService.getDefaultDisplay();
            // Rotation 0 gets a one-column list; rotations 90, 180 and 270 get a two-column grid.
            // No layout manager is set when the window service is null.
            int rotation = display.getRotation();
            if (rotation == Surface.ROTATION_0) {
                recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            } else {
                recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            }
        }

        recyclerview.setItemAnimator(new DefaultItemAnimator());

        inicializaAzure();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                    onBackPressed();
                });
        // Shown before the chain starts; finalizaRecuperacao or an error callback closes it.
        mProgressDialog.show();

        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);

        // Starts the load chain; every later step is started from the previous step's UI callback.
        recuperaCultura();
    }

    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");
    }

    @Override
    public void onRestart() {
        // Same id recovery as onCreate, done before super.onRestart so onStart and onResume
        // already see the ids.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);

        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden and lets the window resize if it does open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);

        // Rebinds the application object if the field was cleared.
        if (appGeral == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }

        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            MyApp.distancia_pontos = prefs.getInt("distancia_pontos", 20);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("telaAberta", "QuadradetActivity");
        editor.apply();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        // hide keeps the dialog for reuse when the user returns; dismiss happens only in
        // onDestroy.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is gone before the activity is
        // torn down.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }


    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    /**
     * First step of the chain: loads the company's cultures, then continues with recuperaSafxqua.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // queryBuscaCultura catches its own query errors and returns null, so the
                    // catch below mostly sees other failures, such as an error thrown by appGeral.
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());

                    VisfinHojeActivity.this.runOnUiThread(() -> {
                        // Stops the chain here if the task was cancelled.
                        if (isCancelled()) {
                            return;
                        }

                        // When the company has no cultures, the list is reloaded for the company
                        // id "1"; this second query runs on the UI thread. The chain goes on even
                        // if it also finds none.
                        if (listaCulturas == null || listaCulturas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Culturas N\u00c3O encontradas");
                            listaCulturas = queryBuscaCultura("1");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                        }
                        recuperaSafxqua();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaCultura()\n\n" + e.getMessage());
                    VisfinHojeActivity.this.runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns the company's non-deleted cultures: an empty list when none match, null when the
     * query throws.
     */
    private List<Cultura> queryBuscaCultura(final String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura()");

        List<Cultura> list = null;

        try {
            list = culturaBox
                    .query(Cultura_.id_empresa.equal(id_empresa)
                            .and(Cultura_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: " + e.getMessage());
        }

        return list;
    }

    /**
     * Loads the season-field links for the current season; without any the chain goes straight to
     * finalizaRecuperacao.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaSafxquas = queryBuscaSafxqua();

                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        // Skips the remaining queries. On a first load listaVisfins is still null
                        // here, so finalizaRecuperacao builds no rows and only closes the dialog.
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquas N\u00c3O encontradas");
                            finalizaRecuperacao();

                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                            // With at least one link the chain continues with the fields.
                            recuperaQuadra();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Non-deleted links of the current season; null when the query throws.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");

        List<Safxqua> list = null;

        try {
            list = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }

        return list;
    }

    /**
     * Loads the branch's fields; an empty result is only logged and the chain continues.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Quadras N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                        }

                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaQuadra()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Filtered by id_filial and not deleted; null when the query throws.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() - ");

        List<Quadra> list = null;

        try {
            list = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
        }

        return list;
    }

    /**
     * Loads the season's variety links, used by entries marked with separate varieties; the chain
     * continues even when there are none.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvars N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                        }
                        recuperaVariedade();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    VisfinHojeActivity.this.runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Non-deleted variety links of the current season; null when the query throws.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");

        List<Safxquaxvar> list = null;

        try {
            list = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
        }

        return list;
    }

    /**
     * Loads the company's varieties, which finalizaRecuperacao attaches to per-variety rows.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaVariedades = queryBuscaVariedade();

                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaVariedades == null || listaVariedades.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Variedades N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                        }

                        recuperaCoordenada();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaVariedade()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Non-deleted varieties of the current company; null when the query throws.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade()");

        List<Variedade> list = null;

        try {
            list = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());
        }

        return list;
    }

    /**
     * Loads the branch's field coordinates, later used to build the polygon when a row is tapped.
     */
    private void recuperaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - recuperaCoordenada()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCoordenadas = queryBuscaCoordenada();

                    VisfinHojeActivity.this.runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaCoordenadas == null || listaCoordenadas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Coordenadas N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Coordenada encontrada");
                        }

                        // Changes the dialog text before the record query, the last data load
                        // before the join.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.setMessage(getResources().getString(R.string.atualizando_planejamento_safra));
                        }

                        recuperaVisfin();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCoordenada()\n\n" + e.getMessage());

                    appGeral.gravarErro(tagClasse + " - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                    VisfinHojeActivity.this.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * The log text says id_empresa, but the filter is id_filial; there is no deleted filter here.
     * Rows come sorted by id_quadra, then by ordem within each field.
     */
    private List<Coordenada> queryBuscaCoordenada() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() - id_empresa: ");
        List<Coordenada> list = null;

        try {
            list = coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial()))
                    .order(Coordenada_.id_quadra)
                    .order(Coordenada_.ordem).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCoordenada() ERRO: " + e.getMessage());
        }

        return list;
    }

    /**
     * Loads today's records of the current user; the chain then goes to recuperaIds whether or not
     * any were found.
     */
    private void recuperaVisfin() {
        Logcat.w("renviTo", tagClasse + " - recuperaVisfin()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaVisfins = queryBuscaVisfin();

                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaVisfins == null || listaVisfins.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Visfins N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Visfin encontrada");
                        }

                        recuperaIds();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaVisfin()\n\n" + e.getMessage());
                        // Unlike the earlier steps, dismisses without checking isShowing.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Matches records by their dataString text, not by their data timestamp.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ");

        List<Visfin> list = null;

        try {
            // Today's date is formatted as two-digit day, two-digit month and four-digit year, in
            // the device's default time zone, so only records whose dataString uses this exact
            // form match.
            Date data = new Date();
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            String dataAtual = fmt.format(data);

            // Keeps records of the current season and user with tipo other than "AVA" and not
            // deleted. The id_safra condition appears twice with the same value. Results are
            // sorted by data, ponto, id_praga, id_tamanho and nome_valor, in that order of
            // priority.
            list = visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra())
                    .and(Visfin_.deleted.equal(false))
                    .and(Visfin_.tipo.notEqual("AVA"))
                    .and(Visfin_.id_safra.equal(appGeral.getId_safra()))
                    .and(Visfin_.dataString.equal(dataAtual))
                    .and(Visfin_.id_usuario.equal(appGeral.getId_usuario())))
                    .order(Visfin_.data)
                    .order(Visfin_.ponto)
                    .order(Visfin_.id_praga)
                    .order(Visfin_.id_tamanho)
                    .order(Visfin_.nome_valor).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ERRO: " + e.getMessage());
        }

        return list;
    }

    /**
     * Collects the pest ids already used in the season and stores them in preferences, then ends
     * the chain with finalizaRecuperacao.
     */
    private void recuperaIds() {
        Logcat.w("renviTo", tagClasse + " - recuperaFoto()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... voids) {
                try {
                    // Unlike the record query, this list covers every date and every user in the
                    // season.
                    List<String> listStringsIds = queryBuscaIdsPragas();

                    runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        // With no ids found, the stored key is cleared rather than kept from an
                        // earlier run.
                        if (listStringsIds == null || listStringsIds.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - IDs de pragas usadas N\u00c3O encontradas");
                            saveListIdPragasSharedPref(null);

                        } else {
                            Logcat.w("renviTo", tagClasse + " - IDs de pragas usadas encontrada");
                            saveListIdPragasSharedPref(listStringsIds);
                        }

                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaFoto()\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaFoto()\n\n" + e.getMessage());
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * Returns the distinct non-null id_praga values of the current season. Arrays.asList gives a
     * fixed-size list backed by the array.
     */
    private List<String> queryBuscaIdsPragas() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaIdsPragas() ");

        List<String> list = null;

        try {
            String[] arrayIds = visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra())
                    .and(Visfin_.id_praga.notNull()))
                    .build().property(Visfin_.id_praga).distinct().findStrings();

            list = Arrays.asList(arrayIds);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaIdsPragas() ERRO: " + e.getMessage());
        }

        return list;
    }

    /**
     * Runs on the shared thread pool instead of the default serial executor. The chain still runs
     * one step at a time, because each task is created only from the previous task's UI callback.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            asyncTask.execute(new Void[0]);
        }
    }

    /**
     * Same dispatch as runAsyncTask, but returns the started task so a caller can read its String
     * result.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return asyncTask.execute(new Void[0]);
        }
    }

    /**
     * Joins the loaded lists into listaSafxquasFinal and shows it, then closes the dialog in every
     * case.
     */
    private void finalizaRecuperacao() {
        Logcat.w("renviTo", tagClasse + " - finalizaRecuperacao()");


        // Builds rows only when the links exist and today has at least one record; otherwise the
        // list is left as it was and only the dialog is closed.
        if (listaSafxquas != null && listaVisfins != null && listaVisfins.size() > 0) {

            listaSafxquasFinal = new ArrayList<Safxqua>();

            for (Safxqua s : listaSafxquas) {
                if (s.getId_quadra() != null && listaQuadras != null) {
                    // Attaches the field found by id in listaQuadras, wrapped through Quadra's
                    // copy constructor.
                    s.setQuadra(new Quadra(Quadra.recuperaList(listaQuadras, s.getId_quadra())));
                }

                if (s.getId_cultura() != null && listaCulturas != null) {
                    // The culture is passed through MyApp.clone before it is attached.
                    s.setCultura(MyApp.clone(Cultura.recuperaList(listaCulturas, s.getId_cultura())));
                }

                // An entry with separate varieties gets one row for each matching variety link,
                // each built from a clone of the entry. The entry itself is never added as a row.
                if (s.isSepvar()) {
                    ArrayList<Safxquaxvar> listaSafxquaxvars_safxqua = new ArrayList<Safxquaxvar>();
                    if (listaSafxquaxvars != null) {
                        for (Safxquaxvar safxquaxvar : listaSafxquaxvars) {
                            if (safxquaxvar.getId_safxqua().equals(s.getId())) {
                                Safxqua s2 = MyApp.clone(s);
                                s2.setVariedade(Variedade.recuperaList(listaVariedades, safxquaxvar.getId_variedade()));
                                s2.setNomexi(safxquaxvar.getNomexi());

                                // A variety link with its own culture id replaces both the culture
                                // and id_cultura on its row; an empty id keeps the entry's
                                // culture.
                                if (safxquaxvar.getId_cultura() != null && !safxquaxvar.getId_cultura().isEmpty()) {
                                    s2.setCultura(Cultura.recuperaList(listaCulturas, safxquaxvar.getId_cultura()));
                                    s2.setId_cultura(safxquaxvar.getId_cultura());
                                }
                                s2.setNomexi(safxquaxvar.getNomexi());

                                // Cleared on each per-variety copy.
                                s2.setDatultvisfinDate(null);

                                // number of distinct points visited today for this variety
                                int pontos = StreamSupport.stream(listaVisfins)
                                        .filter((visfin)
                                                -> visfin.getId_safxquaxvar() != null && !visfin.getId_safxquaxvar().isEmpty() && (visfin.getId_safxquaxvar().equals(safxquaxvar.getId()))
                                        ).collect(Collectors.groupingBy(Visfin::getPonto)).values().size();

                                // Example: records of this variety at points 1, 1, 2 and 3 form
                                // three groups, so quapon is 3. A variety with no record today
                                // yields 0 and gets no row.
                                if (pontos > 0){
                                    s2.setQuapon(pontos);
                                    listaSafxquasFinal.add(s2);
                                }
                            }
                        }
                    }
                } else {

                    // Same distinct-point count as above, but records are matched on id_safxqua,
                    // and the entry itself becomes the row.
                    int pontos = StreamSupport.stream(listaVisfins)
                            .filter((visfin)
                                    -> visfin.getId_safxqua() != null && !visfin.getId_safxqua().isEmpty() && (visfin.getId_safxqua().equals(s.getId()))
                            ).collect(Collectors.groupingBy(Visfin::getPonto)).values().size();

                    if (pontos > 0){
                        s.setQuapon(pontos);
                        listaSafxquasFinal.add(s);
                    }
                }
            }

            // Sorted with Safxqua's natural order; exibeQuadraResumo sorts the list again before
            // building the adapter.
            Collections.sort(listaSafxquasFinal);
            exibeQuadraResumo();
        }

        try {
            // Runs whether or not rows were built. It is skipped after destruction, and any
            // exception from the dialog is ignored.
            if (mProgressDialog != null && !this.isDestroyed()) {
                mProgressDialog.hide();
                mProgressDialog.dismiss();

            }
        } catch (Exception ae) {

        }
    }

    /**
     * Creates the adapter on listaSafxquasFinal and sets the tap handler, which stores the
     * selected row and opens the next screen.
     */
    private void exibeQuadraResumo() {

        if (listaSafxquasFinal != null) {
            Collections.sort(listaSafxquasFinal);
            adapterListNovo = new QuadraListAdapter_hoje(context, listaSafxquasFinal, "Data atual");
            recyclerview.setAdapter(adapterListNovo);
            adapterListNovo.SetOnItemClickListener(position -> {
                try {
                    if (adapterListNovo.lista != null && adapterListNovo.lista.size() > 0) {
                        int qtd = 0;
                        // When Safxqua.getPosicao() holds a value, it replaces the tapped position
                        // as the index of the selected row.
                        if (Safxqua.getPosicao() == null) {
                            qtd = position;
                        } else {
                            qtd = Safxqua.getPosicao();
                        }
                        if (adapterListNovo.lista.size() >= qtd) {

                            Logcat.i("renviTo", tagClasse + " - keyAntes de passar:" + adapterListNovo.lista.get(qtd).getId());

                            // Shown while preferences are written and hidden just before the next
                            // activity starts.
                            mProgressDialog.show();
                            if (switchDiretoLevantamento.isChecked()) {

                                // Cleared first, so a field without coordinates leaves these
                                // shared MyApp fields null instead of keeping the previous field's
                                // polygon.
                                MyApp.polygonPointsListQuadraAtual = null;
                                MyApp.optionsQuadraAtual = null;
                                MyApp.listaCoordenadasQuadraAtual = null;

                                if (listaCoordenadas != null) {
                                    // The lambda below needs an effectively final copy of qtd.
                                    int finalQtd = qtd;
                                    List<Coordenada> listaPoligono = StreamSupport.stream(listaCoordenadas)
                                            .filter((coordenada) ->
                                                    coordenada.getId_quadra() != null && coordenada.getId_quadra().equals(adapterListNovo.lista.get(finalQtd).getId_quadra())
                                            ).collect(Collectors.toList());


                                    if (listaPoligono != null && listaPoligono.size() > 0) {
                                        PolygonOptions polygonOptions = new PolygonOptions();
                                        ArrayList<LatLng> polygonPointsList = new ArrayList<>();

                                        // The field's coordinates are put into Coordenada's
                                        // natural order before the polygon vertices are added.
                                        Collections.sort(listaPoligono);
                                        for (Coordenada coordenada : listaPoligono) {

                                            Zoom = new LatLng(coordenada.getLatitude(), coordenada.getLongitude());
                                            polygonOptions.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                                            polygonPointsList.add(Zoom);
                                        }

                                        // The coordinates, the vertex list and the polygon options
                                        // are stored together as shared static state for the next
                                        // screen.
                                        MyApp.listaCoordenadasQuadraAtual = listaPoligono;
                                        MyApp.polygonPointsListQuadraAtual = polygonPointsList;
                                        MyApp.optionsQuadraAtual = polygonOptions;
                                    }
                                }


                                SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                                        "com.br.renvito", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();

                                editor.putString("id_quadra", adapterListNovo.lista.get(qtd).getId_quadra());
                                editor.putString("nome_quadra", adapterListNovo.lista.get(qtd).getQuadra().getDescricao());

                                editor.putString("id_cultura", adapterListNovo.lista.get(qtd).getId_cultura());
                                editor.putString("id_safxqua", adapterListNovo.lista.get(qtd).getId());
                                editor.putString("nome_cultura", adapterListNovo.lista.get(qtd).getCultura().getDescricao());

                                // Planting date in milliseconds, or -1 when the row has none; it
                                // is overwritten below when the row has a variety.
                                if (adapterListNovo.lista.get(qtd).getDatpla() != null) {
                                    editor.putLong("data_plantio", adapterListNovo.lista.get(qtd).getDatpla().getTime());
                                } else {
                                    editor.putLong("data_plantio", -1);
                                }

                                // Resets the values used by the next screen: no last type, no date
                                // string, search starting at point 1.
                                editor.putString("ultimo_tipo", null);
                                editor.putBoolean("novo", false);

                                editor.putString("img_cultura", adapterListNovo.lista.get(qtd).getCultura() != null ? adapterListNovo.lista.get(qtd).getCultura().getImg() : null);
                                editor.putString("dataString", null);
                                editor.putInt("ponto_atual_procurando", 1);

                                // For rows with a variety, data_plantio is rewritten from the
                                // variety link. A row with a variety but no link object stores -1
                                // even when the entry has its own planting date.
                                if (adapterListNovo.lista.get(qtd).getVariedade() != null) {
                                    editor.putString("id_variedade", adapterListNovo.lista.get(qtd).getVariedade().getId());
                                    // Prefers the row's nomexi when it is not empty, otherwise the
                                    // variety's description.
                                    editor.putString("nome_variedade", (adapterListNovo.lista.get(qtd).getNomexi() != null && !adapterListNovo.lista.get(qtd).getNomexi().isEmpty() ? adapterListNovo.lista.get(qtd).getNomexi() : adapterListNovo.lista.get(qtd).getVariedade().getDescricao()));
                                    // Stores an empty string when the row has no link object, but
                                    // null in the branch without a variety.
                                    editor.putString("id_safxquaxvar", adapterListNovo.lista.get(qtd).getSafxquaxvar() != null ? adapterListNovo.lista.get(qtd).getSafxquaxvar().getId() : "");

                                    if (adapterListNovo.lista.get(qtd).getSafxquaxvar() != null && adapterListNovo.lista.get(qtd).getSafxquaxvar().getDatpla() != null) {
                                        editor.putLong("data_plantio", adapterListNovo.lista.get(qtd).getSafxquaxvar().getDatpla().getTime());
                                    } else {
                                        editor.putLong("data_plantio", -1);
                                    }
                                } else {
                                    editor.putString("id_variedade", null);
                                    editor.putString("nome_variedade", null);
                                    editor.putString("id_safxquaxvar", null);
                                }

                                // apply updates the in-memory preferences before startActivity, so
                                // the next screen can read these values.
                                editor.apply();

                                if (mProgressDialog != null) {
                                    mProgressDialog.hide();
                                }
                                Intent it = new Intent(getApplication(), NovoTabActivity.class);
                                startActivity(it);
                            } else {
                                // History path: writes a smaller set of keys, including setor, and
                                // passes the same values as intent extras.
                                SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                                        "com.br.renvito", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();

                                editor.putString("id_quadra", adapterListNovo.lista.get(qtd).getId_quadra());
                                editor.putString("id_cultura", adapterListNovo.lista.get(qtd).getId_cultura());
                                editor.putString("id_safxqua", adapterListNovo.lista.get(qtd).getId());
                                editor.putString("setor", adapterListNovo.lista.get(qtd).getQuadra().getSetor());

                                editor.putBoolean("novo", false);

                                if (adapterListNovo.lista.get(qtd).getVariedade() != null) {
                                    editor.putString("id_variedade", adapterListNovo.lista.get(qtd).getVariedade().getId());
                                    editor.putString("nome_variedade", (adapterListNovo.lista.get(qtd).getNomexi() != null && !adapterListNovo.lista.get(qtd).getNomexi().isEmpty() ? adapterListNovo.lista.get(qtd).getNomexi() : adapterListNovo.lista.get(qtd).getVariedade().getDescricao()));
                                    editor.putString("id_safxquaxvar", adapterListNovo.lista.get(qtd).getSafxquaxvar() != null ? adapterListNovo.lista.get(qtd).getSafxquaxvar().getId() : "");
                                } else {
                                    editor.putString("id_variedade", null);
                                    editor.putString("nome_variedade", null);
                                    editor.putString("id_safxquaxvar", null);
                                }

                                editor.apply();

                                Intent intent = new Intent(getApplicationContext(), QuadrahisActivity.class);

                                intent.putExtra("id_quadra", adapterListNovo.lista.get(qtd).getId_quadra());
                                intent.putExtra("id_cultura", adapterListNovo.lista.get(qtd).getId_cultura());
                                intent.putExtra("id_safxqua", adapterListNovo.lista.get(qtd).getId());
                                intent.putExtra("setor", adapterListNovo.lista.get(qtd).getQuadra().getSetor());

                                intent.putExtra("novo", false);

                                if (adapterListNovo.lista.get(qtd).getVariedade() != null) {
                                    intent.putExtra("id_variedade", adapterListNovo.lista.get(qtd).getVariedade().getId());
                                    intent.putExtra("nome_variedade", (adapterListNovo.lista.get(qtd).getNomexi() != null && !adapterListNovo.lista.get(qtd).getNomexi().isEmpty() ? adapterListNovo.lista.get(qtd).getNomexi() : adapterListNovo.lista.get(qtd).getVariedade().getDescricao()));
                                    intent.putExtra("id_safxquaxvar", adapterListNovo.lista.get(qtd).getSafxquaxvar() != null ? adapterListNovo.lista.get(qtd).getSafxquaxvar().getId() : "");
                                } else {
                                    // Without a variety, the extras carry empty strings while the
                                    // preferences above hold null.
                                    intent.putExtra("id_variedade", "");
                                    intent.putExtra("nome_variedade", "");
                                    intent.putExtra("id_safxquaxvar", "");
                                }

                                if (mProgressDialog != null) {
                                    mProgressDialog.hide();
                                }
                                startActivity(intent);
                            }
                        } else {

                            // Reached when the chosen index is above the list size; the dialog is
                            // hidden and only a log line is written.
                            if (mProgressDialog != null) {
                                mProgressDialog.hide();
                            }

                            Log.e("renviTo", tagClasse + " - PROBLEMA NA LISTA DE QUADRAS, CLIQUE LIST, Size: - Posicao: " + qtd);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the handler hides the dialog and records the tapped
                    // position through gravarErro.
                    if (mProgressDialog != null) {
                        mProgressDialog.hide();
                    }
                    if (appGeral != null) {
                        appGeral.gravarErro(tagClasse + "PROBLEMA NA LISTA DE QUADRAS RESUMO, CLIQUE LIST, Size: - Posicao: " + position);
                    }
                }
            });
        }
    }

    /**
     * Stores the list as a JSON array, so ids "a" and "b" become ["a","b"]. A null list puts null,
     * which SharedPreferences treats as removing the key.
     */
    private void saveListIdPragasSharedPref(List<String> list) {
        Logcat.i("renviTo", tagClasse + " - saveListIdPragasSharedPref");
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        if (list != null) {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString("listaIdsPragasUsadas", json);

        } else {
            editor.putString("listaIdsPragasUsadas", null);
        }
        editor.apply();
    }
}
