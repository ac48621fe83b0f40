/*
 * Lets the user create, edit or soft-delete a crop variety record that is kept both in a local
 * ObjectBox box and in the Firestore "variedade" collection. onCreateView reads the "id" and
 * "id_cultura" arguments and wires the buttons. When an id is given, it loads the matching record
 * on a background task and fills the name field and technology spinner. Salvar validates the name,
 * then either inserts a new record through addVariedade or rewrites the loaded one through
 * updateVariedade; both run through runAsyncTask and close the progress dialog and this dialog on
 * the UI thread. Dismissal is forwarded to the hosting VariedadelistActivity.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.TecnologiaItemAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Tecnologia;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class VariedadeDialog extends DialogFragment {

    /**
     * Prefix added to every log line and recorded error from this dialog.
     */
    private static final String tagClasse = "VariedadeDialog";
    private Spinner sp_tecnologia;
    private EditText nomeVariedade;
    /**
     * A null id means a new record is being created; a non-null id selects the update branch in
     * Salvar and shows the delete button. id_cultura is stamped onto the record on every save.
     */
    private String id, id_cultura;
    private MyApp appGeral;
    private ProgressDialog mProgressDialog;
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    /**
     * Spinner options. Their positions match the adapter positions, so Salvar and
     * recuperaVariedade translate between spinner index and stored technology name by indexing
     * this list.
     */
    private final List<Tecnologia> listTecnologia = new ArrayList<>();

    /**
     * The record being edited: null until the background load finds a match, or until Salvar
     * builds one. The delete confirmation does nothing while it is null.
     */
    private Variedade variedade;
    private Box<Variedade> variedadeBox;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Replaces the process-wide default handler, so uncaught exceptions on any thread without
        // its own handler go to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        getDialog().setTitle(getResources().getString(R.string.variedade_talhao));
        View view = inflater.inflate(R.layout.activity_variedade_dialog, container, false);

        Logcat.i("renviTo", tagClasse + " - View onCreateView");


        id = "";

        nomeVariedade = view.findViewById(R.id.nomeVariedade);

        appGeral = ((MyApp) getActivity().getApplicationContext());


        // getArguments() must be non-null here; a dialog shown without arguments fails with a
        // NullPointerException.
        id = getArguments().getString("id");

        // The progress dialog cannot be dismissed by tapping outside; its Cancel button closes
        // this whole dialog instead.
        if (id != null && !id.isEmpty()) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                    (dialog, which) -> {
                        Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                        dismiss();
                    });
            mProgressDialog.show();

            // The box is obtained before recuperaVariedade starts because the background query
            // uses it and may run before the later assignment further down.
            variedadeBox = ObjectBox.get().boxFor(Variedade.class);
            recuperaVariedade();
        }

        id_cultura = getArguments().getString("id_cultura");

        getArguments().getBoolean("existente");

        sp_tecnologia = view.findViewById(R.id.sp_tecnologia);

        // Each entry's name is both what is saved as the record's technology and what a loaded
        // record is matched against.
        listTecnologia.add(new Tecnologia("Convencional", "Convencional"));
        listTecnologia.add(new Tecnologia("Transgênico", "Transgênico"));

        TecnologiaItemAdapter dataAdapterColunas = new TecnologiaItemAdapter(getActivity(), listTecnologia);

        sp_tecnologia.setAdapter(dataAdapterColunas);

        mAuth = FirebaseAuth.getInstance();
        Button btnSalvar = view.findViewById(R.id.btnSalvar);
        btnSalvar.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnSalvar click");
            Salvar();
        });

        Button btnCancelar = view.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnCancelar click 1");
            VariedadeDialog.this.dismiss();
        });
        Button btnExcluir = view.findViewById(R.id.btnExcluir);
        btnExcluir.setOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - btnExcluir click");
            // Variedade.getQtd() is a static counter; any positive value blocks deletion with the
            // "variedade_usada" message instead of asking for confirmation.
            int qtd = Variedade.getQtd();


            if (qtd > 0) {
                mostraAlerta(getResources().getString(R.string.variedade_usada));
            } else {

                alertConfirmacaoExcluirVariedade().show();
            }
        });

        // local ObjectBox storage and Firestore instance
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        db = FirebaseFirestore.getInstance();

        sp_tecnologia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // sem ação
            }
        });

        // The delete button starts in the layout's visibility and is shown only when an id was
        // passed, i.e. when editing an existing record.
        if (id != null) {
            btnExcluir.setVisibility(View.VISIBLE);
            Logcat.i("renviTo", tagClasse + " - id não é nulo, vai buscar variedade");
        }


        return view;
    }



    @Override
    public void onStart() {
        super.onStart();
    }


    public interface EditDialogListener {
        void updateResult(String Descricao, String Coluna, String Tipo);
    }


    /**
     * The host activity must be a VariedadelistActivity, or the cast throws. The same
     * DialogInterface is passed on to it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final VariedadelistActivity activity = (VariedadelistActivity) getActivity();
        if (activity != null) {
            activity.onDismiss(dialog);
        }
    }

    /**
     * Inserts on a background thread. On success it logs the new id and closes both dialogs. On
     * failure it logs, records the error through appGeral.gravarErro and closes only the progress
     * dialog, so the form stays open.
     */
    private void addVariedade(final Variedade variedade) {

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(final Void... params) {
                try {

                    final Variedade variedade_ = addVariedadeInTable(variedade);

                    getActivity().runOnUiThread(() -> {

                        Logcat.w("renviTo", tagClasse + " - addVariedade id " + variedade_.getId());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        dismiss();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - addVariedade ERRO " + e.getMessage());
                    appGeral.gravarErro(tagClasse + " - addVariedade ERRO " + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * document() with no path creates a reference with a fresh random id. That id is copied into
     * the record before writing, so the Firestore document and the local entity share the same id.
     * The Firestore set is asynchronous and its listeners only log. The local put runs
     * immediately, whatever the remote outcome.
     */
    private Variedade addVariedadeInTable(Variedade variedade) {

        final DocumentReference sfDocRef = db.collection("variedade").document();


        variedade.setId(sfDocRef.getId());
        variedade.setInseriu(true);

        sfDocRef.set(variedade)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "variedade salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no variedade ", e));
        variedadeBox.put(variedade);
        return variedade;
    }

    /**
     * Overwrites the whole Firestore document at the record's id and then stores it locally. The
     * record must already carry an id: Salvar sets it, and a record loaded for deletion has one
     * from the box.
     */
    private void updateVariedadeInTable(Variedade variedade) {
        Logcat.i("renviTo", tagClasse + " - updateVariedadeInTable()");

        variedade.setAtualizou(true);
        db.collection("variedade").document(variedade.getId()).set(variedade)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "variedade salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no variedade ", e));


        variedadeBox.put(variedade);
    }

    /**
     * Writes the field variedade, not a parameter, so Salvar must assign it first. Errors only
     * close the progress dialog, leaving the form open.
     */
    private void updateVariedade() {


        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(final Void... params) {
                try {
                    updateVariedadeInTable(variedade);
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        dismiss();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - addFilial ERRO " + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });

    }

    /**
     * Runs the local query off the UI thread, then applies results on the UI thread. If the
     * fragment has been detached, getActivity() is null and the UI step is skipped. An empty or
     * null result leaves the form blank. Either way the progress dialog is closed.
     */
    private void recuperaVariedade() {
        Logcat.w("renviTo", tagClasse + " - recuperaVariedade()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(final Void... params) {
                try {

                    final List<Variedade> registro = queryBuscaVariedade();

                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return null;
                    }
                    activity.runOnUiThread(() -> {

                        if (registro == null || registro.size() == 0) {
                            Logcat.w("renviTo", tagClasse + " - Variedades NÃO encontradas");


                        } else {

                            // Only the first match is used. Ids come from Firestore, so at most
                            // one non-deleted record is expected.
                            variedade = registro.get(0);
                            nomeVariedade.setText(variedade.getDescricao());
                            // Selects the spinner entry whose name equals the stored technology. A
                            // stored value outside the list leaves the default first entry
                            // selected.
                            for (int i = 0; i < listTecnologia.size(); i++) {
                                if (listTecnologia.get(i).getNome().equals(variedade.getTecnologia())) {
                                    sp_tecnologia.setSelection(i);
                                }
                            }


                            Logcat.w("renviTo", tagClasse + " - Variedade encontrada");


                        }

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaVariedade()\n\n" + e.getMessage());
                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return null;
                    }
                    activity.runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted records whose id equals the current id, or an empty list when the id
     * is null or empty. It returns null only when the query throws, and the caller treats null the
     * same as empty.
     */
    private List<Variedade> queryBuscaVariedade() {

        Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ");

        try {

            Query<Variedade> query = null;

            if (id != null && !id.isEmpty()) {

                query = variedadeBox.query(Variedade_.id.equal(id).and(Variedade_.deleted.equal(false))).build();

                return query.find();
            }

            return new ArrayList<>();

        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Runs the AsyncTask on the thread pool executor when available.
     *
     * @param asyncTask the AsyncTask to run
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            // From HONEYCOMB on, plain execute() runs tasks one at a time. The thread pool
            // executor lets the load and save tasks run in parallel. On a launch exception the
            // task is cancelled and the error recorded; callers ignore the returned task.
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

    /**
     * Confirming marks the loaded record deleted and rewrites it both remotely and locally. This
     * runs on the UI thread and leaves this dialog open. "Não" only logs.
     */
    private AlertDialog alertConfirmacaoExcluirVariedade() {

        Logcat.i("renviTo", tagClasse + " - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        return new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_exclusao_variedade))
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, whichButton) -> {

                    Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirVariedade() - Sim ");

                    if (variedade == null) {
                        return;
                    }
                    variedade.setDeleted(true);
                    updateVariedadeInTable(variedade);

                })
                .setNeutralButton(getResources().getString(R.string.nao), (dialog, whichButton) -> Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirVariedade() - Não  "))
                .create();

    }

    /**
     * Only an exactly empty name is rejected: a name of "  " passes the check and is saved as-is.
     * Rejection marks the field and shows no progress dialog.
     */
    private void Salvar() {


        Logcat.i("renviTo", tagClasse + " - Salvar");

        if (nomeVariedade.getText().toString().equals("")) {
            mostraAlertaValidacao();
            return;
        }

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar),
                (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
                    dismiss();
                });
        mProgressDialog.show();

        // A null id creates a new record. Its id is assigned later from Firestore in
        // addVariedadeInTable.
        if (id == null) {

            variedade = new Variedade();
            variedade.setId_empresa(appGeral.getId_empresa());
            variedade.setId_usuario(appGeral.getId_usuario());
            variedade.setId_cultura(id_cultura);
            variedade.setAtivo(true);
            variedade.setDescricao(nomeVariedade.getText().toString());
            // The spinner's selected position indexes listTecnologia directly. This holds because
            // the adapter was built from the same list, e.g. position 1 saves "Transgênico".
            variedade.setTecnologia(listTecnologia.get(sp_tecnologia.getSelectedItemPosition()).getNome());

            // Resets the static usage counter that the delete button checks.
            Variedade.setQtd(0);

            addVariedade(variedade);
        } else {

            // The loaded record is reused when present, so fields not on the form keep their
            // stored values. Only the fields set below are changed before the document is written.
            if (variedade == null) {
                variedade = new Variedade();
            }
            // keep the existing document id so the update targets it
            variedade.setId(id);
            variedade.setId_empresa(appGeral.getId_empresa());
            variedade.setId_usuario(appGeral.getId_usuario());
            variedade.setId_cultura(id_cultura);
            variedade.setAtivo(true);
            variedade.setDescricao(nomeVariedade.getText().toString());
            variedade.setTecnologia(listTecnologia.get(sp_tecnologia.getSelectedItemPosition()).getNome());

            Variedade.setQtd(0);
            updateVariedade();
        }


    }

    private void mostraAlertaValidacao() {
        Logcat.i("renviTo", tagClasse + " - mostraAlertaValidacao(String mTipo)");

        // setError shows the message inline on the field instead of opening another dialog.
        nomeVariedade.setError("Campo obrigatório!");

    }

    /**
     * Uses the framework AlertDialog rather than the AppCompat one used for confirmation. OK
     * simply cancels it.
     */
    private void mostraAlerta(String msg) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        String ok = getResources().getString(R.string.action_ok);
        builder.setPositiveButton(ok,
                (dialogInterface, i) -> dialogInterface.cancel());

        android.app.AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();

    }


}
