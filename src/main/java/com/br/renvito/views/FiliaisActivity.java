/*
 * Lets the logged-in user choose a company, then one of that company's filiais, then a safra, and
 * saves the choice in the shared MyApp object and in shared preferences before opening
 * LoginAtualizacaoActivity. Records are read from the local ObjectBox store in a fixed chain
 * (empxusu, empresa, filxusu, filial, safra), where each step queries on a serial background task
 * and starts the next step from the UI thread. If any list comes back empty on the first load, a
 * Firebase pass reads the same tables plus conxemp and acesso one node at a time, upserts every
 * record into the boxes and then reruns the local chain. The list fields are state shared by both
 * passes, and later queries build their id filters from lists filled by earlier steps, so the
 * order of steps matters.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.EmpresaListAdapter;
import com.br.renvito.adapters.FilialListAdapter;
import com.br.renvito.adapters.SafraListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empresa_;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Empxusu_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class FiliaisActivity extends AppCompatActivity {
    private static final String tagClasse ="FiliaisActivity";

    private RecyclerView rv_empresa, rv_filial, recyclerView_safra;
    private LinearLayout lnFazenda, lnSafra;
    private MyApp appGeral;
    /**
     * Shown from onCreate until the company list is ready. setaAdapter* call hide() rather than
     * dismiss(), so the same dialog can be shown again by the menu sync and by finalizaEscolha.
     */
    private ProgressDialog mProgressDialog;

    //variaveis box
    private Box<Usuario> usuarioBox;
    /**
     * Obtained once in onCreate. Every adicionaBD* upsert and every queryBusca* read goes through
     * these boxes.
     */
    private Box<Empresa> empresaBox;
    private Box<Filial> filialBox;
    private Box<Empxusu> empxusuBox;
    private Box<Filxusu> filxusuBox;
    private Box<Safra> safraBox;
    private Box<Acesso> acessoBox;
    private Box<Conxemp> conxempBox;

    /**
     * Each adapter is rebuilt whenever its level is shown again, so its click listener always
     * works on the list that was just passed in.
     */
    private EmpresaListAdapter empresaListAdapter;
    private FilialListAdapter filialListAdapter;
    private SafraListAdapter safraListAdapter;

    //selecao atual
    private Empresa empresa;
    /**
     * The current selection, set by the three click listeners. finalizaEscolha writes the session
     * only when empresa, filial and safra are all non-null.
     */
    private Filial filial;
    private Safra safra;
    /**
     * Holds only the user id copied in onCreate. queryBuscaAcesso filters the access rows by it.
     */
    private Usuario usuario;

    /**
     * Replaced by the local query in recuperaEmpxusu, then appended to by the Firebase pass. Its
     * company ids drive the empresa and conxemp fetch loops and the empresa and safra query
     * filters.
     */
    private List<Empxusu> listaEmpxusu = new ArrayList<>();
    /**
     * Replaced by recuperaEmpresa and appended to by the empresa fetch. The safra fetch loop walks
     * this list, not listaEmpxusu.
     */
    private List<Empresa> listaEmpresa = new ArrayList<>();
    /**
     * Only the Firebase pass adds to it, and it is never cleared here, so it keeps every conxemp
     * fetched during this activity's life. finalizaEscolha scans it first.
     */
    private final List<Conxemp> listaConxemp = new ArrayList<>();
    /**
     * Holds the filiais of every company the user can see. The company click filters them down to
     * one company.
     */
    private List<Filial> listaFilial = new ArrayList<>();
    private List<Filial> listFilial;
    /**
     * Gives both the company id and the filial id for each filial fetch, and the filial ids for
     * queryBuscaFilial.
     */
    private List<Filxusu> listaFilxusu = new ArrayList<>();
    /**
     * Reassigned by the acesso stage, by recuperaSafra and by the filial click filter, so it
     * always holds whatever the last of these produced.
     */
    private List<Safra> listaSafra = new ArrayList<>();
    private List<Acesso> mListAcesso = new ArrayList<>();

    // quantas vezes a sincronizacao com o firebase foi disparada
    int qtdeSafraPesquisada = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before any other setup, so a crash while the layout, the boxes or the dialog
        // are being built is still routed through ExceptionHandler.
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));



        setContentView(R.layout.activity_filiais);
        Logcat.i("renviTo", "FiliaisActivity - onCreate");

        //barra superior
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar arrow does not close the screen directly. It asks first, and only the
        // confirm button clears the preferences and returns to login.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", "FiliaisActivity - onBack pressed");
            alertConfirmacaoOqueFazer().show();
        });

        appGeral = ((MyApp) getApplicationContext());
        // Every Firebase read in the sync chain goes through getDatabase() of this reference, so
        // no sync may start before this assignment runs.
        appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://renvito-db.example").getReference();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The dialog is built and shown before any loading begins. Its cancel button clears the
        // stored preferences, dismisses the dialog and leaves the screen.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        // The back key can cancel it, but a touch outside cannot, so a stray tap does not hide the
        // loading state.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.w("renviTo", "FiliaisActivity - Cancelouuuu ");
            appGeral.zerarPreferences(getApplicationContext());
            cancelarTodosAsk();
            onBackPressed();
        });
        mProgressDialog.show();


        rv_empresa = findViewById(R.id.rv_empresa);
        // All three lists share the same vertical setup. A fixed size lets RecyclerView skip
        // relayout of the parent when the adapter contents change.
        rv_empresa.setHasFixedSize(true);
        rv_empresa.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_empresa.setItemAnimator(new DefaultItemAnimator());

        rv_filial = findViewById(R.id.rv_filial);
        rv_filial.setHasFixedSize(true);
        rv_filial.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_filial.setItemAnimator(new DefaultItemAnimator());

        recyclerView_safra = findViewById(R.id.rv_safra);
        recyclerView_safra.setHasFixedSize(true);
        recyclerView_safra.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView_safra.setItemAnimator(new DefaultItemAnimator());

        lnFazenda = findViewById(R.id.lnFazenda);
        lnSafra = findViewById(R.id.lnSafra);

        // Every box comes from the single ObjectBox store, so writes made here are visible to the
        // queries that follow on the same store.
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        empresaBox = ObjectBox.get().boxFor(Empresa.class);
        filialBox = ObjectBox.get().boxFor(Filial.class);
        empxusuBox = ObjectBox.get().boxFor(Empxusu.class);
        filxusuBox = ObjectBox.get().boxFor(Filxusu.class);
        safraBox = ObjectBox.get().boxFor(Safra.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);

        //dados do usuário logado
        SharedPreferences prefs;
        // finalizaEscolha and saveConxempShared write to this same file.
        prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

        // If the application object no longer holds the user id, as after the process was
        // recreated, the id and name are restored from preferences. If preferences lack them as
        // well, both stay null.
        if(appGeral.getId_usuario()==null) {
            Logcat.i("renviTo", "FiliaisActivity - appGeral is null");
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            appGeral.setUsuario_nome(prefs.getString("usuario_nome", null));
        }
        // A stand-alone Usuario carrying only the id, used later as the user filter in
        // queryBuscaAcesso.
        usuario = new Usuario();
        usuario.setId(appGeral.getId_usuario());

        // Starts the local load chain once the boxes and the user id are ready. Everything after
        // this is driven by callbacks.
        recuperaEmpxusu();
    }


    /****************MENU GERAL***************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filiais, menu);
        // The title is replaced with the value MyApp.retornaMenuBlack returns for this menu entry.
        menu.findItem(R.id.menu_historico_sincronizar).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_historico_sincronizar));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the sync entry is handled here. Any other item falls through to the default
        // handling.
        int id = item.getItemId();

        // A manual sync shows the dialog and runs the whole Firebase pass. Because
        // chamaSincronizacaoTabelaEmpxusu raises the counter, a later empty result will not start
        // another automatic pass.
        if (id == R.id.menu_historico_sincronizar) {
            mProgressDialog.show();
            chamaSincronizacaoTabelaEmpxusu();

        }
        return super.onOptionsItemSelected(item);
    }


    /*****************DESTROY - FECHA O DIALOGO DE PROGRESSO******************************/

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        Logcat.w("renviTo", "FiliaisActivity - onDestroy()");
        cancelarTodosAsk();
        super.onDestroy();
    }

    /**********************************************FECHA O DIALOGO DE PROGRESSO ******************************/
    private void cancelarTodosAsk() {
        // Also used by both cancel buttons and before navigating away, so the dialog is closed on
        // every exit path.
        Logcat.i("renviTo", "FiliaisActivity - cancelarTodosAsk()");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //sincronizacao firebase
    private void chamaSincronizacaoTabelaEmpxusu(){
        // First stage of the Firebase pass. The counter is raised before the read, so the
        // setaAdapterEmpresa that ends the following reload sees a non-zero value and does not
        // start the pass again.
        Logcat.w("renviTo", "FiliaisActivity - chamaSincronizacaoTabelaEmpxusu() " + appGeral.getId_usuario());
        qtdeSafraPesquisada++;
        // A single read of the user's empxusu node. Each child under it is one company link for
        // this user.
        appGeral.secondaryFirebase.getDatabase().getReference("empxusuDiretoFirebase/"+appGeral.getId_usuario()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FiliaisActivity Leu Empxusu id " + snapshot.getKey());
                // Each child is converted separately. A child that fails to convert, or whose
                // getId throws on a null value, is logged and skipped while the rest are kept.
                for (DataSnapshot snapshotAux : snapshot.getChildren()){
                    try {
                        Empxusu empxusu = snapshotAux.getValue(Empxusu.class);
                        Logcat.d("renviTo", "FiliaisActivity Empxusu id " + empxusu.getId());
                        // Entries without an id are neither listed nor stored.
                        if (empxusu.getId() != null) {
                            // Appended to the list the local query already filled, so a company
                            // can appear twice. adicionaBDEmpxusu upserts by id, so the box still
                            // ends up with one row per id.
                            listaEmpxusu.add(empxusu);
                            adicionaBDEmpxusu(empxusu);
                        }
                    }catch (Exception e){
                        Logcat.d("renviTo", "FiliaisActivity Erro ao converter empxusu  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FiliaisActivity Erro ao converter empxusu  id " + snapshot.getKey() + e.getMessage());
                    }

                }
                // The next stage always runs, whether or not any entry was kept.
                continuaSincronizacaoEmpresa(0);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
                // A failed read still moves on, so the chain reaches the reload and the dialog is
                // eventually hidden.
                continuaSincronizacaoEmpresa(0);
            }
        });

    }

    /**
     * Walks listaEmpxusu one index at a time. Each read's callback calls back with the next index,
     * so only one read is in flight. With two links the calls are 0, 1, then 2, which hands over
     * to the conxemp stage at index 0.
     */
    private void  continuaSincronizacaoEmpresa(int posicao){
        Logcat.w("renviTo", "FiliaisActivity - continuaSincronizacaoEmpresa() " + posicao);
        if (listaEmpxusu.size() > posicao) {
            chamaSincronizacaoTabelaEmpresa(posicao, listaEmpxusu.get(posicao).getId_empresa());
        }else{
            continuaSincronizacaoConxemp(0);
        }
    }

    private void chamaSincronizacaoTabelaEmpresa(int posicaoAtual, String id_empresa){
        Logcat.w("renviTo", "FiliaisActivity - chamaSincronizacaoTabelaEmpresa() " + id_empresa);


        // Reads one empresa node as a whole object. A missing node gives null from getValue, so
        // getId throws, the error is logged and the loop still advances.
        appGeral.secondaryFirebase.getDatabase().getReference("empresaFirebase/"+id_empresa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FiliaisActivity Leu Empresa id " + snapshot.getKey());
                try {
                    Empresa obj = snapshot.getValue(Empresa.class);

                    Logcat.d("renviTo", "FiliaisActivity Empresa id " + obj.getId());
                    if (obj.getId() != null) {
                        listaEmpresa.add(obj);
                        adicionaBDEmpresa(obj);
                    }
                }catch (Exception e){
                    Logcat.d("renviTo", "FiliaisActivity Erro ao converter Empresa  id " + snapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FiliaisActivity Erro ao converter Empresa  id " + snapshot.getKey() + e.getMessage());
                }

                // Advancing in both callbacks means one bad company never stops the loop.
                continuaSincronizacaoEmpresa(posicaoAtual+1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
                continuaSincronizacaoEmpresa(posicaoAtual+1);
            }
        });

    }

    /**
     * Same index walk over listaEmpxusu as the empresa stage, keyed by each link's company id.
     * After the last index it moves on to filxusu.
     */
    private void  continuaSincronizacaoConxemp(int posicao){
        Logcat.w("renviTo", "FiliaisActivity - continuaSincronizacaoConxemp() " + posicao);
        if (listaEmpxusu.size() > posicao) {
            chamaSincronizacaoTabelaConxemp(posicao, listaEmpxusu.get(posicao).getId_empresa());
        }else{
            chamaSincronizacaoTabelaFilxusu();
        }
    }

    private void chamaSincronizacaoTabelaConxemp(int posicaoAtual, String id_empresa){
        Logcat.w("renviTo", "FiliaisActivity - chamaSincronizacaoTabelaConxemp() " );


        // The company's conxemp node holds a set of children, each converted on its own.
        appGeral.secondaryFirebase.getDatabase().getReference("conxempFirebase/"+id_empresa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FiliaisActivity Leu Conxemp id " + snapshot.getChildrenCount());
                for (DataSnapshot snapshotAux : snapshot.getChildren()){
                    try {
                        Conxemp conxemp = snapshotAux.getValue(Conxemp.class);
                        Logcat.d("renviTo", "FiliaisActivity Conxemp id " + conxemp.getId());
                        if (conxemp.getId() != null) {
                            // Kept in listaConxemp so finalizaEscolha can find the company's
                            // conxemp without a box query.
                            listaConxemp.add(conxemp);
                            adicionaBDConxemp(conxemp);
                        }
                    }catch (Exception e){
                        Logcat.d("renviTo", "FiliaisActivity Erro ao converter Conxemp  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FiliaisActivity Erro ao converter Conxemp  id " + snapshot.getKey() + e.getMessage());
                    }

                }
                continuaSincronizacaoConxemp(posicaoAtual+1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
                continuaSincronizacaoConxemp(posicaoAtual+1);
            }
        });

    }

    /**
     * The user's filxusu children are returned ordered by data_modificacao. That order becomes the
     * order of listaFilxusu, and so the order in which filiais are fetched.
     */
    private void chamaSincronizacaoTabelaFilxusu(){
        Logcat.w("renviTo", "FiliaisActivity - chamaSincronizacaoTabelaFilxusu() " + appGeral.getId_usuario());
        appGeral.secondaryFirebase.getDatabase().getReference("filxusuDiretoFirebase/"+appGeral.getId_usuario()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FiliaisActivity Leu Filxusu id " + snapshot.getKey());
                for (DataSnapshot snapshotAux : snapshot.getChildren()){
                    try {
                        Filxusu filxusu = snapshotAux.getValue(Filxusu.class);
                        Logcat.d("renviTo", "FiliaisActivity Filxusu id " + filxusu.getId());
                        if (filxusu.getId() != null) {
                            listaFilxusu.add(filxusu);
                            adicionaBDFilxusu(filxusu);
                        }
                    }catch (Exception e){
                        Logcat.d("renviTo", "FiliaisActivity Erro ao converter filxusu  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FiliaisActivity Erro ao converter filxusu  id " + snapshot.getKey() + e.getMessage());
                    }

                }

                // The filial walk starts at index 0 after the read, whether it succeeded or
                // failed.
                continuaSincronizacaoFilial(0);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
                continuaSincronizacaoFilial(0);
            }
        });

    }

    /**
     * Walks listaFilxusu. Each entry gives both parts of the filial path, the company id and the
     * filial id.
     */
    private void  continuaSincronizacaoFilial(int posicao){
        Logcat.w("renviTo", "FiliaisActivity - continuaSincronizacaoFilial() " + posicao);
        if (listaFilxusu.size() > posicao) {

            chamaSincronizacaoTabelaFilial(posicao, listaFilxusu.get(posicao).getId_empresa(), listaFilxusu.get(posicao).getId_filial() );
        }else{
            chamaSincronizacaoTabelaAcesso();
        }
    }

    private void chamaSincronizacaoTabelaFilial(int posicaoAtual, String id_empresa, String id_filial){
        Logcat.w("renviTo", "FiliaisActivity - chamaSincronizacaoTabelaFilial() " + id_empresa + "/" +id_filial);
        // Filiais are stored per company, so the read path needs both ids.
        appGeral.secondaryFirebase.getDatabase().getReference("filialFirebase/"+id_empresa+"/"+id_filial).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FiliaisActivity Leu Filial id " + snapshot.getKey());
                try {
                    Filial filial = snapshot.getValue(Filial.class);
                    if (filial.getId() != null) {
                        Logcat.d("renviTo", "FiliaisActivity Filial id " + filial.getId());

                        // Also added to listaFilial, though the reload clears and replaces that
                        // list from the box.
                        listaFilial.add(filial);
                        adicionaBDFilial(filial);
                    }
                }catch (Exception e){
                    Logcat.d("renviTo", "FiliaisActivity Erro ao converter Filial  id " + snapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FiliaisActivity Erro ao converter Filial  id " + snapshot.getKey() + e.getMessage());
                }

                continuaSincronizacaoFilial(posicaoAtual+1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
                continuaSincronizacaoFilial(posicaoAtual+1);
            }
        });

    }

    /**
     * Access rows go only to the box and are kept in no list. They are read back by
     * queryBuscaAcesso once a filial is chosen.
     */
    private void chamaSincronizacaoTabelaAcesso(){
        Logcat.w("renviTo", "FiliaisActivity - chamaSincronizacaoTabelaAcesso() ");


        appGeral.secondaryFirebase.getDatabase().getReference("acessoDiretoFirebase/"+appGeral.getId_usuario()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FiliaisActivity Leu Acesso id " + snapshot.getChildrenCount());
                for (DataSnapshot snapshotAux : snapshot.getChildren()){
                    try {
                        Acesso acesso = snapshotAux.getValue(Acesso.class);
                        if (acesso.getId() != null) {
                            adicionaBDAcesso(acesso);
                        }
                    }catch (Exception e){
                        Logcat.d("renviTo", "FiliaisActivity Erro ao converter Acesso  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FiliaisActivity Erro ao converter Acesso  id " + snapshot.getKey() + e.getMessage());
                    }

                }

                // A fresh list is used so that listaSafra holds only the safras fetched in this
                // pass, which are exactly the ones continuaAddSafra then stores.
                listaSafra = new ArrayList<>();
                continuaSincronizacaoSafra(0);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
                // On a failed read listaSafra is not replaced, so the safra stage starts with
                // whatever it held.
                continuaSincronizacaoSafra(0);
            }
        });

    }

    /**
     * The safra walk follows listaEmpresa, so safras are fetched only for companies whose empresa
     * record is in that list.
     */
    private void  continuaSincronizacaoSafra(int posicao){
        Logcat.w("renviTo", "FiliaisActivity - continuaSincronizacaoSafra() " + posicao);
        if (listaEmpresa.size() > posicao) {
            chamaSincronizacaoTabelaSafra(posicao, listaEmpresa.get(posicao).getId());
        }else{
            continuaAddSafra(0);
        }
    }

    private void chamaSincronizacaoTabelaSafra(int posicaoAtual, String id_empresa){
        Logcat.w("renviTo", "FiliaisActivity - chamaSincronizacaoTabelaSafra() " + id_empresa);

        // Each child under a company's safra node is one safra.
        appGeral.secondaryFirebase.getDatabase().getReference("safraFirebase/"+id_empresa).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FiliaisActivity Leu safra id " + snapshot.getKey());
                for (DataSnapshot snapshotAux : snapshot.getChildren()){
                    try {
                        Safra obj = snapshotAux.getValue(Safra.class);
                        Logcat.d("renviTo", "FiliaisActivity safra id " + obj.getId());
                        if (obj.getId() != null) {
                            // Each safra is stored right away by adicionaBDSafra and again later
                            // by continuaAddSafra. The upsert by id makes the second put replace
                            // the first.
                            listaSafra.add(obj);
                            adicionaBDSafra(obj);
                        }
                    }catch (Exception e){
                        Logcat.d("renviTo", "FiliaisActivity Erro ao converter safra  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FiliaisActivity Erro ao converter safra  id " + snapshot.getKey() + e.getMessage());
                    }
                }

                // Advancing after every read keeps the walk going even when a company has no safra
                // node.
                continuaSincronizacaoSafra(posicaoAtual+1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
                continuaSincronizacaoSafra(posicaoAtual+1);
            }
        });

    }

    /**
     * Stores listaSafra one entry per task, and each task starts the next only after its own put.
     * With three safras, tasks 0, 1 and 2 run in turn and index 3 starts the reload.
     */
    private void continuaAddSafra(int posicao){
        Logcat.w("renviTo", "FiliaisActivity - continuaAddSafra() "+ posicao);
        if (listaSafra.size() > posicao) {
            // Chained rather than looped, so the reload is reached only after the last put has
            // finished.
            adicionaBDSafraLista(posicao, listaSafra.get(posicao));
        }else{
            // Reloads everything from the box. The counter is now at least 1, so an empty result
            // on this reload shows the lists instead of syncing again.
            recuperaEmpxusu();
        }
    }

    /*******************ADICAO GERAL AO BANCO LOCAL**********************/
    private void adicionaBDUsuario(Usuario obj){
        // Upsert used by every adicionaBD* method. It looks up the box row with the same business
        // id, and if one exists copies its idbox so put overwrites that row instead of adding
        // another. If no row is found, the object is put as it stands.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Usuario> lista =  usuarioBox.query(Usuario_.id.equal(obj.getId())).build().find();
                    if(lista.size() > 0)
                    {
                        // For example, if the box holds id "X" at idbox 5, an incoming "X" is
                        // given idbox 5 and the put replaces row 5. If several rows share the id,
                        // only the first one found is reused.
                        obj.idbox = lista.get(0).idbox;
                        usuarioBox.put(obj);
                    }
                    else
                    {
                        usuarioBox.put(obj);
                    }
                } catch (Exception e) {
                    // A failed upsert is recorded and logged, but no caller is told, and the sync
                    // chain carries on.
                    appGeral.gravarErro("FiliaisActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FiliaisActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }


    /**
     * Same upsert for empresa. It runs on the serial executor, so writes happen in the order the
     * fetch callbacks requested them.
     */
    private void adicionaBDEmpresa(Empresa obj){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Empresa> lista =  empresaBox.query(Empresa_.id.equal(obj.getId())).build().find();
                    if(lista.size() > 0)
                    {
                        obj.idbox = lista.get(0).idbox;
                        empresaBox.put(obj);
                    }
                    else
                    {
                        empresaBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FiliaisActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert for filial, keyed by the filial's id alone.
     */
    private void adicionaBDFilial(Filial obj){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Filial> lista =  filialBox.query(Filial_.id.equal(obj.getId())).build().find();
                    if(lista.size() > 0)
                    {
                        obj.idbox = lista.get(0).idbox;
                        filialBox.put(obj);
                    }
                    else
                    {
                        filialBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FiliaisActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert for empxusu rows.
     */
    private void adicionaBDEmpxusu(Empxusu obj){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Empxusu> lista =  empxusuBox.query(Empxusu_.id.equal(obj.getId())).build().find();
                    if(lista.size() > 0)
                    {
                        obj.idbox = lista.get(0).idbox;
                        empxusuBox.put(obj);
                    }
                    else
                    {
                        empxusuBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FiliaisActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert for filxusu rows.
     */
    private void adicionaBDFilxusu(Filxusu obj){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Filxusu> lista =  filxusuBox.query(Filxusu_.id.equal(obj.getId())).build().find();
                    if(lista.size() > 0)
                    {
                        obj.idbox = lista.get(0).idbox;
                        filxusuBox.put(obj);
                    }
                    else
                    {
                        filxusuBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FiliaisActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert for safra, but it also drives continuaAddSafra.
     */
    private void adicionaBDSafraLista(int posicao, Safra obj){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Safra> lista =  safraBox.query(Safra_.id.equal(obj.getId())).build().find();
                    if(lista.size() > 0)
                    {
                        obj.idbox = lista.get(0).idbox;
                        safraBox.put(obj);
                    }
                    else
                    {
                        safraBox.put(obj);
                    }
                    Logcat.w("renviTo", "FiliaisActivity - finalizou adicionaBDSafra()");
                    // The next index is started from inside this task, after the put. If the query
                    // or the put throws, the catch below runs instead, so continuaAddSafra and the
                    // final reload are not reached.
                    continuaAddSafra(posicao+1);
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FiliaisActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert for safra without advancing any chain. It is used while the safra nodes are
     * being read.
     */
    private void adicionaBDSafra(Safra obj){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Safra> lista =  safraBox.query(Safra_.id.equal(obj.getId())).build().find();
                    if(lista.size() > 0)
                    {
                        obj.idbox = lista.get(0).idbox;
                        safraBox.put(obj);
                    }
                    else
                    {
                        safraBox.put(obj);
                    }
                    Logcat.w("renviTo", "FiliaisActivity - finalizou adicionaBDSafra()");

                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FiliaisActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert for acesso rows read from the user's access node.
     */
    private void adicionaBDAcesso(Acesso obj){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Acesso> lista =  acessoBox.query(Acesso_.id.equal(obj.getId())).build().find();
                    if(lista.size() > 0)
                    {
                        obj.idbox = lista.get(0).idbox;
                        acessoBox.put(obj);
                    }
                    else
                    {
                        acessoBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FiliaisActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert for conxemp rows.
     */
    private void adicionaBDConxemp(Conxemp obj){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Conxemp> lista =  conxempBox.query(Conxemp_.id.equal(obj.getId())).build().find();
                    if(lista.size() > 0)
                    {
                        obj.idbox = lista.get(0).idbox;
                        conxempBox.put(obj);
                    }
                    else
                    {
                        conxempBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FiliaisActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * The tasks run one after another, in the order they are started, so the recupera* reads that
     * follow a Firebase sync see every adicionaBD* put started before them.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> mAsyncTask) {
        // From Honeycomb on, every task goes to the shared serial executor. Below it, plain
        // execute() is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAsyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            mAsyncTask.execute();
        }
    }

    /****************************************RECUPERA EMPXUSU **********************************/
    private void recuperaEmpxusu() {
        // First step of the local chain, used both on start and after a sync. It empties the lists
        // the chain will fill, so a rerun does not mix old and new rows. listaEmpresa is replaced
        // later by recuperaEmpresa, and listaConxemp is left as it is.
        Logcat.w("renviTo", "FiliaisActivity - recuperaEmpxusu()");
        if (listaSafra != null) {
            listaSafra.clear();
        }
        if (listaFilial != null) {
            listaFilial.clear();
        }
        if (listaFilxusu != null) {
            listaFilxusu.clear();
        }
        if (listaEmpxusu != null) {
            listaEmpxusu.clear();
        }

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query runs on the background thread and its result is stored in the
                    // field before the UI callback reads it.
                    listaEmpxusu = queryBuscaEmpxusu();

                    // The next step is started from the UI thread, so each step's task is queued
                    // only after the previous step's result is in its field.
                    runOnUiThread(() -> {
                        // The chain stops here if the task was cancelled or the activity is
                        // already destroyed.
                        if (!isCancelled()) {
                            if (!isDestroyed()) {
                                if (listaEmpxusu == null || listaEmpxusu.size() == 0) {
                                    Logcat.w("renviTo", "FiliaisActivity - nenhuma empxusu encontrada");
                                } else {
                                    Logcat.w("renviTo", "FiliaisActivity - empxusu encontrada " + listaEmpxusu.size());
                                }
                                // recuperaEmpresa needs listaEmpxusu, which is set just above.
                                recuperaEmpresa();
                            }
                        }
                    });
                } catch (Exception e) {
                    // On failure the chain stops and the dialog is dismissed, so the screen shows
                    // no lists.
                    appGeral.gravarErro("FiliaisActivity Erro no recuperaEmpxusu()\n\n" + e.getMessage());
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", "FiliaisActivity - Erro no recuperaEmpxusu()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Returns the user's non-deleted company links. On any exception it returns an empty list,
     * which makes setaAdapterEmpresa treat the load as empty.
     */
    private List<Empxusu> queryBuscaEmpxusu() {
        Logcat.w("renviTo", "FiliaisActivity - queryBuscaEmpxusu() id_usuario=" + appGeral.getId_usuario());
        List<Empxusu> empxusuList = null;
        try {
            empxusuList =  empxusuBox.query(Empxusu_.id_usuario.equal(appGeral.getId_usuario())
                                            .and(Empxusu_.deleted.equal(false))
                                        ).build()
                    .find();
        } catch (Exception e) {
            empxusuList = new ArrayList<>();
            Logcat.w("renviTo","FiliaisActivity - queryBuscaEmpxusu() ERRO: " + e.getMessage());
        }
        return empxusuList;
    }

    /*********************************RECUPERA LISTA FILXUSU******************************/
    private void recuperaFilxusu() {
        // Third step. It runs after recuperaEmpresa and before recuperaFilial, which reads the
        // list filled here.
        Logcat.w("renviTo", "FiliaisActivity - recuperaFilxusu()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaFilxusu = queryBuscaFilxusu();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (!isDestroyed()) {
                                if (listaFilxusu == null || listaFilxusu.size() == 0) {
                                    Logcat.w("renviTo", "FiliaisActivity - nenhuma filxusu encontrada");
                                } else {
                                    Logcat.w("renviTo", "FiliaisActivity - filxusu encontrada " + listaFilxusu.size());
                                }
                                recuperaFilial();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity Erro no recuperaFilxusu()\n\n" + e.getMessage());
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", "FiliaisActivity - Erro no recuperaFilxusu()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }

                return null;
            }
        });
    }

    /**
     * Returns the user's non-deleted filxusu rows, or an empty list if the query throws.
     */
    private List<Filxusu> queryBuscaFilxusu() {
        Logcat.w("renviTo", "FiliaisActivity - queryBuscaFilxusu() " + appGeral.getId_usuario());
        List<Filxusu> filxusuList = null;
        try {
            filxusuList =  filxusuBox.query(Filxusu_.id_usuario.equal(appGeral.getId_usuario())
                                            .and(Filxusu_.deleted.equal(false))
                                        ).build()
                    .find();
        } catch (Exception e) {
            filxusuList = new ArrayList<>();
            Logcat.w("renviTo","FiliaisActivity - queryBuscaFilxusu() ERRO: " + e.getMessage());
        }
        return filxusuList;
    }

    /**************************RECUPERA LISTA EMPRESA**************************************/

    private void recuperaEmpresa() {
        // Second step. It must follow recuperaEmpxusu, because queryBuscaEmpresa takes its ids
        // from listaEmpxusu.
        Logcat.w("renviTo", "FiliaisActivity - recuperaEmpresa()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaEmpresa = queryBuscaEmpresa();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (!isDestroyed()) {
                                if (listaEmpresa == null || listaEmpresa.size() == 0) {
                                    Logcat.w("renviTo", "FiliaisActivity - nenhuma empresa encontrada");
                                } else {
                                    Logcat.w("renviTo", "FiliaisActivity - empresa encontrada " + listaEmpresa.size());
                                }
                                // Chains on to filxusu whether or not any company was found.
                                // Emptiness is judged only at the end, in setaAdapterEmpresa.
                                recuperaFilxusu();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity Erro no recuperaAcesso()\n\n" + e.getMessage());
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", "FiliaisActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Builds the id filter from the links, so if the user is linked to companies A and B, only
     * non-deleted empresas with id A or B are returned.
     */
    private List<Empresa> queryBuscaEmpresa() {
        Logcat.w("renviTo", "FiliaisActivity - queryBuscaEmpresa() ");
        List<Empresa> empresaList = null;
        try {
            // Duplicate ids from a merged list are harmless, because oneOf matches on membership.
            List<String> listaIds = new ArrayList<>();
            for (Empxusu obj : listaEmpxusu) {
                Logcat.w("renviTo","FiliaisActivity - queryBuscaEmpresa() id " + obj.getId_empresa());
                listaIds.add(obj.getId_empresa());
            }
            empresaList =  empresaBox.query(Empresa_.id.oneOf(listaIds.toArray(new String[listaIds.size()]))
                                            .and(Empresa_.deleted.equal(false))
                                        ).build()
                    .find();
        } catch (Exception e) {
            empresaList = new ArrayList<>();
            Logcat.w("renviTo","FiliaisActivity - queryBuscaEmpresa() ERRO: " + e.getMessage());
        }
        return empresaList;
    }

    /**************************RECUPERA LISTA FILIAL**********************************/

    private void recuperaFilial() {
        // Fourth step. It needs listaFilxusu from recuperaFilxusu.
        Logcat.w("renviTo", "FiliaisActivity - recuperaFilial()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaFilial = queryBuscaFilial();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (!isDestroyed()) {
                                if (listaFilial == null || listaFilial.size() == 0) {
                                    Logcat.w("renviTo", "FiliaisActivity - filial NAO encontrada");
                                } else {
                                    Logcat.w("renviTo", "FiliaisActivity - filial  encontrada " + listaFilial.size());
                                }
                                recuperaSafra();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity Erro no recuperaAcesso()\n\n" + e.getMessage());
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", "FiliaisActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Selects non-deleted filiais whose id is in listaFilxusu, for every company at once. The
     * company click narrows them down later.
     */
    private List<Filial> queryBuscaFilial() {
        Logcat.w("renviTo", "FiliaisActivity - queryBuscaFilial() ");
        List<Filial> filialList = null;
        try {
            List<String> listaIds = new ArrayList<>();
            for (Filxusu obj : listaFilxusu) {
                Logcat.w("renviTo","FiliaisActivity - queryBuscaFilial() id " + obj.getId_filial());
                listaIds.add(obj.getId_filial());
            }
            filialList =  filialBox.query(Filial_.id.oneOf(listaIds.toArray(new String[listaIds.size()]))
                                            .and(Filial_.deleted.equal(false))
                                        ).build()
                    .find();
        } catch (Exception e) {
            filialList = new ArrayList<>();
            Logcat.w("renviTo","FiliaisActivity - queryBuscaFilial() ERRO: " + e.getMessage());
        }
        return filialList;
    }


    /*************************RECUPERA SAFRA*****************************/

    private void recuperaSafra() {
        // Last step of the chain. It ends in setaAdapterEmpresa.
        Logcat.w("renviTo", "FiliaisActivity - recuperaSafra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafra = queryBuscaSafra();

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (!isDestroyed()) {
                                if (listaSafra == null || listaSafra.size() == 0) {
                                    Logcat.w("renviTo", "FiliaisActivity - nenhuma safra encontrada");
                                } else {
                                    Logcat.w("renviTo", "FiliaisActivity - safra encontrada " + listaSafra.size());
                                }
                                setaAdapterEmpresa();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FiliaisActivity Erro no recuperaAcesso()\n\n" + e.getMessage());
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            Logcat.w("renviTo", "FiliaisActivity - Erro no recuperaSafra()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * The company ids again come from listaEmpxusu. Only safras that are not deleted, are active
     * and are not hidden are kept, sorted by ordem.
     */
    private List<Safra> queryBuscaSafra() {
        Logcat.w("renviTo", "FiliaisActivity - queryBuscaSafra() ");
        List<Safra> safraList = null;
        try {
            List<String> listaIds = new ArrayList<>();
            for (Empxusu obj : listaEmpxusu) {
                Logcat.w("renviTo","FiliaisActivity - queryBuscaEmpresa() id " + obj.getId_empresa());
                listaIds.add(obj.getId_empresa());
            }
            safraList =  safraBox.query(Safra_.id_empresa.oneOf(listaIds.toArray(new String[listaIds.size()]))
                                        .and(Safra_.deleted.equal(false))
                                        .and(Safra_.ativo.equal(true))
                                        .and(Safra_.esconder.equal(false))
                                    ).order(Safra_.ordem)
                                    .build()
                    .find();
        } catch (Exception e) {
            // Unlike the other queries, a failure here gives null. setaAdapterEmpresa and the
            // filial click both check for null.
            safraList = null;
            Logcat.w("renviTo","FiliaisActivity - queryBuscaSafra() ERRO: " + e.getMessage());
        }
        return safraList;
    }

    /**
     * Runs at the end of every local load. It either starts the first sync or shows the company
     * list.
     */
    private void setaAdapterEmpresa() {
        Logcat.i("renviTo", "FiliaisActivity - setaAdapterEmpresa()");

        // Any null or empty list counts as incomplete local data.
        if(listaEmpresa==null || listaEmpresa.size()==0 ||
                listaEmpxusu==null || listaEmpxusu.size()==0 ||
                listaFilxusu==null || listaFilxusu.size()==0 ||
                listaFilial==null || listaFilial.size()==0 ||
                listaSafra==null || listaSafra.size()==0) {

            // Only the first incomplete load of this activity starts a sync, and the dialog stays
            // up while it runs. For example, with no safra stored: the counter is 0, so a sync
            // runs and raises it to 1. If the reload is still empty, the code falls through and
            // shows the list as it is.
            if(qtdeSafraPesquisada==0) {
                chamaSincronizacaoTabelaEmpxusu();
                return;
            }
        }

        // Sorted by Empresa's own comparison, because Collections.sort requires the elements to be
        // Comparable.
        Collections.sort(listaEmpresa);
        empresaListAdapter = new EmpresaListAdapter(getApplicationContext(), listaEmpresa);

        rv_empresa.setAdapter(empresaListAdapter);

        // Clearing and then toggling keeps exactly one company selected.
        empresaListAdapter.SetOnItemClickListener(position -> {
            Logcat.i("renviTo", "FiliaisActivity - click adapter ");
            try {
                empresaListAdapter.clearSelections();
                empresaListAdapter.getSelectedItems();
                empresaListAdapter.toggleSelection(position);
                Logcat.i("renviTo", "FiliaisActivity - keyAntes de passar:" + empresaListAdapter.lista.get(position).getKey());
                empresa = empresaListAdapter.lista.get(position);
                // Picks the filiais of the clicked company from all loaded ones. With filiais F1
                // and F2 of company A and F3 of company B, clicking A shows F1 and F2.
                List<Filial> listaFiliaisAux = new ArrayList<>();
                for(Filial filial : listaFilial){
                    if(filial.getId_empresa().equals(empresa.getId())){
                        listaFiliaisAux.add(filial);
                    }
                }
                // Each company click rebuilds the filial list and its listener.
                setaAdapterFilial(listaFiliaisAux);
            } catch (Exception e) {
                Log.e("renviTo", "FiliaisActivity - Erro no clic da lista empresaListAdapter, posicao: " + position + " erro: " + e.getMessage());
            }
        });

        // hide() keeps the dialog object alive for a later show.
        mProgressDialog.hide();
    }

    /**
     * Shows the filial section and the list for the chosen company. The lists are sorted by
     * Filial's own comparison.
     */
    private void setaAdapterFilial(List<Filial> listaFiliaisAux) {
        Logcat.i("renviTo", "FiliaisActivity - setaAdapterFilial()");

        Collections.sort(listaFiliaisAux);
        lnFazenda.setVisibility(View.VISIBLE);

        filialListAdapter = new FilialListAdapter(getApplicationContext(), listaFiliaisAux);

        rv_filial.setAdapter(filialListAdapter);

        // Choosing a filial either ends the selection at once or opens the safra list, depending
        // on how many safras match.
        filialListAdapter.SetOnItemClickListener(position -> {
            Logcat.i("renviTo", "FiliaisActivity - click adapter ");
            try {
                filialListAdapter.clearSelections();
                filialListAdapter.getSelectedItems();
                filialListAdapter.toggleSelection(position);
                Logcat.i("renviTo", "FiliaisActivity - keyAntes de passar:" + filialListAdapter.lista.get(position).getId());
                // The chosen filial stays in the field, so finalizaEscolha can use it after a
                // later safra click.
                filial = filialListAdapter.lista.get(position);

                // The filtered list is written back to listaSafra, so later clicks see only the
                // safras that passed this filter.
                if(listaSafra!=null){
                    listaSafra = StreamSupport.stream(listaSafra)
                            .filter(safra -> safra.isAtivo())
                            .collect(Collectors.toList());

                }
                if(listaSafra!=null && listaSafra.size()>0) {

                    // For example, with safras S1 (company A), S2 (company B) and S3 (company A),
                    // choosing a filial of A leaves S1 and S3, and the list is shown. With only S1
                    // and S2, S1 is chosen directly.
                    if (listaSafra.size() > 1) {
                        List<Safra> listaSafraAux = new ArrayList<>();
                        for (Safra obj : listaSafra) {
                            if (obj.isAtivo() != null && obj.isAtivo() && obj.getId_empresa().equals(filial.getId_empresa())) {
                                listaSafraAux.add(obj);
                            }
                        }
                        // A single match skips the safra list and goes straight to
                        // finalizaEscolha.
                        if (listaSafraAux.size() == 1) {
                            safra = listaSafraAux.get(0);
                            finalizaEscolha();
                        } else {
                            lnSafra.setVisibility(View.VISIBLE);
                            setaAdapterSafra(listaSafraAux);
                        }
                    } else if (listaSafra.get(0).getId_empresa().equals(filial.getId_empresa())) {
                        // With exactly one safra in the list, it is chosen directly if it belongs
                        // to the chosen filial's company. With more
                        // than one, only the safras of the chosen filial's company are kept. A
                        // single match is chosen without asking. Zero or several matches open the
                        // safra list.
                        safra = listaSafra.get(0);
                        finalizaEscolha();
                    } else {
                        // The only safra belongs to another company, so the user is told that this
                        // filial has no active safra.
                        mostraAlertProblemaSafra();
                    }
                }else{
                    Logcat.i("renviTo", "FiliaisActivity - SAFRA nula ou zero");

                    // No safra at all gives the same alert, and the selection is left as it is, so
                    // another filial can be tried.
                    mostraAlertProblemaSafra();
                }
            } catch (Exception e) {
                Log.e("renviTo", "FiliaisActivity - Erro no clic da lista filialListAdapter, posicao: " + position + " erro: " + e.getMessage());
            }
        });

        // Hidden again here because a sync or a reload may have shown it.
        mProgressDialog.hide();
    }

    /**
     * Shows the safras of the chosen filial's company. A click ends the selection at once.
     */
    private void setaAdapterSafra(List<Safra> listaSafraAux) {
        Logcat.i("renviTo", "FiliaisActivity - setaAdapterSafra()");

        Collections.sort(listaSafraAux);
        safraListAdapter = new SafraListAdapter(getApplicationContext(), listaSafraAux);

        recyclerView_safra.setAdapter(safraListAdapter);

        // The click only records the safra. All saving happens in finalizaEscolha.
        safraListAdapter.SetOnItemClickListener(position -> {
            Logcat.i("renviTo", "FiliaisActivity - click adapter ");
            try {
                safraListAdapter.clearSelections();
                safraListAdapter.getSelectedItems();
                safraListAdapter.toggleSelection(position);
                Logcat.i("renviTo", "FiliaisActivity - keyAntes de passar:" + safraListAdapter.lista.get(position).getId());
                safra = safraListAdapter.lista.get(position);

                finalizaEscolha();
            } catch (Exception e) {
                Log.e("renviTo", "FiliaisActivity - Erro no clic da lista safraListAdapter, posicao: " + position + " erro: " + e.getMessage());
            }
        });

        mProgressDialog.hide();
    }

    /**
     * Saves the chosen company, filial and safra to the app object and to preferences, settles the
     * company's conxemp, and then loads the access flags, which open the next screen.
     */
    private void finalizaEscolha(){
        Logcat.i("renviTo", "FiliaisActivity - finalizaEscolha()");


        try {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                    Logcat.w("renviTo", "FiliaisActivity - Cancelouuuu ");
                    appGeral.zerarPreferences(getApplicationContext());
                    cancelarTodosAsk();
                    onBackPressed();
                });
            }

            // Shown while the session is written. It is dismissed just before the access lookup
            // starts.
            mProgressDialog.show();

            // Nothing is saved unless all three selections are set.
            if (empresa != null && filial != null && safra != null) {
//Global
                appGeral.setId_filial(filial.getId());
                // The application object holds the chosen ids for the rest of the app, and
                // saveListId_EmpresasSharedPref is also given the company id.
                appGeral.setFazenda_nome(filial.getNomfan());
                appGeral.setId_empresa(empresa.getId());
                appGeral.setId_safra(safra.getId());
                appGeral.saveListId_EmpresasSharedPref(empresa.getId());

                //conxemp
                boolean achou = false;
                // Scans every conxemp fetched in this activity, with no break, so when several
                // match the company the last one wins.
                if(listaConxemp!=null && listaConxemp.size()>0) {
                    for (Conxemp conxemp : listaConxemp) {
                        if (conxemp.getId_empresa().equals(filial.getId_empresa())) {
                            appGeral.setConxemp(conxemp);
                            achou=true;
                        }
                    }
                }
                // The box lookup and the default below run only when the scan found no match.
                if(!achou){
                    // listaConxemp is filled only by the Firebase pass, which runs when a local
                    // list is empty: otherwise the company's conxemp comes from the local box.
                    Conxemp conxemp = conxempBox.query(Conxemp_.id_empresa.equal(empresa.getId())
                            .and(Conxemp_.deleted.equal(false))).build().findFirst();
                    // With no stored record, a default for the company is used, with
                    // distancia_pontos 20 and ponman false.
                    if(conxemp==null){
                        conxemp = new Conxemp();
                        conxemp.setDistancia_pontos(20);
                        conxemp.setId_empresa(empresa.getId());
                        conxemp.setPonman(false);
                    }
                    appGeral.setConxemp(conxemp);
                }
                // The conxemp is saved to preferences in every case.
                saveConxempShared(appGeral.getConxemp());

                appGeral.setUsuario_nome(appGeral.getUsuario_nome());

// Sessao

                SharedPreferences.Editor editor =  getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();

                // Session keys written to the same preferences file that onCreate reads the user
                // id from.
                editor.putString("id_empresa", empresa.getId());
                editor.putString("pais", empresa.getPais());
                editor.putString("id_filial", filial.getId());
                editor.putBoolean("oficial", filial.isOficial());
                editor.putString("id_safra", safra.getId());
                editor.putString("filial_nomfan", filial.getNomfan());
                editor.putString("filial_razsoc", filial.getRazsoc());
                editor.putString("safra_descricao", safra.getDescricao());

                // Defaults come from string resources. qtde_dias is parsed as an integer, so a
                // non-numeric resource throws and ends in the catch below with an alert.
                editor.putString("hora", getResources().getString(R.string.hora_alarme));
                editor.putInt("qtde_dias", Integer.parseInt(getResources().getString(R.string.dias_pradao)));
                editor.putString("firebase_url", getResources().getString(R.string.firebase_url));
                // Per-screen keys are reset to null or 0 and the start screen is set to
                // FragmentInicio, so the following screens start without leftovers from an earlier
                // selection.
                editor.putString("situacao_ordser", null);
                editor.putString("id_quadra", null);
                editor.putString("descricao_quadra", null);
                editor.putString("id_tipati", null);
                editor.putString("descricao_tipati", null);
                editor.putInt("posicao_exibir", 0);
                editor.putInt("posicao_setor", 0 );
                editor.putString("tela_inicial", "FragmentInicio");

                // apply() writes to disk in the background, but the in-memory values are visible
                // to readers right away.
                editor.apply();

                // Dismissed before the access lookup. recuperaAcessoFinal's callback calls
                // cancelarTodosAsk again before opening the next screen.
                mProgressDialog.dismiss();
                // recuperaAcessoFinal opens LoginAtualizacaoActivity once the access flags are set.
                recuperaAcessoFinal(filial.getId());
            }
        }catch (Exception e){
            // Any failure while saving dismisses the dialog, tells the user there was a problem
            // and records the message.
            if(mProgressDialog!=null) {
                mProgressDialog.dismiss();
                mostraAlerta();
                Logcat.i("renviTo", "FiliaisActivity ERRO setar empresa, filial e safra:" + e.getMessage());
                appGeral.gravarErro("FiliaisActivity ERRO setar empresa, filial e safra:" + e.getMessage());
            }
        }

    }

    /**
     * Loads the user's access rows for the chosen filial on the serial executor, then on the UI
     * thread sets MyApp's three display flags, passes the rows to fazAcessoGeral and opens
     * LoginAtualizacaoActivity.
     */
    private void recuperaAcessoFinal(final String id_filial) {
        Logcat.w("renviTo", "FiliaisActivity - recuperaAcessoFinal()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The result can be null if the query failed. The branch below treats null the
                    // same as no rows.
                    mListAcesso = queryBuscaAcesso(id_filial);

                    runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // When the task was cancelled, none of the flags are set and the next
                            // screen is not opened.
                            if (mListAcesso != null && mListAcesso.size() > 0) {
                                boolean achou = false;
                                boolean achou1 = false;
                                for (Acesso obj : mListAcesso) {
                                    // Rows are matched against three fixed control ids, and rows
                                    // without a control id are skipped.
                                    if (obj.getId_controleacesso() != null) {
                                        // exibir_planejamento follows the row's edicao flag. If
                                        // this id is absent, exibir_planejamento keeps whatever
                                        // value it already had.
                                        if (obj.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")){
                                            MyApp.exibir_planejamento = obj.isEdicao();
                                        }
                                        if (obj.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                                            MyApp.exibir_levantamento = obj.isVisualizacao();
                                            achou = true;
                                        }
                                        if (obj.getId_controleacesso().equals("DD904241-F8B8-41C2-BC2C-C0FD1E84F509")) {
                                            MyApp.exibir_ordser = obj.isVisualizacao();
                                            achou1 = true;
                                        }

                                    }
                                }
                                // exibir_levantamento defaults to the opposite of whether the
                                // third id was found. With neither of the last two ids present,
                                // both flags are true. With only the third present,
                                // exibir_levantamento is false and exibir_ordser comes from its
                                // row.
                                if( !achou ) {
                                    MyApp.exibir_levantamento = !achou1;
                                }

                                // Without a row for the third id, exibir_ordser is true.
                                if(!achou1) {
                                    MyApp.exibir_ordser = true;
                                }

                            } else {
                                // With no access rows at all, every section is shown.
                                MyApp.exibir_planejamento = true;
                                MyApp.exibir_levantamento = true;
                                MyApp.exibir_ordser = true;
                            }
                            // fazAcessoGeral receives the raw list, which may be null or empty.
                            appGeral.fazAcessoGeral(mListAcesso);
                            cancelarTodosAsk();
                            // The next screen starts only after the flags above are set.
                            Intent intent = new Intent(getApplicationContext(), LoginAtualizacaoActivity.class);
                            startActivity(intent);

                        }
                    });
                } catch (Exception e) {
                    // A failure here is only logged. The flags stay as they were and no screen is
                    // opened.
                    Logcat.w("renviTo", "FiliaisActivity - Erro no recuperaAcesso()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Returns the non-deleted access rows for this filial and the id held in usuario. On failure
     * it returns null, which shows every section.
     */
    private List<Acesso> queryBuscaAcesso(String id_filial) {
        Logcat.w("renviTo", "FiliaisActivity - queryBuscaAcesso() - id_filial: " + id_filial + " id_usuario: " + appGeral.getId_usuario());
        List<Acesso> acessoList = null;
        try {
            acessoList =  acessoBox.query(Acesso_.id_filial.equal(id_filial)
                                        .and(Acesso_.id_usuario.equal(usuario.getId()))
                                        .and(Acesso_.deleted.equal(false))
                                    ).build()
                    .find();

        } catch (Exception e) {
            acessoList = null;
            Logcat.w("renviTo","FiliaisActivity - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return acessoList;
    }

    /**
     * Confirmation for the toolbar arrow. Yes clears the stored preferences, closes the dialog and
     * opens LoginActivity. Cancel only closes the alert.
     */
    private AlertDialog alertConfirmacaoOqueFazer() {
        Logcat.i("renviTo", "FiliaisActivity - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        return new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.tem_certeza_sair))
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {
                    // Preferences are cleared before navigating, so the login screen starts
                    // without the old session.
                    Logcat.i("renviTo", "FiliaisActivity - Sair da filial ");
                    appGeral.zerarPreferences(getApplicationContext());
                    cancelarTodosAsk();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }).setNeutralButton(getResources().getString(R.string.cancelar), (dialog, which) -> {
                    Logcat.i("renviTo", "FiliaisActivity - Cancelou saida filial ");
                })
                .create();

    }

    /**
     * Shown when the chosen filial has no matching active safra. OK only closes the alert and the
     * lists stay as they are.
     */
    private void mostraAlertProblemaSafra() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));
        alertDialogBuilder.setMessage(getResources().getString(R.string.fazenda_sem_safra_ativa));
        // The alert closes with cancel(), leaving the current selection unchanged.
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Generic error alert used when saving the selection fails. Its text is fixed in code rather
     * than taken from resources.
     */
    private void mostraAlerta() {
        Logcat.i("renviTo", "FiliaisActivity - mostraAlerta(String mTipo)");
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        // The message is a literal, so it is not translated with the rest of the screen.
        alertDialogBuilder.setMessage("Houve um problema ao selecionar a fazenda. Consulte a equipe da Fazendix.");

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> dialog.cancel()
        );

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Stores the whole conxemp as JSON produced by Gson under the key mConfxemp, plus its
     * naoenvdadaut flag under its own key, in the shared preferences file.
     */
    private void saveConxempShared(Conxemp obj){
        Logcat.i("renviTo", "FiliaisActivity - saveConxempShared()");
        try {

            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE).edit();
            // The JSON form lets a later reader rebuild the object with Gson.
            editor.putString("mConfxemp", new Gson().toJson(obj));
            // Kept as a separate boolean so it can be read without parsing the JSON.
            editor.putBoolean("naoenvdadaut", obj.isNaoenvdadaut());
            // commit changes
            editor.apply();
        }catch (Exception e){
            // A failure is only logged, and the session keys written by finalizaEscolha are left
            // unchanged.
            Logcat.i("renviTo", "FiliaisActivity - saveConxempShared() ERRO " + e.getMessage());
        }
    }

}
