/*
 * Shows the equipment links of one service order from the ObjectBox store in a list, and opens
 * OrdserEquipamentoListActivity to add or edit a link. onCreateView reads the order id from shared
 * preferences and, when one is present, shows a blocking progress dialog and starts a chain of
 * background loads: equipment, then access rights, then the order, then its links. Each query runs
 * off the UI thread, and the next step is started on the UI thread once it finishes. The loaded
 * lists live in fields that finalizaCreate joins and setaAdapter binds, and setaAdapter also
 * closes the dialog. onResume reloads only the links when a saved flag has been set in
 * preferences.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.OrdserEquipamentoListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded lists and the edit permission in fields, so later steps of the load chain and
 * the click handlers read what earlier steps stored; each load overwrites them, and a recreated
 * view reuses whatever values remain.
 */
public class FragmentOrdserEquipamento extends Fragment implements View.OnClickListener {

    private static final String tagClasse = "FragmentOrdserEquipamento"; //Utilizado no (LOG)

    private View myFragmentView;
    private RecyclerView recyclerview;
    private OrdserEquipamentoListAdapter adapterList;
    private Button btnAdicionar;
    private ProgressDialog mProgressDialog;
    private MyApp appGeral;
    /**
     * The order being shown; it stays null until finalizaCreate finds a matching non-deleted
     * order, and both click handlers read it.
     */
    private Ordser ordser;
    private List<Ordser> listaOrdsers;
    private List<Equipamento> listaEquipamentos;
    private List<Ordserxequ> listaOrdserxequs;
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * Starts true and is changed only by fazAcesso, so a user with no matching access record keeps
     * editing rights.
     */
    private Boolean permiteEditar = true;
    /**
     * Order id read from shared preferences in onCreateView; both the order query and the link
     * query filter on it.
     */
    private String id_ordser;

    private Box<Equipamento> equipamentoBox;
    private Box<Ordser> ordserBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Acesso> acessoBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default uncaught exception handler for every thread of the process, not
        // just this fragment; onCreateView sets it again with the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentOrdserEquipamento - onCreate()");
        // Firebase refuses to enable disk persistence once the database instance has been used, so
        // the call is wrapped and a failure only logs.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentOrdserEquipamento - ERRRO NO SET OFF FIREBASE");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", tagClasse + " - View onCreateView");
        myFragmentView = inflater.inflate(R.layout.fragment_ordser_equipamento, container, false);
        recyclerview = myFragmentView.findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // MyApp supplies the current id_filial and id_usuario that every query below filters on.
        appGeral = (MyApp) getActivity().getApplicationContext();

        btnAdicionar = (Button) myFragmentView.findViewById(R.id.btnAdicionar);
        // ordser is null until finalizaCreate runs, so a tap before loading ends throws inside the
        // try and does nothing. A tap also does nothing when status is "Finalizado".
        btnAdicionar.setOnClickListener(view -> {
            try {
                if (ordser.getStatus() == null || !ordser.getStatus().equals("Finalizado")) {
                    // Writes the context OrdserEquipamentoListActivity reads: the tab, the order
                    // id and code, and a null id_ordserxequ, whereas an item tap stores the tapped
                    // link's id.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                    editor.putString("posicao_tab_ordser", "Equipamento");
                    editor.putString("id_ordser", ordser.getId());
                    editor.putString("codigo", ordser.getCodigo());
                    editor.putString("id_ordserxequ", null);
                    // Operator precedence makes this "status null OR (not Finalizado AND areexe
                    // null or 0)". The click only gets here when status is null or not Finalizado;
                    // with status null it is true, otherwise it reduces to the areexe test: areexe
                    // 2.5 gives false, while null or 0.0 gives true.
                    editor.putBoolean("editar", ordser.getStatus() == null || !ordser.getStatus().equals("Finalizado") && (ordser.getAreexe() == null || ordser.getAreexe().doubleValue() == 0.0));
                    editor.apply();

                    Intent intent = new Intent(getActivity().getApplicationContext(), OrdserEquipamentoListActivity.class);
                    startActivity(intent.putExtra("exibirTodos", false).putExtra("exibirOnde", false));
                }
            } catch (Exception e) { }
        });

        // The boxes are fetched before the load chain starts, since its background queries use
        // them.
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        //Recuperando o id da ordem de serviço salvo nas preferências
        id_ordser = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).getString("id_ordser", null);

        // Without a stored order id no dialog is shown and nothing loads, so the list stays empty
        // and ordser stays null.
        if (id_ordser != null) {
            // Only the first view of this instance builds a dialog; on a later view the existing
            // dialog object is not shown again, though the loads still run.
            if (mProgressDialog == null) {
                try {
                    // Any failure while building or showing the dialog is ignored, and loading
                    // still starts.
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                } catch (Exception e) { }
            }
            recuperaEquipamento();
        }


        return myFragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; nothing here acts on returned data.
        Logcat.i("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");

        //Recuperando os dados salvos de ordser equipamento
        SharedPreferences getOrdserxequ = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // The saved flag reloads only the links. finalizaCreate then reuses the order and
        // equipment lists from the earlier load, and if no order was loaded it just closes the
        // dialog.
        if (getOrdserxequ.getBoolean("salvou_ordserxequ", false)) recuperaOrdserxequ();

        SharedPreferences.Editor editorPrefsAuxiliar = getOrdserxequ.edit();

        //Zerando a variavel de salvo de ordser equipamento
        editorPrefsAuxiliar.putBoolean("salvou_ordserxequ", false);
        editorPrefsAuxiliar.apply();
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // A missing service is turned into an exception so it takes the same log-only path as
            // any other failure.
            if (inputManager == null) throw new NullPointerException();
            inputManager.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
        } catch (Exception ignored) {
            Logcat.i("renviTo", tagClasse + " - InputMethodManager on pause " + ignored.getMessage());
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
    }

    // AsynkTask
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // From API 11 on, execute() runs tasks one at a time on a shared serial executor, so the
        // thread pool is requested explicitly; the chain still keeps its order because each step
        // starts the next one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else asyncTask.execute();
    }

    /*######################################################################### */
//    uso-interno

    private void recuperaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - recuperaEquipamento()");

        // First step of the chain. Query failures come back as null rather than throwing, so the
        // chain continues; only an exception thrown in this block stops it and closes the dialog.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... noPrams) {
                try {
                    // The list field is written on the background thread and read by later steps
                    // on the UI thread.
                    listaEquipamentos = queryBuscaEquipamento();

                    getActivity().runOnUiThread(() -> {

                        if (listaEquipamentos != null && listaEquipamentos.size() != 0)
                            Logcat.w("renviTo", tagClasse + " - Equipamento encontrada");
                        else Logcat.w("renviTo", tagClasse + " - Equipamentos NÃO encontradas");

                        recuperaAcesso(); //Como esse é o primeiro a rodar ele chama os proximos
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                    // With no activity there is nothing to post to; otherwise only the dialog is
                    // closed and no later step runs.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Returns every non-deleted equipment of the current id_filial, so the equipment and implement
     * of each link can be looked up later without another query; null means the query failed.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ");
        List<Equipamento> equipamentoQuery;
        try {
            equipamentoQuery = equipamentoBox.query(
                    Equipamento_.id_filial.equal(appGeral.getId_filial())
                            .and(Equipamento_.deleted.equal(false))
            ).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
            return null;
        }
        return equipamentoQuery;
    }

    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");
        // Second step: fazAcesso runs only when at least one access record came back, and
        // recuperaOrdser runs either way.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... noParams) {
                try {
                    //Retorna o objeto com o resultado da pesquisa
                    mListAcesso = queryBuscaAcesso(); // Recuperando os acessos que o usuario tem

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {

                            if (mListAcesso != null && mListAcesso.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                                fazAcesso();
                            } else Logcat.w("renviTo", tagClasse + " - Acesso NÃO encontrada");

                            recuperaOrdser(); //Como esse é o segundo a rodar ele chama os proximos
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Access records must match id_filial, id_usuario and the deleted flag, so only the current
     * user's rights in the current id_filial count.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());
        List<Acesso> acessoQuery;
        try {
            acessoQuery = acessoBox.query(
                    Acesso_.id_filial.equal(appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false))
            ).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
        return acessoQuery;
    }

    /**
     * Sets permiteEditar from every access record whose id_controleacesso equals the fixed control
     * id, to true when that record allows editing or inclusion. With several matches the last one
     * wins: edicao true followed by a record with both flags false gives false. If nothing
     * matches, the current value stays.
     */
    private void fazAcesso() {

        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso acesso : mListAcesso) {
                if (acesso.getId_controleacesso() != null && acesso.getId_controleacesso().equals("384781F8-F452-4B33-84DA-296324D0CAA9")) {
                    permiteEditar = acesso.isEdicao() || acesso.isInclusao();
                }
            }
        }
    }

    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");
        // Third step: loads the order named by id_ordser, then starts the link load.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... noPrams) {
                try {
                    listaOrdsers = queryBuscaOrdser();

                    getActivity().runOnUiThread(() -> {

                        if (listaOrdsers != null && listaOrdsers.size() != 0)
                            Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                        else Logcat.w("renviTo", tagClasse + " - Ordsers NÃO encontradas");

                        recuperaOrdserxequ(); //Como esse é o terceiro a rodar ele chama os proximos
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        });
                    }
                }
                return null;
            }
        });
    }

    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");
        List<Ordser> ordserQuery;
        try {
            // A null or empty id skips the store and yields an empty list, which finalizaCreate
            // treats as no order found.
            if (id_ordser != null && !id_ordser.isEmpty()) {
                // The order must also belong to the current id_filial and must not be deleted.
                ordserQuery = ordserBox.query(
                        Ordser_.id.equal(id_ordser)
                                .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                                .and(Ordser_.deleted.equal(false))
                ).build().find();
            } else ordserQuery = new ArrayList<>();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + e.getMessage());
            return null;
        }
        return ordserQuery;
    }

    private void recuperaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxequ()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... noPrams) {
                try {
                    listaOrdserxequs = queryBuscaOrdserxequ();

                    // finalizaCreate is posted to the UI thread because it sets the adapter and
                    // changes views.
                    getActivity().runOnUiThread(() -> {

                        if (listaOrdserxequs != null && listaOrdserxequs.size() != 0)
                            Logcat.w("renviTo", tagClasse + " - Ordserxequ encontrada");
                        else Logcat.w("renviTo", tagClasse + " - Ordserxequs NÃO encontradas");

                        finalizaCreate(); //Último da sequência, monta a lista na tela
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxequ()\n\n" + e.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        });
                    }
                }
                return null;
            }
        });
    }

    private List<Ordserxequ> queryBuscaOrdserxequ() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ");
        List<Ordserxequ> ordserQuery;
        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                // Links are filtered only by order id and the deleted flag, not by id_filial.
                ordserQuery = ordserxequBox.query(
                        Ordserxequ_.id_ordser.equal(id_ordser)
                                .and(Ordserxequ_.deleted.equal(false))
                ).build().find();
            } else ordserQuery = new ArrayList<>();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxequ() ERRO: " + e.getMessage());
            return null;
        }
        return ordserQuery;
    }

    private void finalizaCreate() {

        // Only the first order found is used. With none, the dialog is closed, no adapter is set
        // and ordser keeps its previous value.
        if (listaOrdsers != null && listaOrdsers.size() > 0) {
            ordser = listaOrdsers.get(0);
            List<Ordserxequ> ordserxequs = new ArrayList<>();
            // A failed link query (null) is treated as having no links.
            List<Ordserxequ> listo = listaOrdserxequs != null ? listaOrdserxequs : new ArrayList<>();

            for (Ordserxequ ord : listo) {
                // Keeps only links whose id_ordser equals the chosen order's id.
                if (ord.getId_ordser().equals(ordser.getId())) {

                    // The equipment and, when set, the implement are resolved from the preloaded
                    // equipment list through Equipamento.recuperaList, so no store query runs per
                    // link.
                    ord.setEquipamento(Equipamento.recuperaList(listaEquipamentos, ord.getId_equipamento()));

                    if (ord.getId_implemento() != null) {
                        ord.setImplemento(Equipamento.recuperaList(listaEquipamentos, ord.getId_implemento()));
                    }
                    ordserxequs.add(ord);
                }
            }
            // The filtered links are stored on the order, and setaAdapter reads them from there.
            ordser.setListOrdserxequ(ordserxequs);
            setaAdapter();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

    }

    private void setaAdapter() {

        // Binds the order's links to the list, sets the item tap handler and the add button's
        // visibility, and then closes the dialog; the dialog is closed even when ordser is null.
        if (ordser != null) {
            if (ordser.getListOrdserxequ() != null) {
                adapterList = new OrdserEquipamentoListAdapter(getActivity().getApplicationContext(), ordser.getListOrdserxequ());
                recyclerview.setAdapter(adapterList);

                adapterList.SetOnItemClickListener((position) -> {
                    try {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                        editor.putString("posicao_tab_ordser", "Equipamento");
                        editor.putString("id_ordser", ordser.getId());
                        // The id comes from the adapter's lista at the tapped position, so the
                        // activity opens that link.
                        editor.putString("id_ordserxequ", adapterList.lista.get(position).getId());
                        // Same rule as the add button, but it also requires permiteEditar. For
                        // example, permiteEditar false gives false for any order, and
                        // permiteEditar true with a status other than Finalizado and areexe 0.0
                        // gives true.
                        editor.putBoolean("editar", permiteEditar && (ordser.getStatus() == null || !ordser.getStatus().equals("Finalizado") && (ordser.getAreexe() == null || ordser.getAreexe().doubleValue() == 0.0)));
                        editor.putString("codigo", ordser.getCodigo());
                        editor.apply();

                        Intent intent = new Intent(getActivity().getApplicationContext(), OrdserEquipamentoListActivity.class);
                        startActivity(intent.putExtra("exibirTodos", false).putExtra("exibirOnde", false));
                    } catch (Exception e) {
                    }
                });
            }

            // The add button stays visible only when the user may edit, areexe is null or not
            // above zero, and status is not Finalizado; permiteEditar true with areexe 1.5 hides
            // it. Nothing here makes the button visible again, so a later call with different
            // values leaves it hidden.
            if (permiteEditar) {
                if ((ordser != null && ordser.getAreexe() != null && ordser.getAreexe() > 0) || (ordser.getStatus() != null && ordser.getStatus().equals("Finalizado"))) {
                    btnAdicionar.setVisibility(View.GONE);
                }
            } else {
                btnAdicionar.setVisibility(View.GONE);
            }
        }

        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
}
