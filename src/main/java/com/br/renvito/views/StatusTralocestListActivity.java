/*
 * Shows a fixed list of status choices, optionally headed by an "all" entry, and returns the
 * tapped one to the caller as an activity result. onCreate reads the exibirTodas extra and sets up
 * the toolbar and the RecyclerView on the activity_situacao_list layout. It then calls
 * setaAdapter, which builds the entries and installs the tap listener. A tap ends the screen with
 * RESULT_OK and the chosen entry's situacao and situacao_posicao extras; the back arrow ends it
 * with RESULT_CANCELED.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.adapters.SituacaoListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Situacao;
import com.br.renvito.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class StatusTralocestListActivity extends AppCompatActivity {

    private static final String tagClasse = "SituacaoListActivity";
    private RecyclerView recyclerView ;
    /**
     * Rebuilt in setaAdapter and read by row index in the tap listener, so it must match the list
     * passed to the adapter.
     */
    private List<Situacao> listaSituacoes = new ArrayList<>();

    /**
     * Starts true and is replaced in onCreate by the exibirTodas extra, which falls back to true
     * when absent.
     */
    private boolean exibirTodas = true;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        // Sets the default uncaught-exception handler for the whole process and every thread,
        // replacing whatever was set before.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView (R.layout.activity_situacao_list);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        Toolbar toolbar2 = findViewById( R.id.toolbar);


        // Must precede getSupportActionBar, which is null until a toolbar is set; the check below
        // still guards it.
        setSupportActionBar(toolbar2);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Takes over the up arrow, so it does not reach onOptionsItemSelected; the caller gets
        // RESULT_CANCELED and no data.
        toolbar2.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            setResult(Activity.RESULT_CANCELED );
            finish();
        });

        Intent intent = getIntent() ;
        // Read before setaAdapter, the only method that uses it.
        exibirTodas = intent.getBooleanExtra("exibirTodas", true);

        recyclerView =  findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        setaAdapter();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        // Returning true lets the menu be displayed, but no items are added to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Marks every selected item as handled without doing anything.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    /**
     * Builds the entries once and attaches the adapter and touch listener; a second call would
     * register another listener.
     */
    private void setaAdapter(){
        Logcat.i("renviTo", tagClasse + " - setaAdapter()");
        listaSituacoes = new ArrayList<>();

        // When exibirTodas is false the list starts with aberto, so row 0 holds aberto instead of
        // todas, while the last arguments 1 to 3 of the three status entries stay the same.
        if (exibirTodas)
            listaSituacoes.add(new Situacao(getString(R.string.todas), -1, 0));

        listaSituacoes.add(new Situacao(getString(R.string.aberto),  getApplicationContext().getResources().getColor( R.color.colorVermelho ), 1));

        listaSituacoes.add(new Situacao(getString(R.string.iniciado), getApplicationContext().getResources().getColor( R.color.colorLaranja ), 2));

        listaSituacoes.add(new Situacao(getString(R.string.finalizado), getApplicationContext().getResources().getColor( R.color.colorPrimaryDark ), 3));


        SituacaoListAdapter adapter = new SituacaoListAdapter(this, listaSituacoes);

        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, position -> {

                    try {
                        Logcat.w("renviTo", "onItemClick" );

                        Intent data = new Intent();
                        // The extras come from the entry at the tapped row. For example, with
                        // exibirTodas false, tapping row 0 returns the aberto entry built with 1;
                        // with it true, row 0 returns todas built with 0.
                        data.putExtra("situacao", listaSituacoes.get(position).getSituacao() );
                        data.putExtra("situacao_posicao", listaSituacoes.get(position).getPosicao() );
                        setResult(Activity.RESULT_OK, data);
                        finish();

                    }catch (Exception e){
                        // Any exception, such as one from a position outside the list, is only
                        // logged, and the screen stays open without a result.
                        Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage() );
                    }
                })
        );
    }

}
