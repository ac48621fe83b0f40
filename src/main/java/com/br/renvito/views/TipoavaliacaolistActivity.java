/*
 * Shows a list of active, non-deleted evaluation-type Clapra records for the current company and
 * returns the tapped one to the calling screen. onCreate wires the views and starts
 * recuperaClapra, which queries ObjectBox on a background thread and then switches to the UI
 * thread. If the company has no matching records, recuperaClapraPadrao repeats the query with the
 * company id "1", and either path ends in finaliza, which binds the adapter when the list is not
 * empty. Both loaders share the listaClapras field. A tapped row ends the activity with RESULT_OK
 * plus its id and description, the "all" card with RESULT_OK and no extras, and the toolbar back
 * arrow with RESULT_CANCELED.
 */
package com.br.renvito.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ClapraListAdapter;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.util.List;

public class TipoavaliacaolistActivity extends AppCompatActivity {

    private static final String tagClasse = "TipoavaliacaolistActivity";

    private RecyclerView recyclerView;
    private TextView tvSetor;

     /**
      * Checked by onResume to decide whether to run the query again when the activity comes back
      * to the foreground.
      */
     private boolean mPausouInsercaoQuadra = false;
    private Box<Clapra> clapraBox;
    private Spinner sp_setor;
    private MyApp appGeral;
    /**
     * Written on a worker thread by the loaders and read on the UI thread by the Runnable each
     * loader posts after that write, then by finaliza and setaAdapter.
     */
    private List<Clapra> listaClapras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the process-wide default handler, so uncaught exceptions on any thread go to
        // ExceptionHandler, not only those on this activity's thread.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TipoavaliacaolistActivity.this));
        setContentView(R.layout.activity_quadralist);

        Logcat.i("renviTo", "TipoavaliacaolistActivity - onCreate");
        appGeral = (MyApp) getApplicationContext();

        // Setup Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.i("renviTo", "TipoavaliacaolistActivity - onBack pressed");
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        Intent intent = getIntent();

        LinearLayout lnAreaTotal=(LinearLayout) findViewById(R.id.lnAreaTotal);
        // The layout is shared with a list screen that has a total area and a sector picker, so
        // those views are hidden here.
        lnAreaTotal.setVisibility(View.GONE);

        CardView cardTodos= (CardView) findViewById (R.id.cardTodos);
        // Finishing with RESULT_OK and an Intent without extras lets the caller tell "all" apart
        // from a single pick, which always carries id_clapra.
        cardTodos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The card's visibility changes only when the caller passes exibirTodos as true, and the
        // extra defaults to false.
        if(intent.getBooleanExtra("exibirTodos", false)) {
            cardTodos.setVisibility(View.VISIBLE);
        }

        // The box has to exist before recuperaClapra runs, because the background query reads it.
        clapraBox = ObjectBox.get().boxFor(Clapra.class);

        tvSetor = (TextView) findViewById(R.id.tvSetor);
        sp_setor = (Spinner) findViewById(R.id.sp_setor);
        sp_setor.setVisibility(View.GONE);
        tvSetor.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

         recuperaClapra();
     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "TipoavaliacaolistActivity - onCreateOptionsMenu(Menu menu) ");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks every item as handled, so the navigation arrow is handled by the
        // listener set in onCreate, not here.
        Logcat.i("renviTo", "TipoavaliacaolistActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "TipoavaliacaolistActivity - onPrepareOptionsMenu(Menu menu) ");

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        if(mPausouInsercaoQuadra){
            mPausouInsercaoQuadra = true;
            recuperaClapra();;
        }
        super.onResume();
    }


    /**
     * First stage of a two-stage lookup: the company's own records, and the default list only when
     * that result is null or empty.
     */
    private void recuperaClapra() {
       Logcat.w("renviTo", "TipoavaliacaolistActivity - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                     // queryBuscaClapra catches its own errors and returns null, so a failed query
                     // takes the same fallback path as an empty result.
                     listaClapras = queryBuscaClapra(appGeral.getId_empresa());

                    // The result is handled with runOnUiThread because finaliza and setaAdapter
                    // change views, which must happen on the main thread.
                    runOnUiThread(() -> {
                        if (listaClapras != null && listaClapras.size() != 0) {
                            Logcat.w("renviTo", "TipoavaliacaolistActivity - Clapra encontrada");
                            finaliza();
                         } else {
                            Logcat.w("renviTo", "TipoavaliacaolistActivity - Clapra NÃO encontradas");

                            // Sem registros da empresa: usa a lista padrão
                            recuperaClapraPadrao();
                        }
                    });

                } catch (Exception u) {
                    Logcat.w("renviTo", "TipoavaliacaolistActivity - Erro no recuperaClapra()\n\n" + u.getMessage());
                }
                return null;
            }
        });


    }

    /**
     * Returns only records that match all four conditions: the given company id, ativo true, tipo
     * equal to "Avaliação" and deleted false. It returns null if building or running the query
     * throws.
     */
    private List<Clapra> queryBuscaClapra(String id_empresa) {
        Logcat.w("renviTo", "TipoavaliacaolistActivity - queryBuscaClapra() : ");
        List<Clapra> list = null;
        try {
            list = clapraBox.query(Clapra_.id_empresa.equal(id_empresa)
                    .and(Clapra_.ativo.equal(true))
                     .and(Clapra_.tipo.equal("Avaliação"))
                    .and(Clapra_.deleted.equal(false))
                   ).build().find();
        } catch (Exception u) {
            Logcat.w("renviTo", "TipoavaliacaolistActivity - queryBuscaClapra() ERRO: " + u.getMessage());
        }
        return list;
    }


    private void recuperaClapraPadrao() {
        Logcat.w("renviTo", "TipoavaliacaolistActivity - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Repeats the same filtered query with the fixed company id "1" in place of
                    // the current company's id.
                    listaClapras = queryBuscaClapra("1");

                    runOnUiThread(() -> {
                        if (listaClapras != null && listaClapras.size() != 0) {
                            Logcat.w("renviTo", "TipoavaliacaolistActivity - Clapra Padrao encontrada");
                        } else {
                            Logcat.w("renviTo", "TipoavaliacaolistActivity - Clapra Padrao NÃO encontradas");

                         }
                        // finaliza is called even when the default list is empty too; it then
                        // binds nothing, so the list stays blank.
                        finaliza();
                    });

                } catch (Exception u) {
                    Logcat.w("renviTo", "TipoavaliacaolistActivity - Erro no recuperaClapra()\n\n" + u.getMessage());
                }
                return null;
            }
        });


    }

    /**
     * On API 11 and later the task goes to THREAD_POOL_EXECUTOR, so it runs in parallel instead of
     * waiting in the serial default queue.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return task.execute(new Void[0]);
        }
    }




    /**
     * Binds the list only when it is non-null and has at least one item. A null or empty list
     * leaves the RecyclerView without an adapter.
     */
    private void finaliza() {
        //Gerar lista
        if (listaClapras != null) {
            if (listaClapras.size() > 0) {
                setaAdapter();
            }
        }
    }

    private void setaAdapter() {


        if (listaClapras != null) {
            if (listaClapras.size() > 0) {

                ClapraListAdapter clapraListAdapter = new ClapraListAdapter(TipoavaliacaolistActivity.this, listaClapras);
                recyclerView.setAdapter(clapraListAdapter);

                // The listener reads the row from the adapter's lista at the tapped position, so
                // the result matches what is shown even if listaClapras is later reassigned.
                recyclerView.addOnItemTouchListener(
                        new RecyclerItemClickListener(TipoavaliacaolistActivity.this, position -> {

                            Logcat.w("renviTo",
                                    "onItemClick -  Quadra id " + ((ClapraListAdapter) recyclerView.getAdapter()).lista.get(position).getId());
                            Intent intent = new Intent();
                            // The caller receives the record id under id_clapra and its text under
                            // descricao_clapra, along with RESULT_OK.
                            intent.putExtra("id_clapra", ((ClapraListAdapter) recyclerView.getAdapter()).lista.get(position).getId());
                            intent.putExtra("descricao_clapra", ((ClapraListAdapter) recyclerView.getAdapter()).lista.get(position).getDescricao());
                            setResult(RESULT_OK, intent);
                            finish();
                         }
                        )
                );
            }
        }
    }

}
