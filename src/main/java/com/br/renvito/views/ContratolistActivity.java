/*
 * Shows the current branch's contracts from the local ObjectBox store in a list, and returns the
 * one the user taps to the calling activity. Loading runs as a chain. onCreate starts
 * recuperaEntidade, whose background query fills listaEntidades and then, on the UI thread, starts
 * recuperaContrato. That query fills listaContratos and calls verificaSituacoes, which attaches
 * each contract's entity name, filters by the checked radio button and hands the result to
 * setaAdapter. Entities must be loaded first because the name lookup reads listaEntidades. The
 * radio group and the search box both rebuild listaContratoFiltrada from the full listaContratos
 * and replace the adapter.
 */
package com.br.renvito.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ContratoListAdapter;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Contrato_;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Entidade_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class ContratolistActivity extends AppCompatActivity {

    /**
     * Prefix for every log message this activity writes.
     */
    private static final String tagClasse = "ContratolistActivity";

    private EditText editPesquisar;
    private RecyclerView recyclerView;
    private MyApp appGeral;

    private ContratoListAdapter adapter;
    /**
     * Full result of queryBuscaContrato; both filters start from this list, and neither replaces
     * it with a filtered copy.
     */
    private List<Contrato> listaContratos;
    /**
     * Subset currently shown; setaAdapter does nothing while this is null.
     */
    private List<Contrato> listaContratoFiltrada;
    private List<Contrato> listaFinal;
    private List<Entidade> listaEntidades;

    private Box<Contrato> contratoBox;
    private Box<Entidade> entidadeBox;

    private RadioButton radioButtonTodos;
    private RadioButton radioButtonPendente;
    private RadioButton radioButtonFinalizado;
    private RadioGroup radioTipo;

    private String situacao;
    private String id_ordser;
    /**
     * Contract type from the intent; empty or "Ambos" means queryBuscaContrato adds no type
     * condition.
     */
    private String tipo;
    /**
     * When false, the query returns only contracts whose situacao is "Pendente".
     */
    private boolean exibirFinalizados;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Tratador de erro da classe
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_contratolist);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        getApplicationContext();
        appGeral = (MyApp) getApplicationContext();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed(); // Implemented by activity
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardTodos = findViewById(R.id.cardTodos);
        cardTodos.setOnClickListener(v -> {
            // The "all" card closes with RESULT_OK and an Intent without id_contrato, so the
            // caller gets no specific contract.
            setResult(RESULT_OK, new Intent());
            finish();
        });

        Intent sender = getIntent();

        // permite exibir o CardView de todos ou não
        if (sender.getBooleanExtra("exibirTodos", false)) {
            cardTodos.setVisibility(View.VISIBLE);
        } else {
            cardTodos.setVisibility(View.GONE);
        }

        // Read from the same "exibirTodos" extra as the card visibility, so showing the card also
        // widens the query beyond pending contracts.
        exibirFinalizados = sender.getBooleanExtra("exibirTodos", false);
        tipo = sender.getStringExtra("tipo");
        situacao = sender.getStringExtra("situacao");

        radioTipo = findViewById(R.id.radioTipo);
        // The listener is registered before the preselection below, so those setChecked calls fire
        // it while listaContratos is still null; the null check skips filtering until
        // recuperaContrato has loaded data.
        radioTipo.setOnCheckedChangeListener((group, checkedId) -> {
            if (listaContratos != null) {
                verificaSituacoes();
            }
        });
        radioButtonTodos = findViewById(R.id.radioButtonTodos);
        radioButtonPendente = findViewById(R.id.radioButtonPendente);
        radioButtonFinalizado = findViewById(R.id.radioButtonFinalizado);

        if (situacao != null) {
            if (situacao.equals("todos")) {
                radioButtonTodos.setChecked(true);
            } else if (situacao.equals("pendente")) {
                radioButtonPendente.setChecked(true);
            } else if (situacao.equals("finalizado")) {
                radioButtonFinalizado.setChecked(true);
            }
        }

        editPesquisar = findViewById(R.id.editPesquisar);
        editPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listaContratos != null) {
                    // Filters the full list, not the radio-filtered one, keeping contracts whose
                    // numero contains the typed text ignoring case; for example typing "ab" keeps
                    // numero "CT-AB12" and drops a contract with a null numero.
                    listaContratoFiltrada = StreamSupport.stream(listaContratos).filter(contrato -> contrato.getNumero() != null && contrato.getNumero().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase())).collect(Collectors.toList());
                    setaAdapter();

                }
            }
        });

        contratoBox = ObjectBox.get().boxFor(Contrato.class);
        entidadeBox = ObjectBox.get().boxFor(Entidade.class);
        FirebaseFirestore.getInstance();

        // Starts the load chain; the list stays empty until both background queries have finished.
        recuperaEntidade();
    }

    /**
     * From API 11 on, tasks go to the shared thread pool so they can run in parallel instead of on
     * the default serial executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[0]);
        else
            asyncTask.execute(new Void[0]);
    }

    private void recuperaEntidade() {
        Logcat.w("renviTo", tagClasse + " - recuperaEntidade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Runs on a worker thread; the result is kept in a field and read on the UI
                    // thread below.
                    listaEntidades = queryBuscaEntidade();

                    // UI work is posted back to the main thread because recuperaContrato and the
                    // views must not be touched from the worker.
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaEntidades == null || listaEntidades.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Entidades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Entidade encontrada");
                            }

                            recuperaContrato();
                        }
                    });
                } catch (Exception e) {
                    // If this block throws, the chain stops here and recuperaContrato is not
                    // started, so the list stays empty.
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEntidade()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Entidade> queryBuscaEntidade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEntidade(): ");

        List<Entidade> list = null;
        try {
            // Non-deleted entities of the current company; a query error is logged and null is
            // returned, which the caller logs as not found.
            list = entidadeBox.query(Entidade_.id_empresa.equal(appGeral.getId_empresa()).and(Entidade_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEntidade() ERRO: " + e.getMessage());
        }
        return list;
    }

    private void recuperaContrato() {
        Logcat.w("renviTo", tagClasse + " - recuperaContrato()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Same pattern as recuperaEntidade: query on the worker, then filtering on the
                    // UI thread.
                    listaContratos = queryBuscaContrato();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaContratos == null || listaContratos.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Contratos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Contrato encontrada");
                            }

                            verificaSituacoes();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaContrato()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Contrato> queryBuscaContrato() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaContrato(): ");

        List<Contrato> list = null;
        try {
            // Four query variants: exibirFinalizados decides whether situacao must equal
            // "Pendente", and tipo decides whether a type condition is added; every variant
            // restricts to the app's filial and non-deleted rows.
            if (!exibirFinalizados) {
                // For example tipo "Ambos" with exibirFinalizados false gives all pending
                // contracts of the filial whatever their type.
                if(tipo.isEmpty() || tipo.equals("Ambos")) {
                    list = contratoBox.query(
                            Contrato_.id_filial.equal(appGeral.getId_filial())
                                    .and(Contrato_.situacao.equal("Pendente"))
                                    .and(Contrato_.deleted.equal(false))
                    ).build().find();
                }else {
                    list = contratoBox.query(
                            Contrato_.id_filial.equal(appGeral.getId_filial())
                                    .and(Contrato_.situacao.equal("Pendente"))
                                    .and(Contrato_.deleted.equal(false))
                                    .and(Contrato_.tipo.equal(tipo))
                    ).build().find();
                }
            } else {
                if(tipo.isEmpty() || tipo.equals("Ambos")) {
                    // With finalizados shown there is no situacao condition, so the radio buttons
                    // do all the situation filtering.
                    list = contratoBox.query(Contrato_.id_filial.equal(appGeral.getId_filial()).and(Contrato_.deleted.equal(false))).build().find();
                }else{
                    list = contratoBox.query(
                            Contrato_.id_filial.equal(appGeral.getId_filial())
                                    .and(Contrato_.deleted.equal(false))
                                    .and(Contrato_.tipo.equal(tipo))
                    ).build().find();
                }
            }

        } catch (Exception e) {
            // On error only the log is written and null is returned.
            Logcat.w("renviTo", tagClasse + " - queryBuscaContrato() ERRO: " + e.getMessage());
        }
        return list;
    }

    private void verificaSituacoes() {
        Logcat.i("renviTo", tagClasse + " - verificaSituacoes()");

        // Sets each contract's display name to the razsocNomfan of the entity matched by
        // id_entidade in listaEntidades.
        for (Contrato contrato : listaContratos) {
            contrato.setEntidade(Entidade.recuperaList(listaEntidades, contrato.getId_entidade()).getRazsocNomfan());
        }

        if (radioButtonTodos.isChecked()) {
            listaContratoFiltrada = listaContratos;
        } else if (radioButtonFinalizado.isChecked()) {
            // "Finalizado" also shows contracts whose situacao is "Cancelado"; a null situacao is
            // excluded by both filters.
            listaContratoFiltrada = StreamSupport.stream(listaContratos).filter(contratoFiltro -> contratoFiltro.getSituacao() != null && (contratoFiltro.getSituacao().equals("Finalizado") || contratoFiltro.getSituacao().equals("Cancelado"))).collect(Collectors.toList());
        } else if (radioButtonPendente.isChecked()) {
            // "Pendente" covers the "Pendente", "Aberto" and "Iniciado" situations.
            listaContratoFiltrada = StreamSupport.stream(listaContratos).filter(contratoFiltro -> contratoFiltro.getSituacao() != null && (contratoFiltro.getSituacao().equals("Pendente") || contratoFiltro.getSituacao().equals("Aberto") || contratoFiltro.getSituacao().equals("Iniciado"))).collect(Collectors.toList());
        }

        // If no radio is checked, listaContratoFiltrada keeps its previous value, possibly null,
        // and setaAdapter uses that.
        setaAdapter();
    }

    /**
     * Replaces the RecyclerView's adapter with a new one over listaContratoFiltrada instead of
     * updating the existing adapter.
     */
    private void setaAdapter() {

        if (listaContratoFiltrada != null) {
            adapter = new ContratoListAdapter(this, listaContratoFiltrada);

            // On tap, returns the chosen contract's id as "id_contrato" and its number as
            // "numero_contrato" with RESULT_OK and closes the screen; the position is read from
            // adapter.lista of the adapter held at tap time.
            adapter.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");
                    //devolve o contrato selecionado para quem chamou
                    Intent intent = new Intent();
                    intent.putExtra("id_contrato", adapter.lista.get(position).getId());
                    intent.putExtra("numero_contrato", adapter.lista.get(position).getNumero());
                    setResult(RESULT_OK, intent);
                    finish();

                } catch (Exception e) {
                    // Any error reading the item is only logged, and the activity stays open.
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
