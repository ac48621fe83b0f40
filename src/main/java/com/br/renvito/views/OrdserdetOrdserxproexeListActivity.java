/*
 * Lists the execution records of one service order, grouped by their ordem value, and lets the
 * user tap a group to mark every record in it deleted and go back. Loading is a chain: onCreate
 * starts recuperaProduto, whose background query hands off on the UI thread to recuperaOrdserxpro,
 * then recuperaOrdserxproexe, then finalizaRecuperacao and setaAdapter. A tap starts
 * desencadeiaInsercoesExcluir, which walks the tapped group by index. For each record,
 * excluirOrdserxproexe and updateOrdserxpro run their writes off the UI thread, then re-enter it
 * with the next index until the end is reached. The list fields and mProgressDialog are shared by
 * both chains, and each step relies on the fields filled by the step before it.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SituacaoListAdapter;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxproexe_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Situacao;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * onClick is registered through the interface but only logs; row taps are handled by the touch
 * listener added in setaAdapter.
 */
public class OrdserdetOrdserxproexeListActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The three boxes are assigned in inicializaAzure and must be set before any query or put
     * runs.
     */
    private Box<Produto> produtoBox;
    private Box<Ordserxproexe> ordserxproexeBox;
    private Box<Ordserxpro> ordserxproBox;

    private FirebaseAuth mAuth;

    /**
     * Read from the "id_ordser" preference; when null or empty, both service-order queries return
     * empty lists without touching the database.
     */
    private String id_ordser;
    private RecyclerView recyclerview;

    private MyApp appGeral;

    /**
     * Parent records of the order; the delete chain looks up each execution record's parent here
     * by id.
     */
    private List<Ordserxpro> listaOrdserxpros;
    private List<Produto> listaProdutos;
    /**
     * Execution records of the order; setaAdapter groups them into rows, and a tap filters them to
     * build the delete list.
     */
    private List<Ordserxproexe> listaOrdserxproexe;
    /**
     * Records of the tapped group, consumed one index at a time by desencadeiaInsercoesExcluir.
     */
    private List<Ordserxproexe> listaOrdserxproexeExcluir;

    /**
     * Taken from the static MyApp.listaOrdserxpro and only tested for being non-empty before
     * loading starts.
     */
    private List<Ordserxpro> listaOrdserxproMexido;

    private  Ordserxpro ordserxpro;

    private int vazao;

    private FirebaseFirestore db;
    /**
     * One dialog is shared by the load chain and the delete chain; whichever chain ends or fails
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;

    private boolean onChangeAbertura = false;
    private boolean naoFazerCalculoQtdeTotal = false;
    private int posicaoLista = 0;
    private int posicaoVoltar = 0;

    private List<Situacao> listaSituacoes = new ArrayList<>();
    private static final String tagClasse = "OrdserdetOrdserxproexeListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for uncaught exceptions on every thread of the process, not
        // only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_ordserxproexelist);

        Log.i("renviTo" , "OrdserdetOrdserxproexeListActivity - onCreate");

        mAuth = FirebaseAuth.getInstance();

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_ordser = preferences.getString("id_ordser", null);
        Log.i("renviTo", "OrdserdetOrdserxproexeListActivity - onCreate id_ordser = " + id_ordser);

        preferences.getString("id", null);
        String aretot = preferences.getString("aretot", "0");
        Double area = Double.valueOf(aretot.replace(",", "."));
        boolean editar = preferences.getBoolean("editar", true);

        vazao = preferences.getInt("posicao_vazao_produto", 0);
        String codigo = preferences.getString("codigo", "");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.execucao_calda));
            //Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The dialog is hidden and dropped before leaving, so a loading dialog does not stay on
        // screen after the activity is gone.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("renviTo" , "OrdserdetOrdserxproexeListActivity - onBack pressed" );
                if(mProgressDialog != null) {
                    mProgressDialog.hide();
                    mProgressDialog = null;
                }

                onBackPressed();
            }
        });

        // Pan mode is set here, but onResume later switches the window to resize mode with the
        // keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        appGeral = ((MyApp) getApplicationContext());

        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The boxes and Firestore instance must exist before recuperaProduto queries them.
        inicializaAzure();

        listaOrdserxproMexido = MyApp.listaOrdserxpro;

        // Loading only starts when the static list has entries; otherwise no adapter is ever set
        // and the list stays empty.
        if(listaOrdserxproMexido != null && listaOrdserxproMexido.size() > 0) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
            recuperaProduto();
        }
    }

    private void inicializaAzure() {
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - inicializaAzure() ");
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ordserxproexeBox = ObjectBox.get().boxFor(Ordserxproexe.class);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public void onResume() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onResume();

        // Only when the application object was not captured is the order id read again from
        // preferences.
        if (appGeral == null) {
            SharedPreferences preferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_ordser = preferences.getString("id_ordser", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Saves the current order id so that a later onCreate or onResume reads the same order.
        editor.putString("id_ordser", id_ordser);

        editor.apply();

    }

    @Override
    public void onStart() {
        super.onStart();


    }


    @Override
    public void onClick(View view) {
        Log.w("renviTo", "Click: ");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.i("renviTo" , "OrdserdetOrdserxproexeListActivity - Mensagem Recebida: "+requestCode + " resultCode:"+resultCode );
        // Only request code 1 with RESULT_OK is handled; it clears the "dinamico_produto" flag and
        // reruns the whole load chain, which ends by setting a new adapter.
        switch (requestCode) {
            case (1):
                if (resultCode == Activity.RESULT_OK) {

                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putBoolean("dinamico_produto", false);

                    editor.apply();


                    mProgressDialog.show();

                    String id = data.getStringExtra("id_produto");

                    recuperaProduto();

                }
                break;
        }
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> async) {
        // From HONEYCOMB on, tasks go to the thread pool and may run in parallel; the load steps
        // still run in order because each one is started only from the callback of the one before
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
        else
            async.execute((Void[])null);
    }

    private void recuperaProduto(){
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - recuperaProduto()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query runs on the background thread; the result is stored in the field
                    // before the UI-thread callback reads it.
                    listaProdutos = queryBuscaProduto();

                    runOnUiThread(() -> {
                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - Produtos N\u00c3O encontradas");
                        } else {
                            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - Produto encontrada");
                        }

                        // The chain continues even when no products were found or the query
                        // returned null.
                        recuperaOrdserxpro();

                    });

                } catch (final Exception e) {
                    // On an exception the chain stops here: the dialog is dismissed and no adapter
                    // is set.
                    Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - Erro no recuperaProduto()\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null  && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }


    /**
     * Returns the products of the current company from MyApp that are not flagged deleted, or null
     * if the query throws.
     */
    private List<Produto> queryBuscaProduto() {
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - queryBuscaProduto() ");
        Query<Produto> queryBusca = null;

        List<Produto> listaProdutos;
        try {
            QueryBuilder<Produto> builder = produtoBox.query(
                    Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false)));
            queryBusca = builder.build();

            listaProdutos = queryBusca.find();
        } catch (Exception e) {

            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - queryBuscaProduto() ERRO: " + e.getMessage());
            listaProdutos = null;
        }

        return listaProdutos;
    }

    private void recuperaOrdserxpro(){
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - recuperaOrdserxpro()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The parents fetched here are the ones the delete chain later matches against
                    // item ids.
                    listaOrdserxpros = queryBuscaOrdserxpro();

                    runOnUiThread(() -> {
                        if (listaOrdserxpros == null || listaOrdserxpros.size() == 0) {
                            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - Ordserxpros N\u00c3O encontradas");
                        } else {
                            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - Ordserxpro encontrada");
                        }

                        // Starts the last query step only after the parents are stored, so a tap
                        // cannot run against an unset parent list.
                        recuperaOrdserxproexe();

                    });

                } catch (final Exception e) {
                    Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null  && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }


    /**
     * Returns the non-deleted parent records of id_ordser: an empty list when there is no id, and
     * null when the query throws.
     */
    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - queryBuscaOrdserxpro() ");
        Query<Ordserxpro> queryBusca = null;

        List<Ordserxpro> listaOrdserxpro;
        try {
            if ( id_ordser == null || id_ordser.isEmpty())
                return new ArrayList<>();

            QueryBuilder<Ordserxpro> builder = ordserxproBox.query(
                    Ordserxpro_.id_ordser.equal(id_ordser)
                    .and(Ordserxpro_.deleted.equal(false)));
            queryBusca = builder.build();

            listaOrdserxpro = queryBusca.find();
        } catch (Exception e) {

            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
            listaOrdserxpro = null;
        }

        return listaOrdserxpro;
    }

    private void recuperaOrdserxproexe(){
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - recuperaOrdserxpro()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxproexe = queryBuscaOrdserxproexe();

                    runOnUiThread(() -> {
                        if (listaOrdserxproexe == null || listaOrdserxproexe.size() == 0) {
                            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - Ordserxpros N\u00c3O encontradas");
                        } else {
                            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - Ordserxpro encontrada");
                        }

                        // The UI callback is the only path to setaAdapter; a failure in this step
                        // leaves the screen without rows.
                        finalizaRecuperacao();

                    });

                } catch (final Exception e) {
                    Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - Erro no recuperaOrdserxpro()\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null  && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }


    /**
     * Same contract as queryBuscaOrdserxpro, applied to the execution records: empty without an
     * id, null on an exception.
     */
    private List<Ordserxproexe> queryBuscaOrdserxproexe() {
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - queryBuscaOrdserxproexe() ");
        Query<Ordserxproexe> queryBusca = null;

        List<Ordserxproexe> listaOrdserxproexe;
        try {
            if ( id_ordser == null || id_ordser.isEmpty())
                return new ArrayList<>();

            QueryBuilder<Ordserxproexe> builder = ordserxproexeBox.query(
                    Ordserxproexe_.id_ordser.equal(id_ordser)
                    .and(Ordserxproexe_.deleted.equal(false)));
            queryBusca = builder.build();

            listaOrdserxproexe = queryBusca.find();
        } catch (Exception e) {

            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - queryBuscaOrdserxpro() ERRO: " + e.getMessage());
            listaOrdserxproexe = null;
        }

        return listaOrdserxproexe;
    }

    private void finalizaRecuperacao() {
        Log.i("renviTo" , "OrdserdetOrdserxproexeListActivity - finalizaRecuperacao()");
        setaAdapter();
    }

    private void setaAdapter() {
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - setaAdapter()");

        // The rows are rebuilt from scratch on each call, so a reload never appends to old rows.
        listaSituacoes = new ArrayList<>();
        // This local counter hides the vazao field read in onCreate and only numbers the labels,
        // starting at 1.
        int vazao = 1;
        // Records are grouped by getOrdem. For example, ordem values 3, 3 and 5 give two groups,
        // of two records and one record; labels are numbered in the map's iteration order, not by
        // the ordem value.
        Set<Map.Entry<Integer, List<Ordserxproexe>>> grupoVazao =  StreamSupport.stream(listaOrdserxproexe).collect( Collectors.groupingBy(Ordserxproexe::getOrdem) ).entrySet();
        for (Map.Entry<Integer, List<Ordserxproexe>> enter: grupoVazao) {
            // Each label shows the vazao of the first record in its group, and the group's ordem
            // key is stored as the row's posicao so a tap can recover it.
            listaSituacoes.add(new Situacao("Calda "+vazao+", "+getString(R.string.vazao)+" "+enter.getValue().get(0).getVazao(), -1, enter.getKey()));
            vazao++;
        }

        SituacaoListAdapter adapter = new SituacaoListAdapter(this, listaSituacoes);

        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(
                new RecyclerItemClickListener(this, position -> {
                    try {
                        Log.w("renviTo","onItemClick");


                        // Selects every execution record whose ordem equals the tapped row's
                        // posicao; deletion then starts right away with no confirmation.
                        listaOrdserxproexeExcluir = StreamSupport.stream(listaOrdserxproexe).filter(o -> o.getOrdem() == listaSituacoes.get(position).getPosicao().intValue()).collect(Collectors.toList());

                        // Index 0 starts the chain; each later index is started from the callback
                        // of the previous step's async work.
                        desencadeiaInsercoesExcluir(0);

                    } catch (Exception e) {
                        Log.w("renviTo","onItemClick -  erro: "+e.getMessage());
                    }
                })
        );

        // Closes the loading dialog once the rows are in place.
        if(mProgressDialog != null)
            mProgressDialog.dismiss();
    }


    /**
     * Deletes the record at posicaoAtual, then continues with the next index through async
     * callbacks. When the index passes the end of the list, it stores "salvou_ordserxpro" as true,
     * shows a toast and goes back.
     */
    private void desencadeiaInsercoesExcluir(int posicaoAtual) {
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - desencadeiaInsercoesExcluir() posicaoAtual:"+posicaoAtual+" qtde total:"+listaOrdserxproexeExcluir.size());

        // A new saving dialog is created only when none is showing, so repeated steps reuse the
        // one already open.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        // Also covers a null or empty delete list, which goes straight to the success path and
        // leaves the screen.
        if (listaOrdserxproexeExcluir == null || listaOrdserxproexeExcluir.size() <= 0 || posicaoAtual >= listaOrdserxproexeExcluir.size()) {
            Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - desencadeiaInsercoes() TERMINOU:");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean("salvou_ordserxpro" , true);

            editor.apply();
            if ( mProgressDialog != null )
                mProgressDialog.dismiss();

            Toast.makeText(getApplicationContext(), "Exclu\u00eddo/Atualizado com sucesso!", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }

        Ordserxproexe item = listaOrdserxproexeExcluir.get(posicaoAtual);
        // Null entries are skipped by moving straight to the next index.
        if(item == null)
            desencadeiaInsercoesExcluir(posicaoAtual+1);
        else {
            // The parent is found by comparing its id with the item's id_ordserxpro, ignoring
            // case.
            List<Ordserxpro> listaOrdserxpro = StreamSupport.stream(listaOrdserxpros).filter(i -> i.getId().equalsIgnoreCase(item.getId_ordserxpro())).collect(Collectors.toList());
            if (listaOrdserxpro.size() > 0) {
                // The new totals are written on the object from MyApp.clone and computed from the
                // list entry's values. For example, quatotexe 100 with item quantidade 30 gives
                // 70; a null quantidade or area subtracts 0.
                Ordserxpro ordserxpro = MyApp.clone(listaOrdserxpro.get(0));
                ordserxpro.setQuatotexe(listaOrdserxpro.get(0).getQuatotexe() - (item.getQuantidade() == null ? 0 : item.getQuantidade()));
                ordserxpro.setAretotcal(listaOrdserxpro.get(0).getAretotcal() - (item.getArea() == null ? 0 : item.getArea()));
                // With a matched parent, the parent update runs after the record is deleted;
                // without one, only the record is deleted.
                excluirOrdserxproexe(item, ordserxpro, posicaoAtual);
            }else
                excluirOrdserxproexe(item, null, posicaoAtual);
        }
    }


    private  void  excluirOrdserxproexe(Ordserxproexe item, Ordserxpro itemOrdserxpro, int posicaoAtual){
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - addOrdserxproexe() ");

        // Calls appGeral.cancelarTodasSincronizacoes before writing.
        appGeral.cancelarTodasSincronizacoes();


        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // On success, the callback either updates the parent or moves on; on an
                    // exception the chain stops with an alert and the screen stays open.
                    Ordserxproexe insert = excluirOrdserxproexeInTable(item);

                    runOnUiThread(() -> {
                        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity -5 addOrdserxproexe id " + insert.getId());

                        if(itemOrdserxpro != null)
                            updateOrdserxpro(itemOrdserxpro, posicaoAtual);
                        else
                            desencadeiaInsercoesExcluir(posicaoAtual+1);
                    });

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetOrdserxproexeListActivity - addOrdserxproexe ERRO " + e.getMessage());
                    Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - addOrdserxproexe ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null  && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });



                    runOnUiThread(() -> {
                        mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada));
                    });
                }
                return null;
            }
        });
    }


    /**
     * Marks the record updated and deleted, then writes it to Firestore under its own id and to
     * the local box. The Firestore write is asynchronous and its listeners only log, so the local
     * put happens whatever the remote result turns out to be.
     */
    private Ordserxproexe excluirOrdserxproexeInTable(Ordserxproexe item) {
        Log.w("renviTo" , "OrdserdetOrdserxproexeListActivity - addOrdserxproexeInTable() ");

        DocumentReference document = db.collection("ordserxproexe").document(item.getId());
        // The document is addressed by the item's id, so setting the id back from the reference
        // keeps the same value.
        item.setId(document.getId());
        item.setAtualizou(true);
        item.setDeleted(true);
        document.set(item)

                .addOnSuccessListener(documentReference -> Log.d("renviTo", "ordserxproexe salvo with ID "))
                .addOnFailureListener(e -> Log.w("renviTo", "Error adicionar no ordserxproexe ", e));

        ordserxproexeBox.put(item);

        return item;
    }

    /**
     * Persists the adjusted parent in the background, then advances the delete chain by one index;
     * an exception stops the chain with the dialog dismissed and an alert shown.
     */
    private  void  updateOrdserxpro(Ordserxpro item, int posicaoAtual){
        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - addOrdserxpro() ");

        appGeral.cancelarTodasSincronizacoes();


        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateOrdserxproInTable(item);

                    runOnUiThread(() -> {
                        Log.w("renviTo", "OrdserdetOrdserxproexeListActivity -5 updateOrdserxpro final ");

                        desencadeiaInsercoesExcluir(posicaoAtual+1);

                    });

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetOrdserxproexeListActivity - addOrdserxproexe ERRO " + e.getMessage());
                    Log.w("renviTo", "OrdserdetOrdserxproexeListActivity - addOrdserxproexe ERRO " + e.getMessage());

                    runOnUiThread(() -> {
                        if (mProgressDialog != null  && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });



                    runOnUiThread(() -> {
                        mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada));
                    });
                }
                return null;
            }
        });
    }

    /**
     * Flags the parent as updated and overwrites its Firestore document with the whole object,
     * then stores it locally. The remote result is only logged and does not affect the local put.
     */
    private void updateOrdserxproInTable(Ordserxpro item) {
        Log.w("renviTo" , "OrdserdetOrdserxproexeListActivity - updateOrdserxproInTable() ");

        item.setAtualizou(true);

        DocumentReference document = db.collection("ordserxpro").document(item.getId());

        document.set(item)

                .addOnSuccessListener(documentReference -> Log.d("renviTo", "ordserxpro salvo with ID "))
                .addOnFailureListener(e -> Log.w("renviTo", "Error adicionar no ordserxpro ", e));

        ordserxproBox.put(item);
    }

    /**
     * Shows a modal message with a single OK button that only closes it.
     */
    private void mostraAlerta(String msg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
            dialog.cancel();
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Deletes the record held in the ordserxpro field only when its id is non-empty; otherwise the
     * user sees the missing-item alert.
     */
    private void excluirOrdserxpro(){

        Log.i("renviTo" , "OrdserdetOrdserxproexeListActivity - excluirQuadra(String key) ");

        mProgressDialog.show();
        try {
            if(ordserxpro != null && ordserxpro.getId() != null && !ordserxpro.getId().isEmpty())
                deleteOrdserxproBD(ordserxpro);
            else
                mostraAlerta(getResources().getString(R.string.falta_item));
        } catch (Exception e) {
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir)+"\n\n"+e.getMessage());
        }
    }

    /**
     * Marks the given parent deleted and saves it in both stores, then stores "salvou_ordserxpro"
     * as true, shows a toast and goes back.
     */
    private void deleteOrdserxproBD(Ordserxpro item) {

        Log.i("renviTo" , "OrdserdetOrdserxproexeListActivity - deleteOrdserxproBD()");
        appGeral.cancelarTodasSincronizacoes();
        // The boxes are looked up again before the background write.
        inicializaAzure();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Deletion is a flag set on the object, saved through the same path as an
                    // ordinary update.
                    item.setDeleted(true);

                    updateOrdserxproInTable(item);

                    runOnUiThread(() -> {
                        Log.i("renviTo" , "OrdserdetOrdserxproexeListActivity - deleteOrdserxproBD() run");
                        if(mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }

                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        editor.putBoolean("salvou_ordserxpro" , true);

                        editor.apply();
                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();

                        onBackPressed();

                    });
                } catch (Exception e) {
                    appGeral.gravarErro( "OrdserdetOrdserxproexeListActivity - deleteOrdserxproBD ERRO "+e.getMessage());
                    Log.w("renviTo" , "OrdserdetOrdserxproexeListActivity - deleteOrdserxproBD ERRO "+e.getMessage());

                    mProgressDialog.dismiss();

                }
                return null;
            }
        });

    }
}
