/*
 * Lets the user pick a Clapro record from the current company's ObjectBox data and returns the
 * pick to the calling activity as a result. Loading runs as a chain of AsyncTasks: access rights,
 * then products, then Clapro records, then sort and display. Each query runs on a background
 * thread, and the next step is posted back to the UI thread. The chain shares state through the
 * list fields and the exibir_clapro_novo flag. That flag and the saved menu item together decide
 * whether the "new" menu entry shows. Typing in the search box rebuilds the adapter over a
 * description filter. The "all" card and the "none" menu entry return RESULT_OK with no extras.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ClaproListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

@SuppressWarnings("deprecation")
public class ClaprolistActivity extends AppCompatActivity {
    private static final String tagClasse = "ClaprolistActivity";
    private RecyclerView recyclerView;
    private ClaproListAdapter adapter;
    private EditText editPesquisar;

    /**
     * listaClapros holds the full query result; listaClaproFiltrada is what the adapter shows, and
     * after loading both point to the same list.
     */
    private List<Clapro> listaClapros;
    private List<Clapro> listaClaproFiltrada;
    private List<Produto> listaProdutos;
    private List<Clapro> listaFinal;

    private MenuItem menu_clapro_novo;
    /**
     * The flag starts as true, so the "new" item is visible until fazAcesso decides otherwise.
     */
    private boolean exibir_clapro_novo = true;

    private String id_ordser;
    private String id_clapro;

    private MyApp appGeral;

    private Box<Clapro> claproBox;
    private Box<Produto> produtoBox;
    private Box<Acesso> acessoBox;

    private boolean exibirSomenteCombustivel;
    private boolean exibirSomenteSilo;

    private List<Acesso> mListAcesso = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_locestlist);

        Logcat.i("renviTo", "ClaprolistActivity - onCreate");

        getApplicationContext();
        appGeral =(MyApp) getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "ClaprolistActivity - onBack pressed");
            onBackPressed();
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardView cardView = findViewById(R.id.cardTodos);
        // This path returns RESULT_OK with an empty intent, so the caller sees no id_clapro extra
        // and can tell it apart from picking an item.
        cardView.setOnClickListener(v -> {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });

        Intent intent = getIntent();

        // The "all" card appears only when the caller sets exibirTodos to true; the default hides
        // it.
        if (intent.getBooleanExtra("exibirTodos", false)){
            cardView.setVisibility(View.VISIBLE);
        }else {
            cardView.setVisibility(View.GONE);
        }

        exibirSomenteCombustivel = intent.getBooleanExtra("combustivel", false);
        exibirSomenteSilo = intent.getBooleanExtra("silo", false);

        editPesquisar = findViewById(R.id.editPesquisar);
        editPesquisar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search is ignored until the records have loaded. Matching ignores case
                // because both sides are upper-cased, and records with a null description never
                // match. For example, "mil" matches "Milho". An empty box keeps every record that
                // has a description. The result keeps the sorted order, since verificaSituacoes
                // sorted the shared list in place.
                if (listaClapros != null) {
                    listaClaproFiltrada = StreamSupport.stream(listaClapros).filter(item ->
                            item.getDescricao() != null && item.getDescricao().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase())
                    ).collect(Collectors.toList());
                    // Each keystroke builds a new adapter instead of updating the existing one.
                    setaAdapter();
                }
            }
        });

        // The boxes must exist before recuperaAcesso starts, because every query in the chain uses
        // them.
        claproBox = ObjectBox.get().boxFor(Clapro.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        // Starts the loading chain; nothing is displayed until recuperaClapro has finished.
        recuperaAcesso();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "ClaprolistActivity - onCreateOptionsMenu(Menu menu) ");

        getMenuInflater().inflate(R.menu.menu_equipelist, menu);
        menu.findItem(R.id.menu_novo).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        Logcat.i("renviTo", "ClaprolistActivity - onOptionsItemSelected(MenuItem item) - " + mi.getItemId());

        int id = mi.getItemId();

        // "None" returns the same empty result as the "all" card. Any other item, including "new",
        // only returns true.
        if (id == R.id.menu_nenhum){
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "ClaprolistActivity - onPrepareOptionsMenu(Menu menu) ");

        // Keeps the item so that fazAcesso can change it later. If access is resolved before the
        // menu exists, the stored flag is applied here instead.
        menu_clapro_novo = menu.findItem(R.id.menu_novo);
        menu_clapro_novo.setVisible(exibir_clapro_novo);

        return super.onPrepareOptionsMenu(menu);
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // On API 11 and later, tasks run on the shared thread pool in parallel rather than on the
        // default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", "ClaprolistActivity - recuperaAcesso()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    mListAcesso = queryBuscaAcesso(appGeral.getId_filial());
                    // The result goes back to the UI thread, because fazAcesso changes a menu item
                    // and recuperaProduto starts the next task. A failed query returns null and
                    // continues the chain like an empty result.
                    runOnUiThread(() -> {
                        if(mListAcesso != null && mListAcesso.size() != 0){
                            Logcat.w("renviTo", "ClaprolistActivity - Acesso encontrada");
                        }else{
                            Logcat.w("renviTo", "ClaprolistActivity - Acesso NÃO encontrada");
                        }
                        fazAcesso();
                        recuperaProduto();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "ClaprolistActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Acesso> queryBuscaAcesso(String id_filial){
        Logcat.w("renviTo", "ClaprolistActivity - queryBuscaAcesso()" + " - id_filial: " + id_filial + " id_usuario: " + appGeral.getId_usuario());
        try{
            // Matches the access rows of the current branch and user that are not deleted.
            // Exceptions are logged and turned into null.
            QueryBuilder<Acesso> query = acessoBox.query(
                    Acesso_.id_filial.equal(appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false)));

            return query.build().find();
        }catch (Exception e){
            Logcat.w("renviTo", "ClaprolistActivity - queryBuscaAcesso() ERRO: "+ e.getMessage());
        }
        return null;
    }

    // Shows the "new" menu item according to the user's access rights
    private void fazAcesso() {
        String CLAPRO = "2C3D7608-E9E3-481B-8791-E374822408CA";

        boolean encontrou = false;

        // If there are no access rows at all, "new" is shown. If there are rows but none for this
        // screen's id, it is hidden. If a row matches, "new" needs both inclusion and view rights,
        // so a row with inclusao true and visualizacao false hides it. When several rows match,
        // the last one decides.
        if(mListAcesso != null && mListAcesso.size() > 0){
            for(Acesso acesso : mListAcesso){
                if(acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals(CLAPRO)){
                    exibir_clapro_novo = acesso.isInclusao() && acesso.isVisualizacao();

                    // The menu may not be inflated yet; in that case onPrepareOptionsMenu applies
                    // the flag later.
                    if(menu_clapro_novo != null){
                        menu_clapro_novo.setVisible(exibir_clapro_novo);
                    }

                    encontrou = true;
                }
            }

            if(!encontrou){
                exibir_clapro_novo = false;

                if(menu_clapro_novo != null){
                    menu_clapro_novo.setVisible(exibir_clapro_novo);
                }
            }
        }else{
            exibir_clapro_novo = true;

            if(menu_clapro_novo != null){
                menu_clapro_novo.setVisible(exibir_clapro_novo);
            }
        }
    }

    private void recuperaProduto() {
        Logcat.w("renviTo", "ClaprolistActivity - recuperaProduto()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaProdutos = queryBuscaProduto();
                    runOnUiThread(() -> {
                        if(listaProdutos != null && listaProdutos.size() != 0){
                            Logcat.w("renviTo", "ClaprolistActivity - Produto encontrada");
                        }else{
                            Logcat.w("renviTo", "ClaprolistActivity - Produtos NÃO encontradas");
                        }
                        // Clapro records load only after the product query has returned, which
                        // keeps the chain strictly sequential.
                        recuperaClapro();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "ClaprolistActivity - Erro no recuperaProduto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Produto> queryBuscaProduto(){
        Logcat.w("renviTo", "ClaprolistActivity - queryBuscaProduto() ");
        try{
            QueryBuilder<Produto> query = produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false)));

            return query.build().find();
        }catch (Exception e){
            Logcat.w("renviTo", "ClaprolistActivity - queryBuscaProduto() ERRO: "+ e.getMessage());
        }
        return null;
    }

    private void recuperaClapro() {
        Logcat.w("renviTo", "ClaprolistActivity - recuperaClapro()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaClapros = queryBuscaClapro();
                    runOnUiThread(() -> {
                        // The results are skipped if this task was cancelled before the UI step
                        // runs.
                        if (!isCancelled()) {
                            if (listaClapros != null && listaClapros.size() != 0) {
                                Logcat.w("renviTo", "ClaprolistActivity - Clapro encontrada");
                            } else {
                                Logcat.w("renviTo", "ClaprolistActivity - Clapros NÃO encontradas");
                            }
                            verificaSituacoes();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "ClaprolistActivity - Erro no recuperaClapro()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Clapro> queryBuscaClapro(){
        Logcat.w("renviTo", "ClaprolistActivity - queryBuscaClapro(): ");
        try{
            // Records are filtered by company and the deleted flag only, not by branch.
            QueryBuilder<Clapro> query = claproBox.query(
                            Clapro_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Clapro_.deleted.equal(false)));

            return query.build().find();
        }catch (Exception e){
            Logcat.w("renviTo", "ClaprolistActivity - queryBuscaClapro() ERRO: "+ e.getMessage());
        }
        return null;
    }

    private void verificaSituacoes(){
        Logcat.i("renviTo", "ClaprolistActivity - verificaSituacoes()");

        // This is an alias, not a copy, so the in-place sort also reorders listaClapros. The sort
        // relies on Clapro's natural ordering.
        listaClaproFiltrada = listaClapros;
        Collections.sort(listaClaproFiltrada);

        setaAdapter();

    }

    private void setaAdapter() {
        // Before loading finishes the list is null, and the RecyclerView keeps whatever adapter it
        // had.
        if (listaClaproFiltrada != null) {
            adapter = new ClaproListAdapter(this, listaClaproFiltrada);
            adapter.SetOnItemClickListener(position -> {
                try{
                    Logcat.w("renviTo", "EstoqueAdapter onItemClick");

                    Intent returnIntent = new Intent();
                    // The position indexes the adapter's own list, which is the filtered one, so
                    // the returned id matches the row that was tapped.
                    returnIntent.putExtra("id_clapro", adapter.lista.get(position).getId());
                    returnIntent.putExtra("descricao_clapro", adapter.lista.get(position).getDescricao());
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            });

            recyclerView.setAdapter(adapter);
        }
    }
}
