/*
 * Shows a pickable, alphabetically sorted list of the distinct nome_valor strings stored in the
 * local ObjectBox Visfin table, filtered by the safra id held by the application object and by the
 * id_tamanho extra, and returns the chosen one to the caller. onCreate sets up the toolbar,
 * progress panel and RecyclerView, then recuperaVisfin runs queryBuscaIderes on a pool thread and
 * posts the result to the UI thread. There, finalizaRecuperacao sorts the list, binds the adapter
 * and hides the progress panel. A row click finishes with RESULT_OK and the extras "texto" and
 * "id", while the optional cardTodos card finishes with RESULT_OK and an Intent carrying no
 * extras.
 */
package com.br.renvito.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.IderesListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.Arrays;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class TextolistActivity extends AppCompatActivity {

    private static final String tagClasse = "TextolistActivity";

    private RecyclerView recyclerView;
    private List<String> listaIderes;
    private LinearLayout lnProgresso;
    private String id_tamanho;

    private Box<Visfin> visfinBox;
    private List<Visfin> listaFinal;
    private MyApp appGeral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions each time this
        // activity is created, so it covers every thread, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_tipatilist);
        Logcat.i("renviTo", "TextolistActivity - onCreate");

        getApplicationContext();
        // appGeral supplies the safra id used by the query and the gravarErro call used by
        // runAsyncTask when a task fails to start.
        appGeral = ((MyApp) getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "TextolistActivity - onBack pressed");
            onBackPressed();
        });

        toolbar.setTitle(getResources().getString(R.string.ideres));

        lnProgresso = findViewById(R.id.lnProgresso);
        // The panel stays visible until the UI-thread callback in recuperaVisfin hides it, either
        // after binding the list or when nothing was found.
        lnProgresso.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.rv_tipati);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        CardView btnTodos = findViewById(R.id.cardTodos);
        // responde aos clicks do usuário
        btnTodos.setOnClickListener(v -> {
            // Unlike a row click, this result has no "texto" or "id" extra.
            setResult(RESULT_OK, new Intent());
            finish();
        });

        // visfinBox must be set before recuperaVisfin runs at the end of onCreate, because the
        // query reads it.
        visfinBox = ObjectBox.get().boxFor(Visfin.class);

        Intent it = getIntent();
        // id_tamanho is used as a query filter and is also echoed back as the "id" extra of the
        // result.
        id_tamanho = it.getStringExtra("id_tamanho");

        // The extra defaults to false, so the card is made visible only when the caller asks for
        // it.
        if (it.getBooleanExtra("exibirTodos", false)) {
            btnTodos.setVisibility(View.VISIBLE);
        }

        recuperaVisfin();
    }

    private void recuperaVisfin() {
        Logcat.w("renviTo", "TextolistActivity - recuperaVisfin()");

        // All work happens in doInBackground, which returns null; UI updates are posted with
        // runOnUiThread instead of using onPostExecute.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Assigned on the worker thread and read on the UI thread. A failed query
                    // gives null and no matches give an empty list. Either way a log line
                    // follows: no adapter is set and lnProgresso is hidden.
                    listaIderes = queryBuscaIderes();

                    // Views and the adapter may only be touched on the main thread, so the empty
                    // check and the binding are posted there.
                    runOnUiThread(() -> {

                        if (listaIderes != null && listaIderes.size() != 0) {

                            Logcat.w("renviTo", "TextolistActivity - Tipati encontrada");

                            finalizaRecuperacao();
                        } else {
                            Logcat.w("renviTo", "TextolistActivity - Tipatis NÃO encontradas");
                            lnProgresso.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    // queryBuscaIderes catches its own errors, so this handler only sees failures
                    // while posting. Exceptions inside the posted lambda run later on the main
                    // thread and are not caught here.
                    Logcat.w("renviTo", "TextolistActivity - Erro no recuperaVisfin()" + "\n\n" + e.getMessage());
                }

                return null;
            }

        });
    }

    // busca ideres
    private List<String> queryBuscaIderes() {
        Logcat.w("renviTo", "TextolistActivity - queryBuscaIderes() - id_filial: " + id_tamanho);

        try {
            // Every condition is joined with AND: the current safra, an exact id_tamanho match,
            // non-null and non-empty id_tamanho and nome_valor, and not flagged deleted.
            QueryBuilder<Visfin> builder = visfinBox.query(
                    Visfin_.id_safra.equal(appGeral.getId_safra())
                            .and(Visfin_.id_tamanho.equal(id_tamanho))
                            .and(Visfin_.id_tamanho.notNull())
                            .and(Visfin_.id_tamanho.notEqual(""))
                            .and(Visfin_.nome_valor.notNull())
                            .and(Visfin_.nome_valor.notEqual(""))
                            .and(Visfin_.deleted.equal(false)));

            // The property query returns each nome_valor once as a String array, which
            // Arrays.asList wraps in a fixed-size list. For example, rows "B", "A", "B" yield "A"
            // and "B" once each; ordering is left to finalizaRecuperacao.
            return Arrays.asList(builder.build().property(Visfin_.nome_valor).distinct().findStrings());
        } catch (Exception e) {
            Logcat.w("renviTo", "TextolistActivity - queryBuscaIderes() ERRO: " + e.getMessage());
        }

        // Reached only after a caught failure; the caller treats null the same as an empty result.
        return null;
    }

    /**
     * On API 11 and above, tasks go to the shared thread pool so they run in parallel instead of
     * on the serial default executor. If starting throws, for example IllegalStateException for a
     * task already run, the task is cancelled, the error is recorded and null is returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return task.execute();
            }
        } catch (Exception e) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }
    }

    /**
     * Same executor choice for tasks that produce a String, but with no guard, so an exception
     * from starting reaches the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return task.execute();
        }
    }

    private void finalizaRecuperacao() {
        // Sorts into natural String order, which is case-sensitive, so "Zeta" comes before
        // "alpha". The field now holds the sorted list, so the click handler's position indexes
        // exactly what the adapter displays.
        listaIderes = StreamSupport.stream(listaIderes).sorted().collect(Collectors.toList());

        IderesListAdapter ideresListAdapter = new IderesListAdapter(this, listaIderes);

        // An exception here, such as a position outside the list, is only logged and the activity
        // stays open.
        ideresListAdapter.SetOnItemClickListener(position -> {
            try {
                Logcat.w("renviTo", "EstoqueAdapter onItemClick");

                Intent it = new Intent();
                it.putExtra("texto", listaIderes.get(position));
                it.putExtra("id", id_tamanho);
                setResult(RESULT_OK, it);
                finish();
            } catch (Exception e) {
                Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
            }
        });

        recyclerView.setAdapter(ideresListAdapter);

        lnProgresso.setVisibility(View.GONE);
    }

}
