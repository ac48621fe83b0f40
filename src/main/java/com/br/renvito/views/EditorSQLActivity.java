/*
 * A debugging screen that takes one line of text and either runs one of four fixed commands or
 * searches the locally stored Logcat records in ObjectBox for messages containing that text.
 * Typing "limparlog" or "mostrarlog" clears or dumps this process's system log through a logcat
 * child process. Typing "gravarfirebase" or "gravarfirestore" writes a timestamp to Realtime
 * Database or Firestore. Any other text starts a background search whose results are posted back
 * to the UI thread, with a cancelable progress dialog tied to the running task. The menu clears
 * fields, scrolls the result, or inserts the user, company or branch id at the cursor.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Logcat_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditorSQLActivity extends AppCompatActivity {

    /**
     * Prefix put in front of every log message this screen writes, so its entries can be picked
     * out among the app's other log output.
     */
    private static final String tagClasse = "EditorSQLActivity";
    private MyApp appGeral;
    private FirebaseFirestore db;
    /**
     * ObjectBox store for Logcat records; the search reads it through the generated Logcat_
     * properties.
     */
    private Box<Logcat> logcatBox;
    private EditText edit_query;
    private TextView tvResultado;
    private Button    btnCopiar;
    private ScrollView scroll;
    private ProgressDialog mProgressDialog;
    /**
     * Only the most recent search task is kept, so the dialog's Cancel button and onDestroy can
     * cancel it; starting a new search replaces the reference.
     */
    private AsyncTask<Void, Void, Void> taskConsulta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout is set, so anything thrown while building the screen, or
        // later on a thread that has no handler of its own, goes to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_editor_sql);
        Toolbar toolbar = findViewById(R.id.toolbar);
        db = FirebaseFirestore.getInstance();
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); //ativa botão de voltar
        }
        toolbar.setNavigationOnClickListener(v -> {
            Log.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });
        // Shared application object; it supplies the user, company and branch ids used by the
        // Firebase write and the menu insert actions.
        appGeral = (MyApp) getApplicationContext(); //variaveis globais
        scroll = findViewById(R.id.scroll);
        edit_query = findViewById(R.id.edit_query);
        tvResultado = findViewById(R.id.tvResultado);
        logcatBox = ObjectBox.get().boxFor(Logcat.class);

        Button btnExecutar = findViewById(R.id.btnExecutar);
        // The whole trimmed-less text is lowercased and compared for equality, so "MostrarLog"
        // runs chamarLog, while "mostrarlog x" or text with a trailing space falls through to a
        // message search for that literal text.
        btnExecutar.setOnClickListener(v -> {
            Log.i("renviTo", tagClasse + " - btnExecutar");
            if(edit_query.getText() != null && edit_query.getText().toString().toLowerCase().equals("limparlog")){
                Toast.makeText(getApplicationContext(), "limparlog", Toast.LENGTH_SHORT ).show();
                Log.i("renviTo", tagClasse + " - limparlog");
                limarLog();
            }else if(edit_query.getText() != null && edit_query.getText().toString().toLowerCase().equals("mostrarlog")){
                Toast.makeText(getApplicationContext(), "mostrarlog", Toast.LENGTH_SHORT ).show();
                Log.i("renviTo", tagClasse + " - mostrarlogcat");
                chamarLog();
            }else if(edit_query.getText() != null && edit_query.getText().toString().toLowerCase().equals("gravarfirebase")){
                Toast.makeText(getApplicationContext(), "gravarfirebase", Toast.LENGTH_SHORT ).show();
                Log.i("renviTo", tagClasse + " - gravarFirebase");
                // Realtime Database path is per user, testeGravacao/<user id>; updateChildren
                // changes only the testeData child and leaves any other children under that node
                // untouched.
                DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("testeGravacao/" + appGeral.getId_usuario());
                Map<String, Object> user = new HashMap<>();
                user.put("testeData", new Date());
                userRef.updateChildren(user);
            }else if(edit_query.getText() != null && edit_query.getText().toString().toLowerCase().equals("gravarfirestore")){
                Toast.makeText(getApplicationContext(), "gravarfirestore", Toast.LENGTH_SHORT ).show();
                Log.i("renviTo", tagClasse + " - gravarFirestore");
                DocumentReference documentoRef = db.collection("testeData").document();
                Map<String, Object> user = new HashMap<>();
                user.put("testeData", new Date());
                documentoRef.set(user)
                        .addOnSuccessListener(aVoid -> Logcat.d("renviTo", "gravarFirestore salvo with ID "))
                        .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no gravarFirestore " , e));
            }else{
                // The dialog is built later in onCreate, but this listener only runs after
                // onCreate has finished, so it already exists here.
                if(!mProgressDialog.isShowing()) mProgressDialog.show();
                taskConsulta = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // The ObjectBox query runs on the background thread; only the view
                            // updates below are posted to the UI thread.
                            List<Logcat> listaLogs = queryBuscaLogcat(edit_query.getText().toString());
                            runOnUiThread(() -> {
                                // Checked inside the posted runnable because Cancel may be pressed
                                // after the query finishes but before this runs; a cancelled task
                                // then leaves the result view unchanged.
                                if (!isCancelled()) {
                                    Logcat.w("renviTo", tagClasse + " - Resultado query" );
                                    // A null list means queryBuscaLogcat caught an error; an empty
                                    // list is a real result and prints "Total resultados: 0".
                                    if (listaLogs == null) { mProgressDialog.dismiss(); return; }
                                    btnCopiar.setVisibility(View.VISIBLE);
                                    // Builds a count header followed by each message and a blank
                                    // line, e.g. two messages "a" and "b" give "Total resultados:
                                    // 2\na\n\nb\n\n".
                                    String resultado = "Total resultados: " + listaLogs.size() + "\n";
                                    for (int i = 0; i < listaLogs.size(); i++) {
                                        resultado += listaLogs.get(i).getMessage() + "\n\n";
                                    }
                                    tvResultado.setText(resultado);
                                    mProgressDialog.dismiss();
                                }
                            });
                        } catch (Exception ex) {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaEmpresa()\n\n" + ex.getMessage());
                            mProgressDialog.dismiss();
                        }
                        return null;
                    }
                };
                runAsyncTask(taskConsulta);
            }
        });

        // Hidden until a search or log dump has produced something worth copying.
        btnCopiar = findViewById(R.id.btnCopiar);
        btnCopiar.setVisibility(View.GONE);
        btnCopiar.setOnClickListener(v -> {
            Log.i("renviTo", tagClasse + " - btnExecutar");
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the full result text, not just the visible part, under the label "Consulta".
            ClipData clip = ClipData.newPlainText("Consulta", tvResultado.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(EditorSQLActivity.this, "Copiado!", Toast.LENGTH_SHORT ).show();
        });

        //progressdialog------------------------------------------------------------------------------
        mProgressDialog = new ProgressDialog(EditorSQLActivity.this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
        // Back dismisses the dialog but touching outside does not, so a stray tap cannot hide it
        // while the search keeps running.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.w("renviTo", tagClasse + " - Cancelouuuu ");
            // cancel(true) also interrupts the worker thread; any exception from the call is
            // swallowed so pressing Cancel never crashes the screen.
            try{taskConsulta.cancel(true);}catch(Exception ignored){}
        });
    }

    /**
     * Returns matching records in descending idbox order, or null if building or running the query
     * throws; the caller treats null as an error and an empty list as zero results.
     */
    private List<Logcat> queryBuscaLogcat(String buscar) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaEquipe() " );
        List<Logcat> lista;
        try {
            lista =  logcatBox.query(Logcat_.message.contains(buscar))
                    .order(Logcat_.idbox, 1) // ordena do maior para o menor
                    .build().find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaEquipe() ERRO: " + ex.getMessage() );
            lista = null;
        }
        return lista;
    }

    /**
     * On Honeycomb and later, plain execute() runs tasks one at a time on a shared serial
     * executor, so the thread pool is used to let this search run without waiting behind other
     * AsyncTasks.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
        }else{
            task.execute(new Void[]{});
        }
    }

    @Override
    public void onDestroy(){
        Logcat.w("renviTo", tagClasse + " - onDestroy()" );
        // Cancelling first means a result runnable still queued on the UI thread sees
        // isCancelled() and skips updating views of a destroyed activity.
        if(taskConsulta != null) taskConsulta.cancel(true);
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // finished activity.
        if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor_sql, menu);
        return true;
    }
    /**
     * Each branch compares against a different id, so at most one action runs; returning true for
     * every item marks it as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_editor_sql_limpar_consulta) {
            edit_query.setText("");
        }
        if (item.getItemId() == R.id.menu_editor_sql_limpar_resultados) {
            tvResultado.setText("");
        }
        if (item.getItemId() == R.id.menu_editor_sql_selecionar_tudo) {
            edit_query.selectAll();
        }
        if (item.getItemId() == R.id.menu_editor_sql_ir_inicio) {
            try { //ir para o inicio da rolagem
                scroll.fullScroll(View.FOCUS_UP);
            }catch(Exception ex){
                Logcat.w("renviTo", tagClasse + " - erro " + ex.getMessage() );
            }
        }
        if (item.getItemId() == R.id.menu_editor_sql_ir_fim) {
            try { //ir para o fim da rolagem
                scroll.fullScroll(View.FOCUS_DOWN);
            }catch(Exception ex){
                Logcat.w("renviTo", tagClasse + " - erro " + ex.getMessage() );
            }
        }
        if (item.getItemId() == R.id.menu_editor_sql_id_filial) {
            // Inserts the id wrapped in single quotes at the cursor, e.g. text "id=" with the
            // cursor at 3 and branch id 7 becomes "id='7'".
            String old = edit_query.getText().toString();
            String novo = old.substring( 0, edit_query.getSelectionStart() ) +
                    "'"+ appGeral.getId_filial() + "'" +
                    old.substring( edit_query.getSelectionStart() );
            edit_query.setText(novo);
        }
        if (item.getItemId() == R.id.menu_editor_sql_id_empresa) {
            String old = edit_query.getText().toString();
            String novo = old.substring( 0, edit_query.getSelectionStart() ) +
                    "'"+ appGeral.getId_empresa()  + "'" +
                    old.substring( edit_query.getSelectionStart() );
            edit_query.setText(novo);
        }
        if (item.getItemId() == R.id.menu_editor_sql_id_usuario) {
            String old = edit_query.getText().toString();
            String novo = old.substring( 0, edit_query.getSelectionStart() ) +
                    "'"+ appGeral.getId_usuario()  + "'" +
                    old.substring( edit_query.getSelectionStart() );
            edit_query.setText(novo);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        SpannableString spanString = new SpannableString(menu.findItem(R.id.menu_editor_sql_limpar_consulta).getTitle());
        // The span covers the whole title, from 0 to its length, so every character is drawn in
        // black; flags 0 is the default span behaviour.
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  spanString.length(), 0);
        menu.findItem(R.id.menu_editor_sql_limpar_consulta).setTitle(spanString);
        spanString = new SpannableString(menu.findItem(R.id.menu_editor_sql_limpar_resultados).getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  spanString.length(), 0);
        menu.findItem(R.id.menu_editor_sql_limpar_resultados).setTitle(spanString);
        spanString = new SpannableString(menu.findItem(R.id.menu_editor_sql_selecionar_tudo).getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  spanString.length(), 0);
        menu.findItem(R.id.menu_editor_sql_selecionar_tudo).setTitle(spanString);
        spanString = new SpannableString(menu.findItem(R.id.menu_editor_sql_ir_inicio).getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  spanString.length(), 0);
        menu.findItem(R.id.menu_editor_sql_ir_inicio).setTitle(spanString);
        spanString = new SpannableString(menu.findItem(R.id.menu_editor_sql_ir_fim).getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  spanString.length(), 0);
        menu.findItem(R.id.menu_editor_sql_ir_fim).setTitle(spanString);
        spanString = new SpannableString(menu.findItem(R.id.menu_editor_sql_id_filial).getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  spanString.length(), 0);
        menu.findItem(R.id.menu_editor_sql_id_filial).setTitle(spanString);
        spanString = new SpannableString(menu.findItem(R.id.menu_editor_sql_id_empresa).getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  spanString.length(), 0);
        menu.findItem(R.id.menu_editor_sql_id_empresa).setTitle(spanString);
        spanString = new SpannableString(menu.findItem(R.id.menu_editor_sql_id_usuario).getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  spanString.length(), 0);
        menu.findItem(R.id.menu_editor_sql_id_usuario).setTitle(spanString);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Runs on the UI thread and blocks it until the logcat child process exits.
     */
    private void limarLog() {
        // Obtem o Id do processo
        int pid = android.os.Process.myPid();
        // Executa o comando do logcat
        String command = "logcat --pid=" + pid + " -c";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The output stream is wrapped only so it can be closed once the process finishes; nothing
        // is read from it.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            process.waitFor();
            bufferedReader.close();
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }
        // Destroying the process after waitFor releases its resources even though it has already
        // exited.
        process.destroy();
    }
    /**
     * Dumps this process's current log into the result view; like limarLog it runs on the UI
     * thread and blocks until the output has been read.
     */
    private void chamarLog() {

        Log.i("renviTo", tagClasse + " - chamarLog()");
        // Obtem o Id do processo
        int pid = android.os.Process.myPid();

        // Executa o comando do logcat para capturar o log do sistema e filtra para conter somente o do aplicativo
        String command = "logcat --pid=" + pid + " -d";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Obtem o resultado da execução
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        StringBuilder log = new StringBuilder();
        String line = "";
        // Reads until readLine returns null at end of output; a read error stops the loop but
        // keeps whatever lines were already collected.
        while (true) {
            try {
                if ((line = bufferedReader.readLine()) == null) break;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            // Each log line is followed by a blank line, matching the spacing used for search
            // results.
            log.append(line + "\n\n");
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        process.destroy();

        // Adiciona o log ao label
        tvResultado.setText(log.toString());
        // Lets the TextView scroll its own content when the dump is longer than the view.
        tvResultado.setMovementMethod(new ScrollingMovementMethod());
        btnCopiar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a modal alert with the given text and a single OK button that closes it.
     */
    private void mostraAlerta(String texto) {
        AlertDialog.Builder alert = new AlertDialog.Builder(EditorSQLActivity.this);
        alert.setIcon(R.drawable.ic_alert_circle);
        alert.setTitle(getResources().getString(R.string.atencao));
        alert.setMessage(texto);
        alert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, whichButton) -> {
            // Cancelou.
            dialog.cancel();
        });
        alert.create().show();
    }

}
