/*
 * Lets the user pick a product from the local ObjectBox store and hands it back to the calling
 * activity as a result. onCreate reads the intent options and starts a chain of background loads:
 * Conxemp, Clapro, Locest, Estoque, then products. Each load posts back to the UI thread before
 * starting the next one. The loaded lists live in fields that verificaSituacoes combines, linking
 * each product to its Clapro and stock, before setaAdapter shows them. The radio group and the
 * search box rerun the product load or the filter from those same fields, and a generation counter
 * discards product loads that a newer load has superseded.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ProdutoListAdapter;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class ProdutolistActivity extends AppCompatActivity {

    private static final String tagClasse = "ProdutolistActivity";

    /**
     * Boxes are obtained once in onCreate and are then used by the query methods, which run on
     * background threads.
     */
    private Box<Produto> produtoBox;
    private Box<Clapro> claproBox;
    private Box<Locest> locestBox;
    private Box<Estoque> estoqueBox;
    private Box<Conxemp> conxempBox;
    private RecyclerView recyclerView;
    private ProdutoListAdapter adapter;

    private MyApp appGeral;
    private EditText editPesquisar;
    private LinearLayout lnOnde;
    private LinearLayout lnLocest;
    private TextView tvLocest;

    /**
     * Read from the intent, defaulting to true. queryBuscaProduto matches combustivel exactly
     * against this flag, so false lists only products whose flag is false, not all products.
     */
    private boolean exibirSomenteCombustivel;
    /**
     * Optional stock location id from the intent. When it is null, the Locest and Estoque queries
     * return empty lists and verificaSituacoes keeps every product without stock data.
     */
    private String id_locest;
    /**
     * These lists are written by the background loads and read on the UI thread by
     * verificaSituacoes. Each one is null when its query threw.
     */
    private List<Clapro> listaClapros;
    private List<Locest> listaLocests;
    private List<Estoque> listaEstoques;
    private List<Produto> listaProdutos;
    /**
     * What the adapter shows: either the whole list after verificaSituacoes, or the search subset
     * computed from listaProdutos.
     */
    private List<Produto> listaProdutoFiltrada;
    /**
     * Set only when recuperaProduto finds products for the user's company. verificaSituacoes hides
     * the Fazenda/UpCampo choice while this is null or empty.
     */
    private List<Produto> listaProdutosFazenda;
    private List<Conxemp> listaConxemps;

    private RadioButton radioButtonFazenda;
    private RadioButton radioButtonUpCampo;
    private RadioGroup radioCadastro;

    /**
     * True while recuperaProduto switches the radio buttons in code, so the group's listener does
     * not start another load.
     */
    private boolean ignorarOnChange;
    /**
     * Cleared after the first recuperaProduto result. Only while it is still true does an empty,
     * non-null company list fall back to the default products.
     */
    private boolean primeiraExibicao = true;
    /**
     * Incremented on the UI thread each time a product load starts. Only the latest load applies
     * its result.
     */
    private int geracaoProdutos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captura Exceções
        Thread.setDefaultUncaughtExceptionHandler( new ExceptionHandler(this));

        setContentView(R.layout.activity_produtolist);
        Logcat.i("renviTo", tagClasse + " - onCreate");

        appGeral = (MyApp) getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if ( getSupportActionBar() != null )
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow is handled here, because onOptionsItemSelected returns true for every item
        // without reacting to home.
        toolbar.setNavigationOnClickListener( v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });

        recyclerView = findViewById( R.id.recyclerView );
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator( new DefaultItemAnimator() );

        CardView cardTodos           = findViewById(R.id.cardTodos);
        // Ends with RESULT_OK and an empty intent, so the caller receives no id_produto. The card
        // is visible only when the exibirTodos extra is true.
        cardTodos.setOnClickListener( (v) -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });

        lnOnde               = findViewById( R.id.lnOnde );
        radioButtonFazenda   = findViewById(R.id.radioButtonFazenda);
        radioButtonUpCampo   = findViewById(R.id.radioButtonUpCampo);
        radioCadastro        = findViewById(R.id.radioCadastro);
        // Fazenda loads the products of the current company; any other choice loads the default
        // set picked by the saved country. Both loads go through the generation check, so only the
        // last choice is shown.
        radioCadastro.setOnCheckedChangeListener( (group, checkedId) -> {
            if (ignorarOnChange) return;
            if ( checkedId == R.id.radioButtonFazenda ) {
                recuperaProduto();
            } else {
                recuperaProdutoPadrao();
            }
        });

        Intent dados = getIntent();
        if ( dados.getBooleanExtra("exibirTodos", false ) )
            cardTodos.setVisibility(View.VISIBLE);
        else
            cardTodos.setVisibility(View.GONE);

        // Once hidden here, lnOnde is never made visible again by this class.
        if ( dados.getBooleanExtra("esconderUpcampo", false ) )
            lnOnde.setVisibility(View.GONE);

        exibirSomenteCombustivel = dados.getBooleanExtra("exibirSomenteCombustivel", true);
        id_locest = dados.getStringExtra("id_locest");

        // -------------------------------------------------------------------------------------
        // Fitro ao digitar a pesquisa
        // -------------------------------------------------------------------------------------
        editPesquisar = findViewById( R.id.editPesquisar );
        editPesquisar.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Before the first product load ends, listaProdutos is null and typing does
                // nothing.
                if ( listaProdutos != null ) {
                    // Case-insensitive substring match of the current text against descricao or
                    // priati. An empty search matches every product with either field non-null,
                    // while a product with both null never shows during filtering. Filtering
                    // starts from listaProdutos, which verificaSituacoes has already narrowed, so
                    // the stock filter is kept.
                    listaProdutoFiltrada = StreamSupport.stream(listaProdutos)
                            .filter(p -> (p.getDescricao() != null && (p.getDescricao().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase()))) || (p.getPriati() != null && (p.getPriati().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase()))))
                            .collect(Collectors.toList());
                    // Builds a fresh adapter on each keystroke.
                    setaAdapter();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        lnLocest = findViewById(R.id.lnLocest);
        tvLocest = findViewById(R.id.tvLocest);

        // Recupera o acesso aos Box
        produtoBox  = ObjectBox.get().boxFor(Produto.class);
        claproBox   = ObjectBox.get().boxFor(Clapro.class);
        locestBox   = ObjectBox.get().boxFor(Locest.class);
        estoqueBox  = ObjectBox.get().boxFor(Estoque.class);
        conxempBox  = ObjectBox.get().boxFor(Conxemp.class);

        // Starts the load chain. The product list appears only after all four earlier loads have
        // posted back.
        recuperaConxemp();

    }

    // -------------------------------------------------------------------------------------
    // onCreateOptionsMenu
    // -------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_produtolist, menu);
        return true;
    }

    // -------------------------------------------------------------------------------------
    // OnOptionsItemSelected
    // -------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected( final MenuItem item ) {

        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // The menu_nenhum item ends with RESULT_OK and no extras, like cardTodos. Every other item
        // is consumed with no action.
        if ( item.getItemId() == R.id.menu_nenhum ) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return true;
    }

    // -------------------------------------------------------------------------------------
    // runAsyncTask
    // -------------------------------------------------------------------------------------
    private void runAsyncTask( AsyncTask<Void, Void, Void> intent ) {

        // From Honeycomb on, the default execute() runs tasks one at a time. The thread pool lets
        // overlapping loads, such as a radio switch during a load, run in parallel. Only the most
        // recently started load sets listaProdutos.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            intent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            intent.execute();
    }

    // -------------------------------------------------------------------------------------
    // 1 - Recupera Conxemp
    // -------------------------------------------------------------------------------------
    public void recuperaConxemp() {

        Logcat.w("renviTo", tagClasse + " - recuperaConxemp()");
        // Each step queries on a background thread, then moves to the UI thread to log and start
        // the next step, so each field is assigned before the next step reads it. If an exception
        // escapes doInBackground, the catch only logs and the chain stops with no list shown.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaConxemps = queryBuscaConxemp();

                    runOnUiThread(() -> {
                        if (listaConxemps == null || listaConxemps.size() == 0 ) {
                            Logcat.w("renviTo", tagClasse + " - Conxemps NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Conxemp encontrada");
                        }

                        recuperaClapro();
                    });

                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaConxemp()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    private List<Conxemp> queryBuscaConxemp() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() - " );

        List<Conxemp> list = null;

        try {
            // Selects the current company's Conxemp rows that are not deleted; verificaSituacoes
            // reads only the first match. On a query error this logs and returns null, and the
            // chain still continues.
            Query<Conxemp> qb = conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa()).and(Conxemp_.deleted.equal(false)))
                    .build();
            list = qb.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaConxemp() ERRO: " + e.getMessage());
        }
        return list;
    }

    // -------------------------------------------------------------------------------------
    // 2 - Recupera Clapro
    // -------------------------------------------------------------------------------------
    private void recuperaClapro() {

        Logcat.w("renviTo", tagClasse + " - recuperaClapro()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaClapros = queryBuscaClapro();

                    runOnUiThread(() -> {

                        if (listaClapros == null || listaClapros.size() == 0 ) {
                            Logcat.w("renviTo", tagClasse + " - Clapros NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Clapro encontrada");
                        }

                        recuperaLocest();
                    });

                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaClapro()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    private List<Clapro> queryBuscaClapro() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaClapro() ");

        List<Clapro> list = null;

        try {
            // Matches Clapro rows whose id_empresa is the literal "1", the literal "3" or the
            // current company, with no deleted filter. These are the same two ids
            // recuperaProdutoPadrao chooses between, so default products also find their Clapro.
            Query<Clapro> qb = claproBox.query(Clapro_.id_empresa.equal("1").or(Clapro_.id_empresa.equal("3")).or(Clapro_.id_empresa.equal(appGeral.getId_empresa())))
                    .build();
            list = qb.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaClapro() ERRO: " + e.getMessage());
        }
        return list;
    }

    // -------------------------------------------------------------------------------------
    // 3 - Recupera Locest (local do estoque)
    // -------------------------------------------------------------------------------------
    private void recuperaLocest() {

        Logcat.w("renviTo", tagClasse + " - recuperaLocest()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaLocests = queryBuscaLocest();

                    runOnUiThread(() -> {
                        if (listaLocests == null || listaLocests.size() == 0 ) {
                            Logcat.w("renviTo", tagClasse + " - Locests NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Locest encontrada");
                        }

                        recuperaEstoque();
                    });

                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLocest()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    private List<Locest> queryBuscaLocest() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ");

        List<Locest> list  = null;

        try {
            // Without id_locest the list is empty rather than null, so verificaSituacoes hides
            // lnLocest.
            if ( id_locest != null ) {
                Query<Locest> qb = locestBox.query(Locest_.id.equal(id_locest).and(Locest_.deleted.equal(false)))
                        .build();
                list = qb.find();
            } else {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ERRO: " + e.getMessage());
        }
        return list;
    }

    // -------------------------------------------------------------------------------------
    // 5 - Recupera Estoque
    // -------------------------------------------------------------------------------------
    public void recuperaEstoque() {

        Logcat.w("renviTo", tagClasse + " - recuperaEstoque()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    listaEstoques = queryBuscaEstoque();

                    runOnUiThread(() -> {
                        if (listaEstoques == null || listaEstoques.size() == 0 ) {
                            Logcat.w("renviTo", tagClasse + " - Estoques NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Estoque encontrada");
                        }

                        recuperaProduto();
                    });

                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEstoque()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    private List<Estoque> queryBuscaEstoque() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() - " );

        List<Estoque> list = null;

        try {
            if ( id_locest != null ) {
                // Loads only the stock rows of the chosen location that are not deleted;
                // Estoque.recuperaList later picks each product's row from this list.
                Query<Estoque> qb = estoqueBox.query(Estoque_.id_locest.equal(id_locest).and(Estoque_.deleted.equal(false)))
                        .build();
                list = qb.find();
            } else {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEstoque() ERRO: " + e.getMessage());
        }
        return list;
    }

    // -------------------------------------------------------------------------------------
    // 6 - Recupera Produto
    // -------------------------------------------------------------------------------------
    private void recuperaProduto() {

        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        // Pre-increment on the UI thread. Starting loads 4 and then 5 leaves geracaoProdutos at 5,
        // so the callback carrying 4 returns early even if it arrives last.
        final int geracao = ++geracaoProdutos;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    // The result stays in a local until the UI-thread check passes, so a stale
                    // load never overwrites listaProdutos.
                    final List<Produto> resultado = queryBuscaProduto(appGeral.getId_empresa());

                    runOnUiThread(() -> {
                        if ( isCancelled() || geracao != geracaoProdutos )
                            return;
                        listaProdutos = resultado;

                        // Fallback rule: a null result always switches to the default products,
                        // but an empty one does so only on the first display. Example: on opening
                        // with zero company products, the radio flips to UpCampo and
                        // recuperaProdutoPadrao runs. If the user later picks Fazenda and it is
                        // still empty, an empty list is shown instead.
                        if (listaProdutos == null || (listaProdutos.size() == 0 && primeiraExibicao)) {
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                            // setChecked fires the group's listener; this flag makes the listener
                            // return at once, so only the explicit recuperaProdutoPadrao call
                            // loads.
                            ignorarOnChange = true;
                            radioButtonUpCampo.setChecked(true);
                            radioButtonFazenda.setChecked(false);
                            ignorarOnChange = false;
                            recuperaProdutoPadrao();
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                            // Keeps the unfiltered company list. verificaSituacoes then assigns a
                            // new list to listaProdutos, so this reference is not narrowed by the
                            // stock filter.
                            listaProdutosFazenda = listaProdutos;
                            verificaSituacoes();
                        }

                        primeiraExibicao = false;
                    });

                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    private void recuperaProdutoPadrao() {

        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        final int geracao = ++geracaoProdutos;
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    // Picks the default set by saved country: "Brasil", also used when nothing is
                    // saved, queries id_empresa "1"; any other value queries "3".
                    SharedPreferences prefs = ProdutolistActivity.this.getApplicationContext().getSharedPreferences( "com.br.renvito", Context.MODE_PRIVATE);
                    String pais = prefs.getString("pais", "Brasil");
                    final List<Produto> resultado = queryBuscaProduto( pais.equals("Brasil") ? "1" : "3");

                    runOnUiThread(() -> {
                        if ( isCancelled() || geracao != geracaoProdutos )
                            return;
                        listaProdutos = resultado;

                        // Unlike recuperaProduto, an empty result is displayed as is, with no
                        // fallback.
                        if (listaProdutos == null || listaProdutos.size() == 0 ) {
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                        }

                        verificaSituacoes();
                    });

                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    private List<Produto> queryBuscaProduto( String id_empresa ) {

        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto(): ");

        List<Produto> list = null;
        try {
            // All three conditions must hold: the given company, combustivel equal to
            // exibirSomenteCombustivel, and not deleted. Returns null on a query error, which
            // callers treat as no products.
            Query<Produto> qb = produtoBox.query(Produto_.id_empresa.equal(id_empresa)
                    .and(Produto_.combustivel.equal(exibirSomenteCombustivel)).and(Produto_.deleted.equal(false)))
                    .build();
            list = qb.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + e.getMessage());
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------------
    // verificaSituacoes()
    // ---------------------------------------------------------------------------------------------
    private void verificaSituacoes() {

        List<Produto> listaTemporaria;

        Logcat.i("renviTo", tagClasse + " - verificaSituacoes()");

        // lnOnde is hidden when the first Conxemp has escpropad true, or otherwise when no company
        // products were found. Nothing here shows it again; for example, escpropad false with
        // three company products leaves it as the intent set it.
        if ( listaConxemps != null && listaConxemps.size() > 0 ) {
            Conxemp conxemp = listaConxemps.get(0);
            if ( conxemp.isEscpropad() != null && conxemp.isEscpropad() ) {
                lnOnde.setVisibility(View.GONE);
            } else {
                if ( listaProdutosFazenda == null || listaProdutosFazenda.size() == 0 ) {
                    lnOnde.setVisibility(View.GONE);
                }
            }
        } else {
            if ( listaProdutosFazenda == null || listaProdutosFazenda.size() == 0 ) {
                lnOnde.setVisibility(View.GONE);
            }
        }

        // Shows the description of the first Locest found for id_locest.
        if ( listaLocests != null && listaLocests.size() > 0 ) {
            tvLocest.setText(listaLocests.get(0).getDescricao());
            lnLocest.setVisibility(View.VISIBLE);
        } else {
            lnLocest.setVisibility(View.GONE);
        }

        // Puxa a Clapro conforme o Id_Clapro
        listaTemporaria = new ArrayList<>();
        // A null product list becomes empty, so the loop and the adapter still run and show an
        // empty list.
        if ( listaProdutos == null ) listaProdutos = new ArrayList<>();
        for (Produto produto :  listaProdutos ) {
            if ( produto.getId_clapro() != null && listaClapros != null )
                produto.setClapro(Clapro.recuperaList( listaClapros, produto.getId_clapro()) );

            // The stock filter applies only when id_locest is set and both queries succeeded. A
            // product stays only when the stock set from Estoque.recuperaList is non-null with a
            // non-null id; for example, 10 products with stock rows for 4 leave 4. If either list
            // is null, every product is kept.
            if ( id_locest != null && listaLocests != null && listaEstoques != null ) {
                produto.setEstoque(Estoque.recuperaList(listaEstoques, id_locest, produto.getId()));
                if ( produto.getEstoque() != null && produto.getEstoque().getId() != null ) {
                    listaTemporaria.add(produto);
                }
            } else {
                listaTemporaria.add(produto);
            }
        }
        // This new list is also what the search filter starts from. Text already typed is not
        // reapplied, so the full list shows until the next keystroke.
        listaProdutos = listaTemporaria;
        listaProdutoFiltrada = listaProdutos;

        // Ordena a lista
        Collections.sort(listaProdutos);

        setaAdapter();
    }

    // ---------------------------------------------------------------------------------------------
    // setaAdapter()
    // ---------------------------------------------------------------------------------------------
    private void setaAdapter() {

        // When the list is null, the previous adapter stays attached.
        if ( listaProdutoFiltrada != null ) {
            adapter = new ProdutoListAdapter(this, listaProdutoFiltrada);
            // The listener reads the adapter field at click time. Each call replaces the field and
            // the attached adapter together, so it reads the adapter on screen.
            adapter.SetOnItemClickListener( (pos) -> {
                try {
                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");
                    Intent dados = new Intent();
                    // Returns the clicked product's id and description. id_estoque is added only
                    // when verificaSituacoes attached a stock, which happens only when a location
                    // was given.
                    dados.putExtra("id_produto", adapter.lista.get(pos).getId());
                    dados.putExtra("descricao_produto", adapter.lista.get(pos).getDescricao());
                    if ( adapter.lista.get(pos).getEstoque() != null && adapter.lista.get(pos).getEstoque().getId() != null  ) {
                        dados.putExtra("id_estoque", adapter.lista.get(pos).getEstoque().getId());
                    }
                    setResult(RESULT_OK, dados);
                    finish();
                } catch (Exception e) {
                    // If reading the item fails, the click only logs and the activity stays open.
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });

            recyclerView.setAdapter(adapter);
        }
    }
}
