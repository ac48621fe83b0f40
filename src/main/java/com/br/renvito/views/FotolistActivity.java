/*
 * Lists the photos of one block in a RecyclerView, reading them from the local ObjectBox store and
 * filtering them by the values passed in the launching Intent. onCreate reads those extras, shows
 * a progress dialog and calls recuperaFoto. recuperaFoto runs queryBuscaFoto on a pooled thread,
 * stores the result in mListFotos and posts setaAdapter to the UI thread. setaAdapter binds the
 * visible photos, opens FotoActivity on a tap, then fetches each photo's base64 image from
 * Firebase Realtime Database and saves it as a FotoImagem. onPause and onResume work together
 * through mPausou to reload the list after the activity comes back.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.FotoListAdapter;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.FotoImagem;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.util.ArrayList;
import java.util.List;

public class FotolistActivity extends AppCompatActivity {
    private static final String tagClasse = "FotolistActivity";

    /**
     * Set in onPause and checked in onResume. The first onResume after onCreate therefore skips a
     * second query, because onCreate has already started one.
     */
    private Boolean mPausou = false;

    private String key_variedade;
    private String key_quadra;
    private String nome_quadra;
    private String id_safxqua;
    private String id_safxquaxvar;
    private Long data;
    /**
     * A null or empty value drops the date condition from the query.
     */
    private String dataStr;
    /**
     * Comes from the "ponto" extra and defaults to -1. Any negative value drops the point
     * condition from the query.
     */
    private int ponto;

    private MyApp appGeral;

    private RecyclerView recyclerview;
    private FotoListAdapter adapter;

    /**
     * Replaced on the background thread by the query result, then read on the UI thread in
     * setaAdapter. It is null when queryBuscaFoto fails.
     */
    private List<Foto> mListFotos = new ArrayList<>();

    private ProgressDialog mProgressDialog;

    private DatabaseReference ref;

    /**
     * Holds the most recently started load, so cancelarTodosAsk can cancel it. Each call to
     * recuperaFoto overwrites it.
     */
    private AsyncTask<Void, Void, Void> taskFoto;

    private Box<Foto> fotoBox;
    private Box<FotoImagem> fotoImagemBox;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Thread.setDefaultUncaughtExceptionHandler is process-wide, so this handler also receives
        // uncaught exceptions from the background query thread.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_fotos);

        Logcat.i("renviTo","FotolistActivity - onCreate");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.fotos));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo","FotolistActivity - onBack pressed");
            if (mProgressDialog != null) {
                mProgressDialog.hide();
                mProgressDialog = null;
            }
            onBackPressed();
        });

        // Inicializações do MyApp
        appGeral = ((MyApp) getApplicationContext());
        FirebaseFirestore.getInstance();

        fotoBox = ObjectBox.get().boxFor(Foto.class);
        fotoImagemBox = ObjectBox.get().boxFor(FotoImagem.class);

        //CONFIGURANDO A BARRA DE PROGRESSO
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        // Back presses and outside taps cannot close the dialog. Only the Cancel button can, and
        // it leaves the activity through onBackPressed.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
            Logcat.i("renviTo","FotolistActivity - Cancelouuuu ");
            onBackPressed();
        });

        // If the dialog cannot be shown, the failure is only logged and loading still goes ahead.
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            Logcat.i("renviTo","FotolistActivity - Não conseguiu exibir Dialog progress.");
        }
        //CONFIGURANDO O RECYCLERVIEW COM SEU LayoutManager
        recyclerview = findViewById(R.id.recyclerview);
        // The tvTablet view exists only in layouts that contain it. When it is present the photos
        // go into a two-column grid; otherwise they go into a single vertical list.
        if (findViewById(R.id.tvTablet) != null) {
            recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recyclerview.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        }

        Intent params = getIntent();
        key_quadra = params.getStringExtra("id_quadra");
        key_variedade = params.getStringExtra("id_variedade");
        ponto = params.getIntExtra("ponto",-1);
        nome_quadra = params.getStringExtra("nome_quadra");
        data = params.getLongExtra("data",-1);
        dataStr = params.getStringExtra("dataStr");
        id_safxqua = params.getStringExtra("id_safxqua");
        id_safxquaxvar = params.getStringExtra("id_safxquaxvar");


        // Starts the load before the first onResume; mPausou stays false so that resume does not
        // repeat it.
        recuperaFoto();
    }

    @Override
    public void onPause() {
        super.onPause();

        Logcat.i("renviTo","FotolistActivity - onPause()");


        // The dialog is dismissed and nulled so that the later null checks in setaAdapter and the
        // task callbacks become no-ops while the activity is paused.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        mPausou = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logcat.i("renviTo","FotolistActivity - onDestroy()");

        if (mProgressDialog != null) {
            mProgressDialog.hide();
            mProgressDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new dialog is built here because onPause discarded the old one, and the list is
        // queried again to pick up changes made while paused.
        if (mPausou) {
            //CONFIGURANDO A BARRA DE PROGRESSO
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
                Logcat.i("renviTo","FotolistActivity - Cancelouuuu ");
                onBackPressed();
            });

            recuperaFoto();
        }
    }
    /**
     * cancel(true) may interrupt the background thread. The posted UI runnable checks isCancelled,
     * so a task cancelled before that runnable runs never binds the adapter.
     */
    public void cancelarTodosAsk() {
        Logcat.i("renviTo","FotolistActivity - cancelarTodosAsk()");

        try {
            if (taskFoto != null) {
                taskFoto.cancel(true);
            }
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        } catch (Exception e2) {
            Logcat.i("renviTo","FotolistActivity - cancelarTodosAsk() - Erro: " + e2.getMessage() );
        }
    }

    private void recuperaFoto(){

        Logcat.w("renviTo","FotolistActivity - recuperaFoto()");

        //BUSCAR AS FOTOS
        taskFoto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... param) {
                try {
                    mListFotos = queryBuscaFoto();
                    runOnUiThread(() -> {
                        // This check runs on the UI thread when the runnable executes, not at the
                        // moment the query finishes.
                        if (!isCancelled()) {
                            if (mListFotos != null && mListFotos.size() != 0) {
                                Logcat.w("renviTo","FotolistActivity - Foto encontrada");
                            } else {
                                Logcat.w("renviTo","FotolistActivity - Fotos NÃO encontradas");
                            }
                            setaAdapter();
                        }
                    });

                } catch (Exception e) {
                    // On this path the error is recorded through appGeral and the dialog is
                    // closed, but no adapter is set.
                    appGeral.gravarErro("FotolistActivity Erro no recuperaFoto()\n\n" + e.getMessage());

                    runOnUiThread(() -> {
                        Logcat.w("renviTo","FotolistActivity" + " - Erro no recuperaFoto()\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        };
        runAsyncTask(taskFoto);

    }

    /**
     * With no id_safxqua, the unfiltered query is kept and returns every Foto, including deleted
     * ones. Otherwise a non-empty id_safxquaxvar takes precedence over id_safxqua. The point and
     * date slots fall back to the Foto_.id condition when their filter is absent. Example: with
     * id_safxquaxvar set, ponto 3 and an empty dataStr, the query matches that id_safxquaxvar,
     * deleted false and ponto 3. The raw List return type is assigned unchecked to List<Foto>.
     */
    private List queryBuscaFoto() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaFoto() ");

        QueryBuilder<Foto> queryBuilder;

        try {

            queryBuilder = fotoBox.query();

            if(id_safxqua != null && !id_safxqua.isEmpty()) {
                if(id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                    QueryCondition<Foto> condition = Foto_.id_safxquaxvar.equal(id_safxquaxvar)
                            .and(Foto_.deleted.equal(false))
                            .and((ponto >= 0  ) ? Foto_.ponto.equal(ponto) : Foto_.id.notEqual(""))
                            .and((dataStr != null && !dataStr.isEmpty()) ? Foto_.dataString.equal(dataStr) : Foto_.id.notEqual(""));
                    queryBuilder = fotoBox.query(condition);
                } else {
                    QueryCondition<Foto> condition = Foto_.id_safxqua.equal(id_safxqua)
                            .and(Foto_.deleted.equal(false))
                            .and((ponto >= 0  ) ? Foto_.ponto.equal(ponto) : Foto_.id.notEqual(""))
                            .and((dataStr != null && !dataStr.isEmpty()) ? Foto_.dataString.equal(dataStr) : Foto_.id.notEqual(""));
                    queryBuilder = fotoBox.query(condition);
                }
            }

            return queryBuilder.build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFoto() ERRO: " + e.getMessage());
            // Callers treat null as "no photos": the UI logs not found, and setaAdapter skips both
            // binding and caching.
            return null;
        }
    }

    /**
     * Runs on the UI thread. Photos with a non-null id_observacao are left out of the displayed
     * list but stay in mListFotos, so they are still cached below. Example: 5 found, 2 with an
     * observation id, gives 3 rows shown and 5 image reads.
     */
    private void setaAdapter() {

        Logcat.i("renviTo","FotolistActivity - setaAdapter()");

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

        if (mListFotos != null && mListFotos.size() > 0) {
            //DECLARANDO O NOSSO DATA AdapterList
            // Alguns tratamentos no retorno
            List<Foto> lTemp = new ArrayList<>();
            for(Foto f : mListFotos) {
                if (f.getId_observacao() == null) {
                    lTemp.add(f);
                }
            }
            adapter = new FotoListAdapter(getApplicationContext(), lTemp);
            recyclerview.setAdapter(adapter);

            // Instanciando o método SetOnItemCLickListener criado.
            // Quando clicar, abre a FotoActivity com os dados da foto
            adapter.SetOnItemClickListener((position) -> {
                try {
                    Intent i = new Intent(FotolistActivity.this, FotoActivity.class);
                    // The position indexes adapter.lista, which is the filtered list, not
                    // mListFotos.
                    i.putExtra("url", adapter.lista.get(position).getUrl());
                    i.putExtra("id", adapter.lista.get(position).getId());
                    i.putExtra("ponto", adapter.lista.get(position).getPonto());
                    i.putExtra("nome_quadra", nome_quadra);
                    i.putExtra("descricao", adapter.lista.get(position).getDescricao());
                    i.putExtra("titulo", adapter.lista.get(position).getTitulo());
                    i.putExtra("dataStr", adapter.lista.get(position).getDataString());
                    FotolistActivity.this.startActivity(i);
                } catch (Exception e) {

                }
            });
        }

        // The dialog is released after binding whether or not any photo was found.
        if (mProgressDialog != null) {
            mProgressDialog.hide();
            mProgressDialog = null;
        }

        // Grava a foto em segundo plano.
        if (mListFotos == null) return;
        for(Foto foto : mListFotos) {
            // The photo's url is used as a database path with /imagemBase64 appended. Each read is
            // a one-time fetch, and its callback arrives later on the main thread, after this
            // method has returned.
            FirebaseDatabase.getInstance().getReference(foto.getUrl() + "/imagemBase64")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A null value means there is no image at that path, so nothing is stored for
                    // that photo.
                    if (dataSnapshot.getValue() != null) {
                        try {
                            // Gravar FotoImagem
                            FotoImagem b = new FotoImagem();
                            b.setId_empresa(foto.getId_empresa());
                            b.setId_filial(foto.getId_filial());
                            b.setDataDate(foto.getData());
                            b.setDataLong(foto.getDataLong());
                            b.setDataString(foto.getDataString());
                            b.setId_observacao(foto.getId_observacao());
                            b.setDescricao(foto.getDescricao());
                            b.setId_quadra(foto.getId_quadra());
                            b.setId_safra(foto.getId_safra());
                            b.setId_safxqua(foto.getId_safxqua());
                            b.setId_safxquaxvar(foto.getId_safxquaxvar());
                            b.setPonto(foto.getPonto());
                            b.setTitulo(foto.getTitulo());
                            b.setObs(foto.getObs());
                            b.setLatitude(foto.getLatitude());
                            b.setLongitude(foto.getLongitude());
                            b.setCamloc(foto.getCamloc());
                            b.setId(foto.getId());
                            b.setUrl(foto.getUrl());
                            b.setImagemBase64(dataSnapshot.getValue().toString());
                            fotoImagemBox.put(b);
                            Logcat.i("renviTo","FotolistActivity - gravou foto em FotoImagem()");
                        } catch (Exception e) {
                            Logcat.i("renviTo","FotolistActivity - Erro ao gravar FotoImagem: " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * From API 11 on, the task runs on THREAD_POOL_EXECUTOR instead of the default serial
     * executor, so it is not queued behind other AsyncTasks. Older versions use plain execute.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
            task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute(new Void[0]);
    }

}
