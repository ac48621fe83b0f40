package com.br.renvito.views;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;

public class FragmentVisfindetTable extends Fragment implements View.OnClickListener {

    private String id_safxqua;
    private String id_safxquaxvar;
    private String dataString;

    private MyApp appGeral;
    private Safxqua mSafxqua;
    private Safxquaxvar mSafxquaxvar;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Visfin> visfinBox;

    private ProgressDialog mProgressDialog;

    private List<Valpre> listaValpre;
    private List<Safxqua> listaSafxquas;
    private List<Safxquaxvar> listaSafxquaxvars;
    private List<Visfin> listaVisfins;


    /**
     * First step of the load chain: Valpre, then Safxqua, then Safxquaxvar if an id is set, then
     * Visfin, then finalizaRecuperacao. Each step starts the next from the UI thread only after
     * its own query finished, so the fields are filled in that order.
     */
    private void recuperaValprePADRAO(){
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaValprePADRAO()");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    listaValpre = queryBuscaValpre("1");

                    getActivity().runOnUiThread(() -> {
                        // The fragment may have been detached while the query ran. The chain stops
                        // here instead of touching a dead activity, and it also stops if the task
                        // was cancelled.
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
                    // This is the only step that records its failure through gravarErro. The later
                    // steps only log.
                    appGeral.gravarErro("FragmentVisfindetTable - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaValprePADRAO()\n\n" + e.getMessage());
                            // A failed step ends the chain, so the progress dialog is closed here.
                            // Otherwise it would stay on screen.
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
                    listaSafxquas = queryBuscaSafxqua();

                    getActivity().runOnUiThread(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaSafxquas != null && listaSafxquas.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Safxqua encontrada");
                                // mSafxqua is set only when exactly one row comes back. Several
                                // rows, such as from the branch-wide fallback, leave its previous
                                // value in place.
                                if(listaSafxquas.size() == 1){
                                    mSafxqua = listaSafxquas.get(0);
                                }
                            } else {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Safxquas NÃO encontradas");
                            }

                            // Only null skips the variation step. An empty id_safxquaxvar still
                            // runs recuperaSafxquaxvar, whose query then falls back to every
                            // Safxquaxvar of the branch.
                            if(id_safxquaxvar != null){
                                recuperaSafxquaxvar();
                            } else {
                                recuperaVisfin();
                            }
                        }
                    });

                } catch (Exception e) {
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

    /**
     * With no id_safxqua, this returns every Safxqua of the current branch. Returns null if the
     * query throws, and callers treat that the same as no rows.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaSafxqua(): ");
        try {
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
                    listaSafxquaxvars = queryBuscaSafxquaxvar();

                    getActivity().runOnUiThread(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaSafxquaxvars != null && listaSafxquaxvars.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Safxquaxvar encontrada");
                                // As with Safxqua, several matching variations leave mSafxquaxvar
                                // unchanged.
                                if(listaSafxquaxvars.size() == 1){
                                    mSafxquaxvar = listaSafxquaxvars.get(0);
                                }
                            } else {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Safxquaxvars NÃO encontradas");
                            }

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

    /**
     * Same fallback rule as queryBuscaSafxqua. The id wins when non-empty, otherwise all rows of
     * the branch are returned, and null is returned on error.
     */
    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaSafxquaxvar() ");
        try {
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
                    listaVisfins = queryBuscaVisfin();
                    // The list is read on the UI thread after this assignment, so it must be
                    // complete before runOnUiThread is posted.
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (listaVisfins != null && listaVisfins.size() != 0) {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Visfin encontrada");
                            } else {
                                Logcat.w("renviTo", "FragmentVisfindetTable - Visfins NÃO encontradas");
                            }

                            finalizaRecuperacao();
                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaVisfin()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            // Nothing to close when the activity is gone or the dialog was never
                            // shown or is already hidden.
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

    /**
     * Runs on the background thread but reads the activity's spinner selection. The result
     * reflects whatever monitor was selected when the query ran.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() ");
        try {
            if (getActivity() != null && ((VisfindetActivity)getActivity()).listaUsuariosFinal != null && ((VisfindetActivity)getActivity()).listaUsuariosFinal.size() > 0 && ((VisfindetActivity)getActivity()).spMonitor.getSelectedItemPosition() >= 0 && !((VisfindetActivity)getActivity()).listaUsuariosFinal.get(((VisfindetActivity)getActivity()).spMonitor.getSelectedItemPosition()).getId_usuario().equalsIgnoreCase("Todos")) {
                String id_usuario = ((VisfindetActivity)getActivity()).listaUsuariosFinal.get(((VisfindetActivity)getActivity()).spMonitor.getSelectedItemPosition()).getId_usuario();
                // id_safxquaxvar takes priority over id_safxqua in both the per-user and all-users
                // branches. Every query drops deleted rows and rows of tipo "AVA" and matches
                // dataString exactly.
                if(id_safxquaxvar != null && !id_safxquaxvar.isEmpty()){
                    Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 1 id_safxquaxvar: " + id_safxquaxvar);
                    return visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                            .and(Visfin_.dataString.equal(dataString))
                            .and(Visfin_.id_usuario.equal(id_usuario))
                            .and(Visfin_.deleted.equal(false))
                            .and(Visfin_.tipo.notEqual("AVA"))
                    ).order(Visfin_.id_usuario).order(Visfin_.ponto).order(Visfin_.tipo).build().find();
                } else if(id_safxqua != null && !id_safxqua.isEmpty()) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 1 id_safxqua: " + id_safxqua);
                    return visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua)
                            .and(Visfin_.dataString.equal(dataString))
                            .and(Visfin_.id_usuario.equal(id_usuario))
                            .and(Visfin_.deleted.equal(false))
                            .and(Visfin_.tipo.notEqual("AVA"))
                    ).order(Visfin_.id_usuario).order(Visfin_.ponto).order(Visfin_.tipo).build().find();
                } else {
                    // No id to filter by yields an empty list, not null. Null is kept to mean the
                    // query threw.
                    return new ArrayList<>();
                }
            } else if(id_safxquaxvar != null && !id_safxquaxvar.isEmpty()){
                Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 2 id_safxquaxvar: " + id_safxquaxvar);
                return visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                        .and(Visfin_.dataString.equal(dataString))
                        .and(Visfin_.deleted.equal(false))
                        .and(Visfin_.tipo.notEqual("AVA"))
                ).order(Visfin_.id_usuario).order(Visfin_.ponto).order(Visfin_.tipo).build().find();
            } else if(id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 2 id_safxqua: " + id_safxqua);
                // Only this branch adds id_praga as a fourth sort key after id_usuario, ponto and
                // tipo.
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
            return null;
        }
    }

}
