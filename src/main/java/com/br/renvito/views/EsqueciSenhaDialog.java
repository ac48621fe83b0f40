/*
 * Dialog for password recovery. It first refreshes the user's record from a Firebase Realtime
 * Database, then looks the user up in the local ObjectBox store and writes a mail document to the
 * Firestore "mail" collection. The send button checks the email, and
 * chamaSincronizacaoTabelaUsuario reads the node keyed by the escaped email. A record with an id
 * is saved by adicionaBDUsuario, whose onPostExecute calls recuperaUsuario. Other read results
 * call recuperaUsuario directly, except a cancelled read, which stops. recuperaUsuario queries the
 * box on a worker thread, then on the UI thread writes the document, closing the dialog on success
 * or showing the error in tvAviso.
 */
package com.br.renvito.views;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsqueciSenhaDialog extends DialogFragment {

    private static final String tagClasse = "EsqueciSenhaDialog";
    /**
     * Also holds secondaryFirebase, which chamaSincronizacaoTabelaUsuario creates once and then
     * reuses across dialogs.
     */
    private MyApp appGeral;                                 // Pega informações globais (REVER ISSO)
    private Box<Usuario> usuarioBox;                        // Cadastro do usuário vindo do FB.
    private EditText editEmail;
    /**
     * Progress row shown while a lookup or write is in flight. Each failure path hides it again.
     */
    private LinearLayout lnProgresso;
    /**
     * Shows the validation, not-found and Firestore error messages inside the dialog.
     */
    private TextView tvAviso;
    private FirebaseFirestore db;
    private View myFragment;
    private ImageView imageViewFechar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logcat.i("mAgrimax", "EsqueciSenhaDialog - View onCreateView");
        // Replaces the process-wide handler for uncaught exceptions, so it affects every thread of
        // the app.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        getDialog().setTitle(getResources().getString(R.string.recuperacao_senha));
        myFragment = inflater.inflate(R.layout.activity_esqueci_dialog, container, false);

        db = FirebaseFirestore.getInstance();

        appGeral = (MyApp) getActivity().getApplicationContext();

        tvAviso = myFragment.findViewById(R.id.tvAvisoCinza);

        imageViewFechar = myFragment.findViewById(R.id.imageViewFechar);
        imageViewFechar.setOnClickListener(v -> dismiss());

        editEmail = myFragment.findViewById(R.id.editEmail);
        lnProgresso = myFragment.findViewById(R.id.lnProgresso);
        Button btnEntrar = myFragment.findViewById(R.id.btnEnviar);
        // The check only requires a non-empty value containing "@". For example, "ana@" passes and
        // goes on to the remote lookup.
        btnEntrar.setOnClickListener(v -> {
                    // Verifica se algum campo está vazio.
                    if (editEmail.getText() == null || editEmail.getText().toString().isEmpty() || !editEmail.getText().toString().contains("@")) {
                        tvAviso.setText(getText(R.string.email_invalido));
                        tvAviso.setVisibility(View.VISIBLE);
                    } else {
                        lnProgresso.setVisibility(View.VISIBLE);
                        // The raw text is passed untrimmed. queryBuscaUsuario later reads the same
                        // field again rather than this argument.
                        chamaSincronizacaoTabelaUsuario(editEmail.getText().toString());
                    }
                }
        );

        Button btnCancelar = myFragment.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(v -> dismiss());

        // Trata os argumentos
        Bundle argumentos = getArguments();
        // getArguments must return a Bundle or this line throws. A missing "email" key leaves the
        // field blank.
        editEmail.setText(argumentos.getString("email", ""));

        usuarioBox = ObjectBox.get().boxFor(Usuario.class);

        return myFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resizes the dialog window when the soft keyboard opens, so the field and buttons can
        // stay visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Método para SECONDARY FIREBASE chamar o método de sincronização do Firebase.
     */
    private void chamaSincronizacaoTabelaUsuario(String emailLido) {

        Logcat.w("mAgrimax", "EsqueciSenhaDialog - chamaSincronizacaoTabelaUsuario()");

        // The reference is cached on the application object, so only the first call in the process
        // creates it.
        if (appGeral.secondaryFirebase == null) {
            appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://FIREBASE_PROJECT_ID_PLACEHOLDER.firebaseio.com").getReference();
        }

        String palavra;
        Logcat.w("mAgrimax", "EsqueciSenhaDialog - email");
        palavra = emailLido.replace("@","_arroba_");
        palavra = palavra.replace(".","_ponto_");
        Logcat.w("mAgrimax", "EsqueciSenhaDialog - usuarioEmailFirebase/"+palavra);
        // A single read: the listener gets one callback and is then removed.
        appGeral.secondaryFirebase.getDatabase().getReference("usuarioEmailFirebase/"+palavra)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        Logcat.d("mAgrimax", "EsqueciSenhaDialog Leu Usuario qtde " + dataSnapshot.getChildrenCount());
                        try {
                            // Trata os dados do usuário vindo do FB.
                            Usuario usuario = dataSnapshot.getValue(Usuario.class);

                            // Adiciona ao BD local; a busca do usuário segue depois da gravação.
                            if (usuario.getId() != null) {
                                // The save runs in the background and its onPostExecute calls
                                // recuperaUsuario. Returning here skips the direct call below, so
                                // the lookup runs only after the record is saved.
                                adicionaBDUsuario(usuario);
                                return;
                            }

                        } catch (Exception e) {
                            // When the node is absent, getValue returns null and the getId call
                            // throws. A missing remote record therefore lands here before the
                            // local search below.
                            Logcat.d("mAgrimax", "EsqueciSenhaDialog Erro ao converter visfin id " + dataSnapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("EsqueciSenhaDialog Erro ao converter visfin id " + dataSnapshot.getKey() + e.getMessage());
                            lnProgresso.setVisibility(View.GONE);
                        }

                        // Reached when the record has no id or could not be read. The local store
                        // is searched as it is.
                        recuperaUsuario();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Logcat.w("mAgrimax", "Failed to read value.", error.toException());
                        // A failed read ends the attempt without a local search.
                        lnProgresso.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Processa a redacao do email com a senha.
     */
    private void recuperaUsuario() {
        Logcat.w("mAgrimax", "EsqueciSenhaDialog - recuperaUsuario()");

        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... arg0) {
                        try {

                            // Runs on the worker thread. Null means the query threw; an empty list
                            // means no match.
                            final List<Usuario> usuario = queryBuscaUsuario();

                            // Thread principal
                            getActivity().runOnUiThread(() -> {

                                // Skips all UI work if the task was cancelled or the host activity
                                // is gone by the time the posted block runs.
                                if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {

                                    if (usuario != null && usuario.size() != 0) {

                                        Logcat.w("mAgrimax", "EsqueciSenhaDialog - Usuario encontrada");

                                         // cria o e-mail para gravar no firestore e disparar email
                                        Map<String, Object> docData = new HashMap<>();
                                        // The document holds "to" plus a nested "message" map with
                                        // "subject" and "html". The html puts the stored password
                                        // of the first match in bold between two localized
                                        // strings.
                                        docData.put("subject", "FieldNet - "+getText(R.string.recuperacao_senha));
                                        docData.put("html", getText(R.string.ola_sua_senha)+"<br><br><b>" + usuario.get(0).getSenha() + "</b><br><br>"
                                                +
                                                getText(R.string.email_enviado_automatico)
                                                +
                                                "<br><a href=\"www.fieldnet.example\">fieldnet.example</a>\n");

                                        Map<String, Object> data = new HashMap<>();
                                        // Recipient is the text as typed in the field, not the
                                        // email stored in the record.
                                        data.put("to", editEmail.getText().toString());
                                        data.put("message", docData);

                                        db.collection("mail")
                                                .document()
                                                .set(data)
                                                .addOnSuccessListener(documentReference -> {
                                                    Logcat.d("mAgrimax", "email salvo with ID ");

                                                    Toast.makeText(getActivity(), getText(R.string.usuario_email_enviado), Toast.LENGTH_SHORT).show();
                                                    // Success closes the dialog. Failure keeps it open
                                                    // with the error text so the user can try again.
                                                    dismiss();
                                                })
                                                .addOnFailureListener(e -> {
                                                    Logcat.w("mAgrimax","Error adicionar no notificacao ", e);
                                                    tvAviso.setText(e.getLocalizedMessage());
                                                    tvAviso.setVisibility(View.VISIBLE);
                                                    lnProgresso.setVisibility(View.GONE);
                                                });

                                    } else {
                                        Logcat.w("mAgrimax", "EsqueciSenhaDialog - Usuarios NÃO encontradas");
                                        // Also covers a failed query, since that returns null.
                                        tvAviso.setText(getText(R.string.usuario_email_invalido).toString());
                                        tvAviso.setVisibility(View.VISIBLE);
                                        lnProgresso.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            appGeral.gravarErro("EsqueciSenhaDialog Erro no recuperaUsuario()\n\n"+e.getMessage());
                            // post runs the hide on the UI thread, because this catch runs on the
                            // worker thread.
                            lnProgresso.post(() -> lnProgresso.setVisibility(View.GONE));
                        }
                        return null;
                    }
                }
        );
    }

    /**
     * Método de buscar Usuário na base.
     * @return usuários não excluídos com o email informado, ou null em caso de erro
     */
    private List<Usuario> queryBuscaUsuario() {
        Logcat.w("mAgrimax", "EsqueciSenhaDialog - queryBuscaUsuario()  ");
        List<Usuario> usuarioAutenticacoes = null;
        try {

            // Exact match on the untrimmed field text, excluding records flagged deleted.
            Query<Usuario> query = usuarioBox.query(Usuario_.email.equal(editEmail.getText().toString()).and(Usuario_.deleted.equal(false))).build();
            usuarioAutenticacoes = query.find();
            // Closes the query once the results are read.
            query.close();
        }catch (Exception e){
            Logcat.w("mAgrimax", "EsqueciSenhaDialog - queryBuscaUsuario() ERRO: " + e.getMessage());
        }
        return usuarioAutenticacoes;
    }

    /**
     * Método de criação da tarefa Assincroma de incluir no BD do Android.
     *
     * @param obj usuário a gravar
     */
    private void adicionaBDUsuario(Usuario obj) {

        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... arg0) {
                        try {
                            // Testa se já existe
                            final List<Usuario> usuario = usuarioBox.query(Usuario_.id.equal(obj.getId())).build().find();
                            if (usuario.size() > 0) {
                                // Já existe. Passa o ID do Android para atualizar.
                                obj.idbox = usuario.get(0).idbox;
                                usuarioBox.put(obj);
                            } else {
                                // Não existe. Adiciona.
                                usuarioBox.put(obj);
                            }
                        } catch (Exception e) {
                            appGeral.gravarErro("EsqueciSenhaDialog - Erro no adicionaBDUsuario()\n\n"+e.getMessage());
                            Logcat.w("mAgrimax", "EsqueciSenhaDialog - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void resultado) {
                        // Runs on the UI thread after the save, even when the save threw, so the
                        // search always follows the save attempt.
                        recuperaUsuario();
                    }
                }

        );
    }

    /**
     * Runs tasks on the shared thread pool so they can run in parallel; before Honeycomb, plain
     * execute is used. Errors from starting a task are not caught here.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }
}
