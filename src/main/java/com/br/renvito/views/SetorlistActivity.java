package com.br.renvito.views;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SetorListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Setor;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Sector picker; results go back to the caller through setResult before finish.
 */
public class SetorlistActivity extends AppCompatActivity {

    private static final String tagClasse = "SetorlistActivity";

    private Box<Quadra> quadraBox;
    /**
     * Written on a pool thread by recuperaQuadra and read on the UI thread by finaliza, which runs
     * only after that write through the task chain.
     */
    private List<Quadra> listaQuadras;
    private Box<Safxqua> safxquaBox;
    /**
     * Written by recuperaSafxqua on a pool thread before finaliza reads it.
     */
    private List<Safxqua> listaSafxquas;
    private List<Quadra> listaQuadrasFinal;
    // Objeto para adapter
    private final List<String> mListSetor = new ArrayList<>();

    private RecyclerView recyclerView;

    private MyApp appGeral;


    private String id_cultura;
    private String id_safxqua;
    private String nome_quadra;
    private String origem;
    /**
     * onResume reloads the lists only while this flag is true.
     */
    private boolean mPausouInsercaoQuadra = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_setorlist);
        Logcat.i("renviTo", "SetorlistActivity - onCreate");

        Context context = getApplicationContext();

        appGeral = (MyApp) getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Função no click da seta para voltar
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "SetorlistActivity - onBack pressed");
            setResult(RESULT_CANCELED);
            finish();
        });


        TextView tvCultura = (TextView) findViewById(R.id.tvCultura);
        ImageView imgCultura = (ImageView) findViewById(R.id.img_cultura);
        LinearLayout filtroPorCultura = (LinearLayout) findViewById(R.id.lnQuadra);


        Intent intent = getIntent();
        id_cultura = intent.getStringExtra("id_cultura");
        // The header is filled only when id_cultura is present; any failure inside, such as an
        // unknown image name, is ignored and leaves the header partly set.
        if (id_cultura != null) {
            try {
                tvCultura.setText(intent.getStringExtra("nome_cultura"));
                String nome_img = intent.getStringExtra("nome_img_cultura");
                // Resolves the drawable by the name passed in "nome_img_cultura"; getIdentifier
                // gives 0 when no drawable has that name, and getDrawable(0) then throws into the
                // empty catch.
                int resource = context.getResources().getIdentifier(nome_img, "drawable", context.getPackageName());
                imgCultura.setImageDrawable(context.getResources().getDrawable(resource));
                id_cultura = intent.getStringExtra("id_cultura");
            } catch (Exception e) {
            }
        }
        intent.getStringExtra("id_quadra");

        // adiciona todas as quadras
        CardView cardTodos = (CardView) findViewById(R.id.cardTodos);
        // Returns RESULT_OK with no "setor" extra, so the caller can tell it apart from a sector
        // pick.
        cardTodos.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });

        // The card is made visible only when the caller passes exibirTodos as true.
        if (intent.getBooleanExtra("exibirTodos", false)) {
            cardTodos.setVisibility(View.VISIBLE);
        }


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);

        // Starts the two-step load that ends in finaliza.
        recuperaQuadra();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "SetorlistActivity - onCreateOptionsMenu(Menu menu) ");
        // Returns true without adding items, so this activity contributes no menu entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "SetorlistActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Reports every selected item as handled; the back arrow is handled by the toolbar
        // listener set in onCreate.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "SetorlistActivity - onPrepareOptionsMenu(Menu menu) ");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        if (mPausouInsercaoQuadra) {
            mPausouInsercaoQuadra = true;
            recuperaQuadra();
        }
        super.onResume();
    }

    /**
     * First step of the load; recuperaSafxqua runs only after the quadras query returns.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", "SetorlistActivity - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaQuadras = queryBuscaQuadra();
                    runOnUiThread(() -> {

                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", "SetorlistActivity - Quadras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", "SetorlistActivity - Quadra encontrada");
                        }
                        // Runs even when no quadras were found; finaliza then returns early.
                        recuperaSafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SetorlistActivity - Erro no recuperaQuadra()\n\n" + e.getMessage());
                    // On an error the chain stops here, recuperaSafxqua is not started and the
                    // list stays without an adapter.
                    runOnUiThread(() -> {
                    });
                }

                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", "SetorlistActivity - queryBuscaQuadra() ");
        List<Quadra> listabusca = null;
        try {
            // Live quadras of the branch returned by appGeral.getId_filial(); on a query error the
            // method returns null.
            Query<Quadra> query = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build();
            listabusca = query.find();
        } catch (Exception e) {

            Logcat.w("renviTo", "SetorlistActivity - queryBuscaQuadra() ERRO: " + e.getMessage());

        }
        return listabusca;
    }

    private void recuperaSafxqua() {
        Logcat.w("renviTo", "SetorlistActivity - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    listaSafxquas = queryBuscaSafxqua();
                    runOnUiThread(() -> {
                        // Checks this AsyncTask's cancel state before building the list.
                        if (!isCancelled()) {
                            if (listaSafxquas == null || listaSafxquas.size() == 0) {
                                Logcat.w("renviTo", "SetorlistActivity - Safxquas NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", "SetorlistActivity - Safxqua encontrada");
                            }
                            finaliza();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SetorlistActivity - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                    });
                }

                return null;
            }
        });
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "SetorlistActivity - queryBuscaSafxqua() ");
        List<Safxqua> listabusca = null;
        try {

            // Live records of the safra returned by appGeral.getId_safra(); on a query error the
            // method returns null.
            Query<Safxqua> query = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra()).and(Safxqua_.deleted.equal(false))).build();
            listabusca = query.find();
        } catch (Exception e) {

            Logcat.w("renviTo", "SetorlistActivity - queryBuscaSafxqua() ERRO: " + e.getMessage());

        }
        return listabusca;
    }


    /**
     * Returns the started task, or null when starting it throws; in that case the task is
     * cancelled and the error is recorded through gravarErro.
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
        }
        return null;
    }

    /**
     * Same dispatch for tasks with a String result, without the error handling of runAsyncTask.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return task.execute();
        }
    }

    /**
     * Builds the sector list on the UI thread from listaQuadras and listaSafxquas and installs the
     * click handler.
     */
    private void finaliza() {
        // A null or empty list on either side returns before any adapter is set, so the screen
        // shows no sectors.
        if (listaQuadras == null) return;
        if (listaQuadras.size() == 0) return;
        if (listaSafxquas == null) return;
        if (listaSafxquas.size() == 0) return;
        try {
            List<Quadra> listaAux = new ArrayList<>();
            // caso tenha quadras sem analises, remove eles da lista
            for (Quadra _quadra : listaQuadras) {
                // Counts the records whose id_quadra equals this quadra's id; for example, with
                // quadras q1, q2, q3 and records pointing to q1, q1 and q3, only q1 and q3 are
                // kept.
                long contador = StreamSupport.stream(listaSafxquas).filter(s -> s.getId_quadra() != null && s.getId_quadra().equals(_quadra.getId())).count();
                if (contador > 0) {
                    // tem safxqua para essa quadra
                    listaAux.add(_quadra);
                }
            }
            // groupingBy rejects a null key, so a null setor is grouped under the empty name and
            // left out below.
            Map<String, List<Quadra>> gruposporsetor = StreamSupport.stream(listaAux).collect(Collectors.groupingBy(q -> q.getSetor() == null ? "" : q.getSetor()));
            // Collects a Setor, built from each sector name and its quadras, in step with the
            // names.
            List<Setor> setores = new ArrayList<>();
            for (Map.Entry<String, List<Quadra>> entry : gruposporsetor.entrySet()) {
                if (!entry.getKey().isEmpty()) {
                    // mListSetor is not cleared here, so each run of finaliza adds its names after
                    // those already in the list.
                    mListSetor.add(entry.getKey());
                    setores.add(new Setor(entry.getKey(), entry.getValue()));
                }
            }
            // Sorts by String natural order, which is case-sensitive, so "Z" comes before "a".
            Collections.sort(mListSetor);
            SetorListAdapter adapter = new SetorListAdapter(SetorlistActivity.this, mListSetor);
            recyclerView.setAdapter(adapter);

            // The listener reads the name at the tapped position from the adapter's lista, which
            // is mListSetor after the sort.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(SetorlistActivity.this, position -> {
                Logcat.w("renviTo", "onItemClick -  Seto id " + ((SetorListAdapter) recyclerView.getAdapter()).lista.get(position));
                Intent returnIntent = new Intent();
                // Only the sector name is returned, not its quadras.
                returnIntent.putExtra("setor", ((SetorListAdapter) recyclerView.getAdapter()).lista.get(position));
                setResult(RESULT_OK, returnIntent);
                finish();
            }));

        } catch (Exception e) {
        }
    }
}
