/*
 * Checks the e-mail and password fields, then reads the user's record once from the Realtime
 * Database under a key derived from the e-mail. When that node is missing or has no id, it falls
 * back to the local Usuario box, and it compares the typed password with the record's. On a match,
 * a background task stores the record in the box by its id. Then the UI thread writes the session
 * to shared preferences and MyApp and opens FiliaisActivity. The cancelado flag is set by
 * cancelarTodosAsk and cleared on each new attempt. It is checked at every asynchronous step, so
 * answers arriving after cancellation change nothing.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

import io.objectbox.Box;

import java.util.List;

/**
 * Aba de login da LoginActivity: busca o cadastro do usuário pelo e-mail em usuarioEmailFirebase
 * (ou, sem ele, no banco local), confere a senha digitada com a do cadastro, grava a sessão como a
 * FragmentUsuario e a Splash leem e abre a FiliaisActivity para a escolha de empresa, fazenda e safra.
 */
public class FragmentLogin extends Fragment {

    private static final String tagClasse = "FragmentLogin";

    Button btnLogin;

    private EditText editEmail, editSenha;
    private LinearLayout lnProgresso;
    private TextView tvStatusAtualizacao;
    private MyApp appGeral;
    private Context context;
    private Box<Usuario> usuarioBox;

    /**
     * Only the latest save task is kept, so that cancelarTodosAsk can cancel it.
     */
    private AsyncTask<Void, Void, Void> taskUsuario;
    // Evita que uma resposta do Firebase que chegue depois do cancelamento continue o login.
    private boolean cancelado = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.w("renviTo", tagClasse + " - onCreateView");

        View v = inflater.inflate(R.layout.fragment_login, container, false);

        // The application context, which outlives this fragment and its activity.
        appGeral = (MyApp) this.getActivity().getApplicationContext();
        context = this.getActivity().getApplicationContext();
        // Needs ObjectBox.init to have run first; otherwise get() throws IllegalStateException
        // here and the view is never created.
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);

        editEmail = v.findViewById(R.id.editEmail);
        editSenha = v.findViewById(R.id.editSenha);
        lnProgresso = v.findViewById(R.id.lnProgresso);
        tvStatusAtualizacao = v.findViewById(R.id.tvMensagemProgresso);

        // Preenche com o último e-mail usado neste aparelho.
        SharedPreferences prefs = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Empty when no e-mail has been stored yet. finalizaLogin writes this key after a
        // successful login.
        editEmail.setText(prefs.getString("email", ""));

        btnLogin = v.findViewById(R.id.btnLogin);
        // The keyboard is hidden before validation, so it is gone whether the attempt goes on or
        // an error is shown.
        btnLogin.setOnClickListener(v1 -> {
            Logcat.i("renviTo", tagClasse + " - btnLogin");
            esconderTeclado();
            entrar();
        });

        TextView tvEsqueciSenha = v.findViewById(R.id.tvEsqueciSenha);
        tvEsqueciSenha.setOnClickListener(v1 -> {
            Logcat.i("renviTo", tagClasse + " - tvEsqueciSenha");
            esqueciSenha();
        });

        return v;
    }

    @Override
    public void onDestroy() {
        // Runs before super, so callbacks still pending already see cancelado set.
        cancelarTodosAsk();
        super.onDestroy();
    }

    public void cancelarTodosAsk() {
        Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk()");
        try {
            // Set first, so a Firebase answer or a UI step already queued is ignored even when the
            // task cannot be stopped.
            cancelado = true;
            if (taskUsuario != null) {
                // cancel(true) marks the task and interrupts its thread. doInBackground checks
                // isCancelled only after the save, so a save already under way may still complete.
                taskUsuario.cancel(true);
            }
            if (lnProgresso != null) {
                lnProgresso.setVisibility(View.GONE);
            }
        } catch (Exception erro) {
            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + erro.getMessage());
        }
    }

    private void entrar() {
        Logcat.i("renviTo", tagClasse + " - entrar()");
        // The e-mail is trimmed, but the password is kept exactly as typed, spaces included.
        final String email = editEmail.getText().toString().trim();
        final String senha = editSenha.getText().toString();

        // Checks stop at the first failure. Each field error focuses the field and shows the
        // message on it. The connectivity check comes last, so the offline alert appears only for
        // otherwise valid input.
        if (email.isEmpty()) {
            editEmail.requestFocus();
            editEmail.setError(getResources().getString(R.string.campo_obrigatorio));
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editEmail.requestFocus();
            editEmail.setError(getResources().getString(R.string.email_invalido));
        } else if (senha.isEmpty()) {
            editSenha.requestFocus();
            editSenha.setError(getResources().getString(R.string.campo_obrigatorio));
        } else if (!appGeral.isOnline(context)) {
            mostraAlerta(getResources().getString(R.string.internet_necessaria));
        } else {
            // Cleared for this attempt, because a cancel from an earlier one would otherwise make
            // its callbacks ignore the new answer.
            cancelado = false;
            // The button stays disabled until falhaLogin or finalizaLogin runs, so a second
            // attempt cannot start alongside this one.
            btnLogin.setEnabled(false);
            lnProgresso.setVisibility(View.VISIBLE);
            tvStatusAtualizacao.setText(getResources().getString(R.string.autenticando));

            chamaSincronizacaoTabelaUsuario(email, senha);
        }
    }

    /**
     * Lê o cadastro do usuário pelo e-mail, no mesmo nó que a FragmentUsuario e a
     * EsqueciSenhaDialog usam; sem ele, o do banco local (uma conta feita neste aparelho). A senha
     * digitada é conferida com a do cadastro, como as telas conferem a sessão.
     */
    private void chamaSincronizacaoTabelaUsuario(String email, String senha) {
        Logcat.w("renviTo", tagClasse + " - chamaSincronizacaoTabelaUsuario()");

        // Created once with the configured database URL and kept on MyApp. Only its database is
        // used here, to build the lookup path.
        if (appGeral.secondaryFirebase == null) {
            appGeral.secondaryFirebase = FirebaseDatabase.getInstance(getResources().getString(R.string.firebase_url)).getReference();
        }

        // '@' and '.' are replaced by words, because '.' is not allowed in Realtime Database keys.
        // Every '.' in the e-mail is replaced, not only the one in the domain.
        String palavra = email.replace("@", "_arroba_").replace(".", "_ponto_");
        appGeral.secondaryFirebase.getDatabase().getReference("usuarioEmailFirebase/" + palavra)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A single read, so the listener fires once. An answer arriving after a
                        // cancel, or after the activity is gone, is dropped.
                        if (cancelado || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        Usuario usuario = null;
                        try {
                            // A node whose data cannot be mapped onto Usuario is logged and
                            // treated as missing, so the local box is tried next.
                            usuario = dataSnapshot.getValue(Usuario.class);
                        } catch (Exception erro) {
                            Logcat.d("renviTo", tagClasse + " Erro ao converter usuario id " + dataSnapshot.getKey() + erro.getMessage());
                            appGeral.gravarErro(tagClasse + " Erro ao converter usuario id " + dataSnapshot.getKey() + erro.getMessage());
                        }

                        if (usuario == null || usuario.getId() == null) {
                            // Fallback only when the remote record is missing or has no id. It
                            // takes the first local record with this e-mail that is not marked
                            // deleted.
                            usuario = usuarioBox.query(Usuario_.email.equal(email).and(Usuario_.deleted.equal(false))).build().findFirst();
                        }

                        // Só entra o cadastro ativo e não excluído, como na consulta da FragmentUsuario.
                        if (usuario == null || usuario.getId() == null || !usuario.isAtivo()
                                || Boolean.TRUE.equals(usuario.getDeleted())) {
                            Logcat.w("renviTo", tagClasse + " - Usuario NÃO encontrado");
                            falhaLogin(getResources().getString(R.string.usuario_email_invalido));
                        } else if (!senha.equals(usuario.getSenha())) {
                            Logcat.w("renviTo", tagClasse + " - senha não confere");
                            falhaLogin(getResources().getString(R.string.login_invalido));
                        } else {
                            adicionaBDUsuario(usuario);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Logcat.w("renviTo", "Failed to read value.", error.toException());
                        if (!cancelado && getActivity() != null && !getActivity().isDestroyed()) {
                            // A failed read shows the aborted-operation message and re-enables the
                            // button.
                            falhaLogin(getResources().getString(R.string.desculpe_operacao_abortada));
                        }
                    }
                });
    }

    private void adicionaBDUsuario(final Usuario obj) {
        taskUsuario = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Reuses the idbox of a local record with the same id, so put updates that
                    // record instead of adding a second one.
                    List<Usuario> resultado = usuarioBox.query(Usuario_.id.equal(obj.getId())).build().find();
                    if (resultado.size() > 0) {
                        obj.idbox = resultado.get(0).idbox;
                    }
                    usuarioBox.put(obj);
                } catch (Exception e) {
                    // A save error is only logged, and the login still finishes with the record
                    // that was read.
                    appGeral.gravarErro(tagClasse + " - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", tagClasse + " - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                }
                if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                    // finalizaLogin touches views and starts an activity, so it runs on the UI
                    // thread. cancelado is checked again there, because a cancel can arrive
                    // between posting and running.
                    getActivity().runOnUiThread(() -> {
                        if (!cancelado) {
                            finalizaLogin(obj);
                        }
                    });
                }
                return null;
            }
        };
        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queueing it
        // behind them on the serial executor.
        taskUsuario.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Grava a sessão com as chaves que a FragmentUsuario, a Splash e o listener de usuário da
     * MainActivity usam, e segue para a escolha de empresa, fazenda e safra.
     */
    private void finalizaLogin(Usuario usuario) {
        Logcat.i("renviTo", tagClasse + " - finalizaLogin");

        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        // Some values go under two keys each: id_usuario and id_usuario_old, senha and
        // usuario_senha, nome and usuario_nome. At login both keys of each pair get the same
        // value.
        editor.putString("id_usuario", usuario.getId());
        editor.putString("id_usuario_old", usuario.getId());
        editor.putString("email", usuario.getEmail());
        editor.putString("login", usuario.getLogin());
        editor.putString("senha", usuario.getSenha());
        editor.putString("usuario_senha", usuario.getSenha());
        editor.putString("pais", usuario.getPais());
        editor.putString("prinom", usuario.getPrinom());
        editor.putString("nome", usuario.getNome());
        editor.putString("usuario_nome", usuario.getNome());
        editor.putString("setores", usuario.getSetores());
        editor.putString("id_funcionario_usuario", usuario.getId_funcionario());
        editor.putString("id_equipamento_usuario", usuario.getId_equipamento());
        // apply() writes to disk in the background, while readers of the same preferences see the
        // new values at once.
        editor.apply();

        // MyApp gets the same user fields in memory, and the user is marked active.
        appGeral.setId_usuario(usuario.getId());
        appGeral.setUsuario_ativo(true);
        appGeral.setUsuario_nome(usuario.getNome());
        appGeral.setId_funcionario(usuario.getId_funcionario());
        appGeral.setId_equipamento(usuario.getId_equipamento());

        lnProgresso.setVisibility(View.GONE);
        btnLogin.setEnabled(true);

        Intent intent = new Intent(getActivity().getApplicationContext(), FiliaisActivity.class);
        startActivity(intent);
        // Finishing the hosting activity removes the login screen from the back stack.
        getActivity().finish();
    }

    private void falhaLogin(String mensagem) {
        lnProgresso.setVisibility(View.GONE);
        btnLogin.setEnabled(true);
        mostraAlerta(mensagem);
    }

    /**
     * Com o cadastro já no aparelho a recuperação é feita pela EsqueciActivity, que lê o banco local;
     * sem ele a EsqueciSenhaDialog busca o cadastro no Firebase antes de enviar.
     */
    private void esqueciSenha() {
        String email = editEmail.getText().toString().trim();
        List<Usuario> resultado = null;
        try {
            // An empty field skips the query and goes straight to the dialog, which receives an
            // empty e-mail.
            if (!email.isEmpty()) {
                resultado = usuarioBox.query(Usuario_.email.equal(email).and(Usuario_.deleted.equal(false))).build().find();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - esqueciSenha() ERRO: " + e.getMessage());
        }

        // A local match opens EsqueciActivity, without passing the e-mail along.
        if (resultado != null && resultado.size() > 0) {
            startActivity(new Intent(getActivity(), EsqueciActivity.class));
        } else {
            EsqueciSenhaDialog dialog = new EsqueciSenhaDialog();
            Bundle args = new Bundle();
            args.putString("email", email);
            dialog.setArguments(args);
            dialog.show(getParentFragmentManager(), "dialogEsqueciSenha");
        }
    }

    private void mostraAlerta(String mensagem) {
        // getResources throws once the fragment is detached, and a dialog without an activity
        // cannot be built. Such cases are only logged.
        try {
            AlertDialog.Builder builderAlert = new AlertDialog.Builder(getActivity());
            builderAlert.setIcon(R.drawable.ic_alert_circle);
            builderAlert.setTitle(getResources().getString(R.string.atencao));
            builderAlert.setMessage(mensagem);
            builderAlert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
            builderAlert.create().show();
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - ERRO NO mostraAlerta " + e.getMessage());
        }
    }

    private void esconderTeclado() {
        try {
            // getView is null after the view is destroyed, and then nothing is done.
            View view = getView();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception erro) {
            Logcat.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + erro.getMessage());
        }
    }
}
