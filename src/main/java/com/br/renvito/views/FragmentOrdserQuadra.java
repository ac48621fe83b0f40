/*
 * Shows, as a list, the quadra rows of one service order, and opens an editing screen from that
 * list. The order id comes from shared preferences. onCreateView starts a chain of ObjectBox
 * queries: cultura, acesso, variedade, quadra, safxqua, safxquaxvar, ordserxsafxqua, ordser,
 * ordserxexe. Each query runs in its own AsyncTask, and its UI-thread callback starts the next
 * one, so the steps run strictly one after another and store their results in shared list fields.
 * finalizaCreate joins the Ordserxsafxqua rows with the cached lists, and setaAdapter binds them
 * and decides whether the add button stays visible. onResume reruns the chain from the
 * Ordserxsafxqua step when the "salvou_ordserxsafxqua" flag is set.
 */
package com.br.renvito.views;

import android.app.Activity;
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
import com.br.renvito.adapters.OrdserQuadraListAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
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
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Clicks are handled by lambdas registered in onCreateView and setaAdapter, and both write the
 * same set of preference keys before starting QuadralistSafxquaActivity.
 */
public class FragmentOrdserQuadra extends Fragment implements View.OnClickListener {

    /**
     * Prefix for every log line, which is written under the tag "renviTo".
     */
    private static final String tagClasse = "FragmentOrdserQuadra";
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private RecyclerView recyclerview;
    private View myFragmentView;
    /**
     * Replaced by the result of queryBuscaAcesso, so it can become null when that query throws;
     * fazAcesso checks for this before iterating.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    /**
     * Filled by recuperaOrdser; finalizaCreate uses only its first element.
     */
    private List<Ordser> listaOrdsers;
    /**
     * The links of the order to its quadras; finalizaCreate enriches these rows in place with the
     * lookups below.
     */
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    /**
     * The next five lists are lookup caches filled by earlier chain steps; a reload from onResume
     * reuses them as they were at the first full load.
     */
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Ordserxexe> listaOrdserxexes;
    private List<Safxqua> listaSafxquas;
    private List<Quadra> listaQuadras;
    private List<Cultura> listaCulturas;
    private List<Variedade> listaVariedades;
    private List<Equipamento> listaEquipamentos;

    /**
     * Each box is obtained in onCreateView before recuperaCultura starts, because every query
     * method dereferences its box.
     */
    private Box<Acesso> acessoBox;
    private Box<Quadra> quadraBox;
    private Box<Safxqua> safxquaBox;
    private Box<Variedade> variedadeBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Ordser> ordserBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Cultura> culturaBox;

    private OrdserQuadraListAdapter adapterList;
    private Button btnAdicionar;

    private MyApp appGeral;
    /**
     * Read from preferences in onCreateView; when null or empty, the three order-scoped queries
     * return empty lists without querying.
     */
    private String id_ordser;
    /**
     * Stays null until finalizaCreate finds the order, and both click handlers read it.
     */
    private Ordser ordser;
    /**
     * Starts as true and is lowered only by fazAcesso, when a matching access row grants neither
     * edit nor insert.
     */
    private Boolean permiteEditar = true;
    private boolean exibir_excluir;
    /**
     * Parsed from JSON in preferences once per view creation; it only supplies the quadecha value
     * that setaAdapter passes to the adapter.
     */
    private Conxemp conxemp;

    public FragmentOrdserQuadra() {
        // Required empty public constructor
    }

    /**
     * Installs the crash handler for the current activity, then tries to turn on Firebase Realtime
     * Database disk persistence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for all threads; onCreateView installs a new
        // one again, bound to whatever activity is current.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate()");
        // SET OFF FIREBASE
        try {
            // Firebase throws if persistence is set after the database instance has already been
            // used, for example when this fragment is created a second time; the catch only logs
            // that case.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.i("renviTo", tagClasse + " - View onCreateView");
        // Inflate the layout for this fragment
        myFragmentView = inflater.inflate(R.layout.fragment_ordser_quadra, container, false);

        recyclerview = (RecyclerView) myFragmentView.findViewById(R.id.recycler_view);
        // The layout manager is built with the application context, not the activity.
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        appGeral = (MyApp)getActivity().getApplicationContext();

        // Until setaAdapter runs, this binds whatever the field holds, which on first creation is
        // null, so the list starts empty.
        recyclerview.setAdapter(adapterList);

        btnAdicionar = (Button) myFragmentView.findViewById(R.id.btnAdicionar);
        // Add-button handler: writes the flags for the selected order into preferences, then opens
        // QuadralistSafxquaActivity with request code 2.
        btnAdicionar.setOnClickListener(clickView -> {
            try {
                // Recuperando o shared preference
                SharedPreferences pref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                // apply() writes asynchronously, but the in-memory preferences are updated at
                // once, so the started activity sees these values.
                SharedPreferences.Editor editor = pref.edit();

                editor.putString("posicao_tab_ordser", "Quadra");
                editor.putString("id_empresa", appGeral.getId_empresa());

                editor.putBoolean("exibirTodos", true);
                editor.putBoolean("adubacao", ordser.isAdubacao());
                editor.putBoolean("aplagr", ordser.isAplagr());
                editor.putBoolean("colheita", ordser.isColheita());
                editor.putBoolean("plantio", ordser.isPlantio());
                editor.putBoolean("presol", ordser.isPresol());
                editor.putString("tipaplagr", ordser.getTipaplagr());
                editor.putString("id_ordser", ordser.getId());
                editor.putBoolean("sepvar", false);
                // Editable when there is no status, or when the status is not "Finalizado" and no
                // area has been executed. For example, status null gives true, status "Finalizado"
                // gives false, and another status with areexe 5 gives false. permiteEditar is not
                // part of this test, but setaAdapter hides the button when it is false.
                editor.putBoolean("editar", ordser.getStatus() == null || (!(ordser.getStatus().equals("Finalizado") || ordser.getAreexe() != 0)));
                editor.putBoolean("execucao", false);

                editor.apply();

                Intent it = new Intent(getActivity().getApplicationContext(), QuadralistSafxquaActivity.class);
                // onActivityResult only logs, so the list is refreshed through the preference flag
                // checked in onResume, not through the result.
                startActivityForResult(it, 2);

            } catch (Exception ex) {

            }
        });

        // recuperando o shared para pegar o id_ordser
        SharedPreferences pref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Null here means no order was chosen, and then nothing is loaded or shown.
        id_ordser = pref.getString("id_ordser", null);

        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        // Read before the chain starts, so setaAdapter can use it at the end of the load.
        conxemp = conxempShared();

        // Without an order id, no progress dialog is shown and the chain never runs.
        if (id_ordser != null) {
            // The dialog cannot be cancelled, so it stays up until a chain step's error path,
            // finalizaCreate or setaAdapter dismisses it.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
            // The full load below already includes the Ordserxsafxqua reload, so the saved flag is
            // cleared here and onResume does not start a second chain.
            pref.edit().putBoolean("salvou_ordserxsafxqua", false).apply();
            // Todo o nosso carregamento iniciando pela cultura
            recuperaCultura();
        }

        return myFragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request and result codes; reloading is driven by onResume instead.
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

        // onResume also runs right after onCreateView, and the flag has been cleared by then, so
        // only a later return to this screen with the flag set reloads the list.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        if (pref.getBoolean("salvou_ordserxsafxqua", false)) {
            // Partial reload: runs Ordserxsafxqua, Ordser, Ordserxexe and finalizaCreate, and
            // reuses the cultura, variedade, quadra, safxqua and safxquaxvar lists cached by the
            // last full load.
            recuperaOrdserxsafxqua();
        }

        // The flag is cleared whether or not it was set, so each time it is saved it triggers only
        // one reload.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("salvou_ordserxsafxqua", false);
        editor.apply();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the soft keyboard using the window token of this fragment's root view, so the
        // keyboard does not stay open after leaving the tab.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse + " - onDestroy() ");
        super.onDestroy();
    }

    // AsyncTask auxiliar: executa em paralelo quando a versão permite
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {

        // From API 11 on, tasks go to the shared thread pool; below that, execute() is used. Chain
        // steps never overlap anyway, because each step is started only from the previous step's
        // UI-thread callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }

    }

    /**
     * First chain step: loads the cultures of the company in the background, then continues on the
     * UI thread.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", tagClasse + " - recuperaCultura()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaCulturas = queryBuscaCultura(appGeral.getId_empresa());

                    // If the fragment has been detached, getActivity() is null and the resulting
                    // exception lands in the catch below, which ends the chain.
                    getActivity().runOnUiThread(() -> {

                        // When the company has no cultures, this falls back to the cultures of
                        // company "1"; that second query runs on the UI thread.
                        if (listaCulturas == null || listaCulturas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Culturas N\u00c3O encontradas");
                            listaCulturas = queryBuscaCultura("1");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Cultura encontrada");
                        }

                        // Continues whether or not the fallback found anything.
                        recuperaAcesso();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaCultura()\n\n" + ex.getMessage());
                    // On error the chain stops here; the dialog is dismissed only if the activity
                    // still exists and is not destroyed.
                    if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                        getActivity().runOnUiThread(() -> {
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
     * Returns the non-deleted cultures of the given company. The result is null if the query threw
     * and empty if nothing matched; callers treat the two cases alike.
     */
    private List<Cultura> queryBuscaCultura(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() - id_empresa: " + id_empresa);

        List<Cultura> vListClientes = null;

        try {
            // montando a query para buscar as Culturas por id_empresa
            Query<Cultura> query = culturaBox.query(
                    Cultura_.id_empresa.equal(id_empresa)
                            .and(Cultura_.deleted.equal(false))).build();
            // preenchendo a lista
            vListClientes = query.find();

        } catch (Exception ex) {
            vListClientes = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaCultura() ERRO: " + ex.getMessage());
        }

        return vListClientes;
    }

    /**
     * Second step: loads this user's access rows for the current filial and applies them to
     * permiteEditar before continuing.
     */
    private void recuperaAcesso() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcesso()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mListAcesso = queryBuscaAcesso();

                    getActivity().runOnUiThread(() -> {
                        // The callback runs only if the task was not cancelled; in that case the
                        // chain ends without continuing.
                        if (!isCancelled()) {
                            if (mListAcesso == null || mListAcesso.size() == 0) {
                                Logcat.w("renviTo", tagClasse + " - Acesso N\u00c3O encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Acesso encontrada");
                                // fazAcesso runs only when rows exist, so with no rows
                                // permiteEditar keeps its default of true.
                                fazAcesso();
                            }
                            // The chain continues whether or not access rows were found.
                            recuperaVariedade();
                        }
                    });
                } catch (Exception ex) {
                    // This catch only logs, and unlike the other steps it does not touch the
                    // progress dialog.
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Filters by filial and user from MyApp and skips deleted rows; returns null on error.
     */
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());

        List<Acesso> vListAcesso = null;

        try {
            // montando a query para buscar os Acessos por id_filial e id_usuario
            Query<Acesso> query = acessoBox.query(
                    Acesso_.id_filial.equal(appGeral.getId_filial())
                            .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acesso_.deleted.equal(false))).build();
            // preenchendo a lista
            vListAcesso = query.find();

        } catch (Exception ex) {
            vListAcesso = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + ex.getMessage());
        }

        return vListAcesso;
    }

    /**
     * Scans every access row for one fixed control id and sets permiteEditar to edicao OR
     * inclusao. For example, edicao false and inclusao true gives true, and both false gives
     * false. If several rows match, the last one wins, and with no match the value is left
     * unchanged.
     */
    private void fazAcesso() {
        if (mListAcesso != null && mListAcesso.size() > 0) {
            for (Acesso vAcesso : mListAcesso) {
                if (vAcesso.getId_controleacesso() != null && vAcesso.getId_controleacesso().equals("B52DE2AC-0F38-4198-B014-B42FFD07E681")) {
                    permiteEditar = (vAcesso.isEdicao() || vAcesso.isInclusao());
                }
            }
        }
    }

    /**
     * Third step: caches the non-deleted varieties of the company for the variedade lookup in
     * finalizaCreate.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaVariedades = queryBuscaVariedade();

                    getActivity().runOnUiThread(() -> {

                        if (listaVariedades == null || listaVariedades.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Variedades N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Variedade encontrada");
                        }

                        // An empty or null result does not stop the chain; finalizaCreate then
                        // finds nothing in the lookup.
                        recuperaQuadra();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + ex.getMessage());
                    if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                        getActivity().runOnUiThread(() -> {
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
     * Filters by company, not by filial, like the culture query.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ");

        List<Variedade> vListVariedades = null;

        try {
            // montando a query para buscar as Variedades
            Query<Variedade> query = variedadeBox.query(
                    Variedade_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Variedade_.deleted.equal(false))).build();
            // preenchendo a lista
            vListVariedades = query.find();

        } catch (Exception ex) {
            vListVariedades = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + ex.getMessage());
        }

        return vListVariedades;
    }

    /**
     * Fourth step: caches the quadras of the current filial, which finalizaCreate attaches to each
     * link row.
     */
    private void recuperaQuadra() {
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaQuadras = queryBuscaQuadra();

                    getActivity().runOnUiThread(() -> {

                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Quadras N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                        }

                        recuperaSafxqua();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + ex.getMessage());
                    if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                        getActivity().runOnUiThread(() -> {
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
     * Filters by the filial from MyApp and skips deleted rows; returns null on error.
     */
    private List<Quadra> queryBuscaQuadra() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra()  ");

        List<Quadra> vListQuadras = null;

        try {
            // montando a query para buscar as Quadra por id_filial
            Query<Quadra> query = quadraBox.query(
                    Quadra_.id_filial.equal(appGeral.getId_filial())
                            .and(Quadra_.deleted.equal(false))).build();
            // preenchendo a lista
            vListQuadras = query.find();

        } catch (Exception ex) {
            vListQuadras = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + ex.getMessage());
        }

        return vListQuadras;
    }

    /**
     * Fifth step: caches the safxqua rows of the filial; finalizaCreate hangs each link row's
     * cultura on these objects.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxqua()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {

                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquas N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxqua encontrada");
                        }

                        recuperaSafxquaxvar();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxqua()\n\n" + ex.getMessage());
                    if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                        getActivity().runOnUiThread(() -> {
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
     * Filters by filial and skips deleted rows; returns null on error.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ");

        List<Safxqua> vListSafxquas = null;

        try {
            // montando a query para buscar as Safxquas por id_filial
            Query<Safxqua> query = safxquaBox.query(
                    Safxqua_.id_filial.equal(appGeral.getId_filial())
                            .and(Safxqua_.deleted.equal(false))).build();
            // preenchendo a lista
            vListSafxquas = query.find();

        } catch (Exception ex) {
            vListSafxquas = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxqua() ERRO: " + ex.getMessage());
        }

        return vListSafxquas;
    }

    /**
     * Sixth step: caches the safxquaxvar rows of the filial, which are looked up only for link
     * rows that carry a safxquaxvar id.
     */
    private void recuperaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxquaxvar()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {

                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvars N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxquaxvar encontrada");
                        }

                        recuperaOrdserxsafxqua();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + ex.getMessage());
                    if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                        getActivity().runOnUiThread(() -> {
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
     * Filters by filial and skips deleted rows; returns null on error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ");

        List<Safxquaxvar> vListSafxquaxvars = null;

        try {
            // montando a query para buscar as Safxquaxvars por id_filial
            Query<Safxquaxvar> query = safxquaxvarBox.query(
                    Safxquaxvar_.id_filial.equal(appGeral.getId_filial())
                            .and(Safxquaxvar_.deleted.equal(false))).build();
            // preenchendo a lista
            vListSafxquaxvars = query.find();

        } catch (Exception ex) {
            vListSafxquaxvars = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + ex.getMessage());
        }

        return vListSafxquaxvars;
    }

    /**
     * Seventh step, and also the entry point of the onResume reload: loads the link rows of the
     * current order.
     */
    private void recuperaOrdserxsafxqua() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxsafxqua()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxsafxquas = queryBuscaOrdserxsafxqua();

                    getActivity().runOnUiThread(() -> {

                        if (listaOrdserxsafxquas == null || listaOrdserxsafxquas.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxsafxquas N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxsafxqua encontrada");
                        }

                        // The order itself is loaded only after its links, so finalizaCreate can
                        // filter the links by the order's id.
                        recuperaOrdser();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxsafxqua()\n\n" + ex.getMessage());
                    if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                        getActivity().runOnUiThread(() -> {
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
     * Returns the order's non-deleted link rows. Without an order id it returns an empty list
     * without querying, and on error it returns null.
     */
    private List<Ordserxsafxqua> queryBuscaOrdserxsafxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua()  ");

        List<Ordserxsafxqua> vListOrdserxsafxquas = null;

        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() - id_ordser is not null id_ordser=" + id_ordser);
                // montando a query para buscar as Ordserxsafxquas por id_ordser
                Query<Ordserxsafxqua> query = ordserxsafxquaBox.query(
                        Ordserxsafxqua_.id_ordser.equal(id_ordser)
                                .and(Ordserxsafxqua_.deleted.equal(false))).build();
                // preenchendo a lista
                vListOrdserxsafxquas = query.find();
            } else {
                Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() - id_ordser is null ");
                vListOrdserxsafxquas = new ArrayList<>();
            }

        } catch (Exception ex) {
            vListOrdserxsafxquas = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxsafxqua() ERRO: " + ex.getMessage());
        }

        return vListOrdserxsafxquas;
    }

    /**
     * Eighth step: loads the order row itself.
     */
    private void recuperaOrdser() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdser()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdsers = queryBuscaOrdser();

                    getActivity().runOnUiThread(() -> {

                        if (listaOrdsers == null || listaOrdsers.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordsers N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordser encontrada");
                        }

                        recuperaOrdserxexe();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdser()\n\n" + ex.getMessage());
                    if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                        getActivity().runOnUiThread(() -> {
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
     * Matches the order by id and also by the current filial, so an order of another filial gives
     * an empty list, and finalizaCreate then only dismisses the dialog.
     */
    private List<Ordser> queryBuscaOrdser() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ");

        List<Ordser> vListOrdserxexes = null;

        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                // montando a query para buscar a Ordser por id e id_filial
                Query<Ordser> query = ordserBox.query(
                        Ordser_.id.equal(id_ordser)
                                .and(Ordser_.id_filial.equal(appGeral.getId_filial()))
                                .and(Ordser_.deleted.equal(false))).build();
                // preenchendo a lista
                vListOrdserxexes = query.find();
            } else {
                vListOrdserxexes = new ArrayList<>();
            }

        } catch (Exception ex) {
            vListOrdserxexes = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdser() ERRO: " + ex.getMessage());
        }

        return vListOrdserxexes;
    }

    /**
     * Last loading step; its callback hands over to finalizaCreate whatever this query returns.
     */
    private void recuperaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - recuperaOrdserxexe()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaOrdserxexes = queryBuscaOrdserxexe();

                    getActivity().runOnUiThread(() -> {

                        if (listaOrdserxexes == null || listaOrdserxexes.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexes N\u00c3O encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Ordserxexe encontrada");
                        }

                        finalizaCreate();

                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaOrdserxexe()\n\n" + ex.getMessage());
                    if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                        getActivity().runOnUiThread(() -> {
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
     * Returns the order's non-deleted execution rows, an empty list when there is no order id, or
     * null on error.
     */
    private List<Ordserxexe> queryBuscaOrdserxexe() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ");

        List<Ordserxexe> vListOrdserxexes = null;

        try {
            if (id_ordser != null && !id_ordser.isEmpty()) {
                Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() - id_ordser is not null id_ordser=" + id_ordser);
                // montando a query para buscar as Ordserxexes por id_ordser
                Query<Ordserxexe> query = ordserxexeBox.query(
                        Ordserxexe_.id_ordser.equal(id_ordser)
                                .and(Ordserxexe_.deleted.equal(false))).build();
                // preenchendo a lista
                vListOrdserxexes = query.find();
            } else {
                Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() - id_ordser is null ");
                vListOrdserxexes = new ArrayList<>();
            }

        } catch (Exception ex) {
            vListOrdserxexes = null;
            Logcat.w("renviTo", tagClasse + " - queryBuscaOrdserxexe() ERRO: " + ex.getMessage());
        }

        return vListOrdserxexes;
    }

    /**
     * Runs on the UI thread at the end of the chain. It joins the link rows with the cached lookup
     * lists, sorts them, stores them on the order, then binds the adapter.
     */
    private void finalizaCreate() {
        if (listaOrdsers != null && listaOrdsers.size() > 0) {

            // recuperando o objeto do banco, abaixo realizaremos as validações para pegar os dados certos
            ordser = listaOrdsers.get(0);

            // recuperando a lista de Ordserxsafxquas
            List<Ordserxsafxqua> vListOrdserxsafxquas = new ArrayList<>();

            // A null link list, which comes from a failed query, is treated as empty so the loop
            // still runs.
            List<Ordserxsafxqua> vListaBase = listaOrdserxsafxquas == null ? new ArrayList<>() : listaOrdserxsafxquas;
            for (Ordserxsafxqua vOrdserxsafxqua : vListaBase) {
                // Keeps only links whose id_ordser equals this order's id; the query already
                // filtered by the same id, so normally every row passes.
                if (vOrdserxsafxqua.getId_ordser().equals(ordser.getId())) {
                    Logcat.w("renviTo", vOrdserxsafxqua.getId());

                    // Each reference is resolved by id against the cached list through the
                    // entity's static recuperaList.
                    vOrdserxsafxqua.setQuadra(Quadra.recuperaList(listaQuadras, vOrdserxsafxqua.getId_quadra()));

                    vOrdserxsafxqua.setSafxqua(Safxqua.recuperaList(listaSafxquas, vOrdserxsafxqua.getId_safxqua()));
                    // The cultura is set on the safxqua object attached one line above, so this
                    // line depends on that lookup returning an object.
                    vOrdserxsafxqua.getSafxqua().setCultura(Cultura.recuperaList(listaCulturas, vOrdserxsafxqua.getSafxqua().getId_cultura()));

                    // Variedade and safxquaxvar are resolved only for rows that carry a
                    // safxquaxvar id; the variedade lookup uses the row's own id_variedade.
                    if (vOrdserxsafxqua.getId_safxquaxvar() != null) {
                        vOrdserxsafxqua.setVariedade(Variedade.recuperaList(listaVariedades, vOrdserxsafxqua.getId_variedade()));
                        vOrdserxsafxqua.setSafxquaxvar(Safxquaxvar.recuperaList(listaSafxquaxvars, vOrdserxsafxqua.getId_safxquaxvar()));
                    }

                    vListOrdserxsafxquas.add(vOrdserxsafxqua);
                }
            }
            // ordenando a lista
            Collections.sort(vListOrdserxsafxquas);
            // colocando a lista ordenada em ordser
            ordser.setListOrdserxsafxqua(vListOrdserxsafxquas);

            setaAdapter();
        } else {
            // No order was found, so the adapter is not replaced and only the dialog is closed.
            if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Publishes the order's total and executed area to preferences, builds the list adapter, and
     * decides whether the add button stays visible. The progress dialog is closed at the end in
     * every case.
     */
    private void setaAdapter() {
        if (ordser != null) {
            // Recuperando o shared preference
            SharedPreferences pref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            // The editor is kept and reused later by the row-click lambda, so clicks write through
            // this same editor.
            SharedPreferences.Editor editor = pref.edit();
            // gravando area total
            editor.putString("aretot", String.valueOf(ordser.getAretot()));
            // gravando area executada
            editor.putString("areexe", String.valueOf(ordser.getAreexe()));

            editor.apply();

            if (ordser.getListOrdserxsafxqua() != null) {
                // Number of characters the adapter shows on the quadra chip. It comes from conxemp
                // when that is present and non-zero; otherwise it is 2. For example, a null
                // conxemp gives 2, and quadecha 4 gives 4.
                int quadecha = 0;
                // pegando a configuração quantidade de caracteres a ser exibido no chip da QUADRA
                if ((conxemp != null) && (conxemp.getQuadecha() != 0)) {
                    quadecha = conxemp.getQuadecha();
                } else {quadecha = 2;}

                // The adapter receives the sorted list set in finalizaCreate and the order's
                // plantio flag, and it is built with the application context.
                adapterList = new OrdserQuadraListAdapter(getActivity().getApplicationContext(),
                        ordser.getListOrdserxsafxqua(), ordser.isPlantio(), quadecha);
                // envia a lista para o adapter
                recyclerview.setAdapter(adapterList);

                // Row click: the clicked position is not used; the same order-level flags as the
                // add button are written, and the same screen is opened.
                adapterList.SetOnItemClickListener(position -> {
                    try {
                        editor.putString("posicao_tab_ordser", "Quadra");
                        editor.putString("id_empresa", appGeral.getId_empresa());

                        editor.putBoolean("exibirTodos", true);
                        editor.putBoolean("adubacao", ordser.isAdubacao());
                        editor.putBoolean("aplagr", ordser.isAplagr());
                        editor.putBoolean("colheita", ordser.isColheita());
                        editor.putBoolean("plantio", ordser.isPlantio());
                        editor.putBoolean("presol", ordser.isPresol());
                        editor.putString("id_ordser", ordser.getId());
                        editor.putString("tipaplagr", ordser.getTipaplagr());
                        // aqui verificamos se o usuario tem acesso para permitir a alteração
                        // depois se o not esta finalizado
                        // e por ultimo se tem area executada
                        editor.putBoolean("editar", permiteEditar && (ordser.getStatus() == null || (!(ordser.getStatus().equals("Finalizado") || ordser.getAreexe() != 0))));
                        // Jogando false na Execucao
                        editor.putBoolean("execucao", false);

                        editor.apply();

                        // Same request code 2 as the add button; the refresh again relies on the
                        // onResume flag.
                        Intent it = new Intent(getActivity().getApplicationContext(), QuadralistSafxquaActivity.class);
                        startActivityForResult(it, 2);

                    } catch (Exception ex) {

                    }
                });
            }

            // aqui verificamos o acesso e tambem o status para esconder o botão
            if (permiteEditar) {
                // With access, the button is hidden once any area has been executed or the status
                // is "Finalizado". For example, areexe 0 with status null keeps it visible.
                // Nothing makes it visible again within this view.
                if ((ordser != null && ordser.getAreexe() > 0) ||
                        (ordser.getStatus() != null && ordser.getStatus().equals("Finalizado"))) {
                    btnAdicionar.setVisibility(View.GONE);
                }
            } else {
                // Without edit or insert access, the button is always hidden.
                btnAdicionar.setVisibility(View.GONE);
            }
        }
        // Dismissed even when ordser is null, so the dialog from onCreateView is always closed
        // here.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Reads the JSON stored under "mConfxemp" and parses it with Gson. A missing key reads as an
     * empty string, which Gson turns into null, and malformed JSON throws and is caught, so the
     * result is null in both cases.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", tagClasse + " - conxempShared()");
        Conxemp vConxemp = null;
        try {
            // pegando o SharedPreferences
            SharedPreferences pref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String value = pref.getString("mConfxemp", "");
            vConxemp = gson.fromJson(value, Conxemp.class);
        } catch (Exception ex) {
            vConxemp = null;
            Logcat.w("renviTo", tagClasse + " - conxempShared() Erro:"  + ex.getMessage());
        }
        return vConxemp;
    }

    /**
     * Required by View.OnClickListener; the actual click handling lives in the lambdas set on the
     * add button and on the adapter.
     */
    @Override
    public void onClick(View v) {
    }
}
