/*
 * Screen where a user types an email and gets the password stored locally for that email sent to
 * them by SMTP. A tap on the send button or on the toolbar OK item shows a blocking progress
 * dialog and calls recuperaUsuario. That method queries the local ObjectBox store on a worker
 * thread, then builds an HTML message on the UI thread and passes it to sendEmail. sendEmail
 * composes a MimeMessage into the static message field, and envioEmail sends it on another
 * background task. That task finally dismisses the progress dialog and shows an alert with the
 * result.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EsqueciActivity extends AppCompatActivity {

    /**
     * Prefix for the error recorded when mostraAlerta fails.
     */
    private static final String tagClasse = "EsqueciActivity";
    private MyApp appGeral;
    private Box<Usuario> usuarioBox;
    /**
     * Created in onCreate and shown before each recovery attempt. It is not cancelable, so it
     * closes only through its Cancelar button, which finishes the activity, or through a dismiss
     * on the not-found, error or send paths.
     */
    private ProgressDialog mProgressDialog;
    private EditText editEmail;
    /**
     * Static and shared: sendEmail writes the composed message here and the task started by
     * envioEmail reads it. A second send started before the first task reads the field would
     * replace it.
     */
    private static MimeMessage message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide handler for uncaught exceptions, so it covers every thread and
        // not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_esqueci);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("mAgrimax", "EsqueciActivity - onBack pressed");
            onBackPressed();
        });

        editEmail = (EditText) findViewById(R.id.editEmail);
        Button btnEntrar = findViewById(R.id.btnEnviar);
        // The listener can only fire after onCreate returns, by which time mProgressDialog below
        // has been created.
        btnEntrar.setOnClickListener(v -> {
            Logcat.i("mAgrimax", "EsqueciActivity - btnEnviar");
            mProgressDialog.show();
            recuperaUsuario();
        });
        // Box that queryBuscaUsuariosAutenticacao searches by email.
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);

        appGeral = (MyApp) getApplicationContext();

        // Inicializa o progresso.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        // Cancelling closes the whole screen rather than only the dialog.
        mProgressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialogInterface, i) -> {
            Logcat.i("mAgrimax", "EsqueciActivity - Cancelouuuu ");
            finish();
        });


        // Chama o App.
        MyApp appGeral = (MyApp) getApplicationContext();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_esqueci, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same path as the send button. Every item, matched or not, is reported as handled.
        if (item.getItemId() == (R.id.menu_esqueci_ok)) {
            mProgressDialog.show();
            recuperaUsuario();
        }
        return true;
    }

    /**
     * Método com tarefa assincrona de pegar do device a senha do usuário.
     */
    private void recuperaUsuario() {
        Logcat.w("mAgrimax", "EsqueciActivity - recuperaUsuario()");
        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... arg0) {
                        try {
                            // Runs on the worker thread. The list is null when the query threw and
                            // empty when no undeleted user has the typed email.
                            final List<Usuario> usuario = queryBuscaUsuariosAutenticacao();
                            // The progress dialog and alerts are touched only on the UI thread, so
                            // the decision is posted there.
                            runOnUiThread(() -> {
                                if (usuario != null && usuario.size() != 0) {
                                    mProgressDialog.setMessage(getResources().getString(R.string.enviando));

                                    // Envia email
                                    String destino = usuario.get(0).getEmail().trim();
                                    String assunto = "Recupera\u00e7\u00e3o de senha - Agrimax - Controle agr\u00edcola";
                                    // HTML body with character entities for accented letters. The
                                    // stored password goes in a bold element between the greeting
                                    // and the signature.
                                    String mensagem = "<p>Ol&aacute;!</p>"
                                            + "<p>Voc&ecirc; solicitou a recupera&ccedil;&atilde;o de senha. A senha atual &eacute;:</p><br/>"
                                            + "<b>" + usuario.get(0).getSenha() + "</b><p></p>" +
                                            "<p></p><p></p><p>Um abra&ccedil;o,</p><br/><p>Equipe Agrimax. </p><a href=\"http://www.agrimax.example\">www.agrimax.example</a></p><br><a href=\"http://www.agrimax.example\"><img src=\"http://agrimax.example/views/img/img_logo.png\" alt=\"Logo Agrimax\" height=\"200\"></a>";
                                    // Still on the UI thread here. sendEmail only composes the
                                    // message; the network send and the final dismiss happen in
                                    // the task started by envioEmail.
                                    sendEmail(destino, assunto, mensagem);
                                } else {
                                    // No match, or the query failed: close the progress and tell
                                    // the user the email was not recognised.
                                    mProgressDialog.dismiss();
                                    mostraAlerta(getResources().getString(R.string.usuario_email_invalido));
                                    Logcat.w("mAgrimax", "EsqueciActivity - Usu\u00e1rio N\u00c3O encontrado");
                                }
                            });
                        } catch (Exception e) {
                            // Reached only if posting the block throws. Query errors are caught
                            // inside the query method and come back as null instead.
                            Logcat.w("mAgrimax", "EsqueciActivity - Erro no recuperaUsuario()\n\n" + e.getMessage());
                            mProgressDialog.dismiss();
                        }
                        return null;
                    }
                }
        );
    }

    /**
     * Método de buscar Usuário na base.
     *
     * @return usuários não excluídos com o email informado, ou null em caso de erro
     */
    private List<Usuario> queryBuscaUsuariosAutenticacao() {
        Logcat.w("mAgrimax", "EsqueciActivity - queryBuscaUsuariosAutenticacao()  ");
        List<Usuario> usuarioAutenticacoes = null;
        try {

            Query<Usuario> query = usuarioBox.query(Usuario_.email.equal(editEmail.getText().toString()).and(Usuario_.deleted.equal(false))).build();
            usuarioAutenticacoes = query.find();
        } catch (Exception e) {
            Logcat.w("mAgrimax", "EsqueciActivity - queryBuscaUsuario() ERRO: " + e.getMessage());
        }
        // Null signals a failure, which the caller treats the same as no match.
        return usuarioAutenticacoes;
    }

    /**
     * Starts the task on the shared thread pool so it can run in parallel with other tasks; before
     * Honeycomb, plain execute is used. If starting throws, for example for a task that was
     * already executed, the task is cancelled, the error is recorded and null is returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                return task.execute(new Void[0]);
            }
        } catch (Exception e) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }
    }

    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return task.execute(new Void[0]);
        }
    }

    /**
     * Envio de Email
     *
     * @param to      destinatário
     * @param subject assunto
     * @param body    corpo em HTML
     */
    private void sendEmail(String to, String subject, String body) {

        // Preparing properties
        Properties properties = new Properties();
        // Port 587 with STARTTLS and SMTP authentication. The credentials come from the
        // Authenticator below.
        properties.put("mail.smtp.host", "smtps.bol.com.br");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.port", "587");

        // Creating Session
        Session session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                // The Session calls this when the server asks for login. The same account is set
                // as the From address below.
                return new PasswordAuthentication("agrimax.suporte@mail.example", "SMTP_PASSWORD_PLACEHOLDER");
            }
        });

        // Sem depuração: a saída incluiria o corpo da mensagem com a senha.
        session.setDebug(false);
        // Composing message
        try {
            // Kept in the static field so the background task in envioEmail can read it after this
            // method returns.
            message = new MimeMessage(session);
            message.setFrom(new InternetAddress("agrimax.suporte@mail.example"));
            // InternetAddress.parse accepts a comma-separated list, and it throws AddressException
            // for a malformed address.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
            message.setSubject(subject);
            BodyPart messageBodyPart1 = new MimeBodyPart();
            // Sent as text/html so the markup built in recuperaUsuario is rendered.
            messageBodyPart1.setContent(body, "text/html");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart1);
            message.setContent(multipart);

            // Sending message
            envioEmail();
        } catch (Exception e) {
            // Any failure while composing is rethrown unchecked on the calling thread, where it
            // reaches the handler installed in onCreate.
            throw new RuntimeException(e);
        }
    }

    /**
     * Método de envio do email.
     */
    private void envioEmail() {
        Logcat.w("mAgrimax", "EsqueciActivity - envioEmail()");

        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... arg0) {
                        try {
                            // Blocking network send, so it runs in the background. Both success
                            // and failure end on the UI thread by closing the progress dialog and
                            // showing an alert.
                            Transport.send(message);
                            runOnUiThread(() -> {
                                mProgressDialog.dismiss();
                                mostraAlerta(getResources().getString(R.string.usuario_email_enviado));
                            });
                        } catch (Exception e) {
                            Logcat.w("mAgrimax", "EsqueciActivity - Erro no recuperaUsuario()\n\n" + e.getMessage());
                            runOnUiThread(() -> {
                                mProgressDialog.dismiss();
                                mostraAlerta(getResources().getString(R.string.desculpe_operacao_abortada));
                            });
                        }

                        return null;
                    }
                }
        );
    }

    /**
     * Método de mostrar as Mensagens.
     *
     * @param mensagem texto do alerta
     */
    private void mostraAlerta(String mensagem) {

        // Skips the alert if the activity was destroyed while a background task ran, because
        // showing a dialog on a destroyed activity's window would fail.
        if (isDestroyed())
            return;

        try {
            // Caixinha de Alerta
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setIcon(R.drawable.ic_alert_circle);
            adb.setTitle(getResources().getString(R.string.atencao));
            adb.setMessage(mensagem);
            // OK only closes the alert; the screen stays open for another attempt.
            adb.setPositiveButton(this.getResources().getString(R.string.action_ok), (dialog, id) -> dialog.cancel());
            AlertDialog alerta = adb.create();

            alerta.show();
        } catch (Exception e) {
            // Failures while building or showing the alert are only recorded, not rethrown.
            appGeral.gravarErro(tagClasse + " - Erro no mostraAlerta");
        }
    }
}
