/*
 * Shows the notifications from the local ObjectBox store that the current user sent or received,
 * each tagged with the branch-user records of its sender and recipient, in a RecyclerView.
 * onCreate binds the views and opens the boxes, then starts a chain: recuperaNotificacao queries
 * on a pool thread and hops to the UI thread, which starts recuperaUsuario, whose UI-thread step
 * calls finalizaRecuperacao to match users and install the adapter. The two result lists are
 * fields written on background threads and read on the UI thread. Tapping a row opens
 * NotificacaoDialog, and its sendInput callback reruns the whole chain.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.NotificacaoListAdapter;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Notificacao;
import com.br.renvito.entidade.Notificacao_;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Implements NotificacaoDialog.OnInputListener so the detail dialog can ask this screen to reload
 * its list.
 */
public class NotificacaoActivity extends AppCompatActivity implements NotificacaoDialog.OnInputListener {
    private static final String tagClasse = "NotificacaoActivity";
    private MyApp appGeral;
    private ViewGroup container;
    private RadioGroup radioTipo;
    /**
     * Stays null until the first load finishes, and is null again whenever queryBuscaNotificacao
     * throws.
     */
    private List<Notificacao> listaNotificacaos;
    private RecyclerView recyclerView;
    private Box<Notificacao> notificacaoBox;
    private Box<Filialusuario> filialusuarioBox;
    /**
     * Starts empty but is replaced by each query result, which can be null when queryBuscaUsuario
     * fails.
     */
    private List<Filialusuario> listaUsuarios = new ArrayList<>();
    private   FirebaseFirestore db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notificacao);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow runs the default back behaviour and logs the press first.
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo",tagClasse+" - onBack pressed");
            super.onBackPressed();
        });

        appGeral = (MyApp) getApplicationContext();

        radioTipo = findViewById(R.id.radioTipo);
        radioTipo.setOnCheckedChangeListener((group, checkedId)-> {
        });

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both boxes must be assigned before recuperaNotificacao runs, because the query methods
        // read them.
        notificacaoBox = ObjectBox.get().boxFor(Notificacao.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        db = FirebaseFirestore.getInstance();

        // Starts the load only after every field it depends on has been set.
        recuperaNotificacao();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo",tagClasse+" - onPause()");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.w("renviTo",tagClasse+" - onActivityResult: "+  requestCode+" resultCode:"+resultCode);
    }


    private void recuperaNotificacao(){
        Logcat.w("renviTo",tagClasse+" - recuperaNotificacao()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground( Void... params) {
                try {
                    // The query runs off the UI thread, and its result goes into a field so the
                    // UI-thread step and finalizaRecuperacao can read it.
                    listaNotificacaos = queryBuscaNotificacao();

                    // recuperaUsuario is chained even when nothing was found. With no
                    // notifications, finalizaRecuperacao sets no adapter, so the list keeps
                    // whatever adapter it already had.
                    runOnUiThread(() -> {
                        if (listaNotificacaos == null || listaNotificacaos.size() == 0){
                            Logcat.w("renviTo",tagClasse+" - Notificacaos NÃO encontradas");
                        }else{
                            Logcat.w("renviTo",tagClasse+" - Notificacao encontrada");
                        }
                        recuperaUsuario();
                    });
                } catch (Exception e) {
                    // Query errors are already caught inside queryBuscaNotificacao. This catch
                    // covers anything else, and if it fires before runOnUiThread, the user load
                    // never starts.
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaNotificacao()\n\n"+e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Sorts by dataLong first, then hour, minute and second, all descending, so the newest items
     * come first. Two items on the same date are ordered by hour, and so on down to seconds.
     * Returns null if the query throws.
     */
    private List<Notificacao> queryBuscaNotificacao() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaNotificacao() ");
        try {
            // not deleted AND (sent by OR addressed to the current user)
            return notificacaoBox.query(Notificacao_.deleted.equal(false)
                    .and(Notificacao_.id_usuario.equal(appGeral.getId_usuario())
                    .or(Notificacao_.id_usuario_destino.equal(appGeral.getId_usuario()))))
                    .orderDesc(Notificacao_.dataLong)
                    .order(Notificacao_.hora,QueryBuilder.DESCENDING)
                    .order(Notificacao_.minuto,QueryBuilder.DESCENDING)
                    .order(Notificacao_.segundo,QueryBuilder.DESCENDING)
                    .build().find();
        }catch (Exception e) {
            Logcat.w("renviTo",tagClasse+" - queryBuscaNotificacao() ERRO: "+ e.getMessage());
            return null;
        }
    }
    private void recuperaUsuario(){
        Logcat.w("renviTo",tagClasse+" - recuperaUsuario()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground( Void... params) {
                try {
                    listaUsuarios = queryBuscaUsuario();

                    runOnUiThread(() -> {
                        // A task cancelled by runAsyncTask's error path skips finalizaRecuperacao,
                        // so no adapter is built from partial data.
                        if (!isCancelled()) {
                                if (listaUsuarios == null || listaUsuarios.size() == 0) {
                                    Logcat.w("renviTo",tagClasse+" - Usuarios NÃO encontradas");
                                } else {
                                    Logcat.w("renviTo",tagClasse+" - Usuario encontrada");
                                }

                                finalizaRecuperacao();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo",tagClasse+" - Erro no recuperaUsuario()\n\n"+e.getMessage());
                    // This error is also recorded through appGeral.gravarErro, not only logged.
                    appGeral.gravarErro( tagClasse+" - Erro no recuperaUsuario()\n\n"+e.getMessage());
                }
                return null;
            }
        });
    }
    /**
     * Matches users whose id_filial equals the current branch exactly, including letter case, and
     * that are not deleted. Returns null on failure.
     */
    private List<Filialusuario> queryBuscaUsuario() {
        Logcat.w("renviTo",tagClasse+" - queryBuscaUsuario()  ");
        try {
            return  filialusuarioBox.query()
                    .equal(Filialusuario_.id_filial,appGeral.getId_filial(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .and()
                    .equal(Filialusuario_.deleted, false)
                    .build().find();
        }catch (Exception e) {
            Logcat.w("renviTo",tagClasse+" - queryBuscaUsuario() ERRO: "+ e.getMessage());
            return null;
        }
    }
    /**
     * From API 11 on, the task runs on the shared thread pool, so these tasks are not queued
     * behind other AsyncTasks on the serial default executor. If starting it throws, the task is
     * cancelled, the error is recorded and null is returned. The callers ignore the return value.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void>task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                return task.execute();
            }
        }catch (Exception e){
            task.cancel(true);
            appGeral.gravarErro( "Erro no runAsyncTask " + task.toString());
            return null;
        }
    }
    /**
     * For each notification, the first user whose id_usuario equals the notification's id_usuario
     * becomes its origin, and the first user matching id_usuario_destino becomes its destination.
     * For example, a notification from "A" to "B" with users [A, B] gets origin A and destination
     * B. When no user matches, that field is left as it was. Each notification scans the whole
     * user list twice.
     */
    private void finalizaRecuperacao(){
        if(listaNotificacaos != null && listaNotificacaos.size() > 0) {
            for (Notificacao notificacao : listaNotificacaos) {

                if (listaUsuarios != null){
                    List<Filialusuario> lista = StreamSupport.stream(listaUsuarios).filter(ee -> ee.getId_usuario().equals(notificacao.getId_usuario())).collect(Collectors.toList());
                    if (lista.size() > 0) {
                        notificacao.setFilialusuarioOrigem( lista.get(0));
                    }

                    List<Filialusuario> lista2 = StreamSupport.stream(listaUsuarios).filter(ee -> ee.getId_usuario().equals(notificacao.getId_usuario_destino())).collect(Collectors.toList());
                    if (lista2.size() > 0) {
                        notificacao.setFilialusuarioDestino( lista2.get(0));
                    }
                }
            }
            // The click handler uses this captured reference, so a tapped position indexes the
            // same list the adapter shows, even after a reload replaces listaNotificacaos.
            final List<Notificacao> listaAdapter = this.listaNotificacaos;
            NotificacaoListAdapter adapter = new NotificacaoListAdapter(this.getApplicationContext(), listaAdapter);
            recyclerView.setAdapter(adapter);

            adapter.SetOnItemClickListener(position -> {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Pending transactions are flushed so that a dialog shown moments ago is found by
                // tag. That dialog is then removed in the same transaction as the new one is
                // shown, leaving at most one "dialogNotificacao".
                getSupportFragmentManager().executePendingTransactions();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogNotificacao");
                if (prev != null) {
                    ft.remove(prev);
                }

                NotificacaoDialog dialogFragment = new NotificacaoDialog();
                Bundle args = new Bundle();
                // The dialog receives only the id of the tapped notification, not the object
                // itself.
                args.putString("id_notificacao", listaAdapter.get(position).getId());
                dialogFragment.setArguments(args);
                dialogFragment.show(ft, "dialogNotificacao");
            });
        }
    }

    private void mostraAlerta(String mensagem) {
        // Builds a simple notice with a title and a single OK button that closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void mostraAlertProblema(String titulo,String mensagem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(titulo);
        // The message is parsed as HTML, so markup in mensagem is rendered rather than shown as
        // text.
        builder.setMessage(Html.fromHtml(mensagem));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void esconderTeclado() {
        Logcat.i("renviTo",tagClasse+" - esconderTeclado()");

        try{

            // Looks up the input view inside container and hides the soft keyboard for its window.
            // Any exception is logged rather than thrown.
            View view = container.findViewById(R.id.fragment_novo_detalhe);
            if(view != null ){
                InputMethodManager imm =  (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }catch (Exception e){
            Logcat.i("renviTo",tagClasse+" - esconderTeclado() ERRO:" + e.getMessage());
        }
    }
    @Override
    public void sendInput(String input) {
        // The input text is ignored. Any callback from the dialog reloads notifications and users
        // from the store.
        recuperaNotificacao();
    }
}
