/*
 * Lists the company's non-deleted Entidade records that have the algodoeira flag set, so the user
 * can pick one and return it to the calling activity. The query runs on a pool thread in
 * recuperaEntidade, and the UI thread then shows the full list through verificaSituacoes and
 * setaAdapter. Typing in the search field narrows the list by name. Tapping an item finishes with
 * RESULT_OK and the chosen id_entidade and razsoc_entidade. When the "exibirTodos" extra is true,
 * an extra card lets the user finish with RESULT_OK and no extras.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.br.renvito.adapters.EntidadeListAdapter;
import com.br.renvito.entidade.Clapro;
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

public class EntidadelistActivity extends AppCompatActivity {
    private Box<Entidade> entidadeBox;
    private Box<Clapro> claproBox;
    /**
     * listaEntidades holds the query result. listaEntidadeFiltrada is what the adapter shows:
     * either that same list or a subset found by the search.
     */
    private List<Entidade> listaEntidades, listaEntidadeFiltrada, listaFinal;
    private EntidadeListAdapter adapter;
    private MyApp appGeral;
    private RecyclerView recyclerView;
    private static final String tagClasse = "EntidadelistActivity";
    private String id_ordser, id_equipe;
    private List<Clapro> listaClapros;
    private EditText editPesquisar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends uncaught exceptions on any thread to ExceptionHandler for this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_locestlist);

        Logcat.i("renviTo", "EntidadelistActivity - onCreate");

        getApplicationContext();
        appGeral = (MyApp) getApplicationContext();

        Toolbar mptoolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mptoolbar);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mptoolbar.setNavigationOnClickListener(clickedView -> {
            Logcat.i("renviTo", "EntidadelistActivity - onBack pressed");
            onBackPressed();
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardTodos = findViewById(R.id.cardTodos);
        // Finishes with RESULT_OK but with no id_entidade extra, unlike a tap on an item.
        cardTodos.setOnClickListener(clickedView -> {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        });

        boolean exibirTodos = getIntent().getBooleanExtra("exibirTodos", false);

        if(exibirTodos) {
            cardTodos.setVisibility(View.VISIBLE);
        } else {
            cardTodos.setVisibility(View.GONE);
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
                // Searches are ignored until the background load has set listaEntidades. The match
                // is a case-insensitive substring test of the current field text against razsoc,
                // and entries with no razsoc never match. For example, "abc" keeps "Algodoeira ABC
                // Ltda", and an empty field keeps every entry that has a razsoc.
                if(listaEntidades != null) {
                    listaEntidadeFiltrada = StreamSupport.stream(listaEntidades)
                            .filter(p -> p.getRazsoc() != null && p.getRazsoc().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase()))
                            .collect(Collectors.toList());

                    setaAdapter();
                }
            }
        });

        entidadeBox = ObjectBox.get().boxFor(Entidade.class);
        claproBox = ObjectBox.get().boxFor(Clapro.class);
        FirebaseFirestore.getInstance();

        recuperaEntidade();
    }

    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> current) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            current.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            current.execute();
        }
    }

    private void recuperaEntidade() {
        Logcat.w("renviTo", "EntidadelistActivity - recuperaEntidade()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEntidades = queryBuscaEntidade();

                    runOnUiThread(() -> {
                        // isCancelled refers to the AsyncTask, so the screen is not updated if the
                        // task was cancelled.
                        if(!isCancelled()) {
                            if(listaEntidades == null || listaEntidades.size() == 0) {
                                Logcat.w("renviTo", "EntidadelistActivity - Entidades NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "EntidadelistActivity - Entidade encontrada");
                            }

                            verificaSituacoes();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "EntidadelistActivity - Erro no recuperaEntidade()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Filters by the company id held in MyApp, the algodoeira flag and the deleted flag. Returns
     * null when the query throws, which leaves the screen without a list.
     */
    private List<Entidade> queryBuscaEntidade() {
        Logcat.w("renviTo", "EntidadelistActivity - queryBuscaEntidade(): ");

        try {
            return entidadeBox.query(Entidade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Entidade_.algodoeira.equal(true))
                    .and(Entidade_.deleted.equal(false)))
            .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "EntidadelistActivity - queryBuscaEntidade() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Shows the full, unfiltered query result. A null result leaves the screen without an adapter,
     * because setaAdapter skips null.
     */
    private void verificaSituacoes() {
        Logcat.i("renviTo", "EntidadelistActivity - verificaSituacoes()");

        listaEntidadeFiltrada = listaEntidades;

        setaAdapter();
    }

    /**
     * Creates a new adapter on each change instead of updating the old one. The click handler
     * reads the tapped position from that adapter's lista, which is the filtered list when a
     * search is active.
     */
    private void setaAdapter() {
        if(listaEntidadeFiltrada != null) {
            adapter = new EntidadeListAdapter(EntidadelistActivity.this, listaEntidadeFiltrada);
            adapter.SetOnItemClickListener(position -> {
                try {
                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id_entidade", adapter.lista.get(position).getId());
                    mIntent.putExtra("razsoc_entidade", adapter.lista.get(position).getRazsoc());
                    setResult(RESULT_OK, mIntent);
                    finish();
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
