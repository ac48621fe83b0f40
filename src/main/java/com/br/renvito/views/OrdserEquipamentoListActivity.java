/*
 * Lets the user pick which equipment of the current branch is linked to one service order, and
 * saves that choice both locally and to Firestore. Loading runs as a chain, with each step
 * querying ObjectBox in the background and starting the next from the UI thread: recuperaTipequ,
 * then recuperaEquipamento, recuperaOrdserxequ, recuperaOrdser and finally finaliza, which fills
 * the list. Saving also runs as a chain: desencadeiaDeletes soft-deletes every existing link one
 * at a time, then desencadeiaInsercoes adds one link per selected equipment. The steps share state
 * through fields such as listaOrdserxequs, listaSalvar, id_ordser and the single progress dialog.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EquipamentoListAdapter;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class OrdserEquipamentoListActivity extends AppCompatActivity {
    /**
     * Prefix used in every log line of this class.
     */
    private static final String tagClasse = "EquipamentolistOrdserxequActivity";
    private RecyclerView recyclerView;
    private EquipamentoListAdapter equipamentoListAdapter;
    private final List<Equipamento> mListEquipamento = new ArrayList<>();
    /**
     * Read from the "editar" preference; when false, salvar refuses to write anything.
     */
    private boolean editar;
    private MyApp appGeral;
    private boolean mPausouInsercaoEquipamento = false;
    private LinearLayout lnOnde;
    private CardView cardTodos;
    private Box<Equipamento> equipamentoBox;
    private Box<Tipequ> tipequBox;
    /**
     * Equipment selected at save time, walked by index by desencadeiaInsercoes; assigned in salvar
     * before the delete chain starts, because that chain reads it when it ends.
     */
    private List<Equipamento> listaSalvar;
    /**
     * Null until recuperaEquipamento finishes; finaliza builds nothing while it is null or empty.
     */
    private List<Equipamento> listaEquipamentos = null;
    /**
     * Links already stored for the order; shown as selected when loading, and the very list
     * soft-deleted on save.
     */
    private List<Ordserxequ> listaOrdserxequs;
    private Box<Ordserxequ> ordserxequBox;
    /**
     * Shared by loading and saving; the save chains create a new one whenever this one is missing
     * or not showing.
     */
    private ProgressDialog mProgressDialog;
    private String origem;
    /**
     * Read from preferences; when null or empty, the link and order queries return empty lists
     * instead of querying.
     */
    private String id_ordser;
    /**
     * First matching order from recuperaOrdser; while null, salvar shows an alert and writes
     * nothing.
     */
    private Ordser ordser;
    private List<Ordser> listaOrdsers;

    private Box<Ordser> ordserBox;
    private FirebaseFirestore db;

    /**
     * Loaded as the first step of the chain but only checked for logging here.
     */
    private List<Tipequ> listaTipequs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread go to
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_equipamentolist);
        Logcat.i("renviTo", tagClasse + " - onCreate");

        getApplicationContext();
        appGeral = (MyApp) (getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        // Both editar and id_ordser come from this preferences file rather than from the intent.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        editar = prefs.getBoolean("editar", false);
        id_ordser = prefs.getString("id_ordser", null);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        // Cancelling the load leaves through onBackPressed, since the dialog itself cannot be
        // dismissed otherwise (setCancelable(false)).
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, id) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            onBackPressed();
        });
        // Stays up until finaliza or a failing load step dismisses it.
        mProgressDialog.show();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        cardTodos = findViewById(R.id.cardTodos);
        lnOnde = findViewById(R.id.lnOnde);
        Intent it = getIntent();
        // The "exibirTodos" and "exibirOnde" extras only toggle visibility of these two views;
        // missing extras hide them.
        boolean todos = it.getBooleanExtra("exibirTodos", false);
        if (todos) {
            cardTodos.setVisibility(View.VISIBLE);
        } else {
            cardTodos.setVisibility(View.GONE);
        }
        todos = it.getBooleanExtra("exibirOnde", false);
        if (todos) {
            lnOnde.setVisibility(View.VISIBLE);
        } else {
            lnOnde.setVisibility(View.GONE);
        }

        // The boxes must exist before recuperaTipequ starts the chain, because every query step
        // uses them.
        inicializaAzure();
        recuperaTipequ();
    }

    /**
     * Opens the ObjectBox boxes for the four entities and gets the Firestore instance used by the
     * save methods.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_safxqualist, menu);
        return true;
    }

    /**
     * Only the save item triggers work; every item returns true, so the selection counts as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Handle item selection
        if (item.getItemId() == R.id.menu_safxqua_salvar) {
            salvar();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Restarts the loading chain from its first step only when mPausouInsercaoEquipamento is
        // true.
        if (mPausouInsercaoEquipamento) {
            mPausouInsercaoEquipamento = true;
            recuperaTipequ();
        }
        super.onResume();
    }

    /**
     * From API 11 on, tasks go to the thread pool instead of the serial default; order is still
     * kept because each step starts the next only from its UI-thread callback.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else task.execute(new Void[0]);
    }

    /**
     * First step of the loading chain; an empty or null result still moves on to
     * recuperaEquipamento, since queryBuscaTipequ swallows its own errors and returns null.
     */
    private void recuperaTipequ() {
        Logcat.w("renviTo", tagClasse + " - recuperaTipequ()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipequs = queryBuscaTipequ();
                    runOnUiThread(() -> {
                        if (listaTipequs == null || listaTipequs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Tipequs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Tipequ encontrada");
                        }
                        recuperaEquipamento();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTipequ()" + "\n\n" + e.getMessage());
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
     * Non-deleted equipment types of the current company; null when the query throws.
     */
    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTipequ() - id_empresa: " + appGeral.getId_empresa());
        try {
            return tipequBox.query(
                    Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Tipequ_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTipequ() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Second step; the result feeds finaliza, and the chain continues to recuperaOrdserxequ even
     * when nothing is found.
     */
    private void recuperaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    runOnUiThread(() -> {
                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                        }
                        recuperaOrdserxequ();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()" + "\n\n" + e.getMessage());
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
     * Non-deleted equipment of the current branch (id_filial), not of the whole company; null on
     * error.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ");
        try {
            return equipamentoBox.query(
                    Equipamento_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipamento_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Third step; loads the existing links, which later mark equipment as selected and are the
     * ones deleted on save.
     */
    private void recuperaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxequ()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();
                    runOnUiThread(() -> {
                        if (listaOrdserxequs == null || listaOrdserxequs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequ encontrada");
                        }
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxequ()" + "\n\n" + e.getMessage());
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
     * Non-deleted links of the current order; an empty list, not null, when there is no order id,
     * and null only on a query error.
     */
    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ");
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                return ordserxequBox.query(
                        Ordserxequ_.id_ordser.equal(id_ordser)
                                .and(Ordserxequ_.deleted.equal(false))
                ).build().find();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Last query step; keeps the first match in ordser and leaves ordser unchanged when nothing
     * matches, then always calls finaliza.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    runOnUiThread(() -> {
                        if (listaOrdsers == null || listaOrdsers.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                            ordser = listaOrdsers.get(0);
                        }
                        finaliza();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()" + "\n\n" + e.getMessage());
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
     * Requires the id, the current branch and deleted == false to all match, so an order of
     * another branch is not found.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                return ordserBox.query(
                        Ordser_.id.equal(id_ordser)
                                .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                                .and(Ordser_.deleted.equal(false))
                ).build().find();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Builds the displayed list: linked equipment first, marked as selected, then every remaining
     * unselected equipment, then sorts it with Equipamento's own ordering. Because the linked
     * entries are the same objects held in listaEquipamentos, the second loop sees their flag and
     * skips them, so nothing appears twice. Example: equipment A, B, C with one link to B gives
     * [B, A, C] before sorting, with only B selected. With no equipment no adapter is set, but the
     * dialog is still dismissed.
     */
    private void finaliza() {
        if (listaEquipamentos != null && listaEquipamentos.size() > 0) {
            List<Equipamento> selecionados = new ArrayList<>();
            List<Ordserxequ> lista = listaOrdserxequs == null ? new ArrayList<>() : listaOrdserxequs;
            for (Ordserxequ s : lista) {
                if (s.getId_equipamento() != null && listaEquipamentos != null) {
                    Equipamento equipamento = Equipamento.recuperaList(listaEquipamentos, s.getId_equipamento());
                    equipamento.setSelecionado(true);
                    s.setEquipamento(equipamento);
                }
                s.getEquipamento().setSelecionado(true);
                selecionados.add(s.getEquipamento());
            }
            for (Equipamento equipamento : listaEquipamentos) {
                if (!equipamento.isSelecionado()) {
                    selecionados.add(equipamento);
                }
            }
            Collections.sort(selecionados);
            equipamentoListAdapter = new EquipamentoListAdapter(this, selecionados);
            equipamentoListAdapter.SetOnItemClickListener(position -> {
            });
            equipamentoListAdapter.SetOnItemClickListener1(position -> {
            });
            recyclerView.setAdapter(equipamentoListAdapter);
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Checks run in order: editable flag, loaded order, loaded adapter. An empty selection is
     * accepted only when links already exist, in which case the save just soft-deletes them; for
     * example, 0 selected and 2 links deletes both and returns. The "salvou_ordserxequ" preference
     * is set before any write starts.
     */
    private void salvar() {
        if (!editar) {
            mostraAlerta("A ordem já está finalizada ou possui execuções.");
            return;
        }
        if (ordser == null) {
            mostraAlerta(getResources().getString(R.string.falta_ordser));
            return;
        }
        if (equipamentoListAdapter != null) {
            // Selection is read from the adapter's list, so it reflects the checkboxes the user
            // changed, not the loaded state.
            List<Equipamento> selecionados = StreamSupport.stream(equipamentoListAdapter.lista)
                    .filter(Equipamento::isSelecionado)
                    .collect(Collectors.toList());

            if (selecionados == null || selecionados.size() <= 0) {
                if (listaOrdserxequs == null || listaOrdserxequs.size() <= 0) {
                    mostraAlerta(getText(R.string.talhao_necessario).toString());
                    return;
                }
            }
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("salvou_ordserxequ", true);
            editor.apply();

            listaSalvar = selecionados;
            desencadeiaDeletes(0);

        } else {
            mostraAlerta(getText(R.string.talhao_necessario).toString());
        }
    }

    /**
     * Inserts one link per call and continues through addOrdserxequBD's callback with the next
     * index. Example: 3 selected runs positions 0, 1 and 2, and the call with 3 shows the success
     * toast and leaves. A missing order id or equipment id shows an alert and stops the chain,
     * leaving links already written in place.
     */
    private void desencadeiaInsercoes(int posicaoAtual) {
        Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes()" + " posicaoAtual:" + posicaoAtual +
                " qtde total:" + listaSalvar.size());

        // The earlier dialog may have been dismissed by a failed step, so a new "saving" dialog is
        // created when none is showing.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        if (listaSalvar != null && listaSalvar.size() > 0 && posicaoAtual < listaSalvar.size()) {

            Ordserxequ ordserxequ = new Ordserxequ();
            // Company, branch, crop and user come from the application object at save time, not
            // from the order record.
            ordserxequ.setId_empresa(appGeral.getId_empresa());
            ordserxequ.setId_filial(appGeral.getId_filial());
            ordserxequ.setId_safra(appGeral.getId_safra());
            ordserxequ.setId_usuario(appGeral.getId_usuario());

            if (id_ordser == null || id_ordser.equals("")) {
                mostraAlerta(getResources().getString(R.string.falta_ordser));
                return;
            } else {
                ordserxequ.setId_ordser(id_ordser);
            }
            if (listaSalvar.get(posicaoAtual).getId() == null) {
                mostraAlerta(getResources().getString(R.string.falta_ordser_equipamento));
                return;
            } else {
                ordserxequ.setId_equipamento(listaSalvar.get(posicaoAtual).getId());
            }
            addOrdserxequBD(ordserxequ, posicaoAtual);

        } else {
            Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() TERMINOU:");
            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * Soft-deletes the existing links one per call, advancing through deletarOrdserxequ's
     * callback; after the last one it starts the inserts at 0, or, when nothing was selected,
     * shows the success toast and leaves. Every old link is deleted, including those for equipment
     * still selected, which then get a new link with a new id.
     */
    private void desencadeiaDeletes(int posicaoAtual) {
        Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes()" + " posicaoAtual:" + posicaoAtual +
                " qtde total:" + (listaOrdserxequs == null ? 0 : listaOrdserxequs.size()));

        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        if (listaOrdserxequs != null && listaOrdserxequs.size() > 0 && posicaoAtual < listaOrdserxequs.size()) {
            deletarOrdserxequ(listaOrdserxequs.get(posicaoAtual), posicaoAtual);
        } else {
            Logcat.w("renviTo", tagClasse + " - desencadeiaInsercoes() TERMINOU:");
            if (listaSalvar.size() > 0) {
                desencadeiaInsercoes(0);
            } else {
                Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }
    }

    /**
     * Calls appGeral.cancelarTodasSincronizacoes before writing; on success it schedules the next
     * insert on the UI thread, and on failure it records the error, dismisses the dialog and ends
     * the chain.
     */
    private void addOrdserxequBD(final Ordserxequ ordserxequ, final int posicao) {
        Logcat.i("renviTo", tagClasse + " - addOrdserxequBD()");
        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    addOrdserxequInTable(ordserxequ);
                    runOnUiThread(() -> {
                        Logcat.i("renviTo", tagClasse + " - addOrdserxequBD() run");
                        desencadeiaInsercoes(posicao + 1);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - addOrdserxequBD ERRO " + e.getMessage());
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
     * document() with no path makes a new generated id on the client, and it is set on the item
     * before both writes so Firestore and ObjectBox share it. The Firestore write is not awaited:
     * its listeners only log, and the local put happens whatever the remote result.
     */
    private Ordserxequ addOrdserxequInTable(Ordserxequ item) {
        Logcat.w("renviTo", tagClasse + " - addOrdserxequInTable() ");
        DocumentReference document = db.collection("ordserxequ").document();
        item.setId(document.getId());
        item.setInseriu(true);
        document.set(item).addOnSuccessListener(e ->
                Logcat.d("renviTo", "ordserxequ salvo with ID " )
        ).addOnFailureListener(e ->
                Logcat.w("renviTo", "Error adicionar no ordserxequ ", e)
        );
        ordserxequBox.put(item);
        return item;
    }

    /**
     * Deletion is a soft delete: the record is kept with deleted set to true and written again.
     */
    private void deletarOrdserxequ(final Ordserxequ ordserxequ, final int posicao) {
        Logcat.i("renviTo", tagClasse + " - deletarOrdserxequ()");
        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    ordserxequ.setDeleted(true);
                    updateOrdserxequInTable(ordserxequ);
                    runOnUiThread(() -> {
                        Logcat.i("renviTo", tagClasse + " - deletarOrdserxequ() run");
                        desencadeiaDeletes(posicao + 1);
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - deletarOrdserxequ ERRO " + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - deletarOrdserxequ ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * set() on the document with the item's existing id replaces that whole document; the same
     * object, with atualizou set to true, is then put in ObjectBox without waiting for Firestore.
     */
    private void updateOrdserxequInTable(Ordserxequ item) {
        Logcat.w("renviTo", tagClasse + " - updateOrdserxequInTable() ");
        item.setAtualizou(true);
        DocumentReference document = db.collection("ordserxequ").document(item.getId());
        document.set(item).addOnSuccessListener(e ->
                Logcat.d("renviTo", "ordserxequ salvo with ID " )
        ).addOnFailureListener(e ->
                Logcat.w("renviTo", "Error adicionar no ordserxequ ", e)
        );
        ordserxequBox.put(item);
    }

    /**
     * Shows a message with a single OK button that only closes the dialog; the activity stays
     * open.
     */
    private void mostraAlerta(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.atencao));
        alert.setMessage(msg);
        alert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, whichButton) -> dialog.cancel());
        AlertDialog dialog = alert.create();
        dialog.show();
    }

}
