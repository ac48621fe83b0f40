/*
 * Lets the user pick one equipment record from local ObjectBox storage and hands its id and full
 * description back to the calling activity. onCreate reads the intent extras and opens the boxes,
 * then starts a chain of background loads: access rules, equipment types, order links, team links,
 * and last the equipment itself. Each step's UI-thread callback starts the next one, so the steps
 * run one after another even though each uses the thread pool. verificaSituacoes attaches types to
 * equipment and narrows the list by the selected radio option, the search box filters the full
 * list again on each edit, and setaAdapter sorts by description and installs a fresh adapter. The
 * cardTodos and cardNenhum cards both finish with RESULT_OK and an intent that carries no extras.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.br.renvito.adapters.EquipamentoListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Equipexequ_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import java9.util.Comparators;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class EquipamentolistActivity extends AppCompatActivity {

    private final static String tagClasse = "EquipamentolistActivity";

    private MyApp appGeral;
    private RecyclerView recyclerView;
    private EquipamentoListAdapter adapter;
    /**
     * listaEquipamentos holds the last query result unchanged. listaEquipamentoFiltrada is what
     * setaAdapter shows: either that same list object or a narrowed copy built by the radio or
     * search logic.
     */
    private List<Equipamento> listaEquipamentos,listaFinal,listaEquipamentoFiltrada;
    private Box<Equipamento> equipamentoBox;
    private Box<Tipequ> tipequBox;
    private Box<Equipexequ> equipexequBox;
    private Box<Ordserxequ> ordserxequBox;
    private List<Equipexequ> listaEquipexequs;
    private List<Ordserxequ> listaOrdserxequs;
    private List<Tipequ> listaTipequs;
    private EditText editPesquisar;
    private RadioGroup radioTipo;
    private RadioButton radioButtonOrdem,radioButtonEquipe,radioButtonTodos;
    /**
     * id_ordser and id_equipe come from the intent. When null or empty, the matching link query
     * returns an empty list, so that radio option shows the full list.
     */
    private String id_ordser;
    private String id_equipe;
    /**
     * origem chooses which equipment query runs in queryBuscaEquipamento.
     */
    private String origem;
    /**
     * The visibility of lnOnde, set from the exibirOnde extra, decides whether the radio choice is
     * applied at all.
     */
    private LinearLayout lnOnde;

    /* Controle de Acesso */
    private Box<Acesso> acessoBox;
    /**
     * Replaced by the query result on a background thread. It becomes null when the query fails,
     * which fazAcesso treats the same as no rows.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private MenuItem menu_equipamento_novo;
    /**
     * Kept as a field because the menu may be built after fazAcesso runs. onPrepareOptionsMenu
     * applies this value whenever the menu is prepared.
     */
    private boolean exibir_equipamento_novo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is process-wide, so it covers crashes on the AsyncTask threads
        // started below as well as on the main thread.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(EquipamentolistActivity.this));
        setContentView(R.layout.activity_equipamentolist);
        Logcat.i("renviTo","EquipamentolistActivity - onCreate");
        getApplicationContext();
        // The cast requires the application class to be MyApp. Filial, empresa and usuario ids for
        // every query are read from it.
        appGeral = ((MyApp) getApplicationContext());

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {getSupportActionBar().setDisplayHomeAsUpEnabled(true); }
        // Navigation goes through onBackPressed without setResult, so the caller gets the default
        // canceled result rather than RESULT_OK.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo","EquipamentolistActivity - onBack pressed");
            onBackPressed();
        });

        // RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Todos
        CardView cardTodos = findViewById(R.id.cardTodos);
        // Returns RESULT_OK with no id_equipamento extra. The caller can tell this apart from an
        // item pick only by the missing extras.
        cardTodos.setOnClickListener(v -> {
            Intent output = new Intent();
            setResult(RESULT_OK, output);
            finish();
        });

        // Onde
        lnOnde = findViewById(R.id.lnOnde);

        // RadioGroup
        radioTipo = findViewById(R.id.radioTipo);
        // Any radio change rebuilds the shown list from the full list and the radio choice. Text
        // already in the search box is not applied again until it is edited.
        radioTipo.setOnCheckedChangeListener((group, checkedId) -> verificaSituacoes());

        // RadioButton
        radioButtonOrdem = findViewById(R.id.radioButtonOrdem);
        radioButtonTodos =  findViewById(R.id.radioButtonTodos);
        radioButtonEquipe = findViewById(R.id.radioButtonEquipe);

        // Pesquisar
        editPesquisar = findViewById(R.id.editPesquisar);
        editPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // The null check skips filtering while the load chain has not yet produced
                // listaEquipamentos. The filter always starts from the full list, so typing
                // replaces any radio narrowing. Matching is a case-insensitive substring test on
                // placa, descricao or codigo. Because && binds tighter than ||, each null check
                // guards only its own field. Example: text "ab1" becomes "AB1" and matches placa
                // "XAB12". Empty text matches every record with at least one of those three fields
                // non-null.
                if (listaEquipamentos != null) {
                    listaEquipamentoFiltrada = StreamSupport.stream(listaEquipamentos).filter(p ->
                            p.getPlaca() != null && p.getPlaca().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase()) ||
                                    p.getDescricao() != null && p.getDescricao().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase()) ||
                                    p.getCodigo() != null && p.getCodigo().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase())
                    ).collect(Collectors.toList());
                    setaAdapter();
                }
            }
        });

        // Pega dados da intent se houver
        Intent input = getIntent();
        this.id_ordser = input.getStringExtra("id_ordser");
        this.id_equipe = input.getStringExtra("id_equipe");
        this.origem = input.getStringExtra("origem");
        // All three card flags default to false, so each card stays hidden unless the caller asks
        // for it.
        if (input.getBooleanExtra("exibirTodos", false )) { cardTodos.setVisibility(View.VISIBLE); } else { cardTodos.setVisibility(View.GONE); }
        if (input.getBooleanExtra("exibirOnde", false )) { lnOnde.setVisibility(View.VISIBLE); } else { lnOnde.setVisibility(View.GONE); }
        CardView cardNenhum = findViewById(R.id.cardNenhum);
        // Builds the same result as cardTodos, an empty intent with RESULT_OK.
        cardNenhum.setOnClickListener(v -> {
            Intent output = new Intent();
            setResult(RESULT_OK, output);
            finish();
        });
        if ( input.getBooleanExtra("exibirNenhum", false )) { cardNenhum.setVisibility(View.VISIBLE); } else { cardNenhum.setVisibility(View.GONE); }

        // Seta componentes
        this.equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        this.tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        this.equipexequBox = ObjectBox.get().boxFor(Equipexequ.class);
        this.ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);

        // Controle de Acesso
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        // Starts the load chain, which runs only from onCreate. The list is therefore not reloaded
        // when this activity is resumed, for example after returning from EquipamentoActivity.
        this.recuperaAcesso();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "EquipamentolistActivity - onCreateOptionsMenu(Menu menu) ");
        // Inflate o menu; isto adiciona itens para a action bar se ele estiver presente.
        getMenuInflater().inflate(R.menu.menu_equipamento_list, menu);
        return true;
    }

    // MENU
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "EquipamentolistActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        int id = item.getItemId();
        // Opens the new-equipment screen without asking for a result, so a record created there
        // does not show up here until the activity is created again.
        if (id == R.id.menu_equipamento_novo) {
            Intent it = new Intent(EquipamentolistActivity.this, EquipamentoActivity.class);
            startActivity(it);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "EquipamentolistActivity - onPrepareOptionsMenu(Menu menu) ");

        // Stores the item so that fazAcesso can toggle it directly later. Before the first prepare
        // this field is null, and fazAcesso can then only update the flag.
        menu_equipamento_novo = menu.findItem(R.id.menu_equipamento_novo);
        menu_equipamento_novo.setVisible(exibir_equipamento_novo);

        return super.onPrepareOptionsMenu(menu);
    }

    // ASYNCTASKS
    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // From Honeycomb on, executeOnExecutor uses the parallel pool instead of the serial
        // default. Order within the chain is still kept by the callbacks, not by the executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    // Acesso
    private void recuperaAcesso(){
        Logcat.w("renviTo", "EquipamentolistActivity - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The query runs off the main thread. Handling is then posted to the UI thread
                    // because fazAcesso touches a menu item. If an exception escapes here, it is
                    // only logged and no later step of the chain runs.
                    mListAcesso = queryBuscaAcesso(appGeral.getId_filial());
                    runOnUiThread(() -> {
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", "EquipamentolistActivity - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", "EquipamentolistActivity - Acesso encontrada");
                        }
                        // fazAcesso runs before the next load, so the menu decision is made even
                        // when no access rows exist.
                        fazAcesso();
                        recuperaTipequ();
                    });
                } catch (Exception erro) { Logcat.w("renviTo", "EquipamentolistActivity - Erro no recuperaAcesso()\n\n" + erro.getMessage()); }
                return null;
            }
        });
    }
    // Acesso
    private List<Acesso> queryBuscaAcesso(String id_filial) {
        Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaAcesso() - id_filial: " + id_filial +
                " id_usuario: " + appGeral.getId_usuario());


        // The id_filial argument is only logged. The query reads the filial again from appGeral
        // and also filters by the current usuario and non-deleted rows.
        try { return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                .and(Acesso_.deleted.equal(false)))
                .build().find(); }
        catch (Exception e) { Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaAcesso() ERRO: " + e.getMessage()); return null; }
    }
    // Acesso
    private void fazAcesso(){
        // achei records whether any row carries the fixed control id. Rows without that id are
        // ignored.
        boolean achei = false;

        // No access rows at all means no restriction, so the new-equipment item stays visible.
        if (mListAcesso == null || mListAcesso.size() <= 0) {
            exibir_equipamento_novo = true;
            if (menu_equipamento_novo != null) { menu_equipamento_novo.setVisible(true); }
            return;
        }

        // Only the record with the fixed control id below counts. When it allows inclusion,
        // visibility follows its visualization flag. When it does not, the item is hidden. If
        // several such records exist, the last one wins.
        for (Acesso a : mListAcesso) {
            if (a.getId_controleacesso() != null && a.getId_controleacesso().equals("1C895771-50A8-4F9A-AB17-1EDD065E26C4")) {
                achei = true;

                // Example: a matching row with inclusao true and visualizacao false hides the
                // item. Inclusao false hides it whatever visualizacao says.
                if (a.isInclusao()) {
                    exibir_equipamento_novo = a.isVisualizacao();
                    if (menu_equipamento_novo != null) { menu_equipamento_novo.setVisible(a.isVisualizacao()); }
                } else {
                    exibir_equipamento_novo = false;
                    if (menu_equipamento_novo != null) { menu_equipamento_novo.setVisible(false); }
                }
            }
        }

        // Rows exist, but none of them carries the control id, so the item is hidden. This is the
        // opposite of the empty-list case above.
        if( !achei ) {
            exibir_equipamento_novo = false;
            if (menu_equipamento_novo != null) { menu_equipamento_novo.setVisible(false); }
        }
    }

    // Tipequ
    private void recuperaTipequ(){
        Logcat.w("renviTo", "EquipamentolistActivity - recuperaTipequ()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipequs = queryBuscaTipequ();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaTipequs == null || listaTipequs.size() == 0) {
                                Logcat.w("renviTo", "EquipamentolistActivity - Tipequs NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "EquipamentolistActivity - Tipequ encontrada");
                            }
                            // Order links load next, whatever the type query returned.
                            recuperaOrdserxequ();
                        }
                    });
                } catch (Exception erro) { Logcat.w("renviTo", "EquipamentolistActivity - Erro no recuperaTipequ()\n\n" + erro.getMessage()); }
                return null;
            }
        });
    }
    // Tipequ
    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaTipequ()  ");

        // Types are filtered by empresa, while equipment is filtered by filial. A null result only
        // means equipment gets no type attached.
        try { return tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                .and(Tipequ_.deleted.equal(false)))
                .build().find(); }
        catch (Exception e) { Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaEquipamento() ERRO: " + e.getMessage()); return null; }
    }

    // Ordserxequ
    private void recuperaOrdserxequ(){
        Logcat.w("renviTo", "EquipamentolistActivity - recuperaOrdserxequ()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();
                    runOnUiThread(() -> {
                        if (listaOrdserxequs == null || listaOrdserxequs.size() == 0) {
                            Logcat.w("renviTo", "EquipamentolistActivity - Ordserxequs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "EquipamentolistActivity - Ordserxequ encontrada");
                        }
                        recuperaEquipexequ();
                    });
                } catch (Exception erro) { Logcat.w("renviTo", "EquipamentolistActivity - Erro no recuperaOrdserxequ()\n\n" + erro.getMessage()); }
                return null;
            }
        });
    }
    // Ordserxequ
    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaOrdserxequ() ");

        try {
            // An absent order id gives an empty list rather than null. A failed query gives null,
            // and verificaSituacoes treats both alike.
            if (id_ordser != null && !id_ordser.isEmpty()) return ordserxequBox.query(Ordserxequ_.id_ordser.equal(id_ordser)
                    .and(Ordserxequ_.deleted.equal(false)))
                    .build().find();
            else return new ArrayList<>();
        }
        catch (Exception e) { Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaOrdserxequ() ERRO: " + e.getMessage()); return null; }
    }

    // Equipexequ
    private void recuperaEquipexequ(){
        Logcat.w("renviTo", "EquipamentolistActivity - recuperaEquipexequ()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipexequs = queryBuscaEquipexequ();
                    runOnUiThread(() -> {
                        if (listaEquipexequs == null || listaEquipexequs.size() == 0) {
                            Logcat.w("renviTo", "EquipamentolistActivity - Equipexequs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "EquipamentolistActivity - Equipexequ encontrada");
                        }
                        recuperaEquipamento();
                    });
                } catch (Exception erro) { Logcat.w("renviTo", "EquipamentolistActivity - Erro no recuperaOrdserxequ()\n\n" + erro.getMessage()); }
                return null;
            }
        });
    }
    // Equipexequ
    private List<Equipexequ> queryBuscaEquipexequ() {
        Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaEquipexequ() ");

        try {
            // Same pattern as the order-link query, keyed by id_equipe instead.
            if (id_equipe != null && !id_equipe.isEmpty()) return equipexequBox.query(Equipexequ_.id_equipe.equal(id_equipe)
                    .and(Equipexequ_.deleted.equal(false)))
                    .build().find();
            else return new ArrayList<>();
        }
        catch (Exception e) { Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaOrdserxequ() ERRO: " + e.getMessage()); return null; }
    }

    // Equipamento
    private void recuperaEquipamento(){
        Logcat.w("renviTo", "EquipamentolistActivity - recuperaEquipamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                                Logcat.w("renviTo", "EquipamentolistActivity - Equipamentos NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "EquipamentolistActivity - Equipamento encontrada");
                            }
                            verificaSituacoes();
                        }
                    });
                } catch (Exception erro) { Logcat.w("renviTo", "EquipamentolistActivity - Erro no recuperaEquipamento()\n\n" + erro.getMessage()); }
                return null;
            }
        });
    }
    // Equipamento
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaEquipamento(): ");

        try {
            // Each known origem adds its own exhibition flag to the active, non-deleted,
            // same-filial filter. Example: "romsai" requires exiromsai true. An unknown non-empty
            // origem drops the ativo filter and so also returns inactive records. A null or empty
            // origem returns active records only.
            if (origem != null && !origem.isEmpty()) {
                if (origem.equals("romcol")) {
                    return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipamento_.ativo.equal(true))
                            .and(Equipamento_.deleted.equal(false))
                            .and(Equipamento_.exiromcol.equal(true)))
                            .build().find();
                } else if (origem.equals("romsai")) {
                    return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipamento_.ativo.equal(true))
                            .and(Equipamento_.deleted.equal(false))
                            .and(Equipamento_.exiromsai.equal(true)))
                            .build().find();
                } else if (origem.equals("romavu")) {
                    return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipamento_.ativo.equal(true))
                            .and(Equipamento_.deleted.equal(false))
                            .and(Equipamento_.exiromavu.equal(true)))
                            .build().find();
                } else if (origem.equals("abastecimento")) {
                    return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipamento_.ativo.equal(true))
                            .and(Equipamento_.deleted.equal(false))
                            .and(Equipamento_.exiaba.equal(true)))
                            .build().find();
                } else {
                    return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipamento_.deleted.equal(false)))
                            .build().find();
                }
            } else {
                return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                        .and(Equipamento_.ativo.equal(true))
                        .and(Equipamento_.deleted.equal(false)))
                        .build().find();
            }
        }
        catch (Exception e) { Logcat.w("renviTo", "EquipamentolistActivity - queryBuscaEquipamento() ERRO: " + e.getMessage()); return null; }
    }

    private void verificaSituacoes() {
        Logcat.i("renviTo", "EquipamentolistActivity - verificaSituacoes()");

        // Relaciona os Tipequ aos Equipamentos
        List<Equipamento> listaE = listaEquipamentos == null ? new ArrayList<>() : listaEquipamentos;
        for (Equipamento e : listaE) {
            if (listaTipequs != null) {
                // The type is found by id_tipequ and attached only when it has a non-null id. This
                // changes the shared entity objects, so every later filtered list sees the
                // attached type.
                Tipequ t = Tipequ.recuperaList(listaTipequs,e.getId_tipequ());
                if (t != null && t.getId() != null) {
                    e.setTipequ(t);
                }
            }
        }

        // Se for "TODOS"
        if (lnOnde.getVisibility() == View.GONE || radioButtonTodos.isChecked()) {
            listaEquipamentoFiltrada = listaEquipamentos;
        }
        // Recupera pelas "ordens"
        else if (radioButtonOrdem.isChecked() && listaOrdserxequs != null && listaOrdserxequs.size() > 0) {
            List<Equipamento> lista = new ArrayList<>();
            for (Ordserxequ b : listaOrdserxequs){
                List<Equipamento> equip = StreamSupport.stream(listaE)
                        .filter(p ->
                                p.getId().equals(b.getId_equipamento())).collect(Collectors.toList());
                if (equip != null && equip.size() > 0) { lista.add(equip.get(0)); }
            }
            listaEquipamentoFiltrada = lista;
        }
        // Recupera pelas "equipes"
        else if (radioButtonEquipe.isChecked() && listaEquipexequs != null && listaEquipexequs.size() > 0) {
            List<Equipamento> lista = new ArrayList<>();
            for (Equipexequ b : listaEquipexequs){
                List<Equipamento> equip = StreamSupport.stream(listaE)
                        .filter(p ->
                                p.getId().equals(b.getId_equipamento())).collect(Collectors.toList());
                if (equip != null && equip.size() > 0) { lista.add(equip.get(0)); }
            }
            listaEquipamentoFiltrada = lista;
        }
        else {
            listaEquipamentoFiltrada = listaEquipamentos;
        }

        // Runs on every radio change and once at the end of the load chain.
        setaAdapter();
    }

    private void setaAdapter() {
        // Preenche Adapter
        if (listaEquipamentoFiltrada != null) {
            // A new adapter is built on each call from a sorted copy. Records are ordered by
            // descricao in natural order, and null descriptions go last. The adapter's own list
            // therefore has a different order from listaEquipamentoFiltrada, and positions refer
            // to that sorted list.
            adapter = new EquipamentoListAdapter(this, StreamSupport.stream(listaEquipamentoFiltrada)
                            .sorted(Comparators.comparing(Equipamento::getDescricao, Comparators.nullsLast(Comparators.naturalOrder()))).collect(Collectors.toList()));
            // Adapter - Clique Curto
            adapter.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo","EquipamentoListAdapter onItemClick");
                    Intent intent = new Intent();
                    // The position indexes adapter.lista, the sorted copy. Both extras come from
                    // the same record, and the description uses getDescricaoCompleta rather than
                    // getDescricao.
                    intent.putExtra("id_equipamento", adapter.lista.get(position).getId());
                    intent.putExtra("descricao_equipamento", adapter.lista.get(position).getDescricaoCompleta());
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) { Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage()); }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
