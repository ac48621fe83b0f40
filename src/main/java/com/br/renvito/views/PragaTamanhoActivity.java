/*
 * Sets up the Tamanho screen for one Praga. onCreate reads id_praga, id and editar from the
 * launching Intent and shows a non-cancelable loading dialog. It gives the toolbar an up arrow,
 * binds the form views, gives the RecyclerView a vertical list layout and then dismisses the
 * dialog. The toolbar's navigation handler dismisses and clears the dialog before calling
 * onBackPressed, so leaving goes through the same path as the system back key.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.PragaValpreListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class PragaTamanhoActivity extends AppCompatActivity {

    private MyApp appGeral;

    private static final String tagClasse = "PragaTamanhoActivity";

    private FirebaseAuth mAuth;

    private RecyclerView recyclerview;

    private List<Visfin> listaVisfin;

    private Praga praga;
    private String id_praga;
    private String id;

    private TextView tvPraga;

    private EditText editOrdem;
    private EditText editDescricao;
    private Spinner spTamanho;

    private ToggleButton toggleButtonAtivo;

    private boolean onChangeAbertura = false;

    /**
     * Starts true and is replaced in onCreate by the editar extra; getBooleanExtra falls back to
     * true when the extra is absent, so a caller must pass false explicitly to turn it off.
     */
    private boolean editar = true;

    private int maiorOrdem = 1;

    private ProgressDialog mProgressDialog;

    private MenuItem menu_execucao_salvar;
    private MenuItem menu_execucao_excluir;

    private PragaValpreListAdapter adapterList;

    private List<Tamanho> listaTamanhoTodas;
    private List<Tamanho> listaTamanho;

    private List<Valpre> listaValpre;
    private Tamanho tamanho;

    private Double aretot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Grava o erro
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_praga_tamanho);
        Logcat.i("renviTo", "PragaTamanhoActivity - onCreate");

        mAuth = FirebaseAuth.getInstance();

        final Intent intent = getIntent();

        // getStringExtra returns null when the caller did not put the extra, so id_praga and id
        // may both be null after these two reads.
        id_praga = intent.getStringExtra("id_praga");

        id = intent.getStringExtra("id");

        editar = intent.getBooleanExtra("editar", true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The field is still null on a fresh onCreate, so a new dialog is built and shown while
        // the views below are bound.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(PragaTamanhoActivity.this);
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            // Not cancelable, so the back key does not close the dialog; it is dismissed once the
            // screen is set up.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.tamanho));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "PragaTamanhoActivity - onBack pressed");
            // Dismiss and clear the dialog before leaving so it is not left showing over the previous
            // screen.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            onBackPressed();
        });

        // ADJUST_PAN moves the window up to keep the focused EditText visible instead of shrinking
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        appGeral = (MyApp) getApplicationContext();

        editDescricao = findViewById(R.id.editDescricao);
        editOrdem = findViewById(R.id.editOrdem);
        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);
        tvPraga = findViewById(R.id.tvPraga);
        tvPraga.setText("Área total: " + aretot);

        recyclerview = findViewById(R.id.recycler_view);
        // LinearLayoutManager defaults to a vertical orientation, so rows stack top to bottom.
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        Button btnSalvar = findViewById(R.id.btnSalvar);
        Button btnAdicionarValpre = findViewById(R.id.btnAdicionarValpre);

        // The dialog is dismissed here but the field keeps the instance; only the toolbar handler
        // sets it back to null.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }
}
