/*
 * Shows the error text from the "error" extra, reports it to the Firestore collection "usererros",
 * and restarts the app at Splash after about five seconds unless the countdown is stopped.
 * onCreate does all the setup: it restores ids saved in SharedPreferences into MyApp, uploads the
 * report, and starts a Chronometer whose tick listener calls reiniciaAPP. Buttons pause the
 * countdown, open LoginAtualizacaoActivity, or open the store page for the app. The menu can clear
 * saved preferences and go to LoginActivity, and ten taps on an image open EditorSQLActivity.
 */
package com.br.renvito.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.Splash;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Usuario;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ErrorActivity extends AppCompatActivity {

    private static final String tagClasse = "ErrorActivity";
    private TextView tvRedirecionar;
    private Filial filial;
    private MyApp appGeral;
    private LinearLayout lnAtualizarVersao;
    private Chronometer mChronometer;
    private TextView tvAtualizarVersao;
    /**
     * Counts taps on imageView5 and is never reset while this activity lives.
     */
    private int contador = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        Logcat.i("renviTo", "ErrorActivity - onCreate");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Logcat.w("renviTo", "ErrorActivity - usuário nulo na instancia ");
        } else {
            Logcat.w("renviTo", "ErrorActivity - usuario: " + FirebaseAuth.getInstance().getCurrentUser().getUid());
        }

        ImageView imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView5.setOnClickListener(v -> {

            // From the fifth tap on, a toast shows contador minus 10, so the tenth tap shows 0.
            // From the tenth tap on, every tap starts EditorSQLActivity again.
            contador++;

            if (contador > 4) {
                Toast.makeText(ErrorActivity.this, "Falta " + (contador - 10), Toast.LENGTH_SHORT).show();
            }

            if(contador >= 10) {
                startActivity(new Intent(getApplicationContext(), EditorSQLActivity.class));
            }
        });

        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", "ErrorActivity - onBack pressed");
            // Up navigation does not simply go back; it restarts the app through Splash.
            reiniciaAPP();
        });

        TextView tvDescricao = (TextView) findViewById(R.id.tvDescricao);
        Intent intent = getIntent();
        tvDescricao.setText(intent.getStringExtra("error"));

        tvRedirecionar = (TextView) findViewById(R.id.tvRedirecionar);
        appGeral = (MyApp) getApplicationContext();
        // The "com.br.renvito" preferences supply the user and ids used by the report below.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        Logcat.w("renviTo", "ErrorActivity - ERRO: " + intent.getStringExtra("error"));
        String id_usuario = settings.getString("id_usuario", null);


        lnAtualizarVersao = (LinearLayout) findViewById(R.id.lnAtualizarVersao);
        lnAtualizarVersao.setOnClickListener((v) -> {
            Logcat.i("renviTo", "ErrorActivity - lnAtualizarVersao - CLICK");
            try {
                Context context = getApplicationContext();
                final String appPackageName = context.getPackageName();
                try {

                    Logcat.i("renviTo", "ErrorActivity - lnAtualizarVersao - CLICK 1");

                    // The market: URI needs an installed store app; if none handles it,
                    // ActivityNotFoundException falls back to the web page. Any other failure is
                    // logged and, when appGeral exists, recorded through gravarErro.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    Logcat.i("renviTo", "ErrorActivity - lnAtualizarVersao - CLICK CATCH");

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            } catch (Exception ex) {
                Logcat.w("renviTo", "ErrorActivity - lnAtualizarVersao setOnClickListener - Erro: " + ex.getMessage());
                if (appGeral != null) {
                    appGeral.gravarErro("ErrorActivity - lnAtualizarVersao setOnClickListener - Erro:\n" + ex.getMessage());
                }
            }
        });

        tvAtualizarVersao = (TextView) findViewById(R.id.tvAtualizarVersao);

        // With a saved user, the empresa, filial and safra ids and the checar_variacao flag are
        // copied back into MyApp before the report is built. The report then carries the saved
        // email, login and filial fields.
        if (id_usuario != null) {
            Usuario usuario = new Usuario();
            usuario.setId(id_usuario);
            appGeral.setId_empresa(settings.getString("id_empresa", null));
            appGeral.setId_filial(settings.getString("id_filial", null));
            appGeral.setId_safra(settings.getString("id_safra", null));
            MyApp.checar_variacao = settings.getBoolean("checar_variacao", false);

            Map<String, Object> docData = new HashMap<>();
            // data holds epoch milliseconds; dataString gives the same day as dd/MM/yyyy in the
            // device's default time zone.
            docData.put("data", new Date().getTime());

            Date date = new Date();
            String dataHora = new SimpleDateFormat("dd/MM/yyyy").format(date);

            docData.put("dataString", dataHora);

            docData.put("id_usuario", id_usuario);
            docData.put("email", settings.getString("email", null));
            docData.put("login", settings.getString("login", null));
            docData.put("filial_nomfan", settings.getString("filial_nomfan", null));
            docData.put("id_filial", settings.getString("id_filial", null));
            docData.put("id_empresa", settings.getString("id_empresa", null));
            docData.put("erro", intent.getStringExtra("error"));
            docData.put("versao", 434);
            docData.put("versao_nome", "7.4.1");


            // The upload runs asynchronously and its success or failure is only logged, so the
            // screen carries on either way.
            FirebaseFirestore.getInstance().collection("usererros")
                    .add(docData)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        } else {
            // Without a saved user, the report is marked id_usuario_nulo and takes the id and name
            // from MyApp, writing "nulo" for either one that is null.
            Map<String, Object> docData = new HashMap<>();
            docData.put("data", new Date().getTime());

            Date date = new Date();
            String dataHora = new SimpleDateFormat("dd/MM/yyyy").format(date);

            docData.put("dataString", dataHora);

            docData.put("erro", intent.getStringExtra("error"));
            docData.put("versao", 434);
            docData.put("versao_nome", "7.4.1");
            docData.put("id_usuario_nulo", "Sim");
            docData.put("id_usuario", appGeral.getId_usuario() == null ? "nulo" : appGeral.getId_usuario());
            docData.put("nome", appGeral.getUsuario_nome() == null ? "nulo" : appGeral.getUsuario_nome());


            FirebaseFirestore.getInstance().collection("usererros")
                    .add(docData)
                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "DocumentSnapshot written with ID: " + documentReference.getId()))
                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adding document", e));
        }

        mChronometer = (Chronometer) findViewById(R.id.mChronometer);
        mChronometer.setOnChronometerTickListener(chronometer -> {
            Logcat.i("renviTo", "ErrorActivity - cronometro: " + mChronometer.getBase());

            // The listener fires about once a second. Once more than 5000 ms have passed since the
            // chronometer's base, the timer is stopped first so later ticks cannot restart the app
            // again, then reiniciaAPP runs.
            if (SystemClock.elapsedRealtime() - mChronometer.getBase() > 5000) {
                tvRedirecionar.setText("Aguarde, carregando...");
                mChronometer.stop();
                reiniciaAPP();
            }
        });
        mChronometer.start();
        Button btnPausar = (Button) findViewById(R.id.btnPausar);
        btnPausar.setOnClickListener(v -> {
            Logcat.i("renviTo", "ErrorActivity - btnPausar");
            // Stopping the chronometer ends its ticks, so the automatic restart no longer happens.
            mChronometer.stop();
        });

        LinearLayout lnProgresso = (LinearLayout) findViewById(R.id.lnProgresso);

        // The progress row stays hidden until the sync button is pressed.
        lnProgresso.setVisibility(View.GONE);

        Button btnSincronizar = (Button) findViewById(R.id.btnSincronizar);
        btnSincronizar.setOnClickListener(v -> {
            Logcat.i("renviTo", "ErrorActivity - btnPausar");
            // The countdown is stopped so the restart cannot fire while LoginAtualizacaoActivity
            // is open.
            mChronometer.stop();
            lnProgresso.setVisibility(View.VISIBLE);
            startActivity(new Intent(getApplicationContext(), LoginAtualizacaoActivity.class));
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_erro, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_erro_sair) {
            SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Writing null for tela_inicial removes that key and leaves the other saved
            // preferences in place before going to LoginActivity.
            editor.putString("tela_inicial", null);
            editor.apply();

            Intent returnIntent = new Intent(this, LoginActivity.class);
            startActivity(returnIntent);
        } else if (item.getItemId() == R.id.menu_erro_zerarPreferencias) {
            SharedPreferences settings = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Clears every key of the "com.br.renvito" preferences; the separate "google_bug" file
            // below is not touched.
            editor.clear();
            editor.apply();

            try {
                final SharedPreferences prefs = getSharedPreferences("google_bug", Context.MODE_PRIVATE);
                // ZoomTables.data is deleted only once, because the "fixed" flag in "google_bug"
                // survives the clear above and later resets skip this step. Exceptions here are
                // ignored so the move to LoginActivity still happens.
                if (!prefs.contains("fixed")) {
                    File corruptedZoomTables = new File(getFilesDir(), "ZoomTables.data");
                    corruptedZoomTables.delete();
                    prefs.edit().putBoolean("fixed", true).apply();
                }
            } catch (Exception e) {
            }
            Intent returnIntent = new Intent(this, LoginActivity.class);
            startActivity(returnIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_erro_zerarPreferencias).setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_erro_zerarPreferencias));

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    private void reiniciaAPP() {
        // Splash receives crash set to true. The flags start it in a new task and clear the old
        // task's activities, so this screen is not left behind.
        Intent i = new Intent(getApplicationContext(), Splash.class);
        i.putExtra("crash", true);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
