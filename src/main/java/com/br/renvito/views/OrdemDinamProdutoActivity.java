/*
 * Shows and edits the Ordserxpro rows linked to the Ordser being typed for the current filial,
 * safra and usuario, with add, edit and soft delete done through OrdemDinamProdutoDialog. Loading
 * is a fixed chain: recuperaOrdser, recuperaEquipe, recuperaEquipamento, recuperaProduto,
 * recuperaOrdserxpro, then setaAdapter. Each step runs an ObjectBox query on an AsyncTask worker
 * and starts the next step from the UI thread, so every list field is filled before setaAdapter
 * reads it. The screen shares state with other screens through the "com.br.renvito"
 * SharedPreferences keys "area_temporaria", "salvou_ordserxpro" and "quasem_ordser". Both the next
 * button's label and proximaEtapa pick their target by the same order: Equipe list first, then
 * Equipamento, else the finalize screen.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserProdutoNovoListAdapter;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Implements the dialog's input listener, so sendInput below is the callback the dialog can use to
 * ask for a reload or for another new-product dialog.
 */
public class OrdemDinamProdutoActivity extends AppCompatActivity implements OrdemDinamProdutoDialog.OnInputListener {

    private static final String tagClasse = "OrdemDinamProdutoActivity";

    private RecyclerView recyclerview;
    private OrdserProdutoNovoListAdapter adapterListAplagr;
    private LinearLayout lnProgresso;
    private CardView cardTodos;

    private MyApp appGeral;

    /**
     * Holds the first Ordser matched by queryBuscaOrdser, or null when none matched; only its
     * setor is read here, to pass it to the dialog.
     */
    public Ordser ordser;
    private Box<Ordser> ordserBox;
    private Box<Produto> produtoBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Equipe> equipeBox;
    private Box<Equipamento> equipamentoBox;

    /**
     * The list fields are written by the chain steps and are null when the matching query throws;
     * setaAdapter and proximaEtapa treat null the same as empty.
     */
    private List<Ordser> listaOrdsers;
    private List<Produto> listaProdutos;
    /**
     * Replaced only on the UI thread in recuperaOrdserxpro; the adapter and both click listeners
     * index this same list by position.
     */
    private List<Ordserxpro> listaOrdserxprosOriginal;
    private List<Equipe> listaEquipes;
    private List<Equipamento> listaEquipamentos;

    private Button btnProximo;
    private LinearLayout lnCabecalho;

    /**
     * Read from preferences in onCreate (default "0") and forwarded unchanged to every dialog as
     * "area_temporaria".
     */
    private String areaTotal = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default handler for every thread in the process, including the AsyncTask
        // workers used by the loading chain.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_ordem_produto);
        Logcat.i("renviTo", "OrdemDinamProdutoActivity - onCreate");
        getApplicationContext();
        appGeral = (MyApp) getApplicationContext();

        //Recuperar areaTotal
        final SharedPreferences sp =
                this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Read once at creation, so a change to "area_temporaria" made while this activity stays
        // alive is not picked up until it is recreated.
        areaTotal = sp.getString("area_temporaria", "0");


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Starts the list activity without calling finish, so this screen stays on the back stack;
        // btnVoltar below does the same.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamProdutoActivity - onBack pressed");
            startActivity(new Intent(OrdemDinamProdutoActivity.this, OrdemDinamSafxquaListActivity.class));
        });
        Button btnVoltar = findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamProdutoActivity - btnPausar");
            startActivity(new Intent(OrdemDinamProdutoActivity.this, OrdemDinamSafxquaListActivity.class));
        });
        Button btnAvancar = findViewById(R.id.btnAvancar);
        btnAvancar.setOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamProdutoActivity - btnPausar");
            proximaEtapa();
        });
        Button btnNovo = findViewById(R.id.btnNovo);
        btnNovo.setOnClickListener(v -> {
            Logcat.i("renviTo", "OrdemDinamProdutoActivity - btnNovo");
            abrirProdutoDialog();

        });
        // btnProximo and btnAvancar both lead to proximaEtapa; only btnProximo's text is updated
        // by setaAdapter.
        btnProximo = findViewById(R.id.btnProximo);
        btnProximo.setOnClickListener(v -> proximaEtapa());
        lnProgresso = findViewById(R.id.lnProgresso);
        cardTodos = findViewById(R.id.cardTodos);
        recyclerview = findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        lnCabecalho = findViewById(R.id.lnCabecalho);
        // The boxes must be assigned before recuperaOrdser, because every query in the chain uses
        // them.
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        // Executa
        recuperaOrdser();

    }

    /**
     * Opens the product dialog for a new row; the row click listener in setaAdapter builds the
     * same bundle but with the row's id.
     */
    private void abrirProdutoDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Pending transactions are run first so that a dialog committed just before is found by
        // tag and removed, instead of two "dialog" fragments being shown.
        getSupportFragmentManager().executePendingTransactions();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        OrdemDinamProdutoDialog newFragmentPositivo = new OrdemDinamProdutoDialog();
        //PASSA OS OBJETOS VIA BUNDLE PARA O DIALOG
        Bundle bundle = new Bundle();

        bundle.putString("area_temporaria", areaTotal);
        // A null id here is what separates this new-row call from the edit call, which passes the
        // clicked row's id.
        bundle.putString("id_ordserxpro", null);
        // "setor" is put only when an Ordser was found and has one, so the dialog must cope with
        // the key being absent.
        if(ordser != null && ordser.getSetor() != null) {
            bundle.putString("setor", ordser.getSetor());
        }

        newFragmentPositivo.setArguments(bundle);
        newFragmentPositivo.show(ft, "dialog");
    }

    @Override
    public void onResume() {

        // Keeps the keyboard hidden on entry and lets the layout resize when it does open.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Logcat.i("renviTo", "OrdemDinamProdutoActivity - onResume()  - appGeral is null");
        if (appGeral == null) {
            Logcat.i("renviTo", "OrdemDinamProdutoActivity - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }

        // If any of the four app-wide ids is null, all four plus distancia_pontos (default 20) are
        // reloaded from preferences, because the queries in the chain build their filters from
        // them.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "OrdemDinamProdutoActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(sp.getString("id_usuario", null));
            appGeral.setId_empresa(sp.getString("id_empresa", null));
            appGeral.setId_filial(sp.getString("id_filial", null));
            appGeral.setId_safra(sp.getString("id_safra", null));
            MyApp.distancia_pontos = sp.getInt("distancia_pontos", 20);

        }

        //Recarrega a ordem se um produto foi salvo no dialog
        final SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The flag is read, then always reset to false, so a save triggers exactly one reload on
        // the next resume. On first start with the flag set, onCreate has already begun the chain,
        // so it runs twice.
        boolean salvou = sp.getBoolean("salvou_ordserxpro", false);
        if (salvou) {
            recuperaOrdser();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("salvou_ordserxpro", false);
        editor.apply();

        super.onResume();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "OrdemDinamProdutoActivity - onCreateOptionsMenu(Menu menu) ");

        getMenuInflater().inflate(R.menu.menu_ordser_dinamica, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "OrdemDinamProdutoActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        if (item.getItemId() == R.id.menu_cancelar) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return true;
    }

    /**
     * Interface de comunicação entre DIALOG e ACTIVITY
     *
     * @param inputText Valor retornado do Dialog
     */
    @Override
    public void sendInput(String inputText) {
        // Every dialog result reloads the chain; the input "novo" also reopens the dialog at once
        // for another new row.
        recuperaOrdser();

        if (inputText.equals("novo")) {
            abrirProdutoDialog();
        }
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // Below Honeycomb execute() is used; from Honeycomb on the pool executor is chosen
        // explicitly so tasks may run in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    /**
     * First step of the loading chain; each step starts the next from inside its UI-thread
     * callback, which keeps the steps in order even though each has its own task.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - recuperaOrdser()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // The query runs on the worker thread; the result is then read on the UI
                    // thread inside the posted runnable.
                    listaOrdsers = queryBuscaOrdser();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (listaOrdsers != null && listaOrdsers.size() != 0) {
                                Logcat.w("renviTo", "OrdemDinamProdutoActivity - Ordser encontrada");
                                // The id filter is a single composite key, so the first match is
                                // taken as the order.
                                ordser = listaOrdsers.get(0);

                            } else {
                                Logcat.w("renviTo", "OrdemDinamProdutoActivity - Ordsers NÃO encontradas");
                                ordser = null;
                            }

                            // The chain goes on even when no Ordser was found, so products, teams
                            // and equipment still load.
                            recuperaEquipe();
                        }
                    });
                } catch (Exception e1) {
                    // On this path the chain stops, so setaAdapter is not reached and the progress
                    // layout stays visible; the posted runnable below does nothing.
                    Logcat.w("renviTo", "OrdemDinamProdutoActivity - Erro no recuperaOrdser()\n\n" + e1.getMessage());

                    runOnUiThread(() -> {
                    });
                }
                return null;
            }
        });
    }

    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaOrdser() ");
        try {
            // Finds the Ordser whose id is "emDigitacao" followed by filial, safra and usuario
            // with no separator, e.g. filial "1", safra "2", usuario "3" gives "emDigitacao123",
            // limited to the same safra and filial and not deleted.
            QueryBuilder<Ordser> query = ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra())
                    .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordser_.id.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario()))
                    .and(Ordser_.deleted.equal(false)));

            return query.build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaOrdser() ERRO: " + e.getMessage());
            // A null return is handled by the caller like an empty result.
            return null;
        }
    }

    private void recuperaEquipe() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - recuperaEquipe()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    listaEquipes = queryBuscaEquipe();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {

                            // Only logs here; the size of listaEquipes is used later by
                            // setaAdapter and proximaEtapa.
                            if (listaEquipes != null && listaEquipes.size() != 0) {
                                Logcat.w("renviTo", "OrdemDinamProdutoActivity - Equipe encontrada");
                            } else {
                                Logcat.w("renviTo", "OrdemDinamProdutoActivity - Equipes NÃO encontradas");
                            }
                            recuperaEquipamento();

                        }
                    });
                } catch (Exception e1) {
                    Logcat.w("renviTo", "OrdemDinamProdutoActivity - Erro no recuperaEquipe()\n\n" + e1.getMessage());
                }
                return null;
            }
        });
    }

    private List<Equipe> queryBuscaEquipe() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaEquipe(): ");
        try {
            // Equipe rows are filtered by filial, while Equipamento below is filtered by empresa.
            QueryBuilder<Equipe> query = equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipe_.deleted.equal(false)));
            return query.build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaEquipe() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaEquipamento() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - recuperaEquipamento()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    listaEquipamentos = queryBuscaEquipamento();

                    // Unlike the first two steps, this callback and the next one do not check
                    // isCancelled before continuing.
                    runOnUiThread(() -> {

                        if (listaEquipamentos != null && listaEquipamentos.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamProdutoActivity - Equipamento encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamProdutoActivity - Equipamentos NÃO encontradas");
                        }
                        recuperaProduto();
                    });
                } catch (Exception e1) {
                    Logcat.w("renviTo", "OrdemDinamProdutoActivity - Erro no recuperaEquipamento()\n\n" + e1.getMessage());
                }
                return null;
            }
        });
    }

    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaEquipamento() ");
        try {
            QueryBuilder<Equipamento> query = equipamentoBox.query(Equipamento_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Equipamento_.deleted.equal(false)));

            return query.build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaProduto() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - recuperaProduto()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    listaProdutos = queryBuscaProduto();

                    runOnUiThread(() -> {

                        if (listaProdutos != null && listaProdutos.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamProdutoActivity - Produto encontrada");
                        } else {
                            Logcat.w("renviTo", "OrdemDinamProdutoActivity - Produtos NÃO encontradas");
                        }
                        recuperaOrdserxpro();
                    });
                } catch (Exception e1) {
                    Logcat.w("renviTo", "OrdemDinamProdutoActivity - Erro no recuperaProduto()\n\n" + e1.getMessage());
                }
                return null;
            }
        });
    }

    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaProduto() ");
        try {
            //Todos os produtos não excluídos, sem filtro de filial
            QueryBuilder<Produto> query = produtoBox.query()
                    .equal(Produto_.deleted, false);

            return query.build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaOrdserxpro() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - recuperaOrdserxpro()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Kept in a local and assigned to the field on the UI thread, so the list the
                    // adapter uses only changes on the main thread.
                    final List<Ordserxpro> listaCarregada = queryBuscaOrdserxpro();

                    runOnUiThread(() -> {
                        listaOrdserxprosOriginal = listaCarregada;
                        if (listaOrdserxprosOriginal != null && listaOrdserxprosOriginal.size() != 0) {
                            Logcat.w("renviTo", "OrdemDinamProdutoActivity - Ordserxpro encontrada");

                        } else {
                            Logcat.w("renviTo", "OrdemDinamProdutoActivity - Ordserxpros NÃO encontradas");
                        }
                        setaAdapter();

                    });
                } catch (Exception e1) {
                    Logcat.w("renviTo", "OrdemDinamProdutoActivity - Erro no recuperaOrdserxpro()\n\n" + e1.getMessage());
                }
                return null;
            }
        });
    }

    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaOrdserxpro() ");
        try {
            // Uses the same composite key as queryBuscaOrdser, so the rows link to that Ordser by
            // id_ordser and not by an object reference.
            QueryBuilder<Ordserxpro> query = ordserxproBox.query(Ordserxpro_.id_ordser.equal("emDigitacao" + appGeral.getId_filial() + appGeral.getId_safra() + appGeral.getId_usuario())
                    .and(Ordserxpro_.deleted.equal(false))); // somente os não excluídos

            return query.build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "OrdemDinamProdutoActivity - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Last step of the chain: links products to rows, shows the list or the empty card, sets the
     * next button's label and hides the progress layout.
     */
    private void setaAdapter() {
        Logcat.w("renviTo", "OrdemDinamProdutoActivity - setaAdapter()");

        final SharedPreferences sp = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Cleared before the loop, so a value from an earlier load cannot remain when no seed row
        // is left.
        editor.putString("quasem_ordser", null);
        editor.apply();


        //Atualiza lista de ordserxpro
        if (listaOrdserxprosOriginal != null && listaOrdserxprosOriginal.size() > 0) {

            for (Ordserxpro ord : listaOrdserxprosOriginal) {

                if (ord != null) {

                    if (ord.getId_produto() != null) {
                        // A null product list becomes an empty one so the stream does not fail.
                        // Each row scans the whole product list, so work grows with rows times
                        // products.
                        List<Produto> auxProd = (listaProdutos == null) ? new ArrayList<>() : listaProdutos;
                        List<Produto> listaProd =
                                StreamSupport.stream(auxProd).filter(run -> run.getId().equals(ord.getId_produto())).collect(Collectors.toList());
                        if (listaProd.size() > 0) {
                            // Only the first product with a matching id is attached; a row with no
                            // match keeps whatever Produto it already had.
                            ord.setProduto(listaProd.get(0));
                        }

                        //Guarda a quantidade total de semente no SharedPreferences
                        if (ord.isSemente()) {
                            editor.putString("quasem_ordser", String.valueOf(ord.getQuatot()));
                            editor.apply();
                        }
                    }
                }
            }

            cardTodos.setVisibility(View.GONE);
            lnCabecalho.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.VISIBLE);

            // The orientation flag is taken when the adapter is built, so a rotation only takes
            // effect once setaAdapter runs again.
            adapterListAplagr = new OrdserProdutoNovoListAdapter(getApplicationContext(), listaOrdserxprosOriginal,
                    this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, true, 0);
            recyclerview.setAdapter(adapterListAplagr);

            // The position indexes listaOrdserxprosOriginal, the same list handed to the adapter,
            // so they stay in step until the next reload replaces both.
            adapterListAplagr.SetOnItemClickListener(position -> {
                Logcat.w("renviTo", "OrdemDinamProdutoActivity - clicou geral()");

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                getSupportFragmentManager().executePendingTransactions();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }

                OrdemDinamProdutoDialog newFragmentPositivo = new OrdemDinamProdutoDialog();
                //PASSA OS OBJETOS VIA BUNDLE PARA O DIALOG
                Bundle bundle = new Bundle();

                bundle.putString("area_temporaria", areaTotal);

                // Passing the row's id instead of null is what makes this call an edit of an
                // existing row.
                bundle.putString("id_ordserxpro", listaOrdserxprosOriginal.get(position).getId());
                if(ordser != null && ordser.getSetor() != null) {
                    bundle.putString("setor", ordser.getSetor());
                }

                newFragmentPositivo.setArguments(bundle);
                newFragmentPositivo.show(ft, "dialog");
            });

            // The second listener is the delete action and asks for confirmation first.
            adapterListAplagr.SetOnItemClickListener2(position -> {

                Logcat.w("renviTo", "OrdemDinamProdutoActivity - clicou delete()");

                confirmDeleteProduto(listaOrdserxprosOriginal.get(position)).show();

            });

        } else {

            // With no rows, the empty-state card replaces the header and list.
            cardTodos.setVisibility(View.VISIBLE);
            lnCabecalho.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);
        }

        //Altera o texto do botão proximo
        if (listaEquipes != null && listaEquipes.size() > 0) {
            // This label order must match proximaEtapa: Equipe first, then Equipamento, else
            // finalize. Otherwise the button text and its destination would disagree.
            btnProximo.setText(getText(R.string.proximo_equipe));
        } else if (listaEquipamentos != null && listaEquipamentos.size() > 0) {
            btnProximo.setText(getText(R.string.proximo_equipamentos));
        } else {
            btnProximo.setText(getText(R.string.proximo_finalizar));
        }

        // The progress layout is hidden only here, so it stays up until the whole chain has
        // finished.
        lnProgresso.setVisibility(View.GONE);

    }

    /**
     * Builds the confirmation dialog without showing it; the delete listener calls show on the
     * result.
     */
    private AlertDialog confirmDeleteProduto(final Ordserxpro auxOrdserxpro) {

        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.produtos))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {

                    // Only the positive button deletes; the negative one just dismisses.
                    excluirProduto(auxOrdserxpro);
                    Logcat.i("renviTo", "OrdemDinamProdutoActivity - Excluir produto - final");
                })

                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())

                .create();
    }

    private void excluirProduto(final Ordserxpro auxOrdserxpro) {
        Logcat.i("renviTo", "OrdemDinamProdutoActivity - excluirProduto(String key) ");
        try {

            // Rows without an id are skipped silently, with no toast and no reload.
            if (auxOrdserxpro != null && auxOrdserxpro.getId() != null && !auxOrdserxpro.getId().isEmpty()) {

                // A soft delete: the row stays in the box with deleted true, and
                // queryBuscaOrdserxpro filters those out, so it drops from the list on the reload
                // below.
                auxOrdserxpro.setDeleted(true); //Vou marcar o registro como deletado
                ordserxproBox.put(auxOrdserxpro);

                Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();

                // The whole chain reruns, which also recomputes "quasem_ordser" without the
                // deleted row.
                recuperaOrdser();
            }

            // This is logged even when the guard skipped the delete. An exception in the try is
            // caught with no log or message.
            Logcat.i("renviTo", "OrdemDinamProdutoActivityProduto excluido com sucesso!");
        } catch (Exception e) {
        }
    }

    /**
     * Same three-way choice as the button label in setaAdapter. It reads the lists left by the
     * last load, so before the chain finishes both are null and it goes straight to the finalize
     * screen.
     */
    private void proximaEtapa() {

        if (listaEquipes != null && listaEquipes.size() > 0) {
            startActivity(new Intent(getApplicationContext(), OrdemDinamEquipeActivity.class));
        } else if (listaEquipamentos != null && listaEquipamentos.size() > 0) {
            startActivity(new Intent(getApplicationContext(), OrdemDinamEquipamentoActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), OrdemDinamFinalizarActivity.class));
        }
    }


    public void onRecurrenceTypeSelected(String periodo) {
    }
}
