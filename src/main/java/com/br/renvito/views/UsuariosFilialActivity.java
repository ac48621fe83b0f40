/*
 * Lets the user pick several users linked to the current branch and returns them to the caller.
 * onCreate gets the ObjectBox box, then recuperaFilialusuario queries, on a worker thread, the
 * non-deleted Filialusuario rows for the app's branch id. It then builds the MultiAdapter on the
 * UI thread. The confirm button reads the adapter's selection and finishes with the ids and names
 * as strings, or with RESULT_CANCELED when nothing is selected.
 */
package com.br.renvito.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.MultiAdapter;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class UsuariosFilialActivity extends AppCompatActivity {

    private static final String tagClasse = "UsuariosFilialActivity";
    /**
     * Starts empty but is replaced by the query result, which may be null when the query fails.
     */
    private List<Filialusuario> mListFilialusuario = new ArrayList<>();
    /**
     * Stays null until createList runs on the UI thread after the background query.
     */
    private MultiAdapter adapter;
    private Box<Filialusuario> filialusuarioBox;
    private MyApp appGeral;
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_selection);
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
                Logcat.i("renviTo", "UsuariosFilialActivity - onBack pressed");
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        Button btnGetSelected = findViewById(R.id.btnGetSelected);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        // The box has to be set before recuperaFilialusuario starts, because the background query
        // uses it.
        inicializaAzure();

        recuperaFilialusuario();

        btnGetSelected.setOnClickListener(v -> {
            // A tap before loading finishes finds no adapter and is ignored, so the activity stays
            // open.
            if (adapter == null) {
                return;
            }
            if (adapter.getSelected().size() > 0) {
                StringBuilder str = new StringBuilder();
                 StringBuilder strNomes = new StringBuilder();
                List<Filialusuario> filialusuarioList = new ArrayList<Filialusuario>();
                // Ids each get a trailing "; " and names are joined by ", ", so ids 7 and 9 with
                // names A and B give "7; 9; " and "A, B".
                for (int i = 0; i < adapter.getSelected().size(); i++) {
                     String argile= adapter.getSelected().get(i).getNome();
                    str.append(adapter.getSelected().get(i).getId_usuario());
                    str.append("; ");
                    if(i!=0) {strNomes.append(", ");}
                    strNomes.append(adapter.getSelected().get(i).getNome());
                    filialusuarioList.add(adapter.getSelected().get(i));
                 }

                try {
                    {
                        Logcat.w("renviTo", "onItemClick");
                        Intent intent = new Intent();
                        intent.putExtra("ids_usuario", str.toString());
                        intent.putExtra("nomes_usuario", strNomes.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                     }
                } catch (Exception s) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + s.getMessage());
                }

            } else {
                // Confirming with nothing selected returns RESULT_CANCELED, the same result as the
                // back arrow.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void inicializaAzure() {
        Logcat.w("renviTo", "UsuariosFilialActivity - inicializaAzure() ");
        filialusuarioBox = ObjectBox.get().boxFor( Filialusuario.class);
    }

    private void recuperaFilialusuario() {
        Logcat.w("renviTo", "UsuariosFilialActivity - recuperaFilialusuario()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // queryBuscaUsuario catches its own errors and returns null, so this
                    // assignment can make the list null.
                    mListFilialusuario = queryBuscaUsuario();

                    runOnUiThread(() -> {
                        if (mListFilialusuario != null && mListFilialusuario.size() != 0) {
                            Logcat.w("renviTo", "UsuariosFilialActivity - Filialusuario encontrada");
                        } else {
                            Logcat.w("renviTo", "UsuariosFilialActivity - Filialusuario NÃO encontrada");
                        }
                        // createList runs whether or not rows were found, so the adapter is built
                        // with the result as it is, even when that result is empty or null.
                        createList();
                    });

                } catch (Exception u) {
                    Logcat.w("renviTo", "UsuariosFilialActivity - Erro no recuperaFilialusuario()\n\n" + u.getMessage());
                }
                return null;
            }
        });


    }
    /**
     * Filters on the branch id held by MyApp at call time and on deleted being false, and returns
     * null if the query throws.
     */
    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo", "UsuariosFilialActivity - queryBuscaUsuario()  ");
        List<Filialusuario> list = null;
        try {
            list = filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial())
                    .and(Filialusuario_.deleted.equal(false))).build().find();

        } catch (Exception u) {
            Logcat.w("renviTo", "UsuariosFilialActivity - queryBuscaUsuario() ERRO: " + u.getMessage());
        }
        return list;
    }

    /**
     * On API 11 and later the task runs on THREAD_POOL_EXECUTOR, so it runs in parallel instead of
     * on the serial default executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }


    private void createList() {
        adapter = new MultiAdapter(UsuariosFilialActivity.this, mListFilialusuario);
        recyclerView.setAdapter(adapter);
    }

    private void showToast(String message) {
        Toast.makeText(UsuariosFilialActivity.this, message, Toast.LENGTH_SHORT).show();
    }
}
