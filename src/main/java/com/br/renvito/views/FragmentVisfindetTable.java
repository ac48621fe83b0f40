/*
 * Reads Visfin records for one block and one date from local ObjectBox boxes and lays them out as
 * a table. The table has one column per point, one row per Praga (and Tamanho) found in those
 * records, and one row per opening measurement taken. Loading is a chain of AsyncTasks: each step
 * queries on a pool thread and then starts the next step from the UI thread. The order is access,
 * Tamanho, Valpre, Praga (or, when the company has no Praga, Praga, Tamanho and Valpre again for
 * the literal id "1"), Safxqua, Safxquaxvar when its id is set, Visfin, and finally
 * finalizaRecuperacao. The steps share state only through instance fields, so each one relies on
 * the fields its predecessors filled. The finished rows are published through static fields on
 * MyApp and shown through a VisfindetAdapter, and a tapped cell can be soft-deleted in Firestore
 * and in the local box, after which the table is rebuilt or the last-visit date of the Safxqua or
 * Safxquaxvar is recomputed.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.entidade.Filialusuario;
import java.text.DecimalFormat;
import java.util.Collections;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import com.br.renvito.adapters.VisfindetAdapter;
import com.br.renvito.util.TableFixHeaders;
import com.google.gson.Gson;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import java.util.Date;

/**
 * Cell taps reach this fragment through the listener set on the adapter in finalizaVistorias. The
 * View.OnClickListener method at the end of the class has an empty body, so registering the
 * fragment as a click listener does nothing.
 */
public class FragmentVisfindetTable extends Fragment implements View.OnClickListener {

    private static final String tagClasse = "FragmentVisfindetTable";
    /**
     * Result of queryBuscaSafxqua. When it holds exactly one element, recuperaSafxqua copies that
     * element into mSafxqua; with several elements none is picked.
     */
    private List<Safxqua> listaSafxquas;
    /**
     * Result of queryBuscaSafxquaxvar, filled by recuperaSafxquaxvar, which copies a one-element
     * result into mSafxquaxvar under the same rule as the Safxqua list.
     */
    private List<Safxquaxvar> listaSafxquaxvars;
    /**
     * Records behind the table. recuperaVisfin fills it with the chosen date's records, but
     * recuperaVisfinUltimo later replaces it with every undeleted non-AVA record of the Safxqua or
     * Safxquaxvar, newest first. finalizaRecuperacao, deletarVisfin and excluirVistoriaDataInteira
     * all read whichever list is current at the time.
     */
    private List<Visfin> listaVisfins;
    /**
     * Read back only to log whether the filial/user access query matched anything; the chain
     * continues the same way either way.
     */
    private List<Acesso> mListAcesso;
    /**
     * Tamanho rows for the company, or for the literal id "1" after recuperaTamanhoPADRAO replaces
     * them. finalizaRecuperacao attaches them to their Praga by id_praga.
     */
    private List<Tamanho> listaTamanho;
    /**
     * Praga rows that drive the whole table. finalizaRecuperacao attaches Tamanho and Valpre lists
     * to them, and AddMapPragasEncontradas clones entries from this list for each Praga id seen in
     * the records.
     */
    private List<Praga> listaPraga;
    /**
     * Valpre rows; finalizaRecuperacao attaches those with an id_tamanho to a Tamanho and those
     * without one to a Praga.
     */
    private List<Valpre> listaValpre;
    /**
     * Target of updateSafxquaBD. It stays null unless recuperaSafxqua saw exactly one Safxqua.
     */
    private Safxqua mSafxqua;
    /**
     * Target of updateSafxquaxvarBD, set under the same one-element rule by recuperaSafxquaxvar.
     */
    private Safxquaxvar mSafxquaxvar;
    private Cultura cultura;

    /**
     * Date string from shared preferences. queryBuscaVisfin compares it for equality with
     * Visfin.dataString, so it has to be in the same format as that field to match anything.
     */
    private String dataString;
    private AlertDialog.Builder alertDialog;
    /**
     * Last info dialog opened by mostraAlertCalculo, kept so the next call can dismiss it before
     * opening a new one.
     */
    private AlertDialog alertDialogAberto;
    /**
     * Firestore instance set in onCreateView. deletarInTable and the two update methods write
     * whole objects to it by document id.
     */
    private FirebaseFirestore db;
    private View myFragmentView;

    /**
     * Safxqua id from preferences. A non-empty value selects the by-id query in queryBuscaSafxqua,
     * and the Safxqua branch of every Visfin query when no Safxquaxvar id is set.
     */
    private String id_safxqua;
    /**
     * Safxquaxvar id from preferences. When non-null, recuperaSafxqua goes on to
     * recuperaSafxquaxvar; when non-empty it takes precedence over id_safxqua in every Visfin
     * query.
     */
    private String id_safxquaxvar;

    /**
     * One cloned Praga per distinct key found in the records, in first-seen order. The key is the
     * Praga id plus the Tamanho id when the clone carries a Tamanho. The list is final, so each
     * rebuild clears and refills it instead of replacing it.
     */
    private final List<Praga> listaPragaEcontradas = new ArrayList<>();

    /**
     * Application object; supplies company, filial and user ids, error recording and the Safxqua
     * whose Cultura picks one opening-row label.
     */
    private MyApp appGeral;

    /**
     * Boxes obtained in onCreateView. The queries on them run on AsyncTask pool threads, while
     * deletarInTable writes to visfinBox on whatever thread calls it.
     */
    private Box<Visfin> visfinBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Acesso> acessoBox;
    private Box<Praga> pragaBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;

    /**
     * Loading dialog created in onCreateView. The delete confirmations replace it with a fresh
     * instance, so later dismiss calls act on whichever instance was created last.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, not
        // just this fragment's; onCreateView installs another instance again.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentVisfindetTable - onCreate()");

        try {

            // Realtime Database accepts this setting only before its first use and throws
            // otherwise, so a repeat call, for example from a second instance of this fragment,
            // ends in the catch and is only logged.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfindetTable - ERRRO NO SET OFF FIREBASE");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.i("renviTo", "FragmentVisfindetTable - View onCreateView");

        // The inflated root is kept in myFragmentView because finalizaVistorias looks up the table
        // view in it long after this method has returned.
        myFragmentView = inflater.inflate(R.layout.fragment_visfindet_table, container, false);
        // The cast succeeds only when the application class is MyApp; appGeral is then used by
        // every step of the chain.
        appGeral = (MyApp) getActivity().getApplicationContext();


        // The dialog cannot be closed by back or by touching outside it. Its Cancel button only
        // logs, and since AlertDialog buttons close their dialog when pressed, Cancel hides it
        // without stopping the loading chain.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "FragmentVisfindetTable - Cancelouuuu ");

        });

        // Shown before the chain starts; finalizaVistorias or the catch branch of a step closes
        // it.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }


        // Local Quadra that only receives the id from preferences; setNome below is called on the
        // class itself, so the name goes to static state rather than to this object.
        Quadra quadra = new Quadra();
        db = FirebaseFirestore.getInstance();

        // Boxes are fetched here, before recuperaAcesso, so every step of the chain started below
        // finds them set.
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);
        // The returned box is discarded; only the call itself is made.
        ObjectBox.get().boxFor(Estagio.class);

        // The keys read below must match the ones written under
        // this same file name.
        final SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // startActivity does not end this method: when id_quadra is missing, the reads below
        // return null and the loading chain still starts.
        if (sharedPreferences.getString("id_quadra", null) == null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }


        quadra.setId(sharedPreferences.getString("id_quadra", null));
        // These ids, read once here, decide every query branch later; a null id_safxquaxvar skips
        // the Safxquaxvar step entirely.
        id_safxqua = sharedPreferences.getString("id_safxqua", null);
        id_safxquaxvar = sharedPreferences.getString("id_safxquaxvar", null);
        Quadra.setNome(sharedPreferences.getString("nome_quadra", null));
        dataString = sharedPreferences.getString("dataString", null);


        // Returns right after starting the chain; the table view stays empty until
        // finalizaVistorias sets its adapter.
        recuperaAcesso();

        return myFragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs; no request code is handled here.
        Logcat.i("renviTo", "FragmentVisfindetTable - onActivityResult: " + requestCode + " resultCode:" + resultCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        // Only logs; the table is not reloaded on resume, only when the view is created or a
        // record is deleted.
        super.onResume();
        Logcat.i("renviTo", "FragmentVisfindetTable - onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", "FragmentVisfindetTable - onDestroy() ");
        super.onDestroy();
    }

    /**
     * From Honeycomb on, execute() runs tasks one at a time on a serial executor, so the thread
     * pool is chosen to let tasks run in parallel. The loading steps still run in order because
     * each starts the next from its UI callback, but separately started tasks, such as
     * recuperaVisfinUltimo and the rebuild after a delete, can run at the same time.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> fazerLoginAsyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            fazerLoginAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            fazerLoginAsyncTask.execute();
        }
    }

    /**
     * Same executor choice, but returns the started task so a caller could wait on it or read its
     * String result.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> fazerLoginAsyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return fazerLoginAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return fazerLoginAsyncTask.execute();
        }
    }

    private void recuperaAcesso(){
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaAcesso()");

        // The task body reads the database off the UI thread and hands the result to the UI
        // thread, where the next step starts; an error ends the chain.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Stored in the field so the UI callback below, which runs later on the main
                    // thread, can read it.
                    mListAcesso = queryBuscaAcesso();

                    getActivity().runOnUiThread(() -> {

                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (mListAcesso != null && mListAcesso.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Acesso encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Acesso NÃO encontrada");
                            }

                            // Runs whether or not any access row was found; the chain continues
                            // with the company id held by appGeral.
                            recuperaTamanho(appGeral.getId_empresa());
                        }

                    });

                } catch (Exception e) {

                    // A failure stops the chain here: only the progress dialog is closed and no
                    // table is built.
                    Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaAcesso()\n\n" + e.getMessage());

                    if (getActivity()!=null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (getActivity()!=null && !getActivity().isDestroyed()) {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
                return null;
            }
        });
    }
    private List<Acesso> queryBuscaAcesso() {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaAcesso() - id_filial: " + " id_usuario: " + appGeral.getId_usuario());

        try {

            // Filial equals the app's filial, user equals the app's user, and deleted is false. An
            // exception returns null, which recuperaAcesso logs as not found.
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }


    private void recuperaTamanho(final String id_empresa) {
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaTamanho()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // queryBuscaTamanho returns null on failure and an empty list when nothing
                    // matches; both are logged the same way and the chain goes on.
                    listaTamanho = queryBuscaTamanho(id_empresa);
                    getActivity().runOnUiThread(() -> {

                        // isCancelled belongs to the enclosing AsyncTask. The callback also stops
                        // when the activity is gone, so a closed screen does not start the next
                        // query.
                        if(isCancelled() || getActivity()==null || getActivity().isDestroyed()){
                            return;
                        }

                        if (listaTamanho != null && listaTamanho.size() != 0) {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Tamanho encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Tamanhos NÃO encontradas");
                        }

                        // Passes the same company id on, so Valpre is read for the same company as
                        // Tamanho.
                        recuperaValpre(id_empresa);

                    });

                } catch (Exception e) {

                    // The error is recorded through appGeral.gravarErro before the dialog is
                    // closed; the chain stops here.
                    appGeral.gravarErro("FragmentVisfindetTable Erro no recuperaTamanho()\n\n" + e.getMessage());
                    if(getActivity()!=null && !getActivity().isDestroyed()) {

                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaTamanho()\n\n" + e.getMessage());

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
    private List<Tamanho> queryBuscaTamanho(String id_empresa) {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaTamanho() - id_empresa: " + id_empresa);

        try {

            // Company filter plus deleted == false. It is called with the app's company id from
            // recuperaTamanho and with the literal "1" from recuperaTamanhoPADRAO.
            return tamanhoBox.query(Tamanho_.id_empresa.equal(id_empresa).and(Tamanho_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaTamanho() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaValpre(final String id_empresa) {
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaValpre()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Replaces any earlier list. A rebuild started by deletarVisfin begins at
                    // recuperaPraga, so this step is not repeated then and the Valpre list from
                    // the first load is reused.
                    listaValpre = queryBuscaValpre(id_empresa);
                    getActivity().runOnUiThread(() -> {

                        if(isCancelled() || getActivity()==null || getActivity().isDestroyed()){
                            return;
                        }

                        if (listaValpre != null && listaValpre.size() != 0) {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Valpre encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Valpres NÃO encontradas");
                        }

                        // Praga is read last of the three so that its result can decide whether
                        // the "1" chain is needed.
                        recuperaPraga(id_empresa);

                    });

                } catch (Exception e) {

                    appGeral.gravarErro("FragmentVisfindetTable Erro no recuperaValpre()\n\n" + e.getMessage());
                    if(getActivity()!=null && !getActivity().isDestroyed()) {

                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaValpre()\n\n" + e.getMessage());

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
    private List<Valpre> queryBuscaValpre(String id_empresa) {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaValpre() - id_empresa: " + id_empresa);

        try {

            // Same filter shape as the Tamanho query: company id and not deleted.
            return valpreBox.query(Valpre_.id_empresa.equal(id_empresa).and(Valpre_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaValpre() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaPraga(final String id_empresa) {
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaList()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Also the re-entry point after a single record is deleted: deletarVisfin
                    // calls recuperaPraga, which reads Praga again and then Safxqua, Safxquaxvar
                    // and Visfin before rebuilding the table.
                    listaPraga = queryBuscaPraga(id_empresa);
                    getActivity().runOnUiThread(() -> {

                        if(isCancelled() || getActivity()==null || getActivity().isDestroyed()){
                            return;
                        }

                        if (listaPraga != null && listaPraga.size() != 0) {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Praga encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Pragas NÃO encontradas");
                        }

                        // A null result (query error) and an empty one both switch to the "1"
                        // chain, which reads Praga, Tamanho and Valpre again for that id and
                        // overwrites all three fields.
                        if(listaPraga==null || listaPraga.size()==0){
                            recuperaPragaPADRAO();
                        }else{
                            recuperaSafxqua();
                        }

                    });

                } catch (Exception e) {

                    appGeral.gravarErro("FragmentVisfindetTable Erro no recuperaPraga()\n\n" + e.getMessage());
                    if(getActivity()!=null && !getActivity().isDestroyed()) {

                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaPraga()\n\n" + e.getMessage());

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
    private List<Praga> queryBuscaPraga(String id_empresa) {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaPraga() - id_empresa: " + id_empresa);

        try {

            // Same filter shape; these are the objects that finalizaRecuperacao later extends with
            // setTamanhoList and setValpreList.
            return pragaBox.query(Praga_.id_empresa.equal(id_empresa).and(Praga_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaPraga() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaPragaPADRAO() {
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaPragaPADRAO()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // The literal id "1" replaces appGeral's company id for Praga; the next two
                    // steps of this branch do the same for Tamanho and Valpre.
                    listaPraga = queryBuscaPraga("1");
                    getActivity().runOnUiThread(() -> {

                        // Adds isAdded to the checks used in the company-id steps, so a detached
                        // fragment starts no further step.
                        if(isCancelled() || getActivity()==null || getActivity().isDestroyed() || !isAdded()){
                            return;
                        }

                        if (listaPraga != null && listaPraga.size() != 0) {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Praga encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Pragas NÃO encontradas");
                        }

                        // Tamanho next, then Valpre, then recuperaSafxqua, so this branch reaches
                        // the same later steps as the normal path.
                        recuperaTamanhoPADRAO();

                    });

                } catch (Exception e) {

                    // In this branch the dialog is closed whenever getActivity is not null,
                    // without the isDestroyed check used in the company-id steps.
                    appGeral.gravarErro("FragmentVisfindetTable - Erro no recuperaPragaPADRAO()\n\n" + e.getMessage());
                    if(getActivity()!=null){

                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaPragaPADRAO()\n\n" + e.getMessage());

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

    private void recuperaTamanhoPADRAO() {
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaTamanhoPADRAO()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Replaces the company Tamanho list read earlier, so Praga, Tamanho and Valpre
                    // all come from the same id when the table is built.
                    listaTamanho = queryBuscaTamanho("1");
                    getActivity().runOnUiThread(() -> {

                        if(isCancelled() || getActivity()==null || getActivity().isDestroyed() || !isAdded()){
                            return;
                        }

                        if (listaTamanho != null && listaTamanho.size() != 0) {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Tamanho encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Tamanhos NÃO encontradas");
                        }

                        // Valpre last, then recuperaSafxqua from that step's callback.
                        recuperaValprePADRAO();

                    });

                } catch (Exception e) {

                    appGeral.gravarErro("FragmentVisfindetTable - Erro no recuperaTamanhoPADRAO()\n\n" + e.getMessage());
                    if(getActivity()!=null){
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaTamanhoPADRAO()\n\n" + e.getMessage());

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


    private void recuperaValprePADRAO(){
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaValprePADRAO()");
        // Built into a local first and started at the end of the method; this behaves like passing
        // it to runAsyncTask directly.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaValpre = queryBuscaValpre("1");

                    getActivity().runOnUiThread(() -> {
                        // Positive form of the guard used in the other "1" steps; recuperaSafxqua
                        // runs only when all four conditions hold.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed() && isAdded()) {
                            if (listaValpre != null && listaValpre.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Valpre encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Valpres NÃO encontradas");
                            }

                            recuperaSafxqua();
                        }
                    });

                } catch (Exception e) {
                    // Records the error and closes the progress dialog; the Safxqua and Visfin
                    // steps are not reached.
                    appGeral.gravarErro("FragmentVisfindetTable - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        });
                    }
                }

                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private void recuperaSafxqua(){
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaSafxqua()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Either the Safxqua with the stored id or every Safxqua of the user's filial,
                    // depending on id_safxqua.
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaSafxquas != null && listaSafxquas.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Safxqua encontrada");
                                // With several rows, such as the filial-wide result when no id is
                                // stored, mSafxqua keeps its previous value, which is what
                                // updateSafxquaBD later writes to.
                                if(listaSafxquas.size() == 1){
                                    mSafxqua = listaSafxquas.get(0);
                                }
                            } else {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Safxquas NÃO encontradas");
                            }

                            // A non-null but empty id still takes the Safxquaxvar step, where
                            // queryBuscaSafxquaxvar falls back to a filial-wide query.
                            if(id_safxquaxvar != null){
                                recuperaSafxquaxvar();
                            } else {
                                recuperaVisfin();
                            }
                        }
                    });

                } catch (Exception e) {
                    // This path logs only through Logcat, without gravarErro, then closes the
                    // progress dialog.
                    Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (getActivity() != null && !getActivity().isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        });
                    }
                }

                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaSafxqua(): ");
        try {
            // A null or empty id reads every Safxqua of the filial; neither branch has a deleted
            // filter.
            if(id_safxqua != null && !id_safxqua.isEmpty()){
                return safxquaBox.query(Safxqua_.id.equal(id_safxqua)).build().find();
            } else {
                return safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial())).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaSafxquaxvar(){
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaSafxquaxvar()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // The field is replaced each time this step runs, including the rerun after a
                    // delete.
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Safxquaxvar encontrada");
                                // Same one-element rule as recuperaSafxqua; it decides whether
                                // updateSafxquaxvarBD has a target.
                                if(listaSafxquaxvars.size() == 1){
                                    mSafxquaxvar = listaSafxquaxvars.get(0);
                                }
                            } else {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Safxquaxvars NÃO encontradas");
                            }

                            // Visfin is read whether or not any Safxquaxvar was found.
                            recuperaVisfin();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (getActivity() != null && !getActivity().isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        });
                    }
                }

                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaSafxquaxvar() ");
        try {
            // By id when one is stored, otherwise every Safxquaxvar of the filial; like the
            // Safxqua query, deleted rows are not excluded.
            if(id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                return safxquaxvarBox.query(Safxquaxvar_.id.equal(id_safxquaxvar)).build().find();
            } else {
                return safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial())).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaVisfin(){
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaVisfin()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // The query reads the monitor spinner and user list of VisfindetActivity, so
                    // this step expects to run under that activity.
                    listaVisfins = queryBuscaVisfin();
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaVisfins != null && listaVisfins.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Visfin encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Visfins NÃO encontradas");
                            }

                            // The table is built on the UI thread inside this callback, so a long
                            // record list keeps the UI busy until finalizaRecuperacao returns.
                            finalizaRecuperacao();
                        }
                    });

                } catch (Exception e) {
                    // An error ends the chain without a table; only the progress dialog is closed.
                    Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaVisfin()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (getActivity() == null || getActivity().isDestroyed() ||  mProgressDialog == null || !mProgressDialog.isShowing())
                                return;

                            mProgressDialog.dismiss();
                        });
                    }
                }

                return null;
            }
        };
        runAsyncTask(asyncTask);
    }

    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() ");
        try {
            if (getActivity() != null && ((VisfindetActivity)getActivity()).listaUsuariosFinal != null && ((VisfindetActivity)getActivity()).listaUsuariosFinal.size() > 0 && ((VisfindetActivity)getActivity()).spMonitor.getSelectedItemPosition() >= 0 && !((VisfindetActivity)getActivity()).listaUsuariosFinal.get(((VisfindetActivity)getActivity()).spMonitor.getSelectedItemPosition()).getId_usuario().equalsIgnoreCase("Todos")) {
                String id_usuario = ((VisfindetActivity)getActivity()).listaUsuariosFinal.get(((VisfindetActivity)getActivity()).spMonitor.getSelectedItemPosition()).getId_usuario();
                // The Safxquaxvar id wins over the Safxqua id when both are set.
                if(id_safxquaxvar != null && !id_safxquaxvar.isEmpty()){
                    Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 1 id_safxquaxvar: " + id_safxquaxvar);
                    // Same Safxquaxvar, same dataString, the chosen user, not deleted, tipo other
                    // than "AVA". ObjectBox applies chained order calls in sequence, giving user,
                    // then point, then tipo. finalizaRecuperacao relies on records of the same
                    // point and user being adjacent when it collects column labels.
                    return visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                            .and(Visfin_.dataString.equal(dataString))
                            .and(Visfin_.id_usuario.equal(id_usuario))
                            .and(Visfin_.deleted.equal(false))
                            .and(Visfin_.tipo.notEqual("AVA"))
                    ).order(Visfin_.id_usuario).order(Visfin_.ponto).order(Visfin_.tipo).build().find();
                } else if(id_safxqua != null && !id_safxqua.isEmpty()) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 1 id_safxqua: " + id_safxqua);
                    // Same conditions keyed by the Safxqua id instead of the Safxquaxvar id.
                    return visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua)
                            .and(Visfin_.dataString.equal(dataString))
                            .and(Visfin_.id_usuario.equal(id_usuario))
                            .and(Visfin_.deleted.equal(false))
                            .and(Visfin_.tipo.notEqual("AVA"))
                    ).order(Visfin_.id_usuario).order(Visfin_.ponto).order(Visfin_.tipo).build().find();
                } else {
                    // With a user selected but neither id stored, this empty list leads
                    // finalizaRecuperacao to its no-records alert.
                    return new ArrayList<>();
                }
            } else if(id_safxquaxvar != null && !id_safxquaxvar.isEmpty()){
                Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 2 id_safxquaxvar: " + id_safxquaxvar);
                // All users: the same filters without the user condition, in the same order.
                return visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                        .and(Visfin_.dataString.equal(dataString))
                        .and(Visfin_.deleted.equal(false))
                        .and(Visfin_.tipo.notEqual("AVA"))
                ).order(Visfin_.id_usuario).order(Visfin_.ponto).order(Visfin_.tipo).build().find();
            } else if(id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 2 id_safxqua: " + id_safxqua);
                // This branch alone adds id_praga as a fourth sort key after user, point and tipo.
                return visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua)
                        .and(Visfin_.dataString.equal(dataString))
                        .and(Visfin_.deleted.equal(false))
                        .and(Visfin_.tipo.notEqual("AVA"))
                ).order(Visfin_.id_usuario).order(Visfin_.ponto).order(Visfin_.tipo).order(Visfin_.id_praga).build().find();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() ERRO: " + e.getMessage());
            // Null on error; finalizaRecuperacao treats null like an empty list and shows the
            // not-found alert.
            return null;
        }
    }


    // Monta as linhas da tabela (pragas por ponto e parâmetros de abertura) a partir dos levantamentos recuperados
    private void finalizaRecuperacao() {
        // Works in three passes: attach Tamanho and Valpre lists to each Praga, scan the records
        // once to collect column labels and the distinct Praga/Tamanho keys, then build one row
        // per key and one row per opening measurement. Each row's value list has one entry per
        // point, with -1 meaning no record there, followed by a total and, where computed, an
        // average or formula result.
        Logcat.i("renviTo","FragmentVisfindetTable - finalizaRecuperacao() ");

        // Cleared first so that a rebuild after a delete does not keep keys from records that are
        // gone.
        listaPragaEcontradas.clear();

        // A null Praga list counts as empty; the table then has no Praga rows, only opening rows.
        for (Praga praga : listaPraga == null ? new ArrayList<Praga>() : listaPraga) {

            // Praga with the postam flag get the Tamanho rows whose id_praga equals their id
            // ignoring case; Praga without the flag keep whatever tamanhoList they had.
            if (praga.isPostam() && listaTamanho != null) {
                ArrayList<Tamanho> listaTam = new ArrayList<>();
                for (Tamanho tam : listaTamanho) {
                    if (tam.getId_praga().equalsIgnoreCase(praga.getId())) {

                        //recupera os valpres de tamanhos
                        if (tam.isValpre() && listaValpre != null) {
                            // A Valpre goes to this Tamanho when its id_tamanho equals the Tamanho
                            // id ignoring case and the Tamanho is active. Valpre without an
                            // id_tamanho are skipped here and handled at Praga level below.
                            ArrayList<Valpre> listaValp = new ArrayList<>();
                            for (Valpre valp : listaValpre) {
                                if (valp.getId_tamanho() != null) {
                                    if (valp.getId_tamanho().equalsIgnoreCase(tam.getId())) {
                                        if (tam.isAtivo()) {
                                            listaValp.add(valp);
                                        }
                                    }
                                }
                            }
                            // Collections.sort uses the natural order that Valpre defines through
                            // Comparable; the Tamanho list is sorted the same way below.
                            Collections.sort(listaValp);
                            tam.setValpreList(listaValp);
                        }

                        listaTam.add(tam);
                    }
                }
                Collections.sort(listaTam);
                praga.setTamanhoList(listaTam);
            }


            // Praga-level Valpre are those with no id_tamanho, a matching id_praga and ativo set.
            // Example: Valpre rows (P1, no size, active) and (P1, size T1) give P1 a one-element
            // list.
            if (praga.isValpre()) {
                ArrayList<Valpre> listaValp = new ArrayList<>();
                for (Valpre valp : listaValpre) {

                    if ((valp.getId_tamanho() == null) && (valp.getId_praga() != null)) {
                        if (valp.getId_praga().equalsIgnoreCase(praga.getId())) {
                            if (valp.isAtivo()) {
                                listaValp.add(valp);
                            }
                        }
                    }
                }
                Collections.sort(listaValp);
                praga.setValpreList(listaValp);
            }
        }


        // Without records the method ends in the alert at the bottom, and the static table lists
        // keep their previous contents.
        if (listaVisfins != null && listaVisfins.size() > 0) {

                // listaPragasTabela collects every finished row, listaIduPragas the Praga id of
                // every non-opening record with duplicates kept, and listaPontos the column
                // labels.
                List<Praga> listaPragasTabela = new ArrayList<>();
                List<String> listaIduPragas = new ArrayList<>();
                List<String> listaPontos = new ArrayList<>();
                // Label of the previous record; a column label is added only when the label
                // changes from one record to the next.
                String ponto_hora = "";
                for (Visfin vfin : listaVisfins) {


                    //ajusta o nome
                    String nome_aplicador = vfin.getId_usuario();

                    Filialusuario filiusu = null;
                    // Looks up the record's user id in VisfindetActivity.listaUsuariosFinal to
                    // build the label; each row loop below repeats this lookup for every record.
                    filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                    String nomglobal = filiusu.getNome();
                    String nomusu = nomglobal;

                    // A space is put in front in both branches, so a label is the point, a space
                    // and the name: point 3 with prinom "Ana" gives "3 Ana". When prinom is null,
                    // nome is used in its place.
                    if (filiusu.getPrinom() != null) {
                        nomusu = " " + filiusu.getPrinom();
                    } else {
                        nomusu = " " + nomusu;
                    }

                    if (nomusu.indexOf(" ") > 0) {
                        nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                    }

                    // Records arrive sorted by user then point, so equal labels are adjacent and
                    // each is added once. Example: records labelled "1 Ana", "1 Ana", "2 Ana" give
                    // the columns ["1 Ana", "2 Ana"].
                    if (ponto_hora.isEmpty() || (!ponto_hora.equalsIgnoreCase(vfin.getPonto() + nomusu))) {
                        listaPontos.add(vfin.getPonto() + nomusu);
                    }

                    /**
                     * Adiciona as pragas encontradas
                     */
                    if(!vfin.isAbertura()){
                        // nompla falls back to "Planta" when the preference is missing; MLI
                        // records replace it with "Metro".
                        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        String nompla = pref.getString("nompla", "Planta");
                        if(vfin.getTipo().equalsIgnoreCase("MLI")) nompla = "Metro";
                        // Heading text for the record's tipo. Example: tipo PLA, quapla 5, nompla
                        // "Planta" gives "Tipo: Plantas (5)"; quapla 1 gives "Tipo: Planta"; any
                        // other tipo gives "Tipo: Pano batida". It becomes the key's tipo_visfin
                        // and later a heading row.
                        String tipsup = "Tipo: "  + ((vfin.getTipo().equalsIgnoreCase("PLA") || vfin.getTipo().equalsIgnoreCase("MLI")) ? (vfin.getQuapla() > 1 ? nompla + "s (" + vfin.getQuapla() + ")" : nompla) : "Pano batida");

                        // A throwaway Praga holding only the id, used as the lookup key; the
                        // stored entry is cloned from listaPraga inside AddMapPragasEncontradas.
                        Praga p = new Praga();
                        p.setId(vfin.getId_praga());
                        // A null Tamanho id is passed as "", which AddMapPragasEncontradas treats
                        // as no size.
                        AddMapPragasEncontradas(p, vfin.getId_tamanho() == null ? "" : vfin.getId_tamanho(),tipsup );

                    }


                    if(!vfin.isAbertura()) {
                        // These ids are written to preferences at the end under
                        // "listaIdsPragasUsadasNoDia".
                        listaIduPragas.add(vfin.getId_praga());
                    }

                    // Updated after the check above, so the next record is compared with this one.
                    ponto_hora = vfin.getPonto() + nomusu;


                }



                // Builds each key's row by walking every column and, inside it, every record, so
                // the work grows with keys × columns × records.
                for (Praga praga : listaPragaEcontradas) {
                    ArrayList<Double> rows = new ArrayList<>();
                    List<Visfin> vfins = new ArrayList<>();
                    ArrayList<String> paramNoPonto = new ArrayList<>();
                    // mediapontos holds the computed figure, total_plantas the sum, plas_metros
                    // the quapla of the last counted non-Valpre record (1 when there is none), and
                    // total_pontos_medio the number of records counted.
                    Double mediapontos = 0D;
                    Double total_plantas = 0D;
                    Double plas_metros = 1D;
                    Double total_pontos_medio = 0D;

                    String formula = "";
                    String forcal = "";
                    String tp_contagem = "";

                    for (int i = 0; i < listaPontos.size(); i++) {
                        boolean encontrado = false;
                        for (Visfin vfin : listaVisfins) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }


                            // A record belongs to this row and column when it is not an opening
                            // record, has this Praga id ignoring case and carries this column's
                            // label.
                            if (!vfin.isAbertura() && vfin.getId_praga().equalsIgnoreCase(praga.getId()) && ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i)))) {

                                // Records without a Tamanho id take this branch. A null valor
                                // counts and shows as 0; forcal comes from the record when it has
                                // one, else from the Praga, and formula comes from the Praga.
                                if (vfin.getId_tamanho() == null || vfin.getId_tamanho().isEmpty() ) {
                                    total_plantas = total_plantas + (vfin.getValor() == null ? 0D : vfin.getValor());

                                    forcal = (vfin.getForcal() == null || vfin.getForcal().isEmpty() ) ? praga.getForcal() : vfin.getForcal();
                                    formula = praga.getFormula();

                                    rows.add(vfin.getValor() == null ? 0D : vfin.getValor());
                                    // A Valpre record adds its nome_valor text and marks the Praga
                                    // as valpre; any other record sets tp_contagem and
                                    // plas_metros, so the last such record decides the divisor
                                    // used below.
                                    if(vfin.isValpre()){
                                        paramNoPonto.add(vfin.getNome_valor());
                                        praga.setValpre(true);
                                    }else{
                                        tp_contagem = vfin.getTipo();
                                        plas_metros = new Double(vfin.getQuapla());
                                    }

                                    vfins.add(vfin);
                                    total_pontos_medio = total_pontos_medio + 1D;
                                    encontrado = true;
                                }else{

                                    // A record with a Tamanho counts only in the row whose key
                                    // carries the same Tamanho id; records of other sizes of the
                                    // same Praga go to their own rows.
                                    if( vfin.getId_tamanho().equalsIgnoreCase(praga.getTamanhoObj() == null ? "" : praga.getTamanhoObj().getId()) ) {
                                        if (vfin.getTipo_praga() != null && !vfin.getTipo_praga().isEmpty()) {
                                            // When tipo_praga is set and is not "PRA", the
                                            // record's valor is overwritten with 1 on the Visfin
                                            // object itself, so each such record adds one to the
                                            // total.
                                            if (!vfin.getTipo_praga().equalsIgnoreCase("PRA")) vfin.setValor(1D);
                                        }
                                        total_plantas = total_plantas + vfin.getValor();

                                        rows.add(vfin.getValor());
                                        if(vfin.isValpre()){
                                            paramNoPonto.add(vfin.getNome_valor());
                                            praga.setValpre(true);
                                        }else{
                                            tp_contagem = vfin.getTipo();
                                            plas_metros = new Double(vfin.getQuapla());
                                        }

                                        forcal = (vfin.getForcal() == null || vfin.getForcal().isEmpty() ) ? praga.getForcal() : vfin.getForcal();
                                        formula = praga.getFormula();

                                        vfins.add(vfin);
                                        total_pontos_medio = total_pontos_medio + 1D;
                                        encontrado = true;
                                    }

                                }
                            }
                        }

                        // Placeholders keep the lists aligned by column: -1 in the values, "-" in
                        // the texts, null in the records. excluir reads a null record as nothing
                        // at that point.
                        if (!encontrado) {
                            rows.add(-1D);
                            paramNoPonto.add("-");
                            vfins.add(null);
                        }
                    }

                    // The total follows the point columns. Example: three points showing 2, -1 and
                    // 4 give a total of 6 (the -1 placeholder is not summed) and the row [2, -1,
                    // 4, 6].
                    rows.add(total_plantas);
                    paramNoPonto.add("-");

                    // Stored here so that formula rows can read it; a formula sees the totals of
                    // the keys handled earlier in this loop.
                    praga.setValorTotal(total_plantas);

                    // A zero total gets no computed column, so its row ends with the total.
                    if(total_plantas > 0) {
                        if (forcal != null && forcal.equalsIgnoreCase("Fórmula")) {

                            // Each quoted 'id_tamanho=X' token is replaced by the summed totals of
                            // the found keys whose id_tamanho is X, and the result goes to
                            // MyApp.eval. Example: "'id_tamanho=A'*2" with a total of 5 for A
                            // becomes "(5.0)*2", which evaluates to 10.0 and is appended. A
                            // formula without such a token appends nothing.
                            if (formula.contains("id_tamanho")) {
                                boolean terminou = false;
                                String f = formula;
                                do {
                                    // Takes the text from the first token up to the next single
                                    // quote, so each token has to be closed by a quote.
                                    String id_tamanho = f.substring(f.indexOf("id_tamanho"));
                                    id_tamanho = id_tamanho.substring(0, id_tamanho.indexOf("'"));

                                    String tam = id_tamanho.replace("id_tamanho=", "");

                                    double counters = StreamSupport.stream(listaPragaEcontradas)
                                            .filter(p -> p.getValorTotal() != null && p.getId_tamanho() != null && p.getId_tamanho().equalsIgnoreCase(tam))
                                            .collect(Collectors.summarizingDouble(Praga::getValorTotal)).getSum();
                                     f = f.replace("'" + id_tamanho + "'", "(" + counters + ")");

                                    // The loop leaves through this break once no token is left;
                                    // terminou is never changed.
                                    if(!f.contains("id_tamanho")) break;

                                }while (!terminou);

                                // Any evaluation error leaves the row without a computed column.
                                try {
                                    double result = MyApp.eval(f);
                                    // DecimalFormat follows the default locale, which may use a
                                    // comma; the replace turns "3,33" into "3.33" so that
                                    // Double.valueOf can parse it. Ten divided by three thus ends
                                    // up as 3.33.
                                    rows.add(Double.valueOf(new DecimalFormat("#0.00").format(result).replace(",", ".")));
                                } catch (Exception ex) {

                                }
                                Logcat.w("renviTo","FragmentVisfindetTable - adicionaVisfinAgrupadoEmData");
                            }
                        } else if (forcal != null && (!forcal.isEmpty() && !forcal.equalsIgnoreCase("Padrão MIP"))) {
                            if (forcal.equalsIgnoreCase("Média ocorrências")) {
                                // Divides by the number of records counted. Example: a total of 6
                                // from 2 records gives 3.00.
                                mediapontos = total_plantas / total_pontos_medio;
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else if (forcal.equalsIgnoreCase("Média simples") || forcal.equalsIgnoreCase("Média pontos")) {//Média Pontos
                                // Divides by every column, including points without a record.
                                // Example: a total of 6 over 3 points gives 2.00.
                                mediapontos = total_plantas / new Double(listaPontos.size());
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else if (forcal.equalsIgnoreCase("Por planta")) {
                                // Divides by quapla times the number of points. Example: total 6,
                                // quapla 5 and 3 points give 0.40. "Por metro" below uses the same
                                // expression.
                                mediapontos = total_plantas / (plas_metros * new Double(listaPontos.size()));
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            }else if (forcal.equalsIgnoreCase("Por metro")) {
                                mediapontos = total_plantas / (plas_metros * new Double(listaPontos.size()));
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else {
                                // An unrecognised method repeats the total, rounded to two places.
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(total_plantas).replace(",", ".")));
                                paramNoPonto.add("-");
                            }
                        } else {

                            // Chosen by the tipo of the last counted record. PLA gives a
                            // percentage: total 6, quapla 5 and 3 points give 100·6/15 = 40.00.
                            // MLI gives 6/15 = 0.40, and any other tipo divides by the point count
                            // alone.
                            if (tp_contagem.equalsIgnoreCase("PLA")) {
                                mediapontos = 100*total_plantas / (plas_metros * new Double(listaPontos.size()));
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else if (tp_contagem.equalsIgnoreCase("MLI")) {
                                mediapontos = total_plantas / (plas_metros * new Double(listaPontos.size()));
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            } else {
                                mediapontos = total_plantas / new Double(listaPontos.size());
                                rows.add(Double.valueOf(new DecimalFormat("#0.00").format(mediapontos).replace(",", ".")));
                                paramNoPonto.add("-");
                            }
                        }
                    }

                    // Values, texts and records are stored as parallel lists on the clone; excluir
                    // reads the record list by column index.
                    praga.setValores(rows);


                    praga.setNomes_valores(paramNoPonto);
                    praga.setVisfins(vfins);

                    listaPragasTabela.add(praga);
                }

                //ajuste de Stand
                Praga p = new Praga();
                // First of the opening rows. Each block scans records with isAbertura and one
                // teve_ flag (here teve_stand), puts that record's value (here getStand) at its
                // column and -1 elsewhere, then adds the total and, when the total is positive,
                // the total divided by the number of points. Example with stands 20, none, 30:
                // [20, -1, 30, 50, 16.67].
                p.setDescricao("Abertura - Stand");
                ArrayList<Double> rows = new ArrayList<>();
                ArrayList<String> paramNoPonto = new ArrayList<>();
                // One formatter shared by every opening row below.
                DecimalFormat dc = new DecimalFormat("#0.00");
                List<Visfin> vfins = new ArrayList<>();
                Double valtot = 0D;
                boolean addtotal = false;
                // Set by any opening measurement row added below; while it stays false the generic
                // opening row is added at the end instead.
                boolean temAbertura = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        // Only opening records with teve_stand set take part; every other record
                        // is skipped for this row.
                        if (vfin.isAbertura() && vfin.isTeve_stand() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            // The record's label is built the same way as the column labels, so a
                            // match places the value in that column.
                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                // Overwrites valor with 1 on the record itself; the generic
                                // opening row at the end sums valor, so each matched opening
                                // record counts as one there.
                                vfin.setValor(1D);
                                // valtot sums the stand values of matched records; placeholder
                                // columns add nothing to it.
                                valtot = valtot + vfin.getStand();
                                rows.add(vfin.getStand());
                                vfins.add(vfin);
                            }
                            // Set as soon as any record carries the flag, independently of which
                            // column is being filled.
                            addtotal = true;

                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                // The total comes right after the point columns; the average is skipped when the
                // total is not positive, so such rows end with the total.
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        // Divides by every point, not only the measured ones. Example: a total of
                        // 50 over 3 points gives 16.67.
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Altura
                p = new Praga();
                // Same pattern for teve_altura and getAltura, added as the getter returns it.
                // Example over two points with 80.5 and 90.5: total 171, average 85.50.
                p.setDescricao("Abertura - Altura");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altura() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltura();
                                rows.add(vfin.getAltura());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Bicudo
                p = new Praga();
                // teve_bicudo rows. getBicudo goes through Double.valueOf to join the Double list;
                // a recorded 0 is a real value, unlike the -1 placeholder. Example 1, 0, 2 over 3
                // points: total 3, average 1.00.
                p.setDescricao("Abertura - Bicudo");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_bicudo() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getBicudo();
                                rows.add(Double.valueOf(vfin.getBicudo()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Qtde nós
                p = new Praga();
                // teve_quanos with getQuanos, converted with Double.valueOf like the other count
                // fields. Example over 4 points with 10, 12, none, 8: total 30, average 7.50.
                p.setDescricao("Abertura - Qtde nós");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quanos() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuanos();
                                rows.add(Double.valueOf(vfin.getQuanos()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Dist. nós
                p = new Praga();
                // teve_disnos with getDisnos, added as returned. Example 5 and none over 2 points:
                // total 5, average 2.50.
                p.setDescricao("Abertura - Dist. nós");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_disnos() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getDisnos();
                                rows.add(vfin.getDisnos());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde astes
                p = new Praga();
                // teve_quaast with getQuaast, converted with Double.valueOf; the average again
                // divides by every column.
                p.setDescricao("Abertura - Qtde astes");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quaast() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuaast();
                                rows.add(Double.valueOf(vfin.getQuaast()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Qtde Vagem
                p = new Praga();
                // teve_quavag with getQuavag, converted with Double.valueOf before it joins the
                // row.
                p.setDescricao("Abertura - Qtde Vagem");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quavag() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuavag();
                                rows.add(Double.valueOf(vfin.getQuavag()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Alt. 1º vag
                p = new Praga();
                // teve_altprivag with getAltprivag, added as returned, the same way as the other
                // height rows.
                p.setDescricao("Abertura - Alt. 1º vagem");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altprivag() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltprivag();
                                rows.add(vfin.getAltprivag());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Qtde Grão Vagem
                p = new Praga();
                // teve_quagravag with getQuagravag, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde Grão Vagem");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quagravag() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuagravag();
                                rows.add(Double.valueOf(vfin.getQuagravag()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Plantas por metro
                p = new Praga();
                // teve_plamet with getPlamet; like every opening row, its average divides by every
                // column, including points where this measurement was not taken.
                p.setDescricao("Abertura - Plantas p/ metro");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_plamet() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getPlamet();
                                rows.add(vfin.getPlamet());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde botoes
                p = new Praga();
                // teve_quabot with getQuabot, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde botões");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quabot() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuabot();
                                rows.add(Double.valueOf(vfin.getQuabot()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca
                p = new Praga();
                // teve_quamac with getQuamac; labels in this block are still compared with
                // equalsIgnoreCase.
                p.setDescricao("Abertura - Qtde maçã");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamac() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equalsIgnoreCase(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamac();
                                rows.add(Double.valueOf(vfin.getQuamac()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca pequena
                p = new Praga();
                // teve_quamacpeq with getQuamacpeq. From this block on, labels are compared with
                // equals, which is case-sensitive; both sides are built by the same concatenation.
                p.setDescricao("Abertura - Qtde maçã peq.");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacpeq() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacpeq();
                                rows.add(Double.valueOf(vfin.getQuamacpeq()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca médio
                p = new Praga();
                // teve_quamacmed with getQuamacmed, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde maçã média");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacmed() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacmed();
                                rows.add(Double.valueOf(vfin.getQuamacmed()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca grandes
                p = new Praga();
                // teve_quamacgra with getQuamacgra, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde maçã grande");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacgra() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacgra();
                                rows.add(Double.valueOf(vfin.getQuamacgra()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde capulho
                p = new Praga();
                // teve_quacap with getQuacap, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde capulho");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quacap() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuacap();
                                rows.add(Double.valueOf(vfin.getQuacap()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca podre
                p = new Praga();
                // teve_quamacpod with getQuamacpod, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde maçã podre");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacpod() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacpod();
                                rows.add(Double.valueOf(vfin.getQuamacpod()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Alt. 1º nó
                p = new Praga();
                // The label depends on whether appGeral.safxqua has a Cultura whose
                // id_cultura_padrao equals a fixed id; in both cases the values come from
                // teve_altprino and getAltprino.
                p.setDescricao( appGeral.safxqua != null && appGeral.safxqua.getCultura() != null && appGeral.safxqua.getCultura().getId_cultura_padrao().equals("FF77845D-5451-4AF6-BE75-E285A3F6E233") ?
                        "Abertura - Pos Flor Branca" : "Abertura - Alt. 1º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altprino() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltprino();
                                rows.add(vfin.getAltprino());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Alt. 2º nó
                p = new Praga();
                // teve_altsegno with getAltsegno, added as returned.
                p.setDescricao("Abertura - Alt. 2º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altsegno() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltsegno();
                                rows.add(vfin.getAltsegno());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Alt. 3º nó
                p = new Praga();
                // teve_altterno with getAltterno, added as returned.
                p.setDescricao("Abertura - Alt. 3º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altterno() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltterno();
                                rows.add(vfin.getAltterno());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Alt. 4º nó
                p = new Praga();
                // teve_altquano with getAltquano, added as returned.
                p.setDescricao("Abertura - Alt. 4º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altquano() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltquano();
                                rows.add(vfin.getAltquano());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Alt. 5º nó
                p = new Praga();
                // teve_altquino with getAltquino, added as returned.
                p.setDescricao("Abertura - Alt. 5º nó");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_altquino() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getAltquino();
                                rows.add(vfin.getAltquino());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca posição 1
                p = new Praga();
                // teve_quamacposum with getQuamacposum, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde maçã pos 1");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacposum() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacposum();
                                rows.add(Double.valueOf(vfin.getQuamacposum()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Qtde maca posição 2
                p = new Praga();
                // teve_quamacposdoi with getQuamacposdoi, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde maçã pos 2");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacposdoi() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacposdoi();
                                rows.add(Double.valueOf(vfin.getQuamacposdoi()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca posição 3
                p = new Praga();
                // teve_quamacpostre with getQuamacpostre, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde maçã pos 3");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacpostre() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacpostre();
                                rows.add(Double.valueOf(vfin.getQuamacpostre()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca posição 4
                p = new Praga();
                // teve_quamacposqua with getQuamacposqua, converted with Double.valueOf.
                p.setDescricao("Abertura - Qtde maçã pos 4");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacposqua() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacposqua();
                                rows.add(Double.valueOf(vfin.getQuamacposqua()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }

                //ajuste de Qtde maca posição 5
                p = new Praga();
                // teve_quamacposcin with getQuamacposcin, converted with Double.valueOf; the last
                // measurement row before the generic opening row.
                p.setDescricao("Abertura - Qtde maçã pos 5");
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();
                valtot = 0D;
                addtotal = false;
                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        if (vfin.isAbertura() && vfin.isTeve_quamacposcin() ) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                valtot = valtot + vfin.getQuamacposcin();
                                rows.add(Double.valueOf(vfin.getQuamacposcin()));
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        rows.add(-1D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                if (addtotal == true) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    if(valtot > 0) {
                        rows.add(Double.valueOf(dc.format(valtot / listaPontos.size()).replace(",", ".")));
                        paramNoPonto.add("-");
                    }
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                    temAbertura = true;
                }


                //ajuste de Parâmtros de abertura
                p = new Praga();
                // Generic opening row, labelled with the "nompon" preference or "Ponto" when it is
                // empty; it is added only when no measurement row above was added.
                SharedPreferences pref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                String nompon = pref.getString("nompon", "");
                if (nompon.equals("")) {
                    nompon = "Ponto";
                }

                p.setDescricao("Abertura de " + nompon);
                rows = new ArrayList<>();
                paramNoPonto = new ArrayList<>();
                vfins = new ArrayList<>();

                for (int i = 0; i < listaPontos.size(); i++) {
                    boolean encont = false;
                    for (Visfin vfin : listaVisfins) {
                        // Any opening record counts here, whatever its flags.
                        if (vfin.isAbertura()) {

                            //ajusta o nome
                            String nome_aplicador = vfin.getId_usuario();

                            Filialusuario filiusu = null;
                            filiusu = Filialusuario.recuperaList(((VisfindetActivity) getActivity()).listaUsuariosFinal, nome_aplicador);
                            String nomglobal = filiusu.getNome();
                            String nomusu = nomglobal;

                            if (filiusu.getPrinom() != null) {
                                nomusu = " " + filiusu.getPrinom();
                            } else {
                                nomusu = " " + nomusu;
                            }

                            if (nomusu.indexOf(" ") > 0) {
                                nomusu = nomusu.substring(0, nomusu.indexOf(" "));
                            }

                            if ((vfin.getPonto() + nomusu).equals(listaPontos.get(i))) {
                                encont = true;
                                vfin.setValor(1D);
                                // valor was set to 1 just above, so each matched opening record
                                // adds 1 here.
                                valtot = valtot + vfin.getValor();
                                rows.add(vfin.getValor());
                                vfins.add(vfin);
                            }
                            addtotal = true;


                        }
                    }
                    if (encont == false) {
                        // Missing points get 0 in this row instead of the -1 used by the other
                        // rows.
                        rows.add(0D);
                        paramNoPonto.add("-");
                        vfins.add(null);
                    }
                }
                // a linha de abertura do ponto só entra quando nenhum parâmetro de abertura foi listado
                if (addtotal == true && !temAbertura) {
                    rows.add(valtot);
                    paramNoPonto.add("-");
                    p.setValores(rows);
                    p.setVisfins(vfins);
                    listaPragasTabela.add(p);
                }



                // Publishes the table through static MyApp fields: the column labels and their
                // count, which excluir uses as the index of the total column.
                MyApp.pontosdetalhados = listaPontos;
                MyApp.quapon = listaPontos.size();
                MyApp.mListHeaderResumo.clear();
                // The header list is rebuilt with one first entry, padded with spaces.
                MyApp.mListHeaderResumo.add("   " + getResources().getString(R.string.praga_doenca_dois_pontos) + "     ");

                List<Praga> itensSorted = new ArrayList<>();
                // Cleared here, then replaced by a new list object at the end of this block.
                MyApp.mlistaPragaTable.clear();

                // Heading rows are inserted wherever tipo_visfin changes between neighbours, so
                // rows of one type share a single heading only if this sort keeps them together.
                Collections.sort(listaPragasTabela);

                int count = 0;
                String typeLast = "";
                // Example: rows with tipo_visfin A, A, B give [heading A, row, row, heading B,
                // row]. Rows whose tipo_visfin is null, such as the opening rows this method
                // builds without setting it, get no heading. A heading is a Praga with only its
                // description set, which excluir recognises by "Tipo:".
                for (Praga pg : listaPragasTabela) {
                    if(count == 0 && pg.getTipo_visfin() != null){
                        Praga pontos = new Praga();
                        pontos.setDescricao(pg.getTipo_visfin());
                        itensSorted.add(pontos);
                        typeLast = pg.getTipo_visfin();
                        count++;
                    }else if(pg.getTipo_visfin() != null && !typeLast.equals(pg.getTipo_visfin())){
                        Praga pontos = new Praga();
                        pontos.setDescricao(pg.getTipo_visfin());
                        itensSorted.add(pontos);
                        typeLast = pg.getTipo_visfin();
                        count++;
                    }

                    itensSorted.add(pg);
                }

                // Replaces the static list object, so anything reading MyApp.mlistaPragaTable
                // afterwards sees the new rows.
                MyApp.mlistaPragaTable = itensSorted;

                // Stores the Praga ids of this date's non-opening records as JSON in preferences.
                saveListIdPragasSharedPref(listaIduPragas);

                // The view is built only after the static lists are in place.
                finalizaVistorias();
        }else{
            // With no records for the date, the static table lists keep their previous contents.
            mostraAlertCalculo("Não encontrado levantamentos para a data.");
        }
    }

    private void finalizaVistorias() {
        Logcat.i("renviTo", "FragmentVisfindetTable - finalizaVistorias() ");
        // Closes the loading dialog from onCreateView, or the one a delete confirmation created.
        mProgressDialog.dismiss();

        TableFixHeaders tableHeaders = myFragmentView.findViewById(R.id.table);

        // A new adapter is created on each rebuild and attached with setAdapter(adapter, 0).
        VisfindetAdapter adapter = new VisfindetAdapter(getActivity());
        tableHeaders.setAdapter(adapter, 0);

        // Taps are acted on only while VisfindetActivity's lnExclusao is visible; excluir then
        // gets the row and column, and any exception here is swallowed.
        adapter.SetOnItemClickListener((row, column) -> {
            Log.e("renviTo", "FragmentVisfindetTable - Recuperado click: " + row + " coluna: " + column);
            try {
                // Verifica se apagar vistorias está ativo
                if (getActivity() != null) {
                    if (((VisfindetActivity) getActivity()).lnExclusao.getVisibility() == View.VISIBLE) {
                        excluir(row, column);
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Adds a clone of the matching listaPraga entry unless an entry with the same key exists. The
     * key is the Praga id plus the Tamanho id when the stored entry carries a Tamanho, otherwise
     * the Praga id alone, so an entry without Tamanho also absorbs later sized records of that
     * Praga. Example: records (P1, T1), (P1, T2), (P2, "") give three entries.
     */
    private void AddMapPragasEncontradas(Praga pragaVisfin, String id_tamanho, String tipo_visfin) {
        if (listaPragaEcontradas.size() > 0) {
            boolean existe = false;
            for (Praga pragaMap : listaPragaEcontradas) {
                // checa se tem tamanho para incluir na condição
                if (pragaMap.getTamanhoObj() != null) {
                    // The three ids have to be non-null before they are compared; an entry with a
                    // null id does not match.
                    if (pragaMap.getId() != null &&
                            pragaVisfin.getId() != null &&
                            pragaMap.getTamanhoObj().getId() != null) {
                        if (pragaMap.getId().equals(pragaVisfin.getId()) &&
                                pragaMap.getTamanhoObj().getId().equals(id_tamanho)) {
                            existe = true;
                            break;
                        }
                    }
                } else {
                    if (pragaMap != null &&
                            pragaMap.getId() != null &&
                            pragaVisfin.getId() != null) {
                        // For entries without Tamanho, only the Praga ids are compared, so the
                        // size passed in plays no part.
                        if (pragaMap.getId().equals(pragaVisfin.getId())) {
                            existe = true;
                            break;
                        }
                    }
                }
            }

            // A new key: the entry is cloned from listaPraga, given its Tamanho when it has one,
            // and cloned again before it is stored.
            if (!existe) {
                // The size setters below act on a copy of the object returned by
                // Praga.recuperaList. Only the MyApp.clone result, with tipo_visfin set on it,
                // goes into the list.
                Praga praga = MyApp.clone(Praga.recuperaList(listaPraga, pragaVisfin.getId()));
                // verifica se é postam e recupera o tamanho
                if (praga.isPostam()) {
                    // verifica se existe id_tamanho
                    if (id_tamanho != null && !id_tamanho.isEmpty()) {
                        // The Tamanho is looked up in the tamanhoList that finalizaRecuperacao
                        // attached to the Praga, then cloned so the key owns its own copy.
                        Tamanho t = Tamanho.recuperaList(praga.getTamanhoList(), id_tamanho);
                        Tamanho tamanho = MyApp.clone(t);
                        // The size is attached only when the cloned Tamanho has a non-empty id,
                        // and its formula then replaces the Praga formula used by "Fórmula" rows.
                        if (tamanho.getId() != null && !tamanho.getId().isEmpty()) {
                            praga.setTamanhoObj(tamanho);
                            praga.setId_tamanho(tamanho.getId());
                            praga.setFormula(tamanho.getFormula());
                        }
                    }
                }

                // nova instancia
                Praga novaPraga = MyApp.clone(praga);
                // Carries the "Tipo: ..." text built by the caller; the grouping pass turns it
                // into heading rows.
                novaPraga.setTipo_visfin(tipo_visfin);
                listaPragaEcontradas.add(novaPraga);
            }

        } else {
            // First entry: the same steps as above except that the Tamanho is attached without
            // checking its id.
            Praga praga = MyApp.clone(Praga.recuperaList(listaPraga, pragaVisfin.getId()));
            // verifica se é postam e recupera o tamanho
            if (praga.isPostam()) {
                // verifica se existe id_tamanho
                if (id_tamanho != null && !id_tamanho.isEmpty()) {
                    Tamanho t = Tamanho.recuperaList(praga.getTamanhoList(), id_tamanho);
                    Tamanho tamanho = MyApp.clone(t);
                    praga.setTamanhoObj(tamanho);
                    praga.setId_tamanho(tamanho.getId());
                    praga.setFormula(tamanho.getFormula());
                }
            }

            // nova instancia
            Praga novaPraga = MyApp.clone(praga);
            novaPraga.setTipo_visfin(tipo_visfin);
            listaPragaEcontradas.add(novaPraga);
        }
    }

    /**
     * row and column come from the adapter's listener; -1 stands for the header row or the name
     * column. Point columns start at 0, so with 3 points column 3 (MyApp.quapon) is the total.
     */
    private void excluir(final int row, final int column) {
        Log.e("renviTo", "FragmentVisfindetTable - excluir(int row, int column)");

        try {
            if (row == -1) {
                mostraAlertCalculo("Ops, cabeçalho não pode ser excluido! Pressione em cima do valor.");
            } else if (column == -1) {
                mostraAlertCalculo("Ops, praga não pode ser excluido! Pressione em cima do valor.");
            } else if (column == MyApp.quapon) {
                mostraAlertCalculo("Ops, total não pode ser excluido! Pressione em cima do valor.");
            } else {
                // The row indexes MyApp.mlistaPragaTable directly, so heading rows take their own
                // row positions.
                Praga praga = MyApp.mlistaPragaTable.get(row);
                // Heading rows carry no record list, so visfinTocado is null for them and they
                // stop at the "Tipo:" check below.
                Visfin visfinTocado = praga.getVisfins() != null ? praga.getVisfins().get(column) : null;
                if (praga.getVisfins() != null && visfinTocado == null) {
                    mostraAlertCalculo("Neste ponto não há esta praga/abertura.");
                } else if (praga.getDescricao().contains("Tipo:")) {
                    mostraAlertCalculo("Esta linha é só uma separação para o tipo do levantamento (m2 ou planta).");
                } else {
                    // verifica se está tentando excluir somente o ponto de abertura passando por
                    // todos os visfins
                    if (praga.getDescricao().contains("Abertura")) {
                        // verifica se a abertura é a ultima vistoria
                        boolean existeSoAbertura = false;
                        // Checks the same column in every row: if any row has a non-opening record
                        // there, existeSoAbertura becomes true and the opening record is not
                        // offered for deletion.
                        for (int pos = 0; pos < MyApp.mlistaPragaTable.size(); pos++) {
                            Praga pr = MyApp.mlistaPragaTable.get(pos);
                            if (pr.getVisfins() != null) {
                                Visfin visfin = pr.getVisfins().get(column);
                                if (visfin != null) {
                                    // há outro registro no ponto além da abertura
                                    if (!visfin.isAbertura()) {
                                        existeSoAbertura = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (existeSoAbertura) {
                            mostraAlertCalculo("Abertura só pode ser excluída se for o último registo do ponto.");
                        } else {
                            // Shown only after the check passes; the delete itself starts from the
                            // dialog's positive button.
                            confirmacaoOqueFazer(praga, visfinTocado).show();
                        }
                    } else {
                        confirmacaoOqueFazer(praga, visfinTocado).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the tap is ignored.
            Log.e("renviTo", "FragmentVisfindetTable - excluir(int row, int column) - erro: " + e.getMessage());
        }
    }

    private void mostraAlertCalculo(String msg) {
        Log.e("renviTo", "FragmentVisfindetTable - mostraAlertCalculo(String msg)");
        // Closing the previous dialog first keeps at most one of these alerts open at a time.
        if (alertDialogAberto != null) {
            alertDialogAberto.dismiss();
        }
        // Built fresh on each call with the activity as context; the OK button just closes it.
        alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setIcon(R.drawable.ic_info_grey600_24dp);
        alertDialog.setTitle(getResources().getString(R.string.atencao));
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                });
        alertDialogAberto = alertDialog.create();
        alertDialogAberto.show();
    }

    /**
     * Builds, but does not show, a confirmation naming the row description, the record's size name
     * when set and its point. Confirming opens a new non-cancelable progress dialog whose Cancel
     * triggers the activity's back action, then starts deletarVisfin.
     */
    private androidx.appcompat.app.AlertDialog confirmacaoOqueFazer(Praga praga, final Visfin visfin) {
        Logcat.i("renviTo", "FragmentVisfindetTable - confirmacaoOqueFazer(final Visfin visfin, final int position) ");

        String nomeTamanho = "";
        // A null size name adds nothing; otherwise it is appended after " - ".
        if (visfin.getNome_tamanho() != null) {
            nomeTamanho = " - " + visfin.getNome_tamanho();
        }

        androidx.appcompat.app.AlertDialog alerta;
        alerta = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir) +
                        "\n\n" + getResources().getString(R.string.praga_doenca_dois_pontos) + ": " + praga.getDescricao() + nomeTamanho +
                        "\n" + getResources().getString(R.string.ponto) + ": " + visfin.getPonto())
                .setPositiveButton(getResources().getString(R.string.excluir), (dialogoBox, id) -> {
                    Logcat.i("renviTo", "FragmentVisfindetTable - abrirDetalhe, key quadra: " + visfin.getId_quadra() + " Data: " + visfin.getData());

                    // The new dialog replaces the field, so the dismiss calls made after the
                    // delete close this one.
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
                    mProgressDialog.setCancelable(false);

                    // Pressing Cancel runs the activity's back action; the delete task already
                    // started keeps running.
                    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                        Logcat.i("renviTo", "FragmentVisfindetTable - Cancelouuuu ");
                        getActivity().onBackPressed();
                    });

                    if (mProgressDialog != null) {
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                    }

                    // deleta as vistorias
                    deletarVisfin(visfin);
                    // The confirmation closes right after the delete task starts, not after it
                    // finishes.
                    dialogoBox.dismiss();
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialogoBox, id) -> dialogoBox.dismiss())
                .create();
        return alerta;
    }

    /**
     * Same kind of confirmation for every record of the current dataString; confirming closes it,
     * shows a new progress dialog and runs excluirVistoriaDataInteira.
     */
    private androidx.appcompat.app.AlertDialog confirmacaoOqueFazerDataInteira() {
        Logcat.i("renviTo", "FragmentVisfindetTable - confirmacaoOqueFazerDataInteira() ");

        androidx.appcompat.app.AlertDialog.Builder adb = null;
        adb = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir_todo_levantamento) +
                        "\n\n" + getResources().getString(R.string.data) + ": " + dataString)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    // The confirmation is closed before the progress dialog opens and the deletes
                    // begin.
                    dialog.dismiss();

                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
                    mProgressDialog.setCancelable(false);

                    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog1, which1) -> {
                        Logcat.i("renviTo", "FragmentVisfindetTable - Cancelouuuu ");
                        getActivity().onBackPressed();
                    });

                    if (mProgressDialog != null) {
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                    }
                    // deleta as vistorias
                    excluirVistoriaDataInteira();
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss());
        return adb.create();
    }

    /**
     * Flags the change in preferences, soft-deletes every record in listaVisfins on the calling
     * thread, then recomputes the last-visit date.
     */
    private void excluirVistoriaDataInteira() {
        Logcat.i("renviTo", "FragmentVisfindetTable - excluirVistoria(String key) ");

        // marca que houve alteração
        Context context = getActivity().getApplicationContext();
        SharedPreferences settings = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // apply() updates the in-memory preferences at once and writes the file in the background.
        editor.putBoolean("alterou", true);
        editor.apply();

        // exclui no firestore e table
        for (Visfin v : listaVisfins) {
            // Called from the dialog, this loop runs on the UI thread, so the local box writes
            // happen there.
            deletarInTable(v);
        }

        // recupera a ultima visfin
        recuperaVisfinUltimo();
    }

    private void deletarVisfin(final Visfin visfin) {
        Logcat.i("renviTo", "FragmentVisfindetTable - deletarVisfin()");
        // Runs before the delete task starts.
        appGeral.cancelarTodasSincronizacoes(); // cancela TODAS as sincronizações

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // exclui visfin na table
                    deletarInTable(visfin);

                    // atualiza UI
                    getActivity().runOnUiThread(() -> {
                        // When listaVisfins held one record, the deleted one was the last of the
                        // date: the last-visit date is recomputed, the static table cleared and
                        // the empty table redrawn. Otherwise the chain from recuperaPraga reads
                        // the records again, and the deleted one drops out through its deleted
                        // flag.
                        Logcat.i("renviTo", "FragmentVisfindetTable - deletarVisfin() run");

                        // marca que houve alteração
                        Context context = getActivity().getApplicationContext();
                        SharedPreferences settings = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("alterou", true);
                        editor.apply();

                        // verifica se exclui todo os registros
                        if (listaVisfins != null && listaVisfins.size() == 1) {
                            // chama recuperar ultima visfin
                            recuperaVisfinUltimo();
                            MyApp.mlistaPragaTable.clear();
                            finalizaVistorias();
                        } else {
                            // chama a função para recuperar pragas.
                            recuperaPraga(appGeral.getId_empresa());
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfindetTable - deletarVisfin ERRO " + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentVisfindetTable - deletarVisfin ERRO " + e.getMessage());
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Soft delete: the record stays in both stores with deleted and atualizou set to true.
     * Firestore's set replaces the document whose id is the record id, and its callbacks only log.
     * The local put does not wait for Firestore.
     */
    private void deletarInTable(final Visfin visfin) {
        Logcat.w("renviTo", "FragmentVisfindetTable - deletarInTable() ");

        // exclui no firestore
        visfin.setDeleted(true);
        visfin.setAtualizou(true);
        // The whole Visfin object is written, not only the two changed fields.
        db.collection("visfin").document(visfin.getId())
                .set(visfin)
                .addOnSuccessListener(result -> Logcat.d("renviTo", "Visfin salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

        // exclui na table
        visfinBox.put(visfin);
    }

    /**
     * Queries the records again and writes the date of the newest one as the last visit date. When
     * id_safxquaxvar is non-empty it goes to the safxquaxvar, otherwise to the safxqua. A null or
     * empty result writes null.
     */
    private void recuperaVisfinUltimo() {
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaVisfin()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Overwrites listaVisfins with the newest-first list of all dates, so the
                    // field no longer holds only the shown date's records.
                    listaVisfins = queryBuscaVisfinUltimo();
                    getActivity().runOnUiThread(() -> {
                        if (listaVisfins != null && listaVisfins.size() != 0) {
                            // atualiza a safxqua
                            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                                // Index 0 is the newest record because the query sorts datvisfin
                                // descending.
                                updateSafxquaxvarBD(listaVisfins.get(0).getDatvisfin());
                            } else {
                                updateSafxquaBD(listaVisfins.get(0).getDatvisfin());
                            }
                        } else {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Visfins NÃO encontradas");
                            // atualiza a safxqua
                            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                                // No record left: the stored last-visit date is cleared with null.
                                updateSafxquaxvarBD(null);
                            } else {
                                updateSafxquaBD(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaVisfin()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                }
                return null;
            }
        });
    }

    private List<Visfin> queryBuscaVisfinUltimo() {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() ");
        try {
            // Stays empty when neither id is set, which makes the caller clear the date.
            List<Visfin> list = new ArrayList<>();

            // recupera todas as visfins
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 2 id_safxquaxvar: " + id_safxquaxvar);
                // recuperar todas exceto a AVA
                QueryBuilder<Visfin> qb = visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                        .and(Visfin_.tipo.notEqual("AVA"))
                        .and(Visfin_.deleted.equal(false)));

                // No date filter here: every undeleted non-AVA record of the Safxquaxvar, newest
                // first.
                Query<Visfin> query = qb.order(Visfin_.datvisfin, QueryBuilder.DESCENDING).build();

                list = query.find();
            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 2 id_safxqua: " + id_safxqua);
                // recuperar todas exceto a AVA
                QueryBuilder<Visfin> qb = visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua)
                        .and(Visfin_.tipo.notEqual("AVA"))
                        .and(Visfin_.deleted.equal(false)));

                // Same query for the Safxqua when no Safxquaxvar id is set.
                Query<Visfin> query = qb.order(Visfin_.datvisfin, QueryBuilder.DESCENDING).build();

                list = query.find();
            }

            return list;

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() ERRO: " + e.getMessage());
        }
        // Reached only after an exception; the caller then clears the date as if nothing had been
        // found.
        return null;
    }

    private void updateSafxquaBD(final Date dataUltvisfin) {
        Logcat.i("renviTo", "FragmentVisfindetTable - updateSafxquaBD()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Needs mSafxqua, which recuperaSafxqua sets only from a one-element result; a
                    // null value throws here, and the catch logs it and closes the dialog.
                    mSafxqua.setAtualizou(true);
                    mSafxqua.setDatultvisfinDate(dataUltvisfin);

                    // Firestore receives the whole object under its id; the callbacks only log.
                    db.collection("safxqua").document(mSafxqua.getId())
                            .set(mSafxqua)
                            .addOnSuccessListener(result -> Logcat.d("renviTo", "Safxqua salvo with ID "))
                            .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Safxqua ", e));

                    // The local write follows the Firestore call without waiting for its result.
                    safxquaBox.put(mSafxqua);

                    getActivity().runOnUiThread(() -> {
                        // fechar o progresso caso esteja aberto
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - updateSafxquaBD ERRO " + e.getMessage());
                    appGeral.gravarErro("FragmentVisfindetTable - updateSafxquaBD ERRO " + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        // fechar o progresso caso esteja aberto
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });

                    getActivity().runOnUiThread(() -> {});
                }
                return null;
            }
        });

    }

    private void updateSafxquaxvarBD(final Date dataUltvisfin) {
        Logcat.i("renviTo", "FragmentVisfindetTable - updateSafxquaxvarBD()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Same precondition for mSafxquaxvar, which recuperaSafxquaxvar sets only from
                    // a one-element result.
                    mSafxquaxvar.setAtualizou(true);
                    mSafxquaxvar.setDatultvisfinDate(dataUltvisfin);

                    // The whole Safxquaxvar is written under its id; the callbacks only log.
                    db.collection("safxquaxvar").document(mSafxquaxvar.getId())
                            .set(mSafxquaxvar)
                            .addOnSuccessListener(result -> Logcat.d("renviTo", "Safxquaxvar salvo with ID "))
                            .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Safxquaxvar ", e));

                    // The local copy is saved right after the Firestore call, independently of its
                    // outcome.
                    safxquaxvarBox.put(mSafxquaxvar);

                    getActivity().runOnUiThread(() -> {
                        // fechar o progresso caso esteja aberto
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - updateSafxquaxvarBD ERRO " + e.getMessage());
                    appGeral.gravarErro("FragmentVisfindetTable - updateSafxquaxvarBD ERRO " + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        // fechar o progresso caso esteja aberto
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });

                    getActivity().runOnUiThread(() -> {});
                }
                return null;
            }
        });
    }

    /**
     * Stores the list as a JSON array under "listaIdsPragasUsadasNoDia". Example: ids [A, B, A]
     * become ["A","B","A"]; duplicates are kept.
     */
    private void saveListIdPragasSharedPref(List<String> list) {
        Logcat.i("renviTo", "FragmentVisfindetTable - saveListIdPragasSharedPref");
        SharedPreferences pref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if (list != null) {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString("listaIdsPragasUsadasNoDia", json);
        } else {
            // SharedPreferences treats putString with null as removing the key.
            editor.putString("listaIdsPragasUsadasNoDia", null);
        }
        editor.apply();
    }

    private void mostraAlertExcluir() {
    }

    @Override
    public void onClick(View v) {
    }

}
