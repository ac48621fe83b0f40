/*
 * Sets up the form screen titled by R.string.valor_previo. onCreate reads id_praga, id, id_tamanho
 * and editar from the Intent and shows a non-cancelable loading dialog. It then sets the toolbar
 * title and up arrow, binds the form views and the tamanho card, and dismisses the dialog. onPause
 * saves id_praga to the "com.br.renvito" shared preferences, and onResume reads it back only while
 * appGeral is null, so the two callbacks share that key. The options menu is inflated from
 * menu_execucao; each time the menu is prepared, onPrepareOptionsMenu caches the save and delete
 * items and paints the delete title black.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

/**
 * Registered as a View.OnClickListener, but onClick only logs the click without inspecting which
 * view fired it.
 */
public class PragaValpreActivity extends AppCompatActivity implements View.OnClickListener {

    private MyApp appGeral;

    private static final String tagClasse = "PragaTamanhoActivity";

    private FirebaseAuth mAuth;

    private List<Valpre> listaValpreTodas;

    private List<Visfin> listaVisfin;

    private Praga praga;
    private String id_praga;
    private String id;
    private String id_tamanho;

    private TextView tvPraga;

    private EditText editOrdem;
    private EditText editDescricao;
    private EditText editValor;
    private Spinner spValpre;

    private ToggleButton toggleButtonAtivo;

    private boolean onChangeAbertura = false;

    private boolean editar = true;

    private int maiorOrdem = 1;

    private ProgressDialog mProgressDialog;

    private MenuItem menu_execucao_salvar;
    private MenuItem menu_execucao_excluir;

    private TextView tvTamanho;
    private CardView cardTamanho;
    private Button btnSalvar;

    private List<Valpre> listaValpre;
    private Valpre valpre;

    private Tamanho tamanho;
    private Double aretot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Grava o erro
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_praga_valpre);
        Logcat.i("renviTo", "PragaTamanhoActivity - onCreate");

        mAuth = FirebaseAuth.getInstance();

        final Intent intent = getIntent();

        id_praga = intent.getStringExtra("id_praga");
        id = intent.getStringExtra("id");

        // Like the other extras, id_tamanho is null when the caller leaves it out; editar below
        // defaults to true.
        id_tamanho = intent.getStringExtra("id_tamanho");

        editar = intent.getBooleanExtra("editar", true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(PragaValpreActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.valor_previo));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "PragaTamanhoActivity - onBack pressed");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            onBackPressed();
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        appGeral = (MyApp) getApplicationContext();

        editDescricao = findViewById(R.id.editDescricao);
        editValor = findViewById(R.id.editValor);
        editOrdem = findViewById(R.id.editOrdem);
        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);
        tvPraga = findViewById(R.id.tvPraga);
        tvPraga.setText("Área total: " + aretot);

        cardTamanho = findViewById(R.id.cardTamanho);
        tvTamanho = findViewById(R.id.tvTamanho);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    // Ativa
    @Override
    public void onResume() {
        // setSoftInputMode replaces the whole mode, so on every resume this pair overrides the
        // ADJUST_PAN set in onCreate: the keyboard starts hidden and the layout resizes instead of
        // panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
        // Only when appGeral is null is id_praga restored from preferences; otherwise the value
        // taken from the Intent in onCreate is kept.
        if (appGeral == null) {
            // Same preferences file and key that onPause writes.
            SharedPreferences sharedPreferences = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            // Falls back to null when onPause has never stored the key.
            id_praga = sharedPreferences.getString("id_praga", null);
        }
    }

    // Fecha / pausa
    @Override
    public void onPause() {
        super.onPause();
        // Guarda o id_praga usado
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // id_praga may be null; the Editor treats a null string as removing the key, so onResume
        // would then read null again.
        editor.putString("id_praga", id_praga);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // onPause does not block on storage.
        editor.apply();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        Logcat.w("renviTo", "Click: ");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PragaTamanhoActivity - onCreateOptionsMenu(Menu menu) ");
        // Returning true makes the inflated menu_execucao items show; onPrepareOptionsMenu then
        // looks them up by id.
        getMenuInflater().inflate(R.menu.menu_execucao, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "PragaTamanhoActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // This local id is the menu item id and hides the field id, which holds the record id from
        // the Intent.
        int id = item.getItemId();
        if (id == R.id.menu_execucao_excluir) {
            if (listaVisfin != null) {
                listaVisfin.size();
            }
        }
        // Returns true for every item, so selections are reported as handled and none reach the
        // superclass.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PragaTamanhoActivity - onPrepareOptionsMenu(Menu menu) ");
        menu_execucao_salvar = menu.findItem(R.id.menu_execucao_salvar);

        menu_execucao_excluir = menu.findItem(R.id.menu_execucao_excluir);

        SpannableString s = new SpannableString(menu_execucao_excluir.getTitle());
        // The span runs from 0 to the title length, so the whole delete title is drawn in black; a
        // SpannableString is needed because a plain String carries no color.
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        menu_execucao_excluir.setTitle(s);

        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // HONEYCOMB is API 11; from there, executeOnExecutor on THREAD_POOL_EXECUTOR lets the task
        // run alongside others instead of waiting in the serial queue that execute uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

}
