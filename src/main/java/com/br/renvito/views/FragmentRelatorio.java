/*
 * Shows the reports the signed-in user may open, read from the local ObjectBox store, and opens a
 * web view of one when it is tapped while the device is online. Loading is a chain of background
 * tasks. Each task queries one box and then posts to the UI thread to start the next: default
 * reports, company reports, user access rows, default access rows, user name rows, and finally the
 * merge in finalizar. The shared list fields carry results from step to step, so the chain order
 * matters. A progress dialog covers the whole chain, and typing in the search box re-filters the
 * merged list without touching the database.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.RelatorioListAdapter;
import com.br.renvito.entidade.Acexrel;
import com.br.renvito.entidade.Acexrel_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Relatorio_;
import com.br.renvito.entidade.Usuxnomrel;
import com.br.renvito.entidade.Usuxnomrel_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * As a SearchView query listener, its callbacks filter through the Filter of relatorioListAdapter,
 * while the EditText search box filters this fragment's own lists and rebuilds the adapter.
 */
public class FragmentRelatorio extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Prefix for every log line and error record written by this class.
     */
    private static final String tagClasse = "FragmentRelatorio";
    /**
     * Blocking dialog shown from the start of a load until finalizar hides it; it is hidden on
     * pause and dismissed together with the view.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Reports for the current company, with the default reports appended in finalizar; it is
     * reassigned from a fresh query on every load.
     */
    private List<Relatorio> listaRelatorio;
    /**
     * Reports that have at least one matching access row; this is the base list the text search
     * filters.
     */
    private List<Relatorio> listaRelatorioEncontradas = new ArrayList<>();
    /**
     * What the adapter displays: the text-search result, or the same list object as
     * listaRelatorioEncontradas right after a load.
     */
    private List<Relatorio> listaRelatorioFiltrada = new ArrayList<>();
    /**
     * Reports stored under company id "1", loaded once per view creation and merged into each
     * company list.
     */
    private List<Relatorio> listaRelatorioPadrao = new ArrayList<>();
    private List<Acexrel> listaAcexrels;
    /**
     * Fallback access rows for a fixed company and user, used only when the user's own access list
     * is null or empty.
     */
    private List<Acexrel> listaAcexrelsPadrao = new ArrayList<>();
    private List<Usuxnomrel> listaUsuxnomrel;
    private RecyclerView recyclerView;
    private com.br.renvito.adapters.RelatorioListAdapter adapter;
    private MyApp appGeral;
    private EditText editPesquisar;
    private Box<Acexrel> acexrelBox;
    private Box<Usuxnomrel> usuxnomrelBox;
    private Box<Relatorio> relatorioBox;
    private RelatorioListAdapter relatorioListAdapter;
    /**
     * Set by onPause so that onResume reloads the company data; once set it stays true.
     */
    private boolean mPausou = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Central de exceptions
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", tagClasse + " - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_relatorio, container, false);

        // The action bar exists only when the activity provides one, so the title setup is skipped
        // otherwise; onResume repeats the same setup.
        if ((((AppCompatActivity) getActivity()).getSupportActionBar()) != null){
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(getResources().getString(R.string.relatorios));
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setIcon(null);
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(true);
        }

        setHasOptionsMenu(true);

        // Application object that supplies the current company and user ids and the online check
        // and error recording used below.
        appGeral = (MyApp) getActivity().getApplicationContext();

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Changes to the items never resize the RecyclerView itself, so layout passes can skip
        // re-measuring it.
        recyclerView.setHasFixedSize(true);

        // A layout that contains tvTablet always gets two columns, whatever the rotation;
        // otherwise the column count follows the current display rotation.
        if (rootView.findViewById(R.id.tvTablet) != null){
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        }else if(getActivity().getSystemService(Context.WINDOW_SERVICE) != null) {
            int rotacao = ((WindowManager)  getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            // getRotation returns 0 for the natural orientation, which gets a single-column list.
            // A landscape rotation gets two columns.
            if (rotacao == Surface.ROTATION_90 || rotacao == Surface.ROTATION_270){
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            }
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        editPesquisar =  rootView.findViewById(R.id.editPesquisar);
        editPesquisar.addTextChangedListener(new TextWatcher() {

            // Re-filters on every edit: a report is kept when its code or description contains the
            // typed text, ignoring case, and a null field never matches. For example, typing "ab"
            // keeps a report with code "XAB1". An empty box keeps every report with a non-null
            // code or description. setaAdapter then sorts and shows the result.
            public void afterTextChanged(Editable s) {
                // listaRelatorioEncontradas starts as an empty list, so typing before finalizar
                // has run shows an empty list.
                if (listaRelatorioEncontradas != null) {
                    listaRelatorioFiltrada = StreamSupport.stream(listaRelatorioEncontradas)
                            .filter(relatorio -> (((relatorio.getCodigo() != null) && relatorio.getCodigo().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase())) || ((relatorio.getDescricao() != null) && relatorio.getDescricao().toUpperCase().contains(editPesquisar.getText().toString().toUpperCase()))))
                            .collect(Collectors.toList());
                    setaAdapter();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        // Back presses and outside touches do not close the dialog. Only the cancel button closes
        // it, and that button leaves the screen by sending a back press to the activity rather
        // than stopping the running tasks.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            (getActivity()).onBackPressed();
        });
        mProgressDialog.show();

        // The boxes must be assigned before the load chain starts, because its background queries
        // read them.
        usuxnomrelBox =  ObjectBox.get().boxFor(Usuxnomrel.class);
        relatorioBox =  ObjectBox.get().boxFor(Relatorio.class);
        acexrelBox =  ObjectBox.get().boxFor(Acexrel.class);

        // Starts the load chain with the default reports; each step starts the next one from the
        // UI thread.
        recuperaRelatorioPadrao();

        return rootView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Logcat.i("renviTo", tagClasse + " - onQueryTextSubmit(String query) ");
        try {
            // An empty query is passed on as the empty string. Errors are recorded through the
            // application object, and the event is still reported as handled by returning true.
            if (TextUtils.isEmpty(query)) {
                relatorioListAdapter.getFilter().filter("");
            } else {
                relatorioListAdapter.getFilter().filter(query);
            }
        }catch (Exception e) {
            if (appGeral != null) {
                appGeral.gravarErro(tagClasse + " - onQueryTextChange() - erro:\n" + e.getMessage());
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Logcat.i("renviTo", tagClasse + " - onQueryTextChange(String newText) ");
        try {
            // Same handling as a submitted query, but it runs on every change to the SearchView
            // text.
            if (TextUtils.isEmpty(newText)) {
                relatorioListAdapter.getFilter().filter("");
            } else {
                relatorioListAdapter.getFilter().filter(newText);
            }
        }catch (Exception e) {
            if (appGeral != null) {
                appGeral.gravarErro(tagClasse + " - onQueryTextChange() - erro:\n" + e.getMessage());
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_safra);
        if ((((AppCompatActivity) getActivity()).getSupportActionBar()) != null){
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(getResources().getString(R.string.relatorios));
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setIcon(null);
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(true);
        }

        // Only a resume that follows a pause reloads; the first resume relies on the chain started
        // in onCreateView. The reload enters the chain at recuperaRelatorio and reuses
        // listaRelatorioPadrao from the first load.
        if (mPausou){
            if (mProgressDialog == null){
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
            }
            if ((mProgressDialog != null || mProgressDialog.isShowing() == false)) {
                mProgressDialog.show();
            }
            recuperaRelatorio();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        if (mProgressDialog != null) {
            // hide keeps the dialog object so onResume can show it again; mPausou records that a
            // reload is due.
            mProgressDialog.hide();
        }
        mPausou = true;
    }

    @Override
    public void onDestroyView() {
        // Dismissing before the view goes away releases the dialog's window, so it does not
        // outlive the fragment's view.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void recuperaRelatorioPadrao() {
        Logcat.w("renviTo", tagClasse + " - recuperaRelatorioPadrao()");
        // Runs the default-report query on a worker thread, then moves to the UI thread to log the
        // result and continue with recuperaRelatorio. If the task was cancelled, the chain stops
        // there. An exception thrown in doInBackground is only logged, and the later steps then do
        // not run.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Company id "1" is the fixed key the default reports are stored under.
                    listaRelatorioPadrao = queryBuscaRelatorio("1");
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaRelatorioPadrao != null && listaRelatorioPadrao.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Relatorio PADRAO encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Relatorios PADRAO NÃO encontradas");
                            }
                            recuperaRelatorio();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaRelatorioPadrao()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void recuperaRelatorio() {
        Logcat.w("renviTo", tagClasse + " - recuperaRelatorio()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Same pattern for the current company's reports; the next step loads the
                    // user's access rows.
                    listaRelatorio = queryBuscaRelatorio(appGeral.getId_empresa());
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaRelatorio != null && listaRelatorio.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Relatorio encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Relatorios NÃO encontradas");
                            }
                            recuperaAcexrel();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaRelatorio()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted reports of the given company, or null when building or running the
     * query throws. Callers log a null result the same way as an empty one. The query is closed in
     * finally, so its native resources are freed even when find throws.
     */
    private List<Relatorio> queryBuscaRelatorio(String id_empresa) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaRelatorio()  ");
        try {
            Query<Relatorio> query = relatorioBox
                    .query(Relatorio_.id_empresa.equal(id_empresa).and(Relatorio_.deleted.equal(false)))
                    .build();
            try {
                return query.find();
            } finally {
                query.close();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
        }
        return null;
    }

    private void recuperaAcexrel() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcexrel()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Loads the access rows of the current company and user, then continues with
                    // the fallback rows.
                    listaAcexrels = queryBuscaAcexrel();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaAcexrels != null && listaAcexrels.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Acexrel encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Acexrels NÃO encontradas");
                            }
                            recuperaAcexrelPadrao();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcexrel()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted access rows of the current company and user, or null on error;
     * appGeral must already be set when this runs.
     */
    private List<Acexrel> queryBuscaAcexrel() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcexrel(): ");
        try {
            Query<Acexrel> query = acexrelBox
                    .query(Acexrel_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Acexrel_.id_usuario.equal(appGeral.getId_usuario()))
                            .and(Acexrel_.deleted.equal(false)))
                    .build();
            try {
                return query.find();
            } finally {
                query.close();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
        }
        return null;
    }

    private void recuperaAcexrelPadrao() {
        Logcat.w("renviTo", tagClasse + " - recuperaAcexrelPadrao()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The fallback rows are loaded even when the user's own list is not empty;
                    // finalizar decides which list applies.
                    listaAcexrelsPadrao = queryBuscaAcexrelPadrao();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaAcexrelsPadrao != null && listaAcexrelsPadrao.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Acexrel encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Acexrels NÃO encontradas");
                            }
                            recuperaUsuxnomrel();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcexrelPadrao()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted access rows for the fixed company "1" and a fixed user id, or null
     * on error.
     */
    private List<Acexrel> queryBuscaAcexrelPadrao() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaAcexrelPadrao(): ");
        try {
            Query<Acexrel> query = acexrelBox
                    .query(Acexrel_.id_empresa.equal("1")
                            .and(Acexrel_.id_usuario.equal("0dab044a-1e1e-4333-a39b-879e891fa086"))
                            .and(Acexrel_.deleted.equal(false)))
                    .build();
            try {
                return query.find();
            } finally {
                query.close();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - recuperaAcexrelPadrao() ERRO: " + e.getMessage());
        }
        return null;
    }

    private void recuperaUsuxnomrel() {
        Logcat.w("renviTo", tagClasse + " - recuperaUsuxnomrel()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Loads the user's name rows; once they are stored, finalizar runs on the UI
                    // thread and ends the chain.
                    listaUsuxnomrel = queryBuscaUsuxnomrel();
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaUsuxnomrel != null && listaUsuxnomrel.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Usuxnomrel encontrada");
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Usuxnomrels NÃO encontradas");
                            }
                            finalizar();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaUsuxnomrel()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted user name rows of the current company and user, or null on error.
     */
    private List<Usuxnomrel> queryBuscaUsuxnomrel() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaUsuxnomrel(): ");
        try {
            Query<Usuxnomrel> query = usuxnomrelBox
                    .query(Usuxnomrel_.id_empresa.equal(appGeral.getId_empresa())
                        .and(Usuxnomrel_.id_usuario.equal(appGeral.getId_usuario()))
                        .and(Usuxnomrel_.deleted.equal(false)))
                    .build();
            try {
                return query.find();
            } finally {
                query.close();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipamento() ERRO: " + e.getMessage());
        }
        return null;
    }

    //region SUPORTE
    //Direciona para AsyncTaskS de acordo com o Build Version
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // From Honeycomb on, the task goes to the shared thread pool, so it can run beside other
        // tasks instead of waiting on the serial executor; older versions call execute. If
        // starting the task throws, for example because it was already executed, it is cancelled,
        // the error is recorded through appGeral and null is returned.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return asyncTask.execute();
            }
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    //Direciona para AsyncTaskS de acordo com o Build Version
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        // Same dispatch for tasks that produce a String, but without the catch, so a failure to
        // start is thrown to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return asyncTask.execute();
        }
    }
    //endregion SUPORTE

    private void finalizar() {
        // Runs last in the load chain, on the UI thread, after every list field has been assigned.
        mProgressDialog.hide();

        // A fresh list on every load keeps a reload from appending to the previous result.
        listaRelatorioEncontradas = new ArrayList<>();

        if (listaRelatorio == null) {
            listaRelatorio = new ArrayList<>();
        }

        // The default reports join the company reports. listaRelatorio comes from a fresh query on
        // each load, so the defaults are appended once per load.
        listaRelatorio.addAll(listaRelatorioPadrao);

        for (Relatorio item : listaRelatorio) {

            // The user's own access rows win whenever there is at least one. For example, if the
            // user has rows for reports A and B, only A and B are kept, even when the fallback
            // rows also cover C.
            List<Acexrel> listaAcexrel = (listaAcexrels != null && listaAcexrels.size() > 0 ) ? listaAcexrels : listaAcexrelsPadrao;

            //Acessos vinculados a este relatorio
            List<Acexrel> filtradaAcexrel = StreamSupport.stream(listaAcexrel)
                    .filter(acexrel -> acexrel.getId_relatorio().equals(item.getId()))
                    .collect(Collectors.toList());

            // A report is kept when at least one access row points at its id; with no access rows
            // at all, the list stays empty.
            if (filtradaAcexrel.size() > 0){
                listaRelatorioEncontradas.add(item);
            }

        }

        // Both fields now refer to the same list, so the sort in setaAdapter reorders
        // listaRelatorioEncontradas as well.
        listaRelatorioFiltrada = listaRelatorioEncontradas;
        setaAdapter();
    }

    private void setaAdapter(){
        // Sorts in place by the natural order of Relatorio, then builds a new adapter on every
        // load and every search edit instead of updating the old one.
        Collections.sort(listaRelatorioFiltrada);
        adapter = new RelatorioListAdapter(getActivity(), listaRelatorioFiltrada);

        adapter.SetOnItemClickListener(position -> {
            // An offline tap only shows a warning, because the report page needs a connection.
            if (!appGeral.isOnline(getActivity())) {
                mostraAlertProblema(getResources().getString(R.string.atencao),
                        getResources().getString(R.string.internet_necessaria));
            } else {
                try {
                    Logcat.w("renviTo", "RelatorioListAdapter onItemClick");
                    Intent in = new Intent(getActivity(), RelatorioWebActivity.class);
                    // Reads the item from the adapter's own list at the clicked position and
                    // passes its id, description and file name to RelatorioWebActivity.
                    in.putExtra("id_relatorio", adapter.lista.get(position).getId());
                    in.putExtra("descricao_relatorio", adapter.lista.get(position).getDescricao());
                    in.putExtra("nome_arquivo", adapter.lista.get(position).getNomarq());
                    startActivity(in);
                } catch (Exception e) {
                    Logcat.w("renviTo", "onItemClick -  erro: " + e.getMessage());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void mostraAlertProblema(String titulo, String mensagem) {
        // Returns without a dialog when the fragment has no activity or the activity is destroyed,
        // because a dialog cannot be shown on a destroyed activity.
        if (getActivity() != null) {
            if (!getActivity().isDestroyed()) {
                try {
                    getActivity().runOnUiThread(() -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setIcon(R.drawable.ic_alert_circle);
                        builder.setTitle(titulo);
                        // The message is rendered as HTML, so tags in the string resource become
                        // formatting. OK only closes the dialog, and any exception from posting
                        // the builder is ignored.
                        builder.setMessage(Html.fromHtml(mensagem));
                        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    });
                } catch (Exception e) {
                }
            }
        }
    }
}
