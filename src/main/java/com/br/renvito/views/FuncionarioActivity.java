/*
 * Lists the Funcionario records of the current branch, fills an edit form from the one picked, and
 * saves or soft-deletes it in both the local ObjectBox store and the Firestore "funcionario"
 * collection. Loading is a chain of background tasks, each started from the UI thread once the one
 * before it has finished: recuperaAcesso, fazAcesso, recuperaOrdserxexe, recuperaFuncionario, then
 * finalizaRecuperacao, which closes the progress dialog. The field funcionario holds the current
 * selection, and the exibir_* flags carry the menu permissions from the access step to whenever
 * the options menu is prepared. After an add, update or delete, the selection and form are cleared
 * and the chain runs again from recuperaOrdserxexe.
 */
package com.br.renvito.views;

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
import com.br.renvito.adapters.FuncionarioRVAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class FuncionarioActivity extends AppCompatActivity implements View.OnClickListener {
    private final static String tagClasse = "FuncionariodetActivity";

    private MyApp appGeral;

    private FirebaseFirestore db;
    /**
     * Read from the "id_funcionario" preference in onCreate and onRestart and written back in
     * onPause; excluirFuncionario sets it to an empty string.
     */
    private String id_funcionario;
    /**
     * Record currently shown in the form. Null means nothing is selected, so salvar builds a new
     * record. It is set by a list click and cleared after a successful add, update or delete.
     */
    private Funcionario funcionario;

    /**
     * Kept in a field so cancelarTodosAsk can cancel it from onDestroy; taskFuncionario below is
     * kept for the same reason.
     */
    private AsyncTask<Void, Void, Void> taskOrdserxexe;

    /**
     * Access entries for the current branch and user, filled by recuperaAcesso and read by
     * fazAcesso.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();

    /**
     * Both menu items stay null until onPrepareOptionsMenu runs, which is why the code checks them
     * for null before calling setVisible.
     */
    private MenuItem menu_funcionario_excluir;
    private MenuItem menu_funcionario_salvar;

    private EditText editNome;
    private EditText editCodigo;
    private EditText editFuncao;
    private EditText editValor;

    private ToggleButton toggleButtonAtivo;

    private ProgressDialog mProgressDialog;

    /**
     * Both flags start false and are set by fazAcesso; onPrepareOptionsMenu reads them to hide
     * items.
     */
    private boolean exibir_menu_funcionario_salvar;
    private boolean exibir_menu_funcionario_excluir;
    /**
     * Start true and change only when fazAcesso finds the matching access entry; salvar checks
     * them before writing.
     */
    private boolean permite_inclusao = true;
    private boolean permite_edicao = true;
    private Context context;

    private Box<Acesso> acessoBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Ordserxexe> ordserxexeBox;

    private List<Funcionario> listaFuncionarios;
    private List<Ordserxexe> listaOrdserxexes;

    private AsyncTask<Void, Void, Void> taskFuncionario;

    private RecyclerView rv_funcionario;
    private FuncionarioRVAdapter adapterFuncionario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler as the default for every thread in the process, not only this
        // activity's thread.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(FuncionarioActivity.this));
        setContentView(R.layout.activity_funcionario);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        appGeral = ((MyApp) getApplicationContext());
        db = FirebaseFirestore.getInstance();

        // If any of the four ids is missing, all four are reloaded from preferences, including
        // ones that were already set. The queries below filter on id_filial and id_usuario, so
        // this must run before recuperaAcesso. A missing "distancia_pontos" key gives the default
        // of 20.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_funcionario = sharedpreferences.getString("id_funcionario", null);

            appGeral.setId_filial(sharedpreferences.getString("id_filial", null));
            appGeral.setId_safra(sharedpreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedpreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedpreferences.getString("id_usuario", null));

            MyApp.distancia_pontos = sharedpreferences.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });

        rv_funcionario = findViewById(R.id.rv_funcionario);
        // The list adapter is attached later, in finalizaRecuperacao, once the records have
        // loaded.
        rv_funcionario.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_funcionario.setItemAnimator(new DefaultItemAnimator());

        editCodigo = findViewById(R.id.editCodigo);

        editNome = findViewById(R.id.editNome);

        editValor = findViewById(R.id.editValor);

        editFuncao = findViewById(R.id.editFuncao);

        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);

        context = this;

        // Boxes are fetched once here and reused by every query and put in this activity.
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);

        inicializaAzure();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        // The dialog cannot be closed with back or an outside touch; the Cancel button is the only
        // way out, and it leaves the screen through onBackPressed.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {

            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");

            onBackPressed();
        });

        // Shown before the load chain starts; finalizaRecuperacao dismisses it, or an error path
        // in one of the tasks does.
        mProgressDialog.show();

        recuperaAcesso();
    }

    /**
     * Only writes a log entry; it is called from onCreate and from salvar.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");

    }

    /**
     * Unlike onCreate, this reads id_funcionario from preferences on every restart, not only when
     * the app ids are missing.
     */
    @Override
    public void onRestart() {
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        id_funcionario = sharedpreferences.getString("id_funcionario", null);
        appGeral = ((MyApp) getApplicationContext());

        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(sharedpreferences.getString("id_filial", null));
            appGeral.setId_safra(sharedpreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedpreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedpreferences.getString("id_usuario", null));

            MyApp.distancia_pontos = sharedpreferences.getInt("distancia_pontos", 20);
        }

        super.onRestart();
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden when the screen comes back and lets the window resize
        // when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
        if (appGeral == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
            appGeral = ((MyApp) getApplicationContext());
        }
        // Same recovery as in onCreate, repeated on every resume so the queries and the save have
        // the ids they filter and stamp with.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_usuario is null");

            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(sharedpreferences.getString("id_usuario", null));
            appGeral.setId_empresa(sharedpreferences.getString("id_empresa", null));
            appGeral.setId_filial(sharedpreferences.getString("id_filial", null));
            appGeral.setId_safra(sharedpreferences.getString("id_safra", null));

            MyApp.distancia_pontos = sharedpreferences.getInt("distancia_pontos", 20);
        }

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        // Only request code 2 with RESULT_OK reloads, and then only the record list, skipping the
        // access and usage steps of the full chain.
        if (resultCode == RESULT_OK && requestCode == 2) {
            mProgressDialog.show();
            recuperaFuncionario();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");

        getMenuInflater().inflate(R.menu.menu_funcionario, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        if (item.getItemId() == R.id.menu_funcionario_salvar) {
            salvar();
        }
        if (item.getItemId() == R.id.menu_funcionario_excluir) {
            // A record with qtdeusada above zero is still referenced by Ordserxexe entries, so
            // deletion is refused with an alert instead of opening the confirmation dialog.
            if (funcionario != null) {
                if (funcionario.getQtdeusada() > 0) {
                    mostraAlerta(getResources().getString(R.string.funcionario_usada));
                } else {
                    confirmDeleteFuncionario().show();
                }
            } else {
                mostraAlerta(getResources().getString(R.string.funcionario_nao_encontrado));
            }
        }

        // Returns true for every item, including ones handled by neither branch.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");

        // Change an element in the menu color
        menu_funcionario_excluir = menu.findItem(R.id.menu_funcionario_excluir);
        SpannableString s = new SpannableString(menu_funcionario_excluir.getTitle());
        // The span covers the whole title, from 0 to its length, so the entire label is drawn in
        // black.
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu_funcionario_excluir.setTitle(s);

        // Items are only hidden here; they become visible again only through the setVisible(true)
        // calls elsewhere.
        if (!exibir_menu_funcionario_excluir) {
            menu_funcionario_excluir.setVisible(false);
        }

        menu_funcionario_salvar = menu.findItem(R.id.menu_funcionario_salvar);
        if (!exibir_menu_funcionario_salvar) {
            menu_funcionario_salvar.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();

        Logcat.i("renviTo", tagClasse + " - onPause()");

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Persists id_funcionario; apply writes in the background and does not report failure.
        editor.putString("id_funcionario", id_funcionario);
        editor.apply();

        // hide keeps the dialog instance so it can be shown again; cancelarTodosAsk dismisses it
        // for good on destroy.
        if (mProgressDialog != null) mProgressDialog.hide();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        // Only logs; no view in this activity is shown registering this listener.
        Logcat.w("renviTo", "Click: " + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");

        // Cancels the tasks and closes the dialog so it does not outlive the window.
        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();

        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    private void cancelarTodosAsk() {
        Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk()");

        // Any exception while cancelling is logged and swallowed, so onDestroy always completes.
        try {
            if (taskOrdserxexe != null) {
                taskOrdserxexe.cancel(true);
            }
            if (taskFuncionario != null) {
                taskFuncionario.cancel(true);
            }

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");

        // Queries in the background, then on the UI thread applies permissions and starts the next
        // step. If the query throws, the dialog is dismissed and the chain stops.
        AsyncTask<Void, Void, Void> TaskP = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Assigned on the background thread and read in the runnable posted below,
                    // which runs on the UI thread.
                    mListAcesso = queryBuscaAcesso();

                    runOnUiThread(() -> {
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        }
                        // fazAcesso must run before the list loads so the menu flags are set by
                        // the time finalizaRecuperacao applies them.
                        fazAcesso();
                        recuperaOrdserxexe();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };

        runAsyncTask(TaskP);
    }

    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());

        try {
            // Returns only entries matching both the current branch and user that are not marked
            // deleted. On an exception it returns null, which fazAcesso treats like an empty list.
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void fazAcesso() {
        // Records whether any entry matched the control id; when none does, both menu items are
        // hidden at the end.
        boolean controle = false;
        if (mListAcesso != null && mListAcesso.size() > 0) {

            // If several entries carry the same control id, each overwrites the flags, so the last
            // one in the list decides.
            for (final Acesso acesso : mListAcesso) {
                // Only the access entry with this exact control id decides the menus. Save is
                // shown when either isInclusao or isEdicao is set; salvar checks which one applies.
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("DAA16084-0757-4740-AC09-AD30753B750A")) {
                    permite_inclusao = acesso.isInclusao();
                    permite_edicao = acesso.isEdicao();
                    if (acesso.isInclusao()) {
                        exibir_menu_funcionario_salvar = true;
                        if (menu_funcionario_salvar != null) {
                            menu_funcionario_salvar.setVisible(true);
                        }
                    } else {
                        exibir_menu_funcionario_salvar = false;
                        if (menu_funcionario_salvar != null) {
                            menu_funcionario_salvar.setVisible(false);
                        }
                    }

                    // Worked case: inclusao false and edicao true makes the block above hide Save
                    // and this block show it again, so Save ends visible while permite_inclusao
                    // stays false. With inclusao true and edicao false, the else-if condition is
                    // false and Save stays visible.
                    if (acesso.isEdicao()) {
                        exibir_menu_funcionario_salvar = true;
                        if (menu_funcionario_salvar != null) {
                            menu_funcionario_salvar.setVisible(true);
                        }
                    } else if (!acesso.isInclusao()) {
                        exibir_menu_funcionario_salvar = false;
                        if (menu_funcionario_salvar != null) {
                            menu_funcionario_salvar.setVisible(false);
                        }
                    }

                    if (acesso.isExclusao()) {
                        exibir_menu_funcionario_excluir = true;
                        if (menu_funcionario_excluir != null) {
                            menu_funcionario_excluir.setVisible(true);
                        }
                    } else {
                        exibir_menu_funcionario_excluir = false;
                        if (menu_funcionario_excluir != null) {
                            menu_funcionario_excluir.setVisible(false);
                        }
                    }

                    controle = true;
                }

            }
            // Entries exist but none carries the control id: both items are hidden, while
            // permite_inclusao and permite_edicao keep their earlier values, which are true on
            // first load.
            if (!controle) {
                exibir_menu_funcionario_salvar = false;
                if (menu_funcionario_salvar != null) menu_funcionario_salvar.setVisible(false);

                exibir_menu_funcionario_excluir = false;
                if (menu_funcionario_excluir != null) menu_funcionario_excluir.setVisible(false);
            }
        } else {
            // No access entries at all, including a null list after a query error, shows both Save
            // and Delete.
            exibir_menu_funcionario_salvar = true;
            if (menu_funcionario_salvar != null) menu_funcionario_salvar.setVisible(true);

            exibir_menu_funcionario_excluir = true;
            if (menu_funcionario_excluir != null) menu_funcionario_excluir.setVisible(true);
        }
    }

    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxexe()");

        // Counts the Ordserxexe entries that point at the selected record, then always moves on to
        // recuperaFuncionario. When nothing is selected, the query returns an empty list and no
        // count changes.
        taskOrdserxexe = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();

                    runOnUiThread(() -> {
                        if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexes NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexe encontrada");
                            // The count is only written when at least one entry is found. For
                            // example, three undeleted entries give qtdeusada 3, which blocks
                            // deletion, while zero entries leave the previous count untouched.
                            if (funcionario != null)
                                funcionario.setQtdeusada(listaOrdserxexes.size());
                        }

                        recuperaFuncionario();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };

        runAsyncTask(taskOrdserxexe);
    }

    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ");

        try {
            if (funcionario != null) {
                // Filters by the selected record's id and leaves out deleted entries. It returns
                // an empty list when nothing is selected and null when the query throws.
                return ordserxexeBox.query(Ordserxexe_.id_funcionario.equal(funcionario.getId()).and(Ordserxexe_.deleted.equal(false))).build().find();
            } else {
                return new ArrayList<>();
            }

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaFuncionario() {
        Logcat.w("renviTo", tagClasse + " - recuperaFuncionario()");

        // Loads the branch's records in the background, then finalizaRecuperacao builds the list
        // on the UI thread.
        taskFuncionario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaFuncionarios = queryBuscaFuncionario();

                    runOnUiThread(() -> {
                        if (listaFuncionarios == null || listaFuncionarios.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Funcionarios NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Funcionario encontrada");
                        }

                        finalizaRecuperacao();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaFuncionario()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };

        runAsyncTask(taskFuncionario);
    }

    private List<Funcionario> queryBuscaFuncionario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFuncionario() ");

        try {
            // Returns every undeleted record of the current branch, whether active or not, and
            // null if the query throws.
            return funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial()).and(Funcionario_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFuncionario() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> async) {
        // Every task in this activity is started here. On Honeycomb and later,
        // THREAD_POOL_EXECUTOR lets the tasks run in parallel instead of one after another on the
        // serial default executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)    //check if API version is Honeycomb or higher
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);    //if it is higher then execute asynctask in a thread pool
        else
            async.execute(new Void[0]);

    }

    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> async) {
        // Same dispatch as runAsyncTask, but for tasks that return a String; the started task is
        // returned so the caller can collect its result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)    //check if API version is Honeycomb or higher
            return async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);     //if it is higher then execute asynctask in a thread pool
        else
            return async.execute(new Void[0]);

    }

    /**
     * This uses menu_funcionario_salvar and menu_funcionario_excluir, which are only assigned in
     * onPrepareOptionsMenu. They are skipped here while the menu has not been prepared yet.
     */
    private void finalizaRecuperacao() {
        // With a selection, the form is refilled and setaFormulario also sets the Delete item's
        // visibility; without one, only the item is updated.
        if (funcionario != null) {
            setaFormulario();
        } else {

            if (menu_funcionario_excluir != null)
                menu_funcionario_excluir.setVisible(exibir_menu_funcionario_excluir);
        }

        if (menu_funcionario_salvar != null)
            menu_funcionario_salvar.setVisible(exibir_menu_funcionario_salvar);

        // A failed query leaves the list null; it is replaced with an empty list so the adapter
        // always receives a list.
        if (listaFuncionarios == null) {
            listaFuncionarios = new ArrayList<>();
        }
        // A new adapter is built on every reload, so the click listener below is registered again
        // each time.
        adapterFuncionario = new FuncionarioRVAdapter(listaFuncionarios);
        rv_funcionario.setAdapter(adapterFuncionario);

        adapterFuncionario.SetOnItemClickListener(position -> {
            try {
                Logcat.w("renviTo", "onItemClick");
                // Takes the record from the adapter's own list by the clicked position and makes
                // it the current selection.
                funcionario = adapterFuncionario.lista.get(position);
                // Runs on the UI thread, because the click handler calls the query directly. A
                // null result from a query error leaves the previous count in place.
                List<Ordserxexe> usos = queryBuscaOrdserxexe();
                if (usos != null)
                    funcionario.setQtdeusada(usos.size());

                setaFormulario();
            } catch (Exception e) {
                Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
            }
        });

        // Ends the dialog opened in onCreate, onActivityResult or salvar, so every successful path
        // through the chain closes it here.
        mProgressDialog.dismiss();
    }

    private void salvar() {
        Logcat.i("renviTo", tagClasse + " - salvar()");

        esconderTeclado();

        // An empty name stops the save with a field error before any permission check or dialog.
        if (editNome.getText() == null || editNome.getText().toString().equals("")) {
            editNome.setError(getResources().getString(R.string.campo_obrigatorio));
            return;
        }

        // A record without an id counts as new and needs permite_inclusao, while an existing one
        // needs permite_edicao. For example, a user with edicao only can change a selected record
        // but not create one.
        if ((funcionario == null || funcionario.getId() == null) ? !permite_inclusao : !permite_edicao) {
            Toast.makeText(getApplicationContext(), "Sem permissão para esta operação!", Toast.LENGTH_SHORT).show();
            return;
        }

        Double valor = null;
        // The comma is turned into a dot so "12,50" parses as 12.5. An empty field leaves valor
        // null, which keeps the record's current value; an unparsable one stops the save before
        // the dialog opens.
        if (!editValor.getText().toString().isEmpty()) {
            try {
                valor = Double.parseDouble(editValor.getText().toString().replace(',', '.'));
            } catch (NumberFormatException e) {
                editValor.setError("Valor inválido");
                return;
            }
        }

        // Vamos inserir
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");

            onBackPressed();
        });

        mProgressDialog.show();

        // Criar objeto
        if (funcionario == null) {
            Logcat.i("renviTo", tagClasse + " - Novo - onClick");

            funcionario = new Funcionario();
        }

        if (valor != null)
            funcionario.setValor(valor);
        funcionario.setFuncao(editFuncao.getText().toString());
        funcionario.setNome(editNome.getText().toString());
        funcionario.setCodigo(editCodigo.getText().toString());
        // The branch, company and user ids from the app are written on every save, overwriting
        // those of an edited record.
        funcionario.setId_empresa(appGeral.getId_empresa());
        funcionario.setId_filial(appGeral.getId_filial());
        funcionario.setId_usuario(appGeral.getId_usuario());
        funcionario.setAtivo(toggleButtonAtivo.isChecked());

        appGeral.cancelarTodasSincronizacoes();

        inicializaAzure();

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The flag is set before the write starts and does not depend on whether the write
        // succeeds.
        editor.putBoolean("salvou_funcionario", true);
        editor.apply();

        if (funcionario.getId() == null) { //FAZ INCLUSÃO
            Logcat.i("renviTo", tagClasse + " - Novo - onClick");

            // New records are always saved active, overriding the toggle value set above.
            funcionario.setAtivo(true);

            addFuncionario();
        } else {
            Logcat.i("renviTo", tagClasse + " - Update - onClick");

            updateFuncionario();
        }
    }

    private void addFuncionario() {
        Logcat.w("renviTo", tagClasse + " - addFuncionario() ");

        // Writes the record in the background. On the UI thread, a non-empty id counts as success;
        // otherwise the dialog is closed and an error alert is shown.
        AsyncTask<Void, Void, Void> TaskP = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    final Funcionario finalPluviometro = addFuncionarioInTable(funcionario);

                    runOnUiThread(() -> {

                        funcionario = finalPluviometro;
                        Logcat.w("renviTo", tagClasse + " - addFuncionario id " + finalPluviometro.getId());

                        if (funcionario.getId() != null && !funcionario.getId().isEmpty()) {

                            // As after an update, the selection and the form are cleared.
                            funcionario = null;
                            limparFormulario();

                            Toast.makeText(getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();

                            // Reloads from the usage step; the chain ends in finalizaRecuperacao,
                            // which closes the dialog.
                            recuperaOrdserxexe();

                        } else {

                            mProgressDialog.dismiss();

                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - addFuncionario ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - addFuncionario ERRO " + e.getMessage());

                    // Dismisses the dialog from the background thread that caught the exception.
                    mProgressDialog.dismiss();
                }
                return null;
            }

        };

        runAsyncTask(TaskP);
    }

    private Funcionario addFuncionarioInTable(Funcionario funcionario) {
        Logcat.w("renviTo", tagClasse + " - addFuncionarioInTable() ");

        // Calling document() without arguments gives a reference with a generated id before
        // anything is sent, so the id can be copied into the record first.
        DocumentReference document = db.collection("funcionario").document();

        // The Firestore document and the local record share this id, and because it is set before
        // returning, addFuncionario's empty-id branch is reached only if document() returns an
        // empty id.
        funcionario.setId(document.getId());
        funcionario.setInseriu(true);

        // The Firestore write is asynchronous; success and failure are only logged, and the local
        // put below does not wait for either.
        document.set(funcionario).addOnSuccessListener(documentReference ->
                        Logcat.d("renviTo", "funcionario salvo with ID ")
                )
                .addOnFailureListener(e ->
                        Logcat.w("renviTo", "Error adicionar no funcionario ", e)
                );

        // The local copy is stored at once, so the list reload that follows already includes the
        // new record.
        funcionarioBox.put(funcionario);

        return funcionario;
    }

    private void updateFuncionario() {
        Logcat.w("renviTo", tagClasse + " - updateFuncionario() ");

        // Unlike the add path, this treats any write that does not throw as success and then
        // reloads.
        AsyncTask<Void, Void, Void> TaskP = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    updateFuncionarioInTable(funcionario);

                    runOnUiThread(() -> {

                        // Success
                        funcionario = null;

                        limparFormulario();

                        Toast.makeText(getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();

                        recuperaOrdserxexe();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - updateFuncionario ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - updateFuncionario ERRO " + e.getMessage());

                    mProgressDialog.dismiss();
                }
                return null;
            }

        };

        runAsyncTask(TaskP);
    }

    /**
     * Marks the record as updated and replaces the whole Firestore document under its id, because
     * set without merge options overwrites it. It is used both for edits and for the soft delete.
     */
    private void updateFuncionarioInTable(Funcionario funcionario) {
        Logcat.i("renviTo", tagClasse + " - updatePluviometroInTable()");

        funcionario.setAtualizou(true);

        db.collection("funcionario").document(funcionario.getId()).set(funcionario).addOnSuccessListener(documentReference ->
                        Logcat.d("renviTo", "funcionario salvo with ID ")
                )
                .addOnFailureListener(e ->
                        Logcat.w("renviTo", "Error adicionar no funcionario ", e)
                );


        funcionarioBox.put(funcionario);
    }


    /**
     * Requires funcionario to be non-null. A null valor shows an empty field; otherwise the Double
     * is shown with String.valueOf, so 12.5 appears as "12.5".
     */
    private void setaFormulario() {
        Logcat.i("renviTo", tagClasse + " - setaFormulario()");

        if (menu_funcionario_excluir != null)
            menu_funcionario_excluir.setVisible(exibir_menu_funcionario_excluir);

        if (funcionario.getValor() != null) {
            editValor.setText(String.valueOf(funcionario.getValor()));
        } else {
            editValor.setText("");
        }
        editFuncao.setText(funcionario.getFuncao());

        editNome.setText(funcionario.getNome());

        editCodigo.setText(funcionario.getCodigo());

        toggleButtonAtivo.setChecked(funcionario.isAtivo());
    }

    /**
     * Resets the toggle to checked and empties the name and code fields. It calls setVisible on
     * menu_funcionario_excluir without a null check, so the menu must have been prepared before
     * this runs.
     */
    private void limparFormulario() {
        Logcat.i("renviTo", tagClasse + " - excluirFuncionario(String key) ");

        toggleButtonAtivo.setChecked(true);

        menu_funcionario_excluir.setVisible(exibir_menu_funcionario_excluir);

        editNome.setText("");
        editCodigo.setText("");
    }

    /**
     * Soft delete, run on the UI thread with no background task. The record stays stored with
     * deleted set, and every query here filters out deleted records.
     */
    private void excluirFuncionario() {
        Logcat.i("renviTo", tagClasse + " - excluirFuncionario(String key) ");

        mProgressDialog.show();

        try {

            // Repeats the usage check from onOptionsItemSelected, so a record still referenced by
            // Ordserxexe entries is never marked deleted here.
            if (funcionario != null && funcionario.getQtdeusada() > 0) {
                mostraAlerta(getResources().getString(R.string.funcionario_usada));
            } else {
                // Without a selected record that has a non-empty id, nothing is written, but the
                // success log below still runs.
                if (funcionario != null && funcionario.getId() != null && !funcionario.getId().isEmpty()) {

                    funcionario.setDeleted(true);
                    updateFuncionarioInTable(funcionario);

                    funcionario = null;
                    id_funcionario = "";

                    limparFormulario();
                    menu_funcionario_excluir.setVisible(exibir_menu_funcionario_excluir);

                    // The reload ends in finalizaRecuperacao, which closes the dialog shown at the
                    // start of this method.
                    recuperaOrdserxexe();

                    Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                }
                Logcat.i("renviTo", tagClasse + "Funcionario excluido com sucesso!");
            }

        } catch (Exception e) {
            // hide rather than dismiss, so the same dialog can be shown again by a later reload.
            mProgressDialog.hide();

            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }
    }

    private AlertDialog confirmDeleteFuncionario() {
        // Builds the dialog without showing it; the caller shows it. Only the positive button
        // deletes, and the negative one just closes the dialog.
        return new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.operador_funcionario)).setMessage(getResources().getString(R.string.confirmacao_excluir)).setIcon(R.drawable.delete).setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
            excluirFuncionario();
            Logcat.i("renviTo", tagClasse + " - Excluir funcionario - final");
        }).setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss()).create();
    }

    private void mostraAlerta(String mensagem) {
        // Uses the framework AlertDialog, not the AndroidX one used for the confirmation, built on
        // the context stored in onCreate.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());

        builder.create().show();
    }

    private void mostraAlertProblema(String titulo, String mensagem) {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        alert.setIcon(R.drawable.ic_alert_circle);
        alert.setTitle(titulo);
        // The message is parsed as HTML, so markup in the string resource is rendered instead of
        // shown as text.
        alert.setMessage(Html.fromHtml(mensagem));
        alert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
        alert.create().show();
    }

    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            // Hides the keyboard only when some view has focus; an exception is logged and the
            // save goes on.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + e.getMessage());
        }
    }
}
