/*
 * Launch screen that prepares app-wide state and then routes to login or the main screen. onCreate
 * does one-time maintenance from flags in the "com.br.renvito" preferences, sets up the Firebase
 * database instances and the notification channel, and signs in to Firebase Auth. It turns a
 * notification's "acao" extra into a saved start screen, copies the saved user, company and branch
 * ids into the shared MyApp object, and registers the messaging token. BackgroundTask then waits
 * SPLASH_TIME. With both a user and a branch it loads that user's access rows via recuperaAcesso
 * before opening MainActivity; otherwise it opens LoginActivity.
 */
package com.br.renvito;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Logger;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Splash extends AppCompatActivity {

  private static final String tagClasse = "Splash";
  /**
   * Splash delay in milliseconds, slept off the UI thread by BackgroundTask.
   */
  private static final int SPLASH_TIME = 2000;

  /**
   * Access rows for the current user and branch, filled on a worker thread and handed to MyApp
   * before MainActivity starts.
   */
  private List<Acesso> mListAcesso = new ArrayList<>();

  private MyApp appGeral;
  /**
   * Copies of the notification extras, kept after they are removed from the intent and forwarded
   * to MainActivity in recuperaAcesso; all stay null when no "acao" extra arrived.
   */
  private String id_notificacao, titulo, acao, referencia, refcod;

  private DatabaseReference ref;
  private ValueEventListener listenerRecuperarTodosAceemp;

  private Box<Acesso> acessoBox;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String TAG = "renviTo";

    android.util.Log.w(TAG, "Splash - onCreate");

    try {
      // Empties the stored Logcat entries on every launch; a failure is only logged so startup
      // continues.
      BoxStore boxStore = ObjectBox.get();
      Box<Logcat> logcatBox = boxStore.boxFor(Logcat.class);
      logcatBox.removeAll();
    } catch (Exception e) {
      android.util.Log.w(TAG, "Splash - removeAll Logcat erro: " + e.getMessage());
    }

    SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

    if (preferences.getBoolean("zerarfirebase", false)) {
      android.util.Log.w(TAG, "Splash - zerarfirebase");
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("zerarfirebase", false);
      editor.apply();

    }

    // The flag is cleared before clearPersistence is tried, so a failing clear is attempted only
    // once and then just logged.
    if (preferences.getBoolean("zerarfirestore", false)) {
      android.util.Log.w(TAG, "Splash - zerarfirestore");
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("zerarfirestore", false);
      editor.apply();

      try {
        FirebaseFirestore.getInstance().clearPersistence();
      } catch (Exception e) {
        android.util.Log.w(TAG, "Splash - zerarfirestore erro: " + e.getMessage());

      }

    }

    // appGeral is null on each new activity instance, so the branch id is loaded from preferences
    // here and loaded again with the other ids once a saved user is found.
    if (appGeral == null) {
      appGeral = (MyApp) getApplicationContext();
      appGeral.setId_filial(preferences.getString("id_filial", null));
    }

    try {

      // Firebase only accepts persistence settings before an instance is first used and throws
      // afterwards, for example when this activity is created again in the same process; the catch
      // lets startup go on in that case.
      FirebaseDatabase.getInstance().setPersistenceEnabled(true);
      FirebaseDatabase.getInstance().setLogLevel(Logger.Level.DEBUG);

      // A second database instance is used with local persistence off, and its root reference is
      // shared through appGeral.secondaryFirebase.
      FirebaseDatabase.getInstance("https://app-database.example").setPersistenceEnabled(false);
      appGeral.secondaryFirebase =
          FirebaseDatabase.getInstance("https://app-database.example").getReference();

    } catch (Exception e) {
      android.util.Log.w(TAG, "Splash - ERRRO INICIALIZAR FIREBASE " + e.getMessage());
    }

    SharedPreferences preferencesFix = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
    boolean zerou = preferencesFix.getBoolean("zerouBugGoogleMaps", false);
    // Runs once per install: after the block succeeds, "zerouBugGoogleMaps" is true and later
    // launches take the else branch.
    if (zerou==false) {
      android.util.Log.w(TAG, "Splash - VAI ZERAR BUG");
      //Bugfix Google Play Services Maps
      try {
        SharedPreferences sharedpreferences = getSharedPreferences("google_bug", Context.MODE_PRIVATE);
        // Each separate "fixed" marker guarantees that ZoomTables.data is deleted at most once per
        // marker file, even if the outer flag is ever reset.
        if (!sharedpreferences.contains("fixed")) {
          File corruptedZoomTables = new File(getFilesDir(), "ZoomTables.data");
          corruptedZoomTables.delete();
          sharedpreferences.edit().putBoolean("fixed", true).apply();
        }
        SharedPreferences sharedpreferences2 = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
        if (!sharedpreferences2.contains("fixed")) {
          File corruptedZoomTables = new File(getFilesDir(), "ZoomTables.data");
          corruptedZoomTables.delete();
          sharedpreferences2.edit().putBoolean("fixed", true).apply();
        }

        SharedPreferences.Editor editor = preferencesFix.edit();
        editor.putBoolean("zerouBugGoogleMaps", true);
        editor.apply();

      } catch (Exception e) {
      }

    } else {
      android.util.Log.w(TAG, "Splash - JA ZEROU BUG");
    }

    // Notification channels exist only from API 26; creating a channel that already exists does
    // not create a duplicate, so running this on every launch is harmless.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel canal = new NotificationChannel("canal_pragueiro", "channel ram", NotificationManager.IMPORTANCE_HIGH);
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup("Building654651", "BuilgingHub123");
      notificationManager.createNotificationChannelGroup(notificationChannelGroup);
      notificationManager.createNotificationChannel(canal);
    }

    FirebaseAuth mAuth = FirebaseAuth.getInstance();
    android.util.Log.w(TAG, "Splash - Autenticação no firebase é nula, vai logar ");

    // Sign-in runs asynchronously and its result is only logged; the code below does not wait for
    // it or depend on it.
    mAuth.signInWithEmailAndPassword("user@mail.example", "PASSWORD_PLACEHOLDER")
        .addOnCompleteListener(Splash.this, task -> {
          if (task.isSuccessful()) {
            android.util.Log.w(TAG, "Splash" + "signInWithEmail:success");


          } else {
            android.util.Log.w(TAG, "Splash" + "signInWithEmail:failure", task.getException());

          }
        });

    setContentView(R.layout.activity_splash);

    Intent i = getIntent();

    // An explicit "tela_inicial" extra is saved first, but a recognised "acao" below overwrites
    // the same key.
    if (i.getStringExtra("tela_inicial") != null) {
      if (!i.getStringExtra("tela_inicial").isEmpty()) {
        android.util.Log.w(TAG, "Splash - tela_inicial preenchida");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tela_inicial", i.getStringExtra("tela_inicial"));
        editor.apply();
      }
    }

    acao = i.getStringExtra("acao");

    if (acao != null && !acao.isEmpty()) {
      Logcat.w(TAG, "Splash - onCreate ACAO=" + acao);
      Logcat.w(TAG, "Splash - onCreate Titulo=" + i.getStringExtra("titulo"));

      titulo = i.getStringExtra("titulo");
      id_notificacao = i.getStringExtra("id_notificacao");
      referencia = i.getStringExtra("referencia");
      refcod = i.getStringExtra("refcod");

      // Only the order list keeps the reference filter; every other screen clears it
      String tela_inicial = "";
      String referenciaFiltro = "";
      String refcodFiltro = "";
      // Maps the notification action to a fragment name. Example: "Abrir ordem específica" gives
      // FragmentOrdsers with both filters saved as empty strings. An unknown action leaves
      // tela_inicial empty, so nothing is written.
      if (acao.equals("Abrir lista de ordens")) {
        tela_inicial = "FragmentOrdsers";
        referenciaFiltro = this.referencia;
        refcodFiltro = this.refcod;
      } else if (acao.equals("Abrir ordem específica")) {
        tela_inicial = "FragmentOrdsers";
      } else if (acao.equals("Abrir lista de levantamento MIP")) {
        tela_inicial = "FragmentHistorico";
      } else if (acao.equals("Abrir lista de Armadilhas")) {
        tela_inicial = "FragmentSafxarm";
      } else if (acao.equals("Abrir lista de Pluviometro")) {
        tela_inicial = "FragmentPlucol";
      } else if (acao.equals("Abrir lista de Abastecimento")) {
        tela_inicial = "FragmentAbastecimento";
      } else if (acao.equals("Abrir lista de fardos")) {
        tela_inicial = "FragmentIteras";
      } else if (acao.equals("Abrir lista de Coletas de fardos")) {
        tela_inicial = "FragmentColiteras";
      }


      if (!tela_inicial.isEmpty()) {
        preferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tela_inicial", tela_inicial);
        editor.putString("id_ordens_filtradas", referenciaFiltro);
        editor.putString("codigo_ordens_filtradas", refcodFiltro);
        editor.putString("id_notificacao", id_notificacao);
        editor.apply();
      }
      Logcat.w(TAG, "Splash - onCreate id_notificacao=" + i.getStringExtra("id_notificacao"));
    }

    // The extras are dropped from the activity's intent once copied into the fields; the copies
    // are what reach MainActivity.
    getIntent().removeExtra("acao");
    getIntent().removeExtra("titulo");
    getIntent().removeExtra("id_notificacao");
    getIntent().removeExtra("referencia");
    getIntent().removeExtra("refcod");

    acessoBox = ObjectBox.get().boxFor(Acesso.class);


    // A saved user id means a previous login; null falls through to the login screen once
    // BackgroundTask completes.
    String str_idusuario = preferences.getString("id_usuario", null);

    // Called on every launch, before the optional scheduling below.
    appGeral.cancelarTodasSincronizacoes();

    if (str_idusuario != null) {
      Log.i("Pragueiro", "Nao é nulo o usuario, é o:" + str_idusuario + " - Filial: " + preferences.getString("id_filial", null) + " - Safra: " + preferences.getString("id_safra", null));

      // A missing "sincronizacaoBackground" key counts as true, so background sync is scheduled
      // unless it was turned off explicitly.
      if (preferences.getBoolean("sincronizacaoBackground", true)) {
        Log.i("Pragueiro", "sincronizacaoBackground true, vai agendar Sincronização background");
        appGeral.agendarSincronizacaoFirestore(getApplicationContext());
      } else {
        Log.i("Pragueiro", "sincronizacaoBackground false, NAO vai agendar Sincronização background");
      }

      appGeral.setId_usuario(str_idusuario);
      appGeral.setId_empresa(preferences.getString("id_empresa", null));
      appGeral.setId_filial(preferences.getString("id_filial", null));
      appGeral.setUsuario_nome(preferences.getString("usuario_nome", null));

      appGeral.setId_safra(preferences.getString("id_safra", null));
      appGeral.setId_funcionario(preferences.getString("id_funcionario_usuario", null));
      appGeral.setId_equipamento(preferences.getString("id_equipamento_usuario", null));

      appGeral.checar_variacao = preferences.getBoolean("checar_variacao", false);

      appGeral.ocupra = preferences.getBoolean("ocupra", false);

      // When the token arrives, it is cached in preferences and written under tokens/<user id>
      // with the token as both key and value. updateChildren merges, so tokens already stored for
      // that user remain.
      FirebaseMessaging.getInstance().getToken()
          .addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
              android.util.Log.w("renviTo", "Fetching FCM registration token failed", task.getException());
              return;
            }

            // Get new FCM registration token
            String token = task.getResult();

            SharedPreferences pref = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("token", token);
            editor.apply();

            DatabaseReference db = FirebaseDatabase.getInstance().getReference("tokens/" + appGeral.getId_usuario());
            Map<String, Object> tokenMap = new HashMap<>();

            tokenMap.put(token, token);

            db.updateChildren(tokenMap);
          });


    } else {
      android.util.Log.w(TAG, "Splash - id_usuario nulo");
    }

    appGeral.iconHistorico = R.drawable.ic_view_agenda_white_24dp;

    // The 2-second wait runs off the UI thread so the splash layout can be drawn while it runs.
    new BackgroundTask().execute();
  }

  /**
   * Raw AsyncTask: doInBackground only sleeps, and onPostExecute, on the UI thread, picks the next
   * screen.
   */
  private class BackgroundTask extends AsyncTask {

    Intent intent;

    @Override
    protected Object doInBackground(Object[] objects) {
      try {

        Thread.sleep(SPLASH_TIME);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Object o) {
      super.onPostExecute(o);

      // Both ids must be set to load access rights; if either is missing the user goes to
      // LoginActivity and this activity is closed.
      if (appGeral.getId_usuario() != null && appGeral.getId_filial() != null) {
        recuperaAcesso(appGeral.getId_filial());

      } else {
        intent = new Intent(Splash.this, LoginActivity.class);
        startActivity(intent);
        finish();
      }
    }
  }

  /**
   * The database query runs on the thread pool. Applying the result and starting MainActivity are
   * posted back to the UI thread, because startActivity and finish must not run on the worker. If
   * an exception escapes the worker, it is only logged and no activity is started from here.
   */
  private void recuperaAcesso(final String id_filial) {

    String TAG = "renviTo";

    android.util.Log.w(TAG, "Splash - recuperaAcesso()");

    runAsyncTask(new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          // Assigned on the worker thread and read inside the posted runnable, which runs after
          // this assignment.
          mListAcesso = queryBuscaAcesso(id_filial);

          runOnUiThread(() -> {

            appGeral.fazAcessoGeral(mListAcesso);

            Intent intent = new Intent(Splash.this, MainActivity.class);

            intent.putExtra("id_notificacao", id_notificacao);
            intent.putExtra("titulo", titulo);
            intent.putExtra("acao", acao);
            intent.putExtra("referencia", referencia);
            intent.putExtra("refcod", refcod);

            startActivity(intent);
            finish();
          });

        } catch (Exception e) {
          android.util.Log.w(TAG, tagClasse + " - Erro no recuperaAcesso()\n\n" + e.getMessage());
        }
        return null;
      }
    });
  }

  /**
   * Returns the non-deleted Acesso rows whose branch and user match the values now held in
   * appGeral; the id_filial parameter is only logged. On any exception it logs and returns null
   * instead of a list.
   */
  private List<Acesso> queryBuscaAcesso(String id_filial) {

    String TAG = "renviTo";

    android.util.Log.w(TAG, "Splash - queryBuscaAcesso() - id_filial: " + id_filial + " id_usuario: " + appGeral.getId_usuario());

    try {

      return acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial())
          .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
          .and(Acesso_.deleted.equal(false)))
          .build().find();

    } catch (Exception e) {
      android.util.Log.w(TAG, "Splash - queryBuscaAcesso() ERRO: " + e.getMessage());
    }
    return null;
  }

  /**
   * Runs an AsyncTask on the thread pool where available, allowing multiple queries to run in
   * parallel, and falls back to the default execution otherwise.
   */
  @SuppressWarnings("unchecked")
  private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    } else {
      task.execute(new Void[0]);
    }
  }

  @SuppressWarnings("unchecked")
  private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    } else {
      return task.execute(new Void[0]);
    }
  }

}
