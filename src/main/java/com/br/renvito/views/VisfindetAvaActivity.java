/*
 * Shows the detail screen for one "AVA" survey of a block on a given date, and lets the user
 * delete one record or the whole date. onCreate fills the header from SharedPreferences and opens
 * a blocking progress dialog. It then starts a chain: recuperaAcesso loads access rules on a
 * background thread, fazAcesso decides whether the delete menu items may show, recuperaVisfin
 * loads the records, and verificaUsuarios builds the user spinner, dismisses the dialog and calls
 * setupViewPager to create a table tab and a map tab. listaVisfins is shared by the loading chain
 * and the whole-date deletion. That deletion walks the list one record at a time with
 * poscaoVisfin, and each record is soft-deleted in Firestore and in the local ObjectBox store.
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
import android.util.Log;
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
import com.br.renvito.entidade.Agendamento;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each background step posts its result back with runOnUiThread, so the fields below are written
 * on the UI thread, except listaVisfins and mListAcesso, which are assigned from the worker thread
 * before the post.
 */
public class VisfindetAvaActivity extends AppCompatActivity {

    private static final String tagClasse = "VisfindetAvaActivity";

    private Query query;
    private FirebaseFirestore db;
    private AlertDialog.Builder alertDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Filled from SharedPreferences in onCreate; id_usuario comes from the "id_usuario_ava" key
     * and, with dataString, filters the records loaded in queryBuscaVisfin.
     */
    private String id_quadra, id_safxqua, id_safxquaxvar, id_usuario, dataString;
    private long DataExcluir;
    private MyApp appGeral;
    /**
     * Null when queryBuscaVisfin failed, empty when no filter id was set; it is the source for
     * both the user spinner and the whole-date deletion.
     */
    private List<Visfin> listaVisfins;
    /**
     * Index of the next record to delete in the whole-date deletion; reset to 0 before it starts
     * and advanced only after each record's task has finished.
     */
    private int poscaoVisfin = 0;

    /**
     * These listeners are detached in onDestroy only when ref is non-null.
     */
    private DatabaseReference ref;
    private ValueEventListener listenerRecuperarTodosAceemp;
    private ValueEventListener listenerRecuperarTodosAgendamento;

    private final HashMap<String, Praga> MapPragasEncontradas = new HashMap<>();
    private final List<Praga> listaPragaEcontradas = new ArrayList<>();

    private final List<Agendamento> mListAgendamento = new ArrayList<>();

    private MenuItem menu_visfindet_excluir, menu_visfindet_excluir_data;
    /**
     * Keeps the access decision because fazAcesso can run before the menu items exist;
     * onPrepareOptionsMenu reads it when the menu is built.
     */
    private boolean exibir_menu_visfindet_excluir;

    private List<Acesso> mListAcesso = new ArrayList<>();
    private LinearLayout lnViewPager;
    public LinearLayout lnExclusao;

    private Box<Acesso> acessoBox;
    private Box<Visfin> visfinBox;

    private FirebaseAuth mAuth;

    private ViewPager viewPager;

    private List<Filialusuario> listaFilialususes = new ArrayList<>();
    /**
     * One entry per change of user between consecutive records; the spinner uses it only when it
     * holds more than one entry.
     */
    public List<Filialusuario> listaUsuariosFinal;
    private LinearLayout lnMonitor;
    public Spinner spMonitor;
    /**
     * The Spinner reports a selection once its adapter is set, so this flag lets that first
     * callback pass without rebuilding the pager.
     */
    private boolean mPrimeiraExecucao = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so it covers every thread that has no handler
        // of its own, including the AsyncTask workers below.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_visfindet);

        Logcat.w("renviTo", tagClasse + " - onCreate");
        mAuth = FirebaseAuth.getInstance();

        // The cast requires the application class to be MyApp; otherwise onCreate throws
        // ClassCastException.
        appGeral = (MyApp) getApplicationContext();
        Quadra quadra;
        // An empty Quadra is used when the app holds none, so the setId call below always has an
        // instance to write to.
        if (appGeral.quadra != null) {
            quadra = appGeral.quadra;
        } else {
            quadra = new Quadra();
        }

        Safxqua safxqua = appGeral.safxqua;
        Safxquaxvar safxquaxvar = appGeral.safxquaxvar;

        listaFilialususes = appGeral.listaFilialusuario;

        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);

        final SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // Starting MainActivity does not end this activity, so onCreate carries on and the ids
        // read below can be null.
        if (sharedPreferences.getString("id_quadra", null) == null) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }

        id_quadra = sharedPreferences.getString("id_quadra", null);
        quadra.setId(sharedPreferences.getString("id_quadra", null));
        id_safxqua = sharedPreferences.getString("id_safxqua", null);
        id_safxquaxvar = sharedPreferences.getString("id_safxquaxvar", null);
        // setNome is called through the class, so the name is set statically and not on the local
        // quadra instance.
        Quadra.setNome(sharedPreferences.getString("nome_quadra", null));
        String nomeC = sharedPreferences.getString("nome_cultura", null);
        // titulo and dataString read the same key, so the toolbar title shows the survey date
        // after the "detail" label.
        String titulo = sharedPreferences.getString("dataString", null);
        id_usuario = sharedPreferences.getString("id_usuario_ava", null);
        String nomeE = sharedPreferences.getString("nome_estagio", null);
        String nomeI = sharedPreferences.getString("nome_imagem", null);
        // Defaults to 0 when the key is missing, and tvQuapla then shows "0".
        int quapla = sharedPreferences.getInt("quapla", 0);
        dataString = sharedPreferences.getString("dataString", null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String coment = getResources().getString(R.string.detalhe) + " " + titulo;
        getSupportActionBar().setTitle(coment);

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            finish();
        });

        lnExclusao = findViewById(R.id.lnExclusao);

        TextView tvCultura = findViewById(R.id.tvCultura);
        tvCultura.setText(nomeC);

        TextView tvEstagio = findViewById(R.id.tvEstagio);
        tvEstagio.setText(nomeE);

        TextView tvSubestagio = findViewById(R.id.tvSubestagio);
        tvSubestagio.setText(sharedPreferences.getString("nome_subestagio", ""));
        // The "" default keeps isEmpty from seeing null, and the subestagio line is hidden when no
        // name was saved.
        tvSubestagio.setVisibility(sharedPreferences.getString("nome_subestagio", "").isEmpty()
                                   ? View.GONE
                                   : View.VISIBLE);

        TextView tvQuadra = findViewById(R.id.tvQuadra);
        tvQuadra.setText(sharedPreferences.getString("nome_quadra", ""));

        TextView tvQuapla = findViewById(R.id.tvQuapla);
        TextView tvVariedade = findViewById(R.id.tvVariedade);
        tvVariedade.setText(sharedPreferences.getString("nome_variedade", ""));
        tvVariedade.setVisibility(sharedPreferences.getString("nome_variedade", "").isEmpty()
                                  ? View.GONE
                                  : View.VISIBLE);

        // Concatenating with "" turns the int into text; setText(int) would be read as a string
        // resource id.
        tvQuapla.setText(quapla + "");

        ImageView imgCultura = findViewById(R.id.img_cultura);

        // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws; the catch
        // leaves the image unchanged in that case.
        try {
            int resID = getResources().getIdentifier(nomeI, "drawable", getPackageName());
            imgCultura.setImageDrawable(getResources().getDrawable(resID));
        } catch (Exception e) {
        }

        db = FirebaseFirestore.getInstance();

        lnMonitor = findViewById(R.id.lnMonitor);
        spMonitor = findViewById(R.id.spMonitor);
        // When the user picks another monitor, the pager is rebuilt with fresh fragments. The
        // first callback, fired as the adapter is set, is skipped.
        spMonitor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logcat.w("renviTo", tagClasse + " - spMonitor onItemSelected");
                if (!mPrimeiraExecucao) {
                    if (spMonitor.isEnabled()) {
                        // Guards the get(position) below against an empty or missing list.
                        if (listaUsuariosFinal != null && listaUsuariosFinal.size() > 0) {
                            if (listaUsuariosFinal.get(position) != null) {
                                Logcat.w("renviTo", tagClasse + " - Tem mais de um usuario e alterou sp");
                                setupViewPager(viewPager);
                            }
                        }
                    }
                } else {
                    mPrimeiraExecucao = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Not cancelable by Back. The Cancel button finishes the activity, and otherwise the
        // dialog stays up until the loading chain or a deletion dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                                  getResources().getString(R.string.cancelar),
                                  (dialog, which) -> {
                                      Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                                      finish();
                                  });

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        // inicializaAzure only writes a log line.
        inicializaAzure();

        // Starts the loading chain. Its UI-thread steps are queued behind this onCreate call, so
        // viewPager below is already assigned when setupViewPager first runs.
        recuperaAcesso();

        viewPager = findViewById(R.id.viewpager);
        LinearLayout lnTabs = findViewById(R.id.lnTabs);
        lnTabs.getLayoutParams();
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs take their labels from the adapter's getPageTitle once setupViewPager sets an
        // adapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        // hide keeps the dialog object, so later show calls can display it again.
        mProgressDialog.hide();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_visfindet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // The first menu action toggles the exclusion panel, the second asks before deleting every
        // record of the date, and the third clears the saved polygons of the current block.
        if (item.getItemId() == R.id.menu_visfindet_excluir) {
            mostraAlertExcluir();
        }
        if (item.getItemId() == R.id.menu_visfindet_excluir_data) {
            confirmacaoOqueFazerDataInteira().show();
        }

        if (item.getItemId() == R.id.menu_visfindet_limpar_grid) {
            saveListPoligonSharedPref(id_quadra);
        }

        // Returns true for every item; the toolbar navigation listener handles Up, not this
        // method.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        // Both items are cached so that fazAcesso, which may finish later, can show or hide them
        // directly.
        menu_visfindet_excluir = menu.findItem(R.id.menu_visfindet_excluir);
        menu_visfindet_excluir_data = menu.findItem(R.id.menu_visfindet_excluir_data);

        MenuItem item = menu.findItem(R.id.menu_visfindet_excluir_data);
        item.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_visfindet_excluir_data));
        item = menu.findItem(R.id.menu_visfindet_limpar_grid);
        item.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_visfindet_limpar_grid));

        // This branch only hides the items; when the flag is true they keep the visibility they
        // had after inflation.
        if (!exibir_menu_visfindet_excluir) {
            menu_visfindet_excluir.setVisible(false);
            menu_visfindet_excluir_data.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
        // Both listeners depend on ref being set; the scheduling listener is removed from query,
        // not from ref.
        if (ref != null) {
            if (listenerRecuperarTodosAceemp != null)
                ref.removeEventListener(listenerRecuperarTodosAceemp);

            if (listenerRecuperarTodosAgendamento != null)
                query.removeEventListener(listenerRecuperarTodosAgendamento);
        }
    }

    /**
     * From Honeycomb on, execute() runs tasks one after another, so executeOnExecutor with the
     * thread pool lets tasks run at the same time; before that, execute already used a pool.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    /**
     * Same as runAsyncTask but hands back the started task, so a caller can read its String
     * result.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(
            AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return task.execute(new Void[0]);
        }
    }

    /**
     * Loads the access list off the UI thread, then on the UI thread runs fazAcesso before
     * recuperaVisfin, so the menu decision exists before the records and pager appear. If an
     * exception escapes, the dialog is dismissed and the chain stops, so no pager is built.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        // queryBuscaAcesso returns null on its own errors, so null is treated here
                        // like an empty list.
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        }

                        fazAcesso();
                        recuperaVisfin();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + ex.getMessage());
                    runOnUiThread(() -> {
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
     * Filters by the app's current filial and user, not by the id_usuario read from preferences,
     * and skips rows marked deleted. Errors are logged and give null.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo",
                       tagClasse + " - queryBuscaAcesso() - id_filial: "
                       + " id_usuario: " + appGeral.getId_usuario());

        List<Acesso> retorno;
        try {
            retorno = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                                              .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                                              .and(Acesso_.deleted.equal(false)))
                    .build()
                    .find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + ex.getMessage());
            retorno = null;
        }

        return retorno;
    }

    /**
     * With no access rows at all, deletion is allowed. With rows, only those whose control id
     * equals the fixed value decide; if several match, the last one wins, and if none match,
     * deletion is hidden. Example: rows [other id, fixed id with exclusao false] hide both items.
     * Each menu item is null-checked because the menu may not be built yet.
     */
    private void fazAcesso() {
        Logcat.w("renviTo", tagClasse + " - fazAcesso() ");
        if (mListAcesso != null && mListAcesso.size() > 0) {
            boolean encontrou = false;
            for (Acesso acesso : mListAcesso) {
                if (acesso.getId_controleacesso() != null &&
                        acesso.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                    encontrou = true;
                    if (acesso.isExclusao()) {
                        exibir_menu_visfindet_excluir = true;
                        if (menu_visfindet_excluir != null) {
                            menu_visfindet_excluir.setVisible(true);
                        }
                        if (menu_visfindet_excluir_data != null) {
                            menu_visfindet_excluir_data.setVisible(true);
                        }
                    } else {
                        exibir_menu_visfindet_excluir = false;
                        if (menu_visfindet_excluir != null) {
                            menu_visfindet_excluir.setVisible(false);
                        }
                        if (menu_visfindet_excluir_data != null) {
                            menu_visfindet_excluir_data.setVisible(false);
                        }
                    }
                }
            }
            if (!encontrou) {
                exibir_menu_visfindet_excluir = false;
                if (menu_visfindet_excluir != null) {
                    menu_visfindet_excluir.setVisible(false);
                }
                if (menu_visfindet_excluir_data != null) {
                    menu_visfindet_excluir_data.setVisible(false);
                }
            }
        } else {
            Logcat.w("renviTo", tagClasse + " - fazAcesso() nao encontrado");
            exibir_menu_visfindet_excluir = true;
            if (menu_visfindet_excluir != null) {
                menu_visfindet_excluir.setVisible(true);
            }
            if (menu_visfindet_excluir_data != null) {
                menu_visfindet_excluir_data.setVisible(true);
            }
        }
    }

    /**
     * Same pattern as recuperaAcesso. Only a non-empty result goes on to verificaUsuarios, which
     * is the step that dismisses the progress dialog and builds the pager; an empty or null result
     * only writes a log line.
     */
    private void recuperaVisfin() {
        Logcat.w("renviTo", tagClasse + " - recuperaVisfin()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVisfins = queryBuscaVisfin();
                    runOnUiThread(() -> {
                        if (listaVisfins == null || listaVisfins.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Visfins NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Visfin encontrada");
                            verificaUsuarios();
                        }

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVisfin()\n\n" + ex.getMessage());
                    runOnUiThread(() -> {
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
     * Chooses the filter key by priority: id_safxquaxvar when non-empty, otherwise id_safxqua,
     * otherwise an empty list without a query. Either query also requires the same dataString and
     * id_usuario, type "AVA" and not deleted. Example: id_safxquaxvar "" and id_safxqua "X" run
     * the second query with id_safxqua equal to X.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ");
        List<Visfin> retorno;
        try {

            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - id_safxquaxvar: " + id_safxquaxvar);
                retorno = visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar).and(Visfin_.dataString.equal(dataString))
                                                  .and(Visfin_.id_usuario.equal(id_usuario))
                                                  .and(Visfin_.tipo.equal("AVA"))
                                                  .and(Visfin_.deleted.equal(false))).order(Visfin_.tipo)
                        .build()
                        .find();
            } else {
                if (id_safxqua != null && !id_safxqua.isEmpty()) {
                    Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() - id_safxqua: " + id_safxqua);
                    retorno = visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua).and(Visfin_.dataString.equal(dataString))
                                                      .and(Visfin_.id_usuario.equal(id_usuario))
                                                      .and(Visfin_.tipo.equal("AVA"))
                                                      .and(Visfin_.deleted.equal(false))).order(Visfin_.tipo)
                            .build()
                            .find();
                } else {
                    retorno = new ArrayList<>();
                }
            }
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ERRO: " + ex.getMessage());
            // Errors give null, which recuperaVisfin treats like an empty result.
            retorno = null;
        }

        return retorno;
    }

    /**
     * Builds the monitor list by comparing each record's user with the previous record's, so users
     * must come in runs to appear once. Example: users u1, u1, u2, u1 give three entries, u1, u2,
     * u1, with cont reaching 4.
     */
    private void verificaUsuarios() {
        String usuariAtual;
        String usuarioAnterior = "";
        int cont = 1;

        if (listaVisfins != null && listaFilialususes != null) {
            listaUsuariosFinal = new ArrayList<>();
            for (Visfin visfin : listaVisfins) {
                usuariAtual = visfin.getId_usuario();
                // usuarioAnterior starts as "", so the first record with a non-null user is always
                // added. After a record with a null user, usuarioAnterior is null, so the next
                // record is not added even if its user differs.
                if (visfin.getId_usuario() != null && usuarioAnterior != null && !usuarioAnterior.equals(visfin.getId_usuario())) {

                    // Falls back to "Usuario N" only when both first name and name are null, with
                    // N counting entries added so far.
                    Filialusuario filUsu = MyApp.clone(Filialusuario.recuperaList(listaFilialususes, visfin.getId_usuario()));
                    if (filUsu.getPrinom() == null) {
                        filUsu.setNome(filUsu.getNome() == null
                                       ? "Usuario " + cont
                                       : filUsu.getNome());
                    }
                    listaUsuariosFinal.add(filUsu);
                    cont++;
                }
                usuarioAnterior = usuariAtual;
            }
            // The spinner and its container appear only with two or more users; with one,
            // lnMonitor keeps its layout visibility.
            if (listaUsuariosFinal.size() > 1) {
                UsuarioSpAdapter usuarioSpAdapter = new UsuarioSpAdapter(this, listaUsuariosFinal);
                spMonitor.setAdapter(usuarioSpAdapter);
                lnMonitor.setVisibility(View.VISIBLE);
            }
        }

        // The dialog is dismissed before the pager is built; any exception in either step is
        // swallowed.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            setupViewPager(viewPager);
        } catch (Exception ex) {
        }
    }

    /**
     * Toggles the exclusion panel between GONE and VISIBLE on each tap of the delete menu item.
     */
    private void mostraAlertExcluir() {
        if (lnExclusao.getVisibility() == View.GONE) {
            lnExclusao.setVisibility(View.VISIBLE);
        } else {
            lnExclusao.setVisibility(View.GONE);
        }
    }

    /**
     * Pressing OK closes the dialog and also leaves the screen through onBackPressed.
     */
    private void mostraAlertCalculo(String texto) {
        Log.e("renviTo", tagClasse + " - mostraAlertCalculo(String msg)");

        if (alertDialog != null) {
            alertDialog.create().hide();
        }
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.ic_info_grey600_24dp);
        alertDialog.setTitle(getResources().getString(R.string.atencao));
        alertDialog.setMessage(texto);
        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            onBackPressed();

            dialog.dismiss();
        });
        alertDialog.create().show();
    }

    /**
     * Builds the confirmation for one record. The message shows the pest description, a " - size"
     * suffix only when the record has a size name, and the point. Confirming hands the record to
     * excluirVistoria.
     */
    private androidx.appcompat.app.AlertDialog confirmacaoOqueFazer(Praga praga, Visfin visfin) {
        Logcat.i("renviTo", tagClasse + " - confirmacaoOqueFazer(final Visfin visfin, final int position) ");
        String nomeTamanho = "";
        if (visfin.getNome_tamanho() != null) {
            nomeTamanho = " - " + visfin.getNome_tamanho();
        }

        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir) + "\n\n" + getResources().getString(R.string.praga_doenca_dois_pontos) + ": "
                                    + praga.getDescricao() + nomeTamanho + "\n" + getResources().getString(R.string.ponto) + ": " + visfin.getPonto())
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    Logcat.i("renviTo",
                                tagClasse + " - abrirDetalhe, key quadra: " + visfin.getId_quadra() + " Data: " + visfin.getData());
                    excluirVistoria(visfin);

                    dialog.dismiss();
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Confirming closes this dialog, shows the progress dialog if it is hidden, and starts the
     * one-by-one deletion of every loaded record of the date.
     */
    private androidx.appcompat.app.AlertDialog confirmacaoOqueFazerDataInteira() {
        Logcat.i("renviTo", tagClasse + " - confirmacaoOqueFazerDataInteira() ");

        return new androidx.appcompat.app.AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir_todo_levantamento)
                                    + "\n\n"
                                    + getResources().getString(R.string.data) + ": " + dataString)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    dialog.dismiss();
                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                    excluirVistoriaDataInteira();
                })
                .setNegativeButton(getResources().getString(R.string.cancelar),
                                   (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Runs the soft delete off the UI thread. On success it dismisses the dialog, shows a toast
     * and leaves the screen; on failure it records the error through gravarErro and stays.
     */
    private void deleteVisfin(final Visfin obj) {
        Logcat.w("renviTo", tagClasse + " - deleteVisfin() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    deletarInTable(obj);
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - deleteVisfin() finalizou ");
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(),
                                       getResources().getString(R.string.excluido_sucesso),
                                       Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - updateVisfin ERRO " + ex.getMessage());
                    appGeral.gravarErro(tagClasse + " - updateVisfin ERRO " + ex.getMessage());
                    runOnUiThread(() -> {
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
     * Soft delete: the record is flagged deleted and updated, then written whole to the Firestore
     * document with the same id and put back into the local box. The Firestore write finishes
     * asynchronously and its listeners only log, so the local put happens whatever the remote
     * outcome.
     */
    private void deletarInTable(Visfin obj) {
        Logcat.w("renviTo", tagClasse + " - deletarInTable() ");
        obj.setDeleted(true);//para logica
        obj.setAtualizou(true);

        db.collection("visfin")
                .document(obj.getId())
                .set(obj)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "Visfin salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

        visfinBox.put(obj);
    }

    /**
     * Records with a null or empty id are ignored with no message. The "alterou" flag marks in
     * shared preferences that data changed before the deletion starts.
     */
    private void excluirVistoria(Visfin obj) {
        Logcat.i("renviTo", tagClasse + " - excluirVistoria(String key) ");

        if (obj.getId() != null && !obj.getId().isEmpty()) {
            SharedPreferences sharedPreferences =
                    getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("alterou", true);
            editor.apply();

            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }

            deleteVisfin(obj);
        }
    }

    /**
     * Sets the same "alterou" flag, then restarts the walk at index 0 over whatever listaVisfins
     * holds now.
     */
    private void excluirVistoriaDataInteira() {
        Logcat.i("renviTo", tagClasse + " - excluirVistoria(String key) ");
        SharedPreferences sharedPreferences =
                getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("alterou", true);
        editor.apply();

        poscaoVisfin = 0;
        continuaExclusaoVisfin();
    }

    /**
     * Deletes the record at poscaoVisfin, and the task's callback calls this method again, so
     * records are removed strictly in sequence. Example: three records delete indexes 0, 1 and 2,
     * then index 3 equals the size and the screen closes. A null or empty list closes it at once.
     */
    private void continuaExclusaoVisfin() {
        Logcat.w("renviTo", tagClasse + " - continuaExclusaoVisfin() -  " + poscaoVisfin);
        if (listaVisfins != null && listaVisfins.size() > poscaoVisfin) {
            deleteVisfinBD(listaVisfins.get(poscaoVisfin));
        } else {
            onBackPressed();
        }
    }

    /**
     * Cancels the app's synchronizations before each record, then deletes that record in the
     * background. On an error the chain stops and the dialog is dismissed if the activity still
     * exists.
     */
    private void deleteVisfinBD(final Visfin visfin) {
        Logcat.i("renviTo", tagClasse + " - deleteVisfinBD()");

        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    deletarInTable(visfin);
                    runOnUiThread(() -> {
                        Logcat.i("renviTo", tagClasse + " - deleteVisfinBD() run");
                        // The index is advanced on the UI thread, so it changes only between
                        // tasks.
                        poscaoVisfin++;
                        continuaExclusaoVisfin();
                    });
                } catch (Exception ex) {
                    appGeral.gravarErro(tagClasse + " - deleteVisfinBD ERRO " + ex.getMessage());
                    if (VisfindetAvaActivity.this != null && !VisfindetAvaActivity.this.isDestroyed()) {
                        Logcat.w("renviTo", tagClasse + " - deleteVisfinBD ERRO " + ex.getMessage());
                        mProgressDialog.dismiss();
                    }
                }

                return null;
            }
        });
    }

    /**
     * Creates a new adapter and new fragments on every call, replacing the previous pages. The
     * first tab title repeats the "nompon" preference around " a ", falling back to "Ponto".
     * Example: "Linha" gives "Linha a Linha", and an empty value gives "Ponto a Ponto".
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        SharedPreferences sharedPreferences =
                getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        String nomePonto = "";
        if (sharedPreferences.getString("nompon", "").equals("")) {
            nomePonto = "Ponto";
        } else {
            nomePonto += sharedPreferences.getString("nompon", "Ponto");
        }

        adapter.addFragment(new FragmentVisfindetAvaTable(),
                            nomePonto + " a "
                                    + (!sharedPreferences.getString("nompon", "").equals("")
                                       ? sharedPreferences.getString("nompon", "Ponto")
                                       : "Ponto"));

        adapter.addFragment(new FragmentVisfindetAvaMapa(), getResources().getString(R.string.mapa));

        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two lists with matching indexes, so addFragment must be the
     * only way they grow. Pages must be added before the adapter is set on the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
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

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Writing null for a key in SharedPreferences removes it, so the per-block key
     * "mListPolygonOptions_" plus the block id disappears; errors are swallowed.
     */
    private void saveListPoligonSharedPref(String id_quadra) {
        Logcat.w("renviTo", tagClasse + " - saveListPoligonSharedPref()");

        try {
            // Limpa os poligonos salvos da quadra no shared preferences
            SharedPreferences sharedPreferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("mListPolygonOptions_" + id_quadra, null);
            editor.apply();
        } catch (Exception ex) {
        }
    }
}
