/*
 * Lets a user finish a service order by confirming its executed area, finish date and per-product
 * quantities, then saving the result to the local ObjectBox store and to Firestore. onCreate reads
 * the order id from shared preferences and starts a chain of background queries: products, stock
 * locations, user-branch settings, executions, order items, the order, then stock. Each step
 * starts the next from the UI thread and the last one ends in finaliza, which fills the screen.
 * Radio choices, area edits and results from the number and location screens then rework
 * listaMexida, the list the adapter shows. Confirming runs salvar, which saves the items one at a
 * time when houveMexida is set and then marks the order Finalizado.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserProdutoFinalizacaoListAdapter;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxproexe_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * All loaded data lives in fields that the loading chain, the list rebuilds and the save chain
 * share, so these must run in the order the chain sets up.
 */
public class OrdserdetFinalizarActivity extends AppCompatActivity  {

    private static final String tagClasse = "OrdserdetFinalizarActivity";
    private MyApp appGeral;
    private FirebaseFirestore db;
    private RecyclerView recyclerview;
    /**
     * Set by recuperaOrdser to the first matching order, or null when none matches; finaliza and
     * the menu handler do nothing while it is null.
     */
    public Ordser ordser;
    private List<Ordser> listaOrdsers;
    private List<Produto> listaProdutos;
    private Box<Ordser> ordserBox;
    private Box<Produto> produtoBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Locest> locestBox;
    private Box<Ordserxproexe> ordserxproexeBox;
    private Box<Filxusu> filxusuBox;
    private Box<Estoque> estoqueBox;
    /**
     * Items of the order as read from the store; setaAdapter adds quatotori, product and location
     * to these same objects, and refazAdapter copies from them.
     */
    private List<Ordserxpro> listaOrdserxprosOriginal;
    /**
     * The list the adapter shows and salvar writes. After setaAdapter it is the same object as
     * listaOrdserxprosOriginal; after refazAdapter it holds copies.
     */
    private List<Ordserxpro> listaMexida;
    private List<Locest> listaLocests;
    private List<Estoque> listaEstoques;
    private List<Filxusu> listaFilxusu;
    private List<Ordserxproexe> listaOrdserxproexe;
    /**
     * Order id taken from shared preferences; it filters the item, execution and order queries.
     */
    private String id;
    private String id_filial_tipati;
    private OrdserProdutoFinalizacaoListAdapter adapterListAplagr;
    private LinearLayout lnProgresso;
    private ScrollView scrollView;
    private LinearLayout lnProduto;
    private Button btnFinalizar;
    private CalendarView calendarView;
    private LinearLayout lnAlterarQtde;
    private EditText editAreaTotal;
    private EditText editAreaExe;
    private Conxemp conxemp;
    private boolean novaOrdem = false;
    /**
     * Decides in salvar whether the items are written before the order. The Alterar and calda
     * options and an edit from the number screen set it; Manter clears it.
     */
    private boolean houveMexida = false;
    private RadioGroup radioAlterar;
    private RadioButton radioButtonAlterar;
    private RadioButton radioButtonManter;
    private RadioButton radioButtonAlterarCalda;
    private LinearLayout lnStep;
    /**
     * Chosen finish date in epoch milliseconds. It starts at the current time, is replaced by the
     * order's planned date in finaliza, and changes on each calendar tap.
     */
    long dataSelecionada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the app's handler for uncaught exceptions on every thread of the process,
        // including the AsyncTask workers started below.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ordserdet_finalizar);
        Logcat.i("renviTo","OrdserdetFinalizarActivity - onCreate");

        appGeral = (MyApp) getApplicationContext();

        // Fallback finish date in case the user saves before finaliza sets the planned date.
        dataSelecionada = Calendar.getInstance().getTimeInMillis();
        calendarView = findViewById(R.id.calendarView);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Logcat.i("renviTo","onSelectedDayChange - "+dayOfMonth+"/"+month+"/"+year);
                // Calendar.getInstance keeps the current time of day, and only year, month and day
                // are replaced. CalendarView passes the month zero-based, as Calendar.set expects,
                // so no adjustment is needed.
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);
                dataSelecionada = c.getTimeInMillis();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo","OrdserdetFinalizarActivity - onBack pressed");
            onBackPressed();
        });

        lnProgresso = findViewById(R.id.lnProgresso);
        scrollView = findViewById(R.id.scrollView);
        // Company configuration parsed from shared preferences; it may be null, and finaliza then
        // uses two decimal places.
        conxemp = conxempShared();

        lnAlterarQtde = findViewById(R.id.lnAlterarQtde);
        editAreaTotal = findViewById(R.id.editAreaTotal);
        editAreaExe = findViewById(R.id.editAreaExe);
        // Typing an executed area recomputes item quantities live. The setText calls in finaliza
        // also fire this watcher.
        editAreaExe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes only when the field is enabled and its text parses to a positive
                // number. A locked field (an order that already had an executed area), an empty
                // field or zero leaves the list as it is.
                if(editAreaExe.isEnabled() && editAreaExe.getText() != null && !editAreaExe.getText().toString().isEmpty() && MyApp.retornaNumero(editAreaExe.getText().toString()) > 0){
                    refazAdapter();
                }
            }
        });
        btnFinalizar = findViewById(R.id.btnFinalizar);
        // Saving always passes through a confirmation dialog; only its positive button reaches
        // salvar.
        btnFinalizar.setOnClickListener(view -> confirmarFinalizar().show());
        lnProduto = findViewById(R.id.lnProduto);
        // Opens the product screen without waiting for a result, so nothing on this screen is
        // refreshed when it returns.
        lnProduto.setOnClickListener(view -> {
            Intent i = new Intent(OrdserdetFinalizarActivity.this, OrdemDinamProdutoActivity.class);
            startActivity(i);
        });

        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        radioAlterar = findViewById(R.id.radioAlterar);
        radioButtonAlterar = findViewById(R.id.radioButtonAlterar);
        radioButtonManter = findViewById(R.id.radioButtonManter);
        radioButtonAlterarCalda = findViewById(R.id.radioButtonAlterarCalda);
        // Each option rebuilds the shown list. Alterar uses dose times executed area, calda uses
        // executed quantities, and Manter restores the original quantities and skips item writes
        // on save.
        radioAlterar.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.radioButtonAlterar:
                    houveMexida = true;
                    refazAdapter();
                    break;
                case R.id.radioButtonManter:
                    houveMexida = false;
                    refazAdapter();
                    break;
                case R.id.radioButtonAlterarCalda:
                    houveMexida = true;
                    refazAdapter();
                    break;
            }

        });

        // Boxes are the ObjectBox handles used by the queries and by the writes in the save chain.
        this.ordserBox = ObjectBox.get().boxFor(Ordser.class);
        this.produtoBox = ObjectBox.get().boxFor(Produto.class);
        this.ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        this.produtoBox = ObjectBox.get().boxFor(Produto.class);
        this.ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        this.locestBox = ObjectBox.get().boxFor(Locest.class);
        this.ordserxproexeBox = ObjectBox.get().boxFor(Ordserxproexe.class);
        this.estoqueBox = ObjectBox.get().boxFor(Estoque.class);
        this.filxusuBox = ObjectBox.get().boxFor(Filxusu.class);

        db = FirebaseFirestore.getInstance();

        // The same preferences file also holds the company configuration read by conxempShared.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        id = sharedPref.getString("id_ordser",null);

        // Starts the loading chain; the screen stays unfilled until its last step, finaliza, runs.
        recuperaProduto();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo","OrdserdetFinalizarActivity - onCreateOptionsMenu(Menu menu) ");

        getMenuInflater().inflate(R.menu.menu_ordser_finalizacao, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Replaces the menu item's title with the value MyApp.retornaMenuBlack builds for it.
        MenuItem imagemBlack = menu.findItem(R.id.menu_ordser_finalizacao_aplicar_locest);
        imagemBlack.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_ordser_finalizacao_aplicar_locest));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo","OrdserdetFinalizarActivity - onOptionsItemSelected(MenuItem item) - "+item.getItemId());

        // Only the location action is handled, and only once the order has loaded. Every other
        // item is consumed without doing anything.
        if (item.getItemId() == R.id.menu_ordser_finalizacao_aplicar_locest && ordser != null) {
            Intent intent = new Intent(OrdserdetFinalizarActivity.this, LocestlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", false);
            intent.putExtra("setor", ordser.getSetor());
            intent.putExtra("origem", "ordemServico");
            intent.putExtra("exibirSomenteCombustivel", false);

            // Preselects the user's finishing location (id_locestfin) when set, otherwise the
            // general one (id_locest); with neither, no preselection is passed.
            if(listaFilxusu != null && listaFilxusu.size()>0 && listaFilxusu.get(0).getId_locestfin()!=null && !listaFilxusu.get(0).getId_locestfin().isEmpty() ){
                intent.putExtra("id_locest", listaFilxusu.get(0).getId_locestfin());
            }else if(listaFilxusu != null && listaFilxusu.size()>0 && listaFilxusu.get(0).getId_locest()!=null && !listaFilxusu.get(0).getId_locest().isEmpty() ) {
                intent.putExtra("id_locest", listaFilxusu.get(0).getId_locest());
            }

            intent.setFlags(0); // Nenhum flag
            // Request code 2 marks a location choice that applies to every item; onActivityResult
            // handles it separately from code 1.
            startActivityForResult(intent, 2);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logcat.i("renviTo","OrdserdetFinalizarActivity - onActivityResult "+requestCode+" resultCode:"+resultCode);

        // Code 1 comes back from NumerosActivity for one item: its id, the chosen location and the
        // quantity as text.
        if (requestCode == 1) {
            if(resultCode == Activity.RESULT_OK){
                // recupera o campo
                String id_ordserxpro = intent.getStringExtra("id_ordserxpro");
                String id_locest = intent.getStringExtra("id_locest");
                String resultado = intent.getStringExtra("resultado");
                atualizaAdapter(id_ordserxpro, id_locest, resultado);
                // A single-item edit always sets houveMexida, so salvar will write the items.
                houveMexida = true;
            }
        }

        // Applies one location to every item in listaMexida; an empty or missing result clears all
        // their locations. This branch does not change houveMexida.
        if(resultCode == Activity.RESULT_OK && requestCode == 2 && listaMexida != null){
            // recupera o campo
            String id_locest_escolhido = intent.getStringExtra("id_locest");

            for (Ordserxpro ordserxpro: listaMexida) {
                if(id_locest_escolhido!=null && !id_locest_escolhido.isEmpty()){
                    ordserxpro.setId_locest(id_locest_escolhido);
                    // The location object is looked up among the locations loaded for this branch,
                    // so an id outside that list gives whatever Locest.recuperaList returns for a
                    // miss.
                    ordserxpro.setLocest(Locest.recuperaList(listaLocests, ordserxpro.getId_locest()));
                }else {
                    ordserxpro.setId_locest(null);
                    ordserxpro.setLocest(null);
                }
            }
            setaAdapterMexido();
        }

    }

    /**
     * On API 11 and above the task goes to the thread pool instead of the default serial executor.
     * The loading chain still runs one step at a time because each step starts only after the
     * previous one posts back.
     */
    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            asyncTask.execute(new Void[0]);
    }

    /**
     * First step of the load: products, then locations, user-branch settings, executions, items,
     * order, stock and finally finaliza. If a task body throws, the error is logged and the chain
     * stops, since the next step starts only from the posted runnable.
     */
    private void recuperaProduto(){
        Logcat.w("renviTo","OrdserdetFinalizarActivity - recuperaProduto()");

        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The query catches its own errors and returns null, so the chain continues
                    // with a null list.
                    listaProdutos = queryBuscaProduto();

                    runOnUiThread(() -> {
                        if(listaProdutos != null && listaProdutos.size() != 0) {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Produto encontrada");
                        }else{
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Produtos NÃO encontradas");
                        }

                        recuperaLocest();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaProduto()\n\n"+ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * All products not flagged deleted, with no branch filter. The result is null if the query
     * throws.
     */
    private List<Produto> queryBuscaProduto(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaProduto() ");
        List<Produto> lista = null;
        try {
            lista = this.produtoBox.query()
                    .equal(Produto_.deleted, false)
                    .build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","OrdserdetFinalizarActivity - queryBuscaProduto() ERRO: "+ex.getMessage());
        }
        return lista;
    }

    private void recuperaLocest(){
        Logcat.w("renviTo","OrdserdetFinalizarActivity - recuperaLocest()");

        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaLocests = queryBuscaLocest();

                    runOnUiThread(() -> {
                        if(listaLocests != null && listaLocests.size() != 0) {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Locest encontrada");
                        }else{
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Locests NÃO encontradas");
                        }

                        recuperaFilxusu();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaLocest()\n\n"+ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Stock locations of the current branch, excluding deleted ones; the item lists and the
     * location result resolve ids against this list.
     */
    private List<Locest> queryBuscaLocest(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaLocest() ");
        List<Locest> lista = null;
        try {
            lista = this.locestBox.query(Locest_.id_filial.equal(appGeral.getId_filial())
                    .and(Locest_.deleted.equal(false))
            ).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","OrdserdetFinalizarActivity - queryBuscaLocest() ERRO: "+ex.getMessage());
        }
        return lista;
    }

    private void recuperaFilxusu(){
        Logcat.w("renviTo","OrdserdetFinalizarActivity - recuperaFilxusu()");

        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaFilxusu = queryBuscaFilxusu();

                    runOnUiThread(() -> {
                        if(listaFilxusu != null && listaFilxusu.size() != 0) {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Filxusu encontrada");
                        }else{
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Filxusu NÃO encontradas");
                        }

                        recuperaOrdserxproexe();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaLocest()\n\n"+ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Settings for the current user in the current branch. Every reader uses only the first row.
     */
    private List<Filxusu> queryBuscaFilxusu(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaLocest() ");
        List<Filxusu> lista = null;
        try {
            lista = this.filxusuBox.query(Filxusu_.id_filial.equal(appGeral.getId_filial())
                    .and(Filxusu_.id_usuario.equal(appGeral.getId_usuario()) )
                    .and(Filxusu_.deleted.equal(false))
            ).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","OrdserdetFinalizarActivity - queryBuscaFilxusu() ERRO: "+ex.getMessage());
        }
        return lista;
    }

    private void recuperaOrdserxproexe(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - recuperaOrdserxproexe()");

        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxproexe = queryBuscaOrdserxproexe();

                    runOnUiThread(() -> {
                        if(listaOrdserxproexe != null && listaOrdserxproexe.size() != 0) {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Ordserxproexe encontrada");
                        }else{
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Ordserxproexes NÃO encontradas");
                        }

                        recuperaOrdserxpro();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaOrdserxproexe()\n\n"+ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Executions recorded for this order; finaliza uses them only to decide whether the calda
     * option is shown.
     */
    private List<Ordserxproexe> queryBuscaOrdserxproexe(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaOrdserxproexe() ");
        List<Ordserxproexe> lista = null;
        try {
            lista = this.ordserxproexeBox.query(Ordserxproexe_.id_ordser.equal(id)
                    .and(Ordserxproexe_.deleted.equal(false))
            ).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","OrdserdetFinalizarActivity - queryBuscaOrdserxproexe() ERRO: "+ex.getMessage());
        }
        return lista;
    }

    private void recuperaOrdserxpro(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - recuperaOrdserxpro()");

        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxprosOriginal = queryBuscaOrdserxpro();

                    runOnUiThread(() -> {
                        if(listaOrdserxprosOriginal != null && listaOrdserxprosOriginal.size() != 0) {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Ordserxpro encontrada");
                        }else{
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Ordserxpros NÃO encontradas");
                        }

                        recuperaOrdser();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaOrdserxpro()\n\n"+ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Items of this order, excluding deleted ones; they become listaOrdserxprosOriginal.
     */
    private List<Ordserxpro> queryBuscaOrdserxpro(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaOrdserxpro() ");
        List<Ordserxpro> lista = null;
        try {
            lista = this.ordserxproBox.query(Ordserxpro_.id_ordser.equal(id)
                    .and(Ordserxpro_.deleted.equal(false))
            ).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","OrdserdetFinalizarActivity - queryBuscaOrdserxpro() ERRO: "+ex.getMessage());
        }
        return lista;
    }


    /**
     * Sets ordser to the first match or to null, then loads stock. The UI step is skipped if the
     * task was cancelled.
     */
    private void recuperaOrdser(){
        Logcat.w("renviTo","OrdserdetFinalizarActivity - recuperaOrdser()");

        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();

                    runOnUiThread(() -> {
                        if(!isCancelled()) {
                            if (listaOrdsers != null && listaOrdsers.size() != 0) {
                                Logcat.w("renviTo", "OrdserdetFinalizarActivity - Ordser encontrada");
                                ordser = listaOrdsers.get(0);
                            } else {
                                Logcat.w("renviTo", "OrdserdetFinalizarActivity - Ordsers NÃO encontradas");
                                ordser = null;
                            }

                            recuperaEstoque();

                        }
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaOrdser()\n\n"+ex.getMessage());
                    runOnUiThread(() -> {
                    });

                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * The order must match the stored id and also the current harvest (id_safra) and branch from
     * MyApp. If any of these differs, the list is empty and finaliza leaves the screen blank.
     */
    private List<Ordser> queryBuscaOrdser(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaOrdser() ");
        List<Ordser> lista = null;
        try {
            lista = this.ordserBox.query(Ordser_.id_safra.equal(appGeral.getId_safra())
                    .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                    .and(Ordser_.deleted.equal(false))
                    .and( com.br.renvito.entidade.Ordser_.id.equal( id ) )
            ).build().find();
        }catch (Exception ex){
            Logcat.w("renviTo","OrdserdetFinalizarActivity - queryBuscaOrdser() ERRO: "+ex.getMessage());
        }
        return lista;
    }

    /**
     * Last load step; the stock rows it reads are used only by the save chain's balance check.
     */
    public void recuperaEstoque(){
        Logcat.w("renviTo","OrdserdetFinalizarActivity - recuperaEstoque()");

        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEstoques = queryBuscaEstoque();

                    runOnUiThread(() -> {

                        if(listaEstoques != null && listaEstoques.size() != 0) {
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Estoque encontrada");
                        }else{
                            Logcat.w("renviTo", "OrdserdetFinalizarActivity - Estoques NÃO encontradas");
                        }

                        finaliza();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "OrdserdetFinalizarActivity - Erro no recuperaEstoque()\n\n"+ex.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Stock rows of the current branch; the save chain picks one per location and product pair.
     */
    private List<Estoque> queryBuscaEstoque(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - queryBuscaEstoque() - ");
        List<Estoque> lista = null;
        try {
            lista = this.estoqueBox.query(Estoque_.id_filial.equal(appGeral.getId_filial())
                    .and(Estoque_.deleted.equal( false) )
            ).build().find();

        }catch (Exception ex){
            Logcat.w("renviTo","OrdserdetFinalizarActivity - queryBuscaEstoque() ERRO: "+ex.getMessage());
        }
        return lista;
    }

    /**
     * Fills the screen only when the order was found; otherwise fields, calendar and list stay
     * empty.
     */
    private void finaliza(){
        if(ordser!=null) {
            // Decimal places for the area fields default to 2 and use the company setting when it
            // is present and nonzero.
            int qtdeCasas = 2;
            if(conxemp!=null && conxemp.getQuadecha()!=0){
                qtdeCasas = conxemp.getQuadecha();
            }
            // The total area is shown only when present. The executed area is written here and
            // again below, so the block that follows decides its final text.
            if (ordser.getAretot() != null) {
                editAreaTotal.setText(MyApp.formatNumeroCasas(qtdeCasas).format(ordser.getAretot()));
                if (ordser.getAreexe() != null) editAreaExe.setText(MyApp.formatNumeroCasas(qtdeCasas).format(ordser.getAreexe()));
            }

            // An order whose executed area is already recorded and nonzero shows that value
            // locked. With zero or no executed area, the total area text is copied in and the
            // field stays editable. Example: total 12.5 and executed null gives an editable field
            // showing the total.
            if(ordser.getAreexe() != null){
                editAreaExe.setText(MyApp.formatNumeroCasas(qtdeCasas).format(ordser.getAreexe()));
                editAreaExe.setEnabled(ordser.getAreexe() == 0.0);
                if(ordser.getAreexe() == 0.0){
                    editAreaExe.setText(editAreaTotal.getText().toString());
                    editAreaExe.setEnabled(true);
                }
            }else {
                editAreaExe.setText(editAreaTotal.getText().toString());
                editAreaExe.setEnabled(true);
            }

            // The finish date starts at the order's planned date, both on the calendar and in
            // dataSelecionada.
            calendarView.setDate(ordser.getDatpreLong());
            dataSelecionada = ordser.getDatpreLong();

            // Builds the list before the default option below is checked, because checking it
            // fires the radio listener, which rebuilds from the loaded items.
            setaAdapter();

            // Without executions there are no executed quantities to copy, so the calda option is
            // hidden.
            if(listaOrdserxproexe==null || listaOrdserxproexe.size() ==0){
                radioButtonAlterarCalda.setVisibility(View.GONE);
            }

            // Applies the user's configured default. "Baseado execuções" selects Alterar; "Baseado
            // caldas" selects the calda option only if it is still visible. Any other value leaves
            // the layout's initial choice.
            if(listaFilxusu != null && listaFilxusu.size() > 0){
                if(listaFilxusu.get(0).getOrdser_quafin()!=null && listaFilxusu.get(0).getOrdser_quafin().equals("Baseado execuções")){
                    radioAlterar.check(R.id.radioButtonAlterar);
                }else if(listaFilxusu.get(0).getOrdser_quafin()!=null && listaFilxusu.get(0).getOrdser_quafin().equals("Baseado caldas") && radioButtonAlterarCalda.getVisibility() == View.VISIBLE ){
                    radioAlterar.check(R.id.radioButtonAlterarCalda);
                }
            }
        }

    }

    /**
     * Called only from finaliza, after ordser was checked for null. It changes the loaded items in
     * place and shows them unchanged as the first list.
     */
    private void setaAdapter(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - setaAdapter()");

        if(listaOrdserxprosOriginal!= null && listaOrdserxprosOriginal.size()>0) {

            // The quantity options are shown only when executed area equals total area, compared
            // as Double values; a null total never matches.
            if( ordser.getAreexe()!=null && ordser.getAreexe().equals(ordser.getAretot()) ){
                Logcat.w("renviTo", "OrdserdetFinalizarActivity - ordser.getAreexe() ");
                lnAlterarQtde.setVisibility(View.VISIBLE);
            }

            for (Ordserxpro ordserxpro : listaOrdserxprosOriginal) {
                if(ordserxpro.getId_produto()!=null) {
                    List<Produto> lp = StreamSupport.stream(listaProdutos)
                            .filter(p -> p.getId().equals(ordserxpro.getId_produto()))
                            .collect(Collectors.toList());

                    // Keeps each item's loaded quantity in quatotori so later rebuilds and the
                    // Manter option can return to it.
                    ordserxpro.setQuatotori(ordserxpro.getQuatot());
                    // Attaches the product with the same id, if any; the item click reads its
                    // description for the number screen.
                    if (lp != null && lp.size() > 0) {
                        ordserxpro.setProduto(lp.get(0));
                    }

                    // Under these conditions the quantity becomes dose times executed area, e.g.
                    // dose 2 on an executed area of 10 gives 20.
                    if(ordser.getAreexe() != null && !ordser.getAreexe().equals(ordser.getAretot()) && radioAlterar.getCheckedRadioButtonId() == R.id.radioButtonAlterar && lnAlterarQtde.getVisibility() == View.VISIBLE) {
                        ordserxpro.setQuatot(ordserxpro.getDose() * ordser.getAreexe());
                    }
                }
                if(ordserxpro.getId_locest()!=null) {
                    ordserxpro.setLocest(Locest.recuperaList(listaLocests, ordserxpro.getId_locest()));
                }

            }

            // The adapter is built on the loaded list itself, so edits through listaMexida before
            // any rebuild change these same objects.
            adapterListAplagr = new OrdserProdutoFinalizacaoListAdapter(getApplicationContext(), listaOrdserxprosOriginal);
            recyclerview.setAdapter(adapterListAplagr);

            // The lambda reads adapterListAplagr at click time, so it always uses the adapter
            // currently shown. Request code 1 brings the new quantity and location back to
            // onActivityResult.
            adapterListAplagr.SetOnItemClickListener(position -> {
                Logcat.w("renviTo", "OrdserdetFinalizarActivity - clicou geral()");
                Intent intent = new Intent(this, NumerosActivity.class);
                intent.putExtra("mostrarEstoque", true);
                intent.putExtra("id",adapterListAplagr.lista.get(position).getId());
                intent.putExtra("id_ordserxpro",adapterListAplagr.lista.get(position).getId());
                intent.putExtra("id_produto",adapterListAplagr.lista.get(position).getId_produto());
                intent.putExtra("id_locest",adapterListAplagr.lista.get(position).getId_locest());
                intent.putExtra("nome_campo",adapterListAplagr.lista.get(position).getProduto().getDescricao());
                // The current quantity is passed as text so the number screen opens with it.
                intent.putExtra("resultado",String.valueOf(adapterListAplagr.lista.get(position).getQuatot()));
                intent.putExtra("setor",ordser.getSetor());
                intent.putExtra("quarep","");
                intent.putExtra("repeticoes","");

                startActivityForResult(intent, 1);
            });
            // The second item action opens the product screen without a result, like the lnProduto
            // row.
            adapterListAplagr.SetOnItemClickListener2(position -> {
                Logcat.w("renviTo", "OrdserdetFinalizarActivity - clicou delete()");
                Intent i = new Intent(OrdserdetFinalizarActivity.this, OrdemDinamProdutoActivity.class);
                startActivity(i);
            });
            // Marks the shown list as the one salvar will write; both names now point to the same
            // list.
            listaMexida = listaOrdserxprosOriginal;

        }
    }

    /**
     * Rebuilds listaMexida from the loaded items, so any earlier single-item edits or location
     * choices in listaMexida are discarded. Items without a product id are copied with their
     * quantity unchanged.
     */
    private void refazAdapter(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - refazAdapter()");
        if(listaOrdserxprosOriginal!= null && listaOrdserxprosOriginal.size()>0) {
            listaMexida = new ArrayList<>();
            for (Ordserxpro ordserxpro : listaOrdserxprosOriginal) {

                // Works on a copy made by MyApp.clone so the loaded item keeps its values for the
                // next rebuild.
                Ordserxpro ordserxproMexido = MyApp.clone(ordserxpro);

                Logcat.w("renviTo", "OrdserdetFinalizarActivity - refazAdapter() 1"+ordserxpro.getQuatot());
                if(ordserxproMexido.getId_produto()!=null) {
                    List<Produto> lp = StreamSupport.stream(listaProdutos)
                            .filter(p -> p.getId().equals(ordserxproMexido.getId_produto()))
                            .collect(Collectors.toList());

                    // The original quantity comes from the loaded item, which setaAdapter filled,
                    // not from the copy.
                    ordserxproMexido.setQuatotori(ordserxpro.getQuatotori());
                    if (lp != null && lp.size() > 0) {
                        ordserxproMexido.setProduto(lp.get(0));
                    }

                    // Alterar with an enabled, positive executed area gives dose times that area,
                    // e.g. dose 1.5 over 20 gives 30. Calda with a positive executed quantity uses
                    // it. Every other case, Manter included, returns to quatotori.
                    if (radioAlterar.getCheckedRadioButtonId() == R.id.radioButtonAlterar && editAreaExe.isEnabled() && editAreaExe.getText() != null && !editAreaExe.getText().toString().isEmpty() && MyApp.retornaNumero(editAreaExe.getText().toString()) > 0) {
                        ordserxproMexido.setQuatot(ordserxpro.getDose() * MyApp.retornaNumero(editAreaExe.getText().toString()) );
                    } else if(radioAlterar.getCheckedRadioButtonId() == R.id.radioButtonAlterarCalda && ordserxpro.getQuatotexe() != null && ordserxpro.getQuatotexe() > 0) {
                        ordserxproMexido.setQuatot(ordserxpro.getQuatotexe());
                    }else {
                        ordserxproMexido.setQuatot(ordserxpro.getQuatotori());
                    }
                }
                listaMexida.add(ordserxproMexido);
            }

            setaAdapterMexido();

        }
    }

    /**
     * Shows listaMexida and wires the same two item actions as setaAdapter, except that the number
     * screen gets no setor extra.
     */
    private void setaAdapterMexido(){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - setaAdapterMexido() ");

        adapterListAplagr = new OrdserProdutoFinalizacaoListAdapter(getApplicationContext(), listaMexida);
        recyclerview.setAdapter(adapterListAplagr);

        adapterListAplagr.SetOnItemClickListener(position -> {
            Logcat.w("renviTo", "OrdserdetFinalizarActivity - clicou geral()");
            Intent intent = new Intent(this, NumerosActivity.class);
            intent.putExtra("mostrarEstoque", true);
            intent.putExtra("id",adapterListAplagr.lista.get(position).getId());
            intent.putExtra("id_ordserxpro",adapterListAplagr.lista.get(position).getId());
            intent.putExtra("id_produto",adapterListAplagr.lista.get(position).getId_produto());
            intent.putExtra("id_locest",adapterListAplagr.lista.get(position).getId_locest());
            intent.putExtra("nome_campo",adapterListAplagr.lista.get(position).getProduto().getDescricao());
            intent.putExtra("resultado",String.valueOf(adapterListAplagr.lista.get(position).getQuatot()));
            intent.putExtra("quarep","");
            intent.putExtra("repeticoes","");

            startActivityForResult(intent, 1);
        });
        adapterListAplagr.SetOnItemClickListener2(position -> {
            Logcat.w("renviTo", "OrdserdetFinalizarActivity - clicou delete()");
            Intent i = new Intent(OrdserdetFinalizarActivity.this, OrdemDinamProdutoActivity.class);
            startActivity(i);
        });
    }


    /**
     * Shows progress and calls appGeral.cancelarTodasSincronizacoes before writing. With no
     * changes, the items are not written and only the order is finished.
     */
    private void salvar(){
        Logcat.w("renviTo","OrdserdetFinalizarActivity - salvar() ");
        lnProgresso.setVisibility(View.VISIBLE);
        appGeral.cancelarTodasSincronizacoes();

        if(houveMexida) {
            // Starts the item chain at index 0; it ends by calling updateOrdser, unless a check
            // fails or a write throws.
            desencadeiaInsercoesOrdserxpro(0);
        }else{
            updateOrdser();
        }
    }

    /**
     * Marks the order Finalizado with the chosen finish date, executed area and finishing user,
     * saves it, and returns to MainActivity.
     */
    private void updateOrdser(){
        Logcat.w("renviTo","OrdserdetFinalizarActivity - updateOrdser() ");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Date data = new Date(dataSelecionada);
                    Long dataLong = dataSelecionada;
                    // Stores the finish date three ways: Date, text formatted as dd/MM/yyyy in the
                    // device's default time zone, and epoch milliseconds.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String dataFormatada = dateFormat.format(data);

                    ordser.setDatfinDate(data);
                    ordser.setDatfinString(dataFormatada);
                    ordser.setDatfinLong(dataLong);

                    // An order without a planned date gets the finish date as its planned date
                    // too.
                    if(ordser.getDatpreString() == null || ordser.getDatpreString().isEmpty() ) {
                        ordser.setDatpreDate(ordser.getDatfin());
                        ordser.setDatpreString(ordser.getDatfinString());
                        ordser.setDatpreLong(ordser.getDatfinLong());
                    }

                    // A positive executed area typed on screen is saved; empty, zero or unreadable
                    // input falls back to the total area.
                    if(editAreaExe.getText() != null && !editAreaExe.getText().toString().isEmpty() && MyApp.retornaNumero(editAreaExe.getText().toString()) > 0 ) {
                        ordser.setAreexe(MyApp.retornaNumero(editAreaExe.getText().toString()));
                    }else {
                        ordser.setAreexe(ordser.getAretot());
                    }

                    ordser.setStatus("Finalizado");

                    // salva id do usuario que finalizou
                    ordser.setId_usuario_fin(appGeral.getId_usuario());

                    updateOrdserInTable(ordser);

                    // Leaves the screen only after the order was written locally and its Firestore
                    // write was started.
                    runOnUiThread(() -> {
                        lnProgresso.setVisibility(View.GONE);
                        finalizaTela();
                    });


                } catch (Exception ex) {
                    appGeral.gravarErro("OrdserdetFinalizarActivity - updateOrdser ERRO " + ex.getMessage());
                    runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }

                return null;
            }
        };
        runAsyncTask(task);


    }

    /**
     * Opens MainActivity; this activity is not finished here.
     */
    private void finalizaTela(){

        Intent intent = new Intent(OrdserdetFinalizarActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Writes the order locally first, then to Firestore under a document keyed by the order's own
     * id.
     */
    private void updateOrdserInTable(Ordser o){
        Logcat.i("renviTo", "OrdserdetFinalizarActivity - updateOrdserInTable()");

        o.setAtualizou(true);

        // Uses the order's id as the document key, so the setId below writes back the same id.
        DocumentReference documentReference =  db.collection("ordser").document(o.getId());
        o.setId(documentReference.getId());
        o.setAtualizou(true);
        // The local put happens before the Firestore write, which runs asynchronously. A Firestore
        // failure is only logged and does not undo the local change.
        ordserBox.put(o);
        documentReference.set(o)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo","ordser salvo with ID "))
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordser ", e);
                });

    }

    /**
     * Saves listaMexida one item at a time. Each successful write calls back here with the next
     * index, and passing the last index finishes the order. A failed check returns early, which
     * leaves earlier items written and the order unfinished.
     */
    private void desencadeiaInsercoesOrdserxpro(int pos){
        Logcat.w("renviTo","OrdserdetFinalizarActivity - desencadeiaInsercoesOrdserxpro() posicaoAtual:"+pos+" qtde total:"+listaOrdserxprosOriginal.size());

        if(listaMexida!= null && listaMexida.size()>0 && pos < listaMexida.size()) {
            Ordserxpro ordserxproMexido = listaMexida.get(pos);
            // Finds the loaded item with the same id to get the quantity it had before this screen
            // changed it.
            long qtde = StreamSupport.stream(listaOrdserxprosOriginal)
                    .filter(p -> p.getId().equals(ordserxproMexido.getId()))
                    .count();

            Estoque estoque = null;

            Ordserxpro ordserxproOriginal = ( qtde > 0 ) ? StreamSupport.stream(listaOrdserxprosOriginal).filter(p -> p.getId().equals( ordserxproMexido.getId()) ).findFirst().get() : null;

            if (ordserxproOriginal != null ) {

                // When listaMexida is still the loaded list, original and edited are the same
                // object, so the previous quantity equals the current one.
                ordserxproMexido.setQuatotori(ordserxproOriginal.getQuatot());

                // The previous quantity is credited back only when the location is unchanged,
                // because that is the stock it was taken from.
                if(ordserxproOriginal.getId_locest()!=null && ordserxproOriginal.getId_locest().equals(ordserxproMexido.getId_locest())) {
                    ordserxproMexido.setQuatotoriEstoque(ordserxproOriginal.getQuatot());
                }

            }

            // verificar o estoque
            if (ordserxproMexido.getId_locest()!= null && !ordserxproMexido.getId_locest().isEmpty()) {

                // Matches the stock row by location and product, skipping rows that lack either.
                long qtdeEstoque = StreamSupport.stream(listaEstoques)
                        .filter(p -> p.getId_locest() != null && p.getId_locest().equals(ordserxproMexido.getId_locest()) && p.getId_produto() != null && p.getId_produto().equals(ordserxproMexido.getId_produto()))
                        .count();

                if (qtdeEstoque > 0) {
                    estoque = StreamSupport.stream(listaEstoques)
                            .filter(p -> p.getId_locest() != null && p.getId_locest().equals(ordserxproMexido.getId_locest()) && p.getId_produto() != null && p.getId_produto().equals(ordserxproMexido.getId_produto()))
                            .findFirst()
                            .get();
                }

                // A missing stock row or a null balance counts as zero.
                double saldoEstoque = 0.0;
                if( estoque == null || estoque.getSaldo() == null) {
                    saldoEstoque = 0.0;
                }else {
                    saldoEstoque = estoque.getSaldo();
                }
                // New balance = stock + quantity already drawn here − new quantity. Example: stock
                // 10, previous 4, new 12 gives 2 and passes; new 15 gives −1 and stops.
                saldoEstoque = saldoEstoque+( ordserxproMexido.getQuatotoriEstoque() == null ? 0.0 : ordserxproMexido.getQuatotoriEstoque() )- ( ordserxproMexido.getQuatot() );
                // A negative balance stops the chain with an alert naming the product. Nothing
                // further is saved and the order is not finished.
                if (saldoEstoque < 0 ) {
                    lnProgresso.setVisibility(View.GONE);
                    mostraAlerta( getText(R.string.saldo_negativo)+"\n\n"+ordserxproMexido.getProduto().getDescricao() );
                    return;
                }

                // The matched stock row is attached so addOrdserxproInTable can lower its balance.
                ordserxproMexido.setEstoque(estoque);
            }else if(listaFilxusu != null && listaFilxusu.size()>0 && listaFilxusu.get(0).isOrdser_locestfin() && listaFilxusu.get(0).isOrdser_locestfin()){
                lnProgresso.setVisibility(View.GONE);
                mostraAlerta( getResources().getString(R.string.locest_obrigatorio) );
                return;
            }

            // Hands off to the background write, which resumes this chain at the next index.
            addOrdserxproBD(ordserxproMexido, pos);

        }else{

            // Every item has passed the checks and been written, so the order itself is finished
            // now.
            Logcat.w("renviTo","OrdserdetFinalizarActivity - desencadeiaInsercoesOrdserxpro() TERMINOU:");
            updateOrdser();

        }
    }

    /**
     * Writes one item off the UI thread and continues the chain on the UI thread.
     */
    private void addOrdserxproBD(Ordserxpro ordserxpro, int posicao){
        Logcat.i("renviTo", "OrdserdetFinalizarActivity - addOrdserxproBD()");
        appGeral.cancelarTodasSincronizacoes();
        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    addOrdserxproInTable(ordserxpro);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "OrdserdetFinalizarActivity - addOrdserxproBD() run");
                            desencadeiaInsercoesOrdserxpro(posicao+1);
                    });


                } catch (Exception ex) {
                    // An exception ends the chain: the error is recorded, progress is hidden, and
                    // later items and the order are not saved.
                    appGeral.gravarErro("OrdserdetFinalizarActivity - addOrdserxproBD ERRO " + ex.getMessage());
                    runOnUiThread(() -> lnProgresso.setVisibility(View.GONE));
                }

                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Updates the attached stock row, then writes the item locally and to Firestore, the same way
     * the order is written.
     */
    private Ordserxpro addOrdserxproInTable(Ordserxpro opE){
        Logcat.w("renviTo", "OrdserdetFinalizarActivity - addOrdserxproInTable() ");

        // Only items that were given a stock row with an id in the check above change stock.
        if(opE.getEstoque()!= null && opE.getEstoque().getId() != null){
            Logcat.w("renviTo", "OrdserdetFinalizarActivity - tinha estoque() ");
            // The stock balance drops by the item's quantity minus what it already held in this
            // location, and is stored locally only. Example: balance 10, previous 0, quantity 3 leaves 7.
            opE.getEstoque().setSaldo(opE.getEstoque().getSaldo() - opE.getQuatot() + (opE.getQuatotoriEstoque() == null ? 0.0 : opE.getQuatotoriEstoque()) );
            // The stock row is saved only in the local store.
            estoqueBox.put(opE.getEstoque());
        }

        // The document is keyed by the item's own id, so the id stays the same.
        DocumentReference documentReference =  db.collection("ordserxpro").document(opE.getId());
        opE.setId(documentReference.getId());
        opE.setAtualizou(true);
        // The local write comes first; the Firestore result is only logged.
        ordserxproBox.put(opE);
        documentReference.set(opE)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo","ordserxpro salvo with ID "))
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordserxpro ", e);
                });
        return opE;
    }


    /**
     * Applies the number screen's result to the matching item in listaMexida and redisplays it.
     * Only the first item with that id is changed.
     */
    private void atualizaAdapter(String id_ordserxpro, String id_locest, String resultado){

        Logcat.w("renviTo", "OrdserdetFinalizarActivity - atualizaAdapter() ");

        if(listaMexida != null && listaMexida.size() != 0) {
            for (Ordserxpro ordserxproMexido: listaMexida) {
                if(ordserxproMexido.getId()!=null && ordserxproMexido.getId().equals(id_ordserxpro)  ){

                    Ordserxpro ordserxproOriginal = StreamSupport.stream(listaOrdserxprosOriginal)
                            .filter(p ->p.getId().equals( id_ordserxpro) )
                            .findFirst()
                            .get();

                    if (ordserxproOriginal != null) {
                        // Refreshes the item's original quantity from the loaded item.
                        ordserxproMexido.setQuatotori(ordserxproOriginal.getQuatot());
                    }

                    // A location id from the result replaces the item's location only when it is
                    // non-empty and found among this branch's locations.
                    if(id_locest != null && !id_locest.isEmpty()){

                        Locest locestEscolhido = StreamSupport.stream(listaLocests)
                                .filter(p ->p.getId().equals( id_locest) )
                                .findFirst()
                                .get();

                        if(locestEscolhido != null) {
                            ordserxproMexido.setLocest(locestEscolhido);
                            ordserxproMexido.setId_locest(id_locest);
                        }
                    }

                    // The quantity text may use a comma as its decimal mark. "12,5" becomes "12.5"
                    // and parses to 12.5.
                    ordserxproMexido.setQuatot(Double.parseDouble(resultado.replace(",",".")));

                    break;
                }
            }
        }

        // Redisplays listaMexida even when no item matched, so the list is rebuilt every time.
        setaAdapterMexido();

    }

    /**
     * A new dialog is built on each tap of the finish button; only "yes" starts salvar.
     */
    private AlertDialog confirmarFinalizar(){
        Logcat.i("renviTo", "OrdserdetFinalizarActivity - confirmarFinalizar()");
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_encerrar_ordem))
                .setIcon(R.drawable.ic_info_grey600_24dp)
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {
                    salvar();
                    Logcat.i("renviTo", "OrdserdetFinalizarActivity - Excluir agevisfin - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
    }

    /**
     * Shows a message with an OK button. The save chain uses it to explain why it stopped.
     */
    private void mostraAlerta(String texto){
        android.app.AlertDialog.Builder alertaRetornoShopRede = new android.app.AlertDialog.Builder(this);
        alertaRetornoShopRede.setTitle(getResources().getString(R.string.atencao) );
        alertaRetornoShopRede.setMessage(texto);
        alertaRetornoShopRede.setPositiveButton(getResources().getString(R.string.action_ok), (arg0, arg1) -> {
            // feche a caixa de dialogo
            arg0.cancel();
        });
        android.app.AlertDialog alertDialog = alertaRetornoShopRede.create();
        alertDialog.show();
    }

    /**
     * Reads the company configuration saved as JSON under "mConfxemp". Any parse error yields
     * null, and callers fall back to defaults.
     */
    private Conxemp conxempShared(){
        Logcat.w("renviTo","OrdserdetFinalizarActivity - conxempShared()");
        try {
            SharedPreferences sharedPref = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            String emp = sharedPref.getString("mConfxemp", "");
            return new Gson().fromJson(emp, Conxemp.class);
        } catch (Exception ex) {
            Logcat.w("renviTo","OrdserdetFinalizarActivity - conxempShared() Erro:"+ex.getMessage());
            return null;
        }
    }

}
