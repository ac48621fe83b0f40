/*
 * Shows, in a RecyclerView, the Levarm records stored in ObjectBox that belong to one Safxarm and
 * are not flagged deleted, and lets the user open, add or soft-delete them. The Safxarm id comes
 * from the hosting SafxarmActivity's safxarm when it has one, otherwise from the "id_safxarm" key
 * in the "com.br.renvito" preferences, which onPause writes back. Loading is a chain:
 * recuperaLevarm queries Levarm on a background task, then on the UI thread starts
 * recuperaSafxarm, whose UI callback calls finalizaCreate to build the adapter and dismiss the
 * progress dialog. Deleting marks the record deleted, writes it to Firestore and ObjectBox, and
 * drops it from the in-memory list.
 */
package com.br.renvito.views;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.LevarmAdapter;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ItemClickSupport;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class FragmentSafxarmLevarm extends Fragment implements View.OnClickListener {
    private static final String tagClasse = "FragmentSafxarmLevarm";
    private MyApp appGeral;
    private List<Safxarm> listaSafxarms;
    /**
     * Filled on a background thread by recuperaLevarm and read on the UI thread; it is null after
     * a failed query, and then setaAdapter builds no adapter.
     */
    private List<Levarm> listaLevarms;
    private List<Quadra> listaQuadras;
    private View myFragmentView;
    private LevarmAdapter adapterLevarm;
    private ProgressDialog mProgressDialog;
    private RecyclerView rv_levarm;
    private Button btnAddLevarm;
    private FirebaseFirestore db;
    private Box<Levarm> levarmBox;
    private Box<Safxarm> safxarmBox;
    /**
     * Gates adding and opening records through isAtivo(); it stays null unless the host activity
     * supplies one or the id query in recuperaSafxarm finds a row.
     */
    private Safxarm safxarm;
    /**
     * Null or empty means no Safxarm is selected, which makes queryBuscaLevarm return an empty
     * list and queryBuscaSafxarm fall back to the current safra.
     */
    private String id_safxarm;
    private List<Quadra> mListQuadra = new ArrayList<Quadra>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cria a classe que vai gerenciar a rastreabilidade de erro não tratado
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate()");

        // A instância do Realtime database deve ser definida antes que qualquer referência seja feita ao banco de dados.
        // Essa instrução deve ser definida apenas uma vez e não em todas as classes.
        try {
            // Firebase throws if persistence is set after the database has already been used, so a
            // repeated call from a later fragment instance lands in the catch and is only logged.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // cria as referencias aos componentes visuais das activity
        // Cria a classe que vai gerenciar a rastreabilidade de erro não tratado
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", tagClasse + " - View onCreateView");
        // inicia a view de acordo com o fragment_safxarm_levarm.xml
        myFragmentView = inflater.inflate(R.layout.fragment_safxarm_levarm, container, false);
        rv_levarm = myFragmentView.findViewById(R.id.rv_levarm);
        // Without a layout manager the RecyclerView lays out no rows.
        rv_levarm.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // Kept for gravarErro in runAsyncTask and getId_safra in the fallback Safxarm query.
        this.appGeral = (MyApp) getActivity().getApplicationContext();

        // Quando a tela é chamada pela SafxarmActivity o safxarm vem dela
        SafxarmActivity activity = (SafxarmActivity) getActivity();
        btnAddLevarm = myFragmentView.findViewById(R.id.btnAddLevarm);
        btnAddLevarm.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnAddLevarm");
            // Opção de adicionar Levarm
            showDialog();
        });
        Button btnRemoveLevarm = myFragmentView.findViewById(R.id.btnRemoveLevarm);
        btnRemoveLevarm.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnAddQuadra");
            // Dica de como excluir o Levarm
            mostraAlerta(getResources().getString(R.string.dica_excluir_variedade));
        });
        // Deletion is offered only while the add button is visible; returning true consumes the
        // long press so no normal item click follows it.
        ItemClickSupport.addTo(rv_levarm).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(int position) {
                // OnLongClick da opção de Excluir o Levarm
                if (btnAddLevarm.getVisibility() == View.VISIBLE) {
                    // The position indexes listaLevarms directly, so it matches the rows only
                    // while the adapter was built from this same list.
                    alertConfirmacaoExcluirLevarm(listaLevarms.get(position)).show();
                }
                return true;
            }
        });


        levarmBox = ObjectBox.get().boxFor(Levarm.class);
        safxarmBox = ObjectBox.get().boxFor(Safxarm.class);
        db = FirebaseFirestore.getInstance();

        // A Safxarm held by the host activity takes priority; recuperaSafxarm later replaces it
        // with the ObjectBox copy when the id query finds a row. No progress dialog is shown on
        // this path.
        if (activity != null && activity.safxarm != null) {
            this.safxarm = activity.safxarm;
            this.id_safxarm = safxarm.getId();
            recuperaLevarm();
        } else {
            // Restores the id that onPause saved; it may be null if none was ever saved.
            SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            this.id_safxarm = prefs.getString("id_safxarm",null);
            // The dialog is created once and reused; it is not cancelable, so it stays up until
            // setaAdapter or an error path in the load chain dismisses it.
            if (this.mProgressDialog == null) {
                this.mProgressDialog = new ProgressDialog( getActivity());
                this.mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                this.mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                this.mProgressDialog.setCancelable(false);
                this.mProgressDialog.show();
            } else {
                this.mProgressDialog.show();
            }
            recuperaLevarm();
        }

        return myFragmentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        // A true flag triggers one reload; the flag is reset to false unconditionally below, so
        // the next resume without a new save does not reload.
        boolean salvou = prefs.getBoolean("salvou_levarm",false);
        if (salvou) {
            recuperaLevarm();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("salvou_levarm", false);
        editor.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fecha o teclado
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputManager == null) {
                // A missing input manager is turned into an exception so it shares the logging
                // path with other failures.
                throw new NullPointerException();
            } else {
                inputManager.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - InputMethodManager on pause " + e.getMessage());
        }

        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE).edit();
        // Lets onCreateView restore the selection through preferences when the host activity has
        // no safxarm.
        editor.putString("id_safxarm", this.id_safxarm);
        editor.apply();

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

    /**
     * On API 11 and up execute() runs tasks one at a time, so the thread pool executor is used to
     * let the load tasks run in parallel. If starting fails, for example on a task that already
     * ran, the task is cancelled, the error is recorded through appGeral and null is returned;
     * callers ignore the result.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return asyncTask.execute();
            }
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
        }
        return null;
    }

    /**
     * First step of the load chain. Any exception, including one from getActivity() once the
     * fragment is detached, lands in the catch, which only dismisses the progress dialog if the
     * activity is still alive, so the chain stops and no adapter is built.
     */
    private void recuperaLevarm() {
        Logcat.w("renviTo", tagClasse + " - recuperaLevarm()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Utilizado try{} catch(){} para que se ocorrer algum erro na async não para o app
                try {
                    listaLevarms = queryBuscaLevarm();
                    getActivity().runOnUiThread(() -> {
                        if (listaLevarms != null && listaLevarms.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Levarm encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Levarms NÃO encontradas");
                        }
                        // Started only after the Levarm query so that listaLevarms is already set
                        // when finalizaCreate reads it.
                        recuperaSafxarm();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaLevarm()\n\n" + e.getMessage());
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
        };
        this.runAsyncTask(task);
    }

    /**
     * Returns an empty list when no id is set and null when the query throws; setaAdapter builds
     * an empty adapter for the first case and skips the adapter for the second.
     */
    private List<Levarm> queryBuscaLevarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaLevarm() ");
        try {
            List<Levarm> list;
            if (id_safxarm != null && !id_safxarm.isEmpty()) {
                list = levarmBox.query(Levarm_.id_safxarm.equal(id_safxarm)
                        .and(Levarm_.deleted.equal(false))).build().find();
            } else {
                list = new ArrayList<>();
            }

            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaLevarm() ERRO: " + e.getMessage());
            return null;
        }
    }
    /**
     * Second step of the chain, with the same error handling as recuperaLevarm; its UI callback
     * ends the chain in finalizaCreate.
     */
    private void recuperaSafxarm() {
        Logcat.w("renviTo", tagClasse + " - recuperaSafxarm()");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Utilizado try{} catch(){} para que se ocorrer algum erro na async não para o app
                try {
                    listaSafxarms = queryBuscaSafxarm();
                    getActivity().runOnUiThread(() -> {
                        if (listaSafxarms != null && listaSafxarms.size() != 0) {
                            Logcat.w("renviTo", tagClasse + " - Safxarm encontrada");
                            // Only with an id is the first match kept; the safra fallback fills
                            // listaSafxarms but leaves safxarm unchanged, so adding stays blocked
                            // with the "not found" alert.
                            if (id_safxarm != null && !id_safxarm.isEmpty()) {
                                safxarm = listaSafxarms.get(0);
                            }
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Safxarms NÃO encontradas");
                        }

                        finalizaCreate();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaSafxarm()\n\n" + e.getMessage());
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
        };
        this.runAsyncTask(task);
    }

    /**
     * With an id, matches that id among rows not deleted; without one, returns every non-deleted
     * Safxarm of the safra held by appGeral. Null signals a query error.
     */
    private List<Safxarm> queryBuscaSafxarm() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaSafxarm() ");
        try {
            List<Safxarm> list;
            if (id_safxarm != null && !id_safxarm.isEmpty()) {
                list = safxarmBox.query(Safxarm_.id.equal(id_safxarm)
                        .and(Safxarm_.deleted.equal(false))
                ).build()
                        .find();
            } else {
                list = safxarmBox.query(Safxarm_.id_safra.equal(appGeral.getId_safra())
                        .and(Safxarm_
                                .deleted.equal(false))
                ).build().find();
            }
            return list;
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaSafxarm() ERRO: " + e.getMessage());
            return null;
        }
    }

    private void finalizaCreate() {
        setaAdapter();
    }

    // Método para setar o adapter da lista de Levarm
    private void setaAdapter() {
        // A fresh adapter replaces the old one on each reload; a null list keeps whatever adapter
        // was set before.
        if (listaLevarms != null) {
            adapterLevarm = new LevarmAdapter(getActivity(), listaLevarms);
            rv_levarm.setAdapter(adapterLevarm);
            adapterLevarm.SetOnItemClickListener(position -> {
                try {
                    // Se o safxarm estiver ativo a variedade pode ser alterada
                    if ((this.safxarm != null) && this.safxarm.isAtivo()) {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(
                                "com.br.renvito", Context.MODE_PRIVATE).edit();
                        // Writes "posicao_tab_ordser" as "Quadra" before LevarmActivity starts.
                        editor.putString("posicao_tab_ordser", "Quadra");
                        editor.apply();
                        // chama a levarmActivity e passa o id e id_safxarm localmente
                        Intent i = new Intent(getActivity().getApplicationContext(),
                                LevarmActivity.class);
                        i.putExtra("id_safxarm", id_safxarm);
                        // The clicked record's id is read from the adapter's own list at the
                        // tapped position.
                        i.putExtra("id", adapterLevarm.lista.get(position).getId());
                        startActivity(i);
                    } else {
                        mostraAlerta("Safxarm não está ativo!");
                    }
                } catch (Exception ignored) {
                }
            });
        }

        // Dismissed whether or not an adapter was built, so a null list still ends the wait.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    // Função chamada quando a mensagem tem somente um botão OK
    private void mostraAlerta(String mensagem) {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(getActivity());
        dialogo.setTitle(getResources().getString(R.string.atencao));
        dialogo.setMessage(mensagem);
        // OK simply cancels the dialog; the message is the only content.
        dialogo.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
        dialogo.create().show();
    }

    private void showDialog() {
        Logcat.i("renviTo", tagClasse + " - showDialog()");
        // Só abre a LevarmActivity se houver um safxarm selecionado e ativo
        if ((this.id_safxarm != null) && !this.id_safxarm.equals("")) {
            if ((this.safxarm != null) && this.safxarm.isAtivo()) {
                Intent i = new Intent(getActivity(),
                        LevarmActivity.class);
                i.putExtra("id_safxarm", this.id_safxarm);
                startActivity(i);
            } else {
                mostraAlerta(getResources().getString(R.string.armadilha_nao_ativa));
            }
        } else {
            mostraAlerta(getResources().getString(R.string.nao_encontrado_armadilha));
        }
    }

    /**
     * Sets atualizou before both writes so the remote and local copies carry it. The Firestore set
     * runs asynchronously and overwrites the document named by the entity id; the ObjectBox put
     * runs at once without waiting, so a remote failure is only logged and the local copy is still
     * saved.
     */
    private void updateSafxarmInTable(Safxarm safxarm) {
        Logcat.i("renviTo", tagClasse + " - updateSafxarmInTable()");
        safxarm.setAtualizou(true);
        db.collection("safxarm").document(safxarm.getId())
                .set(safxarm)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "safxarm salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no safxarm ", e));

        safxarmBox.put(safxarm);
    }


    /**
     * Same two writes as updateSafxarmInTable, for a Levarm in the "levarm" collection.
     */
    private void updateLevarmInTable(Levarm levarm) {
        Logcat.i("renviTo", tagClasse + " - updateLevarmInTable()");
        levarm.setAtualizou(true);
        db.collection("levarm").document(levarm.getId())
                .set(levarm)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "levarm salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no levarm ", e));

        levarmBox.put(levarm);
    }

    /**
     * Builds, without showing, the delete confirmation; the caller shows it. The neutral button
     * only logs, and the dialog closes on either button.
     */
    private androidx.appcompat.app.AlertDialog alertConfirmacaoExcluirLevarm(final Levarm levarm) {
        Logcat.i("renviTo", tagClasse + " - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setPositiveButton(getResources().getString(R.string.sim),
                        (dialog, which) -> {
                            Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Sim ");
                            if (mProgressDialog == null) {
                                mProgressDialog = new ProgressDialog(getActivity());
                                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                                mProgressDialog.setCancelable(false);
                                mProgressDialog.show();
                            } else {
                                mProgressDialog.show();
                            }
                            // Nothing is deleted when no Safxarm id is set.
                            if (!id_safxarm.isEmpty()) {
                                // A soft delete: the flag makes the deleted==false filter in
                                // queryBuscaLevarm hide the record on the next load, and the
                                // change also reaches Firestore.
                                levarm.setDeleted(true);
                                updateLevarmInTable(levarm);

                                // Removes the same instance that the long click took from
                                // listaLevarms, so the list and the adapter refresh without a new
                                // query.
                                listaLevarms.remove(levarm);
                                adapterLevarm.notifyDataSetChanged();

                                if (mProgressDialog != null & mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }
                        })
                .setNeutralButton(getResources().getString(R.string.nao),
                        (dialog, which) -> Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Não  "));

        return alertDialog.create();

    }


}
