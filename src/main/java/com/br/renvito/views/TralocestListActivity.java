/*
 * Shows a filterable list of header records (Tralocestcab) read from the local ObjectBox store,
 * each enriched with its origin and destination Locest and a one-line summary of its line items'
 * products and quantities. onCreate restores the session ids and the saved filter choices from
 * shared preferences, then starts a chain of background loads: products, Filialusuario, Locest,
 * headers, then lines. Each step starts the next from the UI thread once its list is assigned, and
 * the chain ends in finaliza. finaliza joins the lists in memory, and aplicaFiltros narrows the
 * headers by origin, destination and status position before handing them to a new adapter. Picker
 * screens send new filter values back through onActivityResult, and a return from pause reloads
 * everything only when the shared "alterou_tralocestcab" flag was set.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.TralocestcabAdapter;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Tralocest;
import com.br.renvito.entidade.Tralocest_;
import com.br.renvito.entidade.Tralocestcab;
import com.br.renvito.entidade.Tralocestcab_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class TralocestListActivity extends AppCompatActivity {
    /**
     * Prefix written into every log line of this screen so its entries can be told apart in the
     * log output.
     */
    private static final String tagClasse = "TralocestListActivity";
    private FirebaseFirestore db;
    private MyApp appGeral;
    private RecyclerView recyclerView;
    private TralocestcabAdapter adapter;
    /**
     * Full header list from the last load. A worker thread assigns it and the UI thread reads it;
     * null when the query failed.
     */
    private List<Tralocestcab> listaTralocestcabs;
    /**
     * Headers actually shown. Click positions from the adapter index into this list, so it must
     * always be the same list the adapter was built with.
     */
    private List<Tralocestcab> listaTralocestcabsFiltrada;
    private List<Tralocest> listaTralocests;
    private List<Locest> listaLocests;
    private List<Produto> listaProdutos;
    private List<Filialusuario> listaFilialusuarios;
    private LinearLayout lnProgresso;
    private LinearLayout lnLocest_origem;
    /**
     * Origin filter id. Null means no origin filter; it is restored from preferences in onCreate
     * and saved again by setaLocestOrigem.
     */
    private String id_locest_origem;
    private Locest locest_origem;
    private TextView tvLocest_origem;
    private LinearLayout lnLocest_destino;
    private String id_locest_destino;
    private Locest locest_destino;
    private TextView tvLocest_destino;
    private LinearLayout lnSituacao;
    private TextView tvSituacao;
    private String situacao;
    /**
     * Status filter position from the status picker: 1, 2 and 3 select a status in aplicaFiltros,
     * and any other value, including the default 0, shows every status.
     */
    private int situacao_posicao;
    /**
     * Set by onPause and cleared by onResume, so the reload check in onResume runs only when the
     * screen comes back from a pause and not on its first resume.
     */
    private Boolean mPausou = false;
    private FirebaseAuth mAuth;
    private Box<Locest> locestBox;
    private Box<Tralocestcab> tralocestcabBox;
    private Box<Tralocest> tralocestBox;
    private Box<Produto> produtoBox;
    private Box<Filialusuario> filialusuarioBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so it applies to uncaught exceptions on every
        // thread, not only on this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_tralocest_lista);
        Logcat.i("renviTo", tagClasse + " - onCreate");
        appGeral = (MyApp) getApplicationContext();
        // If any of the four session ids is missing on the application object, all four are
        // reloaded from preferences along with distancia_pontos (default 20), overwriting even the
        // ones that were set.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null ||
                appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            appGeral.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }
        /*Toolbar*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });
        lnLocest_origem = (LinearLayout) findViewById(R.id.lnLocest_origem);
        // Opens the Locest picker with request code 1, which onActivityResult maps to the origin
        // filter. Only this picker receives the "origem" extra.
        lnLocest_origem.setOnClickListener(v -> {
            Intent intent = new Intent(this, LocestlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.putExtra("origem", "transferencia");
            intent.setFlags(0);
            startActivityForResult(intent, 1); // id_locest_origem
        });

        tvLocest_origem = (TextView) findViewById(R.id.tvLocest_origem);

        lnLocest_destino = (LinearLayout) findViewById(R.id.lnLocest_destino);
        lnLocest_destino.setOnClickListener(v -> {
            Intent intent = new Intent(this, LocestlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            // Request code 2 is routed to the destination filter in onActivityResult.
            startActivityForResult(intent, 2); // id_locest_destino
        });
        tvLocest_destino = (TextView) findViewById(R.id.tvLocest_destino);

        tvSituacao = (TextView) findViewById(R.id.tvSituacao);
        lnSituacao = (LinearLayout) findViewById(R.id.lnSituacao);
        lnSituacao.setOnClickListener(v -> {
            Intent intent = new Intent(this, StatusTralocestListActivity.class);
            intent.putExtra("exibirTodas", true);
            intent.setFlags(0);
            // Request code 3 is routed to the status filter, which carries both a text and a
            // position.
            startActivityForResult(intent, 3); // setar situacao
        });

        lnProgresso = (LinearLayout) findViewById(R.id.lnProgresso);

        db = FirebaseFirestore.getInstance();
        locestBox = ObjectBox.get().boxFor(Locest.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        tralocestcabBox = ObjectBox.get().boxFor(Tralocestcab.class);
        tralocestBox = ObjectBox.get().boxFor(Tralocest.class);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The saved filters are read before the load starts so that finaliza can show them in the
        // labels and apply them to the first list shown.
        id_locest_origem = sharedPref.getString("id_locest_origem", null);
        id_locest_destino = sharedPref.getString("id_locest_destino", null);
        situacao_posicao = sharedPref.getInt("situacao_posicao_tralocest", 0);
        situacao = sharedPref.getString("situacao_tralocest", null);
        // Starts the load chain. The list and labels are filled only when the last step reaches
        // finaliza.
        recuperaProduto();
    }

    @Override
    public void onRestart() {
        // Same session recovery as onCreate, done before super.onRestart so the ids are set before
        // the later lifecycle steps run.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        appGeral = (MyApp) getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null ||
                appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            appGeral.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden when the screen appears and lets the window resize when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
        if (appGeral == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null ||
                appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_filxusu is null");
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                    "com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }
        // The flag is read and then reset on every return from pause, so a change made elsewhere
        // triggers one reload and not one per resume.
        if (mPausou) {
            Logcat.i("renviTo", tagClasse + " - retornou do pause()");
            SharedPreferences sharedPref = TralocestListActivity.this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Boolean alterou = sharedPref.getBoolean("alterou_tralocestcab", false);
            if (alterou) {
                // Shows the progress bar for the reload; finaliza hides it again at the end of the
                // chain.
                lnProgresso.setVisibility(View.VISIBLE);
                recuperaProduto();
            }
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("alterou_tralocestcab", false);
            editor.apply();
            mPausou = false;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // Results with any code other than RESULT_OK are ignored, so backing out of a picker
        // leaves the current filter unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A missing "id_locest" extra gives null, which clears the origin filter. The change
            // is applied to the lists already loaded, without a new load.
            id_locest_origem = data.getStringExtra("id_locest");
            setaLocestOrigem();
            aplicaFiltros();
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            id_locest_destino = data.getStringExtra("id_locest");
            setaLocestDestino();
            aplicaFiltros();
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            situacao = data.getStringExtra("situacao");
            // A missing position falls back to 0, which means no status filter.
            situacao_posicao = data.getIntExtra("situacao_posicao", 0);
            setaSituacao();
            aplicaFiltros();
        }
    }

    /**
     * Resolves the origin id against the loaded Locest list, updates the label and saves the id.
     * Before the Locest load finishes, no description can be shown.
     */
    private void setaLocestOrigem() {
        Logcat.i("renviTo", tagClasse + " - setaLocestOrigem()");
        if (id_locest_origem != null) {
            locest_origem = Locest.recuperaList(listaLocests, id_locest_origem);
        } else {
            locest_origem = null;
        }
        // The description is shown only when a matching Locest with an id was found. If it was not
        // found, the id stays set and still filters, but the label shows no name.
        if (locest_origem != null && locest_origem.getId() != null) {
            String loucal = locest_origem.getDescricao();
            tvLocest_origem.setText(getText(R.string.locest_origem) + ": " + loucal);
        } else {
            tvLocest_origem.setText(getText(R.string.locest_origem));
        }
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Writing null removes the key, so a cleared filter also comes back cleared after a
        // restart.
        editor.putString("id_locest_origem", id_locest_origem);
        editor.apply();
    }

    /**
     * Works the same way as setaLocestOrigem, but for the destination label, field and preference
     * key.
     */
    private void setaLocestDestino() {
        Logcat.i("renviTo", tagClasse + " - setaLocestDestino()");
        if (id_locest_destino != null) {
            locest_destino = Locest.recuperaList(listaLocests, id_locest_destino);
        } else {
            locest_destino = null;
        }
        if (locest_destino != null && locest_destino.getId() != null) {
            String loucal = locest_destino.getDescricao();
            tvLocest_destino.setText(getText(R.string.locest_des) + ": " + loucal);
        } else {
            tvLocest_destino.setText(getText(R.string.locest_des));
        }
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("id_locest_destino", id_locest_destino);
        editor.apply();
    }

    private void setaSituacao() {
        Logcat.i("renviTo", tagClasse + " - setaSituacao()");
        // The label shows the status text, while filtering uses situacao_posicao; both are saved
        // so they stay in step after a restart.
        if (situacao != null && situacao != null) {
            tvSituacao.setText(getText(R.string.situacao) + ": " + situacao);
        } else {
            tvSituacao.setText(getText(R.string.situacao));
        }
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("situacao_posicao_tralocest", situacao_posicao);
        editor.putString("situacao_tralocest", situacao);
        editor.apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_tralocestlis, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        Date data = new Date();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        String hoje = sdf2.format(data);

        // Opens the edit screen without a header id, for a new record. The method returns true for
        // every item, so the framework never handles any item itself.
        if (item.getItemId() == R.id.menu_tralocest_novo) {
            Intent intent = new Intent(getApplicationContext(), TralocestActivity.class);
            startActivity(intent);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse + " - onStop()");
    }

    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // On API 11 and later, tasks go to the shared thread pool and can run in parallel. In the
        // load chain only one step runs at a time, because each step starts the next.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }

    }
    /**
     * First step of the load chain. It reads the products used for the line summaries in finaliza
     * and then starts recuperaUsuario.
     */
    private void recuperaProduto() {
        Logcat.w("renviTo", tagClasse + " - recuperaProduto()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Funcao que roda a query pesada
                    listaProdutos = queryBuscaProduto();
                    // runOnUiThread
                    runOnUiThread(() -> {
                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Produtos NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Produto encontrada");
                        }
                        // Runs even when no products were found. The chain continues with an empty
                        // or null list, and the summaries will then leave out every line.
                        recuperaUsuario();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaProduto()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Produto> queryBuscaProduto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ");
        try {
            // The conditions nest as written. The deleted check is joined by "and" to a company
            // match that accepts the session company or either of the two literal company ids.
            Query<Produto> query = produtoBox.query(Produto_.deleted.equal(false).and(Produto_.id_empresa.equal(appGeral.getId_empresa()).or(Produto_.id_empresa.equal("1")).or(Produto_.id_empresa.equal("2")))).build();
            // Returns null on failure instead of an empty list; the callers check for both.
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaProduto() ERRO: " + ex.getMessage());
            return null;
        }
    }
    private void recuperaUsuario() {
        Logcat.w("renviTo", tagClasse + " - recuperaUsuario()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Funcao que roda a query pesada
                    listaFilialusuarios = queryBuscaUsuario();
                    // runOnUiThread
                    runOnUiThread(() -> {
                        // If the task was cancelled or the activity destroyed while the query ran,
                        // the chain ends here without loading the rest or touching the views.
                        if (!isCancelled() && !isDestroyed()) {
                            if (listaFilialusuarios == null || listaFilialusuarios.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Usuarios NÃO encontradas");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Usuario encontrada");
                            }
                            recuperaLocest();
                        }
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaUsuario()\n\n" + ex.getMessage());
                    // Unlike the other steps, this failure is also passed to the application's
                    // error recording.
                    appGeral.gravarErro(tagClasse + " - Erro no recuperaUsuario()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario()  ");
        try {
            // Matches rows of the current filial that are not deleted.
            Query<Filialusuario> query = filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial())
                            .and(Filialusuario_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaUsuario() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Third step. It loads the Locest list that resolves origin and destination ids, both for the
     * filter labels and for each header in finaliza.
     */
    private void recuperaLocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaLocest()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Funcao que roda a query pesada
                    listaLocests = queryBuscaLocest();
                    // runOnUiThread
                    runOnUiThread(() -> {
                        if (listaLocests == null || listaLocests.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Locests NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Locest encontrada");
                        }
                        recuperaTralocestcab();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLocest()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Locest> queryBuscaLocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ");
        try {
            // Only Locest rows of the current filial that are not deleted are loaded, so a header
            // pointing to a Locest of another filial gets no match in finaliza.
            Query<Locest> query = locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                    .and(Locest_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLocest() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Fourth step. It loads the headers and then starts the line load.
     */
    public void recuperaTralocestcab() {
        Logcat.w("renviTo", tagClasse + " - recuperaTralocestcab()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Funcao que roda a query pesada
                    listaTralocestcabs = queryBuscaTralocestcab();
                    // runOnUiThread
                    runOnUiThread(() -> {
                        if (listaTralocestcabs == null || listaTralocestcabs.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Tralocestcabs NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Tralocestcab encontrada");
                        }
                        recuperaTralocest();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTralocestcab()\n\n" + ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Tralocestcab> queryBuscaTralocestcab() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTralocestcab() - ");
        try {
            // Sorted by codigo descending, with ties broken by data descending. For example,
            // codigos 7, 5, 7 come out as 7, 7, 5, and the two 7s are ordered by the larger data
            // value first. This is the order shown on screen, because filtering keeps it.
            Query<Tralocestcab> query = tralocestcabBox.query(Tralocestcab_.id_filial.equal(appGeral.getId_filial())
                            .and(Tralocestcab_.deleted.equal(false))).order(Tralocestcab_.codigo, QueryBuilder.DESCENDING)
                    .order(Tralocestcab_.data, QueryBuilder.DESCENDING).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTralocestcab() ERRO: " + ex.getMessage());
            return null;
        }
    }
    /**
     * Last load step. It fetches the lines and then calls finaliza on the UI thread.
     */
    public void recuperaTralocest() {
        Logcat.w("renviTo", tagClasse + " - recuperaTralocest()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Funcao que roda a query pesada
                    listaTralocests = queryBuscaTralocest();
                    // runOnUiThread
                    runOnUiThread(() -> {
                        if (listaTralocests == null || listaTralocests.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Tralocests NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Tralocest encontrada");
                        }
                        finaliza();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaTralocest()\n\n" + ex.getMessage());

                }
                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Tralocest> queryBuscaTralocest() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaTralocest() - ");
        try {
            // Loads all lines of the filial in one query instead of one query per header; finaliza
            // groups them by header id.
            Query<Tralocest> query = tralocestBox.query(Tralocest_.id_filial.equal(appGeral.getId_filial())
                    .and(Tralocest_.deleted.equal(false))).build();
            return query.find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTralocest() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Runs on the UI thread at the end of the chain. It refreshes the filter labels now that the
     * Locest list exists, fills each header's Locest references and product summary, and then
     * applies the filters.
     */
    private void finaliza() {
        Logcat.i("renviTo", tagClasse + " - finaliza()");
        lnProgresso.setVisibility(View.GONE);
        setaLocestOrigem();
        setaLocestDestino();
        setaSituacao();
        // Null when the header query failed; the list view is then left as it was.
        if (listaTralocestcabs != null) {
            for (Tralocestcab tralocestcab : listaTralocestcabs) {
                // Ids are looked up only when present, so a header without an origin or
                // destination id keeps whatever Locest reference it already had.
                if (tralocestcab.getId_locestori() != null) {
                    tralocestcab.setLocest_origem(Locest.recuperaList(listaLocests, tralocestcab.getId_locestori()));
                }
                if (tralocestcab.getId_locestdes() != null) {
                    tralocestcab.setLocest_destino(Locest.recuperaList(listaLocests, tralocestcab.getId_locestdes()));
                }
                String produtos = "";
                // Copied into a final local variable so the stream lambda can capture it.
                final String finalIDtralocestcab = tralocestcab.getId();
                // Scans every line for each header, so the cost grows with headers times lines.
                // Ids are compared without regard to case.
                List<Tralocest> tempList = StreamSupport.stream(listaTralocests)
                        .filter(s -> s.getId_tralocestcab() != null && s.getId_tralocestcab().equalsIgnoreCase(finalIDtralocestcab))
                        .collect(Collectors.toList());
                for (Tralocest tralocest : tempList) {
                    if (tralocest.getId_produto() != null) {
                        Produto produto = Produto.recuperaList(listaProdutos, tralocest.getId_produto());
                        // Lines whose product is not in the loaded product list are left out of
                        // the summary without any notice.
                        if (produto != null && produto.getId() != null) {
                            // Each entry starts with a space and ends with a comma. For example, a
                            // product named Milho with quantity 10 and one named Soja with
                            // quantity 5 give " Milho(10), Soja(5),".
                            produtos += " " + produto.getDescricao() + "(" + tralocest.getQuantidade() + "),";
                        }
                    }
                }
                if (produtos.length() > 0) {
                    // Removes only the trailing comma. In the example above the result is "
                    // Milho(10), Soja(5)", and the leading space stays.
                    produtos = produtos.substring(0, produtos.length() - 1);
                }
                tralocestcab.setProdutos(produtos);
            }
        }
        if (id_locest_origem != null && id_locest_origem.isEmpty()) {
            setaLocestOrigem();
        }
        if (id_locest_destino != null && id_locest_destino.isEmpty()) {
            setaLocestOrigem();
        }
        // Builds the visible list from the fully enriched headers.
        aplicaFiltros();
    }

    /**
     * Filters run in a fixed order: origin, destination, then status. Each non-null id or matching
     * position narrows the previous result, and they are combined with AND.
     */
    private void aplicaFiltros() {
        // id_locest_origem id_locest_destino situacao_posicao
        Logcat.i("renviTo", tagClasse + " - aplicaFiltros()");
        if (listaTralocestcabs != null) {
            // With no active filter, the visible list is the same list object as the full list.
            // Each active filter instead produces a new list.
            listaTralocestcabsFiltrada = listaTralocestcabs;
            // A null id skips this filter. Headers without an origin id are dropped whenever an
            // origin filter is set, and the id match ignores case.
            if (id_locest_origem != null) {
                listaTralocestcabsFiltrada = StreamSupport.stream(listaTralocestcabsFiltrada)
                        .filter(s -> s.getId_locestori() != null &&
                                s.getId_locestori().equalsIgnoreCase(id_locest_origem))
                        .collect(Collectors.toList());
            }
            if (id_locest_destino != null) {
                listaTralocestcabsFiltrada = StreamSupport.stream(listaTralocestcabsFiltrada)
                        .filter(s -> s.getId_locestdes() != null &&
                                s.getId_locestdes().equalsIgnoreCase(id_locest_destino))
                        .collect(Collectors.toList());
            }
            // Positions map to status texts 1 to "Aberto", 2 to "Iniciado" and 3 to "Finalizado",
            // compared without regard to case. For example, origin A with position 2 keeps only
            // headers from A whose status is "iniciado" in any case.
            if (situacao_posicao == 1) {
                listaTralocestcabsFiltrada = StreamSupport.stream(listaTralocestcabsFiltrada)
                        .filter(s -> s.getStatus() != null &&
                                s.getStatus().equalsIgnoreCase("Aberto"))
                        .collect(Collectors.toList());
            }
            if (situacao_posicao == 2) {
                listaTralocestcabsFiltrada = StreamSupport.stream(listaTralocestcabsFiltrada)
                        .filter(s -> s.getStatus() != null &&
                                s.getStatus().equalsIgnoreCase("Iniciado"))
                        .collect(Collectors.toList());
            }
            if (situacao_posicao == 3) {
                listaTralocestcabsFiltrada = StreamSupport.stream(listaTralocestcabsFiltrada)
                        .filter(s -> s.getStatus() != null &&
                                s.getStatus().equalsIgnoreCase("Finalizado"))
                        .collect(Collectors.toList());
            }
            // Reached only when the full list is non-null; otherwise the previous adapter and its
            // contents stay on screen.
            setaAdapter();
        }
    }

    private void setaAdapter() {
        Logcat.i("renviTo", tagClasse + " - setaAdapter()");
        // A new adapter is built on each filter change instead of updating the old one, so item
        // positions always refer to the current filtered list.
        adapter = new TralocestcabAdapter(listaTralocestcabsFiltrada, getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.SetOnItemClickListener(position -> {
            Intent intent = new Intent(getApplicationContext(), TralocestActivity.class);
            // The listener reads the field at click time. Since the adapter is rebuilt every time
            // this field changes, the position and the list stay in step, and the edit screen
            // opens the clicked header by id.
            intent.putExtra("id_tralocestcab", listaTralocestcabsFiltrada.get(position).getId());
            startActivity(intent);
        });
    }

    private void mostraAlertProblema(String titulo, String msgErro) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TralocestListActivity.this);
        alertDialog.setIcon(R.drawable.ic_alert_circle);
        alertDialog.setTitle(titulo);
        // The message is parsed as HTML, so tags inside msgErro format the text; the OK button
        // only dismisses the dialog.
        alertDialog.setMessage(Html.fromHtml(msgErro));
        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        alertDialog.create().show();
    }

    private void esconderTeclado() {
        Logcat.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            // Hiding the keyboard needs the window token of a focused view, so nothing happens
            // when no view has focus; any failure is only logged.
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + e.getMessage());
        }
        return;
    }
}
