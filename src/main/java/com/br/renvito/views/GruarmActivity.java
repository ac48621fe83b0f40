/*
 * Screen that lists the Gruarm records of the current empresa and lets the user create, edit and
 * soft-delete them. The save and delete menu items are gated by Acesso rows for the current filial
 * and usuario. Loading is a chain of background tasks: recuperaAcesso sets the menu flags and
 * calls recuperaSafxarm, which calls recuperaGruarm, which ends in finalizaRecuperacao. That last
 * step counts each Gruarm's Safxarm uses, fills the list and dismisses the progress dialog. Query
 * results sit in fields written on a worker thread and read on the UI thread only after
 * runOnUiThread hands control back. Writes go to the Firestore "gruarm" collection and to the
 * local ObjectBox box, and then the same chain reloads the list.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.br.renvito.adapters.GruarmAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class GruarmActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Form inputs bound in onCreate; salvar copies their text into gruarm, and setaFormulario and
     * limparFormulario write values back into them.
     */
    private EditText editCodigo, editDescricao;
    /**
     * Active flag shown in the form; a new record is saved as active whatever its state, because
     * salvar forces ativo to true when the id is null.
     */
    private ToggleButton                      toggleButtonAtivo;
    private MyApp appGeral;
    /**
     * Set to this activity in onCreate; mostraAlerta builds its dialogs from it, so alerts depend
     * on onCreate having run.
     */
    private Context context;
    private GruarmAdapter adapterGruarm;
    private RecyclerView rv_gruarm;

    /**
     * Gruarm rows of the current empresa with deleted false, filled by queryBuscaGruarm on a
     * worker thread; finalizaRecuperacao replaces a null with an empty list before handing it to
     * the adapter.
     */
    private List<Gruarm>                                  listaGruarms;
    /**
     * Safxarm rows of the current safra, used here only to count how many of them point at each
     * Gruarm id.
     */
    private List<Safxarm>                     listaSafxarms;
    private List<Tipequ>                          listaTipequs;
    /**
     * Record shown in the form; null means the next save creates a new record, while a selected
     * record with an id makes save update it and lets delete act on it.
     */
    private Gruarm                                        gruarm;
    private ProgressDialog                                mProgressDialog;
    /**
     * Written under key "id_gruarm" in onPause and read back in onRestart, and in onCreate only
     * when a session id is missing.
     */
    private String                                        id_gruarm;
    private static final String                                               tagClasse = "GruarmdetActivity";
    /**
     * Permission flags computed by fazAcesso; they are kept until the menu exists and are applied
     * by onPrepareOptionsMenu, setaFormulario, limparFormulario and finalizaRecuperacao.
     */
    private boolean exibir_menu_gruarm_salvar, exibir_menu_gruarm_excluir;
    /**
     * Null until onPrepareOptionsMenu stores them from the inflated menu.
     */
    private MenuItem                      menu_gruarm_salvar, menu_gruarm_excluir;
    private FirebaseFirestore   db;
    /**
     * Handles kept so cancelarTodosAsk can cancel them in onDestroy; recuperaSafxarm and
     * recuperaGruarm assign theirs when starting.
     */
    private AsyncTask<Void, Void, Void> taskSafxarm, taskGruarm, taskAcesso, taskTipequ;

    /**
     * ObjectBox boxes opened by inicializaAzure; every query and local write in this screen goes
     * through them.
     */
    private Box<Gruarm>  gruarmBox;
    private Box<Acesso>  acessoBox;
    private Box<Safxarm>  safxarmBox;

    /**
     * Acesso rows for the current filial and usuario; starts empty and is replaced by the result
     * of queryBuscaAcesso, which is null when the query throws.
     */
    private List<Acesso>  mListAcesso = new ArrayList<>();
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the handler for every thread that has no handler of its own, so uncaught errors
        // anywhere in the process reach ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_gruarm);


        Logcat.i("renviTo", tagClasse + " - onCreate");
        appGeral    = (MyApp) getApplicationContext();


        // If any of MyApp's four session ids is null, all four and distancia_pontos are reloaded
        // from the preferences file that onPause writes; id_gruarm is restored only on this path.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null ||
                appGeral.getId_empresa() == null) {
            Logcat.i("renviTo",tagClasse + " - appGeral is null");
            // Same file and key set that onPause, onRestart, onResume and salvar use.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_gruarm = preferences.getString("id_gruarm", null);
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            // The default of 20 applies when the key was never stored.
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar's up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });


        rv_gruarm = (RecyclerView) findViewById(R.id.recycler_view);
        rv_gruarm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_gruarm.setItemAnimator(new DefaultItemAnimator());
        editCodigo = (EditText) findViewById(R.id.editCodigo);
        editDescricao = (EditText) findViewById(R.id.editDescricao);
        toggleButtonAtivo = (ToggleButton) findViewById(R.id.toggleButtonAtivo);
        context = GruarmActivity.this;

        // Boxes and Firestore must exist before recuperaAcesso queries them on a worker thread.
        inicializaAzure();

        // Modal loading dialog that stays up through the whole load chain; finalizaRecuperacao or
        // a catch block dismisses it, and its cancel button leaves the screen through
        // onBackPressed.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                    Logcat.i("renviTo",tagClasse + " - Cancelouuuu ");
                    onBackPressed(); });
        mProgressDialog.show();
        // Starts the chain Acesso, then Safxarm, then Gruarm; each step launches the next from the
        // UI thread once its query returns.
        recuperaAcesso();

    }

    /**
     * Opens the three local boxes and the Firestore instance; salvar calls it again right before
     * writing.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo",tagClasse + " - inicializaAzure() ");
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        gruarmBox = ObjectBox.get().boxFor(Gruarm.class);
        safxarmBox = ObjectBox.get().boxFor(Safxarm.class);

        db = FirebaseFirestore.getInstance();
    }


    @Override
    public void onRestart() {
        // Unlike onCreate, id_gruarm is read back here every time the activity returns from the
        // stopped state.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_gruarm = preferences.getString("id_gruarm", null);
        appGeral    = (MyApp) getApplicationContext();

        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null ||
                appGeral.getId_empresa() == null) {
            Logcat.i("renviTo",tagClasse + " - appGeral is null");
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }//onRestart

    @Override
    public void onResume() {
        // Keeps the keyboard closed when the screen appears and lets the layout shrink when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo",tagClasse + " - onResume()  - appGeral is null");
        // MyApp is looked up again if the field is unset, then any missing session id triggers the
        // same preferences reload as in onCreate.
        if (appGeral == null) {
            Logcat.i("renviTo",tagClasse + " - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null ||
                appGeral.getId_empresa() == null) {
            Logcat.i("renviTo",tagClasse + " - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(preferences.getString("id_usuario", null));
            appGeral.setId_empresa(preferences.getString("id_empresa", null));
            appGeral.setId_filial(preferences.getString("id_filial", null));
            appGeral.setId_safra(preferences.getString("id_safra", null));
            MyApp.distancia_pontos = preferences.getInt("distancia_pontos", 20);
        }
        super.onResume();
    }//onResume

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo",tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        // Request code 2 with a successful result reloads only Gruarm and skips Acesso and
        // Safxarm, so qtdeusada is recomputed against the Safxarm list kept from the previous
        // load.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            mProgressDialog.show();
            recuperaGruarm();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo",tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_gruarm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo",tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Save uses one path for new and existing records; salvar decides between them by gruarm's
        // id.
        if (item.getItemId() == R.id.menu_gruarm_salvar) {
            salvar();
        }

        // Delete needs a selected record; a record still referenced by a Safxarm (qtdeusada above
        // 0) is refused with an alert instead of a confirmation.
        if (item.getItemId() == R.id.menu_gruarm_excluir) {
            if (gruarm != null) {
                if (gruarm.getQtdeusada()>0) {
                    mostraAlerta(getResources().getString(R.string.registro_usado));
                } else {
                    confirmDeleteGruarm().show();
                }
            } else {
                mostraAlerta(getResources().getString(R.string.nao_encontrado_registro));
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo",tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        // Stores the menu items so later permission changes can toggle them directly, and paints
        // the delete title black with a span over its whole length.
        menu_gruarm_excluir = menu.findItem(R.id.menu_gruarm_excluir);
        SpannableString spanString = new SpannableString(menu_gruarm_excluir.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
        menu_gruarm_excluir.setTitle(spanString);
        // Items are only hidden here when their flag is false; otherwise they keep the visibility
        // from the menu resource or an earlier setVisible call.
        if (!exibir_menu_gruarm_excluir) {
            menu_gruarm_excluir.setVisible(false);
        }
        menu_gruarm_salvar = menu.findItem(R.id.menu_gruarm_salvar);
        if (!exibir_menu_gruarm_salvar) {
            menu_gruarm_salvar.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        // Saves the current id_gruarm for onRestart, and hides rather than dismisses the progress
        // dialog so the same dialog can be shown again.
        super.onPause();
        Logcat.i("renviTo",tagClasse + " - onPause()");
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putString("id_gruarm", id_gruarm);
        editor.apply();
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }//onPouse

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onClick(View v) {
        Logcat.w("renviTo","Click: " + 1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
        // Cancels the stored background tasks and dismisses the dialog, which must not outlive the
        // activity's window.
        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    /**
     * Each non-null task is cancelled with interruption, and tasks that already finished ignore
     * the call; any exception is only logged so destruction continues.
     */
    private void cancelarTodosAsk() {
        Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk()");
        try {
            if (taskAcesso != null) {
                taskAcesso.cancel(true);
            }
            if (taskTipequ != null) {
                taskTipequ.cancel(true);
            }
            if (taskSafxarm != null) {
                taskSafxarm.cancel(true);
            }
            if (taskGruarm != null) {
                taskGruarm.cancel(true);
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + e.getMessage());
        }

    }


    //controlar o acesso
    private void recuperaAcesso() {
        Logcat.w("renviTo",tagClasse + " - recuperaAcesso()");
            // The query runs on a pool thread, while fazAcesso and the next load step touch menu
            // items and views, so they are posted back with runOnUiThread.
            runAsyncTask(new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        mListAcesso= queryBuscaAcesso();

                    runOnUiThread(() -> {
                        // A null or empty list is only logged; fazAcesso then treats it as having
                        // no access rules and shows both menu items.
                        if ( mListAcesso == null ||  mListAcesso.size() == 0) {
                            Logcat.w("renviTo",  tagClasse + " - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        }

                        fazAcesso();
                        recuperaSafxarm();
                    });
                    }  catch (Exception e) {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                        mProgressDialog.dismiss();
                    }

                    return null;
                }
            });
    }


    /**
     * Matches Acesso on filial and usuario with deleted false; any exception yields null, which
     * callers treat like an empty result.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        try {
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(
                    Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo",tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Sets the save and delete flags from the rows whose id_controleacesso equals the fixed id
     * compared below, and applies them to the menu items once those exist. With no rows at all
     * both actions are allowed; with rows but none matching, both are denied.
     */
    private void fazAcesso() {
        boolean achou_acesso_gruarm = false;
        if (mListAcesso != null && mListAcesso.size()>0) {
            for (Acesso a : mListAcesso) {
                // For a matching row, save is allowed when inclusao or edicao is set and delete
                // when exclusao is set. Example: inclusao false, edicao true and exclusao false
                // give save visible and delete hidden. If several rows match, the last one
                // decides.
                if (a.getId_controleacesso() != null && a.getId_controleacesso().equals("37F2F53E-CD15-4D81-A7CA-61C8496C9CBC")) {
                    achou_acesso_gruarm = true;

                    if (a.isInclusao()) {
                        exibir_menu_gruarm_salvar = true;
                        if (menu_gruarm_salvar!=null) {
                            menu_gruarm_salvar.setVisible(true);
                        }
                    } else {
                        exibir_menu_gruarm_salvar = false;
                        if (menu_gruarm_salvar != null) {
                            menu_gruarm_salvar.setVisible(false);
                        }
                    }
                    if (a.isEdicao()) {
                        exibir_menu_gruarm_salvar = true;
                        if (menu_gruarm_salvar != null) {
                            menu_gruarm_salvar.setVisible(true);
                        }
                    } else if (!a.isInclusao()) {
                        exibir_menu_gruarm_salvar = false;
                        if (menu_gruarm_salvar != null) {
                            menu_gruarm_salvar.setVisible(false);
                        }
                    }
                    if (a.isExclusao()) {
                        exibir_menu_gruarm_excluir = true;
                        if (menu_gruarm_excluir != null) {
                            menu_gruarm_excluir.setVisible(true);
                        }
                    } else {
                        exibir_menu_gruarm_excluir = false;
                        if (menu_gruarm_excluir != null) {
                            menu_gruarm_excluir.setVisible(false);
                        }
                    }

                }
            }
            // Rows exist for this user, but none for this screen: both actions are hidden.
            if (achou_acesso_gruarm==false) {
                exibir_menu_gruarm_salvar = false;
                if (menu_gruarm_salvar !=null) {
                    menu_gruarm_salvar.setVisible(false);
                }
                exibir_menu_gruarm_excluir = false;
                if (menu_gruarm_excluir !=null) {
                    menu_gruarm_excluir.setVisible(false);
                }
            }
        } else {
            exibir_menu_gruarm_salvar = true;
            if (menu_gruarm_salvar !=null) {
                menu_gruarm_salvar.setVisible(true);
            }

            exibir_menu_gruarm_excluir = true;
            if (menu_gruarm_excluir !=null) {
                menu_gruarm_excluir.setVisible(true);
            }
        }
    }




    //controlar a listagem
    private void recuperaSafxarm() {
        Logcat.w("renviTo",tagClasse + " - recuperaSafxarm()");
        // Assigning taskSafxarm inside the call keeps a handle for cancellation while runAsyncTask
        // starts the task.
        runAsyncTask(taskSafxarm = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxarms = queryBuscaSafxarm();

            runOnUiThread(() -> {
                if (listaSafxarms == null || listaSafxarms.size() == 0) {
                    Logcat.w("renviTo", tagClasse + " - Safxarms NÃO encontradas");
                } else {
                    Logcat.w("renviTo", tagClasse + " - Safxarm encontrada");
                }

                // Gruarm is loaded only after Safxarm, so finalizaRecuperacao can count uses from
                // the fresh Safxarm list.
                recuperaGruarm();
            });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxarm()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }


    /**
     * Safxarm of the current safra with deleted rows excluded; null on any query exception.
     */
    private List<Safxarm> queryBuscaSafxarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxarm() ");
        try {
            return safxarmBox.query(Safxarm_.id_safra.equal(appGeral.getId_safra()).and(Safxarm_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo",tagClasse + " - queryBuscaSafxarm() ERRO: " + e.getMessage());
            return null;
        }
    }

    //controlar a listagem
    private void recuperaGruarm() {
        Logcat.w("renviTo",tagClasse + " - recuperaGruarm()");
        runAsyncTask(taskGruarm = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The Gruarm query runs on a worker thread; finalizaRecuperacao is posted to
                    // the UI thread because it rebuilds the adapter and the form.
                    listaGruarms= queryBuscaGruarm();


                runOnUiThread(() -> {
                    if ( listaGruarms == null || listaGruarms.size() == 0) {
                        Logcat.w("renviTo", tagClasse + " - Gruarms NÃO encontradas");
                    } else {
                        Logcat.w("renviTo", tagClasse + " - Gruarm encontrada");
                    }
                    finalizaRecuperacao();
                });}  catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaGruarm()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }


    /**
     * Gruarm is scoped by empresa, not by filial or safra; deleted records are filtered out, which
     * is how a soft delete hides a record after a reload.
     */
    private List<Gruarm> queryBuscaGruarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaGruarm() ");
        try {
            return gruarmBox.query(Gruarm_.id_empresa.equal(appGeral.getId_empresa()).and(Gruarm_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo",tagClasse + " - queryBuscaGruarm() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * On API 11 and later the task runs on the shared thread pool instead of the serial executor
     * that execute() uses there; older versions use plain execute. If starting throws, the task is
     * cancelled, the failure is recorded through gravarErro and null is returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return task.execute();
            }
        } catch (Exception e) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }
    }

    /**
     * Same dispatch for tasks with a String result, but without the catch, so a failure to start
     * reaches the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return task.execute();
        }
    }


    /**
     * Last step of every load: fills the form if a record is selected, reapplies the menu flags,
     * recomputes qtdeusada, binds a fresh adapter and dismisses the dialog.
     */
    private void finalizaRecuperacao() {

        if (this.gruarm != null) {
            setaFormulario();
        } else if (menu_gruarm_excluir != null) {
            menu_gruarm_excluir.setVisible(exibir_menu_gruarm_excluir);
        }

        if (menu_gruarm_salvar != null) {
            menu_gruarm_salvar.setVisible(exibir_menu_gruarm_salvar);
        }

        // qtdeusada is the number of Safxarm whose id_gruarm equals the Gruarm id. Example:
        // Safxarm rows pointing at A, A and B give A a count of 2, B a count of 1 and a Gruarm C
        // with none 0. When the Safxarm list is null or empty, the counts are left as loaded.
        if (this.listaGruarms != null && this.listaGruarms.size()>0) {
            for (Gruarm g : this.listaGruarms) {
                if (this.listaSafxarms != null && this.listaSafxarms.size()>0) {
                    g.setQtdeusada(StreamSupport.stream(this.listaSafxarms).filter(x -> g.getId().equals(x.getId_gruarm())).collect(Collectors.toList()).size());
                }
            }
        }


        if (this.listaGruarms == null) {
            this.listaGruarms = new ArrayList<>();
        }
        // A new adapter is built on every load, so the click listener is attached again each time.
        adapterGruarm = new GruarmAdapter(this.listaGruarms);
        adapterGruarm.notifyDataSetChanged();
        rv_gruarm.setAdapter(adapterGruarm);
        // Selecting a row makes it the current record and copies it into the form; a save after
        // this updates that record instead of creating one.
        adapterGruarm.SetOnItemClickListener((position) -> {
            try {
                Logcat.w("renviTo", "onItemClick");
                this.gruarm = adapterGruarm.lista.get(position);
                setaFormulario();
            } catch (Exception ex) {
                Logcat.w("renviTo", "onItemClick -  erro: " + ex.getMessage());
            }
        });
        mProgressDialog.dismiss();
    }

    /**
     * Description is required; when it is empty only the field error is shown and nothing is
     * written.
     */
    private void salvar() {
        Logcat.i("renviTo",tagClasse + " - salvar()");
        esconderTeclado();

        if(editDescricao.getText()==null || editDescricao.getText().toString().equals("")){
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
        } else {

            // A new dialog replaces the field; it is dismissed when the reload after the write
            // reaches finalizaRecuperacao, or by a failure branch.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getResources().getString(R.string.cancelar),
                    (dialog, which) -> {
                        Logcat.i("renviTo",tagClasse + " - Cancelouuuu ");
                        onBackPressed(); });
            mProgressDialog.show();

            if (gruarm == null) {
                Logcat.i("renviTo",tagClasse + " - Novo - onClick");
                gruarm = new Gruarm();
            }
            gruarm.setDescricao(editDescricao.getText().toString());
            gruarm.setCodigo(editCodigo.getText().toString());
            gruarm.setId_empresa(appGeral.getId_empresa());
            gruarm.setId_usuario(appGeral.getId_usuario());
            gruarm.setAtivo(toggleButtonAtivo.isChecked());
            // Ongoing synchronisation in MyApp is cancelled, and the boxes and Firestore handle
            // are reopened before writing.
            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();

            // An id is assigned only by addGruarmInTable, so a null id means the record was never
            // stored.
            if (gruarm.getId() == null) {
                Logcat.i("renviTo", tagClasse + " - Novo - onClick");
                gruarm.setAtivo(true);
                addGruarm();
            } else {
                Logcat.i("renviTo", tagClasse + " - Update - onClick");
                updateGruarm();
            }

            // The flag is written right after the write task is started, not after the write
            // completes.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            editor.putBoolean("salvou_gruarm",true);
            editor.apply();
        }
    }

    /**
     * Writes the new record on a worker thread, then on the UI thread either clears the form and
     * reloads through recuperaSafxarm, or closes the dialog and shows the abort message when no id
     * came back.
     */
    private void addGruarm() {
        Logcat.w("renviTo",tagClasse + " - addGruarm() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Gruarm add_gruarm = addGruarmInTable(gruarm);
                    runOnUiThread(() -> {
                        gruarm = add_gruarm;
                        Logcat.w("renviTo",tagClasse + " - addGruarm id " + gruarm.getId());
                        // A null or empty id is treated as a failed insert.
                        if (gruarm.getId() != null && !gruarm.getId().isEmpty()) {
                            gruarm = null;
                            limparFormulario();
                            Toast.makeText(getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();
                            recuperaSafxarm();
                        } else {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao),getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro( tagClasse + " - addGruarm ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - addGruarm ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }


    /**
     * Firestore's document() creates a reference with a generated id without contacting the
     * server, so the id is known before set is sent. The remote write runs asynchronously and its
     * listeners only log. The local put happens right away, so the record appears in the next
     * local query whatever the remote outcome.
     */
    private Gruarm addGruarmInTable(final Gruarm gruarm) {
        Logcat.w("renviTo", tagClasse + " - addGruarmInTable() ");
        final DocumentReference document = db.collection("gruarm").document();
        gruarm.setId(document.getId());
        gruarm.setInseriu(true);
        document.set(gruarm)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "gruarm salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no gruarm ", e));
                gruarmBox.put(gruarm);


        return gruarm;
    }


    // Saves the item to Firestore and the local box
    private void updateGruarmInTable(final Gruarm item) {
        Logcat.w("renviTo",tagClasse + " - updateGruarmInTable() ");
        // Marks the record as changed, then overwrites the whole document under its id; edits use
        // this path, and so do deletes with deleted set.
        item.setAtualizou(true);
        db.collection("gruarm").document(item.getId())
                .set(item)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "gruarm salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no gruarm ", e));
                // The local put does not wait for the Firestore write.
                gruarmBox.put(item);

    }


    /**
     * Runs updateGruarmInTable off the UI thread, then clears the selection and form, shows a
     * toast and reloads, without looking at the remote result.
     */
    private void updateGruarm() {
        Logcat.w("renviTo",tagClasse + " - updateGruarm() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                   updateGruarmInTable(gruarm);

                    runOnUiThread(() -> {
                        gruarm = null;
                        limparFormulario();
                        Toast.makeText(getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();
                        recuperaSafxarm();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro( tagClasse + " - updateGruarm ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - updateGruarm ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }


    /**
     * Requires gruarm to be non-null; each caller checks or sets it first.
     */
    private void setaFormulario() {
        Logcat.i("renviTo",tagClasse + " - setaFormulario()");
        if (menu_gruarm_excluir != null) {
            menu_gruarm_excluir.setVisible(exibir_menu_gruarm_excluir);
        }
        editDescricao.setText(gruarm.getDescricao());
        editCodigo.setText(gruarm.getCodigo());
        toggleButtonAtivo.setChecked(gruarm.isAtivo());
    }

    /**
     * Resets to an empty, active form and reapplies the delete flag; it expects
     * onPrepareOptionsMenu to have stored the menu item.
     */
    private void limparFormulario() {
        Logcat.i("renviTo",tagClasse + " - excluirGruarm(String key) ");
        toggleButtonAtivo.setChecked(true);
        menu_gruarm_excluir.setVisible(exibir_menu_gruarm_excluir);
        editDescricao.setText("");
        editCodigo.setText("");
    }

    /**
     * Soft delete: the record is kept but flagged deleted and written through updateGruarmInTable,
     * so the deleted-false queries drop it on the next load, which recuperaSafxarm starts.
     */
    private void excluirGruarm() {
        Logcat.i("renviTo",tagClasse + " - excluirGruarm(String key) ");
        mProgressDialog.show();

        try {
            // Repeats the usage check from onOptionsItemSelected, since the confirmation dialog
            // may be answered later.
            if (gruarm!=null && gruarm.getQtdeusada()>0) {
                mostraAlerta(getResources().getString(R.string.registro_usado));
            } else {
                if (gruarm != null && gruarm.getId() != null && !gruarm.getId().isEmpty()) {

                    gruarm.setDeleted(true);
                    updateGruarmInTable(gruarm);
                    gruarm = null;
                    // Clearing id_gruarm means onPause stores an empty string instead of the
                    // removed id.
                    id_gruarm = "";
                    limparFormulario();
                    menu_gruarm_excluir.setVisible(exibir_menu_gruarm_excluir);
                    recuperaSafxarm();
                    Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                }
                Logcat.i("renviTo",tagClasse + "Gruarm excluido com sucesso!");
            }
        } catch (Exception e) {
            // A failure hides the dialog and shows the error text in an alert.
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }

    }



    /**
     * Builds the confirmation but does not show it; the positive button runs excluirGruarm and the
     * negative one only closes the dialog.
     */
    private AlertDialog confirmDeleteGruarm() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.grupo_armadilhas))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirGruarm();
                    Logcat.i("renviTo", tagClasse + " - Excluir gruarm - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .create();
    }



    /**
     * Plain alert with an OK button, built from the context field set in onCreate.
     */
    private void mostraAlerta(String mensagem) {
        android.app.AlertDialog.Builder alerta = new android.app.AlertDialog.Builder(context);
        alerta.setTitle(getResources().getString(R.string.atencao));
        alerta.setMessage(mensagem);
        alerta.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, whichButton) -> {
                    dialog.cancel();
                });
        alerta.create().show();
    }

    /**
     * msg is rendered as HTML through Html.fromHtml, so markup in the string shows formatted.
     */
    private void mostraAlertProblema(String titulo, String msg){
        android.app.AlertDialog.Builder alerta = new android.app.AlertDialog.Builder(this);
        alerta.setIcon(R.drawable.ic_alert_circle);
        alerta.setTitle(titulo);
        alerta.setMessage(Html.fromHtml(msg));
        alerta.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, whichButton) -> {dialog.cancel();});
        alerta.create().show();
    }



    /**
     * Hides the keyboard using the focused view's window token; does nothing when no view has
     * focus, and any error is only logged.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo",tagClasse + " - esconderTeclado()");
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(GruarmActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logcat.i("renviTo",tagClasse + " - esconderTeclado() ERRO:" + e.getMessage());
        }

    }
}
