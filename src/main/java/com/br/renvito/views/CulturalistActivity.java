/*
 * Lists the active cultures from the local ObjectBox store and returns the one the user taps to
 * the calling activity. recuperaCultura queries the current company's cultures on a worker thread.
 * If none of them is active, it starts recuperaCulturaPadrao, which queries the cultures stored
 * under id_empresa "1" instead. Both paths end in finalizaRecuperacao on the UI thread, which
 * keeps only active cultures, sorts them and binds the list and its click handling. listaCulturas
 * is the shared state: each query overwrites it, and the click handler reads it by position.
 */
package com.br.renvito.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.CulturaListAdapter;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class CulturalistActivity extends AppCompatActivity {

    private static final String tagClasse = "CulturalistActivity";
    private RecyclerView recyclerView;
    private MyApp appGeral;

    private List<Cultura> listaCulturas;
    private Box<Cultura> culturaBox;

    /**
     * Holder for a list row with title, subtitle and culture image views, plus the row root in
     * mView.
     */
    static class CulturaViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;
        final View mView;
        final ImageView img_cultura;

        public CulturaViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.tvTitulo_generico);
            subTitle = view.findViewById(R.id.tvSubtitulo_generico);
            mView = view;
            img_cultura = view.findViewById(R.id.img_cultura);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Tratador de erro da classe
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_culturalist);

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

        CardView cardTodos = findViewById(R.id.cardTodos);
        cardTodos.setOnClickListener(v -> {
            // The "all" card returns RESULT_OK with an empty Intent, so the caller gets no
            // id_cultura.
            setResult(RESULT_OK, new Intent());
            finish();
        });

        // permite exibir o CardView de todas as culturas
        if (getIntent().getBooleanExtra("exibirTodos", false)) {
            cardTodos.setVisibility(View.VISIBLE);
        } else {
            cardTodos.setVisibility(View.GONE);
        }

        recyclerView = findViewById(R.id.rv_cultura);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

        culturaBox = ObjectBox.get().boxFor(Cultura.class);

        // Starts the load; nothing is shown until finalizaRecuperacao runs.
        recuperaCultura();
    }

    private void recuperaCultura() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Runs on a worker thread; the field is read later on the UI thread.
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());

                    runOnUiThread(() -> {
                        // The isDestroyed check stops UI work when the activity was closed while
                        // the query ran.
                        if (!isCancelled() && !isDestroyed()) {
                            // Inactive cultures count as missing: two cultures both with isAtivo
                            // false give noneMatch true and trigger the fallback, while one active
                            // culture among them ends in a list showing just that one.
                            if (listaCulturas == null || StreamSupport.stream(listaCulturas).noneMatch(cultura -> cultura.isAtivo())) {
                                Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");

                                // No active company-specific cultures were found, so a second task loads
                                // the fallback set.
                                recuperaCulturaPadrao();
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Cultura encontrada");

                                finalizaRecuperacao();
                            }
                        }
                    });
                } catch (Exception e) {
                    // The error is recorded through the application object from the worker thread;
                    // only the log call is posted to the UI thread, and only if the activity still
                    // exists.
                    appGeral.gravarErro(tagClasse + " Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (!isDestroyed()) {
                        runOnUiThread(() -> Logcat.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        });
    }

    private void recuperaCulturaPadrao() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Fallback set stored under id_empresa "1"; unlike the first pass, it goes on
                    // to finalizaRecuperacao even when empty or fully inactive.
                    listaCulturas = queryBuscaCultura("1");

                    runOnUiThread(() -> {
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaCulturas == null || listaCulturas.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Culturas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                            }

                            finalizaRecuperacao();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (!isDestroyed()) {
                        runOnUiThread(() -> Logcat.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + e.getMessage()));
                    }
                }
                return null;
            }
        });
    }

    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() - id_empresa: " + id_empresa);

        List<Cultura> list = null;
        try {
            // Non-deleted cultures of the given company; on error the exception is logged and null
            // is returned.
            list = culturaBox.query(Cultura_.id_empresa.equal(id_empresa).and(Cultura_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: " + e.getMessage());
        }
        return list;
    }

    /**
     * API 11 and up use the shared thread pool so tasks can run in parallel.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[0]);
        else
            asyncTask.execute(new Void[0]);
    }


    /**
     * Same executor choice as runAsyncTask, but for tasks with a String result, and it returns the
     * started task so its result can be fetched later.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[0]);
        else
            return asyncTask.execute(new Void[0]);
    }

    private void finalizaRecuperacao() {
        // Replaces listaCulturas with its active subset, so the adapter and the click handler
        // index the same list.
        listaCulturas = StreamSupport.stream(listaCulturas).filter(cultura -> cultura.isAtivo()).collect(Collectors.toList());

        // Uses Cultura's natural ordering, so Cultura must implement Comparable.
        Collections.sort(listaCulturas);
        CulturaListAdapter mAdapter = new CulturaListAdapter(this, listaCulturas);

        recyclerView.setAdapter(mAdapter);
        // Taps are caught by a touch listener on the RecyclerView rather than by the adapter; the
        // position indexes listaCulturas as it is at tap time.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, position -> {

            Logcat.w("renviTo", "onItemClick -  Vistroia ID " + listaCulturas.get(position).getId());
            try {
                Intent result = new Intent();
                // Returns "id_cultura", "nome_cultura" taken from the description, and "img" with
                // RESULT_OK, then closes the screen.
                result.putExtra("id_cultura", listaCulturas.get(position).getId());
                result.putExtra("nome_cultura", listaCulturas.get(position).getDescricao());
                result.putExtra("img", listaCulturas.get(position).getImg());
                setResult(RESULT_OK, result);
                finish();

            } catch (Exception e) {
                // A failure only prints the stack trace, and the activity stays open.
                e.printStackTrace();
            }
        }));
    }


}
