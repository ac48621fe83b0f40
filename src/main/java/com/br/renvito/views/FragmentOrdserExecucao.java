/*
 * Lists the Ordserxexe execution records of one Ordser, whose id is read from shared preferences,
 * and opens OrdserdetExecucaoActivity to add or edit them. When the view is built, a chain of
 * AsyncTasks loads reference data from ObjectBox one step at a time: equipment, access, employees,
 * varieties, Quadra, Safxqua, Safxquaxvar, the Ordser and its Ordserxexe. Each step stores its
 * result in a field and then starts the next step on the UI thread. The last step, finalizaCreate,
 * links each execution to its related entities and installs the adapter. A Firebase child listener
 * upserts changed executions of this order into ObjectBox and restarts the chain, and onResume
 * restarts it when the saved flag in preferences is set. Shared preferences carry the selected
 * order, its areas and an edit flag to the detail screen.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserExecucaoListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener, but its onClick is empty; the add button and the list items use
 * their own lambdas.
 */
public class FragmentOrdserExecucao extends Fragment implements View.OnClickListener {
    /**
     * Prefix for every log line and every error passed to gravarErro, so the entries can be traced
     * back to this screen.
     */
    private static final String tagClasse = "FragmentOrdserExecucao";
    private View myFragmentView;
    /**
     * Set once in onCreateView from the "id_ordser" preference. When it is null or empty, the
     * Firebase sync is skipped and the Ordser and Ordserxexe queries return empty lists.
     */
    private String id_ordser;
    private Button btnAdicionar;
    private RecyclerView recyclerview;
    private OrdserExecucaoListAdapter adapterList;
    private MyApp appGeral;
    private Ordser ordser;
    private List<Ordser> listaOrdsers;
    private List<Ordserxexe> listaOrdserxexes;
    private List<Equipamento> listaEquipamentos;
    private List<Funcionario> listaFuncionarios;
    private List<Variedade> listaVariedades;
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    /**
     * Created in the constructor so the list is never null before the first load. recuperaAcesso
     * replaces it with the query result, which is null if the query failed.
     */
    private List<Acesso> mListAcesso;
    /**
     * Starts as true and is changed only by fazAcesso. If no access row matches, editing stays
     * allowed.
     */
    private Boolean permiteEditar = true;
    private Box<Ordser> ordserBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Variedade> variedadeBox;
    private Box<Quadra> quadraBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Acesso> acessoBox;
    /**
     * Kept so that onDestroy can remove the listener from the same query reference it was added
     * to.
     */
    private DatabaseReference myRefOrdserxexe;
    /**
     * Its null check in iniciaSincronizacao limits registration to one listener per fragment
     * instance.
     */
    ChildEventListener listenerOrdserxexe;

    /**
     * The access list must exist before any callback reads it, so it is created here rather than
     * in onCreateView.
     */
    public FragmentOrdserExecucao() {
        mListAcesso = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default uncaught-exception handler for the whole process, not just this
        // fragment. onCreateView installs it again with the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate()");

        try {
            // Persistence can only be enabled before the default FirebaseDatabase instance is
            // first used. A later call, for example when a second fragment is created, throws, and
            // the catch only logs it.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view below is what this method returns; the super call's result is not
        // used.
        super.onCreateView(inflater, container, savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", tagClasse + " - View onCreateView");

        myFragmentView = inflater.inflate(R.layout.fragment_ordser_execucao, container, false);

        recyclerview = (RecyclerView) myFragmentView.findViewById(R.id.recycler_view);
        // Uses a vertical list. The adapter is attached later by setaAdapter, so the list stays
        // empty until the load chain finishes.
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // The application object supplies the filial, empresa, safra and usuario ids that every
        // query and the Firebase path depend on.
        appGeral = (MyApp) getActivity().getApplicationContext();

        // The same preference file is shared with the detail activity and read again in onResume
        // and in the item-click handler.
        final SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        GridLayout gridValores = (GridLayout) myFragmentView.findViewById(R.id.gridValores);
        btnAdicionar = (Button) myFragmentView.findViewById(R.id.btnAdicionar);
        TextView tvExecucao = myFragmentView.findViewById(R.id.tvExecucao);

        // The execution title is shown only when "dashboard_ordser" is true; a missing key counts
        // as false and hides it.
        tvExecucao.setVisibility(prefs.getBoolean("dashboard_ordser", false) ? View.VISIBLE : View.GONE);

        // The add path stores the order's context and clears "id_ordserxexe" to null. The
        // item-click path in setaAdapter stores the chosen record's id instead.
        btnAdicionar.setOnClickListener(view -> {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("posicao_tab_ordser", "");
                // ordser stays null until finalizaCreate finds an order, so a tap before the chain
                // ends takes the else branch.
                if (ordser != null) {
                    editor.putString("id_ordser", ordser.getId());
                    // A null area is written as "0.0". For example, aretot null and areexe 12.5
                    // give "0.0" and "12.5". The item-click path writes the text "null" for the
                    // same case.
                    editor.putString("aretot", String.valueOf(ordser.getAretot() == null ? 0.0 : ordser.getAretot().doubleValue()));
                    editor.putString("areexe", String.valueOf(ordser.getAreexe() == null ? 0.0 : ordser.getAreexe().doubleValue()));
                    editor.putString("codigo", ordser.getCodigo());
                    editor.putString("id_ordserxexe", null);
                    // Only the exact status "Finalizado" disables editing. Unlike the item-click
                    // path, this branch does not look at permiteEditar.
                    if (ordser.getStatus() != null && ordser.getStatus().equals("Finalizado")) {
                        editor.putBoolean("editar", false);
                    } else {
                        editor.putBoolean("editar", true);
                    }
                } else {
                    editor.putString("id_ordser", null);
                    editor.putString("aretot", null);
                    editor.putString("areexe", null);
                    editor.putString("codigo", null);
                    editor.putString("id_ordserxexe", null);
                    editor.putBoolean("editar", false);
                }
                // apply() writes to disk in the background, but the new values are in memory at
                // once, so the activity started next reads them.
                editor.apply();
                // Any exception while writing or starting the activity is caught, and the tap then
                // has no visible effect.
                startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetExecucaoActivity.class));
            } catch (Exception e) {
            }
        });

        // The boxes come from the shared store, and the AsyncTask bodies below use them from
        // background threads.
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        // Only a non-null id starts the load chain. With no id the list is never filled, and the
        // sync call below returns without registering.
        id_ordser = prefs.getString("id_ordser", null);
        if (id_ordser != null) {
            recuperaEquipamento();
        }

        // Called on every view creation. The listener-null guard inside keeps a recreated view
        // from adding a second listener.
        iniciaSincronizacao();

        return myFragmentView;

    }

    // Escuta no Firebase as Ordserxexe alteradas desde a última modificação gravada localmente
    private void iniciaSincronizacao() {
        Logcat.i("renviTo", tagClasse + " - iniciaSincronizacao");

        // All three conditions must hold. An empty id or an existing listener logs the else
        // message and does nothing else.
        if (id_ordser != null && !id_ordser.isEmpty() && listenerOrdserxexe == null) {
            Logcat.w("renviTo", tagClasse + " - iniciaSincronizacao() estava nulo");
            ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
            // This query filters by filial and order, so the start point is the newest change of
            // this order. Children of other orders that arrive are dropped by the id_ordser check
            // in the listener.
            List<Ordserxexe> ordserxexes = ordserxexeBox.query(Ordserxexe_.id_filial.equal(appGeral.getId_filial())
                    .and(Ordserxexe_.id_ordser.equal(id_ordser)))
                    .order(Ordserxexe_.data_modificacao, QueryBuilder.DESCENDING).build().find(0, 1);
            // Zero when the order has no stored execution yet.
            long ultima_modificacao = ordserxexes.size() > 0 ? ordserxexes.get(0).getData_modificacao() : 0;

            // The path uses only safra and filial, so the listener receives executions of every
            // order in that filial. The id_ordser check in the callbacks discards the others.
            myRefOrdserxexe = appGeral.secondaryFirebase.getDatabase().getReference("ordserxexeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());

            listenerOrdserxexe = new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {
                    try {
                        // A snapshot that cannot be mapped, or one that maps to null, throws
                        // inside this try. It is logged and recorded with its key instead of
                        // stopping the listener.
                        final Ordserxexe obj = dataSnapshot.getValue(Ordserxexe.class);

                        // The comparison starts from the fragment's id, which is known to be
                        // non-empty here, so a record with a null id_ordser is simply skipped.
                        if (id_ordser.equals(obj.getId_ordser())) {
                            Logcat.d("renviTo", tagClasse + " Ordserxexe id " + obj.getId());
                            adicionaBDOrdserxexe(obj);
                        }

                    } catch (Exception e) {
                        Logcat.d("renviTo", tagClasse + " Erro ao converter Ordserxexe  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro(tagClasse + " Erro ao converter Ordserxexe  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {
                    try {
                        final Ordserxexe obj = dataSnapshot.getValue(Ordserxexe.class);

                        if (id_ordser.equals(obj.getId_ordser())) {
                            Logcat.d("renviTo", tagClasse + " Ordserxexe id " + obj.getId());
                            adicionaBDOrdserxexe(obj);
                        }

                    } catch (Exception e) {
                        Logcat.d("renviTo", tagClasse + " Erro ao converter Ordserxexe  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro(tagClasse + " Erro ao converter Ordserxexe  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // Failed to read value
                    Logcat.w("renviTo", "Failed to read ordserxexe value.", databaseError.toException());
                }
            };

            // startAt is inclusive. For example, if the newest local record has data_modificacao
            // 1700, children with 1700 or more arrive, including that record itself, which is then
            // put again unchanged. With no local record the start is 0.
            myRefOrdserxexe.orderByChild("data_modificacao").startAt(ultima_modificacao).addChildEventListener(listenerOrdserxexe);
        } else {
            Logcat.w("renviTo", tagClasse + " - iniciaSincronizacao() não estava nulo ou ordem vazia");
        }

    }

    /**
     * Upserts one execution using its business id and then reloads the whole screen. It runs in
     * the background because ObjectBox writes block.
     */
    private void adicionaBDOrdserxexe(final Ordserxexe obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Matching on the business id, not on idbox, is what links the Firebase copy
                    // to an existing local row.
                    List<Ordserxexe> ordserxexes = ordserxexeBox.query(Ordserxexe_.id.equal(obj.getId())).build().find();
                    if (ordserxexes.size() > 0) {
                        // Copying the local idbox makes put() overwrite that row instead of
                        // inserting a duplicate with the same business id.
                        obj.idbox = ordserxexes.get(0).idbox;
                        ordserxexeBox.put(obj);
                    } else {
                        // With no local match, the object is stored with whatever idbox it carried
                        // from Firebase.
                        ordserxexeBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                }
                // Runs even if the put failed. Each child event starts its own full reload chain,
                // so a burst of events starts several chains that all end in setaAdapter.
                recuperaEquipamento();
                return null;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");
        // Uses the same "com.br.renvito" file as onCreateView, reached through the application
        // context.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // A true flag means a save happened while this screen was hidden, so the list is reloaded
        // once.
        if (prefs.getBoolean("salvou_ordserxexe", false)) {
            recuperaEquipamento();
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The flag is reset on every resume, so it triggers at most one reload per save.
        editor.putBoolean("salvou_ordserxexe", false);
        editor.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open over the next screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse + " - onDestroy() ");
        super.onDestroy();

        try {
            // If sync was never started (no order id), the reference is null and the resulting
            // exception is only logged.
            myRefOrdserxexe.removeEventListener(listenerOrdserxexe);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - erro cancelar listener ordserxexe " + e.getMessage());
        }
    }

    /**
     * Runs every load step and upsert through this helper.
     */
    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> call) {
        // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of one by one on the default
        // serial executor. The plain execute() is only used below HONEYCOMB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            call.execute();
        }
    }

    /**
     * First step of the load chain, started from onCreateView, onResume and after each Firebase
     * upsert. Each step queries in the background, stores the result in a field, and moves to the
     * UI thread to start the next step.
     */
    public void recuperaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaEquipamentos = queryBuscaEquipamento();
                    // If the fragment is detached, getActivity() returns null. The exception is
                    // caught below and the chain ends here without updating the list.
                    getActivity().runOnUiThread(() -> {
                        // An empty or null result is only logged. The chain still goes on, and
                        // lookups in finalizaCreate then search a null or empty list.
                        if (listaEquipamentos != null && listaEquipamentos.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");
                        }
                        recuperaAcesso();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns equipment of the current filial that is not deleted, or null if the query throws.
     * The same list also serves implement lookups in finalizaCreate.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() - ");
        List<Equipamento> equipamentos;

        try {
            equipamentos = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial())
                    .and(Equipamento_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            equipamentos = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
        }
        return equipamentos;

    }

    /**
     * Second step. It is the only step that checks isCancelled before going on, and it applies
     * access rights before the rest of the chain runs.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    mListAcesso = queryBuscaAcesso();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // fazAcesso runs only when rows exist. With no rows, permiteEditar
                            // keeps its earlier value, which starts as true.
                            if (mListAcesso != null && mListAcesso.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                                fazAcesso();
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");
                            }
                            recuperaFuncionario();
                        }
                    });
                } catch (
                        Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns access rows for the current filial and the logged-in user that are not deleted, or
     * null if the query throws.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        List<Acesso> acessos;

        try {

            acessos = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
                    .and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            acessos = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
        }
        return acessos;
    }

    /**
     * Looks only at access rows with one fixed control id. Editing is allowed if that row grants
     * either edit or insert, and when several rows match, the last one decides.
     */
    private void fazAcesso() {
        if (mListAcesso != null && mListAcesso.size() > 0)
            for (Acesso ac : mListAcesso) {
                if (ac.getId_controleacesso() != null && ac.getId_controleacesso().equals("C498C167-506E-4111-948C-7DC6CE67EB9D")) {
                    permiteEditar = ac.isEdicao() || ac.isInclusao();
                }
            }
    }

    /**
     * Third step. It loads employees, which are used to resolve each execution's funcionario.
     */
    private void recuperaFuncionario() {
        Logcat.w("renviTo", tagClasse + " - recuperaFuncionario()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaFuncionarios = queryBuscaFuncionario();
                    getActivity().runOnUiThread(() -> {
                        if (listaFuncionarios != null && listaFuncionarios.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Funcionario encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Funcionarios NÃO encontradas");
                        }
                        recuperaVariedade();
                    });
                } catch (
                        Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaFuncionario()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Employees are filtered by empresa rather than filial, so every filial of the company shares
     * the list.
     */
    private List<Funcionario> queryBuscaFuncionario() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFuncionario() ");
        List<Funcionario> funcionarios;

        try {
            funcionarios = funcionarioBox.query(Funcionario_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Funcionario_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            funcionarios = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaFuncionario() ERRO: " + e.getMessage());
        }
        return funcionarios;

    }

    /**
     * Fourth step. It loads varieties, which finalizaCreate resolves only for executions that have
     * a Safxquaxvar id.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    getActivity().runOnUiThread(() -> {
                        if (listaVariedades != null && listaVariedades.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Variedades NÃO encontradas");
                        }
                        recuperaQuadra();
                    });
                } catch (
                        Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Varieties are filtered by empresa and exclude deleted rows; null is returned on error.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ");
        List<Variedade> variedades;

        try {
            variedades = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Variedade_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            variedades = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return variedades;

    }

    /**
     * Fifth step. It loads Quadra rows, which finalizaCreate resolves for every execution of the
     * order.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra();
                    getActivity().runOnUiThread(() -> {
                        if (listaQuadras != null && listaQuadras.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                        }
                        recuperaSafxqua();
                    });
                } catch (
                        Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Quadra rows are filtered by filial and exclude deleted ones; null is returned on error.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ");
        List<Quadra> quadras;

        try {
            quadras = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial())
                    .and(Quadra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            quadras = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
        }
        return quadras;

    }

    /**
     * Sixth step. It loads Safxqua rows for the current safra.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquas = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        if (listaSafxquas != null && listaSafxquas.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxquas NÃO encontradas");
                        }
                        recuperaSafxquaxvar();
                    });
                } catch (
                        Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Filtered by safra only, without a filial condition, and excluding deleted rows; null is
     * returned on error.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");
        List<Safxqua> safxquas;

        try {
            safxquas = safxquaBox.query(Safxqua_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxqua_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            safxquas = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }
        return safxquas;

    }

    /**
     * Seventh step. It loads Safxquaxvar rows and then moves on to the order itself.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvars NÃO encontradas");
                        }
                        recuperaOrdser();
                    });
                } catch (
                        Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Filtered by safra only and excluding deleted rows; null is returned on error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");
        List<Safxquaxvar> safxquaxvars;

        try {
            safxquaxvars = safxquaxvarBox.query(Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                    .and(Safxquaxvar_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            safxquaxvars = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
        }
        return safxquaxvars;

    }

    /**
     * Eighth step. If this yields no order, finalizaCreate leaves the list and the add button
     * unchanged.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdsers = queryBuscaOrdser();
                    getActivity().runOnUiThread(() -> {
                        if (listaOrdsers != null && listaOrdsers.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");
                        }
                        recuperaOrdserxexe();
                    });
                } catch (
                        Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns an empty list for a missing id, and null if the query throws. Otherwise it returns
     * the order with this id in the current filial, provided it is not deleted.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");
        List<Ordser> ordsers;

        try {
            if (id_ordser == null || id_ordser.isEmpty()) {
                return new ArrayList<>();
            } else {
                ordsers = ordserBox.query(Ordser_.id.equal(id_ordser)
                        .and(Ordser_.id_filial.equal(appGeral.getId_filial())).and(Ordser_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            ordsers = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + e.getMessage());
        }
        return ordsers;
    }

    /**
     * Last loading step. It hands over to finalizaCreate on the UI thread, where the views may be
     * touched.
     */
    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxexe()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();
                    getActivity().runOnUiThread(() -> {
                        if (listaOrdserxexes != null && listaOrdserxexes.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexe encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexes NÃO encontradas");
                        }

                        finalizaCreate();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexe()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns this order's executions that are not deleted, or an empty list when there is no id.
     * Unlike the sync start query, it does not filter by filial.
     */
    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() - id_filial: " + id_ordser);

        List<Ordserxexe> ordserxexes;

        try {
            if (id_ordser == null || id_ordser.isEmpty()) {
                return new ArrayList<>();
            } else {
                ordserxexes = ordserxexeBox.query(Ordserxexe_.id_ordser.equal(id_ordser)
                        .and(Ordserxexe_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            ordserxexes = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ERRO: " + e.getMessage());
        }
        return ordserxexes;
    }

    /**
     * Combines the loaded lists into the order's execution list. Only the first order found is
     * used, and each execution is re-checked against that order's id before it is kept.
     */
    private void finalizaCreate() {
        Logcat.w("renviTo", tagClasse + " - finalizaCreate()");
        if (listaOrdsers != null && listaOrdsers.size() > 0) {
            Logcat.w("renviTo", tagClasse + " - finalizaCreate() Têm ordem");
            ordser = listaOrdsers.get(0);
            List<Ordserxexe> newLista = new ArrayList<>();
            // A null list from a failed query is treated as empty, which leaves the order with no
            // executions and shows an empty list.
            List<Ordserxexe> lista = listaOrdserxexes == null ? new ArrayList<>() : listaOrdserxexes;
            for (Ordserxexe obj : lista) {
                if (obj.getId_ordser().equals(ordser.getId())) {
                    // Quadra and Safxqua are always resolved. The recuperaList helpers receive the
                    // possibly null lists from the earlier steps.
                    obj.setQuadra(Quadra.recuperaList(listaQuadras, obj.getId_quadra()));
                    obj.setSafxqua(Safxqua.recuperaList(listaSafxquas, obj.getId_safxqua()));
                    // The variety is resolved only when a Safxquaxvar id is present, even though
                    // the lookup itself uses the variety id.
                    if (obj.getId_safxquaxvar() != null) {
                        obj.setVariedade(Variedade.recuperaList(listaVariedades, obj.getId_variedade()));
                        obj.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, obj.getId_safxquaxvar()));
                    }
                    if (obj.getId_equipamento() != null) {
                        obj.setEquipamento(Equipamento.recuperaList(listaEquipamentos, obj.getId_equipamento()));
                    }
                    if (obj.getId_implemento() != null) {
                        // The implement is looked up in the equipment list, since both are
                        // Equipamento rows.
                        obj.setImplemento(Equipamento.recuperaList(listaEquipamentos, obj.getId_implemento()));
                    }
                    if (obj.getId_funcionario() != null) {
                        obj.setFuncionario(Funcionario.recuperaList(listaFuncionarios, obj.getId_funcionario()));
                    }
                    newLista.add(obj);
                }
            }
            // Replaces any earlier list on the order, so each reload rebuilds the list from
            // ObjectBox instead of appending to it.
            ordser.setListOrdserxexe(newLista);
            setaAdapter();

        } else {
            Logcat.w("renviTo", tagClasse + " - finalizaCreate() não tem ordem");
        }
    }

    /**
     * Builds a new adapter on every reload. It does nothing if the activity is gone or no order
     * was loaded.
     */
    private void setaAdapter() {
        Logcat.w("renviTo", tagClasse + " - setaAdapter()");
        if (getActivity() != null && !getActivity().isDestroyed() && getActivity().getApplicationContext() != null && ordser != null) {
            if (ordser.getListOrdserxexe() != null && ordser.getListOrdserxexe().size() > 0) {
                // The adapter is built on the application context; the click handler goes back to
                // getActivity() for preferences and for startActivity.
                adapterList = new OrdserExecucaoListAdapter(getActivity().getApplicationContext(), ordser.getListOrdserxexe());
                recyclerview.setAdapter(adapterList);

                adapterList.SetOnItemClickListener(position -> {

                    try {

                        // A tap reads the current ordser and permiteEditar at that moment, not the
                        // values they had when the listener was set.
                        final SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("posicao_tab_ordser", "");
                        editor.putString("id_ordser", ordser.getId());
                        // Unlike the add button, a null area is written as the text "null" rather
                        // than "0.0".
                        editor.putString("aretot", String.valueOf(ordser.getAretot()));
                        editor.putString("areexe", String.valueOf(ordser.getAreexe()));
                        // The id comes from the adapter's own list at the tapped position, so it
                        // matches the row that was tapped.
                        editor.putString("id_ordserxexe", adapterList.lista.get(position).getId());
                        if (ordser.getStatus() != null && ordser.getStatus().equals("Finalizado")) {
                            editor.putBoolean("editar", false);
                        } else {
                            // For an order that is not finalized, the editar flag passed to the
                            // detail screen follows the access rights from fazAcesso.
                            editor.putBoolean("editar", permiteEditar);
                        }
                        editor.apply();
                        startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetExecucaoActivity.class));
                    } catch (
                            Exception e) {
                    }
                });
            } else {
                // An empty adapter still replaces the previous one, so rows from an earlier load
                // disappear when the order now has no executions.
                adapterList = new OrdserExecucaoListAdapter(getActivity().getApplicationContext(), new ArrayList<>());
                recyclerview.setAdapter(adapterList);
                adapterList.SetOnItemClickListener(position -> {

                    try {

                        final SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("posicao_tab_ordser", "");
                        editor.putString("id_ordser", ordser.getId());
                        editor.putString("aretot", String.valueOf(ordser.getAretot()));
                        editor.putString("areexe", String.valueOf(ordser.getAreexe()));
                        editor.putString("id_ordserxexe", adapterList.lista.get(position).getId());
                        if (ordser.getStatus() != null && ordser.getStatus().equals("Finalizado")) {
                            editor.putBoolean("editar", false);
                        } else {
                            editor.putBoolean("editar", permiteEditar);
                        }
                        editor.apply();
                        startActivity(new Intent(getActivity().getApplicationContext(), OrdserdetExecucaoActivity.class));
                    } catch (
                            Exception e) {
                    }
                });
            }
            // The add button is only ever hidden, never shown again, so once access is denied or
            // the order is finalized it stays hidden for this view.
            if (!permiteEditar || (ordser.getStatus() != null && ordser.getStatus().equals("Finalizado"))) {
                btnAdicionar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }
}
