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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.LocestListAdapter;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class LocestlistActivity extends AppCompatActivity {

    private static final String tagClasse = "LocestlistActivity";
    private RecyclerView recyclerView;
    private EditText editPesquisar;
    /**
     * Read from the "combustivel" and "silo" extras, which default to false. The abastecimento and
     * romaneioColheita branches of queryBuscaLocest use these flags as the value to match. So with
     * no extra, those branches select records whose flag is false, not all records.
     */
    private boolean exibirSomenteCombustivel, exibirSomenteSilo;
    private String origem;
    /**
     * Id passed in as "id_locest". On the first adapter build, the matching record's description
     * is put into the search box so the list opens already narrowed to it.
     */
    private String id_locest_filtrado;
    private String setor, id_equipe, id_ordser;
    /**
     * Raw query result. verificaSituacoes turns it into listaLocestsFinal, which is filtered by
     * user links and sector and then sorted. The search box narrows that into
     * listaLocestsFiltrada, which is the list the adapter shows.
     */
    private List<Locest> listaLocests;
    private List<Locest> listaLocestsFinal;
    private List<Locest> listaLocestsFiltrada;
    private List<Produto> listaProdutos;
    private List<Filxusuxlocest> listaFilxusuxlocest;
    private MyApp appGeral;
    private Box<Locest> locestBox;
    private Box<Produto> produtoBox;
    private Box<Filxusuxlocest> filxusuxlocestBox;
    private LocestListAdapter adapter;
    /**
     * Cleared on the first setaAdapter call, so the id_locest preselection runs at most once and
     * later searches are not overwritten.
     */
    private boolean primeiraAbertura = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread go to
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_locestlist);
        Logcat.i("renviTo", "LocestlistActivity - onCreate");

        getApplicationContext();
        //### APP
        appGeral = ((MyApp) getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            //### Use this to add a home arrow as up
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Goes through onBackPressed with no setResult call, so the caller receives the activity's
        // default result and no id_locest extra.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "LocestlistActivity - onBack pressed");
            onBackPressed();
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardTodos = findViewById(R.id.cardTodos);
        // Returns RESULT_OK with an intent that has no id_locest extra. That lets the caller tell
        // "all" apart from a specific pick. The card is only visible when the caller sends
        // exibirTodos = true.
        cardTodos.setOnClickListener(v -> {
            Intent i = new Intent();
            setResult(RESULT_OK, i);
            finish();
        });

        Intent intent = getIntent();
        boolean exibirTodos;
        exibirTodos = intent.getBooleanExtra("exibirTodos", false);
        if (exibirTodos) {
            cardTodos.setVisibility(View.VISIBLE);
        } else {
            cardTodos.setVisibility(View.GONE);
        }

        exibirSomenteCombustivel = intent.getBooleanExtra("combustivel", false);
        exibirSomenteSilo = intent.getBooleanExtra("silo", false);
        id_locest_filtrado = intent.getStringExtra("id_locest");
        setor = intent.getStringExtra("setor");
        // A non-empty origem chooses the query branch in queryBuscaLocest. When origem is null or
        // empty, the combustivel and silo flags decide instead.
        origem = intent.getStringExtra("origem");

        Logcat.i("renviTo", "LocestlistActivity - onCreate setor " + (setor == null ? "" : setor));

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
                // listaLocestsFinal stays null until verificaSituacoes finishes, so typing before
                // then changes nothing. Matching is a case-insensitive substring test on the
                // description: for example "tan" keeps "Tanque 01". Records with a null
                // description are dropped even when the text is empty.
                if (listaLocestsFinal != null) {
                    listaLocestsFiltrada =
                            StreamSupport.stream(listaLocestsFinal)
                                    .filter(l -> l.getDescricao() != null && l.getDescricao().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase()))
                                    .collect(Collectors.toList());
                    // A new adapter is built on every keystroke, with its click listener attached
                    // again.
                    setaAdapter();
                }
            }
        });

        //### Box
        locestBox = ObjectBox.get().boxFor(Locest.class);
        // The boxes must be assigned before recuperaProduto starts, because the background queries
        // read them.
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        filxusuxlocestBox = ObjectBox.get().boxFor(Filxusuxlocest.class);
        // Starts the products, Locest, Filxusuxlocest, verificaSituacoes chain. Nothing is shown
        // until that chain completes.
        recuperaProduto();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "LocestlistActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_produtolist, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "LocestlistActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        switch (item.getItemId()) {
            case R.id.menu_nenhum:
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
                break;
        }
        return true;
    }

    /**
     * On API 11 and above the task runs on the shared thread pool instead of the serial default
     * executor. Ordering is still kept because each step starts the next one only after its own
     * query finishes.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //noinspection deprecation
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            //noinspection deprecation
            asyncTask.execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaProduto() {
        Logcat.w("renviTo", "LocestlistActivity - recuperaProduto()");
        // The result is passed through the listaProdutos field and runOnUiThread, not through
        // onPostExecute. Products load first so verificaSituacoes can attach them to Locest
        // records. queryBuscaProduto catches its own errors and returns null, so a failed query
        // still continues the chain with no products.
        AsyncTask<Void, Void, Void> valorTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = queryBuscaProduto();

                    runOnUiThread(() -> {
                        if (listaProdutos != null && listaProdutos.size() != 0) {
                            Logcat.w("renviTo", "LocestlistActivity - Produto encontrada");
                        } else {
                            Logcat.w("renviTo", "LocestlistActivity - Produtos NÃO encontradas");
                        }
                        recuperaLocest();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "LocestlistActivity - Erro no recuperaProduto()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(valorTask);
    }

    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", "LocestlistActivity - queryBuscaProduto() ");
        List<Produto> listaProdutos = null;
        try {
            // Loads every non-deleted product of the current company. verificaSituacoes looks
            // products up in this list by id.
            QueryBuilder<Produto> qbQuery = produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false)));
            Query query = qbQuery.build();
            listaProdutos = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "LocestlistActivity - queryBuscaProduto() ERRO: " + e.getMessage());
        }
        return listaProdutos;
    }

    @SuppressLint("StaticFieldLeak")
    private void recuperaLocest() {
        Logcat.w("renviTo", "LocestlistActivity - recuperaLocest()");
        AsyncTask<Void, Void, Void> valorTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaLocests = queryBuscaLocest();

                    runOnUiThread(() -> {
                        // Continues to recuperaFilxusuxlocest only while this task is not
                        // cancelled. Otherwise the chain stops here and the list stays empty.
                        if (!isCancelled()) {
                            if (listaLocests != null && listaLocests.size() != 0) {
                                Logcat.w("renviTo", "LocestlistActivity - Locest encontrada");
                            } else {
                                Logcat.w("renviTo", "LocestlistActivity - Locests NÃO encontradas");
                            }
                            recuperaFilxusuxlocest();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "LocestlistActivity - Erro no recuperaLocest()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(valorTask);
    }

    /**
     * Picks a query by origem. "abastecimento" matches abastecimento against the combustivel flag,
     * and "romaneioColheita" matches silo against the silo flag. "ordemServico" requires exiordser
     * true and "transferencia" requires exitralocest true. Any other non-empty value returns every
     * non-deleted record of the branch. With no origem, combustivel = true wins over silo;
     * otherwise all records are returned. Every branch limits results to the current filial and to
     * non-deleted records, and any exception leaves the result null.
     */
    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", "LocestlistActivity - queryBuscaLocest(): ");
        List<Locest> listaLocests = null;
        try {
            if (origem != null && !origem.isEmpty()) {
                if (origem.equals("abastecimento")) {
                    QueryBuilder<Locest> qbQuery = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                            .and(Locest_.abastecimento.equal(exibirSomenteCombustivel))
                            .and(Locest_.deleted.equal(false)));
                    Query query = qbQuery.build();
                    listaLocests = query.find();
                } else if (origem.equals("romaneioColheita")) {
                    QueryBuilder<Locest> qbQuery = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                            .and(Locest_.silo.equal(exibirSomenteSilo))
                            .and(Locest_.deleted.equal(false)));
                    Query query = qbQuery.build();
                    listaLocests = query.find();
                } else if (origem.equals("ordemServico")) { //### se for aberto através da tela de novo ordemservico
                    QueryBuilder<Locest> qbQuery = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                            .and(Locest_.exiordser.equal(true))
                            .and(Locest_.deleted.equal(false)));
                    Query query = qbQuery.build();
                    listaLocests = query.find();
                } else if (origem.equals("transferencia")) {
                    QueryBuilder<Locest> qbQuery = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                            .and(Locest_.exitralocest.equal(true))
                            .and(Locest_.deleted.equal(false)));
                    Query query = qbQuery.build();
                    listaLocests = query.find();
                } else {
                    QueryBuilder<Locest> qbQuery = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                            .and(Locest_.deleted.equal(false)));
                    Query query = qbQuery.build();
                    listaLocests = query.find();
                }
            } else if (exibirSomenteCombustivel) {
                QueryBuilder<Locest> qbQuery = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                        .and(Locest_.abastecimento.equal(exibirSomenteCombustivel))
                        .and(Locest_.deleted.equal(false)));
                Query query = qbQuery.build();
                listaLocests = query.find();
            } else if (exibirSomenteSilo) {
                QueryBuilder<Locest> qbQuery = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                        .and(Locest_.silo.equal(exibirSomenteSilo))
                        .and(Locest_.deleted.equal(false)));
                Query query = qbQuery.build();
                listaLocests = query.find();
            } else {
                QueryBuilder<Locest> qbQuery = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                        .and(Locest_.deleted.equal(false)));
                Query query = qbQuery.build();
                listaLocests = query.find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "LocestlistActivity - queryBuscaLocest() ERRO: " + e.getMessage());
        }
        return listaLocests;
    }

    @SuppressLint("StaticFieldLeak")
    public void recuperaFilxusuxlocest() {
        Logcat.w("renviTo", "LocestlistActivity - recuperaFilxusuxlocest()");
        AsyncTask<Void, Void, Void> valorTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Links for the current filial and user. They decide which Locest records this
                    // user may see.
                    listaFilxusuxlocest = queryBuscaFilxusuxlocest();

                    runOnUiThread(() -> {
                        if (listaFilxusuxlocest != null && listaFilxusuxlocest.size() != 0) {
                            Logcat.w("renviTo", "LocestlistActivity - Filxusuxlocest encontrada");
                        } else {
                            Logcat.w("renviTo", "LocestlistActivity - Filxusuxlocest NÃO encontradas");
                        }
                        // Runs on the UI thread once all three lists are loaded, or null after
                        // failed queries.
                        verificaSituacoes();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "LocestlistActivity - Erro no recuperaEstoque()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(valorTask);
    }

    private List<Filxusuxlocest> queryBuscaFilxusuxlocest() {
        Logcat.w("renviTo", "LocestlistActivity - queryBuscaFilxusuxlocest() - ");
        List<Filxusuxlocest> listaFilxusuxlocest = null;
        try {
            QueryBuilder<Filxusuxlocest> qbQuery = filxusuxlocestBox.query(Filxusuxlocest_.id_filial.equal(appGeral.getId_filial())
                    .and(Filxusuxlocest_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Filxusuxlocest_.deleted.equal(false)));
            Query query = qbQuery.build();
            listaFilxusuxlocest = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "LocestlistActivity - queryBuscaFilxusuxlocest() ERRO: " + e.getMessage());
        }
        return listaFilxusuxlocest;
    }

    /**
     * Joins the three loaded lists into listaLocestsFinal. A null Locest list is treated as empty,
     * which gives an empty screen rather than a crash.
     */
    private void verificaSituacoes() {
        Logcat.i("renviTo", "LocestlistActivity - verificaSituacoes()");

        listaLocestsFinal = new ArrayList<>();
        List<Locest> locests = listaLocests == null ? new ArrayList<>() : listaLocests;
        for (Locest l :
                locests) {
            // Attaches the product with the same id from the preloaded list. The adapter can use
            // it without another query.
            if (l.getId_produto() != null) {
                if (listaProdutos != null) {
                    l.setProduto(Produto.recuperaList(listaProdutos, l.getId_produto()));
                }
            }

            // If the user has any link at all, only linked records are kept: links to A and B with
            // records A, B, C leave A and B. If the user has no links, every record is kept.
            if (listaFilxusuxlocest != null && listaFilxusuxlocest.size() != 0) {
                List<Filxusuxlocest> fxlFiltrada =
                        StreamSupport.stream(listaFilxusuxlocest)
                                .filter(f -> f.getId_locest().equals(l.getId()))
                                .collect(Collectors.toList());
                if (fxlFiltrada.size() > 0) {
                    listaLocestsFinal.add(l);
                }

            } else {//### se não tem FILTRO por usuário
                listaLocestsFinal.add(l);
            }
        }

        // Sector filter, applied only when a setor extra was sent. A record is kept when exiset is
        // null or empty, or when exiset contains setor as a substring: exiset "AGR;ADM" with setor
        // "ADM" is kept.
        if (setor != null && !setor.isEmpty()) {
            List<Locest> listaLocestsFinalSetor = new ArrayList<>();
            for (Locest l :
                    listaLocestsFinal) {
                if (l.getExiset() == null || l.getExiset().isEmpty() || l.getExiset().contains(setor)) {
                    listaLocestsFinalSetor.add(l);
                }
            }
            listaLocestsFinal = listaLocestsFinalSetor;
        }

        // Uses Locest's own Comparable ordering.
        Collections.sort(listaLocestsFinal);
        // Both fields point to the same list object until the user types in the search box.
        listaLocestsFiltrada = listaLocestsFinal;
        setaAdapter();
    }

    private void setaAdapter() {
        if (listaLocestsFiltrada != null) {
            adapter = new LocestListAdapter(this, listaLocestsFiltrada);

            //### On item/row Click
            adapter.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");

                    Intent i = new Intent();
                    i.putExtra("id_locest", adapter.lista.get(position).getId());
                    i.putExtra("descricao_locest", adapter.lista.get(position).getDescricao());
                    setResult(RESULT_OK, i);
                    finish();

                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });

            recyclerView.setAdapter(adapter);

            // primeiraAbertura is cleared before setText. setText fires afterTextChanged, which
            // calls setaAdapter again, and the cleared flag stops that nested call from repeating
            // the preselection.
            if (primeiraAbertura && id_locest_filtrado != null) {
                primeiraAbertura = false;
                Locest e = Locest.recuperaList(listaLocestsFiltrada, id_locest_filtrado);
                if (e != null) {
                    if (e.getId() != null && !e.getId().isEmpty()) {
                        editPesquisar.setText(e.getDescricao());
                        editPesquisar.requestFocus();
                        editPesquisar.selectAll();
                    }
                }
            }
            // Also cleared when there was no id_locest or no match, so a later search never
            // triggers the preselection.
            primeiraAbertura = false;
        }
    }
}
