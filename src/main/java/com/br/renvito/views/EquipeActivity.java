/*
 * Lists and edits Equipe records for the current branch, backed by a local ObjectBox store and the
 * Firestore collection "equipe". On creation it restores missing session ids from
 * SharedPreferences, shows a blocking progress dialog, and runs a chain of background loads:
 * recuperaAcesso reads the user's access rows and fazAcesso turns them into menu visibility flags,
 * then recuperaOrdser counts the service orders of the selected Equipe, then recuperaEquipe loads
 * the list, and finalizaRecuperacao binds it and closes the dialog. Tapping a row copies it into
 * the form. Saving or deleting writes the record to both stores and restarts the chain from
 * recuperaOrdser.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EquipeRVAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * The View.OnClickListener contract is met only by a logging onClick; buttons and rows get their
 * own listeners elsewhere.
 */
public class EquipeActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String tagClasse = "EquipedetActivity";
    private EditText editDescricao;
    private EditText editCodigo;
    private Context context;
    /**
     * The Equipe being edited. Null means the form describes a new record. It is set by a row tap
     * and cleared after a successful add, update or delete.
     */
    private Equipe equipe;
    private RecyclerView rv_equipe;
    private EquipeRVAdapter adapterEquipe;
    /**
     * Read from SharedPreferences in onCreate and onRestart, written back in onPause, and set to
     * an empty string after a delete.
     */
    private String id_equipe;

    private List<Equipe> listaEquipes;
    private List<Tipequ> listaTipequs;
    /**
     * Starts as an empty list but is replaced by the query result, which is null when the query
     * throws.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Ordser> listaOrdsers;
    /**
     * Permission flags written by fazAcesso and kept here because the menu may not exist yet when
     * access is resolved. onPrepareOptionsMenu and the form methods apply them to the items later.
     */
    private boolean exibir_menu_equipe_salvar;
    private boolean exibir_menu_equipe_excluir;

    /**
     * Cached in onPrepareOptionsMenu. They stay null until the options menu has been prepared,
     * which is why fazAcesso checks them before use.
     */
    private MenuItem menu_equipe_salvar;
    private MenuItem menu_equipe_excluir;
    private FirebaseAuth mAuth;

    private MyApp appGeral;
    private ProgressDialog mProgressDialog;
    /**
     * Task handles that cancelarTodosAsk cancels on destroy. recuperaOrdser stores its task in
     * taskOrdser and recuperaEquipe stores its task in taskEquipe.
     */
    private AsyncTask<Void, Void, Void> taskEquipe;
    private AsyncTask<Void, Void, Void> taskTipequ;
    private AsyncTask<Void, Void, Void> taskAcesso;
    private AsyncTask<Void, Void, Void> taskOrdser;
    private FirebaseFirestore db;
    private Box<Acesso> acessoBox;
    private Box<Equipe> equipeBox;
    private ToggleButton toggleButtonAtivo;
    private Box<Ordser> ordserBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread that has no handler of its own, not just
        // this activity's thread.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_equipe);
        Logcat.i("renviTo", "EquipedetActivity - onCreate");
        appGeral = (MyApp) getApplicationContext();

        //Se id_filial for null é por que o sistema fechou de maneira imprevista... entao recupera o job
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "EquipedetActivity - appGeral is null");
            // Same private preferences file that onPause and salvar write to, so ids saved before
            // the process died can be read back here.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", getApplicationContext().MODE_PRIVATE);
            // Recuperando os dados
            id_equipe = preferences.getString("id_equipe", null);

            // A key that was never stored comes back as null, so a session id can still be null
            // after this restore.
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            // Defaults to 20 when no distance was stored.
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);

        // The action bar can be null if the theme supplies none, so the up arrow is enabled only
        // when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar arrow takes the same path as the system back button.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "EquipedetActivity - onBack pressed");
            onBackPressed();
        });

        rv_equipe = findViewById(R.id.rv_equipe);

        // Vertical list; the adapter is attached only later, in finalizaRecuperacao.
        rv_equipe.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_equipe.setItemAnimator(new DefaultItemAnimator());

        editCodigo = findViewById(R.id.editCodigo);
        editDescricao = findViewById(R.id.editDescricao);
        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);

        context = this;
        // Must run before recuperaAcesso, because each query and write uses the boxes and the
        // Firestore instance opened here.
        inicializaAzure();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));

        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        // The dialog cannot be dismissed by tapping outside it or by the back key. Its Cancel
        // button is the only way out, and that leaves the screen through onBackPressed.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "EquipedetActivity - Cancelouuuu ");
            onBackPressed();
        });
        // Stays up until finalizaRecuperacao dismisses it at the end of the load chain, or a catch
        // block in one of the load steps does.
        mProgressDialog.show();

        // Starts the load chain: access, then orders, then the Equipe list.
        recuperaAcesso(appGeral.getId_filial());
    }

    /**
     * Opens the ObjectBox boxes for Ordser, Equipe and Acesso and gets the Firestore instance.
     * salvar calls it again after app-wide syncs are cancelled, so the fields point at current
     * handles.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "EquipedetActivity - inicializaAzure() " );
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        db = FirebaseFirestore.getInstance();
    }

    /**
     * Unlike onCreate, this reloads id_equipe from preferences every time. The four session ids
     * are refilled only when at least one of them is null.
     */
    @Override
    public void onRestart() {

        //Se id_filial for null é por que o sistema fechou de maneira imprevista... entao recupera o job
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", getApplicationContext().MODE_PRIVATE);
        // Recuperando os dados
        id_equipe = preferences.getString("id_equipe", null);

        appGeral = (MyApp) getApplicationContext();
        //Se id_filial for null é por que o sistema fechou de maneira imprevista... entao recupera o job
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "EquipedetActivity - appGeral is null");
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }
        // The base class is called only after the session ids are back in MyApp.
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden when the screen comes back, and lets the window resize
        // around the keyboard once it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Logcat.i("renviTo", "EquipedetActivity - onResume()  - appGeral is null");
        // The field can be null if resume happens without this instance having assigned it, so it
        // is read from the application context again.
        if (appGeral == null) {
            Logcat.i("renviTo", "EquipedetActivity - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        //Se id_filial for null é por que o sistema fechou de maneira imprevista... entao recupera o job
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "EquipedetActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            // Same restore as in onCreate and onRestart, so the queries that follow have branch,
            // company and user ids to filter on.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", getApplicationContext().MODE_PRIVATE);
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "EquipedetActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // Only request code 2 with RESULT_OK reloads, and only the Equipe list. The access and
        // order steps are skipped; finalizaRecuperacao still closes the dialog shown here.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            mProgressDialog.show();
            recuperaEquipe(appGeral.getId_empresa());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "EquipedetActivity - onCreateOptionsMenu(Menu menu) ");
        MenuInflater inflater = getMenuInflater();
        // Inflates both items; whether they stay visible is decided in onPrepareOptionsMenu.
        inflater.inflate(R.menu.menu_equipe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "EquipedetActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Save runs the same method for a new record and an existing one; salvar tells them apart
        // by the record's id.
        if (item.getItemId() == R.id.menu_equipe_salvar) {
            salvar();
        }
        // Deleting needs a selected record with no orders using it. qtdeusada is set by
        // recuperaOrdser to the number of orders found: with 3 orders it is 3, so the alert is
        // shown instead of the confirmation.
        if (item.getItemId() == R.id.menu_equipe_excluir) {
            if (equipe != null) {
                if (equipe.getQtdeusada() > 0) {
                    mostraAlerta(getResources().getString(R.string.equipe_usada));
                } else {
                    confirmDeleteEquipe().show();
                }
            } else {
                mostraAlerta(getResources().getString(R.string.equipe_nao_encontrada));
            }
        }
        // Returns true for every item, so no selection reaches the superclass.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "EquipedetActivity - onPrepareOptionsMenu(Menu menu) ");
        // Caches the item so fazAcesso and the form methods can change its visibility later.
        menu_equipe_excluir = menu.findItem(R.id.menu_equipe_excluir);
        SpannableString equipe_excluir = new SpannableString(menu_equipe_excluir.getTitle());
        // Paints the whole title black, from index 0 to its length.
        equipe_excluir.setSpan(new ForegroundColorSpan(Color.BLACK), 0, equipe_excluir.length(), 0);
        menu_equipe_excluir.setTitle(equipe_excluir);
        // This method only hides items. Making them visible again is done by fazAcesso,
        // finalizaRecuperacao, setaFormulario and limparFormulario.
        if (!exibir_menu_equipe_excluir) {
            menu_equipe_excluir.setVisible(false);
        }

        menu_equipe_salvar = menu.findItem(R.id.menu_equipe_salvar);
        if (!exibir_menu_equipe_salvar) {
            menu_equipe_salvar.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "EquipedetActivity - onPause()");
        //Armazenando os dados
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", getApplicationContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("id_equipe", id_equipe);
        editor.apply();

        // hide() rather than dismiss() keeps the dialog usable, so a later show() in
        // onActivityResult or excluirEquipe reuses it.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        Logcat.w("renviTo", "Click: " + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "EquipedetActivity - onDestroy()");
        // Stops outstanding loads and closes the dialog so nothing posts to a destroyed activity.
        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "EquipedetActivity - onStop()");
    }

    private void cancelarTodosAsk() {
        Logcat.i("renviTo", "EquipedetActivity - cancelarTodosAsk()");

        // cancel(true) also interrupts a running worker thread. Any exception here is only logged,
        // so teardown continues.
        try {
            if (taskAcesso != null) {
                taskAcesso.cancel(true);
            }
            if (taskTipequ != null) {
                taskTipequ.cancel(true);
            }
            if (taskOrdser != null) {
                taskOrdser.cancel(true);
            }
            if (taskEquipe != null) {
                taskEquipe.cancel(true);
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "EquipedetActivity - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    private void recuperaAcesso(String id_filial) {
        Logcat.w("renviTo", "EquipedetActivity - recuperaAcesso()");
        // The task is not kept in a field, so cancelarTodosAsk cannot reach it.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The ObjectBox query runs on the worker thread; only the UI changes are
                    // posted to the main thread.
                    mListAcesso = queryBuscaAcesso(id_filial);
                    // fazAcesso touches menu items, so it has to run on the main thread.
                    runOnUiThread(() -> {
                        if (mListAcesso != null && mListAcesso.size() != 0) {
                            Logcat.w("renviTo", "EquipedetActivity - Acesso encontrada");
                        } else {
                            Logcat.w("renviTo", "EquipedetActivity - Acesso NÃO encontrada");
                        }
                        // Update UI
                        fazAcesso();
                        // The next step is chained from the UI callback, so orders load only after
                        // permissions are set.
                        recuperaOrdser(appGeral.getId_empresa());
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "EquipedetActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /*
     * Queries the ObjectBox db for the user's Acessos.
     */
    private List<Acesso> queryBuscaAcesso(String id_filial) {
        Logcat.w("renviTo", "EquipedetActivity - queryBuscaAcesso() - id_filial: " + id_filial + " id_usuario: " + appGeral.getId_usuario());
        try {
            // Filters on the branch id held in MyApp, not on the argument, which only appears in
            // the log. Only undeleted rows for the current user are returned. On error it returns
            // null, and fazAcesso treats null like an empty list.
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "EquipedetActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Turns access rows into the two exibir_* flags and applies them to any menu item that already
     * exists. An empty or null list grants save and delete. A non-empty list without the matching
     * control row denies both.
     */
    private void fazAcesso() {
        boolean controle = false;
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso acesso : mListAcesso) {
                // Only rows carrying this fixed control id affect the menus. If several rows
                // match, the last one processed decides.
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("B46C909B-8C6A-4BFF-BE6F-A4795F9F29A1")) {
                    controle = true;
                    // Save is visible when the row allows insert or edit. With insert false and
                    // edit true, this branch hides it and the next one shows it again. With insert
                    // true and edit false, the else-if below is skipped, so it stays visible.
                    if (acesso.isInclusao()) {
                        exibir_menu_equipe_salvar = true;
                        if (menu_equipe_salvar != null) {
                            menu_equipe_salvar.setVisible(true);
                        }
                    } else {
                        exibir_menu_equipe_salvar = false;
                        if (menu_equipe_salvar != null) {
                            menu_equipe_salvar.setVisible(false);
                        }
                    }
                    if (acesso.isEdicao()) {
                        exibir_menu_equipe_salvar = true;
                        if (menu_equipe_salvar != null) {
                            menu_equipe_salvar.setVisible(true);
                        }
                    } else if (!acesso.isInclusao()) {
                        exibir_menu_equipe_salvar = false;
                        if (menu_equipe_salvar != null) {
                            menu_equipe_salvar.setVisible(false);
                        }
                    }
                    // Delete visibility follows only the exclusion permission.
                    if (acesso.isExclusao()) {
                        exibir_menu_equipe_excluir = true;
                        if (menu_equipe_excluir != null) {
                            menu_equipe_excluir.setVisible(true);
                        }
                    } else {
                        exibir_menu_equipe_excluir = false;
                        if (menu_equipe_excluir != null) {
                            menu_equipe_excluir.setVisible(false);
                        }
                    }
                }
            }
            // The user has access rows, but none for this control, so both actions are denied.
            if (!controle) {
                exibir_menu_equipe_salvar = false;
                if (menu_equipe_salvar != null) {
                    menu_equipe_salvar.setVisible(false);
                }
                exibir_menu_equipe_excluir = false;
                if (menu_equipe_excluir != null) {
                    menu_equipe_excluir.setVisible(false);
                }
            }
        } else {
            // No access rows at all, or a failed query, leaves both actions available.
            exibir_menu_equipe_salvar = true;
            if (menu_equipe_salvar != null) {
                menu_equipe_salvar.setVisible(true);
            }
            exibir_menu_equipe_excluir = true;
            if (menu_equipe_excluir != null) {
                menu_equipe_excluir.setVisible(true);
            }
        }
    }

    private void recuperaOrdser(final String id_empresa) {
        Logcat.w("renviTo", "EquipedetActivity - recuperaOrdser()");
        // The task is kept in taskOrdser so it can be cancelled on destroy.
        runAsyncTask(taskOrdser = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // With no selected Equipe the query returns an empty list, so after an add,
                    // update or delete (which clear the selection) this step finds nothing.
                    listaOrdsers = queryBuscaOrdser(id_empresa);
                    runOnUiThread(() -> {

                        if (listaOrdsers == null || listaOrdsers.size() == 0) {
                            Logcat.w("renviTo", "EquipedetActivity - Ordsers NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "EquipedetActivity - Ordser encontrada");

                            // qtdeusada is written only when at least one order exists for the
                            // selected record. It is what blocks deletion in onOptionsItemSelected
                            // and excluirEquipe.
                            if (equipe != null){
                                equipe.setQtdeusada(listaOrdsers.size());
                            }

                        }

                        // Chained so the list is loaded only after the usage count is known.
                        recuperaEquipe(id_empresa);

                        // Update UI
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "EquipedetActivity - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /*
     * Queries the ObjectBox db for the Ordsers of the selected Equipe.
     */
    private List<Ordser> queryBuscaOrdser(String id_empresa) {
        Logcat.w("renviTo", "EquipedetActivity - queryBuscaOrdser() - id_filial: " + id_empresa);
        try {
            // Counts undeleted orders of the selected Equipe in the current branch, filtered by
            // the branch id in MyApp. The company id argument is only logged.
            if (equipe != null) {
                return ordserBox.query(Ordser_.id_equipe.equal(equipe.getId()).and(Ordser_.id_filial.equal(appGeral.getId_filial())).and(Ordser_.deleted.equal(false))).build().find();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "EquipedetActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaEquipe(final String id_empresa) {
        Logcat.w("renviTo", "EquipedetActivity - recuperaEquipe()");
        // The task is kept in taskEquipe so it can be cancelled on destroy.
        runAsyncTask(taskEquipe = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The company id is passed in, but queryBuscaEquipe filters by the branch id
                    // held in MyApp.
                    listaEquipes = queryBuscaEquipe(id_empresa);
                    runOnUiThread(() -> {

                        if (listaEquipes == null || listaEquipes.size() == 0) {
                            Logcat.w("renviTo", "EquipedetActivity - Equipes NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "EquipedetActivity - Equipe encontrada");
                        }

                        // Update UI
                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "EquipedetActivity - Erro no recuperaEquipe()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /*
     * Queries the ObjectBox db for the Equipes of the current filial.
     */
    private List<Equipe> queryBuscaEquipe(String id_filial) {
        Logcat.w("renviTo", "EquipedetActivity - queryBuscaEquipe() - id_filial: " + id_filial);
        try {
            // Returns every undeleted Equipe of the branch, so records soft-deleted by
            // excluirEquipe drop out of the list. Returns null on error.
            return equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial()).and(Equipe_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "EquipedetActivity - queryBuscaEquipe() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Permite executar um AsyncTask em paralelo no android
     *
     * @param task AsyncTask
     */
    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // On Honeycomb and later the shared thread pool runs tasks in parallel instead of on the
        // serial default executor. On older versions execute() is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Permite executar um AsyncTask em paralelo no android
     *
     * @param task AsyncTask
     * @return a referência para a AsyncTask
     */
    @SuppressLint("NewApi")
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            return task.execute();
    }

    private void finalizaRecuperacao() {
        // With a record selected the form is refilled, and setaFormulario also applies the delete
        // flag. Without one only the delete item is updated.
        if (equipe != null) {
            setaFormulario();
        } else {
            menu_equipe_excluir.setVisible(exibir_menu_equipe_excluir);
        }

        // Applies the save permission resolved earlier by fazAcesso.
        menu_equipe_salvar.setVisible(exibir_menu_equipe_salvar);

        // A failed query leaves the list null; an empty list gives the adapter something to show.
        if (listaEquipes == null) {
            listaEquipes = new ArrayList<>();
        }

        // A new adapter is built on each reload, so the list reflects the latest query.
        adapterEquipe = new EquipeRVAdapter(listaEquipes);
        adapterEquipe.notifyDataSetChanged();
        rv_equipe.setAdapter(adapterEquipe);
        // A tap takes the record at that position from the adapter's own list, makes it the
        // selection and fills the form. A failure here, such as a stale position, is only logged.
        adapterEquipe.SetOnItemClickListener((position) -> {
            try {
                Logcat.w("renviTo", "onItemClick");
                equipe = adapterEquipe.lista.get(position);
                setaFormulario();
            } catch (Exception e) {
                Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
            }
        });

        // End of the load chain; this is the normal place where the progress dialog closes.
        mProgressDialog.dismiss();
    }

    private void salvar() {
        Logcat.i("renviTo", "EquipedetActivity - salvar()");
        esconderTeclado();
        // Description is the only required field; an empty code is saved as an empty string.
        if (editDescricao.getText() == null || editDescricao.getText().toString().equals("")) {
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
        } else {

            // Replaces the dialog built in onCreate with one saying it is saving. Later dismiss
            // and hide calls act on this new instance.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));

            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", "EquipedetActivity - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();
            // With no selection the form becomes a new record.
            if (equipe == null) {
                Logcat.i("renviTo", "EquipedetActivity - Novo - onClick");
                equipe = new Equipe();
            }
            // Copies the form fields and stamps the record with the session's company, branch and
            // user ids before writing.
            equipe.setDescricao(editDescricao.getText().toString());
            equipe.setCodigo(editCodigo.getText().toString());
            equipe.setId_empresa(appGeral.getId_empresa());
            equipe.setId_filial(appGeral.getId_filial());
            equipe.setId_usuario(appGeral.getId_usuario());

            equipe.setAtivo(toggleButtonAtivo.isChecked());

            // App-wide syncs are cancelled before the write, and the store handles are opened
            // again before addEquipe or updateEquipe uses them.
            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();

            // A null id means the record has never been stored. New records are forced active,
            // whatever the toggle shows.
            if (equipe.getId() == null) {
                Logcat.i("renviTo", "EquipedetActivity - Novo - onClick");
                equipe.setAtivo(true);
                addEquipe();
            } else {
                Logcat.i("renviTo", "EquipedetActivity - Update - onClick");
                updateEquipe();
            }

            //Armazenando que salvou algum registro
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", getApplicationContext().MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("salvou_equipe", true);
            editor.apply();
        }
    }

    private void addEquipe() {
        Logcat.w("renviTo", "EquipedetActivity - addEquipe() " );
        // The write runs on a worker thread. The result is checked on the main thread, where the
        // dialog and form live.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Equipe equipe_ = addEquipeInTable(equipe);
                    runOnUiThread(() -> {
                        equipe = equipe_;
                        Logcat.w("renviTo", "EquipedetActivity - addEquipe id " + equipe_.getId());
                        // A missing or empty id keeps the record selected and reports the aborted
                        // operation. On success the selection is cleared and the reload chain
                        // restarts, which ends by dismissing the dialog.
                        if (equipe.getId() == null || equipe.getId().isEmpty()) {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        } else {
                            equipe = null;
                            limparFormulario();
                            Toast.makeText(getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();
                            recuperaOrdser(appGeral.getId_empresa());
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("EquipedetActivity - addEquipe ERRO "+e.getMessage());
                    Logcat.w("renviTo", "EquipedetActivity - addEquipe ERRO "+e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /*
     * Adds a new Equipe to Firestore and to the local ObjectBox
     */
    private Equipe addEquipeInTable(Equipe equipe) {
        Logcat.w("renviTo", "EquipedetActivity - addEquipeInTable() " );
        DocumentReference dbequipeRef = db.collection("equipe").document();

        // The id is set before both writes, so the Firestore document and the local row share it,
        // and the record no longer counts as new in salvar.
        equipe.setId(dbequipeRef.getId());
        equipe.setInseriu(true);
        // The Firestore write is asynchronous and its listeners only log. The local put below does
        // not wait for it, so the local row exists even if the remote write later fails.
        dbequipeRef.set(equipe)
                .addOnSuccessListener(result -> Logcat.d("renviTo", "equipe salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no equipe ", e));
        equipeBox.put(equipe);

        return equipe;
    }

    private void updateEquipe() {
        Logcat.w("renviTo", "EquipedetActivity - updateEquipe() " );
        // Same flow as addEquipe, but it has no id check and always reports success unless an
        // exception is thrown.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateEquipeInTable(equipe);
                    runOnUiThread(() -> {
                        equipe = null;
                        limparFormulario();
                        Toast.makeText(getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();
                        recuperaOrdser(appGeral.getId_empresa());
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("EquipedetActivity - updateEquipe ERRO "+e.getMessage());
                    Logcat.w("renviTo", "EquipedetActivity - updateEquipe ERRO "+e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    private void updateEquipeInTable(Equipe equipe) {
        Logcat.w("renviTo", "EquipedetActivity - updateEquipeInTable() " );
        // Marks the record as changed before both writes.
        equipe.setAtualizou(true);

        // set() replaces the whole document with this id. The local put follows at once, without
        // waiting for Firestore. excluirEquipe also uses this path, on the main thread, to store
        // the deleted flag.
        db.collection("equipe").document(equipe.getId()).set(equipe)
                .addOnSuccessListener(result -> Logcat.d("renviTo", "c salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no equipe ", e));
        equipeBox.put(equipe);
    }

    private void setaFormulario() {
        Logcat.i("renviTo", "EquipedetActivity - setaFormulario()");
        // Needs the menu to have been prepared, because the cached delete item is used directly.
        menu_equipe_excluir.setVisible(exibir_menu_equipe_excluir);
        editDescricao.setText(equipe.getDescricao());
        editCodigo.setText(equipe.getCodigo());
        toggleButtonAtivo.setChecked(equipe.isAtivo());
    }

    private void limparFormulario() {
        Logcat.i("renviTo", "EquipedetActivity - excluirEquipe(String key) ");
        // Resets the toggle to active, the default for a new record, and shows the delete item
        // according to the permission flag.
        toggleButtonAtivo.setChecked(true);
        menu_equipe_excluir.setVisible(exibir_menu_equipe_excluir);
        editDescricao.setText("");
        editCodigo.setText("");

    }

    private void excluirEquipe() {
        Logcat.i("renviTo", "EquipedetActivity - excluirEquipe(String key) ");
        // The dialog is shown first; on success recuperaOrdser starts the reload chain that ends
        // by dismissing it.
        mProgressDialog.show();
        try {
            // Checks usage again, because this runs from the confirmation dialog after the menu
            // check.
            if (equipe != null && equipe.getQtdeusada() > 0) {
                mostraAlerta(getResources().getString(R.string.equipe_usada));
            } else {
                // Delete is soft: the deleted flag is set and the record goes through the normal
                // update path, and the list and order queries skip deleted rows. Without a stored
                // id nothing is written.
                if (equipe != null && equipe.getId() != null && !equipe.getId().isEmpty()) {
                    equipe.setDeleted(true);
                    updateEquipeInTable(equipe);
                    equipe = null;
                    id_equipe = "";
                    limparFormulario();
                    menu_equipe_excluir.setVisible(exibir_menu_equipe_excluir);
                    recuperaOrdser(appGeral.getId_empresa());
                    Toast.makeText(getApplicationContext(), this.getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                }
                Logcat.i("renviTo", "EquipedetActivityEquipe excluido com sucesso!");
            }
        } catch (Exception e) {
            // On an exception the dialog is hidden and the error text is shown to the user.
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());

        }
    }

    /**
     * The dialog is only built here; the caller shows it. Excluir runs excluirEquipe and Cancelar
     * just closes the dialog.
     */
    private AlertDialog confirmDeleteEquipe() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.operador_funcionario))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirEquipe();
                    Logcat.i("renviTo", "EquipedetActivity - Excluir equipe - final");
                }).setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss());

        return builder.create();
    }

    /**
     * Uses the activity kept in the context field by onCreate, so it must not be called before
     * onCreate has set it.
     */
    private void mostraAlerta(String mensagem) {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
        alert.setTitle(getResources().getString(R.string.atencao));
        alert.setMessage(mensagem);
        alert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });
        alert.create();
        alert.show();
    }

    private void mostraAlertProblema(final String titulo, final String problema) {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        alert.setIcon(R.drawable.ic_alert_circle);
        alert.setTitle(titulo);
        // The message is parsed as HTML, so string resources passed here may carry simple markup.
        alert.setMessage(Html.fromHtml(problema));
        alert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        alert.create();
        alert.show();
    }

    private void esconderTeclado() {
        Logcat.i("renviTo", "EquipedetActivity - esconderTeclado()");
        try {
            // Hiding the keyboard needs the window token of the focused view. With nothing focused
            // it does nothing, and any failure is only logged.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "EquipedetActivity - esconderTeclado() ERRO:"+e.getMessage());
        }
    }
}
