/*
 * Shows a dialog for creating, editing or deleting one Entidade, and keeps the local ObjectBox
 * store and the Firestore "entidade" collection in step. When the "id" argument is non-empty,
 * onCreateView starts recuperaEntidade in the background to load the record and the equipment
 * linked to it, and a progress dialog blocks the UI until that load ends. Salvar reads the form
 * and either inserts a new record (null id) or replaces the existing one. The writes run on a pool
 * thread through runAsyncTask, and the dialog is closed from the UI thread afterwards. Deleting
 * only marks the record as deleted, and it is refused while listaEquipamentos holds equipment that
 * still references the record.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Entidade_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.List;

public class EntidadeDialog extends DialogFragment {
    private FirebaseFirestore db;
    private EditText editNome, editDocumento;
    /**
     * Firestore document id of the record being edited. It is null when the dialog creates a new
     * record, and Salvar uses it to choose between insert and update.
     */
    private String id;
    /**
     * Holds the record loaded by recuperaEntidade until Salvar replaces it with the object being
     * written. The delete confirmation does nothing while it is null.
     */
    private Entidade entidade;
    private RadioGroup radioTipo;
    private RadioButton radioButtonJuridico, radioButtonFisico;
    /**
     * Shared by the load and the save. Each background task dismisses whichever instance is
     * current when that task finishes.
     */
    private ProgressDialog mProgressDialog;
    private MyApp appGeral;
    private Box<Entidade> entidadeBox;
    private static final String tagClasse = "EntidadeDialog";
    private Box<Equipamento> equipamentoBox;
    /**
     * Non-deleted equipment whose id_entidade is this record's id. It stays null until
     * recuperaEntidade has run, and while it is null the delete button goes straight to the
     * confirmation.
     */
    private List<Equipamento> listaEquipamentos;
    private FirebaseAuth mAuth;

    public EntidadeDialog() { }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Set here so that any uncaught exception on any thread after the dialog opens goes to
        // ExceptionHandler, which is given the host activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        getDialog().setTitle(getResources().getString(R.string.selecione_entidade));

        View view = inflater.inflate(R.layout.activity_entidade_dialog, container, false);
        Logcat.i("renviTo", "EntidadeDialog - View onCreateView");

        entidadeBox = ObjectBox.get().boxFor(Entidade.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);

        db = FirebaseFirestore.getInstance();

        id = "";

        editNome = (EditText) view.findViewById(R.id.editNome);
        editDocumento = (EditText) view.findViewById(R.id.editDocumento);
        radioTipo = (RadioGroup) view.findViewById(R.id.radioTipo);

        radioButtonJuridico  = (RadioButton) view.findViewById(R.id.radioButtonContratoCompra);
        radioButtonFisico    = (RadioButton) view.findViewById(R.id.radioButtonColheita);

        appGeral = (MyApp) getActivity().getApplicationContext();

        // A missing "id" key yields null, which Salvar treats as a new record.
        id = getArguments().getString("id");

        // An empty id counts as no id for loading, so nothing is fetched and no progress dialog
        // appears.
        if (id != null && !id.isEmpty()) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            // Cancelling closes this dialog but does not stop the background task that has already
            // started.
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", "EntidadeDialog - Cancelouuuu ");
                dismiss();
            });
            mProgressDialog.show();

            // Called after show() so the progress dialog is on screen before the task that
            // dismisses it can finish.
            recuperaEntidade();
        }

        getArguments().getBoolean("existente");


        mAuth = FirebaseAuth.getInstance();

        Button btnSalvar = (Button) view.findViewById(R.id.btnSalvar);
        btnSalvar.setOnClickListener(clickedView -> {
            Logcat.i("renviTo", "EntidadeDialog - btnSalvar click");
            Salvar();
        });

        Button btnCancelar = (Button) view.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(clickedView -> {
            Logcat.i("renviTo", "EntidadeDialog - btnCancelar click 1");
            dismiss();
        });

        Button btnExcluir = (Button) view.findViewById(R.id.btnExcluir);
        btnExcluir.setOnClickListener(clickedView -> {
            Logcat.i("renviTo", "EntidadeDialog - btnExcluir click");

            // The equipment list comes from recuperaEntidade. If any non-deleted equipment still
            // points at this record, the user is only told that it is in use.
            if(listaEquipamentos != null && listaEquipamentos.size() > 0) {
                mostraAlerta(getResources().getString(R.string.tipati_usada));
            } else {
                alertConfirmacaoExcluirEntidade().show();
            }
        });

        // Only a non-null id reveals the delete button. An empty string counts as present here,
        // unlike in the load check above.
        if(this.id != null) {
            btnExcluir.setVisibility(View.VISIBLE);
            Logcat.i("renviTo", "EntidadeDialog - id não é nulo, vai buscar entidade");
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Callback shape for passing a saved id, name and document to a host.
     */
    public interface EditDialogListener {
        void updateResult(String id, String nome, String documento);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards the dismissal to the host activity, which is cast to EquipamentoActivity. A
        // null activity, when the fragment is already detached, skips the callback.
        EquipamentoActivity lAtividade = (EquipamentoActivity) getActivity();
        if (lAtividade != null) {
            lAtividade.onDismiss(dialog);
        }
    }

    /**
     * Runs the insert off the UI thread. Back on the UI thread it shows a success toast and closes
     * both the progress dialog and this dialog.
     */
    private void addEntidade(final Entidade entidade) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The Firestore write inside is asynchronous, so reaching the next line means
                    // the local store was updated, not that the server accepted the record.
                    final Entidade entidadeSalva = addEntidadeInTable(entidade);

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "EntidadeDialog - addEntidade id " + entidadeSalva.getId());

                        Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();

                        dismiss();
                    });
                }  catch (Exception e) {
                    Logcat.w("renviTo", "EntidadeDialog - addEntidade ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * document() with no argument creates a reference with a new random id on the client, so the
     * record gets its Firestore id before any network call. The same object is then written both
     * remotely and locally. The Firestore listeners only log, and the ObjectBox put runs at once
     * whatever the remote outcome.
     */
    private Entidade addEntidadeInTable(Entidade novaEntidade) {
        DocumentReference documentReference = db.collection("entidade").document();

        novaEntidade.setId(documentReference.getId());
        novaEntidade.setInseriu(true);

        documentReference.set(novaEntidade).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Logcat.d("renviTo", "entidade salvo with ID ");
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logcat.w("renviTo", "Error adicionar no entidade ", e);
                    }
                });
        // For a new object, put assigns idbox, so the returned entity carries its local key.
        entidadeBox.put(novaEntidade);
        return novaEntidade;
    }

    /**
     * Writes the entidade field that Salvar prepared, using a pool thread, then closes the
     * progress dialog and this dialog on the UI thread. No success toast is shown, unlike on the
     * insert path.
     */
    private void updateEntidade() {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateEntidadeInTable(entidade);

                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "EntidadeDialog - updateEntidade id " + entidade.getId());

                        mProgressDialog.dismiss();
                        dismiss();
                    });
                }  catch (Exception e) {
                    Logcat.w("renviTo", "EntidadeDialog - addFilial ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * Calling set() on the existing document id overwrites the whole Firestore document with this
     * object. The local put replaces the row whose idbox matches, or inserts a new row when idbox
     * is 0. The delete confirmation also calls this method, on the UI thread.
     */
    private void updateEntidadeInTable(Entidade entidadeAtualizada) {
        Logcat.i("renviTo", "EntidadeDialog - updateEntidadeInTable()");
        // Set before both writes, so the flag is stored both remotely and locally.
        entidadeAtualizada.setAtualizou(true);

        db.collection("entidade").document(entidadeAtualizada.getId()).set(entidadeAtualizada)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    Logcat.d("renviTo", "entidade salvo with ID ");
                }
            }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logcat.w("renviTo", "Error adicionar no entidade ", e);
                    }
            });
        entidadeBox.put(entidadeAtualizada);
    }

    /**
     * Fills the entidade field from the local store; an empty or failed result leaves it as it
     * was. Also loads listaEquipamentos, the equipment that still references this Entidade.
     */
    private void recuperaEntidade() {
        Logcat.w("renviTo", "EntidadeDialog - recuperaEntidade()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The query is not filtered by id, so the loop picks the non-deleted Entidade
                    // of the current company whose id matches.
                    final List<Entidade> entidades = queryBuscaEntidade();
                    // Loaded in the same background pass, so the delete check has the equipment
                    // list once loading ends.
                    listaEquipamentos = equipamentoBox.query(Equipamento_.id_entidade.equal(id)
                            .and(Equipamento_.deleted.equal(false))).build().find();

                    // The loop assigns entidade on the UI thread. With no matching id, entidade
                    // stays null and the delete confirmation does nothing.
                    getActivity().runOnUiThread(() -> {
                        if(entidades == null || entidades.size() == 0) {
                            Logcat.w("renviTo", "EntidadeDialog - Entidades NÃO encontradas");
                        } else {
                            for (Entidade item : entidades) {
                                if (id.equals(item.getId())) {
                                    entidade = item;
                                }
                            }
                            Logcat.w("renviTo", "EntidadeDialog - Entidade encontrada");
                        }

                        mProgressDialog.dismiss();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "EntidadeDialog - Erro no recuperaEntidade()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * Returns every non-deleted Entidade of the company held by MyApp, or null if the query
     * throws. Callers handle both null and an empty list.
     */
    private List<Entidade> queryBuscaEntidade() {
        Logcat.w("renviTo", "EntidadeDialog - queryBuscaEntidade() - id_empresa: " + appGeral.getId_empresa());

        try {
            return entidadeBox.query(Entidade_.id_empresa.equal(appGeral.getId_empresa())
                    .and(Entidade_.deleted.equal(false)))
            .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "EntidadeDialog - queryBuscaEntidade() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * From Honeycomb onward, execute() runs AsyncTasks one after another on a serial executor.
     * THREAD_POOL_EXECUTOR lets these tasks run in parallel with others. Older releases fall back
     * to execute().
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> current) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            current.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            current.execute();
        }
    }

    /**
     * Makes the same executor choice as runAsyncTask, for tasks that produce a String, and returns
     * the started task to the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> current) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return current.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return current.execute();
        }
    }

    /**
     * Builds the confirmation dialog without showing it. Yes soft-deletes the record by setting
     * deleted and rewriting it through updateEntidadeInTable. No only closes the confirmation.
     */
    private AlertDialog alertConfirmacaoExcluirEntidade() {
        Logcat.i("renviTo", "EntidadeDialog - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");

        return new AlertDialog.Builder(getActivity())
            .setIcon(R.drawable.ic_alert_circle)
            .setTitle(getResources().getString(R.string.atencao))
            .setMessage(getResources().getString(R.string.confirmacao_exclusao))
            .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {

                Logcat.i("renviTo", "EntidadeDialog - alertConfirmacaoExcluirEntidade() - Sim ");
                // entidade stays null until recuperaEntidade matches the id, so pressing Yes
                // before loading finishes is ignored.
                if (entidade == null) {
                    return;
                }
                Logcat.w("renviTo", "EntidadeDialog - alertConfirmacaoExcluirEntidade id " + entidade.getId());

                entidade.setDeleted(true);
                updateEntidadeInTable(entidade);
            })
            .setNeutralButton(getResources().getString(R.string.nao), (dialog, which) -> {
                Logcat.i("renviTo", "EntidadeDialog - alertConfirmacaoExcluirEntidade() - Não  ");
            })
            .create();
    }

    /**
     * Checks that the name is not empty, builds the entity from the form, then calls addEntidade
     * for a null id or updateEntidade otherwise. The checked radio button decides where the
     * document text goes. For example, with Físico checked and "123" typed, cpf is set to "123"
     * and cnpj is left unset.
     */
    private void Salvar() {
        Logcat.i("renviTo", "EntidadeDialog - Salvar");

        String nome = editNome.getText().toString();

        // Only an exactly empty name is rejected. A name made only of spaces passes.
        if(nome.equals("")) {
            mostraAlertaValidacao();
        } else {
            // Replaces any earlier instance in mProgressDialog. The save task dismisses this new
            // one.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                Logcat.i("renviTo", "EntidadeDialog - Cancelouuuu ");
                dismiss();
            });
            mProgressDialog.show();

            Context context = getActivity();
            // The flag is set before the save runs, so it records that a save was attempted
            // whatever the outcome. apply() writes it to disk asynchronously.
            SharedPreferences sharedPref = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("salvou_entidade", true);
            editor.apply();

            // A new record has no idbox or Firestore id yet, and addEntidadeInTable assigns both.
            // Unlike the update branch, this branch does not set tipo.
            if(this.id == null) {
                entidade = new Entidade();
                entidade.setId_empresa(appGeral.getId_empresa());
                entidade.setId_usuario(appGeral.getId_usuario());
                entidade.setAtivo(true);
                entidade.setRazsoc(editNome.getText().toString());

                if(radioButtonFisico.isChecked()) {

                    String documento = "";

                    if(editDocumento.getText() != null && !editDocumento.getText().toString().isEmpty())
                        documento = editDocumento.getText().toString();

                    entidade.setCpf(documento);
                } else {

                    String documento = "";

                    if(editDocumento.getText() != null && !editDocumento.getText().toString().isEmpty())
                        documento = editDocumento.getText().toString();

                    entidade.setCnpj(documento);
                }

                addEntidade(entidade);
            } else {
                // Builds a fresh object instead of editing the loaded one, so only the fields set
                // in this branch reach updateEntidade. The local key is kept, so the stored row is
                // replaced, not duplicated.
                long idbox = entidade != null ? entidade.idbox : 0;
                entidade = new Entidade();
                entidade.idbox = idbox;
                entidade.setId(id);
                entidade.setId_empresa(appGeral.getId_empresa());
                entidade.setId_usuario(appGeral.getId_usuario());
                entidade.setAtivo(true);
                entidade.setRazsoc(editNome.getText().toString());

                if(radioButtonFisico.isChecked()) {

                    String documento = "";

                    if(editDocumento.getText() != null && !editDocumento.getText().toString().isEmpty())
                        documento = editDocumento.getText().toString();

                    entidade.setCpf(documento);
                    // The update branch also stores the person type as text next to the document.
                    entidade.setTipo("Pessoa Física");
                } else {

                    String documento = "";

                    if(editDocumento.getText() != null && !editDocumento.getText().toString().isEmpty())
                        documento = editDocumento.getText().toString();

                    entidade.setCnpj(documento);
                    entidade.setTipo("Pessoa Jurídica");
                }

                updateEntidade();
            }
        }
    }

    /**
     * Marks the name field with an inline error. No progress dialog is shown and nothing is saved.
     */
    private void mostraAlertaValidacao() {
        Logcat.i("renviTo", "EntidadeDialog - mostraAlertaValidacao(String mTipo)");

        editNome.setError("Campo obrigatório!");
    }

    /**
     * Plain message box with one OK button that cancels it. The delete button uses it for the
     * in-use warning.
     */
    private void mostraAlerta(String mensagem) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        builder.setMessage(mensagem);

        builder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }
}
