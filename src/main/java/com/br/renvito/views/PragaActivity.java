/*
 * Loads one Praga record and its lookup data from the local ObjectBox store and fills a detail
 * form and spinners with it. onCreate restores missing session ids from SharedPreferences, stores
 * the incoming id_praga and starts a chain of background tasks: access rules, then Clapra rows,
 * then Visfin rows, then the Praga itself. Each task runs its query on a pool thread and starts
 * the next step from the UI thread. finalizaRecuperacao ends the chain: it fills the spinners and
 * form, counts Visfin rows per Praga and closes the progress dialog. The chain runs again on
 * resume after a pause, and from the Clapra step when a dialog is dismissed or a request code 2
 * result arrives.
 */
package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ClapraSpAdapter;
import com.br.renvito.adapters.PragaSpAdapter;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows one Praga record, with a tab pager below the form. It receives clicks and
 * dialog dismissals through the two listener interfaces it implements.
 */
public class PragaActivity extends AppCompatActivity implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Prefix for every log line written by this class.
     */
    private final static String tagClasse = "PragadetActivity";
    /**
     * Opened by inicializaAzure, like the other boxes, so every query method needs that call to
     * have run first.
     */
    private Box<Clapra> clapraBox;
    //variaveis usadas no sistema
    private boolean mPausou = false;
    /**
     * Application object holding the session ids (filial, safra, usuario, empresa). Every
     * lifecycle entry point refills those ids from SharedPreferences when any of them is null.
     */
    private MyApp appGeral;
    /**
     * Key of the record shown. It comes from the intent extra in onCreate, is written to
     * preferences under "id_praga" in onCreate and onPause, and is read back in onRestart. When it
     * is null or empty, queryBuscaVisfin returns an empty list.
     */
    private String id_praga;
    /**
     * Set only in recuperaPraga, to the first row of a non-empty result. While it stays null,
     * finalizaRecuperacao takes the default "Praga" path and skips setaFormulario.
     */
    private Praga praga;
    private Box<Acesso> acessoBox;
    private Box<Praga> pragaBox;
    private Box<Visfin> visfinBox;
    private Context context;

    /**
     * Every use of these two menu items checks for null before changing visibility.
     */
    private MenuItem menu_praga_excluir;
    private MenuItem menu_praga_salvar;
    private ProgressDialog mProgressDialog;
    private FirebaseAuth mAuth;
    /**
     * Hold the decision made by fazAcesso so that finalizaRecuperacao and setaFormulario can apply
     * it again later in the chain.
     */
    private boolean exibir_menu_praga_salvar;
    private boolean exibir_menu_praga_excluir;
    private ViewPager viewPager;
    private Spinner sp_clapra;
    private Spinner sp_praga;
    private EditText editNomcie;
    private EditText editDescricao;
    private EditText editCodigo;
    private ToggleButton toggleButtonAtivo;
    private RadioGroup radioTipo;
    /**
     * Subset of listaClapras whose tipo equals the selected type, rebuilt in place by
     * setaAdapterClasse. It backs sp_clapra, so an index in this list is also a spinner position,
     * which setaFormulario depends on.
     */
    private final List<Clapra> listaClaprasAtual = new ArrayList<>();

    /**
     * Kept only so cancelarTodosAsk can cancel them. Each is replaced every time its step runs
     * again.
     */
    private AsyncTask<Void, Void, Void> taskAcesso;
    private AsyncTask<Void, Void, Void> taskClapra;
    private AsyncTask<Void, Void, Void> taskVisfin;
    private AsyncTask<Void, Void, Void> taskPraga;

    /**
     * Replaced by the result of queryBuscaAcesso, which is null when the query throws.
     */
    private List<Acesso> mListAcesso = new ArrayList<>();
    /**
     * Written on the background thread of each step and read on the UI thread by the following
     * steps and by finalizaRecuperacao.
     */
    private List<Clapra> listaClapras;
    private List<Visfin> listaVisfins;
    private List<Praga> listaPraga;


    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONCREATE   *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The uncaught exception handler is installed right after super, so it covers everything
        // that runs afterwards in this process.
        super.onCreate(savedInstanceState);

        /* Define a classe Exceptionhandler para ser chamada quando ocorrer um erro não tratado */
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_praga);

        Logcat.i("renviTo", tagClasse+" - onCreate");
        //acessa as informações gerais do aplicativo.
        appGeral = ((MyApp) getApplicationContext());
        //verifica se já existe alguns dados gerais salvos (id_filial, id_empresa, id_usuario, id_safra)
        // e recupera para que o sistema continue o processamento
        if (appGeral.getId_filial()==null|| appGeral.getId_safra()==null|| appGeral.getId_usuario()==null|| appGeral.getId_empresa()==null){
            //se id_filial ou safra estiverem vazios, e possivel que o sistema tenha sido fechado de forma brusca e
            // as vaiaveis de memoria foram apagadas (preciso recuperar os dados a seguir)
            //a seguir recupera os dados para que o sistema continue a executar normalmente
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            // Reached when any of the four session ids is missing. All four are reloaded together,
            // and distancia_pontos falls back to 20 when it was never saved. The id_praga read
            // here is replaced further down by the intent extra.
            SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_praga = settings.getString("id_praga", null);
            appGeral.setId_filial(settings.getString("id_filial", null));
            appGeral.setId_safra(settings.getString("id_safra", null));
            appGeral.setId_empresa(settings.getString("id_empresa", null));
            appGeral.setId_usuario(settings.getString("id_usuario", null));
            MyApp.distancia_pontos = settings.getInt("distancia_pontos",20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // FirebaseAuth instance kept in a field. Nothing else in this class uses it.
        mAuth = FirebaseAuth.getInstance();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Shows the up arrow. Its clicks are routed by the navigation listener below to
            // onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        //gerencia os cliques do botão voltar da Toolbar
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            onBackPressed();
        });

        sp_clapra = findViewById(R.id.sp_clapra);
        sp_praga = findViewById(R.id.sp_praga);
        // Opens ClapraActivity with a plain startActivity, so no result comes back to
        // onActivityResult from this button.
        Button btnNovo = findViewById(R.id.btnNovo) ;
        btnNovo.setOnClickListener(view -> {
            startActivity(new Intent(this, ClapraActivity.class));
        });

        editDescricao = findViewById(R.id.editDescricao);
        editNomcie = findViewById(R.id.editNomcie);
        radioTipo = findViewById(R.id.radioTipo);
        // Rebuilds the Clapra spinner for the selected type. The listener reads the group's
        // checked id, and each of the three buttons maps to the literal tipo that Clapra rows are
        // filtered by. It also fires when setaFormulario checks a button programmatically.
        radioTipo.setOnCheckedChangeListener((radioGroup, i) -> {
            if (radioTipo.getCheckedRadioButtonId()==R.id.radioButtonPraga) {
                setaAdapterClasse("Praga");
            }
            if (radioTipo.getCheckedRadioButtonId()==R.id.radioButtonDoenca) {
                setaAdapterClasse("Doença");
            }
            if (radioTipo.getCheckedRadioButtonId()==R.id.radioButtonErva) {
                setaAdapterClasse("Erva Daninha");
            }
        });
        // Form fields are looked up once here. setaFormulario and limparFormulario write to them
        // later.
        editCodigo = findViewById(R.id.editCodigo);
        toggleButtonAtivo = findViewById(R.id.toggleButtonAtivo);


        // Kept for mostraAlerta, which builds its dialog from this field.
        this.context = this;
        this.viewPager = findViewById(R.id.viewpager);
        // The adapter must be set before tabLayout.setupWithViewPager, so the tabs take their
        // titles from getPageTitle.
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        //instancia os boxes do ObjectBox
        inicializaAzure();


        /** -----------------------------------------------
         * inicializa o progressdialog que será mostrado enquanto os dados são recuperados.
         */
        mProgressDialog = new ProgressDialog(this);
        // The dialog cannot be closed by back or outside taps. It closes only through the Cancel
        // button (which calls onBackPressed), finalizaRecuperacao, the catch block of a chain
        // step, or cancelarTodosAsk.
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        // Botão "Cancelar"
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            onBackPressed();
        });

        // Shown before the chain starts and kept up until finalizaRecuperacao dismisses it.
        mProgressDialog.show();

        //Recebe o id_praga enviado pela tela anterior

        Intent intent = getIntent();
        // Null when the caller sent no "id_praga" extra. That null flows into the Visfin and Praga
        // queries.
        id_praga = intent.getStringExtra("id_praga");


        //salva no cache
        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Persisting id_praga here lets onRestart recover it after the process is recreated. The
        // call to recuperaAcesso below starts the load chain, so inicializaAzure must already have
        // opened the boxes.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("id_praga", id_praga);
        editor.apply();

        //Recuperar Acessos liberados
        recuperaAcesso();



    }

    /**  inicializa os boxes do ObjectBox */
    private void inicializaAzure(){
        // Opens one box per entity from the shared ObjectBox store. Every queryBusca method reads
        // one of these fields.
        Logcat.w("renviTo", tagClasse +" - inicializaAzure() ");
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        clapraBox = ObjectBox.get().boxFor(Clapra.class);
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONRESTART          *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//

    @Override
    public void onRestart() {
        //recuperar os dados do usuário

        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Reads back the id_praga that onPause saved. onRestart does not reload data itself; the
        // following onResume does, because mPausou is true by then.
        id_praga = settings.getString("id_praga", null);

        //acessa as informações gerais do aplicativo.
        appGeral = ((MyApp) getApplicationContext());
        //verifica se já existe alguns dados gerais salvos (id_filial, id_empresa, id_usuario, id_safra)
        // e recupera para que o sistema continue o processamento
        if (appGeral.getId_filial()==null|| appGeral.getId_safra()==null|| appGeral.getId_usuario()==null|| appGeral.getId_empresa()==null){
            //se id_filial ou safra estiverem vazios, e possivel que o sistema tenha sido fechado de forma brusca e
            // as vaiaveis de memoria foram apagadas (preciso recuperar os dados a seguir)
            //a seguir recupera os dados para que o sistema continue a executar normalmente
            Logcat.i("renviTo", tagClasse + " - appGeral is null");
            // Same recovery as in onCreate, here reusing the preferences object already opened for
            // id_praga.
            appGeral.setId_filial(settings.getString("id_filial", null));
            appGeral.setId_safra(settings.getString("id_safra", null));
            appGeral.setId_empresa(settings.getString("id_empresa", null));
            appGeral.setId_usuario(settings.getString("id_usuario", null));
            MyApp.distancia_pontos = settings.getInt("distancia_pontos",20);
        }

        super.onRestart();
    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONRESUME           *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public void onResume() {
        // Resizes the window for the keyboard and keeps the keyboard hidden on entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");

        //acessa as informações gerais do aplicativo.
        if (appGeral==null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - appGeral is null");
            // Reacquires the application object only when the field is still null.
            appGeral = ((MyApp) getApplicationContext());
        }

        // Same all-or-nothing refill of the four session ids as in onCreate.
        if (appGeral.getId_filial()==null||
                appGeral.getId_safra()==null||
                appGeral.getId_usuario()==null||
                appGeral.getId_empresa()==null) {
            Logcat.i("renviTo", tagClasse + " - onResume()  - getId_filial, getId_safra, getId_usuario is null");
            SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_usuario(settings.getString("id_usuario", null));
            appGeral.setId_empresa(settings.getString("id_empresa", null));
            appGeral.setId_filial(settings.getString("id_filial", null));
            appGeral.setId_safra(settings.getString("id_safra", null));
            MyApp.distancia_pontos = settings.getInt("distancia_pontos",20);
        }


        // mPausou is set only in onPause. The first onResume after onCreate therefore does not
        // restart the chain that onCreate already began, and every later resume reloads it from
        // the access step.
        if (mPausou) {
            if (mProgressDialog == null) {
                // A dialog rebuilt here has no Cancel button, unlike the one created in onCreate.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
            }

            if (mProgressDialog != null || (!mProgressDialog.isShowing())) {
                mProgressDialog.show();
            }
            // Full reload. Access rules are queried again, so any change to the user's permissions
            // applies on return.
            recuperaAcesso();
        }

        super.onResume();
    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONACTIVITYRESULT           *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result before filtering, so unhandled codes still appear in the log.
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);

        // Only RESULT_OK with request code 2 triggers a reload, and that reload starts at the
        // Clapra step and skips the access query.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                //recarrega as classes
                case 2:
                    mProgressDialog.show();
                    recuperaClapra();
                    break;

            }
        }
    }


    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONCREATEOPTIONSMENU           *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        // Inflates the menu. Its item visibility is decided later by fazAcesso and
        // finalizaRecuperacao.
        getMenuInflater().inflate(R.menu.menu_praga_det, menu);
        return true;
    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONOPTIONSITEMSELECTED          *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
            // Logs the item id and reports every item as handled, without further action.
            Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
            return true;
    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONPREPAREOPTIONSMENU          *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");
        return super.onPrepareOptionsMenu(menu);
    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONPAUSE          *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public void onPause() {
        // Saves id_praga so onRestart can recover it.
        super.onPause();

        Logcat.i("renviTo", tagClasse + " - onPause()");
        // salva no cache o id_praga para que seja possivel recuperar quando voltar a rodar a applicação.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("id_praga", id_praga);
        editor.apply();

        if (mProgressDialog != null) {
            // hide, not dismiss, keeps the dialog instance so onResume can show it again.
            mProgressDialog.hide();
        }
        // Makes the next onResume rerun the full load chain.
        mPausou = true;

    }



    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONSTART          *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public void onStart() {
        super.onStart();
    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONCLICK          *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public void onClick(View view) {
        // Only logs. No view in this class registers this activity as its click listener.
        Logcat.w("renviTo", "Click: " + 1);
    }


    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONDESTROY          *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public void onDestroy() {
        super.onDestroy();

        Logcat.i("renviTo", tagClasse +" - onDestroy()");
        // Stops any running load step and dismisses the dialog as the activity goes away.
        cancelarTodosAsk();

    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONSTOP          *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public void onStop() {
        super.onStop();
        Logcat.i("renviTo", tagClasse +" - onStop()");
    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   ONDISMISS          *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    @Override
    public void onDismiss(final DialogInterface dialog) {
        Logcat.i("renviTo", tagClasse + " - onDismiss(final DialogInterface dialog) ");
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        recuperaClapra();
    }

    //************************************************************************************************
    private void cancelarTodosAsk() {
        // cancel(true) requests cancellation and may interrupt the worker thread. A step already
        // past its query can still post its UI block. Each field is checked for null because a
        // step may never have started, and any exception is logged without being rethrown.
        Logcat.i("renviTo", tagClasse+" - cancelarTodosAsk()");
        try {

            if (taskAcesso != null) {
                taskAcesso.cancel(true);
            }
            if (taskClapra != null) {
                taskClapra.cancel(true);
            }
            if (taskVisfin != null) {
                taskVisfin.cancel(true);
            }
            if (taskPraga != null) {
                taskPraga.cancel(true);
            }

            if (mProgressDialog != null) {
                // Dismissing here, instead of hiding, releases the dialog window.
                mProgressDialog.dismiss();
            }

        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + e.getMessage());
        }
    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   RECUPERAACESSO: Recupera acesso do usuário             *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    private void recuperaAcesso() {
        // First step of the chain. Its UI block applies the access rules and then starts
        // recuperaClapra. queryBuscaAcesso catches its own errors and returns null, so a failed
        // query still continues the chain, with open access.
        Logcat.w("renviTo", tagClasse+" - recuperaAcesso()");

        // runAsyncTask returns null when execution fails, which leaves taskAcesso null even though
        // a task was created.
        taskAcesso = runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    mListAcesso = queryBuscaAcesso();
                    runOnUiThread(() -> {
                        // Stuff that updates the UI
                        if (mListAcesso==null || mListAcesso.size()==0) {
                            Logcat.w("renviTo", tagClasse+" - Acesso NÃO encontrada");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Acesso encontrada");
                        }
                        fazAcesso();
                        recuperaClapra();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaAcesso()\n\n" + ex.getMessage());
                    // An exception ends the chain here and closes the dialog without reaching
                    // finalizaRecuperacao.
                    mProgressDialog.dismiss();
                }
                return null;
            }
        });

    }

    //***********************************************************************************************************************************//
    private List<Acesso> queryBuscaAcesso() {
        // Matches only rows for the current filial and usuario that are not flagged deleted. An
        // exception yields null, which fazAcesso treats as no rules.
        Logcat.w("renviTo", tagClasse+" - queryBuscaAcesso()  id_usuario: " + appGeral.getId_usuario());

        try {
                return acessoBox
                        .query(Acesso_.id_filial.equal(appGeral.getId_filial())
                                .and(Acesso_.id_usuario.equal(appGeral.getId_usuario()))
                                .and(Acesso_.deleted.equal(false))
                        ).build().find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaAcesso() ERRO: " + ex.getMessage() );
            return null;
        }


    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   FAZACESSO: libera os acessos para tela **************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    private void fazAcesso() {
        // A null or empty rule list allows both saving and deleting. Example: a user with no
        // Acesso rows for this filial sees both menus.
        if (mListAcesso==null || mListAcesso.size()<=0) {
            //se não há lista de acesso, libera incluir, editar e excluir.
            //EXIBIR MENU
            exibir_menu_praga_salvar = true;
            if (menu_praga_salvar!= null) {
                menu_praga_salvar.setVisible(true);
            }

            exibir_menu_praga_excluir = true;
            if (menu_praga_excluir!= null) {
                menu_praga_excluir.setVisible(true);
            }

            return;
        }

        boolean tela_praga_det = false;
        // Only rows with the fixed control id below affect this screen. When several rows match,
        // the last one processed decides.
        for(Acesso acesso : mListAcesso){
            if (acesso.getId_controleacesso()!=null) {
                // Exact, case-sensitive match against the fixed id of this screen's rule.
                if (acesso.getId_controleacesso().equals("1C895771-50A8-4F9A-AB17-1EDD065E26C4")) {
                    tela_praga_det = true;

                    if (acesso.isInclusao()) {
                        //EXIBIR MENU
                        exibir_menu_praga_salvar = true;
                        if (menu_praga_salvar!= null) {
                            menu_praga_salvar.setVisible(true);
                        }
                    } else {
                        exibir_menu_praga_salvar = false;
                        if (menu_praga_salvar != null){
                            menu_praga_salvar.setVisible(false);
                        }
                    }
                    // The edicao check runs after the inclusao check and hides salvar only when
                    // inclusao is also false, so salvar is shown if either flag is true. Example:
                    // inclusao false and edicao true leaves salvar visible.
                    if (acesso.isEdicao()) {
                        //EXIBIR MENU
                        exibir_menu_praga_salvar = true;
                        if (menu_praga_salvar!= null) {
                            menu_praga_salvar.setVisible(true);
                        }
                    } else if (!acesso.isInclusao()) {
                        exibir_menu_praga_salvar = false;
                        if (menu_praga_salvar != null) {
                            menu_praga_salvar.setVisible(false);
                        }
                    }
                    // Delete visibility depends on exclusao alone. Example: a matching row with
                    // exclusao false hides excluir whatever the other flags are.
                    if (acesso.isExclusao()) {
                        //EXIBIR MENU
                        exibir_menu_praga_excluir = true;
                        if (menu_praga_excluir!= null ) {
                            menu_praga_excluir.setVisible(true);
                        }
                    } else {
                        exibir_menu_praga_excluir = false;
                        if (menu_praga_excluir!= null) {
                            menu_praga_excluir.setVisible(false);
                        }
                    }


                }
            }
        }//fim do for
        //sem controle de acesso para esta tela: oculta os menus
        if (!tela_praga_det){
            // Reached when rules exist for the user but none carry this screen's id, so both
            // actions are denied, in contrast to the open case of an empty list.
            exibir_menu_praga_salvar = false;
            if (menu_praga_salvar != null){
                menu_praga_salvar.setVisible(false);
            }
            //OCULTA MENU
            exibir_menu_praga_excluir = false;
            if (menu_praga_excluir != null){
                menu_praga_excluir.setVisible(false);
            }
        }



    }


    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   RECUPERACLAPRA: Recupera as classes de praga             *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    private void recuperaClapra() {
        // Second step. Loads every non-deleted Clapra of any tipo, because filtering by tipo
        // happens later in setaAdapterClasse. Its UI block starts recuperaVisfin.
        Logcat.w("renviTo", tagClasse+" - recuperaClapra()");

        taskClapra = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // A null result from a failed query is only logged, and the chain still moves
                    // on to Visfin.
                    listaClapras = queryBuscaClapra();
                    runOnUiThread(() -> {
                        // Stuff that updates the UI
                        if (listaClapras ==null || listaClapras.size()==0) {
                            Logcat.w("renviTo", tagClasse+" - Clapras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Clapra encontrada");
                        }

                        recuperaVisfin();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaClapra()\n\n" + ex.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        // The task is stored in the field before it runs, so the field stays set even when
        // runAsyncTask returns null.
        runAsyncTask(taskClapra);

    }
    ////*****************************************************************************************/
    private List<Clapra> queryBuscaClapra() {
        Logcat.w("renviTo", tagClasse+" - queryBuscaClapra()");

        try {

            // Filters only on the deleted flag and applies no ordering.
            return clapraBox.query().equal(Clapra_.deleted,false).
                    build().find();

        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaTamanho() ERRO: " + ex.getMessage() );
            return null;
        }

    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   RECUPERAVISFIN: Recupera os Visfin da praga
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    private void recuperaVisfin() {
        // Third step. Loads the Visfin rows of the current id_praga, and its UI block starts
        // recuperaPraga.
        Logcat.w("renviTo", tagClasse+" - recuperaVisfin()");

        taskVisfin = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVisfins = queryBuscaVisfin();
                    runOnUiThread(() -> {
                        // Stuff that updates the UI
                        if (listaVisfins ==null || listaVisfins.size()==0) {
                            Logcat.w("renviTo", tagClasse+" - Visfins NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Visfin encontrada");
                        }

                        recuperaPraga();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaVisfin()\n\n" + ex.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(taskVisfin);

    }


    //******************************************************************************************
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", tagClasse+" - queryBuscaVisfin() ");

        try {
            // Without an id_praga no query runs and an empty list is returned, so the counting
            // loop in finalizaRecuperacao adds nothing.
            if (id_praga!=null&&!id_praga.isEmpty()) {
                // Rows for this id_praga that are not deleted, sorted by data, then ponto,
                // id_praga, id_tamanho and nome_valor, each later order call acting as a
                // tie-breaker for the earlier ones.
                return visfinBox
                        .query(Visfin_.id_praga.equal(id_praga)
                                .and(Visfin_.deleted.equal(false))
                        )
                        .order(Visfin_.data)
                        .order(Visfin_.ponto)
                        .order(Visfin_.id_praga)
                        .order(Visfin_.id_tamanho)
                        .order(Visfin_.nome_valor)
                        .build().find();
            }else {
                return new ArrayList<>();
            }

        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaVisfin() ERRO: " + ex.getMessage() );
            return null;
        }

    }

    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   RECUPERAPRAGA: Recupera a praga pelo id_praga
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//

    private void recuperaPraga() {
        // Last loading step. Its UI block picks the record and calls finalizaRecuperacao.
        Logcat.w("renviTo", tagClasse+" - recuperaPraga()");

        taskPraga = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPraga = queryBuscaPraga();
                    runOnUiThread(() -> {
                        // Stuff that updates the UI
                        if (listaPraga ==null || listaPraga.size()==0) {
                            Logcat.w("renviTo", tagClasse+" - Pragas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse+" - Praga encontrada");
                            // Takes the first row. When the result is empty, praga keeps any value
                            // set by an earlier run of the chain.
                            praga = listaPraga.get(0);
                        }

                        finalizaRecuperacao();
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", tagClasse+" - Erro no recuperaPraga()\n\n" + ex.getMessage());
                    mProgressDialog.dismiss();
                }
                return null;
            }
        };
        runAsyncTask(taskPraga);
    }

    //******************************************************************
    private List<Praga> queryBuscaPraga() {
        Logcat.w("renviTo", tagClasse+" - queryBuscaPraga() ");

        try {
            // Looks up rows whose id equals id_praga and which are not deleted. An exception
            // yields null, which leaves praga unset.
            return pragaBox
                    .query(Praga_.id.equal(id_praga)
                            .and(Praga_.deleted.equal(false))
                    ).build().find();
        } catch (Exception ex) {
            Logcat.w("renviTo", tagClasse+" - queryBuscaPraga() ERRO: " + ex.getMessage());
            return null;
        }
    }



    //*******************************************************************************************
    //***********************************************************************************************************************************//
    //*************************   RUNASYNCTASK,RUNASYNCTASKSTRING           *****************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {

        // From Honeycomb on, tasks run on the shared thread pool instead of the serial executor.
        // On failure the task is cancelled, the error is recorded through appGeral.gravarErro, and
        // null is returned.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            return task.execute();
        }
        catch (Exception ex)
        {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }
    }

    /**
     * Same executor choice for tasks that return a String, but without the try block, so failures
     * reach the caller.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return task.execute();
    }


    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    //*************************   FINALIZARECUPERACAO: É a ultima função de recuperação de dados        **************************************//
    //***********************************************************************************************************************************//
    //***********************************************************************************************************************************//
    private void finalizaRecuperacao(){
        // listaPraga holds only the rows returned for id_praga, so sp_praga lists just those
        // records. When the list is empty, the spinner keeps its previous adapter.
        if (listaPraga !=null && listaPraga.size()>0) {
            PragaSpAdapter spinnerAdapterPraga = new PragaSpAdapter(this, listaPraga);
            sp_praga.setAdapter(spinnerAdapterPraga);
        }


        if (praga!= null){
            // setaAdapterClasse must run before setaFormulario. It rebuilds listaClaprasAtual for
            // the record's tipo, and setaFormulario looks up spinner positions in that list.
            setaAdapterClasse(praga.getTipo());
            setaFormulario();

        }else{
            // With no record loaded, the Clapra spinner defaults to tipo "Praga".
            setaAdapterClasse("Praga");
            if (menu_praga_excluir != null) {
                menu_praga_excluir.setVisible(exibir_menu_praga_excluir);
            }
        }

        if (menu_praga_salvar != null) {
            menu_praga_salvar.setVisible(exibir_menu_praga_salvar);
        }

        // Links each Praga to its Clapra through Clapra.recuperaList and adds one to qtdeusada for
        // each Visfin with the same id_praga. Example: three Visfin rows whose id_praga equals the
        // record's id raise qtdeusada by 3.
        if (listaPraga !=null && listaPraga.size()>0) {
            //associa a classe e conta quantos Visfin usam cada praga
            List<Praga> novaListaPraga = listaPraga==null?new ArrayList<>():listaPraga;
            for (Praga TMPpraga : novaListaPraga) {
                if (TMPpraga.getId_clapra() != null) {
                    //tem clapra, mas verifica se a a lista está vazia
                    if (listaClapras != null && listaClapras.size() > 0) {
                        TMPpraga.setClapra(Clapra.recuperaList(listaClapras, TMPpraga.getId_clapra()));
                    }
                }
                if (listaVisfins != null && listaVisfins.size() > 0) {
                    for (Visfin visfin : listaVisfins) {
                        if (visfin.getId_praga() != null) {
                            if (visfin.getId_praga().equals(TMPpraga.getId())) {
                                TMPpraga.setQtdeusada(TMPpraga.getQtdeusada() + 1);
                            }
                        }
                    } //fim do for
                }
            }

        }

        // End of a successful chain: the dialog opened in onCreate, onResume, onActivityResult or
        // onDismiss is closed here.
        mProgressDialog.dismiss();
    }


    //******************************************************************************************************************
    private void setaFormulario() {
        // Called only from finalizaRecuperacao when praga is non-null, so every praga access below
        // relies on that check.
        Logcat.i("renviTo", tagClasse+" - setaFormulario()");

        if (menu_praga_excluir != null) {
            menu_praga_excluir.setVisible(exibir_menu_praga_excluir);
        }

        editNomcie.setText(praga.getNome_cientifico());
        // The index in listaClaprasAtual equals the sp_clapra position, because the adapter was
        // built from that list. Example: a match at the third entry calls setSelection(2). With no
        // match, the selection is left as it was.
        if( listaClaprasAtual!=null && listaClaprasAtual.size()>0 ) {
            int posicao = 0;
            if( praga.getId_clapra()!=null ) {
                for (Clapra tmp : listaClaprasAtual) {
                    if (tmp.getId().equals(praga.getId_clapra())) {
                        sp_clapra.setSelection(posicao);
                        break;
                    }
                    posicao += 1;
                }
            }
        }

        // Same position search in listaPraga using id_praga_padrao. Since listaPraga holds only
        // rows returned for id_praga, a match occurs only when id_praga_padrao equals one of those
        // ids.
        if( listaPraga!=null && listaPraga.size()>0 ) {
            int posicao = 0;
            if( praga.getId_praga_padrao()!=null ) {
                for (Praga tmp : listaPraga) {
                    if (tmp.getId().equals(praga.getId_praga_padrao())) {
                        sp_praga.setSelection(posicao);
                        break;
                    }
                    posicao += 1;
                }
            }
        }

        // When the checked id changes, the radioTipo listener fires and rebuilds the Clapra
        // spinner adapter for that type.
        if (praga.getTipo()!=null) {
            if (!praga.getTipo().isEmpty()) {
                if (praga.getTipo().equals("Praga")) {
                    radioTipo.check(R.id.radioButtonPraga);
                }
                if (praga.getTipo().equals("Doença")) {
                    radioTipo.check(R.id.radioButtonDoenca);
                }
                // Both capitalisations of this tipo select the same button.
                if (praga.getTipo().equals("Erva Daninha") || praga.getTipo().equals("Erva daninha") ) {
                    radioTipo.check(R.id.radioButtonErva);
                }
            }
        }


        // A null descricao or codigo leaves the field's current text in place, while the ativo
        // toggle is always set from the record.
        if (praga.getDescricao()!=null) {
            editDescricao.setText(praga.getDescricao());
        }
        if (praga.getCodigo()!=null) {
            editCodigo.setText(praga.getCodigo());
        }
        toggleButtonAtivo.setChecked(praga.isAtivo());



    }

    //******************************************************************************************************************

    private void limparFormulario() {
        Logcat.i("renviTo", tagClasse+" - excluirPraga(String key) ");

        // Resets the form to a blank, active entry and reapplies the delete visibility chosen by
        // fazAcesso.
        toggleButtonAtivo.setChecked(true);
        if (menu_praga_excluir != null) {
            menu_praga_excluir.setVisible(exibir_menu_praga_excluir);
        }
        editNomcie.setText("");
        editDescricao.setText("");
        editCodigo.setText("");
    }

    /**
     * Single-button alert built from the context field. OK cancels the dialog, which then closes.
     */
    private void mostraAlerta(String texto) {

        // Creating Alert Dialog with one Button
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Setting Dialog Title
        builder.setTitle(getResources().getString(R.string.atencao));

        // Setting Dialog Message
        builder.setMessage(texto);
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        // Showing Alert Message
        AlertDialog alertDialog = builder.create();

        // show alert
        alertDialog.show();
    }

    /**
     * Like mostraAlerta, but with an icon and a title, and texto is parsed as HTML by
     * Html.fromHtml before display.
     */
    private void mostraAlertProblema(String titulo, String texto) {

        // Creating Alert Dialog with one Button
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_alert_circle);

        // Setting Dialog Title
        builder.setTitle(titulo);

        // Setting Dialog Message
        builder.setMessage(Html.fromHtml(texto));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        // Showing Alert Message
        AlertDialog alertDialog = builder.create();

        // show alert
        alertDialog.show();
    }

    /**
     * Acts only when some view has focus, because the window token comes from that view. Any error
     * is logged and swallowed.
     */
    private void esconderTeclado() {
        Logcat.i("renviTo", "PragadetActivity - esconderTeclado()");

        try {
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        }
        catch (Exception ex)
        {
            Logcat.i("renviTo", "PragadetActivity - esconderTeclado() ERRO:" + ex.getMessage() );
        }
    }


    //Classe para definir uma tab
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: the same index gives a fragment and its tab title, and addFragment keeps
         * them aligned by always appending to both.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        /**
         * The pager asks this adapter for fragments through the given manager.
         */
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount, or List.get throws.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * Builds two tabs, Tamanho at index 0 and Valpre at index 1. It then restores the tab saved
     * under "posicao_tab_praga". Any other value, including the default empty string, leaves the
     * pager on its first page.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentPragaTamanho(), getResources().getString(R.string.tamanhos) );
        adapter.addFragment(new FragmentPragaValpre(), getResources().getString(R.string.valor_previo) );
        viewPager.setAdapter(adapter);
        //seleciona a tab salva
        SharedPreferences settings = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        String posicao = settings.getString("posicao_tab_praga", "");

        if (posicao.equals("Tamanho")) {
            viewPager.setCurrentItem(0);
        }
        if (posicao.equals("Valpre")) {
            viewPager.setCurrentItem(1);
        }



    }

    /**
     * Does nothing while listaClapras is null or empty, for example when the radio changes before
     * the chain has loaded, so the previous adapter stays in place. Otherwise only rows whose tipo
     * equals the argument exactly are kept. Example: "Doença" keeps only Clapra rows with that
     * tipo, and a fresh adapter is set on sp_clapra.
     */
    private void setaAdapterClasse(String tipo) {
        if( listaClapras!=null && listaClapras.size()>0 ){
            listaClaprasAtual.clear();
            for (Clapra tmp : listaClapras) {
                if (tmp.getTipo()!=null) {
                    if (tmp.getTipo().equals(tipo)) {
                        listaClaprasAtual.add(tmp);
                    }
                }
            }

            ClapraSpAdapter spinnerAdapterClapra = new ClapraSpAdapter(this, listaClaprasAtual);
            sp_clapra.setAdapter(spinnerAdapterClapra);
        }
    }

}
