/*
 * Shows the equipment registered for the current branch, with a form to create, edit or
 * soft-delete one, and stores each record both in the local ObjectBox store and in the Firestore
 * collection equipamento. Loading is a chain of AsyncTasks in which each background query posts
 * back to the UI thread and starts the next one: access rights, equipment types, entities,
 * service-order links, then equipment. The chain ends in finalizaRecuperacao, which binds the list
 * and the spinners and closes the progress dialog. The steps pass their results through the
 * activity's list fields, so later steps and salvar rely on earlier ones having filled them.
 * Saves, deletes, dialog dismissals and a preference flag checked in onResume restart the chain at
 * recuperaTipequ, while a result with request code 2 restarts it at recuperaEquipamento.
 */
package com.br.renvito.views;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EntiddeSpAdapter;
import com.br.renvito.adapters.EquipamentoRVAdapter;
import com.br.renvito.adapters.TipequSpAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Entidade_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.MaskEditUtil;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the dismiss listener so that onDismiss can show the progress dialog and reload
 * from recuperaTipequ, which refills the type and entity spinners after a dismissal. The click
 * listener interface only logs.
 */
public class EquipamentoActivity extends AppCompatActivity implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Prefix written into every log line of this activity.
     */
    private static final String tagClasse = "EquipamentodetActivity";
    private Context               context;
    /**
     * Read from shared preferences in onCreate and onRestart, written back in onPause and set to
     * an empty string after a delete. The form itself works from the equipamento field, not from
     * this id.
     */
    private     String            id_equipamento;
    private     MyApp             appGeral;
    /**
     * Access rows for this user and branch, replaced by recuperaAcesso and read by fazAcesso to
     * decide whether the save and delete menu items appear.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private ProgressDialog        mProgressDialog;
    private EquipamentoRVAdapter adapterEquipamento;
    private RecyclerView rv_equipamento;
    private Box<Acesso> acessoBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Entidade> entidadeBox;
    private Box<Ordserxequ> ordserxequBox;
    /**
     * Handles of the five loading steps, kept so cancelarTodosAsk can cancel them in onDestroy.
     * The add and update tasks are started anonymously and are not stored.
     */
    private AsyncTask<Void, Void, Void> taskAcesso;
    private AsyncTask<Void, Void, Void> taskEquipamento;
    private AsyncTask<Void, Void, Void> taskOrdserxequ;
    private AsyncTask<Void, Void, Void> taskTipequ;
    private AsyncTask<Void, Void, Void> taskEntidade;
    /**
     * Visibility decided by fazAcesso. It is kept apart from the MenuItem fields because access
     * may be loaded before the menu exists, and onPrepareOptionsMenu applies these flags later.
     * Both start false, so both items stay hidden until fazAcesso has run.
     */
    private boolean exibir_menu_equipamento_salvar,
            exibir_menu_equipamento_excluir;
    /**
     * Null until onPrepareOptionsMenu stores them, which is why fazAcesso and finalizaRecuperacao
     * check for null before each setVisible.
     */
    private MenuItem menu_equipamento_salvar,
            menu_equipamento_excluir;
    private Box<Tipequ> tipequBox;
    private Spinner      sp_tipequ,sp_entidade;

    private EditText editCodigo,editDescricao;
    private EditText editPlaca;
    private EditText editChassi;
    private EditText editMarca;
    private EditText editAno;
    private EditText editConmed;
    private EditText editMotorista;
    private RadioGroup radioCombustivel;
    private RadioGroup radioCombustivel2;

    private ToggleButton   toggleButtonAtivo;
    private EditText       editPestar;
    private EditText       editPesbru;
    private ToggleButton   toggleButtonExiromavu;
    private ToggleButton   toggleButtonExiromsai;
    private ToggleButton   toggleButtonExiaba;
    private ToggleButton   toggleButtonExiromcol;
    /**
     * Backs the type spinner directly, so a spinner position is also an index into this list in
     * salvar and setaFormulario.
     */
    private List<Tipequ> listaTipequs;
    /**
     * Service-order links for the branch. They are used only to count how many times each
     * equipment is referenced.
     */
    private List<Ordserxequ> listaOrdserxequs;
    /**
     * Starts with one placeholder entity with an empty id and name, added in onCreate. Position 0
     * of the entity spinner therefore means no third party.
     */
    private List<Entidade> listaEntidades = new ArrayList<>();
    /**
     * Record shown in the form. Null means the next save inserts a new one. It is set by a list
     * click and cleared after each add, update or delete.
     */
    private Equipamento equipamento;
    private FirebaseAuth             mAuth;
    private FirebaseFirestore db;
    /**
     * Equipment of the branch that are not deleted. finalizaRecuperacao annotates each with its
     * type and usage count before handing the list to the adapter.
     */
    private List<Equipamento> listaEquipamentos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registra o handler de exceções não tratadas
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_equipamento);
        Logcat.i("renviTo", tagClasse + " - onCreate");
        appGeral = (MyApp) this.getApplicationContext();
        db = FirebaseFirestore.getInstance();

        // If any of the four ids is missing from the application object, all four are reloaded
        // from the com.br.renvito preferences. The point distance is reloaded too and falls back
        // to 20 when its key is absent.
        if ((appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null)) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // In onCreate, id_equipamento is restored only inside this branch, whereas onRestart
            // reads it on every restart.
            id_equipamento = settings.getString("id_equipamento", null);
            this.appGeral.setId_filial(settings.getString("id_filial", null));
            this.appGeral.setId_safra(settings.getString("id_safra", null));
            this.appGeral.setId_empresa(settings.getString("id_empresa", null));
            this.appGeral.setId_usuario(settings.getString("id_usuario", null));
             int def = 20;
            MyApp.distancia_pontos = settings.getInt("distancia_pontos", def);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Set click listener on toolbar
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });

        // A vertical linear list with the default item animations. Its adapter is created anew on
        // every completed reload.
        rv_equipamento = findViewById(R.id.rv_equipamento);
        rv_equipamento.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_equipamento.setItemAnimator(new DefaultItemAnimator());

        sp_tipequ = findViewById(R.id.sp_tipequ);
        Button btnNovo = findViewById(R.id.btnNovo);
        // Opens a TipequDialog with a null id, which asks for a new type.
        // executePendingTransactions flushes earlier transactions first, so findFragmentByTag can
        // see a dialog shown moments ago and remove it in the same transaction that shows the new
        // one.
        btnNovo.setOnClickListener(view -> {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            getSupportFragmentManager().executePendingTransactions();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }

            TipequDialog dialog = new TipequDialog();
            Bundle bundle = new Bundle();
            bundle.putString("id", null);
            dialog.setArguments(bundle);
            dialog.show(ft, "dialog");

        });

        sp_entidade = findViewById(R.id.sp_entidade);
        Button btnNovoTerceiro = findViewById(R.id.btnNovoTerceiro);
        // Same pattern as the type button, but opens an EntidadeDialog for a new third party under
        // the same dialog tag.
        btnNovoTerceiro.setOnClickListener(view -> {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            getSupportFragmentManager().executePendingTransactions();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }

            EntidadeDialog dialog = new EntidadeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("id", null);
            dialog.setArguments(bundle);
            dialog.show(ft, "dialog");

        });

        editCodigo = findViewById(R.id.editCodigo);
        editDescricao = findViewById(R.id.editDescricao);
        editConmed = findViewById(R.id.editConmed);
        editPlaca = findViewById(R.id.editPlaca);
        editChassi = findViewById(R.id.editChassi);
        editAno = findViewById(R.id.editAno);
        editMarca = findViewById(R.id.editMarca);
        editPesbru = findViewById(R.id.editPesbru);
        editPestar = findViewById(R.id.editPestar);
        this.editMotorista = findViewById(R.id.editMotorista);

        // Both weight fields get the integer mask. salvar strips dots from their text before
        // parsing it.
        editPestar.addTextChangedListener(MaskEditUtil.mask(editPestar, "INTEIRO"));
        editPesbru.addTextChangedListener(MaskEditUtil.mask(editPesbru, "INTEIRO"));

        radioCombustivel = findViewById(R.id.radioCombustivel);
        radioCombustivel2 = findViewById(R.id.radioCombustivel2);
        // The two fuel groups act as a single choice: each listener clears the other group
        // whenever a button is checked.
        radioCombustivel.setOnCheckedChangeListener(listener1);
        radioCombustivel2.setOnCheckedChangeListener(listener2);
        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);
        toggleButtonExiaba = findViewById(R.id.toggleButtonExiaba);
        toggleButtonExiromavu = findViewById(R.id.toggleButtonExiromavu);
        toggleButtonExiromcol = findViewById(R.id.toggleButtonExiromcol);
        toggleButtonExiromsai = findViewById(R.id.toggleButtonExiromsai);

        context = this;
        // The boxes must be opened before recuperaAcesso starts, because every query in the chain
        // uses them.
        this.inicializaAzure();

        // The loading dialog cannot be closed by tapping outside it. Its cancel button leaves the
        // screen through onBackPressed, and otherwise finalizaRecuperacao or an error path closes
        // it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                        Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                        EquipamentoActivity.this.onBackPressed();
                });
        mProgressDialog.show();

        // Added once here. recuperaEntidade only clears entries after index 0, so this placeholder
        // stays first across reloads.
        Entidade entidade = new Entidade();
        entidade.setId("");
        entidade.setRazsoc("");
        listaEntidades.add(entidade);

        // Starts the loading chain. Each later step is started from the previous step's UI
        // callback.
        this.recuperaAcesso(appGeral.getId_filial());

    }

    /**
     * Opens one ObjectBox box per entity type. salvar calls this again after cancelling the
     * synchronisations, so the boxes are fetched anew before writing.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        entidadeBox = ObjectBox.get().boxFor(Entidade.class);
    }

    private void recuperaAcesso(String id_filial) {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");

        this.taskAcesso = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The query runs on a pool thread. Everything that touches views or the menu
                    // is posted to the UI thread, where isCancelled stops the chain once onDestroy
                    // has cancelled this task.
                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (mListAcesso == null || mListAcesso.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                            }
                            // fazAcesso runs before recuperaTipequ, so menu visibility is settled
                            // before the rest loads. The chain goes on even when no access rows
                            // exist.
                            fazAcesso();
                            recuperaTipequ();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());

                    // On an error the chain stops at this step and only the progress dialog is
                    // closed.
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(this.taskAcesso);
    }

    /**
     * Returns the non-deleted access rows that match both the branch and the user. If the query
     * throws, it returns null rather than an empty list, and callers treat null the same as empty.
     */
    private List<Acesso> queryBuscaAcesso( ) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()   id_usuario: " + appGeral.getId_usuario() );
        List<Acesso> list = null;
        try {
            list = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());

        }
        return list;
    }


    /**
     * With no access rows at all, both actions are shown. Otherwise only rows whose controleacesso
     * id equals the fixed id below count, and if none does, both are hidden. For a matching row,
     * the save flag is set from inclusao and then set again from edicao, so edicao decides its
     * final value, while the delete flag follows exclusao.
     */
    private void fazAcesso() {
        boolean encontrou = false;

        if (this.mListAcesso == null || this.mListAcesso.size() <= 0) {
            this.exibir_menu_equipamento_salvar = true;
            if (this.menu_equipamento_salvar != null)
                this.menu_equipamento_salvar.setVisible(true);

            this.exibir_menu_equipamento_excluir = true;
            if (this.menu_equipamento_excluir != null)
                this.menu_equipamento_excluir.setVisible(true);
        } else {
            // When several rows match the fixed id, the last one in the list decides the flags.
            for (Acesso b : this.mListAcesso) {
                if (b.getId_controleacesso() != null) {
                    if (b.getId_controleacesso().equals("1C895771-50A8-4F9A-AB17-1EDD065E26C4")) {
                        encontrou = true;

                        if (b.isInclusao()) {
                            this.exibir_menu_equipamento_salvar = true;
                            if (this.menu_equipamento_salvar != null)
                                this.menu_equipamento_salvar.setVisible(true);
                        } else {
                            this.exibir_menu_equipamento_salvar = false;
                            if (this.menu_equipamento_salvar != null)
                                this.menu_equipamento_salvar.setVisible(false);
                        }
                        if (b.isEdicao()) {
                            this.exibir_menu_equipamento_salvar = true;
                            if (this.menu_equipamento_salvar != null)
                                this.menu_equipamento_salvar.setVisible(true);
                        } else {
                            this.exibir_menu_equipamento_salvar = false;
                            if (this.menu_equipamento_salvar != null)
                                this.menu_equipamento_salvar.setVisible(false);
                        }
                        if (b.isExclusao()) {
                            this.exibir_menu_equipamento_excluir = true;
                            if (this.menu_equipamento_excluir != null)
                                this.menu_equipamento_excluir.setVisible(true);
                        } else {
                            this.exibir_menu_equipamento_excluir = false;
                            if (this.menu_equipamento_excluir != null)
                                this.menu_equipamento_excluir.setVisible(false);
                        }
                    }
                }
            }
            // Rows exist but none grants this screen, so both actions are hidden.
            if (!encontrou) {
                this.exibir_menu_equipamento_salvar = false;
                if (this.menu_equipamento_salvar != null)
                    this.menu_equipamento_salvar.setVisible(false);

                this.exibir_menu_equipamento_excluir = false;
                if (this.menu_equipamento_excluir != null)
                    this.menu_equipamento_excluir.setVisible(false);
            }
        }
    }


    /**
     * Entry point for every reload: onResume, onDismiss, and the ends of add, update and delete.
     * It runs the four remaining steps in order, and the last one closes the progress dialog.
     */
    private void recuperaTipequ() {
        Logcat.w("renviTo", tagClasse + " - recuperaTipequ()");
        this.taskTipequ = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipequs = queryBuscaTipequ();
                    runOnUiThread(() -> {
                        // A cancelled task drops its result and does not start recuperaEntidade,
                        // so the chain ends here.
                        if (isCancelled()) return;
                        if (listaTipequs == null || listaTipequs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Tipequs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Tipequ encontrada");
                        }
                        recuperaEntidade();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTipequ()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(this.taskTipequ);
    }

    /**
     * Types are filtered by company rather than by branch, and only non-deleted types are kept. It
     * returns null if the query throws.
     */
    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTipequ() - " + "id_empresa: " + appGeral.getId_empresa());
        List<Tipequ> list = null;
        try {
            list = tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Tipequ_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTipequ() ERRO: " + e.getMessage());

        }
        return list;
    }

    /**
     * The entity results replace the earlier ones in listaEntidades, after the placeholder.
     */
    private void recuperaEntidade() {
        Logcat.w("renviTo", tagClasse + " - recuperaEntidade()");

        this.taskEntidade = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Entidade> list = queryBuscaEntidade();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // subList(1, size).clear() removes every entry after the placeholder.
                            // With only the placeholder present, the range is empty and nothing is
                            // removed.
                            listaEntidades.subList(1, listaEntidades.size()).clear();
                            if (list == null || list.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Entidades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Entidade encontrada");
                                listaEntidades.addAll(list);
                            }
                            // The next step runs whether or not entities were found, because the
                            // spinner still needs the placeholder.
                            recuperaOrdserxequ();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEntidade()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(this.taskEntidade);
    }

    /**
     * Entities are filtered by company and by deleted false, and the method returns null if the
     * query throws.
     */
    private List<Entidade> queryBuscaEntidade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEntidade(): ");
        List<Entidade> list = null;
        try {
            list = entidadeBox.query(Entidade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Entidade_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEntidade() ERRO: " + e.getMessage());

        }
        return list;
    }

    /**
     * Loads the service-order links used to compute qtdeusada. The chain continues to
     * recuperaEquipamento even when there are none.
     */
    private void recuperaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxequ()");

        this.taskOrdserxequ = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();
                    runOnUiThread(() -> {
                        if (isCancelled()) return;
                        if (listaOrdserxequs == null || listaOrdserxequs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequ encontrada");
                        }
                        recuperaEquipamento();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxequ()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(this.taskOrdserxequ);
    }

    /**
     * Links are fetched per branch, not per equipment. finalizaRecuperacao matches them to
     * equipment by id.
     */
    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ");
        List<Ordserxequ> list = null;
        try {
            list = ordserxequBox.query(Ordserxequ_.id_filial.equal(appGeral.getId_filial())
                    .and(Ordserxequ_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ERRO: " + e.getMessage());

        }
        return list;
    }

    /**
     * Also started directly from onActivityResult. In that case it reuses the types, entities and
     * links already held in the fields.
     */
    private void recuperaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");

        this.taskEquipamento = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    runOnUiThread(() -> {
                        if (isCancelled()) return;
                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                        }
                        finalizaRecuperacao();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(this.taskEquipamento);
    }

    /**
     * Only equipment of the current branch whose deleted flag is false is returned, so a
     * soft-deleted record disappears on the next reload. It returns null if the query throws.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento(): ");
        List<Equipamento> list = null;
        try {
            list = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());

        }
        return list;
    }

    /**
     * Unlike onCreate, this reads id_equipamento from preferences on every restart, before the
     * check of the four ids.
     */
    @Override
    public void onRestart() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_equipamento = settings.getString("id_equipamento", null);

        this.appGeral = (MyApp) this.getApplicationContext();
        if ((appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || this.appGeral.getId_empresa() == null)) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            this.appGeral.setId_filial(settings.getString("id_filial", null));
            this.appGeral.setId_safra(settings.getString("id_safra", null));
            this.appGeral.setId_empresa(settings.getString("id_empresa", null));
            this.appGeral.setId_usuario(settings.getString("id_usuario", null));
             int def = 20;
            MyApp.distancia_pontos = settings.getInt("distancia_pontos", def);
        }
        super.onRestart();
    }

    /**
     * Checking a button in the first fuel group clears the second group. The second group's
     * listener is detached before clearCheck, so the clear does not call listener2, which would in
     * turn clear this group. It is reattached afterwards.
     */
    private final RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
            Logcat.w("renviTo", tagClasse + " - listener1");
            if (checkedId != -1)
                EquipamentoActivity.this.radioCombustivel2.setOnCheckedChangeListener(null);
            EquipamentoActivity.this.radioCombustivel2.clearCheck();
            EquipamentoActivity.this.radioCombustivel2.setOnCheckedChangeListener(listener2);
        }
    };

    /**
     * Mirror of listener1: a choice in the second group clears the first, with listener1 detached
     * during the clear.
     */
    private final RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
            Logcat.w("renviTo", tagClasse + " - listener2");
            if (checkedId != -1)
                EquipamentoActivity.this.radioCombustivel.setOnCheckedChangeListener(null);
            EquipamentoActivity.this.radioCombustivel.clearCheck();
            EquipamentoActivity.this.radioCombustivel.setOnCheckedChangeListener(listener1);
        }
    };

    @Override
    public void onResume() {  // After a pause OR at startup
        // Makes the window resize for the keyboard and keeps the keyboard hidden when the screen
        // comes up.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
        if (appGeral == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
            this.appGeral = (MyApp) this.getApplicationContext();
        }

        // Same restore of the four ids as in onCreate, for the case where the application object
        // lost them while the activity was in the background.
        if ((this.appGeral.getId_filial() == null || this.appGeral.getId_safra() == null || this.appGeral.getId_usuario() == null || this.appGeral.getId_empresa() == null)) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_usuario is null");

            SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            this.appGeral.setId_usuario(settings.getString("id_usuario", null));
            this.appGeral.setId_empresa(settings.getString("id_empresa", null));
            this.appGeral.setId_filial(settings.getString("id_filial", null));
            this.appGeral.setId_safra(settings.getString("id_safra", null));
             int def = 20;
            MyApp.distancia_pontos = settings.getInt("distancia_pontos", def);
        }

        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // A one-shot flag: if salvou_tipequ is true, the chain reruns from recuperaTipequ. The
        // flag is reset to false on every resume, so each time it is set it causes at most one
        // reload.
        if (settings.getBoolean("salvou_tipequ", false)) {
            recuperaTipequ();
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("salvou_tipequ", false);
        editor.apply();

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        // Only request code 2 with RESULT_OK triggers a reload, and that reload covers equipment
        // only.
        if ((resultCode == RESULT_OK) && (requestCode == 2)) {
            mProgressDialog.show();
            recuperaEquipamento();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        this.getMenuInflater().inflate(R.menu.menu_equipamento, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // The save item runs salvar, which validates the form and then inserts or updates.
        if (item.getItemId() == R.id.menu_equipamento_salvar) {
            salvar();
        }

        // Deletion is refused while qtdeusada is above zero. For example, an equipment referenced
        // by two service-order links has qtdeusada 2 after a reload, so it shows the in-use alert
        // instead of the confirmation.
        if (item.getItemId() == R.id.menu_equipamento_excluir) {
            if (this.equipamento != null) {
                if (this.equipamento.getQtdeusada() > 0) {
                    mostraAlerta(getResources().getString(R.string.equipamento_usada));
                } else {
                    this.confirmDeleteEquipamento().show();
                }
            } else {
                mostraAlerta(getResources().getString(R.string.equipamento_nao_encontrado));
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        // Stores the menu items for later use and colours the delete title black with a span over
        // its whole text. Here items whose flag is false are only hidden, never shown; fazAcesso,
        // finalizaRecuperacao and the form methods make them visible.
        this.menu_equipamento_excluir = menu.findItem(R.id.menu_equipamento_excluir);
        SpannableString s = new SpannableString(this.menu_equipamento_excluir.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        this.menu_equipamento_excluir.setTitle(s);
        if (!this.exibir_menu_equipamento_excluir) {
            this.menu_equipamento_excluir.setVisible(false);
        }

        this.menu_equipamento_salvar = menu.findItem(R.id.menu_equipamento_salvar);
        if (!this.exibir_menu_equipamento_salvar) {
            this.menu_equipamento_salvar.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");

        // Saves id_equipamento so that onCreate and onRestart can read it back after the activity
        // is recreated or restarted.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("id_equipamento", id_equipamento);
        editor.apply();

        // hide rather than dismiss, so the same dialog object can be shown again when a reload
        // starts.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }

    @Override
    public void onStart() {
        /* Called when the Activity becomes visible. */
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        // Logs the click and does nothing else.
        Logcat.w("renviTo", "Click: " + 1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
        // Cancelling the stored tasks makes their pending UI callbacks see isCancelled and skip
        // their view updates.
        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();
        /* Called once the Activity is no longer visible. */
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    /**
     * Shows the progress dialog and reloads from the types onward, so anything saved in the closed
     * dialog appears in the spinners.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        Logcat.i("renviTo", tagClasse + " - onDismiss(final DialogInterface dialog) ");
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        recuperaTipequ();
    }

    /**
     * Cancels the five tasks kept in fields. cancel(true) interrupts doInBackground if it is
     * running, and the UI callbacks that check isCancelled then stop the chain.
     */
    private void cancelarTodosAsk() {
        Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk()");
        try {
            if (this.taskAcesso != null) {
                this.taskAcesso.cancel(true);
            }
            if (this.taskTipequ != null) {
                this.taskTipequ.cancel(true);
            }
            if (this.taskEntidade != null) {
                this.taskEntidade.cancel(true);
            }
            if (this.taskOrdserxequ != null) {
                this.taskOrdserxequ.cancel(true);
            }
            if (this.taskEquipamento != null) {
                this.taskEquipamento.cancel(true);
            }
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    /**
     * From Honeycomb on, a plain execute runs AsyncTasks one at a time on a shared serial
     * executor, so the thread pool executor is used instead. The loading steps still run in order
     * because each step starts the next from its UI callback.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else asyncTask.execute(new Void[0]);
    }

    /**
     * Same as runAsyncTask, but for tasks with a String result, and it returns the started task to
     * the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else return asyncTask.execute(new Void[0]);
    }


    /**
     * Runs last in the loading chain and dismisses the loading dialog. It touches the menu items
     * only when onPrepareOptionsMenu has already stored them.
     */
    private void finalizaRecuperacao() {

        // With a record selected, the whole form is refilled from it. Otherwise only the delete
        // item's visibility is refreshed.
        if (this.equipamento != null) {
            setaFormulario();
        } else if (this.menu_equipamento_excluir != null) {
            this.menu_equipamento_excluir.setVisible(this.exibir_menu_equipamento_excluir);
        }

        if (this.menu_equipamento_salvar != null)
            this.menu_equipamento_salvar.setVisible(this.exibir_menu_equipamento_salvar);
        // An empty list is used when the equipment query failed or returned null, so the adapter
        // and the loop below always get a list.
        if (listaEquipamentos == null) {
            listaEquipamentos = new ArrayList<>();
        }
        for (Equipamento equipamento : listaEquipamentos) {
            // Attaches the type object found by Tipequ.recuperaList for the equipment's id_tipequ,
            // but only when types were loaded.
            if (equipamento.getId_tipequ() != null) {
                if (this.listaTipequs != null && this.listaTipequs.size() > 0) {
                    equipamento.setTipequ(Tipequ.recuperaList(this.listaTipequs, equipamento.getId_tipequ()));
                }
            }

            // Each link whose id_equipamento equals this equipment's id adds one to qtdeusada. For
            // example, three links pointing at it raise the count by 3 from the value the object
            // already holds.
            if (this.listaOrdserxequs != null && this.listaOrdserxequs.size() > 0) {
                List<Ordserxequ> listaOrdserxequs = this.listaOrdserxequs;
                if (listaOrdserxequs == null) {
                    listaOrdserxequs = new ArrayList<>();
                }
                for (Ordserxequ ordsercom : listaOrdserxequs) {
                    if (ordsercom.getId_equipamento().equals(equipamento.getId())) {

                        equipamento.setQtdeusada( equipamento.getQtdeusada() + 1);
                    }
                }
            }
        }

        // A new adapter and click listener are created on each reload, so the list always shows
        // the latest query result.
        this.adapterEquipamento = new EquipamentoRVAdapter(listaEquipamentos);
        this.rv_equipamento.setAdapter(this.adapterEquipamento);
        this.adapterEquipamento.SetOnItemClickListener(position -> {
            try {
                Logcat.w("renviTo", "onItemClick");
                // The clicked row becomes the record being edited. It is taken from the adapter's
                // own list by position, and setaFormulario copies it into the form.
                EquipamentoActivity.this.equipamento = EquipamentoActivity.this.adapterEquipamento.lista.get(position);
                setaFormulario();
            } catch (Exception e) {
                Logcat.w("renviTo", "onItemClick -  erro: "+e.getMessage());
            }
        });

        // The type spinner is bound only when types exist. Otherwise it keeps its previous
        // adapter.
        if (this.listaTipequs != null && this.listaTipequs.size() > 0) {
            TipequSpAdapter spinnerTipequAdapter = new TipequSpAdapter(this, this.listaTipequs);
            sp_tipequ.setAdapter(spinnerTipequAdapter);
        }

        // The entity spinner always has at least the placeholder, so this branch runs on every
        // reload.
        if (this.listaEntidades != null  && this.listaEntidades.size() > 0 ) {
            EntiddeSpAdapter spinnerTipequAdapter = new EntiddeSpAdapter(this, this.listaEntidades);
            sp_entidade.setAdapter(spinnerTipequAdapter);
            sp_entidade.setSelection(-1);
        }

        // Closing the dialog here marks the end of every successful load, whether started by
        // onCreate, a reload or a save.
        mProgressDialog.dismiss();
    }


    private void salvar() {
        Logcat.i("renviTo", tagClasse + " - salvar()");
        esconderTeclado();
        // Descricao is the only required field. If it is empty, an error is set on the field and
        // nothing is saved or shown.
        if (editDescricao.getText() == null || editDescricao.getText().toString().equals("")) {
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
            return;
        }
        // A new progress dialog with the saving message replaces the loading one in the field. The
        // reload that follows a successful save dismisses it in finalizaRecuperacao.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        mProgressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                    EquipamentoActivity.this.onBackPressed();
                });
        mProgressDialog.show();

        // With no selected record, the form values are written into a new Equipamento, which has
        // no id and is therefore inserted below.
        if (equipamento == null) {
            Logcat.i("renviTo", tagClasse + " - Novo - onClick");
            equipamento = new Equipamento();
        }
        // The text null is treated like an empty field, because setaFormulario fills these fields
        // with String.valueOf, which prints null for a missing value.
        if (this.editConmed.getText() != null &&  !this.editConmed.getText().toString().isEmpty() && !this.editConmed.getText().toString().equals("null")) {
            equipamento.setConmed(Double.valueOf(this.editConmed.getText().toString()));
        } else {
            equipamento.setConmed(null);
        }
        // Empty text or the text null leaves the ano the record already had.
        if (!this.editAno.getText().toString().isEmpty() && !this.editAno.getText().toString().equals("null")) {
            equipamento.setAno(Integer.parseInt(this.editAno.getText().toString()));
        }
        equipamento.setPlaca(this.editPlaca.getText().toString());
        equipamento.setChassi(this.editChassi.getText().toString());
        equipamento.setMarca(this.editMarca.getText().toString());

        // The spinner position indexes listaTipequs directly, because the spinner's adapter is
        // built from that same list.
        if (this.listaTipequs != null && this.listaTipequs.size() > 0 && sp_tipequ.getSelectedItemPosition() >= 0) {
            equipamento.setId_tipequ(this.listaTipequs.get(sp_tipequ.getSelectedItemPosition()).getId());
        } else {
            equipamento.setId_tipequ(null);
        }

        // Position 0 is the placeholder with an empty id, so it stores no entity and terceiro
        // false. Any other position stores that entity's id and marks the equipment as
        // third-party.
        if (this.listaEntidades != null && this.listaEntidades.size() > 0 && sp_entidade.getSelectedItemPosition() >= 0) {
            if (!this.listaEntidades.get(sp_entidade.getSelectedItemPosition()).getId().isEmpty()) {
                equipamento.setId_entidade(this.listaEntidades.get(sp_entidade.getSelectedItemPosition()).getId());
                equipamento.setTerceiro(true);
            } else {
                equipamento.setId_entidade(null);
                equipamento.setTerceiro(false);
            }
        } else {
            equipamento.setId_entidade(null);
            equipamento.setTerceiro(false);
        }

        // The listeners keep the two groups exclusive, so at most one of these five checks
        // matches. If no button is checked, combustivel keeps its previous value.
        if (radioCombustivel.getCheckedRadioButtonId() == R.id.radioButtonManual) {
            equipamento.setCombustivel("Manual");
        }
        if (radioCombustivel.getCheckedRadioButtonId() == R.id.radioButtonAlcool) {
            equipamento.setCombustivel("Álcool");
        }
        if (radioCombustivel.getCheckedRadioButtonId() == R.id.radioButtonEnergia) {
            equipamento.setCombustivel("Energia");
        }
        if (radioCombustivel2.getCheckedRadioButtonId() == R.id.radioButtonDiesel) {
            equipamento.setCombustivel("Diesel");
        }
        if (radioCombustivel2.getCheckedRadioButtonId() == R.id.radioButtonGasolina) {
            equipamento.setCombustivel("Gasolina");
        }

        // Dots are removed before parsing, so a field showing 12.500 is stored as 12500.0. An
        // empty field leaves the weight the record already had.
        if ( !this.editPestar.getText().toString().isEmpty()) {
            equipamento.setPestar(Double.valueOf(this.editPestar.getText().toString().replace(".","")));
        }

        if ( !this.editPesbru.getText().toString().isEmpty()) {
            equipamento.setPesbru(Double.valueOf(this.editPesbru.getText().toString().replace(".","")));
        }
        // An empty motorista field stores null rather than an empty string.
        if (!this.editMotorista.getText().toString().isEmpty()) {
            equipamento.setMotorista(this.editMotorista.getText().toString());
        } else {
            equipamento.setMotorista(null);
        }

        equipamento.setDescricao(editDescricao.getText().toString());
        equipamento.setCodigo(editCodigo.getText().toString());
        equipamento.setId_empresa(appGeral.getId_empresa());
        equipamento.setId_filial(appGeral.getId_filial());
        equipamento.setId_usuario(this.appGeral.getId_usuario());
        equipamento.setAtivo(toggleButtonAtivo.isChecked());
        equipamento.setExiromavu(toggleButtonExiromavu.isChecked());
        equipamento.setExiaba(toggleButtonExiaba.isChecked());
        equipamento.setExiromcol(toggleButtonExiromcol.isChecked());
        equipamento.setExiromsai(toggleButtonExiromsai.isChecked());
        // Running synchronisations are cancelled and the boxes reopened before the record is
        // written.
        appGeral.cancelarTodasSincronizacoes();
        this.inicializaAzure();

        // A record without an id is new: it is forced to active whatever the toggle shows, then
        // inserted. Otherwise the existing document and box entry are overwritten.
        if (equipamento.getId() == null) {
            Logcat.i("renviTo", tagClasse + " - Novo - onClick");
            equipamento.setAtivo(true);
            addEquipamento();
        } else {
            Logcat.i("renviTo", tagClasse + " - Update - onClick");
            updateEquipamento();
        }
        // The flag is written as soon as the save task has been started, before that task
        // finishes.
        SharedPreferences settings = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("salvou_equipamento", true);
        editor.apply();
    }

    /**
     * Writes on a pool thread, then on the UI thread replaces equipamento with the returned
     * object. An empty id shows an alert and closes the dialog. Otherwise the form is cleared and
     * the chain reloads from recuperaTipequ, which closes the dialog at its end.
     */
    private void addEquipamento()   {
        Logcat.w("renviTo", tagClasse + " - addEquipamento() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Equipamento equipamento1 = addEquipamentoInTable(equipamento);  // cadastra no banco de dados do firebase

                    runOnUiThread(() -> {
                        equipamento = equipamento1;
                        Logcat.w("renviTo", tagClasse + " - addEquipamento id " + equipamento.getId());
                        if (equipamento.getId() == null || equipamento.getId().isEmpty()) {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        } else {
                            Toast.makeText(EquipamentoActivity.this, getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                            // As after an update, the selection is cleared so the next save creates a new record.
                            equipamento = null;
                            limparFormulario();
                            recuperaTipequ();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - addEquipamento ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - addEquipamento ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    private Equipamento addEquipamentoInTable(final Equipamento equipamento)   {
        Logcat.w("renviTo", tagClasse + " - addEquipamentoInTable() ");


        // document() with no argument creates a reference with an id generated on the client, so
        // the record gets its id before any network call.
        DocumentReference ref = db.collection("equipamento").document();
        equipamento.setId(ref.getId());
        equipamento.setInseriu(true);
        // The Firestore write is asynchronous and its listeners only log. The ObjectBox put below
        // runs straight away, and the method returns without waiting for the server.
        ref.set(equipamento)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "equipamento salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no equipamento ", e));

        equipamentoBox.put(equipamento);

        return equipamento;
    }

    /**
     * Runs the update on a pool thread. On the UI thread it then clears the selection and the form
     * and reloads from recuperaTipequ, which closes the progress dialog.
     */
    private void updateEquipamento()   {
        Logcat.w("renviTo", tagClasse + " - updateEquipamento() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    updateEquipamentoInTable(equipamento);

                    runOnUiThread(() -> {
                        EquipamentoActivity.this.equipamento = null;
                        limparFormulario();
                        Toast.makeText(EquipamentoActivity.this, getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        recuperaTipequ();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - updateEquipamento ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - updateEquipamento ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    private void updateEquipamentoInTable(final Equipamento equipamento)   {
        Logcat.i("renviTo", tagClasse + " - updateEquipamentoInTable()");

        // atualizou is set before either write, so both the Firestore document and the box entry
        // hold it. set replaces the whole document stored under the record's id.
        equipamento.setAtualizou(true);
        db.collection("equipamento").document(equipamento.getId()).set(equipamento)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "equipamento salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no equipamento ", e));

        equipamentoBox.put(equipamento);
    }

    private void setaFormulario() {
        Logcat.i("renviTo", tagClasse + " - setaFormulario()");
        // Shows or hides the delete item from the access flag whenever a record is loaded into the
        // form.
        this.menu_equipamento_excluir.setVisible(this.exibir_menu_equipamento_excluir);
        // A missing conmed or ano becomes the text null here, which salvar later reads as empty.
        this.editConmed.setText(String.valueOf(this.equipamento.getConmed()));
        this.editAno.setText(String.valueOf(this.equipamento.getAno()));
        this.editPlaca.setText(this.equipamento.getPlaca());
        this.editChassi.setText(this.equipamento.getChassi());
        this.editMarca.setText(this.equipamento.getMarca());
        // The type spinner is set to the index of the first type whose id equals id_tipequ. If
        // none matches, the current selection is left as it is.
        if ( this.listaTipequs != null && this.listaTipequs.size() > 0 && this.equipamento.getId_tipequ() != null){
            int pos = 0;
            for (Tipequ tipequ : this.listaTipequs) {
                if ( tipequ.getId().equals( this.equipamento.getId_tipequ())){
                    sp_tipequ.setSelection(pos);
                    break;
                }
                pos = pos + 1 ;
            }
        }
        // The entity is matched by id in the same way. An equipment without an entity selects
        // position 0, the placeholder.
        if ( this.listaEntidades != null &&  this.listaEntidades.size() > 0 && this.equipamento.getId_entidade() != null){
            int pos = 0;
            for (Entidade entidade : this.listaEntidades) {
                if ( entidade.getId().equals( this.equipamento.getId_entidade())){
                    sp_entidade.setSelection(pos);
                    break;
                }
                pos = pos + 1 ;
            }
        } else {
            sp_entidade.setSelection(0);
        }

        if ( this.equipamento.getCombustivel() != null && !this.equipamento.getCombustivel().isEmpty()){

        }

        // Each stored fuel name checks its button in the group that holds it, and that group's
        // listener then clears the other group.
        if ( this.equipamento.getCombustivel() != null && !this.equipamento.getCombustivel().isEmpty()){
            if ( this.equipamento.getCombustivel().equals("Manual")) {
                this.radioCombustivel.check(R.id.radioButtonManual);
            }
            if ( this.equipamento.getCombustivel().equals("Álcool")) {
                this.radioCombustivel.check(R.id.radioButtonAlcool);
            }
            if ( this.equipamento.getCombustivel().equals("Energia")) {
                this.radioCombustivel.check(R.id.radioButtonEnergia);
            }
            if ( this.equipamento.getCombustivel().equals("Diesel")) {
                this.radioCombustivel2.check(R.id.radioButtonDiesel);
            }
            if ( this.equipamento.getCombustivel().equals("Gasolina")) {
                this.radioCombustivel2.check(R.id.radioButtonGasolina);
            }
        }

        if ( this.equipamento.getMotorista() != null && !this.equipamento.getMotorista().isEmpty()) {
            this.editMotorista.setText(this.equipamento.getMotorista());
        } else {
            this.editMotorista.setText("");
        }

        // The trailing .0 of the double text is removed for display, so 12500.0 is shown as 12500.
        // A missing weight empties the field.
        if ( this.equipamento.getPesbru() != null) {
            this.editPesbru.setText(String.valueOf(this.equipamento.getPesbru()).replace(".0",""));
        } else {
            this.editPesbru.setText("");
        }
        if ( this.equipamento.getPestar() != null ) {
            this.editPestar.setText(String.valueOf(this.equipamento.getPestar()).replace(".0",""));
        } else {
            this.editPestar.setText("");
        }

        this.editDescricao.setText(this.equipamento.getDescricao());
        this.editCodigo.setText(this.equipamento.getCodigo());
        // Toggles take the record's flags directly. ativo uses isAtivo and the other four use
        // their getters.
        this.toggleButtonAtivo.setChecked(this.equipamento.isAtivo());
        this.toggleButtonExiromsai.setChecked(this.equipamento.getExiromsai());
        this.toggleButtonExiromcol.setChecked(this.equipamento.getExiromcol());
        this.toggleButtonExiromavu.setChecked(this.equipamento.getExiromavu());
        this.toggleButtonExiaba.setChecked(this.equipamento.getExiaba());
    }

    /**
     * Resets ativo to on and clears the main text fields; the callers clear the selected equipment.
     */
    private void limparFormulario() {
        Logcat.i("renviTo", tagClasse + " - excluirEquipamento(String key) ");
        // ativo is switched back on because a new record is always saved as active.
        toggleButtonAtivo.setChecked(true);
        this.menu_equipamento_excluir.setVisible(this.exibir_menu_equipamento_excluir);
        this.editPlaca.setText("");
        this.editChassi.setText("");
        this.editDescricao.setText("");
        this.editCodigo.setText("");
        this.editPesbru.setText("");
        this.editPestar.setText("");
    }

    /**
     * Deletion is soft: deleted is set true and the record is rewritten through
     * updateEquipamentoInTable. Every query here filters on deleted false, so the record drops out
     * on the next reload. Unlike add and update, this runs on the UI thread.
     */
    private void excluirEquipamento() {
        Logcat.i("renviTo", tagClasse + " - excluirEquipamento(String key) ");
        mProgressDialog.show();
        try {

            // Repeats the usage check done in the menu handler before the confirmation was shown.
            if (this.equipamento != null && this.equipamento.getQtdeusada() > 0) {
                mostraAlerta(getResources().getString(R.string.equipamento_usada));
            } else {
                if (this.equipamento != null && this.equipamento.getId() != null && !this.equipamento.getId().isEmpty()) {
                    this.equipamento.setDeleted(true);
                    updateEquipamentoInTable(this.equipamento);

                    // Clears the selection and id_equipamento. recuperaTipequ then reloads the
                    // list, and its last step closes the progress dialog shown above.
                    this.equipamento = null;
                    this.id_equipamento = "";
                    this.limparFormulario();
                    this.menu_equipamento_excluir.setVisible(this.exibir_menu_equipamento_excluir);
                    recuperaTipequ();

                    Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                }
                Logcat.i("renviTo", tagClasse + "Equipamento excluido com sucesso!");
            }
        } catch (Exception e) {
            // On an exception the dialog is hidden and the error message is appended to the alert
            // text.
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }

    }

    private AlertDialog confirmDeleteEquipamento () {
        // Builds, without showing, a confirmation whose positive button runs excluirEquipamento
        // and whose negative button only closes the dialog.
        return new AlertDialog.Builder(EquipamentoActivity.this)
                .setTitle(getResources().getString(R.string.frota_equipamento))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirEquipamento();
                    Logcat.i("renviTo", tagClasse + " - Excluir equipamento - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss()).create();
    }

    private void mostraAlerta(String mensagem) {
        android.app.AlertDialog.Builder dlgAlert;

        // Uses the context field set in onCreate. The OK button only cancels the alert.
        dlgAlert = new android.app.AlertDialog.Builder(context);
        dlgAlert.setTitle(getResources().getString(R.string.atencao));
        dlgAlert.setMessage(mensagem);
        dlgAlert.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> dialog.cancel());
        dlgAlert.create().show();
    }

    private void mostraAlertProblema(String titulo, String mensagem) {
        android.app.AlertDialog.Builder dlgAlert;
        dlgAlert = new android.app.AlertDialog.Builder(this);
        dlgAlert.setIcon(R.drawable.ic_alert_circle);
        dlgAlert.setTitle(titulo);
        // The message is rendered as HTML, so tags in the string resource are shown as formatting.
        dlgAlert.setMessage(Html.fromHtml(mensagem));
        dlgAlert.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> dialog.cancel());
        dlgAlert.create().show();
    }

    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            // Hides the keyboard through the focused view's window token. Nothing happens when no
            // view has focus.
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + e.getMessage());
        }
    }


}
