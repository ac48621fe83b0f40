/*
 * Lists situation filters on the activity_situacao_list layout and returns the one the user taps
 * to the caller. onCreate copies four boolean extras into the exibir flags and sets up the toolbar
 * and RecyclerView, then calls setaAdapter last. setaAdapter turns those flags into the entry list
 * and registers the tap handler. Tapping an entry sets RESULT_OK with its situacao and
 * situacao_posicao extras and finishes. The navigation arrow sets RESULT_CANCELED instead, and the
 * menu overrides only log.
 */
package com.br.renvito.views;

import android.app.Activity;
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

public class SituacaoTralocestListActivity extends AppCompatActivity {

    private static final String tagClasse = "SituacaoTralocestListActivity";
    private ProgressDialog mProgressDialog ;
    private RecyclerView recyclerView ;
    /**
     * Replaced in setaAdapter and indexed by the tap handler with the adapter row, so both must
     * see the same list in the same order.
     */
    private List<Situacao> listaSituacoes = new ArrayList<>();

    private String id_safxqua ;
    private String id_quadra ;
    private String id_cultura ;
    private String nome_quadra ;
    private String origem ;
    /**
     * These flags default to true and are set in onCreate from same-named extras that fall back to
     * true, so with no extras all six entries are listed.
     */
    private boolean exibirFinalizadas = true;
    private boolean exibirPendentes = true;
    private boolean exibirVencidas = true;
    private boolean exibirProxima = true ;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        // Installs the default uncaught-exception handler for the whole process, affecting every
        // thread; a later call elsewhere replaces it.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView (R.layout.activity_situacao_list);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        MyApp myApp = (MyApp) getApplicationContext();

        Toolbar toolbar2 = findViewById( R.id.toolbar);


        // getSupportActionBar returns null until this runs, which is why it comes first; the null
        // check below remains as a guard.
        setSupportActionBar(toolbar2);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Overrides the default up handling, so taps on the arrow bypass onOptionsItemSelected and
        // return RESULT_CANCELED with no data.
        toolbar2.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            setResult(Activity.RESULT_CANCELED );
            finish();
        });

        Intent intent = getIntent() ;
        // Read before setaAdapter, which is the only place the flags are used and runs once.
        exibirFinalizadas = intent.getBooleanExtra("exibirFinalizadas", true);
        exibirPendentes = intent.getBooleanExtra("exibirPendentes", true);
        exibirVencidas = intent.getBooleanExtra("exibirVencidas", true);
        exibirProxima = intent.getBooleanExtra("exibirProxima", true);

        recyclerView =  findViewById(R.id.recyclerView);
        // Safe to declare because the adapter's contents are fixed once setaAdapter has run.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        setaAdapter();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        // Returning true keeps the menu visible, though no items are ever inflated into it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Consumes every item selection without acting on it.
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
     * Adds entries in a fixed order and then registers the adapter and touch listener; running it
     * again would stack a second listener on the RecyclerView.
     */
    private void setaAdapter(){
        listaSituacoes = new ArrayList<>();

        // The "all" entry is always present at row 0, with -1 in place of a resource colour and 0
        // as its last argument.
        listaSituacoes.add(new Situacao(getString(R.string.todas), -1, 0));

        // Each entry keeps its own last argument (1 to 5) when earlier entries are left out, so
        // that number and the row index diverge as soon as a flag is false.
        if (exibirFinalizadas)
            listaSituacoes.add(new Situacao(getString(R.string.finalizadas),  getApplicationContext().getResources().getColor( R.color.colorPrimaryDark ), 1));

        if (exibirPendentes)
            listaSituacoes.add(new Situacao(getString(R.string.pendentes), getApplicationContext().getResources().getColor( R.color.colorVermelho ), 2));

        if (exibirVencidas)
            listaSituacoes.add(new Situacao(getString(R.string.vencidas_atrasadas), getApplicationContext().getResources().getColor( R.color.colorLaranja ), 3));

        // Both this entry and the next depend on exibirProxima, so the two upcoming entries are
        // shown or hidden together.
        if (exibirProxima)
            listaSituacoes.add(new Situacao(getString(R.string.proximas_curto_prazo), getApplicationContext().getResources().getColor( R.color.colorAmareloFundoClaro ), 4));

        if (exibirProxima)
            listaSituacoes.add(new Situacao(getString(R.string.proximas_longo_prazo), getApplicationContext().getResources().getColor( R.color.colorPrimaryLight ), 5));

        SituacaoListAdapter adapter = new SituacaoListAdapter(this, listaSituacoes);

        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, position -> {

                    try {
                        Logcat.w("renviTo", "onItemClick" );

                        Intent data = new Intent();
                        // The extras are taken from the entry at the tapped row. For example, with
                        // exibirPendentes false the rows are todas, finalizadas, vencidas, curto,
                        // longo, and row 2 returns the vencidas entry created with 3.
                        data.putExtra("situacao", listaSituacoes.get(position).getSituacao() );
                        data.putExtra("situacao_posicao", listaSituacoes.get(position).getPosicao() );
                        setResult(Activity.RESULT_OK, data);
                        finish();

                    }catch (Exception e){
                        // Exceptions, such as one from a position outside the list, are only
                        // logged; no result is set and the screen remains open.
                        Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage() );
                    }
                })
        );
    }

}
