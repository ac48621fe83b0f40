/*
 * Shows a fixed list of date-period choices and hands the one the user taps back to the calling
 * activity as a result. onCreate sets up the toolbar and RecyclerView, then setaAdapter builds the
 * list, attaches the adapter and registers the tap handler. A tap returns RESULT_OK with the
 * chosen entry under the "periodo" extra; the toolbar's back icon returns RESULT_CANCELED. The
 * options-menu callbacks only log.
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

public class PeriodoListActivity extends AppCompatActivity {

    private static final String tagClasse = "PeriodoListActivity";

    private RecyclerView recyclerView;
    private List<Situacao> listaSituacoes = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private String id_quadra;
    private String nome_quadra;
    private String id_cultura;
    private String id_safxqua;
    private String origem;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the process-wide handler for uncaught exceptions on every thread, replacing
        // whatever was set before, and does so again each time this activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_situacao_list);

        Logcat.i("renviTo", "PeriodoListActivity - onCreate");

        // inicializa variáveis
        getApplicationContext();
        // The cast requires the application class to be MyApp; otherwise it throws
        // ClassCastException.
        MyApp myApp = (MyApp) getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Back no toolbar / navigationIcon
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", "PeriodoListActivity - onBack pressed");
            // The caller sees RESULT_CANCELED with no data, so it can tell backing out from a real
            // choice.
            setResult(RESULT_CANCELED);
            finish();
        });

        /**
         * Configura o RecyclerView
         */
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list never changes after setaAdapter, so the RecyclerView's size can be treated as
        // fixed.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // add animator para o RecyclerView
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        setaAdapter();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "PeriodoListActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());

        // Returning true consumes every selected item, so the superclass never handles it.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PeriodoListActivity - onCreateOptionsMenu(Menu menu) ");
        // Returns true without adding items, so the menu is shown with nothing in it.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PeriodoListActivity - onPrepareOptionsMenu(Menu menu) ");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }




    // monta a lista de períodos e configura o adapter
    private void setaAdapter() {

        // The click callback reads this field when a tap happens, so the tapped position indexes
        // the list built here.
        listaSituacoes = new ArrayList<>();
        listaSituacoes.add(new Situacao("Todos", -1, 0));

        listaSituacoes.add(new Situacao("Hoje", getApplicationContext().getResources().getColor(R.color.colorVermelho), 1));
        listaSituacoes.add(new Situacao("Ontem", getApplicationContext().getResources().getColor(R.color.colorLaranja), 2));
        listaSituacoes.add(new Situacao("Últimos 2 dias", getApplicationContext().getResources().getColor(R.color.colorPrimaryLight), 3));
        listaSituacoes.add(new Situacao("Últimos 3 dias", getApplicationContext().getResources().getColor(R.color.colorPrimaryLight), 4));
        listaSituacoes.add(new Situacao("Últimos 4 dias", getApplicationContext().getResources().getColor(R.color.colorPrimaryLight), 5));
        listaSituacoes.add(new Situacao("Últimos 5 dias", getApplicationContext().getResources().getColor(R.color.colorPrimaryLight), 6));
        listaSituacoes.add(new Situacao("Últimos 6 dias", getApplicationContext().getResources().getColor(R.color.colorPrimaryLight), 7));
        listaSituacoes.add(new Situacao("Últimos 7 dias", getApplicationContext().getResources().getColor(R.color.colorPrimaryLight), 8));
        listaSituacoes.add(new Situacao("Últimos 15 dias", getApplicationContext().getResources().getColor(R.color.colorPrimaryLight), 9));
        listaSituacoes.add(new Situacao("Últimos 30 dias", getApplicationContext().getResources().getColor(R.color.colorPrimaryLight), 10));
        listaSituacoes.add(new Situacao("Período específico", getApplicationContext().getResources().getColor(R.color.colorPrimaryLight), 11));

        SituacaoListAdapter adapter = new SituacaoListAdapter(this, listaSituacoes);
        recyclerView.setAdapter(adapter);

        // adicionar touch listener
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, position -> {
            // callback do clique de item
            try {
                Logcat.w("renviTo", "onItemClick");

                Intent i = new Intent();
                // The extra carries the getSituacao value of the tapped entry; an out-of-range
                // position throws here and is caught below.
                i.putExtra("periodo", listaSituacoes.get(position).getSituacao());

                setResult(RESULT_OK, i);
                finish();
            } catch (Exception ex) {
                // On failure the error is only logged, no result is set and the activity stays
                // open.
                Logcat.w("renviTo", "onItemClick -  erro: " + ex.getMessage());
            }
        }));
    }

}
