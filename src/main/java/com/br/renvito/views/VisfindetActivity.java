/*
 * Shows the detail of one day's field visits (Visfin) and lets the user delete all of them.
 * onCreate reads the selection saved in the "com.br.renvito" SharedPreferences, shows a blocking
 * progress dialog and starts a chain of ObjectBox lookups. Each lookup runs in an AsyncTask and
 * starts the next one on the UI thread: access rights, then Safxqua, then (optionally)
 * Safxquaxvar, then the day's Visfin list, then the user spinner and the two-tab ViewPager. The
 * full-date delete is also a chain: it marks each Visfin deleted one at a time, then recomputes
 * the last-visit date on the parent record and leaves the screen. The steps share their state
 * through the activity's fields, so each step needs the fields set by the steps before it.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.UsuarioSpAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The lists and the parent records (mSafxqua, mSafxquaxvar) are fields that background tasks write
 * and later UI-thread steps read. The order of the chain therefore matters more than when any
 * single call happens.
 */
public class VisfindetActivity extends AppCompatActivity {

    public LinearLayout lnExclusao;
    public List<Filialusuario> listaUsuariosFinal;
    public Spinner spMonitor;
    private Box<Acesso> acessoBox;
    private Box<Visfin> visfinBox;
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    private MyApp appGeral;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the access decision made by fazAcesso, so onPrepareOptionsMenu can apply it if the
     * menu is built after the access check has finished.
     */
    private boolean exibir_menu_visfindet_excluir;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private List<Visfin> listaVisfins;
    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Filialusuario> listaFilialususes = new ArrayList<>();
    /**
     * Set only when the Safxqua lookup returns exactly one row. The full-date delete later writes
     * the new last-visit date to this object.
     */
    private Safxqua mSafxqua;
    /**
     * Set only when the Safxquaxvar lookup returns exactly one row. It is used instead of mSafxqua
     * when an id_safxquaxvar is saved.
     */
    private Safxquaxvar mSafxquaxvar;
    private MenuItem menu_visfindet_excluir, menu_visfindet_excluir_data;
    private AlertDialog.Builder alertDialog;
    /**
     * Starts true, so the first spinner callback is ignored and only later user choices rebuild
     * the pager.
     */
    private boolean mPrimeiraExecucao;
    private String id_quadra, id_safxqua, id_safxquaxvar, dataString;
    private ViewPager viewPager;
    /**
     * The index of the next Visfin in listaVisfins that the sequential full-date delete will
     * process.
     */
    private int poscaoVisfin = 0;
    private LinearLayout lnMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDefaultUncaughtExceptionHandler is process-wide, so uncaught exceptions on the
        // AsyncTask threads reach this handler too.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_visfindet);

        Logcat.w("renviTo", "VisfindetActivity - onCreate");
        mPrimeiraExecucao = true;

        // initialize FirebaseAuth
        mAuth = FirebaseAuth.getInstance();
        appGeral = (MyApp) getApplicationContext();
        Quadra quadra = appGeral.quadra;
        Safxqua safxqua = appGeral.safxqua;
        Safxquaxvar safxquaxvar = appGeral.safxquaxvar;
        listaFilialususes = appGeral.listaFilialusuario;

        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);

        Context mContext = getApplicationContext();
        SharedPreferences sharedPref = mContext.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // When no plot id is saved, MainActivity is started, but onCreate still runs to the end
        // with id_quadra left null.
        if (sharedPref.getString("id_quadra", null) == null) {
            Intent it_inicio = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(it_inicio);
        }

        id_quadra = sharedPref.getString("id_quadra", null);

        // The shared Quadra from MyApp only has its fields refreshed from the preferences when it
        // already exists. No new one is created.
        if (quadra != null) {
            quadra.setId(sharedPref.getString("id_quadra", null));
            Quadra.setNome(sharedPref.getString("nome_quadra", null));
        }

        id_safxqua = sharedPref.getString("id_safxqua", null);
        id_safxquaxvar = sharedPref.getString("id_safxquaxvar", null);
        String nome_cultura = sharedPref.getString("nome_cultura", null);
        // The same "dataString" key feeds both the toolbar title and the dataString field. The
        // field is the date filter in queryBuscaVisfin and is also shown in the delete
        // confirmation.
        String dataTitulo = sharedPref.getString("dataString", null);
        String nome_estagio = sharedPref.getString("nome_estagio", null);
        String nome_imagem = sharedPref.getString("nome_imagem", null);
        String tipo = sharedPref.getString("tipo", null);
        String id_variedade = sharedPref.getString("id_variedade", null);
        int quapla = sharedPref.getInt("quapla", 0);
        dataString = sharedPref.getString("dataString", null);
        long dataLong = sharedPref.getLong("data", 0);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.detalhe) + " " + dataTitulo);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.i("renviTo", "VisfindetActivity - onBack pressed");
                finish();
            }
        });

        lnExclusao = findViewById(R.id.lnExclusao);

        final TextView tvCultura = findViewById(R.id.tvCultura);
        TextView tvEstagio = findViewById(R.id.tvEstagio);
        tvEstagio.setText(nome_estagio);
        final TextView tvSubestagio = findViewById(R.id.tvSubestagio);
        tvSubestagio.setText(sharedPref.getString("nome_subestagio", ""));
        // The sub-stage line is hidden when no name is saved. An absent key reads as "", which is
        // the same as an empty name.
        tvSubestagio.setVisibility(sharedPref.getString("nome_subestagio", "").isEmpty() ? View.GONE : View.VISIBLE);

        TextView tvQuadra = findViewById(R.id.tvQuadra);
        tvQuadra.setText(sharedPref.getString("nome_quadra", ""));

        TextView tvQuapla = findViewById(R.id.tvQuapla);
        final TextView tvVariedade = findViewById(R.id.tvVariedade);
        tvVariedade.setText(sharedPref.getString("nome_variedade", ""));
        tvVariedade.setVisibility(sharedPref.getString("nome_variedade", "").isEmpty() ? View.GONE : View.VISIBLE);
        tvCultura.setText(nome_cultura);
        tvQuapla.setText(quapla + "");

        ImageView imgCultura = findViewById(R.id.img_cultura);
        // getIdentifier returns 0 for an unknown drawable name, and getDrawable(0) throws
        // Resources.NotFoundException. That exception is swallowed, so the ImageView keeps
        // whatever it showed before.
        try {
            int drawalID = getResources().getIdentifier(nome_imagem, "drawable", getPackageName());
            Drawable drawable = getResources().getDrawable(drawalID);
            imgCultura.setImageDrawable(drawable);
        } catch (Exception e) {
        }

        db = FirebaseFirestore.getInstance();

        lnMonitor = findViewById(R.id.lnMonitor);
        spMonitor = findViewById(R.id.spMonitor);
        spMonitor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                Logcat.w("renviTo", "VisfindetActivity - spMonitor onItemSelected");
                // A Spinner fires onItemSelected once on its own after it gets an adapter. That
                // first call only clears the flag, and later selections rebuild the pages.
                if (!mPrimeiraExecucao) {
                    if (spMonitor.isEnabled() && listaUsuariosFinal != null && listaUsuariosFinal.size() > 0) {
                        final Filialusuario mFilialUsuario = listaUsuariosFinal.get(position);
                        if (mFilialUsuario != null) {
                            Logcat.w("renviTo", "VisfindetActivity - Tem mais de um usuario e alterou sp");
                            mPrimeiraExecucao = false;
                            // The chosen position is only checked here and is not passed on.
                            // setupViewPager installs a new adapter with new fragment instances.
                            setupViewPager(viewPager);
                        }
                    }
                } else {
                    mPrimeiraExecucao = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // setCancelable(false) blocks back and outside touches, so the only way out while loading
        // is the cancel button, which finishes the activity.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logcat.i("renviTo", "VisfindetActivity - Cancelouuuu ");
                finish();
            }
        });

        // The dialog stays up until the load chain reaches verificaUsuarios or one of the error
        // branches dismisses it.
        if (mProgressDialog != null && !mProgressDialog.isShowing())
            mProgressDialog.show();

        // The Safxqua and Safxquaxvar boxes must exist before recuperaAcesso starts the chain,
        // because recuperaSafxqua and recuperaSafxquaxvar query them.
        inicializaAzure();
        recuperaAcesso();

        viewPager = findViewById(R.id.viewpager);
        LinearLayout lnTabs = findViewById(R.id.lnTabs);
        lnTabs.getLayoutParams();

        TabLayout tabLayout = findViewById(R.id.tabs);
        // This runs before the pager has an adapter. setupWithViewPager keeps watching the pager,
        // so the tabs appear once setupViewPager sets the adapter later.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Only fetches the two ObjectBox boxes. deleteVisfinBD calls it again before each record,
     * which just fetches them again.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "VisfindetActivity - inicializaAzure() ");
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "VisfindetActivity - onPause()");
        // hide keeps the dialog attached so it can be shown again, unlike dismiss, which the load
        // and delete steps use.
        mProgressDialog.hide();
    }

    @Override
    public void onStart() {
        super.onStart();
        mAuth.getCurrentUser();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "VisfindetActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_visfindet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "VisfindetActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Each item id is checked on its own, and true is always returned, so every menu selection
        // counts as handled here.
        if (item.getItemId() == R.id.menu_visfindet_excluir) {
            mostraAlertExcluir();
        }
        if (item.getItemId() == R.id.menu_visfindet_excluir_data) {
            confirmacaoOqueFazerDataInteira().show();
        }
        // Writes null for the plot's polygon key, which SharedPreferences treats as removing it.
        // With id_quadra null the key ends in "null".
        if (item.getItemId() == R.id.menu_visfindet_limpar_grid) {
            saveListPoligonSharedPref(id_quadra);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "VisfindetActivity - onPrepareOptionsMenu(Menu menu) ");
        // The item references are kept so fazAcesso can toggle them whether it finishes before or
        // after the menu exists.
        menu_visfindet_excluir = menu.findItem(R.id.menu_visfindet_excluir);
        menu_visfindet_excluir_data = menu.findItem(R.id.menu_visfindet_excluir_data);

        menu.findItem(R.id.menu_visfindet_excluir_data).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_visfindet_excluir_data));
        menu.findItem(R.id.menu_visfindet_limpar_grid).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_visfindet_limpar_grid));
        // Only hides the two delete items. When the flag is true, their visibility is left as it
        // is.
        if (!exibir_menu_visfindet_excluir) {
            menu_visfindet_excluir.setVisible(false);
            menu_visfindet_excluir_data.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "VisfindetActivity - onDestroy()");
    }

    /**
     * From Honeycomb on, plain execute runs tasks one after another on a single background thread.
     * THREAD_POOL_EXECUTOR lets these tasks run in parallel.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    /**
     * First link of the load chain. Whatever the query returns, the UI-thread callback applies the
     * rights and starts recuperaSafxqua. Only an exception thrown outside queryBuscaAcesso ends
     * the chain, by closing the dialog.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", "VisfindetActivity - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Runs on the background thread. queryBuscaAcesso returns null on its own
                    // errors instead of throwing, so the catch below rarely runs.
                    mListAcesso = queryBuscaAcesso();

                    runOnUiThread(() -> {

                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", "VisfindetActivity - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", "VisfindetActivity - Acesso encontrada");
                        }

                        // fazAcesso touches menu items, so it has to run on the UI thread. It runs
                        // before recuperaSafxqua so the delete menu state is set early.
                        fazAcesso();
                        recuperaSafxqua();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "VisfindetActivity - Erro no recuperaAcesso()" + "\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted Acesso rows for the current branch and user, or null if the query
     * throws. An empty list means no rows matched.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "VisfindetActivity - queryBuscaAcesso() - id_filial: " + " id_usuario: " + appGeral.getId_usuario());
        List<Acesso> list;
        try {
            Query<Acesso> query = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false))).build();
            list = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "VisfindetActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
        return list;
    }

    /**
     * Decides whether the two delete menu items are shown. With no Acesso rows at all, they are
     * shown. With rows, only a row with the fixed id_controleacesso below counts: its exclusao
     * flag decides, and the last matching row wins if there are several. Rows without that id hide
     * the items.
     */
    private void fazAcesso() {
        Logcat.w("renviTo", "VisfindetActivity - fazAcesso() ");
        boolean encontrado = false;
        // A null list (query error) and an empty list both take the else branch below and enable
        // deletion.
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso mAcesso : mListAcesso) {
                // The control id is compared as an exact, case-sensitive string. A null
                // id_controleacesso never matches.
                if (mAcesso.getId_controleacesso() != null && mAcesso.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                    encontrado = true;
                    if (mAcesso.isExclusao()) {
                        exibir_menu_visfindet_excluir = true;
                        if (menu_visfindet_excluir != null)
                            menu_visfindet_excluir.setVisible(true);
                        if (menu_visfindet_excluir_data != null)
                            menu_visfindet_excluir_data.setVisible(true);
                    } else {
                        exibir_menu_visfindet_excluir = false;
                        if (menu_visfindet_excluir != null)
                            menu_visfindet_excluir.setVisible(false);
                        if (menu_visfindet_excluir_data != null)
                            menu_visfindet_excluir_data.setVisible(false);
                    }
                }
            }
            if (!encontrado) {
                exibir_menu_visfindet_excluir = false;
                if (menu_visfindet_excluir != null)
                    menu_visfindet_excluir.setVisible(false);
                if (menu_visfindet_excluir_data != null)
                    menu_visfindet_excluir_data.setVisible(false);
            }
        } else {
            // No access rows for this branch and user means no restriction, so deletion is
            // allowed.
            Logcat.w("renviTo", "VisfindetActivity - fazAcesso() nao encontrado");
            exibir_menu_visfindet_excluir = true;
            if (menu_visfindet_excluir != null)
                menu_visfindet_excluir.setVisible(true);
            if (menu_visfindet_excluir_data != null)
                menu_visfindet_excluir_data.setVisible(true);
        }
    }

    /**
     * Second link of the chain. It loads the Safxqua rows, keeps one only when there is exactly
     * one, and then continues with either recuperaSafxquaxvar or recuperaVisfin.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "VisfindetActivity - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    runOnUiThread(() -> {

                        // The query result comes back after an async delay. The isDestroyed check
                        // stops the chain from touching views of an activity that has already been
                        // torn down.
                        if (!isDestroyed()) {

                            if (listaSafxquas == null || listaSafxquas.size() == 0) {
                                Logcat.w("renviTo", "VisfindetActivity - Safxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "VisfindetActivity - Safxqua encontrada");
                                // When several rows come back, for example from the branch-wide
                                // query with no saved id, mSafxqua stays null and a later
                                // full-date delete cannot update a parent.
                                if (listaSafxquas.size() == 1) {
                                    mSafxqua = listaSafxquas.get(0);
                                }
                            }

                            // Only null is checked here, so an empty saved id still goes through
                            // recuperaSafxquaxvar. Its query then falls back to a branch-wide
                            // search.
                            if (id_safxquaxvar != null) {
                                recuperaSafxquaxvar();
                            } else {
                                recuperaVisfin();
                            }
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "VisfindetActivity - Erro no recuperaSafxqua()" + "\n\n" + e.getMessage());

                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            if (!isDestroyed()) {
                                if (mProgressDialog != null && mProgressDialog.isShowing())
                                    mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Looks up by the saved id when it is non-empty, otherwise by the current branch. Returns null
     * if the query throws.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "VisfindetActivity - queryBuscaSafxqua(): ");
        List<Safxqua> list;
        try {
            Query<Safxqua> query;
            if (id_safxqua != null && !id_safxqua.isEmpty()) {
                query = safxquaBox.query(Safxqua_.id.equal(id_safxqua)).build();
            } else {
                query = safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial())).build();
            }
            list = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "VisfindetActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
        return list;
    }

    /**
     * Optional third link of the chain. It loads the Safxquaxvar rows, keeps one only when there
     * is exactly one, and always goes on to recuperaVisfin unless the activity is destroyed.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", "VisfindetActivity - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    runOnUiThread(() -> {

                        if (!isDestroyed()) {

                            if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                                Logcat.w("renviTo", "VisfindetActivity - Safxquaxvars NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "VisfindetActivity - Safxquaxvar encontrada");
                                // Same rule as for Safxqua: two or more rows leave mSafxquaxvar
                                // null.
                                if (listaSafxquaxvars.size() == 1) {
                                    mSafxquaxvar = listaSafxquaxvars.get(0);
                                }
                            }

                            recuperaVisfin();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "VisfindetActivity - Erro no recuperaSafxquaxvar()" + "\n\n" + e.getMessage());

                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            if (!isDestroyed()) {
                                if (mProgressDialog != null && mProgressDialog.isShowing())
                                    mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Uses the same id-or-branch rule as queryBuscaSafxqua, applied to Safxquaxvar.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "VisfindetActivity - queryBuscaSafxquaxvar() ");
        List<Safxquaxvar> list;
        try {
            Query<Safxquaxvar> query;
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                query = safxquaxvarBox.query(Safxquaxvar_.id.equal(id_safxquaxvar)).build();
            } else {
                query = safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial())).build();
            }
            list = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "VisfindetActivity - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
        return list;
    }

    /**
     * Last load step. It loads the visits for the saved date. Only a non-empty result moves on to
     * verificaUsuarios, which builds the spinner and the pages and closes the dialog.
     */
    private void recuperaVisfin() {
        Logcat.w("renviTo", "VisfindetActivity - recuperaVisfin()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVisfins = queryBuscaVisfin();

                    runOnUiThread(() -> {

                        // An empty or failed result stops the chain here, leaving the dialog
                        // showing and the pager without an adapter.
                        if (listaVisfins == null || listaVisfins.size() == 0) {
                            Logcat.w("renviTo", "VisfindetActivity - Visfins NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "VisfindetActivity - Visfin encontrada");

                            verificaUsuarios();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "VisfindetActivity - Erro no recuperaVisfin()" + "\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted visits of the saved date, excluding tipo "AVA", for the Safxquaxvar
     * when its id is set, otherwise for the Safxqua. Returns an empty list when neither id is set,
     * and null on a query error.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "VisfindetActivity - queryBuscaVisfin() ");
        List<Visfin> list;
        try {
            Query<Visfin> query;
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "VisfindetActivity - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);
                // The order by id_usuario keeps each user's visits next to each other.
                // verificaUsuarios depends on this to list each user only once.
                query = visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar).and(Visfin_.dataString.equal(dataString)).and(Visfin_.tipo.notEqual("AVA"))
                        .and(Visfin_.deleted.equal(false))).order(Visfin_.id_usuario).build();
            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "VisfindetActivity - queryBuscaVisfin() - id_safxqua: " + id_safxqua);
                query = visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua).and(Visfin_.dataString.equal(dataString)).and(Visfin_.tipo.notEqual("AVA"))
                        .and(Visfin_.deleted.equal(false))).order(Visfin_.id_usuario).build();
            } else {
                // With neither parent id there is nothing to filter on, so no visits are loaded
                // instead of every visit of the day.
                return new ArrayList<>();
            }
            list = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "VisfindetActivity - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
        return list;
    }

    /**
     * Builds the user list for the spinner from the loaded visits, then closes the progress dialog
     * and builds the pages. The user list is only built when both the visits and the branch user
     * list are present.
     */
    private void verificaUsuarios() {
        if (listaVisfins != null) {
            if (listaFilialususes != null) {
                Filialusuario filialusuario = null;
                String id_filialusuAnterior = "";
                int i = 1;
                // Each call starts a new list, so a later rebuild replaces the earlier entries
                // instead of adding to them.
                listaUsuariosFinal = new ArrayList<>();

                filialusuario = new Filialusuario();
                filialusuario.setPrinom("Todos");
                filialusuario.setNome("Todos");
                filialusuario.setId("Todos");
                filialusuario.setId_usuario("Todos");
                listaUsuariosFinal.add(filialusuario);

                for (Visfin visfin : listaVisfins) {
                    if (visfin.getId_usuario() != null) {
                        // id_filialusuAnterior starts as "" so the first non-null user is always
                        // added. A visit with a null id_usuario sets it to null, and the user of
                        // the next visit is still added.
                        if (!visfin.getId_usuario().equals(id_filialusuAnterior)) {
                            // The looked-up user is cloned, so renaming it below does not change
                            // the shared entry in listaFilialususes.
                            filialusuario = Filialusuario.recuperaList(listaFilialususes, visfin.getId_usuario());
                            filialusuario = MyApp.clone(filialusuario);
                            // With prinom null, the nested ternary reduces to nome, or to "Usuario
                            // " + i when nome is also null. For example, the second distinct user
                            // with neither name becomes "Usuario 2".
                            if (filialusuario.getPrinom() == null)
                                filialusuario.setNome((filialusuario.getPrinom() != null ? filialusuario.getPrinom() : filialusuario.getNome())
                                        == null ? "Usuario " + i : (filialusuario.getPrinom() != null ? filialusuario.getPrinom() : filialusuario.getNome()));
                            listaUsuariosFinal.add(filialusuario);
                            i += 1;
                        }
                    }
                    id_filialusuAnterior = visfin.getId_usuario();
                }

                if (listaUsuariosFinal.size() > 1) {
                    UsuarioSpAdapter mUsuarioSpAdapter = new UsuarioSpAdapter(this, listaUsuariosFinal);
                    spMonitor.setAdapter(mUsuarioSpAdapter);
                    lnMonitor.setVisibility(View.VISIBLE);
                }
            }
        }
        // Exceptions from closing the dialog or building the pager are discarded, and the activity
        // just stays as it is.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            setupViewPager(viewPager);
        } catch (Exception ignored) {
        }
    }

    /**
     * Toggles the lnExclusao panel between GONE and VISIBLE. An INVISIBLE panel is treated like a
     * visible one and becomes GONE.
     */
    private void mostraAlertExcluir() {
        if (lnExclusao.getVisibility() == View.GONE) {
            lnExclusao.setVisibility(View.VISIBLE);
        } else {
            lnExclusao.setVisibility(View.GONE);
        }

    }

    /**
     * Builds, but does not show, the confirmation for deleting every visit of the day. The caller
     * shows it.
     */
    private androidx.appcompat.app.AlertDialog confirmacaoOqueFazerDataInteira() {
        Logcat.i("renviTo", "VisfindetActivity - confirmacaoOqueFazerDataInteira() ");
        androidx.appcompat.app.AlertDialog mDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir_todo_levantamento) + "\n\n" + getResources().getString(R.string.data) + ": " + dataString)
                .setPositiveButton(getResources().getString(R.string.excluir), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The progress dialog covers the whole sequential delete, and the steps at
                        // the end of the chain close it.
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }

                        excluirVistoriaDataInteira();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        return mDialog;
    }

    /**
     * Soft-deletes a single visit. On success it shows a toast and leaves through onBackPressed.
     * On failure it logs the error and only closes the dialog.
     */
    private void deleteVisfin(final Visfin obj) {
        Logcat.w("renviTo", "VisfindetActivity - deleteVisfin() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    deletarInTable(obj);

                    runOnUiThread(() -> {
                        Logcat.w("renviTo", "VisfindetActivity - deleteVisfin() finalizou ");
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                        // This runs after deletarInTable returns, but the Firestore write it
                        // started may still be pending.
                        onBackPressed();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "VisfindetActivity - updateVisfin ERRO " + e.getMessage());
                    appGeral.gravarErro("VisfindetActivity - updateVisfin ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    /**
     * Soft delete: the record is kept with deleted and atualizou set. Every Visfin query in this
     * class filters on deleted == false, so the record drops out of them.
     */
    private void deletarInTable(final Visfin key) {
        Logcat.w("renviTo", "VisfindetActivity - deletarInTable() ");
        // The flags have to be set before both writes, so Firestore and ObjectBox store the same
        // deleted state.
        key.setDeleted(true);
        key.setAtualizou(true);

        // set replaces the whole Firestore document named by the Visfin id. The result only
        // reaches the log listeners, and this method does not wait for it.
        db.collection("visfin").document(key.getId())
                .set(key)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Visfin salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

        // The local ObjectBox write runs right away, whether or not the Firestore write succeeds.
        visfinBox.put(key);
    }

    /**
     * Starts the full-date delete over listaVisfins, the list the load chain filled for the saved
     * date.
     */
    private void excluirVistoriaDataInteira() {
        Logcat.i("renviTo", "VisfindetActivity - excluirVistoria(String key) ");

        Context context = getApplicationContext();
        SharedPreferences sharedPref = context.getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The "alterou" flag is saved before any record is deleted, so it stays set even if the
        // delete chain stops partway.
        editor.putBoolean("alterou", true);
        editor.apply();

        // Resetting the index makes a repeated delete start again from the first visit.
        poscaoVisfin = 0;
        continuaExclusaoVisfin();
    }

    /**
     * Loop step of the delete, one record per call. For 3 visits it deletes indexes 0, 1 and 2. At
     * index 3 the check 3 > 3 fails and recuperaVisfinUltimo runs.
     */
    private void continuaExclusaoVisfin() {
        Logcat.w("renviTo", "VisfindetActivity - continuaExclusaoVisfin() -  " + poscaoVisfin);
        // A null or empty list goes straight to recomputing the last-visit date.
        if (listaVisfins != null && listaVisfins.size() > poscaoVisfin) {
            deleteVisfinBD(listaVisfins.get(poscaoVisfin));
        } else {
            recuperaVisfinUltimo();
        }
    }

    /**
     * Deletes one visit in the background, then advances poscaoVisfin on the UI thread and calls
     * continuaExclusaoVisfin for the next one. The records are handled strictly one after another.
     */
    private void deleteVisfinBD(final Visfin visfin) {
        Logcat.i("renviTo", "VisfindetActivity - deleteVisfinBD()");
        // appGeral.cancelarTodasSincronizacoes is called before each record, not once for the
        // whole delete.
        appGeral.cancelarTodasSincronizacoes();

        inicializaAzure();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    deletarInTable(visfin);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "VisfindetActivity - deleteVisfinBD() run");

                        // The index is only advanced after a successful write. An exception goes
                        // to the catch below and ends the chain without recomputing the parent
                        // date.
                        poscaoVisfin = poscaoVisfin + 1;
                        continuaExclusaoVisfin();

                    });

                } catch (Exception e) {

                    // On failure the error is recorded through appGeral, and the remaining visits
                    // keep their current state.
                    appGeral.gravarErro("VisfindetActivity - deleteVisfinBD ERRO " + e.getMessage());

                    if (VisfindetActivity.this != null && !VisfindetActivity.this.isDestroyed()) {

                        Logcat.w("renviTo", "VisfindetActivity - deleteVisfinBD ERRO " + e.getMessage());

                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        });
    }

    /**
     * After a full-date delete, this finds the newest remaining visit on any date. It writes that
     * visit's datvisfin as the last-visit date of the Safxquaxvar, or of the Safxqua when no
     * Safxquaxvar id (or an empty one) is saved. When no visits remain, it writes null.
     */
    private void recuperaVisfinUltimo() {
        Logcat.w("renviTo", "VisfindetActivity - recuperaVisfin()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVisfins = queryBuscaVisfinUltimo();

                    runOnUiThread(() -> {

                        if (listaVisfins == null || listaVisfins.size() == 0) {
                            Logcat.w("renviTo", "VisfindetActivity - Visfins NÃO encontradas");

                            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                                updateSafxquaxvarBD(null);
                            } else {
                                updateSafxquaBD(null);
                            }
                        } else {
                            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                                updateSafxquaxvarBD(listaVisfins.get(0).getDatvisfin());
                            } else {
                                updateSafxquaBD(listaVisfins.get(0).getDatvisfin());
                            }
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "VisfindetActivity - Erro no recuperaVisfin()" + "\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns the newest non-deleted, non-"AVA" visit first, across all dates, for the same parent
     * that queryBuscaVisfin uses. Returns an empty list with no parent id, and null on a query
     * error.
     */
    private List<Visfin> queryBuscaVisfinUltimo() {
        Logcat.w("renviTo", "VisfindetActivity - queryBuscaVisfin() ");
        List<Visfin> list;
        try {
            Query<Visfin> query;
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "VisfindetActivity - queryBuscaVisfin() - 2 id_safxquaxvar: " + id_safxquaxvar);
                // Ordering by datvisfin DESCENDING puts the most recent visit at index 0, which
                // recuperaVisfinUltimo reads.
                query = visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar).and(Visfin_.tipo.notEqual("AVA"))
                        .and(Visfin_.deleted.equal(false))).order(Visfin_.datvisfin, QueryBuilder.DESCENDING).build();
            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "VisfindetActivity - queryBuscaVisfin() - 2 id_safxqua: " + id_safxqua);
                query = visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua).and(Visfin_.tipo.notEqual("AVA"))
                        .and(Visfin_.deleted.equal(false))).order(Visfin_.datvisfin, QueryBuilder.DESCENDING).build();
            } else {
                return new ArrayList<>();
            }
            list = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "VisfindetActivity - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
        return list;
    }

    /**
     * Stores the given last-visit date (null clears it) on mSafxqua in Firestore and ObjectBox,
     * then closes the dialog and leaves the screen.
     */
    private void updateSafxquaBD(final Date datultvisfin) {
        Logcat.i("renviTo", "VisfindetActivity - updateSafxquaBD()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // If mSafxqua was never set, this throws. The catch then only closes the
                    // dialog, and the activity stays open.
                    mSafxqua.setAtualizou(true);
                    mSafxqua.setDatultvisfinDate(datultvisfin);

                    db.collection("safxqua").document(mSafxqua.getId())
                            .set(mSafxqua)
                            .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Safxqua salvo with ID "))
                            .addOnFailureListener(e1 -> Logcat.w("renviTo", "Error adicionar no Safxqua ", e1));

                    safxquaBox.put(mSafxqua);

                    runOnUiThread(() -> {

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        // Leaving the screen comes right after the local write. The Firestore
                        // write may still be in progress.
                        onBackPressed();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "VisfindetActivity - updateSafxquaBD ERRO " + e.getMessage());
                    appGeral.gravarErro("VisfindetActivity - updateSafxquaBD ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });

    }

    /**
     * Same update as updateSafxquaBD, applied to mSafxquaxvar and the "safxquaxvar" collection.
     */
    private void updateSafxquaxvarBD(final Date datultvisfin) {
        Logcat.i("renviTo", "VisfindetActivity - updateSafxquaxvarBD()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // mSafxquaxvar must be the single row found during loading. Otherwise this
                    // throws, and only the dialog is closed.
                    mSafxquaxvar.setAtualizou(true);
                    mSafxquaxvar.setDatultvisfinDate(datultvisfin);

                    db.collection("safxquaxvar").document(mSafxquaxvar.getId())
                            .set(mSafxquaxvar)
                            .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Safxquaxvar salvo with ID "))
                            .addOnFailureListener(e1 -> Logcat.w("renviTo", "Error adicionar no Safxquaxvar ", e1));

                    safxquaxvarBox.put(mSafxquaxvar);

                    runOnUiThread(() -> {

                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        onBackPressed();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "VisfindetActivity - updateSafxquaxvarBD ERRO " + e.getMessage());
                    appGeral.gravarErro("VisfindetActivity - updateSafxquaxvarBD ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });

    }

    /**
     * Builds a new adapter each time with a table tab and a map tab, replacing any earlier adapter
     * and its fragments.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        SharedPreferences sharedPref = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The table tab title repeats the saved point name on both sides of " a ". For example,
        // "Linha" gives "Linha a Linha", and an empty or missing name gives "Ponto a Ponto".
        adapter.addFragment(new FragmentVisfindetTable(), (sharedPref.getString("nompon", "").equals("") ? "Ponto" : ("" + sharedPref.getString("nompon", "Ponto"))) + " a " + (sharedPref.getString("nompon", "").equals("") ? "Ponto" : "" + sharedPref.getString("nompon", "Ponto")));
        adapter.addFragment(new FragmentVisfindetMapa(), getResources().getString(R.string.mapa));
        viewPager.setAdapter(adapter);
    }

    /**
     * Removes the cached polygon list for the plot. Any exception while editing the preferences is
     * ignored.
     */
    private void saveListPoligonSharedPref(String id_quadra) {
        Logcat.w("renviTo", "VisfindetActivity - saveListPoligonSharedPref()");
        try {
            Context mContext = getApplicationContext();
            SharedPreferences mPrefs = mContext.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            prefsEditor.putString("mListPolygonOptions_" + id_quadra, null);
            prefsEditor.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Fixed-page adapter. Pages and titles are kept in two parallel lists, so index i of each list
     * belongs to the same tab.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The adapter never removes entries. Changing the pages means building a new adapter, as
         * setupViewPager does.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together to keep them aligned. It must be called before the adapter
         * is set on the pager, because getCount reads the list size.
         */
        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

}
