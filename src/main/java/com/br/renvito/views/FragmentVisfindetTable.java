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

/**
 * Loads this screen's reference data as one chain, each step started from the UI thread when the
 * previous query ends: Acesso, then Tamanho, then Valpre, then Praga for the company. If the
 * company has no Praga, the chain reloads Praga, Tamanho and Valpre for empresa "1". Otherwise it
 * continues with recuperaSafxqua(). Any exception in a step ends the chain and dismisses the
 * progress dialog.
 */
public class FragmentVisfindetTable extends Fragment implements View.OnClickListener {

    private static final String tagClasse = "FragmentVisfindetTable";
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Visfin> listaVisfins;
    private List<Acesso> mListAcesso;
    private List<Tamanho> listaTamanho;
    private List<Praga> listaPraga;
    private List<Valpre> listaValpre;
    private Safxqua mSafxqua;
    private Safxquaxvar mSafxquaxvar;
    private Cultura cultura;

    private String dataString;
    private AlertDialog.Builder alertDialog;
    private FirebaseFirestore db;
    private View myFragmentView;

    private String id_safxqua;
    private String id_safxquaxvar;

    private final List<Praga> listaPragaEcontradas = new ArrayList<>();

    private MyApp appGeral;

    private Box<Visfin> visfinBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Acesso> acessoBox;
    private Box<Praga> pragaBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Valpre> valpreBox;

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the process-wide default handler, not one scoped to this fragment.
        // onCreateView installs it again.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentVisfindetTable - onCreate()");

        try {

            // FirebaseDatabase only accepts setPersistenceEnabled before the instance is first
            // used and throws afterwards. The catch keeps a repeat call, such as on a second
            // fragment creation, from crashing onCreate.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        }catch (Exception e){
            Logcat.w("renviTo","FragmentVisfindetTable - ERRRO NO SET OFF FIREBASE");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.i("renviTo", "FragmentVisfindetTable - View onCreateView");

        myFragmentView = inflater.inflate(R.layout.fragment_visfindet_table, container, false);
        appGeral = (MyApp) getActivity().getApplicationContext();


        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
        mProgressDialog.setCancelable(false);
        // The negative button only logs. The queries already started keep running, and the chain
        // goes on.
        mProgressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "FragmentVisfindetTable - Cancelouuuu ");

        });

        // The dialog is shown before recuperaAcesso() starts, so the user cannot interact while
        // the chain loads.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }


        Quadra quadra = new Quadra();
        db = FirebaseFirestore.getInstance();

        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);
        ObjectBox.get().boxFor(Estagio.class);

        // Mode 0 is Context.MODE_PRIVATE. The keys read below must match the ones written under
        // this same file name.
        final SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", 0);

        // startActivity does not end this method. The reads below still run, and each one yields
        // null when its key is absent.
        if (sharedPreferences.getString("id_quadra", null) == null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }


        quadra.setId(sharedPreferences.getString("id_quadra", null));
        id_safxqua = sharedPreferences.getString("id_safxqua", null);
        id_safxquaxvar = sharedPreferences.getString("id_safxquaxvar", null);
        // setNome is called on the Quadra class, not on the local quadra instance.
        Quadra.setNome(sharedPreferences.getString("nome_quadra", null));
        dataString = sharedPreferences.getString("dataString", null);


        recuperaAcesso();

        return myFragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "FragmentVisfindetTable - onActivityResult: " + requestCode + " resultCode:" + resultCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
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
     * Since Honeycomb, plain execute() runs tasks one at a time on a serial executor. Using the
     * thread pool lets these tasks run concurrently. Before Honeycomb, execute() already used a
     * pool.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> fazerLoginAsyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            fazerLoginAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            fazerLoginAsyncTask.execute();
        }
    }

    /**
     * Returns the started task so the caller can wait for its String result or cancel it.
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

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    mListAcesso = queryBuscaAcesso();

                    // The query runs off the UI thread. The result is handed back to the UI thread
                    // because the next step and the dialog must be touched there.
                    getActivity().runOnUiThread(() -> {

                        // The activity can be finished while the query ran, so the check is
                        // repeated inside the posted block.
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            // A null list, which means the query failed, and an empty list are
                            // treated the same. Neither stops the chain.
                            if (mListAcesso != null && mListAcesso.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Acesso encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Acesso NÃO encontrada");
                            }

                            recuperaTamanho(appGeral.getId_empresa());
                        }

                    });

                } catch (Exception e) {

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

            // Matches rows for the current filial and usuario that are not soft-deleted. Returns
            // null instead of throwing, so a query error does not reach the task's catch block.
            return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()).and(Acesso_.id_usuario.equal(appGeral.getId_usuario())).and(Acesso_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaAcesso() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * id_empresa is passed on to recuperaValpre and recuperaPraga, so the whole company branch
     * uses one empresa id.
     */
    private void recuperaTamanho(final String id_empresa) {
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaTamanho()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaTamanho = queryBuscaTamanho(id_empresa);
                    getActivity().runOnUiThread(() -> {

                        // isCancelled() here refers to the enclosing AsyncTask. Returning early
                        // ends the chain without dismissing the dialog.
                        if(isCancelled() || getActivity()==null || getActivity().isDestroyed()){
                            return;
                        }

                        if (listaTamanho != null && listaTamanho.size() != 0) {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Tamanho encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Tamanhos NÃO encontradas");
                        }

                        recuperaValpre(id_empresa);

                    });

                } catch (Exception e) {

                    // The error is recorded before checking the activity, so it is kept even when
                    // no UI is left to update.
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

            // Only rows of this empresa that are not soft-deleted. The fallback branch calls this
            // with "1".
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

                        // An empty or null company Praga list switches to the empresa "1" lists.
                        // In that branch, the company's Tamanho and Valpre lists are overwritten
                        // by the "1" versions.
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

            return pragaBox.query(Praga_.id_empresa.equal(id_empresa).and(Praga_.deleted.equal(false))).build().find();

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaPraga() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fallback branch: Praga, then Tamanho, then Valpre, all for empresa "1". It does not pass
     * through recuperaSafxqua() here.
     */
    private void recuperaPragaPADRAO() {
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaPragaPADRAO()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Both null and empty results still go on to recuperaTamanhoPADRAO().
                    listaPraga = queryBuscaPraga("1");
                    getActivity().runOnUiThread(() -> {

                        // isAdded() is also checked because the fragment can be detached while its
                        // activity is still alive. The next step would then run without a host.
                        if(isCancelled() || getActivity()==null || getActivity().isDestroyed() || !isAdded()){
                            return;
                        }

                        if (listaPraga != null && listaPraga.size() != 0) {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Praga encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Pragas NÃO encontradas");
                        }

                        recuperaTamanhoPADRAO();

                    });

                } catch (Exception e) {

                    appGeral.gravarErro("FragmentVisfindetTable - Erro no recuperaPragaPADRAO()\n\n" + e.getMessage());
                    // Only null is checked here, unlike the company branch, which also checks
                    // isDestroyed().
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
                    // Replaces the company Tamanho list loaded earlier in the chain.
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

}
