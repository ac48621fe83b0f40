/*
 * Shows a fixed list of five situation entries and hands the tapped one back to the caller.
 * onCreate sets up the toolbar and the list, and setaAdapter builds the entries and the tap
 * listener. A tap returns the entry's situation and position with RESULT_OK and closes the screen,
 * while the toolbar arrow closes with RESULT_CANCELED.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SituacaoListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Situacao;
import com.br.renvito.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class AereaTerresteListActivity extends AppCompatActivity {
    private static final String tagClasse = "SituacaoListActivity";

    private RecyclerView recyclerView;
    private List<Situacao> listaSituacoes = new ArrayList<>();

    private String id_cultura;
    private String id_quadra;
    private String id_safxqua;
    private String origem;
    private String nome_quadra;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the process-wide default handler, so uncaught exceptions on any thread, not
        // just this screen, reach ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_situacao_list);
        Logcat.i("renviTo",tagClasse+ " - onCreate");

        MyApp appGeral = (MyApp) getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo",tagClasse+ " - onBack pressed");
            // No data intent is set, so the caller can tell a dismissal from a choice.
            setResult(RESULT_CANCELED);
            finish();
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setaAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        // No menu resource is inflated, so the options menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - "+item.getItemId());
        // Every selection is reported as handled, so the default handling in super never runs.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    private void setaAdapter() {

        // The list is rebuilt here; the third argument runs 0 to 4 in list order, and the first
        // entry gets -1 instead of a color resource.
        listaSituacoes = new ArrayList<>();
        listaSituacoes.add(new Situacao(getString(R.string.todas), -1, 0));
        listaSituacoes.add(new Situacao(getString(R.string.terreste_abr),getApplicationContext().getResources().getColor(R.color.colorPrimaryDark), 1));
        listaSituacoes.add(new Situacao(getString(R.string.aerea), getApplicationContext().getResources().getColor(R.color.colorPrimaryDark), 2));
        listaSituacoes.add(new Situacao(getString(R.string.programada), getApplicationContext().getResources().getColor(R.color.colorLaranja), 3));
        listaSituacoes.add(new Situacao(getString(R.string.nao_programada), getApplicationContext().getResources().getColor(R.color.colorAzul), 4));

        // The adapter gets the same list the listener indexes, which keeps a row position and its
        // entry in step.
        SituacaoListAdapter adapter = new SituacaoListAdapter(this, listaSituacoes); //e passa-lo ao adapter
        recyclerView.setAdapter(adapter);

        // The tap position indexes listaSituacoes directly: tapping the third row gives position
        // 2, so the aerea entry's getSituacao and getPosicao values are sent back. An exception
        // while building the result is only logged and the screen stays open.
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, position -> {
            try {
                Logcat.w("renviTo", "onItemClick" );
                Intent intentBack = new Intent();
                intentBack.putExtra("situacao", listaSituacoes.get(position).getSituacao());
                intentBack.putExtra("situacao_posicao", listaSituacoes.get(position).getPosicao());

                setResult(RESULT_OK, intentBack);
                finish();
            } catch ( Exception er){
                Logcat.w("renviTo", "onItemClick -  erro: " + er.getMessage());
            }
        }));
    }
}
