/*
 * Shows a list of distinct text values for the user to pick one, and returns the pick to the
 * calling activity as the "ideres" extra of a RESULT_OK result. onCreate reads the launching
 * intent: when "origem" is "cadastro" the values are descricao of active, non-deleted Ideres rows
 * of the app's current branch; otherwise they are the non-empty ideres strings of non-deleted
 * Ordser rows of the current branch and safra. Each query runs in a background AsyncTask started
 * through runAsyncTask. The result is stored in the listaIderes field, then finalizaRecuperacao
 * sorts it and binds it to the RecyclerView on the UI thread.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.IderesListAdapter;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Ideres_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.Arrays;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class IdereslistActivity extends AppCompatActivity {

    private static final String tagClasse = "IdereslistActivity";
    private RecyclerView recyclerView;
    /**
     * Written by the background task, then replaced with a sorted copy on the UI thread; the click
     * handler indexes into it, so it must stay the same list that was handed to the adapter.
     */
    private List<String> listaIderes;
    /**
     * Read from the "id_filial" extra; in this class it appears only in log lines, while the
     * queries filter by the branch id held in appGeral.
     */
    private String id_filial_tipati;
    private Box<Ideres> ideresBox;
    private String mostrarTipo;
    /**
     * Application object that supplies the current branch and safra ids for the queries and
     * records errors from runAsyncTask.
     */
    private MyApp appGeral;
    private Box<Ordser> ordserBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is process-wide, so from here on uncaught exceptions on any thread
        // go to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        // The ids rv_tipati, cardTodos and toolbar looked up below must exist in this layout.
        setContentView(R.layout.activity_tipatilist);

        Logcat.i("renviTo", "IdereslistActivity - onCreate");

        getApplicationContext();

        // The cast only succeeds when the manifest's application class is MyApp; otherwise it
        // throws ClassCastException.
        appGeral = ((MyApp) getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Acts as back, so the activity closes with whatever result has been set, which is
        // RESULT_CANCELED unless another result was set first.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", "IdereslistActivity - onBack pressed");
            onBackPressed();
        });
        toolbar.setTitle(getResources().getString(R.string.ideres));

        recyclerView = findViewById(R.id.rv_tipati);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardView = findViewById(R.id.cardTodos);
        // Returns RESULT_OK with an intent that has no "ideres" extra, so the caller receives OK
        // with a null ideres value.
        cardView.setOnClickListener(view ->
        {
            Intent it = new Intent();
            setResult(RESULT_OK, it);
            finish();
        });

        // The boxes must be ready before either task starts, because the query methods use them on
        // the background thread.
        ideresBox = ObjectBox.get().boxFor(Ideres.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);

        Intent it = getIntent();
        id_filial_tipati = it.getStringExtra("id_filial");

        // The card is only ever made visible here; when "exibirTodos" is absent or false its
        // visibility stays as the layout defines it.
        if (it.getBooleanExtra("exibirTodos", false)) {
            cardView.setVisibility(View.VISIBLE);
        }
        // Any "origem" value other than "cadastro" selects the list built from service orders.
        if (it.getStringExtra("origem").equals("cadastro")) {
            recuperaIderes();
        } else recuperaIderesOrdem();


    }

    // -------------------------------------------------------------------------
    // Efetua Async Task para recuperar os ideres cadastrados
    // -------------------------------------------------------------------------
    @SuppressLint("StaticFieldLeak")
    private void recuperaIderes() {
        // Runs the query off the UI thread. A null result (query error) or an empty result is only
        // logged, so the list stays empty.
        Logcat.w("renviTo", "IdereslistActivity - recuperaIderes()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaIderes = queryBuscaIderes();

                    // finalizaRecuperacao creates an adapter and touches the RecyclerView, so it
                    // has to run on the main thread.
                    runOnUiThread(() ->
                    {
                        //Processa array
                        if (listaIderes != null && listaIderes.size() != 0) {
                            Logcat.w("renviTo", "IdereslistActivity - Tipati encontrada");
                            finalizaRecuperacao();
                        } else {
                            Logcat.w("renviTo", "IdereslistActivity - Tipatis NÃO encontradas");
                        }
                    });

                } catch (Exception ex) {
                    Logcat.w("renviTo", "IdereslistActivity - Erro no recuperaIderes()\n\n" + ex.getMessage());

                }
                // No onPostExecute is used; all UI work goes through runOnUiThread above.
                return null;
            }
        });
    }


    // -------------------------------------------------------------------------
    // Efetua Async Task para recuperar os ideres usados nas ordens de serviço
    // -------------------------------------------------------------------------
    @SuppressLint("StaticFieldLeak")
    private void recuperaIderesOrdem() {
        // Same flow as recuperaIderes, but the values come from queryBuscaIderesOrdem.
        Logcat.w("renviTo", "IdereslistActivity - recuperaIderes()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaIderes = queryBuscaIderesOrdem();

                    runOnUiThread(() ->
                    {
                        //Processa array
                        if (listaIderes != null && listaIderes.size() != 0) {
                            Logcat.w("renviTo", "IdereslistActivity - Tipati encontrada");
                            finalizaRecuperacao();
                        } else {
                            Logcat.w("renviTo", "IdereslistActivity - Tipatis NÃO encontradas");
                        }
                    });

                } catch (Exception ex) {
                    Logcat.w("renviTo", "IdereslistActivity - Erro no recuperaIderes()\n\n" + ex.getMessage());

                }
                return null;
            }
        });
    }


    /**
     * Filters Ideres by the app's current branch, ativo true and deleted false, then reads only
     * distinct descricao values; rows with descricao A, B, A give [A, B], not yet sorted. Any
     * exception is logged and null is returned.
     */
    private List<String> queryBuscaIderes() {
        Logcat.w("renviTo", "IdereslistActivity - queryBuscaIderes() - id_filial: " + id_filial_tipati);
        try {
            Query query = ideresBox.query(Ideres_.id_filial.equal(appGeral.getId_filial())
                    .and(Ideres_.ativo.equal(true))
                    .and(Ideres_.deleted.equal(false))).build();
            try {
                // Arrays.asList returns a fixed-size list backed by the array; finalizaRecuperacao
                // builds a new list instead of sorting this one in place.
                return Arrays.asList(query.property(Ideres_.descricao).distinct().findStrings());
            } finally {
                // Closing in finally frees the query even when reading the property values throws.
                query.close();
            }

        } catch (Exception ex) {
            Logcat.w("renviTo", "IdereslistActivity - queryBuscaIderes() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Filters Ordser by the current branch and safra and by deleted false. It also drops null and
     * empty ideres values so blanks never appear in the list, and it returns the distinct
     * remaining values or null on error.
     */
    private List<String> queryBuscaIderesOrdem() {
        Logcat.w("renviTo", "IdereslistActivity - queryBuscaIderesOrdem() - id_filial: " + id_filial_tipati);
        try {
            Query query = ordserBox.query(Ordser_.id_filial.equal(appGeral.getId_filial())
                    .and(Ordser_.id_safra.equal(appGeral.getId_safra())).and(Ordser_.ideres.notNull())
                    .and(Ordser_.ideres.notEqual("")).
                            and(Ordser_.deleted.equal(false))).build();
            try {
                return Arrays.asList(query.property(Ordser_.ideres).distinct().findStrings());
            } finally {
                query.close();
            }

        } catch (Exception ex) {
            Logcat.w("renviTo", "IdereslistActivity - queryBuscaIderes() ERRO: " + ex.getMessage());
            return null;
        }
    }

    // -----------------------------------------------------------------------------
    // Efetua um novo processamento em segundo plano (Async Task)
    // -----------------------------------------------------------------------------
    @SuppressLint("ObsoleteSdkInt")
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            // From API 11 on, executeOnExecutor with THREAD_POOL_EXECUTOR lets tasks run in
            // parallel instead of on the serial default executor; older versions fall back to
            // execute().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return asyncTask.execute();
        } catch (Exception e) {
            // Starting can fail, for example with IllegalStateException if the task was already
            // executed. In that case the task is cancelled, the error is recorded through
            // appGeral, and null is returned.
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    // -----------------------------------------------------------------------------
    // Efetua um novo processamento em segundo plano (Async Task)
    // -----------------------------------------------------------------------------
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        // Same executor choice for tasks that return a String, but without the catch, so a failure
        // to start reaches the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            return asyncTask.execute();
    }

    // -------------------------------------------------------------------------
    // Finaliza a recuperação dos ideres
    // -------------------------------------------------------------------------
    private void finalizaRecuperacao() {
        // Sorts by natural String order, which is case-sensitive, so ["b", "A", "a"] becomes ["A",
        // "a", "b"]. The field is reassigned before the adapter is built, so click positions match
        // the displayed order.
        listaIderes = StreamSupport.stream(listaIderes).sorted().collect(Collectors.toList());

        IderesListAdapter adapter = new IderesListAdapter(this, listaIderes);
        // A tap returns the value at that position as the "ideres" extra with RESULT_OK and closes
        // the screen.
        adapter.SetOnItemClickListener(position -> {
            try {
                Logcat.w("renviTo", "EstoqueAdapter onItemClick");

                Intent it = new Intent();
                it.putExtra("ideres", listaIderes.get(position));
                setResult(RESULT_OK, it);
                finish();
            } catch (Exception ex) {
                Logcat.w("renviTo", "onItemClick -  erro: " + ex.getMessage());
            }

        });
        recyclerView.setAdapter(adapter);

    }


}
