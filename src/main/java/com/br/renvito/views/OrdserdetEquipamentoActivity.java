/*
 * Shows and edits the single equipment entry tied to a service order: a spinner of the branch's
 * equipment plus a consumption field. onCreate reads the order id and an edit flag from shared
 * preferences, shows a loading dialog and starts a chain of background loads. The chain loads
 * equipment types, then equipment, then the order's entries. Each step starts the next from the UI
 * thread, and the last one, finalizaRecuperacao, fills the spinner and form. Saving and deleting
 * write the entry both to the Firestore collection ordserxequ and to the local ObjectBox store,
 * then leave the screen. The loaded lists, the current entry and the progress dialog are fields
 * shared by all these steps.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EquipamentoSpAdapter;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrdserdetEquipamentoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String tagClasse = "OrdserdetEquipamentoActivity";

    /**
     * Equipment of the current branch. Once finalizaRecuperacao runs, index 0 is a blank
     * placeholder and every other index equals a spinner position, so the selection listener and
     * salvar index this list directly with getSelectedItemPosition.
     */
    private List<Equipamento> listaEquipamentos;
    private Box<Equipamento> equipamentoBox;
    private EditText editTextConsumo;
    private Spinner spEquipamento;
    /**
     * True while the spinner selection comes from loading a saved entry. The selection listener
     * then clears it and skips overwriting the consumption field for that one event.
     */
    private boolean onChangeAbertura = false;

    private FirebaseAuth mAuth;
    private FirebaseFirestore db;

    private MenuItem menu_execucao_salvar;
    private MenuItem menu_execucao_excluir;

    private final List<Equipamento> mListEquipamento = new ArrayList<>();
    private MyApp appGeral;

    /**
     * Read from preferences in onCreate, defaulting to true. When false, finalizaRecuperacao and
     * onPrepareOptionsMenu hide the save button and both menu items.
     */
    private boolean editar = true;

    private List<Ordserxequ> listaOrdserxequs;
    private Box<Ordserxequ> ordserxequBox;
    /**
     * Service order the entry belongs to. salvar refuses to save while it is null or empty, and
     * onPause writes it back to preferences so it survives recreation.
     */
    private String id_ordser;
    /**
     * Entry being edited: either the first non-deleted entry found for the order, or a new one
     * created by salvar. A null id means it has never been stored, which decides between add and
     * update.
     */
    private Ordserxequ ordserxequ;
    private Button btnSalvar;
    private Box<Tipequ> tipequBox;
    private List<Tipequ> listaTipequs;


    /**
     * Shared by loading, saving and deleting. Every handler checks for null and isShowing because
     * the toolbar back action may already have hidden it and set it to null.
     */
    private ProgressDialog mProgressDialog;
    // ============================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before anything else, so uncaught exceptions on any thread go to
        // ExceptionHandler built with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ordserdet_equipamento);
        Logcat.i("renviTo","OrdserdetEquipamentoActivity - onCreate");
        this.mAuth = FirebaseAuth.getInstance();

        // All screen state comes from this one preferences file. A missing id_ordser stays null,
        // which later makes the entry query return an empty list.
        SharedPreferences prefs = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        this.id_ordser = prefs.getString("id_ordser", null);
        String id_ordserxequ = prefs.getString("id_ordserxequ", null);
        this.editar = prefs.getBoolean("editar", true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The dialog is not cancelable, so it stays up until finalizaRecuperacao dismisses it or a
        // load error handler does; the screen is blocked until the chain reaches one of those.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.frota_equipamento));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Hides the loading dialog and nulls the field before leaving, so it does not outlive the
        // activity; later handlers skip a null dialog.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.i("renviTo","OrdserdetEquipamentoActivity - onBack pressed");
                if (mProgressDialog  != null) {
                    mProgressDialog.hide();
                    mProgressDialog  = null;
                }
                onBackPressed();

            }
        });

        // Resize mode applies while the screen is first built; onResume replaces it with pan and
        // always-hidden keyboard.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        appGeral = (MyApp) this.getApplicationContext();

        CardView cardImplemento = (CardView) findViewById(R.id.cardImplemento);

        this.spEquipamento = (Spinner) findViewById(R.id.spEquipamento);
        spEquipamento = (Spinner) findViewById(R.id.spEquipamento);


        editTextConsumo = (EditText) findViewById(R.id.editTextConsumo);
        // Returning true consumes every editor action, so the keyboard action key only hides the
        // keyboard and does not move focus or submit.
        editTextConsumo.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                esconderTeclado();
                return true;
            }
        });


        spEquipamento.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The first callback after loading a saved entry is skipped so the stored
                        // consumption stays in the field. Every later choice overwrites the field
                        // with the chosen equipment's default consumption.
                        if (onChangeAbertura){
                            onChangeAbertura = false;
                        }else {
                            if (spEquipamento.getSelectedItemPosition() >= 0) {
                                if (listaEquipamentos.get(spEquipamento.getSelectedItemPosition()).getConsumo() != null) {
                                    // Formats with the default locale and two decimals. For
                                    // example, 12.5 shows as 12.50, or as 12,50 where the decimal
                                    // separator is a comma; salvar turns the comma back into a dot
                                    // before parsing.
                                    DecimalFormat formatter4Mask = new DecimalFormat("#0.00");

                                    editTextConsumo.setText(formatter4Mask.format(listaEquipamentos.get(spEquipamento.getSelectedItemPosition()).getConsumo()));
                                } else {
                                    // Equipment with no consumption value clears any number left
                                    // over from an earlier choice.
                                    editTextConsumo.setText("");
                                }
                            }
                        }
                    }
                    @Override public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                }
        );

        btnSalvar = (Button) findViewById(R.id.btnSalvar);
        btnSalvar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                salvar();
            }
        });

        Button btnNovo = (Button) findViewById(R.id.btnNovo);
        btnNovo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the equipment form. If the salvou_equipamento flag is true when this
                // screen resumes, onResume reruns the load chain so the spinner shows the new
                // equipment.
                startActivity(new Intent(OrdserdetEquipamentoActivity.this, EquipamentoActivity.class));
            }
        });

        // Boxes and Firestore must be assigned before recuperaTipequ starts the chain, because the
        // chain's queries use them on background threads.
        inicializaAzure();
        recuperaTipequ();

    }
    // ============================================================================================================
    private void inicializaAzure() {
        // Looks up the three ObjectBox boxes and the Firestore instance. salvar calls it again
        // before writing, which simply reassigns these fields.
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - inicializaAzure() ");
        // Get a Box for the ordserxequs.
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        // Get a Box for the tipequs.
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        // Get a Box for the equipamentos.
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);

        db = FirebaseFirestore.getInstance();

    }

    @Override
    public void onResume() {
        // Keeps the keyboard hidden on return and pans the window instead of resizing it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onResume();
        // appGeral is assigned in onCreate, so this branch only runs when that field is null; the
        // order id then comes from the value onPause stored.
        if (appGeral == null) {
            SharedPreferences prefs = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            this.id_ordser = prefs.getString("id_ordser", null);
        }

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        // Reruns the whole load chain so equipment saved elsewhere appears in the spinner.
        // finalizaRecuperacao rebuilds the list from the fresh query, so the placeholder is not
        // duplicated.
        if (preferences.getBoolean("salvou_equipamento", false)){
                recuperaTipequ();
        }

        SharedPreferences.Editor preferencesEditor = preferences.edit();
        // The flag is cleared on every resume, so one save triggers at most one reload.
        preferencesEditor.putBoolean("salvou_equipamento", false);
        preferencesEditor.apply();


    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Persists the current order id so a recreated screen, or onResume in its null case, can
        // restore it.
        editor.putString("id_ordser", this.id_ordser);
        editor.apply();

    }

    @Override
    public void onStart() { super.onStart(); }

    /**
     * Only logs. The buttons and toolbar each get their own listener in onCreate.
     */
    @Override
    public void onClick(View v) {
        Logcat.w("renviTo", "Click: ");
    }

    // ############################################################################################################

    /*==============================================================================================
                         Funções base
    ==============================================================================================*/

    // ============================================================================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo","OrdserdetEquipamentoActivity - onCreateOptionsMenu(Menu menu) ");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_execucao, menu);
        return true;
    }
    // ============================================================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo","OrdserdetEquipamentoActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // The menu save item and the save button share salvar; delete asks for confirmation
        // through confirmDelete first.
        if (item.getItemId() == R.id.menu_execucao_salvar) {
            salvar();
        }
        if (item.getItemId() == R.id.menu_execucao_excluir) {
            confirmDelete().show();
        }
        // Returns true for every item id, marking it as handled.
        return true;
    }
    // ============================================================================================================
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo","OrdserdetEquipamentoActivity - onPrepareOptionsMenu(Menu menu) ");
        // Runs before the menu is shown, so the items reflect editar and whether the entry has an
        // id at that moment. Delete needs a stored id because deletarInTable addresses the
        // document by it.
        menu_execucao_salvar = menu.findItem(R.id.menu_execucao_salvar);
        menu_execucao_excluir = menu.findItem(R.id.menu_execucao_excluir);
        menu_execucao_salvar.setVisible(this.editar);
        menu_execucao_excluir.setVisible(this.editar && this.ordserxequ != null && this.ordserxequ.getId() != null);
        // Colors the delete title black with a span across its whole length; the spanned text then
        // replaces the title.
        SpannableString s = new SpannableString(this.menu_execucao_excluir.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        this.menu_execucao_excluir.setTitle(s);

        return super.onPrepareOptionsMenu(menu);
    }

    /*==============================================================================================
                                     CONSULTAS
    ==============================================================================================*/

    // ============================================================================================================
    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // From Honeycomb on, execute runs tasks one at a time on a serial executor. The thread
        // pool executor lets each task here start without waiting for others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]); }
        else { task.execute(new Void[0]); }
    }
    // ============================================================================================================
    @SuppressLint("StaticFieldLeak")
    private void recuperaTipequ() {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - recuperaTipequ()");

        // Step one of the chain: list types off the UI thread, then start recuperaEquipamento on
        // the UI thread whether or not types were found.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipequs = queryBuscaTipequ();
                    runOnUiThread(

                            () -> {
                                if(listaTipequs != null && listaTipequs.size() != 0)
                                    Logcat.w("renviTo", "OrdserdetEquipamentoActivity - Tipequ encontrada");
                                else  Logcat.w("renviTo", "OrdserdetEquipamentoActivity - Tipequs NÃO encontradas");
                                recuperaEquipamento();
                            });
                } catch (final Exception ex) {
                    // An exception here ends the chain, so only the loading dialog is dismissed
                    // and the form stays unfilled.
                    Logcat.w("renviTo", "OrdserdetEquipamentoActivity - Erro no recuperaTipequ()\n\n" + ex.getMessage());
                    runOnUiThread(
                            () -> {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                            });
                }
                return null;
            }
        });
    }
    // ============================================================================================================
    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - queryBuscaTipequ() - id_empresa: "+ appGeral.getId_empresa());

        List<Tipequ> listaTipequs = null;
        try {
            // Non-deleted types of the current company. A query error is logged and null is
            // returned, which the caller only logs as not found.
            listaTipequs = tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Tipequ_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo","OrdserdetEquipamentoActivity - queryBuscaTipequ() ERRO: "+ e.getMessage());
        }
        return listaTipequs;
    }

    // ============================================================================================================
    @SuppressLint("StaticFieldLeak")
    private void recuperaEquipamento() {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - recuperaEquipamento()");

        // Step two: loads equipment, then starts recuperaOrdserxequ from the UI thread whatever
        // the list holds.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Assigned on a worker thread and read afterwards on the UI thread by
                    // finalizaRecuperacao, the spinner listener and salvar.
                    listaEquipamentos = queryBuscaEquipamento();
                    runOnUiThread(

                            () -> {
                                if(listaEquipamentos != null && listaEquipamentos.size() != 0)
                                    Logcat.w("renviTo", "OrdserdetEquipamentoActivity - Equipamento encontrada");
                                else  Logcat.w("renviTo", "OrdserdetEquipamentoActivity - Equipamentos NÃO encontradas");
                                recuperaOrdserxequ();
                            });
                } catch (final Exception ex) {
                    Logcat.w("renviTo", "OrdserdetEquipamentoActivity - Erro no recuperaEquipamento()\n\n" + ex.getMessage());
                    runOnUiThread(
                            () -> {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                            });
                }
                return null;
            }
        });
    }
    // ============================================================================================================
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - queryBuscaEquipamento() ");
        List<Equipamento> listaEquipamentos = null;
        try {
            // Filters by branch, not company, and skips soft-deleted rows. On error the result is
            // null.
            listaEquipamentos = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo","OrdserdetEquipamentoActivity - queryBuscaEquipamento() ERRO: "+ e.getMessage());
        }
        return listaEquipamentos;
    }

    // ============================================================================================================
    @SuppressLint("StaticFieldLeak")
    private void recuperaOrdserxequ() {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - recuperaOrdserxequ()");

        // Step three: loads the order's entries, after which finalizaRecuperacao fills the form on
        // the UI thread.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();
                    runOnUiThread(

                            () -> {
                                if(listaOrdserxequs != null && listaOrdserxequs.size() != 0)
                                    Logcat.w("renviTo", "OrdserdetEquipamentoActivity - Ordserxequ encontrada");
                                else  Logcat.w("renviTo", "OrdserdetEquipamentoActivity - Ordserxequs NÃO encontradas");
                                finalizaRecuperacao();
                            });
                } catch (final Exception ex) {
                    Logcat.w("renviTo", "OrdserdetEquipamentoActivity - Erro no recuperaOrdserxequ()\n\n" + ex.getMessage());
                    runOnUiThread(
                            () -> {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                            });
                }
                return null;
            }
        });
    }
    // ============================================================================================================
    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - queryBuscaOrdserxequ() ");
        List<Ordserxequ> listaOrdserxequs = null;
        try {
            // Without an order id there is nothing to match. The empty list then leads
            // finalizaRecuperacao to keep ordserxequ null, so salvar creates a new entry; a query
            // error returns null instead.
            if(this.id_ordser != null && !this.id_ordser.isEmpty()) {
                listaOrdserxequs = ordserxequBox.query(Ordserxequ_.id_ordser.equal(this.id_ordser)
                        .and(Ordserxequ_.deleted.equal(false))).build().find();
            }else{
                listaOrdserxequs = new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo","OrdserdetEquipamentoActivity - queryBuscaOrdserxequ() ERRO: "+ e.getMessage());
        }
        return listaOrdserxequs;
    }
    // ============================================================================================================
    private void finalizaRecuperacao() {
        Logcat.i("renviTo","OrdserdetEquipamentoActivity - finalizaAgendamento()");

        // Spinner position counter for the matching loop below. The placeholder is counted too, so
        // the counter lines up with spinner positions.
        int jx = 0;
        if(listaOrdserxequs != null && listaOrdserxequs.size() > 0) {
            // Only the first entry found for the order is edited; any further entries are not
            // shown on this screen.
            ordserxequ = listaOrdserxequs.get(0);
        }
        if(this.ordserxequ != null){
            btnSalvar.setVisibility(View.VISIBLE);
            // The menu fields are assigned in onPrepareOptionsMenu, which applies the same
            // visibility when the menu is prepared after the load chain reaches this point.
            if (this.menu_execucao_salvar != null) {
                this.menu_execucao_salvar.setVisible(true);
                this.menu_execucao_excluir.setVisible(true);
            }
         } else {
            btnSalvar.setVisibility(View.VISIBLE);
            if (this.menu_execucao_salvar != null) {
                this.menu_execucao_salvar.setVisible(true);
                this.menu_execucao_excluir.setVisible(false);
            }
        }
        // Read-only mode overrides both branches above, hiding save and delete regardless of
        // whether an entry exists.
        if(!this.editar){
            btnSalvar.setVisibility(View.GONE);
            if (this.menu_execucao_salvar != null) {
                this.menu_execucao_salvar.setVisible(false);
                this.menu_execucao_excluir.setVisible(false);
            }
        }
        List<Equipamento> listaEquipamentoAux = new ArrayList<Equipamento>();
        // Placeholder at position 0 with an empty id and name, which salvar rejects as "no
        // choice". For example, two equipment rows give a list of three, and spinner position 2 is
        // the second row.
        Equipamento equipamentoAux = new Equipamento();
        equipamentoAux.setId("");
        equipamentoAux.setNome("");
        listaEquipamentoAux.add(equipamentoAux);
        // The loaded list is appended after the placeholder, and the field then points to this new
        // list, so the spinner adapter and the field share one list.
        listaEquipamentoAux.addAll(listaEquipamentos);
        listaEquipamentos = listaEquipamentoAux;
        EquipamentoSpAdapter equipamentoAdapter = new EquipamentoSpAdapter(this, listaEquipamentos);
        spEquipamento.setAdapter(equipamentoAdapter);
        
        if(this.ordserxequ != null) {
            // Set so the next selection event is ignored and does not replace the saved
            // consumption written below.
            onChangeAbertura = true;
            if(this.ordserxequ.getId_equipamento()!= null) {
                // The loop does not stop at a match, so with duplicate ids the last match wins.
                // For example, a saved id equal to the first real equipment selects position 1,
                // because the placeholder holds position 0.
                for (Equipamento equipamento : listaEquipamentos
                ) {
                    if (this.ordserxequ.getId_equipamento().equals(equipamento.getId())) {
                        spEquipamento.setSelection(jx);
                    }
                    jx++;
                }
            }
            if(this.ordserxequ.getConmed()!= null){
                // Shown with String.valueOf, so 12.5 appears as 12.5, unlike the two-decimal
                // format the spinner listener uses.
                editTextConsumo.setText(String.valueOf(this.ordserxequ.getConmed()));
            }
        }

        // Ends the loading dialog shown in onCreate. On a load failure the chain stops earlier and
        // the error handler dismisses the dialog instead. Toolbar back may already have dropped it.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    // ############################################################################################################

    /*==============================================================================================
                                    MENU SALVAR
    ==============================================================================================*/

    // ============================================================================================================
    private void salvar() {
        Logcat.i("renviTo","OrdserdetEquipamentoActivity - salvar()");
        this.esconderTeclado();

        // A new entry takes company, branch and season from the app only once. The user id below
        // is refreshed on every save.
        if (this.ordserxequ == null) {
            this.ordserxequ = new Ordserxequ();
            this.ordserxequ.setId_empresa(appGeral.getId_empresa());
            this.ordserxequ.setId_filial(appGeral.getId_filial());
            this.ordserxequ.setId_safra(appGeral.getId_safra());
        }

        this.ordserxequ.setId_usuario(appGeral.getId_usuario());
        // Validation returns before any dialog or write. Fields already set on the entry stay in
        // memory, so a later save reuses them.
        if(this.id_ordser == null || this.id_ordser.equals("")){
            mostraAlerta(getResources().getString(R.string.falta_ordser));
            return;
        } else{
            this.ordserxequ.setId_ordser(this.id_ordser);
        }

        // Position 0 is the blank placeholder, so only a real equipment choice passes.
        if(spEquipamento.getSelectedItemPosition() <= 0 || listaEquipamentos.size() <= 0){
            mostraAlerta(getResources().getString(R.string.falta_ordser_equipamento));
            return;
        }else{
            if(listaEquipamentos.get(spEquipamento.getSelectedItemPosition()).getId() != null
                    && !listaEquipamentos.get(spEquipamento.getSelectedItemPosition()).getId().isEmpty()){
                this.ordserxequ.setId_equipamento(listaEquipamentos.get(spEquipamento.getSelectedItemPosition()).getId());
            }
            // An empty field leaves conmed unchanged. Text is parsed with Double.valueOf, which
            // expects a dot, so a comma decimal separator is converted to a dot first.
            if(editTextConsumo.getText() != null & !editTextConsumo.getText().toString().isEmpty()) {
                // For example, typed text 12,5 becomes 12.5 and is stored as the double 12.5. Text
                // that is still not a number makes Double.valueOf throw here on the UI thread.
                this.ordserxequ.setConmed(Double.valueOf(editTextConsumo.getText().toString().replace(',', '.')));
            }
        }

        // Mostrar salvando
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                        Logcat.i("renviTo","OrdserdetEquipamentoActivity - Cancelouuuu ");
                        onBackPressed();
                });
        mProgressDialog.show();
        // Syncs are cancelled here and again inside add and update, before the entry is written.
        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();
        // -- Adiciona ou atualiza no Firestore e localmente
        if (this.ordserxequ.getId() == null) {
            addOrdserxequ();
        } else {
            updateOrdserxequ();
        }
        // The flag is set as soon as the write has been started, before the background task
        // finishes or fails.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean("salvou_ordserxequ", true);
        preferencesEditor.apply();
    }
// ============================================================================================================
    @SuppressLint("StaticFieldLeak")
    private void addOrdserxequ() {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - addOrdserxequ() ");

        // -- Cancelar sincronização
        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Runs on the worker thread. The returned entry holds its new id and replaces
                    // the field on the UI thread, so a later save on this screen updates the entry
                    // instead of adding another.
                    final Ordserxequ ordserxequ = addOrdserxequInTable(OrdserdetEquipamentoActivity.this.ordserxequ);

                    runOnUiThread(() -> {
                        OrdserdetEquipamentoActivity.this.ordserxequ = ordserxequ;
                        if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                        Logcat.w("renviTo", "OrdserdetEquipamentoActivity - addOrdserxequ id " + ordserxequ.getId());
                        Toast.makeText(getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();
                        // Leaves the screen once the local write has succeeded.
                        onBackPressed();
                    });
                } catch (final Exception e) {
                    // gravarErro records the failure through the app object. Dismissing the dialog
                    // and showing the alert are then posted as two separate UI-thread tasks, run
                    // in that order.
                    appGeral.gravarErro("OrdserdetEquipamentoActivity - addOrdserxequ ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdserdetEquipamentoActivity - addOrdserxequ ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                    });
                    runOnUiThread(() -> {
                        mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada));
                    });

                }
                return null;
            }
        });
    }
    // ============================================================================================================
    private Ordserxequ addOrdserxequInTable(Ordserxequ ordserxequ) {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - addOrdserxequInTable() ");

        // document() without a path generates a new id on the device, so the id is known before
        // any network write completes.
        DocumentReference ref = db.collection("ordserxequ").document();
        ordserxequ.setId(ref.getId());
        ordserxequ.setInseriu(true);
        // set returns immediately and only logs success or failure, so the local put below runs
        // whatever the network result turns out to be.
        ref.set(ordserxequ)
                .addOnSuccessListener(v -> Logcat.d("renviTo", "ordserxequ salvo with ID "))
                .addOnFailureListener((Exception e) -> Logcat.w("renviTo", "Error adicionar no ordserxequ ", e));
        // The local put runs on the worker thread; an exception here reaches the caller's catch,
        // which shows the aborted alert.
        this.ordserxequBox.put(ordserxequ);
        return ordserxequ;
    }

    // ============================================================================================================
    @SuppressLint("StaticFieldLeak")
    private void updateOrdserxequ() {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - updateOrdserxequ() ");
        // -- Cancelar sincronização
        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Reads the shared field directly; it is never null here because salvar
                    // creates the entry before calling update.
                    updateOrdserxequInTable(OrdserdetEquipamentoActivity.this.ordserxequ);
                    runOnUiThread(
                            () -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                            Toast.makeText(getApplicationContext(), "Atualizado com sucesso!", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        });
                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetEquipamentoActivity - updateOrdserxequ ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdserdetEquipamentoActivity - updateOrdserxequ ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                    });
                    runOnUiThread(() -> {
                        mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada));
                    });
                }
                return null;
            }
        });
    }
    // ============================================================================================================
    private void updateOrdserxequInTable(Ordserxequ ordserxequ) {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - updateOrdserxequInTable() ");
        // Marks the entry as changed and overwrites the whole document under its existing id, then
        // stores the same object locally.
        ordserxequ.setAtualizou(true);
        db.collection("ordserxequ").document(ordserxequ.getId())
                .set(ordserxequ)
                .addOnSuccessListener(v -> Logcat.d("renviTo", "Ordserxequ salvo with ID "))
                .addOnFailureListener((Exception e) -> Logcat.w("renviTo", "Error adicionar no Ordserxequ ", e));
        this.ordserxequBox.put(ordserxequ);
    }
    // ############################################################################################################

    /*==============================================================================================
                                               MENSAGENS
    ==============================================================================================*/

    private void mostraAlerta(String mensagem) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(this.getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        builder.create().show();
    }
    // ============================================================================================================

    /*==============================================================================================
                                 EXCLUIR
    ==============================================================================================*/
    // ============================================================================================================
    @SuppressLint("StaticFieldLeak")
    private void excluirOrdserxequ() {
        Logcat.i("renviTo","OrdserdetEquipamentoActivity - excluirOrdserxequ() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Works on the current entry. The delete item is only visible when that entry
                    // has an id, which the document path below requires.
                    deletarInTable(OrdserdetEquipamentoActivity.this.ordserxequ);
                    runOnUiThread(
                            () -> {
                            Logcat.i("renviTo","OrdserdetEquipamentoActivityexcluirOrdserxexe() excluido com sucesso!");

                            if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                            onBackPressed();
                        });
                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetEquipamentoActivity - deleteOrserxexe ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdserdetEquipamentoActivity - deleteOrserxexe ERRO " + e.getMessage());
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                    });
                    runOnUiThread(() -> {
                        mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada));
                    });
                }
                return null;
            }
        });
    }
    // ============================================================================================================
    private void deletarInTable(Ordserxequ ordserxequ) {
        Logcat.w("renviTo","OrdserdetEquipamentoActivity - deletarInTable() ");
        // Soft delete: the record stays in Firestore and locally with deleted set to true, and
        // every query on this screen filters such rows out.
        ordserxequ.setAtualizou(true);
        ordserxequ.setDeleted(true);
        db.collection("ordserxequ").document(ordserxequ.getId())
                .set(ordserxequ)
                .addOnSuccessListener(v -> Logcat.d("renviTo", "Ordserxequ salvo with ID "))
                .addOnFailureListener((Exception e) -> Logcat.w("renviTo", "Error adicionar no Ordserxequ ", e));
        this.ordserxequBox.put(ordserxequ);
    }

    // ############################################################################################################
    /*==============================================================================================
                           UTILITÁRIOS
    ==============================================================================================*/
    // ============================================================================================================
    private void esconderTeclado() {
        Logcat.i("renviTo", "OrdserdetEquipamentoActivity - esconderTeclado()");
        try {
            // Hiding needs the focused view's window token; without a focused view nothing
            // happens.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception err) {
            Logcat.i("renviTo", "OrdserdetEquipamentoActivity - esconderTeclado() ERRO:" + err.getMessage());
        }
    }

    // ============================================================================================================
    private androidx.appcompat.app.AlertDialog confirmDelete() {
        // Only builds the dialog; onOptionsItemSelected shows it. The positive button starts the
        // deletion and the negative one just dismisses the dialog.
        return new androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.frota_equipamento))
            .setMessage(getResources().getString(R.string.confirmacao_excluir))
            .setIcon(R.drawable.delete)
            .setPositiveButton(getResources().getString(R.string.excluir),  (dialog, whichButton) -> {
                // excluirOrdserxequ shows no dialog of its own. On success it leaves the screen,
                // and on failure it shows the aborted alert.
                excluirOrdserxequ();
                Logcat.i("renviTo", "OrdserdetEquipamentoActivity - Excluir agevisfin - final");
            }).setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss()).create();
    }
}
