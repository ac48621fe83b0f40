/*
 * Shows a company's products from the local ObjectBox store in a list, with a form to create, edit
 * or soft-delete one, and writes each change to both Firestore and the local box. onCreate shows a
 * blocking progress dialog and starts a chain of background tasks that hand off on the UI thread:
 * recuperaAcesso reads the user's access rows, fazAcesso sets the save and delete menu flags,
 * recuperaOrdserxpro counts the selected product's uses, and recuperaProduto loads the list.
 * finalizaRecuperacao then builds the adapter and dismisses the dialog. The field produto holds
 * the current selection (null means a new product), and when the "dinamico_produto" preference is
 * true a tapped product's id is returned to the caller instead of being edited.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ProdutoRVAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;


public class ProdutoActivity  extends AppCompatActivity implements View.OnClickListener{

    private static final String tagClasse = "ProdutodetActivity";
    private ProgressDialog mProgressDialog;
    /**
     * Id persisted under the "id_produto" preference: written in onPause, reread on every
     * onRestart, reread in onCreate only when the app ids are missing, and set to "" after a
     * delete.
     */
    private String id_produto;
    private MyApp appGeral;
    private List<Acesso> mListAcesso;
    private Context context;
    /**
     * Product currently loaded in the form. Null means the form describes a new product; save,
     * add, update and delete each reset it to null once they succeed.
     */
    private Produto produto;
    /**
     * Order-service rows that reference produto and are not deleted; their count becomes produto's
     * qtdeusada, which blocks deletion when above zero.
     */
    private List<Ordserxpro> listaOrdserxpros;
    /**
     * Non-deleted products of the current company, shown by the adapter; a failed query leaves it
     * null until finalizaRecuperacao swaps in an empty list.
     */
    private List<Produto> listaProdutos;
    private List<Tipequ> listaTipequs;
    private FirebaseFirestore db;

    private RecyclerView rv_produto;
    private ProdutoRVAdapter adapterProduto;

    private Box<Acesso> acessoBox;
    private Box<Produto> produtoBox;
    private Box<Ordserxpro> ordserxproBox;

    /**
     * Access decisions from fazAcesso. They are kept as flags because the menu may not exist yet
     * when the check runs, so onPrepareOptionsMenu and later steps apply them.
     */
    private boolean exibir_menu_produto_salvar;
    private boolean exibir_menu_produto_excluir;
    /**
     * Captured in onPrepareOptionsMenu and null before then, which is why fazAcesso checks them
     * for null before touching them.
     */
    private MenuItem menu_produto_salvar;
    private MenuItem menu_produto_excluir;

    private EditText editCodigo;
    private EditText editDescricao;
    private EditText editDospad;
    private EditText editObservacao;
    private EditText editMarca;
    private ToggleButton toggleButtonAtivo;

    private LinearLayout lnNovo;
    /**
     * Handles kept so cancelarTodosAsk can stop running loads when the screen is destroyed.
     */
    private AsyncTask<Void, Void, Void> taskAcesso;
    private AsyncTask<Void, Void, Void> taskTipequ;
    private AsyncTask<Void, Void, Void> taskOrdserxpro;
    private AsyncTask<Void, Void, Void> taskProduto;

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Installs the project's handler as the default for uncaught exceptions on every thread,
        // before layout inflation or any query can throw.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_produto);

        Logcat.i("renviTo", "ProdutodetActivity - onCreate");
        appGeral = (MyApp) getApplicationContext();

        // After a process restart the application object can lose its ids. They are restored from
        // the private "com.br.renvito" preferences, with distancia_pontos defaulting to 20.
        // id_produto is restored only on this path.
        if (appGeral.getId_filial()==null || appGeral.getId_safra()==null || appGeral.getId_usuario()==null
                || appGeral.getId_empresa()==null) {
            Logcat.i("renviTo", "ProdutodetActivity - appGeral is null");
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_produto = sharedPref.getString("id_produto", null);
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            appGeral.distancia_pontos= sharedPref.getInt("distancia_pontos", 20);
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        db = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar's up arrow behaves exactly like the system back action.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "ProdutodetActivity - onBack pressed");
            onBackPressed();
        });

        rv_produto = (RecyclerView) findViewById(R.id.rv_produto);
        rv_produto.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_produto.setItemAnimator(new DefaultItemAnimator());


        editCodigo = (EditText) findViewById(R.id.editCodigo);
        editDescricao  = (EditText) findViewById(R.id.editDescricao);
        editDospad  = (EditText) findViewById(R.id.editDospad);
        editObservacao = (EditText) findViewById(R.id.editObservacao);
        editMarca = (EditText) findViewById(R.id.editMarca);
        lnNovo  = (LinearLayout) findViewById(R.id.lnNovo);
        toggleButtonAtivo  = (ToggleButton) findViewById(R.id.toggleButtonAtivo);

        // Starts empty; recuperaAcesso replaces it with the query result, which may be null.
        mListAcesso = new ArrayList<>();
        // Kept for mostraAlerta, which builds its dialog from this field.
        context = this;

        // The boxes must be open before recuperaAcesso queries acessoBox in the background.
        inicializaAzure();


        // The dialog can't be dismissed by back or by touching outside it. Its only button leaves
        // the screen. It stays up until finalizaRecuperacao or an error path dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
            Logcat.i("renviTo", "ProdutodetActivity - Cancelouuuu ");
            onBackPressed();
        });
        mProgressDialog.show();
        // Starts the load chain. Every later step is started from the previous task's UI-thread
        // callback, so the order is access, usage, products, form.
        recuperaAcesso(appGeral.getId_filial());
    }

    /**
     * Opens the three ObjectBox boxes from the shared store and takes the Firestore instance.
     * salvar calls it again after app-wide sync is cancelled, so the writes use freshly obtained
     * boxes.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "ProdutodetActivity - inicializaAzure() ");
        acessoBox= ObjectBox.get().boxFor(Acesso.class);
        produtoBox= ObjectBox.get().boxFor(Produto.class);
        ordserxproBox= ObjectBox.get().boxFor(Ordserxpro.class);

        db = FirebaseFirestore.getInstance();

    }

    @Override
    public void onRestart(){
        // Unlike onCreate, id_produto is reread here on every restart, while the app ids are
        // restored only when one of them is null.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_produto = sharedPref.getString("id_produto", null);
        appGeral = (MyApp) getApplicationContext();

        if (appGeral.getId_filial()==null || appGeral.getId_safra()==null || appGeral.getId_usuario()==null
                || appGeral.getId_empresa()==null) {
            Logcat.i("renviTo", "ProdutodetActivity - appGeral is null");
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            appGeral.distancia_pontos= sharedPref.getInt("distancia_pontos", 20);
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden when the screen resumes, and resizes the layout when the
        // keyboard does appear so the form stays reachable.
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Logcat.i("renviTo", "ProdutodetActivity - onResume()  - appGeral is null");
        if (appGeral==null) {
            Logcat.i("renviTo", "ProdutodetActivity - onResume()  - appGeral is null");
            appGeral = (MyApp) getApplicationContext();
        }
        // Same restore as in onCreate, because onResume also runs after a process restart.
        if (appGeral.getId_filial()==null || appGeral.getId_safra()==null
                || appGeral.getId_usuario()==null || appGeral.getId_empresa()==null) {
            Logcat.i("renviTo", "ProdutodetActivity - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.distancia_pontos= sharedPref.getInt("distancia_pontos", 20);
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "ProdutodetActivity - Mensagem Recebida: "+requestCode + " resultCode:"+resultCode);
        // Only request code 2 returning RESULT_OK triggers a reload. It re-enters the chain at
        // recuperaProduto, so the access rows and usage counts are not read again.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            mProgressDialog.show();
            recuperaProduto(appGeral.getId_empresa());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "ProdutodetActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_produto, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "ProdutodetActivity - onOptionsItemSelected(MenuItem item) - "+item.getItemId());
        // All three menu checks run in turn with separate ifs; each item id matches at most one of
        // them.
        if (item.getItemId()==R.id.menu_produto_salvar) {
            salvar();
        }
        // Deletion is gated twice. With no selection the user sees the missing-product alert. With
        // qtdeusada above zero (for example 3 order rows) the in-use alert is shown. Only at zero
        // is the confirmation dialog shown.
        if (item.getItemId()==R.id.menu_produto_excluir) {
            if (produto!=null){
                if (produto.getQtdeusada()>0){
                    mostraAlerta(getResources().getString(R.string.produto_usada));
                }else{
                    AlertDialog alert = confirmDeleteProduto();
                    alert.show();
                }
            }else{
                mostraAlerta(getResources().getString(R.string.falta_produto));
            }
        }

        // Shows the new-product form; the save item follows the access flag set by fazAcesso.
        if (item.getItemId()==R.id.menu_produto_novo) {
            lnNovo.setVisibility(View.VISIBLE);
            menu_produto_salvar.setVisible(exibir_menu_produto_salvar);
        }


        // Reports every item as handled, including ones with no branch here, so none reaches the
        // default handling.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "ProdutodetActivity - onPrepareOptionsMenu(Menu menu) ");
        // Stores the menu items for later visibility changes and paints the delete title black
        // with a span covering its whole length.
        menu_produto_excluir = menu.findItem(R.id.menu_produto_excluir);
        SpannableString spanString = new SpannableString(menu_produto_excluir.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
        menu_produto_excluir.setTitle(spanString);
        // This method only hides items. Showing them again happens elsewhere through setVisible
        // with the stored flag.
        if (!exibir_menu_produto_excluir){
            menu_produto_excluir.setVisible(false);
        }

        menu_produto_salvar = menu.findItem(R.id.menu_produto_salvar);
        if (!exibir_menu_produto_salvar){
            menu_produto_salvar.setVisible(false);
        }


        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "ProdutodetActivity - onPause()");
        // Saves id_produto so onCreate or onRestart can restore it. apply writes asynchronously
        // and does not block the pause.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("id_produto", this.id_produto);
        editor.apply();
        // hide rather than dismiss keeps the same dialog instance, which onActivityResult and
        // excluirProduto show again later.
        if (mProgressDialog!=null){
            mProgressDialog.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onClick(View view) {
        Logcat.w("renviTo", "Click: "+ 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "ProdutodetActivity - onDestroy()");
        // Stops background loads so their UI-thread callbacks don't act on a destroyed screen.
        cancelarTodosAsk();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", "ProdutodetActivity - onStop()");
    }


    private void cancelarTodosAsk() {
        Logcat.i("renviTo", "ProdutodetActivity - cancelarTodosAsk()");
        // cancel(true) also interrupts a task that is running. Any failure while cancelling or
        // closing the dialog is logged and not rethrown.
        try {
            if (taskAcesso != null) {
                taskAcesso.cancel(true);
            }
            if (taskTipequ != null) {
                taskTipequ.cancel(true);
            }
            if (taskOrdserxpro != null) {
                taskOrdserxpro.cancel(true);
            }
            if (taskProduto != null) {
                taskProduto.cancel(true);
            }
            if (mProgressDialog!=null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e){
            Logcat.i("renviTo", "ProdutodetActivity - cancelarTodosAsk() - Erro: "+e.getMessage());
        }
    }

    private void recuperaAcesso(String idFilial){
        Logcat.w("renviTo", "ProdutodetActivity - recuperaAcesso()");
        // The query runs on a worker thread. The result is handed to the UI thread because
        // fazAcesso changes menu items.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso(idFilial);

                    runOnUiThread(() -> {
                        if(mListAcesso !=null && mListAcesso.size() != 0 ){
                            Logcat.w("renviTo", "ProdutodetActivity - Acesso encontrada");
                        }else{
                            Logcat.w("renviTo", "ProdutodetActivity - Acesso NÃO encontrada");
                        }

                        fazAcesso();

                        // The next link of the chain starts only after the access flags are set.
                        recuperaOrdserxpro(appGeral.getId_empresa());

                    });

                } catch (Exception e) {
                    // A failure here dismisses the dialog and ends the chain, so the product list
                    // is not loaded.
                    Logcat.w("renviTo", "ProdutodetActivity - Erro no recuperaAcesso()\n\n"+e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    private List<Acesso> queryBuscaAcesso(String idFilial) {
        Logcat.w("renviTo", "ProdutodetActivity - queryBuscaAcesso() "+
                "- id_filial: "+idFilial+ " id_usuario: "+appGeral.getId_usuario());
        try {
            // Matches non-deleted access rows for the filial and usuario held by the application
            // object. Any exception yields null, which fazAcesso treats the same as an empty
            // result.
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                    .and(Acesso_.deleted.equal(false)))
                    .build().find();

        }catch (Exception e){
            Logcat.w("renviTo", "ProdutodetActivity - queryBuscaAcesso() ERRO: "+ e.getMessage());
            return null;
        }
    }

    /**
     * Turns access rows into menu permissions. A null or empty list allows both save and delete. A
     * non-empty list with no row for the product control id denies both. For a matching row, save
     * is allowed if either inclusao or edicao is set, and delete follows exclusao. If several rows
     * match, the last one decides.
     */
    private void fazAcesso() {
        boolean encontrou=false;

        if (mListAcesso!=null && mListAcesso.size()>0) {
            for (Acesso acesso : mListAcesso) {
                if (acesso.getId_controleacesso()!=null){

                    // Fixed control identifier for this screen, compared with case-sensitive
                    // equals.
                    if (acesso.getId_controleacesso().equals("BA2368F8-7B3C-45E3-9B77-5AA764695A41")) {
                        encontrou=true;
                        if (acesso.isInclusao()) {
                            exibir_menu_produto_salvar=true;
                            if (menu_produto_salvar!=null){
                                menu_produto_salvar.setVisible(true);
                            }
                        } else {
                            exibir_menu_produto_salvar=false;
                            if (menu_produto_salvar!=null){
                                menu_produto_salvar.setVisible(false);
                            }
                        }

                        // Example: inclusao false and edicao true. The block above sets save to
                        // false, and this branch turns it back to true.
                        if (acesso.isEdicao()) {
                            exibir_menu_produto_salvar=true;
                            if (menu_produto_salvar!=null){
                                menu_produto_salvar.setVisible(true);
                            }
                        } else if (!acesso.isInclusao()) {
                            exibir_menu_produto_salvar=false;
                            if (menu_produto_salvar!=null){
                                menu_produto_salvar.setVisible(false);
                            }
                        }

                        if (acesso.isExclusao()) {
                            exibir_menu_produto_excluir=true;
                            if (menu_produto_excluir!=null){
                                menu_produto_excluir.setVisible(true);
                            }
                        } else {
                            exibir_menu_produto_excluir=false;
                            if (menu_produto_excluir!=null){
                                menu_produto_excluir.setVisible(false);
                            }
                        }
                    }
                }
            }
            // The user has access rows, but none for this screen, so both actions are withheld.
            if (!encontrou){
                exibir_menu_produto_salvar=false;
                if (menu_produto_salvar!=null){
                    menu_produto_salvar.setVisible(false);
                }
                exibir_menu_produto_excluir=false;
                if (menu_produto_excluir!=null){
                    menu_produto_excluir.setVisible(false);
                }
            }
        }else{

            // With no access rows at all, nothing is restricted.
            exibir_menu_produto_salvar=true;
            if (menu_produto_salvar!=null){
                menu_produto_salvar.setVisible(true);
            }

            exibir_menu_produto_excluir=true;
            if (menu_produto_excluir!=null){
                menu_produto_excluir.setVisible(true);
            }

        }
    }

    private void recuperaOrdserxpro(String idEmpresa){
        Logcat.w("renviTo", "ProdutodetActivity - recuperaOrdserxpro()");
        // Stored in taskOrdserxpro so onDestroy can cancel it.
        taskOrdserxpro = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxpros = queryBuscaOrdserxpro(idEmpresa);
                    runOnUiThread(() -> {
                        if(listaOrdserxpros !=null && listaOrdserxpros.size() != 0 ){
                            Logcat.w("renviTo", "ProdutodetActivity - Ordserxpro encontrada");
                            // qtdeusada is updated only when rows were found. With no selected
                            // product the query returns an empty list, so nothing changes.
                            if (produto!=null){
                                produto.setQtdeusada(listaOrdserxpros.size());
                            }
                        }else{
                            Logcat.w("renviTo", "ProdutodetActivity - Ordserxpros NÃO encontradas");
                        }
                        // The product load always follows, whether or not usage rows exist.
                        recuperaProduto(idEmpresa);
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "ProdutodetActivity - Erro no recuperaOrdserxpro()\n\n"+e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(taskOrdserxpro);
    }

    private List<Ordserxpro> queryBuscaOrdserxpro(String idEmpresa) {
        Logcat.w("renviTo", "ProdutodetActivity - queryBuscaOrdserxpro() - id_empresa: "+idEmpresa);
        try {
            // Matches by the selected product's id and the deleted flag; the company id passed in
            // only appears in the log. Without a selection the result is an empty list. Any
            // exception gives null.
            if (produto!=null){
                return ordserxproBox.query(Ordserxpro_.id_produto.equal(produto.getId())
                        .and(Ordserxpro_.deleted.equal(false)))
                        .build().find();
            }else{
                return new ArrayList<>();
            }


        }catch (Exception e){
            Logcat.w("renviTo", "ProdutodetActivity - queryBuscaOrdserxpro() ERRO: "+ e.getMessage());
            return null;
        }
    }

    private void recuperaProduto(String idEmpresa){
        Logcat.w("renviTo", "ProdutodetActivity - recuperaProduto()");
        // Stored in taskProduto so onDestroy can cancel it.
        taskProduto = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaProdutos = queryBuscaProduto(idEmpresa);
                    runOnUiThread(() -> {
                        if(listaProdutos !=null && listaProdutos.size() != 0 ){
                            Logcat.w("renviTo", "ProdutodetActivity - Produto encontrada");
                        }else{
                            Logcat.w("renviTo", "ProdutodetActivity - Produtos NÃO encontradas");
                        }
                        // Reached even when the list is null or empty; finalizaRecuperacao handles
                        // both.
                        finalizaRecuperacao();
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "ProdutodetActivity - Erro no recuperaProduto()\n\n"+e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(taskProduto);
    }

    private List<Produto> queryBuscaProduto(String idEmpresa) {
        Logcat.w("renviTo", "ProdutodetActivity - queryBuscaProduto() - id_empresa: "+idEmpresa);
        try {
            // Filters on the company id held by the application object plus deleted == false, so
            // soft-deleted products drop out of the list. Returns null on any exception.
            return produtoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Produto_.deleted.equal(false)))
                    .build().find();

        }catch (Exception e){
            Logcat.w("renviTo", "ProdutodetActivity - queryBuscaProduto() ERRO: "+ e.getMessage());
            return null;
        }
    }


    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // executeOnExecutor with the thread pool lets these tasks run concurrently, instead of
        // queueing on the serial default executor used on newer Android versions. An empty Void
        // array is passed because the tasks take no input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    /**
     * Same dispatch as runAsyncTask for tasks with a String result. It returns the started task,
     * whose get() yields that result.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return task.execute(new Void[0]);
        }
    }

    /**
     * Final step of every load, run on the UI thread. It expects the menu items to have been
     * captured by onPrepareOptionsMenu already.
     */
    private void finalizaRecuperacao() {

        // With a selection, the form is refilled from it. Without one, the delete item follows its
        // flag, and picker mode hides the new-product form and the save item.
        if (produto!=null){
            setaFormulario();
        }else{
            menu_produto_excluir.setVisible(exibir_menu_produto_excluir);

            SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            if (sp.getBoolean("dinamico_produto", false)){
                lnNovo.setVisibility(View.GONE);
                menu_produto_salvar.setVisible(false);
            }
        }

        // The save item follows the access flag on every path through this method.
        menu_produto_salvar.setVisible(exibir_menu_produto_salvar);

        // A failed product query leaves null; the adapter always gets a non-null list.
        if (listaProdutos==null){
            listaProdutos = new ArrayList<>();
        }

        // A new adapter and listener are made on each load, so the list and its click handling
        // always reflect the latest query.
        adapterProduto = new ProdutoRVAdapter(listaProdutos);
        rv_produto.setAdapter(adapterProduto);
        adapterProduto.SetOnItemClickListener(position -> {
            try {
                Logcat.w("renviTo", "onItemClick");
                // Must be assigned before queryBuscaOrdserxpro below, because that query reads the
                // produto field to get the id to match.
                produto = adapterProduto.lista.get(position);

                SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                // In picker mode the chosen id goes back to the caller as RESULT_OK and the screen
                // closes. Otherwise the tap counts its order rows and loads it into the form.
                if (sp.getBoolean("dinamico_produto", false)){

                    Intent it = new Intent();
                    it.putExtra("id_produto", produto.getId());
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }else{
                    // The usage count is recomputed for the tapped product on the UI thread. A
                    // failed query (null) leaves the old count in place.
                    List<Ordserxpro> usos = queryBuscaOrdserxpro(appGeral.getId_empresa());
                    if (usos!=null){
                        produto.setQtdeusada(usos.size());
                    }
                    setaFormulario();
                }

            }catch (Exception e){
                Logcat.w("renviTo", "onItemClick -  erro: "+e.getMessage());
            }
        });

        // Closes the dialog shown by onCreate, onActivityResult, salvar or excluirProduto.
        mProgressDialog.dismiss();
    }

    private void salvar() {
        Logcat.i("renviTo", "ProdutodetActivity - salvar()");
        // Hides the keyboard first so the progress dialog and any field error are visible.
        esconderTeclado();
        // Description is required. When it is blank the field shows an error, and no dialog or
        // write happens.
        if (editDescricao.getText()!=null && !editDescricao.getText().toString().equals("")) {
            Double dospad = null;
            // Dose is optional and accepts a comma as the decimal separator: "12,5" becomes
            // "12.5", then 12.5. Text like "abc" marks the field and returns before anything is
            // saved.
            if (!editDospad.getText().toString().isEmpty()) {
                try {
                    dospad = Double.parseDouble(editDospad.getText().toString().replace(',', '.'));
                } catch (NumberFormatException e) {
                    editDospad.setError("Valor inválido");
                    return;
                }
            }
            // A fresh dialog with the saving message replaces the field's dialog. That is the one
            // the later reload dismisses.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.salvando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
                Logcat.i("renviTo", "ProdutodetActivity - Cancelouuuu ");
                onBackPressed();
            });
            mProgressDialog.show();

            // With no selection a new entity is created, with no id yet. That missing id is what
            // sends it to addProduto below.
            if (produto == null) {
                Logcat.i("renviTo", "ProdutodetActivity - Novo - onClick");
                produto = new Produto();
            }

            if (!editDospad.getText().toString().isEmpty()){
                produto.setDospad(dospad);
            }

            produto.setObs(editObservacao.getText().toString());
            produto.setMarca(editMarca.getText().toString());
            produto.setDescricao(editDescricao.getText().toString());
            produto.setCodigo(editCodigo.getText().toString());


            // An empty dose field stores null, so a cleared dose also removes the old value.
            if (editDospad.getText() != null && !editDospad.getText().toString().isEmpty()) {
                produto.setDospad(dospad);
            }else{
                produto.setDospad(null);
            }

            produto.setId_empresa(appGeral.getId_empresa());
            produto.setId_usuario(appGeral.getId_usuario());
            // The toggle decides the active state for updates; new products are forced active
            // below, whatever the toggle shows.
            produto.setAtivo(toggleButtonAtivo.isChecked());


            // App-wide syncs are cancelled and the boxes reopened before the write starts.
            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();
            // The id alone chooses insert or update. addProdutoInTable assigns the id, so after
            // one save the same object counts as existing.
            if (produto.getId() == null) {
                Logcat.i("renviTo", "ProdutodetActivity - Novo - onClick");
                produto.setAtivo(true);
                addProduto();
            } else {
                Logcat.i("renviTo", "ProdutodetActivity - Update - onClick");
                updateProduto();
            }

            // Marked as saved as soon as the write is started, before the background task has
            // finished or Firestore has confirmed.
            SharedPreferences sp = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("salvou_produto", true);
            editor.apply();
        }else{
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));

        }
    }

    private void addProduto() {
        Logcat.w("renviTo", "ProdutodetActivity - addProduto() ");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Runs on a worker thread. The id and local put happen here, and the UI update
                    // is posted back afterwards.
                    Produto localProduto = addProdutoInTable(produto);

                    runOnUiThread(() -> {

                        produto = localProduto;
                        Logcat.w("renviTo", "ProdutodetActivity - addProduto id "+produto.getId());
                        // A non-empty id counts as success. The selection and form are cleared,
                        // and the chain reloads from the usage step, which ends by dismissing the
                        // dialog.
                        if (produto.getId() != null && !produto.getId().isEmpty()) {
                            produto = null;
                            limparFormulario();
                            Toast.makeText(getApplicationContext(), "Incluído com sucesso!", Toast.LENGTH_SHORT).show();
                            recuperaOrdserxpro(appGeral.getId_empresa());
                        }else{
                            // No id means the insert did not take, so the dialog closes and the
                            // user gets the aborted-operation message.
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    });

                }catch (Exception e){
                    // Errors are recorded through the application object as well as logged, and
                    // the dialog is closed.
                    appGeral.gravarErro("ProdutodetActivity - addProduto ERRO "+e.getMessage());
                    Logcat.w("renviTo", "ProdutodetActivity - addProduto ERRO "+e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(task);

    }

    private Produto addProdutoInTable(Produto produto) {
        Logcat.w("renviTo", "ProdutodetActivity - addProdutoInTable() ");
        // document() with no path makes a new random id on the device. That same id keys the
        // Firestore document and the ObjectBox entity, so both copies stay linked.
        DocumentReference ref = db.collection("produto").document();
        produto.setId(ref.getId());
        produto.setInseriu(true);

        // The Firestore set is asynchronous and its listeners only log. The local put and the
        // return don't wait for it.
        ref.set(produto)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo","produto salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no produto ",e));

        produtoBox.put(produto);
        return produto;
    }
    private void updateProduto(){
        Logcat.w("renviTo", "ProdutodetActivity - updateProduto() ");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Marks the entity as changed, then overwrites the whole Firestore document
                    // with it under its existing id.
                    produto.setAtualizou(true);
                    db.collection("produto").document(produto.getId())
                            .set(produto)
                            .addOnSuccessListener(aVoid -> Logcat.d("renviTo","produto salvo with ID "))
                            .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no produto ",e));

                    // The local copy is written right away, without waiting for Firestore.
                    produtoBox.put(produto);

                    runOnUiThread(() -> {
                        // Clearing the selection returns the form to new-product mode before the
                        // list reloads.
                        produto = null;
                        limparFormulario();

                        Toast.makeText(getApplicationContext(), "Alterado com sucesso!", Toast.LENGTH_SHORT).show();

                        recuperaOrdserxpro(appGeral.getId_empresa());
                    });

                }catch (Exception e){
                    appGeral.gravarErro("ProdutodetActivity - updateProduto ERRO "+e.getMessage());
                    Logcat.w("renviTo", "ProdutodetActivity - updateProduto ERRO "+e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    /**
     * Needs produto to be non-null; both callers check or assign it first.
     */
    private void setaFormulario() {
        Logcat.i("renviTo", "ProdutodetActivity - setaFormulario()");
        menu_produto_excluir.setVisible(exibir_menu_produto_excluir);
        // A null dose shows as an empty field, so saving again keeps it null.
        if (produto.getDospad()!=null){
            editDospad.setText(String.valueOf(produto.getDospad()));
        }else{
            editDospad.setText("");
        }
        editObservacao.setText(produto.getObs());
        editMarca.setText(produto.getMarca());
        editDescricao.setText(produto.getDescricao());
        editCodigo.setText(produto.getCodigo());
        toggleButtonAtivo.setChecked(produto.isAtivo());

    }


    /**
     * Clears description, code and notes and sets the toggle back to active. The dose and brand
     * fields keep their text.
     */
    private void limparFormulario() {
        Logcat.i("renviTo", "ProdutodetActivity - excluirProduto(String key) ");
        toggleButtonAtivo.setChecked(true);
        menu_produto_excluir.setVisible(exibir_menu_produto_excluir);
        editObservacao.setText("");
        editDescricao.setText("");
        editCodigo.setText("");
    }


    private void excluirProduto() {
        Logcat.i("renviTo", "ProdutodetActivity - excluirProduto(String key) ");
        // Shows the dialog kept in mProgressDialog; the reload started after a successful delete
        // dismisses it.
        mProgressDialog.show();
        try {
            // Repeats the usage check from the menu handler, because the count can change between
            // the confirmation and this call.
            if (produto!=null && produto.getQtdeusada()>0){
                mostraAlerta(getResources().getString(R.string.produto_usada));
            }else{
                // Soft delete. The entity is flagged deleted and changed, then written whole to
                // Firestore and the local box. Product queries filter on deleted == false, so it
                // disappears from the list after the reload.
                if (produto!=null &&produto.getId() != null && !produto.getId().isEmpty()) {
                    produto.setAtualizou(true);
                    produto.setDeleted(true);

                    db.collection("produto").document(produto.getId())
                            .set(produto)
                            .addOnSuccessListener(aVoid -> Logcat.d("renviTo","produto salvo with ID "))
                            .addOnFailureListener(e -> Logcat.w("renviTo","Error adicionar no produto ",e));

                    produtoBox.put(produto);
                    // Clears the selection and the persisted id so onPause doesn't save the
                    // deleted product's id.
                    produto = null;
                    id_produto = "";
                    limparFormulario();
                    menu_produto_excluir.setVisible(exibir_menu_produto_excluir);

                    recuperaOrdserxpro(appGeral.getId_empresa());
                    Toast.makeText(getApplicationContext(), getText(R.string.excluido_sucesso), Toast.LENGTH_SHORT).show();
                }
                Logcat.i("renviTo", "ProdutodetActivityProduto excluido com sucesso!");
            }
        } catch (Exception e) {
            // On failure the dialog is hidden and the exception message is appended to the
            // delete-error text.
            mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n"+e.getMessage());
        }
    }

    /**
     * Only builds the confirmation; the caller shows it. The positive button runs excluirProduto,
     * and the negative one just closes.
     */
    private AlertDialog confirmDeleteProduto() {
        return  new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.produtos))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, whichButton) -> {
                    excluirProduto();
                    Logcat.i("renviTo", "ProdutodetActivity - Excluir produto - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
                    dialog.dismiss();
                }).create();
    }

    private void mostraAlerta(String mensagem){
        // Uses the framework AlertDialog built from the stored activity context. The single OK
        // button only closes it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle( getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });
        builder.create().show();
    }

    private void mostraAlertProblema(String titulo, String mensagem){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_alert_circle);

        builder.setTitle( titulo);
        // The message is parsed as HTML, so markup in the string resource renders as formatting.
        builder.setMessage(Html.fromHtml( mensagem));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    private void esconderTeclado(){
        Logcat.i("renviTo", "ProdutodetActivity - esconderTeclado()");
        try{
            // Hiding needs the focused view's window token. With nothing focused there is no
            // keyboard to hide, and any error is only logged.
            if (this.getCurrentFocus()!=null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        }catch (Exception e){
            Logcat.i("renviTo", "ProdutodetActivity - esconderTeclado() ERRO:"+e.getMessage());
        }
    }

}
