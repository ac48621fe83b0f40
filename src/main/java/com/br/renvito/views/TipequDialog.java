/*
 * Dialog fragment for creating, editing and soft-deleting a Tipequ record, kept both in a local
 * ObjectBox store and in the Firestore "tipequ" collection. When it opens with a non-empty "id"
 * argument, it shows a progress dialog and chains two background loads. recuperaTipequ finds the
 * matching Tipequ among the company's non-deleted records, then recuperaEquipamento collects the
 * non-deleted Equipamento that reference that id and closes the progress dialog. The save and
 * delete buttons then read the tipequ and listaEquipamentos fields. Saving either adds a record
 * under a Firestore-generated id or overwrites the existing one, writing the same object to both
 * stores.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.List;

public class TipequDialog extends DialogFragment {
    private static final String tagClasse = "NovoDialog";
    private MyApp appGeral;
    private ProgressDialog mProgressDialog;
    private EditText nomeTipequ;
    private EditText codigoTipequ;
    /**
     * Record being edited. It stays null until recuperaTipequ finds a match or Salvar creates one,
     * and the save, update and delete paths all share it.
     */
    private Tipequ tipequ;
    /**
     * Firestore document id taken from the "id" argument; null means a new record is being
     * created.
     */
    private String id;

    private Box<Tipequ> tipequBox;
    private Box<Equipamento> equipamentoBox;

    /**
     * Filled on a pool thread by recuperaEquipamento. It stays null in create mode or until
     * loading finishes, and the delete check then treats the type as unused.
     */
    private List<Equipamento> listaEquipamentos;

    private FirebaseFirestore db;
    private FirebaseAuth mAuth;

    public interface EditDialogListener {
        void updateResult(String id_tipequ, String odometro, String hodometro);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces the process-wide default handler each time the view is created, so it applies
        // to every thread, not only to this dialog.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));  //Inicia tratamento de exceptions
        getDialog().setTitle(getResources().getString(R.string.tipequ));

        View view = inflater.inflate(R.layout.activity_tipequ_dialog, container, false);

        Logcat.i("renviTo", tagClasse+" - View onCreateView");

        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);

        // Initialize Firestore
        db = FirebaseFirestore.getInstance();

        id = "";
        nomeTipequ = view.findViewById(R.id.nomeTipequ);
        codigoTipequ = view.findViewById(R.id.codigoTipequ);

        appGeral = (MyApp) getActivity().getApplicationContext();

        id = getArguments().getString("id");

        // Loading only runs for a non-empty id. The progress dialog opened here stays up until
        // recuperaEquipamento finishes, and its cancel button also closes this fragment.
        if (id != null)
            if (!id.isEmpty()) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
                mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse+" - Cancelouuuu ");
                    dismiss();
                });
                mProgressDialog.show();

                recuperaTipequ();
            }


        boolean existente = getArguments().getBoolean("existente");

        mAuth = FirebaseAuth.getInstance();

        Button btnSalvar = (Button) view.findViewById(R.id.btnSalvar);
        btnSalvar.setOnClickListener(botao -> {
            Logcat.i("renviTo", tagClasse +" - btnSalvar click");
            Salvar();
        });

        Button btnCancelar = (Button) view.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(botao -> {
            Logcat.i("renviTo", tagClasse +" - btnCancelar click 1");
            dismiss();
        });

        Button btnExcluir = (Button) view.findViewById(R.id.btnExcluir);
        btnExcluir.setOnClickListener(botao ->{
            Logcat.i("renviTo", tagClasse +" - btnExcluir click");
            // A type still referenced by any non-deleted Equipamento is not deleted; the user only
            // gets a message.
            if (listaEquipamentos != null && listaEquipamentos.size() > 0)
                mostraAlerta(getResources().getString(R.string.tipati_usada));
            else
                alertConfirmacaoExcluirTipequ().show();
        });

        // Em edição, deixa visível o botão excluir
        if (id != null) {
            // The check is only for null, so an empty id also shows the delete button.
            btnExcluir.setVisibility(View.VISIBLE);
            Logcat.i("renviTo", tagClasse + " - id não é nulo, vai buscar tipequ");
        }


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The cast requires the host to be EquipamentoActivity, or it throws ClassCastException.
        // Forwarding lets that activity react when the dialog closes.
        EquipamentoActivity activity = (EquipamentoActivity) getActivity();
        if (activity != null)
            activity.onDismiss(dialog);
    }

    private void addTipequ(Tipequ tipequ) {
        // The write runs on a pool thread. Only the UI-thread block closes the progress dialog and
        // this fragment, after both stores have been written.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Tipequ mTipequ = null;

                    mTipequ = addTipequInTable(tipequ);
                    final Tipequ finalMTipequ = mTipequ;
                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse+" - addTipequ id " + finalMTipequ.getId());
                        mProgressDialog.dismiss();
                        dismiss();
                    });
                } catch(Exception ex){
                    Logcat.w("renviTo", tagClasse+" - addTipequ ERRO " + ex.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    private Tipequ addTipequInTable(Tipequ tipequ)  {
        // Add a new tipequ with a generated ID
        DocumentReference docRef = db.collection("tipequ").document();
        tipequ.setId(docRef.getId());
        tipequ.setInseriu(true);

        // set() is asynchronous and its listeners only log. A Firestore failure is therefore not
        // reported to the caller, and the local put below still runs.
        docRef
            .set(tipequ)
            .addOnSuccessListener( aVoid -> {
                Logcat.d("renviTo", "tipequ salvo with ID ");
            })
            .addOnFailureListener(e -> {
                Logcat.w("renviTo", "Error adicionar no tipequ ", e);
            });

        // Stores the record locally under the same id as its Firestore document.
        tipequBox.put(tipequ);

        return tipequ;
    }

    private void updateTipequ() {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Works on the tipequ field, which Salvar fills with the form values before
                    // calling this.
                    updateTipequInTable(tipequ);
                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse+" - updateTipequ id " + tipequ.getId());
                        mProgressDialog.dismiss();
                        dismiss();
                    });
                } catch(Exception ex){
                    Logcat.w("renviTo", tagClasse+" - addFilial ERRO " + ex.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    private void updateTipequInTable(Tipequ tipequ)  {
        Logcat.i("renviTo", tagClasse + " - updateTipequInTable()");
        // The atualizou flag is set on the object. set() on the existing id then replaces the
        // whole document with the object's current fields.
        tipequ.setAtualizou(true);

        db.collection("tipequ").document(tipequ.getId())
            .set(tipequ)
            .addOnSuccessListener( aVoid -> {
                Logcat.d("renviTo", "tipequ salvo with ID ");
            })
            .addOnFailureListener(e -> {
                Logcat.w("renviTo", "Error adicionar no tipequ ", e);
            });

        tipequBox.put(tipequ);
    }

    private void recuperaTipequ() {
        Logcat.w("renviTo", tagClasse+" - recuperaTipequ()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final List<Tipequ> tipequs = queryBuscaTipequ();

                    getActivity().runOnUiThread(() ->{
                        if (tipequs == null || tipequs.size() == 0) {
                            Logcat.w("renviTo", tagClasse+" - Tipequs NÃO encontradas");
                        }
                        else {
                            // Picks the record whose id matches the argument; if several match,
                            // the last one wins. If none matches, tipequ stays null, so Salvar
                            // builds a fresh object and delete does nothing.
                            for (Tipequ item : tipequs) {
                                if (id.equals(item.getId())) {
                                    tipequ = item;
                                }
                            }
                            Logcat.w("renviTo", tagClasse+" - Tipequ encontrada");
                        }

                        // Chained here rather than started in parallel, so the progress dialog
                        // closes only after both loads are done.
                        recuperaEquipamento();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaTipequ()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    private List<Tipequ> queryBuscaTipequ() {
        List<Tipequ> listaTipequ = null;

        Logcat.w("renviTo", tagClasse + " - queryBuscaTipequ() - " + "id_empresa: " + appGeral.getId_empresa());

        try {
            // Filters by the company id held in the application object and excludes soft-deleted
            // rows, which is how a deleted type disappears from this dialog.
            Query<Tipequ> query = tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa()).and(Tipequ_.deleted.equal(false))).build();
            listaTipequ = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - " + "queryBuscaTipequ() ERRO: " + e.getMessage());
            listaTipequ = null;
        }
        return listaTipequ;
    }


    private void recuperaEquipamento() {
        Logcat.w("renviTo", tagClasse+" - recuperaEquipamento()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Assigns the shared field from the pool thread; the delete button reads it
                    // later on the UI thread.
                    listaEquipamentos = queryBuscaEquipamento();

                    getActivity().runOnUiThread(() -> {
                        if (listaEquipamentos == null || listaEquipamentos.size() == 0) {
                            Logcat.w("renviTo", tagClasse+" - Equipamentos NÃO encontradas");
                        }
                        else {
                            Logcat.w("renviTo", tagClasse+" - Equipamento encontrada");
                        }

                        mProgressDialog.dismiss();

                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaEquipamento()\n\n" + e.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted Equipamento of this Tipequ, or null if the query throws. The
     * delete button checks this list.
     */
    private List<Equipamento> queryBuscaEquipamento() {
        // This local variable shadows the field; recuperaEquipamento stores the returned list into
        // the field.
        List<Equipamento> listaEquipamentos = null;

        Logcat.w("renviTo", tagClasse + " - " + "queryBuscaEquipamento(): ");

        try {
            // Matches on the id argument rather than on tipequ, so it still works when no Tipequ
            // was found.
            Query<Equipamento> query = equipamentoBox.query(Equipamento_.id_tipequ.equal(id).and(Equipamento_.deleted.equal(false))).build();
            listaEquipamentos = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - " + "queryBuscaEquipamento() ERRO: " + e.getMessage());
            listaEquipamentos = null;
        }
        return listaEquipamentos;
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // From this level on, execute() runs tasks one after another on a single executor; the
        // thread pool lets these tasks run concurrently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Para API >= 11
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Para API <= 10
            task.execute();
        }
    }

    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Para API >= 11
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Para API <= 10
        return task.execute();
    }


    private AlertDialog alertConfirmacaoExcluirTipequ(){

        Logcat.i("renviTo", tagClasse+" - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");

        return new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_alert_circle).setTitle(
                getResources().getString(R.string.atencao)).setMessage(getResources().getString(R.string.confirmacao_exclusao)).setPositiveButton(
                getResources().getString(R.string.sim), (arg0, arg1) -> {
                    Logcat.i("renviTo", tagClasse+" - alertConfirmacaoExcluirTipequ() - Sim ");
                    // With no loaded record there is nothing to delete, and the confirmation just
                    // closes.
                    if (tipequ == null) {
                        return;
                    }
                    Logcat.w("renviTo", tagClasse+" - alertConfirmacaoExcluirTipequ id " + tipequ.getId());
                    // Deletion is soft: the record is rewritten to both stores with the deleted
                    // flag, so queryBuscaTipequ no longer returns it. This runs on the UI thread
                    // and leaves the fragment open.
                    tipequ.setDeleted(true);
                    updateTipequInTable( tipequ );
                }).setNeutralButton(getResources().getString(R.string.nao),
                (dialog, which) -> Logcat.i("renviTo", tagClasse+" - alertConfirmacaoExcluirTipequ() - Não  ")
        ).create();
    }




    private void Salvar() {
        Logcat.i("renviTo", tagClasse +" - Salvar");
        String codigo = "";

        // Only the name is required. An empty name marks the field with an error, and nothing is
        // saved.
        if (nomeTipequ.getText().toString().equals("")) {
            mostraAlertaValidacao();
            return;
        }


        // A new progress dialog replaces the field; addTipequ or updateTipequ closes it when their
        // write finishes.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse+" - Cancelouuuu ");
            dismiss();
        });
        mProgressDialog.show();

        // Sinaliza que um tipequ foi salvo
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito",
                Context.MODE_PRIVATE).edit();
        // The flag is set before the write starts, so it is true even if the save later fails.
        editor.putBoolean("salvou_tipequ", true);
        editor.apply();

        // Only a null id creates a record. A non-null id, even an empty one, takes the update
        // branch and keeps that id.
        if (id == null) {
            tipequ = new Tipequ();
            tipequ.setId_empresa(appGeral.getId_empresa());
            tipequ.setId_usuario(appGeral.getId_usuario());
            tipequ.setAtivo(true);

            tipequ.setDescricao(nomeTipequ.getText().toString());

            // An empty code field stores an empty string, because codigo keeps its initial value.
            tipequ.setCodigo(codigoTipequ.getText() != null && !codigoTipequ.getText().toString().isEmpty() ? codigoTipequ.getText().toString() : codigo);

            addTipequ(tipequ);
        } else {
            // If loading found no match or has not finished, a fresh object is built. It carries
            // the given id and the form fields, and its other fields keep the values a new Tipequ
            // starts with. updateTipequInTable's set() then replaces the stored document with it.
            if (tipequ == null)
                tipequ = new Tipequ();
            tipequ.setId(id);
            tipequ.setId_empresa(appGeral.getId_empresa());
            tipequ.setId_usuario(appGeral.getId_usuario());
            tipequ.setAtivo(true);

            tipequ.setDescricao(nomeTipequ.getText().toString());

            tipequ.setCodigo(codigoTipequ.getText() != null && !codigoTipequ.getText().toString().isEmpty() ? codigoTipequ.getText().toString() : codigo);
            updateTipequ();
        }
    }


    private void mostraAlertaValidacao() {
        Logcat.i("renviTo", tagClasse +" - mostraAlertaValidacao(String mTipo)");

        // Marks the name field with an inline error only; no dialog is shown.
        nomeTipequ.setError("Campo obrigatório!");
    }

    private void mostraAlerta(String mensagem) {
        // Framework dialog with a single OK button that cancels it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(mensagem);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
