/*
 * Restores the session when any of the company, branch, harvest or user ids is missing from the
 * application object, reloading them from the "com.br.renvito" shared preferences. It then wires
 * the toolbar, the RecyclerView and the form fields, and opens a blocking "loading" dialog. The
 * dialog's only exit is its cancel button, which goes back. onDestroy closes the dialog if it is
 * still showing.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ClapraRVAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ClapraActivity extends AppCompatActivity {

    private MyApp appGeral;
    private static final String tagClasse = "ClapradetActivity";
    private String id_clapra;

    private EditText editCodigo;
    private EditText editDescricao;
    private EditText editOrdem;
    private ToggleButton toggleButtonAtivo;
    private RadioGroup radioTipo;
    private RecyclerView rv_clapra;

    private ProgressDialog mProgressDialog;
    private Clapra clapra;
    private Context context;
    private List<Clapra> listaClapras;
    private List<Praga> listaPraga;

    private FirebaseAuth mAuth;

    private AsyncTask<Void, Void, Void> taskClapra;
    private AsyncTask<Void, Void, Void> taskTipequ;

    private boolean exibir_menu_clapra_salvar = false;
    private boolean exibir_menu_clapra_excluir = false;
    private MenuItem menu_clapra_salvar;
    private MenuItem menu_clapra_excluir;

    private ClapraRVAdapter adapterClapra;

    private AsyncTask<Void, Void, Void> taskPraga;
    private AsyncTask<Void, Void, Void> taskAcesso;

    private List<Acesso> mListAcesso = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every thread in the process, not only this screen, reports uncaught exceptions through
        // an ExceptionHandler bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_clapra);

        Logcat.i("renviTo", "ClapradetActivity - onCreate");

        // The cast only works because the manifest's application class is MyApp; another
        // application class would throw ClassCastException here.
        appGeral = (MyApp) getApplicationContext();

        // Restore the session data from preferences when the application state was lost
        if(appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null){
            Logcat.i("renviTo", "ClapradetActivity - appGeral is null");

            SharedPreferences pref = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            // id_clapra is read only in this restore branch; when the session ids are all present
            // it stays null.
            id_clapra = pref.getString("id_clapra", null);
            appGeral.setId_filial(pref.getString("id_filial", null));
            appGeral.setUsuario_nome(pref.getString("usuario_nome", null));
            appGeral.setId_safra(pref.getString("id_safra", null));
            appGeral.setId_empresa(pref.getString("id_empresa", null));
            appGeral.setId_usuario(pref.getString("id_usuario", null));
            // If the key was never saved, the point distance falls back to 20.
            MyApp.distancia_pontos = pref.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        mAuth = FirebaseAuth.getInstance();

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar arrow takes the same path as the system back button, so both behave alike.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", "ClapradetActivity - onBack pressed");
            onBackPressed();
        });

        rv_clapra=findViewById(R.id.rv_clapra);
        rv_clapra.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_clapra.setItemAnimator(new DefaultItemAnimator());

        editCodigo = findViewById(R.id.editCodigo);
        editDescricao = findViewById(R.id.editDescricao);
        editOrdem = findViewById(R.id.editOrdem);
        radioTipo = findViewById(R.id.radioTipo);
        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);

        context = this;

        // exibe mensagem --------------------------------------------------------------------------
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        // With cancelable off, back presses and outside taps do not close the dialog; only the
        // negative button below ends it, by leaving the screen.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "ClapradetActivity - Cancelouuuu ");
            onBackPressed();
        });

        // In this class only onDestroy hides the dialog again.
        mProgressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // A dialog still attached when its activity is destroyed leaks its window, so it is
        // dismissed before the superclass tears the activity down.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
