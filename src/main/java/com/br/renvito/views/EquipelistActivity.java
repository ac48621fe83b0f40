/*
 * Shows a searchable list of Equipe records for the filial held in MyApp, read from ObjectBox, and
 * returns the picked one to the calling activity through setResult. Loading runs as a chain
 * started in onCreate: recuperaAcesso reads the user's Acesso entries, then on the UI thread
 * fazAcesso sets the visibility of the "new" menu item and recuperaProduto starts. Its callback
 * starts recuperaEquipe, whose callback sorts and displays the list. Each query runs in a
 * background AsyncTask and stores its result in a field that the next UI-thread step reads, so the
 * steps depend on that order. The search box filters the loaded list in memory and rebuilds the
 * adapter.
 */
package com.br.renvito.views;

import android.app.Activity;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EquipeListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class EquipelistActivity extends AppCompatActivity {

    private static final String tagClasse = "EquipelistActivity";
    private MyApp appGeral;
    private RecyclerView recyclerView;
    private Box<Equipe> equipeBox;
    private Box<Produto> produtoBox;
    private List<Equipe> listaEquipes;
    private List<Produto> listaProdutos;
    /**
     * After loading, listaEquipeFiltrada is the same list object as listaEquipes; each search then
     * replaces it with a new filtered list, and setaAdapter always shows this field.
     */
    private List<Equipe> listaFinal;
    private List<Equipe> listaEquipeFiltrada;
    private Box<Acesso> acessoBox;
    /**
     * Remembers whether the "new" item should be visible, because fazAcesso may run before the
     * menu exists; onPrepareOptionsMenu applies it later. It starts true, so the item shows until
     * access entries say otherwise.
     */
    private boolean exibir_equipe_novo = true;
    /**
     * Set in onPrepareOptionsMenu and null until the menu is prepared, which is why fazAcesso
     * checks it before each use.
     */
    private MenuItem menu_equipe_novo;
    private List<Acesso> mListAcesso = new ArrayList<>();
    private EquipeListAdapter adapter;
    private EditText editPesquisar;
    private String id_ordser;
    private String id_equipe;
    private boolean exibirSomenteSilo;
    private boolean exibirSomenteCombustivel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before any setup, so uncaught exceptions on threads without their own handler
        // go to ExceptionHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_locestlist);
        Logcat.i("renviTo", "EquipelistActivity - onCreate");

        appGeral = (MyApp) getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", "EquipelistActivity - onBack pressed");
            onBackPressed();
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardTodos = findViewById(R.id.cardTodos);
        // Picking the "all" card returns RESULT_OK with an empty intent, so the caller gets no
        // id_equipe extra; menu_nenhum gives the same result.
        cardTodos.setOnClickListener(view -> {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });

        Intent intent = getIntent();
        // The card is offered only when the caller passes exibirTodos as true; the default false
        // hides it.
        boolean exibirTodos = intent.getBooleanExtra("exibirTodos", false);

        if (exibirTodos) {
            cardTodos.setVisibility(View.VISIBLE);
        } else {
            cardTodos.setVisibility(View.GONE);
        }

        exibirSomenteCombustivel = intent.getBooleanExtra("combustivel", false);
        exibirSomenteSilo = intent.getBooleanExtra("silo", false);

        editPesquisar = (EditText) findViewById(R.id.editPesquisar);

        editPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Until recuperaEquipe delivers the list, typing has no effect. The match is a
                // case-insensitive substring test on descricao, so "eq" matches "Equipe Norte".
                // Entries with a null descricao never match, and an empty query keeps every entry
                // that has one. Because verificaSituacoes sorted listaEquipes in place, the
                // filtered list keeps that order.
                if (listaEquipes != null) {
                    listaEquipeFiltrada = StreamSupport.stream(listaEquipes)
                            .filter(equipe -> (equipe.getDescricao() != null && equipe.getDescricao().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase())))
                            .collect(Collectors.toList());
                    setaAdapter();
                }
            }
        });

        // The boxes are fetched before recuperaAcesso because the background queries it triggers
        // read these fields.
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        recuperaAcesso();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "EquipelistActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_equipelist, menu);
        menu.findItem(R.id.menu_novo).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "EquipelistActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // menu_nenhum finishes with RESULT_OK and no extras. menu_novo opens EquipeActivity
        // without finishing, so this list stays underneath it.
        if (item.getItemId() == R.id.menu_nenhum) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else if (item.getItemId() == R.id.menu_novo) {
            Intent returnIntent = new Intent(EquipelistActivity.this, EquipeActivity.class);
            startActivity(returnIntent);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "EquipelistActivity - onPrepareOptionsMenu(Menu menu) ");
        // Keeps the item so fazAcesso can change it later, and applies the stored flag in case
        // fazAcesso already ran before the menu was built.
        menu_equipe_novo = menu.findItem(R.id.menu_novo);
        menu_equipe_novo.setVisible(exibir_equipe_novo);
        return super.onPrepareOptionsMenu(menu);
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // From API 11 on, executeOnExecutor with the thread pool lets tasks run in parallel; plain
        // execute is used only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", "EquipelistActivity - recuperaAcesso()");

        AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query runs on the background thread and its result lands in mListAcesso,
                    // which fazAcesso reads on the UI thread. If anything here throws, it is only
                    // logged and the chain stops, so no list is loaded.
                    mListAcesso = queryBuscaAcesso(appGeral.getId_filial());

                    runOnUiThread(() -> {
                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w("renviTo", "EquipelistActivity - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", "EquipelistActivity - Acesso encontrada");
                        }
                        // Both steps run on the UI thread, so fazAcesso may change menu items; the
                        // product and equipe loads start only after access is settled.
                        fazAcesso();
                        recuperaProduto();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "EquipelistActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(mAsyncTask);
    }

    private List<Acesso> queryBuscaAcesso(String id_filial) {
        Logcat.w("renviTo", "EquipelistActivity - queryBuscaAcesso() - id_filial: " + id_filial + " id_usuario: " + appGeral.getId_usuario());
        List<Acesso> acessos;
        try {
            // The filter reads the filial from appGeral rather than the id_filial argument, and
            // keeps only non-deleted entries for the logged-in user. On failure null is returned,
            // which fazAcesso treats like an empty list and so shows the menu item.
            acessos = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "EquipelistActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
            acessos = null;
        }
        return acessos;
    }

    // Shows the "new" menu item according to the user's access entry for this screen;
    // hidden when access entries exist but none matches, shown when there are none at all.
    private void fazAcesso() {
        // Only entries whose id_controleacesso equals the fixed identifier count. A match with
        // inclusao false hides the item.
        // When several entries match, the last one decides.
        boolean encontrou = false;
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso ace1 : mListAcesso) {
                if (ace1.getId_controleacesso() != null && ace1.getId_controleacesso().equals("B46C909B-8C6A-4BFF-BE6F-A4795F9F29A1")) {
                    // With inclusao true the item follows visualizacao, so both flags must be true
                    // for it to show.
                    if (ace1.isInclusao()) {
                        boolean liberar_menu = ace1.isVisualizacao();
                        exibir_equipe_novo = liberar_menu;
                        if (menu_equipe_novo != null) {
                            menu_equipe_novo.setVisible(liberar_menu);
                        }
                    } else {
                        exibir_equipe_novo = false;
                        if (menu_equipe_novo != null) {
                            menu_equipe_novo.setVisible(false);
                        }
                    }
                    encontrou = true;
                }
            }
            if (!encontrou) {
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

    private void recuperaProduto() {
        Logcat.w("renviTo", "EquipelistActivity - recuperaProduto()");

        AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The result is stored in listaProdutos. The callback then continues with
                    // recuperaEquipe whether or not any product was found, or null came back.
                    listaProdutos = queryBuscaProduto();

                    runOnUiThread(() -> {
                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Logcat.w("renviTo", "EquipelistActivity - Produtos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "EquipelistActivity - Produto encontrada");
                        }
                        recuperaEquipe();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "EquipelistActivity - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(mAsyncTask);
    }

    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", "EquipelistActivity - queryBuscaProduto() ");
        List<Produto> produto;
        try {
            // Filters by appGeral's empresa and skips deleted rows; returns null if the query
            // throws.
            produto = produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "EquipelistActivity - queryBuscaProduto() ERRO: " + e.getMessage());
            produto = null;
        }
        return produto;
    }

    private void recuperaEquipe() {
        Logcat.w("renviTo", "EquipelistActivity - recuperaEquipe()");

        AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEquipes = queryBuscaEquipe();

                    runOnUiThread(() -> {
                        // Skips the UI update when this task has been cancelled.
                        if (!isCancelled()) {
                            if (listaEquipes == null || listaEquipes.size() == 0) {
                                Logcat.w("renviTo", "EquipelistActivity - Equipes NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "EquipelistActivity - Equipe encontrada");
                            }
                            verificaSituacoes();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "EquipelistActivity - Erro no recuperaEquipe()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(mAsyncTask);
    }

    private List<Equipe> queryBuscaEquipe() {
        Logcat.w("renviTo", "EquipelistActivity - queryBuscaEquipe(): ");
        List<Equipe> equipe;
        try {
            // Returns only non-deleted Equipe rows of appGeral's filial; null signals a query
            // failure.
            equipe = equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial()).and(Equipe_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "EquipelistActivity - queryBuscaEquipe() ERRO: " + e.getMessage());
            equipe = null;
        }

        return equipe;
    }

    private void verificaSituacoes() {
        Logcat.i("renviTo", "EquipelistActivity - verificaSituacoes()");

        // The displayed list becomes the loaded list itself, so this sort also reorders
        // listaEquipes in place, using Equipe's own ordering.
        listaEquipeFiltrada = listaEquipes;
        Collections.sort(listaEquipeFiltrada);
        setaAdapter();
    }

    private void setaAdapter() {
        // Nothing is shown while the list is null. Each call builds a new adapter, and the click
        // handler reads the adapter field, which by then refers to the adapter in use.
        if (listaEquipeFiltrada != null) {
            adapter = new EquipeListAdapter(EquipelistActivity.this, listaEquipeFiltrada);
            adapter.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");

                    Intent returnIntent = new Intent();
                    // The picked entry goes back as id_equipe and descricao_equipe extras with
                    // RESULT_OK; if building the result throws, the error is logged and the
                    // activity stays open.
                    returnIntent.putExtra("id_equipe", adapter.lista.get(position).getId());
                    returnIntent.putExtra("descricao_equipe", adapter.lista.get(position).getDescricao());

                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
