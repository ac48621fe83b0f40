/*
 * Loads service orders and their related records from the local ObjectBox store and lists each
 * order that has a link to the block selected in shared preferences. Loading is a strict chain
 * started from onCreateView, and again from onResume when the "alterou_ordser" flag is set. Each
 * step queries one entity on a background AsyncTask and stores the result in a field, then posts
 * to the UI thread, returns early if the task was cancelled or the activity is gone, and starts
 * the next step. Access rights and the user record are checked first, and a missing, inactive or
 * password-mismatched user ends the chain. The last step, finalizaOrdser, joins the cached lists
 * into header rows with hidden children for setaAdapter, whose click listener saves the tapped
 * order and opens OrdserdetActivity.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExpandableListAdapterGenerico;
import com.br.renvito.adapters.RecyclerItemClickListener;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Agevisfin;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.DividerItemDecoration;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment whose state is shared across the steps of the load chain. Each list field is written by
 * one step and read by later steps, so the order of the recupera* calls matters: a step that ran
 * earlier can rely on every list fetched before it being assigned, though possibly null after a
 * failed query.
 */
public class FragmentQuadraOrdser extends Fragment {

    /**
     * Prefixes for every Logcat message: tagApp is the log tag and tagClasse starts each message
     * text.
     */
    private static final String tagClasse = "FragmentQuadraOrdser";
    private static final String tagApp = "renviTo";

    /**
     * Top-level rows for the adapter. finalizaOrdser clears and refills the list with one HEADER
     * item per matching order, and each item carries its child rows in invisibleChildren. The
     * touch listener in setaAdapter looks up tapped positions in this same list object.
     */
    private List<ExpandableListAdapterGenerico.Item> listParaAdapter;
    /**
     * Each lista* field from here down is filled by its own recupera* step on a worker thread, and
     * read on the UI thread by later steps and by finalizaOrdser. A query that throws leaves the
     * field null, and finalizaOrdser treats most of these as empty.
     */
    private List<Cultura> listaCulturas;
    private List<Funcionario> listaFuncionarios;
    private List<Produto> listaProdutos;
    private List<Equipe> listaEquipes;
    private List<Tipequ> listaTipequs;
    private List<Equipamento> listaEquipamentos;
    private List<Variedade> listaVariedades;
    private List<Safxqua> listaSafxquas;
    private List<Quadra> listaQuadras;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Ordser> listaOrdsers;
    private List<Tipati> listaTipatis;
    private List<Ordserxequ> listaOrdserxequs;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Ordserxpro> listaOrdserxpros;
    private List<Ordserxexe> listaOrdserxexes;
    /**
     * finalizaOrdser attaches Agevisfin records to an order only when this list is non-null.
     */
    private List<Agevisfin> listaAgevisfins;
    /**
     * Selected block and block-variety ids, read from preferences in onCreateView. finalizaOrdser
     * keeps an order only if one of its block links has an id_safxqua equal to id_safxqua.
     * id_safxquaxvar only decides how a link with a null id is handled.
     */
    private String id_safxqua, id_safxquaxvar;
    /**
     * Access entries for the current user and branch. The list starts empty, is replaced by the
     * result of queryBuscaAcesso (null when the query fails) and is read by fazAcesso.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * Application object holding the session ids (branch, crop season, user and company) that
     * scope every query. onCreateView restores these ids from preferences when any of them is
     * missing.
     */
    private MyApp appGeral;
    private RecyclerView recyclerview;
    /**
     * Progress overlay. onResume shows it before a reload, and it is hidden at the end of
     * finalizaOrdser, whenever a step throws, or when the user check stops the chain.
     */
    private LinearLayout lnProgresso;
    /**
     * Company connection settings parsed from preferences by conxempShared; null when parsing
     * fails.
     */
    Conxemp conxemp;
    @SuppressLint("StaticFieldLeak")
    private AsyncTask<Void, Void, Void> taskAgevisfin;

    /**
     * ObjectBox boxes, one per entity, opened in onCreateView before the chain starts. Each
     * queryBusca* method reads from exactly one of them.
     */
    private Box<Cultura> culturaBox;
    private Box<Quadra> quadraBox;
    private Box<Usuario> usuarioBox;
    private Box<Variedade> variedadeBox;
    private Box<Equipe> equipeBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Acesso> acessoBox;
    private Box<Safxqua> safxquaBox;
    private Box<Ordser> ordserBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Tipati> tipatiBox;
    private Box<Tipequ> tipequBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Produto> produtoBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;

    /**
     * Runs before the view exists, so it touches only process-wide state and the log.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs ExceptionHandler as the process-wide default for uncaught exceptions on any
        // thread, replacing the previous default, each time the fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w(tagApp,tagClasse + " - onCreate");
    }

    /**
     * Builds the view, restores the session ids, opens the boxes and starts the load chain.
     * recuperaAcesso must come last, because its first query uses the boxes and ids set up here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quadra_ordser, container, false);

        recyclerview = view.findViewById(R.id.recyclerview);
        // Vertical, non-reversed list, so rows appear in the order finalizaOrdser adds them, which
        // is the query's sort order.
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The application context is cast to MyApp, which holds the session ids read by every
        // query.
        appGeral = (MyApp) getActivity().getApplicationContext();
        SharedPreferences settings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // If any one of the four ids is missing, all five session values, including the user name,
        // are reloaded from preferences and overwrite the ones that were still set. A key absent
        // from preferences becomes null.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i(tagApp,tagClasse + " - appGeral is null" );
            appGeral.setId_filial(settings.getString("id_filial", null));
            appGeral.setUsuario_nome(settings.getString("usuario_nome", null));
            appGeral.setId_safra(settings.getString("id_safra", null));
            appGeral.setId_empresa(settings.getString("id_empresa", null));
            appGeral.setId_usuario(settings.getString("id_usuario", null));
        }

        lnProgresso = view.findViewById(R.id.lnProgresso);
        TextView tvMensagemProgresso = view.findViewById(R.id.tvMensagemProgresso);

        // These two ids feed the filter in finalizaOrdser and are read only here. A reload
        // triggered from onResume therefore keeps the selection that was active when the view was
        // built.
        id_safxqua = settings.getString("id_safxqua", null);
        id_safxquaxvar = settings.getString("id_safxquaxvar", null);

        // A fresh list, so an adapter built for this view never shows rows from an earlier view.
        listParaAdapter = new ArrayList<>();
        // The result is kept in the field and is null if the stored JSON cannot be parsed.
        conxemp = conxempShared();

        // All boxes must be assigned before recuperaAcesso runs, because the chain's first worker
        // task queries acessoBox right away.
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        Box<Bico> bicoBox = ObjectBox.get().boxFor(Bico.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        Box<Ordserxproexe> ordserxproexeBox = ObjectBox.get().boxFor(Ordserxproexe.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);

        // Starts the chain asynchronously. The view is returned at once, and the list fills in
        // later from the UI-thread callbacks.
        recuperaAcesso();

        return view;
    }

    /**
     * Reloads everything when another screen has set "alterou_ordser" in preferences. The flag is
     * then cleared whether or not a reload happened, so the next resume does not repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.i(tagApp,tagClasse + " - " + "onResume()");
        SharedPreferences settings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        settings = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (settings.getBoolean("alterou_ordser", false) ) {
            // The overlay is shown before the chain starts, and finalizaOrdser hides it once the
            // rebuilt list is in place.
            lnProgresso.setVisibility(View.VISIBLE);
            recuperaAcesso();
        }
        // apply() writes to disk asynchronously, but the in-memory preference reads false
        // immediately.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("alterou_ordser", false );
        editor.apply();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * On API 11 and later the task runs on AsyncTask's shared thread pool instead of the default
     * serial executor. On older versions it falls back to execute().
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * First step of the chain. It loads the access entries, applies them through fazAcesso only
     * when at least one exists, and then always continues with recuperaUsuario.
     */
    private void recuperaAcesso() {
        Logcat.w(tagApp,tagClasse + " - recuperaAcesso()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The query runs on the worker thread. Its result goes into the field because
                    // both the UI-thread lambda and fazAcesso read it from there.
                    mListAcesso = queryBuscaAcesso();
                    // Work that touches views or starts the next step is posted to the UI thread.
                    // The guard below returns early if this task was cancelled or the activity is
                    // gone or destroyed, and returning there also ends the chain.
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        if (mListAcesso == null || mListAcesso.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Acesso NÃO encontrada" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Acesso encontrada");
                            fazAcesso();
                        }
                        // Runs whether or not any access entries were found, so the user check
                        // always follows.
                        recuperaUsuario();
                    });
                } catch (Exception e) {
                    // Only exceptions thrown before the lambda is posted end up here. Code inside
                    // the lambda runs later on the UI thread, outside this try block. In this case
                    // the chain stops and only the overlay is hidden.
                    Logcat.w(tagApp,tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted access entries that match both the session branch and the session
     * user. It returns null instead of throwing when the query fails, and recuperaAcesso treats
     * that the same as an empty result.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w(tagApp,tagClasse + " - queryBuscaAcesso() - id_usuario: " + appGeral.getId_usuario() );
        try {
            return acessoBox.query(
                    ((Acesso_.id_filial.equal(appGeral.getId_filial())).
                            and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false)))
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaAcesso() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Turns the access entries into the three static display flags in MyApp and saves them to
     * preferences. Each entry's control id is compared with three fixed ids, and when the same id
     * appears in more than one entry, the last matching entry wins.
     */
    private void fazAcesso(){
        boolean ordser = false;
        boolean levantamento = false;

        // The loop runs only for a non-empty list; otherwise the else branch below grants
        // everything.
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso objAcesso : mListAcesso) {
                // Entries with a null control id are skipped entirely.
                if (objAcesso.getId_controleacesso() != null) {
                    // A match on this id copies the entry's edit permission, not its view
                    // permission, into exibir_planejamento. Without a match, that flag keeps
                    // whatever value it already held.
                    if (objAcesso.getId_controleacesso().equals("7F2592F2-8334-4E74-A1F1-B9F447BF87FB")) {
                        MyApp.exibir_planejamento = objAcesso.isEdicao();
                    }

                    // levantamento and ordser record only whether their id was present,
                    // independent of the permission value that was copied.
                    if (objAcesso.getId_controleacesso().equals("CA23073F-0922-4010-9D18-5D583DE58F87")) {
                        MyApp.exibir_levantamento = objAcesso.isVisualizacao();
                        levantamento = true;
                    }

                    if (objAcesso.getId_controleacesso().equals("DD904241-F8B8-41C2-BC2C-C0FD1E84F509")) {
                        MyApp.exibir_ordser = objAcesso.isVisualizacao();
                        ordser = true;
                    }
                }
            }
            // Defaults for ids that were absent: levantamento becomes the opposite of whether the
            // ordser id was present, and ordser becomes true. Example: if the entries hold only
            // the ordser id with visualizacao false, exibir_ordser is false and
            // exibir_levantamento is !true, also false. If they hold neither id, both flags end up
            // true.
            if (!levantamento) {
                MyApp.exibir_levantamento = !ordser;
            }
            if (!ordser) {
                MyApp.exibir_ordser = true;
            }
        }else{
            // With no entries, all three views are granted.
            MyApp.exibir_planejamento = true;
            MyApp.exibir_levantamento = true;
            MyApp.exibir_ordser = true;
        }
        // The flags are saved to preferences as well as kept in MyApp's static fields; apply()
        // commits asynchronously.
        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("exibir_planejamento", MyApp.exibir_planejamento );
        editor.putBoolean("exibir_levantamento", MyApp.exibir_levantamento );
        editor.putBoolean("exibir_ordser", MyApp.exibir_ordser );
        editor.apply();
    }

    /**
     * Second step, which validates the session user before any data is loaded. The chain continues
     * to recuperaCultura only when a non-deleted user with the session id exists, is active, and
     * has a password equal to the one saved under "senha". Each failure hides the overlay, records
     * the reason through gravarErro and stops the chain.
     */
    private void recuperaUsuario() {
        Logcat.w(tagApp,tagClasse + " - recuperaUsuario()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Usuario> listaUsuario = queryBuscaUsuario();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        // An empty or failed lookup stops the chain here, leaving the previous
                        // adapter contents on screen.
                        if (listaUsuario == null || listaUsuario.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Usuarios NÃO encontradas" );
                            lnProgresso.setVisibility(View.GONE);
                            appGeral.gravarErro(tagClasse + " - Usuário não econtrado: " + appGeral.getId_usuario());
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Usuario encontrada");
                            SharedPreferences settings = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            // Only the first returned user is checked.
                            Usuario usuario = listaUsuario.get(0);
                            if (!usuario.isAtivo()){
                                lnProgresso.setVisibility(View.GONE);
                                appGeral.gravarErro(tagClasse + " - Usuário desativado " + appGeral.getId_usuario());
                                return;
                            }
                            // When no "senha" preference exists, the comparison uses the default
                            // passed to getString. usuario.getSenha() is called directly, so the
                            // stored user record needs a password value.
                            if (!usuario.getSenha().equals(settings.getString("senha", ""))){
                                lnProgresso.setVisibility(View.GONE);
                                appGeral.gravarErro(tagClasse + " - Usuário com senha invalida: "  + appGeral.getId_usuario());
                                return;
                            }
                            // Reached only after both checks pass; this is the only path that
                            // continues the chain.
                            recuperaCultura();
                        }
                    });
                } catch (Exception e) {
                    // Unlike the other steps, this failure is also recorded through gravarErro,
                    // called from the worker thread before the log message and overlay update are
                    // posted.
                    appGeral.gravarErro(tagClasse + " Erro no recuperaUsuario()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(tagApp,tagClasse + " - Erro no recuperaUsuario()\n\n" + e.getMessage());
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Matches the session user id among non-deleted users; null on query failure.
     */
    private List<Usuario> queryBuscaUsuario() {
        Logcat.w(tagApp,tagClasse + " - queryBuscaUsuario()  " );
        try {
            return usuarioBox.query(
                    ( (Usuario_.id.equal(appGeral.getId_usuario()))
                            .and(Usuario_.deleted.equal(false)) )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaUsuario() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads the company's crops. When none come back, it retries with the fixed company id "1" to
     * get a fallback set, then moves on to employees.
     */
    private void recuperaCultura() {
        Logcat.w(tagApp,tagClasse + " - recuperaCultura()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // The session company id is passed explicitly, so the same query method can
                    // also serve the fallback.
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaCulturas == null || listaCulturas.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Culturas NÃO encontradas" );
                            // The fallback query runs inside the UI-thread callback, not on the
                            // worker thread. Its result is kept as it is, even if it is also empty
                            // or null.
                            listaCulturas = queryBuscaCultura("1");
                        }else{
                            Logcat.w(tagApp,tagClasse + " - Cultura encontrada");
                        }
                        recuperaFuncionario();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaCultura()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * The company id is a parameter, so one query serves both the session company and the "1"
     * fallback. Non-deleted rows only; null on failure.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaCultura() - ");
        try {
            return culturaBox.query(
                    (Cultura_.id_empresa.equal(id_empresa)
                            .and(Cultura_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaCultura() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads the company's employees. An empty or failed result is only logged, and the chain goes
     * on to products.
     */
    private void recuperaFuncionario() {
        Logcat.w(tagApp,tagClasse + " - recuperaFuncionario()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaFuncionarios = queryBuscaFuncionario();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaFuncionarios == null || listaFuncionarios.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Funcionarios NÃO encontradas" );
                        }else{
                            Logcat.w(tagApp,tagClasse + " - Funcionario encontrada");
                        }
                        recuperaProduto();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaFuncionario()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted employees of the session company; null on failure.
     */
    private List<Funcionario> queryBuscaFuncionario() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaFuncionario() - ");
        try {
            return funcionarioBox.query(
                    (Funcionario_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Funcionario_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaFuncionario() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads products, which finalizaOrdser uses to resolve each Ordserxpro line's product and
     * description. An empty result still continues to recuperaEquipe.
     */
    private void recuperaProduto() {
        Logcat.w(tagApp,tagClasse + " - recuperaProduto()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaProdutos = queryBuscaProduto();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaProdutos == null || listaProdutos.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Produtos NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Produto encontrada");
                        }
                        recuperaEquipe();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaProduto()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted products of the session company; null on failure.
     */
    private List<Produto> queryBuscaProduto() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaProduto() - ");
        try {
            return produtoBox.query(
                    (Produto_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Produto_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaProduto() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads teams, which are later matched to each order through MyApp.AchaEquipe. The chain
     * always continues to recuperaTipati unless an exception occurs.
     */
    private void recuperaEquipe() {
        Logcat.w(tagApp,tagClasse + " - recuperaEquipe()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipes = queryBuscaEquipe();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaEquipes == null || listaEquipes.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Equipes NÃO encontradas" );
                        }else{
                            Logcat.w(tagApp,tagClasse + " - Equipe encontrada");
                        }
                        recuperaTipati();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaEquipe()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Teams are scoped by branch rather than by company. Non-deleted only; null on failure.
     */
    private List<Equipe> queryBuscaEquipe() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaEquipe() - ");
        try {
            return equipeBox.query(
                    (Equipe_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipe_.deleted.equal(false)))
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaEquipe() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * The only step with two possible successors. If the session branch has activity types, it
     * goes straight to recuperaTipequ. If it has none, it first runs recuperaTipatiPadrao, which
     * retries with the fixed branch id "1" and then continues to recuperaTipequ itself.
     */
    private void recuperaTipati() {
        Logcat.w(tagApp,tagClasse + " - recuperaTipati()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipatis = queryBuscaTipati(appGeral.getId_filial());
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaTipatis == null || listaTipatis.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Tipatis NÃO encontradas" );
                            // Continuation is handed to the fallback step, so recuperaTipequ is
                            // not called here.
                            recuperaTipatiPadrao();
                        }else{
                            Logcat.w(tagApp,tagClasse + " - Tipati encontrada");
                            recuperaTipequ();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaTipati()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Fallback step that replaces listaTipatis with the activity types of branch "1". Unlike the
     * crop fallback, this query runs on its own worker task. The chain continues to recuperaTipequ
     * whatever it finds.
     */
    private void recuperaTipatiPadrao(){
        Logcat.w(tagApp,tagClasse + " - " + "recuperaTipatiPadrao()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipatis = queryBuscaTipati("1");
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaTipatis == null || listaTipatis.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Tipatis NÃO encontradas" );
                        }else{
                            Logcat.w(tagApp,tagClasse + " - Tipati encontrada");
                        }
                        recuperaTipequ();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaTipati()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * The branch id is a parameter, so one query serves the session branch and the fallback.
     * Non-deleted rows only; null on failure.
     */
    private List<Tipati> queryBuscaTipati(String id_filial) {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaTipati() - id_filial: " + id_filial);
        try {
            return tipatiBox.query(
                    (Tipati_.id_filial.equal(id_filial)
                            .and(Tipati_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaTipati() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads the company's equipment types, logs whether any were found, and continues to
     * recuperaEquipamento.
     */
    private void recuperaTipequ() {
        Logcat.w(tagApp,tagClasse + " - recuperaTipequ()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaTipequs = queryBuscaTipequ();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaTipequs == null || listaTipequs.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Tipequs NÃO encontradas" );
                        }else{
                            Logcat.w(tagApp,tagClasse + " - Tipequ encontrada");
                        }
                        recuperaEquipamento();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaTipequ()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted equipment types of the session company; null on failure.
     */
    private List<Tipequ> queryBuscaTipequ() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaTipequ() - id_empresa: " + appGeral.getId_empresa());
        try {
            return tipequBox.query(
                    (Tipequ_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Tipequ_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaTipequ() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads branch equipment. finalizaOrdser resolves against it the equipment of Ordserxequ
     * links, and both the equipment and the implement of Ordserxexe records.
     */
    private void recuperaEquipamento() {
        Logcat.w(tagApp,tagClasse + " - recuperaEquipamento()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Equipamentos NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Equipamento encontrada");
                        }
                        recuperaVariedade();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaEquipamento()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted equipment of the session branch; null on failure.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaEquipamento() - ");
        try {
            return equipamentoBox.query(
                    (Equipamento_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipamento_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaEquipamento() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads company varieties, used to resolve the variety of execution and Agevisfin records that
     * reference a block variety.
     */
    private void recuperaVariedade() {
        Logcat.w(tagApp,tagClasse + " - recuperaVariedade()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaVariedades == null || listaVariedades.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Variedades NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Variedade encontrada");
                        }
                        recuperaQuadra();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaVariedade()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted varieties of the session company; null on failure.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaVariedade() ");
        try {
            return variedadeBox.query(
                    (Variedade_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Variedade_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaVariedade() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads branch blocks, resolved by id for block links, executions and Agevisfin records.
     */
    private void recuperaQuadra() {
        Logcat.w(tagApp,tagClasse + " - recuperaQuadra()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Quadras NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Quadra encontrada");
                        }
                        recuperaSafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaQuadra()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted blocks of the session branch; null on failure.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaQuadra() - ");
        try {
            return quadraBox.query(
                    (Quadra_.id_filial.equal(appGeral.getId_filial())
                            .and(Quadra_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaQuadra() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads block-per-season records for the session season. finalizaOrdser looks up each block
     * link's Safxqua here and immediately sets a crop on the result.
     */
    private void recuperaSafxqua() {
        Logcat.w(tagApp,tagClasse + " - recuperaSafxqua()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Safxquas NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Safxqua encontrada");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Filtered by season only, not by branch. Non-deleted rows; null on failure.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaSafxqua() - ");
        try {
            return safxquaBox.query(
                    (Safxqua_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxqua_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaSafxqua() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads block-variety records for the session season and then continues to the orders
     * themselves.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w(tagApp,tagClasse + " - recuperaSafxquaxvar()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Safxquaxvars NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Safxquaxvar encontrada");
                        }
                        recuperaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted block-variety records of the session season; null on failure.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaSafxquaxvar() - ");
        try {
            return safxquaxvarBox.query(
                    (Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxquaxvar_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaSafxquaxvar() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads the orders that become the list's headers. Their order in this list is the order in
     * which rows appear.
     */
    private void recuperaOrdser() {
        Logcat.w(tagApp,tagClasse + " - recuperaOrdser()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaOrdsers == null || listaOrdsers.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Ordsers NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Ordser encontrada");
                        }
                        recuperaOrdserxsafxqua();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaOrdser()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Returns only non-deleted orders of the session season and branch whose tipdatapre is "Data
     * fixa". They are sorted by datfin descending, with datpre descending breaking ties, so the
     * latest finish dates come first. Returns null on failure.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdser() - ");
        try {
            return ordserBox.query(
                    (Ordser_.id_safra.equal(appGeral.getId_safra())
                            .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                            .and(Ordser_.tipdatapre.equal("Data fixa"))
                            .and(Ordser_.deleted.equal(false))
                    )
            ).order(Ordser_.datfin, QueryBuilder.DESCENDING).order(Ordser_.datpre, QueryBuilder.DESCENDING).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdser() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads every order-to-block link of the branch. finalizaOrdser matches them to orders and to
     * the selected block in memory.
     */
    private void recuperaOrdserxsafxqua() {
        Logcat.w(tagApp,tagClasse + " - recuperaOrdserxsafxqua()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Ordserxsafxquas NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Ordserxsafxqua encontrada");
                        }
                        recuperaOrdserxpro();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaOrdserxsafxqua()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * All non-deleted links for the session branch, regardless of season; null on failure.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdserxsafxqua() - ");
        try {
            return ordserxsafxquaBox.query(
                    (Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial())
                            .and(Ordserxsafxqua_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdserxsafxqua() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads the branch's order product lines. finalizaOrdser turns each line of a listed order
     * into a child row.
     */
    private void recuperaOrdserxpro() {
        Logcat.w(tagApp,tagClasse + " - recuperaOrdserxpro()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxpros = queryBuscaOrdserxpro();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaOrdserxpros == null || listaOrdserxpros.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Ordserxpros NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Ordserxpro encontrada");
                        }
                        recuperaOrdserxequ();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaOrdserxpro()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted product lines for the session branch; null on failure.
     */
    private List<Ordserxpro> queryBuscaOrdserxpro() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdserxpro() - ");
        try {
            return ordserxproBox.query(
                    (Ordserxpro_.id_filial.equal(appGeral.getId_filial())
                            .and(Ordserxpro_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdserxpro() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Loads the branch's order equipment links, which finalizaOrdser attaches to each listed
     * order.
     */
    private void recuperaOrdserxequ() {
        Logcat.w(tagApp,tagClasse + " - recuperaOrdserxequ()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaOrdserxequs == null || listaOrdserxequs.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Ordserxequs NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Ordserxequ encontrada");
                        }
                        recuperaOrdserxexe();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaOrdserxequ()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted equipment links for the session branch; null on failure.
     */
    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdserxequ() - ");
        try {
            return ordserxequBox.query(
                    (Ordserxequ_.id_filial.equal(appGeral.getId_filial())
                            .and(Ordserxequ_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdserxequ() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Last query step. Its UI callback calls finalizaOrdser, so every list fetched by the chain
     * has been assigned by then.
     */
    private void recuperaOrdserxexe() {
        Logcat.w(tagApp,tagClasse + " - recuperaOrdserxexe()"  );
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();
                    getActivity().runOnUiThread(() -> {
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
                            Logcat.w(tagApp,tagClasse + " - Ordserxexes NÃO encontradas" );
                        } else {
                            Logcat.w(tagApp,tagClasse + " - Ordserxexe encontrada");
                        }
                        // Runs even when this list is empty; only an exception or a stale activity
                        // prevents the list from being built.
                        finalizaOrdser();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp,tagClasse + " - " + "Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (lnProgresso != null){
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Non-deleted execution records for the session branch; null on failure.
     */
    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdserxexe() - ");
        try {
            return ordserxexeBox.query(
                    (Ordserxexe_.id_filial.equal(appGeral.getId_filial())
                            .and(Ordserxexe_.deleted.equal(false))
                    )
            ).build().find();
        } catch (Exception e1) {
            Logcat.w(tagApp,tagClasse + " - " + "queryBuscaOrdserxexe() ERRO: " + e1.getMessage());
            return null;
        }
    }

    /**
     * Joins the cached lists into adapter rows on the UI thread. For each order it scans the block
     * links, and at the first link that belongs to the order and points at the selected block it
     * resolves the team, activity type, equipment, products, executions and Agevisfin records. It
     * then builds one HEADER item with its children and moves on to the next order. Orders with no
     * such link are left out.
     */
    private void finalizaOrdser() {
        listParaAdapter.clear();
        // A null list from a failed query is treated as empty here and in most of the inner loops.
        for (Ordser objOrdser : (listaOrdsers == null ? new ArrayList<Ordser>() : listaOrdsers)) {
            List<Ordserxsafxqua> listOrdserxsafxqua = new ArrayList<>();

            for (Ordserxsafxqua objuOrdserxsafxqua : (listaOrdserxsafxquas == null ? new ArrayList<Ordserxsafxqua>() : listaOrdserxsafxquas)) {
                boolean temOrdser = false;
                // Every link of this order is enriched with its block, block-season and crop, even
                // one that then fails the block test below. setCultura is called on getSafxqua()
                // directly.
                if (objuOrdserxsafxqua.getId_ordser().equals(objOrdser.getId())) {
                    temOrdser = true;
                    objuOrdserxsafxqua.setQuadra(Quadra.recuperaList(listaQuadras, objuOrdserxsafxqua.getId_quadra()));
                    objuOrdserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquas, objuOrdserxsafxqua.getId_safxqua()));
                    objuOrdserxsafxqua.getSafxqua().setCultura(Cultura.recuperaList(listaCulturas, objuOrdserxsafxqua.getSafxqua().getId_cultura()));
                    // Final test: the link's id_safxqua must equal the selected id_safxqua. When
                    // no block variety is selected, a link with a null id_safxqua simply fails;
                    // when one is selected, the link's id is compared directly. Example: selected
                    // "A", link id "A" is kept; link id "B" is skipped, and the scan moves to the
                    // next link.
                    temOrdser = (id_safxquaxvar == null ?
                                    (objuOrdserxsafxqua.getId_safxqua() == null ? false : objuOrdserxsafxqua.getId_safxqua().equals(id_safxqua)) :
                                    objuOrdserxsafxqua.getId_safxqua().equals(id_safxqua)
                    );
                }

                if (temOrdser) {
                    listOrdserxsafxqua.add(objuOrdserxsafxqua);
                    // listOrdserxsafxqua is created anew for each order and this branch ends with
                    // a break, so the order's link list holds exactly the one matching link.
                    objOrdser.setListOrdserxsafxqua(listOrdserxsafxqua);
                    // Team and activity type are resolved only for orders that will be shown.
                    objOrdser.setEquipe(MyApp.AchaEquipe(listaEquipes, objOrdser.getId_equipe()));
                    objOrdser.setTipati(MyApp.AchaTipati(listaTipatis, objOrdser.getId_tipati()));

                    // Header row for the order. The last argument is 1 here and 0 for every child
                    // row added below.
                    ExpandableListAdapterGenerico.Item itemOrdser = new ExpandableListAdapterGenerico.Item(ExpandableListAdapterGenerico.HEADER, objOrdser, 1);
                    itemOrdser.invisibleChildren = new ArrayList<ExpandableListAdapterGenerico.Item>();
                    ExpandableListAdapterGenerico.Item item;

                    Double exao = 0.0;
                    List<Ordserxequ> listOrdserxequ = new ArrayList<>();
                    // The order's equipment links, each resolved against listaEquipamentos. They
                    // are attached to the order but add no rows.
                    for (Ordserxequ objOrdserxequ : (listaOrdserxequs == null ? new ArrayList<Ordserxequ>() : listaOrdserxequs)) {
                        if (objOrdserxequ.getId_ordser().equals(objOrdser.getId())) {
                            objOrdserxequ.setEquipamento(Equipamento.recuperaList(listaEquipamentos, objOrdserxequ.getId_equipamento()));
                            listOrdserxequ.add(objOrdserxequ);
                        }
                    }
                    objOrdser.setListOrdserxequ(listOrdserxequ);


                    // Each child row gets a fresh MyApp.clone of the order, and its title,
                    // subtitle or value is set on that result rather than on objOrdser. The first
                    // child always shows the order code.
                    Ordser ordserTitulo = MyApp.clone(objOrdser);
                    ordserTitulo.setTitulo("Código: " + objOrdser.getCodigo());
                    item = new ExpandableListAdapterGenerico.Item(ExpandableListAdapterGenerico.ONLY_CHILD_ORDSER, ordserTitulo, 0);
                    itemOrdser.invisibleChildren.add(item);

                    // i counts this order's product lines, so the "Produtos"/"Dose" type row is
                    // added only once, before the first product. Example: an order with two lines
                    // gets the code row, the type row and two product rows, four children in all;
                    // an order with no lines gets only the code row.
                    List<Ordserxpro> listOrdserxpro = new ArrayList<>();
                    int i = 0;
                    for (Ordserxpro objOrdserxpro : listaOrdserxpros) {
                        if (objOrdserxpro.getId_ordser().equals(objOrdser.getId())) {
                            if (i == 0) {
                                ordserTitulo = MyApp.clone(objOrdser);
                                ordserTitulo.setTitulo("Produtos");
                                ordserTitulo.setSubtitulo("Dose");
                                item = new ExpandableListAdapterGenerico.Item(ExpandableListAdapterGenerico.ONLY_CHILD_TIPO, ordserTitulo, 0);
                                itemOrdser.invisibleChildren.add(item);
                            }

                            objOrdserxpro.setProduto(Produto.recuperaList(listaProdutos, objOrdserxpro.getId_produto()));
                            listOrdserxpro.add(objOrdserxpro);
                            ordserTitulo  = MyApp.clone(objOrdser);
                            // The title stays unset when the product was not found or has no
                            // description, and the dose becomes the row's value only when it is
                            // present.
                            if (objOrdserxpro.getProduto() != null) {
                                if (objOrdserxpro.getProduto().getDescricao() != null) {
                                    ordserTitulo.setTitulo(objOrdserxpro.getProduto().getDescricao());
                                }
                            }
                            if (objOrdserxpro.getDose() != null) {
                                ordserTitulo.setValor(objOrdserxpro.getDose());
                            }
                            item = new ExpandableListAdapterGenerico.Item(ExpandableListAdapterGenerico.ONLY_CHILD, ordserTitulo, 0);
                            itemOrdser.invisibleChildren.add(item);

                            i = i + 1;
                        }
                    }
                    objOrdser.setListOrdserxpro(listOrdserxpro);


                    // The order's execution records. Block and block-season are always resolved.
                    // Variety and block variety are resolved only when the record has a
                    // block-variety id, and equipment and implement only when their ids are set.
                    // These records are attached but add no rows.
                    List<Ordserxexe> listOrdserxexe = new ArrayList<>();
                    for (Ordserxexe objOrdserxexe : (listaOrdserxexes == null ? new ArrayList<Ordserxexe>() : listaOrdserxexes)) {
                        if (objOrdserxexe.getId_ordser().equals(objOrdser.getId())) {
                            objOrdserxexe.setQuadra(Quadra.recuperaList(listaQuadras, objOrdserxexe.getId_quadra()));
                            objOrdserxexe.setSafxqua(Safxqua.recuperaList(listaSafxquas, objOrdserxexe.getId_safxqua()));
                            if (objOrdserxexe.getId_safxquaxvar() != null) {
                                objOrdserxexe.setVariedade(Variedade.recuperaList(listaVariedades, objOrdserxexe.getId_variedade()));
                                objOrdserxexe.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, objOrdserxexe.getId_safxquaxvar()));
                            }
                            if (objOrdserxexe.getId_equipamento() != null) {
                                objOrdserxexe.setEquipamento(Equipamento.recuperaList(listaEquipamentos, objOrdserxexe.getId_equipamento()));
                            }
                            if (objOrdserxexe.getId_implemento() != null) {
                                objOrdserxexe.setImplemento(Equipamento.recuperaList(listaEquipamentos, objOrdserxexe.getId_implemento()));
                            }
                            listOrdserxexe.add(objOrdserxexe);
                        }
                    }
                    objOrdser.setListOrdserxexe(listOrdserxexe);


                    // Agevisfin records are matched only when the list is present. Records without
                    // an order id are skipped, and matches get the same block and variety
                    // resolution as executions.
                    if (listaAgevisfins != null) {
                        List<Agevisfin> listAgevisfin = new ArrayList<>();
                        for (Agevisfin objAgevisfin : listaAgevisfins) {
                            if (objAgevisfin.getId_ordser() != null) {
                                if (objAgevisfin.getId_ordser().equals(objOrdser.getId())) {
                                    objAgevisfin.setSafxqua(Safxqua.recuperaList(listaSafxquas, objAgevisfin.getId_safxqua()));
                                    objAgevisfin.setQuadra(Quadra.recuperaList(listaQuadras, objAgevisfin.getId_quadra()));
                                    if (objAgevisfin.getId_safxquaxvar() != null) {
                                        objAgevisfin.setVariedade(Variedade.recuperaList(listaVariedades, objAgevisfin.getId_variedade()));
                                        objAgevisfin.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, objAgevisfin.getId_safxquaxvar()));
                                    }
                                    listAgevisfin.add(objAgevisfin);
                                }
                            }
                        }
                        objOrdser.setListAgevisfin(listAgevisfin);
                    }

                    // Days until the planned date. The millisecond gap is divided by one day and
                    // truncated toward zero, moved one step away from zero, then increased by one.
                    // Example: 3.5 days ahead gives 3, then 4, then 5; 2.5 days past gives -2,
                    // then -3, then -2; 10 hours ahead gives 0, then 1, then 2. new Date(long)
                    // treats getDatpreLong() as epoch milliseconds.
                    if (objOrdser.getDatpre() != null) {
                        long dias_previsaoLong = (new Date(objOrdser.getDatpreLong()).getTime() - new Date().getTime()) / (1000 * 60 * 60 * 24);
                        objOrdser.setDias_previsao((dias_previsaoLong < 0 ? dias_previsaoLong - 1 : dias_previsaoLong + 1) + 1);
                    }

                    // Finished orders get 1.0 for total area, executed area and total executed
                    // area, replacing the loaded values. The constant is placed first, so a null
                    // status does not throw.
                    if ("Finalizado".equals(objOrdser.getStatus())) {
                        objOrdser.setAretot(1.0);
                        objOrdser.setAreexe(1.0);
                        objOrdser.setArea_total_executada(1.0);
                    }

                    // Added only after all the children are built, so the header reaches the
                    // adapter complete.
                    listParaAdapter.add(itemOrdser);
                    // Each order is listed once, for its first matching block
                    break;
                }
            }
        }
        // Runs even when no order matched, so an empty adapter replaces the previous rows.
        setaAdapter();
        if (lnProgresso != null){
            lnProgresso.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new adapter on every reload. The divider decoration and the touch listener are
     * registered only on the first call for the RecyclerView.
     */
    private void setaAdapter() {
        // A new adapter wraps the same listParaAdapter object on every reload.
        if (listParaAdapter != null) {
            ExpandableListAdapterGenerico listAdapter = new ExpandableListAdapterGenerico(getActivity(), listParaAdapter);
            recyclerview.setAdapter(listAdapter);
            // The listener added on the first call keeps reading the same listParaAdapter object
            // that finalizaOrdser refills, so later reloads need no new listener.
            if (recyclerview.getItemDecorationCount() > 0) {
                return;
            }
            recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), position -> {
                // The tapped position is looked up in listParaAdapter, the list that was passed to
                // the adapter.
                ExpandableListAdapterGenerico.Item item = listParaAdapter.get(position);
                Logcat.w(tagApp,"addOnItemTouchListener - Vistoria key " + item.ordser.getId());
                // Only a row that has no hidden children and is not a HEADER opens details. It
                // saves the order id and code, sets the dinamico, dinamico_produto and
                // dashboard_ordser keys to false and posicao_vazao_produto to 0, then starts
                // OrdserdetActivity.
                if (item.invisibleChildren == null || item.invisibleChildren.size() == 0) {
                    if (item.type != ExpandableListAdapterGenerico.HEADER) {
                        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("dinamico_produto", false);
                        editor.putBoolean("dinamico", false);
                        editor.putString("id_ordser", item.ordser.getId());
                        editor.putString("codigo", item.ordser.getCodigo());
                        editor.putBoolean("dinamico", false);
                        editor.putBoolean("dashboard_ordser", false);
                        editor.putInt("posicao_vazao_produto", 0);
                        editor.apply();
                        Intent intent = new Intent(getActivity().getApplicationContext(), OrdserdetActivity.class);
                        startActivity(intent);
                    }
                }
            }));
        }
    }

    /**
     * Parses the Conxemp JSON stored under "mConfxemp" with Gson. Any exception, including
     * malformed JSON or a missing activity, is logged and yields null.
     */
    private Conxemp conxempShared() {
        Logcat.w(tagApp,tagClasse + " - " + "conxempShared()");
        try {
            SharedPreferences settings = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            return  new Gson().fromJson(settings.getString("mConfxemp", ""), Conxemp.class);
        }catch (Exception e){
            Logcat.w(tagApp,tagClasse + " - " + "conxempShared() Erro:" +  e.getMessage());
            return null;
        }
     }

}
