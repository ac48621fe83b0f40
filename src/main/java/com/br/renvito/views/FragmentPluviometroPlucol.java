/*
 * Lists the rain-gauge collection records (Plucol) of one rain gauge (Pluviometro) in a
 * RecyclerView and lets the user open, add or soft-delete them. When the hosting
 * PluviometroActivity already holds a Pluviometro, its lists are shown at once; otherwise the
 * gauge id is read back from SharedPreferences and a progress dialog covers an async chain:
 * recuperaPlucol, then recuperaPluviometro, then finalizaCreate, then setaAdapter. Opening or
 * adding a record writes the origin key "origemPlucol" before starting PlucolActivity. onResume
 * reloads the list when the "salvou_plucol" flag is set and that origin matches. Deletions mark
 * the record deleted and write it to both Firestore and the local ObjectBox store.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.PlucolRVAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ItemClickSupport;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

public class FragmentPluviometroPlucol extends Fragment implements View.OnClickListener {
    private static final String tagClasse = "FragmentOrdserPlucol";
    private MyApp appGeral;
    private RecyclerView rv_plucol;
    private Button btnAddPlucol;
    private View myFragmentView;
    private ProgressDialog mProgressDialog;
    private FirebaseFirestore db;
    /**
     * Filled on a worker thread by recuperaPluviometro; only its first element is ever used, and
     * only when a gauge id is known.
     */
    private List<Pluviometro> listaPluviometros;
    private Box<Pluviometro> pluviometroBox;
    private List<Quadra> listaQuadras;
    /**
     * Gates both the add button and item clicks: each requires this to be non-null and active. It
     * stays null in the prefs path when no gauge id was saved.
     */
    private Pluviometro pluviometro;
    /**
     * Current gauge id, taken from the activity's Pluviometro or from SharedPreferences. onPause
     * stores it back. A null or empty value makes both queries fall back to the app's filial.
     */
    private String id_pluviometro;
    /**
     * Shared between the loader, the adapter setup and the long-press delete handler, which
     * indexes into it by adapter position.
     */
    private List<Plucol> listaPlucols;
    private Box<Plucol> plucolBox;
    private PlucolRVAdapter adapterPlucol;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler as the default for every thread in the process, not just this
        // fragment, bound to the current activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()) );
        Logcat.w("renviTo", tagClasse +" - onCreate()");
        try {
            // Enable disk persistence for the Realtime Database
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse +" - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()) );
        Logcat.i("renviTo", tagClasse +" - View onCreateView");
        myFragmentView = inflater.inflate(R.layout.fragment_pluviometro_plucol, container, false);
        rv_plucol = myFragmentView.findViewById(R.id.rv_plucol);
        rv_plucol.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        appGeral = (MyApp) getActivity().getApplicationContext();
        db = FirebaseFirestore.getInstance();
        PluviometroActivity activity = (PluviometroActivity) getActivity();

        btnAddPlucol = (Button) myFragmentView.findViewById(R.id.btnAddPlucol);
        btnAddPlucol.setOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse +" - btnAddQuadra");
            showDialog();
        });
        Button btnRemovePlucol;
        btnRemovePlucol = (Button) myFragmentView.findViewById(R.id.btnRemovePlucol);
        btnRemovePlucol.setOnClickListener(view -> {
                Logcat.i("renviTo", tagClasse +" - btnAddQuadra");
                mostraAlerta(getResources().getString(R.string.dica_excluir_variedade));
            }
        );
        // Long press only offers deletion while the add button is visible. It returns true either
        // way so the press is consumed.
        ItemClickSupport.addTo(rv_plucol).setOnItemLongClickListener((position) -> {
            if (btnAddPlucol.getVisibility() == View.VISIBLE) {
                alertConfirmacaoExcluirPlucol(listaPlucols.get(position)).show();
            }
            return true;
        });

        Box<Quadra> quadraBox = ObjectBox.get().boxFor(Quadra.class);
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        plucolBox = ObjectBox.get().boxFor(Plucol.class);
        Box<Pluxqua> pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);
        FirebaseFirestore db;
        db = FirebaseFirestore.getInstance();

        // Fast path: reuse the Pluviometro the activity already loaded, with no database query and
        // no progress dialog.
        if (activity != null && activity.pluviometro != null) {
            pluviometro = activity.pluviometro;
            id_pluviometro = pluviometro.getId();

            listaPlucols = pluviometro.getListPlucols();
            listaQuadras = pluviometro.getListQuadras();
            setaAdapter();
        } else {
            // Falls back to the id saved by onPause, which is null if none was ever saved. A null
            // id makes the queries filter by filial instead of by gauge.
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_pluviometro = prefs.getString("id_pluviometro", null);
            // The dialog is created once and reused. setaAdapter only hides it, so a later show
            // here redisplays the same instance.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            } else
                mProgressDialog.show();
            recuperaPlucol();
        }
        return myFragmentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse +" - onResume()");
        Context mContext = getActivity().getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        // Reloads only when a save was flagged and the flag came from this fragment's own
        // navigation. An empty default keeps equals from being called on null.
        if (prefs.getBoolean("salvou_plucol", false) && prefs.getString("origemPlucol", "").equals("FragmentPluviometroPlucol")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("salvou_plucol", false);
            editor.putBoolean("salvou_plucol2", false);
            editor.apply();
            recuperaPlucol();
        }
        // Clears both flags on every resume, so a flag left behind from another origin cannot
        // trigger a reload later.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("salvou_plucol", false);
        editor.putBoolean("salvou_plucol2", false);
        editor.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
        /*  Hide the soft keyboard. */
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null)
                throw new NullPointerException();
            inputMethodManager.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
        } catch (Exception ex) {
            Logcat.i("renviTo", tagClasse +" - InputMethodManager on pause " + ex.getMessage());
        }
        Context mContext = getActivity().getApplicationContext();
        SharedPreferences myPrefs = mContext.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        // Lets a recreated fragment whose activity has no Pluviometro recover the gauge. Passing
        // null removes the key, which sends the next load to the filial query.
        editor.putString("id_pluviometro", id_pluviometro);
        editor.apply();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse +" - onDestroy() ");
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> aSyncTask) {
        // On API 11 and up, the task goes to the thread pool so it does not queue behind other
        // AsyncTasks on the serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            aSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            aSyncTask.execute(new Void[0]);
    }

    private void recuperaPlucol(){
        Logcat.w("renviTo", tagClasse +" - recuperaPlucol()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query runs on the worker thread. The list is assigned and read only after
                    // the hop to the UI thread.
                    final List<Plucol> novaLista = queryBuscaPlucol();
                    // queryBuscaPlucol returns null on its own errors. A null list therefore
                    // reaches the UI step below, and setaAdapter later skips the adapter but still
                    // hides the dialog.
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            // Rechecked on the UI thread because the activity may have been
                            // destroyed or the task cancelled between posting and running.
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                listaPlucols = novaLista;
                                if (listaPlucols == null || listaPlucols.size() == 0)
                                    Logcat.w("renviTo", tagClasse + " - Plucols NÃO encontradas");
                                else
                                    Logcat.w("renviTo", tagClasse + " - Plucol encontrada");
                                // The gauge is loaded only after the records are in place, so
                                // finalizaCreate sees both.
                                recuperaPluviometro();
                            }
                        });
                    }
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse +" - Erro no recuperaPlucol()\n\n" + ex.getMessage());
                    if(getActivity() != null && !getActivity().isDestroyed())
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        });
    }

    private List<Plucol> queryBuscaPlucol() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPlucol() - ");
        try {
            QueryBuilder<Plucol> plucolQuery;
            // With a gauge id, returns that gauge's non-deleted records, newest data first.
            // Without one, returns every non-deleted record of the app's filial. The shown order
            // is replaced later by Collections.sort in setaAdapter.
            if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                plucolQuery = plucolBox.query(Plucol_.id_pluviometro.equal(id_pluviometro)
                        .and(Plucol_.deleted.equal(false)));
                return plucolQuery.order(Plucol_.data, QueryBuilder.DESCENDING).build().find();
            }else {
                plucolQuery = plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.deleted.equal(false)));
                return plucolQuery.order(Plucol_.data, QueryBuilder.DESCENDING).build().find();
            }
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPlucol() ERRO: " + ex.getMessage());
            return null;
        }
    }

    private void recuperaPluviometro(){

        Logcat.w("renviTo", tagClasse +" - recuperaPluviometro()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Unlike the Plucol list, this field is written on the worker thread and read
                    // later on the UI thread.
                    listaPluviometros = queryBuscaPluviometro();
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                                if (listaPluviometros == null || listaPluviometros.size() == 0)
                                    Logcat.w("renviTo", tagClasse + " - Pluviometros NÃO encontradas");
                                else {
                                    Logcat.w("renviTo", tagClasse + " - Pluviometro encontrada");
                                    // Picks the first match only when querying by id, where the
                                    // result is that single gauge. With the filial fallback,
                                    // pluviometro is left as it was, so add and open stay blocked.
                                    if (id_pluviometro != null && !id_pluviometro.isEmpty())
                                        pluviometro = listaPluviometros.get(0);
                                }
                                finalizaCreate();
                            }
                        });
                    }
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse +" - Erro no recuperaPluviometro()\n\n" + ex.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed())
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        });
    }

    private List<Pluviometro> queryBuscaPluviometro() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro() - ");
        try {
            QueryBuilder<Pluviometro> pluviometroQuery;
            if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                pluviometroQuery = pluviometroBox.query(Pluviometro_.id.equal(id_pluviometro)
                        .and(Pluviometro_.deleted.equal(false)));
            } else
                pluviometroQuery = pluviometroBox.query(Pluviometro_.id_filial.equal(appGeral.getId_filial())
                        .and(Pluviometro_.deleted.equal(false)));
            // No ordering is applied, so in the filial case the list comes back in store order.
            return pluviometroQuery.build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro() ERRO: " + e.getMessage());
            return null;
        }
    }

   private void finalizaCreate(){
        Logcat.w("renviTo", tagClasse +" - finalizaCreate() ");
        setaAdapter();
    }

    private void setaAdapter(){
        Logcat.w("renviTo", tagClasse + " - setaAdapter() ");
        if (listaPlucols != null) {
            // The list is sorted in place with Plucol's natural order before it reaches the
            // adapter. The long-press handler's listaPlucols.get(position) therefore follows the
            // same order as the rows.
            Collections.sort(listaPlucols);
            adapterPlucol = new PlucolRVAdapter(getActivity(), listaPlucols);
            rv_plucol.setAdapter(adapterPlucol);
            // Opening a record needs an active gauge. The record id is read from the adapter's
            // list so the position maps to the tapped row.
            adapterPlucol.SetOnItemClickListener((position) -> {
                try {
                    if (pluviometro != null && pluviometro.isAtivo()) {
                        SharedPreferences prefs = getActivity().getSharedPreferences(
                                "com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Marks this fragment as the origin, so that onResume reloads if
                        // PlucolActivity leaves salvou_plucol set.
                        editor.putString("origemPlucol", "FragmentPluviometroPlucol");
                        editor.apply();
                        Intent profileIntent = new Intent(getActivity().getApplicationContext(), PlucolActivity.class);
                        profileIntent.putExtra("id_pluviometro", id_pluviometro);
                        profileIntent.putExtra("id", adapterPlucol.lista.get(position).getId());
                        startActivity(profileIntent);
                    }else
                        mostraAlerta("Pluviometro não está ativo!");
                } catch (Exception ex) {
                }
            });
        }

        // hide rather than dismiss keeps the instance for reuse. onDestroy dismisses it for good.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.hide();
    }



    @Override
    public void onClick(View view) {
    }


    /**
     * Shows a simple notice with a single OK button that only closes the dialog.
     */
    private void mostraAlerta(String mensagem) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(mensagem);
        String positiveText = getResources().getString(R.string.action_ok);
        builder.setPositiveButton(positiveText,
                (dialog, which) -> dialog.cancel());
        AlertDialog alerta = builder.create();

        alerta.show();
    }

    private void showDialog() {
        Logcat.i("renviTo", tagClasse +" - showDialog()");
        // The checks run in order: a missing gauge id shows the missing-gauge message, then an
        // inactive or unloaded gauge shows the inactive alert. Only then is PlucolActivity
        // started, with no "id" extra, meaning a new record.
        if (id_pluviometro != null && !id_pluviometro.equals("")) {
            if (pluviometro != null && pluviometro.isAtivo()) {
                Context mContext = getActivity().getApplicationContext();
                SharedPreferences myPrefs = mContext.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putString("origemPlucol", "FragmentPluviometroPlucol");
                editor.apply();
                Intent profileIntent = new Intent(getActivity(), PlucolActivity.class);
                profileIntent.putExtra("id_pluviometro", id_pluviometro);
                startActivity(profileIntent);
            }else
                mostraAlerta("Pluviometro não está ativo!");
        } else
            mostraAlerta(getResources().getString(R.string.falta_pluviometro));
    }

    /*
    Atualiza na coleção "plucol" do FireStore
     */
    private void updatePlucolInTable(Plucol plucol) {
        // Flags the record as updated and overwrites the whole Firestore document keyed by its id.
        // It then stores it locally right away, without waiting for the Firestore result, whose
        // listeners only log.
        Logcat.i("renviTo", tagClasse +" - updatePlucolInTable()");
        plucol.setAtualizou(true);
        db.collection("plucol").document(plucol.getId())
                .set(plucol)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "plucol salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no plucol ", e));
        plucolBox.put(plucol);
    }


    /**
     * Builds, but does not show, the delete confirmation for one record. The caller shows it.
     */
    private androidx.appcompat.app.AlertDialog alertConfirmacaoExcluirPlucol (final Plucol plucol) {
        Logcat.i("renviTo", tagClasse + " - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        return new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.excluir_plucol_pluviometro))
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Sim ");
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(getActivity());
                        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    } else
                        mProgressDialog.show();
                    // Deletion happens only when a gauge id is known. It is a soft delete: the
                    // record stays stored with deleted set, which the queries exclude, and is
                    // removed from the in-memory list before the adapter is notified.
                    if (id_pluviometro != null && !id_pluviometro.isEmpty()) {
                        plucol.setDeleted(true);
                        updatePlucolInTable(plucol);
                        listaPlucols.remove(plucol);
                        adapterPlucol.notifyDataSetChanged();
                    }
                    // The progress dialog is shown and dismissed in the same UI-thread callback,
                    // since the writes above do not wait for Firestore.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                })
                .setNeutralButton(getResources().getString(R.string.nao),
                        (dialog, which) -> Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Não  "))
                .create();
    }

}
