/*
 * Lets the user pick a team for an order and then moves on to the next step of the order flow.
 * onCreate wires the views and starts a chain of background loads: access records, then equipment,
 * then teams, then the order. Each step starts the next one from the UI thread once its query has
 * returned. The teams are sorted and listed, the search box narrows them by description, and the
 * team already stored on the order is marked as selected. Choosing a team or pressing an advance
 * button copies the team id onto the order, stores the order in the background and opens either
 * the equipment screen or the finish screen.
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
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EquipeListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class OrdemDinamEquipeActivity extends AppCompatActivity {

    private EditText editPesquisar;
    /**
     * Order loaded by recuperaOrdser, or null when no order matched. salvar writes the chosen team
     * id onto it.
     */
    public Ordser ordser;
    private String id_equipe;
    private String id_ordser;
    private Button btnProximo;
    private boolean exibirSomenteCombustivel;
    private boolean exibirSomenteSilo;

    /**
     * Team to save. setaAdapter sets it when the order already names a team, and a list click
     * replaces it.
     */
    private Equipe equipe;

    private static final String tagClasse = "OrdemDinamEquipeActivity";

    /**
     * Starts as true, so the new-team option counts as allowed until fazAcesso decides otherwise.
     */
    private boolean exibir_equipe_novo = true;
    private MenuItem menu_equipe_novo;

    private MyApp appGeral;

    private Box<Equipe> equipeBox;
    private Box<Ordser> ordserBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Acesso> acessoBox;
    /**
     * Equipment for the company. Both the advance button label and proximoPasso depend on whether
     * this list is non-empty, and null counts as empty.
     */
    private List<Equipamento> listaEquipamentos;
    private List<Equipe> listaEquipes;
    /**
     * What the adapter shows. It is either the same list object as listaEquipes or a filtered copy
     * built by the search box.
     */
    private List<Equipe> listaEquipeFiltrada;
    private List<Acesso> mListAcesso = new ArrayList<>();
    private List<Ordser> listaOrdsers;
    private List<Equipe> listaFinal;

    private RecyclerView recyclerView;
    private EquipeListAdapter adapter;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every thread that fails without a catch, including the background tasks below, is handed
        // to ExceptionHandler bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ordem_equipe);

        Logcat.i("renviTo", "OrdemDinamEquipeActivity - onCreate");

        appGeral = (MyApp) this.getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamEquipeActivity - onBack pressed");
            onBackPressed();
        });
        // Define o layout
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardTodos = findViewById(R.id.cardTodos);
        // Returns RESULT_OK with an intent that has no extras, so the caller receives no team id.
        // The screen then closes.
        cardTodos.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });

        Intent intent = getIntent();
        // The extra defaults to false, so the card stays hidden unless the caller asks for it.
        boolean isTodos = intent.getBooleanExtra("exibirTodos", false);

        if (isTodos) {
            cardTodos.setVisibility(View.VISIBLE);
        } else {
            cardTodos.setVisibility(View.GONE);
        }

        // Both flags default to false when the launching intent does not carry them.
        exibirSomenteCombustivel = intent.getBooleanExtra("combustivel", false);
        exibirSomenteSilo = intent.getBooleanExtra("silo", false);

        editPesquisar = findViewById(R.id.editPesquisar);
        editPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // listaEquipes stays null until recuperaEquipe finishes, so typing before then
                // filters nothing. The match is case-insensitive because both sides are
                // upper-cased: "alf" becomes "ALF" and matches "Equipe Alfa". Teams with a null
                // description are always dropped. An empty search keeps every team that has a
                // description.
                if (OrdemDinamEquipeActivity.this.listaEquipes != null) {

                    listaEquipeFiltrada = StreamSupport.stream(listaEquipes)
                            .filter(equipe -> equipe.getDescricao() != null && equipe.getDescricao().toUpperCase().contains(OrdemDinamEquipeActivity.this.editPesquisar.getText().toString().toUpperCase()))
                            .collect(Collectors.toList());
                    setaAdapter();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // The boxes must exist before recuperaAcesso starts the queries that read them.
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);

        // clique em voltar
        Button btnVoltar = (findViewById(R.id.btnVoltar));
        btnVoltar.setOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamEquipeActivity - btnPausar");
            onBackPressed();
        });

        // clique no salvar
        Button btnAvancar = (findViewById(R.id.btnAvancar));
        // This button and btnProximo both save and advance. They differ only in the log line.
        btnAvancar.setOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamEquipeActivity - btnPausar");
            salvar();
        });

        btnProximo = (findViewById(R.id.btnProximo));
        btnProximo.setOnClickListener(v -> {
            salvar();
        });

        // Starts the load chain. Every later step is started from the callback of the step before
        // it.
        recuperaAcesso();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "OrdemDinamEquipeActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_ordser_dinamica, menu);
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    private void runAsyncTask(final AsyncTask<Void, Void, Void> task) {
        // From HONEYCOMB on, tasks run on the shared thread pool. Older versions use plain serial
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Logcat.i("renviTo", "OrdemDinamEquipeActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        switch (item.getItemId()) {
            // Opens the main screen and closes this one without saving the team.
            case R.id.menu_cancelar:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
        // Returns true for every item, including ids the switch does not handle.
        return true;
    }

    private void recuperaAcesso(){
        Logcat.w("renviTo", "OrdemDinamEquipeActivity - recuperaAcesso()");

        // Cria uma nova asynctask
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... urls) {

                try {
                    // queryBuscaAcesso catches its own errors and returns null. A failed query
                    // therefore still continues the chain, and fazAcesso treats the null list as
                    // "show the menu".
                    mListAcesso = queryBuscaAcesso(appGeral.getId_filial());

                    // fazAcesso may touch a menu item, so the result is handled on the UI thread.
                    // The next load starts from there.
                    runOnUiThread(() -> {
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", "OrdemDinamEquipeActivity - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamEquipeActivity - Acesso encontrada");
                        }
                        fazAcesso();
                        recuperaEquipamento();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamEquipeActivity - Erro no recuperaAcesso()\n\n"+e.getMessage());
                }
                return null;
            }

        };

        runAsyncTask(task);

    }

    private List<Acesso> queryBuscaAcesso(String id_filial){

        Logcat.w("renviTo", "OrdemDinamEquipeActivity - queryBuscaAcesso() - id_filial: "+id_filial+" id_usuario: "+appGeral.getId_usuario());
        try {

            // Keeps only access records of the current filial and user that are not deleted. The
            // id_filial parameter is only logged; the query reads the filial from appGeral again.
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception e){
            Logcat.w("renviTo", "OrdemDinamEquipeActivity - queryBuscaAcesso() ERRO: "+e.getMessage());
        }

        return null;
    }

    /**
     * Rules for the new-team menu. With no access records, it is shown. With records but none for
     * this control id, it is hidden. With a matching record that allows inclusion, visibility
     * follows isVisualizacao. With a match that does not allow inclusion, it is hidden.
     */
    private void fazAcesso() {
        // Libera menu de acordo com permissões do usuário
        boolean localizou = false;

        if (mListAcesso != null && mListAcesso.size() > 0) {

            for (Acesso acesso : mListAcesso) {

                // Verifica o menu equipe
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("B46C909B-8C6A-4BFF-BE6F-A4795F9F29A1")) {
                    exibir_equipe_novo = acesso.isInclusao() && acesso.isVisualizacao();

                    // Libera menu
                    if (menu_equipe_novo != null) {
                        menu_equipe_novo.setVisible(exibir_equipe_novo);
                    }
                    localizou = true;
                }
            } // fim for

            // Sem registro de acesso para o menu equipe: oculta o menu
            if (!localizou) {
                exibir_equipe_novo = false;
                if (menu_equipe_novo != null) {
                    menu_equipe_novo.setVisible(false);

                }
            }

        } else {
            exibir_equipe_novo = true;
            if (menu_equipe_novo != null) {
                menu_equipe_novo.setVisible(true);
            }
        }
    }

    private void recuperaEquipamento() {
        Logcat.w("renviTo", "OrdemDinamEquipeActivity - recuperaEquipamento()");

        // Cria uma nova asynctask
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... urls) {

                try {
                    // The result is not shown in the list. It only chooses the button text and the
                    // next screen.
                    listaEquipamentos = queryBuscaEquipamento();

                    runOnUiThread(() -> {
                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", "OrdemDinamEquipeActivity - Equipamentos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamEquipeActivity - Equipamento encontrada");
                        }
                        recuperaEquipe();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamEquipeActivity - Erro no recuperaEquipamento()\n\n"+e.getMessage());
                }
                return null;
            }

        };

        runAsyncTask(task);
    }

    private List<Equipamento> queryBuscaEquipamento(){

        Logcat.w("renviTo", "OrdemDinamEquipeActivity - queryBuscaEquipamento() ");
        try {
            // Equipment is filtered by company, while teams and access records are filtered by
            // filial.
            return equipamentoBox.query(Equipamento_.id_empresa.equal(appGeral.getId_empresa()).and(Equipamento_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamEquipeActivity - queryBuscaEquipamento() ERRO: "+e.getMessage());
        }

        return null;
    }

    private void recuperaEquipe(){
        Logcat.w("renviTo", "OrdemDinamEquipeActivity - recuperaEquipe()");

        // Cria uma nova asynctask
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... urls) {

                try {
                    listaEquipes = queryBuscaEquipe();

                    runOnUiThread(() -> {

                        if (!isCancelled()) {
                            if (listaEquipes == null || listaEquipes.size() == 0) {
                                Logcat.w("renviTo", "OrdemDinamEquipeActivity - Equipes NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "OrdemDinamEquipeActivity - Equipe encontrada");
                            }
                            recuperaOrdser();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamEquipeActivity - Erro no recuperaEquipe()\n\n"+e.getMessage());
                }
                return null;
            }

        };

        runAsyncTask(task);
    }

    private List<Equipe> queryBuscaEquipe() {

        Logcat.w("renviTo", "OrdemDinamEquipeActivity - queryBuscaEquipe(): ");
        try {
            // Non-deleted teams of the current filial. A null result leaves the list empty, and
            // the search box then does nothing.
            return equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial()).and(Equipe_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamEquipeActivity - queryBuscaEquipe() ERRO: "+e.getMessage());
        }

        return null;
    }

    private void recuperaOrdser(){

        Logcat.w("renviTo", "OrdemDinamEquipeActivity - recuperaOrdser()");

        // Cria uma nova asynctask
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... urls) {

                try {
                    listaOrdsers = queryBuscaOrdser();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaOrdsers == null || listaOrdsers.size() == 0) {
                                Logcat.w("renviTo", "OrdemDinamEquipeActivity - Ordsers NÃO encontradas");
                                // With no match the order is cleared, so salvar stores nothing but
                                // still navigates.
                                ordser = null;
                            } else {
                                Logcat.w("renviTo", "OrdemDinamEquipeActivity - Ordser encontrada");

                                // Only the first match is used.
                                ordser = listaOrdsers.get(0);
                            }

                            verificaSituacoes();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "OrdemDinamEquipeActivity - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });

                }
                return null;
            }

        };

        runAsyncTask(task);
    }

    private List<Ordser> queryBuscaOrdser(){

        Logcat.w("renviTo", "OrdemDinamEquipeActivity - queryBuscaOrdser() ");
        try {
            // The order id is the literal prefix followed by the filial, safra and user ids. For
            // example, filial "F1", safra "S2" and user "U3" give "emDigitacaoF1S2U3". The query
            // also checks safra, filial and the deleted flag.
            return ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra()).and(Ordser_.id_filial.equal(appGeral.getId_filial())).and(Ordser_.id.equal("emDigitacao"+appGeral.getId_filial()+appGeral.getId_safra()+appGeral.getId_usuario())).and(Ordser_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamEquipeActivity - queryBuscaOrdser() ERRO: "+e.getMessage());
        }

        return null;
    }

    private void verificaSituacoes() {

        Logcat.i("renviTo", "OrdemDinamEquipeActivity - verificaSituacoes()");

        // Assigns the same list object rather than a copy. The sort below therefore also reorders
        // listaEquipes, and later search results keep that order. Collections.sort requires Equipe
        // to be Comparable.
        listaEquipeFiltrada = listaEquipes;

        if (listaEquipeFiltrada != null) {

            Collections.sort(listaEquipeFiltrada);

            setaAdapter();
        }

    }

    private void setaAdapter() {

        // seta o adapter
        int posicao = 0;
        if (listaEquipeFiltrada != null) {
            // Walks the shown list and marks the team whose id equals the order's team id. It
            // remembers that index for scrolling. The flag is set on the shared Equipe object, so
            // it carries over to later filtered lists.
            if (ordser != null && ordser.getId_equipe() != null && !ordser.getId_equipe().isEmpty()) {
                int indice = 0;
                for (Equipe equipe : listaEquipeFiltrada) {
                    if (equipe.getId().equals(ordser.getId_equipe())) {
                        equipe.setSelecionado(true);
                        this.equipe = equipe;
                        posicao = indice;
                        break;
                    }
                    indice++;
                }
            }



            // A new adapter is built on every call, including every keystroke in the search box.
            adapter = new EquipeListAdapter(this, listaEquipeFiltrada);
            // One tap both picks the team and saves. The position indexes the list that was
            // current when this adapter was built.
            adapter.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");

                    equipe = listaEquipeFiltrada.get(position);
                    salvar();

                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });
            recyclerView.setAdapter(adapter);
            // Scrolls a few rows above the selected team. For example, a team at index 10 gives
            // position 7.
            recyclerView.scrollToPosition(posicao-3);
        }

        // Uses the same test as proximoPasso, so the label names the screen that will actually
        // open.
        if (listaEquipamentos != null && listaEquipamentos.size() > 0) {
            btnProximo.setText(getText(R.string.proximo_equipamentos));
        } else {
            btnProximo.setText(getText(R.string.proximo_finalizar));
        }

    }

    /**
     * The chosen team is copied onto the order only when both the order and a team with an id
     * exist. The order is stored when present, and navigation happens either way.
     */
    private void salvar() {

        Logcat.w("renviTo", "OrdemDinamEquipeActivity - salvar() ");

        if (ordser != null) {
            if (equipe != null && equipe.getId() != null) {
                ordser.setId_equipe(equipe.getId());
            }
        }

        // All synchronizations of the app are cancelled before the order is written. updateOrdser
        // cancels them again at its start.
        appGeral.cancelarTodasSincronizacoes();
        updateOrdser();
    }

    @SuppressLint("StaticFieldLeak")
    private void updateOrdser(){

        Logcat.w("renviTo", "OrdemDinamEquipeActivity - updateOrdser() ");
        appGeral.cancelarTodasSincronizacoes();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... urls) {

                try {

                    // The write runs off the UI thread. Navigation is posted only after put
                    // returns. If it throws, the error goes to gravarErro and the screen stays
                    // where it is.
                    updateOrdserInTable(ordser);

                    runOnUiThread(() -> proximoPasso());

                } catch (Exception e) {
                    appGeral.gravarErro("OrdemDinamEquipeActivity - updateOrdser ERRO "+e.getMessage());
                }
                return null;
            }

        };

        runAsyncTask(task);
    }

    private void updateOrdserInTable(Ordser ordser){

        Logcat.i("renviTo", "OrdemDinamEquipeActivity - updateOrdserInTable()");

        // A null order is skipped, but the caller still moves on to proximoPasso.
        if (ordser != null) {
            ordserBox.put(ordser);
        }
    }


    private void proximoPasso() {
        // Neither branch calls finish, so this screen stays in the back stack. The finish screen
        // is started for a result with request code 2.
        if (listaEquipamentos != null && listaEquipamentos.size() > 0) {
            Intent intent = new Intent(getApplicationContext(), OrdemDinamEquipamentoActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), OrdemDinamFinalizarActivity.class);
            startActivityForResult(intent, 2);
        }
    }

}
