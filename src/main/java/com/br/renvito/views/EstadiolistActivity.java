/*
 * Lists the active, non-deleted stages (Estagio) of the crop whose id arrives in the "id_cultura"
 * extra. The user can narrow the list by description, and the chosen stage is returned to the
 * caller. onCreate wires the views and search box, opens the Estagio box and starts
 * recuperaEstagio. That queries on a background thread and hands the result to verificaSituacoes
 * on the UI thread, which sorts it and calls setaAdapter to rebuild the list. A tapped row returns
 * RESULT_OK with "id_estagio" and "descricao_estagio"; the cardTodos card and the menu_nenhum item
 * return RESULT_OK with an empty Intent instead.
 */
package com.br.renvito.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EstagioListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class EstadiolistActivity extends AppCompatActivity {

    private static final String tagClasse = "EstagiolistActivity";

    private Box<Estagio> estagioBox;
    private Box<Acesso> acessoBox;
    private Box<Produto> produtoBox;

    private MyApp appGeral;
    /**
     * listaEstagios holds the full query result and stays null until the background load finishes
     * or if the query fails; listaEstagioFiltrada is what the adapter shows.
     */
    private List<Estagio> listaEstagios;
    private List<Estagio> listaEstagioFiltrada;
    private List<Produto> listaProdutos;
    private List<Estagio> listaFinal;

    private RecyclerView recyclerView;

    private EstagioListAdapter adapter;

    private String id_estagio;
    private String id_cultura;

    private EditText editPesquisar;

    private String id_ordser;

    private boolean exibirSomenteSilo;
    private boolean exibirSomenteCombustivel;

    /**
     * Read by onPrepareOptionsMenu to decide whether menu_novo is visible.
     */
    private boolean exibir_estagio_novo = false;
    private MenuItem menu_estagio_novo;
    private List<Acesso> mListAcesso = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions each time this screen
        // is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_locestlist);

        Logcat.i("renviTo", "EstagiolistActivity - onCreate");

        getApplicationContext();
        appGeral = ((MyApp) getApplicationContext());

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        myToolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "EstagiolistActivity - onBack pressed");
            onBackPressed();
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardTodos = findViewById(R.id.cardTodos);
        cardTodos.setOnClickListener(v -> {
            // An empty Intent carries neither stage extra, which is how the caller can tell this
            // choice from a picked row.
            setResult(RESULT_OK, new Intent());
            finish();
        });

        Intent intent = getIntent();
        // The stage query filters on this value, so it must be read before recuperaEstagio runs.
        id_cultura = intent.getStringExtra("id_cultura");

        editPesquisar = findViewById(R.id.editPesquisar);
        editPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The search box can be edited before the background load sets listaEstagios, so
                // filtering is skipped until then.
                if (listaEstagios != null) {
                    // Case-insensitive substring match, e.g. typing "flor" becomes "FLOR" and
                    // matches a description uppercased to "FLORAÇÃO"; stages with a null
                    // description never pass, even when the box is empty.
                    listaEstagioFiltrada = StreamSupport.stream(listaEstagios).filter(e -> (e.getDescricao() != null) && e.getDescricao().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase())).collect(Collectors.toList());
                    setaAdapter();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Must be set before recuperaEstagio, because queryBuscaEstagio reads this box from the
        // background thread.
        estagioBox = ObjectBox.get().boxFor(Estagio.class);

        recuperaEstagio();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "EstagiolistActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_equipelist, menu);

        // This local shadows the field; the item starts hidden and onPrepareOptionsMenu later
        // applies exibir_estagio_novo.
        MenuItem menu_estagio_novo = menu.findItem(R.id.menu_novo);
        menu_estagio_novo.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "EstagiolistActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        if (item.getItemId() == R.id.menu_nenhum) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "EstagiolistActivity - onPrepareOptionsMenu(Menu menu) ");
        menu_estagio_novo = menu.findItem(R.id.menu_novo);
        menu_estagio_novo.setVisible(exibir_estagio_novo);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * From API 11 on, executeOnExecutor with the thread pool lets this task run in parallel
     * instead of queuing behind other AsyncTasks on the serial default executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    private void recuperaEstagio() {
        Logcat.w("renviTo", "EstagiolistActivity - recuperaEstagio()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Written on the worker thread, then read only inside the runnable posted to
                    // the UI thread; a null result from a failed query still reaches
                    // verificaSituacoes, which then shows nothing.
                    listaEstagios = queryBuscaEstagio();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaEstagios != null && listaEstagios.size() != 0) {
                                Logcat.w("renviTo", "EstagiolistActivity - Estagio encontrada");
                            } else {
                                Logcat.w("renviTo", "EstagiolistActivity - Estagios NÃO encontradas");
                            }
                            verificaSituacoes();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "EstagiolistActivity - Erro no recuperaEstagio()" + "\n\n" + e.getMessage());
                }

                return null;
            }
        });
    }

    private List<Estagio> queryBuscaEstagio() {
        Logcat.w("renviTo", "EstagiolistActivity - queryBuscaEstagio(): ");

        try {
            // Keeps only stages of this crop that are not deleted and are active; find returns
            // every match at once.
            return estagioBox.query(Estagio_.id_cultura.equal(id_cultura)
                    .and(Estagio_.deleted.equal(false))
                    .and(Estagio_.ativo.equal(true)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "EstagiolistActivity - queryBuscaEstagio() ERRO: " + e.getMessage());
        }

        return null;
    }

    private void verificaSituacoes() {
        Logcat.i("renviTo", "EstagiolistActivity - verificaSituacoes()");

        // Assigns the same list rather than a copy, so the sort below also reorders listaEstagios,
        // and later searches filter an already sorted list.
        listaEstagioFiltrada = listaEstagios;
        if (listaEstagioFiltrada != null) {
            Collections.sort(listaEstagioFiltrada);
        }
        setaAdapter();
    }

    private void setaAdapter() {
        if (listaEstagioFiltrada != null) {
            // Sorts in place on every call; a list from the search filter is a new collected list,
            // so sorting it leaves listaEstagios untouched. Collections.sort relies on Estagio's
            // own natural ordering.
            Collections.sort(listaEstagioFiltrada);

            // A fresh adapter is built on each keystroke or reload, which replaces the previous
            // one on the RecyclerView.
            adapter = new EstagioListAdapter(this, listaEstagioFiltrada);
            adapter.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");

                    Intent intent = new Intent();
                    // Reads from the adapter's own list, so the position refers to the filtered
                    // rows on screen, not to listaEstagios.
                    intent.putExtra("id_estagio", adapter.lista.get(position).getId());
                    intent.putExtra("descricao_estagio", adapter.lista.get(position).getDescricao());
                    setResult(RESULT_OK, intent);
                    finish();

                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
