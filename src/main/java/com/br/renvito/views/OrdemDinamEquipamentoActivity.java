/*
 * Lets the user pick the equipment for the service order being typed in, and keeps the order's
 * equipment links in the local ObjectBox store in step with that choice. On start, onCreate runs a
 * chain of background loads, each of which starts the next from the UI thread: access rights,
 * teams, equipment types, the draft order, its equipment links, the team's equipment links, then
 * the active equipment. verificaSituacoes then narrows the equipment by the radio choice, and
 * setaAdapter shows it in the RecyclerView. The search box narrows the list further. The loaded
 * lists live in fields that later steps read, so the steps must run in this order. On advance,
 * proximaEtapa soft-deletes every existing link, inserts one link per selected equipment one at a
 * time, and opens the finishing screen.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EquipamentoListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Equipexequ_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Screen holding the equipment step of the order; every list it shows or saves is a field filled
 * by the load chain, so nothing can be shown or saved before that chain has reached
 * recuperaEquipamento.
 */
public class OrdemDinamEquipamentoActivity extends AppCompatActivity {

    /**
     * Prefix added to every log line written by this screen.
     */
    private static final String tagClasse = "OrdemDinamEquipamentoActivity";
    private String origem;

    private RecyclerView recyclerView;
    private EquipamentoListAdapter adapter;

    private RadioGroup radioTipo;
    private RadioButton radioButtonEquipe;
    private RadioButton radioButtonTodos;
    private Equipamento equipamento;
    private MenuItem menu_equipamento_novo;
    private MyApp appGeral;

    /**
     * Whether the new-equipment option may be shown; starts true and is only changed by fazAcesso.
     */
    private boolean exibir_equipamento_novo = true;
    /**
     * Guards the one-time marking of equipment that already has links, so marks the user changes
     * later are not reset by a refilter.
     */
    private boolean selecaoInicialMarcada = false;

    private Box<Equipamento> equipamentoBox;

    /**
     * The draft order found by recuperaOrdser, or null; queryBuscaEquipexequ reads its team id, so
     * it must be loaded first.
     */
    public Ordser ordser;
    private Box<Ordser> ordserBox;

    private Box<Ordserxequ> ordserxequBox;
    private Box<Equipexequ> equipexequBox;
    private Box<Equipe> equipeBox;
    private Box<Tipequ> tipequBox;
    private FirebaseFirestore db;

    /**
     * Full active equipment list of the branch; the radio and search filters always start from it,
     * and proximaEtapa reads selections from it.
     */
    private List<Equipamento> listaEquipamentos;
    /**
     * The subset actually handed to the adapter.
     */
    private List<Equipamento> listaEquipamentoFiltrada;
    private List<Ordser>      listaOrdsers;
    private List<Equipe>      listaEquipes;
    private List<Tipequ>      listaTipequs;
    /**
     * Equipment chosen for saving; desencadeiaInsercoes walks it by index.
     */
    private List<Equipamento> listaSalvar;

    private List<Acesso> mListAcesso = new ArrayList<>();
    private Box<Acesso> acessoBox;
    private List<Equipexequ> listaEquipexequs;

    /**
     * Live (not deleted) links of the draft order; loaded in the chain and queried again in
     * proximoPasso after saving.
     */
    private List<Ordserxequ> listaOrdserxequs;
    private String id_equipe;
    /**
     * Composite id of the draft order, built in onCreate from the same parts the queries use.
     */
    private String id_ordser;

    private EditText editPesquisar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the handler for uncaught exceptions on every thread of the process, with this
        // screen as the handler's context.
        Thread.setDefaultUncaughtExceptionHandler( new ExceptionHandler(this));

        setContentView(R.layout.activity_ordem_equipamento);

        Logcat.i("renviTo", tagClasse +" - onCreate");

        getApplicationContext();
        // Holds the empresa, filial, safra and usuario ids that every query and every new link
        // record uses.
        appGeral = (MyApp) getApplicationContext();

        // -------------------------------------------------------------------------------------------

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if ( getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar arrow behaves like the Voltar button: both go through onBackPressed.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });

        db = FirebaseFirestore.getInstance();

        radioTipo = findViewById(R.id.radioTipo);
        // Any radio change refilters at once; if the load chain has not finished, the null lists
        // make verificaSituacoes show nothing.
        radioTipo.setOnCheckedChangeListener((group, checkedId) -> verificaSituacoes());

        radioButtonTodos = findViewById(R.id.radioButtonTodos);
        radioButtonEquipe = findViewById(R.id.radioButtonEquipe);


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        getIntent();

        // For example, filial "F1", safra "S2" and usuario "U3" give "emDigitacaoF1S2U3";
        // queryBuscaOrdser and queryBuscaOrdserxequ build the same string on their own, so all
        // three must stay in sync.
        id_ordser =  "emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario();

        editPesquisar = findViewById(R.id.editPesquisar);
        editPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (listaEquipamentos != null){
                    // Case-insensitive substring match on descricao over the full list, so it
                    // ignores the radio filter; items with no description are always dropped, and
                    // an empty search keeps every item that has one.
                    listaEquipamentoFiltrada= StreamSupport.stream(listaEquipamentos)
                                                           .filter(equipamento -> equipamento.getDescricao()!= null && equipamento.getDescricao().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase()))
                                                           .collect(Collectors.toList());

                    setaAdapter();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {}
        });

        // The boxes must be opened before recuperaAcesso at the end of onCreate, because the first
        // background query already reads them.
        equipamentoBox   = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox        = ObjectBox.get().boxFor(Tipequ.class);

        acessoBox        = ObjectBox.get().boxFor(Acesso.class);
        ordserBox        = ObjectBox.get().boxFor(Ordser.class);
        equipexequBox    = ObjectBox.get().boxFor(Equipexequ.class);
        ordserxequBox    = ObjectBox.get().boxFor(Ordserxequ.class);
        equipeBox        = ObjectBox.get().boxFor(Equipe.class);

        Button btnCancelar = findViewById(R.id.btnVoltar);
        btnCancelar.setOnClickListener(arg0 -> {
            Logcat.i("renviTo", tagClasse + " - btnPausar");
            onBackPressed();
        });

        Button btnAvancar = findViewById(R.id.btnAvancar);
        // Avançar and Próximo do the same thing.
        btnAvancar.setOnClickListener(arg0 -> {
            Logcat.i("renviTo", tagClasse + " - btnAvancar");
            proximaEtapa();
        });

        Button btnProximo = findViewById(R.id.btnProximo);
        btnProximo.setOnClickListener(arg0 -> {
            Logcat.i("renviTo", tagClasse + " - btnProximo");
            proximaEtapa();
        });

        // Starts the load chain; each step calls the next only after its own results are in place.
        recuperaAcesso();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse +" - onCreateOptionsMenu(Menu menu) ");
        // -------------------------------------------------------------------------------------------
        MenuInflater inflater = getMenuInflater();
        // Returning true makes the inflated menu appear.
        inflater.inflate(R.menu.menu_ordser_dinamica, menu);
        // -------------------------------------------------------------------------------------------
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // Cancelar drops this flow and returns to the main screen; any other item is consumed
        // without effect.
        if (item.getItemId() == R.id.menu_cancelar) {
            startActivity(new Intent(OrdemDinamEquipamentoActivity.this, MainActivity.class));
            finish();
        }

        return true;
    }

    //region Acesso
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // On newer platforms the task goes to the shared thread pool instead of the serial default
        // executor; the chain still runs in order because each step starts the next one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    private void recuperaAcesso(){
        Logcat.w("renviTo", tagClasse+ " - recuperaAcesso()");

        // The query runs off the UI thread; fazAcesso and the next step run back on the UI thread.
        // If posting throws, the error is only logged and the chain stops here.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query returns null on error, which fazAcesso treats like an empty result
                    // and so allows the option.
                    mListAcesso = queryBuscaAcesso(appGeral.getId_filial());

                    runOnUiThread(() -> {
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                        }

                        fazAcesso();
                        recuperaEquipe();
                    });
                }catch (final Exception e){
                    Logcat.w("renviTo", tagClasse+ " - Erro no recuperaAcesso()"+"\n\n"+e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Acesso> queryBuscaAcesso(final String id_filial) {
        String id_usuario= appGeral.getId_usuario();
        Logcat.w("renviTo", tagClasse+ " - queryBuscaAcesso() - id_filial: "+ id_filial + " id_usuario: " + id_usuario);
        try {
            // Uses the filial and usuario from appGeral, keeping only records not flagged deleted.
            return acessoBox.query(Acesso_.id_filial.equal( appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal( appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false))
            ).build().find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: "+e.getMessage());
            return null;
        }
    }

    private void fazAcesso(){
        // No access records at all allows the new-equipment option. Records that exist but lack
        // this control id hide it. A matching record with inclusao set shows the option according
        // to visualizacao. A matching record without inclusao hides it.
        if (mListAcesso != null && mListAcesso.size() > 0){
            boolean achou = false;
            for(Acesso acesso:mListAcesso){
                // The loop does not stop at the first match, so when several records carry this
                // control id the last one decides; for example, inclusao true with visualizacao
                // false gives false.
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("1C895771-50A8-4F9A-AB17-1EDD065E26C4")){
                    exibir_equipamento_novo = acesso.isInclusao() && acesso.isVisualizacao();
                    if (menu_equipamento_novo != null) {
                        menu_equipamento_novo.setVisible(exibir_equipamento_novo);
                    }
                    achou = true;
                }
            }
            if (!achou) {
                exibir_equipamento_novo = false;
                if (menu_equipamento_novo != null) {
                    menu_equipamento_novo.setVisible(false);
                }
            }
        }else{
            // Se não encontrou nenhum registro, permite alterar e incluir
            exibir_equipamento_novo = true;
            if (menu_equipamento_novo != null) {
                menu_equipamento_novo.setVisible(true);
            }
        }
    }
    //endregion

    //region Equipe
    private void recuperaEquipe(){
        Logcat.w("renviTo", tagClasse+ " - recuperaEquipe()");

        // Second step of the chain; when it finishes it goes on to the equipment types.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipes = queryBuscaEquipe();

                    runOnUiThread(() -> {
                        // Skips the rest of the chain if the task was cancelled before the UI
                        // callback ran.
                        if (isCancelled()) return;
                        if (listaEquipes == null || listaEquipes.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipes NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Equipe encontrada");
                        }
                        recuperaTipequ();
                    });
                }catch (final Exception e){
                    Logcat.w("renviTo", tagClasse+ " - Erro no recuperaEquipe()"+"\n\n"+e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Equipe> queryBuscaEquipe() {
        Logcat.w("renviTo", tagClasse+ " - queryBuscaEquipe(): ");
        try {
            // Teams of the current branch that are not deleted.
            return equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipe_.deleted.equal(false))
            ).build().find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipe() ERRO: "+e.getMessage());
            return null;
        }
    }
    //endregion

    //region Tipequ
    private void recuperaTipequ(){
        Logcat.w("renviTo", tagClasse+ " - recuperaTipequ()");

        // Third step; when it finishes it goes on to the draft order.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaTipequs = queryBuscaTipequ();

                    runOnUiThread(() -> {
                        if (isCancelled()) return;
                        if (listaTipequs == null || listaTipequs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Tipequs NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Tipequ encontrada");
                        }
                        recuperaOrdser();
                    });
                }catch (final Exception e){
                    Logcat.w("renviTo", tagClasse+ " - Erro no recuperaTipequ()"+"\n\n"+e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w("renviTo", tagClasse+ " - queryBuscaTipequ()  ");
        try {
            // Types are scoped by company, not branch, so every branch of the company shares them.
            return tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Tipequ_.deleted.equal(false))
            ).build().find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: "+e.getMessage());
            return null;
        }
    }
    //endregion

    //region Ordser
    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");

        // Fourth step; it sets ordser, which the later team query needs, before moving on.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdsers = queryBuscaOrdser();

                    runOnUiThread(() -> {
                        if (isCancelled()) return;

                        if (listaOrdsers == null || listaOrdsers.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");
                            ordser = null;
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                            // Only the first match is used as the draft order.
                            ordser = listaOrdsers.get(0);
                        }
                        recuperaOrdserxequ();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()" + "\n\n" + e.getMessage());

                    runOnUiThread(() -> {});
                }
                return null;
            }
        });

    }

    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");
        try {
            // Matches on the composite draft id along with safra and filial, so only this user's
            // in-progress order is found.
            return ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra())
                            .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                            .and(Ordser_.id.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario()))
                            .and(Ordser_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
    }
    //endregion

    //region Ordserxequ
    private void recuperaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxequ()");

        // Fifth step; it loads the existing links of the draft, which setaAdapter and proximaEtapa
        // depend on.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();

                    runOnUiThread(() -> {
                        if (listaOrdserxequs == null || listaOrdserxequs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxequ encontrada");
                        }
                        recuperaEquipexequ();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxequ()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", tagClasse+ " - queryBuscaOrdserxequ() ");
        try {
            // Looks the links up by the composite draft id itself, so it works even when ordser
            // was not found.
            return ordserxequBox.query(Ordserxequ_.id_ordser.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario())
                            .and(Ordserxequ_.deleted.equal(false))
            ).build().find();

        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ERRO: "+e.getMessage());
            return null;
        }
    }
    //endregion

    //region Equipexequ
    private void recuperaEquipexequ() {
        Logcat.w("renviTo", tagClasse + " - recuperaEquipexequ()");

        // Sixth step; it loads the equipment links of the order's team for the team filter.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipexequs = queryBuscaEquipexequ();

                    runOnUiThread(() -> {
                        if (listaEquipexequs == null || listaEquipexequs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipexequs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Equipexequ encontrada");
                        }

                        recuperaEquipamento();
                    });
                } catch (final Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxequ()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Equipexequ> queryBuscaEquipexequ() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipexequ() ");
        try {
            // With no order or no team on it, the id "-1" is queried instead; if that yields no
            // rows, the team radio falls back to the full list.
            return equipexequBox.query(Equipexequ_.id_equipe.equal((ordser != null && ordser.getId_equipe() != null) ? ordser.getId_equipe() : "-1")
                            .and(Equipexequ_.deleted.equal(false))
            ).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ERRO: " + e.getMessage());
            return null;
        }
    }
    //endregion

    //region Equipamento
    private void recuperaEquipamento(){
        Logcat.w("renviTo", tagClasse+ " - recuperaEquipamento()");

        // Last step; the result feeds verificaSituacoes, which builds the first screen content.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();

                    runOnUiThread(() -> {
                        if (isCancelled()) return;

                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                        }else{
                            Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                        }

                        verificaSituacoes();
                    });
                }catch (final Exception e){
                    Logcat.w("renviTo", tagClasse+ " - Erro no recuperaEquipamento()"+"\n\n"+e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento(): ");
        try {
            // Only active, non-deleted equipment of the current branch can be chosen.
            return equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                                        .and(Equipamento_.ativo.equal(true))
                                        .and(Equipamento_.deleted.equal(false))
            ).build().find();
        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: "+e.getMessage());
            return null;
        }
    }
    //endregion

    //region Verifica
    private void verificaSituacoes(){
        Logcat.i("renviTo", tagClasse+" - verificaSituacoes()");
        // A null equipment list is treated as empty, so the type lookup is skipped.
        List<Equipamento> listaEquipamentosAux = listaEquipamentos == null?new ArrayList<>():listaEquipamentos;

        for (Equipamento equip : listaEquipamentosAux) {
            // Associa o tipo de equipamento
            if (listaTipequs != null) {
                // Looks the type up by id_tipequ in the already loaded list; the type is attached
                // only when it is found with a non-null id.
                Tipequ tipequ = Tipequ.recuperaList(listaTipequs, equip.getId_tipequ());

                if (tipequ != null && tipequ.getId() != null) {
                    equip.setTipequ(tipequ);
                }
            }
        }

        if (radioButtonTodos.isChecked()){
            listaEquipamentoFiltrada= listaEquipamentos;

        } else if (radioButtonEquipe.isChecked()){
            if (listaEquipexequs != null && listaEquipexequs.size() > 0){

                List<Equipamento> listaEquipamentoAux= new ArrayList<>();

                // For each team link, the first equipment with the same id is added, in link
                // order; for example, links to C and A over list [A, B, C] give [C, A]. Links to
                // equipment not in the active list are skipped.
                for (Equipexequ equipexequ: listaEquipexequs) {
                    List<Equipamento> equipamentoAux = StreamSupport.stream(listaEquipamentos)
                                                                    .filter(equipamento -> equipamento.getId().equals(equipexequ.getId_equipamento()))
                                                                    .collect(Collectors.toList());

                    if (equipamentoAux != null && equipamentoAux.size() > 0){
                        listaEquipamentoAux.add(equipamentoAux.get(0));
                    }
                }
                listaEquipamentoFiltrada = listaEquipamentoAux;

            } else {
                // With no team links, the team filter shows the full list instead of an empty one.
                listaEquipamentoFiltrada= listaEquipamentos;
            }

        } else {
            listaEquipamentoFiltrada= listaEquipamentos;
        }

        setaAdapter();
    }

    private void setaAdapter(){
        if (listaEquipamentoFiltrada != null){

            // Equipment that already has a link in the order is marked as selected. This is done
            // once, over the full list, so marks the user makes on these shared
            // Equipamento objects survive filter and search changes.
            if (!selecaoInicialMarcada && listaOrdserxequs !=  null && listaOrdserxequs.size() > 0){

                // Walks the full list, not the filtered one, so hidden equipment is marked too.
                for (Equipamento equipamento : listaEquipamentos) {
                    List<Ordserxequ> ordsersxequAux = StreamSupport.stream(listaOrdserxequs)
                                                                   .filter(ordserxequ -> ordserxequ.getId_equipamento().equals(equipamento.getId()))
                                                                   .collect(Collectors.toList());

                    if (ordsersxequAux.size() > 0){
                        equipamento.setSelecionado(true);
                    }
                }
            }
            // Set even when there are no links, so links loaded later never trigger a second
            // marking.
            selecaoInicialMarcada = true;
            // A new adapter is built on every filter or search change; the selection state stays
            // on the shared Equipamento objects, not in the adapter.
            adapter = new EquipamentoListAdapter(OrdemDinamEquipamentoActivity.this,listaEquipamentoFiltrada);

            adapter.SetOnItemClickListener(position -> {
            });

            recyclerView.setAdapter(adapter);
        }
    }
    //endregion

    private void proximaEtapa(){
        // Before the chain has produced an adapter, the button does nothing.
        if ( adapter != null){
            // The full equipment list is read, so selected items hidden by the radio or search
            // filter are saved too.
            List<Equipamento> listaAux = StreamSupport.stream(listaEquipamentos).filter(Equipamento::isSelecionado).collect(Collectors.toList());

            // With existing links, all of them are soft-deleted and the current selection is
            // inserted fresh. For example, links A and B with B and C selected delete A and B,
            // then insert B and C with new ids. With nothing selected, only the deletes run.
            if ( listaOrdserxequs != null && listaOrdserxequs.size() > 0){
                if ( listaAux != null && listaAux.size() > 0){
                    listaSalvar = listaAux;
                } else {
                    listaSalvar = new ArrayList<>();
                }
                desencadeiaDeletes(0);
            } else {
                if (listaAux != null && listaAux.size() > 0) {
                    listaSalvar = listaAux;
                    desencadeiaInsercoes(0);
                } else {
                    // No old links and nothing selected: nothing to write, so it goes straight to
                    // the next screen.
                    proximoPasso();
                }
            }
        }
    }

    /**
     * Inserts one link per call; each finished write calls this again with the next index, and
     * when the index reaches the end the next screen opens.
     */
    private void desencadeiaInsercoes(int posicao){
        Logcat.w("renviTo", tagClasse+" - desencadeiaInsercoes() posicaoAtual:"+posicao + " qtde total:"+listaSalvar.size());
        if (listaSalvar != null && listaSalvar.size() > 0 && posicao < listaSalvar.size()) {

            Ordserxequ ordserxequ = new Ordserxequ();

            ordserxequ.setId_empresa(appGeral.getId_empresa());
            ordserxequ.setId_filial(appGeral.getId_filial());
            ordserxequ.setId_usuario(appGeral.getId_usuario());
            ordserxequ.setId_safra(appGeral.getId_safra());
            // A missing draft id stops the chain with an alert and does not open the next screen.
            if (id_ordser == null || id_ordser.equals("")){
                mostraAlerta(getResources().getString(R.string.falta_ordser));
                return;
            } else {
                ordserxequ.setId_ordser(id_ordser);
            }
            // An equipment without an id stops the chain at that point; links inserted for earlier
            // items stay saved.
            if (listaSalvar.get(posicao).getId() == null){
                mostraAlerta(getResources().getString(R.string.falta_ordser_equipamento));
                return;
            } else {
                ordserxequ.setId_equipamento(listaSalvar.get(posicao).getId());
            }
            addOrdserxequBD(ordserxequ,posicao);

        } else {
            Logcat.w("renviTo", tagClasse+" - desencadeiaInsercoes() TERMINOU:");

            proximoPasso();
        }
    }

    /**
     * Soft-deletes one link per call, chained the same way as the inserts; after the last one it
     * inserts the selection, or goes on when the selection is empty.
     */
    private void desencadeiaDeletes(int posicao){
        Logcat.w("renviTo", tagClasse+" - desencadeiaInsercoes() posicaoAtual:"+posicao + " qtde total:"+listaOrdserxequs.size());
        if (listaOrdserxequs != null && listaOrdserxequs.size() > 0 && posicao < listaOrdserxequs.size()) {
            deletarOrdserxequ(listaOrdserxequs.get(posicao),posicao);
        } else {
            Logcat.w("renviTo", tagClasse+" - desencadeiaInsercoes() TERMINOU:");
            // listaSalvar is always set by proximaEtapa before this chain starts.
            if (listaSalvar.size() > 0){
                desencadeiaInsercoes(0);
            } else {
                proximoPasso();
            }
        }
    }

    //region Funções do Insert
    private void addOrdserxequBD(Ordserxequ ordserxequ, int posicao){
        Logcat.i("renviTo", tagClasse+ " - addOrdserxequBD()");
        // Called before each single write, so once per link inserted.
        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    addOrdserxequInTable(ordserxequ);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", tagClasse + " - addOrdserxequBD() run");

                        // The next index is posted only after this write succeeds; if the write
                        // throws, the error is recorded and the chain stops without opening the
                        // next screen.
                        desencadeiaInsercoes(posicao+1);
                    });
                }catch (final Exception e){
                    appGeral.gravarErro(tagClasse+" - addOrdserxequBD"+" ERRO "+e.getMessage());
                }
                return null;
            }
        });
    }

    private Ordserxequ addOrdserxequInTable(Ordserxequ ordserxequ){
        Logcat.w("renviTo", tagClasse+ " - addOrdserxequInTable() ");

        // document() with no path only creates a new auto-id reference, which supplies a unique id
        // without writing anything to Firestore here.
        ordserxequ.setId(db.collection("ordserxequ")
                     .document()
                     .getId());

        // With the id set, put stores the link in the local ObjectBox store.
        ordserxequBox.put(ordserxequ);
        return ordserxequ;
    }
    //endregion

    private void deletarOrdserxequ(Ordserxequ ordserxequ,int posicao){
        Logcat.i("renviTo", tagClasse+ " - deletarOrdserxequ()");
        appGeral.cancelarTodasSincronizacoes();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    deletarInTable(ordserxequ);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", tagClasse+ " - deletarOrdserxequ() run");

                        // The next delete starts only after this one has finished, keeping the
                        // writes in order.
                        desencadeiaDeletes(posicao+1);
                    });
                }catch (final Exception e){
                    appGeral.gravarErro(tagClasse+" - deletarOrdserxequ"+" ERRO "+e.getMessage());
                    Logcat.w("renviTo", tagClasse+ " - deletarOrdserxequ ERRO "+e.getMessage());
                }
                return null;
            }
        });
    }

    private void deletarInTable(Ordserxequ ordserxequ){
        Logcat.w("renviTo", tagClasse+ " - deletarInTable() ");
        //Apaga na entidade
        ordserxequ.setDeleted(true);
        // The record is kept and only flagged deleted, so queries filtering on deleted false stop
        // returning it.
        ordserxequBox.put(ordserxequ);
    }

    private void mostraAlerta(String mensagem){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        // OK just dismisses the alert; the stopped chain is not resumed.
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void proximoPasso(){
        // Queried again so the list reflects the links just written and soft-deleted; the
        // finishing screen is started with request code 2.
        listaOrdserxequs = queryBuscaOrdserxequ();
        Intent proximaTela = new Intent(getApplicationContext(), OrdemDinamFinalizarActivity.class);
        startActivityForResult(proximaTela, 2);
    }
}
